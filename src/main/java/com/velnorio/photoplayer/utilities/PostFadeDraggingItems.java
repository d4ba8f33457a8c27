/*
 * Carries one fade flag, fixed by the constructor and returned by its getter.
 */
package com.velnorio.photoplayer.utilities;

public class PostFadeDraggingItems
{
    public boolean fade;

    public PostFadeDraggingItems(boolean fade)
    {
        this.fade = fade;
    }

    public boolean getFade()
    {
        return fade;
    }
}
