/*
 * Sends Timber log calls at INFO and above to Crashlytics as custom keys plus a log line, so they
 * appear with crash reports even when no exception occurred.
 */
package com.velnorio.photoplayer.utilities;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

/**
 * Custom Crashlytics tree to log even if no exception occurs
 */
public class CrashlyticsTree extends Timber.Tree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) { // Skip Verbose + Debug
            return;
        }

        Crashlytics.setInt("priority", priority);
        Crashlytics.setString("tag", tag);
        Crashlytics.setString("message", message);

        // Only a throwable logged above INFO is reported as a non-fatal exception; an INFO
        // throwable just logs the message.
        if (t != null && priority != Log.INFO) {
            Crashlytics.log(tag + " " + message);
            Crashlytics.logException(t);
        } else {
            Crashlytics.log(tag + " " + message);
        }
    }
}
