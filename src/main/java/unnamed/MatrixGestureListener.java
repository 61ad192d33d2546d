/*
 * Turns gestures detected on a MatrixImageView into actions. A double tap asks the shared
 * MatrixTouchHandler to toggle zoom, and a confirmed single tap calls the view's single-tap
 * listener with the view, when such a listener is set.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evnelor.camera.lib.album.view.MatrixImageView;

/**
 * Gesture callbacks for MatrixImageView. Only double tap, down and a confirmed single tap differ
 * from the default behaviour.
 */
public final class MatrixGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MatrixImageView imageView;
    private final MatrixTouchHandler touchHandler;

    public MatrixGestureListener(MatrixImageView imageView, MatrixTouchHandler touchHandler) {
        this.imageView = imageView;
        this.touchHandler = touchHandler;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        this.touchHandler.toggleZoom();
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return super.onDoubleTapEvent(e);
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Returning true here makes the detector's onTouchEvent return true for ACTION_DOWN.
        // MatrixTouchHandler returns that value from onTouch, so the view keeps receiving the rest
        // of the gesture.
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        super.onLongPress(e);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public final void onShowPress(MotionEvent e) {
        super.onShowPress(e);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        // A single tap is confirmed only after the double-tap timeout passes with no second tap,
        // so a double tap never also counts as a click.
        if(MatrixImageView.getSingleTapListener(this.imageView) != null){
            MatrixImageView.getSingleTapListener(this.imageView).onClick(this.imageView);
        }
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return super.onSingleTapUp(e);
    }
}
