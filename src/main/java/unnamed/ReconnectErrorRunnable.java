package unnamed;

/**
 * Reports a failed reconnection, with its exception, to the connection's listener.
 */
final class ReconnectErrorRunnable implements Runnable {

	final ReconnectThread thread;
	private final InterruptedException exception;

	ReconnectErrorRunnable(ReconnectThread thread,
			InterruptedException exception) {
		this.thread = thread;
		this.exception = exception;
		}

	@Override
	public final void run() {
		thread.connection.getConnectionListener().reconnectionFailed(exception);
	}
}
