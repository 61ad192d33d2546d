/*
 * Draws the scan overlay from one shared frame Rect, which getFramingRect recomputes from the
 * view's current size. onDraw keeps itself running by posting a delayed redraw of the frame area
 * on each pass. Once drawResultBitmap supplies an image, onDraw stops early; drawViewfinder clears
 * the image and starts the loop again. addPossibleResultPoint and onDraw share the two point lists
 * under the view's own lock.
 */
package com.evnelor.mpvideo.widget.zxingcode.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The scanner's overlay on the camera preview: it darkens all but the scan frame (a centred square
 * of 5/8 of the view's smaller side), marks the frame's corners, sweeps a laser line down it and
 * shows the possible result points the decoder reports (relative to the frame) for two redraws.
 * After a scan it shows the decoded image in the frame until drawViewfinder.
 */
public final class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 30L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused and returned by getFramingRect, so anyone holding it sees each new computation.
     */
    private final Rect frame = new Rect();
    private List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();
    private List<ResultPoint> lastPossibleResultPoints = new ArrayList<ResultPoint>();
    private Bitmap resultBitmap;
    private int laserOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Rect getFramingRect() {
        // A 480 by 800 view gives a side of 300 and a frame of (90, 250, 390, 550).
        int side = Math.min(getWidth(), getHeight()) * 5 / 8;
        frame.set((getWidth() - side) / 2, (getHeight() - side) / 2, (getWidth() + side) / 2, (getHeight() + side) / 2);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getFramingRect();
        // The mask is darker while a result image is shown. setColor here also resets the alpha
        // that was lowered for the faint points on the previous pass.
        paint.setColor(resultBitmap != null ? 0xb0000000 : 0x60000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        // Four strips cover everything outside the frame: full-width bands above and below it, and
        // side pieces level with it.
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        if (resultBitmap != null) {
            canvas.drawBitmap(resultBitmap, null, frame, paint);
            // Returning before postInvalidateDelayed ends the redraw loop until drawViewfinder
            // invalidates again.
            return;
        }
        paint.setColor(0xff00ff00);
        int len = frame.width() / 10;
        // Each corner is two bars, len long and t thick, one along each of the edges that meet
        // there.
        int t = 6;
        canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + t, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + t, frame.top + len, paint);
        canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + t, paint);
        canvas.drawRect(frame.right - t, frame.top, frame.right, frame.top + len, paint);
        canvas.drawRect(frame.left, frame.bottom - t, frame.left + len, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - len, frame.left + t, frame.bottom, paint);
        canvas.drawRect(frame.right - len, frame.bottom - t, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - t, frame.bottom - len, frame.right, frame.bottom, paint);
        // The laser moves 5 pixels per frame and wraps: with a frame height of 300 it runs 5, 10,
        // … 295, 0. The height check avoids taking % by zero, which would throw.
        laserOffset = frame.height() > 0 ? (laserOffset + 5) % frame.height() : 0;
        canvas.drawRect(frame.left + t, frame.top + laserOffset - 1, frame.right - t, frame.top + laserOffset + 1, paint);
        paint.setColor(0xffffff00);
        synchronized (this) {
            for (ResultPoint point : possibleResultPoints) {
                canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0F, paint);
            }
            paint.setAlpha(0x50);
            for (ResultPoint point : lastPossibleResultPoints) {
                canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0F, paint);
            }
            // After drawing, this pass's points become the faint set and a new list collects
            // points for the next pass, so each point is drawn twice, large and then small.
            lastPossibleResultPoints = possibleResultPoints;
            possibleResultPoints = new ArrayList<ResultPoint>();
        }
        // Only the frame area is invalidated, every ANIMATION_DELAY milliseconds.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (this) {
            possibleResultPoints.add(point);
        }
    }
}
