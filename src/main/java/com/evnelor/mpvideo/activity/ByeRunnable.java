/*
 * Handles a bye signal by comparing its sender and target with the local client id. A bye from
 * ourselves with reason EMPTY, or one addressed to us with FULL, ends the session. A bye from
 * another peer tears down that peer's call: it disposes the call, moves its remote renderer from
 * useRender back to the remoteRender pool, drops the id from conferences, removes the call from
 * pc.peerCalls and re-lays out the videos. A HOST reason removes the call and then disconnects the
 * whole session.
 */
package com.evnelor.mpvideo.activity;

import com.evnelor.mpvideo.R;

class ByeRunnable implements Runnable {
    ByeRunnable(GroupChatActivity activity, String from, String reason, String to) {
        this.activity = activity;
        this.from = from;
        this.reason = reason;
        this.to = to;
    }

    final GroupChatActivity activity;
    private final String from;
    private final String reason;
    private final String to;

    @Override
    public void run() {
        // A bye from our own id only matters when the reason is EMPTY; any other reason is
        // ignored.
        if (from.equals(activity.appRtcClient.id)) {
            if (reason != null && reason.equals("EMPTY")) {
                activity.logAndToast(activity.getString(R.string.room_not_found));
                activity.disconnect();
            }
        } else {
            // When the sender is someone else, to must be non-null, because it is compared before
            // the reason is checked.
            if (to.equals(activity.appRtcClient.id) && reason != null && reason.equals("FULL")) {
                activity.logAndToast(activity.getString(R.string.room_full));
                activity.disconnect();
            } else {
                // A negative index means the sender has no call here, so the bye is dropped
                // without any message.
                int peer = activity.pc.findTargetCall(from);
                if (peer >= 0) {
                    // A null reason is a plain leave, so teardown happens without a toast.
                    if (reason == null) {
                        activity.pc.peerCalls.get(peer).dispose();
                        // The renderer and id are read before peerCalls.remove(peer). Removing
                        // first would shift the list and take them from the wrong call.
                        activity.useRender.remove(activity.pc.peerCalls.get(peer).remoteRender);
                        activity.remoteRender.add(activity.pc.peerCalls.get(peer).remoteRender);
                        activity.conferences.remove(activity.pc.peerCalls.get(peer).getId());
                        activity.pc.peerCalls.remove(peer);
                        activity.updateVideoView(-1, -1, false);
                    } else {
                        if (reason.equals("HOST")) {
                            activity.logAndToast(activity.getString(R.string.room_host_left));
                            // Here the renderer is not moved back to remoteRender and the layout
                            // is not refreshed, because disconnect follows directly.
                            activity.pc.peerCalls.get(peer).dispose();
                            activity.conferences.remove(activity.pc.peerCalls.get(peer).getId());
                            activity.pc.peerCalls.remove(peer);
                            activity.disconnect();
                        } else {
                            if (reason.equals("busy")) {
                                activity.logAndToast(activity.getString(R.string.room_busy));
                            } else if (reason.equals("reject")) {
                                activity.logAndToast(activity.getString(R.string.room_reject));
                            } else if (reason.equals("pickuptimeout")) {
                                activity.logAndToast(activity.getString(R.string.room_pickuptimeout));
                            } else if(reason.equals("error")) {
                                activity.logAndToast(activity.getString(R.string.room_error));
                            } else {
                                // Matching is case-sensitive, so any other string, such as "BUSY",
                                // falls back to the generic left message.
                                activity.logAndToast(activity.getString(R.string.room_left));
                            }
                            activity.pc.peerCalls.get(peer).dispose();
                            activity.useRender.remove(activity.pc.peerCalls.get(peer).remoteRender);
                            activity.remoteRender.add(activity.pc.peerCalls.get(peer).remoteRender);
                            activity.conferences.remove(activity.pc.peerCalls.get(peer).getId());
                            activity.pc.peerCalls.remove(peer);
                            // Re-lays out the remaining videos once this call is gone.
                            activity.updateVideoView(-1, -1, false);
                        }
                    }
                }
            }
        }
    }
}
