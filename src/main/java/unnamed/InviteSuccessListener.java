/*
 * Volley success callback that logs the response, cast to String, under the inviteChat++++ tag;
 * the receiver field is not read.
 */
package unnamed;

import android.util.Log;

import com.evnelor.xmpp.client.NotificationReceiver;
import com.android.volley.Response;

public final class InviteSuccessListener implements Response.Listener {

	final NotificationReceiver receiver;

	public InviteSuccessListener(NotificationReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onResponse(Object response) {
		Log.i("inviteChat++++", (String) response);
	}
}
