/*
 * Closes the client's connection, if connected, by removing its packet listener and then
 * disconnecting; runTask is called on the client either way. Both fields hold the same client.
 */
package unnamed;

import android.util.Log;

final class ConnectionTerminateTask implements Runnable {
	
	final RtcClient connection;
	final RtcClient connection2;

	ConnectionTerminateTask(RtcClient connection) {
		this.connection2 = connection;
		this.connection = connection2;
	}

	@Override
	public final void run() {
		if (RtcClient.isConnected(this.connection)) {
			Log.d(RtcClient.TAG, "terminatePersistentConnection()... run()");
			this.connection.getConnection().removePacketListener(this.connection.getPacketListener());
			this.connection.getConnection().disconnect();
		}
		this.connection.runTask();
	}
}
