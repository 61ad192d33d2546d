/*
 * Pans and pinch-zooms a MatrixImageView by editing a scratch matrix, then hands each event to the
 * view's gesture detector. A down event records the touch point and which sides the image extends
 * past. A move pinch-scales up to maxScale or, while zoomed, pans within the image edges. Up or
 * cancel restores the initial matrix when the image is below the initial scale, and otherwise
 * centres a short image vertically.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.evnelor.camera.lib.album.view.MatrixImageView;

public final class MatrixTouchHandler implements View.OnTouchListener {
    /**
     * The cap applies to the matrix's absolute X scale, which is relative to bitmap pixels and not
     * to the initial fit.
     */
    float maxScale;
    /**
     * toggleZoom applies this factor on top of the initial matrix, e.g. an initial scale of 0.5
     * becomes 1.0.
     */
    float doubleTapScale;
    /**
     * The mode is 1 after a down event (pan), 2 after a second pointer goes down (pinch), and 3
     * for the CENTER scale type, where pinch is never entered.
     */
    private int touchMode;
    private Matrix matrix;
    /**
     * Set on each down event and cleared once a pan step takes the free branch below. While it is
     * set, a mostly horizontal drag toward a side the image does not extend past reports
     * onGestureEnd.
     */
    boolean tapPending;
    private PointF lastTouch;
    private float lastSpacing;
    /**
     * Set on down: atLeftEdge is true when the image extends past the view's left side (MTRANS_X
     * below 0), and atRightEdge likewise for the right side. Both become true after any free pan
     * step.
     */
    boolean atLeftEdge;
    boolean atRightEdge;
    final MatrixImageView imageView;

    public MatrixTouchHandler(MatrixImageView imageView) {
        this.imageView = imageView;
        this.maxScale = 6;
        this.doubleTapScale = 2.0F;
        this.touchMode = 0;
        this.matrix = new Matrix();
        this.tapPending = false;
        this.lastTouch = new PointF();
    }

    private static float getSpacing(MotionEvent event) {
        float v = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(v * v + y * y);
    }

    private void notifyStateChanged() {
        if (MatrixImageView.getZoomCallback(this.imageView) != null) {
            MatrixImageView.getZoomCallback(this.imageView).onGestureEnd();
        }

    }

    /**
     * The float compare is exact, so any difference from the initial scale, even a tiny one after
     * pinching back, counts as zoomed.
     */
    private boolean isZoomed() {
        float[] e = new float[9];
        imageView.getImageMatrix().getValues(e);
        return e[Matrix.MSCALE_X] != MatrixImageView.getInitScale(this.imageView);
    }

    /**
     * Rebuilds from the initial matrix, so any pan is dropped. A zoomed image returns to the
     * initial fit; otherwise the image is scaled by doubleTapScale about the view centre, which
     * uses integer division, e.g. width 1001 gives 500.
     */
    public final void toggleZoom() {
        float n;
        if (this.isZoomed()) {
            n = 1.0F;
        } else {
            n = doubleTapScale;
        }


        this.matrix.set(MatrixImageView.getInitMatrix(this.imageView));
        this.matrix.postScale(n, n, (float) (this.imageView.getWidth() / 2), (float) (this.imageView.getHeight() / 2));
        this.imageView.setImageMatrix(this.matrix);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        float translateX = 0.0F;
        switch (event.getActionMasked()) {
            // ACTION_DOWN: the MATRIX scale type is needed for setImageMatrix to take effect,
            // while a CENTER view keeps its type and gets mode 3.
            case 0:
                this.touchMode = 1;
                this.lastTouch.set(event.getX(), event.getY());
                if (this.imageView.getScaleType() != ImageView.ScaleType.CENTER) {
                    this.imageView.setScaleType(ImageView.ScaleType.MATRIX);
                } else {
                    this.touchMode = 3;
                }

                if (MatrixImageView.getZoomCallback(this.imageView) != null) {
                    MatrixImageView.getZoomCallback(this.imageView).onGestureStart();
                }

                this.atRightEdge = true;
                this.atLeftEdge = true;
                this.tapPending = true;
                float[] values = new float[9];
                imageView.getImageMatrix().getValues(values);
                if (values[Matrix.MTRANS_X] >= 0.0F) {
                    this.atLeftEdge = false;
                }

                // The right edge is scale times image width plus MTRANS_X, e.g. 2 times 600 minus
                // 300 gives 900, which on a 1080-wide view clears atRightEdge.
                if ((values[Matrix.MSCALE_X] * MatrixImageView.getImageWidth(this.imageView) + values[Matrix.MTRANS_X]) <= (float) this.imageView.getWidth()) {
                    this.atRightEdge = false;
                }
                break;
            // ACTION_UP or ACTION_CANCEL. Below the initial scale, the initial matrix is restored,
            // which also drops any pan.
            case 1:
            case 3:
                float[] values2 = new float[9];
                imageView.getImageMatrix().getValues(values2);
                boolean b1 = values2[Matrix.MSCALE_X] < MatrixImageView.getInitScale(this.imageView);
                if (b1) {
                    this.matrix.set(MatrixImageView.getInitMatrix(this.imageView));
                    this.imageView.setImageMatrix(this.matrix);
                } else {
                    float[] values3 = new float[9];
                    this.imageView.getImageMatrix().getValues(values3);
                    float height = MatrixImageView.getImageHeight(this.imageView) * values3[Matrix.MSCALE_Y];
                    // Centres the image vertically by moving its top to (view height minus scaled
                    // height) / 2, e.g. a view of 1000 and an image of 600 gives 200. A top
                    // already in that place is left alone.
                    if (height < (float) this.imageView.getHeight()) {
                        float translateY = (this.imageView.getHeight() - height) / 2.0F;
                        if (translateY != values3[Matrix.MTRANS_Y]) {
                            this.matrix.set(this.imageView.getImageMatrix());
                            this.matrix.postTranslate(0, translateY - values3[Matrix.MTRANS_Y]);
                            this.imageView.setImageMatrix(this.matrix);
                        }
                    }
                }

                this.notifyStateChanged();
                break;
            case 2:
                if (touchMode == 2) {
                    if (event.getPointerCount() >= 2) {
                        float spacing = getSpacing(event);
                        // ACTION_MOVE in pinch mode: steps at a spacing of 10 px or less are
                        // skipped and leave lastSpacing unchanged.
                        if (spacing > 10.0F) {
                            float scale = spacing / this.lastSpacing;
                            this.lastSpacing = spacing;
                            this.matrix.set(this.imageView.getImageMatrix());
                            float[] values4 = new float[9];
                            this.matrix.getValues(values4);
                            // e.g. a current scale of 5 and a ratio of 1.5 with maxScale 6 cut the
                            // ratio to 1.2, so the scale ends at exactly 6.
                            if (values4[Matrix.MSCALE_X] * scale > this.maxScale) {
                                scale = this.maxScale / values4[Matrix.MSCALE_X];
                            }

                            PointF scaleCenter;
                            // Zooming in, or shrinking below the initial scale, scales around the
                            // view centre. Shrinking that stays at or above the initial scale may
                            // move the x centre to one side.
                            if (values4[Matrix.MSCALE_X] * scale < MatrixImageView.getInitScale(this.imageView) || scale >= 1.0F) {
                                scaleCenter = new PointF((float) (this.imageView.getWidth() / 2), (float) (this.imageView.getHeight() / 2));
                            } else {
                                float x = (float) (this.imageView.getWidth() / 2);
                                float cy = (float) (this.imageView.getHeight() / 2);
                                // With width 1000 and ratio 0.9, MTRANS_X -30 gives 530 times 0.9
                                // = 477 < 500, so x = 0. Scale 2, image width 600 and MTRANS_X
                                // -100 give 1100 times 0.9 = 990 < 1000, so x = 1000, and this
                                // second test wins when both hold.
                                if (((float) (this.imageView.getWidth() / 2) - values4[Matrix.MTRANS_X]) * scale < (float) (this.imageView.getWidth() / 2)) {
                                    x = 0.0F;
                                }

                                if ((values4[Matrix.MSCALE_X] * MatrixImageView.getImageWidth(this.imageView) + values4[Matrix.MTRANS_X]) * scale < (float) this.imageView.getWidth()) {
                                    x = (float) this.imageView.getWidth();
                                }

                                scaleCenter = new PointF(x, cy);
                            }

                            this.matrix.postScale(scale, scale, scaleCenter.x, scaleCenter.y);
                            this.imageView.setImageMatrix(this.matrix);
                        }
                    }
                } else if (this.touchMode == 1) {
                    // The image pans only while zoomed; otherwise each move just reports
                    // onGestureEnd.
                    if (this.isZoomed()) {
                        float dx = event.getX() - this.lastTouch.x;
                        float dy = event.getY() - this.lastTouch.y;
                        if (Math.sqrt((double) (dx * dx + dy * dy)) > 10.0D) {
                            this.lastTouch.set(event.getX(), event.getY());
                            this.matrix.set(this.imageView.getImageMatrix());
                            float[] values5 = new float[9];
                            this.matrix.getValues(values5);
                            float viewHeight = (float) this.imageView.getHeight();
                            // There is no vertical pan for an image shorter than the view.
                            // Otherwise dy is cut so the top stays at or above 0 and the bottom at
                            // or below the view's bottom, e.g. scaled height 2000, view 1000,
                            // MTRANS_Y -950 and dy -100 give dy -50.
                            if (MatrixImageView.getImageHeight(this.imageView) * values5[Matrix.MSCALE_Y] < viewHeight) {
                                dy = 0.0F;
                            } else if (values5[Matrix.MTRANS_Y] + dy > 0.0F) {
                                dy = -values5[Matrix.MTRANS_Y];
                            } else if (values5[Matrix.MTRANS_Y] + dy < -(MatrixImageView.getImageHeight(this.imageView) * values5[Matrix.MSCALE_Y] - viewHeight)) {
                                dy = -(MatrixImageView.getImageHeight(this.imageView) * values5[Matrix.MSCALE_Y] - viewHeight) - values5[Matrix.MTRANS_Y];
                            }

                            float viewWidth = (float) this.imageView.getWidth();
                            // A left drag when the image does not extend past the right side, or a
                            // right drag when it does not extend past the left side, keeps
                            // translateX at 0 while dy still applies. If |dx| is more than 2.5
                            // times |dy| and tapPending holds, onGestureEnd fires.
                            if (!this.atRightEdge && dx < 0.0F) {
                                if (Math.abs(dx) * 0.4F > Math.abs(dy) && this.tapPending) {
                                    this.notifyStateChanged();
                                }
                            } else if (!this.atLeftEdge && dx > 0.0F) {
                                if (Math.abs(dx) * 0.4F > Math.abs(dy) && this.tapPending) {
                                    this.notifyStateChanged();
                                }
                            } else {
                                // Any other step frees both sides for the rest of the gesture and
                                // clears tapPending; dx is then clamped the same way as dy.
                                this.atRightEdge = true;
                                this.atLeftEdge = true;
                                if (this.tapPending) {
                                    this.tapPending = false;
                                }

                                if (MatrixImageView.getImageWidth(this.imageView) * values5[Matrix.MSCALE_X] < viewWidth) {
                                    translateX = 0.0F;
                                } else if (values5[Matrix.MTRANS_X] + dx > 0.0F) {
                                    translateX = -values5[Matrix.MTRANS_X];
                                } else if (values5[Matrix.MTRANS_X] + dx < -(MatrixImageView.getImageWidth(this.imageView) * values5[Matrix.MSCALE_X] - viewWidth)) {
                                    translateX = -(MatrixImageView.getImageWidth(this.imageView) * values5[Matrix.MSCALE_X] - viewWidth) - values5[Matrix.MTRANS_X];
                                } else {
                                    translateX = dx;
                                }
                            }

                            this.matrix.postTranslate(translateX, dy);
                            this.imageView.setImageMatrix(this.matrix);
                        }
                    } else {
                        this.notifyStateChanged();
                    }
                } else {
                    this.notifyStateChanged();
                }
                break;
            // ACTION_POINTER_DOWN: in mode 3 it returns true at once and skips the gesture
            // detector; otherwise it switches to pinch and records the starting spacing.
            case 5:
                if (touchMode == 3) {
                    return true;
                }

                this.touchMode = 2;
                this.lastSpacing = getSpacing(event);
                break;
            default:
                break;
        }

        return MatrixImageView.getGestureDetector(this.imageView).onTouchEvent(event);

    }
}
