package com.evnelor.mpvideo.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.evnelor.mpvideo.R;

/**
 * A ScrollView with a stretchy header image: pulling down while scrolled to the top makes the
 * header taller, from its visible height (headerVisibleHeight, else its height at rest) up to its
 * full height (headerHeight, else twice that). Let go, it springs back; let go past half the way,
 * the turn listener is called too. The header attribute is the picture shown while the header
 * image has none.
 */
public class PullScrollView extends ScrollView {
    public interface OnTurnListener {
        void onTurn();
    }

    private final Drawable headerDrawable;
    private final int fullHeight;
    private final int touchSlop;
    private int restHeight;
    private ImageView header;
    private OnTurnListener turnListener;
    private float startY;
    private boolean stretched;
    private ValueAnimator springBack;

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PullScrollView);
        headerDrawable = array.getDrawable(R.styleable.PullScrollView_header);
        fullHeight = array.getDimensionPixelSize(R.styleable.PullScrollView_headerHeight, 0);
        restHeight = array.getDimensionPixelSize(R.styleable.PullScrollView_headerVisibleHeight, 0);
        array.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setHeader(ImageView view) {
        header = view;
        if (headerDrawable != null && view.getDrawable() == null) {
            view.setImageDrawable(headerDrawable);
        }
    }

    public void setOnTurnListener(OnTurnListener listener) {
        turnListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        return header != null && pull(e) || super.dispatchTouchEvent(e);
    }

    /** Stretches the header for a pull down at the top; true while the pull takes the event. */
    private boolean pull(MotionEvent e) {
        int action = e.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            startY = e.getY();
            if (restHeight <= 0) {
                restHeight = header.getHeight();
            }
            return false;
        }
        int maxHeight = fullHeight > restHeight ? fullHeight : 2 * restHeight;
        if (action == MotionEvent.ACTION_MOVE) {
            // The pull is measured from where the view reached its top.
            int extra = Math.min((int) (e.getY() - startY) / 2, maxHeight - restHeight);
            if (getScrollY() > 0 || !stretched && extra * 2 <= touchSlop) {
                if (getScrollY() > 0 || extra < 0) {
                    startY = e.getY();
                }
                return false;
            }
            if (!stretched) {
                // The children lose the gesture, so nothing under the finger gets clicked.
                stretched = true;
                if (springBack != null) {
                    springBack.cancel();
                }
                MotionEvent cancel = MotionEvent.obtain(e);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            setHeaderHeight(restHeight + Math.max(extra, 0));
            return true;
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stretched) {
            stretched = false;
            int height = header.getLayoutParams().height;
            ValueAnimator back = ValueAnimator.ofInt(height, restHeight);
            back.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setHeaderHeight((Integer) animation.getAnimatedValue());
                }
            });
            back.start();
            springBack = back;
            if (height * 2 >= restHeight + maxHeight && turnListener != null) {
                turnListener.onTurn();
            }
            return true;
        }
        return false;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = height;
        header.setLayoutParams(params);
    }
}
