/*
 * Submits a task to the executor of the owning NotificationService. It returns null instead of a
 * Future when the task is null or that executor is shut down or terminated; only executorOwner is
 * read.
 */
package unnamed;

import com.evnelor.xmpp.client.NotificationService;

import java.util.concurrent.Future;

public final class ExecutorSubmitter {

	final NotificationService service;
	final NotificationService executorOwner;

	public ExecutorSubmitter(NotificationService service, NotificationService executorOwner) {
		this.service = service;
		this.executorOwner = executorOwner;
	}

    public final Future submitTask(Runnable task) {
        if (this.executorOwner.getExecutorService().isTerminated()
                || this.executorOwner.getExecutorService().isShutdown() || task == null) {
            return null;
        }
        Future localFuture = this.executorOwner.getExecutorService().submit(task);
        return localFuture;
    }
}
