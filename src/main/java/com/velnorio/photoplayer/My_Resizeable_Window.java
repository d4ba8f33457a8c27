/*
 * Builds launch-bounds options for a freeform window from the saved position and size preferences.
 * It returns them as a Bundle on API 24 and later, and returns null on older versions.
 */
package com.velnorio.photoplayer;

import android.app.ActivityOptions;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;

public class My_Resizeable_Window {

    public static Bundle getResizeableWindowOptions() {
        Bundle bundle = null;
        Rect rect;
        // setLaunchBounds needs API 24, so older versions get no options at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            My_Preferences preferences = My_Preferences.instance;
            if (preferences.isResizeableWindow()) {
                int left = preferences.getResizeableWindowLocationX();
                int top = preferences.getResizeableWindowLocationY();
                // Right and bottom are the saved origin plus the size; for example, x 100 with
                // width 600 gives right 700.
                int right = preferences.getResizeableWindowLocationX()
                        + preferences.getResizeableWindowWidth();
                int bottom = preferences.getResizeableWindowLocationY()
                        + preferences.getResizeableWindowHeight();
                rect = new Rect(left, top, right, bottom);
            } else {
                // With a null rect, no launch bounds are set on the options.
                rect = null;
            }
            My_Utils.log(My_Resizeable_Window.class, "getResizableWindowOptions() rect size %s",
                    rect != null ? rect.toString() : null);
            ActivityOptions options = ActivityOptions.makeBasic();
            options.setLaunchBounds(rect);
            bundle = options.toBundle();
        }
        return bundle;
    }
}
