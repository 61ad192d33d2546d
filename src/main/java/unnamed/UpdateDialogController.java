package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.evnelor.mpvideo.R;

/**
 * The "downloading the new version" dialog, shown from the start of the APK download until the
 * download ends (installed or failed); while it is unfinished no other update offer is shown.
 */
public final class UpdateDialogController {
	private final Dialog dialog;
	private boolean finished;

	public UpdateDialogController(Context context) {
		dialog = new Dialog(context, R.style.Dialog);
		dialog.setContentView(R.layout.update_progress);
		dialog.show();
	}

	/** The download ended. */
	final void finish() {
		finished = true;
		dismiss();
	}

	public final boolean isFinished() {
		return finished;
	}

	public final void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
