/*
 * Passes adapter notifications on to a HorizontalListview. A change sets its data-changed flag
 * while holding the view's lock, the same lock onScroll holds. An invalidation resets the view.
 * Both then redraw and request a new layout so the children are rebuilt.
 */
package unnamed;

import android.database.DataSetObserver;

import com.evnelor.mpvideo.widget.HorizontalListview;

public final class HorizontalListViewDataObserver extends DataSetObserver {
    final HorizontalListview listView;

    public HorizontalListViewDataObserver(HorizontalListview horizontalListview) {
        this.listView = horizontalListview;
    }

    @Override
    public final void onChanged() {
        synchronized (this.listView) {
            HorizontalListview.setDataChanged(this.listView, true);
        }
        this.listView.invalidate();
        this.listView.requestLayout();
    }

    @Override
    public final void onInvalidated() {
        HorizontalListview.reset(this.listView);
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}
