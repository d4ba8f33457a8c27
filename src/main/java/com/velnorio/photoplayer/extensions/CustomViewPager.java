package com.velnorio.photoplayer.extensions;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The app's ViewPager base; ViewPagerDurationInterpolator swaps in its own scroller.
 */
public class CustomViewPager extends ViewPager
{
    /**
     * Constructor for building in code; layout inflation uses the (Context, AttributeSet) one
     * below.
     */
    public CustomViewPager(Context context)
    {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
