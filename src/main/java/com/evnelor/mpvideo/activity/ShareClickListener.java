/*
 * Starts a new thread running ShareRunnable on each click, so screenshot capture stays out of the
 * click handler.
 */
package com.evnelor.mpvideo.activity;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    ShareClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    final GroupChatActivity activity;

    @Override
    public void onClick(View v) {
        new Thread(new ShareRunnable(this)).start();
    }
}
