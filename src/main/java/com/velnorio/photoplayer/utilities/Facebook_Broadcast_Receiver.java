package com.velnorio.photoplayer.utilities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookBroadcastReceiver;

import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.R;

public class Facebook_Broadcast_Receiver extends FacebookBroadcastReceiver {


    // Application context used to read the string resources shown in the toasts
    public Context appContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context is saved before the super call, since the super call may invoke
        // onSuccessfulAppCall or onFailedAppCall, which read it.
        appContext = context.getApplicationContext();    // save to easily access application context without passing

        super.onReceive(context, intent);
    }

    @Override
    protected void onSuccessfulAppCall(String callId, String action, Bundle data) {
        // Reports success with toast type 1; the failure callback below uses toast type 2.
        String message = appContext.getString(R.string.photo_upload_completed_successfully);
        My_Utils.log(Facebook_Broadcast_Receiver.class, "onSuccessfulAppCall() %s", message);
        My_Utils.setToast(1, false, message);
    }

    @Override
    protected void onFailedAppCall(String callId, String action, Bundle data) {
        String message = appContext.getString(R.string.photo_upload_failed);
        My_Utils.log(Facebook_Broadcast_Receiver.class, "onFailedAppCall() %s", message);
        My_Utils.setToast(2, false, message);
    }
}
