/*
 * Extends the platform time dialog so that every change of the picked time is checked against a
 * stored maximum.
 */
package com.norvefen.msjz.Control;

import android.content.Context;
import android.widget.TimePicker;

import android.app.TimePickerDialog;

/**
 * A time picker that keeps a time later than its maximum from being picked; 24, 60 means no limit.
 */
public class RangeTimePickerDialog extends TimePickerDialog {
    private int maxHour = 24;
    private int maxMinute = 60;

    public RangeTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
    }

    /**
     * The values are not checked, so the caller has to pass a real hour and minute.
     */
    public void setMax(int hourOfDay, int minute) {
        maxHour = hourOfDay;
        maxMinute = minute;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        super.onTimeChanged(view, hourOfDay, minute);
        // With a maximum of 18:30, picking 19:05 or 18:45 snaps back to 18:30, and 18:30 itself is
        // kept. With the defaults 24 and 60, no hour from 0 to 23 is later than the maximum.
        if (hourOfDay > maxHour || (hourOfDay == maxHour && minute > maxMinute)) {
            updateTime(maxHour, maxMinute);
        }
    }
}
