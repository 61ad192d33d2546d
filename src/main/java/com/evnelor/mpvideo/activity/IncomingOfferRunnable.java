/*
 * Answers an incoming offer by calling doCall with the received SDP and "answer", but only when no
 * call for that sender exists yet.
 */
package com.evnelor.mpvideo.activity;

import org.webrtc.SessionDescription;

class IncomingOfferRunnable implements Runnable {
    IncomingOfferRunnable(GroupChatActivity activity, String from, SessionDescription sdp) {
        this.activity = activity;
        this.from = from;
        this.sdp = sdp;
    }

    final GroupChatActivity activity;
    private final String from;
    private final SessionDescription sdp;

    @Override
    public void run() {
        // A repeat offer from a peer already in pc.peerCalls is dropped.
        if (activity.pc.findTargetCall(from) == -1) {
            activity.doCall(from, sdp, "answer");
        }
    }
}
