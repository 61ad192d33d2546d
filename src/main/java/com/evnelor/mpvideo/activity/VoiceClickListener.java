/*
 * Toggles the audio state on click: flips isVoice, swaps the handsfree icon and passes the new
 * value to pc.applyAudioMute.
 */
package com.evnelor.mpvideo.activity;

import android.view.View;

import com.evnelor.mpvideo.R;

class VoiceClickListener implements View.OnClickListener {
    VoiceClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    final GroupChatActivity activity;

    @Override
    public void onClick(View v) {
        if (activity.pc != null) {
            if (activity.isVoice) {
                activity.iv_voice_groupchat.setImageResource(R.drawable.ic_ab_handsfree);
                activity.isVoice = false;
            } else {
                activity.iv_voice_groupchat.setImageResource(R.drawable.ic_ab_nohandsfree);
                activity.isVoice = true;
            }
            // isVoice true shows the no-handsfree icon; nothing is done before pc exists.
            activity.pc.applyAudioMute(activity.isVoice);
        }
    }
}
