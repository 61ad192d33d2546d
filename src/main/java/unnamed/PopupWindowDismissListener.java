/*
 * Closes the PopupWindow given at construction, not the shared one in PopupWindowHolder, so it
 * works for any popup instance.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupWindowDismissListener implements View.OnClickListener {
    private final PopupWindow popupWindow;

    public PopupWindowDismissListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        this.popupWindow.dismiss();
    }
}
