/*
 * Handles the user-info reply. The JSON body is parsed with the fragment's Gson into
 * ResponseUserInfo and stored on SettingFragment, then code 168 is sent. Network failure sends
 * code 1.
 */
package unnamed;

import com.evnelor.mpvideo.bean.ResponseUserInfo;
import com.evnelor.mpvideo.fragment.SettingFragment;

public final class UserInfoCallback extends TextResponseHandler {

    final SettingFragment fragment;

    public UserInfoCallback(SettingFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onFailure(final Throwable arg0, final int arg1, final String arg2) {
        super.onFailure(arg0, arg1, arg2);
        SettingFragment.getHandler(fragment).sendEmptyMessage(1);
    }

    @Override
    public final void onSuccess(final String arg0) {
        super.onSuccess(arg0);

        ResponseUserInfo userInfo = fragment.gson.fromJson(arg0, ResponseUserInfo.class);
        // The response is stored before the message is sent, so the handler's code 168 branch can
        // read it.
        SettingFragment.setUserInfoResponse(fragment, userInfo);
        SettingFragment.getHandler(fragment).sendEmptyMessage(168);
    }
}
