package unnamed;

import com.evnelor.xmpp.client.NotificationDetailsActivity;

/**
 * Adds no behaviour of its own and only keeps the given activity.
 */
public final class ActivityHolder implements ActivityCallback {

    final NotificationDetailsActivity activity;

    public ActivityHolder(final NotificationDetailsActivity activity) {
        this.activity = activity;
    }
}
