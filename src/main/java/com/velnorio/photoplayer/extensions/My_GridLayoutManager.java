/*
 * Grid layout manager whose smooth scrolls run at the pace held in scrollSpeed.
 * smoothScrollToPosition starts a new LinearSmoothScroller, which gets its direction from this
 * manager.
 */
package com.velnorio.photoplayer.extensions;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class My_GridLayoutManager extends GridLayoutManager
{
    public My_GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout)
    {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Milliseconds per inch of scroll, taken from the field by each new scroller, so a change
     * applies to scrolls started afterwards.
     */
    public float scrollSpeed = 25f;

    public void setScrollSpeed(float speed)
    {
        scrollSpeed = speed;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
    {
        RecyclerView.SmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext())
        {
            // For example, 50 at 320 dpi is about 0.156 ms per pixel, roughly 156 ms for 1000 px;
            // halving the value doubles the speed.
            @Override public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) { return scrollSpeed / displayMetrics.densityDpi; /* CALCULATE SPEED HERE, return float */ }

            @Override public PointF computeScrollVectorForPosition(int targetPosition) { return My_GridLayoutManager.this.computeScrollVectorForPosition(targetPosition); }
        };

        // The target position has to be set before startSmoothScroll runs the scroller.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
