package com.evnelor.mpvideo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a drawable fitted into the view, centred, under a crop frame of the size setDrawable asks
 * for (shrunk, keeping its ratio, where the image is smaller). Dragging inside the frame moves it,
 * never past the image's edges. getCroppedBitmap gives the part of the image under the frame, at the
 * drawable's own size.
 */
public class CropImageView extends View {
    private Drawable drawable;
    private float cropWidth;
    private float cropHeight;
    private final Rect imageRect = new Rect();
    private final RectF frame = new RectF();
    private final Paint paint = new Paint();
    private boolean dragging;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
        this.drawable = drawable;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        placeImage();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        placeImage();
    }

    private void placeImage() {
        if (drawable == null || getWidth() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        int w = Math.round(drawable.getIntrinsicWidth() * scale);
        int h = Math.round(drawable.getIntrinsicHeight() * scale);
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() - w) / 2 + w, (getHeight() - h) / 2 + h);
        drawable.setBounds(imageRect);
        float fit = Math.min(1, Math.min(w / cropWidth, h / cropHeight));
        float fw = cropWidth * fit / 2;
        float fh = cropHeight * fit / 2;
        frame.set(imageRect.exactCenterX() - fw, imageRect.exactCenterY() - fh, imageRect.exactCenterX() + fw, imageRect.exactCenterY() + fh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        drawable.draw(canvas);
        // The image outside the frame is dimmed.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, paint);
        canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, paint);
        canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
        canvas.drawRect(frame, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = frame.contains(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, x - lastX));
                    float dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, y - lastY));
                    frame.offset(dx, dy);
                    invalidate();
                }
                break;
            default:
                dragging = false;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** The part of the image under the frame, scaled back from the view to the drawable's size. */
    public Bitmap getCroppedBitmap() {
        float scale = (float) drawable.getIntrinsicWidth() / imageRect.width();
        Bitmap bitmap = Bitmap.createBitmap(Math.round(frame.width() * scale), Math.round(frame.height() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Whole pixels of the image, so an image shown at its own size is copied exactly.
        canvas.translate(-Math.round((frame.left - imageRect.left) * scale), -Math.round((frame.top - imageRect.top) * scale));
        canvas.scale(scale, scale);
        canvas.translate(-imageRect.left, -imageRect.top);
        drawable.draw(canvas);
        return bitmap;
    }
}
