/*
 * Supplies a WheelView's item count and the text shown at each index.
 */
package com.norteren.mobile.ticket.widget.datepicker;

/**
 * Items of a WheelView, as text.
 */
public interface WheelAdapter
{
    int getItemCount();

    String getItem(int index);

    /**
     * Length of the longest item, or 0 or less to let the wheel measure the visible items.
     */
    int getMaxLength();
}
