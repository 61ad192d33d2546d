/*
 * Dismisses the shared static FilterPopupState popup when a touch lands outside it, consuming only
 * that event and returning false for all other touches.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class DismissOnOutsideTouchListener implements View.OnTouchListener {
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean useEvent = false;
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			FilterPopupState.popupWindow.dismiss();
			useEvent = true;
		}
		return useEvent;
	}
}
