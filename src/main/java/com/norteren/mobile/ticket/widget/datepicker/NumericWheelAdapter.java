/*
 * Item i is the text of min + i; for (1, 12), index 0 is "1" and the count is 12.
 */
package com.norteren.mobile.ticket.widget.datepicker;

/**
 * The numbers from min to max, both included.
 */
public class NumericWheelAdapter implements WheelAdapter
{
    private final int min;
    private final int max;

    public NumericWheelAdapter(int min, int max)
    {
        this.min = min;
        this.max = max;
    }

    public int getItemCount()
    {
        return max - min + 1;
    }

    public String getItem(int index)
    {
        if (index < 0 || index >= getItemCount())
            return null;
        return Integer.toString(min + index);
    }

    public int getMaxLength()
    {
        // Compares text lengths, so a minus sign counts: (1900, 2100) gives 4, (-5, 3) gives 2.
        return Math.max(Integer.toString(max).length(), Integer.toString(min).length());
    }
}
