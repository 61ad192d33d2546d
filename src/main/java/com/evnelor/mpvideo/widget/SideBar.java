/*
 * Maps a vertical touch to one of 27 index characters by splitting the view's height into equal
 * rows. onTouchEvent updates the chosen index and the hint text view and calls the listener;
 * onDraw paints every row and sets the chosen one apart. The chosen index is the only state the
 * two share, and the invalidate after each event keeps the drawing in step with it.
 */
package com.evnelor.mpvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import unnamed.LetterTouchListener;

/**
 * The index letters A to Z and #, one above the other over the view's height. While a finger is
 * on it, the letter under the finger is marked, shown big in the text view given by setTextView,
 * and told to the listener each time it changes.
 */
public class SideBar extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into LETTERS of the marked row; -1 while no finger is down, so no row is drawn as
     * chosen.
     */
    private int chosen = -1;
    private LetterTouchListener listener;
    private TextView textView;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnLetterTouchListener(LetterTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = (float) getHeight() / LETTERS.length();
        paint.setTextSize(Math.min(row * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length(); i++) {
            paint.setColor(i == chosen ? 0xff3399ff : 0xff666666);
            paint.setFakeBoldText(i == chosen);
            // Each baseline sits a fifth of a row above the row's bottom: with a height of 540,
            // row is 20 and letter 0's baseline is at 16.
            canvas.drawText(LETTERS, i, i + 1, getWidth() / 2f, row * (i + 1) - row * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            setBackgroundColor(0);
            if (textView != null) {
                textView.setVisibility(INVISIBLE);
            }
        } else {
            setBackgroundColor(0x22000000);
            // Scales y to a row: with a height of 540, y = 100 gives 100 / 540 * 27 = 5, the sixth
            // letter.
            int index = (int) (e.getY() / getHeight() * LETTERS.length());
            // Moves within the same row report nothing. An index of 27 or more, as when the finger
            // slides past the bottom edge, is dropped.
            if (index != chosen && index >= 0 && index < LETTERS.length()) {
                chosen = index;
                String letter = LETTERS.substring(index, index + 1);
                if (listener != null) {
                    listener.onTouchingLetterChanged(letter);
                }
                if (textView != null) {
                    textView.setText(letter);
                    textView.setVisibility(VISIBLE);
                }
            }
        }
        invalidate();
        // Returning true keeps the rest of the gesture's moves and its up event coming here.
        return true;
    }
}
