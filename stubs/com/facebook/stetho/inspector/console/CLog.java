// Stands in for Stetho's CLog (not served by any registry): console messages go to android.util.Log.
package com.facebook.stetho.inspector.console;

import android.util.Log;

import com.facebook.stetho.inspector.protocol.module.Console;

public class CLog
{
	public static void writeToConsole(Console.MessageLevel logLevel, Console.MessageSource messageSource, String messageText)
	{
		Log.v("CLog", logLevel + " " + messageSource + ": " + messageText);
	}
}
