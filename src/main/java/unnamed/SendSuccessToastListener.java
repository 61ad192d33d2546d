/*
 * Click handler that shows a fixed success toast over the activity and closes the shared popup.
 * Nothing is sent here; only the message is shown.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.evnelor.mpvideo.activity.PersonalInfoVideo;

public final class SendSuccessToastListener implements View.OnClickListener {
    private final PersonalInfoVideo activity;

    public SendSuccessToastListener(PersonalInfoVideo personalInfoVideo) {
        this.activity = personalInfoVideo;
    }

    @Override
    public final void onClick(View view) {
        Toast.makeText(this.activity, "发送成功", 1000).show();
        PopupWindowHolder.popupWindow.dismiss();
    }
}
