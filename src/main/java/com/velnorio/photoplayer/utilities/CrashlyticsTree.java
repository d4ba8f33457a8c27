package com.velnorio.photoplayer.utilities;

import android.util.Log;

import b.f.a.a_2;

import k.a.b_2;

/**
 * Custom Crashlytics tree to log even if no exception occurs
 */
public class CrashlyticsTree extends b_2.a_2 {

    @Override
    public void a(int priority, String tag, String message, Throwable t) {
        // Verbose and debug messages are dropped before anything is sent to the crash reporter.
        if (priority == Log.VERBOSE || priority == Log.DEBUG) { // Skip Verbose + Debug
            return;
        }

        a_2.i();
        a_2.j().g.a("priority", priority);
        a_2.i();
        a_2.j().g.a("tag", tag);
        a_2.i();
        a_2.j().g.a("message", message);

        // The throwable is recorded only for priorities other than INFO; an INFO message is logged
        // as text only.
        if (t != null && priority != Log.INFO) {
            a_2.i();
            a_2.j().g.b(tag + " " + message);
            a_2.a(t);
        } else {
            a_2.i();
            a_2.j().g.b(tag + " " + message);
        }
    }
}
