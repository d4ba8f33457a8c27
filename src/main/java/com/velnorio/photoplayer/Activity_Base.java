/*
 * An abstract base activity that holds the toolbar, drawer, popup controls, three grid fragments
 * and a photo player. It routes EventBus messages from them into dialogs, background jobs and grid
 * updates. The lifecycle ties it together: onCreate restores the drag and line-up state,
 * setUpViews builds the views, onResume registers for events and starts a cursor listener, and
 * onPause undoes both and records the window geometry. Dialogs are found by fragment tag, and a
 * tag counts as open only while its fragment still has a context. While a dialog is up, a
 * global-layout listener measures the soft keyboard and lines the dialog and dragged photos up
 * above it. A dirty slideshow state holds back most toolbar, drawer and back actions behind a
 * continue-without-saving dialog, whose answer replays the original click.
 */
package com.velnorio.photoplayer;

import android.databinding.DataBindingUtil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.Loader;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.RetryConstraint;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.Crashlytics;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.TagConstraint;
import com.velnorio.photoplayer.databinding.ActivityBaseBinding;
import com.velnorio.photoplayer.extensions.My_AppCompatActivity;
import com.velnorio.photoplayer.jobs.Job_LoadSlideshows;
import com.velnorio.photoplayer.jobs.Job_RefreshLocalAlbums;
import com.velnorio.photoplayer.jobs.Job_SaveSlideshows;
import com.velnorio.photoplayer.jobs.Job_SaveWidgetData;
import com.velnorio.photoplayer.jobs.Job_SendPost;
import com.velnorio.photoplayer.utilities.My_UsbContentObserver;
import com.velnorio.photoplayer.utilities.Photo_Records_Listener;
import com.velnorio.photoplayer.utilities.PostAlbumsDataUpdated;
import com.velnorio.photoplayer.utilities.PostCurrentShowUpdated;
import com.velnorio.photoplayer.utilities.PostDrawerAdapterUpdated;
import com.velnorio.photoplayer.utilities.PostFadeDraggingItems;
import com.velnorio.photoplayer.utilities.PostRefreshingDataToToolBar;
import com.velnorio.photoplayer.utilities.PostSendPostToSocialMedia;
import com.velnorio.photoplayer.utilities.PostSortedAllShows;
import com.velnorio.photoplayer.utilities.Threads;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.ThreadMode;

public abstract class Activity_Base extends My_AppCompatActivity {
	/**
	 * Saved and restored under "pActivityMode". The value 10 changes several paths: zoom instead
	 * of column resizing, the settings category, the keyboard offset, how window resizes are
	 * handled, and whether the floater-close ids finish the activity.
	 */
	public int activityMode;
	/**
	 * Read by the keyboard listener to pick which dialog to line up. 5 selects the edit-photo
	 * dialog and 6 the find-duplicates dialog; any other value falls to manage-photos or
	 * compose-post. It survives restarts through "pAction".
	 */
	public int action;									        // end of dragging sequence action to be performed
	/**
	 * Replaced by closePhotoSets (shared or copied) and by loadDraggingPhotoSets (always copied).
	 * It is saved as "pPhotoSetsOpenedOrClosed" so a restart can restore it.
	 */
	public Photo_Set_Array draggingPhotoSets;			        // all selected photos opening/ closing

	/**
	 * True from the end of onCreate until onResume, and again from onPause onward. The
	 * window-layout callback and the cursor-load callback ignore their events while it is true.
	 */
	public boolean paused;
	public boolean useAlbumName;									// used by toolbar for name of slideshow for new slideshow
    /**
     * Elapsed-realtime milliseconds of the last back press that showed the close toast or the
     * unsaved-changes dialog. A press within 3500 ms of it exits. It starts at 0, so the first
     * press never counts as a second press.
     */
    public long lastBackPressTime;
    /**
     * Correction added to the raw root-versus-visible-frame height difference, so that with no
     * keyboard the corrected difference comes out near zero. A later keyboard appearance then
     * yields roughly the keyboard height alone.
     */
    public int keyboardOffset;
    /**
     * The last corrected keyboard height the layout listener acted on. The listener only re-lines
     * dialogs when a new measurement differs from it. 0 means no keyboard has been measured since
     * the listener was set or removed.
     */
    public int keyboardHeight;
    /**
     * Lowest screen extent needed for keyboard plus dialog, taken as a running maximum. It only
     * grows while the keyboard listener is active and is reset to 0 when that listener is removed.
     */
    public int dialogBottom;

    /**
     * Handed to lineUpDialogAndPhotos by the keyboard listener and to cancelLineUpPhotosAnimation
     * on cancel. Saved as "pPhotoSetsLinedUp".
     */
    public Photo_Set_Array photoSetsLinedUp;		// end of dragging line-up sequence for dragged photos
    /**
     * Set when the settings screen returns without being cancelled.
     */
    public boolean resultChanged;
    /**
     * Assigned in onCreate only when the app_code resource is 0, so it can stay null;
     * onBackPressed checks for that.
     */
    public My_Slideshows slideshows;
    public My_Preferences preferences;

    public DrawerLayout drawerLayout;
    public View focusedView;
    /**
     * Non-null only while the keyboard layout listener is registered on the drawer layout's tree
     * observer; cleared by removeKeyboardViewTreeObserver.
     */
    public ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

	/**
	 * Kept so exitApp can cancel a "press back again" toast that is still visible.
	 */
	public Toast backToast;

    public My_ToolBar toolBar;
    public My_Drawer drawer;
    /**
     * Created in setUpViews and passed to both the drawer and the toolbar, so all three share one
     * popup.
     */
    public My_Popup_Controls popupControls;

    /**
     * Created in onResume only when null. onPause closes it and sets it to null, so each resume
     * gets a fresh listener.
     */
    public Photo_Records_Listener photoRecordsListener;
    public Fragment_Slideshow slideshowFragment;
    public Fragment_Photo_Album photoAlbumFragment;
    public Fragment_All_Albums allAlbumsFragment;
	public My_Photo_Player photoPlayer;

	/**
	 * Shows the edit dialog only for a set with a non-empty photo path. A null or empty set gets a
	 * toast and a warning log instead.
	 */
	public void showEditPhotoDialog(final Photo_Set photo_set, int viewId)
    {
		if (photo_set != null && !photo_set.photo.equals(""))
        {
			// The keyboard listener goes on before the dialog appears, so the first layout pass
			// with the keyboard can already reposition the dialog through lineUpEditDialog.
			setKeyboardHeightListener();

            DialogFragment edit = (DialogFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG_EDIT_PHOTO");
            // A fragment found under the tag but without a context is treated as gone. In that
            // case a new dialog is shown, so a live edit dialog is never duplicated.
            if (edit == null || edit.getContext() == null)
			    Dialog_Edit_Photo.newInstance(photo_set, viewId).show(getSupportFragmentManager(), "FRAGMENT_DIALOG_EDIT_PHOTO");
		}
		else
        {
			My_Utils.setToast(2, false, getString(R.string.no_photo_selected));

            My_Utils.logW (getClass(), "Activity_Base.showEditPhotoDialog() edit photo missing");
		}
	}

	public void editSlideshowName(int viewId, String name)
    {
        My_Utils.log(getClass(), "Activity_Base.editSlideshowName()");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Dialog_Slideshow_Name dialog = Dialog_Slideshow_Name.newInstance(viewId, name, -1);
        dialog.show(ft, "FRAGMENT_DIALOG_SLIDESHOW_NAME");
    }

    /**
     * Asks for confirmation before deleting one photo through the manage-photos dialog, with a
     * single-element array and code 301. The position is zero-based and shown one-based, so 4
     * appears as "5". -1 leaves the number out of the message.
     */
    private void deleteCurrentPhotoSet(final Photo_Set photo_set, final int position)
    {
        if (photo_set != null && !photo_set.photo.equals(""))
        {
            Photo_Set_Array sets = new Photo_Set_Array(photo_set);

            // The album name in the message comes from the folder part of the photo path.
            String path = My_Utils.getAlbumLocation(photo_set.photo);
            String albumName = My_Utils.getAlbumNameFromLocation(path) ;
            String message;

            if (position != -1) {
                message = this.getString(R.string.deletecurrentphotoposition) + String.valueOf(position + 1 ) + this.getString(R.string.in) + albumName;
            }
            else {
                message = this.getString(R.string.deletecurrentphoto) + this.getString(R.string.in) + albumName;
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            Dialog_Manage_Photos dialog = Dialog_Manage_Photos.newInstance(message, this.getString(R.string.cannotbeundone), 301, sets, "");
            dialog.show(fragmentManager, "FRAGMENT_DIALOG_MANAGE_PHOTOS");
        }
        else
        {
            My_Utils.setToast(2, false, this.getString(R.string.no_photo_selected));

            My_Utils.logW (getClass(), "Activity_Base.deleteCurrentPhotoSet() delete photo missing");
        }
    }

    /**
     * Collects the records to share for viewId 210, 211 or 212, keeping only records whose source
     * is local. Any other viewId yields an empty list. An empty result always ends in a "select
     * photos first" toast, so callers only need to check the size.
     */
    private ArrayList<Photo_Record> getCurrentPhotoRecordsIfLocal(int viewId, int maxPhotos, boolean useFullImages)
    {
        // obtains current photos if local set Toast and returns if any photos not local
        // used for image selection only

        My_Utils.log(getClass(), "Activity_Base.getCurrentPhotoRecordsIfLocal() Content %s", viewId);

        ArrayList<Photo_Record> arrayList = new ArrayList<>();

        switch (viewId)
        {
            case 210:
            {
                My_Show show = new My_Show(-1);
                // The current show must load, and its source record must be absent or local;
                // otherwise nothing is collected.
                if (show.setToCurrentShow() && (show.getSourceRecord2() == null || show.getSourceRecord2().isCategoryLocal()))
                {
                    Photo_Record record = show.getCurrentPhotoRecord();

                    if (record != null && record.getSourceRecord() != null && record.getSourceRecord().isCategoryLocal())
                        arrayList.add(record);
                }
                break;
            }
            case 211:
            {
                // Slideshows and Photo_Album fragments

                My_Show show = new My_Show(-1);
                if (show.setToCurrentShow() && (show.getSourceRecord2() == null || show.getSourceRecord2().isCategoryLocal()))
                {
                    // Every record returned by getPhotoRecords is filtered again, because a local
                    // show can still hold records from non-local sources.
                    ArrayList<Photo_Record> allPhotoRecords = show.getPhotoRecords(maxPhotos, true, useFullImages, true);

                    for (Photo_Record photoRecord : allPhotoRecords)
                    {
                        if (photoRecord.getSourceRecord() != null && photoRecord.getSourceRecord().isCategoryLocal())
                            arrayList.add(photoRecord);
                    }
                }
                break;
            }
            case 212:
            {
                // dragging from one photo album to another

                ArrayList<Photo_Record> photoRecords = new ArrayList<>();
                // A dragged album takes priority over dragged photos. Its photos are read through
                // a temporary show positioned on that album.
                if (allAlbumsFragment != null && allAlbumsFragment.getDraggingAlbumPosition() != -1)
                {
                    My_Show show = new My_Show(1);
                    show.setUnderlyingPosition(allAlbumsFragment.getDraggingAlbumPosition());
                    photoRecords = show.getPhotoRecords(maxPhotos, false, false, true);
                }
                else
                {
                    if (photoAlbumFragment != null) {
                        photoRecords = photoAlbumFragment.getDraggingPhotoRecords();
                    }
                    // The slideshow fragment is asked only when the photo album fragment has no
                    // dragged records.
                    if (photoRecords.isEmpty() && slideshowFragment != null)
                        photoRecords = slideshowFragment.getDraggingPhotoRecords();

                    // The reversal happens before the limit below, so when there are more than
                    // maxPhotos the list keeps records from the end of the original order.
                    Collections.reverse(photoRecords);
                }
                if (photoRecords.isEmpty())
                    My_Utils.setToast(3, true, this.getString(R.string.select_this_way));
                else
                {
                    // now select only maxPhotos which are local from list
                    int count = 0;
                    // Non-local records are skipped without counting. With maxPhotos 1 and three
                    // local records, the first is added (count 0 to 1), the second shows the limit
                    // toast (count 1 to 2), and the third is skipped because count 2 exceeds 1. So
                    // the limit toast appears at most once.
                    for (Photo_Record photoRecord : photoRecords)
                    {
                        if (count <= maxPhotos && photoRecord.getSourceRecord().isCategoryLocal())
                        {
                            if (count < maxPhotos)
                            {
                                arrayList.add(photoRecord);
                            } else
                            {
                                // limit is maxPhotos
                                My_Utils.showPhotoLimitToast(useFullImages, maxPhotos);
                            }
                            count++;
                        }
                    }
                }
                break;
            }
        }
        // After an empty drag list this adds a second toast on top of the "select this way" toast.
        if (arrayList.isEmpty())
            My_Utils.setToast(2, false, getApplicationContext().getString(R.string.select_photos_first));

        return arrayList;
    }

    /**
     * Moves a live edit-photo dialog to one sixth of the grid window height. With a keyboard it is
     * clamped so it stays above the height passed in. For example, window 1800 and height 1600
     * give min(300, 200) = 200, while height 1000 keeps 300. Nothing happens when no live dialog
     * exists.
     */
    private void lineUpEditDialog(boolean keyboard, int height)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Dialog_Edit_Photo photo = (Dialog_Edit_Photo) fragmentManager.findFragmentByTag("FRAGMENT_DIALOG_EDIT_PHOTO");

        if (photo != null && photo.getContext() != null)
        {
            int position;
            if ( keyboard)
            {
                position = preferences.getWindowHeightForGrid() / 6;

                int useablePosition = preferences.getWindowHeightForGrid() - height;

                position = Math.min(position, useablePosition);
            }
            else
                position = preferences.getWindowHeightForGrid() / 6;

            My_Utils.log (getClass(), "Activity_Base.lineUpEditDialog() " + "Top " + position);

            // Grids are dimmed whenever the dialog is positioned, with or without a keyboard.
            dimGrids(true);
            photo.setDialogPosition(position);
        }
    }

	private void onSelectBackButton()
    {
        My_Utils.log(getClass(), "Activity_Base().onSelectBackButton() ");

        // Operate on dummy layout
        final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.popup_back_menu, new RelativeLayout(this));

        int y;

        // The focusable popup takes key input, so its entries can be chosen with a D-pad and back
        // closes it.
        final PopupWindow window = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);

