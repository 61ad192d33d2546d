/*
 * Waits 300 ms on whichever thread runs it, then posts message 203 to the discovery fragment's
 * handler, which fades indicator3 in and indicator4 out.
 */
package unnamed;

import android.os.Message;

import com.evnelor.mpvideo.fragment.Discovery.DiscoveryFragment;

public final class DelayedAnim300Runnable implements Runnable {
	final DiscoveryFragment fragment;
	
	public DelayedAnim300Runnable(DiscoveryFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		try {
			Thread.sleep(300);
			Message message = new Message();
			message.what = 203;
			DiscoveryFragment.getUserHandler(fragment).sendMessage(message);
		} catch (InterruptedException e) {
			// An interrupt during the sleep skips the message entirely.
			e.printStackTrace();
		}
	}
}
