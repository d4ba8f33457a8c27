// Stand-in for CloudRail's Twitter service: tweets go to the local outbox of the Twitter account folder.
package com.cloudrail.si.services;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Twitter extends LocalAccount {
    public static final List<String> POSTS = Collections.synchronizedList(new ArrayList<String>());

    public Twitter(Context context, String clientId, String clientSecret) {
        // Client keys go unused, unlike CloudRail.
        super("Twitter");
    }

    public void postUpdate(String content) {
        post(POSTS, content, null);
    }

    public void postImage(String message, InputStream image) {
        post(POSTS, message, image);
    }
}
