/*
 * Passes an ICE candidate received from a peer to pc.addRemoteIceCandidate, together with the
 * sender id.
 */
package com.evnelor.mpvideo.activity;

import org.webrtc.IceCandidate;

class RemoteCandidateRunnable implements Runnable {
    RemoteCandidateRunnable(GroupChatActivity activity, String from, IceCandidate candidate) {
        this.activity = activity;
        this.from = from;
        this.candidate = candidate;
    }

    final GroupChatActivity activity;
    private final String from;
    private final IceCandidate candidate;

    @Override
    public void run() {
        // pc is dereferenced without a check, so it must already exist; ConnectRunnable creates
        // it.
        activity.pc.addRemoteIceCandidate(from, candidate);
    }
}
