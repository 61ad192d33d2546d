// Stands in for the Umeng social SDK's com.umeng.socialize.controller.listener.SocializeListeners (not served by any registry).
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/**
 * The share listeners' interfaces.
 */
public final class SocializeListeners {

    private SocializeListeners() {
    }

    /** Told when a share starts and when it ends; status 200 means it succeeded. */
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity);
    }
}
