/*
 * Drives the photo grid screen around the shared fields action, moveTargetAlbum and
 * photoSetsLinedUp. Fragments report drags through bus messages, processMove turns each move into
 * an action code, and setButtons highlights the matching header. A drop is posted to the UI thread
 * and handled by moveSlideshowPhotos when the current show is a slideshow, or by moveManagedPhotos
 * otherwise; these change the slideshow list or open dialogs whose replies come back as
 * PostManagePhotos or PostButtonPressed messages that queue background jobs. Mode switches and bus
 * messages change the layout through updateGridViews, and setButtons(1) is the shared reset once a
 * drag ends, fails or is cancelled.
 */
package com.velnorio.photoplayer;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.Crashlytics;

import com.velnorio.photoplayer.databinding.ActivityPhotoGridsBinding;
import com.velnorio.photoplayer.extensions.My_FrameLayout;
import com.velnorio.photoplayer.jobs.Job_Copy_Move_Photos;
import com.velnorio.photoplayer.jobs.Job_Delete_Photos;
import com.velnorio.photoplayer.jobs.Job_LoadSlideshows;
import com.velnorio.photoplayer.jobs.Job_SaveSlideshows;
import com.velnorio.photoplayer.utilities.Grid_Parameters;
import com.velnorio.photoplayer.utilities.PostAlbumAdapterUpdated;
import com.velnorio.photoplayer.utilities.PostAlbumSelected;
import com.velnorio.photoplayer.utilities.PostAlbumSortOrderChanged;
import com.velnorio.photoplayer.utilities.PostAlbumsDataUpdated;
import com.velnorio.photoplayer.utilities.PostClickedPhotoInGrid;
import com.velnorio.photoplayer.utilities.PostDraggingAlbumShown;
import com.velnorio.photoplayer.utilities.PostDraggingPhotoSet;
import com.velnorio.photoplayer.utilities.PostDraggingPhotoShown;
import com.velnorio.photoplayer.utilities.PostEditAlbumNameFromGrid;
import com.velnorio.photoplayer.utilities.PostFadeDraggingItems;
import com.velnorio.photoplayer.utilities.PostKeyUp;
import com.velnorio.photoplayer.utilities.PostKeyboardClickOnAlbum;
import com.velnorio.photoplayer.utilities.PostKeyboardClickOnPhoto;
import com.velnorio.photoplayer.utilities.PostOpenPhotoViewerFromGrid;
import com.velnorio.photoplayer.utilities.PostRemovePhotoSetFromCurrentSlideshow;
import com.velnorio.photoplayer.utilities.PostUpdateGridsFromSpinner;
import com.velnorio.photoplayer.utilities.PostUpdatedPhotoSet;
import com.velnorio.photoplayer.utilities.Threads;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Photo grid screen hosting up to three fragments: the photo album grid in overlayB, the all
 * albums grid in centerFrame, and the slideshow grid in overlayA, created only when app_code is 0.
 * It routes drag gestures over the header buttons into actions stored in action and reacts to
 * bus messages from fragments, dialogs and jobs.
 */
