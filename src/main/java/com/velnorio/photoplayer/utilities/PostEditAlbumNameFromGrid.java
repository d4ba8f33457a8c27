/*
 * Stores the adapter position passed to the constructor as albumPosition and returns it unchanged
 * from its getter.
 */
package com.velnorio.photoplayer.utilities;

public class PostEditAlbumNameFromGrid
{
    public int albumPosition;

    public PostEditAlbumNameFromGrid(int adapterPosition)
    {
        albumPosition = adapterPosition;
    }

    public int getAlbumPosition()
    {
        return albumPosition;
    }
}
