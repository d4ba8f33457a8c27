package com.velnorio.photoplayer.extensions;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Floating action button that the user can drag inside its parent; a short tap still counts as a
 * click.
 */
public class My_MovableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener
{
    public My_MovableFloatingActionButton(Context context)
    {
        this(context, null);
    }

    public My_MovableFloatingActionButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public My_MovableFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // The button handles its own touches, so any other touch listener set later replaces
        // dragging.
        setOnTouchListener(this);
    }

    public float downRawX;
    public float downRawY;
    public float offsetX;
    public float offsetY;

    private void init()
    {
        setOnTouchListener(this);
    }

    /**
     * The button shows an icon rather than text, so the colour tints the icon.
     */
    public void setTextColor(int color)
    {
        setColorFilter(color);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN)
        {
            downRawX = motionEvent.getRawX();
            downRawY = motionEvent.getRawY();
            // The gap between the finger and the view's corner is kept so the button does not jump
            // under the finger.
            offsetX = view.getX() - downRawX;
            offsetY = view.getY() - downRawY;

            return true; // Consumed
        }
        else if (action == MotionEvent.ACTION_MOVE)
        {
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();

            // The parent must be a View; its size limits how far the button can move.
            View viewParent = (View)view.getParent();
            int parentWidth = viewParent.getWidth();
            int parentHeight = viewParent.getHeight();

            float newX = motionEvent.getRawX() + offsetX;
            newX = Math.max(0f, newX); // Don't allow the FAB past the left hand side of the parent
            newX = Math.min(parentWidth - viewWidth, newX); // Don't allow the FAB past the right hand side of the parent

            float newY = motionEvent.getRawY() + offsetY;
            newY = Math.max(0f, newY); // Don't allow the FAB past the top of the parent
            newY = Math.min(parentHeight - viewHeight, newY); // Don't allow the FAB past the bottom of the parent

            // A zero duration moves the button at once while still using view properties.
            view.animate().x(newX).y(newY).setDuration(0).start();

            return true; // Consumed
        }
        else if (action == MotionEvent.ACTION_UP)
        {
            float upRawX = motionEvent.getRawX();
            float upRawY = motionEvent.getRawY();

            float upDX = upRawX - downRawX;
            float upDY = upRawY - downRawY;

            // Movement under 10 px on both axes is taken as a tap; for example 6 px across and 8
            // px down is a click.
            if (Math.abs(upDX) < 10 && Math.abs(upDY) < 10) // A click
            {
                return performClick();
            }
            else // A drag
            {
                return true; // Consumed
            }
        }
        else
        {
            return super.onTouchEvent(motionEvent);
        }
    }
}
