/*
 * Bundles a photo record, an action code, a dragging source code and two flags, isVisible and
 * showAll. They are stored as passed and returned unchanged by getters.
 */
package com.velnorio.photoplayer.utilities;

import com.velnorio.photoplayer.Photo_Record;

public class PostDraggingPhotoShown
{
    public Photo_Record photoRecord;
    public int action, draggingSource;
    public boolean isVisible, showAll;

    /**
     * The record comes first and the dragging source comes before the two flags, with isVisible
     * ahead of showAll.
     */
    public PostDraggingPhotoShown(Photo_Record pr, int action, int draggingSource, boolean isVisible, boolean showAll)
    {
        photoRecord = pr;
        this.action = action;
        this.isVisible = isVisible;
        this.showAll = showAll;
        this.draggingSource = draggingSource;
    }

    public int getAction()
    {
        return action;
    }

    public int getDraggingSource()
    {
        return draggingSource;
    }

    public boolean getIsVisible()
    {
        return isVisible;
    }

    public Photo_Record getPhotoRecord()
    {
        return photoRecord;
    }

    public boolean getShowAll()
    {
        return showAll;
    }
}
