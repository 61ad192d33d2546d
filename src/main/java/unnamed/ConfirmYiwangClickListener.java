/*
 * Confirm-button handler: it calls yiwang on the context, which must be a PersonalInfoVideo or the
 * cast throws, and then closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.evnelor.mpvideo.activity.PersonalInfoVideo;

final class ConfirmYiwangClickListener implements View.OnClickListener {
    private final Context context;
    private final Dialog dialog;

    ConfirmYiwangClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ((PersonalInfoVideo) this.context).yiwang();
        this.dialog.dismiss();
    }
}
