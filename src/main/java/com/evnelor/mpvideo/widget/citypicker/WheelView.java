package com.evnelor.mpvideo.widget.citypicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;

import unnamed.ArrayWheelAdapter;
import unnamed.OnWheelChangedListener;

/**
 * A vertical wheel of text items whose middle row, between two lines, is the current item. A drag
 * or fling turns it: each row height passed makes the next (or previous) item current, and every
 * change of the current item is told to the changing listeners. A row is twice the text size.
 */
public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
    private final Scroller scroller;
    private final GestureDetector gestures;
    private ArrayWheelAdapter adapter;
    private int current;
    private int visibleItems = 5;
    private int lastFlingY;
    /** How far the wheel is turned past the current item, in pixels; positive towards later items. */
    private float offset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                turn(dy);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                lastFlingY = 0;
                scroller.fling(0, 0, 0, (int) -vy, 0, 0, -1000000, 1000000);
                invalidate();
                return true;
            }
        });
    }

    /** Shows these items; the current index stays, moved inside the new items without a callback. */
    public void setViewAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        paint.setTextSize(adapter.getTextSize());
        current = Math.max(0, Math.min(current, adapter.getItemsCount() - 1));
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index == current) {
            return;
        }
        int old = current;
        current = index;
        invalidate();
        for (OnWheelChangedListener listener : listeners) {
            listener.onChanged(this, old, index);
        }
    }

    private int itemHeight() {
        return (int) (paint.getTextSize() * 2);
    }

    /** Turns the wheel by dy pixels; at either end it stops instead of turning past the last item. */
    private void turn(float dy) {
        offset += dy;
        int before = current;
        setCurrentItem(current + Math.round(offset / itemHeight()));
        offset -= (current - before) * itemHeight();
        if (adapter == null || current == 0 && offset < 0
                || current == adapter.getItemsCount() - 1 && offset > 0) {
            offset = 0;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        gestures.onTouchEvent(e);
        // Without a fling the wheel settles on the current item as the finger lifts.
        if (e.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            offset = 0;
            invalidate();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            turn(scroller.getCurrY() - lastFlingY);
            lastFlingY = scroller.getCurrY();
            if (scroller.isFinished()) {
                offset = 0;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight() * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        int row = itemHeight();
        float center = getHeight() / 2f;
        paint.setColor(0xffcccccc);
        canvas.drawLine(0, center - row / 2f, getWidth(), center - row / 2f, paint);
        canvas.drawLine(0, center + row / 2f, getWidth(), center + row / 2f, paint);
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        for (int i = current - visibleItems / 2 - 1; i <= current + visibleItems / 2 + 1; i++) {
            if (i >= 0 && i < adapter.getItemsCount()) {
                paint.setColor(i == current ? 0xff333333 : 0xff999999);
                canvas.drawText(adapter.getItemText(i), getWidth() / 2f,
                        center + (i - current) * row - offset + baseline, paint);
            }
        }
    }
}
