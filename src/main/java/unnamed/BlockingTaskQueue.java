package unnamed;

import java.util.concurrent.BlockingQueue;

/**
 * Blocking variant of {@link TaskQueue}.
 */
public interface BlockingTaskQueue extends BlockingQueue, TaskQueue {

}
