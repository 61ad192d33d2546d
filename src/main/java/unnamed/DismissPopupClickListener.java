/*
 * Any click dismisses the shared static FilterPopupState popup window.
 */
package unnamed;

import android.view.View;

public final class DismissPopupClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		FilterPopupState.popupWindow.dismiss();
	}
}
