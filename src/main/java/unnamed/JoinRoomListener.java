/*
 * Accepts a group-chat invitation. The click silences and frees the ringtone sound pool. It then
 * either opens a websocket signalling connection through a new client or, when the activity
 * already holds one, sends the room name over that client.
 */
package unnamed;

import android.view.View;

import com.evnelor.multivideo.LooperExecutor;
import com.evnelor.multivideo.WebSocketRTCClient;
import com.evnelor.xmpp.client.NotificationDetailsActivity;

import java.util.LinkedList;

import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection.IceServer;

public final class JoinRoomListener implements View.OnClickListener {

    final NotificationDetailsActivity activity;

    public JoinRoomListener(final NotificationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Release comes last because stop and unload need a live pool.
        NotificationDetailsActivity.getSoundPool(activity).stop(NotificationDetailsActivity.getSoundId(activity));
        NotificationDetailsActivity.getSoundPool(activity).unload(NotificationDetailsActivity.getSoundId(activity));
        NotificationDetailsActivity.getSoundPool(activity).release();
        if (NotificationDetailsActivity.getRtcClient(activity) == null) {
            final WebSocketRTCClient client = new WebSocketRTCClient(activity, new LooperExecutor());
            // The client is stored in the activity before use, so the getters below and later
            // clicks see the same instance.
            NotificationDetailsActivity.setRtcClient(activity, client);

            final LinkedList<IceServer> servers = new LinkedList<IceServer>();
            final MediaConstraints constraints = new MediaConstraints();
            final MediaConstraints constraints2 = new MediaConstraints();
            // Passes an empty ICE server list, two empty constraint sets and null for the third
            // argument.
            NotificationDetailsActivity.getRtcClient(activity).setSignalingParameters(servers, constraints, null, constraints2);
            NotificationDetailsActivity.getRtcClient(activity).connect("ws://203.0.113.2:8080/ws");
        } else {
            final String roomName = NotificationDetailsActivity.getRoomName(activity);
            NotificationDetailsActivity.getRtcClient(activity).sendRoomType(roomName);
        }
    }
}
