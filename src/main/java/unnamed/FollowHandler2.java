/*
 * Runs on the looper of the thread that created it. On message 23 from FollowResponseHandler it
 * sets a fixed label on the follow button of the adapter's current holder; other message codes do
 * nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class FollowHandler2 extends Handler {
	final PraiseAdapter owner;

	FollowHandler2(PraiseAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 23 :
				owner.holder.attentionButton.setText("已追随");
				break;
		}
	}
}
