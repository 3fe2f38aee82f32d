/*
 * Drags move the wheel at once; a fling only starts the wheel's scroller and schedules the
 * messages that step it.
 */
package com.norteren.mobile.ticket.widget.datepicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns touches into wheel scrolling: a press stops a running scroll, a drag moves by its distance,
 * a fling runs the scroller within the items.
 */
final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final WheelView wheel;

    WheelGestureListener(WheelView wheel)
    {
        this.wheel = wheel;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        // Returns true only when a running scroll was stopped, its queued scroll messages
        // included.
        if (wheel.isScrolling)
        {
            wheel.scroller.forceFinished(true);
            wheel.cancelScrollMessages();
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        wheel.startScrolling();
        wheel.doScroll((int) -distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        int itemHeight = wheel.getItemHeight();
        // The fling starts at the wheel's position in pixels, counted from item 0: with item
        // height 40, item 3 and offset 10 it starts at 110.
        wheel.lastDelta = wheel.currentItem * itemHeight - wheel.scrollOffset;
        int maxY = (wheel.adapter.getItemCount() - 1) * itemHeight;
        // Velocity is negated to match onScroll's direction and halved to slow the fling; y stays
        // between 0 and the last item's position.
        wheel.scroller.fling(0, wheel.lastDelta, 0, (int) -velocityY / 2, 0, 0, 0, maxY);
        wheel.scheduleScroll();
        return true;
    }
}
