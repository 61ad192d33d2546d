/*
 * Receives packets from the push connection and repackages each one as a broadcast intent. The
 * intent carries id, API key, title, message and URI extras and is sent through the given context,
 * which is the service in RtcClient.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

/**
 * Hands every pushed notification IQ to NotificationReceiver as an org.androidpn.client.SHOW_NOTIFICATION
 * broadcast.
 */
final class NotificationPacketListener implements PacketListener {

	private final Context context;

	NotificationPacketListener(Context context) {
		this.context = context;
	}

	@Override
	public final void processPacket(Packet packet) {
		// Any packet that is not a NotificationIq would throw ClassCastException here.
		NotificationIq notification = (NotificationIq) packet;
		Log.d(RtcClient.TAG, "Notification " + notification.getId());
		Intent intent = new Intent("org.androidpn.client.SHOW_NOTIFICATION");
		intent.putExtra("NOTIFICATION_ID", notification.getId());
		intent.putExtra("NOTIFICATION_API_KEY", notification.getApiKey());
		intent.putExtra("NOTIFICATION_TITLE", notification.getTitle());
		intent.putExtra("NOTIFICATION_MESSAGE", notification.getMessage());
		intent.putExtra("NOTIFICATION_URI", notification.getUri());
		// sendBroadcast delivers the intent to every registered receiver of this action.
		context.sendBroadcast(intent);
	}
}
