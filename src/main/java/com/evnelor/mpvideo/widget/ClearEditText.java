package com.evnelor.mpvideo.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear icon at its right end (its drawableRight, else the platform's clear
 * icon), shown while it has focus and text; a tap on the icon empties the field.
 */
public class ClearEditText extends EditText {
    private final Drawable clear;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        Drawable right = getCompoundDrawables()[2];
        clear = right != null ? right : context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
        showClear();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showClear();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // EditText sets its first text before this class has its icon.
        if (clear != null) {
            showClear();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && e.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(e);
    }

    private void showClear() {
        Drawable[] drawables = getCompoundDrawables();
        drawables[2] = isFocused() && length() > 0 ? clear : null;
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
