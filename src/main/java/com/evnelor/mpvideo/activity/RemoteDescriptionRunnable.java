/*
 * Hands a session description received from a peer to pc.setRemoteDescription, together with the
 * sender id.
 */
package com.evnelor.mpvideo.activity;

import org.webrtc.SessionDescription;

class RemoteDescriptionRunnable implements Runnable {
    RemoteDescriptionRunnable(GroupChatActivity activity, String from, SessionDescription sdp) {
        this.activity = activity;
        this.from = from;
        this.sdp = sdp;
    }

    final GroupChatActivity activity;
    private final String from;
    private final SessionDescription sdp;

    @Override
    public void run() {
        // pc is dereferenced without a check, and unlike IncomingOfferRunnable there is no check
        // for an existing call.
        activity.pc.setRemoteDescription(from, sdp);
    }
}
