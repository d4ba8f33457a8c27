// Stand-in for the Facebook SDK's LoginManager: sign-in is answered by a local token holding the asked permissions.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private static final int REQUEST_CODE = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
    private CallbackManagerImpl callbackManager;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        this.callbackManager = (CallbackManagerImpl) callbackManager;
        this.callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK)
                callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
            else
                callback.onCancel();
            return true;
        });
    }

    // The granted token becomes current and comes back as the login activity's result.
    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        // Every asked permission is granted at once here, merged with the current token's, with no
        // login screen; the SDK opens a login activity and throws on read permissions.
        Set<String> granted = new HashSet<>(permissions);
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (current != null)
            granted.addAll(current.getPermissions());
        AccessToken.setCurrentAccessToken(new AccessToken(granted));
        final CallbackManagerImpl manager = callbackManager;
        if (manager != null)
            new Handler(Looper.getMainLooper()).post(() -> manager.onActivityResult(REQUEST_CODE, Activity.RESULT_OK, null));
    }
}
