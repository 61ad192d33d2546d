/*
 * Finishes the wrapped activity from any of three entry points: a dialog being cancelled, a dialog
 * button being clicked, or being run as a task, which is how InactivityTimer uses it once its
 * delay expires.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Simple listener used to exit the app in a few cases.
 */
public final class FinishListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, Runnable {

    private final Activity activity;

    public FinishListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        activity.finish();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
