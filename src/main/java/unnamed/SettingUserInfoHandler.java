/*
 * Applies a fetched user-info response to the settings screen when message 168 arrives, and
 * ignores every other code. It copies the response user into the fragment and stores the head
 * photo, nickname and QR code in the "user" preferences. It then shows the avatar through the
 * fragment's image loader and sets the nickname and phone texts.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evnelor.mpvideo.fragment.SettingFragment;

public final class SettingUserInfoHandler extends Handler {
    final SettingFragment fragment;

    public SettingUserInfoHandler(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
        case 168:// 个人信息确定
            // With no stored response, message 168 does nothing, so earlier preferences and views
            // stay as they were.
            if (SettingFragment.getUserInfoResponse(fragment) != null) {
                fragment.userInfo = SettingFragment.getUserInfoResponse(fragment).user;
                // The keys headPic, NICKNAME and qrcode are written under the "user" name, and
                // readers must use the same mixed-case spellings.
                PreferenceHelper.putString(fragment.getActivity(), "user", "headPic",
                        fragment.userInfo.headphoto);
                PreferenceHelper.putString(fragment.getActivity(), "user", "NICKNAME",
                        fragment.userInfo.nickName);
                PreferenceHelper.putString(fragment.getActivity(), "user", "qrcode",
                        fragment.userInfo.qrCode);

                SettingFragment.getImageLoader(fragment).displayImage(
                        fragment.userInfo.headphoto,
                        SettingFragment.getAvatar(fragment),
                        SettingFragment.getDisplayOptions(fragment));
                SettingFragment.getNickname(fragment).setText(
                        fragment.userInfo.nickName);
                // The phone text comes from the fragment's own mobile value, not from the response
                // user.
                SettingFragment.getPhoneText(fragment).setText(
                        SettingFragment.getMobile(fragment));
            }
            break;
        default:
            break;
        }
    }
}
