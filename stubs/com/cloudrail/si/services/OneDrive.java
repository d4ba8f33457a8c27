// Stand-in for CloudRail's OneDrive service: the OneDrive account is a local folder.
package com.cloudrail.si.services;

import android.content.Context;

public class OneDrive extends LocalStorage {
    public OneDrive(Context context, String clientId, String clientSecret) {
        // Client keys go unused, unlike CloudRail's sign-in.
        super("OneDrive");
    }
}
