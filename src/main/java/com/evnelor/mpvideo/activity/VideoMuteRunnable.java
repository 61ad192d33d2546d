/*
 * Applies the activity's isVideo, read at run time, to pc's video mute.
 */
package com.evnelor.mpvideo.activity;

class VideoMuteRunnable implements Runnable {
    VideoMuteRunnable(VideoClickListener listener) {
        this.listener = listener;
    }

    final VideoClickListener listener;

    @Override
    public void run() {
        listener.activity.pc.applyVideoMute(listener.activity.isVideo);
    }
}
