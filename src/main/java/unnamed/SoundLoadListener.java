/*
 * Starts the ringtone when the sound pool finishes loading.
 */
package unnamed;

import android.media.SoundPool;

import com.evnelor.xmpp.client.NotificationDetailsActivity;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

    final NotificationDetailsActivity activity;

    public SoundLoadListener(final NotificationDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Plays sound ID 1 at full volume with a loop count of 10, which makes eleven plays in
        // all. The returned stream ID is saved for the click listeners' stop call.
        NotificationDetailsActivity.setSoundId(activity, soundPool.play(1, 1, 1, 0, 10, 1));
    }
}
