/*
 * Replaces the ViewPager's internal scroller with a ScrollerDuration built on a linear
 * interpolator, so the length of the page-change animation can be scaled. Both constructors run
 * the swap after the superclass constructor, and setScrollDurationFactor forwards to the new
 * scroller. If the reflective swap fails, the exception is logged and sent to Crashlytics, and
 * mScroller stays null.
 */
package com.velnorio.photoplayer.extensions;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.crashlytics.android.Crashlytics;

import com.velnorio.photoplayer.My_Application_Base;
import com.velnorio.photoplayer.My_Utils;

import java.lang.reflect.Field;

public class ViewPagerDurationInterpolator extends CustomViewPager {

    /**
     * Only set once the reflective swap succeeds; setScrollDurationFactor dereferences it
     * directly.
     */
    public ScrollerDuration mScroller = null;

    // swaps the pager's private scroller for one with an adjustable duration
    private void postInitViewPager() {
		try {
			Class<?> viewpager = ViewPager.class;
			Field scroller = viewpager.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			Field interpolator = viewpager.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);

			// The scroller is built with the application context from My_Application_Base.current,
			// not the context passed to the constructor.
			mScroller = new ScrollerDuration(My_Application_Base.current, new LinearInterpolator() );
			// This runs after super(...) so that ViewPager's own initialisation, which creates its
			// scroller, does not overwrite the replacement.
			scroller.set(this, mScroller);
		} catch (Exception e) {
			My_Utils.logW(ViewPagerDurationInterpolator.class, "postInitViewPager() exception %s", e.fillInStackTrace());
			Crashlytics.logException(e);
		}
	}


    public ViewPagerDurationInterpolator(Context context) {
        super(context);
		postInitViewPager();
	}


    public ViewPagerDurationInterpolator(Context context, AttributeSet attrs) {
        super(context, attrs);
		postInitViewPager();
	}

	public void setScrollDurationFactor(double scrollFactor) {
		mScroller.setScrollDurationFactor(scrollFactor);
	}
}
