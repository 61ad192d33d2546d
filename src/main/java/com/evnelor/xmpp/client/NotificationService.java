/*
 * An Android service that is started, not bound. onCreate builds the RtcClient, publishes it
 * through ClientHolder, registers NotificationReceiver for the SHOW_NOTIFICATION broadcast and
 * submits a ServiceStartTask. The static start connects the given service's client, so it is only
 * valid after that service's onCreate has set client. onDestroy unregisters the receiver,
 * disconnects the client and shuts down the executor.
 */
package com.evnelor.xmpp.client;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.evnelor.mpvideo.common.AppContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ClientHolder;
import unnamed.ExecutorSubmitter;
import unnamed.LogTags;
import unnamed.RtcClient;
import unnamed.ServiceStartTask;
import unnamed.TaskCounter;

/**
 * The push service: keeps the XMPP connection of RtcClient open while it runs and shows what the server
 * pushes through NotificationReceiver.
 */
public class NotificationService extends Service {

	private static final String TAG = LogTags.tagFor(NotificationService.class);

	/**
	 * One worker thread, so submitted tasks run one at a time in the order given.
	 */
	private final ExecutorService executorService = Executors.newSingleThreadExecutor();
	private final TaskCounter taskCounter = new TaskCounter(this, this);
	private final ExecutorSubmitter taskSubmitter = new ExecutorSubmitter(this, this);
	private final NotificationReceiver notificationReceiver = new NotificationReceiver();
	private RtcClient client;

	public static Intent getIntent() {
		return new Intent(AppContext.getInstance(), NotificationService.class);
	}

	public static String getTag() {
		return TAG;
	}

	public static void start(NotificationService service) {
		Log.d(TAG, "start()...");
		service.client.connect();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		client = new RtcClient(this);
		// Published before the start task is submitted below.
		ClientHolder.client = client;
		IntentFilter filter = new IntentFilter("org.androidpn.client.SHOW_NOTIFICATION");
		// From API 33 a receiver registered at runtime must say whether it is exported;
		// NOT_EXPORTED lets only this app's own broadcasts reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(notificationReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(notificationReceiver, filter);
		}
		taskSubmitter.submitTask(new ServiceStartTask(this));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(notificationReceiver);
		client.disconnect();
		// Lets tasks already queued finish but takes no new ones.
		executorService.shutdown();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// null means the service can't be bound, only started.
		return null;
	}

	public RtcClient getClient() {
		return client;
	}

	public TaskCounter getTaskCounter() {
		return taskCounter;
	}

	public ExecutorService getExecutorService() {
		return executorService;
	}

	public ExecutorSubmitter getTaskSubmitter() {
		return taskSubmitter;
	}
}
