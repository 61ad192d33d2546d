/*
 * Image view that the user drags with one finger and scales and rotates with two. It draws its
 * bitmap itself through a matrix. onTouchEvent builds a new matrix from the one saved at the last
 * finger-down. checkBounds tests it against the screen size taken in the constructor, and only an
 * accepted matrix becomes currentMatrix and triggers a redraw. The setImage overrides keep
 * sourceBitmap in step with what the ImageView holds.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

public final class ZoomableImageView extends ImageView {
    /**
     * Drawn by onDraw and measured by checkBounds; nothing is drawn while it is null.
     */
    Bitmap sourceBitmap;
    Bitmap displayBitmap;
    public float downX = 0.0f;
    public float downY = 0.0f;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Finger spacing and line angle in degrees, taken when the second finger lands; move events
     * divide by and subtract these.
     */
    float oldDistance = 1.0f;
    float oldAngle = 0.0f;
    /**
     * currentMatrix is the accepted transform, savedMatrix its snapshot at the last finger-down,
     * and workMatrix the matrix each move builds to test.
     */
    Matrix currentMatrix = new Matrix();
    Matrix workMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    /**
     * 0 is no gesture, 1 is a one-finger drag and 2 is a two-finger scale and rotate.
     */
    int touchMode = 0;
    boolean outOfBounds = false;
    /**
     * Screen size in pixels, used only by checkBounds.
     */
    int screenWidth;
    int screenHeight;

    public ZoomableImageView(Activity activity) {
        super(activity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.currentMatrix = new Matrix();
    }

    /**
     * For layouts; the screen size comes from the context's display metrics.
     */
    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Drawables set directly (as an image loader does) are kept as the bitmap to draw too.
     */
    @Override
    public final void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.sourceBitmap = drawable == null ? null : BitmapCache.drawableToBitmap(drawable);
    }

    private static float spacing(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return FloatMath.sqrt((x * x) + (y * y));
    }

    /**
     * Angle of the line from pointer 1 to pointer 0, from atan2, between -180 and 180 degrees.
     */
    private static float rotation(MotionEvent motionEvent) {
        return (float) Math.toDegrees(Math.atan2((double) (motionEvent.getY(0) - motionEvent.getY(1)), (double) (motionEvent.getX(0) - motionEvent.getX(1))));
    }

    // true when the transformed bitmap is too small, too large or lies mostly off screen
    private boolean checkBounds() {
        // Maps the four bitmap corners through workMatrix by hand, using entries 0 to 5 of the
        // value array (scale, skew and translate), and returns true on the first test that fails.
        boolean outside = false;
        float[] values = new float[9];
        this.workMatrix.getValues(values);
        float topLeftX = (values[0] * 0.0f) + (values[1] * 0.0f) + values[2];
        float topLeftY = (values[3] * 0.0f) + (values[4] * 0.0f) + values[5];
        float topRightX = (((float) this.sourceBitmap.getWidth()) * values[0]) + (0.0f * values[1]) + values[2];
        float topRightY = (((float) this.sourceBitmap.getWidth()) * values[3]) + (0.0f * values[4]) + values[5];
        float bottomLeftX = (0.0f * values[0]) + (((float) this.sourceBitmap.getHeight()) * values[1]) + values[2];
        float bottomLeftY = (0.0f * values[3]) + (values[4] * ((float) this.sourceBitmap.getHeight())) + values[5];
        float bottomRightX = (((float) this.sourceBitmap.getWidth()) * values[0]) + (((float) this.sourceBitmap.getHeight()) * values[1]) + values[2];
        float bottomRightY = values[5] + ((((float) this.sourceBitmap.getWidth()) * values[3]) + (((float) this.sourceBitmap.getHeight()) * values[4]));
        // This is the on-screen length of the top edge. On a 1080 px wide screen it must lie
        // between 360 and 3240, so a 600 px bitmap scaled by 0.5 gives 300 and is rejected.
        double sqrt = Math.sqrt(((double) ((topLeftX - topRightX) * (topLeftX - topRightX))) + ((double) ((topLeftY - topRightY) * (topLeftY - topRightY))));
        if (sqrt < ((double) (this.screenWidth / 3)) || sqrt > ((double) (this.screenWidth * 3))) {
            return true;
        }
        // Passes only if some corner is at or right of one third of the width and some corner is
        // at or left of two thirds. Otherwise the method returns true below.
        if ((topLeftX >= ((float) (this.screenWidth / 3)) || topRightX >= ((float) (this.screenWidth / 3)) || bottomLeftX >= ((float) (this.screenWidth / 3)) || bottomRightX >= ((float) (this.screenWidth / 3))) && (topLeftX <= ((float) ((this.screenWidth * 2) / 3)) || topRightX <= ((float) ((this.screenWidth * 2) / 3)) || bottomLeftX <= ((float) ((this.screenWidth * 2) / 3)) || bottomRightX <= ((float) ((this.screenWidth * 2) / 3)))) {
            // Fails when all four corners are above one third of the height or all are below two
            // thirds; on a 1920 px tall screen, that means all y < 640 or all y > 1280.
            if ((topLeftY < ((float) (this.screenHeight / 3)) && topRightY < ((float) (this.screenHeight / 3)) && bottomLeftY < ((float) (this.screenHeight / 3)) && bottomRightY < ((float) (this.screenHeight / 3))) || (topLeftY > ((float) ((this.screenHeight * 2) / 3)) && topRightY > ((float) ((this.screenHeight * 2) / 3)) && bottomLeftY > ((float) ((this.screenHeight * 2) / 3)) && bottomRightY > ((float) ((this.screenHeight * 2) / 3)))) {
                outside = true;
            }
            return outside;
        }
        outside = true;
        return outside;
    }

    public final Bitmap getDisplayBitmap() {
        return this.displayBitmap;
    }

    /**
     * Returns the last two-finger midpoint instead of the view's position; both values are 0 until
     * a second finger touches.
     */
    @Override
    public final float getX() {
        return this.midPoint.x;
    }

    @Override
    public final float getY() {
        return this.midPoint.y;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (this.sourceBitmap == null) {
            return;
        }
        // Draws with currentMatrix instead of calling super.onDraw, so the ImageView's own
        // drawable scaling is not applied.
        canvas.save();
        canvas.drawBitmap(this.sourceBitmap, this.currentMatrix, null);
        // A copy transformed by currentMatrix is made on every draw for getDisplayBitmap.
        this.displayBitmap = Bitmap.createBitmap(this.sourceBitmap, 0, 0, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.currentMatrix, false);
        canvas.restore();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // The low byte is the action without the pointer index: 0 down, 1 up, 2 move, 5 second
        // pointer down, 6 pointer up.
        switch (motionEvent.getAction() & 255) {
            case 0:
                this.touchMode = 1;
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                this.savedMatrix.set(this.currentMatrix);
                break;
            // Lifting any finger ends the gesture, so a finger left down after a pinch does not
            // drag until a new down.
            case 1:
            case 6:
                this.touchMode = 0;
                break;
            case 2:
                // The matrix is rebuilt from savedMatrix on each move, so scale and angle are
                // totals since the second finger landed. For example, fingers 200 px apart that
                // are now 300 px apart give 1.5, and a line that has turned from 0 to 30 degrees
                // gives 30, both about midPoint.
                if (this.touchMode == 2) {
                    this.workMatrix.set(this.savedMatrix);
                    float rotation = rotation(motionEvent) - this.oldAngle;
                    float spacing = spacing(motionEvent) / this.oldDistance;
                    this.workMatrix.postScale(spacing, spacing, this.midPoint.x, this.midPoint.y);
                    this.workMatrix.postRotate(rotation, this.midPoint.x, this.midPoint.y);
                    this.outOfBounds = checkBounds();
                    // If rejected, currentMatrix keeps its value and the image holds its last
                    // accepted pose.
                    if (!this.outOfBounds) {
                        this.currentMatrix.set(this.workMatrix);
                        invalidate();
                    }
                    break;
                }
                if (this.touchMode == 1) {
                    this.workMatrix.set(this.savedMatrix);
                    // The offset runs from the down point, applied to the matrix saved then, so it
                    // does not add up across moves.
                    this.workMatrix.postTranslate(motionEvent.getX() - this.downX, motionEvent.getY() - this.downY);
                    this.outOfBounds = checkBounds();
                    this.outOfBounds = checkBounds();
                    if (!this.outOfBounds) {
                        this.currentMatrix.set(this.workMatrix);
                        invalidate();
                    }
                }
                break;
            case 5:
                this.touchMode = 2;
                this.oldDistance = spacing(motionEvent);
                this.oldAngle = rotation(motionEvent);
                this.savedMatrix.set(this.currentMatrix);
                // The midpoint is fixed for the whole pinch.
                this.midPoint.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
                break;
        }
        return true;
    }

    @Override
    public final void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // The bitmap is kept for drawing and bounds checks. It must be set before the first
        // touch.
        this.sourceBitmap = bitmap;
    }

    @Override
    public final void setImageResource(int i) {
        super.setImageResource(i);
        // The drawable is turned into a bitmap so drawing and the bounds checks have a
        // sourceBitmap.
        this.sourceBitmap = BitmapCache.drawableToBitmap(getResources().getDrawable(i));
    }
}
