/*
 * Runs a floating overlay window that plays a photo slideshow on top of other apps. It lets the
 * user move, resize and switch that window between a viewer mode and a grid mode. onCreate
 * inflates the layout and builds the popup controls, toolbar, drawer and view model.
 * onStartCommand registers on the EventBus, adds the window to the WindowManager, goes foreground
 * with a notification and starts the player. The shared state is the window rectangle kept in
 * preferences. Rotation, header drags, edge resizing and crop nudges all clamp it through
 * limitCoordinates, which saves it back, and then turn it into window params with
 * resetLayoutParams before calling updateViewLayout. EventBus messages from the popup controls,
 * drawer, adapters and player drive playback, zoom, focus, visibility and the sort bar.
 */
package com.velnorio.photoplayer;

import android.animation.Animator;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.signature.StringSignature;
import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.Crashlytics;

import com.bumptech.glide.Priority;
import com.velnorio.photoplayer.databinding.ServiceFloaterBinding;
import com.velnorio.photoplayer.extensions.LinearLayoutTouchInterceptDrag;
import com.velnorio.photoplayer.extensions.My_ImageView;
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.extensions.ViewPagerDurationInterpolator;
import com.velnorio.photoplayer.jobs.Job_SaveSlideshows;
import com.velnorio.photoplayer.utilities.Get;
import com.velnorio.photoplayer.utilities.My_Glide_Builders;
import com.velnorio.photoplayer.utilities.My_UsbContentObserver;
import com.velnorio.photoplayer.utilities.Photo_Loader_Model;
import com.velnorio.photoplayer.utilities.Photo_Records_Listener;
import com.velnorio.photoplayer.utilities.PostAlbumsDataUpdated;
import com.velnorio.photoplayer.utilities.PostClickOnViewPager;
import com.velnorio.photoplayer.utilities.PostCurrentShowUpdated;
import com.velnorio.photoplayer.utilities.PostDrawerAdapterUpdated;
import com.velnorio.photoplayer.utilities.PostRemovePhotoSetFromCurrentSlideshow;
import com.velnorio.photoplayer.utilities.PostSetFloaterVisibility;
import com.velnorio.photoplayer.utilities.PostSortedAllShows;
import com.velnorio.photoplayer.utilities.Threads;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view model's item-selected listener and as the click and long-press listener for the
 * three header icons and the sizer image; setHeaderClickListeners and switchViews register this
 * instance on those views.
 */
