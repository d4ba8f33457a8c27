/*
 * Reads strings, colors, dimensions and integers by resource id through the static application
 * instance in My_Application_Base.current, which must be set before any call.
 */
package com.velnorio.photoplayer.utilities;

import android.support.v4.content.ContextCompat;

import com.velnorio.photoplayer.My_Application_Base;

/**
 * Helpers to read resources through the application context.
 */
public class Get {

    public static String GetString(int resId) {
        return My_Application_Base.current.getString(resId);
    }

    public static int GetColor(int resId) {
        return ContextCompat.getColor(My_Application_Base.current, resId);
    }

    public static float GetDimension(int resId) {
        return My_Application_Base.current.getResources().getDimension(resId);
    }

    /**
     * Returns a boxed Integer, although getInteger yields a primitive int.
     */
    public static Integer GetInteger(int resId) {
        return My_Application_Base.current.getResources().getInteger(resId);
    }
}
