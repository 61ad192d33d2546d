/*
 * Opens the SMS compose screen with invitation text. The "smsto:" URI has no number, so the user
 * picks the recipient. The intent is started directly without a chooser, so startActivity throws
 * ActivityNotFoundException if no app handles it. The shared popup is then closed.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evnelor.mpvideo.activity.InviteFriendsActivity;

public final class InviteSmsClickListener implements View.OnClickListener {
    private final InviteFriendsActivity activity;

    public InviteSmsClickListener(InviteFriendsActivity inviteFriendsActivity) {
        this.activity = inviteFriendsActivity;
    }

    @Override
    public final void onClick(View view) {
        Uri parse = Uri.parse("smsto:");
        Intent intent = new Intent("android.intent.action.SENDTO", parse);
        intent.putExtra("sms_body", "刷脸的时代都来了，下载多视面对面群聊。下载地址：http://203.0.113.10/videomeeting/version/downLoad");
        this.activity.startActivity(intent);
        PopupWindowHolder.popupWindow.dismiss();
    }
}
