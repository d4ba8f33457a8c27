/*
 * Page transformer that keeps pages in place and cross-fades them instead of sliding them.
 */
package com.velnorio.photoplayer.transformations;

import android.view.View;

import com.ToxicBakery.viewpager.transforms.ABaseTransformer;

public class PlayerFadeTransformer extends ABaseTransformer
{
    @Override
    protected void onTransform(View page, float position)
    {
        // Example: at position 0.25, alpha is 0.75 and the page is shifted back by a quarter of
        // its width, cancelling the pager's slide; at position 1 or beyond, alpha is 0.
        final float normalizedposition = Math.max(0, 1-Math.abs(position));
        float width = page.getWidth();
        page.setAlpha(normalizedposition);
        page.setTranslationX(-position*width);
    }
    //*********************************************************************
    @Override
    public boolean isPagingEnabled()
    {
        return true;
    }
}
