/*
 * Linear layout that lets taps reach its children but takes over the gesture once it turns into a
 * drag or a long hold. Down stores the screen position and the time. Each move is checked against
 * them and is intercepted once it passes the system touch slop or 250 ms.
 */
package com.velnorio.photoplayer.extensions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class LinearLayoutTouchInterceptDrag extends LinearLayout
{
    public LinearLayoutTouchInterceptDrag(Context context)
    {
        super(context);
        initialize(context);
    }

    public LinearLayoutTouchInterceptDrag(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize(context);
    }

    /**
     * Down position in raw screen pixels and down time in milliseconds cut to int, reused by every
     * move until the next down; touchSlop is set once when the view is built.
     */
    public int downX,downY,downTime,touchSlop;

    private void initialize(Context context)
    {
        ViewConfiguration vc = ViewConfiguration.get(context);
        // The scaled slop is in pixels for this display's density.
        touchSlop = vc.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen based, so the distance does not shift if this layout
                // itself moves during the gesture.
                downX = (int)event.getRawX();
                downY = (int)event.getRawY();
                // The move time is cut to int the same way, so their int difference still gives
                // the elapsed milliseconds.
                downTime = (int)System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                // Neither cancel nor a second pointer lifting ever starts an intercept.
                return false;

            case MotionEvent.ACTION_UP:
                break;

            case MotionEvent.ACTION_MOVE:
                int moveX = (int)event.getRawX();
                int moveY = (int)event.getRawY();
                // For example, with a slop of 16 px, a move 12 px right and 12 px down is about 17
                // px away, so it intercepts even within 250 ms.
                int diffTime = (int)System.currentTimeMillis() - downTime;

                // intercept once the touch has moved beyond the slop or has been held for more than 250 ms
                if (Math.hypot(moveX - downX, moveY - downY) > touchSlop || diffTime > 250)
                {
                    return true;
                }

                break;
        }

        return false;
    }

    @Override
    public boolean performClick()
    {
        return super.performClick();
    }
}
