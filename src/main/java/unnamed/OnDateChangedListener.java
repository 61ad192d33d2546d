package unnamed;

/**
 * Told each time the date of a DatePicker changes; month counts from 1.
 */
public interface OnDateChangedListener {
    void onChange(int year, int month, int day, int inDayOfYear);
}
