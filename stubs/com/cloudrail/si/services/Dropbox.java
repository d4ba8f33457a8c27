// Stand-in for CloudRail's Dropbox service: the Dropbox account is a local folder.
package com.cloudrail.si.services;

import android.content.Context;

public class Dropbox extends LocalStorage {
    public Dropbox(Context context, String clientId, String clientSecret, String redirectUri, String state) {
        // Client keys go unused, unlike CloudRail's sign-in.
        super("Dropbox");
    }
}
