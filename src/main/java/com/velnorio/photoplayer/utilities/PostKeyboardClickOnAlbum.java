/*
 * Keeps the adapter position given to the constructor under the name albumPosition and returns it
 * unchanged from its getter.
 */
package com.velnorio.photoplayer.utilities;

public class PostKeyboardClickOnAlbum
{
    public int albumPosition;

    public PostKeyboardClickOnAlbum(int adapterPosition)
    {
        albumPosition = adapterPosition;
    }

    public int getAlbumPosition()
    {
        return albumPosition;
    }
}
