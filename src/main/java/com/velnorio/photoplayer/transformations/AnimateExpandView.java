/*
 * Builds a 500 ms AnimationSet that scales a view up from nothing to full size, or down to
 * nothing, about a fixed pivot, while its alpha moves between 0 and startAlpha in the same
 * direction.
 */
package com.velnorio.photoplayer.transformations;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

public class AnimateExpandView
{
    public AnimateExpandView()
    {
    }
    //************************************************************************
    public AnimationSet animate(int cy, int cx, float startAlpha, boolean isExpand)
    {
        ScaleAnimation expand;
        AlphaAnimation alpha;

        // false keeps each child's own interpolator, so the decelerate curve applies to the scale
        // only and the fade keeps its default curve.
        AnimationSet animationSet = new AnimationSet(false);

        //set for expand or shrink
        if (isExpand)
        {
            // This constructor takes an absolute pivot in pixels, with cy passed as the X pivot
            // and cx as the Y pivot.
            expand = new ScaleAnimation( 0.0f, 1.0f, 0.0f, 1.0f, cy, cx);
            alpha = new AlphaAnimation(0, startAlpha);
        }
        else
        {
            expand = new ScaleAnimation( 1.0f, 0.0f, 1.0f, 0.0f, cy, cx);
            alpha = new AlphaAnimation(startAlpha, 0);
        }

        //set duration
        animationSet.setDuration(500L);
        expand.setInterpolator(new DecelerateInterpolator());

        animationSet.addAnimation(expand);
        animationSet.addAnimation(alpha);

        // This is need to make the view disappeared completely.
        animationSet.setFillAfter(true);
        // Needed so that the fill-after setting is honoured and the final frame is held.
        animationSet.setFillEnabled(true);

        return animationSet;
    }
}
