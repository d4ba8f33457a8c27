/*
 * Scroller that scales the duration of every five-argument startScroll by durationFactor; 250 ms
 * becomes 500 ms with a factor of 2.0, or 125 ms with 0.5.
 */
package com.velnorio.photoplayer.extensions;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScrollerDuration extends Scroller {

    public double durationFactor = 1.0;

    public ScrollerDuration(Context context) {
        super(context);
    }

    public ScrollerDuration(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDurationFactor(double scrollDurationFactor) {
        this.durationFactor = scrollDurationFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The cast truncates, so 100 ms times 0.333 becomes 33.
        super.startScroll(startX, startY, dx, dy, (int)(duration * durationFactor));
    }
}
