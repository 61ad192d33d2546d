package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * 创建daemon thread的thread factory
 * <p/>
 * Thread factory creating daemon threads
 */
final class DaemonThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        // Daemon threads do not keep the JVM running once all non-daemon threads end.
        thread.setDaemon(true);
        return thread;
    }
}