public class Activity_Photo_Grids
		extends Activity_Base
		implements Activity_Photo_Grids_View_Model.OnResponseListener, Activity_Photo_Grids_View_Model.AllowDragListener, Activity_Photo_Grids_View_Model.OnAnimationEndListener {

	/**
	 * Built in onCreate from the inflated binding, with this activity passed as its response,
	 * drag-permission and animation-end listener. Header and button presses therefore arrive in
	 * onResponse, panel drag toggles in onDrag, and finished grid updates in onAnimationEnd.
	 */
	public Activity_Photo_Grids_View_Model viewModel;

	/**
	 * Layout flags for the three containers, such as albums only in the top container, slideshow
	 * shown and slideshow empty. updateGridViews replaces it with a fresh copy on each layout
	 * change. setFocus, processMove, showPopup and onSaveInstanceState all read its current flags.
	 */
	public Grid_Parameters gridParameters;
	/**
	 * The show the rest of the app treats as current; setToCurrentShow reloads it. Whether it is a
	 * slideshow decides which header meanings processMove uses, which drop handler runs, and which
	 * fragment gets keyboard focus.
	 */
	public My_Show currentShow;

	/**
	 * Position of the album a drag is aimed at, or -1 for none. It is set by
	 * allAlbumsFragment.setTargetAlbum during processMove or by a dragging PostAlbumSelected, and
	 * read by action 7 and by request 303. It is kept across recreation through the saved state.
	 */
	public int moveTargetAlbum;
	/**
	 * These three fields describe the show displayed in the photo album grid, which can differ
	 * from currentShow while a slideshow is edited. updateGridViews records them, onAnimationEnd
	 * rebuilds a My_Show from them, and onSaveInstanceState keeps them.
	 */
	public int showDisplayedType;
	public int showDisplayedPosition;
	public String showDisplayedSourceName;
	/**
	 * Photo count of an album being dragged, taken from PostDraggingAlbumShown; -1 means no album
	 * count is known. When it is not -1, it overrides the photo album fragment's own dragging
	 * count in getDraggingInAlbumsCount and getSizeofAlbumDisplayed.
	 */
	public int draggingAlbumCount;


	/**
	 * Restores or initialises the fields, inflates the binding into the base content frame, and
	 * builds gridParameters. It then adds only the fragments the FragmentManager has not already
	 * restored by tag, and finally sets the drawer and popup modes for activityMode.
	 */
	@Override
	public void onCreate (Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Stays -1 on recreation, so the photo viewer at the end of onCreate only opens on a first
		// creation whose stored key code is 10.
		int initialActivityMode = -1;

		// an empty my show
		currentShow = new My_Show(-1);
		// Loads the current show first, because the branches below read whether it is a slideshow
		// and its type, position and source name.
		currentShow.setToCurrentShow();

		boolean albumsOnlyInTopContainer = true;
		boolean isSlideshow;

		if (savedInstanceState != null) {

			moveTargetAlbum = savedInstanceState.getInt("pMoveTargetAlbum");
			showDisplayedType = savedInstanceState.getInt("pShowDisplayedType");
			showDisplayedPosition = savedInstanceState.getInt("pShowDisplayedPosition");
			showDisplayedSourceName = savedInstanceState.getString("pShowDisplayedAllPhotosSourceName");

			draggingAlbumCount = savedInstanceState.getInt("pDraggingAlbumCount");

			albumsOnlyInTopContainer = savedInstanceState.getBoolean("show_albums_only_in_top_container");
			isSlideshow = savedInstanceState.getBoolean("show_slideshow");

		} else {

			// specific to first creation
			initialActivityMode = preferences.getCurrentKeyActivityCode();
			// With app_code 0, a stored code of 10 becomes 11 and any other stored code is kept;
			// any other app_code forces 12. For example, stored 10 with app_code 0 gives
			// activityMode 11, and the same stored 10 later opens the viewer.
			activityMode = getResources().getInteger(R.integer.app_code) == 0 ?
					(initialActivityMode == 10 ? 11 : initialActivityMode) : 12;

			moveTargetAlbum = -1;

			// set show properties from currentShow
			if (currentShow.getShowIsSlideshow()) {
				// For a slideshow nothing is displayed in the photo album grid yet. Type -1 makes
				// updateGridViews fall back to showing the albums only in the top container.
				showDisplayedType = -1;
				showDisplayedPosition = -1;
				showDisplayedSourceName = "";
			} else {
				showDisplayedType = currentShow.getShowType();
				showDisplayedPosition = currentShow.getUnderlyingPosition();
				showDisplayedSourceName = currentShow.getAllPhotosSourceName();
			}

			// No album drag is known at first creation, so the counts come from the fragments.
			draggingAlbumCount = -1;

			isSlideshow = currentShow.getShowIsSlideshow();
		}

		// ensure that the display height and width is set in the preferences
		preferences.setWindowHeight(My_Device.windowSize.y);
		preferences.setWindowWidth(My_Device.windowSize.x);

		My_Utils.log(Activity_Photo_Grids.class, "onCreate() activity mode %s current show type %s underlying position %s source name %s initial activity mode %s",
				activityMode, currentShow.getShowType(), currentShow.getUnderlyingPosition(), currentShow.getAllPhotosSourceName(), initialActivityMode);

		// inflate layout and fill view model
		FrameLayout contentFrame = setUpViews();
		// Attaches the generated binding to the frame returned by setUpViews. The view model gets
		// all three listener roles from this activity.
		ActivityPhotoGridsBinding contentBinding = ActivityPhotoGridsBinding.inflate(getLayoutInflater(), contentFrame, true);
		viewModel = new Activity_Photo_Grids_View_Model(contentBinding, this, this, this);
		contentBinding.setViewmodel(viewModel);
		contentBinding.executePendingBindings(); // force a bind here especially with use of includes

		// Derives the container layout from the mode and current show. On recreation, the two
		// saved flags then override the derived values so the layout matches what was on screen.
		gridParameters = new Grid_Parameters(this, activityMode, currentShow);
		if (savedInstanceState != null) {

			// restore the container state saved before recreation
			gridParameters.setShowAlbumsOnlyInTopContainer(albumsOnlyInTopContainer);
			gridParameters.setShowSlideshow(isSlideshow);
		}

		// initialise fragments
		boolean hasCreated = false;
		// A single transaction collects every fragment that has to be created, and it is committed
		// only if at least one was added.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		// only create if does not exist as fragment in cache
		photoAlbumFragment = (Fragment_Photo_Album) fragmentManager.findFragmentByTag("FRAGMENT_PHOTO_ALBUM");
		// After recreation the FragmentManager restores fragments under their tags, so each one is
		// looked up first; adding it again would put a second copy in the same container.
		if (photoAlbumFragment == null) {
			photoAlbumFragment = Fragment_Photo_Album.newInstance(gridParameters.getAlbumGridMode(), false);
			fragmentTransaction.add(viewModel.binding.overlayB.getId(), photoAlbumFragment, "FRAGMENT_PHOTO_ALBUM");
			hasCreated = true;
		}

		allAlbumsFragment = (Fragment_All_Albums) fragmentManager.findFragmentByTag("FRAGMENT_ALL_ALBUMS");
		if (allAlbumsFragment == null) {
			allAlbumsFragment = Fragment_All_Albums.newInstance(gridParameters.getAllAlbumsGridMode());
			fragmentTransaction.add(viewModel.binding.centerFrame.getId(), allAlbumsFragment, "FRAGMENT_ALL_ALBUMS");
			hasCreated = true;
		}

		// The slideshow fragment exists only for app_code 0. Otherwise slideshowFragment stays
		// null, which is why the code below null-checks it before each use.
		if (getResources().getInteger(R.integer.app_code) == 0) {

			slideshowFragment = (Fragment_Slideshow) fragmentManager.findFragmentByTag("FRAGMENT_SLIDESHOW_SELECTOR");
			if (slideshowFragment == null) {
				slideshowFragment = Fragment_Slideshow.newInstance(gridParameters.getSlideshowGridMode(), true);
				fragmentTransaction.add(viewModel.binding.overlayA.getId(), slideshowFragment, "FRAGMENT_SLIDESHOW_SELECTOR");
				hasCreated = true;
			}
		}

		// commit these changes
		if (hasCreated) fragmentTransaction.commit();

		// set view initially on creation
		setDrawerMode();
		setPopupMode(activityMode, gridParameters);

		// Forces the first onResume to run setActivityMode fully, even though activityMode already
		// holds the requested mode.
		resultChanged = true;

		// open photo viewer if started up in viewer mode
		if (initialActivityMode == 10) openPhotoViewer(null);
	}


	/**
	 * Dismisses the manage dialog and/or the edit dialog when present. A non-null context means
	 * the dialog is still attached. dismissAllowingStateLoss lets this run even after state has
	 * been saved.
	 */
	private void closeExistingDialogs (FragmentManager fragmentManager, boolean manage, boolean edit)
	{
		DialogFragment dialogFragment;

		if (manage) {
			dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag("FRAGMENT_DIALOG_MANAGE_PHOTOS");
			if (dialogFragment != null) {
				if (dialogFragment.getContext() != null) dialogFragment.dismissAllowingStateLoss();
			}
		}

		if (edit) {
			dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag("FRAGMENT_DIALOG_EDIT_PHOTO");
			if (dialogFragment != null) {
				if (dialogFragment.getContext() != null) dialogFragment.dismissAllowingStateLoss();
			}
		}
	}


	/**
	 * Counts the items dragged for the current show: slideshow photos when it is a slideshow,
	 * album photos otherwise. setToolBarDraggingCounts shows this number on the toolbar.
	 */
	private int getCurrentShowDraggingCount ()
	{
		int draggingCount;

		if (currentShow.getShowIsSlideshow())
			draggingCount = getDraggingInSlideshowCount();
		else
			draggingCount = getDraggingInAlbumsCount();

		My_Utils.log(Activity_Photo_Grids.class, "getCurrentShowDraggingCount() count %s", draggingCount);
		return draggingCount;
	}


	/**
	 * Total of slideshow and album dragging items. It also tells the view model whether anything
	 * is dragging and whether the current photo set has an empty photo. Callers use it both as a
	 * count and to refresh those button states.
	 */
	private int getDraggingCount ()
	{
		// get dragging albums and slideshows
		int draggingCount = getDraggingInSlideshowCount();
		draggingCount += getDraggingInAlbumsCount();
		viewModel.setDraggingCount(draggingCount, currentShow.getCurrentPhotoSet().photo.equals(""));
		return draggingCount;
	}


	/**
	 * Prefers the album drag count when one was reported, then the photo album fragment's dragging
	 * sets, then 0. For example, a dragged album of 12 photos gives 12 without any single photo
	 * open. The single flag is true only at exactly 1, and the view model uses it for the
	 * one-photo actions.
	 */
	private int getDraggingInAlbumsCount ()
	{
		// get dragging albums
		int draggingAlbumCount = this.draggingAlbumCount != -1 ? this.draggingAlbumCount : photoAlbumFragment != null ? photoAlbumFragment.getDraggingPhotoSets().size() : 0;
		viewModel.setDraggingSingleInAlbums(draggingAlbumCount == 1);
		return draggingAlbumCount;
	}


	/**
	 * Counts dragging slideshow items and passes the view model whether any exist, along with the
	 * empty-current-photo flag.
	 */
	private int getDraggingInSlideshowCount ()
	{
		// get dragging slideshow items
		int draggingSlideshowCount = slideshowFragment != null ? slideshowFragment.getDraggingPhotoSets().size() : 0;
		viewModel.setDraggingInSlideshow(draggingSlideshowCount > 0, currentShow.getCurrentPhotoSet().photo.equals(""));
		return draggingSlideshowCount;
	}


	/**
	 * Denominator for the toolbar count text. During an album drag it equals the dragged count, so
	 * the text reads 12/12. Otherwise it is the cursor count of the displayed show, or 0 when that
	 * show has no open cursor and is not a slideshow.
	 */
	private int getSizeofAlbumDisplayed ()
	{
		// are any being dragging in this album
		if (draggingAlbumCount != -1)
			return draggingAlbumCount;
		else

			if (photoAlbumFragment != null &&
					photoAlbumFragment.getShowDisplayed() != null &&
					photoAlbumFragment.getShowDisplayed().hasOpenCursorOrIsSlideshow())
				return photoAlbumFragment.getShowDisplayed().getCursorCount();

			else return 0;
	}


	/**
	 * With app_code 0, the drawer is in editor mode for activity mode 12 and in photo grid mode
	 * otherwise; any other app_code always uses the application manager mode. The drawer is only
	 * set when its mode differs.
	 */
	private void setDrawerMode ()
	{
		if (getResources().getInteger(R.integer.app_code) == 0) {

			My_Drawer.DRAWER_MODE newDrawerMode = activityMode == 12 ? My_Drawer.DRAWER_MODE.EDITOR : My_Drawer.DRAWER_MODE.PHOTO_GRID;

			if (!newDrawerMode.equals(drawer.getDrawerMode()))
				drawer.setDrawerMode(newDrawerMode);

		} else {

			if (!My_Drawer.DRAWER_MODE.APPLICATION_MANAGER.equals(drawer.getDrawerMode()))
				drawer.setDrawerMode(My_Drawer.DRAWER_MODE.APPLICATION_MANAGER);
		}
	}


	/**
	 * Mode 11 starts the popup with initializeWithMode(12). Mode 12 starts it with the bar
	 * visibility and movability taken from the given parameters. Any other mode leaves the popup
	 * unchanged.
	 */
	private void setPopupMode (int newActivityMode, Grid_Parameters gridParameters)
	{
		switch (newActivityMode) {

			case 11:
				popupControls.initializeWithMode(12);
				break;

			case 12:
				popupControls.initialize2(12, true, gridParameters.getVerticalBarVisible(), gridParameters.getHorizontalBarMovable());
				break;

			default:
				break;
		}
	}


	/**
	 * Builds the album count text as dragged/size, plus the pending duplicates while action 6 is
	 * active. For example, 3 photos dragged from a 40-photo album with 5 duplicates lined up reads
	 * 3/40+5. The text is only shown when the current show is a slideshow or action is 6, and is
	 * cleared otherwise.
	 */
	public void setToolBarDraggingCounts ()
	{
		int draggingAlbumCount = getDraggingInAlbumsCount();

		if (draggingAlbumCount > 0 && (currentShow.getShowIsSlideshow() || action == 6)) {

			// while finding duplicates also show the pending duplicates
			int duplicatesTotal = action == 6 ? photoSetsLinedUp.size() : -1;

			int sizeofAlbumDisplayed = getSizeofAlbumDisplayed();
			My_Utils.log(Activity_Photo_Grids.class, "setToolBarDraggingCounts() action %s album %s size %s duplicates %s", action, draggingAlbumCount, sizeofAlbumDisplayed, duplicatesTotal);

			// for the album if text is displayed
			String countText = String.valueOf(draggingAlbumCount) + "/" + String.valueOf(sizeofAlbumDisplayed);
			if (duplicatesTotal != -1) countText += "+" + String.valueOf(duplicatesTotal);
			toolBar.setAlbumPhotosDraggingCount(countText);

		} else toolBar.setAlbumPhotosDraggingCount("");

		// for the current show
		toolBar.setCurrentShowDraggingCount(getCurrentShowDraggingCount());
	}


	/**
	 * The toolbar dragging text (source 0) and the counter frame (source 1) open the photo viewer.
	 * Every id, including these two, is still passed to the base handler.
	 */
	@Override
	public void switchOnClick (int id)
	{
		// the toolbar's text view has been clicked
		// determine the click source
		int clickSource = id == R.id.toolbar_dragging ? 0 : id == R.id.toolbar_counter_frame ? 1 : -1;

		if (clickSource != -1) openPhotoViewerFromToolBar(clickSource);

		// call base method
		super.switchOnClick(id);
	}


	/**
	 * Request 9000 is the photo viewer started by openPhotoViewer. Result 5 switches app, 16
	 * exits, and 11 to 14 choose grid mode 11 or editor mode 12. Result 15 starts a slideshow
	 * named after an album. resultChanged makes the following onResume rebuild the grids for
	 * whatever mode was set here.
	 */
	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// from the photo viewer
		if (requestCode == 9000) {

			My_Utils.log(Activity_Photo_Grids.class, "onActivityResult() request code %s result code %s", requestCode, resultCode);

			focusedView = null;

			switch (resultCode) {

				case 5:
					switchToApp();
					break;

				case 11:
				case 12:

					// photo is in photo grid mode
					activityMode = 11;
					if (resultCode == 12) {
						setFocus(false, true);
						break;
					}

					// The click is replayed after 1000 ms as a short click, which toggles the
					// popup controls. The isFinishing check stops it from firing on an activity
					// that is closing.
					Threads.postDelayedOnUiThread(new Runnable() {
						@Override public void run ()
						{
							if (!isFinishing()) EventBus.getDefault().post(new PostClickedPhotoInGrid(false, false));
						}
					}, 1000);
					break;

				case 13:
				case 14:

					// photo is in editor mode
					activityMode = 12;
					if (resultCode == 14) {
						setFocus(false, true);
						break;
					}

					Threads.postDelayedOnUiThread(new Runnable() {
						@Override public void run ()
						{
							if (!isFinishing()) EventBus.getDefault().post(new PostClickedPhotoInGrid(false, false));
						}
					}, 1000);
					break;

				// The current show becomes a new slideshow, shown with albums only in the top
				// container. With useAlbumName set, the next album chosen in
				// onMessage(PostAlbumSelected) opens the slideshow name dialog filled with that
				// album's name.
				case 15:

					// new slideshow using an album name
					useAlbumName = true;
					activityMode = 12;

					currentShow.resetShow(2);
					toolBar.setUsingAlbumNameForNewSlideshow(useAlbumName);

					gridParameters = new Grid_Parameters(this, activityMode, currentShow);
					gridParameters.setShowAlbumsOnlyInTopContainer(true);

					viewModel.setGrids(gridParameters, currentShow.getShowIsSlideshow(), true, true);

					My_Sources.getInstance().setCurrentSourceByIndex(-1);
					break;

				case 16:
					exitApp();
					break;

				case 17:
					setFocus(false, true);
					break;

				default:
					break;
			}

			resultChanged = true;
		}
	}


	/**
	 * Steps run in a fixed order. The popup is dismissed and lined-up photos are cancelled first.
	 * Then an open drawer is closed. Otherwise any drag in any of the three fragments is closed
	 * instead of leaving, and only with nothing dragging does the base class handle back.
	 */
	@Override
	public void onBackPressed ()
	{
		My_Utils.log(Activity_Photo_Grids.class, "onBackPressed()");

		popupControls.dismissPopupDelayed(0);

		// reset all drags, any held items will be reset
		cancelLineUpPhotos();

		boolean consume = drawer.isVisible();
		if (consume) {

			drawer.closeDrawer();

		} else {

			// not consumed if dragging
			consume = slideshowFragment != null && slideshowFragment.getDraggingPhotoSets().size() > 0;

			if (!consume) {

				consume = photoAlbumFragment != null && photoAlbumFragment.getDraggingPhotoSets().size() > 0;
			}

			if (!consume) {

				consume = allAlbumsFragment != null && allAlbumsFragment.getDraggingAlbumPosition() != -1;
			}

			if (consume)
				closeAllDraggingPhotos();
			else
				super.onBackPressed();
		}
	}


	/**
	 * Drawables of the right panel are released and the binding is unbound before the base class
	 * destroys the activity.
	 */
	@Override
	public void onDestroy ()
	{
		// unbind drawables
		unbindDrawables(viewModel.binding.rightPanel);

		// destroy view model
		viewModel.binding.unbind();

		super.onDestroy();
	}


	/**
	 * Maps the dragged item's bottom-centre point onto the header buttons and sets action. In
	 * a slideshow: 1 means insert and 2 means remove. In albums: 3 copy, 4 delete, 5 edit, 6 find
	 * duplicates, 7 move to the target album. A point over two overlapping headers counts as
	 * neither.
	 */
	private void processMove (Rect rect, boolean allowAlbum, int draggingSource)
	{
		boolean isSlideshow = currentShow.getShowIsSlideshow();

		if (isSlideshow) {

			// deal with slideshow
			if (slideshowFragment == null) return;

			// While the slideshow grid reports scrolling for this rect, no header applies.
			// setButtons(1) then clears the action and its highlights.
			if (slideshowFragment.scrollPhotos(rect)) {

				slideshowFragment.setCurrentPhoto();
				setButtons(1);
				return;

			} else {

				// Headers are hit-tested with the bottom-centre point of the dragged item's rect.
				Point point = new Point(rect.centerX(), rect.bottom);

				boolean isInRemoveHeader = My_Utils.isPointInHeader(point, viewModel.binding.labelText.getViewRect());
				boolean isInAddHeader = My_Utils.isPointInHeader(point, viewModel.binding.countText.getViewRect());

				// A slideshow photo dragged within a slideshow that has at most one photo can
				// never insert. For example, with one photo over the add header the final branch
				// also yields 0. Away from the headers, insertion still applies when the slideshow
				// can place the dragged photo at a current position.
				if (isInRemoveHeader && !isInAddHeader)

					// move on remove button
					action = 2;

				else if (isInAddHeader && !isInRemoveHeader && !(draggingSource == 11 && currentShow.getCursorCount() <= 1)) {

					// move on add button
					action = 1;

					// indicate target position
					slideshowFragment.setCurrentPhoto(true, false, -1);

				} else

					// move is not on a header or on both headers
					action = !(draggingSource == 11 && currentShow.getCursorCount() <= 1) && slideshowFragment.setCurrentPhotoFromDraggingPhoto(rect) ? 1 : 0;

				setButtons(0);
			}

		} else {

			// deal with albums
			Point point = new Point(rect.centerX(), rect.bottom);
			// In album mode, subtitleText means delete, titleText copy, countText edit and
			// labelText find duplicates. Edit and find also need allowAlbum, which an album drag
			// passes only when its album count is at most 1.
			boolean isInDeleteHeader = My_Utils.isPointInHeader(point, viewModel.binding.subtitleText.getViewRect());
			boolean isInEditHeader = My_Utils.isPointInHeader(point, viewModel.binding.countText.getViewRect()) && allowAlbum;
			boolean isInFindHeader = My_Utils.isPointInHeader(point, viewModel.binding.labelText.getViewRect()) && allowAlbum;
			boolean isInCopyHeader = My_Utils.isPointInHeader(point, viewModel.binding.titleText.getViewRect());

			// reset drag action
			action = 0;

			// Each action applies only when exactly one header contains the point, so a point over
			// two overlapping headers leaves action at 0.
			if (isInDeleteHeader && !isInCopyHeader && !isInEditHeader && !isInFindHeader)
				action = 4;

			if (isInEditHeader && !isInCopyHeader && !isInDeleteHeader && !isInFindHeader)
				action = 5;

			if (isInFindHeader && !isInCopyHeader && !isInDeleteHeader && !isInEditHeader)
				action = 6;

			if (isInCopyHeader && !isInDeleteHeader && !isInEditHeader && !isInFindHeader)
				action = 3;

			// over a header there is no scrolling of the albums
			if (action != 0) rect = new Rect();

			// scroll the albums if not showing photos only in top container
			if (!gridParameters.getShowPhotosOnlyInTopContainer()) {

				// An empty rect over a header stops the albums scrolling. A target album found
				// under the rect then overrides any header action with 7.
				allAlbumsFragment.scrollAlbums(rect);

				// capture the target album for a move
				moveTargetAlbum = allAlbumsFragment.setTargetAlbum(rect);

				if (moveTargetAlbum != -1) action = 7;
			}

			// Highlights the header for the resulting action; when action stayed 0, setButtons
			// clears instead.
			setButtons(0);
		}
	}


	/**
	 * Builds the new slideshow order from the saved list. Example: with [A,B,C,D], current photo
	 * C, and insert [B,E], B is first removed to give [A,C,D]; C is then at index 1, so the adds
	 * go in before it, giving [A,B,E,C,D]. The current photo itself is never added, and removals
	 * drop only photos that are present.
	 */
	private void refreshPhotosInSlideshow (final Photo_Set_Array photoSets)
	{
		if (slideshowFragment != null && action != 0 && !photoSets.isEmpty()) {

			My_Utils.log(Activity_Photo_Grids.class, "refreshPhotosInSlideshow() photos selected %s action %s", photoSets.size(), action);

			Photo_Set_Array existingPhotoSets = new Photo_Set_Array(currentShow.getShowRecord().getSlideshowPhotoSets());
			Photo_Set_Array adds = new Photo_Set_Array();

			for (Photo_Set photoSet : photoSets.sets) {

				switch (action) {
					case 1:
						// insert, the current photo set stays where it is
						if (!photoSet.equals(currentShow.getCurrentPhotoSet())) {
							adds.add(photoSet);

							if (existingPhotoSets.indexOf(photoSet) != -1)

								// it is moved to the insert position
								existingPhotoSets.remove(photoSet);
						}
						break;

					case 2:
						// remove from the slideshow
						if (existingPhotoSets.indexOf(photoSet) != -1)
							existingPhotoSets.remove(photoSet);
						break;

					default:
						break;
				}
			}

			// The index is taken after the removals, so it points into the shortened list; -1
			// appends the adds at the end.
			int targetIndex = existingPhotoSets.indexOf(currentShow.getCurrentPhotoSet());

			if (action == 1)
				// add the adds in one go at the current photo or at the end
				existingPhotoSets.addAll(targetIndex == -1 ? existingPhotoSets.size() : targetIndex, adds);

			// A copy is captured for the runnable. After 1000 ms the fragment gets the new list
			// and the slideshow is marked unsaved, unless the activity is finishing.
			final Photo_Set_Array slideshowSets = new Photo_Set_Array(existingPhotoSets);
			Threads.postDelayedOnUiThread(new Runnable() {
				@Override public void run ()
				{
					if (!isFinishing()) {
						slideshowFragment.updateSlideshowPhotoSets(true, slideshowSets);
						setSlideshowsDirty(true);
					}
				}
			}, 1000);
		}
	}


	/**
	 * Closes every drag in all three grids, using an empty Point as the album's target.
	 */
	private void closeAllDraggingPhotos ()
	{
		if (slideshowFragment != null) slideshowFragment.closeDraggingPhotos();
		if (photoAlbumFragment != null) photoAlbumFragment.closeDraggingPhotos();
		if (allAlbumsFragment != null) allAlbumsFragment.closeDraggingAlbum(new Point());
	}


	/**
	 * Acts only when forced or when the mode changes. It logs the mode to Answers, sets the
	 * toolbar, drawer and stored key code, and builds new grid parameters. Editor mode highlights
	 * the buttons, while other modes close all drags. updateGridViews then applies the layout.
	 */
	@Override
	public void setActivityMode (int newActivityMode, boolean activityModeChanged, My_Show showDisplayed, boolean animateGrids)
	{
		My_Utils.log(Activity_Photo_Grids.class, "setActivityMode() activity mode %s was %s force %s show displayed null %s with animation %s", newActivityMode, activityMode, activityModeChanged, showDisplayed == null, animateGrids);

		if (activityModeChanged || newActivityMode != activityMode) {

			// Clears the force flag, so a later onResume rebuilds again only after onStop or a
			// viewer result sets it.
			resultChanged = false;

			activityMode = newActivityMode;

			// send app state to analytics
			String modeText = "";
			switch (activityMode) {
				case 11:
					modeText = "Photo Viewer Grid";
					break;

				case 12:
					modeText = currentShow.getShowIsSlideshow() ? "Slideshow Editor" : "Album Manager";
					break;

				default:
					break;
			}

			Answers analytics = Answers.getInstance();
			ContentViewEvent contentViewEvent = new ContentViewEvent();
			contentViewEvent.putContentName("Activity Mode");
			contentViewEvent.putContentId(modeText);
			analytics.logContentView(contentViewEvent);

			// set tool bar type
			boolean simpleDepiction = getResources().getInteger(R.integer.app_code) == 0;
			toolBar.setToolBar(simpleDepiction ? 1 : 0, true, activityMode);

			// set relevant view
			setDrawerMode();

			// set initial key mode
			preferences.setCurrentKeyActivityCode(activityMode);

			Grid_Parameters newGridParameters;

			if (activityMode == 12) {

				newGridParameters = new Grid_Parameters(this, gridParameters);

				// entering editor mode without a selected album
				if (!useAlbumName && currentShow.getShowType() != 0 && currentShow.getUnderlyingPosition() == -1) {

					newGridParameters.setShowAlbumsOnlyInTopContainer(true);
					newGridParameters.setShowSlideshow(false);

					currentShow.resetShow(-1);
				}

				// entering editor mode with an empty or missing slideshow
				if (currentShow.getShowType() == 2 && (currentShow.getUnderlyingPosition() == -1 || currentShow.getCursorCount() == 0)) {

					newGridParameters.setShowSlideshow(true);
					newGridParameters.setShowAlbumsOnlyInTopContainer(true);
					newGridParameters.setSlideshowIsEmpty(true);
				}

			} else newGridParameters = new Grid_Parameters(this, activityMode, currentShow);

			// set the activity mode (specific key mode) grid parameter
			newGridParameters.setActivityMode(activityMode);

			if (activityMode == 12)
				setButtons(0);
			else closeAllDraggingPhotos();

			// update the grid views
			updateGridViews(showDisplayed, newGridParameters, animateGrids);
		}
	}


	// set the slideshow not saved flag
	@Override
	public void setSlideshowsDirty (boolean notSaved)
	{
		// Keeps the view model's unsaved indicator and the slideshows store's dirty flag in step;
		// the save and reload buttons in onResponse clear both.
		viewModel.setSlideshowNotSaved(notSaved);
		slideshows.setDirty(notSaved);
	}


	/**
	 * A null list is put into the bundle unchanged. The viewer answers through onActivityResult
	 * with request 9000. Clearing useAlbumName abandons any pending naming of a new slideshow
	 * after an album.
	 */
	private void openPhotoViewer (Photo_Set_Array photoSets)
	{
		My_Utils.log(Activity_Photo_Grids.class, "openPhotoViewer() photos %s", photoSets == null ? null : photoSets.size());

		toolBar.setUsingAlbumNameForNewSlideshow(false);
		useAlbumName = false;

		// create the viewer
		Intent intent = new Intent(getApplicationContext(), Activity_Photo_Viewer.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("pPhotoSets", photoSets);
		intent.putExtras(bundle);
		startActivityForResult(intent, 9000);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}


	// open photo viewer from a tool bar click
	private void openPhotoViewerFromToolBar (int openPhotoClick)
	{
		My_Utils.log(Activity_Photo_Grids.class, "openPhotoViewerFromToolBar() click source %s", openPhotoClick);

		// While an album is dragged, the viewer gets up to 9999 of its photos, or null when it is
		// the current show's album. Otherwise source 0 shows the album's dragging photos, and
		// while finding duplicates the first one plus the lined-up matches. Source 1 shows the
		// dragging photos of the fragment for the current show.
		Photo_Set_Array displayedPhotos = null;
		int targetAlbum = allAlbumsFragment == null ? -1 : allAlbumsFragment.getDraggingAlbumPosition();

		if (targetAlbum != -1) {

			if (currentShow.getUnderlyingPosition() != targetAlbum) {

				My_Show viewerShowDisplayed = new My_Show(1);
				viewerShowDisplayed.setUnderlyingPosition(targetAlbum);
				displayedPhotos = My_Utils.getPhotoSets(viewerShowDisplayed.getPhotoRecords(9999, false, false, false));
			}

		} else {

			if (openPhotoClick == 0) {

				if (photoAlbumFragment == null) return;

				displayedPhotos = new Photo_Set_Array();

				// while finding duplicates show the dragging photo and its duplicates
				if (action == 6) {
					displayedPhotos.add(photoAlbumFragment.getDraggingPhotoSets().get(0));
					displayedPhotos.addAll(photoSetsLinedUp.sets);
				} else
					displayedPhotos.addAll(photoAlbumFragment.getDraggingPhotoSets().sets);

			} else {

				Fragment_Photo_Album photoFragment = currentShow.getShowIsSlideshow() ? slideshowFragment : photoAlbumFragment;
				if (photoFragment == null) return;

				displayedPhotos = photoFragment.getDraggingPhotoSets();
			}
		}

		openPhotoViewer(displayedPhotos);
	}


	/**
	 * Re-attaches dragging listeners for the photos lined up as duplicates, so onResume restores
	 * them. A false argument adds nothing.
	 */
	private void setButtonListeners (boolean enable)
	{
		// add the dragging view listeners for the pending photos
		if (enable) {

			if (photoAlbumFragment != null) {

				for (int index = 0, iCount = photoSetsLinedUp.size(); index < iCount; index++)
					photoAlbumFragment.addDraggingPhotoListener(photoSetsLinedUp.get(index));
			}
		}
	}


	/**
	 * A true first argument, or a missing, hidden or empty slideshow, runs the preference chain.
	 * The chain picks the photo album when not slideshow-only and either outside the editor or
	 * focusing a photo that is shown. Next it selects the current album in a visible albums grid,
	 * then a visible, non-empty slideshow, and finally the drawer icon. Otherwise the slideshow
	 * gets focus.
	 */
	private void setFocus (boolean focusOnSlideshowFragment, boolean setFocusOnCurrentPhoto)
	{
		My_Utils.log(Activity_Photo_Grids.class, "setFocus() work down %s focus on current photo %s", focusOnSlideshowFragment, setFocusOnCurrentPhoto);

		Fragment_Photo_Album photoFragment;

		if (focusOnSlideshowFragment || slideshowFragment == null || (!gridParameters.getShowSlideshowOnly() && (!gridParameters.getSlideshowIsVisibleInEditor() || gridParameters.getSlideshowIsEmpty()))) {

			if (photoAlbumFragment != null && !gridParameters.getShowSlideshowOnly() && (!gridParameters.getIsEditor() || (setFocusOnCurrentPhoto && !gridParameters.getShowAlbumsOnlyInTopContainer())))

				photoFragment = photoAlbumFragment;

			else if (allAlbumsFragment != null && gridParameters.getAlbumsViewIsVisible()) {

				allAlbumsFragment.selectCurrentAlbum(toolBar);
				return;

			} else if (slideshowFragment != null && (gridParameters.getShowSlideshowOnly() || (gridParameters.getSlideshowIsVisibleInEditor() && !gridParameters.getSlideshowIsEmpty())))

				photoFragment = slideshowFragment;

			else {

				My_Utils.logW(Activity_Photo_Grids.class, "setFocus() no view found");

				toolBar.setFocusOnOpenDrawerIcon();
				return;
			}

		} else
			photoFragment = slideshowFragment;

		photoFragment.setSelection(true, toolBar, true, -1, false);
	}


	/**
	 * In editor mode focus goes back to the copy header view. Otherwise the photo album view model
	 * is refreshed, but only when its grid mode is not NA.
	 */
	private void setFocusOnBottomButton ()
	{
		// transfer focus back to bottom panel of buttons
		if (activityMode == 12)
			viewModel.binding.titleText.requestFocus();
		else

			if (photoAlbumFragment != null && photoAlbumFragment.getGridMode() != My_Constants.GRID_MODE.NA)
				photoAlbumFragment.refreshViewModel();
	}


	/**
	 * Updates the header highlights on the UI thread. Setting 0 highlights the button matching
	 * action. Setting 1, or any call made while action is 0, clears the action, the
	 * highlights and the dim, and resets the move target.
	 */
	private void setButtons (final int setting)
	{

		// Runs as a posted task, so action is read when it runs rather than when setButtons was
		// called; a change made in between wins.
		Threads.postOnUiThread(new Runnable() {
			@Override public void run ()
			{
				if (isFinishing()) return;

				// An action of 0 always turns the call into a reset, whatever setting was passed.
				int pressedButton = action == 0 ? 1 : setting;

				if (currentShow.getShowIsSlideshow()) {

					switch (pressedButton) {

						case 0:
							// highlight the add or remove button
							viewModel.setButtonBackgrounds(false, action == 1, action == 2, false);
							return;

						case 1:
							action = 0;

							// reset the backgrounds
							viewModel.setButtonBackgrounds(false, false, false, false);
							break;

						default:
							return;
					}

				} else {
					switch (pressedButton) {

						case 0:
							// highlight the copy, edit, find duplicates or delete button
							viewModel.setButtonBackgrounds(action == 3, action == 5, action == 6, action == 4);
							return;

						case 1:
							// Leaving find duplicates first closes the lined-up matches back into
							// the album and empties the list, so the toolbar loses its + part.
							if (action == 6) {

								// add any pending duplicates that have not been opened
								closePhotoSets(10, true, new Point(), new Photo_Set_Array(photoSetsLinedUp), true);

								photoSetsLinedUp = new Photo_Set_Array();
								action = 0;
								setToolBarDraggingCounts();
							}

							action = 0;

							// reset the backgrounds and restore previous position
							viewModel.setButtonBackgrounds(false, false, false, false);

							if (allAlbumsFragment != null) {

								// An empty rect clears the album target highlight, and
								// moveTargetAlbum takes the returned position.
								moveTargetAlbum = allAlbumsFragment.setTargetAlbum(new Rect());
							}
							break;

						default:
							return;
					}
				}
				// Only the reset paths reach this; highlight calls return before it, so any
				// dimming stays while a header is highlighted.
				dimGrids(false);
			}
		});

	}


	/**
	 * Picks the dragged items in order: a dragged album gives all its photos (up to 9999,
	 * reversed) with source 15, album photos not dismissing give source 10, and slideshow photos
	 * give source 11. The photos are split into kept and excluded sets, kept ones are applied, and
	 * each source is closed toward the target point. Excluded ones are reported in a dialog.
	 */
	private void moveSlideshowPhotos ()
	{
		if (slideshowFragment != null && action != 0) {

			// check show exists
			if (currentShow.setToCurrentShow()) {

				Photo_Set_Array selectedPhotoSets;
				int draggingSource;

				Point targetPoint = new Point();

				if (allAlbumsFragment.getDraggingAlbumPosition() != -1) {

					My_Show albumThumbnailsDisplayed = new My_Show(1);
					albumThumbnailsDisplayed.setUnderlyingPosition(allAlbumsFragment.getDraggingAlbumPosition());
					selectedPhotoSets = My_Utils.getPhotoSets(albumThumbnailsDisplayed.getPhotoRecords(9999, false, false, false));
					selectedPhotoSets.reverse();
					draggingSource = 15;

				} else {

					selectedPhotoSets = My_Utils.getPhotoSets(photoAlbumFragment.getDraggingPhotoRecordsNotDismissing());
					if (!selectedPhotoSets.isEmpty()) {

						draggingSource = 10;

					} else {

						selectedPhotoSets = My_Utils.getPhotoSets(slideshowFragment.getDraggingPhotoRecordsNotDismissing());
						draggingSource = !selectedPhotoSets.isEmpty() ? 11 : 0;
					}
				}

				int selectedCount = selectedPhotoSets.size();
				My_Utils.log(Activity_Photo_Grids.class, "moveSlideshowPhotos() dragging source %s action %s selected %s", draggingSource, action, selectedCount);

				// photo sets that get inserted or removed
				Photo_Set_Array existingPhotoSets = new Photo_Set_Array();
				if (selectedCount > 0) {

					// photo sets that are excluded
					Photo_Set_Array duplicatePhotoSets = new Photo_Set_Array();

					for (Photo_Set photoSet : selectedPhotoSets.sets) {

						switch (action) {

							case 1:
								// target is the insert position or the add button
								My_FrameLayout insertView = slideshowFragment.getInsertView();
								if (insertView == null)
									targetPoint = viewModel.binding.countText.getViewCentrePoint();
								else
									targetPoint = insertView.getViewCentrePoint();

								// Reordering within the slideshow (source 11) keeps every photo;
								// photos from elsewhere that the show already has are excluded.
								// For example, inserting 5 album photos of which 2 are already in
								// the slideshow inserts 3 and reports 2.
								if (draggingSource == 11 || !currentShow.containsPhotoSet(photoSet))
									existingPhotoSets.add(photoSet);
								else
									duplicatePhotoSets.add(photoSet);
								break;

							case 2:
								// target is the remove button
								targetPoint = viewModel.binding.labelText.getViewCentrePoint();
								if (currentShow.containsPhotoSet(photoSet))
									existingPhotoSets.add(photoSet);
								else
									duplicatePhotoSets.add(photoSet);
								break;

							default:
								break;
						}
					}

					// Counted before the refresh. The setButtons(1) at the end is reached only
					// with no slideshow fragment or action, no current show, nothing selected, or
					// every photo excluded.
					final int duplicates = duplicatePhotoSets.size();

					refreshPhotosInSlideshow(new Photo_Set_Array(existingPhotoSets));

					int targetAlbum = -1;

					// close the dragging items of the source
					switch (draggingSource) {

						case 10:
							photoAlbumFragment.closeSelectedPhotoSets(targetPoint, new Photo_Set_Array(existingPhotoSets), true);
							break;

						case 11:
							slideshowFragment.closeSelectedPhotoSets(targetPoint, new Photo_Set_Array(existingPhotoSets), true);
							break;

						case 15:
							// Closing the dragged album returns its position, which the warning
							// dialog carries back as request 9 so the excluded photos can be
							// reopened from that album.
							targetAlbum = allAlbumsFragment.closeDraggingAlbum(targetPoint);
							break;

						default:
							break;
					}

					// inform user about the excluded photos
					if (duplicates <= 0) return;

					String text = action == 1 ? getString(R.string.insertphotos) + " : " + duplicates + " " + getString(R.string.excluded) : getString(R.string.removephotos) + " : " + duplicates + " " + getString(R.string.excluded);
					String message = action == 1 ? getString(R.string.namesalreadyincluded) : getString(R.string.namesnotincluded);
					Dialog_Fragment.newInstance(text, "", message, false, 9, duplicatePhotoSets, targetAlbum).show(getSupportFragmentManager(), "FRAGMENT_DIALOG_DUPLICATE_WARNING");
					if (existingPhotoSets.size() != 0) return;
				}

			} else

				My_Utils.setToast(2, false, getString(R.string.create_a_slideshow_first));

		}

		// always reset the buttons, if nothing to do
		setButtons(1);
	}


	/**
	 * Runs the album action in action for the dragged photos, or for a whole album. The whole
	 * album applies when albumEditPosition is given (editing from the grid) or when an album is
	 * being dragged. Actions 3, 4 and 7 open the manage dialog with request codes 302, 301 and
	 * 303. Actions 5 and 6 work on a single photo only.
	 */
	private void moveManagedPhotos (Photo_Set photoSet, final int keyboardKeyCode, int albumEditPosition)
	{
		// there is something to do, either a drag action or a target album
		if (action != 0 || moveTargetAlbum != -1) {

			// Filled only when a whole album is involved; for dragged photos it stays an empty
			// show.
			My_Show show = new My_Show(-1);
			String newAlbumName = "";
			Photo_Set_Array selectedPhotoSets;
			boolean wholeAlbum;

			// edit album being invoked from the grid
			if (albumEditPosition != -1) {

				show.restoreState(1, albumEditPosition, "");
				selectedPhotoSets = My_Utils.getPhotoSets(show.getPhotoRecords(9999, false, false, false));
				wholeAlbum = true;
			} else

				if (allAlbumsFragment.getDraggingAlbumPosition() == -1) {

					selectedPhotoSets = My_Utils.getPhotoSets(photoAlbumFragment.getDraggingPhotoRecordsNotDismissing());
					wholeAlbum = false;
				} else {

					// an album is being dragged
					show.resetShow(1);
					show.setUnderlyingPosition(allAlbumsFragment.getDraggingAlbumPosition());
					selectedPhotoSets = My_Utils.getPhotoSets(show.getPhotoRecords(9999, false, false, false));
					wholeAlbum = true;
				}

			My_Utils.log(Activity_Photo_Grids.class, "moveManagedPhotos() action %s copy/move to %s selected %s keyboard mode %s", action, moveTargetAlbum, selectedPhotoSets.size(), keyboardKeyCode);

			if (selectedPhotoSets.size() > 0) {

				FragmentManager fragmentManager = getSupportFragmentManager();
				DialogFragment dialogFragment;
				String message;

				switch (action) {
					case 3:

						message = getString(R.string.addalbum) + getString(R.string.for_) + selectedPhotoSets.size() + getString(R.string.photos_);

						// The copy dialog replaces any edit dialog. The keyboard height listener
						// is registered for the copy dialog, which onResume treats as a dialog
						// with text input.
						closeExistingDialogs(fragmentManager, false, true);
						setKeyboardHeightListener();

						// For a whole album the message names its source. The proposed album name
						// is the album's name when the display location equals the album location,
						// and the display location otherwise.
						if (wholeAlbum) {

							String sourceMediaName = show.getDisplayLocation2(true);
							message += "," + getString(R.string.from) + sourceMediaName + " " + getString(R.string.on) + show.getSourceName();
							newAlbumName = sourceMediaName.equals(show.getAlbumLocation2()) ? show.getName() : show.getDisplayLocation2(false);
						}

						// do nothing if the dialog is already shown
						dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag("FRAGMENT_DIALOG_MANAGE_PHOTOS");
						if (dialogFragment != null) {
							if (dialogFragment.getContext() != null) return;
						}

						Dialog_Manage_Photos.newInstance(message, getString(R.string.areyousure), 302, selectedPhotoSets, newAlbumName).show(fragmentManager, "FRAGMENT_DIALOG_MANAGE_PHOTOS");
						break;

					case 4:
						message = (wholeAlbum ? getString(R.string.deletealbum) : getString(R.string.deleteselectedphotos) + " : " + selectedPhotoSets.size());

						// close the edit dialog
						closeExistingDialogs(fragmentManager, false, true);

						// open dialog to delete, if not on screen
						dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag("FRAGMENT_DIALOG_MANAGE_PHOTOS");
						if (dialogFragment != null) {
							if (dialogFragment.getContext() != null) return;
						}

						Dialog_Manage_Photos.newInstance(message, getString(R.string.cannotbeundone), 301, selectedPhotoSets, "").show(fragmentManager, "FRAGMENT_DIALOG_MANAGE_PHOTOS");
						break;

					case 5:
						// edit a single photo
						if (photoSet != null || selectedPhotoSets.size() <= 1) {

							if (photoSet == null) photoSet = selectedPhotoSets.get(0);

							if (!wholeAlbum) {

								// close the other dragging photos
								Photo_Set_Array photoSets = photoAlbumFragment.getDraggingPhotoSets();
								int selectedIndex = photoSets.indexOf(photoSet);
								if (selectedIndex != -1)
									photoSets.remove(photoSet);
								else
									My_Utils.logW(Activity_Photo_Grids.class, "moveManagedPhotos() edit photo set not found %s", photoSet.toString());

								closePhotoSets(10, false, new Point(), photoSets, false);
							}

							// display photo properties for editing
							closeExistingDialogs(fragmentManager, true, false);

							showEditPhotoDialog(photoSet, keyboardKeyCode);

						} else {

							// notify the user that only one photo can be edited
							message = getString(R.string.editonephoto);
							My_Utils.setToast(2, false, message);

							setButtons(1);
						}

						break;

					case 6:
						// find duplicates of a single photo
						if (photoSet != null || selectedPhotoSets.size() <= 1) {

							if (photoSet == null) photoSet = selectedPhotoSets.get(0);

							// The photo from a whole album is dragged out at half the grid width
							// and 67% of its height; for a 1080 by 1920 grid that is (540, 1286).
							// The album drag is then closed.
							if (wholeAlbum) {

								Point targetPoint = new Point(preferences.getWindowWidthForGrid() / 2, (int) (preferences.getWindowHeightForGrid() * 0.67F));

								photoAlbumFragment.setDragPhotoSet(targetPoint, photoSet, 10, false, false);

								Threads.postOnUiThread(new Runnable() {
									@Override public void run ()
									{
										if (!isFinishing() && allAlbumsFragment != null) allAlbumsFragment.closeDraggingAlbum(new Point());
									}
								});

								allAlbumsFragment.closeDraggingAlbum(new Point());

							} else {

								// close the other dragging photos
								Photo_Set_Array photoSets = photoAlbumFragment.getDraggingPhotoSets();
								int selectedIndex = photoSets.indexOf(photoSet);
								if (selectedIndex != -1)
									photoSets.remove(photoSet);
								else
									My_Utils.logW(Activity_Photo_Grids.class, "moveManagedPhotos() target photo not found %s", photoSet.toString());

								photoSets.remove(photoSet);
								photoAlbumFragment.closeSelectedPhotoSets(new Point(), photoSets, false);
							}

							// open the find duplicates dialog
							String photoName = My_Utils.getName(photoSet.photo);
							My_Utils.log(Activity_Photo_Grids.class, "moveManagedPhotos() manage duplicates photo name %s", photoName);

							// The duplicates dialog carries the photo with code 11, and its
							// replies arrive in onMessage(Dialog_Fragment.PostButtonPressed) as 11
							// or 12.
							Dialog_Fragment.newInstance(getString(R.string.managingduplicates) + " : " + photoName + getString(R.string.in) + My_Utils.getAlbumNameFromLocation(My_Utils.getAlbumLocation(photoSet.photo)), "", "", false, 11, new Photo_Set_Array(photoSet), -1).show(getSupportFragmentManager(), "FRAGMENT_DIALOG_FIND_DUPLICATES");

						} else {

							// notify the user that only one photo can be searched
							message = getString(R.string.findonephoto);
							My_Utils.setToast(2, false, message);

							setButtons(1);
						}

						break;

					case 7:
						// move the photos to the target album
						if (moveTargetAlbum == -1) break;

						My_Show targetShow = new My_Show(1);
						targetShow.setUnderlyingPosition(moveTargetAlbum);

						message = wholeAlbum ? getString(R.string.movealbum) : getString(R.string.copyormove) + selectedPhotoSets.size() + getString(R.string.photos_);
						message += getString(R.string.to) + targetShow.getName() + " " + getString(R.string.on) + targetShow.getSourceName();

						// close the edit dialog
						closeExistingDialogs(fragmentManager, false, true);

						// open dialog to start move, if not on screen
						dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag("FRAGMENT_DIALOG_MANAGE_PHOTOS");
						if (dialogFragment != null) {
							if (dialogFragment.getContext() != null) return;
						}

						Dialog_Manage_Photos.newInstance(message, getString(R.string.areyousure), 303, selectedPhotoSets, "").show(fragmentManager, "FRAGMENT_DIALOG_MANAGE_PHOTOS");
						break;

					default:
						break;
				}
			}
		}
	}


	/**
	 * With no show given, one is derived. When a slideshow is current, the last displayed album
	 * (type 1) or all photos (type 0) is restored below it. Otherwise the slideshow is hidden and
	 * the current show is displayed when it is all photos or has a position. When nothing fits,
	 * albums only is set. A given show of known type shows its photos.
	 */
	private void updateGridViews (My_Show showDisplayed, Grid_Parameters newGridParameters, boolean animate)
	{
		My_Show displayedShow = showDisplayed;
		Grid_Parameters finalGridParameters = newGridParameters;

		if (displayedShow == null) {
			displayedShow = new My_Show(-1);

			if (currentShow.getShowIsSlideshow()) {

				// restore the last displayed album or all photos
				if (showDisplayedType == 1 || showDisplayedType == 0) {
					displayedShow.restoreState(showDisplayedType, showDisplayedPosition, showDisplayedSourceName);

					finalGridParameters.setShowAlbumsOnlyInTopContainer(false);

				} else {

					if (showDisplayedType == -1 || showDisplayedPosition == -1)
						// if not specified then by default show albums
						finalGridParameters.setShowAlbumsOnlyInTopContainer(true);
				}

			} else {

				// never show slideshows
				finalGridParameters.setShowSlideshow(false);

				if (currentShow.getShowType() != -1 && (currentShow.getShowType() == 0 || currentShow.getUnderlyingPosition() != -1))
					displayedShow.restoreState(currentShow.getShowType(), currentShow.getUnderlyingPosition(), currentShow.getAllPhotosSourceName());
				else
					// if not specified then by default show albums
					finalGridParameters.setShowAlbumsOnlyInTopContainer(true);
			}

		} else if (displayedShow.getShowType() != -1)
			finalGridParameters.setShowAlbumsOnlyInTopContainer(false);

		My_Utils.log(Activity_Photo_Grids.class, "updateGridViews() displayed show type %s underlying position %s all photos source name %s with animation %s", displayedShow.getShowType(), displayedShow.getUnderlyingPosition(), displayedShow.getAllPhotosSourceName(), animate);

		// update local members of new displayed values
		showDisplayedType = displayedShow.getShowType();
		showDisplayedPosition = displayedShow.getUnderlyingPosition();
		showDisplayedSourceName = displayedShow.getAllPhotosSourceName();

		setPopupMode(activityMode, finalGridParameters);

		// A copy is stored, so later changes to the caller's parameters do not alter the stored
		// layout. All header highlights are cleared after the grids change.
		gridParameters = new Grid_Parameters(this, finalGridParameters);
		viewModel.setGrids(gridParameters, currentShow.getShowIsSlideshow(), animate, true);

		viewModel.setButtonBackgrounds(false, false, false, false);
	}


	/**
	 * Sets the activated state on both grid frames and tells each existing fragment to dim or
	 * undim its grid.
	 */
	@Override
	public void dimGrids (boolean dim)
	{
		viewModel.binding.gridFrameB.setActivated(dim);
		viewModel.binding.gridFrameA.setActivated(dim);
		if (photoAlbumFragment != null) photoAlbumFragment.dimGrid(dim);
		if (allAlbumsFragment != null) allAlbumsFragment.dimGrid(dim);
		if (slideshowFragment != null) slideshowFragment.dimGrid(dim);
	}


	/**
	 * The last flag given to the popup is true only when the slideshow or photos are shown and the
	 * current photo set has a non-empty photo.
	 */
	@Override
	public void showPopup (final boolean showPopup, final boolean withFocus, final int dismissDelay)
	{
		if (!isFinishing()) {

			My_Utils.log(Activity_Photo_Grids.class, "showPopup() show %s with focus %s dismiss delay %s", showPopup, withFocus, dismissDelay);

			// either dismiss or show the popup controls
			if (showPopup) {
				if (!popupControls.isShowing())
					viewModel.binding.leftPanel.post(new Runnable() {
						@Override public void run ()
						{
							// after post, ensures measurement of controls has occurred
							popupControls.showPopup4(viewModel.binding.leftPanel, withFocus, true,
									currentShow.getShowType(),
									(gridParameters.getShowSlideshow() || !gridParameters.getShowAlbumsOnlyInTopContainer()) && !currentShow.getCurrentPhotoSet().photo.equals(""), null);
						}
					});

			} else popupControls.dismissPopupDelayed(dismissDelay);

		}
	}


	/**
	 * Maps the ALLOW_DRAG ordinal to the right, handle, top and bottom parts of the popup.
	 * Reordering that enum's constants changes which part each one hides.
	 */
	@Override
	public void onDrag (Activity_Photo_Grids_View_Model.ALLOW_DRAG actionMode, boolean allow)
	{

		if (popupControls != null) {
			switch (actionMode.ordinal()) {

				case 0:
					popupControls.setRightHidden(allow);
					break;

				case 1:
					popupControls.setHandleHidden(allow);
					break;

				case 2:
					popupControls.setTopHidden(allow);
					break;

				case 3:
					popupControls.setBottomHidden(allow);
					break;

				default:
					break;

			}
		}
	}


	/**
	 * Switches on enum ordinals, so the order of RESPONSE and FIRST_BUTTON constants matters. Most
	 * buttons toggle: pressing the active one again sets action to 0, and the later setButtons(0)
	 * then resets instead of highlighting. Cases that break out highlight and run
	 * moveManagedPhotos.
	 */
	@Override
	public void onResponse (Activity_Photo_Grids_View_Model.RESPONSE response, Activity_Photo_Grids_View_Model.FIRST_BUTTON operation)
	{

		My_Utils.log(Activity_Photo_Grids.class, "onResponse() response %s first button %s", response, operation);

		// add any pending duplicates that have not been opened
		if (!currentShow.getShowIsSlideshow() && getDraggingInAlbumsCount() > 0 && action == 6) {

			closePhotoSets(10, true, new Point(), new Photo_Set_Array(photoSetsLinedUp), true);

			photoSetsLinedUp = new Photo_Set_Array();
		}

		switch (response.ordinal()) {

			case 0:
				switch (operation.ordinal()) {

					case 0:
					case 1:
						// When only photos fill the top container, the first button brings the
						// albums back instead of copying.
						if (gridParameters.getShowPhotosOnlyInTopContainer()) {

							My_Sources.getInstance().setCurrentSourceByIndex(-1);
							updateGridViews(null, new Grid_Parameters(this, activityMode, true, false, false), true);
							setButtons(1);
							return;
						}

						// Copying needs at least one dragged album photo.
						if (getDraggingInAlbumsCount() <= 0) return;

						// copy into a new album
						action = action == 3 ? 0 : 3;
						break;

					case 2:
						Grid_Parameters albumsGridParameters = new Grid_Parameters(this, gridParameters);
						albumsGridParameters.setShowSlideshow(false);
						updateGridViews(null, albumsGridParameters, true);
						return;

					case 3:
						Grid_Parameters slideshowGridParameters = new Grid_Parameters(this, gridParameters);
						slideshowGridParameters.setShowSlideshow(true);
						updateGridViews(null, slideshowGridParameters, true);
						return;

					case 4:
						// reload the current slideshow
						My_Application_Base.current.getJobManager().addJobInBackground(new Job_LoadSlideshows(currentShow.getName()));
						setSlideshowsDirty(false);
						closeAllDraggingPhotos();
						return;

					case 5:
						editSlideshowName(200, null);
						return;

					default:
						return;
				}
				break;

			case 1:
				// In a slideshow, the second and third buttons insert and remove directly. In
				// albums they only set edit (5) or find duplicates (6) for the shared path below.
				if (getDraggingCount() <= 0) return;

				if (currentShow.getShowIsSlideshow()) {

					// insert into the slideshow
					action = action == 1 ? 0 : 1;
					setButtons(0);
					moveSlideshowPhotos();
					return;
				}

				// edit a photo
				action = action == 5 ? 0 : 5;
				break;

			case 2:
				if (getDraggingCount() <= 0) return;

				if (currentShow.getShowIsSlideshow()) {

					// remove from the slideshow
					action = action == 2 ? 0 : 2;
					setButtons(0);
					moveSlideshowPhotos();
					return;
				}

				// find duplicates
				action = action == 6 ? 0 : 6;
				break;

			case 3:
				if (currentShow.getShowIsSlideshow()) {

					// save the current slideshow
					My_Application_Base.current.getJobManager().addJobInBackground(new Job_SaveSlideshows(currentShow.getName()));
					setSlideshowsDirty(false);
					closeAllDraggingPhotos();
					return;
				}

				if (getDraggingInAlbumsCount() <= 0) return;

				// delete albums or photos
				action = action == 4 ? 0 : 4;
				break;

			case 4:
				setFocus(false, false);
				return;

			case 5:
				// Resizes and refreshes the album grid and its bottom buttons, then rebuilds the
				// album headers adapter, through Threads.runButNotOn with the main looper's
				// thread.
				if (!isFinishing() && allAlbumsFragment != null && photoAlbumFragment != null)
					Threads.runButNotOn(new Runnable() {
						@Override public void run ()
						{
							// prepare the album grid view
							photoAlbumFragment.resetGridSizeAndColumns(gridParameters.getAlbumGridSize());
							photoAlbumFragment.setAlbumGrid(true);
							photoAlbumFragment.refreshBottomButtons();

							// reset the album headers
							allAlbumsFragment.updateAdapter();
						}
					}, Looper.getMainLooper().getThread());
				return;

			default:
				return;
		}

		setButtons(0);
		moveManagedPhotos(null, 10, -1);
	}


	/**
	 * While paused the event is left in the sticky cache. Otherwise it is removed so it is handled
	 * once. A mode of -1 keeps the current activity mode.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessage (PostAlbumsDataUpdated albumsUpdated)
	{
		if (notPaused()) {

			boolean resetCurrentShow = albumsUpdated.getResetCurrentShow();
			int albumsUpdatedActivityMode = albumsUpdated.getActivityMode();

			// remove from sticky cache
			EventBus.getDefault().removeStickyEvent(albumsUpdated);

			albumsUpdatedActivityMode = albumsUpdatedActivityMode == -1 ? activityMode : albumsUpdatedActivityMode;

			My_Utils.log(Activity_Photo_Grids.class, "onMessage(PostAlbumsDataUpdated) reset %s activity mode %s", resetCurrentShow, albumsUpdatedActivityMode);

			// Resetting reloads the current show. A changed mode goes through setActivityMode,
			// which rebuilds the grids. Otherwise the grids are rebuilt from the show, with albums
			// only when no album is selected.
			if (resetCurrentShow) {

				if (useAlbumName) {

					// no longer using album name for new slideshow
					toolBar.setUsingAlbumNameForNewSlideshow(useAlbumName = false);

				} else {

					toolBar.updateForCurrentShow();

					// update the drawer
					drawer.setShowsInfo2(10);
				}

				currentShow.setToCurrentShow();

				if (!currentShow.getShowIsSlideshow()) closeAllDraggingPhotos();

				if (albumsUpdatedActivityMode != activityMode)
					setActivityMode(albumsUpdatedActivityMode, false, null, true);
				else {

					Grid_Parameters newGridParametersGridParameters = new Grid_Parameters(this, activityMode, currentShow);

					// no album selected, show the albums only
					if (currentShow.getShowType() != 0 && currentShow.getUnderlyingPosition() == -1)
						newGridParametersGridParameters.setShowAlbumsOnlyInTopContainer(true);

					updateGridViews(null, newGridParametersGridParameters, true);
				}
			} else

				updateGridViews(null, new Grid_Parameters(this, gridParameters), true);
		}
	}


	/**
	 * The local action shadows the field, so this handler never changes the header action. The
	 * album count is stored first, so every count read below uses it.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessage (PostDraggingAlbumShown postDraggingAlbumShown)
	{
		int targetAlbumPosition = postDraggingAlbumShown.getAlbumPosition();
		int action = postDraggingAlbumShown.getAction();
		draggingAlbumCount = postDraggingAlbumShown.getCount();

		// remove from sticky cache
		EventBus.getDefault().removeStickyEvent(postDraggingAlbumShown);

		My_Utils.log(Activity_Photo_Grids.class, "onMessage(Fragment_Dragging_Album.PostDraggingAlbumShown) action %s album position %s dragging count %s", action, targetAlbumPosition, draggingAlbumCount);

		// For 403 in album mode, the dragged album becomes the current show. The grids are
		// refreshed when photos are shown, and the fragments learn whether anything is dragging.
		if (action == 403) {

			// when dragging in album mode, the dragged album becomes the current show
			if (!currentShow.getShowIsSlideshow()) {

				currentShow.setCurrentShowTypeAndPosition(1, targetAlbumPosition, "");
				toolBar.updateForCurrentShow();
			}

			if (!gridParameters.getShowAlbumsOnlyInTopContainer()) updateGridViews(null, gridParameters, true);

			int draggingCount = getDraggingCount();

			if (allAlbumsFragment != null) {

				allAlbumsFragment.setDraggingAlbumListener();
				allAlbumsFragment.setAreDragging(draggingCount > 0);
			}

			if (slideshowFragment != null) slideshowFragment.setCurrentPhoto(true, false, -1);

			if (photoAlbumFragment != null) photoAlbumFragment.setAreDragging(draggingCount > 0);

			// display help for the app code that is set up
			My_Utils.showHelp(this, false,
					My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 6 : 2,
					My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 2 : 1, 1);

		} else if (action == 405) {

			int draggingCount = getDraggingCount();
			if (!currentShow.getShowIsSlideshow() && gridParameters.getShowAlbumsOnlyInTopContainer() && draggingCount == 0) {

				currentShow.resetShow(-1);
				toolBar.updateForCurrentShow();
			}

			if (allAlbumsFragment != null) {

				allAlbumsFragment.setAreDragging(draggingCount > 0);
				if (draggingCount == 0) allAlbumsFragment.setScrollButtons(false);

				// no album header to select once nothing is dragging
				if (gridParameters.getShowAlbumsOnlyInTopContainer() && (currentShow.getShowIsSlideshow() || draggingCount == 0))
					allAlbumsFragment.setSelectedAlbum(-1);
			}

			if (slideshowFragment != null) {

				if (draggingCount == 0) slideshowFragment.setScrollButtons(false);
				slideshowFragment.setCurrentPhoto(draggingCount > 0, false, -1);
			}

			if (photoAlbumFragment != null) photoAlbumFragment.setAreDragging(draggingCount > 0);

			if (draggingCount == 0) setButtons(1);
		}

		setToolBarDraggingCounts();
	}


	/**
	 * The local action shadows the field. Code 400 also switches to editor mode and shows help,
	 * then falls through to the 401 handling. Code 402 detaches the photo. Sources 10 and 13 are
	 * photo album drags, 11 slideshow drags, and 12 and 14 only get a photo album listener.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessage (PostDraggingPhotoShown postDraggingPhotoShown)
	{
		Photo_Record photoRecord = postDraggingPhotoShown.getPhotoRecord();
		int action = postDraggingPhotoShown.getAction();
		int draggingSource = postDraggingPhotoShown.getDraggingSource();
		boolean isFadingWhileDragging = postDraggingPhotoShown.getIsVisible();
		boolean showingAll = postDraggingPhotoShown.getShowAll();

		// remove from sticky cache
		EventBus.getDefault().removeStickyEvent(postDraggingPhotoShown);

		My_Utils.log(Activity_Photo_Grids.class, "onMessage(PostDraggingPhotoShown) for %s action %s dragging source %s", photoRecord.getPhoto(), action, draggingSource);

		switch (action) {

			case 400:

				if (activityMode != 12) setActivityMode(12, false, null, true);

				My_Utils.showHelp(this, false,
						My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 6 : 2,
						My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 1 : 0, 1);

				// fall through to the opened handling

			case 401:

				switch (draggingSource) {

					case 10:
					case 13:
						if (action == 400) photoAlbumFragment.modifyDraggingPhotos(true, photoRecord);
						photoAlbumFragment.addDraggingPhotoListener(photoRecord.getPhotoSet());

						if (isFadingWhileDragging && !showingAll) photoAlbumFragment.showAllDraggingPhotoSets(false, photoRecord.getPhotoSet());
						break;

					case 11:
						if (slideshowFragment != null) {

							if (action == 400) slideshowFragment.modifyDraggingPhotos(true, photoRecord);
							slideshowFragment.addDraggingPhotoListener(photoRecord.getPhotoSet());
							if (isFadingWhileDragging && !showingAll) slideshowFragment.showAllDraggingPhotoSets(false, photoRecord.getPhotoSet());
						}
						break;

					case 12:
					case 14:
						photoAlbumFragment.addDraggingPhotoListener(photoRecord.getPhotoSet());
						break;

					default:
						break;
				}

				// remove photograph from the opening list
				if (!draggingPhotoSets.isEmpty()) {

					int targetPosition = draggingPhotoSets.indexOf(photoRecord.getPhotoSet());
					if (targetPosition != -1)
						draggingPhotoSets.remove(photoRecord.getPhotoSet());
					else
						My_Utils.logW(Activity_Photo_Grids.class, "onMessage(PostDraggingPhotoShown) opened record not found %s", photoRecord.getPhotoSet().toString());

					// once all are opened repeat the pending request
					if (draggingPhotoSets.isEmpty()) lineUpDialogAndPhotos(keyboardHeight > 0, dialogBottom, photoSetsLinedUp);
				}

				if (slideshowFragment != null) slideshowFragment.setCurrentPhoto(true, false, -1);

				int openedDraggingCount = getDraggingCount();

				if (allAlbumsFragment != null) allAlbumsFragment.setAreDragging(openedDraggingCount > 0);

				if (photoAlbumFragment != null) photoAlbumFragment.setAreDragging(openedDraggingCount > 0);

				break;

			case 402:

				switch (draggingSource) {

					case 10:
					case 13:

						photoAlbumFragment.removeDraggingPhotoListeners(photoRecord.getPhotoSet());
						photoAlbumFragment.modifyDraggingPhotos(false, photoRecord);

						if (isFadingWhileDragging)
							photoAlbumFragment.showAllDraggingPhotoSets(showingAll, null);
						break;

					case 11:
						if (slideshowFragment != null) {

							slideshowFragment.removeDraggingPhotoListeners(photoRecord.getPhotoSet());
							slideshowFragment.modifyDraggingPhotos(false, photoRecord);

							if (isFadingWhileDragging)
								slideshowFragment.showAllDraggingPhotoSets(showingAll, null);
						}
						break;

					default:
						photoAlbumFragment.removeDraggingPhotoListeners(photoRecord.getPhotoSet());
						break;
				}

				// remove photograph from the opening list
				if (!draggingPhotoSets.isEmpty()) {

					if (draggingPhotoSets.indexOf(photoRecord.getPhotoSet()) != -1)
						draggingPhotoSets.remove(photoRecord.getPhotoSet());
					else
						My_Utils.logW(Activity_Photo_Grids.class, "onMessage(PostDraggingPhotoShown) closed record not found %s", photoRecord.getPhotoSet().toString());

				}

				// remove from pending duplicates
				if (!photoSetsLinedUp.isEmpty()) {

					int targetPosition = photoSetsLinedUp.indexOf(photoRecord.getPhotoSet());
					if (targetPosition != -1) {
						photoSetsLinedUp.remove(photoRecord.getPhotoSet());

						// if all items are closed then reset the buttons
						if (photoSetsLinedUp.isEmpty()) setButtons(1);
					}
				}

				int draggingCount = getDraggingCount();
				// In the albums-only view, closing the last drag resets the current show, so the
				// toolbar shows no show.
				if (!currentShow.getShowIsSlideshow() && gridParameters.getShowAlbumsOnlyInTopContainer() && draggingCount == 0) {

					currentShow.resetShow(-1);
					toolBar.updateForCurrentShow();
				}

				if (slideshowFragment != null) {
					if (draggingCount == 0) slideshowFragment.setScrollButtons(false);
					slideshowFragment.setCurrentPhoto(draggingCount > 0, false, -1);
				}

				if (allAlbumsFragment != null) {

					allAlbumsFragment.setAreDragging(draggingCount > 0);

					if (draggingCount == 0) allAlbumsFragment.setScrollButtons(false);

					// no album header to select once nothing is dragging
					if (gridParameters.getShowAlbumsOnlyInTopContainer() && (currentShow.getShowIsSlideshow() || draggingCount == 0))
						allAlbumsFragment.setSelectedAlbum(-1);
				}

				if (photoAlbumFragment != null) photoAlbumFragment.setAreDragging(draggingCount > 0);

				if (draggingCount == 0) setButtons(1);

				break;

			default:
				break;

		}

		setToolBarDraggingCounts();
	}


	/**
	 * Stops lining up photos and removes the keyboard observer before the base pause.
	 */
	@Override
	public void onPause ()
	{
		setButtonListeners(false);

		cancelLineUpPhotos();
		removeKeyboardViewTreeObserver();

		super.onPause();
	}


	@Override
	public void onResume ()
	{
		super.onResume();

		currentShow.setToCurrentShow();

		// resultChanged forces setActivityMode to rebuild the grids after onStop or a viewer
		// result, even when the mode is the same.
		setActivityMode(activityMode, resultChanged, null, false);
		setToolBarDraggingCounts();

		// Restores the listeners for any lined-up duplicates.
		setButtonListeners(true);

		// restore the keyboard listener if a dialog with text input is shown
		Threads.postOnUiThread(new Runnable() {
			@Override public void run ()
			{
				if (isFinishing()) return;

				FragmentManager fragmentManager = getSupportFragmentManager();
				DialogFragment dialogFragment = (Dialog_Manage_Photos) fragmentManager.findFragmentByTag("FRAGMENT_DIALOG_MANAGE_PHOTOS");
				if (dialogFragment == null || dialogFragment.getContext() == null) {

					dialogFragment = (Dialog_Edit_Photo) fragmentManager.findFragmentByTag("FRAGMENT_DIALOG_EDIT_PHOTO");
					if (dialogFragment == null || dialogFragment.getContext() == null) {

						dialogFragment = (Dialog_Compose_Post) fragmentManager.findFragmentByTag("FRAGMENT_DIALOG_COMPOSE_POST");
						if (dialogFragment == null || dialogFragment.getContext() == null) return;
					}
				}

				setKeyboardHeightListener();
			}
		});
	}


	/**
	 * The keys match the ones onCreate reads on recreation. The popup is dismissed before the base
	 * class saves.
	 */
	@Override
	public void onSaveInstanceState (Bundle outState)
	{
		// save to bundle values
		outState.putInt("pMoveTargetAlbum", moveTargetAlbum);
		outState.putInt("pShowDisplayedType", showDisplayedType);
		outState.putInt("pShowDisplayedPosition", showDisplayedPosition);
		outState.putString("pShowDisplayedAllPhotosSourceName", showDisplayedSourceName);

		outState.putInt("pDraggingAlbumCount", draggingAlbumCount);

		// state of albums view displayed
		outState.putBoolean("show_albums_only_in_top_container", gridParameters.getShowAlbumsOnlyInTopContainer());
		outState.putBoolean("show_slideshow", gridParameters.getShowSlideshow());
		popupControls.dismissPopup2();

		super.onSaveInstanceState(outState);
	}


	@Override
	public void onStop ()
	{
		// remove popup controls from window
		popupControls.dismissPopup2();
		// Makes the next onResume rebuild the grids, since the cursors closed here must be
		// reopened.
		resultChanged = true;

		// close the cursors for the fragments
		if (photoAlbumFragment != null) photoAlbumFragment.closeCursors();
		if (slideshowFragment != null) slideshowFragment.closeCursors();

		super.onStop();
	}


	/**
	 * Fills a container after the view model reports an UPDATE by ordinal: 0 album headers, 1 the
	 * photo album from the stored displayed show, 2 the slideshow from a freshly loaded current
	 * show, 3 grid offsets. Reordering UPDATE's constants changes this mapping.
	 */
	@Override
	public void onAnimationEnd (View v, Activity_Photo_Grids_View_Model.UPDATE update)
	{
		if (!isFinishing())
			switch (update.ordinal()) {

				case 0:

					// set up the album headers for the displayed show
					if (allAlbumsFragment != null) {

						My_Show thumbnailGridDisplayed = new My_Show(-1);
						thumbnailGridDisplayed.restoreState(showDisplayedType, showDisplayedPosition, showDisplayedSourceName);
						allAlbumsFragment.setAlbumHeaderRecords(gridParameters, thumbnailGridDisplayed);
					}

					break;

				case 1:

					if (photoAlbumFragment == null) return;

					// set up the photo album for the displayed show
					My_Show photoGridDisplayed = new My_Show(-1);
					photoGridDisplayed.restoreState(showDisplayedType, showDisplayedPosition, showDisplayedSourceName);
					photoAlbumFragment.setPhotoAlbum(gridParameters, popupControls, photoGridDisplayed, false, getDraggingCount() > 0);

					break;

				case 2:

					if (slideshowFragment == null) return;

					// set up the slideshow for the current show
					My_Show newShow = new My_Show(-1);
					newShow.setToCurrentShow();
					slideshowFragment.setPhotoAlbum(gridParameters, popupControls, newShow, useAlbumName, getDraggingCount() > 0);

					break;

				case 3:

					// reset offsets of all grids
					if (allAlbumsFragment != null) allAlbumsFragment.updateOffsets();
					if (photoAlbumFragment != null) photoAlbumFragment.refreshOffsets();
					if (slideshowFragment != null) slideshowFragment.refreshOffsets();

					break;

				default:
					break;
			}

	}


	/**
	 * Header updates only clear the empty state when items exist, then scroll to the selection. An
	 * album grid update sets the photo album's visibility from the count. A slideshow grid update
	 * does the same for the slideshow.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessage (PostAlbumAdapterUpdated postAlbumAdapterUpdated)
	{
		boolean usingAlbumHeaders = postAlbumAdapterUpdated.getAlbumHeaders();
		My_Constants.GRID_MODE gridMode = postAlbumAdapterUpdated.getAlbumGridMode();
		int itemCount = postAlbumAdapterUpdated.getCount();

		// remove from sticky cache
		EventBus.getDefault().removeStickyEvent(postAlbumAdapterUpdated);

		My_Utils.log(Activity_Photo_Grids.class, "onMessage(PostAlbumAdapterUpdated) album headers %s album grid mode %s count %s", usingAlbumHeaders, gridMode, itemCount);

		if (usingAlbumHeaders) {

			if (allAlbumsFragment != null) {

				// an empty list keeps the empty state that updateAdapter showed
				if (itemCount > 0)
					allAlbumsFragment.updateAlbumsEmptyState(false, 0);

				// scroll to current album selection
				allAlbumsFragment.setSelectionAfterAdapterUpdate();
			}

		} else if (gridMode.equals(My_Constants.GRID_MODE.ALBUM) || gridMode.equals(My_Constants.GRID_MODE.ALBUM_WITH_SHOW) || (gridMode.equals(My_Constants.GRID_MODE.CURRENT_SHOW) && !currentShow.getShowIsSlideshow())) {

			if (photoAlbumFragment != null) photoAlbumFragment.setPhotoAlbumVisibility(itemCount);

		} else if (gridMode.equals(My_Constants.GRID_MODE.SLIDESHOW) || (gridMode.equals(My_Constants.GRID_MODE.CURRENT_SHOW) && currentShow.getShowIsSlideshow())) {

			if (slideshowFragment != null) {

				slideshowFragment.setPhotoAlbumVisibility(itemCount);

				// only reset the grids on a change of the slideshow empty state
				if (gridMode == My_Constants.GRID_MODE.SLIDESHOW && ((currentShow.getCursorCount() == 0 && !gridParameters.getSlideshowIsEmpty()) || (currentShow.getCursorCount() > 0 && gridParameters.getSlideshowIsEmpty()))) {
					Grid_Parameters newGridParameters = new Grid_Parameters(this, gridParameters);
					newGridParameters.setSlideshowIsEmpty(currentShow.getCursorCount() == 0);
					updateGridViews(null, newGridParameters, true);
				}
			}
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage (PostAlbumSelected postAlbumSelected)
	{
		// In album editing, selecting an album during a drag means dropping the dragged photos
		// into it. It is set as the move target with action 7, and the move runs as a posted task.
		if (postAlbumSelected.getIsDragging() && activityMode == 12 && !currentShow.getShowIsSlideshow()) {

			// set drag action to drop all photos into this album
			action = 7;

			setButtons(0);

			moveTargetAlbum = postAlbumSelected.getAlbumSelectedPosition();

			Threads.postOnUiThread(new Runnable() {
				@Override public void run ()
				{
					if (isFinishing()) return;

					if (currentShow.getShowIsSlideshow())
						moveSlideshowPhotos();
					else
						moveManagedPhotos(null, 10, -1);
				}
			});

			My_Utils.log(Activity_Photo_Grids.class, "onMessage(PostAlbumSelected) album targeted %s", moveTargetAlbum);

		} else {

			int showToDisplayType = postAlbumSelected.getShowType();
			int newShowPosition = postAlbumSelected.getAlbumSelectedPosition();
			String allPhotosSourceName = postAlbumSelected.getAllAlbumsSourceName();

			My_Utils.log(Activity_Photo_Grids.class, "onMessage(PostAlbumSelected) show type %s album selected %s source name %s use album name %s", showToDisplayType, newShowPosition, allPhotosSourceName, useAlbumName);

			My_Show showToDisplay = new My_Show(-1);
			showToDisplay.restoreState(showToDisplayType, newShowPosition, allPhotosSourceName);

			// don't change the current show on clicking on albums when editing a slideshow
			if (!currentShow.getShowIsSlideshow())

				currentShow.setCurrentShowTypeAndPosition(showToDisplayType, newShowPosition, allPhotosSourceName);
			else

				My_Albums.getInstance().moveAlbumToStartOfOrder2(newShowPosition);

			setButtons(1);

			// The name dialog reply returns as PostEditSlideshowName with action 1 and this
			// album's position.
			if (useAlbumName) {

				// name the new slideshow after the album
				String nameForSlideshow = My_Albums.getInstance().getAlbum(showToDisplay.getUnderlyingPosition()).getAlbumDisplayName();

				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				Dialog_Slideshow_Name.newInstance(1, nameForSlideshow, showToDisplay.getUnderlyingPosition()).show(fragmentTransaction, "FRAGMENT_DIALOG_SLIDESHOW_NAME");
			}

			// All photos (type 0) or a real album position counts as something to display;
			// otherwise only the albums are shown.
			boolean hasShowToDisplay = showToDisplayType == 0 || newShowPosition != -1;
			Grid_Parameters newGridParameters = new Grid_Parameters(this, gridParameters);
			newGridParameters.setShowAlbumsOnlyInTopContainer(!hasShowToDisplay);

			updateGridViews(showToDisplay, newGridParameters, true);

			if (!currentShow.getShowIsSlideshow()) {

				toolBar.updateForCurrentShow();

				drawer.setShowsInfo2(10);
			}
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage (PostAlbumSortOrderChanged postAlbumSortOrderChanged)
	{
		boolean listOrderChanged = postAlbumSortOrderChanged.getUpdated();
		final My_Constants.GRID_MODE gridType = postAlbumSortOrderChanged.getMode();

		// Runs after layout on the left panel. For ALBUM_WITH_SHOW the toolbar is left alone,
		// while the drawer and album photos are still refreshed.
		if (listOrderChanged)
			viewModel.binding.leftPanel.post(new Runnable() {
				@Override public void run ()
				{
					if (!isFinishing()) {

						if (!gridType.equals(My_Constants.GRID_MODE.ALBUM_WITH_SHOW)) {

							toolBar.updateForCurrentShow();
							setToolBarDraggingCounts();
						}

						drawer.refreshAdapter();

						if (allAlbumsFragment != null) allAlbumsFragment.resetPhotoAlbums();
					}
				}
			});
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage (Dialog_Fragment.PostButtonPressed onClickMessage)
	{
		boolean clicked = onClickMessage.isAccepted();
		int requestCode = onClickMessage.getAction();
		Photo_Set_Array photoSets = onClickMessage.getPhotoSets();
		boolean delete = onClickMessage.isDeleteOrShowPhoto();

		My_Utils.log(Activity_Photo_Grids.class, "onMessage(Dialog_Fragment.PostButtonPressed) %s accepted %s delete or show photo %s", requestCode, clicked, delete);

		// For 202, an accepted dialog saves the first queued slideshow in a job and refreshes a
		// current slideshow, including its empty flag.
		if (requestCode == 202) {

			if (clicked) {

				// start the save slideshow job
				String slideshow = My_Slideshows.getInstance().removeFirstSlideshow();
				My_Application_Base.current.getJobManager().addJobInBackground(new Job_SaveSlideshows(slideshow));

				if (currentShow.getShowIsSlideshow()) {

					currentShow.setToCurrentShow();

					if (slideshowFragment != null) {

						slideshowFragment.updateSlideshowPhotoSets(false, currentShow.getShowRecord().getSlideshowPhotoSets());

						Grid_Parameters newGridParameters = new Grid_Parameters(this, gridParameters);
						newGridParameters.setSlideshowIsEmpty(currentShow.getCursorCount() == 0);
						updateGridViews(null, newGridParameters, true);
					}
				}
			}
			return;
		}

		switch (requestCode) {

			// Codes 8 (names excluded from a move) and 9 (photos excluded from a slideshow edit)
			// reopen the excluded photos as dragging photos with source 13. Code 8 also makes
			// their album the current show, while 9 only displays it.
			case 8:
				if (delete) {

					if (gridParameters.getShowAlbumsOnlyInTopContainer()) {

						currentShow.setCurrentShowTypeAndPosition(1, onClickMessage.getAlbumPosition(), "");
						Grid_Parameters newGridParameters = new Grid_Parameters(this, gridParameters);
						newGridParameters.setShowAlbumsOnlyInTopContainer(false);
						updateGridViews(null, newGridParameters, true);
					}

					photoSetsLinedUp = new Photo_Set_Array(photoSets);
					loadDraggingPhotoSets(13, new Photo_Set_Array(photoSetsLinedUp));
				}
				break;

			case 9:
				if (delete) {

					if (gridParameters.getShowAlbumsOnlyInTopContainer()) {

						My_Show albumShow = new My_Show(-1);
						albumShow.restoreState(1, onClickMessage.getAlbumPosition(), "");
						Grid_Parameters newGridParameters = new Grid_Parameters(this, gridParameters);
						newGridParameters.setShowAlbumsOnlyInTopContainer(false);
						updateGridViews(albumShow, newGridParameters, true);
					}

					photoSetsLinedUp = new Photo_Set_Array(photoSets);
					loadDraggingPhotoSets(13, new Photo_Set_Array(photoSetsLinedUp));
				}
				break;

			case 10:
				lineUpDialogAndPhotos(false, 0, photoSetsLinedUp);
				return;

			case 11:
				// Accepting the duplicates dialog sets delete (4) when its flag is set and edit
				// (5) otherwise, closes the pending matches, and acts on the dialog's photo.
				// Otherwise the session ends only once nothing remains lined up.
				cancelLineUpPhotos();

				int targetPosition;

				if (photoSets != null && !photoSets.isEmpty())
					targetPosition = photoAlbumFragment.getDraggingPhotoSets().indexOf(photoSets.get(0));
				else
					targetPosition = -1;

				if (clicked && targetPosition != -1) {

					action = delete ? 4 : 5;
					setButtons(0);

					// add the pending duplicates
					closePhotoSets(10, true, new Point(), new Photo_Set_Array(photoSetsLinedUp), true);

					photoSetsLinedUp = new Photo_Set_Array();
					moveManagedPhotos(photoAlbumFragment.getDraggingPhotoSets().get(targetPosition), 10, -1);
					return;

				}

				if (!photoSetsLinedUp.isEmpty()) return;

				break;


			case 12:

				// the photos with the same name
				photoSetsLinedUp = photoSets == null || photoSets.isEmpty() ? new Photo_Set_Array() : My_Photo_Records.getInstance().getPhotoSetsWithSameName(photoSets.get(0).photo);

				loadDraggingPhotoSets(12, new Photo_Set_Array(photoSetsLinedUp));

				Dialog_Fragment dialogFragment = (Dialog_Fragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG_FIND_DUPLICATES");
				if (dialogFragment != null && dialogFragment.getContext() != null) {

					String text = getString(R.string.matchesfound) + " : " + photoSetsLinedUp.size();
					dialogFragment.updateMessage(text);

					View dialogView = dialogFragment.getView();
					if (dialogView == null) return;

					// line up the dragging photo below the dialog
					int startY = dialogView.getHeight();
					int itemHeight = photoAlbumFragment.getCurrentDraggingPhotoSize().y;
					if (itemHeight > 0) {

						// The first dragging photo is placed below the dialog. A 400 px dialog,
						// 1800 px grid height and 300 px item give y = 400 + 600 + 150 = 1150, at
						// half the grid width.
						Point targetPoint = new Point(preferences.getWindowWidthForGrid() / 2, startY + preferences.getWindowHeightForGrid() / 3 + itemHeight / 2);
						try {

							lineUpPhotoSet(photoAlbumFragment.getDraggingPhotoSets().get(0), targetPoint, false);

						} catch (Throwable throwable) {

							My_Utils.logW(Activity_Photo_Grids.class, "Dialog_Fragment.PostButtonPressed() throwable %s", throwable.toString());
							Crashlytics.logException(throwable);
						}
					}
				}

				return;

			default:
				return;
		}

		setButtons(1);
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage (PostEditAlbumNameFromGrid editAlbumNameFromHeader)
	{
		int albumPosition = editAlbumNameFromHeader.getAlbumPosition();
		My_Utils.log(Activity_Photo_Grids.class, "onMessage(PostEditAlbumNameFromGrid) album position %s", albumPosition);

		// Editing an album name reuses the copy action with the album position, so the whole album
		// goes to the manage dialog with request 302.
		action = 3;
		setButtons(0);
		moveManagedPhotos(null, 10, albumPosition);
	}


	/**
	 * The local action shadows the field. Move events run processMove with the album count limit.
	 * A drop stops scrolling and runs the move as a posted task. Start (0) and close (3) events
	 * both fall through to closing the photo drags in the other grids.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage (Fragment_All_Albums.PostDraggingAlbum draggingAlbum)
	{
		int action = draggingAlbum.getAction();
		Rect viewRect = draggingAlbum.getRect();

		switch (action) {

			case 0:

				setButtons(1);

				if (allAlbumsFragment != null && !currentShow.getShowIsSlideshow()) allAlbumsFragment.setScrollButtons(true);
				if (slideshowFragment != null) {

					slideshowFragment.setCurrentPhoto(true, false, -1);
					if (currentShow.getShowIsSlideshow()) slideshowFragment.setScrollButtons(true);
				}
				break;

			case 1:

				processMove(viewRect, draggingAlbumCount <= 1, 15);
				return;

			case 2:

				if (allAlbumsFragment != null && !currentShow.getShowIsSlideshow()) {
					allAlbumsFragment.scrollAlbums(new Rect());
					allAlbumsFragment.setScrollButtons(false);
				}

				if (slideshowFragment != null && currentShow.getShowIsSlideshow()) {

					slideshowFragment.scrollPhotos(new Rect());
					slideshowFragment.setScrollButtons(false);
					slideshowFragment.setCurrentPhoto(getDraggingCount() > 0, false, -1);
				}

				Threads.postOnUiThread(new Runnable() {
					@Override public void run ()
					{

						if (isFinishing()) return;

						if (currentShow.getShowIsSlideshow())
							moveSlideshowPhotos();
						else
							moveManagedPhotos(null, 10, -1);
					}
				});
				return;

			case 3:
				break;

			default:
				return;
		}

		if (slideshowFragment != null) slideshowFragment.closeDraggingPhotos();
		if (photoAlbumFragment != null) photoAlbumFragment.closeDraggingPhotos();
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage (PostFadeDraggingItems fadeDraggingItems)
	{
		// Passes the same fade flag to the dragged album and to both photo grids.
		if (allAlbumsFragment != null) allAlbumsFragment.fadeDraggingAlbum(fadeDraggingItems.getFade());
		if (photoAlbumFragment != null) photoAlbumFragment.fadeDraggingPhotos(fadeDraggingItems.getFade());
		if (slideshowFragment != null) slideshowFragment.fadeDraggingPhotos(fadeDraggingItems.getFade());
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage (PostKeyboardClickOnPhoto keyboardClickOnPhoto)
	{
		My_Utils.log(Activity_Photo_Grids.class, "onMessage(PostKeyboardClickOnPhoto) adapter position %s mode %s", keyboardClickOnPhoto.getAdapterPosition(), keyboardClickOnPhoto.getMode().toString());

		// select the photo in the slideshow or the photo album
		Fragment_Photo_Album view = keyboardClickOnPhoto.getMode().equals(My_Constants.GRID_MODE.SLIDESHOW) || (keyboardClickOnPhoto.getMode().equals(My_Constants.GRID_MODE.CURRENT_SHOW) && currentShow.getShowIsSlideshow()) ? slideshowFragment : photoAlbumFragment;
		if (view == null) return;

		int selectedAdapterPosition = keyboardClickOnPhoto.getAdapterPosition();
		view.onSelectPhoto(selectedAdapterPosition);
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage (PostKeyboardClickOnAlbum postKeyboardClickOnAlbum)
	{
		My_Utils.log(Activity_Photo_Grids.class, "onMessage(PostKeyboardClickOnAlbum) album position %s", postKeyboardClickOnAlbum.getAlbumPosition());

		if (allAlbumsFragment != null) allAlbumsFragment.onSelectAlbum(postKeyboardClickOnAlbum.getAlbumPosition());
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage (PostRemovePhotoSetFromCurrentSlideshow postRemovedPhotoFromCurrentSlideshow)
	{
		Photo_Set photoSet = postRemovedPhotoFromCurrentSlideshow.getRemovedPhotoSet();

		My_Utils.log(Activity_Photo_Grids.class, "onMessage(PostRemovedPhotoFromCurrentSlideshow) photo set %s", photoSet.toString());

		// Only the slideshow grid drops the photo here; without that fragment the message has no
		// effect.
		if (slideshowFragment != null) slideshowFragment.removeCurrentSlideshowPhotoSet(photoSet);
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage (PostUpdateGridsFromSpinner postUpdateGridsFromSpinner)
	{
		My_Constants.GRID_MODE gridMode = postUpdateGridsFromSpinner.getGridMode();
		boolean showingAllPhotos = postUpdateGridsFromSpinner.getShowAllPhotos();

		My_Utils.log(Activity_Photo_Grids.class, "onMessage(PostUpdateGridsFromSpinner) grid mode %s show all photos %s", gridMode, showingAllPhotos);

		// update the albums view
		int showAlbum = showingAllPhotos ? 0 : -1;
		My_Show newShow = gridMode.equals(My_Constants.GRID_MODE.ALBUM_WITH_SHOW) ? new My_Show(showAlbum) : null;

		// only change the current show when nothing is dragging
		if (!gridMode.equals(My_Constants.GRID_MODE.ALBUM_WITH_SHOW) && !currentShow.getShowIsSlideshow() && getDraggingCount() == 0) {
			currentShow.resetShow(showAlbum);
			toolBar.updateForCurrentShow();
		}

		Grid_Parameters newGridParameters = new Grid_Parameters(this, gridParameters);
		newGridParameters.setShowAlbumsOnlyInTopContainer(!showingAllPhotos);

		updateGridViews(newShow, newGridParameters, true);

	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage (PostUpdatedPhotoSet updatedPhotoSet)
	{
		// The local action shadows the field. Code 6 resets the buttons and the keyboard. Code 7
		// swaps the dragging photo set and updates an open edit dialog for the same photo and
		// source.
		int action = updatedPhotoSet.getAction();
		Photo_Record currentPhotoRecord = updatedPhotoSet.getPhotoRecord();
		Photo_Set previousPhotoSet = updatedPhotoSet.getOldPhotoSet();

		My_Utils.log(Activity_Photo_Grids.class, "onMessage(PostUpdatedPhoto) action %s photo set %s", action, currentPhotoRecord.getPhotoSet().toString());

		switch (action) {

			case 6:

				// reset all dimmed items
				setButtons(1);

				// and close the keyboard if not closed
				removeKeyboardViewTreeObserver();
				break;

			case 7:

				// replace the old photo set with the new photo set
				photoAlbumFragment.resetDraggingPhotoSet(currentPhotoRecord, previousPhotoSet);

				// update the edit photo dialog if it shows the updated photo
				Dialog_Edit_Photo dialogEditPhotograph = (Dialog_Edit_Photo) getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG_EDIT_PHOTO");
				if (dialogEditPhotograph != null && dialogEditPhotograph.getContext() != null) {

					Photo_Record photoRecord = dialogEditPhotograph.getPhotoRecord();
					if (currentPhotoRecord.getPhoto().equals(photoRecord.getPhoto()) &&
							currentPhotoRecord.getPhotoSourceId().equals(photoRecord.getPhotoSourceId())) {

						// Only a changed modified time triggers an update. An orientation change
						// reloads the full image info; otherwise only the date is refreshed.
						if (!photoRecord.getLastModifiedTime().equals(currentPhotoRecord.getLastModifiedTime())) {

							if (!photoRecord.getOrientation(true).equals(currentPhotoRecord.getOrientation(true))) {

								// force a reload of the orientation
								dialogEditPhotograph.updateImageInfo(currentPhotoRecord.getOrientation(true),
										currentPhotoRecord.getFolderId(),
										currentPhotoRecord.getPhotoSourceId(),
										currentPhotoRecord.getLastModifiedTime());
							} else

								dialogEditPhotograph.updateDateModified(currentPhotoRecord.getLastModifiedTime());

						}
					}
				}

				break;

			default:
				break;
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage (PostClickedPhotoInGrid clickedPhotoInGrid)
	{
		boolean longClick = clickedPhotoInGrid.getLongClick();
		boolean focus = clickedPhotoInGrid.getWithFocus();

		My_Utils.log(Activity_Photo_Grids.class, "onMessage(PostClickedPhotoInGrid) long click %s with focus %s", longClick, focus);

		// A long click hides the popup at once. A short click toggles it, which is how a delayed
		// viewer result opens it.
		if (longClick) {

			popupControls.dismissPopupDelayed(0);

		} else

			// toggle the popup menu
			showPopup(!popupControls.isShowing(), focus, 0);

	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage (Dialog_Manage_Photos.PostManagePhotos managePhotos)
	{
		Dialog_Manage_Photos.CLICK click = managePhotos.getClick();
		int action = managePhotos.getAction();
		Photo_Set_Array photoSets = managePhotos.getSelectedPhotoSets();
		String newAlbumLocation = managePhotos.getLocation();

		My_Utils.log(Activity_Photo_Grids.class, "Dialog_Manage_Photos.PostButtonPressed() action %s click %s size %s new album location %s", action, click, photoSets == null ? null : photoSets.size(), newAlbumLocation);

		// Cancel resets; Shown lines up the dialog and photos. Any other click runs request 301
		// delete, 302 copy to a new album or 303 move. The click itself is handed to the copy and
		// move job.
		if (click == Dialog_Manage_Photos.CLICK.CANCEL) {

			removeKeyboardViewTreeObserver();
			setButtons(1);
			return;
		}

		if (click == Dialog_Manage_Photos.CLICK.SHOWN) {

			lineUpDialogAndPhotos(false, 0, photoSetsLinedUp);
			return;
		}

		removeKeyboardViewTreeObserver();

		Point targetPoint = new Point();

		switch (action) {
			case 301:

				// the point to go to is the middle of the delete header
				dimGrids(false);
				targetPoint = viewModel.binding.subtitleText.getViewCentrePoint();

				// Photos are deleted in reversed order. The dragged album, or else the dragging
				// photos, then close toward the delete header.
				if (photoSets != null) {

					// delete the photos
					Photo_Set_Array selectedPhotosReversed = new Photo_Set_Array(photoSets);
					selectedPhotosReversed.reverse();
					My_Application_Base.current.getJobManager().addJobInBackground(new Job_Delete_Photos(selectedPhotosReversed));
				}

				if (allAlbumsFragment.getDraggingAlbumPosition() != -1) {

					allAlbumsFragment.closeDraggingAlbum(targetPoint);
					return;
				}

				photoAlbumFragment.closeAllDraggingPhotos(targetPoint);
				return;

			case 302:

				dimGrids(false);

				// find the preferred source among the logged in sources
				ArrayList<Source_Record> loggedInSourceRecords = My_Sources.getInstance().getAllLoggedInSourceRecords();

				ArrayList<String> loggedInSourceNames = new ArrayList<>();
				for (Source_Record records : loggedInSourceRecords)
					loggedInSourceNames.add(records.name);

				// The preferred source must be among the logged-in sources, and the new location
				// must not already be an album location. Otherwise a toast explains and the
				// buttons reset.
				int targetSourceIndex = loggedInSourceNames.indexOf(My_Preferences.instance.getPreferredSourceName());

				if (targetSourceIndex != -1) {

					// only copy into a new album
					if (!My_Albums.getInstance().getAllAlbumLocations(false).contains(newAlbumLocation)) {

						// the target point is the centre of the copy header
						targetPoint = viewModel.binding.titleText.getViewCentrePoint();

						if (photoSets != null) {

							// copy the photos in order of dragging
							Photo_Set_Array selectedPhotosReversed = new Photo_Set_Array(photoSets);
							selectedPhotosReversed.reverse();
							My_Application_Base.current.getJobManager().addJobInBackground(new Job_Copy_Move_Photos(selectedPhotosReversed, click, newAlbumLocation, loggedInSourceRecords.get(targetSourceIndex).name, ""));
						}

						if (allAlbumsFragment.getDraggingAlbumPosition() != -1) {

							allAlbumsFragment.closeDraggingAlbum(targetPoint);
							return;
						}

						// With no dragging photo records left, control breaks to the final reset.
						if (photoAlbumFragment.getDraggingPhotoRecords().isEmpty()) break;

						photoAlbumFragment.closeAllDraggingPhotos(targetPoint);
						return;

					} else {

						setButtons(1);

						// pictures cannot be copied to an existing album
						My_Utils.setToast(2, false, getString(R.string.albumexists));
					}
				} else {

					setButtons(1);

					My_Utils.setToast(2, false, getString(R.string.target_location_not_available));
				}

				return;

			case 303:

				dimGrids(false);

				if (moveTargetAlbum != -1 && photoSets != null) {

					// define the target album
					My_Show showThumbsDisplayed = new My_Show(1);
					showThumbsDisplayed.setUnderlyingPosition(moveTargetAlbum);

					// photos whose names already exist in the target album are excluded
					Photo_Set_Array excludedPhotoSets = new Photo_Set_Array();
					Photo_Set_Array movingPhotoSets = new Photo_Set_Array();

					// Each photo is checked at the target album location plus its file name; a
					// name already in the database excludes it. For example, a.jpg is checked as
					// that location followed by /a.jpg.
					for (Photo_Set photoSet : photoSets.sets) {

						String targetLocation = showThumbsDisplayed.getAlbumLocation2() + File.separator + My_Utils.getName(photoSet.photo);

						if (My_Photo_Records.getInstance().photoNotInDatabase(targetLocation))

							movingPhotoSets.add(photoSet);

						else

							excludedPhotoSets.add(photoSet);
					}

					// the drop point is the centre of the target album view
					View dropView = allAlbumsFragment.getGridFrameView(false, moveTargetAlbum);
					if (dropView != null) {

						Rect dropRect = new Rect();
						dropView.getGlobalVisibleRect(dropRect);

						// The visible rect is global, so it is shifted up by the status bar height
						// before its centre becomes the drop point.
						dropRect.offset(0, -My_Device.statusBarHeight);
						targetPoint = new Point(dropRect.centerX(), dropRect.centerY());
					}

					int albumPosition;

					if (allAlbumsFragment.getDraggingAlbumPosition() == -1) {

						closePhotoSets(10, true, targetPoint, movingPhotoSets, true);
						albumPosition = -1;

					} else {

						albumPosition = allAlbumsFragment.closeDraggingAlbum(targetPoint);
					}

					// display info to user about name collisions
					if (excludedPhotoSets.size() > 0) {

						// Excluded names are reported with code 8 and the closed album position,
						// which onMessage(Dialog_Fragment.PostButtonPressed) uses to reopen them.
						Dialog_Fragment.newInstance(getString(R.string.movephotos) + " : " + String.valueOf(excludedPhotoSets.size()) + " " + getString(R.string.excluded), "", getString(R.string.namesequal), false, 8, excludedPhotoSets, albumPosition).show(getSupportFragmentManager(), "FRAGMENT_DIALOG_DUPLICATE_WARNING");
					}

					if (movingPhotoSets.size() > 0) {

						Source_Record targetSourceRecord = showThumbsDisplayed.getSourceRecord2();
						if (targetSourceRecord != null) {

							Photo_Set_Array movingPhotoSetsReversed = new Photo_Set_Array(movingPhotoSets);
							movingPhotoSetsReversed.reverse();
							My_Application_Base.current.getJobManager().addJobInBackground(new Job_Copy_Move_Photos(movingPhotoSetsReversed, click, showThumbsDisplayed.getAlbumLocation2(), targetSourceRecord.name, showThumbsDisplayed.getFolderId2()));
							return;
						}

						My_Utils.logW(Activity_Photo_Grids.class, "... Dialog_Manage_Photos.PostButtonPressed() target album source null");
						return;
					}
				}

				return;

			default:
				return;
		}

		setButtons(1);
	}


	/**
	 * With useAlbumName, the current show becomes an empty slideshow in editor mode, and the next
	 * album selection names it. Otherwise codes 1 and 200 add a slideshow and make it current,
	 * while 201 renames the loaded one.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage (Dialog_Slideshow_Name.PostEditSlideshowName postEditSlideshowName)
	{
		int action = postEditSlideshowName.getAction();
		String slideshowName = postEditSlideshowName.getName();
		useAlbumName = postEditSlideshowName.getUseAlbumName();
		int albumPosition = postEditSlideshowName.getAlbumPosition();
		My_Utils.log(Activity_Photo_Grids.class, "onMessage(Dialog_Slideshow_Name.PostEditSlideshowName) action %s name %s use album name %s album position %s", action, slideshowName, useAlbumName, albumPosition);

		if (useAlbumName) {

			// an album gets selected to name the new slideshow
			toolBar.setUsingAlbumNameForNewSlideshow(true);

			currentShow.resetShow(2);

			My_Show newShow = new My_Show(-1);
			My_Sources.getInstance().setCurrentSourceByIndex(-1);
			closeAllDraggingPhotos();

			setActivityMode(12, true, newShow, true);

		} else {

			boolean slideShowMapLoaded = currentShow.setToCurrentShow();

			My_Show showThumbsDisplayed = null;

			switch (action) {
				case 1:
				case 200:

					// add a new slideshow and make it the current show
					Show_Record showRecord = new Show_Record();
					My_Slideshows slideshows = My_Slideshows.getInstance();
					slideshows.addSlideshowFirst(showRecord);

					// Adds the record with addSlideshowFirst, then sets the current show to the
					// slideshow at position getCount() - 1 before renaming it.
					currentShow.setCurrentShowTypeAndPosition(2, slideshows.getCount() - 1, "");

					currentShow.renameSlideshow(slideshowName);

					// display the album the name was taken from
					if (albumPosition != -1) {

						showThumbsDisplayed = new My_Show(-1);
						showThumbsDisplayed.restoreState(1, albumPosition, "");
					}

					My_Application_Base.current.getJobManager().addJobInBackground(new Job_SaveSlideshows(slideshowName));

					break;

				case 201:

					if (slideShowMapLoaded) {

						// rename the current slideshow
						currentShow.renameSlideshow(slideshowName);
					}
					break;

				default:
					break;
			}

			// Forcing the mode rebuilds the grids even when already in the editor; a source album,
			// when given, is displayed.
			setActivityMode(12, true, showThumbsDisplayed, true);

			useAlbumName = false;
			toolBar.setUsingAlbumNameForNewSlideshow(useAlbumName);
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage (PostOpenPhotoViewerFromGrid openPhotoViewerFromGrid)
	{
		Photo_Set_Array photoSets = openPhotoViewerFromGrid.getPhoto_sets();
		My_Utils.log(Activity_Photo_Grids.class, "onMessage(PostOpenPhotoViewerFromGrid) photos null %s", photoSets == null);
		// Passes the photo sets through, so a null list reaches openPhotoViewer as null.
		openPhotoViewer(photoSets == null ? null : photoSets);
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage (PostKeyUp postKeyUp)
	{
		boolean onPhoto = postKeyUp.getIsOnPhoto();
		int cursorTarget = postKeyUp.getPosition();
		int nudge = postKeyUp.getNudge();
		int action = postKeyUp.getAction();

		if (onPhoto) {

			if (photoAlbumFragment != null) {

				int newPosition = cursorTarget;
				// The next position is computed only on key down; other key actions keep the
				// cursor target as the new position.
				if (action == KeyEvent.ACTION_DOWN)
					// only move on key press
					newPosition = photoAlbumFragment.getNextPosition(cursorTarget, nudge);

				photoAlbumFragment.nudgeGrid(nudge, cursorTarget, newPosition, action);
			}

		} else

			if (allAlbumsFragment != null) allAlbumsFragment.nudgeGrid(nudge);

	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage (My_Popup_Controls_View_Model.PostMoveDragBar moveDragBar)
	{
		// Bars move by 20 dp around the current split. With 3 columns of 300 px and 20 dp = 60 px,
		// case 7 gives 660 and case 8 gives 1260. With a 1600 px grid area and a 500 px slideshow
		// base, cases 9 and 10 give 1040 and 1160.
		int gridsAreaHeight = gridParameters.getGridsAreaHeight();
		int albumsWidth = preferences.getAlbumsColumns() * My_Device.albumHeadersItemWidth;
		int slideshowTop = gridsAreaHeight - preferences.getSlideshowViewBaseHeight(this);

		// nudge the vertical or horizontal bar by a small step
		switch (moveDragBar.getMode().ordinal()) {

			case 7:
				viewModel.moveVerticalBar(albumsWidth - (My_Device.albumHeadersItemWidth - My_Utils.dpToPx(20.0F)), true);
				break;

			case 8:
				viewModel.moveVerticalBar(My_Utils.dpToPx(20.0F) + My_Device.albumHeadersItemWidth + albumsWidth, true);
				break;

			case 9:
				viewModel.moveHorizontalBar(slideshowTop - My_Utils.dpToPx(20.0F), true, gridsAreaHeight);
				break;

			case 10:
				viewModel.moveHorizontalBar(My_Utils.dpToPx(20.0F) + slideshowTop, true, gridsAreaHeight);
				break;

			default:
				break;
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage (My_ToolBar.PostToolBarKeyUpDown toolBarKeyUpDown)
	{
		int keyCode = toolBarKeyUpDown.getPosition();
		My_Utils.log(Activity_Photo_Grids.class, "onMessage(My_ToolBar.PostToolBarKeyUpDown) key code %s focus on current photo %s", keyCode, toolBarKeyUpDown.isDown());

		// Up returns focus to the bottom buttons. Down runs the setFocus preference chain,
		// focusing the current photo when isDown is true.
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
			setFocusOnBottomButton();
		else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
			setFocus(true, toolBarKeyUpDown.isDown());
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage (Job_LoadSlideshows.PostSlideshowRetrieved slideshowRetrieved)
	{
		My_Utils.log(Activity_Photo_Grids.class, "Job_LoadSlideshows.PostSlideshowRetrieved");

		if (slideshowFragment != null) {

			// only update if the retrieved slideshow is still the current show
			if (currentShow.getName().equals(slideshowRetrieved.getSlideshowName())) {

				currentShow.setCurrentPhotoSet2(slideshowRetrieved.getCurrentPhotoSet());
				slideshowFragment.updateSlideshowPhotoSets(false, slideshowRetrieved.getSlideshowPhotoSets());
				slideshowFragment.setCurrentPhoto(getDraggingCount() > 0, true, -1);

			} else

				My_Utils.logW(Activity_Photo_Grids.class, "Job_LoadSlideshows.PostSlideshowRetrieved mismatch name %s, current %s", slideshowRetrieved.getSlideshowName(), currentShow.getName());
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage (PostDraggingPhotoSet draggingPhotoSet)
	{
		int action = draggingPhotoSet.getAction();
		Rect rect = draggingPhotoSet.getRect();
		final Photo_Set photoSet = draggingPhotoSet.getPhotoSet();

		// ignore pending duplicates
		if (photoSet != null && photoSetsLinedUp.indexOf(photoSet) != -1) return;

		int draggingSource = draggingPhotoSet.getDraggingSource();

		switch (action) {

			case 0:

				setButtons(1);
				viewModel.secondButtonEnabled.set(true);

				if (allAlbumsFragment != null && !currentShow.getShowIsSlideshow()) allAlbumsFragment.setScrollButtons(true);
				if (slideshowFragment != null) {

					slideshowFragment.setCurrentPhoto(true, false, -1);
					if (currentShow.getShowIsSlideshow()) slideshowFragment.setScrollButtons(true);
				}
				break;

			case 1:

				processMove(rect, true, draggingSource);
				return;

			case 2:

				// On a drop, the second button stays enabled only when exactly one album photo is
				// dragging.
				if (!currentShow.getShowIsSlideshow()) viewModel.secondButtonEnabled.set(getDraggingInAlbumsCount() == 1);

				if (allAlbumsFragment != null && !currentShow.getShowIsSlideshow()) {
					allAlbumsFragment.scrollAlbums(new Rect());
					allAlbumsFragment.setScrollButtons(false);
				}

				if (slideshowFragment != null && currentShow.getShowIsSlideshow()) {

					slideshowFragment.scrollPhotos(new Rect());
					slideshowFragment.setScrollButtons(false);
					slideshowFragment.setCurrentPhoto(getDraggingCount() > 0, false, -1);
				}

				Threads.postOnUiThread(new Runnable() {
					@Override public void run ()
					{
						if (isFinishing()) return;

						// A drop on the copy header while only photos fill the top container
						// brings the albums back instead of copying.
						if (currentShow.getShowIsSlideshow())
							moveSlideshowPhotos();
						else if (Activity_Photo_Grids.this.action == 3 && gridParameters.getShowPhotosOnlyInTopContainer()) {

							// dropped on the copy header while only photos are shown, show the albums
							My_Sources.getInstance().setCurrentSourceByIndex(-1);
							Grid_Parameters newGridParameters = new Grid_Parameters(Activity_Photo_Grids.this, activityMode, true, false, false);
							updateGridViews(null, newGridParameters, true);
							setButtons(1);
						} else
							moveManagedPhotos(photoSet, 10, -1);
					}
				});
				return;

			case 3:
				break;

			default:
				return;
		}

		// Start (0) and close (3) events close the album drag and the photo drags of every grid
		// except the source.
		if (allAlbumsFragment != null) allAlbumsFragment.closeDraggingAlbum(new Point());
		if (draggingSource != 11 && slideshowFragment != null) slideshowFragment.closeDraggingPhotos();
		if (draggingSource != 10 && photoAlbumFragment != null) photoAlbumFragment.closeDraggingPhotos();
	}
}
