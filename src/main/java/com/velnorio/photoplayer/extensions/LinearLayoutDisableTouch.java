/*
 * Linear layout that takes a touch gesture away from its children when the gesture starts inside
 * dragTouchRect.
 */
package com.velnorio.photoplayer.extensions;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class LinearLayoutDisableTouch extends LinearLayout
{
    public LinearLayoutDisableTouch(Context context)
    {
        super(context);
    }

    public LinearLayoutDisableTouch(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public Rect dragTouchRect = new Rect();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Intercepts only a down event inside the rectangle, in this layout's own coordinates. The
        // default empty rectangle contains no point, so nothing is intercepted until
        // setDragTouchRect is called.
        return MotionEvent.ACTION_DOWN == event.getAction() && dragTouchRect.contains((int)event.getX(), (int)event.getY());
    }

    public void setDragTouchRect(Rect rect)
    {
        // Keeps the caller's Rect object itself, so later changes to it move the area.
        dragTouchRect = rect;
    }
}
