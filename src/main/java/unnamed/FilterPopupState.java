package unnamed;

import android.widget.PopupWindow;

/**
 * The popup that the share and setting listeners close.
 */
public final class FilterPopupState {

    public static PopupWindow popupWindow;

    private FilterPopupState() {
    }
}
