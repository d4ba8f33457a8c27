/*
 * Pairs an adapter position with a grid mode, both stored as given by the constructor and returned
 * unchanged by getters; the position is not checked against any range.
 */
package com.velnorio.photoplayer.utilities;

import com.velnorio.photoplayer.My_Constants.GRID_MODE;

public class PostKeyboardClickOnPhoto
{
    public int adapterPosition;
    public GRID_MODE mode;

    public PostKeyboardClickOnPhoto(int adapterPosition, GRID_MODE mode)
    {
        this.adapterPosition = adapterPosition;
        this.mode = mode;
    }

    public int getAdapterPosition()
    {
        return adapterPosition;
    }

    public GRID_MODE getMode()
    {
        return mode;
    }
}
