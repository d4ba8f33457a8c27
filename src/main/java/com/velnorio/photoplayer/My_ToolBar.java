/*
 * A custom Toolbar that drives a data-bound My_Toolbar_View_Model. It shows or hides the action
 * bar and the system navigation bar, mirrors cloud refresh progress kept in My_Preferences, and
 * builds title text from the current show. initializeToolBar or setFloaterToolBar must run first,
 * because they create viewModel, which most other methods dereference; setToolBar then sets the
 * per-mode flags. Visibility changes go through one lazily created Handler that posts
 * ToolBarRunnable and NavigationBarRunnable. View-model responses become EventBus posts or job
 * cancellations, and show cursor loads call back into onLoadComplete, which refreshes the title.
 */
package com.velnorio.photoplayer;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.birbit.android.jobqueue.TagConstraint;
import com.velnorio.photoplayer.databinding.ServiceFloaterBinding;
import com.velnorio.photoplayer.databinding.ToolbarMainBinding;
import com.velnorio.photoplayer.extensions.My_AppCompatActivity;
import com.velnorio.photoplayer.utilities.Get;
import com.velnorio.photoplayer.utilities.Threads;
import org.greenrobot.eventbus.EventBus;

			/**
			 * Serves as both the view model's response listener and the show's load-complete
			 * listener, which is why it is passed to setResponseListener and to loadCursor.
			 */
			public class My_ToolBar extends Toolbar implements My_Toolbar_View_Model.OnResponseListener, My_Show.OnLoadCompleteListener {
	public My_Toolbar_View_Model viewModel;

	// enums
	public enum TOOLBAR_STATE {
		SHOW,
		HIDE,
		LEAVE
	}

	// members
	public boolean showingToolBar;
	/**
	 * Set by setToolBar or setFloaterToolBar; in mode 4 no refresh state is written to
	 * preferences, and the view model's dragging flag replaces action bar show and hide.
	 */
	public int mode;
	/**
	 * Created on first use; clearReferences nulls it, and the lazy checks then create a new one.
	 */
	public Handler handler;
	public My_AppCompatActivity activity;
	public ToolBarRunnable toolBarRunnable;
	public NavigationBarRunnable navigationBarRunnable;
	public My_Drawer drawer;
	public My_Popup_Controls popupControls;
	/**
	 * A local copy of the current show, refreshed with setToCurrentShow and created on demand by
	 * showToolBar or updateForCurrentShow.
	 */
	public My_Show currentShow;
	/**
	 * While true, updateForCurrentShow only resyncs the show and skips any cursor load or refresh.
	 */
	public boolean usingAlbumNameForNewSlideshow;

	// constructors
	public My_ToolBar(Context context) {
		super(context);
	}
	public My_ToolBar(Context context, AttributeSet attrs) {
		// Passes the theme's toolbarStyle attribute as the default style, so XML inflation picks
		// up toolbar styling.
		super(context, attrs, R.attr.toolbarStyle);
	}

	// private
	private void initialiseRefreshing() {
		if (My_Preferences.instance.isRefreshing())
			setCloudLoading(true, My_Preferences.instance.isCloudShownRefreshing());
		else {
			setCloudLoading(false, false);
			My_Preferences.instance.setRefreshingCounterText("");
			My_Preferences.instance.setRefreshingText("");
		}
		// Reads the values back after any clearing; a non-empty counter text makes
		// setRefreshingCounter turn the progress on again.
		setRefreshingCounter(My_Preferences.instance.getRefreshingCounterText());
		setRefreshText(My_Preferences.instance.getRefreshingText());
	}
	private void setCloudLoading(boolean visible, boolean visibleCloud) {
		// In mode 4 nothing here runs, so preferences keep whatever state another mode left there.
		if (mode != 4) {
			My_Preferences.instance.setRefreshing(visible);
			My_Preferences.instance.setCloudShownRefreshing(visibleCloud);
			if (visible != viewModel.loadingVisible.get())
				viewModel.loadingVisible.set(visible);
			if (visibleCloud != viewModel.floaterVisible.get())
				viewModel.floaterVisible.set(visibleCloud);
			// Hiding progress also clears the counter title and both stored texts, so the next
			// initialiseRefreshing starts empty.
			if (!visible) {
				if ("" != viewModel.title.get())
					viewModel.title.set("");
				My_Preferences.instance.setRefreshingCounterText("");
				My_Preferences.instance.setRefreshingText("");
			}
		}
	}
	private void setRefreshText(String textRefresh) {
		if (mode != 4) {
			My_Preferences.instance.setRefreshingText(textRefresh);
			if (textRefresh != viewModel.refreshingText.get()) {
				viewModel.refreshingText.set(textRefresh);
			}
		}
	}

	// overrides
	@Override public void onResponse(My_Toolbar_View_Model.RESPONSE response, int tag, int position) {
		switch (response) {
			// Cancels background jobs tagged with any of the four source tags, then after 2000 ms
			// clears the text, progress, cloud and counter through setRefreshingCloud.
			case CANCEL_LOADING:
				My_Application_Base.current.getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "cloud_sources", "load_sources", "local_sources", "update_sources");
				Threads.postDelayedOnUiThread(
						new Runnable() {
							@Override
							public void run() {
								setRefreshingCloud("", false, false, "");
							}
						},
						2000
				);
				break;
			case DPAD_UP_DOWN:
				// The key event is forwarded with down set to false.
				EventBus.getDefault().post(new PostToolBarKeyUpDown(position, false));
				break;
			case CLICK:
				// The response tag is forwarded as the click event's position.
				EventBus.getDefault().post(new PostToolBarClick(tag));
				break;
		}
	}
	@Override public void onLoadComplete(Loader<Cursor> loader, Cursor cursor, My_Show show, int sourceType, int position) {
		// Updates the title only in mode 4 or while the hosting activity is not paused; the cast
		// requires the activity to be an Activity_Base.
		if ((mode == 4) || ((activity != null) && ((Activity_Base)activity).notPaused())) {
			My_Utils.log(My_ToolBar.class, "onLoadComplete()  cursor count %s", cursor.getCount());
			updateTitleText();
		}
	}

	// methods
    public void initializeToolBar(My_AppCompatActivity activity, My_Popup_Controls popupControls, My_Drawer drawer, ToolbarMainBinding binding) {
        this.activity = activity;
        this.popupControls = popupControls;
        this.drawer = drawer;
        // Creates and binds the view model; the drawer's view model is bound only when one exists,
        // and executePendingBindings applies the bindings at once so the fields set later in
        // setToolBar reach the views.
        viewModel = new My_Toolbar_View_Model(binding);
        binding.setToolbar(viewModel);
        if ((drawer != null) && (drawer.getViewModel() != null))
            binding.setDrawer(drawer.getViewModel());
        binding.executePendingBindings();
        // Starts hidden, so a later setToolBar with showing false forces a hide.
        showingToolBar = false;
		usingAlbumNameForNewSlideshow = false;
    }
	public void setToolBar(int toolbarMode, boolean showing, int origin) {
		// Must follow initializeToolBar, since every line below uses viewModel.
		mode = toolbarMode;
		showingToolBar = showing;
		if (mode == 2)
			showNavigationBar(true);
		My_Utils.log(My_ToolBar.class, "setToolBar() toolbar mode %s showing toolbar %s cloud updating %s cloud shown %s", mode, showingToolBar, My_Preferences.instance.isRefreshing(), My_Preferences.instance.isCloudShownRefreshing());
		// The grid flag is true for modes 0 and 1, and the photos flag for every mode except 5, so
		// nextFocusPlayer targets the photo pager only in modes other than 0, 1 and 5.
		viewModel.isPhotoGrid.set((mode == 1) || (mode == 0));
		viewModel.isPhotos.set(mode != 5);
		viewModel.nextFocusPlayer.set((viewModel.isPhotos.get() && !viewModel.isPhotoGrid.get()) ? R.id.photo_viewer_pager : -1);
		viewModel.setResponseListener(this);
		// The floater is enabled only when the preference is on, the app_code integer is 0, and
		// the mode is 2 or is 1 reached from origin 11.
		viewModel.enableFloater.set(My_Preferences.instance.isEnableFloatingPlayer() && (Get.GetInteger(R.integer.app_code).intValue() == 0) && ((mode == 2) || ((mode == 1) && (origin == 11))));
		// Set to 4 only in mode 5, otherwise to 0.
		viewModel.otherVisibilityState.set((mode != 5) ? 0 : 4);
		initialiseRefreshing();
		if (mode == 5) {
			setBackgroundSemiTransparent(false);
			viewModel.subtitle.set(Get.GetString(R.string.connections));
		}
		else if (mode == 2) {
			setBackgroundSemiTransparent(true);
			// In mode 2 the viewer margins reserve the status bar height at the top and the
			// navigation bar width on its side; for example, a 48 px bar on the left gives left
			// 48, top equal to the status bar height, and right 0.
			Rect rect = new Rect();
			rect.top = My_Device.statusBarHeight;
			if (My_Device.navigationBarOnLeft)
				rect.left = My_Device.navigationBarWidth;
			else
				rect.right = My_Device.navigationBarWidth;
			viewModel.viewerMargins.set(rect);
		}
		else {
			viewModel.viewerMargins.set(new Rect());
			setBackgroundSemiTransparent(false);
		}
		// showToolBar removes and reposts this instance, so only its latest post stays pending.
		toolBarRunnable = new ToolBarRunnable();
		// Starting hidden forces a hide with hideImmediate, so the action bar goes without the 500
		// ms delay.
		if (!showingToolBar)
			showToolBar(TOOLBAR_STATE.HIDE, true, true);
		// With app_code 0 both the menu and back icons are set at 25 dp; otherwise only the back
		// icon is used as the main thumbnail.
		if (getResources().getInteger(R.integer.app_code) == 0) {
			viewModel.thumbnail.set(My_Utils.scaleControlIcon(R.drawable.menu, My_Utils.dpToPx(25f)));
			viewModel.albumThumbnail.set(My_Utils.scaleControlIcon(R.drawable.left, My_Utils.dpToPx(25f)));
		}
		else
			viewModel.thumbnail.set(My_Utils.scaleControlIcon(R.drawable.left, My_Utils.dpToPx(25f)));
	}
    public void setFloaterToolBar(My_Popup_Controls popupControls, My_Drawer drawer, int mode, ServiceFloaterBinding binding) {
		this.popupControls = popupControls;
		this.drawer = drawer;
		usingAlbumNameForNewSlideshow = false;
		this.mode = mode;
		showingToolBar = false;
		My_Utils.log(My_ToolBar.class, "setFloaterToolBar() toolbar mode %s", this.mode);
		// The drawer must be non-null here, because its view model is bound without a check.
		viewModel = new My_Toolbar_View_Model(binding);
		binding.setToolbar(viewModel);
		binding.setDrawer(this.drawer.getViewModel());
		binding.executePendingBindings();
		viewModel.nextFocusPlayer.set(R.id.floater_viewer_pager);
		viewModel.floaterHeaderVisible.set(true);
		viewModel.floaterHeaderHeight.set(My_Utils.getHeaderHeightPx());
		toolBarRunnable = new ToolBarRunnable();
		// showingToolBar was just set to false, so this forced hide always runs.
		if (!showingToolBar)
			showToolBar(TOOLBAR_STATE.HIDE, true, true);
    }
    private void setBackgroundSemiTransparent(boolean transparent) {
		// Without an attached activity nothing changes, because the action bar comes from the
		// activity.
		if (activity != null) {
			My_Utils.log(My_ToolBar.class, "setBackgroundSemiTransparent() semi %s", transparent);
			ActionBar actionBar = activity.getSupportActionBar();
			if (actionBar != null)
				actionBar.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), transparent ? R.drawable.toolbar_background_semi : R.drawable.toolbar_background));
		}
	}
    public boolean isShowing() {
        return showingToolBar;
    }
    public void setFloatingOpenDrawerIcon(int iconHeight) {
        // Acts only in mode 4, scaling the icons to the given height rather than the fixed 25 dp
        // used by setToolBar.
        if (mode == 4) {
            viewModel.thumbnail.set(My_Utils.scaleControlIcon(R.drawable.menu, iconHeight));
            viewModel.albumThumbnail.set(My_Utils.scaleControlIcon(R.drawable.left, iconHeight));
        }
    }
    public View getOpenDrawerIcon() {
        // Returns null until a view model exists.
        return (viewModel != null) ? ((ToolbarMainBinding)viewModel.binding).mainIcon : null;
    }
	public void setFocusOnOpenDrawerIcon(final ImageView icon) {
		// The focus request is posted so it runs after pending layout work; if it is refused, one
		// retry follows after 1000 ms, and then only a warning is logged.
		if (handler == null)
			handler = new Handler();
		handler.post(
				new Runnable() {
					@Override
					public void run() {
						if (!icon.requestFocus()) {
							// cannot take focus - try again later
							handler.postDelayed(
									new Runnable() {
										@Override
										public void run() {
											if (!icon.requestFocus())
												My_Utils.logW(My_ToolBar.class, "setFocusOnOpenDrawerIcon() focus not found");
										}
									}, 1000);
						}
					}
				});
	}
	public void setFocusOnOpenDrawerIcon() {
		if (viewModel != null)
			setFocusOnOpenDrawerIcon(((ToolbarMainBinding)viewModel.binding).mainIcon);
	}
	public void showToolBar(TOOLBAR_STATE type, boolean force, boolean hideImmediate) {
		// Starts from the current state, so LEAVE keeps it unless a check below forces the bar to
		// show.
		boolean show = showingToolBar;
		switch (type) {
			case HIDE:
				show = false;
				break;
			case SHOW:
				show = true;
				break;
		}
		// Outside modes 2 and 4 the bar is always shown; inside them, an open drawer or popup
		// controls that are showing with no dismiss scheduled, or that are inhibited, also keep it
		// shown.
		if ((mode != 2) && (mode != 4))
			show = true;
		else if ((drawer != null) && drawer.isVisible())
			show = true;
		else if ((popupControls != null) && ((popupControls.isShowing() && !popupControls.isDismissScheduled()) || popupControls.isInhibited()))
			show = true;
		// Lazily builds the show copy used by the check below and by updateTitleText.
		if (currentShow == null) {
			currentShow = new My_Show(-1);
			currentShow.setToCurrentShow();
		}
		// The bar is forced to show when there is no show (type -1), or when a show of non-zero
		// type has an empty order, the same test updateTitleText uses to fall back to the generic
		// title.
		if ((currentShow.getShowType() == -1) || ((currentShow.getShowType() != 0) && (currentShow.getShowsOrder().isEmpty())))
			show = true;
		if (show)
			updateTitleText();
		My_Utils.log(My_ToolBar.class, "showToolBar() type %s force %s hide immediate %s show %s was %s popup showing %s show %s", type, force, hideImmediate, show, showingToolBar, (popupControls == null) ? null : popupControls.isShowing(), currentShow.getName());

		// Acts only when forced or when the state actually changes.
		if (force || (show != showingToolBar)) {
			if (handler == null)
				handler = new Handler();
			// The navigation bar follows the toolbar except in mode 4.
			if (mode != 4)
				showNavigationBar(show);
				showingToolBar = show;
				// With hideImmediate the action bar hides right away here; the runnable posted
				// below then applies the final state.
				if (hideImmediate && (activity != null)) {
					ActionBar actionBar = activity.getSupportActionBar();
					if (actionBar != null)
						actionBar.hide();
					else
						My_Utils.logW(My_ToolBar.class, "showToolBar() action bar null");
				}
				else if (hideImmediate && (mode == 4))
					viewModel.dragging.set(showingToolBar);
				// Shows and immediate hides post with no delay, while an ordinary hide waits 500
				// ms; removing the earlier post first means only the latest state is applied.
				int delay = (hideImmediate || showingToolBar) ? 0 : 500;
				handler.removeCallbacks(toolBarRunnable);
				handler.postDelayed(toolBarRunnable, delay);
		}
	}
	public void showNavigationBar(boolean show) {
		if (activity != null) {
			if (handler == null)
				handler = new Handler();
			// A repeated call cancels any pending hide before deciding again.
			if (navigationBarRunnable == null)
				navigationBarRunnable = new NavigationBarRunnable();
			else
				handler.removeCallbacks(navigationBarRunnable);
			// Showing sets only the layout flags, which lets the bars reappear while content stays
			// laid out fullscreen, and posts the event at once; hiding is queued on the handler.
			if (show) {
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
				EventBus.getDefault().post(new PostShowNavigationBar(true));
			}
			else
				handler.post(navigationBarRunnable);
		}
	}
	public void updateTitleText() {
		// This runs the block on the main thread instead of the calling thread, because the
		// observable fields it sets drive bound views and the show's cursor is filled there.
		Threads.runOnUiThread(
				new Runnable() {
					@Override
					public void run() {
						// set title text
						if ((currentShow.getShowType() == -1) || ((currentShow.getShowType() != 0) && (currentShow.getShowsOrder().isEmpty())) || !currentShow.hasOpenCursorOrIsSlideshow()) {
							viewModel.subtitle.set(getShowTitle());
							if ("" != viewModel.albumName.get())
								viewModel.albumName.set("");
						}
						else {
							// For example, position 3, set position 1 and cursor count 20 give
							// "#3/2/20"; while album dragging is visible the position counts as 0,
							// giving "2/20".
							int selectedPhoto = viewModel.albumDraggingVisible.get() ? 0 : viewModel.position.get();
							String title = (selectedPhoto > 0) ? "#" + String.valueOf(selectedPhoto) + "/" : "";
							title += String.valueOf(currentShow.getCurrentPhotoSetPosition() + 1) + "/" + String.valueOf(currentShow.getCursorCount());
							viewModel.albumName.set(title);
							title = "";
							// The source prefix is added only when the all-photos source name is
							// empty; the full name is used when the width is at least 650 dp
							// (window width in the floater, grid width otherwise), and the short
							// name below that.
							if (currentShow.getAllPhotosSourceName().equals(""))
								title = (((My_Preferences.instance.getIsFloater()) ? (My_Preferences.instance.getWindowSize().x >= My_Utils.dpToPx(650f)) : (My_Preferences.instance.getWindowWidthForGrid() >= My_Utils.dpToPx(650f)))) ? currentShow.getSourceName() + " " : currentShow.getShortSourceName() + " ";
							title += currentShow.getName();
							viewModel.subtitle.set(title);
							viewModel.nameClicked.set(false);
						}
					}
				});
	}
	public void setCurrentShowDraggingCount(int position) {
		// Reacts only to a real change, then reloads or refreshes through updateForCurrentShow.
		if (viewModel.position.get() != position) {
			My_Utils.log(My_ToolBar.class, "setCurrentShowDraggingCount() count %s was %s", position, viewModel.position.get());
			if (position != viewModel.position.get())
				viewModel.position.set(position);
			updateForCurrentShow();
		}
	}
	public void setRefreshingCloud(String text, boolean visibleProgress, boolean visibleCloud, String refreshCountText) {
		// Order matters here: hiding progress in setCloudLoading clears the stored texts, and a
		// non-empty counter text then turns progress back on.
		setRefreshText(text);
		setCloudLoading(visibleProgress, visibleCloud);
		setRefreshingCounter(refreshCountText);
	}
	public void setAlbumPhotosDraggingCount(String text) {
		viewModel.setAlbumDraggingCount(text);
	}
	public void setRefreshingCounter(String text) {
		if (mode != 4) {
			My_Preferences.instance.setRefreshingCounterText(text);
			if (text != viewModel.title.get()) {
				viewModel.title.set(text);
			}
			// Non-empty counter text shows progress and keeps the cloud flag stored in
			// preferences.
			if (!text.equals(""))
				setCloudLoading(true, My_Preferences.instance.isCloudShownRefreshing());
		}
	}
	private String getShowTitle() {
		// Mode 0, and mode 1 with show type -1, 0 or 1, give the manager title; mode 1 with type 2
		// gives the slideshow editor title; every other case gives an empty string.
		switch (mode) {
			case 0:
				return Get.GetString(R.string.manager);
			case 1:
				switch (currentShow.getShowType()) {
					case -1:
					case 0:
					case 1:
						return Get.GetString(R.string.manager);
					case 2:
						return Get.GetString(R.string.slideshoweditor);
				}
				break;
		}
		return "";
	}
	public void updateForCurrentShow() {
		if (currentShow == null)
			currentShow = new My_Show(-1);
		// A fresh copy of the current show is compared against the local one to detect a change.
		My_Show toolBarShow = new My_Show(-1);
		toolBarShow.setToCurrentShow();
		boolean sameShow = My_Utils.isSameShow(toolBarShow, currentShow);
		My_Utils.log(My_ToolBar.class, "updateForCurrentShow() same show %s show type %s underlying position %s source name %s sort order %s", sameShow, toolBarShow.getShowType(), toolBarShow.getUnderlyingPosition(), toolBarShow.getAllPhotosSourceName(), My_Preferences.instance.getPhotosSortOrder());
		if (!usingAlbumNameForNewSlideshow) {
			if (!sameShow) {
				// current show changed - get updated copy
				currentShow.setToCurrentShow();
				// A changed non-slideshow show loads a new cursor, and onLoadComplete updates the
				// title later; for type -1 the title is also updated at once.
				if (!currentShow.getShowIsSlideshow()) {
					// get new cursor
					currentShow.loadCursor(
							My_Application_Base.current,
							this,
							currentShow.getShowType(),
							currentShow.getUnderlyingPosition(),
							currentShow.getAllPhotosSourceName(),
							My_Preferences.instance.getPhotosSortOrder(),
							13,
							-1);
					if (currentShow.getShowType() == -1)
						updateTitleText();
					return;
				}
			}
			else {
				// no need to get a new cursor
				if (!currentShow.getShowIsSlideshow()) {
					// refresh cursor - onLoadComplete updates the title
					currentShow.refreshCursor2(My_Application_Base.current, 13);
					return;
				}
			}
		}
		else {
			// keep the current show in step
			currentShow.setToCurrentShow();
		}
		// Reached for slideshows and while the album name is used for a new slideshow, since
		// neither case waits for a cursor.
		updateTitleText();
	}
	public void setUsingAlbumNameForNewSlideshow(boolean set) {
		My_Utils.log(My_ToolBar.class, "setUsingAlbumNameForNewSlideshow() set %s", set);
		usingAlbumNameForNewSlideshow = set;
		updateForCurrentShow();
	}
	public void closeCursors() {
		// Closes the cursor and releases the loader, but keeps currentShow, so
		// updateForCurrentShow can load it again.
		My_Utils.log(My_ToolBar.class, "closeCursors()");
		if (currentShow != null) {
			currentShow.closeCursor();
			currentShow.releaseLoader();
		}
	}
	public void clearReferences() {
		// After this, handler users create a new one, and steps that need the activity are
		// skipped.
		handler = null;
		activity = null;
	}

	// nested classes
	private class ToolBarRunnable implements Runnable {
	    /**
	     * Reads showingToolBar when it runs; mode 4 uses the dragging flag, and other modes post
	     * the action bar show or hide to the UI thread.
	     */
	    @Override
	    public void run() {
			if (mode == 4) {
				viewModel.dragging.set(showingToolBar);
			}
			else
				if (activity != null) {
					final ActionBar actionBar = activity.getSupportActionBar();
					if (actionBar != null)
						Threads.postOnUiThread(
								new Runnable() {
									@Override
									public void run() {
										if (showingToolBar)
											actionBar.show();
										else
											actionBar.hide();
									}
								});
				}
	    }
	}
	private class NavigationBarRunnable implements Runnable {
	    @Override
	    public void run() {
			// Hides both bars; on KitKat and later IMMERSIVE is added, which keeps them hidden
			// while the user interacts with the screen, and listeners are then told the bar is
			// hidden.
			if (activity != null) {
				// needs LAYOUT flags...
				activity.getWindow().getDecorView().setSystemUiVisibility(
						Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
						| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
						| View.SYSTEM_UI_FLAG_IMMERSIVE :
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
						| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
				);
				EventBus.getDefault().post(new PostShowNavigationBar(false));
			}
	    }
	}

	/**
	 * An EventBus event carrying the navigation bar state set by showNavigationBar or
	 * NavigationBarRunnable.
	 */
	class PostShowNavigationBar {
		// members
		public boolean visible;
		public PostShowNavigationBar(boolean visible) {
			this.visible = visible;
		}
		public boolean isVisible() {
			return visible;
		}
	}
	/**
	 * An EventBus event for a toolbar click, carrying the view model's response tag.
	 */
	class PostToolBarClick {
		public int position;
		public PostToolBarClick(int position) {
			this.position = position;
		}
		public int getPosition() {
			return position;
		}
	}
	/**
	 * An EventBus event for a D-pad up or down key; onResponse always sends down as false.
	 */
	class PostToolBarKeyUpDown {
		public int position;
		public boolean down;
		public PostToolBarKeyUpDown(int position, boolean down) {
			this.position = position;
			this.down = down;
		}
		public boolean isDown() {
			return down;
		}
		public int getPosition() {
			return position;
		}
	}
}
