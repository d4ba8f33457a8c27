/*
 * Runs the side drawer that lists shows, for either the main activity layout or the floating
 * service layout. A constructor wires the data-binding view model, the filter and sort spinner
 * adapters and the recycler list. setDrawerMode must run before the other drawer methods, because
 * they compare drawerMode; it restyles the drawer and calls setShowsInfo2. setShowsInfo2 rebuilds
 * the filter spinner through updateSpinnerFilter, then either shows the empty state or queues a
 * background sort job tagged sort_shows_in_drawer. A new list of underlying positions is applied
 * through updateAdapter2, and clicks go through onClick and captureClick2, which change the
 * current show and post EventBus events.
 */
package com.velnorio.photoplayer;

import android.content.Context;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.birbit.android.jobqueue.TagConstraint;
import com.velnorio.photoplayer.databinding.ActivityBaseBinding;
import com.velnorio.photoplayer.databinding.ServiceFloaterBinding;
import com.velnorio.photoplayer.extensions.My_DrawerLayout;
import com.velnorio.photoplayer.jobs.Job_FilterAndSortShows;
import com.velnorio.photoplayer.jobs.Job_SaveWidgetData;
import com.velnorio.photoplayer.utilities.ContinuePlayerRunnable;
import com.velnorio.photoplayer.utilities.Get;
import com.velnorio.photoplayer.utilities.PostAlbumsDataUpdated;
import com.velnorio.photoplayer.utilities.Threads;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Implements the view model's click callback, so the drawer buttons and the filter and sort
 * controls all arrive in onClick. The instance owns the spinner adapters, the recycler adapter and
 * the current list of underlying show positions.
 */
public class My_Drawer implements My_Drawer_View_Model.OnClick
{
    /**
     * Underlying show positions in the order the drawer lists them. scrollToSelection finds the
     * current show's row with indexOf on this list. setDrawerMode and setShowsInfo2 replace it
     * with an empty list before a rebuild.
     */
    public ArrayList<Integer> underlyingPositions;

    public RecyclerView recyclerView;
    public DrawerListener drawerListener;
    public My_DrawerLayout drawerLayout;
    public LinearLayout drawerContainer;

    public Adapter_Drawer drawerAdapter;
    public Adapter_Spinner filterSpinnerAdapter;
    public Adapter_Spinner sortSpinnerAdapter;

    public My_Drawer_View_Model viewModel;
    public My_Preferences preferences;
    public My_Popup_Controls popupControls;

    /**
     * In APPLICATION_MANAGER mode nearly every public method returns without touching views.
     * PHOTO_VIEWER and FLOATER also pause the player when the drawer opens and resume it when it
     * closes.
     */
    public enum DRAWER_MODE { APPLICATION_MANAGER, PHOTO_GRID, PHOTO_VIEWER, FLOATER, EDITOR, NONE }

    public DRAWER_MODE drawerMode;

