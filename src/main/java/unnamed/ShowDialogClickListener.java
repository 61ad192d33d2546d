/*
 * Shows a confirmation dialog from PersonalInfoVideo. The dialog_creat layout fills a cancelable
 * dialog. The cancel image closes the dialog through DialogDismissListener. The OK image goes
 * through ConfirmYiwangClickListener, which calls yiwang and then closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evnelor.mpvideo.R;
import com.evnelor.mpvideo.activity.PersonalInfoVideo;

public final class ShowDialogClickListener implements View.OnClickListener {
    private final PersonalInfoVideo activity;

    public ShowDialogClickListener(PersonalInfoVideo personalInfoVideo) {
        this.activity = personalInfoVideo;
    }

    @Override
    public final void onClick(View view) {
        PersonalInfoVideo personalInfoVideo = this.activity;
        View inflate = LayoutInflater.from(personalInfoVideo).inflate(R.layout.dialog_creat, null);
        Dialog dialog = new Dialog(personalInfoVideo, R.style.MyDialogStyle);
        dialog.setCancelable(true);
        dialog.setContentView(inflate, new LinearLayout.LayoutParams(-1, -1));
        ImageView imageView = (ImageView) inflate.findViewById(R.id.dialog_button_cancel);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.dialog_button_ok);
        imageView.setOnClickListener(new DialogDismissListener(dialog));
        imageView2.setOnClickListener(new ConfirmYiwangClickListener(personalInfoVideo, dialog));
        dialog.show();
        // The popup closes after the dialog is shown; the dialog is a separate window and stays
        // open.
        PopupWindowHolder.popupWindow.dismiss();
    }
}
