// Stands in for preference-v7's CheckBoxPreference (not served by any registry): a stored boolean toggled by its row.
package android.support.v7.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.CheckBox;

public class CheckBoxPreference extends Preference
{
	private boolean checked;
	private CheckBox box;

	public CheckBoxPreference(Context context)
	{
		super(context);
	}

	public boolean isChecked()
	{
		return checked;
	}

	public void setChecked(boolean checked)
	{
		boolean changed = this.checked != checked;
		this.checked = checked;
		if (changed)
			persist(checked);
		bind();
	}

	@Override
	Object readDefault(TypedArray a, int index)
	{
		return a.getBoolean(index, false);
	}

	@Override
	void load()
	{
		checked = manager.getSharedPreferences().getBoolean(key, checked);
	}

	@Override
	void onClick(PreferenceFragmentCompat fragment)
	{
		// Toggles without asking a change listener, unlike the library, where a listener returning
		// false vetoes the toggle.
		setChecked(!checked);
	}

	@Override
	View createWidget()
	{
		box = new CheckBox(context);
		box.setClickable(false);
		box.setFocusable(false);
		return box;
	}

	@Override
	void bind()
	{
		super.bind();
		if (box != null)
			box.setChecked(checked);
	}
}
