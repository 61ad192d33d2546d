/*
 * Touch listener for the shared popup that closes it on an outside touch and consumes that touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements View.OnTouchListener {
    OutsideTouchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // 4 is ACTION_OUTSIDE
        if (motionEvent.getAction() != 4) {
            // Other touches are not consumed, so the popup's own views still get them.
            return false;
        }
        PopupWindowHolder.popupWindow.dismiss();
        return true;
    }
}
