/*
 * Volley error callback that only logs a fixed "fail" message under the inviteChat++++ tag; the
 * error and the stored receiver are not used.
 */
package unnamed;

import android.util.Log;

import com.evnelor.xmpp.client.NotificationReceiver;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

public final class InviteErrorListener implements ErrorListener {

    final NotificationReceiver receiver;

    public InviteErrorListener(NotificationReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.i("inviteChat++++", "fail");
    }
}
