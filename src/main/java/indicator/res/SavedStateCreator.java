/*
 * Rebuilds CirclePageIndicator.SavedState objects from a Parcel and allocates arrays of that type,
 * serving as their Parcelable.Creator.
 */
package indicator.res;

import android.os.Parcel;
import android.os.Parcelable;

import com.viewpagerindicator.CirclePageIndicator;

public final class SavedStateCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel in)
	{
		return new CirclePageIndicator.SavedState(in, null);
	}

	@Override
	public Object[] newArray(int size)
	{
		return new CirclePageIndicator.SavedState[size];
	}
}
