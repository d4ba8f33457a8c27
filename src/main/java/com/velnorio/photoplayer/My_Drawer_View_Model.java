/*
 * Holds the observable state and click handlers bound to the drawer layout, and forwards user
 * actions to one OnClick listener as CLICK values. The constructor seeds the fields, and applyMode
 * recomputes alpha, width, header height and top margin each time the drawer mode changes. Spinner
 * listeners act only when the position really changes: the filter listener also moves the current
 * source in My_Sources, and the sort listener saves the order to My_Preferences. Long presses open
 * help through My_Utils.showHelp, using the isFloater flag that applyMode last set.
 */
package com.velnorio.photoplayer;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableFloat;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.velnorio.photoplayer.extensions.My_View_Listeners;

public class My_Drawer_View_Model {

	public enum CLICK
		{
			ADD_SLIDESHOW
			, MANAGE_ALBUMS
			, FILTER
			, SELECT_SORT
		}


	public interface OnClick
	{
		public void onClick(CLICK click, boolean showFilterHelp);
	}


	public OnClick clickListener = null;


	public ViewDataBinding binding;




	/**
	 * clickListener is not null-checked before use, so every handler built here needs a non-null
	 * listener. filterPosition starts at -1 so that the first spinner callback, at any position
	 * from 0 up, passes the change check in the filter listener.
	 */
	public My_Drawer_View_Model(ViewDataBinding binding, OnClick clickListener)
	{
		this.binding = binding;
		this.clickListener = clickListener;

		filterPosition.set(-1);
		sortPosition.set(My_Preferences.instance.getDrawerSortOrder());
		photoViewerVisibility.set(View.GONE);
		manageVisibility.set(View.INVISIBLE);
		scrollOffset.set(0);
	}




	public void applyMode(My_Drawer.DRAWER_MODE mode, float alpha)
	{
		// Saved here for the long-press help handlers, which read it later.
		isFloater = mode.equals(My_Drawer.DRAWER_MODE.FLOATER);

		this.alpha.set(alpha);

		// The base width is the whole window in FLOATER mode and the grid width otherwise, minus
		// 20dp. The clamp then caps it at 500dp: a 620dp base gives 600dp, then 500dp, and a 320dp
		// base gives 300dp, which stays unchanged.
		int maxWidth = mode.equals(My_Drawer.DRAWER_MODE.FLOATER) ? My_Preferences.instance.getWindowRect().width() : My_Preferences.instance.getWindowWidthForGrid();
		maxWidth -= My_Utils.dpToPx(20);
		maxWidth = Math.min(Math.max(My_Utils.dpToPx(240), maxWidth), Math.min(My_Utils.dpToPx(500), maxWidth));

		drawerWidth.set(maxWidth);

		// Only PHOTO_VIEWER mode makes the header taller by the status bar height and pushes the
		// content down by the system bar height. Every other mode resets both, so switching modes
		// leaves no stale offsets.
		if (mode.equals(My_Drawer.DRAWER_MODE.PHOTO_VIEWER))
		{
			headerHeight.set(My_Utils.getHeaderHeightPx() + My_Device.statusBarHeight);
			contentTopMargin.set(My_Device.navigationOrSystemBarHeight);
		}
		else
		{
			headerHeight.set(My_Utils.getHeaderHeightPx());
			contentTopMargin.set(0);
		}
	}


	public My_View_Listeners.onClickListener getOnMyShortClickAddSlideshowListener()
	{
		return new My_View_Listeners.onClickListener()
			{
				@Override
				public void onMyClick(View view, boolean longPress)
					{
						clickListener.onClick(CLICK.ADD_SLIDESHOW, false);
					}
			};
	}


	public My_View_Listeners.onLongPressListener getOnMyLongClickAddSlideshowListener()
	{
		return new My_View_Listeners.onLongPressListener()
			{
				@Override
				public void onMyLongPress(View view)
					{
						Context context = view.getContext();
						int appCode = My_Application_Base.current.getResources().getInteger(R.integer.app_code);
						My_Utils.showHelp(context, isFloater, 0
							, appCode == 0 ? 2 : 99
							, 2);
					}
			};
	}


