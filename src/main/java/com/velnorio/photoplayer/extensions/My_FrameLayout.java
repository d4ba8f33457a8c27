/*
 * Frame layout that can show two extra drawable states, target and empty, and keeps track of where
 * it sits on screen. A layout-change listener registered on itself refreshes viewRect after each
 * layout, and getViewCentrePoint works out a centre from that rectangle. A My_View_Listeners
 * helper created in each constructor receives the click, key and long-press listeners given to the
 * setters.
 */
package com.velnorio.photoplayer.extensions;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.velnorio.photoplayer.My_Device;
import com.velnorio.photoplayer.R;

public class My_FrameLayout extends FrameLayout implements View.OnLayoutChangeListener
{
    /**
     * Custom state attributes merged into the drawable state, so state-list drawables on this view
     * can style the target and empty cases.
     */
    public static final int[] stateTarget = {R.attr.state_target}, stateEmpty = {R.attr.state_empty};

    /**
     * setTarget and setEmpty store their flag and call refreshDrawableState, which runs
     * onCreateDrawableState again.
     */
    public boolean target=false, empty=false;
    public Rect viewRect = new Rect();

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        v.getGlobalVisibleRect(viewRect);
        // Moves the visible rectangle up by the status bar height. For example, a top of 300 with
        // a 72 px bar becomes 228.
        viewRect.offset(0, -My_Device.statusBarHeight);
    }

    public My_View_Listeners viewListeners;

    public My_FrameLayout(Context context)
    {
        super(context);
        if (null == viewListeners) viewListeners = new My_View_Listeners(context, this);

        addOnLayoutChangeListener(this);
    }

    public My_FrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        if (null == viewListeners) viewListeners = new My_View_Listeners(context, this);

        addOnLayoutChangeListener(this);
    }

    public Point getViewCentrePoint()
    {
        // Reads the last stored rectangle, so it returns (0, 0) before the first layout.
        return new Point(viewRect.centerX(), viewRect.centerY());
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace)
    {
        // Asks for two spare slots, one per custom state, so mergeDrawableStates has room when
        // both flags are set.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
        if (target) mergeDrawableStates(drawableState, stateTarget);
        if (empty) mergeDrawableStates(drawableState, stateEmpty);
        return drawableState;
    }

    @Override
    public boolean performClick()
    {
        return super.performClick();
    }

    public void setEmpty(boolean _empty)
    {
        empty = _empty;
        refreshDrawableState();
    }

    public void setMyClickListener(My_View_Listeners.onClickListener listener)
    {
        if (null != viewListeners) viewListeners.setClickListener(listener);
    }

    public void setMyKeyClickListener(My_View_Listeners.onKeyClickListener listener)
    {
        if (null != viewListeners)  viewListeners.setKeyClickListener(listener);
    }

    public void setMyKeyUpDownListener(My_View_Listeners.onKeyUpDownListener listener, int initialKeyCode)
    {
        if (null != viewListeners) viewListeners.setKeyUpDownListener(listener, initialKeyCode);
    }

    public void setMyLongPressListener(My_View_Listeners.onLongPressListener listener)
    {
        if (null != viewListeners) viewListeners.setLongPressListener(listener);
    }

    public void setTarget(boolean _target)
    {
        target = _target;
        refreshDrawableState();
    }
}
