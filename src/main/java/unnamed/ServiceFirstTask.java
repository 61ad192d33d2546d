/*
 * Runnable that calls connect on the client of the NotificationService it was built with.
 */
package unnamed;

import com.evnelor.xmpp.client.NotificationService;

public final class ServiceFirstTask implements Runnable {
	
	final NotificationService service;

	public ServiceFirstTask(NotificationService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		service.getClient().connect();
	}
}
