/*
 * Closes an activity after five minutes with no activity by scheduling a FinishListener on a
 * single daemon thread. Each onActivity call cancels the pending task and starts the countdown
 * again.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 判断扫描闲置状态的handler
 * <p/>
 * Finishes an activity after a period of inactivity.
 */
public final class InactivityTimer {

    /**
     * 闲置的最长时间
     */
    private static final long INACTIVITY_DELAY_SECONDS = 5 * 60;
    public final ScheduledExecutorService executor;
    /**
     * activity
     */
    private final Activity activity;
    /**
     * 通知Future对象
     */
    private ScheduledFuture<?> task;

    public InactivityTimer(Activity activity) {
        // The daemon thread factory keeps this timer's thread from holding the process open.
        executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());

        task = null;
        this.activity = activity;
        // Starts the first countdown right away, so the activity finishes unless onActivity is
        // called again in time.
        onActivity();
    }

    public final void onActivity() {
        cancel();
        ScheduledExecutorService service = executor;
        FinishListener finishListener = new FinishListener(activity);
        task = service.schedule(finishListener, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
    }

    public void cancel() {
        if (task != null) {
            // Passing true also interrupts the finish task if it is already running.
            task.cancel(true);
            task = null;
        }
    }
}
