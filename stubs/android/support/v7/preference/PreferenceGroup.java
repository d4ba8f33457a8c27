// Stands in for preference-v7's PreferenceGroup (not served by any registry): a preference holding other preferences.
package android.support.v7.preference;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class PreferenceGroup extends Preference
{
	final List<Preference> preferences = new ArrayList<>();

	public PreferenceGroup(Context context)
	{
		super(context);
	}

	/** Looks through this group and every group within it. */
	public Preference findPreference(CharSequence key)
	{
		if (TextUtils.equals(this.key, key))
			return this;
		for (Preference preference : preferences)
		{
			Preference found = preference instanceof PreferenceGroup ? ((PreferenceGroup) preference).findPreference(key)
					: TextUtils.equals(preference.key, key) ? preference : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
