// Stands in for Crashlytics (not served by any registry): logged exceptions, messages and keys go to android.util.Log.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

import java.util.Map;
import java.util.TreeMap;

public class Crashlytics extends Kit<Void>
{
	private static final String TAG = "Crashlytics";
	private static final Map<String, Object> keys = new TreeMap<>();

	private final Answers answers = new Answers();
	private final CrashlyticsCore core;

	/** Like the real kit group, it brings its own Answers kit along with the core. */
	private Crashlytics(CrashlyticsCore core)
	{
		this.core = core;
	}

	@Override
	public String toString()
	{
		return "Crashlytics(" + answers + ", " + core + ")";
	}

	public static class Builder
	{
		private CrashlyticsCore core;

		public Builder core(CrashlyticsCore core)
		{
			this.core = core;
			return this;
		}

		public Crashlytics build()
		{
			return new Crashlytics(core);
		}
	}

	public static void logException(Throwable throwable)
	{
		synchronized (keys)
		{
			// Only logged here; Crashlytics also reports it as a non-fatal.
			Log.e(TAG, "Non-fatal exception, keys " + keys, throwable);
		}
	}

	public static void setInt(String key, int value)
	{
		synchronized (keys)
		{
			keys.put(key, value);
		}
	}

	public static void setString(String key, String value)
	{
		synchronized (keys)
		{
			keys.put(key, value);
		}
	}

	public static void log(String message)
	{
		Log.i(TAG, message);
	}
}
