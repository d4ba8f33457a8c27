/*
 * Moves a floating window, and the view inside it, along a straight line from one point to
 * another, as an Android Animation whose length grows with the distance.
 */
package com.velnorio.photoplayer.transformations;

import android.graphics.Point;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.velnorio.photoplayer.My_Utils;

public class AnimateMoveDraggingPhoto
{
    public AnimateMoveDraggingPhoto()
    {
    }
    //************************************************************************
    public Animation animate(final Window window
                              , final Point from
                              , final Point to
                              , final View view
                              , final Point offset
    ) {
        // Returns null instead of an animation when either end is missing, so callers must check
        // the result before starting it.
        if (from == null || to == null) {
            return null;
        }
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        final FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Duration is the distance in dp divided by 0.5, which gives 2 ms per dp: if pxTodp turns
        // a 500 px move into 250 dp, the move lasts 500 ms.
        int thisDuration = (int) (My_Utils.pxTodp((float) (Math.hypot(to.x - from.x, to.y - from.y))) / 0.5F);
        if (to.x == 0 || to.y == 0) {
            // A target with a zero coordinate makes the move instant.
            thisDuration = 0;
        }
        Animation animation;
        animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation transformation) {
                // Half the offset is subtracted on every frame, so the window ends at to minus
                // offset/2, e.g. to.x 400 with offset.x 100 gives x 350.
                int x = (int) (  (from.x - (offset.x / 2))
                                    + (to.x - from.x) * interpolatedTime
                );
                int y = (int) (  (from.y - (offset.y / 2))
                                    + (to.y - from.y) * interpolatedTime
                );
                layoutParams.x = x;
                layoutParams.y = y;
                // Negative coordinates become negative margins on the view, shifting it inside the
                // window; positive ones leave the margin at 0.
                containerLayoutParams.leftMargin = Math.min(0, x);
                containerLayoutParams.topMargin = Math.min(0, y);
                view.setLayoutParams(containerLayoutParams);
                window.setAttributes(layoutParams);
            }
        };
        animation.setDuration(thisDuration);
        animation.setFillAfter(true);
        return animation;
    }
}
