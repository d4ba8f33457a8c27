// Stands in for Fabric (not served by any registry): starts no service; a debuggable build logs its kits to android.util.Log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric
{
	private static Fabric singleton;
	private Fabric()
	{
	}

	public static Fabric with(Fabric fabric)
	{
		if (singleton == null)
			singleton = fabric;
		return singleton;
	}

	public static class Builder
	{
		private Kit[] kits = new Kit[0];
		private boolean debuggable;

		public Builder(Context context)
		{
		}

		public Builder kits(Kit... kits)
		{
			this.kits = kits;
			return this;
		}

		public Builder debuggable(boolean debuggable)
		{
			this.debuggable = debuggable;
			return this;
		}

		public Fabric build()
		{
			if (debuggable)
				Log.d("Fabric", "Initializing Fabric with kits " + Arrays.toString(kits));
			return new Fabric();
		}
	}
}
