/*
 * Waits 400 ms on whichever thread runs it, then posts message 204 to the discovery fragment's
 * handler, which fades indicator4 in and indicator5 out.
 */
package unnamed;

import android.os.Message;

import com.evnelor.mpvideo.fragment.Discovery.DiscoveryFragment;

public final class DelayedAnim400Runnable implements Runnable {
	final DiscoveryFragment fragment;
	
	public DelayedAnim400Runnable(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(400);
			Message message = new Message();
			message.what = 204;
			DiscoveryFragment.getUserHandler(fragment).sendMessage(message);
		} catch (InterruptedException e) {
			// An interrupt during the sleep skips the message entirely.
			e.printStackTrace();
		}
	}
}
