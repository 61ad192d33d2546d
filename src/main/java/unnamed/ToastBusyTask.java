/*
 * Runnable that shows a fixed-text toast through the application context of the given context; the
 * receiver field is not read.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.evnelor.xmpp.client.NotificationReceiver;

public final class ToastBusyTask implements Runnable {

    private final Context context;
    final NotificationReceiver receiver;

    public ToastBusyTask(NotificationReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public final void run() {
        Toast.makeText(this.context.getApplicationContext(), "对方忙碌", 1000).show();
    }
}
