/*
 * Logs the client's XMPP connection in with the mobile number and password from the app settings.
 * It then attaches the client's connection listener and a packet listener that receives only
 * NotificationIq packets. Both fields hold the client passed in. A login failure whose message
 * contains 401 makes the client re-register the account; every other failure starts reconnection.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

import com.evnelor.mpvideo.common.AppContext;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;

public final class LoginTask implements Runnable {

	final RtcClient connection;
	final RtcClient connection2;

	LoginTask(RtcClient connection) {
		this.connection2 = connection;
		this.connection = connection2;
	}

	@Override
	public final void run() {
		if (RtcClient.isAuthenticated(this.connection)) {
			Log.i(RtcClient.TAG, "Logged in already");
			connection.runTask();
		} else {
			try {
				SharedPreferences preferences =  AppContext.loadSettings();
				// Stored credentials are used when present; otherwise no login is attempted.
				String mobile = preferences.getString("mobile", null);
				String password = preferences.getString("password", null);
				if (mobile == null || password == null) {
					Log.e(RtcClient.TAG, "LoginTask.run()... no stored credentials");
					return;
				}
				// The third argument is the XMPP resource name for this session.
				connection.getConnection().login(mobile, password, "escppushClient");
				// When the client has no listener set, closes after login are not reported to it.
				if (connection.getConnectionListener() != null) {
					connection.getConnection().addConnectionListener(connection.getConnectionListener());
				}
				
				// The filter passes only NotificationIq instances, so the session listener sees
				// notification packets alone.
				PacketTypeFilter filter = new PacketTypeFilter(NotificationIq.class);
				PacketListener session = connection.getPacketListener();
				connection2.packetDispatcher.addPacketListener(session, filter);
  
				// Stock Smack starts its keep-alive thread itself in connect(); failures reach the connection listener.
				
			} catch (XMPPException paramObject) {
				Log.e(RtcClient.TAG, "LoginTask.run()... xmpp error");
				Log.e(RtcClient.TAG, "Failed to login to xmpp server. Caused by: "
						+ paramObject.getMessage());
				String message = paramObject.getMessage();
				if ((message != null) && (message.contains("401"))) {
					connection.reregisterAccount();
				} else {
					connection.startReconnection();
				}
			} catch(Exception e) {
				connection.startReconnection();
			}
		}
	}
}
