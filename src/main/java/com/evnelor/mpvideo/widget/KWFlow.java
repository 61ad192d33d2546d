package com.evnelor.mpvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import unnamed.KWFlowAnimationListener;
import unnamed.KWFlowLayoutListener;

/**
 * A keyword cloud. setLines(n) shows the keywords added since the last clearKeywords() in n lines,
 * each at a random place in its own cell, fading in over the interval; clearKeywords() fades the
 * shown ones out. A click on a keyword hands its TextView to the keyword click listener.
 */
public class KWFlow extends FrameLayout {
    private static final int[] COLORS = {0xff4a90e2, 0xfff5a623, 0xff7ed321, 0xffd0021b, 0xff9013fe};
    private final ArrayList<String> keywords = new ArrayList<String>();
    private final ArrayList<TextView> shown = new ArrayList<TextView>();
    private final Random random = new Random();
    private long interval = 500;
    private int lines = 1;
    /** Size of the first shown keyword, measured after its first layout; the cells leave room for it. */
    private int textWidth, textHeight;
    private OnClickListener keywordClickListener;

    public KWFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setOnKeywordClickListener(OnClickListener listener) {
        keywordClickListener = listener;
    }

    public void addKeyword(String keyword) {
        keywords.add(keyword);
    }

    public void clearKeywords() {
        keywords.clear();
        for (TextView textView : shown) {
            Animation out = new AlphaAnimation(1, 0);
            out.setDuration(interval);
            out.setAnimationListener(new KWFlowAnimationListener(this, textView));
            textView.startAnimation(out);
        }
        shown.clear();
    }

    public void setLines(int lines) {
        this.lines = Math.max(1, lines);
        // Keywords faded out by an earlier clearKeywords() are gone by now; shown ones make way.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i).getVisibility() == GONE || shown.contains(getChildAt(i))) {
                removeViewAt(i);
            }
        }
        shown.clear();
        for (String keyword : keywords) {
            TextView textView = new TextView(getContext());
            textView.setText(keyword);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(COLORS[random.nextInt(COLORS.length)]);
            textView.setOnClickListener(keywordClickListener);
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            Animation in = new AlphaAnimation(0, 1);
            in.setDuration(interval);
            textView.startAnimation(in);
            shown.add(textView);
        }
        if (!shown.isEmpty()) {
            shown.get(0).getViewTreeObserver().addOnGlobalLayoutListener(new KWFlowLayoutListener(this, shown.get(0)));
        }
    }

    public static void setTextHeight(KWFlow flow, int height) {
        flow.textHeight = height;
    }

    /** The layout listener sets the width last, so the keywords are placed once both are known. */
    public static void setTextWidth(KWFlow flow, int width) {
        flow.textWidth = width;
        flow.place();
    }

    private void place() {
        int perLine = (shown.size() + lines - 1) / lines;
        float cellWidth = (float) getWidth() / perLine, cellHeight = (float) getHeight() / lines;
        for (int i = 0; i < shown.size(); i++) {
            View view = shown.get(i);
            view.setTranslationX(i % perLine * cellWidth + random.nextFloat() * Math.max(0, cellWidth - textWidth));
            view.setTranslationY(i / perLine * cellHeight + random.nextFloat() * Math.max(0, cellHeight - textHeight));
        }
    }
}
