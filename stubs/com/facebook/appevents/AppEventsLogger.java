// Stand-in for the Facebook SDK's AppEventsLogger: logged app events are kept in a local list.
package com.facebook.appevents;

import android.app.Application;

import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppEventsLogger {
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void activateApp(Application application) {
        if (!FacebookSdk.isInitialized())
            throw new FacebookException("The Facebook sdk must be initialized before calling activateApp");
        // Kept only in this list, unlike the SDK, which sends the event to Facebook.
        EVENTS.add("fb_mobile_activate_app");
    }
}
