package com.velnorio.photoplayer.extensions;

import android.content.Context;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * The zoomable, subsampling photo view used by the photo viewer and the player pages.
 */
public class My_SubsamplingScaleImageView extends SubsamplingScaleImageView
{
    /**
     * This is the only constructor, so the view can be inflated from layouts but not built in code
     * from a Context alone.
     */
    public My_SubsamplingScaleImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
