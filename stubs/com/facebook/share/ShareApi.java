// Stand-in for the Facebook SDK's ShareApi: a share through the Graph API is kept in a local list and answered with its post id.
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.internal.ShareContentValidation;
import com.facebook.share.internal.ShareInternalUtility;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShareApi {
    public static final List<ShareContent> SHARED = Collections.synchronizedList(new ArrayList<ShareContent>());

    public static void share(ShareContent shareContent, final FacebookCallback<Sharer.Result> callback) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (shareContent == null || accessToken == null) {
            ShareInternalUtility.invokeCallbackWithException(callback, new FacebookException("Insufficient permissions for sharing content via Api."));
            return;
        }
        if (!accessToken.getPermissions().contains("publish_actions"))
            Log.w("ShareApi", "The publish_actions permissions are missing, the share will fail unless this app was authorized to publish in another installation.");
        try {
            ShareContentValidation.validateForApiShare(shareContent);
            for (SharePhoto photo : ((SharePhotoContent) shareContent).getPhotos())
                if (!new File(photo.getImageUrl().getPath()).isFile())
                    throw new FileNotFoundException(photo.getImageUrl().toString());
        } catch (Exception e) {
            ShareInternalUtility.invokeCallbackWithException(callback, e);
            return;
        }
        // Nothing is sent here: the content is kept in SHARED and its post id is its count there,
        // so the first share gets "1"; the SDK posts through the Graph API and returns the id it
        // gets.
        SHARED.add(shareContent);
        final String postId = String.valueOf(SHARED.size());
        if (FacebookSdk.isDebugEnabled())
            Log.d("ShareApi", "posted " + postId);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new Sharer.Result(postId)));
    }
}
