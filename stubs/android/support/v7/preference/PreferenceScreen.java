// Stands in for preference-v7's PreferenceScreen (not served by any registry): a screen of preferences; a nested one opens as its own screen.
package android.support.v7.preference;

import android.content.Context;

public final class PreferenceScreen extends PreferenceGroup
{
	public PreferenceScreen(Context context)
	{
		super(context);
	}

	@Override
	void onClick(PreferenceFragmentCompat fragment)
	{
		fragment.onNavigateToScreen(this);
	}
}
