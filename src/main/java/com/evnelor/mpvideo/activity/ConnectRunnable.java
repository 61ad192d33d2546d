/*
 * Sets up or refreshes the call machinery for the group chat. On a first run it creates the
 * WebSocketRTCClient with an empty ICE server list, DTLS constraints and a fixed 640x480 video
 * size, then builds activity.pc. Later runs only push the client's current signalling parameters
 * into the existing pc. It then applies a muted video state, optionally sends bye to and disposes
 * every existing call, reports status, and optionally sends hello for the room.
 */
package com.evnelor.mpvideo.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.evnelor.multivideo.LooperExecutor;
import com.evnelor.multivideo.PeerConnectionClient;
import com.evnelor.multivideo.WebSocketRTCClient;

import java.util.LinkedList;

import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.VideoRendererGui;

class ConnectRunnable implements Runnable {
    ConnectRunnable(GroupChatActivity activity, boolean isInitUsers, boolean sendHello) {
        this.activity = activity;
        this.isInitUsers = isInitUsers;
        this.sendHello = sendHello;
    }

    final GroupChatActivity activity;
    private final boolean isInitUsers;
    private final boolean sendHello;

    @Override
    public void run() {
        activity.tv_channel_status.setVisibility(View.GONE);
        if (activity.pc == null) {
            // isSwitch is read from the private "setting" preferences, defaulting to true, and
            // only when pc is created.
            SharedPreferences pref = activity.getSharedPreferences("setting", 0);
            activity.isSwitch = pref.getBoolean("isSwitch", true);
            // If appRtcClient already exists while pc is null, its existing signalling parameters
            // are reused rather than rebuilt.
            if (activity.appRtcClient == null) {
                activity.appRtcClient = new WebSocketRTCClient(activity, new LooperExecutor());
                LinkedList<PeerConnection.IceServer> iceServers = new LinkedList<PeerConnection.IceServer>();
                MediaConstraints pcConstraints = new MediaConstraints();
                activity.addDTLSConstraintIfMissing(pcConstraints, false);
                // Define video resolution
                MediaConstraints videoConstraints = new MediaConstraints();
                // Setting the minimum equal to the maximum pins capture to exactly 640 by 480.
                videoConstraints.mandatory.add(
                        new MediaConstraints.KeyValuePair("maxWidth", "640"));
                videoConstraints.mandatory.add(
                        new MediaConstraints.KeyValuePair("maxHeight", "480"));
                videoConstraints.mandatory.add(
                        new MediaConstraints.KeyValuePair("minWidth", "640"));
                videoConstraints.mandatory.add(
                        new MediaConstraints.KeyValuePair("minHeight", "480"));

                MediaConstraints audioConstraints = new MediaConstraints();
                activity.appRtcClient.setSignalingParameters(iceServers, pcConstraints, videoConstraints, audioConstraints);
            }
            activity.pc = new PeerConnectionClient(activity.localRender, activity.appRtcClient.signalingParameters, activity, activity.startBitrate, activity.isSwitch, true, true, true, true);
        } else {
            activity.pc.updateSignalingParameters(activity.appRtcClient.signalingParameters);
        }
        // Only the muted case is applied here; when isVideo is true, nothing is changed.
        if (!activity.isVideo) {
            activity.pc.applyVideoMute(activity.isVideo);
            VideoRendererGui.setDrawParameter(activity.localRender, !activity.isVideo);//此处可能涉及到，是否停显小图的视频
        }
        if (isInitUsers) {
            if (activity.pc != null) {
                // Each call gets a bye before it is disposed. An initiator sends HOST, which makes
                // receiving peers disconnect entirely in ByeRunnable; others send null, a plain
                // leave.
                for (int i = 0; i < activity.pc.peerCalls.size(); i++) {
                    activity.appRtcClient.sendBye(activity.pc.peerCalls.get(i).getId(), activity.isInitiator ? "HOST" : null);
                    activity.pc.peerCalls.get(i).dispose();
                }
                activity.pc.peerCalls.clear();
            }
            activity.conferences.clear();
            // Every renderer in use goes back to the free remoteRender pool so new calls can take
            // one.
            activity.remoteRender.addAll(activity.useRender);
            activity.useRender.clear();
            activity.updateVideoView(-1, -1, false);
        }
        // A null mobile is sent as an empty string.
        activity.appRtcClient.sendStatus(activity.mobile == null ? "" : activity.mobile, null, "android phone user.");
        if (sendHello) {
            activity.appRtcClient.sendHello(activity.roomName, activity.isInitiator, "2");
        }
    }
}
