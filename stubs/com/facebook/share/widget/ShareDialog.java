// Stand-in for the Facebook SDK's ShareDialog: the Facebook app's share is kept in a local list and returned as the activity result with its post id.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShareDialog {
    public static final List<ShareContent> SHARED = Collections.synchronizedList(new ArrayList<ShareContent>());
    private static final int REQUEST_CODE = CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode();
    private CallbackManagerImpl callbackManager;

    /**
     * The activity is ignored here; the SDK starts the Facebook app's share from it.
     */
    public ShareDialog(Activity activity) {
    }

    // Photos are shared by the Facebook app, so the dialog can show while that app is installed.
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        try {
            FacebookSdk.getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        this.callbackManager = (CallbackManagerImpl) callbackManager;
        this.callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK)
                callback.onCancel();
            else if (data.hasExtra("error"))
                callback.onError(new FacebookException(data.getStringExtra("error")));
            else
                callback.onSuccess(new Sharer.Result(data.getStringExtra("postId")));
            return true;
        });
    }

    public void show(ShareContent content) {
        // No app opens here: a photo file that is missing gives an error, else the content is kept
        // in SHARED with its count as post id.
        Intent result = new Intent();
        for (SharePhoto photo : ((SharePhotoContent) content).getPhotos())
            if (photo.getImageUrl() == null || !new File(photo.getImageUrl().getPath()).isFile())
                result.putExtra("error", "Unable to attach images: " + photo.getImageUrl());
        if (!result.hasExtra("error")) {
            SHARED.add(content);
            result.putExtra("postId", String.valueOf(SHARED.size()));
            if (FacebookSdk.isDebugEnabled())
                Log.d("ShareDialog", "shared " + result.getStringExtra("postId"));
        }
        final CallbackManagerImpl manager = callbackManager;
        if (manager != null)
            new Handler(Looper.getMainLooper()).post(() -> manager.onActivityResult(REQUEST_CODE, Activity.RESULT_OK, result));
    }
}
