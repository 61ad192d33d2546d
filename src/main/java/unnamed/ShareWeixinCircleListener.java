/*
 * Calls the circle share method on InviteFriendsActivity, then dismisses the shared
 * FilterPopupState popup once that call returns without throwing.
 */
package unnamed;

import android.view.View;

import com.evnelor.mpvideo.activity.InviteFriendsActivity;

public final class ShareWeixinCircleListener implements View.OnClickListener {
	private final InviteFriendsActivity activity;

	public ShareWeixinCircleListener(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareToWeiXinCircle();
		FilterPopupState.popupWindow.dismiss();
	}
}
