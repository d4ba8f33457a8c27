/*
 * Wraps a Photo_Set_Array reference that is stored exactly as passed and returned by
 * getPhoto_sets.
 */
package com.velnorio.photoplayer.utilities;

import com.velnorio.photoplayer.Photo_Set_Array;

public class PostOpenPhotoViewerFromGrid
{
    public Photo_Set_Array photoSets;

    public PostOpenPhotoViewerFromGrid(Photo_Set_Array photoSets)
    {
        this.photoSets = photoSets;
    }

    public Photo_Set_Array getPhoto_sets()
    {
        return photoSets;
    }
}
