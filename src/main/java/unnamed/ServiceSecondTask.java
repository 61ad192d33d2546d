/*
 * Runnable that calls disconnect on the client of the NotificationService it was built with.
 */
package unnamed;

import com.evnelor.xmpp.client.NotificationService;

public final class ServiceSecondTask implements Runnable {
	
	final NotificationService service;

	public ServiceSecondTask(NotificationService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		service.getClient().disconnect();
	}
}
