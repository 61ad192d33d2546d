package unnamed;

/**
 * Reports a failed reconnection to the connection's listener; the exception is kept but not used.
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
		thread.connection.getConnectionListener().reconnectionFailed();
	}
}
