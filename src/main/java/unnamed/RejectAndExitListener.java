/*
 * Declines an invitation and closes the screen. The click stops and frees the ringtone, posts a
 * reject request with the room name and the saved mobile number, then finishes the activity
 * without waiting for the reply.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.evnelor.mpvideo.common.AppContext;
import com.evnelor.xmpp.client.NotificationDetailsActivity;

public final class RejectAndExitListener implements View.OnClickListener {

    final NotificationDetailsActivity activity;

    public RejectAndExitListener(final NotificationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NotificationDetailsActivity.getSoundPool(activity).stop(NotificationDetailsActivity.getSoundId(activity));
        NotificationDetailsActivity.getSoundPool(activity).unload(NotificationDetailsActivity.getSoundId(activity));
        NotificationDetailsActivity.getSoundPool(activity).release();
        SharedPreferences preferences = AppContext.loadSettings();
        String string = "10000000000";
        // Falls back to a fixed default number when no mobile value is stored in settings.
        String mobile = preferences.getString("mobile", string);
        String roomName = NotificationDetailsActivity.getRoomName(activity);
        NotificationDetailsActivity.sendRejectInvite(activity, "http://203.0.113.1/videomeeting/MongofriendsController/rejectInvite", roomName, mobile);
        activity.finish();
    }
}
