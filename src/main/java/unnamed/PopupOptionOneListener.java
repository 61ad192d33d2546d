/*
 * Shares to friends through the settings fragment, then closes whichever popup
 * PopupWindowHolder.popupWindow holds.
 */
package unnamed;

import android.view.View;

import com.evnelor.mpvideo.fragment.SettingFragment;

/**
 * 分享弹窗第一项：分享给微信好友，然后关闭弹窗
 */
public final class PopupOptionOneListener implements View.OnClickListener {
    private final SettingFragment fragment;

    public PopupOptionOneListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shareToFriends();
        // The static field must hold the shown popup at click time.
        PopupWindowHolder.popupWindow.dismiss();
    }
}
