/*
 * Stores a display name received for a peer in the mobilePhone field of that peer's call.
 */
package com.evnelor.mpvideo.activity;

class DisplayNameRunnable implements Runnable {
    DisplayNameRunnable(GroupChatActivity activity, String id, String displayName) {
        this.activity = activity;
        this.id = id;
        this.displayName = displayName;
    }

    final GroupChatActivity activity;
    private final String id;
    private final String displayName;

    @Override
    public void run() {
        // Ids with no call give a negative index and are ignored, so a name arriving before the
        // call exists is not kept.
        int peer = activity.pc.findTargetCall(id);
        if (peer >= 0) {
            activity.pc.peerCalls.get(peer).mobilePhone = displayName;
        }
    }
}
