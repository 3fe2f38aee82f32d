/*
 * Click handler that opens a date picker preset to the year, month and day held in the register
 * activity's birthdayCalendar. The chosen date goes to a RegisterDateSetListener created for each
 * click.
 */
package com.norteren.mobile.ticket.activity;

import android.view.View;

import com.norteren.mobile.ticket.widget.datepicker.CustomDatePickerDialog;

import java.util.Calendar;

final class RegisterBirthdayClickListener implements View.OnClickListener
{
    final RegisterActivity activity;

    RegisterBirthdayClickListener(RegisterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        new CustomDatePickerDialog(activity, new RegisterDateSetListener(this), activity.birthdayCalendar.get(Calendar.YEAR),
                activity.birthdayCalendar.get(Calendar.MONTH), activity.birthdayCalendar.get(Calendar.DAY_OF_MONTH))
                .show();
    }
}
