// Stand-in for com.ycuwq.datepicker (not served): a date picker of three NumberPickers, with the
// library's members that the app calls.
package com.ycuwq.datepicker.date;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * NumberPicker.setValue calls no change listener, so setDate calls onDateSelected itself; the
 * constructor also runs it, before any listener can be set.
 */
public class DatePicker extends LinearLayout {
    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    private final NumberPicker yearPicker, monthPicker, dayPicker;
    private OnDateSelectedListener listener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addPicker(1900, 2100);
        monthPicker = addPicker(1, 12);
        dayPicker = addPicker(1, 31);
        Calendar today = Calendar.getInstance();
        setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker addPicker(int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setOnValueChangedListener((p, oldValue, newValue) -> onDateSelected());
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void onDateSelected() {
        // The day wheel follows the length of the selected month.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getYear(), getMonth() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        if (listener != null) {
            listener.onDateSelected(getYear(), getMonth(), getDay());
        }
    }

    /** Selects a date; month runs from 1 to 12. */
    public void setDate(int year, int month, int day) {
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        // Widened first so a day past the old month's length is kept; onDateSelected then lowers
        // the maximum, and NumberPicker moves the value down with it, e.g. 31 becomes 28 for
        // February 2023.
        dayPicker.setMaxValue(31);
        dayPicker.setValue(day);
        onDateSelected();
    }

    /** The selected date in the locale's date format. */
    public String getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getYear(), getMonth() - 1, getDay());
        return DateFormat.getDateInstance().format(calendar.getTime());
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    public int getMonth() {
        return monthPicker.getValue();
    }

    public int getDay() {
        return dayPicker.getValue();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }
}
