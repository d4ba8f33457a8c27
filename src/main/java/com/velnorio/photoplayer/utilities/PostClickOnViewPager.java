/*
 * Carries a single withFocus flag, set at construction and returned unchanged by its getter.
 */
package com.velnorio.photoplayer.utilities;

public class PostClickOnViewPager
{
    public boolean withFocus;

    public PostClickOnViewPager(boolean withFocus)
    {
        this.withFocus = withFocus;
    }

    public boolean getWithFocus()
    {
        return withFocus;
    }
}
