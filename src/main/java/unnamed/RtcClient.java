/*
 * Runs the push connection's tasks one at a time. addTask counts each task in the service's
 * TaskCounter and submits it at once only when the queue is empty and nothing is running;
 * otherwise it appends the task. Each task calls runTask when done, which submits the next task
 * and lowers the count. Host and port come from client_preferences, defaulting to localhost and
 * 5222. At most one reconnect thread is alive at a time.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.evnelor.mpvideo.common.AppContext;
import com.evnelor.xmpp.client.NotificationService;

import java.util.LinkedList;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * The push connection of NotificationService: its tasks run one after another on the service's
 * executor, each calling runTask() when done; a lost connection is retried by ReconnectThread.
 */
public final class RtcClient {

	public static final String TAG = LogTags.tagFor(RtcClient.class);

	private final NotificationService service;
	String xmppHost;
	int xmppPort;
	XMPPConnection packetDispatcher;
	private final ConnectionListener connectionListener = new ConnectionListener(this);
	private final PacketListener packetListener;
	private final Handler handler = new Handler();
	/**
	 * Queued tasks waiting to run; guarded by their own lock, which also guards running.
	 */
	private final LinkedList<Runnable> tasks = new LinkedList<Runnable>();
	/**
	 * True while a submitted task has not yet called runTask.
	 */
	private boolean running;
	private ReconnectThread reconnection;

	public RtcClient(NotificationService service) {
		this.service = service;
		packetListener = new NotificationPacketListener(service);
		SharedPreferences preferences = service.getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
		xmppHost = preferences.getString("XMPP_HOST", "localhost");
		xmppPort = preferences.getInt("XMPP_PORT", 5222);
	}

	public static boolean isConnected(RtcClient client) {
		// Returns false until a connection has been set.
		return client.packetDispatcher != null && client.packetDispatcher.isConnected();
	}

	public static boolean isAuthenticated(RtcClient client) {
		return isConnected(client) && client.packetDispatcher.isAuthenticated();
	}

	public void connect() {
		addTask(new ConnectTask(this));
	}

	public void disconnect() {
		synchronized (this) {
			// Uses the same lock as startReconnection, so a new reconnect thread cannot start
			// while the old one is being interrupted.
			if (reconnection != null) {
				reconnection.interrupt();
			}
		}
		addTask(new ConnectionTerminateTask(this));
	}

	public XMPPConnection getConnection() {
		return packetDispatcher;
	}

	public void setConnection(XMPPConnection connection) {
		packetDispatcher = connection;
	}

	public ConnectionListener getConnectionListener() {
		return connectionListener;
	}

	public PacketListener getPacketListener() {
		return packetListener;
	}

	public Handler getHandler() {
		return handler;
	}

	public synchronized void startReconnection() {
		// A reconnect thread that has finished is replaced; a live one is left alone.
		if (reconnection == null || !reconnection.isAlive()) {
			reconnection = new ReconnectThread(this);
			reconnection.start();
		}
	}

	/**
	 * The server knows no account with the stored mobile and password: registers it in-band, then
	 * logs in again.
	 */
	public void reregisterAccount() {
		SharedPreferences preferences = AppContext.loadSettings();
		try {
			// Falls back to the fixed defaults when the settings lack a mobile or password.
			packetDispatcher.getAccountManager().createAccount(preferences.getString("mobile", "10000000000"),
					preferences.getString("password", "123"));
		} catch (XMPPException e) {
			Log.e(TAG, "Failed to register the account", e);
			// When registration fails, no login is tried; the reconnect thread retries instead.
			startReconnection();
			return;
		}
		// LoginTask runs here on the calling thread instead of going through the queue.
		new LoginTask(this).run();
	}

	/** Ends the running task and starts the next one in the queue. */
	public void runTask() {
		synchronized (tasks) {
			running = false;
			if (!tasks.isEmpty()) {
				// The next task is submitted while the lock is still held, so addTask cannot
				// submit another task in between.
				submit(tasks.removeFirst());
			}
		}
		// Each finished task lowers the count once. For example, connect followed by disconnect
		// raises it to 2, and two runTask calls bring it back to 0.
		service.getTaskCounter().decrementTaskCount();
	}

	private void addTask(Runnable task) {
		TaskCounter counter = service.getTaskCounter();
		synchronized (counter) {
			// The count is raised before the task is queued or submitted, so waiting tasks are
			// included in it.
			counter.taskCount++;
		}
		synchronized (tasks) {
			if (tasks.isEmpty() && !running) {
				submit(task);
			} else {
				tasks.add(task);
			}
		}
	}

	private void submit(Runnable task) {
		// A null from submitTask means the task was not accepted. running then stays false, and
		// the count taken in addTask is returned, because that task will never call runTask.
		running = service.getTaskSubmitter().submitTask(task) != null;
		if (!running) {
			service.getTaskCounter().decrementTaskCount();
		}
	}
}
