/*
 * Forwards Timber log messages to the Stetho inspector console, mapping Android log priorities
 * onto console message levels and doing nothing when no console peer manager exists.
 */
package com.velnorio.photoplayer.utilities;

import android.util.Log;

import com.facebook.stetho.inspector.console.CLog;
import com.facebook.stetho.inspector.console.ConsolePeerManager;
import com.facebook.stetho.inspector.protocol.module.Console;

import timber.log.Timber;

public class StethoTree extends Timber.Tree
{
    @Override
    public void log(int priority, String tag, String message, Throwable t)
    {
        ConsolePeerManager instance = ConsolePeerManager.getInstanceOrNull();
        // When getInstanceOrNull returns null the message is simply dropped.
        if (instance == null) return;

        Console.MessageLevel type = Console.MessageLevel.LOG;
        // VERBOSE and DEBUG both become DEBUG, and ERROR and ASSERT both become ERROR; any other
        // priority keeps the LOG default.
        switch (priority)
        {
            case Log.VERBOSE:
            case Log.DEBUG:
                type = Console.MessageLevel.DEBUG;
                break;
            case Log.INFO:
                type = Console.MessageLevel.LOG;
                break;
            case Log.WARN:
                type = Console.MessageLevel.WARNING;
                break;
            case Log.ERROR:
            case Log.ASSERT:
                type = Console.MessageLevel.ERROR;
                break;
        }
        // Only the message text is written; the tag and throwable arguments are ignored.
        CLog.writeToConsole(type, Console.MessageSource.OTHER, message);
    }
}
