// Stands in for Stetho (not served by any registry): this build runs no DevTools inspector server.
package com.facebook.stetho;

import android.content.Context;

public class Stetho
{
	public static void initializeWithDefaults(Context context)
	{
	}
}
