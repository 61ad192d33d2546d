/*
 * Volley success listener whose onResponse ignores the response body.
 */
package com.evnelor.mpvideo.activity;

import com.android.volley.Response;

class StringResponseListener implements Response.Listener<String> {
    StringResponseListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    final GroupChatActivity activity;

    @Override
    public void onResponse(String response) {
    }
}
