package unnamed;

import android.os.CountDownTimer;
import android.os.Handler;

/**
 * Counts down and tells the handler: message 1 on every tick with the milliseconds left as its
 * obj (a Long), message 2 when the time is up.
 */
public final class CountDownHelper extends CountDownTimer {

    public static final int MSG_TICK = 1;
    public static final int MSG_FINISH = 2;

    private final Handler handler;

    public CountDownHelper(long millisInFuture, long countDownInterval, Handler handler) {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        handler.obtainMessage(MSG_TICK, Long.valueOf(millisUntilFinished)).sendToTarget();
    }

    @Override
    public void onFinish() {
        handler.sendEmptyMessage(MSG_FINISH);
    }
}
