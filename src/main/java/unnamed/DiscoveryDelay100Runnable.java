/*
 * Meant for a worker thread: sleeps 100 ms, then sends message code 206 to the Discovery
 * fragment's user handler; an interrupt skips the message and prints the stack trace.
 */
package unnamed;

import android.os.Message;

import com.evnelor.mpvideo.fragment.Discovery.DiscoveryFragment;

public final class DiscoveryDelay100Runnable implements Runnable {
	final DiscoveryFragment fragment;

	public DiscoveryDelay100Runnable(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(100);
			Message msg = new Message();
			msg.what = 206;
			DiscoveryFragment.getUserHandler(fragment).sendMessage(msg);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
