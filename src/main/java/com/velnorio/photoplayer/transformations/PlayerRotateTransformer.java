/*
 * Page transformer that swings pages about their vertical axis while fading them during a swipe.
 */
package com.velnorio.photoplayer.transformations;

import android.view.View;

import com.ToxicBakery.viewpager.transforms.ABaseTransformer;

public class PlayerRotateTransformer extends ABaseTransformer
{

    @Override
    protected void onTransform(View page, float position)
    {
        // Example: at position 0.5, alpha is 0.5 and the page is turned -30 degrees; at 0 it is
        // opaque and flat, and at ±1 it is transparent and turned ±60 degrees.
        final float normalizedposition = Math.max(0, Math.abs(Math.abs(position)-1));
        page.setRotationY(-60f * position);
        page.setAlpha(normalizedposition);
    }
    //*********************************************************************
    @Override
    public boolean isPagingEnabled()
    {
        return true;
    }
}
