// Stand-in for CloudRail's Box service: the Box account is a local folder.
package com.cloudrail.si.services;

import android.content.Context;

public class Box extends LocalStorage {
    public Box(Context context, String clientId, String clientSecret) {
        // Client keys go unused, unlike CloudRail's sign-in.
        super("Box");
    }
}
