/*
 * Runnable whose only effect is to request a new layout of the given HorizontalListview, so a
 * layout pass can be queued wherever a Runnable is accepted.
 */
package unnamed;

import com.evnelor.mpvideo.widget.HorizontalListview;

public final class HorizontalListViewLayoutRunnable implements Runnable {
    final HorizontalListview listView;

    public HorizontalListViewLayoutRunnable(HorizontalListview horizontalListview) {
        this.listView = horizontalListview;
    }

    @Override
    public final void run() {
        this.listView.requestLayout();
    }
}