    /**
     * Constructor for the activity layout; drawerMode starts as NONE here.
     */
    public My_Drawer(Context context, ActivityBaseBinding binding, My_Popup_Controls popupControls)
    {
        this.popupControls = popupControls;

        preferences = My_Preferences.instance;

        drawerLayout = binding.drawerLayout;
        drawerMode = DRAWER_MODE.NONE;

        // Only an app_code resource of 0 builds the view model, spinners and list. Any other value
        // locks the drawer closed and leaves viewModel, drawerContainer, the adapters and
        // recyclerView null.
        if(context.getResources().getInteger(R.integer.app_code) == 0) {
            viewModel = new My_Drawer_View_Model(binding,this);
            binding.setDrawer(viewModel);

            drawerContainer = binding.drawerPanel;
            recyclerView = binding.drawerList;

            filterSpinnerAdapter = new Adapter_Spinner(context, Adapter_Spinner.TYPE.BUTTON);
            // The filter adapter must exist before updateSpinnerFilter runs, because that method
            // records fixed slot positions on it and then replaces its items. Passing true makes
            // the selection always come from the current show's type.
            updateSpinnerFilter(true);
            binding.setFilterspinneradapter(filterSpinnerAdapter);

            sortSpinnerAdapter = new Adapter_Spinner(context, context.getResources().getStringArray(R.array.all_albums_sort_array), Adapter_Spinner.TYPE.BUTTON);
            binding.setSortspinneradapter(sortSpinnerAdapter);

            // Applies the bindings set above at once instead of waiting for the next frame.
            binding.executePendingBindings();

            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            drawerAdapter = new Adapter_Drawer();
            recyclerView.setAdapter(drawerAdapter);
        }
        else drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Constructor for the floating service layout. It always builds the full drawer, using
     * semi-style spinner buttons and the context from My_Application_Base.current. It does not set
     * drawerMode, so that field stays null until setDrawerMode is called.
     */
    public My_Drawer(ServiceFloaterBinding binding, My_Popup_Controls popupControls)
    {
        this.popupControls = popupControls;

        preferences = My_Preferences.instance;

        drawerLayout = binding.drawerLayout;
        viewModel = new My_Drawer_View_Model(binding,this);
        binding.setDrawer(viewModel);
        drawerContainer = binding.drawerPanel;
        recyclerView = binding.drawerList;

        Context context = My_Application_Base.current;

        filterSpinnerAdapter = new Adapter_Spinner(context, Adapter_Spinner.TYPE.BUTTON_SEMI);
        updateSpinnerFilter(true);
        binding.setFilterspinneradapter(filterSpinnerAdapter);

        sortSpinnerAdapter = new Adapter_Spinner(context, context.getResources().getStringArray(R.array.all_albums_sort_array), Adapter_Spinner.TYPE.BUTTON_SEMI);
        binding.setSortspinneradapter(sortSpinnerAdapter);

        binding.executePendingBindings();

        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        drawerAdapter = new Adapter_Drawer();
        recyclerView.setAdapter(drawerAdapter);
    }

    /**
     * Rebuilds the filter spinner items and picks the selected index. The list is All albums (0),
     * All photos (1) and All slideshows (2), then one entry per logged-in source from index 3.
     * When groupSortFilterSpinner is false, the previous selection is kept unless a current source
     * name is set, in which case that source's slot is chosen. When the flag is true, or when the
     * named source is not logged in, the index comes from the current show's type.
     */
    private void updateSpinnerFilter(boolean groupSortFilterSpinner)
    {
        //add built-in filter options first
        ArrayList<String> filter_options = new ArrayList<>();

        String option = Get.GetString(R.string.all_albums);
        filter_options.add(option);

        // Each set call records the index the next entry will take. Ending with All photos at 1,
        // All slideshows at 2 and the first source at 3.
        filterSpinnerAdapter.setAllPhotosPosition(filter_options.size());

        option = Get.GetString(R.string.all_photos);
        filter_options.add(option);

        filterSpinnerAdapter.setInSlideshowPosition(filter_options.size());

        option = Get.GetString(R.string.all_slideshows);
        filter_options.add(option);

        filterSpinnerAdapter.setSourcesFirstPosition(filter_options.size());

        //add all the logged in sources
        ArrayList<String> sources = My_Sources.getInstance().appendLoggedInSourceNames(filter_options);

        //now deal with the filter position
        int position = viewModel.filterPosition.get();

        String show_source_name = My_Sources.getInstance().getCurrentSourceName();

        // A non-empty current source name overrides the previous selection. For example, the
        // second logged-in source (index 1) becomes spinner index 1 + 3 = 4.
        if(!show_source_name.equals(""))
        {
            position = My_Sources.getInstance().getAllLoggedInSourceNames().indexOf(show_source_name);

            if(position != -1)
            {
                //convert this position to actual position in our spinner adapter
                position += filterSpinnerAdapter.getSourcesFirstPosition();
            }
            else groupSortFilterSpinner = true;
        }

        // The fallback maps show type -1, and any type not listed, to All albums (0). Type 2 maps
        // to All slideshows (2). Type 0 maps to All photos (1), or to that source's entry when the
        // show names a source.
        if((position == -1) || groupSortFilterSpinner)
        {
            //fall back to the current show
            My_Show currentShow = new My_Show(-1);

            currentShow.setToCurrentShow();

            int currentShowType = currentShow.getShowType();

            switch(currentShowType)
            {
                case -1:
                {
                    //no current show
                    position = 0;
                }
                break;

                case 0:
                {
                    //all photos
                    String source_name = currentShow.getAllPhotosSourceName();

                    if(source_name.equals(""))
                    {
                        //no source so select all photos
                        position = 1;
                    }
                    else
                    {
                        // The source entry is matched by its label, which is the on string
                        // prefixed to the source name; no match falls back to All photos at 1. The
                        // current source is then set from the position minus the first source
                        // slot, so spinner index 4 selects source 1.
                        position = sources.indexOf(Get.GetString(R.string.on) + source_name);

                        if(position == -1)
                        {
                            //source not found so select all photos
                            position = 1;
                        }
                        
                        //set the current source to that which is selected in the drawer as a default
                        My_Sources.getInstance().setCurrentSourceByIndex(position - filterSpinnerAdapter.getSourcesFirstPosition());
                    }
                }
                break;

                case 2:
                {
                    //current show is a slideshow
                    position = 2;
                }
                break;

                default:
                {
                    position = 0;
                }
                break;
            }
        }

        option = Get.GetString(R.string.all_photos);

        // Indexes 3 and above are sources, and the matching record's location is prefixed to the
        // All photos label. For example, position 4 reads record 1, and slot 1 becomes that
        // location, a space, then the All photos text. The size check skips the prefix when the
        // record list is shorter than the position implies.
        if(position >= 3)
        {
            ArrayList<Source_Record> source_records = My_Sources.getInstance().getAllLoggedInSourceRecords();

            if(source_records.size() > (position - 3))
            {
                //prefix the source's location to the all photos option
                Source_Record record = source_records.get(position - filterSpinnerAdapter.getSourcesFirstPosition());
                option = record.location + " " + option;
            }
        }

        // Slot 1 is rewritten on every rebuild, so the label reverts to plain All photos whenever
        // no source entry is selected.
        sources.set(1, option);

        //update spinner adapter
        filterSpinnerAdapter.replaceAll(sources);

        //make new position selected
        viewModel.filterPosition.set(position);
    }

    /**
     * Selects the show at an underlying position; onClick passes -1 for MANAGE_ALBUMS. If nothing
     * is blocking, it makes the show current with the drawer's show type, or with type -1 for
     * manage albums. It then closes the drawer after 500 ms and posts PostAlbumsDataUpdated with
     * 12 for manage albums and -1 otherwise.
     */
    public void captureClick2(final int position)
    {
        My_Utils.log(My_Drawer.class, "captureClick() underlying position %s", position);

        // While My_Slideshows reports unsaved changes, the show is left unchanged and only
        // PostAction(-999) is posted.
        if(My_Slideshows.getInstance().getDirty())
        {
            //can't let them navigate leaving slideshow dirty
            EventBus.getDefault().post(new My_Drawer.PostAction(-999));
        }
        else {
            //make this our current show
            My_Show show = new My_Show(-1);

            int current_show_type = -1;

            if (position == -1) {
                current_show_type = -1;
            }
            else {
                current_show_type = getDrawerSource();
            }

            show.setCurrentShowTypeAndPosition(current_show_type, position, "");

            // Only drawer sort order 0 re-sorts the list after a selection, and only for a real
            // show; manage albums (-1) skips it.
            if(My_Preferences.instance.getDrawerSortOrder() == 0)
            {
                if(position != -1) {
                    //refresh the drawer list
                    setShowsInfo2(10);
                }
            }

            //close the drawer after a short delay
            Threads.postDelayedOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    closeDrawer();
                }
            }, 500);

