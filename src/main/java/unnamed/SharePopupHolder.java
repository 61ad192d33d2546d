package unnamed;

import android.widget.PopupWindow;

/**
 * The share popup of the settings page.
 */
public final class SharePopupHolder {

    public static PopupWindow popupWindow;

    private SharePopupHolder() {
    }
}
