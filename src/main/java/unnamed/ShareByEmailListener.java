/*
 * On click, opens a chooser of apps that accept a mailto: send intent with a fixed subject and
 * body, then dismisses the shared FilterPopupState popup.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evnelor.mpvideo.activity.InviteFriendsActivity;

public final class ShareByEmailListener implements View.OnClickListener {
	private final InviteFriendsActivity activity;

	public ShareByEmailListener(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A bare "mailto:" leaves the recipient empty, and ACTION_SENDTO with this scheme limits
		// the choice to email apps.
		Uri uri = Uri.parse("mailto:");
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra(Intent.EXTRA_SUBJECT, "多视分享");
		intent.putExtra(Intent.EXTRA_TEXT,
				"刷脸的时代都来了，下载多视面对面群聊。下载地址：http://203.0.113.10/videomeeting/version/downLoad");
		activity.startActivity(Intent.createChooser(intent, "请选择邮件应用"));
		FilterPopupState.popupWindow.dismiss();
	}
}
