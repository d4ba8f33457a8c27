/*
 * Carries a longClick flag and a withFocus flag, both set by the constructor and returned
 * unchanged by their getters.
 */
package com.velnorio.photoplayer.utilities;

public class PostClickedPhotoInGrid
{
    public boolean longClick, withFocus;

    public PostClickedPhotoInGrid(boolean longClick, boolean withFocus)
    {
        this.longClick = longClick;
        this.withFocus = withFocus;
    }

    public boolean getLongClick()
    {
        return longClick;
    }

    public boolean getWithFocus()
    {
        return withFocus;
    }
}
