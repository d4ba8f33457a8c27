// Stand-in for CloudRail's Facebook service: posts go to the local outbox of the Facebook account folder.
package com.cloudrail.si.services;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Facebook extends LocalAccount {
    public static final List<String> POSTS = Collections.synchronizedList(new ArrayList<String>());

    public Facebook(Context context, String clientId, String clientSecret, List<String> scope) {
        // Keys and scope go unused, unlike CloudRail.
        super("Facebook");
    }

    public void postUpdate(String content) {
        post(POSTS, content, null);
    }

    public void postImage(String message, InputStream image) {
        post(POSTS, message, image);
    }
}
