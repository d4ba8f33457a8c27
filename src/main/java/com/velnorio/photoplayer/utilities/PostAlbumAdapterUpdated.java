/*
 * Carries three values about an album adapter update: whether album headers are shown, a grid mode
 * and a count. They are set once by the constructor and read back through getters, though the
 * public fields can also be changed directly.
 */
package com.velnorio.photoplayer.utilities;

import com.velnorio.photoplayer.My_Constants.GRID_MODE;

public class PostAlbumAdapterUpdated
{
    public boolean albumHeaders;
    public GRID_MODE albumGridMode;
    public int count;

    public PostAlbumAdapterUpdated(boolean albumHeaders, GRID_MODE albumGridMode, int count)
    {
        this.albumHeaders = albumHeaders;
        this.albumGridMode = albumGridMode;
        this.count = count;
    }

    public GRID_MODE getAlbumGridMode()
    {
        return albumGridMode;
    }

    public boolean getAlbumHeaders()
    {
        return albumHeaders;
    }

    public int getCount()
    {
        return count;
    }
}