        // The popup is anchored to the drawer icon, so nothing is shown when the toolbar is gone
        // or the icon is missing.
        if (toolBar != null && toolBar.getVisibility() != View.GONE)
        {
            final View drawerIcon = toolBar.getOpenDrawerIcon();
            if (drawerIcon != null)
            {
                int x = My_Utils.dpToPx(5);
                // Shifting up by the icon height and then down 5dp places the popup over the icon
                // instead of below it.
                y = -drawerIcon.getHeight();
                y += My_Utils.dpToPx(5);

                window.showAsDropDown(drawerIcon, x, y);

                final TextView back_drawer = (TextView) layout.findViewById(R.id.popup_back_drawer);
                // For app_code 0 the "drawer" entry is shown and focused. Otherwise it is hidden
                // and the "exit" entry gets focus. The focus requests are posted so they run after
                // the popup views are attached.
                if (getResources().getInteger(R.integer.app_code) == 0)
                {
                    // handle any clicks on the popup
                    back_drawer.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            back_drawer.requestFocus();
                        }
                    });
                    back_drawer.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            window.dismiss();
                            drawer.openDrawer();
                        }
                    });
                }
                else
                    back_drawer.setVisibility(View.GONE);

                final TextView back_exit = (TextView) layout.findViewById(R.id.popup_back_exit);
                if (getResources().getInteger(R.integer.app_code) != 0)
                {
                    back_exit.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            back_exit.requestFocus();
                        }
                    });
                }
                back_exit.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Exit fades the dragging items and then runs the normal back logic, which
                        // may show the close toast rather than exit at once.
                        EventBus.getDefault().post(new PostFadeDraggingItems(false));

                        onBackPressed();
                        window.dismiss();
                    }
                });
                TextView back_cancel = (TextView) layout.findViewById(R.id.popup_back_cancel);
                back_cancel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        EventBus.getDefault().post(new PostFadeDraggingItems(false));
                        window.dismiss();
                    }
                });
            }
        }
	}

	/**
	 * Empty in this class; subclasses can override it. The grid-popup handler calls it instead of
	 * resizing columns when activityMode is 10.
	 */
	public void zoom(boolean increase)
    {
    }

    /**
     * Tears down before leaving. It resets the album singleton and runs the job-queue cleanup
     * through Threads.runButNotOn with the main looper's thread. It cancels the back toast, sends
     * the user to the home screen and finishes this activity.
     */
    public void exitApp()
    {
        My_Albums.getInstance().reset();

        Threads.runButNotOn(new Runnable()
        {
            @Override
            public void run()
            {
                JobManager jobManager = My_Application_Base.current.getJobManager();
                My_Utils.log (Activity_Base.class,"Waiting jobs %s", jobManager.count());

                // clear() empties the queue first. The tag cancel then catches jobs with any
                // listed tag; the null callback means no completion result is reported.
                jobManager.clear();

                // All remaining jobs
                jobManager.cancelJobsInBackground(null, TagConstraint.ANY, "line_up_photos", "load_album_positions", "load_local_albums",
                        "cloud_sources", "load_sources", "response", "update_sources",
                        "local_sources", "widget_current", "widget_selected",
                        "sort_shows_in_grid", "sort_shows_in_drawer", "update_local_albums", "refresh_album_counts", "albums_item", "drawer_item");

                // The widget save is queued after the clearing, so it is the one job that can
                // still run after exit when the widget follows the current show.
                if (My_Preferences.instance.getWidgetUseCurrentShow())
                {
                    Job_SaveWidgetData job = new Job_SaveWidgetData(1000, false);
                    jobManager.addJobInBackground(job);
                }
           }
        }, Looper.getMainLooper().getThread());

        if (backToast != null)
            backToast.cancel();

        // A HOME intent brings up the launcher rather than returning to whatever task sits behind
        // this one.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        finish ();		//exit app

        // The transition is set again after finish so the fade also applies to the finishing
        // animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

	/**
	 * Order matters here. Unsaved slideshow changes are handled first and always return. Then
	 * either an open popup is dismissed, or a first press shows a "press again" toast. A second
	 * press within 3500 ms exits.
	 */
	@Override
	public void onBackPressed()
    {
		My_Utils.log(getClass(), "Activity_Base.onBackPressed()" );

		if (slideshows != null)
        {
            if (slideshows.getDirty())
            {
                // Example: a last press at 10000 ms and a current time of 12000 ms gives 10000 >
                // 8500, so the dirty flag is cleared and the app exits. At 14000 ms the test 10000
                // > 10500 fails, so the time is recorded and the unsaved dialog is shown instead.
                if (lastBackPressTime > SystemClock.elapsedRealtime() - 3500)
                {
                    setSlideshowsDirty(false);
                    exitApp();
                }
                else
                {
                    lastBackPressTime = SystemClock.elapsedRealtime();

                    // user may be trying to load a slideshow with changes
                    My_Show show = new My_Show(-1);
                    if (show.setToCurrentShow())
                        showContinueWithoutSavingDialog(0, show.getName());					// handle result
                }
                // This returns whether or not the current show loaded, so a dirty state never
                // reaches the plain exit path below.
                return;
            }
        }
		// The popup check applies only when app_code is not 1 and the player is absent or not in
		// mode 101. In the other case the same toast-or-exit test runs without it.
		if (getResources().getInteger(R.integer.app_code) != 1 && (My_Photo_Player.instance == null || My_Photo_Player.instance.getPlayerMode() != 101))
		{
            if (popupControls != null && popupControls.isShowing())
            {
                popupControls.dismissPopupDelayed(0);
                return;
            }
			// With lastBackPressTime still 0, any elapsed time beyond 3500 ms passes this test, so
			// the first press shows the toast.
			if (lastBackPressTime < SystemClock.elapsedRealtime() - 3500)
            {
				backToast =  My_Utils.showToast2(1, false, getResources().getString(R.string.pressbackagaintocloseapp));
				lastBackPressTime = SystemClock.elapsedRealtime();
                return;
			}
		}
        else if (lastBackPressTime < SystemClock.elapsedRealtime() - 3500)
        {
            backToast =  My_Utils.showToast2(1, false, getResources().getString(R.string.pressbackagaintocloseapp));
            lastBackPressTime = SystemClock.elapsedRealtime();
            return;
        }

        // Reached only when the previous press is within the 3500 ms window.
        exitApp();
	}

	/**
	 * Sets the floater preference before launching. onResume finishes any instance of this class
	 * that resumes while that flag is set.
	 */
	public void switchToApp()
    {
        preferences.setIsFloater(true);
        startActivity(My_Utils.getLaunchIntent());
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

    /**
     * Stores 5001 as the storage connection request and restarts through the launch intent. The
     * activity finishes only if an intent was produced.
     */
    private void openConnections()
    {
        preferences.setConnectToStorage(5001);

        Intent intent = My_Utils.getLaunchIntent();
        if (intent != null)
        {
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Checks ten dialog tags. onResume uses the result to decide whether the focused view may be
     * restored.
     */
    private boolean isAnyDialogOpen()
    {
        if (isDialogOpen("FRAGMENT_DIALOG_SLIDESHOW_NAME"))
            return true;
        if (isDialogOpen("FRAGMENT_DIALOG_HELP"))
            return true;
        if (isDialogOpen("FRAGMENT_DIALOG_MANAGE_PHOTOS"))
            return true;
        if (isDialogOpen("FRAGMENT_DIALOG_EDIT_PHOTO"))
            return true;
        if (isDialogOpen("FRAGMENT_DIALOG_DUPLICATE_WARNING"))
            return true;
        if (isDialogOpen("FRAGMENT_DIALOG_FIND_DUPLICATES"))
            return true;
        if (isDialogOpen("FRAGMENT_DIALOG_MORE_OPTIONS"))
            return true;
        if (isDialogOpen("FRAGMENT_DIALOG"))
            return true;
        if (isDialogOpen("FRAGMENT_DIALOG_COMPOSE_POST"))
            return true;
        if (isDialogOpen("FRAGMENT_DIALOG_CONTINUE_WITHOUT_SAVING"))
            return true;

        return false;
    }

    private boolean isDialogOpen(String tag)
    {
        // The cast to DialogFragment means every tag passed in must belong to a DialogFragment
        // subclass.
        DialogFragment dialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog != null && dialog.getContext() != null)
            return true;

        return false;
    }

    public boolean notPaused()
    {
        return (paused == false);
    }

    public void setSlideshowsDirty(boolean value)
    {
        // This dereferences slideshows without a check, so callers depend on onCreate having
        // created it (app_code 0).
        slideshows.setDirty(value);
    }

    /**
     * Empty here; subclasses can override it. Callers pass the mode to enter, a restore flag, an
     * optional show and a refresh flag.
     */
    public void setActivityMode(int mode, boolean restore, My_Show show, boolean refresh)
    {
    }

	/**
	 * Empty here; subclasses can override it to show or hide the popup controls.
	 */
	public void showPopup(boolean show, boolean withFocus, int dismissDelay)
    {
	}

    /**
     * With keepSets the caller's array becomes draggingPhotoSets; otherwise a copy is stored, so
     * later changes to the caller's array do not affect it. Type 11 targets the slideshow
     * fragment; any other value targets the photo album fragment.
     */
    public void closePhotoSets(int fragmentType, boolean keepSets, Point useThisPosition, Photo_Set_Array sets, boolean zoomIn)
    {
        draggingPhotoSets = keepSets ? sets : new Photo_Set_Array(sets);

        Fragment_Photo_Album fragment = (fragmentType == 11) ? slideshowFragment : photoAlbumFragment;
        if (fragment != null)
            fragment.closeSelectedPhotoSets(useThisPosition, sets, zoomIn);
    }

	/**
	 * Empty here; subclasses can override it. Dialog line-up code calls it with true, and the
	 * social-post handler calls it with false.
	 */
	public void dimGrids(boolean value)
    {
    }

	/**
	 * Any pending line-up job is cancelled first, so at most one newly queued line-up follows each
	 * call. A null or empty array only cancels.
	 */
	private void lineUpAllPhotoSets(int base, Photo_Set_Array photo_sets, boolean zoomIn)
    {
        My_Utils.log (getClass(), "Activity_Base.lineUpAllPhotoSets() " + "Base " + base + " photo_sets " + (photo_sets == null ? null : photo_sets.size()) + " show zoom in button " + zoomIn);

        cancelLineUpPhotos();

        if (photo_sets != null && !photo_sets.isEmpty())
        {
            JobManager jobManager = My_Application_Base.current.getJobManager();
            Job_LineUpPhotos job = new Job_LineUpPhotos(base, photo_sets, zoomIn);
            jobManager.addJobInBackground(job);
        }
    }

    // job parameters shared by the line-up jobs
    private static com.birbit.android.jobqueue.Params lineUpParams()
    {
        // Priority 3 with the shared "line_up_photos" tag. Both inner job types use it, so
        // cancelLineUpPhotos and exitApp cancel load-dragging jobs as well as line-up jobs.
        com.birbit.android.jobqueue.Params params = new com.birbit.android.jobqueue.Params(3);
        params.addTags("line_up_photos");
        return params;
    }

    /**
     * Stores a copy of the sets as the dragging sets and queues a job that creates any missing
     * dragging fragments. An empty array does nothing.
     */
    public void loadDraggingPhotoSets(int type, Photo_Set_Array sets)
    {
        My_Utils.log(getClass(), "Activity_Base.loadDraggingPhotoSets() base %s dragging %s", type, sets.size());

        if (!sets.isEmpty())
        {
            draggingPhotoSets = new Photo_Set_Array(sets);
            JobManager jobManager = My_Application_Base.current.getJobManager();
            Job_LoadDraggingPhotos job = new Job_LoadDraggingPhotos(type, sets);
            jobManager.addJobInBackground(job);
        }
    }

    /**
     * Cancels queued jobs by tag, then lets the album fragment stop any running animation for the
     * lined-up sets.
     */
    public void cancelLineUpPhotos()
    {
        JobManager jobManager = My_Application_Base.current.getJobManager();
        jobManager.cancelJobsInBackground(null, TagConstraint.ANY, "line_up_photos");
        if (photoAlbumFragment != null)
            photoAlbumFragment.cancelLineUpPhotosAnimation(photoSetsLinedUp);
    }

    /**
     * Places whichever dialog is live and then lines up the relevant photos below it at lineUpTo.
     * Manage-photos is checked first, then the duplicate dialogs, then compose-post, and otherwise
     * no dialog. With the keyboard the baseline is window height minus offset, for example 1800 -
     * 1100 = 700; without it, one third of the height, 600.
     */
    public void lineUpDialogAndPhotos(boolean keyboard, int offset, Photo_Set_Array photo_sets)
    {
        int lineUpTo = 0;

        FragmentManager fragmentManager = getSupportFragmentManager();
        Dialog_Manage_Photos photosFragment = (Dialog_Manage_Photos) fragmentManager.findFragmentByTag("FRAGMENT_DIALOG_MANAGE_PHOTOS");
        if (photosFragment != null && photosFragment.getContext() != null)
        {
            int position;
            if (keyboard)
            {
                position = preferences.getWindowHeightForGrid() - offset;
            }
            else
                position = preferences.getWindowHeightForGrid() / 3;

            photosFragment.setDialogPosition(position);
            dimGrids(true);

            // A dragged album is lined up as a whole at the baseline. This ends the call without
            // starting a photo line-up job.
            if ( allAlbumsFragment != null && allAlbumsFragment.getDraggingAlbumPosition() != -1 )
            {
                My_Utils.log(getClass(), "Activity_Base.lineUpDialogAndPhotos() line up album baseline %s offset %s", position, offset);

                allAlbumsFragment.lineUpAlbum(position);
                return;
            }
            if (photoAlbumFragment == null)
                return;

            // Under manage-photos the passed sets are ignored and the fragment's dragging sets are
            // used.
            photo_sets = photoAlbumFragment.getDraggingPhotoSets();

            lineUpTo = position;

            My_Utils.log(getClass(), "Activity_Base.lineUpDialogAndPhotos() line up dragging photo_sets baseline %s photo_sets %s offset %s", position, photo_sets.size(), offset);
        }
        else
        {
            if (photoAlbumFragment == null)
                return;

            boolean showZoomInButton = false;

            // With the duplicate-warning dialog live, the fragment's dragging sets are used.
            // Otherwise the caller's sets are copied, and the zoom-in button is enabled whenever a
            // find-duplicates fragment exists under its tag.
            Dialog_Fragment duplicateFragment = (Dialog_Fragment) fragmentManager.findFragmentByTag("FRAGMENT_DIALOG_DUPLICATE_WARNING");
            if (duplicateFragment != null && duplicateFragment.getContext() != null)
            {
                photo_sets = photoAlbumFragment.getDraggingPhotoSets();
            }
            else
            {
                photo_sets = new Photo_Set_Array(photo_sets);
                duplicateFragment = (Dialog_Fragment) fragmentManager.findFragmentByTag("FRAGMENT_DIALOG_FIND_DUPLICATES");
                showZoomInButton = duplicateFragment != null;
            }
            // A live duplicate dialog is always placed at one third of the height, whatever the
            // keyboard state, and the zoom flag is passed through. That differs from the other
            // branches, which always pass false.
            if (duplicateFragment != null && duplicateFragment.getContext() != null)
            {
                int position = preferences.getWindowHeightForGrid() / 3;
                My_Utils.log(getClass(), "Activity_Base.lineUpDialogAndPhotos() line up matches baseline %s photo_sets %s", position, photo_sets.size());

                duplicateFragment.setDialogPosition(position);

                dimGrids(true);
                lineUpAllPhotoSets(position, photo_sets, showZoomInButton);
                return;
            }
            else
            {
                Dialog_Compose_Post post = (Dialog_Compose_Post) fragmentManager.findFragmentByTag("FRAGMENT_DIALOG_COMPOSE_POST");
                if (post != null && post.getContext() != null)
                {
                    int position;

                    if (keyboard)
                        position = preferences.getWindowHeightForGrid() - offset;
                    else
                        position = preferences.getWindowHeightForGrid() / 3;

                    lineUpTo = position;

                    // For compose-post, the photos come from the dialog itself rather than from
                    // the caller.
                    photo_sets = post.getPhotoSets();           // item selected for tweeting

                    My_Utils.log(getClass(), "Activity_Base.lineUpDialogAndPhotos() line up post baseline %s photo_sets %s offset %s", position, photo_sets.size(), offset);

                    post.setDialogPosition(position);

                    dimGrids(true);
                }
                else
                {
                    // With no dialog, the caller's copied sets are lined up at one third of the
                    // height.
                    My_Utils.log(getClass(), "Activity_Base.lineUpDialogAndPhotos() line up no dialog photo_sets " + photo_sets.size());

                    int position = preferences.getWindowHeightForGrid() / 3;
                    lineUpTo = position;
                }
            }
        }
        lineUpAllPhotoSets(lineUpTo, photo_sets, false);
    }

    /**
     * Moves the dragging-photo fragment that belongs to the set to the target point and sets its
     * zoom-in button. It does nothing when the album fragment or the matching dragging fragment is
     * missing.
     */
    public void lineUpPhotoSet(Photo_Set photoSet, Point target, boolean showZoomInButton)
    {
        // called by lineUpAllPhotoSets()

        if (photoAlbumFragment != null)
        {
            Fragment_Dragging_Photo fragment = photoAlbumFragment.getDraggingPhotoFragment(photoSet);

            if (fragment != null)
            {
                My_Utils.log(getClass(), "Activity_Base.lineUpPhotoSet() Target %s for %s show zoom in button %s", target.toString(), photoSet.toString(), showZoomInButton);

                fragment.moveAndShowPhotoPoint( target, false);
                fragment.setZoomInButton(showZoomInButton);
            }
        }
    }

    /**
     * The viewId travels through the dialog and returns in its response event, where switchOnClick
     * replays it once the slideshows are saved or reloaded. Nothing is shown when the slideshows
     * are not dirty.
     */
    private void showContinueWithoutSavingDialog(int viewId, String showName)
    {
        My_Utils.log(getClass(), "Activity_Base.showContinueWithoutSavingDialog()");

        if (slideshows != null && slideshows.getDirty())
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Dialog_Continue_Without_Saving dialog = Dialog_Continue_Without_Saving.newInstance(viewId, showName);
            dialog.show(ft, "FRAGMENT_DIALOG_CONTINUE_WITHOUT_SAVING");
        }
    }

    /**
     * Runs only while a listener is registered and the observer is alive. It clears the keyboard
     * and dialog measurements and sets the soft input mode back to adjust-nothing.
     */
    public void removeKeyboardViewTreeObserver()
    {
        if (drawerLayout != null && keyboardLayoutListener != null && drawerLayout.getViewTreeObserver().isAlive())
        {
            My_Utils.log (getClass(), "Activity_Base.removeKeyboardViewTreeObserver()");

            // finished with dialog
            drawerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);		// keyboard listener
            keyboardLayoutListener = null;
            dialogBottom = 0;
            keyboardHeight = 0;

            Window currentWindow = getWindow();

            if (currentWindow != null)
                currentWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    /**
     * Registers one listener at a time: any earlier listener is removed before the new one is
     * added. Pan mode keeps the window size fixed, so the visible-frame shrink measured below
     * equals the keyboard height. Without a drawer layout the listener is removed instead.
     */
    public void setKeyboardHeightListener()
    {
        if (drawerLayout != null)
        {
            My_Utils.log (getClass(), "Activity_Base.setKeyboardHeightListener()");
            keyboardHeight = 0;

            final int navHeight = My_Device.navigationOrSystemBarHeight;

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            drawerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            drawerLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    Rect r = new Rect();
                    drawerLayout.getWindowVisibleDisplayFrame(r);
                    // Example at density 3, where 100dp is 300px: root 2000 and a visible frame 60
                    // to 1940 give a diff of 120, below 300, so the offset becomes -120 and the
                    // corrected height is 0. With the frame bottom at 1140, the diff is 920, and
                    // the kept offset gives a keyboard height of 800.
                    int heightDiff = drawerLayout.getRootView().getHeight() - (r.bottom - r.top);

                    if (heightDiff < My_Utils.dpToPx(100))
                    {
                        // less than 100 pixels is not a keyboard
                        keyboardOffset = -heightDiff;
                    }
                    else if (keyboardOffset == 0)
                    {
                        keyboardOffset = -My_Device.statusBarHeight;
                        if (activityMode == 10)
                            keyboardOffset -= navHeight;
                    }
                    heightDiff += keyboardOffset;

                    // Only a changed height re-lines anything, because each line-up changes the
                    // layout and triggers this listener again.
                    if (heightDiff != keyboardHeight)
                    {
                        My_Utils.log (Activity_Base.class, "Activity_Base.setKeyboardHeightListener() ... Root view height " + drawerLayout.getRootView().getHeight() + " visible frame " + r.toString() + " diff " + heightDiff + " status bar " + My_Device.statusBarHeight + " nav bar " + navHeight);

                        // A height no greater than the navigation bar counts as keyboard hidden.
                        // The edit dialog is then placed by its own rule, and otherwise the
                        // lined-up photos go back to the no-keyboard position.
                        if (heightDiff <= navHeight)
                        {
                            if (action == 5)
                                lineUpEditDialog(false, dialogBottom);
                            else
                                lineUpDialogAndPhotos(false, 0, photoSetsLinedUp);
                        }
                        else
                        {
                            if (action == 5)
                            {
                                Dialog_Edit_Photo edit = (Dialog_Edit_Photo) getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG_EDIT_PHOTO");
                                if (edit != null && edit.getContext() != null)
                                {
                                    int editTop = edit.getCalcDialogHeight();
                                    // dialogBottom keeps the largest keyboard plus dialog height
                                    // seen. For example, keyboard 800 and dialog 500 give 1300, so
                                    // a later smaller measurement does not pull the dialog down.
                                    dialogBottom = Math.max(dialogBottom, heightDiff + editTop);

                                    My_Utils.log(Activity_Base.class, "... Keyboard height %s calc dialog height %s", heightDiff, editTop);

                                    lineUpEditDialog(true, dialogBottom);
                                }
                            }
                            else
                            {
                                DialogFragment photosFragment;
                                // action 6 selects the find-duplicates dialog and any other value
                                // the manage-photos dialog. Compose-post is tried only when that
                                // dialog is not live.
                                if (action == 6)
                                    photosFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG_FIND_DUPLICATES");
                                else
                                    photosFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG_MANAGE_PHOTOS");

                                if (photosFragment != null && photosFragment.getContext() != null)
                                {
                                    View v = photosFragment.getView();
                                    if (v != null)
                                    {
                                        // The dialog's view height is 0 until it has been laid
                                        // out, so an early pass can leave dialogBottom equal to
                                        // the keyboard height alone.
                                        int dialogHeight = v.getHeight();
                                        dialogBottom = Math.max(dialogBottom, heightDiff + dialogHeight);

                                        My_Utils.log(Activity_Base.class, "... Keyboard height %s dialog height %s", heightDiff, dialogHeight);

                                        lineUpDialogAndPhotos(true, dialogBottom, photoSetsLinedUp);
                                    }
                                }
                                else
                                {
                                    Dialog_Compose_Post post = (Dialog_Compose_Post) getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG_COMPOSE_POST");
                                    if (post != null && post.getContext() != null)
                                    {
                                        View v = post.getView();
                                        if (v != null)
                                        {
                                            int dialogHeight = v.getHeight();
                                            dialogBottom = Math.max(dialogBottom, heightDiff + dialogHeight);

                                            My_Utils.log(Activity_Base.class, "... Keyboard height %s dialog height %s", heightDiff, dialogHeight);

                                            lineUpDialogAndPhotos(true, dialogBottom, photoSetsLinedUp);
                                        }
                                    }
                                }
                            }
                        }
                        // The height is stored even when no dialog was found, so the same
                        // measurement does not repeat the search.
                        keyboardHeight = heightDiff;			// has dialog been lined up
                    }
                }
            });
        }
        else
            removeKeyboardViewTreeObserver();
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
		super.onActivityResult(requestCode, resultCode, intent);

		// 9010 is the request code both settings launches in this class use. Any result other than
		// cancel marks the data as changed and reopens the album cursors.
		if (requestCode == 9010)
        {
			My_Utils.log (getClass(), "onActivityResult() request code " + requestCode + " result code " + resultCode);
			if (resultCode != Activity.RESULT_CANCELED)
            {
				//reopen cursors
				resultChanged = true;		// display new photos

				if (photoAlbumFragment != null)
				{
                    photoAlbumFragment.reopenCursors();
				}
			}
		}
	}

    /**
     * Dispatch uses the ICON ordinal, so reordering that enum's constants changes which case runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(My_Popup_Controls_View_Model.PostModifyGridFromPopup event)
    {
        My_Popup_Controls_View_Model.ICON mode = event.getMode();
        Photo_Set photo_set = event.getPhotoSet();

        My_Utils.log (getClass(), "Activity_Base.onMessage(PostModifyGridFromPopup) mode " + mode + " activity mode " + activityMode + " photo empty " + (photo_set == null || photo_set.photo.equals("")));

        switch (mode.ordinal())
        {
            case 11 :       // fewer columns, larger photos
            {
                if (activityMode == 10) {
                    zoom(true);
                }
                else
                {
                    int photoSquare = My_Preferences.instance.getPhotoAlbumSide(this);           // must get the existing value
                    int columnWidth = 0;
                    if (photoAlbumFragment != null)
                        columnWidth = photoAlbumFragment.getGridSize().x;

                    if (columnWidth == 0 && slideshowFragment != null)
                        columnWidth = slideshowFragment.getGridSize().x;

                    // No resize happens when neither fragment reports a grid width.
                    if (columnWidth > 0)
                    {
                        float width = columnWidth;
                        // Example: width 1080 and side 270 give 4 columns. One fewer gives 3, and
                        // the new side is 360. The result never drops below one column.
                        int cols = Math.max(1, Math.round(width / photoSquare));		// number of columns in grid
                        cols = Math.max(1, cols - 1);									// decrease number of columns in grid
                        photoSquare = Math.round(width / cols);							// new size of photos

                        preferences.setPhotoAlbumSide(this, photoSquare);

                        if (photoAlbumFragment != null)
                            photoAlbumFragment.setAlbumGrid(true);
                        if (slideshowFragment != null)
                            slideshowFragment.setAlbumGrid(true);
                    }
                }
                break;
            }
            case 12 :       // more columns, smaller photos
            {
                if (activityMode == 10)
                    zoom(false);
                else
                {
                    int photoSquare = My_Preferences.instance.getPhotoAlbumSide(this);
                    int columnWidth = 0;
                    if (photoAlbumFragment != null)
                        columnWidth = photoAlbumFragment.getGridSize().x;

                    if (columnWidth == 0 && slideshowFragment != null)
                        columnWidth = slideshowFragment.getGridSize().x;

                    if (columnWidth > 0) {
                        float width = columnWidth;
                        int cols = Math.max(1, Math.round(width / photoSquare));		// number of columns in grid
                        // Example: width 1080 and side 270 give 4 columns. Adding one gives 5, and
                        // the new side is round(1080 / 5) = 216.
                        photoSquare = Math.round(width / (cols + 1.0F));				// new size of photos with one more column

                        preferences.setPhotoAlbumSide(this, photoSquare);

                        if (photoAlbumFragment != null)
                            photoAlbumFragment.setAlbumGrid(true);
                        if (slideshowFragment != null)
                            slideshowFragment.setAlbumGrid(true);
                    }
                }
                break;
            }
            case 14 :       // open settings
            {
                // activityMode 10 opens settings at the player category; every other mode opens
                // the grid layout category. The focus flag is passed along for the settings
                // screen.
                String category = (activityMode == 10) ? "category_player" : "category_grid_layout";
                Intent intent = new Intent(getApplicationContext(), Activity_Settings.class);
                Bundle bundle = new Bundle();
                bundle.putString("pTopScreen", category);
                bundle.putBoolean("pHasFocus", event.getViewHasFocus());

                intent.putExtras(bundle);
                startActivityForResult(intent, 9010);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }
            case 16 :       // edit photo
            {
                // Without a photo in the event, the current show's current photo is used.
                // showEditPhotoDialog still handles a null or empty result with a toast.
                if (photo_set == null || photo_set.photo.equals(""))
                {
                    My_Show show = new My_Show(-1);
                    show.setToCurrentShow();
                    photo_set = show.getCurrentPhotoSet ();
                    showEditPhotoDialog(photo_set, 10);
                }
                else
                    showEditPhotoDialog(photo_set, 10);
                break;
            }
            case 17 :       // delete photo
            {
                if (photo_set == null || photo_set.photo.equals(""))
                {
                    My_Show show = new My_Show(-1);
                    show.setToCurrentShow();
                    photo_set = show.getCurrentPhotoSet ();
                    // The zero-based position is known only when the photo comes from the current
                    // show. Otherwise -1 leaves the number out of the delete message.
                    deleteCurrentPhotoSet(photo_set, show.getCurrentPhotoSetPosition());
                }
                else
                    deleteCurrentPhotoSet(photo_set, - 1);
                break;
            }
            case 18 :       // remove photo from slideshow
            {
                // This always uses the current show's photo and ignores the event's photo set. It
                // stops silently when there is no current photo.
                My_Show show = new My_Show(-1);
                show.setToCurrentShow();

                photo_set = show.getCurrentPhotoSet ();

                if (photo_set == null || photo_set.photo.equals(""))
                    return;

                // The current-photo pointer is moved before the removal.
                show.moveCurrentPhoto2();

                // The slideshow fragment does the removal when attached. Otherwise the show record
                // removes it directly, and only a successful removal scrolls the player and posts
                // a current-show update.
                if (slideshowFragment != null)
                {
                    slideshowFragment.removeCurrentSlideshowPhotoSet(photo_set);
                }
                else if (show.getShowRecord().removePhotoSetFromSlideshow2(photo_set))
                {
                    My_Photo_Player player = My_Photo_Player.instance;
                    if (player != null)
                        player.scrollToTargetPage();
                    EventBus.getDefault().post(new PostCurrentShowUpdated(true));
                }

                // Mode 11 switches to mode 12 and mode 12 stays as it is; both then mark the
                // slideshows dirty. Any other mode queues a save at once and returns, so the dirty
                // flag is not set.
                switch (activityMode)
                {
                    case 11 :
                    {
                        setActivityMode(12, false, null, true);
                        break;
                    }
                    case 12 :
                    {
                        break;
                    }
                    default :
                    {
                        JobManager jobManager = My_Application_Base.current.getJobManager();
                        Job_SaveSlideshows job = new Job_SaveSlideshows("");
                        jobManager.addJobInBackground(job);
                        return;
                    }
                }
                setSlideshowsDirty(true);
                break;
            }
            case 20 :       // slideshow view
            {
                showPopup(false, event.getViewHasFocus(), 0);

                // The toolbar's album-name title for a new slideshow is turned off before the
                // switch.
                if (useAlbumName)
                {
                    toolBar.setUsingAlbumNameForNewSlideshow(false);
                    useAlbumName = false;
                }

                My_Show show = new My_Show(-1);
                boolean success = show.setToCurrentShow();

                // Nothing happens when there is no current show. Unsaved changes bring up the
                // continue-without-saving dialog with -999, so its response replays no known
                // click.
                if (success)
                {
                    if (My_Slideshows.getInstance() != null && My_Slideshows.getInstance().getDirty())
                        showContinueWithoutSavingDialog(-999, show.getName());
                    else
                        setActivityMode(11, false, show, true);
                }
                break;
            }
            case 21 :       // switch grid mode
            {
                showPopup(false, event.getViewHasFocus(), 0);
                setActivityMode(12, false, null, true);
                break;
            }
        }
    }

    /**
     * Sticky delivery can replay an older update when this activity re-registers. Removing it here
     * means each update is handled once. Every attached view then refreshes for the current show.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessage(PostCurrentShowUpdated event)
    {
        boolean resetAllShows = event.getResetAllShows();
        // sticky event is handled once
        EventBus.getDefault().removeStickyEvent(event);

        My_Utils.log(getClass(), "Activity_Base.onMessage(PostCurrentShowUpdated) reset all shows %s", resetAllShows);

        if (allAlbumsFragment != null)
        {
            allAlbumsFragment.setCurrentSlideShow();
        }
        if (photoAlbumFragment != null)
        {
            photoAlbumFragment.setCurrentPhoto();
        }
        if (slideshowFragment != null)
        {
            slideshowFragment.updateSlideshow();
        }
        if (toolBar != null)
        {
            // A reset rebuilds the toolbar for the current show and refreshes the drawer;
            // otherwise only the title text changes.
            if (resetAllShows)
                toolBar.updateForCurrentShow();
            else
                toolBar.updateTitleText();
        }
        if (drawer != null && resetAllShows)
        {
            drawer.setShowsInfo2(10);
        }
    }

    /**
     * The button code drives the flow. 0 clears the keyboard listener and returns the photos; 1
     * and 2 also queue the post. 3 lines the photos up again or reloads them as dragging photos. 4
     * recalculates the dialog bottom from the compose layout height.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PostSendPostToSocialMedia event)
    {
        int buttonPressed = event.getButtonPressed();
        int type = event.getType();
        int selectedSource = event.getSelectedSource();
        String postText = event.getPostText();
        Photo_Set_Array photoSets = event.getPhotoSets();

        My_Utils.log(getClass(), "Activity_Base.onMessage(PostSendPostToSocialMedia) click %s type %s source %s size %s", buttonPressed, type, selectedSource, photoSets != null ? photoSets.size() : "null");

        switch (buttonPressed)
        {
            case 0:
            {
                removeKeyboardViewTreeObserver();			// want default check for resizing

                dimGrids(false);

                // For source 212 without a dragged album, the photos are lined up again at one
                // third of the height instead of being closed into the grid.
                if (selectedSource == 212)
                {
                    if (allAlbumsFragment == null || allAlbumsFragment.getDraggingAlbumPosition() == -1) {
                        lineUpAllPhotoSets(preferences.getWindowHeightForGrid() / 3, photoSets, false);
                        return;
                    }
                }
                // An empty (0,0) point is passed as the close position.
                Point dontUsePosition = new Point();
                closePhotoSets(10, false, dontUsePosition, photoSets, false);
                break;
            }

            case 1:
            case 2:
            {
                if (photoSets != null && !photoSets.isEmpty())
                {
                    JobManager jobManager = My_Application_Base.current.getJobManager();
                    // The job gets its own copy of the sets, so later changes to the event's array
                    // do not alter what is posted.
                    Job_SendPost job = new Job_SendPost(buttonPressed, type, postText, new Photo_Set_Array(photoSets));

                    jobManager.addJobInBackground(job);
                }

                dimGrids(false);

                removeKeyboardViewTreeObserver();

                if (selectedSource == 212)
                {
                    if (allAlbumsFragment == null || allAlbumsFragment.getDraggingAlbumPosition() == -1)
                    {
                        lineUpAllPhotoSets(preferences.getWindowHeightForGrid() / 3, photoSets, false);
                        return;
                    }
                }
                Point dontUseThisPosition = new Point();
                closePhotoSets(10, false, dontUseThisPosition, photoSets, false);
                break;
            }

            case 3:
            {
                if (photoSets != null && !photoSets.isEmpty())
                {
                    if (selectedSource == 212 && (allAlbumsFragment == null || allAlbumsFragment.getDraggingAlbumPosition() == -1))
                    {
                        // Keyboard presence is inferred from the last measured height rather than
                        // measured again.
                        boolean hasKeyboard = keyboardHeight > 0;
                        lineUpDialogAndPhotos(hasKeyboard, dialogBottom, null);
                    }
                    else
                        loadDraggingPhotoSets(14, photoSets);
                }
                break;
            }

            case 4:
            {
                Dialog_Compose_Post post = (Dialog_Compose_Post) getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG_COMPOSE_POST");
                if (post != null && post.getContext() != null)
                {
                    int layoutHeight = post.getLayoutHeight();
                    // Example at density 3: 36 + keyboard 800 + layout 500 = 1336. That value
                    // becomes dialogBottom unless an earlier one was larger.
                    dialogBottom = Math.max(dialogBottom, My_Utils.dpToPx(12) + keyboardHeight + layoutHeight);

                    My_Utils.log(getClass(), "... Keyboard height %s dialog height %s", keyboardHeight, layoutHeight);

                    lineUpDialogAndPhotos(true, dialogBottom, photoSets);
                }
                break;
            }
        }
    }

    /**
     * Works depth-first over the view tree. It detaches background drawable callbacks, clears
     * ImageView bitmaps and removes children after they have been visited. AdapterView is skipped
     * because it rejects removeAllViews; any other removal failure is logged and reported rather
     * than thrown.
     */
    public void unbindDrawables(View view)
    {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(null);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                unbindDrawables(viewGroup.getChildAt(i));
            }
            if (!(view instanceof AdapterView)) {

                try {
                    viewGroup.removeAllViews();
                }
                catch (Exception ex)
                {
                    My_Utils.log (getClass(), ex.fillInStackTrace(), "Activity_Base.unbindDrawables() exception");
                    Crashlytics.logException(ex);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        My_Utils.log (getClass(), "onCreate()");

        // Preferences come first because the restore path and the layout listener below both read
        // them.
        preferences = My_Preferences.initInstance(this.getApplicationContext());

        if (savedInstanceState != null)
        {
            //	undo filtering of opened and dragging photos if activity restarts
            My_Utils.log (getClass(), "      ... restore instance");

            // These keys must match the ones written in onSaveInstanceState.
            activityMode = savedInstanceState.getInt("pActivityMode");

            action = savedInstanceState.getInt("pAction");
            photoSetsLinedUp = savedInstanceState.getParcelable("pPhotoSetsLinedUp");
            draggingPhotoSets = savedInstanceState.getParcelable("pPhotoSetsOpenedOrClosed");
            useAlbumName = savedInstanceState.getBoolean("pUseAlbumName");
        }
        else
        {
            action = 0;	//dummy
            // A fresh start gets empty arrays, so later code can call size() on both sets without
            // a null check.
            photoSetsLinedUp = new Photo_Set_Array();
            draggingPhotoSets = new Photo_Set_Array();
            useAlbumName = false;
        }
        lastBackPressTime = 0;

        dialogBottom = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // On Android N and later the content view is watched for bound changes, which
            // split-screen and pop-up windows produce.
            final View contentView = findViewById(android.R.id.content);        // includes status and navigation bar

            contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
            {
                // called when split screen or pop up windows are used

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int leftWas, int topWas, int rightWas, int bottomWas)
                {
                    if (notPaused())
                    {
                        if (left != leftWas || top != topWas || right != rightWas || bottom != bottomWas)
                        {
                            int[] screenLocation = new int[2];
                            contentView.getLocationOnScreen(screenLocation);

                            int height = bottom - top;
                            int width = right - left;

                            if (activityMode != 10)
                            {
                                int heightWas = preferences.getWindowHeightForGrid();
                                int widthWas = preferences.getWindowWidthForGrid();

                                // With the content at screen top, the status bar lies inside its
                                // height, so it is subtracted to match the stored grid height.
                                if (screenLocation[1] == 0)
                                    height -= My_Device.statusBarHeight;

                                // Only a real change from the stored grid size updates
                                // preferences, re-initialises device metrics, reapplies the drawer
                                // mode and posts a sticky albums refresh.
                                if (width != widthWas || height != heightWas)
                                {
                                    preferences.setWindowHeight(height);
                                    preferences.setWindowWidth(width);

                                    My_Device.initialise(Activity_Base.this);

                                    if (drawer != null)
                                        drawer.reapplyDrawerMode();

                                    String mess = "window {" + left + "," + top + "} to {" + right + "," + bottom + "} was {" + leftWas + "," + topWas + "} to {" + rightWas + "," + bottomWas + "} width " + width + " height " + height + " previous " + widthWas + "," + heightWas + " location {" + screenLocation[0] + "," + screenLocation[1] + "} window {" + My_Device.windowSize.x + "," + My_Device.windowSize.y + "}";

                                    My_Utils.log (Activity_Base.class, "onLayoutChange() " + mess);

                                    EventBus.getDefault().postSticky(new PostAlbumsDataUpdated(false));
                                }
                            }
                            else
                            {
                                // In activityMode 10 the usable size below the top bar is
                                // recomputed. The player adapters are notified only when that size
                                // changed.
                                Point heightAndWidthWas = My_Device.getUsableScreenSizeBelowTopBar();
                                Activity_Base activity_base = Activity_Base.this;
                                My_Device.appUsableScreenSize = My_Device.setAppUsableScreenSize(activity_base);
                                My_Device.topNavigationBarHeight = My_Device.setTopNavigationBarHeight(activity_base);
                                Point heightAndWidth = My_Device.getUsableScreenSizeBelowTopBar();

                                if (heightAndWidth.x != heightAndWidthWas.x || heightAndWidth.y != heightAndWidthWas.y)
                                {
                                    My_Utils.log(Activity_Base.class, "onLayoutChange() size %s was %s", heightAndWidth.toString(), heightAndWidthWas.toString());
                                    if (photoPlayer != null)
                                        photoPlayer.notifyAdapters(true);
                                }
                            }
                        }
                    }
                }
            });
        }
        keyboardOffset = 0;

        if (getResources().getInteger(R.integer.app_code) == 0)
            slideshows = My_Slideshows.initInstanceIfNeeded();

        // Stays paused until onResume, so layout and load callbacks that arrive during creation
        // are ignored.
        paused = true;
	}

    @Override
    public void onStop()
    {
        My_Utils.log(getClass(), "onStop()");

        // focusedView is cleared here. After a stop, the delayed focus restore in onResume finds
        // nothing and is skipped.
        toolBar.closeCursors();
        focusedView = null;
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        My_Utils.log(getClass(), "onDestroy()");

        toolBar.clearReferences();
        super.onDestroy();
    }

    /**
     * Inflates the bound layout and wires its parts. popupControls must exist before the drawer
     * and the toolbar are initialised, since both receive it. The returned content frame is where
     * the caller places its own views.
     */
    public FrameLayout setUpViews()
    {
        ActivityBaseBinding binding = (ActivityBaseBinding) DataBindingUtil.setContentView(this, R.layout.activity_base);

        drawerLayout = binding.drawerLayout;
        FrameLayout layout = binding.contentFrame;

        toolBar = binding.toolbarLayout.myToolBar;
        // The toolbar is brought to the front so content in the same layout does not draw over it.
        toolBar.bringToFront();

        setSupportActionBar(toolBar);

        popupControls = new My_Popup_Controls();

        drawer = new My_Drawer(this, binding, popupControls);

        toolBar.initializeToolBar(this, popupControls, drawer, binding.toolbarLayout);

        return layout;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        My_Utils.log (getClass(), "onResume()");

        // Cleared before the floater check, so paused is false even when the activity finishes
        // here.
        paused = false;

        if (preferences.getIsFloater())
            finish();

        // Registration is paired with unregister in onPause, so events reach this activity only
        // while it is resumed.
        EventBus.getDefault().register(this);

        JobManager jobManager = My_Application_Base.current.getJobManager();
        jobManager.addJobInBackground(new Job_RefreshLocalAlbums());

        drawer.setDrawerListenerEnabled(true);

        My_UsbContentObserver ob = My_UsbContentObserver.instance;
        if (ob != null)
        {
            ob.getPermissionForConnectedDevices(getApplicationContext());
            ob.registerUsbBroadcastReceiver(getApplicationContext());
        }

        if (photoRecordsListener == null)
        {
            photoRecordsListener = new Photo_Records_Listener(this, new Photo_Records_Listener.OnLoadCompleteListener ()
            {
                @Override
                public void onLoadComplete(Loader<Cursor> loader, Cursor cursor2, Photo_Set selectedSet)
                {
                    if (! isFinishing() && notPaused())
                    {
                        My_Utils.log (Activity_Base.class, "Activity_Base.onResume().onLoadComplete()");

                        if (allAlbumsFragment != null)
                            allAlbumsFragment.updateAlbumHeaderRecords(11, false);

                        if (photoAlbumFragment != null)
                        {
                            // The album grid is refreshed only when it shows a show in a real grid
                            // mode. Album-with-show mode or the same underlying show just reopens
                            // cursors. A different current show replaces the album.
                            if (photoAlbumFragment.getShowDisplayed().getShowType() != -1 && ! photoAlbumFragment.getGridMode().equals(My_Constants.GRID_MODE.NA))
                            {
                                My_Show show = new My_Show(-1);
                                show.setToCurrentShow();

                                if (photoAlbumFragment.getGridMode().equals(My_Constants.GRID_MODE.ALBUM_WITH_SHOW) || photoAlbumFragment.getShowDisplayed().getUnderlyingPosition() == show.getUnderlyingPosition())
                                {
                                    photoAlbumFragment.reopenCursors();
                                }
                                else
                                {
                                    My_Utils.logW (Activity_Base.class, "Activity_Base.onResume().onLoadComplete() show changed grid mode %s show type %s underlying position %s was %s", photoAlbumFragment.getGridMode(), photoAlbumFragment.getShowDisplayed().getShowType(), show.getUnderlyingPosition(),photoAlbumFragment.getShowDisplayed().getUnderlyingPosition() );

                                    photoAlbumFragment.setPhotoAlbum(show);
                                }
                            }
                        }
                        if (photoPlayer != null)
                            photoPlayer.setPlayer2();

                        if (toolBar != null)
                            toolBar.updateForCurrentShow();

                        if (drawer != null)
                        {
                            drawer.setShowsInfo2(10);
                        }
                    }
                }
            }
            , null);
        }

        // Focus is restored one second later, and only when no tracked dialog is open, so dialogs
        // keep their own focus.
        if (! isAnyDialogOpen())
        {
            // restore focus to the view that had it when paused
            drawerLayout.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    View focused = focusedView;
                    if (focused != null)
                    {
                        boolean found = focused.requestFocus();

                        My_Utils.log (Activity_Base.class, "Activity_Base.onResume() found %s for current view %s", found, My_Utils.getViewId(focusedView));
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onPause()
    {
        My_Utils.log(getClass(), "onPause()");

        paused = true;

        // The focused view is captured before anything is torn down, so onResume can hand focus
        // back.
        focusedView = getCurrentFocus();

        EventBus.getDefault().unregister(this);

        if (preferences.isWidgetDataUpdated())
            My_Utils.notifyWidgetDataChanged (false);       // activity onPause

        drawer.setDrawerListenerEnabled(false);

        if (photoRecordsListener != null)
        {
            photoRecordsListener.closeCursorListener();
            photoRecordsListener = null;                        // must be reinitialized in onResume()
        }

        My_UsbContentObserver ob = My_UsbContentObserver.instance;
        if (ob != null)
            ob.unregisterUsbReceiver(getApplicationContext());

        // Records whether the window is freely placed and where. A top-left position, or left 0
        // with a top of 32dp, counts as fixed. For example, at density 3 a location of (100, 400)
        // is resizeable, and its Y is stored as 400 - 96 = 304.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            My_Preferences preferences = My_Preferences.instance;

            final View contentView = findViewById(android.R.id.content);        // includes status and navigation bar

            // test for resizeable

            int[] screenLocation = new int[2];
            contentView.getLocationOnScreen(screenLocation);
            boolean isResizeable = false;

            int tempHeight = My_Utils.dpToPx(32);      // might be greater than the actual navigation bar

            int resizeableX = screenLocation[0], resizeableY = screenLocation[1];

            if (!(resizeableX == 0 && (resizeableY == 0 || resizeableY == tempHeight)))
            {
                isResizeable = true;
                resizeableY -= tempHeight;
            }
            preferences.setIsResizeableWindow(isResizeable);

            int[] screenLocationWas = new int[2];

            // The configuration gives sizes in dp, so they are converted to pixels before they are
            // stored.
            int screenWidthWas = My_Utils.dpToPx(getResources().getConfiguration().screenWidthDp);
            int screenHeightWas = My_Utils.dpToPx(getResources().getConfiguration().screenHeightDp);

            screenLocationWas[0] = resizeableX;
            screenLocationWas[1] = resizeableY;

            preferences.setResizeableWindowLocationX(screenLocationWas[0]);
            preferences.setResizeableWindowLocationY(screenLocationWas[1]);
            preferences.setResizeableWindowWidth(screenWidthWas);
            preferences.setResizeableWindowHeight(screenHeightWas);

            My_Utils.log(My_Resizeable_Window.class, "setWindowParameters() resizeable %s position {%s,%s} size {%s,%s} usable %s", isResizeable, screenLocationWas[0], screenLocationWas[1], screenWidthWas, screenHeightWas, My_Device.appUsableScreenSize.toString());

        }

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        My_Utils.log (getClass(), "onSaveInstanceState()");

        // The keys here are the ones onCreate reads back after a restart.
        savedInstanceState.putInt("pActivityMode", activityMode);

        savedInstanceState.putInt("pAction", action);
        savedInstanceState.putParcelable("pPhotoSetsLinedUp", photoSetsLinedUp);
        savedInstanceState.putParcelable("pPhotoSetsOpenedOrClosed", draggingPhotoSets);
        savedInstanceState.putBoolean("pUseAlbumName", useAlbumName);

        super.onSaveInstanceState(savedInstanceState);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessage(PostRefreshingDataToToolBar event)
    {
        String title = event.getRefreshText();
        boolean show_hide = event.getLoading();
        boolean isCloud = event.getShowCloud();
        String counter = event.getCounter();

        // sticky event is handled once
        EventBus.getDefault().removeStickyEvent(event);

        toolBar.setRefreshingCloud(title, show_hide, isCloud, counter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PostDrawerAdapterUpdated event)
    {
        if (drawer != null)
        {
            // The drawer refreshes its empty state and scroll position only when the adapter
            // reports an update.
            if (event.getUpdated())
            {
                drawer.updateEmptyState(false, false);
                drawer.scrollToSelection();
            }
        }
    }

    /**
     * With BACKGROUND mode, a post from the main thread is delivered on a background thread; a
     * post from another thread runs in that thread. A long press saves widget data for the
     * position, and a normal click goes to the drawer's click handler.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessage(Adapter_Drawer.PostClickInDrawer event)
    {
        boolean isWidget = event.isLongPress();
        int position = event.getPosition();

        if (isWidget)
        {
            drawer.saveWidgetData(position);
        }
        else
            drawer.captureClick2(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(My_ToolBar.PostToolBarClick event)
    {
        int position = event.getPosition();

        switchOnClick(position);
    }

    /**
     * Unsaved slideshow changes block every click, including the main icon. The continue dialog
     * stores viewId, and its response clears the dirty flag and calls this again. Only positive
     * ids are looked up as resource names in the log.
     */
    public void switchOnClick(int viewId)
    {
        My_Utils.log (getClass(), "Activity_Base.switchOnClick() source_id " + (viewId > 0 ? getResources().getResourceName(viewId) : String.valueOf(viewId)));

        FragmentManager fragmentManager;

        if (My_Slideshows.getInstance() != null && My_Slideshows.getInstance().getDirty())
        {
            // user may be trying to load a slideshow with changes
            My_Show show = new My_Show(-1);
            if (show.setToCurrentShow())
                showContinueWithoutSavingDialog(viewId, show.getName());					// handle result
            return;
        }

        // The main icon is excluded because its own case decides whether to open or close the
        // drawer.
        if (viewId != R.id.toolbar_main_icon)
            drawer.closeDrawer();					// close the drawer

        switch (viewId)
        {
            case 0 :
            {
                // close floater
                if (activityMode == 10)
                {
                    setResult(Activity.RESULT_OK);
                    finish ();
                }
                break;
            }
            case R.id.toolbar_other :
            {
                // dismiss share picker
                if (popupControls != null)
                    popupControls.dismissPopupDelayed(0);

                // A running player is paused before the options dialog opens.
                if (My_Photo_Player.instance != null && My_Photo_Player.instance.isPlaying())
                    My_Photo_Player.instance.pausePlayer2(My_ToolBar.TOOLBAR_STATE.SHOW, true);

                if (My_Slideshows.getInstance() != null && My_Slideshows.getInstance().getDirty())
                {
                    My_Show show = new My_Show(-1);
                    if (show.setToCurrentShow())
                        showContinueWithoutSavingDialog(-999, show.getName());					// handle result
                    return;
                }
                // launch the more options dialog
                fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();

                // A live options dialog is dismissed first, so only one is shown.
                Dialog_More_Options dialog = (Dialog_More_Options) fragmentManager.findFragmentByTag("FRAGMENT_DIALOG_MORE_OPTIONS");
                if (dialog != null && dialog.getContext() != null)
                    dialog.dismissAllowingStateLoss();

                // Edit options are offered only for app_code 0 in activityMode 10 or 11.
                boolean supportsEdit = getResources().getInteger(R.integer.app_code) == 0 && (activityMode == 10 || activityMode == 11);

                Dialog_More_Options.newInstance(supportsEdit ? 1 : 0, 5, null).show(ft, "FRAGMENT_DIALOG_MORE_OPTIONS");

                break;
            }
            case R.id.toolbar_open_floater :
            {
                // In activityMode 10 the activity finishes with result code 5; otherwise
                // switchToApp sets the floater flag and relaunches.
                if (activityMode == 10)
                {
                    setResult(5);
                    finish();						//close floater
                }
                else
                    // may be sender activity
                    switchToApp();
                break;
            }
            case R.id.toolbar_main_icon :
            {
                // In order: a visible drawer is closed, a focused drawer icon opens the back
                // popup, and otherwise app_code 0 opens the drawer while other builds take the
                // back path.
                if (drawer.isVisible())
                {
                    drawer.closeDrawer();
                }
                else if (toolBar.getOpenDrawerIcon() != null && toolBar.getOpenDrawerIcon().hasFocus())
                {
                    onSelectBackButton();
                }
                else
                {
                    if (getResources().getInteger(R.integer.app_code) == 0)
                        drawer.openDrawer();
                    else
                        onBackPressed();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * POSTING mode runs this on whatever thread posts the sorted order. Mode 11 updates the
     * all-albums adapter and mode 10 the drawer adapter. A null order changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessage(PostSortedAllShows event)
    {
        int type = event.getMode();
        int showType = event.getShowType();
        ArrayList<Integer> sortOrder = event.getSortedShows();

        My_Utils.log (getClass(), "Activity_Base.onMessage(PostSortedAllShows) mode " + type + " sorted shows " + (sortOrder != null ? sortOrder.size() : null) + " show type " + showType);

        switch (type)
        {
            case 11 :
            {
                if (sortOrder != null && allAlbumsFragment != null)
                {
                    allAlbumsFragment.updateAdapter(sortOrder);
                }
                break;
            }
            case 10 :
            {
                if ( sortOrder != null && drawer != null )
                {
                    drawer.updateAdapter2(sortOrder, showType);
                }
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(My_Drawer.PostAction event)
    {
        // This local shadows the action field, so the keyboard listener's action is unaffected.
        int action = event.getAction();

        My_Utils.log (getClass(), "Activity_Base.onMessage(My_Drawer.PostAction) " + action);

        // While slideshows are dirty the action is dropped, not replayed, because -999 is passed
        // as the view id.
        if (My_Slideshows.getInstance() != null && My_Slideshows.getInstance().getDirty())
        {
            // action not performed
            // user may be trying to load a slideshow with changes
            My_Show show = new My_Show(-1);
            if (show.setToCurrentShow())
                showContinueWithoutSavingDialog(-999, show.getName());					// handle result
            return;
        }

        switch (action)
        {
            case 200 :
            {
                editSlideshowName(200, null);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Dialog_More_Options.PostButtonPressed event)
    {
        // The event's insert position carries the button code and its tag carries the view id that
        // share actions use.
        int click = event.getInsertPosition();
        int viewId = event.getTag();
        int mode = event.getMode();

        My_Utils.log (getClass(), "Activity_Base.onMessage(Dialog_More_Options.PostButtonPressed) " + click + " content " + viewId + " mode " + mode);

        String message;
        DialogFragment dialog;

        switch(click)
        {
            case 200 :
            {
                editSlideshowName(200, null);
                break;
            }
            case 201 :
            {
                My_Show show = new My_Show(-1);
                boolean success = show.setToCurrentShow();

                // Renaming and deleting need a current show that is a slideshow; otherwise a toast
                // asks for one.
                if (success && show.getShowIsSlideshow())
                {
                    editSlideshowName(201, show.getName());
                }
                else
                {
                    message = getResources().getString(R.string.select_a_slideshow_first);
                    My_Utils.setToast(2, false, message);
                }
                break;
            }
            case 202 :
            {
                My_Show show = new My_Show(-1);
                boolean success = show.setToCurrentShow();

                if (success && show.getShowIsSlideshow())
                {
                    FragmentManager fm = getSupportFragmentManager();
                    dialog = Dialog_Fragment.newInstance(getString(R.string.deleteslideshow) + " : " + show.getName(), "", getString(R.string.areyousure), true, 202, null, -1);
                    dialog.show(fm, "FRAGMENT_DIALOG");
                }
                else
                {
                    message = getResources().getString(R.string.select_a_slideshow_first);
                    My_Utils.setToast(2, false, message);
                }
                break;
            }
            case 203 :
            {
                Photo_Record record;
                // A dragged album with a local source gives its first photo, read through a
                // one-row cursor that is closed right after. Otherwise the first local dragging
                // record is taken from the album fragment, then from the slideshow fragment.
                if (allAlbumsFragment != null && allAlbumsFragment.getDraggingAlbumPosition() != -1)
                {
                    // first photo of the dragged album
                    My_Show show = new My_Show(1);
                    show.setUnderlyingPosition(allAlbumsFragment.getDraggingAlbumPosition());

                    if (show.getSourceRecord2() != null && show.getSourceRecord2().isCategoryLocal())
                    {
                        show.setCursor(-1, 0, 1);
                        record = show.getPhotoRecord(0, false);
                        show.closeCursor();
                    }
                    else
                        record = null;
                }
                else
                {
                    record = photoAlbumFragment != null ? photoAlbumFragment.getFirstLocalDraggingPhotoRecord() : null;

                    if (record == null && slideshowFragment != null)
                        record = slideshowFragment.getFirstLocalDraggingPhotoRecord();
                }

                // The options dialog reopens at level 203 with that record, which can be null.
                dialog = Dialog_More_Options.newInstance(mode, 203, record);
                dialog.show(getSupportFragmentManager(), "FRAGMENT_DIALOG_MORE_OPTIONS");
                break;
            }
            case 204 :
            {
                Intent intent = new Intent(getApplicationContext(), Activity_Settings.class);
                Bundle bundle = new Bundle();
                bundle.putString("pTopScreen", "top_preference_screen");

                intent.putExtras(bundle);
                startActivityForResult(intent, 9010);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }
            case 205 :
            {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Dialog_Help dialog2 = Dialog_Help.newInstance();
                dialog2.show(ft, "FRAGMENT_DIALOG_HELP");
                break;
            }
            case 206 :
            {
                // All online actions stop here without a message of their own when the device is
                // offline.
                if (!My_Utils.isDeviceOnline(true))
                    return;

                String appPackageName = getPackageName();
                try {
                    // The store app link is tried first; when no activity handles it, the web
                    // address for the same package is opened.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } catch (ActivityNotFoundException ex) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            }
            case 207 :
            {
                if (!My_Utils.isDeviceOnline(true))
                    return;

                String packageName = "com.facebook.katana";

                try {
                    PackageManager pm = getPackageManager();
                    // getApplicationInfo throws NameNotFoundException when the named package is
                    // absent, which selects the fallback path below.
                    pm.getApplicationInfo(packageName, 0);

                    // With the app installed, up to 6 local photos go to the link activity. Keys
                    // are prefixed with the package name.
                    ArrayList<Photo_Record> photoRecords = getCurrentPhotoRecordsIfLocal(viewId, 6, false);          // limit of 6

                    if (photoRecords.size() > 0)
                    {
                        Intent intent = new Intent(getApplicationContext(), Activity_Facebook_Link.class);
                        intent.putExtra(getPackageName() + "pContent", viewId);				// used to show title and number of files

                        Photo_Set_Array sets = My_Utils.getPhotoSets(photoRecords);
                        intent.putExtra(getPackageName() + "pPhotoSets", (Parcelable) sets);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    // Without the app, a single photo goes to the in-app compose dialog, with the
                    // keyboard listener set first so the dialog is placed above the keyboard.
                    ArrayList<Photo_Record> photoRecords = getCurrentPhotoRecordsIfLocal(viewId, 1, false);

                    if (photoRecords.size() > 0)
                    {
                        setKeyboardHeightListener();

                        Photo_Set_Array sets = new Photo_Set_Array(photoRecords.get(0).getPhotoSet());
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        Dialog_Compose_Post composeDialog = Dialog_Compose_Post.newInstance(11, viewId, sets);
                        composeDialog.show(fragmentManager, "FRAGMENT_DIALOG_COMPOSE_POST");
                    }
                }
                break;
            }
            case 208 :
            {
                if (!My_Utils.isDeviceOnline(true))
                    return;

                postToAnywhere(viewId);
                break;
            }
            case 209 :
            {
                if (!My_Utils.isDeviceOnline(true))
                    return;
                String body = getString(R.string.to_developers);
                String subject = getString(R.string.feedback);

                Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                email.putExtra(Intent.EXTRA_EMAIL, new String[] {"feedback@mail.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, subject);
                email.putExtra(Intent.EXTRA_TEXT, body);

                // The chooser is shown only if some app can handle a mailto intent; otherwise a
                // toast says no app is suitable.
                if (email.resolveActivity(getPackageManager()) != null)
                {
                    message = getString(R.string.send_feedback_using);
                    Intent chooserIntent = Intent.createChooser(email, message);
                    startActivity(chooserIntent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                else
                    My_Utils.setToast(2, false, getString(R.string.no_suitable_apps_available));
                break;
            }
            case 213 :
            {
                if (!My_Utils.isDeviceOnline(true))
                    return;

                sendTweet(viewId);
                break;
            }
            case 214 :
            {
                if (!My_Utils.isDeviceOnline(true))
                    return;
                // set up email text
                String body = My_Utils.readRawResource(R.raw.app_link).toString();

                Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.full_app_name));

                Spanned spannedText;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY));
                    spannedText = Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY);
                }
                else
                {
                    email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
                    spannedText = Html.fromHtml(body);
                }
                email.putExtra(Intent.EXTRA_HTML_TEXT, spannedText);

                if (email.resolveActivity(getPackageManager()) != null)
                {
                    message = getString(R.string.share_using);
                    Intent chooserIntent = Intent.createChooser(email, message);
                    startActivity(chooserIntent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                else
                    My_Utils.setToast(2, false, getString(R.string.no_suitable_apps_available));
                break;
            }
            case 215 :
            {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                PackageInfo pinfo = My_Device.versionInfo;
                // The title carries the version name from the cached package info.
                dialog = Dialog_Fragment.newInstance(getString(R.string.about) + " " + pinfo.versionName, "", "", false, 216, null, -1);
                dialog.show(ft, "FRAGMENT_DIALOG");
                break;
            }
            case 218 :
            {
                if (!My_Utils.isDeviceOnline(true))
                    return;
                try
                {
                    // Store search first, then the web search page when no store app is present.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Studio")));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } catch (ActivityNotFoundException ex) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Sample Studio")));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            }
            case 219 :
            {
                openConnections();
                break;
            }
        }
    }

    /**
     * Takes one local photo, with the full-image flag set, and logs an analytics view. With the
     * tweet app installed, the library composer opens with a file URI; otherwise the in-app
     * compose dialog opens in mode 10.
     */
    private void sendTweet(int viewId)
    {
        ArrayList<Photo_Record> photoRecords = getCurrentPhotoRecordsIfLocal(viewId, 1, true);
        if (photoRecords.size() > 0)
        {
            My_Utils.log (getClass(), "Activity_Base.sendTweet() photo_sets # " + photoRecords.size());

            Answers analytics = Answers.getInstance();

            ContentViewEvent event = new ContentViewEvent();
            event.putContentName("sendTweet");		// Name for an item
            analytics.logContentView(event);

            try
            {
                //Check if the Tweet application is available before we attempt to use it
                PackageManager pm = getPackageManager();
                pm.getApplicationInfo("com.twitter.android", 0);

                Uri imageUri = Uri.parse("file:///" + photoRecords.get(0).getPhoto());

                TweetComposer.Builder composer = new TweetComposer.Builder(Activity_Base.this);
                composer.image(imageUri);
                composer.show();
            }
            catch (PackageManager.NameNotFoundException e)
            {
                // Twitter not installed

                setKeyboardHeightListener();
                Photo_Set_Array sets = new Photo_Set_Array(photoRecords.get(0).getPhotoSet());
                FragmentManager fragmentManager = getSupportFragmentManager();
                Dialog_Compose_Post dialog = Dialog_Compose_Post.newInstance(10, viewId, sets);
                dialog.show(fragmentManager, "FRAGMENT_DIALOG_COMPOSE_POST");
            }
        }
    }

    /**
     * Shares up to 25 local photos through the system chooser. One photo uses ACTION_SEND with a
     * single stream and more use ACTION_SEND_MULTIPLE with a list; both are typed as JPEG.
     */
    private void postToAnywhere(int viewId)
    {
        ArrayList<Photo_Record> photoRecords = getCurrentPhotoRecordsIfLocal(viewId, 25, false);
        My_Utils.log (getClass(), "Activity_Base.postToAnywhere() photo_sets # " + photoRecords.size());

        if (photoRecords.size() > 0)
        {
            Intent intent;
            Uri imageUri;

            if (photoRecords.size() == 1)
            {
                imageUri = Uri.parse("file:///" + photoRecords.get(0).getPhoto());

                intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            }
            else
            {
                ArrayList<Uri> uris = new ArrayList<>();

                for (int i = 0, count = photoRecords.size(); i < count; i++)
                {
                    imageUri = Uri.parse("file:///" + photoRecords.get(i).getPhoto());
                    uris.add(imageUri);
                }
                intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.putExtra(Intent.EXTRA_STREAM, uris);
            }

            intent.setType("image/jpeg");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.full_app_name));

            // Analytics are logged only when an app can receive the share; otherwise a toast is
            // shown.
            if (intent.resolveActivity(getPackageManager()) != null)
            {
                Answers analytics = Answers.getInstance();

                ContentViewEvent event = new ContentViewEvent();
                event.putContentName("postToAnywhere");		// Name for an item
                analytics.logContentView(event);
                startActivity(Intent.createChooser(intent, getString(R.string.post_photos_using)));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            else
                My_Utils.setToast(2, false, getString(R.string.no_suitable_apps_available));

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Dialog_Continue_Without_Saving.PostContinueWithoutSavingButtonPressed event)
    {
        // response to dialog to perform operation when current slideshow not saved

        Dialog_Continue_Without_Saving_View_Model.RESPONSE response = event.getResponse();
        int viewId = event.getViewId();
        String name = event.getShowName();

        My_Utils.log (getClass(), "Dialog_Continue_Without_Saving.PostButtonPressed response %s viewId %s show name %s", response, viewId, name);

        JobManager jobManager;
        Job job;

        // Ordinal 1 queues a save under the show name and ordinal 2 a reload. Any other response
        // returns, leaving the dirty flag set and the click not replayed.
        switch (response.ordinal())
        {
            case 1 :        // save
            {
                jobManager = My_Application_Base.current.getJobManager();
                job = new Job_SaveSlideshows(name);
                break;
            }
            case 2 :        // reload
            {
                jobManager = My_Application_Base.current.getJobManager();
                job = new Job_LoadSlideshows(name);
                break;
            }
            default :
                return;
        }
        jobManager.addJobInBackground(job);

        // The dirty flag is cleared before the replay, so switchOnClick's own dirty check lets the
        // click through. The job has only been queued, so the replay does not wait for it to
        // finish.
        setSlideshowsDirty(false);
        switchOnClick(viewId);
    }

    /**
     * An inner class, so it reads the activity's preferences and current album fragment when it
     * runs rather than when it is queued. base is the baseline y position. Failures are reported
     * and never retried.
     */
    private class Job_LineUpPhotos extends Job
    {
        public Photo_Set_Array photoSets;
        public boolean zoomInButton;
        public int base;
        public int count;

        public Job_LineUpPhotos(int type, Photo_Set_Array photo_sets, boolean showZoomInButton)
        {
            super(Activity_Base.lineUpParams());

            this.base = type;
            this.photoSets = photo_sets;
            this.zoomInButton = showZoomInButton;
        }

        @Override
        public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount)
        {
            Crashlytics.logException(throwable);
            return RetryConstraint.CANCEL;
        }

        @Override
        public void onCancel(int cancelReason, Throwable throwable)
        {
            My_Utils.log(Job_LineUpPhotos.class.getEnclosingClass(), throwable, "Activity_Base.Job_LineUpPhotos().onCancel() %s", cancelReason);
        }

        @Override
        public void onAdded()
        {
            My_Utils.log (Job_LineUpPhotos.class.getEnclosingClass(), "Activity_Base.Job_LineUpPhotos().onAdded()");
        }

        @Override
        public void onRun() throws Throwable
        {
            My_Utils.log(Job_LineUpPhotos.class.getEnclosingClass(), "Activity_Base.Job_LineUpPhotos().onRun() base %s show zoom in %s", base, zoomInButton);

            // An empty set list or a baseline of 0 or less does nothing.
            if (!photoSets.isEmpty() && base > 0)
                lineUpPhotoAlbum();
        }

        /**
         * Measures every dragging photo, then places them left to right in one row centred on the
         * window. They overlap evenly when the row is wider than the window. Each cancellation
         * check is made per photo, so cancelLineUpPhotos can stop a row part way.
         */
        private void lineUpPhotoAlbum()
        {
            // set position for dragging photos

            int windowWidth = preferences.getWindowWidthForGrid();

            count = photoSets.size();
            if (count > 0)
            {
                // A photo whose dragging fragment is missing counts as width 0 but still adds a
                // gap.
                int optimalGap = My_Utils.dpToPx(10);
                ArrayList<Integer> photoWidths = new ArrayList<>();
                int totalPhotoWidth = optimalGap;
                int maxPhotoHeight = 0;

                for (int i = 0; i < count; i++)
                {
                    if (! isCancelled())
                    {
                        Fragment_Photo_Album fragment = photoAlbumFragment;

                        if (fragment != null)
                        {
                            Fragment_Dragging_Photo view = fragment.getDraggingPhotoFragment(photoSets.get(i));
                            if (view != null)
                            {
                                photoWidths.add(view.getPhotoSize().x);
                                maxPhotoHeight = Math.max(maxPhotoHeight, view.getPhotoSize().y);
                            }
                            else
                            {
                                photoWidths.add(0);
                                My_Utils.logW (Job_LineUpPhotos.class.getEnclosingClass(), "Job_LineUpPhotos().onRun() fragment not found %s", photoSets.get(i));
                            }

                            // The total is one leading gap plus each width with its own gap. For
                            // example, three 400px photos with a 30px gap give 30 + 3 × 430 =
                            // 1320.
                            totalPhotoWidth = photoWidths.get(i) + totalPhotoWidth + optimalGap;
                        }
                    }
                }

                // photos overlap when they are wider in total than the window
                float overlap = Math.max(0.0F, (float) (totalPhotoWidth - windowWidth) / (totalPhotoWidth - photoWidths.get(photoWidths.size() - 1) - optimalGap));

                // With the numbers above and a 1080 window, overlap is (1320 - 1080) / (1320 - 400
                // - 30) ≈ 0.27, and left starts at max(-120, 0) + 30 = 30. The last photo and its
                // gap are left out of the divisor, so only the steps between photos shrink.
                int left = Math.max((windowWidth - totalPhotoWidth) / 2, 0) + optimalGap;

                for (int i = 0; i < count; i++)
                {
                    if (! isCancelled())
                    {
                        Point target = new Point();
                        // x is the photo centre, its left edge plus half its width. y is the
                        // baseline raised by half the tallest photo's height, so the whole row
                        // shares one vertical centre.
                        target.y = base - maxPhotoHeight / 2;
                        target.x = photoWidths.get(i) / 2 + left;

                        lineUpPhotoSet(photoSets.get(i), target, zoomInButton);

                        // Each step is (1 - overlap) × (width + gap), truncated. In the example
                        // that is 314, so the centres fall at 230, 544 and 858, and the last right
                        // edge at 1058 stays inside 1080. When the row fits, overlap is 0 and the
                        // steps are full.
                        left += (int) ((1.0F - overlap) * (photoWidths.get(i) + optimalGap));
                    }
                }
            }
        }
    }

    /**
     * Creates dragging-photo fragments for sets that do not have one yet, so running it again does
     * not duplicate them. It shares the line-up tag and can be cancelled the same way. Failures
     * are reported and not retried.
     */
    public class Job_LoadDraggingPhotos extends Job
    {
    	public int base;
    	public Photo_Set_Array photoSets;

    	public Job_LoadDraggingPhotos(int type, Photo_Set_Array photo_sets)
        {
            super(lineUpParams());

        	base = type;
        	photoSets = photo_sets;
        }

        @Override
        public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount)
        {
            Crashlytics.logException(throwable);
            return RetryConstraint.CANCEL;
        }

        @Override
        public void onAdded()
        {
        }

        @Override
        public void onCancel(int cancelReason, Throwable throwable) {
            My_Utils.log(Job_LoadDraggingPhotos.class.getEnclosingClass(), throwable, "Activity_Base.LoadDraggingPhotos().onCancel() %s", cancelReason);
        }

        @Override
        public void onRun() throws Throwable
        {
            My_Utils.log (Job_LoadDraggingPhotos.class.getEnclosingClass(), "Activity_Base.LoadDraggingPhotos().onRun() photo_sets %s type %s", photoSets == null ? null : photoSets.size(), base);

            Point target;
			// Every new dragging photo starts at the window's horizontal centre, one minimum photo
			// side above one third of the grid height.
			target = new Point(preferences.getWindowWidthForGrid() / 2, preferences.getWindowHeightForGrid() / 3 - My_Device.minPhotoSide);

			if (photoSets != null)
			{
				for (Photo_Set set : photoSets.sets)
				{
					if (! isCancelled())
					{
						Fragment_Photo_Album fragment = photoAlbumFragment;

						// The cancellation check runs per set, so a cancel stops further fragments
						// from being created.
						if (fragment != null && fragment.getDraggingPhotoFragment(set) == null)
							photoAlbumFragment.setDragPhotoSet(target, set, base, true, false);
					}
				}
			}
        }
    }
}
