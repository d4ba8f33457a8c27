/*
 * Linear layout that adds a selection drawable state and routes click, key and long-press
 * listeners through a My_View_Listeners helper created in each constructor. setSelection stores
 * the flag and refreshes the drawable state. onCreateDrawableState then rebuilds the state, with
 * the custom attribute merged in while the flag is set.
 */
package com.velnorio.photoplayer.extensions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velnorio.photoplayer.R;

public class My_LinearLayout extends LinearLayout
{
    /**
     * Attribute merged into the drawable state while selection is true, so state-list drawables
     * can match it the way they match pressed or focused.
     */
    public static final int[] stateSelection = {R.attr.state_selection};

    public boolean selection=false;

    public My_View_Listeners viewListeners;

    public My_LinearLayout(Context context)
    {
        super(context);
        if (null == viewListeners) viewListeners = new My_View_Listeners(context, this);
    }

    public My_LinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        if (null == viewListeners) viewListeners = new My_View_Listeners(context, this);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace)
    {
        // Reserves one slot beyond what the caller asked for, so mergeDrawableStates has room for
        // the custom state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (selection) mergeDrawableStates(drawableState, stateSelection);
        return drawableState;
    }

    @Override
    public boolean performClick()
    {
        return super.performClick();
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

    /**
     * Changes only the custom selection state; the view's platform selected state set by
     * setSelected is left as it is.
     */
    public void setSelection(boolean _selection)
    {
        selection = _selection;
        refreshDrawableState();
    }
}
