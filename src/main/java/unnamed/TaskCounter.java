/*
 * Holds a task count. decrementTaskCount lowers the count on the owner service's counter while
 * holding that counter's lock, then logs.
 */
package unnamed;

import android.util.Log;

import com.evnelor.xmpp.client.NotificationService;

public final class TaskCounter {

	final NotificationService service;
	public int taskCount;
	final NotificationService owner;

	public TaskCounter(NotificationService service, NotificationService owner) {
		this.service = service;
		this.owner = owner;
		this.taskCount = 0;
	}

	public final void decrementTaskCount() {
		synchronized (owner.getTaskCounter()) {
			owner.getTaskCounter().taskCount--;
			Log.d(NotificationService.getTag(),
					"Decremented task count to " + taskCount);
			return;
		}
	}
}
