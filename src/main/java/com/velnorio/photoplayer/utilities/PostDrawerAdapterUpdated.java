/*
 * Carries a single updated flag, set at construction and returned by its getter.
 */
package com.velnorio.photoplayer.utilities;

public class PostDrawerAdapterUpdated
{
    public boolean updated;

    public PostDrawerAdapterUpdated(boolean updated)
    {
        this.updated = updated;
    }

    public boolean getUpdated()
    {
        return updated;
    }
}
