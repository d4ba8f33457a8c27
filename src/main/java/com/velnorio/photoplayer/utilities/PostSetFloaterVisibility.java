/*
 * Carries one setFloaterVisible flag, stored by the constructor and returned unchanged by its
 * getter.
 */
package com.velnorio.photoplayer.utilities;

public class PostSetFloaterVisibility
{
    public boolean setFloaterVisible;

    public PostSetFloaterVisibility(boolean setFloaterVisible)
    {
        this.setFloaterVisible = setFloaterVisible;
    }

    public boolean getSetFloaterVisible()
    {
        return setFloaterVisible;
    }
}
