package com.evnelor.mpvideo.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import unnamed.ItemSelectedListener;

/**
 * A horizontal strip of items: its first child is a LinearLayout holding one view per adapter item,
 * rebound whenever the adapter's data changes. A tap on an item tells the ItemSelectedListener its
 * view and position.
 */
public class MyHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener {
    private Adapter adapter;
    private ItemSelectedListener listener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillStrip();
        }
    };

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fillStrip();
    }

    public void setItemSelectedListener(ItemSelectedListener listener) {
        this.listener = listener;
    }

    // Binds item i into the strip's child i, reusing the view already there.
    private void fillStrip() {
        LinearLayout strip = (LinearLayout) getChildAt(0);
        if (strip == null) {
            strip = new LinearLayout(getContext());
            addView(strip);
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = strip.getChildAt(i);
            View view = adapter.getView(i, old, strip);
            if (view != old) {
                if (old != null) {
                    strip.removeViewAt(i);
                }
                strip.addView(view, i);
            }
            view.setOnClickListener(this);
        }
        while (strip.getChildCount() > count) {
            strip.removeViewAt(count);
        }
    }

    @Override
    public void onClick(View view) {
        int position = ((LinearLayout) getChildAt(0)).indexOfChild(view);
        if (listener != null) {
            listener.onTabSelected(view, position);
            listener.onItemSelected(view, position);
        }
    }
}
