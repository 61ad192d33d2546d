/*
 * Waits 500 ms, then sends a message with code 210 to the DiscoveryFragment's user handler, which
 * processes it on that handler's looper thread.
 */
package unnamed;

import android.os.Message;

import com.evnelor.mpvideo.fragment.Discovery.DiscoveryFragment;

public final class DiscoveryDelayTask500
implements Runnable
{

	final DiscoveryFragment fragment;

	public DiscoveryDelayTask500(DiscoveryFragment f)
	{
		this.fragment = f;
	}

	@Override
	public final void run()
	{
		long sleepTime = 500L;
		try
		{
			// Sleeping blocks the calling thread, so this task is meant to run off the UI thread.
			// If the sleep is interrupted, no message is sent.
			Thread.sleep(sleepTime);
			Message msg = new Message();
			msg.what = 210;
			DiscoveryFragment.getUserHandler(fragment).sendMessage(msg);
		} catch (InterruptedException interruptedexception)
		{
			interruptedexception.printStackTrace();
		}
	}
}
