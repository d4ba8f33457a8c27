/*
 * Holds an updated flag together with a grid mode, both stored by the constructor and returned
 * unchanged by plain getters.
 */
package com.velnorio.photoplayer.utilities;

import com.velnorio.photoplayer.My_Constants.GRID_MODE;

public class PostAlbumSortOrderChanged
{
    public boolean updated;
    public GRID_MODE mode;

    public PostAlbumSortOrderChanged(boolean updated, GRID_MODE mode)
    {
        this.updated = updated;
        this.mode = mode;
    }

    public GRID_MODE getMode()
    {
        return mode;
    }

    public boolean getUpdated()
    {
        return updated;
    }
}