public class Service_Floater extends Service
	implements Service_Floater_View_Model.OnItemSelectedListener, My_View_Listeners.onClickListener,
				My_View_Listeners.onLongPressListener {

	// Marks a touch origin that has not been set
	private static final int UNSET = -1;

	// Window edges and corners grabbed by the sizer
	private static final int NO_EDGE = 0;
	private static final int TOP_EDGE = 1;
	private static final int LEFT_EDGE = 2;
	private static final int RIGHT_EDGE = 3;
	private static final int BOTTOM_EDGE = 4;
	private static final int TOP_LEFT_EDGE = 5;
	private static final int TOP_RIGHT_EDGE = 6;
	private static final int BOTTOM_LEFT_EDGE = 7;
	private static final int BOTTOM_RIGHT_EDGE = 8;

    /**
     * Inflated in onCreate with no parent; its floaterLayout root is the view added to and removed
     * from the WindowManager.
     */
    private ServiceFloaterBinding binding;
	/**
	 * Built with this service as its OnItemSelectedListener; its visible flag is set true in grid
	 * mode and false in viewer mode.
	 */
	private Service_Floater_View_Model viewModel;
	private My_Popup_Controls popupControls;
	private My_ToolBar toolBar;
	private My_Drawer drawer;
	private My_ImageView drawerIcon, maximizeIcon, exitIcon;
	private WindowManager windowManager;
	private ViewSwitcher viewSwitcher;
	private FrameLayout viewerFrame;
	private My_ImageView viewerImage;
	/**
	 * Assigned in onStartCommand, so the EventBus handlers and runnables that may run before then
	 * check it for null.
	 */
	private My_Photo_Player photoPlayer;
	private My_Preferences preferences;
	private ViewPagerDurationInterpolator viewPager;
	private Photo_Records_Listener recordsListener;
	private LinearLayout floaterLayout, sortLayout;
	private LinearLayoutTouchInterceptDrag headerLayout;
	private View topBorder, leftBorder, rightBorder, bottomBorder;
	private My_Popup_Crop_Controls cropControls;
	/**
	 * Holds the single window update waiting on a view's queue. Header drags, sizer drags and crop
	 * nudges remove the previous instance before posting a new one, so a burst of touch events
	 * applies only the latest rectangle.
	 */
	private Runnable pendingUpdate;
	/**
	 * Screen size that limitCoordinates and resetLayoutParams measure against. It is set in
	 * onStartCommand and replaced only when a rotation is detected.
	 */
	private Point lastScreenSize;
	private int lastRotation;
	/**
	 * controlsWereVisible remembers popup controls hidden while the window is dragged off screen.
	 * windowFocusable picks the window flags in resetLayoutParams. borderHighlighted records that
	 * the sizer grabbed an edge. isGridView trims the inner area by 8dp.
	 */
	private boolean controlsWereVisible, windowFocusable, borderHighlighted, isGridView;


	/**
	 * On rotation, the window centre is mapped into the new screen size and the window is rebuilt
	 * around it with the same width and height. lastRotation and lastScreenSize are updated once
	 * the centre has been mapped and before limitCoordinates runs, because it reads lastScreenSize.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Refreshes the device orientation and window size so the comparison below uses the new
		// configuration.
		My_Device.initialise(getApplicationContext());
		int newRotation = My_Device.screenOrientation;

		if (newRotation != lastRotation) {
			// The angle between the old and new orientation lets getClampedPosition map the old
			// centre from the old screen size into the new one.
			int rotation = My_Utils.getAngleDifference(lastRotation, newRotation);
			Rect rect = preferences.getWindowRect();
			Point oldPoint = new Point(rect.width(), rect.height());
			Point oldCentre = new Point(rect.centerX(), rect.centerY());
			Point newPoint = My_Utils.getClampedPosition(getApplicationContext(), oldCentre, oldPoint,
					lastScreenSize, My_Device.windowSize, rotation);
			My_Utils.log(Service_Floater.class, "onConfigurationChanged() old point %s new point %s rotation %s old screen size %s",
					oldCentre.toString(), newPoint.toString(), rotation, lastScreenSize);

			// Rebuilds the window around the mapped centre using integer halves. A width of 301
			// gives halves of 150, so the new rectangle is 300 wide; limitCoordinates still
			// enforces the minimum size afterwards.
			Rect newRect = new Rect(
					newPoint.x - rect.width()/2, newPoint.y - rect.height()/2,
					newPoint.x + rect.width()/2, newPoint.y + rect.height()/2);

			lastRotation = newRotation;
			lastScreenSize = My_Device.windowSize;

			Rect limitRect = limitCoordinates(newRect);
			WindowManager.LayoutParams layoutParams = resetLayoutParams(limitRect);
			// The clamped rectangle is saved by limitCoordinates and applied to the live window
			// here.
			windowManager.updateViewLayout(floaterLayout, layoutParams);
		} else {
			My_Utils.log(Service_Floater.class, "onConfigurationChanged()");
		}
	}
	
	
	/**
	 * Builds views and helpers once per service instance; the window itself is attached later in
	 * onStartCommand.
	 */
	@Override
    public void onCreate() {
        super.onCreate();
    
		My_Utils.log(Service_Floater.class, "onCreate()");
    
        // Inflated without a parent because the root becomes a top-level overlay window rather
        // than part of an activity layout.
        binding = (ServiceFloaterBinding) android.databinding.DataBindingUtil.inflate(LayoutInflater.from(getApplicationContext()),
				R.layout.service_floater, null, false, android.databinding.DataBindingUtil.getDefaultComponent());

        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        headerLayout = binding.floaterHeader;
        floaterLayout = binding.floaterLayout;
        topBorder = binding.floaterBorderTop;
        leftBorder = binding.floaterBorderLeft;
        rightBorder = binding.floaterBorderRight;
        bottomBorder = binding.floaterBorderBottom;
        viewPager = binding.floaterViewerPager;
        viewSwitcher = binding.floaterViewSwitcher;
        viewerImage = binding.floaterSizerImage;
        sortLayout = binding.floaterSortLayout;
        viewerFrame = binding.floaterViewerFrame;
        drawerIcon = binding.floaterDrawerIcon;
        maximizeIcon = binding.floaterFullScreenIcon;
        exitIcon = binding.floaterExitIcon;
    
		// Device metrics are initialised here so that onStartCommand can read screenOrientation
		// and windowSize.
		My_Device.initialise(getApplicationContext());
	
		popupControls = new My_Popup_Controls();
		popupControls.initializeWithMode(11);
	
		toolBar = new My_ToolBar(getApplicationContext());
		drawer = new My_Drawer(binding, popupControls);
    
        // The header acts as a drag handle that moves the whole window; see HeaderTouchListener.
        HeaderTouchListener headerListener = new HeaderTouchListener();
        headerLayout.setOnTouchListener(headerListener);
    
		toolBar.setFloaterToolBar(popupControls, drawer, 4, binding);
		
		// The binding executes pending bindings right away so the view model's initial values
		// reach the views before the window is shown.
		viewModel = new Service_Floater_View_Model(binding, this);
		binding.setFloater(viewModel);
		binding.executePendingBindings();
	
		// Spinner adapter for the album sort options, bound to the sort layout that showSort fades
		// in and out.
		Adapter_Spinner spinnerAdapter = new Adapter_Spinner(getApplicationContext(),
				getResources().getStringArray(R.array.album_sort_array), Adapter_Spinner.TYPE.BUTTON_SEMI);
	
		binding.setSortshowspinneradapter(spinnerAdapter);

		// Logs one content-view event each time the service is created.
		Answers answers = Answers.getInstance();
		ContentViewEvent event = new ContentViewEvent();
		event.putContentName("Activity");
		event.putContentId("Service_Floater");
		answers.logContentView(event);
    }
	
	
	/**
	 * The service is only started, never bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	

	/**
	 * Can run more than once on one instance. The EventBus registration and the addView call are
	 * guarded so a repeat start does not register or attach twice.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		My_Utils.log(Service_Floater.class, "onStartCommand() intent %s", intent.toString());
    
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	
		// Preferences must exist before limitCoordinates runs, because it reads and writes the
		// window rectangle there.
		preferences = My_Preferences.initInstance(getApplicationContext());
		lastRotation = My_Device.screenOrientation;
		lastScreenSize = My_Device.windowSize;
		
		// Clamps the stored rectangle to the current screen before building the window params, so
		// a rectangle saved under another screen size is pulled back on screen.
		Rect windowRect = limitCoordinates(preferences.getWindowRect());
		WindowManager.LayoutParams layoutParams = resetLayoutParams(windowRect);
    
        // The layout is added only while it is not shown, which avoids a second attach on repeat
        // starts.
        if (!floaterLayout.isShown())
			windowManager.addView(floaterLayout, layoutParams);
		
		// Without album data there is nothing to play, so the service stops right after attaching
		// the window; onDestroy then removes it again.
		if (My_Albums.getInstance() == null) {
			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}
	
		Intent launchIntent = My_Utils.getLaunchIntent();
		PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
				0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		String NOTIFICATION_CHANNEL_ID = "notification_channel_id";
		// The notification reopens the app through the launch intent; FLAG_UPDATE_CURRENT
		// refreshes the extras of an existing pending intent with the same request code.
		Notification notification = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle(Get.GetString(R.string.app_name))
				.setContentText(Get.GetString(R.string.floatingplayerisplaying))
				.setPriority(NotificationCompat.PRIORITY_DEFAULT)
				.setContentIntent(pendingIntent)
				.build();
		
		
		int id = 999;
		// Running in the foreground with this notification lets the overlay keep playing while no
		// activity of the app is visible.
		startForeground(id, notification);
		
		photoPlayer = My_Photo_Player.initInstance(1);

		// When a photo record load completes, the toolbar is refreshed for the current show and
		// the drawer's show list is reloaded. Each is checked for null first.
		recordsListener = new Photo_Records_Listener(null,
				new Photo_Records_Listener.OnLoadCompleteListener() {
			
			@Override
			public void onLoadComplete(Loader<Cursor> loader, Cursor cursor, Photo_Set photoSet) {
				
				if (getToolBar() != null) {
					getToolBar().updateForCurrentShow();
				}
				
				if (getDrawer() != null)
					getDrawer().setShowsInfo2(10);
			}
		}, null);
		
		floaterLayout.setVisibility(View.VISIBLE);
		// The sort bar starts hidden; switchViews decides through showSort whether it fades in.
		sortLayout.setVisibility(View.GONE);
		
		setHeaderClickListeners();
		
		Adapter_Photo_Player adapter = new Adapter_Photo_Player(
				Glide.with(getApplicationContext()));
		
		viewPager.setAdapter(adapter);
		
		// Wires the player to the pager, its adapter, the drawer, the popup controls and the
		// toolbar, so later player calls drive all of them.
		photoPlayer.startPlayer2(viewPager, adapter, drawer, popupControls, toolBar);
		
		// If the saved rectangle is off screen, the popup controls are inhibited so they cannot
		// appear over a window the user cannot see.
		if (My_Utils.isRectOffScreen(preferences.getWindowRect())) {
			My_Utils.log(Service_Floater.class, "onStartCommand() if off screen coordinates %s screen size %s",
					preferences.getWindowRect().toString(), lastScreenSize.toString());
			popupControls.setInhibited(true);
		} else {
			popupControls.setInhibited(false);
		}
		// Starts in viewer mode and keeps the popup controls in whatever showing state they
		// already have.
		switchViews(0, popupControls.isShowing());
		// Cleared synchronously, so the window stays non-focusable until the delayed focus check
		// in switchViews succeeds and sets it true.
		windowFocusable = false;
		// Asks the system to restart the service with the same intent if it is killed.
		return START_REDELIVER_INTENT;
    }
	
	
	@Override
	public void onDestroy() {

		My_Utils.log(Service_Floater.class, "onDestroy()");

		// Remove floater window
		if (floaterLayout != null)
			windowManager.removeView(floaterLayout);

		headerLayout.setOnTouchListener(null);
		toolBar = null;
		viewerImage.setMyTouchListener(null);

		// Unregisters so no further EventBus messages reach this destroyed instance.
		EventBus.getDefault().unregister(this);
		
		// Walks the detached layout to release drawables and bitmaps; see unbindDrawables.
		unbindDrawables(floaterLayout);
		
		super.onDestroy();
	}
	
	
	// View model listener
	@Override
	public void onItemSelected() {
		// After the view model reports a selection, the drawer list is refreshed, the player
		// re-reads its state and the popup controls are dismissed at once.
		drawer.refreshAdapter();
		photoPlayer.setPlayer2();
		popupControls.dismissPopupDelayed(0);
	}
	
	// From drawer adapter
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onMessage(Adapter_Drawer.PostClickInDrawer post) {
	
		boolean click = post.isLongPress();
		int position = post.getPosition();
	
		if (click)
			drawer.saveWidgetData(position);
		else
			drawer.captureClick2(position);
	}
	
	
	// Popup controls update
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(My_Popup_Controls_View_Model.PostUpdateFromPopupControls post) {
	
		My_Popup_Controls_View_Model.ICON mode = post.getMode();
	
		My_Utils.log(Service_Floater.class, "onMessage(My_Popup_Controls.PostUpdatePlayerFromControls) mode %s", mode);
	
		if (photoPlayer != null) {
		
			boolean dismiss = true;
		
			// Ordinals 0 to 6 map to play, pause, stop, fast forward, rewind, skip to start and
			// skip to end. Any other ordinal calls nothing but still dismisses the popup.
			switch (mode.ordinal()) {
				case 0:
					photoPlayer.playPlayer2();
					break;
				case 1:
					photoPlayer.pausePlayer2(My_ToolBar.TOOLBAR_STATE.HIDE, true);
					break;
				case 2:
					photoPlayer.stopPlayer();
					break;
				case 3:
					photoPlayer.fastForward2();
					break;
				case 4:
					photoPlayer.rewind2();
					break;
				case 5:
					photoPlayer.skipToStart2();
					// Skipping to either end keeps the popup open so the user can keep stepping
					// without reopening it.
					dismiss = false;
					break;
				case 6:
					photoPlayer.skipToEnd2();
					dismiss = false;
					break;
			}
			
			// Every other case hides the controls 1500 ms later.
			if (dismiss)
				popupControls.dismissPopupDelayed(1500);
		}
	}
	
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(My_Popup_Crop_Controls.PostUpdateCropFromControls post) {
		
		int action = post.getCropAction();
		
		
		// A held button moves twice as fast as a single press. The inset change is half the step
		// on each side, so 5dp at a density of 2 gives a 10px step and 5px insets, which grow or
		// shrink the window by 10px.
		int scale = My_Utils.dpToPx(post.isRepeating() ? 10.0f : 5.0f);
		int scaleOffset = scale / 2;
		
		// The rectangle is changed in place and only clamped and saved when the posted update
		// runs, so limitCoordinates still enforces the minimum size and screen limits.
		Rect rect = preferences.getWindowRect();
		
		if (rect != null) {
			
			switch (action) {
				
				// Action 0 closes the crop controls and returns focus to the drawer icon; the
				// posted update below still reapplies the unchanged rectangle.
				case 0:
					drawerIcon.requestFocus();
					showCropControls(false);
					break;
				
				// Actions 1 and 3 negate the step and fall through to 2 and 4, so each pair moves
				// the window in opposite directions along one axis.
				case 1:
					scale = -scale;
					// Falls through
				case 2:
					rect.offset(0, scale);
					break;
				
				case 3:
					scale = -scale;
					// Falls through
				case 4:
					rect.offset(scale, 0);
					break;
				
				// Actions 5 and 6 grow or shrink the height; actions 7 and 8 shrink or grow the
				// width, each by scaleOffset on both sides.
				case 5:
					rect.inset(0, -scaleOffset);
					break;
				
				case 6:
					rect.inset(0, scaleOffset);
					break;
				
				case 7:
					rect.inset(scaleOffset, 0);
					break;
				
				case 8:
					rect.inset(-scaleOffset, 0);
					break;
			}
			
			// Replaces any pending window update so repeated presses collapse into the latest
			// rectangle.
			headerLayout.removeCallbacks(pendingUpdate);
			pendingUpdate = new Runnable() {
				
				@Override
				public void run() {
					WindowManager.LayoutParams layoutParams
							= resetLayoutParams(limitCoordinates(rect));
					windowManager.updateViewLayout(floaterLayout, layoutParams);
					// After the window resizes, the player scrolls the pager back to its target
					// page.
					photoPlayer.scrollToTargetPage();
				}
			};
			headerLayout.post(pendingUpdate);
		}
	}
	
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(PostRemovePhotoSetFromCurrentSlideshow post) {
	
		Photo_Set removedPhotoSet = post.getRemovedPhotoSet();
	
		My_Utils.log(Service_Floater.class, "onMessage(PostRemovedPhotoFromCurrentSlideshow) photo set %s", removedPhotoSet.toString());
	
		// Builds a show object bound to the current show so the removal can be checked against its
		// record.
		My_Show show = new My_Show(-1);
		show.setToCurrentShow();
	
		Photo_Set photoSet = show.getCurrentPhotoSet();

		// A missing photo set or an empty photo name skips the move and the refresh; the save job
		// below is still queued.
		if (photoSet != null && !photoSet.photo.equals("")) {
	
			show.moveCurrentPhoto2();

			// The UI is refreshed only when the current photo set is still part of the show record
			// after the move.
			if (show.getShowRecord().indexOfPhotoSet(photoSet) != -1) {
			
				if (photoPlayer != null) {
					photoPlayer.scrollToTargetPage();
				}
				EventBus.getDefault().post(new PostCurrentShowUpdated(true));
			}
		}
	
		// Slideshows are saved in the background after every removal message.
		My_Application_Base.current.getJobManager().addJobInBackground(
				new Job_SaveSlideshows(""));
	}
	
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(My_Popup_Controls_View_Model.PostModifyGridFromPopup post) {

		My_Popup_Controls_View_Model.ICON icon = post.getMode();
	
		My_Utils.log(Service_Floater.class, "onMessage(PostModifyGrid) mode %s", icon);
	
		// Ordinals 11 and 12 zoom with true and false. A result of 1 hides the vertical controls
		// and -1 stops horizontal moving. Ordinal 22 moves focus to the open-drawer icon, ordinal
		// 14 opens settings, and other ordinals are ignored.
		switch (icon.ordinal()) {
		
			case 12: {
	
				if (photoPlayer != null && popupControls != null) {
					
					int result = photoPlayer.zoomIn(false);
					popupControls.setVerticalVisible(result != 1, false);
					popupControls.setHorizontalMovable(result != -1, false);
				}
				break;
			}
		
			case 11: {
	
				if (photoPlayer != null && popupControls != null) {
					
					int result = photoPlayer.zoomIn(true);
					popupControls.setVerticalVisible(result != 1, false);
					popupControls.setHorizontalMovable(result != -1, false);
				}
				break;
			}
		
			case 22:
	
				Threads.postOnUiThread(new Runnable() {
			
					@Override
					public void run() {
				
						toolBar.setFocusOnOpenDrawerIcon(getDrawerIcon());
					}
				});
				break;
		
			case 14: {
				
				Intent intent = new Intent(getApplicationContext(), Activity_Settings.class);
				Bundle b = new Bundle();
				// Opens the settings screen directly at the floating player category.
				b.putString("pTopScreen", "category_floating_player");
				intent.putExtras(b);
				
				startActivity(intent);
				break;
			}
		}
	}
	
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(PostClickOnViewPager post) {
	
		boolean hasFocus = post.getWithFocus();
		boolean viewerVisible = floaterLayout.getVisibility() == View.VISIBLE;
		
		My_Utils.log(Service_Floater.class, "onMessage.PostClickOnViewPager() with focus %s visible %s",
				hasFocus, viewerVisible);
		
		// Clicks are ignored while the floater is hidden.
		if (viewerVisible) {

			if (popupControls != null) {
			
				// Toggles the popup controls: closing them resumes playback, and opening them
				// pauses it with the toolbar shown.
				if (popupControls.isShowing()) {
				
					popupControls.dismissPopupDelayed(0);
					if (photoPlayer != null)
						photoPlayer.continuePlayer();
				} else {
				
					popupControls.showPopup4(viewPager, hasFocus,
							photoPlayer.getPlayerMode() == 105, -1, false, null);
					if (photoPlayer != null) {
						photoPlayer.pausePlayer2(My_ToolBar.TOOLBAR_STATE.SHOW, false);
					}
				}
			}
		}
	}
	

	/**
	 * Sticky, so a message posted before registration is delivered when this service registers. It
	 * is removed on receipt so it is not delivered again to a later registration.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessage(PostCurrentShowUpdated post) {
	
		boolean refreshDrawer = post.getResetAllShows();
	
		EventBus.getDefault().removeStickyEvent(post);
	
		toolBar.updateForCurrentShow();
	
		if (refreshDrawer) {
			drawer.setShowsInfo2(10);
		}
	}
	
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(Adapter_Photo_Player.PostFloaterLongClick event) {
	
		My_Utils.log(Service_Floater.class, "onMessage.PostFloaterLongClick");
	
		int mode = event.getAction();
		int view = event.getView();
	
		// Only action 4 switches views. The returned window params are not applied here, but the
		// call still clamps and saves the rectangle and resizes the inner views.
		if (mode == 4) {
		
			switchViews(view, false);
			resetLayoutParams(limitCoordinates(preferences.getWindowRect()));
		}
	}
	
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(PostAlbumsDataUpdated post) {
		
		My_Utils.log(Service_Floater.class, "onMessage.PostAlbumsDataUpdated");
		
		// A reset of the current show sends the window back to viewer mode, keeping the popup's
		// current showing state.
		if (post.getResetCurrentShow())
			switchViews(0, popupControls.isShowing());
	}
	
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(PostDrawerAdapterUpdated event) {
		
		if (drawer != null && event.getUpdated()) {
			
			drawer.scrollToSelection();
		}
	}
	
	
	/**
	 * POSTING mode runs this on the poster's thread. Lists are accepted only for mode 10, the same
	 * value this class passes to setShowsInfo2, and a null list is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onMessage(PostSortedAllShows post) {
		
		int mode = post.getMode();
		int showType = post.getShowType();
		
		My_Utils.log(Service_Floater.class, "onMessage().PostSortedShows mode %s show type %s", mode, showType);
		
		if (post.getSortedShows() == null || mode != 10)
			return;
		
		drawer.updateAdapter2(post.getSortedShows(), showType);
	}
	
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(My_Photo_Player.PostUpdateFloaterShowSortFromPlayer post) {
		
		boolean showSort = post.getShouldSort();
		
		My_Utils.log(Service_Floater.class, "onMessage.(My_Photo_Player.PostUpdateFloaterShowSortFromPlayer) show %s", showSort);
		
		showSort(showSort);
	}
	
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(PostSetFloaterVisibility post) {
	
		// Set visibility and restore focus to open drawer icon
		floaterLayout.setVisibility(post.getSetFloaterVisible() ? View.VISIBLE : View.GONE);
	
		if (popupControls.isShowing() && popupControls.isFocusable())
			popupControls.requestDefaultFocus();
		else
			drawerIcon.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					
					getDrawerIcon().requestFocus();
				}
			}, 100);
	}
	
	
	/**
	 * Showing builds a new crop controls popup on the UI thread each time; hiding dismisses the
	 * existing one but keeps the reference, which getCropControls uses to decide the next toggle.
	 */
	private void showCropControls(boolean show) {
		
		if (show)
			Threads.postOnUiThread(new Runnable() {
		
				@Override
				public void run() {
					
					cropControls = new My_Popup_Crop_Controls(
							getFloaterLayout());
				}
			});
		else if (cropControls != null)
			cropControls.dismissPopup3();
	}
	
	
	// Header buttons
	@Override
	public void onMyClick(View view, boolean isLongPress) {
		
		// The drawer icon toggles the drawer. The full-screen icon tears the player down and opens
		// the grid activity. The exit icon tears down, resets the albums and only stops the
		// service.
		switch (view.getId()) {
			
			case R.id.floater_drawer_icon:
				
				My_Utils.log(Service_Floater.class, "onMyClick() open drawer icon");
				if (drawer.isVisible()) {
					drawer.closeDrawer();
					setNextFocusForSort(sortLayout.getVisibility() == View.VISIBLE, false);
				} else {
					// When the drawer is closed and the icon already has focus, a small menu opens
					// instead of the drawer; see onSelectOpenDrawerIcon.
					if (drawerIcon.hasFocus())
						onSelectOpenDrawerIcon();
					else {
						drawer.openDrawer();
						// Next-focus ids are updated after each toggle so key navigation from the
						// header follows the drawer's new state.
						setNextFocusForSort(sortLayout.getVisibility() == View.VISIBLE, true);
					}
				}
				popupControls.dismissPopupDelayed(0);
				break;
			
			case R.id.floater_full_screen_icon:
				
				My_Utils.log(Service_Floater.class, "onMyClick() full screen icon");
				popupControls.dismissPopup2();
				popupControls.setInhibited(false);
				toolBar.closeCursors();
				
				// The player is closed and its references cleared before the USB receiver and
				// cursors are released and the service stops.
				photoPlayer.closePlayer2();
				photoPlayer.clearReferences();
				
				drawer.setDrawerListenerEnabled(false);
				
				// Unregister USB listener
				if (My_UsbContentObserver.instance != null)
					My_UsbContentObserver.instance.unregisterUsbReceiver(getApplicationContext());
				
				// Close records listener cursor
				if (recordsListener != null)
					recordsListener.closeCursorListener();
				
				if (cropControls != null)
					cropControls.dismissPopup3();

				// Cleared before starting the activity so the app no longer treats itself as
				// running in floater mode.
				preferences.setIsFloater(false);
				Intent maxIntent = new Intent(My_Application_Base.current,
						Activity_Photo_Grids.class);
				// NEW_TASK is needed to start an activity from a service context, and CLEAR_TASK
				// replaces any existing task of the app.
				maxIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				My_Application_Base.current.startActivity(maxIntent, My_Resizeable_Window.getResizeableWindowOptions());
				stopSelf();
				break;
			
			case R.id.floater_exit_icon:
				
				My_Utils.log(Service_Floater.class, "onMyClick() exit icon");
				popupControls.dismissPopup2();
				popupControls.setInhibited(false);
				toolBar.closeCursors();
				
				drawer.setDrawerListenerEnabled(false);
				photoPlayer.closePlayer2();
				photoPlayer.clearReferences();
				
				// Unlike the full-screen path, exiting also resets the shared album data.
				My_Albums.getInstance().reset();
				
				// Unregister USB listener
				if (My_UsbContentObserver.instance != null)
					My_UsbContentObserver.instance.unregisterUsbReceiver(getApplicationContext());
				
				// Close records listener cursor
				if (recordsListener != null)
					recordsListener.closeCursorListener();
				
				if (cropControls != null)
					cropControls.dismissPopup3();

				stopSelf();
	
				// After stopSelf, the leak watcher is asked to watch this service.
				My_Application_Base.getRefWatcher(getApplicationContext()).watch(this);
				break;
		}
	}
	
	
	@Override
	public void onMyLongPress(View view) {
		
		My_Application_Base application;
		int mode;
		
		switch (view.getId()) {
			
			case R.id.floater_sizer_image:
				
				// A long press on the sizer image returns to viewer mode. It does nothing while
				// the sizer still marks a grabbed edge, because borderHighlighted is only cleared
				// at the start of the next touch.
				if (!borderHighlighted) {
					switchViews(0, false);
					photoPlayer.notifyAdapters(true);
					resetLayoutParams(limitCoordinates(preferences.getWindowRect()));
				}
				break;
			
			case R.id.floater_drawer_icon:
				
				drawerIcon.requestFocus();
				// The help shown depends on whether the app_code resource is 0.
				My_Utils.showHelp(My_Application_Base.current,
						true,
						My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 5 : 1,
						My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 6 : 99,
						2);
				break;
			
			case R.id.floater_full_screen_icon:
				
				application = My_Application_Base.current;
				My_Application_Base.current.getResources().getInteger(R.integer.app_code);
				My_Application_Base.current.getResources().getInteger(R.integer.app_code);
				mode = 7;
				// The full-screen icon shows help mode 7 and the exit icon mode 8, both with the
				// same other arguments.
				My_Utils.showHelp(application,
						true,
						99,
						mode,
						2);
				break;
				
			case R.id.floater_exit_icon:
	
				application = My_Application_Base.current;
				My_Application_Base.current.getResources().getInteger(R.integer.app_code);
				My_Application_Base.current.getResources().getInteger(R.integer.app_code);
				mode = 8;
				My_Utils.showHelp(application,
						true,
						99,
						mode,
						2);
				break;
		}
	}
	
	
	
	
	/**
	 * Moves the window by the finger's raw screen offset from the first touch, applied to the
	 * rectangle saved at that touch. The drag is not applied cumulatively per event.
	 */
	class HeaderTouchListener implements View.OnTouchListener {
		
	
		int startX = UNSET;
		int startY = UNSET;
		Rect startRect = new Rect();

		boolean dragged;
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			int evt = event.getAction();
			int rawX = (int) event.getRawX();
			int rawY = (int) event.getRawY();
			
			// The offset stays zero until an origin has been recorded.
			int moveOriginX = startX == UNSET ? 0 : rawX - startX;
			int moveOriginY = startY == UNSET ? 0 : rawY - startY;
			
			// A release or cancel ends the drag: the origin is cleared, the header is deselected
			// and a click is performed. onTouch then returns false; during a drag it returns true,
			// which consumes the events.
			if (evt == MotionEvent.ACTION_CANCEL || evt == MotionEvent.ACTION_UP
					|| evt == MotionEvent.ACTION_POINTER_UP) {
				
				// dragged is read when a posted update runs, so the off-screen handling in that
				// update happens only if the release has been processed by then.
				dragged = true;
				startX = UNSET;
				startY = UNSET;
				
				headerLayout.setSelected(false);
				v.performClick();
			} else {
				
				dragged = false;
				
				// The first non-release event records the origin, marks the header selected, makes
				// the exit icon non-focusable and snapshots the saved window rectangle.
				if (startX == UNSET) {
					
					startX = rawX;
					startY = rawY;
					
					headerLayout.setSelected(true);
					
					getExitIcon().setFocusable(false);
					
					startRect = preferences.getWindowRect();
				}
			}
			if (evt == MotionEvent.ACTION_MOVE && startX != UNSET) {
				
				// Example: a start rectangle with left 100 and top 200 and a finger moved by +30
				// and -50 gives left 130 and top 150, with the size unchanged.
				final Rect moved = new Rect(
						startRect.left + moveOriginX,
						startRect.top + moveOriginY,
						startRect.right + moveOriginX,
						startRect.bottom + moveOriginY);
				
				headerLayout.removeCallbacks(pendingUpdate);
				
				pendingUpdate = new Runnable() {
					
					@Override
					public void run() {
						
						if (getPhotoPlayer() != null) {
							
							WindowManager.LayoutParams layoutParams
									= resetLayoutParams(limitCoordinates(moved));
							windowManager.updateViewLayout(floaterLayout, layoutParams);
							
							if (dragged) {
								
								My_Utils.log(getClass().getEnclosingClass(), "HeaderTouchListener.onMyTouch() moved to %s raw {%s,%s}", moved.toString(), rawX, rawY);
								
								// Leaving the screen hides and inhibits the popup controls.
								// Returning shows them again and pauses the player, but only if
								// they had been visible.
								if (My_Utils.isRectOffScreen(moved)) {
									
									// The OR keeps the flag set across several off-screen updates
									// until the window comes back.
									controlsWereVisible = controlsWereVisible || getPopupControls().isShowing();
									
									if (controlsWereVisible) {
										getPopupControls().dismissPopupDelayed(0);
										getPopupControls().setInhibited(true);
									}
								} else {
									
									getPopupControls().setInhibited(false);
									if (controlsWereVisible) {
										getPopupControls().showPopup4(getViewPager(), false, false, -1, false, null);
										getPhotoPlayer().pausePlayer2(My_ToolBar.TOOLBAR_STATE.SHOW, false);
										controlsWereVisible = false;
									}
								}
							}
						}
					}
				};
				headerLayout.post(pendingUpdate);
			}
			return !dragged;
		}
	}
	
	
	/**
	 * Resizes the window from the sizer image in grid mode. The first touch picks the grabbed edge
	 * or corner, and later moves shift only those sides by the raw offset from the first touch.
	 */
	private class WindowSizerListener implements My_View_Listeners.onTouchListener {
		
		
		boolean resized = false;
		int hitEdge = NO_EDGE;
		int downX = UNSET;
		int downY = UNSET;
		/**
		 * Set to 60dp on each new touch, so how close the grab must be depends on screen density.
		 */
		int edgeThreshold;
		
		Rect startRect = new Rect(), currentRect = new Rect();
		
		@Override
		public void onMyTouch(View view, MotionEvent event) {
			
			int evt = event.getAction();
			int rawX = (int) event.getRawX();
			int rawY = (int) event.getRawY();
			
			int moveDiffX = downX == UNSET ? 0 : rawX - downX;
			int moveDiffY = downY == UNSET ? 0 : rawY - downY;
			
			if (evt == MotionEvent.ACTION_CANCEL || evt == MotionEvent.ACTION_UP
					|| evt == MotionEvent.ACTION_POINTER_UP) {
				
				// A release restores the light green, visible borders and clears the grabbed edge,
				// but leaves borderHighlighted as it was.
				setBorderColours(R.color.green_light, true);
				downX = UNSET;
				downY = UNSET;
				resized = true;
				hitEdge = NO_EDGE;
			} else {
				
				if (downX == UNSET) {
					
					edgeThreshold = My_Utils.dpToPx(60);
					startRect = preferences.getWindowRect();

					downX = rawX;
					downY = rawY;
					hitEdge = NO_EDGE;
					// The highlight is cleared first so the edge checks below start fresh. Corners
					// are tested before sides, and the first match sets the highlight so the later
					// checks are skipped.
					setBorderHighlighted(false);
					
					My_Utils.log(WindowSizerListener.class, "WidowSizerListener.onMyTouch() down start rect %s raw {%s,%s}",
							startRect.toString(), rawX, rawY);
					
					currentRect = new Rect(startRect);
					
					// Top tests allow the header height as extra slack. With the window at left
					// 100 and top 200, a 120px threshold and a 48px header, a touch at 150,300 is
					// within 50 and 100px of those sides, so it grabs the top-left corner.
					if (!isBorderHighlighted() && Math.abs(startRect.left - rawX) < edgeThreshold
							&& Math.abs(startRect.top - rawY) < edgeThreshold + My_Utils.getHeaderHeightPx()) {
						
						hitEdge = TOP_LEFT_EDGE;
						setViewBackground(getTopBorder(), R.color.green_dark);
						setViewBackground(getLeftBorder(), R.color.green_dark);
						setBorderHighlighted(true);
					}
					
					if (!isBorderHighlighted() && Math.abs(startRect.right - rawX) < edgeThreshold
							&& Math.abs(startRect.top - rawY) < edgeThreshold  + My_Utils.getHeaderHeightPx()) {
						
						hitEdge = TOP_RIGHT_EDGE;
						setViewBackground(getTopBorder(), R.color.green_dark);
						setViewBackground(getRightBorder(), R.color.green_dark);
						setBorderHighlighted(true);
					}
					
					if (!isBorderHighlighted() && Math.abs(startRect.left - rawX) < edgeThreshold
							&& Math.abs(startRect.bottom - rawY) < edgeThreshold) {
						
						hitEdge = BOTTOM_LEFT_EDGE;
						setViewBackground(getBottomBorder(), R.color.green_dark);
						setViewBackground(getLeftBorder(), R.color.green_dark);
						setBorderHighlighted(true);
					}
					
					if (!isBorderHighlighted() && Math.abs(startRect.right - rawX) < edgeThreshold
							&& Math.abs(startRect.bottom - rawY) < edgeThreshold) {
						
						hitEdge = BOTTOM_RIGHT_EDGE;
						setViewBackground(getBottomBorder(), R.color.green_dark);
						setViewBackground(getRightBorder(), R.color.green_dark);
						setBorderHighlighted(true);
					}
					
					if (!isBorderHighlighted() && Math.abs(startRect.left - rawX) < edgeThreshold) {
						
						hitEdge = LEFT_EDGE;
						setViewBackground(getLeftBorder(), R.color.green_dark);
						setBorderHighlighted(true);
					}
					if (!isBorderHighlighted() && Math.abs(startRect.top - rawY) < edgeThreshold + My_Utils.getHeaderHeightPx()) {
						
						hitEdge = TOP_EDGE;
						setViewBackground(getTopBorder(), R.color.green_dark);
						setBorderHighlighted(true);
					}
					if (!isBorderHighlighted() && Math.abs(startRect.right - rawX) < edgeThreshold) {
						
						hitEdge = RIGHT_EDGE;
						setViewBackground(getRightBorder(), R.color.green_dark);
						setBorderHighlighted(true);
					}
					if (!isBorderHighlighted() && Math.abs(startRect.bottom - rawY) < edgeThreshold) {
						
						hitEdge = BOTTOM_EDGE;
						setViewBackground(getBottomBorder(), R.color.green_dark);
						setBorderHighlighted(true);
					}
					resized = false;
				}
				// Moves are ignored when no edge was grabbed. Each case sets only its sides from
				// the start rectangle plus the total offset.
				if (evt == MotionEvent.ACTION_MOVE && hitEdge != NO_EDGE) {
					
					if (downX != UNSET) {
						
						switch (hitEdge) {
							
							case TOP_LEFT_EDGE:
								currentRect.left = startRect.left + moveDiffX;
								currentRect.top = startRect.top + moveDiffY;
								break;
							case LEFT_EDGE:
								currentRect.left = startRect.left + moveDiffX;
								break;
							case TOP_EDGE:
								currentRect.top = startRect.top + moveDiffY;
								break;
							case RIGHT_EDGE:
								currentRect.right = startRect.right + moveDiffX;
								break;
							case BOTTOM_EDGE:
								currentRect.bottom = startRect.bottom + moveDiffY;
								break;
							case BOTTOM_LEFT_EDGE:
								currentRect.left = startRect.left + moveDiffX;
								currentRect.bottom = startRect.bottom + moveDiffY;
								break;
							case BOTTOM_RIGHT_EDGE:
								currentRect.right = startRect.right + moveDiffX;
								currentRect.bottom = startRect.bottom + moveDiffY;
								break;
							case TOP_RIGHT_EDGE:
								currentRect.right = startRect.right + moveDiffX;
								currentRect.top = startRect.top + moveDiffY;
								break;
						}
					}
					
					// Post so removable
					getViewerImage().removeCallbacks(pendingUpdate);

					pendingUpdate = new Runnable() {

						@Override
						public void run() {
							
							if (getPhotoPlayer() != null) {
								
								// limitCoordinates raises any width or height under its minimum by
								// moving the right or bottom edge, so an edge dragged past that
								// point pushes the opposite side instead of shrinking further.
								Rect rect = limitCoordinates(currentRect);
								WindowManager.LayoutParams layoutParams
										= resetLayoutParams(rect);
								windowManager.updateViewLayout(floaterLayout, layoutParams);
							
								if (resized)
									My_Utils.log(getClass().getEnclosingClass(), "... resized to %s", rect.toString());
							}
						}
					};
				
					getViewerImage().post(pendingUpdate);
				}
			}
		}
	}
	
	
	private My_ImageView getExitIcon() {
		return exitIcon;
	}
	
	
	/**
	 * Clamps a rectangle and saves the result to preferences as a side effect. The size is raised
	 * to at least 200 by 240dp. Left may range from minus 80% of the width up to the screen width
	 * minus 20% of it, and top from 0 up to the screen height minus 20% of the height.
	 */
	private Rect limitCoordinates(Rect oldRect) {
		
		// Keep at least a fifth of the window on screen
		Rect newRect = new Rect();
		int newWidth = Math.max(oldRect.width(), My_Utils.dpToPx(200.0f));
		int newHeight = Math.max(oldRect.height(), My_Utils.dpToPx(240.0f));
		
		// On a 1080px-wide screen with a 500px width, left is limited to between -400 and about
		// 980. A left of -600 becomes -400 with right at 100.
		newRect.left = (int) Math.max(Math.min(oldRect.left, lastScreenSize.x - newWidth*(1 - 0.8)),
				-newWidth*0.8);
		newRect.top = (int) Math.max(Math.min(oldRect.top, lastScreenSize.y - newHeight*(1 - 0.8)),
				0);
		newRect.right = newRect.left + newWidth;
		newRect.bottom = newRect.top + newHeight;
		
		preferences.setWindowRect(newRect);
		
		return newRect;
	}
	
	
	private WindowManager.LayoutParams resetLayoutParams(Rect rect) {
		
		WindowManager.LayoutParams layoutParams;
		// A focusable window takes key input but still lets outside touches pass to other apps.
		// Otherwise the window never takes focus.
		if (windowFocusable) {
			
			layoutParams = new WindowManager.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					My_Utils.getOverlayWindowType(),
					WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
							| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
					PixelFormat.TRANSLUCENT);
		} else {
			layoutParams = new WindowManager.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					My_Utils.getOverlayWindowType(),
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
		}
		
		int horiz = Gravity.START, verticalGravity = Gravity.TOP;
		// Moved off-screen...?
		if (rect.left < 0) {
			horiz = Gravity.END;
			layoutParams.x = lastScreenSize.x - rect.right;
		} else
			layoutParams.x = rect.left;
		
		if (rect.top < 0) {
			verticalGravity = Gravity.BOTTOM;
			layoutParams.y = lastScreenSize.y - rect.bottom;
		} else
			layoutParams.y = rect.top;
		
		layoutParams.gravity = horiz | verticalGravity|Gravity.CLIP_HORIZONTAL|Gravity.CLIP_VERTICAL;
		layoutParams.width = rect.width();
		layoutParams.height = rect.height();
		
		// Works on a copy so the grid-mode trim below does not change the caller's rectangle.
		rect = new Rect(rect);
		FrameLayout.LayoutParams svLayoutParams = (FrameLayout.LayoutParams) viewSwitcher.getLayoutParams();
		FrameLayout.LayoutParams headerLayoutParams = (FrameLayout.LayoutParams) headerLayout.getLayoutParams();
		
		// In grid mode the inner area is 8dp smaller in both directions. In viewer mode a negative
		// left shifts the content and left border by that amount, and the right border's margin
		// takes the opposite value, so left -400 gives margins of -400 and 400.
		if (isGridView) {
			rect.right -= My_Utils.dpToPx(8.0f);
			rect.bottom -= My_Utils.dpToPx(8.0f);
			svLayoutParams.leftMargin = 0;
			headerLayoutParams.leftMargin = 0;
		} else {
			svLayoutParams.leftMargin = Math.min(0, rect.left);
			headerLayoutParams.leftMargin = Math.min(0, rect.left);
		}
		
		svLayoutParams.width = rect.width();
		svLayoutParams.height = rect.height();
		
		headerLayoutParams.width = rect.width();
		headerLayoutParams.height = My_Utils.getHeaderHeightPx();
		
		LinearLayout.LayoutParams rightBorderLayoutParams = (LinearLayout.LayoutParams) rightBorder.getLayoutParams();
		rightBorderLayoutParams.rightMargin = -Math.min(0, rect.left);
		LinearLayout.LayoutParams leftBorderLayoutParams = (LinearLayout.LayoutParams) leftBorder.getLayoutParams();
		leftBorderLayoutParams.leftMargin = Math.min(0, rect.left);
		
		viewSwitcher.setLayoutParams(svLayoutParams);
		headerLayout.setLayoutParams(headerLayoutParams);
		rightBorder.setLayoutParams(rightBorderLayoutParams);
		leftBorder.setLayoutParams(leftBorderLayoutParams);
		
		// Header icons are rescaled on every layout pass so they track the header height.
		resetHeaderIconSizes(headerLayoutParams.height);
		
		return layoutParams;
	}
	
	
	private void resetHeaderIconSizes(int headerHeight) {
		
		// With a 100px header the drawer, close and maximize icons get 40, 75 and 82px; a zero
		// height only logs a warning.
		if (headerHeight > 0) {
			
			// Rescale header icons
			toolBar.setFloatingOpenDrawerIcon((int) (headerHeight * 0.4));
			exitIcon.setImageBitmap(My_Utils.scaleControlIcon(R.drawable.close_window, (int) (headerHeight * 0.75)));
			maximizeIcon.setImageBitmap(My_Utils.scaleControlIcon(R.drawable.maximize_window, (int) (headerHeight * 0.825)));
		} else
			My_Utils.logW(Service_Floater.class, "resetHeaderIconSizes() header height 0");
	}
	
	
	private void setHeaderClickListeners() {
		
		// This service handles both clicks and long presses for all three header icons.
		drawerIcon.setMyClickListeners(this, this);
		maximizeIcon.setMyClickListeners(this, this);
		exitIcon.setMyClickListeners(this, this);
	}
	
	
	private void setBorderColour(View view, int colour) {
		
		view.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), colour));
	}
	
	
	private void setBorderColours(int colour, boolean visible) {
		
		setBorderColour(topBorder, colour);
		setBorderColour(leftBorder, colour);
		setBorderColour(rightBorder, colour);
		setBorderColour(bottomBorder, colour);
		
		// Hiding uses GONE, so the borders take no space in viewer mode.
		int vis = visible ? View.VISIBLE : View.GONE;
		
		topBorder.setVisibility(vis);
		leftBorder.setVisibility(vis);
		rightBorder.setVisibility(vis);
		bottomBorder.setVisibility(vis);
	}
	
	
	/**
	 * Recursively drops each background's callback and clears image bitmaps. It then removes all
	 * children of each group except AdapterViews, which do not support removeAllViews; any
	 * exception is logged and reported.
	 */
	private void unbindDrawables(View view) {
		
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(null);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			if (!(view instanceof AdapterView))
				try {
					((ViewGroup) view).removeAllViews();
				} catch (Exception e) {
					My_Utils.logW(Service_Floater.class, "unbindDrawables() exception %s", e.fillInStackTrace());
					Crashlytics.logException(e);
				}
		}
	}
	
	
	private void onSelectOpenDrawerIcon() {
		
		My_Utils.log(Service_Floater.class, "onSelectOpenDrawerIcon() ");
		
		RelativeLayout popupView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.popup_back_menu,
				new RelativeLayout(this));
		
		// A focusable popup, so key events go to its items while it is open.
		final PopupWindow popupWindow = new PopupWindow(
				popupView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		
		popupWindow.setOutsideTouchable(true);
		
		// Placed over the drawer icon by drawing it 5dp right of the icon and shifted up by the
		// icon's height less 5dp.
		popupWindow.showAsDropDown(drawerIcon, My_Utils.dpToPx(5), -drawerIcon.getHeight() + My_Utils.dpToPx(5));
		
		float fontSize = My_Utils.getFloaterFontSize();
		TextView backView = (TextView) popupView.findViewById(R.id.popup_back_drawer);
		backView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		// Focus is requested after the popup is laid out so the first item receives it.
		backView.post(new Runnable() {
			
			@Override
			public void run() {
				
				backView.requestFocus();
			}
		});
		backView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				getDrawer().openDrawer();
				setNextFocusForSort(getSortLayout().getVisibility() == View.VISIBLE, true);
			}
		});
		
		TextView exitView = (TextView) popupView.findViewById(R.id.popup_back_exit);
		// The middle item is relabelled to move the window and toggles the crop controls, opening
		// them when none exist or none are showing.
		exitView.setText(getString(R.string.move_window));
		exitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		exitView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showCropControls(getCropControls() == null || !getCropControls().isPopupShowing());
				popupWindow.dismiss();
			}
		});
		
		TextView cancelView = (TextView) popupView.findViewById(R.id.popup_back_cancel);
		cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		cancelView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
	
	
	/**
	 * Chooses where Down leads from the header icons and where Up leads from the pager. With the
	 * drawer open, Down goes to the drawer filter spinner; otherwise it goes to the sort spinner
	 * when the sort bar is visible, or the pager when it is not.
	 */
	private void setNextFocusForSort(boolean sortLayoutVisible, boolean drawerVisible) {
		
		int nextDownId;
		
		if (sortLayoutVisible) { // Pulldown is visible
			
			nextDownId = drawerVisible ? R.id.floating_drawer_spinner_filter
					: R.id.floater_spinner_sort;
			viewPager.setNextFocusUpId(R.id.floater_spinner_sort);
		} else {
			
			nextDownId = drawerVisible ? R.id.floating_drawer_spinner_filter
					: R.id.floater_viewer_pager;
			viewPager.setNextFocusUpId(R.id.floater_drawer_icon);
		}
		
		drawerIcon.setNextFocusDownId(nextDownId);
		maximizeIcon.setNextFocusDownId(nextDownId);
		exitIcon.setNextFocusDownId(nextDownId);
	}
	
	
	/**
	 * Child 0 is the viewer with player and drawer; any other child is the grid with the sizer
	 * image. Viewer mode removes the sizer listeners and hides the borders, and grid mode pauses
	 * playback and installs a fresh WindowSizerListener.
	 */
	private void switchViews(int view, boolean viewerLayoutShowing) {
		
		My_Utils.log(Service_Floater.class, "switchViews() View %s show popup %s", view, viewerLayoutShowing);
		
		viewSwitcher.setDisplayedChild(view);
		
		if (view == 0) { // Viewer: drawer visible
			
			// After a second, if the pager accepts focus, the window is rebuilt as focusable so
			// key input works, the toolbar is shown, focus moves to the drawer icon and help is
			// shown.
			viewPager.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					boolean hasFocus = getViewPager().requestFocus();
					
					My_Utils.log(getClass().getEnclosingClass(), "switchViews() focus found %s", hasFocus);
					
					if (hasFocus) {
						setWindowFocusable(true);
						WindowManager.LayoutParams layoutParams = resetLayoutParams(preferences.getWindowRect());
						windowManager.updateViewLayout(getFloaterLayout(), layoutParams);
						
						getToolBar().showToolBar(My_ToolBar.TOOLBAR_STATE.SHOW, false, false);
						
						getDrawerIcon().requestFocus();
						My_Application_Base application = My_Application_Base.current;
						My_Application_Base.current.getResources().getInteger(R.integer.app_code);
						My_Application_Base.current.getResources().getInteger(R.integer.app_code);
						My_Utils.showHelp(application, true, 99, 10, 1);
					}
				}
			}, 1000);
			
			photoPlayer.setPlayer2();
			
			// In player mode 105 with no popup showing, the toolbar is hidden.
			if (photoPlayer.getPlayerMode() == 105
					&& !viewerLayoutShowing) {
				
				toolBar.showToolBar(My_ToolBar.TOOLBAR_STATE.HIDE, false, false);
			}
			
			if (viewerLayoutShowing)
				popupControls.showPopup4(viewPager, false, photoPlayer.getPlayerMode() == 105, -1, false, null);
			else {
				popupControls.dismissPopupDelayed(0);
				photoPlayer.continuePlayer();
			}
			
			// The sort bar appears only in player mode 101 and only when the show is not a
			// slideshow.
			showSort(photoPlayer.getPlayerMode() == 101
					&& !photoPlayer.getShow().getShowIsSlideshow());
			
			LinearLayout.LayoutParams layoutParams =
					(LinearLayout.LayoutParams) viewerFrame.getLayoutParams();
			// The viewer frame takes the window width minus 250dp, with 0 as the floor. A 600px
			// window at a density of 2 leaves 100px.
			layoutParams.width = Math.max(0, preferences.getWindowRect().width()
					- My_Utils.dpToPx(250));
			viewerFrame.setLayoutParams(layoutParams);
			
			viewerImage.setMyTouchListener(null);
			viewerImage.setMyLongPressListener(null);
			
			setBorderColours(R.color.off_black, false);
			isGridView = false;
			drawer.setDrawerMode(My_Drawer.DRAWER_MODE.FLOATER);
			drawer.setDrawerListenerEnabled(true);
			viewModel.visible.set(false);
		} else { // Grid
			
			popupControls.dismissPopupDelayed(0);
			photoPlayer.pausePlayer2(My_ToolBar.TOOLBAR_STATE.SHOW, false);
			
			setBorderColours(R.color.green_light, true);
			
			
			// Update viewer image
			Photo_Record record = photoPlayer.getCurrentPhotoRecord2();
			
			if (record != null) {
				
				DrawableRequestBuilder builtRequest =
						new My_Glide_Builders().getDrawableBuilder(
								Glide.with(this),
								record.getIsCategoryCloudStorage());
				builtRequest.load((new Photo_Loader_Model(record, true)));
				builtRequest.priority(Priority.HIGH);
				// Using the file's last-modified time as the signature makes Glide reload the
				// image after the file changes instead of reusing the cached one.
				builtRequest.signature(new StringSignature(String.valueOf(record.getLastModifiedTime())));
				builtRequest.into(viewerImage);
			} else {
				My_Utils.logW(Service_Floater.class, "updateViewerGrid() photo record not found for %s", R.string.current_photo);
			}
			viewerImage.setMyLongPressListener(this);
			// A new listener is created on each entry into grid mode, so no edge or origin carries
			// over from an earlier session.
			viewerImage.setMyTouchListener(new WindowSizerListener());
			isGridView = true;
			drawer.setDrawerListenerEnabled(false);
			showSort(false);
			viewModel.visible.set(true);
		}
	}
	
	
	/**
	 * Fades the sort bar over 250 ms. Both branches return early when it is already at the target
	 * visibility, and the bar only becomes visible once the fade-in ends or is cancelled.
	 */
	private void showSort(boolean show) {
		
		sortLayout.clearAnimation();
		// Focus links are updated even when the visibility does not change, so they stay in step
		// with the drawer state.
		setNextFocusForSort(show, drawer.isVisible());
		
		if (show) {
			
			if (sortLayout.getVisibility() == View.VISIBLE)
				return;
			
			sortLayout.animate().alpha(1.0f)
					.setListener(new Animator.AnimatorListener() {
						
						@Override
						public void onAnimationStart(Animator animation) {
						
						}
						
						@Override
						public void onAnimationEnd(Animator animation) {
							
							if (getSortLayout() != null) {
								getSortLayout().setVisibility(View.VISIBLE);
								getSortLayout().clearAnimation();
							}
						}
						
						@Override
						public void onAnimationCancel(Animator animation) {

							if (getSortLayout() != null) {
								getSortLayout().setVisibility(View.VISIBLE);
								getSortLayout().clearAnimation();
							}
						}
						
						@Override
						public void onAnimationRepeat(Animator animation) {
						
						}
					}).setDuration(250).start();
		} else {
			
			if (sortLayout.getVisibility() == View.GONE)
				return;
			
			sortLayout.animate().alpha(0.0f)
					.setListener(new Animator.AnimatorListener() {
						
						@Override
						public void onAnimationStart(Animator animation) {
						
						}
						
						@Override
						public void onAnimationEnd(Animator animation) {
							
							if (getSortLayout() != null) {
								// A finished fade-out leaves the bar INVISIBLE, keeping its space,
								// while a cancelled one makes it GONE.
								getSortLayout().setVisibility(View.INVISIBLE);
								getSortLayout().clearAnimation();
							}
						}
						
						@Override
						public void onAnimationCancel(Animator animation) {
							
							if (getSortLayout() != null) {
								getSortLayout().setVisibility(View.GONE);
								getSortLayout().clearAnimation();
							}
						}
						
						@Override
						public void onAnimationRepeat(Animator animation) {
						
						}
					}).setDuration(250).start();
		}
	}
	
	
	//-------- Private methods ----------------------------------------------
	
	private ViewPagerDurationInterpolator getViewPager() {
		return viewPager;
	}
	
	private My_ToolBar getToolBar() {
		return toolBar;
	}
	
	private My_Drawer getDrawer() {
		return drawer;
	}
	
	private LinearLayout getSortLayout() {
		return sortLayout;
	}
	
	private My_ImageView getViewerImage() {
		return viewerImage;
	}
	
	/**
	 * Shared between the sizer listener and the sizer long-press handler.
	 */
	private boolean isBorderHighlighted() {
		return borderHighlighted;
	}
	
	private void setBorderHighlighted(boolean borderHighlighted) {
		this.borderHighlighted = borderHighlighted;
	}
	
	private View getTopBorder() {
		return topBorder;
	}
	
	private View getLeftBorder() {
		return leftBorder;
	}
	
	private View getRightBorder() {
		return rightBorder;
	}
	
	private View getBottomBorder() {
		return bottomBorder;
	}
	
	/**
	 * Looks up the colour resource through the application context, as setBorderColour does.
	 */
	private void setViewBackground(View view, int colour) {
		
		view.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), colour));
	}
	
	private My_ImageView getDrawerIcon() {
		return drawerIcon;
	}
	
	private LinearLayout getFloaterLayout() {
		return floaterLayout;
	}
	
	private My_Popup_Controls getPopupControls() {
		return popupControls;
	}
	
	/**
	 * Takes effect only on the next resetLayoutParams call, which the caller must then apply with
	 * updateViewLayout.
	 */
	private void setWindowFocusable(boolean isFocusable) {
		this.windowFocusable = isFocusable;
	}
	
	private My_Photo_Player getPhotoPlayer() {
		
		return photoPlayer;
	}
	
	private My_Popup_Crop_Controls getCropControls() {
		return cropControls;
	}
}
