/*
 * Takes the peer ids in a conference and places an offer to each peer whose id sorts after the
 * local id, so of any two members only the smaller id calls.
 */
package com.evnelor.mpvideo.activity;

import org.json.JSONArray;

class ConferenceRunnable implements Runnable {
    ConferenceRunnable(GroupChatActivity activity, JSONArray conference) {
        this.activity = activity;
        this.jsonConference = conference;
    }

    final GroupChatActivity activity;
    private final JSONArray jsonConference;

    @Override
    public void run() {
        if (jsonConference != null) {
            for (int i = 0; i < jsonConference.length(); i++) {
                String peerId = jsonConference.optString(i);
                // Example: a client with id "b" offers to "c" and skips "a"; on client "a" the
                // same rule offers to "b".
                if (peerId != null && !peerId.equals(activity.appRtcClient.id) && activity.appRtcClient.id.compareTo(peerId) < 0)
                    activity.doCall(peerId, null, "offer");
            }
        } else {
            return;
        }
    }
}
