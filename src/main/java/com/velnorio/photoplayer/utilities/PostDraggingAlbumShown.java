package com.velnorio.photoplayer.utilities;

/**
 * Sticky event posted when the dragging album view is shown (action 403, with the dragged photo
 * count) or closed (action 405, count -1).
 */
public class PostDraggingAlbumShown
{
    public int albumPosition, action, count;

    public PostDraggingAlbumShown(int albumPosition, int action, int count)
    {
        this.albumPosition = albumPosition;
        this.action = action;
        // On a close (action 405) count is -1, so it is not a photo count there.
        this.count = count;
    }

    public int getAlbumPosition()
    {
        return albumPosition;
    }

    public int getAction()
    {
        return action;
    }

    public int getCount()
    {
        return count;
    }
}
