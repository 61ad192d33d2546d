/*
 * Volley response listener that ignores the response body and finishes the notification activity
 * as soon as any response arrives.
 */
package unnamed;

import com.evnelor.xmpp.client.NotificationDetailsActivity;
import com.android.volley.Response;

public final class FinishOnResponseListener implements Response.Listener {

    final NotificationDetailsActivity activity;

    public FinishOnResponseListener(final NotificationDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onResponse(Object response) {
        activity.finish();
    }
}
