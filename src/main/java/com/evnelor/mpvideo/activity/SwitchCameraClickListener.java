/*
 * Switches the camera on click. It skips clicks that GroupChatActivity.isFastDoubleClick rejects
 * and does nothing before pc exists.
 */
package com.evnelor.mpvideo.activity;

import android.view.View;

class SwitchCameraClickListener implements View.OnClickListener {
    SwitchCameraClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    final GroupChatActivity activity;

    @Override
    public void onClick(View v) {
        if (!GroupChatActivity.isFastDoubleClick()) {
            if (activity.pc != null)
                activity.pc.switchCamera();
        }
    }
}
