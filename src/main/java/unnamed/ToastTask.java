/*
 * Runnable that shows a stored message as a toast through the application context. Toast.makeText
 * needs the calling thread to have a Looper, so this must run on such a thread.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.evnelor.xmpp.client.NotificationReceiver;

/**
 * 显示Toast消息
 */
public final class ToastTask implements Runnable {

    final NotificationReceiver receiver;

    private final Context context;

    private final String message;

    public ToastTask(NotificationReceiver receiver, final Context context, final String s) {
        this.receiver = receiver;
        this.context = context;
        this.message = s;
    }

    @Override
    public final void run() {
        Toast.makeText(context.getApplicationContext(), message, 1000).show();
    }
}
