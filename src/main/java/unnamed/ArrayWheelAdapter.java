package unnamed;

import android.content.Context;
import android.util.TypedValue;

/**
 * The items of a WheelView, and the size their text is drawn in (18sp on the given context's
 * screen).
 */
public class ArrayWheelAdapter {
    private final String[] items;
    private final float textSize;

    public ArrayWheelAdapter(Context context, String[] items) {
        this.items = items;
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItemText(int index) {
        return items[index];
    }

    public float getTextSize() {
        return textSize;
    }
}
