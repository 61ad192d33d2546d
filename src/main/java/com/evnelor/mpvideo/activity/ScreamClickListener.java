/*
 * On click, sends a scream from the local mobile to the room through postScreaming. When the two
 * are equal it shows a refusal toast instead.
 */
package com.evnelor.mpvideo.activity;

import android.view.View;
import android.widget.Toast;

class ScreamClickListener implements View.OnClickListener {
    ScreamClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    final GroupChatActivity activity;

    @Override
    public void onClick(View v) {
        // mobile must be non-null here, unlike ConnectRunnable, which accepts null.
        if (!activity.mobile.equals(activity.roomName)) {
            activity.postScreaming(activity.mobile, activity.roomName);
        } else {
            Toast.makeText(activity.getApplicationContext(),"禁止自尖自叫", 1000).show();
        }
    }
}
