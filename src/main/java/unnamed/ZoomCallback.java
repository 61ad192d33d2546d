/*
 * MatrixTouchHandler calls these through MatrixImageView.getZoomCallback when a callback is set.
 */
package unnamed;

public interface ZoomCallback {
    /**
     * 触摸按下时调用
     */
    void onGestureStart();

    /**
     * 触摸抬起、未缩放时移动或拖动到图片边缘时调用
     */
    void onGestureEnd();
}
