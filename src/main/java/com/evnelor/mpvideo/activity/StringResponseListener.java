package com.evnelor.mpvideo.activity;

import unnamed.ResponseListener;

/**
 * Holds the activity. A response produces no action.
 */
class StringResponseListener implements ResponseListener<String> {
    StringResponseListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    final GroupChatActivity activity;

    @Override
    public void onResponse(String response) {
    }
}
