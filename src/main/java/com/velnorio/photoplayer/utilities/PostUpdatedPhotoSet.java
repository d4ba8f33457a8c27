/*
 * Bundles an action code, a photo record and a photo set named oldPhotoSet, all stored as passed
 * and read back through getters. Nothing here links the record to the old set or checks the action
 * code.
 */
package com.velnorio.photoplayer.utilities;

import com.velnorio.photoplayer.Photo_Record;
import com.velnorio.photoplayer.Photo_Set;

public class PostUpdatedPhotoSet
{
    public int action;
    public Photo_Record photoRecord;
    public Photo_Set oldPhotoSet;

    public PostUpdatedPhotoSet(int action, Photo_Record photoRecord, Photo_Set oldPhotoSet)
    {
        this.action = action;
        this.photoRecord = photoRecord;
        this.oldPhotoSet = oldPhotoSet;
    }

    public int getAction()
    {
        return action;
    }

    public Photo_Set getOldPhotoSet()
    {
        return oldPhotoSet;
    }

    public Photo_Record getPhotoRecord()
    {
        return photoRecord;
    }
}
