/*
 * Starts NotificationService through the context held by a ClientConfig;
 * ClientConfig.startServiceAsync runs it on a new thread.
 */
package unnamed;

import android.content.Intent;

import com.evnelor.xmpp.client.NotificationService;

final class ServiceStartRunnable implements Runnable {
	
	final ClientConfig config;

	ServiceStartRunnable(ClientConfig config) {
		this.config = config;
	}

	@Override
	public final void run() {
		Intent localIntent = NotificationService.getIntent();
		config.context.startService(localIntent);
	}
}
