// Stands in for Crashlytics' CrashlyticsCore (not served by any registry): the crash-reporting kit and its builder.
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit<Void>
{
	private final boolean disabled;

	private CrashlyticsCore(boolean disabled)
	{
		this.disabled = disabled;
	}

	@Override
	public String toString()
	{
		return "CrashlyticsCore(disabled=" + disabled + ")";
	}

	public static class Builder
	{
		private boolean disabled;

		public Builder disabled(boolean isDisabled)
		{
			disabled = isDisabled;
			return this;
		}

		public CrashlyticsCore build()
		{
			return new CrashlyticsCore(disabled);
		}
	}
}
