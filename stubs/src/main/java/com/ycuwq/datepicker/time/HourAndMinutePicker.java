// Stand-in for com.ycuwq.datepicker (not served): an hour and minute picker of two NumberPickers,
// with the library's members that the app calls.
package com.ycuwq.datepicker.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * NumberPicker.setValue calls no change listener, so setTime calls onTimeSelected itself; the
 * constructor's call comes before any listener can be set.
 */
public class HourAndMinutePicker extends LinearLayout {
    public interface OnTimeSelectedListener {
        void onTimeSelected(int hour, int minute);
    }

    private final NumberPicker hourPicker, minutePicker;
    private OnTimeSelectedListener listener;

    public HourAndMinutePicker(Context context) {
        this(context, null);
    }

    public HourAndMinutePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        hourPicker = addPicker(23);
        minutePicker = addPicker(59);
        Calendar now = Calendar.getInstance();
        setTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    private NumberPicker addPicker(int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setOnValueChangedListener((p, oldValue, newValue) -> onTimeSelected());
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void onTimeSelected() {
        if (listener != null) {
            listener.onTimeSelected(hourPicker.getValue(), minutePicker.getValue());
        }
    }

    /** Selects a time of day. */
    public void setTime(int hour, int minute) {
        hourPicker.setValue(hour);
        minutePicker.setValue(minute);
        onTimeSelected();
    }

    /** The selected time as HH:mm. */
    public String gettime() {
        return String.format(Locale.getDefault(), "%02d:%02d", hourPicker.getValue(), minutePicker.getValue());
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }
}
