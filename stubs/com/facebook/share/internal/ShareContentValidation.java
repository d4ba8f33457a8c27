// Stand-in for the Facebook SDK's ShareContentValidation: checks photo content before a share through the API.
package com.facebook.share.internal;

import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.List;

public class ShareContentValidation {
    public static void validateForApiShare(ShareContent content) {
        if (content == null)
            throw new FacebookException("Must provide non-null content to share");
        List<SharePhoto> photos = ((SharePhotoContent) content).getPhotos();
        if (photos.isEmpty())
            throw new FacebookException("Must specify at least one Photo in SharePhotoContent.");
        if (photos.size() > 6)
            throw new FacebookException("Cannot add more than 6 photos.");
        // Only the Uri is checked here; the SDK also accepts a photo given as a Bitmap.
        for (SharePhoto photo : photos)
            if (photo.getImageUrl() == null)
                throw new FacebookException("SharePhoto does not have a Bitmap or ImageUrl specified");
    }
}
