/*
 * Keeps three WheelViews and one Calendar in step. The constructor builds each wheel through
 * wheel() and numbers(), and every wheel reports to onChanged. That method rebuilds the day wheel
 * when the year or month moves, writes the three indexes into the calendar and passes the result
 * on. Month indexes count from 0 like Calendar.MONTH, while a day index is one less than its day
 * of the month.
 */
package com.evnelor.mpvideo.widget.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evnelor.mpvideo.widget.citypicker.WheelView;

import java.util.Calendar;

import unnamed.ArrayWheelAdapter;
import unnamed.OnDateChangedListener;
import unnamed.OnWheelChangedListener;

/**
 * Three wheels side by side, year (1900 to this year), month and day, starting at today. The day
 * wheel always holds the days of the chosen month (a day past its end becomes its last day), and
 * each change tells the listener the date and its day of the year.
 */
public class DatePicker extends LinearLayout implements OnWheelChangedListener {
    private static final int FIRST_YEAR = 1900;
    private final Calendar calendar = Calendar.getInstance();
    private final WheelView year;
    private final WheelView month;
    private final WheelView day;
    private OnDateChangedListener listener;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int thisYear = calendar.get(Calendar.YEAR);
        // The year wheel starts on its last item, this year.
        year = wheel(FIRST_YEAR, thisYear, "年", thisYear - FIRST_YEAR);
        month = wheel(1, 12, "月", calendar.get(Calendar.MONTH));
        day = wheel(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "日",
                calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel != day) {
            // Day 1 is set first so getActualMaximum measures the chosen month. For February of a
            // non-leap year it gives 28, and the new adapter clamps a day index of 30 to 27, so
            // the 31st becomes the 28th.
            calendar.set(FIRST_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1);
            day.setViewAdapter(numbers(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
        }
        calendar.set(FIRST_YEAR + year.getCurrentItem(), month.getCurrentItem(), day.getCurrentItem() + 1);
        if (listener != null) {
            // Calendar.MONTH counts from 0, hence the + 1.
            listener.onChange(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_YEAR));
        }
    }

    /**
     * The index is set before this picker is added as listener, so building the wheels fires no
     * onChanged while later wheel fields are still null.
     */
    private WheelView wheel(int from, int to, String unit, int index) {
        WheelView wheel = new WheelView(getContext(), null);
        wheel.setViewAdapter(numbers(from, to, unit));
        wheel.setCurrentItem(index);
        wheel.addChangingListener(this);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private ArrayWheelAdapter numbers(int from, int to, String unit) {
        // One label per value, both ends included: from 1 to 3 gives three items, each the number
        // followed by unit.
        String[] items = new String[to - from + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = (from + i) + unit;
        }
        return new ArrayWheelAdapter(getContext(), items);
    }
}
