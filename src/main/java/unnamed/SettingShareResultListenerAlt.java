/*
 * Reports a share's outcome as a short toast in the settings fragment's activity.
 */
package unnamed;

import android.widget.Toast;

import com.evnelor.mpvideo.fragment.SettingFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public final class SettingShareResultListenerAlt
        implements SocializeListeners.SnsPostListener {

    final SettingFragment fragment;

    public SettingShareResultListenerAlt(SettingFragment f) {
        this.fragment = f;
    }

    /**
     * Nothing is shown when sharing starts; only the completion result produces a toast.
     */
    @Override
    public final void onStart() {
    }

    @Override
    public final void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeentity) {
        // Only status 200 counts as success; every other code shows the failure toast.
        if (i == 200) {
            Toast.makeText(fragment.getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity(), "分享失败!", Toast.LENGTH_SHORT).show();
        }
    }
}