	public Adapter_Spinner.OnSelectedItemChangedListener getOnSelectedItemChangedFilterListener()
	{
		return new Adapter_Spinner.OnSelectedItemChangedListener()
			{
				@Override
				public void onChange(View parent, String selectedItemText, int selectedItemsPosition
					, int allPhotosPosition, int inSlideshowPosition, int firstSourcePosition)
					{
						// The check stops a repeated callback for the same position from firing
						// FILTER again.
						if (selectedItemsPosition != filterPosition.get())
						{
							filterPosition.set(selectedItemsPosition);

							// Choosing the all-photos entry leaves the current source unchanged.
							// Any other entry maps to a source index counted from
							// firstSourcePosition, and entries before it map to -1. For example,
							// selecting 1 with the first source at 3 gives max(-2, -1) = -1.
							if (selectedItemsPosition != allPhotosPosition)
							{
								My_Sources.getInstance()
									.setCurrentSourceByIndex(Math.max(selectedItemsPosition - firstSourcePosition, -1));
							}

							My_Utils.log(getClass().getEnclosingClass(), "getOnSelectedItemChangedFilterListener.onChange() selected item %s position %s all photos %s slideshow %s first source %s", selectedItemText, selectedItemsPosition, allPhotosPosition, inSlideshowPosition, firstSourcePosition);
							// The flag passed is true only when the all-photos entry was chosen.
							clickListener.onClick(CLICK.FILTER, selectedItemsPosition == allPhotosPosition);
						}
					}
			};
	}

	public Adapter_Spinner.OnSelectedItemChangedListener getOnSelectedItemChangedSortListener()
	{
		return new Adapter_Spinner.OnSelectedItemChangedListener()
			{
				@Override
				public void onChange(View parent, String selectedItemText, int selectedItemsPosition
					, int allPhotosPosition, int inSlideshowPosition, int firstSourcePosition)
					{
						// Compares with the saved preference, not with sortPosition. A selection
						// equal to the saved order is therefore ignored, and a new one is saved
						// before SELECT_SORT is sent.
						if (selectedItemsPosition != My_Preferences.instance.getDrawerSortOrder())
						{
							My_Utils.log(getClass().getEnclosingClass(), "getOnSelectedItemChangedSortListener.onChange() selected item %s position %s", selectedItemText, selectedItemsPosition);
							sortPosition.set(selectedItemsPosition);
							My_Preferences.instance.setDrawerSortOrder(selectedItemsPosition);
							clickListener.onClick(CLICK.SELECT_SORT, false);
						}
					}
			};
	}

	public My_View_Listeners.onClickListener getOnMyShortClickManageListener()
	{
		return new My_View_Listeners.onClickListener()
			{
				@Override
				public void onMyClick(View view, boolean longPress)
					{
						clickListener.onClick(CLICK.MANAGE_ALBUMS, false);
					}
			};
	}


	public My_View_Listeners.onLongPressListener getOnMyLongClickManageListener()
	{
		return new My_View_Listeners.onLongPressListener()
			{
				@Override
				public void onMyLongPress(View view)
					{
					Context context = view.getContext();
					My_Utils.showHelp(context, isFloater, 99, 6, 2);
					}
			};
	}


	public My_View_Listeners.onLongPressListener getOnMyLongClickFilterListener()
	{
		return new My_View_Listeners.onLongPressListener()
			{
				@Override
				public void onMyLongPress(View view)
					{
					Context context = view.getContext();
					My_Utils.showHelp(context, isFloater, 99, 4, 2);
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
					My_Utils.showHelp(context, isFloater, 99, 5, 2);
					}
			};
	}


	public final ObservableInt filterPosition = new ObservableInt();
	public final ObservableInt sortPosition = new ObservableInt();

	public final ObservableInt manageVisibility = new ObservableInt();
	public final ObservableInt photoViewerVisibility = new ObservableInt();
	public final ObservableInt headerHeight = new ObservableInt();
	public final ObservableInt contentTopMargin = new ObservableInt();
	public final ObservableInt drawerWidth = new ObservableInt();

	public final ObservableFloat alpha = new ObservableFloat();
	public final ObservableBoolean visible = new ObservableBoolean();


	public final ObservableField<String> title = new ObservableField<>();
	public final ObservableFloat   scrollOffset = new ObservableFloat();

	public boolean isFloater = false;

}
