// Stand-in for CloudRail's static settings: the app key and the sign-in redirect the local accounts never wait for.
package com.cloudrail.si;

import android.content.Intent;

public class CloudRail {
    public static String appKey;
    public static Intent authenticationResponse;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setAuthenticationResponse(Intent intent) {
        authenticationResponse = intent;
    }
}
