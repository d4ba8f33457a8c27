// Stand-in for the Facebook SDK's FacebookBroadcastReceiver: tells apart the Facebook app's success and failure results.
package com.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class FacebookBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String callId = intent.getStringExtra("com.facebook.platform.protocol.CALL_ID");
        String action = intent.getStringExtra("com.facebook.platform.protocol.PROTOCOL_ACTION");
        if (callId != null && action != null) {
            Bundle extras = intent.getExtras();
            if (intent.hasExtra("com.facebook.platform.status.ERROR_TYPE"))
                onFailedAppCall(callId, action, extras);
            else
                onSuccessfulAppCall(callId, action, extras);
        }
    }

    protected void onSuccessfulAppCall(String appCallId, String action, Bundle extras) {
    }

    protected void onFailedAppCall(String appCallId, String action, Bundle extras) {
    }
}
