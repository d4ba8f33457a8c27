/*
 * Image view with a disallowed drawable state, an on-screen rectangle kept current by a layout
 * listener on itself, and an optional response object passed back to click and long-press
 * callbacks. The listener setters forward to a My_View_Listeners helper created in each
 * constructor. The WithResponse variants wrap the caller's callback in an adapter that adds the
 * stored response. The click adapter also drops clicks while the view is disallowed.
 */
package com.velnorio.photoplayer.extensions;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.velnorio.photoplayer.My_Application_Base;
import com.velnorio.photoplayer.My_Device;
import com.velnorio.photoplayer.R;

public class My_ImageView extends AppCompatImageView implements View.OnLayoutChangeListener
{
    /**
     * Custom state merged in while disallowed is true, so state-list drawables can show a blocked
     * look.
     */
    public static final int[] stateDisallowed = {R.attr.state_disallowed};

    public boolean disallowed=false;
    /**
     * A single slot shared by every setter that takes a response, so the most recent such call
     * decides what both the click and long-press wrappers pass on.
     */
    public Object response;
    public Rect viewRect = new Rect();

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        v.getGlobalVisibleRect(viewRect);
        // The status bar offset is applied only while My_Application_Base.current is non-null;
        // otherwise the rectangle stays in plain global coordinates.
        if (null != My_Application_Base.current) viewRect.offset(0, -My_Device.statusBarHeight);
    }

    public My_View_Listeners viewListeners;

    public My_ImageView(Context context)
    {
        super(context, null, 0);
        if (null == viewListeners) viewListeners = new My_View_Listeners(context, this);

        addOnLayoutChangeListener(this);
    }

    public My_ImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        if (null == viewListeners) viewListeners = new My_View_Listeners(context, this);

        addOnLayoutChangeListener(this);
    }

    public Rect getViewRect()
    {
        // Returns the field itself rather than a copy, so callers see later layout updates, and
        // any change they make also changes this view's rectangle.
        return viewRect;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace)
    {
        // One spare slot for the disallowed state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (disallowed) mergeDrawableStates(drawableState, stateDisallowed);
        return drawableState;
    }

    public void setDisallowed(boolean _disallowed)
    {
        // refreshDrawableState makes the view rebuild its state through onCreateDrawableState, so
        // the look changes straight away.
        disallowed = _disallowed;
        refreshDrawableState();
    }

    public void setMyClickAndTouchListeners(My_View_Listeners.onClickListener clickListener, My_View_Listeners.onTouchListener touchListener, int keyDirectionForTouchDownUp)
    {
        if (null != viewListeners)
        {
            viewListeners.setClickListener(clickListener);
            viewListeners.setUserTouchListener(touchListener);
            viewListeners.setDPadKeyCode(keyDirectionForTouchDownUp);
        }
    }

    public void setMyClickListener(My_View_Listeners.onClickListener listener)
    {
        if (null != viewListeners) viewListeners.setClickListener(listener);
    }

    public void setMyClickListener(My_View_Listeners.onClickListener listener, Object _response)
    {
        // The new response also reaches a long-press wrapper installed earlier, because wrappers
        // read the field when they fire.
        response = _response;
        if (null != viewListeners) viewListeners.setClickListener(listener);
    }

    public interface onClickListenerWithResponse
    {
        void onMyClick(View v, boolean longPress, Object response);
    }

    public onClickListenerWithResponse clickListenerWithResponse;

    public void setMyClickListenerWithResponse(onClickListenerWithResponse listener, Object _response)
    {
        // Both values are kept in fields rather than captured, so the wrapper always uses whatever
        // listener and response were stored here last.
        clickListenerWithResponse = listener;
        response = _response;

        if (null != viewListeners)
        {
            viewListeners.setClickListener(new My_View_Listeners.onClickListener()
            {
                @Override
                public void onMyClick(View v, boolean longPress)
                {
                    // Checked at click time, so setDisallowed(true) silences the callback without
                    // removing it.
                    if (!disallowed) clickListenerWithResponse.onMyClick(v, longPress, response);
                }
            });
        }
    }

    public void setMyClickListeners(My_View_Listeners.onClickListener clickListener, My_View_Listeners.onLongPressListener longPressListener)
    {
        if (null != viewListeners)
        {
            viewListeners.setClickListener(clickListener);
            viewListeners.setLongPressListener(longPressListener);
        }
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

    public interface onLongPressListenerWithResponse
    {
        void onMyLongPress(View v, Object response);
    }

    /**
     * Read by the long-press wrapper each time it fires.
     */
    public onLongPressListenerWithResponse longPressListenerWithResponse;

    public void setMyLongPressListenerWithResponse(onLongPressListenerWithResponse listener, Object _response)
    {
        longPressListenerWithResponse = listener;
        response = _response;

        if (null != viewListeners)
        {
            viewListeners.setLongPressListener(new My_View_Listeners.onLongPressListener()
            {
                @Override
                public void onMyLongPress(View v)
                {
                    // Unlike the click wrapper, this one fires even while the view is disallowed.
                    longPressListenerWithResponse.onMyLongPress(v, response);
                }
            });
        }
    }

    public void setMyTouchListener(My_View_Listeners.onTouchListener listener)
    {
        if (null != viewListeners) viewListeners.setUserTouchListener(listener);
    }
}
