/*
 * Opens a chooser of email apps to share an invitation. It sends a SENDTO intent with a bare
 * "mailto:" URI, so only mail handlers match and the recipient is left to the user. The subject
 * and the download text are filled in, and the shared popup is then closed.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evnelor.mpvideo.fragment.SettingFragment;

public final class EmailShareClickListener implements View.OnClickListener {
    private final SettingFragment fragment;

    public EmailShareClickListener(SettingFragment settingFragment) {
        this.fragment = settingFragment;
    }

    @Override
    public final void onClick(View view) {
        Uri parse = Uri.parse("mailto:");
        Intent intent = new Intent("android.intent.action.SENDTO", parse);
        intent.putExtra("android.intent.extra.SUBJECT", "多视分享");
        intent.putExtra("android.intent.extra.TEXT", "刷脸的时代都来了，下载多视面对面群聊。下载地址：http://203.0.113.10/videomeeting/version/downLoad");
        this.fragment.startActivity(Intent.createChooser(intent, "请选择邮件应用"));
        PopupWindowHolder.popupWindow.dismiss();
    }
}
