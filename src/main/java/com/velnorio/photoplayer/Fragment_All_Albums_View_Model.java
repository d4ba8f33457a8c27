/*
 * Holds the state of the all-albums screen: filter and sort spinner positions, and the visibility
 * and padding of the bottom buttons. The sort position is loaded from and saved to My_Preferences,
 * while the filter position always starts at 0. Choosing a filter entry either posts a
 * PostAlbumSelected event for the all-photos entry or switches the current source and notifies the
 * listener. A new sort order is saved and then reported to the listener. Layout changes recompute
 * the bottom area from the view's width.
 */
package com.velnorio.photoplayer;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import com.velnorio.photoplayer.databinding.FragmentAllAlbumsBinding;
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.utilities.PostAlbumSelected;

import org.greenrobot.eventbus.EventBus;

public class Fragment_All_Albums_View_Model
{
	public interface OnSelected
	{
		void onSelected(int menu_id);
	}

	/**
	 * Spinner position of the chosen filter entry; updated before any action so a repeated
	 * callback for the same position does nothing.
	 */
	public final ObservableInt filterIndex                  = new ObservableInt();
	public final ObservableBoolean bottomButtonsVisible     = new ObservableBoolean();
	/**
	 * Extra padding in pixels for the bottom container, zero until the first layout change.
	 */
	public final ObservableInt bottomContainerPadding       = new ObservableInt();
	/**
	 * Restored from preferences in the constructor, so the last chosen sort order survives across
	 * screens.
	 */
	public final ObservableInt sortIndex                    = new ObservableInt();

	public final ObservableField<String> filterLabel        = new ObservableField<>();
	public final ObservableField<String> sortLabel          = new ObservableField<>();

	public final ObservableBoolean helpShown                = new ObservableBoolean();
	public final ObservableBoolean scrollBlocked            = new ObservableBoolean();

	/**
	 * Receives menu id 11 after a source or sort change.
	 */
	public        OnSelected listener;
	public final  FragmentAllAlbumsBinding binding;


	// *******************************************************

	public Fragment_All_Albums_View_Model(FragmentAllAlbumsBinding fragmentAllAlbumsBinding, OnSelected listener)
	{
		binding = fragmentAllAlbumsBinding;

		filterIndex.set(0);

		sortIndex.set(My_Preferences.instance.getAlbumsSortOrder());

		this.listener = listener;

		bottomButtonsVisible.set(false);
		helpShown.set(false);
		bottomContainerPadding.set(0);


	}

	private void setBottomContainerButtons(int width)
	{
		// Example: with an item width of 200 px the buttons show while the width is under 350 px.
		// The padding is whatever exceeds twice 250 dp: if dpToPx(250) is 500, a width of 1200
		// gives 200 and a width of 900 is clamped to 0.
		int buttonWidth = My_Device.albumHeadersItemWidth;

		// Buttons are shown when the width is less than 1.75 item widths

		bottomButtonsVisible.set(width < buttonWidth*1.75f);
		bottomContainerPadding.set(Math.max(0, width - My_Utils.dpToPx(250)*2));
	}
	
	public My_View_Listeners.onLongPressListener getOnMyLongClickFilterListener()
	{
	    return new My_View_Listeners.onLongPressListener()
	    {
		    @Override
		    public void onMyLongPress(View view)
		    {
			    // The help screen is opened from the pressed view's context, so it belongs to that
			    // view's window.
			    Context context = view.getContext();

			    My_Application_Base.current.getResources().getInteger(R.integer.app_code);

			    My_Application_Base.current.getResources().getInteger(R.integer.app_code);

			    // The filter and sort long-press listeners differ only in the second help
			    // argument, 2 here and 3 for sort.
			    My_Utils.showHelp(context, false, 99, 2, 2);
		    }
	    };
	}

    public My_View_Listeners.onLongPressListener getOnMyLongClickSortListener()
    {
	    return new My_View_Listeners.onLongPressListener()
	    {
		    @Override
		    public void onMyLongPress(View view)
		    {
			    Context context = view.getContext();

			    My_Application_Base.current.getResources().getInteger(R.integer.app_code);

			    My_Application_Base.current.getResources().getInteger(R.integer.app_code);

			    // Same call as the filter long press, but with 3 as the second help argument.
			    My_Utils.showHelp(context, false, 99, 3, 2);
		    }
	    };
    }


	public Adapter_Spinner.OnSelectedItemChangedListener getOnSelectedItemChangedFilterListener()
	{
		return new Adapter_Spinner.OnSelectedItemChangedListener()
		{
			@Override
			public void onChange(View view, String selectedItem, int selectedPosition, int allPhotosPosition, int inSlideshowPosition, int sourcesFirstPosition)
			{
				// If selection has not changed - do nothing

				if (selectedPosition != filterIndex.get())
				{
					if (selectedPosition != filterIndex.get())
					{
						filterIndex.set(selectedPosition);
					}

					My_Utils.log(this.getClass().getEnclosingClass(), "getOnSelectedItemChangedFilterListener.onChange() selected item %s selected position %s all photos %s slideshow %s first source %s",
							selectedItem, selectedPosition, allPhotosPosition, inSlideshowPosition, sourcesFirstPosition);

					// All photos does not change the source; it posts the current source name with
					// -1 as the first value.
					if (selectedPosition == allPhotosPosition) EventBus.getDefault().post(new PostAlbumSelected(-1, My_Sources.getInstance().getCurrentSourceName(), 0, false));
					else
					{
						// Converts the spinner position to a source index by subtracting the first
						// source position. Example: sourcesFirstPosition 3 and selection 5 give
						// index 2. Entries above the sources give negative values, which are
						// clamped to -1, so selection 1 gives -1, not -2.
						My_Sources.getInstance().setCurrentSourceByIndex(Math.max((selectedPosition - sourcesFirstPosition), -1));

						listener.onSelected(11);
					}
				}
			}
		};
	}

	public Adapter_Spinner.OnSelectedItemChangedListener getOnSelectedItemChangedSortListener()
	{
		return new Adapter_Spinner.OnSelectedItemChangedListener()
		{
			@Override
			public void onChange(View view, String selectedItem, int selectedPosition, int num_all, int num_slideshows, int num_sources)
			{
				if (selectedPosition != sortIndex.get())
				{
					My_Utils.log(this.getClass().getEnclosingClass(), "getOnSelectedItemChangedSortListener.onChange() selected item %s position %s", selectedItem, selectedPosition);

					if (selectedPosition != sortIndex.get())
					{
						sortIndex.set(selectedPosition);
					}

					// Saved before notifying the listener, so a reload triggered by onSelected(11)
					// already sees the new order.
					My_Preferences.instance.setAlbumsSortOrder(selectedPosition);

					listener.onSelected(11);
				}
			}
		};
	}

	/**
	 * Meant to be bound as a layout-change listener for the album container; only the horizontal
	 * extent is used.
	 */
	public void onLayoutChange(View v, int newLeft, int newTop, int newRight, int newBottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
	{
		int width = newRight-newLeft;

		// A width of zero, as before the first layout, is skipped. A change in height alone also
		// does nothing.
		if (width > 0 && width != (oldRight-oldLeft))
		{
			// Adds 2 dp to the measured width before deciding, so a width just under the threshold
			// can fall on the other side.
			setBottomContainerButtons(width + My_Utils.dpToPx(2));
		}
	}
}
