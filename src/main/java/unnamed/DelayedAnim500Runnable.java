/*
 * Waits 500 ms on whichever thread runs it, then posts message 205 to the discovery fragment's
 * handler, which fades indicator5 in to end the forward pass.
 */
package unnamed;

import android.os.Message;

import com.evnelor.mpvideo.fragment.Discovery.DiscoveryFragment;

public final class DelayedAnim500Runnable implements Runnable {
	final DiscoveryFragment fragment;
	
	public DelayedAnim500Runnable(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(500);
			Message message = new Message();
			message.what = 205;
			DiscoveryFragment.getUserHandler(fragment).sendMessage(message);
		} catch (InterruptedException e) {
			// An interrupt during the sleep skips the message entirely.
			e.printStackTrace();
		}
	}
}
