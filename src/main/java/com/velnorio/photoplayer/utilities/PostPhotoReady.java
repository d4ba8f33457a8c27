/*
 * Carries a thumbnail flag and an integer position, both set by the constructor and returned
 * unchanged by getters.
 */
package com.velnorio.photoplayer.utilities;

public class PostPhotoReady
{
    public boolean thumbnail;
    public int position;

    public PostPhotoReady(boolean thumbnail, int position)
    {
        this.thumbnail = thumbnail;
        this.position = position;
    }

    public int getPosition()
    {
        return position;
    }

    public boolean getThumbnail()
    {
        return thumbnail;
    }
}
