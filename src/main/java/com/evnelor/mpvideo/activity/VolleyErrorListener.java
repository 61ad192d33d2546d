/*
 * Volley error listener whose onErrorResponse is empty, so a failed request gets no message or
 * retry here.
 */
package com.evnelor.mpvideo.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class VolleyErrorListener implements ErrorListener {
    VolleyErrorListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    final GroupChatActivity activity;

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
