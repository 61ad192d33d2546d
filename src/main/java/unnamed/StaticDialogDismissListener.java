/*
 * Closes the shared PopupWindowHolder.popupWindow on any click.
 */
package unnamed;

import android.view.View;

public final class StaticDialogDismissListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        PopupWindowHolder.popupWindow.dismiss();
    }
}
