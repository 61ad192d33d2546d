/*
 * Turns GestureDetector callbacks into HorizontalListview actions. Down and fling go to the view's
 * own handlers; fling passes only the horizontal speed. Scroll adds to scrollPositionX while
 * holding the view's lock and requests a layout. Tap and long press hit-test each child against
 * its rect on screen and report the adapter position.
 */
package unnamed;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.evnelor.mpvideo.widget.HorizontalListview;

public final class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListview listView;

    public HorizontalListViewGestureListener(HorizontalListview horizontalListview) {
        this.listView = horizontalListview;
    }

    /**
     * Uses raw screen coordinates on both sides, so the test is unaffected by the list's scroll
     * offset.
     */
    private static boolean isEventInView(MotionEvent motionEvent, View view) {
        Rect rect = new Rect();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int right = view.getWidth() + left;
        int top = location[1];
        rect.set(left, top, right, view.getHeight() + top);
        return rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return this.listView.handleDown();
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        // Only velocityX is passed; vertical fling speed is ignored.
        return this.listView.handleFling(velocityX);
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        int childCount = this.listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = this.listView.getChildAt(i);
            // Only the first child that contains the point is reported. Its position is
            // getLeftViewIndex + 1 + i; for example, with a left index of 4 the third child (i =
            // 2) is position 7.
            if (isEventInView(motionEvent, childAt)) {
                if (HorizontalListview.getItemLongClickListener(this.listView) != null) {
                    HorizontalListview.getItemLongClickListener(this.listView).onItemLongClick(this.listView, childAt, (HorizontalListview.getLeftViewIndex(this.listView) + 1) + i, this.listView.adapter.getItemId(i + (HorizontalListview.getLeftViewIndex(this.listView) + 1)));
                }
                return;
            }
        }
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        synchronized (this.listView) {
            // GestureDetector's distanceX is the previous x minus the current x, so dragging left
            // increases scrollPositionX. The int cast drops fractions, so 2.7 adds 2.
            this.listView.scrollPositionX = ((int) distanceX) + this.listView.scrollPositionX;
        }
        this.listView.requestLayout();
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        for (int i = 0; i < this.listView.getChildCount(); i++) {
            View childAt = this.listView.getChildAt(i);
            // The click and selected listeners get the same position and id, and a null listener
            // is skipped.
            if (isEventInView(motionEvent, childAt)) {
                if (HorizontalListview.getItemClickListener(this.listView) != null) {
                    HorizontalListview.getItemClickListener(this.listView).onItemClick(this.listView, childAt, (HorizontalListview.getLeftViewIndex(this.listView) + 1) + i, this.listView.adapter.getItemId((HorizontalListview.getLeftViewIndex(this.listView) + 1) + i));
                }
                if (HorizontalListview.getItemSelectedListener(this.listView) != null) {
                    HorizontalListview.getItemSelectedListener(this.listView).onItemSelected(this.listView, childAt, (HorizontalListview.getLeftViewIndex(this.listView) + 1) + i, this.listView.adapter.getItemId((HorizontalListview.getLeftViewIndex(this.listView) + 1) + i));
                }
                return true;
            }
        }
        // The tap is consumed even when no child was hit.
        return true;
    }
}
