/*
 * Each message advances the scroller one step, scrolls the wheel by the change since the last step
 * and reposts itself until the scroller ends. lastDelta is shared with WheelGestureListener, which
 * sets it at the start of a fling.
 */
package com.norteren.mobile.ticket.widget.datepicker;

import android.os.Handler;
import android.os.Message;

/**
 * Steps the wheel's scroller. SCROLL_MESSAGE follows a drag or fling, JUSTIFY_MESSAGE settles on
 * the nearest item; when the scroller ends, the first goes on to finishScrolling and the second to
 * stopScrolling.
 */
final class WheelScrollHandler extends Handler
{
    /** One frame between steps. */
    private static final long STEP_MILLIS = 16;

    final WheelView wheel;

    WheelScrollHandler(WheelView wheel)
    {
        this.wheel = wheel;
    }

    @Override
    public void handleMessage(Message msg)
    {
        wheel.scroller.computeScrollOffset();
        int currY = wheel.scroller.getCurrY();
        // lastDelta holds the previous y, so a move from 110 to 130 scrolls by -20, the same sign
        // a finger moving up gives.
        int delta = wheel.lastDelta - currY;
        wheel.lastDelta = currY;
        if (delta != 0)
            wheel.doScroll(delta);
        // The last pixel is not worth another step.
        if (Math.abs(currY - wheel.scroller.getFinalY()) < 1)
            wheel.scroller.forceFinished(true);
        if (!wheel.scroller.isFinished())
            sendEmptyMessageDelayed(msg.what, STEP_MILLIS);
        else if (msg.what == WheelView.SCROLL_MESSAGE)
            wheel.finishScrolling();
        else
            wheel.stopScrolling();
    }
}
