/*
 * Dismisses the specific PopupWindow given to its constructor, unlike the listeners that act on
 * the shared static popup.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements View.OnClickListener {
    private final PopupWindow window;

    PopupDismissListener(PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
