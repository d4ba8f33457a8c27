// Stands in for preference-v7's ListPreference (not served by any registry): a stored string chosen from its entries in a dialog.
package android.support.v7.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class ListPreference extends Preference
{
	CharSequence[] entries;
	CharSequence[] entryValues;
	private String value;

	public ListPreference(Context context)
	{
		super(context);
	}

	public CharSequence[] getEntries()
	{
		return entries;
	}

	public String getValue()
	{
		return value;
	}

	public int findIndexOfValue(String value)
	{
		if (value != null && entryValues != null)
		{
			for (int i = entryValues.length - 1; i >= 0; i--)
			{
				if (entryValues[i].equals(value))
					return i;
			}
		}
		return -1;
	}

	@Override
	void load()
	{
		value = manager.getSharedPreferences().getString(key, value);
	}

	@Override
	void onClick(PreferenceFragmentCompat fragment)
	{
		new AlertDialog.Builder(context).setTitle(title)
				.setSingleChoiceItems(entries, findIndexOfValue(value), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						String chosen = entryValues[which].toString();
						// The choice is stored without asking a change listener, unlike the
						// library, whose dialog lets a listener reject the new value.
						if (!TextUtils.equals(value, chosen))
						{
							value = chosen;
							persist(chosen);
						}
						dialog.dismiss();
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
