/*
 * Wraps the photo set passed to its constructor, keeps it as removedPhotoSet and returns the same
 * reference from its getter.
 */
package com.velnorio.photoplayer.utilities;

import com.velnorio.photoplayer.Photo_Set;

public class PostRemovePhotoSetFromCurrentSlideshow
{
    public Photo_Set removedPhotoSet;

    public PostRemovePhotoSetFromCurrentSlideshow(Photo_Set photoSet)
    {
        removedPhotoSet = photoSet;
    }

    public Photo_Set getRemovedPhotoSet()
    {
        return removedPhotoSet;
    }
}
