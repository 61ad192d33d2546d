/*
 * Opens the XMPP connection for an RtcClient when it is not already connected, then starts login
 * on its own thread. Both fields refer to the same client passed to the constructor. Every path
 * ends by calling runTask on that client: already connected, connect succeeded, or connect threw.
 */
package unnamed;

import android.util.Log;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.provider.ProviderManager;

public final class ConnectTask implements Runnable {

    final RtcClient connection;
    final RtcClient connection2;

    public ConnectTask(RtcClient connection) {
        this.connection2 = connection;
        this.connection = connection2;
    }

    @Override
    public final void run() {
        Log.i(RtcClient.TAG, "ConnectTask.run()...");
        if (!RtcClient.isConnected(connection)) {
            ConnectionConfiguration config = new ConnectionConfiguration(ServerAddress.host(connection2.xmppHost), ServerAddress.xmppPort(connection2.xmppPort));
            config.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
            config.setSASLAuthenticationEnabled(false);
            config.setCompressionEnabled(false);
            XMPPConnection connection1 = new XMPPConnection(config);
            // The new connection is handed to the client before connect, so the isConnected check
            // below tests this connection.
            connection.setConnection(connection1);
            try {
                connection1.connect();
                if (RtcClient.isConnected(connection2)) {
                    LoginTask task = new LoginTask(connection2);
                    new Thread(task).start();
                }
                Log.i(RtcClient.TAG, "XMPP connected successfully");
                // Registers the parser for IQ elements named notification in this namespace; it
                // runs only after a connect that did not throw.
                ProviderManager.getInstance().addIQProvider("notification", "escppush:iq:notification", new NotificationIqParser());
            } catch (XMPPException xmppException) {
                Log.e(RtcClient.TAG, "XMPP connection failed", xmppException);
            }
            connection.runTask();
        }else {
            Log.i(RtcClient.TAG, "XMPP connected already");
            connection.runTask();
        }
    }
}
