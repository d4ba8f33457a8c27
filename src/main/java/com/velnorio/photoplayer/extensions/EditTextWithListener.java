/*
 * Edit text that tells a listener when a hardware back, enter, D-pad up or D-pad down key is
 * released. onKeyPreIme sees the key before the input method does, passes this view to the
 * KeyFinished callback, and then lets normal key handling continue.
 */
package com.velnorio.photoplayer.extensions;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import com.velnorio.photoplayer.My_Utils;

public class EditTextWithListener extends AppCompatEditText
{
    public EditTextWithListener(Context context, AttributeSet attrs)
    {
        // Passes the appcompat editTextStyle attribute as the default style, so the view is styled
        // as a standard edit text when inflated.
        super(context, attrs, R.attr.editTextStyle);
    }

    public interface KeyFinished
    {
        void onKeyFinished (TextView txt);
    }

    public KeyFinished keyImeChangeListener;

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event)
    {
        // Fires only on ACTION_UP, so one press gives one callback instead of two. Nothing happens
        // while no listener is set.
        if (null != keyImeChangeListener && (KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_ENTER == keyCode || KeyEvent.KEYCODE_DPAD_DOWN == keyCode || KeyEvent.KEYCODE_DPAD_UP == keyCode) && KeyEvent.ACTION_UP == event.getAction())
        {
            My_Utils.log(EditTextWithListener.class.getEnclosingClass(), "onKeyPreIme() key code %s action %s", keyCode, event.getAction());

            keyImeChangeListener.onKeyFinished(this);
        }

        // Returning false leaves the key unconsumed, so the input method and the view still handle
        // it after the callback.
        return false;
    }

    public void setKeyImeChangeListener(KeyFinished listener)
    {
        keyImeChangeListener = listener;
    }
}
