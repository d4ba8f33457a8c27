/*
 * Bundles four values into one object: an action code, a rectangle, a photo set and a dragging
 * source code. They are stored as given, with no checks, and read back by getters.
 */
package com.velnorio.photoplayer.utilities;

import android.graphics.Rect;

import com.velnorio.photoplayer.Photo_Set;

public class PostDraggingPhotoSet
{
    public int action, draggingSource;
    public Rect rect;
    public Photo_Set photoSet;

    /**
     * The arguments come in the order action, rect, photo set, then dragging source, which differs
     * from the order the fields are declared in.
     */
    public PostDraggingPhotoSet(int action, Rect rect, Photo_Set photoSet, int draggingSource)
    {
        this.action = action;
        this.rect = rect;
        this.photoSet = photoSet;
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

    public Photo_Set getPhotoSet()
    {
        return photoSet;
    }

    public Rect getRect()
    {
        return rect;
    }
}
