/*
 * CustomDatePickerDialog implements it to refit the days after a year or month change.
 */
package com.norteren.mobile.ticket.widget.datepicker;

/**
 * Told the new current item whenever a WheelView moves to another item.
 */
public interface WheelChangedListener
{
    void onChanged(int newItem);
}
