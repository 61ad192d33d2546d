package unnamed;

import android.view.View;

/**
 * Told by MyHorizontalScrollView when one of its items is tapped. Its listeners implement the one
 * name they use: onTabSelected (the tab strip of a feed row) or onItemSelected (a pager's strip).
 */
public interface ItemSelectedListener {

    default void onTabSelected(View child, int position) {
    }

    default void onItemSelected(View view, int position) {
    }
}
