/*
 * Runnable that passes its NotificationService to the static NotificationService.start when run.
 */
package unnamed;

import com.evnelor.xmpp.client.NotificationService;

public final class ServiceStartTask implements Runnable {
	
	final NotificationService service;

	public ServiceStartTask(NotificationService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		NotificationService.start(service);
	}
}
