/*
 * Opens the SMS compose screen from the settings fragment with the invitation text and no
 * recipient. It starts the intent directly, without a chooser, and closes the shared popup.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evnelor.mpvideo.fragment.SettingFragment;

public final class SmsShareClickListener implements View.OnClickListener {
    private final SettingFragment fragment;

    public SmsShareClickListener(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    @Override
    public final void onClick(View view) {
        Uri parse = Uri.parse("smsto:");
        Intent intent = new Intent("android.intent.action.SENDTO", parse);
        intent.putExtra("sms_body", "刷脸的时代都来了，下载多视面对面群聊。下载地址：http://203.0.113.10/videomeeting/version/downLoad");
        this.fragment.startActivity(intent);
        PopupWindowHolder.popupWindow.dismiss();
    }
}
