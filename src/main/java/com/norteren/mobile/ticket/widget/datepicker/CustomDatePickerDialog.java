/*
 * Each wheel's index maps to a date part: year is 1900 + index, month is the index itself (shown
 * as index + 1), day is index + 1. Turning the year or month wheel calls onChanged, which refits
 * the day wheel through updateDays; the day wheel has no listener, since the day never changes a
 * month's length. OK reads all three wheels at that moment.
 */
package com.norteren.mobile.ticket.widget.datepicker;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.norteren.mobile.ticket.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Date dialog with three wheels (year, month, day). Months are 0-based, as in Calendar. OK hands
 * the date to the listener; cancel closes without a call.
 */
public class CustomDatePickerDialog extends AlertDialog implements WheelChangedListener, DialogInterface.OnClickListener
{
    private static final int FIRST_YEAR = 1900;
    private static final int LAST_YEAR = 2100;

    private final DatePickerDialog.OnDateSetListener listener;
    final WheelView yearWheel;
    final WheelView monthWheel;
    final WheelView dayWheel;

    public CustomDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener listener, int year, int month, int day)
    {
        super(context);
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.date_picker, null);
        // 20 scaled pixels, so the wheel text follows the user's font size setting.
        int textSize = (int) (20 * context.getResources().getDisplayMetrics().scaledDensity);
        yearWheel = initWheel(view, R.id.wheel_year, FIRST_YEAR, LAST_YEAR, R.string.year, textSize);
        monthWheel = initWheel(view, R.id.wheel_month, 1, 12, R.string.month, textSize);
        dayWheel = initWheel(view, R.id.wheel_day, 1, 31, R.string.day, textSize);
        yearWheel.setCurrentItem(year - FIRST_YEAR);
        // The month comes 0-based, the same index the 1 to 12 wheel uses, so no shift is needed:
        // month 3 shows "4".
        monthWheel.setCurrentItem(month);
        // The day wheel starts with 31 days; the real month length is set before the day is
        // selected.
        updateDays();
        dayWheel.setCurrentItem(day - 1);
        // Listeners are added only after the start values are set, so building the dialog triggers
        // no onChanged.
        yearWheel.addOnChangedListener(this);
        monthWheel.addOnChangedListener(this);
        setView(view);
        setButton(BUTTON_POSITIVE, context.getString(R.string.okay), this);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    private WheelView initWheel(View view, int id, int min, int max, int label, int textSize)
    {
        WheelView wheel = (WheelView) view.findViewById(id);
        wheel.textSize = textSize;
        wheel.setAdapter(new NumericWheelAdapter(min, max));
        wheel.setLabel(getContext().getString(label));
        return wheel;
    }

    /** Fits the day wheel to the month picked, pulling the day back when the month is shorter. */
    private void updateDays()
    {
        // Day 1 of the chosen month, so getActualMaximum gives its length with leap years counted:
        // February 2000 gives 29, February 1900 gives 28.
        int days = new GregorianCalendar(FIRST_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1)
                .getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setAdapter(new NumericWheelAdapter(1, days));
        // Example: day index 30 (the 31st) with April chosen gives 30 days, so the day is pulled
        // back to index 29.
        if (dayWheel.getCurrentItem() >= days)
            dayWheel.setCurrentItem(days - 1);
    }

    @Override
    public void onChanged(int newItem)
    {
        updateDays();
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The view argument is null, so the listener must use only the numbers.
        listener.onDateSet(null, FIRST_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(),
                dayWheel.getCurrentItem() + 1);
    }
}
