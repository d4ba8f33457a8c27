// Stands in for preference-v7's PreferenceCategory (not served by any registry): a titled section of a screen.
package android.support.v7.preference;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class PreferenceCategory extends PreferenceGroup
{
	public PreferenceCategory(Context context)
	{
		super(context);
	}

	@Override
	View createView(PreferenceFragmentCompat fragment)
	{
		float density = context.getResources().getDisplayMetrics().density;
		TextView header = new TextView(context);
		header.setPadding((int) (16 * density), (int) (16 * density), (int) (16 * density), (int) (4 * density));
		header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		header.setTypeface(Typeface.DEFAULT_BOLD);
		header.setText(title);
		return header;
	}
}
