/*
 * Meant for a worker thread: sleeps 300 ms, then sends message code 208 to the Discovery
 * fragment's user handler; an interrupt skips the message and prints the stack trace.
 */
package unnamed;

import android.os.Message;

import com.evnelor.mpvideo.fragment.Discovery.DiscoveryFragment;

public final class DiscoveryDelay300Runnable implements Runnable {
	final DiscoveryFragment fragment;

	public DiscoveryDelay300Runnable(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(300);
			Message msg = new Message();
			msg.what = 208;
			DiscoveryFragment.getUserHandler(fragment).sendMessage(msg);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
