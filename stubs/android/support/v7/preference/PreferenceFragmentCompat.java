// Stands in for preference-v7's PreferenceFragmentCompat (not served by any registry): shows one preference screen as a scrolling list of rows.
package android.support.v7.preference;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public abstract class PreferenceFragmentCompat extends Fragment
{
	private static final String ARG_PREFERENCE_ROOT = "android.support.v7.preference.PreferenceFragmentCompat.PREFERENCE_ROOT";

	private PreferenceManager preferenceManager;
	private PreferenceScreen preferenceScreen;

	/** Told when a nested screen is clicked; returns true when it opened the screen. */
	public interface OnPreferenceStartScreenCallback
	{
		boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		preferenceManager = new PreferenceManager(getContext());
		onCreatePreferences(savedInstanceState, getArguments() == null ? null : getArguments().getString(ARG_PREFERENCE_ROOT));
	}

	public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ScrollView scroll = new ScrollView(getContext());
		LinearLayout list = new LinearLayout(getContext());
		list.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(list);
		// Rows are built once here, so a screen set later is not shown, unlike the library, which
		// rebinds its list when setPreferenceScreen changes the screen.
		if (preferenceScreen != null)
			addRows(list, preferenceScreen);
		return scroll;
	}

	/** A category shows its title and then its preferences; a nested screen is one row. */
	private void addRows(LinearLayout list, PreferenceGroup group)
	{
		for (Preference preference : group.preferences)
		{
			list.addView(preference.createView(this));
			if (preference instanceof PreferenceCategory)
				addRows(list, (PreferenceCategory) preference);
		}
	}

	public void setPreferencesFromResource(int preferencesResId, String key)
	{
		PreferenceScreen root = preferenceManager.inflateFromResource(preferencesResId);
		Preference screen = key == null ? root : root.findPreference(key);
		if (!(screen instanceof PreferenceScreen))
			throw new IllegalArgumentException("Preference object with key " + key + " is not a PreferenceScreen");
		preferenceScreen = (PreferenceScreen) screen;
	}

	public PreferenceManager getPreferenceManager()
	{
		return preferenceManager;
	}

	public Preference findPreference(CharSequence key)
	{
		return preferenceScreen == null ? null : preferenceScreen.findPreference(key);
	}

	/**
	 * Only the activity is asked here, unlike the library, which first asks the callback fragment
	 * and falls back to the activity.
	 */
	void onNavigateToScreen(PreferenceScreen screen)
	{
		if (getActivity() instanceof OnPreferenceStartScreenCallback)
			((OnPreferenceStartScreenCallback) getActivity()).onPreferenceStartScreen(this, screen);
	}
}
