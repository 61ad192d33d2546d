package com.evnelor.mpvideo.activity;

import unnamed.ErrorListener;
import unnamed.RequestError;

/**
 * Holds the activity. An error response produces no action.
 */
class VolleyErrorListener implements ErrorListener {
    VolleyErrorListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    final GroupChatActivity activity;

    @Override
    public void onErrorResponse(RequestError error) {
    }
}
