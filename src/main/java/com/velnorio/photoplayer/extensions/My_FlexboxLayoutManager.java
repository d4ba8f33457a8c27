/*
 * Flexbox layout manager for wrapping rows whose smooth scrolls run at a pace you can set.
 * smoothScrollToPosition builds a one-off LinearSmoothScroller, which gets its direction to the
 * target from this manager and takes its speed from scrollSpeed.
 */
package com.velnorio.photoplayer.extensions;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

public class My_FlexboxLayoutManager extends FlexboxLayoutManager
{
    /**
     * Milliseconds to scroll one inch, so larger values scroll more slowly. A change applies to
     * scrolls started after it.
     */
    public float scrollSpeed = 25f;

    public My_FlexboxLayoutManager(Context context)
    {
        super(context, FlexDirection.ROW, FlexWrap.WRAP);
    }

    public void setScrollSpeed(float speed)
    {
        scrollSpeed = speed;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
    {
        RecyclerView.SmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext())
        {
            // The scroller needs this vector to know which way to move before the target view has
            // been laid out.
            @Override public PointF computeScrollVectorForPosition(int targetPosition) { return My_FlexboxLayoutManager.this.computeScrollVectorForPosition(targetPosition); }

            // For example, 25 at 480 dpi gives about 0.052 ms per pixel, so 1000 px take about 52
            // ms.
            @Override public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) { return scrollSpeed/displayMetrics.densityDpi; /* CALCULATE SPEED HERE, return float */ }
        };

        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
