/*
 * Pairs a grid mode with a showAllPhotos flag, both stored by the constructor exactly as given and
 * returned unchanged by their getters.
 */
package com.velnorio.photoplayer.utilities;

import com.velnorio.photoplayer.My_Constants.GRID_MODE;

public class PostUpdateGridsFromSpinner
{
    public GRID_MODE gridMode;
    public boolean showAllPhotos;

    public PostUpdateGridsFromSpinner(GRID_MODE gridMode, boolean showAllPhotos)
    {
        this.gridMode = gridMode;
        this.showAllPhotos = showAllPhotos;
    }

    public GRID_MODE getGridMode()
    {
        return gridMode;
    }

    public boolean getShowAllPhotos()
    {
        return showAllPhotos;
    }
}
