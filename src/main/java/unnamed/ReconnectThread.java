/*
 * Retries the client's connect in a loop with a growing pause until the thread is interrupted. An
 * interrupt is reported to the client's listener by posting ReconnectErrorRunnable to the client's
 * handler.
 */
package unnamed;

import android.util.Log;

public class ReconnectThread extends Thread {

    private static final String TAG = LogTags.tagFor(ReconnectThread.class);
    final RtcClient connection;
    private int attempts;

    ReconnectThread(RtcClient connection) {
        this.connection = connection;
        this.attempts = 0;
    }

    // Delay in seconds grows with the number of attempts made so far
    private int reconnectDelay() {
        // Example: attempts 0 to 7 wait 10 s, 8 to 13 wait 60 s, 14 to 20 wait 120 s, and 21 or
        // more wait 180 s.
        if (this.attempts > 20) {
            return 180;
        } else if (this.attempts > 13){
            return 120;
        } else if (this.attempts > 7) {
            return 60;
        }
        return 10;
    }

    @Override
    public void run() {
        try{
            while(!isInterrupted()) {
                Log.d(TAG, "Trying to reconnect in " + reconnectDelay() + " seconds");
                Thread.sleep(1000L * reconnectDelay());
                this.connection.connect();
                this.attempts = (1 + this.attempts);
            }
        }catch(InterruptedException localInterruptedException) {
            this.connection.getHandler().post(new ReconnectErrorRunnable(this, localInterruptedException));
        }
    }
}
