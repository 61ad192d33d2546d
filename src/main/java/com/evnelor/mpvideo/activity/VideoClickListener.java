/*
 * Toggles local video on click: flips isVideo and its icon and immediately changes whether
 * localRender draws. VideoMuteRunnable then applies the mute to pc 500 ms later. Nothing happens
 * before pc exists.
 */
package com.evnelor.mpvideo.activity;

import android.view.View;

import com.evnelor.mpvideo.R;

import org.webrtc.VideoRendererGui;

class VideoClickListener implements View.OnClickListener {
    VideoClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    final GroupChatActivity activity;

    @Override
    public void onClick(View v) {
        if (activity.pc != null) {
            if (activity.isVideo) {
                activity.iv_video_groupchat.setImageResource(R.drawable.ic_ab_novideo);
                activity.isVideo = false;
            } else {
                activity.iv_video_groupchat.setImageResource(R.drawable.ic_ab_video);
                activity.isVideo = true;
            }
            VideoRendererGui.setDrawParameter(activity.localRender, !activity.isVideo);// 此处涉及到，是否停显上层video传的画面的问题
            // VideoMuteRunnable reads isVideo when it runs, so clicks inside the delay all apply
            // the latest state.
            activity.uiHandler.postDelayed(new VideoMuteRunnable(this), 500);
        }
    }
}
