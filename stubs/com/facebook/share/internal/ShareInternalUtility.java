// Stand-in for the Facebook SDK's ShareInternalUtility: reports a failed share to its callback.
package com.facebook.share.internal;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

public class ShareInternalUtility {
    public static void invokeCallbackWithException(FacebookCallback<Sharer.Result> callback, Exception exception) {
        if (callback != null)
            callback.onError(exception instanceof FacebookException ? (FacebookException) exception
                    : new FacebookException("Error preparing share content: " + exception.getLocalizedMessage()));
    }
}
