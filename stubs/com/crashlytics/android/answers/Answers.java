// Stands in for Crashlytics' Answers (not served by any registry): analytics events go to android.util.Log.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit<Boolean>
{
	private static Answers instance;

	public Answers()
	{
		instance = this;
	}

	/** The last Answers kit made, as the app makes one when it starts; null before. */
	public static Answers getInstance()
	{
		return instance;
	}

	public void logContentView(ContentViewEvent event)
	{
		// Logged only; Answers would send it.
		Log.i("Answers", "ContentView " + event);
	}
}
