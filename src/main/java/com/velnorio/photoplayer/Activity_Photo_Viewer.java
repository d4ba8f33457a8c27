/*
 * Shows photos in a ViewPager in one of two modes chosen by whether photoSets is null after
 * onCreate. When photo sets come from the intent or the saved bundle, a fixed list is shown
 * through the adapter and no player is started. Otherwise a My_Photo_Player instance drives the
 * pager, drawer, popup controls and toolbar as a slideshow. Lifecycle callbacks set up, resume,
 * pause and release that state, and photoSets, showPopupControls and playerMode are carried across
 * recreation through the saved bundle. Main-thread EventBus subscribers react to popup buttons,
 * dialogs, toolbar and data changes, and many of them end with setResult and finish.
 */
package com.velnorio.photoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.velnorio.photoplayer.databinding.ActivityPhotoViewerBinding;
import com.velnorio.photoplayer.extensions.ViewPagerDurationInterpolator;
import com.velnorio.photoplayer.jobs.Job_Delete_Photos;
import com.velnorio.photoplayer.jobs.Job_SaveSlideshows;
import com.velnorio.photoplayer.utilities.ContinuePlayerRunnable;
import com.velnorio.photoplayer.utilities.PostAlbumsDataUpdated;
import com.velnorio.photoplayer.utilities.PostClickOnViewPager;
import com.velnorio.photoplayer.utilities.PostCurrentShowUpdated;
import com.velnorio.photoplayer.utilities.PostRemovePhotoSetFromCurrentSlideshow;
import com.velnorio.photoplayer.utilities.PostUpdatedPhotoSet;
import com.velnorio.photoplayer.utilities.Threads;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class Activity_Photo_Viewer extends Activity_Base {

    /**
     * Null or non-null decides every mode branch below: onCreate, onResume, onStop, onBackPressed
     * and the PostUpdatedPhotoSet handler all test it.
     */
    public Photo_Set_Array photoSets;  // photo sets passed in the intent or restored from the saved bundle
    /**
     * Built in onCreate with mode 1 when photo sets are passed and mode 2 otherwise, then attached
     * to viewPager.
     */
    public Adapter_Fragment_Photo_Player photoPlayerAdapter;
    public ViewPagerDurationInterpolator viewPager;
    /**
     * Read from the saved bundle in onCreate and recomputed in onSaveInstanceState from whether
     * the popup is showing; when true, onAttachedToWindow and onResume reopen the popup instead of
     * continuing the player.
     */
    public boolean showPopupControls;
    /**
     * Starts at 105 on a fresh launch, is saved as 101 when there is no player or as the player's
     * own mode otherwise, and is applied in onResume through initialisePlayerMode.
     */
    public int playerMode;
    /**
     * Keeps the binding so onDestroy can reach its frameLayout.
     */
    public Activity_Photo_Viewer_View_Model viewModel;

    // Event Bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Dialog_Fragment.PostButtonPressed message) {

        boolean accepted = message.isAccepted();
        int action = message.getAction();
        boolean deleteOrShowPhoto = message.isDeleteOrShowPhoto();
        My_Utils.log(Activity_Photo_Viewer.class, "onMessage(Dialog_Fragment.PostButtonPressed) %s accepted %s delete or show photo %s", action, accepted, deleteOrShowPhoto);

        // save the current slideshow and reset the player
        if (action == 202 && accepted) {
            // Only an accepted action 202 gets here; the removed slideshow's name is handed to a
            // background save job, and the player is then reset with setPlayer2.
            String name = My_Slideshows.getInstance().removeFirstSlideshow();
            My_Application_Base.current.getJobManager().addJobInBackground(new Job_SaveSlideshows(name));
            if (photoPlayer != null)
                photoPlayer.setPlayer2();
        }
    }


    // Event Bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Dialog_Manage_Photos.PostManagePhotos message) {

        Dialog_Manage_Photos.CLICK click = message.getClick();
        int action = message.getAction();
        Photo_Set_Array photoSetArray = message.getSelectedPhotoSets();
        My_Utils.log(Activity_Photo_Viewer.class, "onMessage(Dialog_Manage_Photos.PostManagePhotos() action %s click %s size %s", action, click, photoSetArray.size());

        // delete the selected photos in reverse order
        if (click == Dialog_Manage_Photos.CLICK.OK && !photoSetArray.isEmpty() && action == 301) {
            // The reversal is applied to a new array built from the selection, and the delete job
            // receives that reversed order; only an OK click with action 301 and a non-empty
            // selection reaches this.
            Photo_Set_Array reversed = new Photo_Set_Array(photoSetArray);
            reversed.reverse();
            My_Application_Base.current.getJobManager().addJobInBackground(new Job_Delete_Photos(reversed));
        }
    }


    /**
     * A show request is honoured only while the activity is not finishing and the popup is not
     * already up. Any other call, including show=true during finishing, dismisses a showing popup
     * after dismissDelay ms and continues the player unless finishing.
     */
    @Override
    public void showPopup(final boolean show, final boolean viewHasFocus, int dismissDelay) {

        My_Utils.log(Activity_Photo_Viewer.class, "showPopup() show %s with focus %s dismiss delay %s showing %s", show, viewHasFocus, dismissDelay, popupControls.isShowing());

        if (show && !isFinishing()) {
            if (!popupControls.isShowing()) {
                // Posted to the pager's queue, so the player, show and current page are read when
                // the runnable runs, not when showPopup was called.
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        // A show type of -1 is passed when there is no player or no show.
                        int showType = photoPlayer == null || photoPlayer.getShow() == null ? -1 : photoPlayer.getShow().getShowType();
                        // A photo set is looked up only in photo-sets mode, for the pager's
                        // current page; in player mode null is passed.
                        Photo_Set photoSet = (photoSets != null)
                                ? photoPlayerAdapter.getPhotoSet3(viewPager.getCurrentItem())
                                : null;
                        popupControls.showPopup4(viewPager, viewHasFocus, false, showType, true, photoSet);

                        // The player pauses while the popup is open, with the toolbar state set to
                        // SHOW.
                        if (photoPlayer != null)
                            photoPlayer.pausePlayer2(My_ToolBar.TOOLBAR_STATE.SHOW, false);
                    }
                });
            }
        }
        else if (popupControls.isShowing()) {
            // The player continues only when one exists and the activity is not finishing.
            popupControls.dismissPopupDelayed(dismissDelay);
            if (photoPlayer != null && !isFinishing())
                photoPlayer.continuePlayer();
        }
    }


    /**
     * The fragment for the current page returns a scroll value from zoomIn; with no fragment it
     * stays 0.
     */
    @Override
    public void zoom(boolean zoomIn) {

        if (viewPager != null) {
            int photo = viewPager.getCurrentItem();

            // zoom the photo
            int scrollTo = 0;
            Fragment_Photo_ViewPager fragment = photoPlayerAdapter != null ? photoPlayerAdapter.getActiveFragment(photo) : null;
            if (fragment != null)
                scrollTo = fragment.zoomIn(zoomIn);

            // update popup controls for the zoomed photo
            if (popupControls != null) {
                // A value of 1 hides the vertical controls, -1 stops horizontal movement, and 0
                // leaves both enabled.
                popupControls.setVerticalVisible(scrollTo != 1, false);
                popupControls.setHorizontalMovable(scrollTo != -1, false);
            }

        }
    }


    /**
     * Called after returning from request 4000 so key input goes back to the pager; the result is
     * only logged.
     */
    public void setFocusOnViewPager2() {
        if (viewPager != null) {
            boolean success = viewPager.requestFocus();
            My_Utils.log(Activity_Photo_Viewer.class, "setFocusOnViewPager() found %s", success);
        }
     }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is only logged. pHasFocus defaults to false when there is no data or no
        // extras, and it then closes the popup with no delay, hides the toolbar and refocuses the
        // pager.
        if (requestCode == 4000) {
            Bundle bundle = data == null ? null : data.getExtras();
            boolean hasFocus = bundle == null ? false : bundle.getBoolean("pHasFocus", false);

            My_Utils.log(Activity_Photo_Viewer.class, "onActivityResult() request code %s result code %s has focus %s", requestCode, resultCode, hasFocus);

            showPopup(false, hasFocus, 0);

            toolBar.showToolBar(My_ToolBar.TOOLBAR_STATE.HIDE, true, true);
            setFocusOnViewPager2();
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        My_Utils.log(Activity_Photo_Viewer.class, "onAttachedToWindow() show popup controls %s", showPopupControls);
        if (showPopupControls) {
            // Posted so the popup opens after the window is attached; isFinishing is checked again
            // when the runnable runs.
            Threads.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing())
                        showPopup(true, popupControls.isFocusable(), 0);
                }
            });
        }
    }


    @Override // Activity
    public void onBackPressed() {
        My_Utils.log(Activity_Photo_Viewer.class, "onBackPressed()");

        // -1 is the value of Activity.RESULT_OK, and it is returned when photo sets were passed,
        // where one press finishes.
        int response = -1;
        if (photoSets == null) {
            // finish only when back is pressed twice within 3500 ms
            if (lastBackPressTime >= SystemClock.elapsedRealtime() - 3500) {
                response = 16;
            }
            else {
                backToast = My_Utils.showToast2(1, false, getResources().getString(R.string.pressbackagaintocloseapp));
                lastBackPressTime = SystemClock.elapsedRealtime();
                return;
            }
        }

        // finish and go back to parent activity
        setResult(response);
        finish();
    }


    @Override // activity
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // get last instance state
        boolean showToolBar;
        // Saved state wins over the intent; activityMode is assigned only on a fresh start, and
        // the restore branch leaves it unchanged.
        if (savedInstanceState != null) {
            photoSets = savedInstanceState.getParcelable("pPhotoSets");
            showToolBar = savedInstanceState.getBoolean("pShowToolBar");
            showPopupControls = savedInstanceState.getBoolean("pShowPopupControls");
            playerMode = savedInstanceState.getInt("pPlayerMode");
        }
        else {
            // When the extras lack pPhotoSets, photoSets stays null and the activity runs in
            // player mode.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                photoSets = bundle.getParcelable("pPhotoSets");
            }
            showToolBar = false;
            showPopupControls = false;
            activityMode = 10;
            playerMode = 105;
        }

        // initialise binding, view model
        ActivityPhotoViewerBinding v = ActivityPhotoViewerBinding.inflate(getLayoutInflater(), setUpViews(), true);
        // onCancel does nothing here, so a cancel click through the view model only logs.
        viewModel = new Activity_Photo_Viewer_View_Model(v, new Activity_Photo_Viewer_View_Model.OnResponseListener() {
            @Override
            public void onCancel() {
            }
        });
        v.setViewmodel(viewModel);
        v.executePendingBindings();

        ImageView imageView = v.imageView;
        viewPager = v.pager;

        // set photo player and viewPager arrays
        if (photoSets != null) { // photo sets are passed, initialise viewpager

            // Photo-sets branch: the toolbar is removed from layout, and a click on the single
            // image view finishes the activity.
            drawer.setDrawerMode((My_Drawer.DRAWER_MODE.APPLICATION_MANAGER));
            toolBar.setVisibility(View.GONE);

            // initialise single image and click listener
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Result 17 is set only when the clicked view has focus; otherwise the
                    // activity finishes with whatever result was set before.
                    if (v.hasFocus())
                        setResult(17);
                    finish();
                }
            });

            // initialise popup controls
            popupControls.setPopupMode(10, true);

            // initialise fragment page adapter
            photoPlayerAdapter = new Adapter_Fragment_Photo_Player(getSupportFragmentManager(), 1);
        }
        else { // photo sets not passed, initialise entire screen

            // Player-mode branch: the single image view is hidden, and the drawer mode depends on
            // the app_code resource being 0.
            preferences.setCurrentKeyActivityCode(10);
            imageView.setVisibility(View.GONE);

            popupControls.setPopupMode(11, false);

            if (getResources().getInteger(R.integer.app_code) == 0)
                drawer.setDrawerMode(My_Drawer.DRAWER_MODE.PHOTO_VIEWER);
            else
                drawer.setDrawerMode((My_Drawer.DRAWER_MODE.APPLICATION_MANAGER));

            // The toolbar uses the visibility restored from the saved bundle, which is false on a
            // fresh start.
            toolBar.setToolBar(2, showToolBar, 10);

            // photoPlayer is assigned here only, so photo-sets mode never starts a player of its
            // own.
            photoPlayer = My_Photo_Player.initInstance(0);

            // initialise fragment page adapter
            photoPlayerAdapter = new Adapter_Fragment_Photo_Player(getSupportFragmentManager(), 2);
         }

        // set page adapter to viewPager
        viewPager.setAdapter(photoPlayerAdapter);

        // start player2
        if (photoSets == null) {
            // Runs after the adapter is set on the pager, so the player starts with the adapter
            // already attached.
            photoPlayer.startPlayer2(viewPager, photoPlayerAdapter, drawer, popupControls, toolBar);
        }
    }


    /**
     * Player references are cleared and drawables unbound before super.onDestroy.
     */
    @Override // activity
    public void onDestroy() {

        // clear references in photo player model
        if (photoPlayer != null)
           photoPlayer.clearReferences();

        // unbind drawables from viewPager
        unbindDrawables(viewModel.binding.frameLayout);

        super.onDestroy();
    }

    // Event Bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(My_Popup_Controls_View_Model.PostUpdateFromPopupControls message) { // from popup controls

        // get the mode
        My_Popup_Controls_View_Model.ICON mode = message.getMode();
        My_Utils.log(Activity_Photo_Viewer.class, "onMessage(My_Popup_Controls.PostUpdatePlayerFromControls) mode %s", mode);

        // With no player nothing happens at all, not even dismissing the popup.
        if (photoPlayer != null) {
            boolean dismissPopup = true;
            switch (mode) {
                case PLAY:
                    photoPlayer.playPlayer2();
                    break;

                case PAUSE:
                    photoPlayer.pausePlayer2(My_ToolBar.TOOLBAR_STATE.HIDE, true);
                    break;

                // The result depends on app_code and focus: app_code 0 gives 12 with focus and 11
                // without, and any other app_code gives 14 or 13.
                case STOP: // stop player here in case it is shown, also set result
                    photoPlayer.stopPlayer();
                    if (getResources().getInteger(R.integer.app_code) == 0) {
                        setResult(message.getViewHasFocus() ? 12 : 11); // 12 has focus, 11 no focus (dragged)
                        finish();
                    }
                    else {
                        if (message.getViewHasFocus()) {
                            setResult(14);
                            finish();
                        }
                        else {
                            setResult(13); // dragged
                            finish();
                        }
                    }
                    break;

                case REWIND:
                    photoPlayer.rewind2();
                    break;

                case FASTFORWARD:
                    photoPlayer.fastForward2();
                    break;

                case SKIPTOSTART:
                    photoPlayer.skipToStart2();
                    // Skipping to the start or end leaves the popup open; all other icons close
                    // it.
                    dismissPopup = false;
                    break;

                case END:
                    photoPlayer.skipToEnd2();
                    dismissPopup = false;
                    break;

                // Returns 13 without focus and 14 with focus, whatever app_code is.
                case CLOSETOEDITMODE:
                    photoPlayer.stopPlayer();
                    if (!message.getViewHasFocus())
                        setResult(13);
                    else
                        setResult(14);
                    finish();
                    break;

                default:
                    break;
            }

            // hide popup controls if showing
            if (dismissPopup) {
                // The popup closes after 500 ms with focus or 1500 ms without. After finish(),
                // isFinishing is true, so showPopup dismisses without continuing the player.
                int delay = message.getViewHasFocus() ? 500 : 1500;
                showPopup(false, message.getViewHasFocus(), delay);
            }
        }
    }


    // Event bus
    @Subscribe(threadMode = ThreadMode.MAIN) // from tool bar
    public void onMessage(My_ToolBar.PostShowNavigationBar message) {

        boolean show = message.isVisible();
        My_Utils.log(Activity_Photo_Viewer.class, "onMessage(PostShowNavigationBar) show %s", show);

        // update photo player when navigation bar is either shown or hidden
        if (photoPlayer != null)
            photoPlayer.updateAdapterSettings(show);
    }


    // Event bus
    @Subscribe(sticky = true,  threadMode = ThreadMode.MAIN)
    public void onMessage(PostAlbumsDataUpdated message) {

        boolean reset = message.getResetCurrentShow();
        int mode = message.getActivityMode();
        // remove the event from sticky queue
        EventBus.getDefault().removeStickyEvent(message);
        // -1 means the event carries no mode, so this activity's own mode is used.
        if (mode == -1)
            mode = activityMode;

        My_Utils.log(Activity_Photo_Viewer.class, "onMessage(PostAlbumsDataUpdated) reset %s activity mode %s", reset, mode);

        // stop player and finish the activity
        if (mode == 12) {
            // Mode 12 stops the player and returns 13. Any other mode resets the player and
            // refreshes the toolbar and drawer (drawer code 10) for the current show.
            if (photoPlayer != null)
                photoPlayer.stopPlayer();
            setResult(13);
            finish();
        }
        else {
            // set player2
            if (photoPlayer != null)
                photoPlayer.setPlayer2();

            // update navigation bar and drawer with current show
            if (toolBar != null)
                toolBar.updateForCurrentShow();
            if (drawer != null)
                drawer.setShowsInfo2(10);
        }
    }


    // Event Bus
    @Subscribe(threadMode = ThreadMode.MAIN)  // click on viewPager toggle popup window
    public void onMessage(PostClickOnViewPager message) {

        // get focus
        boolean viewHasFocus = message.getWithFocus();
        My_Utils.log(Activity_Photo_Viewer.class, "onMessage(PostClickOnViewPager) with focus %s", viewHasFocus);

        // toggle popup controls
        if (popupControls != null) {
            // Opens the popup when hidden and closes it with no delay when showing.
            showPopup(!popupControls.isShowing(), viewHasFocus, 0);
        }
    }


    // Event bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PostUpdatedPhotoSet message) {

        int action = message.getAction();
        Photo_Record photoRecord = message.getPhotoRecord();
        Photo_Set oldPhotoSet = message.getOldPhotoSet();
        My_Utils.log(Activity_Photo_Viewer.class, "onMessage(PostUpdatedPhotoSet() action %s photo %s", action, photoRecord.getPhoto());

        // Action 6 removes the keyboard tree observer. Action 7, in photo-sets mode only, swaps in
        // the record's new set when it differs from the old one, appends it at the end rather than
        // the old position, and passes the array back to the adapter.
        switch (action) {

            case 6:
                removeKeyboardViewTreeObserver();
                break;

            case 7:
                if (photoSets != null && !oldPhotoSet.equals(photoRecord.getPhotoSet())) {
                    photoSets.remove(oldPhotoSet);
                    photoSets.add(photoRecord.getPhotoSet());
                    photoPlayerAdapter.setPhotoSets2(photoSets);
                }
                break;
        }
    }


    // Event Bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Dialog_Slideshow_Name.PostEditSlideshowName message) {

        int action = message.getAction();
        String name = message.getName();
        boolean tagLastName = message.getUseAlbumName();
        My_Utils.log(Activity_Photo_Viewer.class, "onMessage(Dialog_Slideshow_Name.PostEditSlideshowName) action %s name %s name %s use album name %s", action, name, name, tagLastName);

        int response;
        My_Show show = new My_Show(-1);
        // The returned flag gates the 201 rename.
        boolean currentShow = show.setToCurrentShow();

        // When the album name is used, no slideshow is created or renamed, and the activity
        // finishes with 15.
        if (tagLastName)
            response = 15;

        else {
            // action taken based on 'action':
            // 1 - add new slideshow, make it the current slideshow and play
            // 200 - create a new slideshow with the current slideshow's photos
            // 201 - update the current slideshow name
            switch (action) {
                // Actions 1 and 200 add a slideshow, make it the current show (type 2), rename it,
                // queue a save, stop the player and finish with 13.
                case 1:  // add new slideshow
                case 200: { // saved a new slide show
                    // add new slideshow
                    Show_Record slideshowFile = new Show_Record();
                    My_Slideshows slideshows = My_Slideshows.getInstance();
                    slideshows.addSlideshowFirst(slideshowFile);

                    // set show to new slideshow
                    show.setCurrentShowTypeAndPosition(2, slideshows.getCount() - 1, "");

                    // set name to new slideshow
                    show.renameSlideshow(name);

                    // save slideshows to file
                    My_Application_Base.current.getJobManager().addJobInBackground(new Job_SaveSlideshows(name));
                    if (photoPlayer != null)
                        photoPlayer.stopPlayer();
                    response = 13;
                    break;
                }

                // Action 201 renames only when setToCurrentShow returned true, and returns without
                // finishing in both cases.
                case 201: {
                    // update name of current slideshow - but only if current show is a slide show
                    if (currentShow) {
                        show.renameSlideshow(name);
                        return;
                    } else
                        return;
                }

                // Unknown actions return here, so the activity stays open.
                default:
                    return;
            }
        }
        // Reached only with 15 or 13 from the branches above.
        setResult(response);
        finish();
    }


    // Event Bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PostRemovePhotoSetFromCurrentSlideshow message) {

        // The message's set is only logged; the set removed below is the current show's current
        // photo set.
        My_Utils.log(Activity_Photo_Viewer.class, "onMessage(PostRemovedPhotoFromCurrentSlideshow) photo set %s", message.getRemovedPhotoSet().toString());

        // remove photo from current slideshow
        My_Show current = new My_Show(-1);
        current.setToCurrentShow();
        Photo_Set photoSet = current.getCurrentPhotoSet();
        // Skipped when there is no current set or its photo name is empty, but the background save
        // job below is queued either way.
        if (photoSet != null && !photoSet.photo.equals("")) {

            // update photo player and database
            current.moveCurrentPhoto2();
            Show_Record slideshowFile = current.getShowRecord();
            if (slideshowFile.removePhotoSetFromSlideshow2(photoSet)) {
                if (photoPlayer != null)
                    photoPlayer.scrollToTargetPage();
                PostCurrentShowUpdated showUpdated = new PostCurrentShowUpdated(true);
                EventBus.getDefault().post(showUpdated);
            }
        }

        // update slideshows database record
        My_Application_Base.current.getJobManager().addJobInBackground(new Job_SaveSlideshows(""));
    }


    /**
     * Clears the system UI listener that onResume installs in player mode.
     */
    @Override // activity
    public void onPause() {

        // detach system bars visible listener
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);

        super.onPause();
    }


    @Override // Activity
    public void onResume() {

        // Photo-sets mode just passes the sets to the adapter again; player mode reapplies
        // playerMode and resets the player before the listener and help are set up.
        super.onResume();

        // post adapter changed (possibly again) if app comes from background
        if (photoSets != null)
            photoPlayerAdapter.setPhotoSets2(photoSets);
        else {
            // initialise player2
            photoPlayer.initialisePlayerMode(playerMode);

            photoPlayer.setPlayer2();

            // set listener for status and navigation bar show and hide
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                // A clear FULLSCREEN flag means the system bars are visible, so the toolbar is
                // shown; a set flag hides the toolbar and dismisses the popup at once.
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Detect when the system bars show
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        My_Utils.log(getClass().getEnclosingClass(), "onSystemVisibilityChangeListener() System bars visible");
                        toolBar.showToolBar(My_ToolBar.TOOLBAR_STATE.SHOW, false, false);
                    }
                    // Detect when the system bars hide
                    else {
                        My_Utils.log(getClass().getEnclosingClass(), "onSystemVisibilityChangeListener() System bars hidden");
                        toolBar.showToolBar(My_ToolBar.TOOLBAR_STATE.HIDE, true, true);
                        popupControls.dismissPopupDelayed(0);
                    }
                }
            });
            // Keeps the toolbar above the pager.
            toolBar.bringToFront();

            // show help if photos showing
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Help is shown after 500 ms only when the show has at least one cursor row. A
                    // non-zero app_code selects the values 1 and 8, and 0 selects 5 and 9, across
                    // two calls.
                    if (photoPlayer.getShow().getCursorCount() > 0) {
                        boolean appManager = My_Application_Base.current.getResources().getInteger(R.integer.app_code) != 0;
                        My_Utils.showHelp(Activity_Photo_Viewer.this, false, appManager ? 1 : 5, appManager ? 8 : 9, 1);
                        My_Utils.showHelp(Activity_Photo_Viewer.this, false, appManager ? 1 : 5, 0, 1);
                    }
                }
            }, 500);
        }

        // show popup if flag is set or continue player
        if (showPopupControls) { // when rotating screen or app resume popup controls will be showing if they were before rotate or app into background
            // Reopens the popup if it was up before rotation or backgrounding; otherwise the
            // player continues through a runnable posted to the pager.
            showPopup(true, popupControls.isFocusable(), 0);
        }
        else {
            viewPager.post(new ContinuePlayerRunnable());
        }
    }


    @Override // activity
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // photos
        outState.putParcelable("pPhotoSets", photoSets);

        // save show toolbar
        outState.putBoolean("pShowToolBar", toolBar.isShowing());

        // save show popup controls
        showPopupControls = popupControls != null && popupControls.isShowing();
        // The flag is recomputed from the live popup, so the field also holds the current state
        // after saving.
        outState.putBoolean("pShowPopupControls", showPopupControls);

        // save player mode
        playerMode = photoPlayer == null ? 101 : photoPlayer.getPlayerMode();
        // 101 is saved when there is no player.
        outState.putInt("pPlayerMode", playerMode);
    }


    @Override // Activity
    public void onStop() {

        // dismiss popup controls
        popupControls.dismissPopup2();

        // Adapter listeners are released only in photo-sets mode. The popup is dismissed first and
        // the player closed last, before super.onStop.
        if (photoSets != null && photoPlayerAdapter != null) {
            // cancel loading in the adapter
            photoPlayerAdapter.releaseListeners();
        }

        // close player2
        if (photoPlayer!= null)
            photoPlayer.closePlayer2();

        // continue
        super.onStop();
    }

}
