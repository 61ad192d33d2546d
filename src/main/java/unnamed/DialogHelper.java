package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.evnelor.mpvideo.R;

/**
 * Holds the one "new version" dialog (layout with contentText, cancelDownload, nowDownload).
 */
public final class DialogHelper {

    private static DialogHelper instance;

    private Dialog dialog;

    private DialogHelper() {
    }

    public static synchronized DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /** Shows a new dialog in the context, closing the one shown before. */
    public void create(Context context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
