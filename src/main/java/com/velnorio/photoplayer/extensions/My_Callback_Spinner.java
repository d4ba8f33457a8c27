/*
 * Spinner that calls a listener before its dropdown opens, and passes key, long-press and touch
 * listeners to a My_View_Listeners helper built in each constructor. The setters only forward to
 * that helper, so the spinner's other listener wiring lives there.
 */
package com.velnorio.photoplayer.extensions;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.widget.Spinner;

public class My_Callback_Spinner extends AppCompatSpinner
{
    public interface OnSpinnerOpenedListener
    {
        void onSpinnerOpened(Spinner spin);
    }

    /**
     * Called from performClick when set; null means no callback.
     */
    public OnSpinnerOpenedListener spinnerOpenedListener;

    public My_Callback_Spinner(Context context)
    {
        super(context, null);
        if (null == viewListeners) viewListeners = new My_View_Listeners(context, this);
    }

    /**
     * Created in every constructor, so the null checks in the setters only matter if this field is
     * later set to null.
     */
    public My_View_Listeners viewListeners;

    public My_Callback_Spinner(Context context, AttributeSet attrs, int defStyle)
    {
        // mode -1: the spinner mode is taken from the theme
        super(context, attrs, defStyle, -1);
        if (null == viewListeners) viewListeners = new My_View_Listeners(context, this);
    }

    public My_Callback_Spinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        if (null == viewListeners) viewListeners = new My_View_Listeners(context, this);
    }

    @Override
    public boolean performClick()
    {
        // The listener runs before super.performClick shows the popup, so it can still change the
        // spinner's contents before they appear.
        if (null != spinnerOpenedListener) spinnerOpenedListener.onSpinnerOpened(this);

        return super.performClick();
    }

    public void setMyKeyClickListener(My_View_Listeners.onKeyClickListener listener)
    {
        if (null != viewListeners)  viewListeners.setKeyClickListener(listener);
    }

    public void setMyLongPressListener(My_View_Listeners.onLongPressListener listener)
    {
        if (null != viewListeners) viewListeners.setLongPressListener(listener);
    }

    public void setMyTouchListener(My_View_Listeners.onTouchListener listener)
    {
        if (null != viewListeners) viewListeners.setUserTouchListener(listener);
    }

    public void setSpinnerOpenedListener(OnSpinnerOpenedListener listener)
    {
        spinnerOpenedListener = listener;
    }
}
