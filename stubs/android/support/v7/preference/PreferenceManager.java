// Stands in for preference-v7's PreferenceManager (not served by any registry): the settings store and the XML preference inflater.
package android.support.v7.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.view.InflateException;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class PreferenceManager
{
	// android:enabled is not read; the order is ascending, as obtainStyledAttributes needs
	private static final int[] ATTRS = { android.R.attr.entries, android.R.attr.title, android.R.attr.key,
			android.R.attr.summary, android.R.attr.defaultValue, android.R.attr.entryValues };

	private final Context context;

	PreferenceManager(Context context)
	{
		this.context = context;
	}

	/** The app's default preferences file, the one android.preference's PreferenceManager names too. */
	public SharedPreferences getSharedPreferences()
	{
		// Always the default file; the library's manager gives the file named by
		// setSharedPreferencesName when one is set.
		return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** Builds the preference tree of an XML resource whose root is a PreferenceScreen. */
	PreferenceScreen inflateFromResource(int resId)
	{
		XmlResourceParser parser = context.getResources().getXml(resId);
		List<Preference> open = new ArrayList<>();
		PreferenceScreen root = null;
		try
		{
			for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next())
			{
				if (type == XmlPullParser.END_TAG)
				{
					open.remove(open.size() - 1);
					continue;
				}
				if (type != XmlPullParser.START_TAG)
					continue;
				String tag = parser.getName().substring(parser.getName().lastIndexOf('.') + 1);
				// Any other tag becomes a plain Preference, whereas the library's inflater builds
				// the named class by reflection and fails on an unknown one.
				Preference preference = tag.equals("PreferenceScreen") ? new PreferenceScreen(context)
						: tag.equals("PreferenceCategory") ? new PreferenceCategory(context)
						: tag.equals("CheckBoxPreference") ? new CheckBoxPreference(context)
						: tag.equals("ListPreference") ? new ListPreference(context) : new Preference(context);
				TypedArray a = context.obtainStyledAttributes(parser, ATTRS);
				preference.title = a.getText(1);
				preference.key = a.getString(2);
				preference.summary = a.getText(3);
				if (a.hasValue(4))
					preference.defaultValue = preference.readDefault(a, 4);
				if (preference instanceof ListPreference)
				{
					((ListPreference) preference).entries = a.getTextArray(0);
					((ListPreference) preference).entryValues = a.getTextArray(5);
				}
				a.recycle();
				if (open.isEmpty())
					root = (PreferenceScreen) preference;
				else
					((PreferenceGroup) open.get(open.size() - 1)).preferences.add(preference);
				preference.attach(this);
				open.add(preference);
			}
		}
		catch (Exception e)
		{
			throw new InflateException("Inflating preferences " + parser.getPositionDescription(), e);
		}
		finally
		{
			parser.close();
		}
		return root;
	}
}
