/*
 * Volley error listener that closes the notification activity when a request fails, without
 * looking at the error. FinishOnResponseListener does the same on success.
 */
package unnamed;

import com.evnelor.xmpp.client.NotificationDetailsActivity;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

public final class FinishOnErrorListener implements ErrorListener {

    final NotificationDetailsActivity activity;

    public FinishOnErrorListener(final NotificationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.finish();
    }
}
