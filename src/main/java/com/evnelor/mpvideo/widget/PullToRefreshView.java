package com.evnelor.mpvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evnelor.mpvideo.R;

import unnamed.OnFooterRefreshListener;
import unnamed.OnHeaderRefreshListener;

/**
 * A vertical layout around one list or scroll view (its only child in the layout). Pulling down
 * while the child is at its top shows a header above it; pulling up while the child is at its end
 * shows a footer below it. Let go past the bar's height, the bar stays, shows a spinner and its
 * listener is called; the screen hides it again with onHeaderRefreshComplete() or
 * onFooterRefreshComplete(). Both bars hang off the header's top margin: -barHeight hides both,
 * 0 shows the header, -2 * barHeight pushes the child up to show the footer.
 */
public class PullToRefreshView extends LinearLayout {
    private static final int PULL = 0, RELEASE = 1, REFRESHING = 2;
    /** Labels of each state; row 0 for the header, row 1 for the footer. */
    private static final int[][] LABELS = {
            {R.string.pull_to_refresh_pull_label, R.string.pull_to_refresh_release_label,
                    R.string.pull_to_refresh_refreshing_label},
            {R.string.pull_to_refresh_footer_pull_label, R.string.pull_to_refresh_footer_release_label,
                    R.string.pull_to_refresh_footer_refreshing_label}};

    private final int barHeight;
    private final int touchSlop;
    private final LinearLayout header;
    private final LinearLayout footer;
    private View content;
    private int headerState, footerState;
    /** 1 while the header is pulled down, -1 while the footer is pulled up, else 0. */
    private int pulling;
    private int lastY;
    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        barHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = bar();
        footer = bar();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        params.topMargin = -barHeight;
        addView(header, 0, params);
        setState(true, PULL);
        setState(false, PULL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The footer goes after the child, below the bottom edge until the child is pushed up.
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        content = getChildAt(1);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    /** Ends the refresh that the header started: the header slides out of sight. */
    public void onHeaderRefreshComplete() {
        setState(true, PULL);
        if (footerState != REFRESHING) {
            setTopMargin(-barHeight);
        }
    }

    /** Ends the loading that the footer started: the footer slides out of sight. */
    public void onFooterRefreshComplete() {
        setState(false, PULL);
        if (headerState != REFRESHING) {
            setTopMargin(-barHeight);
        }
    }

    public void finishRefresh() {
        onHeaderRefreshComplete();
    }

    public void finishLoadMore() {
        onFooterRefreshComplete();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int y = (int) e.getY();
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = y;
            pulling = 0;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            // While the child can still scroll that way, the pull is measured from here on.
            if (pulling == 0 && content != null && content.canScrollVertically(y > lastY ? -1 : 1)) {
                lastY = y;
            }
            return pulling != 0 || startPull(y - lastY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int y = (int) e.getY();
        switch (e.getAction()) {
        case MotionEvent.ACTION_MOVE:
            if (pulling == 0 && !startPull(y - lastY)) {
                break;
            }
            // The bars follow half the finger's travel, so a pull feels heavy.
            int top = topMargin() + (y - lastY) / 2;
            lastY = y;
            if (pulling > 0) {
                top = Math.max(top, -barHeight);
                setState(true, top >= 0 ? RELEASE : PULL);
            } else {
                top = Math.min(top, -barHeight);
                setState(false, top <= -2 * barHeight ? RELEASE : PULL);
            }
            setTopMargin(top);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (pulling > 0 && headerState == RELEASE) {
                setTopMargin(0);
                setState(true, REFRESHING);
                headerListener.onHeaderRefresh(this);
            } else if (pulling < 0 && footerState == RELEASE) {
                setTopMargin(-2 * barHeight);
                setState(false, REFRESHING);
                footerListener.onFooterRefresh(this);
            } else if (pulling != 0) {
                setTopMargin(-barHeight);
            }
            pulling = 0;
            break;
        default:
            break;
        }
        return true;
    }

    /** Starts a pull when the finger has moved far enough towards a bar that can be shown. */
    private boolean startPull(int dy) {
        if (content == null || headerState == REFRESHING || footerState == REFRESHING) {
            return false;
        }
        if (dy > touchSlop && headerListener != null && !content.canScrollVertically(-1)) {
            pulling = 1;
        } else if (dy < -touchSlop && footerListener != null && !content.canScrollVertically(1)) {
            pulling = -1;
        }
        return pulling != 0;
    }

    private int topMargin() {
        return ((LayoutParams) header.getLayoutParams()).topMargin;
    }

    private void setTopMargin(int top) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        params.topMargin = top;
        header.setLayoutParams(params);
    }

    /** A bar: a spinner, shown only while refreshing, beside the state's label. */
    private LinearLayout bar() {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER);
        bar.addView(new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall));
        TextView label = new TextView(getContext());
        label.setPadding(barHeight / 6, 0, 0, 0);
        bar.addView(label);
        return bar;
    }

    private void setState(boolean top, int state) {
        if (top) {
            headerState = state;
        } else {
            footerState = state;
        }
        LinearLayout bar = top ? header : footer;
        bar.getChildAt(0).setVisibility(state == REFRESHING ? VISIBLE : GONE);
        ((TextView) bar.getChildAt(1)).setText(LABELS[top ? 0 : 1][state]);
    }
}
