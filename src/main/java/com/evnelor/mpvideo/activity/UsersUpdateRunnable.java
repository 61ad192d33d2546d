/*
 * Reconciles active calls with the client's current user list. Each call whose id is still listed
 * takes that user's displayName as mobilePhone. Each call whose id is gone is disposed, has its
 * renderer returned to remoteRender and is removed. The layout is refreshed once, and only if some
 * call was removed.
 */
package com.evnelor.mpvideo.activity;

import com.evnelor.mpvideo.bean.UserStatus;

class UsersUpdateRunnable implements Runnable {
    UsersUpdateRunnable(GroupChatActivity activity) {
        this.activity = activity;
    }

    final GroupChatActivity activity;

    @Override
    public void run() {
        boolean isUpdate = false;
        // Walking k downward keeps lower indices valid after peerCalls.remove(k). Example:
        // removing index 2 of 4 leaves indices 1 and 0 in place for the next steps.
        for (int k = activity.pc.peerCalls.size() - 1; k >= 0; k--) {
            boolean isExist = false;
            for (int j = 0; j < activity.appRtcClient.getUsersList().size(); j++) {
                if (activity.pc.peerCalls.get(k).getId().equals(((UserStatus) activity.appRtcClient.getUsersList().get(j)).Id)) {
                    activity.pc.peerCalls.get(k).mobilePhone = ((UserStatus) activity.appRtcClient.getUsersList().get(j)).displayName;
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                activity.pc.peerCalls.get(k).dispose();
                activity.useRender.remove(activity.pc.peerCalls.get(k).remoteRender);
                activity.remoteRender.add(activity.pc.peerCalls.get(k).remoteRender);
                activity.conferences.remove(activity.pc.peerCalls.get(k).getId());
                activity.pc.peerCalls.remove(k);
                isUpdate = true;
            }
        }
        if (isUpdate) {
            activity.updateVideoView(-1, -1, false);
        }
    }
}
