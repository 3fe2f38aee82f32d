/*
 * Date callback that replaces the register activity's birthdayCalendar with the picked date and
 * shows that date in birthdayView.
 */
package com.norteren.mobile.ticket.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

final class RegisterDateSetListener implements DatePickerDialog.OnDateSetListener
{
    final RegisterBirthdayClickListener owner;

    RegisterDateSetListener(RegisterBirthdayClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        // monthOfYear is 0-based, like GregorianCalendar's month. So 5 March 1990 arrives as
        // (1990, 2, 5) and prints as 1990-03-05.
        owner.activity.birthdayCalendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        owner.activity.birthdayView.setText(new SimpleDateFormat("yyyy-MM-dd")
                .format(owner.activity.birthdayCalendar.getTime()));
    }
}
