/*
 * Consumes every touch on its view and dismisses the shared FilterPopupState popup when the finger
 * lifts.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class DismissOnTouchUpListener implements View.OnTouchListener {
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			FilterPopupState.popupWindow.dismiss();
		}
		return true;
	}
}