            //notify that the albums data changed
            EventBus.getDefault().post(new PostAlbumsDataUpdated(true, position == -1 ? 12 : -1));
        }
    }

    /**
     * Maps the filter selection to the show type used by My_Show and the jobs. All photos (1)
     * gives 0 and All slideshows (2) gives 2. Every other index, including All albums and each
     * source entry, gives 1.
     */
    private int getDrawerSource()
    {
        int result = 1;

        switch(viewModel.filterPosition.get())
        {
            case 1:
            {
                result = 0;
            }
            break;

            case 2:
            {
                result = 2;
            }
            break;
        }

        return result;
    }

    /**
     * Sets the list visibility flag and the title shown over the list. With an empty list, All
     * photos clears the title, and a filtering pass shows the refreshing text. A finished empty
     * pass shows the show type's empty message for All albums or All slideshows, or a
     * no-albums-in-this-location message for a source entry. With items, the refreshing text shows
     * while filtering and the title is cleared afterwards.
     */
    public void updateEmptyState(boolean list_empty, boolean filtering)
    {
        if(list_empty)
        {
            //flag the list as empty
            viewModel.visible.set(false);

            if(viewModel.filterPosition.get() == 1)
            {
                //all photos has no list so clear the title
                viewModel.title.set("");
            }
            else
            {
                //check if we are filtering in which case there were shows but now there are none
                if(!filtering)
                {
                    if(viewModel.filterPosition.get() <= 2)
                    {
                        //filter is either in All photos or All Slideshows
                        My_Show showStatus = new My_Show(getDrawerSource());

                        // A My_Show built with the drawer source is used here only to look up the
                        // empty message resource for that show type.
                        viewModel.title.set(Get.GetString(showStatus.getEmptyMessageId(My_Constants.GRID_MODE.NA)));
                    }
                    else
                    {
                        //filter is from on source so inform there are no shows from this source
                        viewModel.title.set(Get.GetString(R.string.noalbumsinfilteredlocation));
                    }
                }
                else
                {
                    viewModel.title.set(Get.GetString(R.string.showsrefreshing));
                }
            }
        }
        else
        {
            //flag the list as having items
            viewModel.visible.set(true);

            if(filtering) viewModel.title.set(Get.GetString(R.string.showsrefreshing));
            else
            {
                //set title to empty
                viewModel.title.set("");
            }
        }
    }

    /**
     * Takes a new ordered list of underlying positions and the show type it belongs to. The list
     * is always stored. Outside APPLICATION_MANAGER it also updates the empty state and the
     * buttons, and the adapter only receives the list when the list is non-empty.
     */
    public void updateAdapter2(ArrayList<Integer> underlying_positions, int drawer_source)
    {
        this.underlyingPositions = underlying_positions;

        if(!drawerMode.equals(DRAWER_MODE.APPLICATION_MANAGER))
        {
            My_Utils.log(My_Drawer.class, "updateAdapter() size %s", this.underlyingPositions.size());

            updateEmptyState(underlyingPositions.isEmpty(), false);

            if (this.underlyingPositions.size() == 0) {
                // An empty All slideshows list shows the photo viewer control and hides the manage
                // button. INVISIBLE in the floater keeps the button's layout space, while GONE
                // elsewhere removes it. Any other empty list hides both.
                if (viewModel.filterPosition.get() == 2) {
                    if (drawerMode.equals(DRAWER_MODE.FLOATER)) viewModel.manageVisibility.set(View.INVISIBLE);
                    else viewModel.manageVisibility.set(View.GONE);

                    viewModel.photoViewerVisibility.set(View.VISIBLE);
                }
                else {
                    //hide the manage button
                    viewModel.manageVisibility.set(View.INVISIBLE);
                    viewModel.photoViewerVisibility.set(View.GONE);
                }
            }
            else
            {
                viewModel.manageVisibility.set(View.VISIBLE);
                viewModel.photoViewerVisibility.set(View.GONE);

                drawerAdapter.addAll(underlyingPositions, drawer_source);
            }
        }
    }

    /**
     * Switches the drawer mode and, outside APPLICATION_MANAGER, restyles everything from the
     * floater font size. The floater list uses that size and other modes use 2 less, so 16 becomes
     * 14. The last appearance value is 60% of the header height. It then empties
     * underlyingPositions and requests a fresh list, so every mode change rebuilds the drawer
     * contents.
     */
    public void setDrawerMode(DRAWER_MODE mode)
    {
        drawerMode = mode;

        if(!drawerMode.equals(DRAWER_MODE.APPLICATION_MANAGER))
        {
            float font_size = My_Utils.getFloaterFontSize();

            My_Utils.log(My_Drawer.class, "setDrawer() drawer mode %s font size %s", drawerMode, font_size);

            viewModel.applyMode(drawerMode, font_size);
            drawerAdapter.setAppearance((drawerMode.equals(DRAWER_MODE.FLOATER) ? true : false), (drawerMode.equals(DRAWER_MODE.FLOATER) ? font_size : font_size - (2)), (int) (My_Utils.getHeaderHeightPx() * .6f));

            filterSpinnerAdapter.setFontSizePx(font_size);
            sortSpinnerAdapter.setFontSizePx(font_size);

            //reset underlying positions
            underlyingPositions = new ArrayList<>();

            setShowsInfo2(10);
        }
    }

    /**
     * Scrolls the list on the UI thread so that the current show's row is fully in view. While
     * item animations run, it registers a finish listener and calls itself again. The current show
     * is located only when its type matches the drawer source; its underlying position is then
     * looked up in underlyingPositions to get the adapter row.
     */
    public void scrollToSelection()
    {
        Threads.postOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                //ensure the recyclerview has finished all animations first
                if(recyclerView.isAnimating())
                {
                    //yes so try again once the animations are done
                    recyclerView.getItemAnimator().isRunning(new RecyclerView.ItemAnimator.ItemAnimatorFinishedListener() {
                        @Override
                        public void onAnimationsFinished()
                        {
                            scrollToSelection();
                        }
                    });
                }
                else
                {
                    //get current show
                    My_Show current_show = new My_Show(-1);
                    current_show.setToCurrentShow();

                    if(current_show.getUnderlyingPosition() != -1)
                    {
                        //matching source?
                        int position = -1;

                        if (getDrawerSource() == current_show.getShowType())
                        {
                            //get position of current show underlying position in drawer
                            position = underlyingPositions.indexOf(current_show.getUnderlyingPosition());
                        }

                        // The bounds check ignores a row beyond the adapter's contents; a match at
                        // index 5 is skipped if the adapter holds only 5 items. Scrolling targets
                        // the row before the match with a 10 px offset. So for row 5 the list
                        // starts at row 4, and Math.max keeps row 0 at 0.
                        if((position != -1) && (position < drawerAdapter.getItemCount()))
                        {
                            My_Utils.log(My_Drawer.class, "setSelection() underlying position %s position %s", current_show.getUnderlyingPosition(), position);

                            RecyclerView list_view = null;

                            // findViewHolderForAdapterPosition returns null when the row has no
                            // laid-out view. The cast expects the adapter's holders to be
                            // Adapter_Drawer_Item_View_Model.
                            RecyclerView.ViewHolder holder = ((Adapter_Drawer_Item_View_Model) recyclerView.findViewHolderForAdapterPosition(position));

                            // A null holder always scrolls. A bound holder scrolls only when
                            // isViewPartiallyVisible, with completelyVisible true, reports the row
                            // is not entirely on screen.
                            if(holder != null)
                            {
                                //did our title get fully rendered?
                                if(recyclerView.getLayoutManager().isViewPartiallyVisible(holder.itemView, true, true))
                                {
                                    //yes no need to scroll we are already good
                                    return;
                                }
                                else
                                {
                                    //our title is not fully rendered so scroll to current show
                                    if(viewModel.binding instanceof ActivityBaseBinding)
                                    {
                                        list_view = ((ActivityBaseBinding) viewModel.binding).drawerList;
                                    }
                                    else if (viewModel.binding instanceof ServiceFloaterBinding)
                                    {
                                        list_view = ((ServiceFloaterBinding) viewModel.binding).drawerList;
                                    }
                                    else return;
                                }
                            }
                            else
                            {
                                if(viewModel.binding instanceof ActivityBaseBinding)
                                {
                                    list_view = ((ActivityBaseBinding) viewModel.binding).drawerList;
                                }
                                else if (viewModel.binding instanceof ServiceFloaterBinding)
                                {
                                    list_view = ((ServiceFloaterBinding) viewModel.binding).drawerList;
                                }
                                else return;
                            }

                            ((LinearLayoutManager) list_view.getLayoutManager()).scrollToPositionWithOffset(Math.max(0,position-1), 10);
                        }
                    }
                }
            }
        });
    }

    /**
     * Queues a background Job_SaveWidgetData for the drawer's show type and the given underlying
     * position. It does so only when the widget preference is set not to follow the current show.
     */
    public void saveWidgetData(int underlying_position)
    {
        if (!preferences.getWidgetUseCurrentShow())
        {
            //save in the background
            My_Application_Base.current.getJobManager().addJobInBackground(new Job_SaveWidgetData(getDrawerSource(), underlying_position, 0));
        }
    }

    public My_Drawer_View_Model getViewModel()
    {
        return viewModel;
    }

    /**
     * Returns false in APPLICATION_MANAGER mode, before any mode is set, or when the layout or
     * panel is missing. Otherwise it asks DrawerLayout whether the panel is on screen at all,
     * which is also true partway through a slide.
     */
    public boolean isVisible()
    {
        if ((drawerMode == null) || (drawerMode.equals(DRAWER_MODE.APPLICATION_MANAGER)))
        {
            return false;
        }
        else
        {
            return (drawerLayout == null || drawerContainer == null ? false : drawerLayout.isDrawerVisible(drawerContainer));
        }
    }

    /**
     * Re-runs setDrawerMode with the current mode, which restyles the drawer from the current font
     * size and reloads the list.
     */
    public void reapplyDrawerMode()
    {
        setDrawerMode(drawerMode);
    }

    public DRAWER_MODE getDrawerMode()
    {
        return drawerMode;
    }

    /**
     * EventBus event carrying an action code. Here -999 is posted when a change is refused because
     * a slideshow has unsaved changes, and 200 is posted for the add slideshow button.
     */
    class PostAction
    {
        public int actionCode;

        public PostAction(int action_code)
        {
            actionCode = action_code;
        }

        public int getAction()
        {
            return actionCode;
        }
    }

    /**
     * Opens the panel only outside APPLICATION_MANAGER, when both views exist and the panel is not
     * already open. closeDrawer applies the same checks in reverse.
     */
    public void openDrawer() {
        if (!drawerMode.equals(DRAWER_MODE.APPLICATION_MANAGER)) {
            if (drawerLayout != null && drawerContainer != null) {
                if (!drawerLayout.isDrawerOpen(drawerContainer)) {
                    drawerLayout.openDrawer(drawerContainer);
                }
            }
        }
    }

    public void closeDrawer()
    {
        if(!drawerMode.equals(DRAWER_MODE.APPLICATION_MANAGER))
        {
            if(drawerLayout != null && drawerContainer != null)
            {
                if(drawerLayout.isDrawerOpen(drawerContainer))
                {
                    drawerLayout.closeDrawer(drawerContainer);
                }
            }
        }
    }

    /**
     * Follows the drawer panel as it moves. It forwards the slide offset to the view model. In
     * PHOTO_VIEWER and FLOATER modes it pauses a playing player on open and posts
     * ContinuePlayerRunnable on close.
     */
    private class DrawerListener implements DrawerLayout.DrawerListener
    {
        @Override
        public void onDrawerSlide(final View drawerView, float slideOffset)
        {
            viewModel.scrollOffset.set(slideOffset);
        }

        @Override
        public void onDrawerOpened(View drawerView)
        {
            //dismiss any popup controls
            if(popupControls != null)
            {
                popupControls.dismissPopupDelayed(0);
            }

            if(My_Photo_Player.instance != null)
            {
                if((drawerMode.equals(DRAWER_MODE.PHOTO_VIEWER) || drawerMode.equals(DRAWER_MODE.FLOATER)))
                {
                    //pause the player if it's running and we are viewing it or the floater
                    if(My_Photo_Player.instance.isPlaying())
                    {
                        My_Photo_Player.instance.pausePlayer2(My_ToolBar.TOOLBAR_STATE.SHOW, false);
                    }
                }
            }

            if(!drawerMode.equals(DRAWER_MODE.APPLICATION_MANAGER))
            {
                int position = viewModel.filterPosition.get();

                // All photos never has a list, so opening the drawer clicks the filter spinner to
                // show its choices again and gives it focus. Any other filter scrolls the list to
                // the current show.
                if(position == 1)
                {
                    //do a click on the filter drop down so it replays correctly
                    if(viewModel.binding instanceof ActivityBaseBinding)
                    {
                        //click on spinner to open spinner dialog again
                        ((ActivityBaseBinding) viewModel.binding).filterSpinner.performClick();

                        //request focus again
                        ((ActivityBaseBinding) viewModel.binding).filterSpinner.requestFocus();
                    }
                    else if(viewModel.binding instanceof ServiceFloaterBinding)
                    {
                        //click on spinner to open spinner dialog again
                        ((ServiceFloaterBinding) viewModel.binding).filterSpinner.performClick();

                        //request focus again
                        ((ServiceFloaterBinding) viewModel.binding).filterSpinner.requestFocus();
                    }
                }
                else
                {
                    scrollToSelection();
                }
            }
        }

        @Override
        public void onDrawerClosed(View drawerView)
        {
            //resume the player if it's running and we are viewing it or the floater
            if((drawerMode.equals(DRAWER_MODE.PHOTO_VIEWER) || drawerMode.equals(DRAWER_MODE.FLOATER)))
            {
                // The resume is posted to the drawer view's queue rather than run inline. It is
                // posted whether or not the player was paused on open.
                drawerView.post(
                        new ContinuePlayerRunnable());
            }
        }

        @Override
        public void onDrawerStateChanged(int newState)
        {
        }
    }

    /**
     * Enabling adds the listener only once, so repeated enables do not stack listeners. Disabling
     * cancels any queued sort_shows_in_drawer jobs, then detaches and drops the listener, so a
     * later enable creates a fresh one.
     */
    public void setDrawerListenerEnabled(boolean enable)
    {
        if(!drawerMode.equals(DRAWER_MODE.APPLICATION_MANAGER))
        {
            if (drawerLayout != null)
            {
                if (enable)
                {
                    if (drawerListener == null)
                    {
                        drawerListener = new DrawerListener();
                        drawerLayout.addDrawerListener(drawerListener);
                    }
                }
                else
                {
                    //cancel any pending drawer sort
                    My_Application_Base.current.getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "sort_shows_in_drawer");

                    drawerLayout.removeDrawerListener(drawerListener);
                    drawerListener = null;
                }
            }
        }
    }

    /**
     * Refreshes the drawer list. The work is handed to Threads.runButNotOn together with the main
     * looper's thread. It first rebuilds the filter spinner, passing false so the current
     * selection is kept where possible.
     */
    public void setShowsInfo2(final int spinner_mode)
    {
        Threads.runButNotOn(new Runnable()
        {
            @Override
            public void run()
            {
                if (!drawerMode.equals(DRAWER_MODE.APPLICATION_MANAGER))
                {
                    if (filterSpinnerAdapter != null)
                    {
                        //rebuild filters first
                        updateSpinnerFilter(false);

                        My_Utils.log(My_Drawer.class, "setShowsInfo() spinner mode %s selected filter position %s drawer source %s",
                                spinner_mode, viewModel.filterPosition.get(), getDrawerSource());

                        // All photos only clears the list into its empty state. Any other filter
                        // shows the refreshing state and queues Job_FilterAndSortShows with the
                        // current source, the drawer show type, spinner_mode and the sort order
                        // preference. Cancelling every sort_shows_in_drawer job first leaves only
                        // the newest request queued.
                        if (viewModel.filterPosition.get() == 1)    //filter is in all photos
                        {
                            //clear the underlying positions
                            underlyingPositions = new ArrayList<>();

                            //show the empty state
                            updateEmptyState(true, false);
                            updateAdapter2(underlyingPositions, getDrawerSource());
                        }
                        else
                        {
                            //show the refreshing state
                            updateEmptyState(underlyingPositions.isEmpty(), true);

                            //cancel any other requests for updating the list
                            My_Application_Base.current.getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "sort_shows_in_drawer");

                            //sort and filter the checked shows for the drawer
                            My_Application_Base.current.getJobManager().addJobInBackground(new Job_FilterAndSortShows("sort_shows_in_drawer", My_Sources.getInstance().getCurrentSourceName(), getDrawerSource(), spinner_mode, preferences.getDrawerSortOrder()));
                        }
                    }
                }
            }
        }, Looper.getMainLooper().getThread());
    }

    /**
     * Redraws the existing rows without changing the list. It does nothing while the position list
     * is null or empty.
     */
    public void refreshAdapter()
    {
        if(!drawerMode.equals(DRAWER_MODE.APPLICATION_MANAGER))
        {
            if((drawerAdapter != null) && (underlyingPositions != null))
            {
                if(!underlyingPositions.isEmpty())
                {
                    drawerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Dispatches the view model's button and spinner clicks.
     */
    @Override
    public void onClick(My_Drawer_View_Model.CLICK click, boolean checked)
    {
        switch (click)
        {
            case ADD_SLIDESHOW:
            {
                //close the drawer
                closeDrawer();

                // The drawer closes before PostAction(200) is posted.
                EventBus.getDefault().post(new PostAction(200));
            }
            break;

            case MANAGE_ALBUMS:
            {
                captureClick2(-1);
            }
            break;

            // A checked FILTER click with no unsaved slideshow changes makes All photos for the
            // current source the current show, unless it already is. PostAlbumsDataUpdated is
            // posted only when the show changed, and the drawer is then refreshed and closed. An
            // unchecked click only refreshes the list.
            case FILTER: {
                if (checked) {
                    if(!My_Slideshows.getInstance().getDirty())
                    {
                        //get current show type
                        My_Show current_show = new My_Show(-1);
                        current_show.setToCurrentShow();

                        //get source name
                        String source_name = My_Sources.getInstance().getCurrentSourceName();

                        //update the drawer to show this source in All Photos
                        if (!((current_show.getShowType() == 0) && current_show.getAllPhotosSourceName().equals(source_name))) {
                            current_show.setCurrentShowTypeAndPosition(0, -1, source_name);

                            //now display this filter source in our grid
                            EventBus.getDefault().post(new PostAlbumsDataUpdated(true));
                        }

                        //update the drawer sort menu anyway
                        setShowsInfo2(10);

                        //close the drawer now
                        closeDrawer();
                    }
                    else
                    {
                        //can't let them navigate leaving slideshow dirty
                        EventBus.getDefault().post(new My_Drawer.PostAction(-999));
                    }
                }
                else {
                    setShowsInfo2(10);
                }
            }
            break;

            case SELECT_SORT: {
                // A sort choice only needs a refresh, because setShowsInfo2 reads the sort order
                // preference when it queues the job.
                setShowsInfo2(10);
            }
            break;
        }
    }
}
