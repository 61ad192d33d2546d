/*
 * Reacts to a peer event. For "Left", the peer's call is torn down as in a plain bye, unless this
 * client is not the initiator and the leaving call sits at index 0, in which case the whole
 * session ends. Any other event type lets only the initiator offer to a new peer. Once
 * AppConstants.MAX_PEERS calls exist, the initiator refuses with a FULL bye instead.
 */
package com.evnelor.mpvideo.activity;

import unnamed.AppConstants;

class PeerEventRunnable implements Runnable {
    PeerEventRunnable(GroupChatActivity activity, String type, String userId) {
        this.activity = activity;
        this.type = type;
        this.userId = userId;
    }

    final GroupChatActivity activity;
    private final String type;
    private final String userId;

    @Override
    public void run() {
        if (type.equals("Left")) {
            int peer = activity.pc.findTargetCall(userId);
            if (peer >= 0 && peer < activity.pc.peerCalls.size()) {
                // Example: a non-initiator that loses peerCalls index 0 disconnects even if other
                // calls remain.
                if (peer == 0 && !activity.isInitiator) {
                    activity.disconnect();
                } else {
                    activity.pc.peerCalls.get(peer).dispose();
                    activity.useRender.remove(activity.pc.peerCalls.get(peer).remoteRender);
                    activity.remoteRender.add(activity.pc.peerCalls.get(peer).remoteRender);
                    activity.conferences.remove(activity.pc.peerCalls.get(peer).getId());
                    activity.pc.peerCalls.remove(peer);
                    activity.updateVideoView(-1, -1, false);
                }
            }
        } else {
            if (activity.isInitiator) {
                if (activity.isInitiator && activity.pc.findTargetCall(userId) == -1) {
                    // A FULL bye makes the newcomer's ByeRunnable disconnect with the room-full
                    // message.
                    if (activity.pc.peerCalls.size() < AppConstants.MAX_PEERS) {
                        activity.doCall(userId, null, "offer");
                    } else {
                        activity.appRtcClient.sendBye(userId, "FULL");
                    }
                }
            }
        }
    }
}
