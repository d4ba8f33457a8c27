// Stands in for preference-v7's Preference (not served by any registry): one stored setting, shown as a row of the settings list.
package android.support.v7.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Preference
{
	final Context context;
	PreferenceManager manager;
	String key;
	CharSequence title;
	CharSequence summary;
	Object defaultValue;
	boolean enabled = true;
	View view;
	TextView summaryView;

	public Preference(Context context)
	{
		this.context = context;
	}

	public String getKey()
	{
		return key;
	}

	public CharSequence getTitle()
	{
		return title;
	}

	public void setSummary(CharSequence summary)
	{
		this.summary = summary;
		bind();
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		bind();
	}

	/** The default value as this kind of preference stores it. */
	Object readDefault(TypedArray a, int index)
	{
		return a.getString(index);
	}

	/** Joins the manager, storing the default value first when the key holds nothing yet. */
	void attach(PreferenceManager manager)
	{
		this.manager = manager;
		if (key != null && defaultValue != null && !manager.getSharedPreferences().contains(key))
			persist(defaultValue);
		load();
	}

	/** Reads the stored value. */
	void load()
	{
	}

	/**
	 * The library persists only a persistent preference; this stub never reads that flag and
	 * writes whenever a key and manager are set.
	 */
	void persist(Object value)
	{
		if (key == null || manager == null)
			return;
		SharedPreferences.Editor editor = manager.getSharedPreferences().edit();
		if (value instanceof Boolean)
			editor.putBoolean(key, (Boolean) value);
		else
			editor.putString(key, String.valueOf(value));
		editor.apply();
	}

	void onClick(PreferenceFragmentCompat fragment)
	{
	}

	/** The widget shown at the end of the row, if any. */
	View createWidget()
	{
		return null;
	}

	View createView(final PreferenceFragmentCompat fragment)
	{
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding((int) (16 * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		TextView titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleView.setText(title);
		summaryView = new TextView(context);
		texts.addView(titleView);
		texts.addView(summaryView);
		row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		View widget = createWidget();
		if (widget != null)
			row.addView(widget);
		row.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Preference.this.onClick(fragment);
			}
		});
		view = row;
		bind();
		return row;
	}

	/** Brings the row, if shown, up to the preference's state. */
	void bind()
	{
		if (view == null)
			return;
		summaryView.setText(summary);
		summaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
		view.setEnabled(enabled);
		view.setAlpha(enabled ? 1f : 0.4f);
	}
}
