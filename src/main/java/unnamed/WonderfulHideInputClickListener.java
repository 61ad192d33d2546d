/*
 * Closes the reply area on click: the shared searchLayout is hidden and the soft keyboard is
 * dismissed using the window token of the fragment's root view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evnelor.mpvideo.fragment.WonderfulFragment;

public final class WonderfulHideInputClickListener implements View.OnClickListener {

    final WonderfulFragment fragment;

    public WonderfulHideInputClickListener(WonderfulFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View view) {
        WonderfulFragment.searchLayout.setVisibility(View.GONE);
        // getActivity() is called without a null check, so the click has to arrive while the
        // fragment is attached.
        InputMethodManager inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(WonderfulFragment.getRootView(fragment).getWindowToken(), 0);
        }
    }
}
