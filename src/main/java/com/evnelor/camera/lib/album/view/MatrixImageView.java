package com.evnelor.camera.lib.album.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;

import unnamed.MatrixGestureListener;
import unnamed.MatrixTouchHandler;
import unnamed.PreDrawListener;
import unnamed.ZoomCallback;

/**
 * An album image that starts fitted into the view and then zooms with a pinch or a double tap and
 * pans while zoomed (MatrixTouchHandler, MatrixGestureListener). The fitted matrix and its scale are
 * taken before the first draw of each new bitmap (PreDrawListener); gestures never go below them.
 */
public class MatrixImageView extends ImageView {
    private final GestureDetector gestureDetector;
    private final Matrix initMatrix = new Matrix();
    private float initScale;
    private float imageWidth;
    private float imageHeight;
    private ZoomCallback zoomCallback;
    private View.OnClickListener singleTapListener;

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MatrixTouchHandler touchHandler = new MatrixTouchHandler(this);
        setOnTouchListener(touchHandler);
        gestureDetector = new GestureDetector(context, new MatrixGestureListener(this, touchHandler));
        setBackgroundColor(Color.BLACK);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        setScaleType(ScaleType.FIT_CENTER);
        getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
    }

    public void setZoomCallback(ZoomCallback zoomCallback) {
        this.zoomCallback = zoomCallback;
    }

    public void setSingleTapListener(View.OnClickListener singleTapListener) {
        this.singleTapListener = singleTapListener;
    }

    /** Keeps the fitted matrix; the view's own matrix starts from it, so MATRIX mode shows no jump. */
    public static void setupMatrix(MatrixImageView view) {
        view.initMatrix.set(view.getImageMatrix());
        view.setImageMatrix(view.initMatrix);
        float[] values = new float[9];
        view.initMatrix.getValues(values);
        view.initScale = values[Matrix.MSCALE_X];
        Drawable drawable = view.getDrawable();
        view.imageWidth = drawable == null ? 0 : drawable.getIntrinsicWidth();
        view.imageHeight = drawable == null ? 0 : drawable.getIntrinsicHeight();
    }

    public static GestureDetector getGestureDetector(MatrixImageView view) {
        return view.gestureDetector;
    }

    public static Matrix getInitMatrix(MatrixImageView view) {
        return view.initMatrix;
    }

    public static float getInitScale(MatrixImageView view) {
        return view.initScale;
    }

    public static float getImageWidth(MatrixImageView view) {
        return view.imageWidth;
    }

    public static float getImageHeight(MatrixImageView view) {
        return view.imageHeight;
    }

    public static ZoomCallback getZoomCallback(MatrixImageView view) {
        return view.zoomCallback;
    }

    public static View.OnClickListener getSingleTapListener(MatrixImageView view) {
        return view.singleTapListener;
    }
}
