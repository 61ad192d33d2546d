package unnamed;

import android.view.View;

import com.evnelor.mpvideo.activity.InviteFriendsActivity;

final class ShareWeixinCircleListener implements View.OnClickListener {
	private final InviteFriendsActivity activity;

	ShareWeixinCircleListener(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Shares to the circle, then closes FilterPopupState.popupWindow, which must already be
		// set.
		activity.shareToWeiXinCircle();
		FilterPopupState.popupWindow.dismiss();
	}
}
