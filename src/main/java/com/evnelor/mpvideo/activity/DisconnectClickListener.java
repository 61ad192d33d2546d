/*
 * Ends the group chat session by calling activity.disconnect on each click of its view.
 */
package com.evnelor.mpvideo.activity;

import android.view.View;

class DisconnectClickListener implements View.OnClickListener {
    DisconnectClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    final GroupChatActivity activity;

    @Override
    public void onClick(View v) {
        activity.disconnect();
    }
}
