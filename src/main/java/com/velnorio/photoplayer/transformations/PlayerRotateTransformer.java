package com.velnorio.photoplayer.transformations;

import android.view.View;

import b.a.a.a.a_2;

public class PlayerRotateTransformer extends a_2
{

    @Override
    public void c(View page, float position)
    {
        final float normalizedposition = Math.max(0, Math.abs(Math.abs(position)-1));
        // The page turns up to 60 degrees about Y at one page away, as it fades out.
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
