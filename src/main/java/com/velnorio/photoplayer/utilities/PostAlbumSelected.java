package com.velnorio.photoplayer.utilities;

/**
 * Event posted when an album is chosen in the all-albums grid; while dragging it is the target
 * album of a move.
 */
public class PostAlbumSelected
{
    /**
     * Fields are public and mutable; the bus hands the same object to every subscriber, so a
     * change made by one is seen by the rest.
     */
    public int albumSelectedPosition, showType;
    public String allAlbumsSourceName;
    public boolean isDragging;

    public PostAlbumSelected(int albumSelectedPosition, String allAlbumsSourceName, int showType, boolean isDragging)
    {
        this.albumSelectedPosition = albumSelectedPosition;
        this.allAlbumsSourceName = allAlbumsSourceName;
        this.showType = showType;
        this.isDragging = isDragging;
    }

    public int getAlbumSelectedPosition()
    {
        return albumSelectedPosition;
    }

    public String getAllAlbumsSourceName()
    {
        return allAlbumsSourceName;
    }

    public int getShowType()
    {
        return showType;
    }

    public boolean getIsDragging()
    {
        return isDragging;
    }
}
