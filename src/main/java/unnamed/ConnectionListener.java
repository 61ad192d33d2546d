/*
 * Smack connection listener for an RtcClient that only logs close and reconnect events, except a
 * close on error, which triggers reconnection.
 */
package unnamed;

import android.util.Log;

public class ConnectionListener implements org.jivesoftware.smack.ConnectionListener {

    private static final String TAG = LogTags.tagFor(ConnectionListener.class);
    private final RtcClient connection;

    public ConnectionListener(RtcClient connection) {
        this.connection = connection;
    }

    @Override
    public final void connectionClosed() {
        Log.d(TAG, "connectionClosed()...");
    }

    @Override
    public final void connectionClosedOnError(Exception e) {
        Log.d(TAG, "connectionClosedOnError()...");
        // A connection that still reports itself connected is disconnected first, so reconnection
        // starts from a closed state.
        if ((connection.getConnection() != null) && (connection.getConnection().isConnected())) {
            connection.getConnection().disconnect();
        }
        // Reconnection is requested even when the client holds no connection object.
        connection.startReconnection();
    }

    @Override
    public final void reconnectingIn(int seconds) {
        Log.d(TAG, "reconnectingIn()...");
    }

    @Override
    public final void reconnectionFailed(Exception e) {
        Log.d(TAG, "reconnectionFailed()...");
    }

    @Override
    public final void reconnectionSuccessful() {
        Log.d(TAG, "reconnectionSuccessful()...");
    }
}
