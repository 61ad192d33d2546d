/*
 * Closes the shared PopupWindowHolder.popupWindow and ignores which view was clicked.
 */
package unnamed;

import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    DialogDismissClickListener() {
    }

    @Override
    public final void onClick(View view) {
        PopupWindowHolder.popupWindow.dismiss();
    }
}
