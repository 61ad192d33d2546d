/*
 * Waits 200 ms, then sends a message with code 202 to the DiscoveryFragment's user handler, which
 * processes it on that handler's looper thread.
 */
package unnamed;

import android.os.Message;

import com.evnelor.mpvideo.fragment.Discovery.DiscoveryFragment;

public final class DiscoveryDelayTask200 implements Runnable {

	final DiscoveryFragment fragment;

	public DiscoveryDelayTask200(DiscoveryFragment f) {
		this.fragment = f;
	}

	@Override
	public final void run() {
        long sleepTime = 200L;
		try {
			// Sleeping blocks the calling thread, so this task is meant to run off the UI thread.
			// If the sleep is interrupted, no message is sent.
			Thread.sleep(sleepTime);
			Message msg = new Message();
			msg.what = 202;
			DiscoveryFragment.getUserHandler(fragment).sendMessage(msg);
		} catch (InterruptedException interruptedException) {
			interruptedException.printStackTrace();
		}
	}
}
