/*
 * Shows albums as a flexbox grid in a RecyclerView and lets the user filter, select, open and drag
 * them. The filter spinner is rebuilt from the grid mode, the drag state and the logged-in
 * sources. Reloads either take album positions straight from the current show or queue a
 * background filter-and-sort job, and every list ends in updateAdapter. Touches go through
 * DragAlbumListener. It shows a floating child dialog tagged "dragging_album", moves it with the
 * finger and reports progress as PostDraggingAlbum events on EventBus. Shared state (gridMode,
 * albumPositions, selectedShow, targetAlbumPosition, areDragging) is restored in onCreate, bound
 * in onCreateView, and only then used by onActivityCreated.
 */
package com.velnorio.photoplayer;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;


import com.birbit.android.jobqueue.TagConstraint;
import com.velnorio.photoplayer.My_Constants.GRID_MODE;
import com.velnorio.photoplayer.databinding.FragmentAllAlbumsBinding;
import com.velnorio.photoplayer.extensions.My_FlexboxLayoutManager;
import com.velnorio.photoplayer.extensions.My_ImageView;
import com.velnorio.photoplayer.extensions.My_RecyclerView;
import com.velnorio.photoplayer.extensions.My_TextView;
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.extensions.OnTouchAndClickListener;
import com.velnorio.photoplayer.jobs.Job_FilterAndSortShows;
import com.velnorio.photoplayer.utilities.Get;
import com.velnorio.photoplayer.utilities.Grid_Parameters;
import com.velnorio.photoplayer.utilities.PostAlbumSelected;
import com.velnorio.photoplayer.utilities.PostClickedPhotoInGrid;
import com.velnorio.photoplayer.utilities.PostFadeDraggingItems;
import com.velnorio.photoplayer.utilities.PostOpenPhotoViewerFromGrid;
import com.velnorio.photoplayer.utilities.Threads;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import static com.velnorio.photoplayer.My_Constants.GRID_MODE.ALBUM_WITH_SHOW;
import static com.velnorio.photoplayer.My_Constants.GRID_MODE.NA;

/**
 * Gets click callbacks from the popup menu entries through onMyClick, and filter spinner changes
 * from the view model through onSelected.
 */
public class Fragment_All_Albums extends Fragment implements My_View_Listeners.onClickListener, Fragment_All_Albums_View_Model.OnSelected
{
    //VIEW MODEL
    public Fragment_All_Albums_View_Model viewModel;

    //VIEWS
    public My_RecyclerView albumsGrid;
    /**
     * Built fresh on each onSelectAlbum and dismissed at the start of onMyClick. It stays null
     * until a popup has been shown.
     */
    public PopupWindow popupWindow;

    /**
     * The album the grid marks as selected. An underlying position of -1 means none, as set in
     * onCreate and when there is no current show.
     */
    public My_Show selectedShow;
    /**
     * Bound in onCreateView. Each is visible only while its end item is off screen or clipped.
     * During a drag they also act as hover zones that start auto-scrolling in scrollAlbums.
     */
    public My_ImageView scrollUpButton, scrollDownButton;

    //STATE VARIABLES
    public Adapter_All_Albums albumsAdapter;
    /**
     * NA means the grid has nothing to show, and most public methods return early on it.
     */
    public GRID_MODE gridMode;
    /**
     * dragging is set by the touch listener while a gesture counts as a drag. scrolling is set
     * while an arrow-triggered smooth scroll runs. areDragging comes from setAreDragging and
     * changes the spinner entries and what a click does. showingAlbumsOnly comes from the grid
     * parameters.
     */
    public boolean dragging, scrolling, areDragging, showingAlbumsOnly;
    /**
     * Maps a grid position (the index) to an underlying album position (the value). For [7, 2, 9],
     * grid position 1 shows album 2, and indexOf(9) gives grid position 2.
     */
    public ArrayList<Integer> albumPositions;
    /**
     * Underlying position of the album highlighted as drop target, -1 when none. It is saved and
     * restored with the instance state.
     */
    public int targetAlbumPosition;
    /**
     * Kept so that setScrollButtons(false) can remove the same listener it added.
     */
    public RecyclerView.OnScrollListener scrollListener;
    public Adapter_Spinner filterSpinnerAdapter;

    /**
     * Starts a drag from a long press. The floating album is centred on the pressed cell, with the
     * status bar height taken off, and then action 3 is posted with an empty rect.
     */
    private void onLongPressOnAlbum(View albumView, int albumPosition)
    {
        My_Utils.log(Fragment_All_Albums.class, "onLongPressOnAlbum() album position %s", albumPosition);
        Rect rect = new Rect();
        albumView.getGlobalVisibleRect(rect, null);
        setDragAlbum(new Point(rect.centerX(), rect.centerY() - My_Device.statusBarHeight), albumPosition, false);
        EventBus.getDefault().post(new PostDraggingAlbum(3, new Rect(), albumPosition));
    }

    /**
     * Rebuilds the spinner list and records where each optional entry sits, with -1 when it is
     * left out. "All albums" is always index 0, "All photos" appears only when not dragging, "In
     * slideshow" appears only in ALBUM_WITH_SHOW, and logged-in source names follow. Example: not
     * dragging, ALBUM_WITH_SHOW, two sources gives photos=1, slideshow=2, sourcesFirst=3. With the
     * second source current, the desired index is 3+1=4 and entry 1 becomes "<location> All
     * photos".
     */
    private void updateSpinnerFilter(GRID_MODE gridMode)
    {
        ArrayList<String> filterArray = new ArrayList<>();

        // albumPosition is the spinner index of "All albums" and is the fallback selection.
        int albumPosition = 0, photosPosition = -1, slideshowPosition = -1, sourcesFirstPosition = 0;
        int desiredFilterPosition;
        int sourceNamePosition = 0;
        String displayText = "";
        
        filterArray.add(getString(R.string.all_albums));
        
        if(!areDragging)
        {
            photosPosition = filterArray.size();
            filterSpinnerAdapter.setAllPhotosPosition(photosPosition);
            filterArray.add(getString(R.string.all_photos));
        }
        else
            filterSpinnerAdapter.setAllPhotosPosition(photosPosition);

        if(gridMode.equals(ALBUM_WITH_SHOW))
        {
            slideshowPosition = filterArray.size();
            filterSpinnerAdapter.setInSlideshowPosition(slideshowPosition);
            filterArray.add(getString(R.string.inslideshow));
        }
        else
            filterSpinnerAdapter.setInSlideshowPosition(slideshowPosition);

        sourcesFirstPosition = filterArray.size();
        filterSpinnerAdapter.setSourcesFirstPosition(sourcesFirstPosition);

        // The helper hands back the list, so the local is reassigned rather than assumed to be
        // changed in place.
        filterArray = My_Sources.getInstance().appendLoggedInSourceNames(filterArray);

        String currentSourceName = My_Sources.getInstance().getCurrentSourceName();
        
        if(!currentSourceName.equals(""))
        {
            // Index among logged-in names, which lines up with the spinner only after adding
            // sourcesFirstPosition.
            sourceNamePosition = My_Sources.getInstance().getAllLoggedInSourceNames().indexOf(currentSourceName);
            desiredFilterPosition = sourcesFirstPosition + sourceNamePosition;

            // Both checks are needed. A missing name gives -1, which would make the desired index
            // sourcesFirstPosition-1, and while dragging there is no "All photos" entry to
            // relabel. Either case falls back to "All albums".
            if (sourceNamePosition != -1 && photosPosition != -1)
            {
                displayText = My_Sources.getInstance().getAllLoggedInSourceRecords().get(sourceNamePosition).location;
                displayText += " ";
                displayText += getString(R.string.all_photos);
                filterArray.set(photosPosition, displayText);
            }
            else
                desiredFilterPosition = albumPosition;
        }
        else
            desiredFilterPosition = albumPosition;

        My_Utils.log(Fragment_All_Albums.class, "updateSpinnerFilter() new grid mode %s filter position %s was %s filter array %s", gridMode, desiredFilterPosition, viewModel == null ? null : viewModel.filterIndex.get(), filterArray.toString());
        // The list is replaced before filterIndex is set, so the index refers to the new entries.
        filterSpinnerAdapter.replaceAll(filterArray);

        //DEFAULT IS ALL ALBUMS
        if(viewModel != null)
            viewModel.filterIndex.set(desiredFilterPosition);
    }

    /**
     * Sets the header label for empty or filled results. filterPosition -1 means results are still
     * being fetched, 0 means the unfiltered list came back empty, and any other value means a
     * filtered location is empty. An empty result hides help and cancels pending sort jobs. A
     * filled result clears the label unless still refreshing, and shows help.
     */
    public void updateAlbumsEmptyState(boolean albumsEmpty, int filterPosition)
    {
        String sortLabel;

        if(getActivity() == null || getActivity().isFinishing() || gridMode.equals(NA))
            return;

        if(albumsEmpty)
        {
            viewModel.helpShown.set(false);
            if(filterPosition != -1)
                sortLabel = getString(filterPosition != 0 ? R.string.noalbumsinfilteredlocation : R.string.noalbumsfound);
            else
                sortLabel = getString(R.string.albumsarefreshing);

            // Cancels every queued job tagged "sort_shows_in_grid".
            My_Application_Base.current.getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "sort_shows_in_grid");
        }
        else
        {
            if(filterPosition == -1)
                sortLabel = getString(R.string.albumsarefreshing);
            else
                sortLabel = "";

            viewModel.helpShown.set(true);

            if (!gridMode.equals(NA))
            {
                // The help arguments depend on the app_code integer resource.
                My_Utils.showHelp(getActivity(), false, My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 5 : 1, My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 8 : 7, 1);
                My_Utils.showHelp(getActivity(), false, My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 5 : 1, My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 0 : 0, 1);
            }
        }

        viewModel.sortLabel.set(sortLabel);
    }

    /**
     * Sends the floating album away and returns its underlying position. It returns -1 when there
     * is no positions list, no dragging fragment, or one already dismissing. A location with x or
     * y at zero, such as new Point(), means "go home": the target becomes the centre of the
     * album's own grid cell if that cell is laid out. Otherwise the point stays as given.
     */
    public int closeDraggingAlbum(Point location)
    {
        int albumPosition = -1, gridPosition = -1;

        if(albumPositions == null)
            return albumPosition;

        Point targetPoint = new Point(location);
        final Fragment_Dragging_Album albumFragment = (Fragment_Dragging_Album)getChildFragmentManager().findFragmentByTag("dragging_album");

        if(albumFragment != null && !albumFragment.getIsDismissing() && albumPositions != null)
        {
            albumPosition = albumFragment.getAlbumPosition();
            gridPosition = albumPositions.indexOf(albumPosition);

            // A zero in either coordinate counts as "no explicit drop point".
            if(gridPosition != -1 && albumsGrid.getLayoutManager() != null && (targetPoint.x == 0 || targetPoint.y == 0))
            {
                View albumView = albumsGrid.getLayoutManager().findViewByPosition(gridPosition);
                if (albumView != null)
                {
                        Rect rect = new Rect();
                        albumView.getGlobalVisibleRect(rect);
                        //HAVE TO TAKE OUT STATUS BAR HEIGHT
                        rect.offset(0, -My_Device.statusBarHeight);
                        // Uses the same window-minus-status-bar space that onLongPressOnAlbum uses
                        // when it opens the drag.
                        targetPoint = new Point(rect.centerX(), rect.centerY());
                }
            }

            My_Utils.log(Fragment_All_Albums.class, "closeDraggingAlbum() Album position %s grid position %s target point %s", albumPosition, gridPosition, targetPoint.toString());
            final Point finalLocation = targetPoint;
            // The close point is stored before dismissal is scheduled, so the fragment has it when
            // it dismisses.
            albumFragment.setCloseAlbumPoint(finalLocation);
            // Dismissal goes through the Threads helper because dialog dismissal belongs on the UI
            // thread.
            Threads.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    albumFragment.dismiss();
                }
            });
        }

        return albumPosition;
    }

    /**
     * Sets up the grid once the view exists. The layout manager and adapters are created here, the
     * spinner is filled for the current mode, and everything is handed to the binding.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        My_Utils.log(Fragment_All_Albums.class, "onActivityCreated()");

        // The flexbox layout manager is configured with raw integer values, and item prefetch is
        // turned off.
        My_FlexboxLayoutManager manager = new My_FlexboxLayoutManager(getContext());
        manager.setFlexWrap(1);
        manager.setFlexDirection(0);
        manager.setAlignItems(4);
        manager.setJustifyContent(0);
        manager.setItemPrefetchEnabled(false);

        albumsGrid.setLayoutManager(manager);

        albumsAdapter = new Adapter_All_Albums();
        albumsGrid.setAdapter(albumsAdapter);

        filterSpinnerAdapter = new Adapter_Spinner(getActivity(), Adapter_Spinner.TYPE.BUTTON);
        
        Adapter_Spinner sortSpinnerAdapter = new Adapter_Spinner(getActivity(), getResources().getStringArray(R.array.all_albums_sort_array), Adapter_Spinner.TYPE.BUTTON);

        // Must come after filterSpinnerAdapter is created, since updateSpinnerFilter writes its
        // positions into that adapter.
        updateSpinnerFilter(gridMode);

        viewModel.binding.setFilterspinneradapter(filterSpinnerAdapter);
        viewModel.binding.setSortspinneradapter(sortSpinnerAdapter);
        viewModel.binding.setViewmodel(viewModel);
        // Applies the new binding variables at once instead of on the next frame.
        viewModel.binding.executePendingBindings();
    }

    /**
     * Releases the adapters and the binding before the view goes. Once filterSpinnerAdapter is
     * null here, updateSpinnerFilter can only run again after onActivityCreated creates a new one.
     */
    @Override
    public void onDestroyView()
    {
        albumsGrid.setAdapter(null);
        filterSpinnerAdapter = null;
        viewModel.binding.setFilterspinneradapter(null);
        viewModel.binding.setSortspinneradapter(null);
        viewModel.binding.unbind();

        super.onDestroyView();
    }

    @Override
    public void onPause()
    {
        // The drag/click touch listener is on the grid only while the fragment is resumed.
        setListeners(false);
        super.onPause();

    }

    @Override
    public void onResume()
    {
        super.onResume();
        setListeners(true);
    }

    /**
     * Applies new grid parameters from outside. It copies the caller's selected show into this
     * fragment's own selectedShow and clears it when no current show exists. Then it either shows
     * the empty state for NA or reloads the albums. A call is ignored when the mode is NA both
     * before and after.
     */
    public void setAlbumHeaderRecords(Grid_Parameters gridParameters, My_Show selectedShow)
    {
        GRID_MODE newMode = gridParameters.getAllAlbumsGridMode();

        if(getActivity() == null || getActivity().isFinishing() || (newMode.equals(NA) && gridMode.equals(NA)))
            return;

        if(selectedShow != null)
        {
            this.selectedShow.restoreState(selectedShow.getShowType(), selectedShow.getUnderlyingPosition(), selectedShow.getAllPhotosSourceName());
        }

        showingAlbumsOnly = gridParameters.getShowAlbumsOnlyInTopContainer();

        // Scrolling is blocked unless the photos-only flag is set.
        viewModel.scrollBlocked.set(!gridParameters.getShowPhotosOnlyInTopContainer());

        My_Utils.log(Fragment_All_Albums.class, "setAlbumHeaderRecords() grid mode %s was %s show selected type %s underlying position %s source %s albums only %s", newMode, gridMode, this.selectedShow.getShowType(), this.selectedShow.getUnderlyingPosition(), this.selectedShow.getAllPhotosSourceName(), showingAlbumsOnly);

        // The current show is read into a new My_Show; a type of -1 means no current show exists.
        My_Show currentShow = new My_Show(-1);
        currentShow.setToCurrentShow();

        //NO CURRENT SHOW, SO CLEAR THE SELECTED ONE
        if(currentShow.getShowType() == -1)
            this.selectedShow = new My_Show(-1);

        GRID_MODE oldMode = gridMode;
        gridMode = newMode;

        if(gridMode.equals(NA))
        {
            //ALBUMS EMPTY
            updateAlbumsEmptyState(true, 0);
            // An empty rect at the origin misses the grid unless the grid straddles the origin. So
            // this normally just restores the arrow backgrounds and stops any arrow-driven scroll.
            scrollAlbums(new Rect());
            // Drops queued per-album item jobs, since no grid will show them.
            My_Application_Base.current.getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "albums_item");
        }
        else
        {
            // Only a real mode change shows the refreshing label; the same mode reloads without
            // it.
            if(!oldMode.equals(gridMode))
                updateAlbumsEmptyState(false, -1);

            updateAlbumHeaderRecords(11, true);
        }
    }

    /**
     * Installs a new list of underlying album positions. It updates the count label, shows the
     * empty state if needed, and passes the list with the current selection and target to the
     * adapter. Example: [4, 1] gives the label "Albums(2)" built from the albums string.
     */
    public void updateAdapter(ArrayList<Integer> positions)
    {
        if (gridMode.equals(NA))
            return;

        albumPositions = positions;

        replaceAlbumsWithDisplayLocation(-1);

        // An empty list also shows the empty state; setAlbums() still runs, so the adapter drops
        // its old rows.
        if(albumPositions.size() == 0)
            updateAlbumsEmptyState(true, viewModel.filterIndex.get());
        albumsAdapter.setAlbums(albumPositions, gridMode, selectedShow.getUnderlyingPosition(), targetAlbumPosition);
    }

    /**
     * Returns true when no dragging fragment exists, when it is detached, or when it is not
     * dismissing. It returns false only for an attached fragment that is dismissing.
     */
    private boolean draggingAlbumNotDismissing()
    {
        Fragment_Dragging_Album albumFragment = (Fragment_Dragging_Album) getChildFragmentManager().findFragmentByTag("dragging_album");

        if(albumFragment == null || albumFragment.getContext() == null || !albumFragment.getIsDismissing())
            return true;

        return false;
    }

    /**
     * Decides whether the grid has content beyond the screen. Either arrow being visible settles
     * it. Otherwise the first and the last item are checked, and either one missing from the
     * layout or clipped vertically counts as scrollable. An empty list finds no first view and so
     * returns true.
     */
    private boolean gridCanScroll()
    {
        boolean gridCanScroll = scrollDownButton.getVisibility() == View.VISIBLE || scrollUpButton.getVisibility() == View.VISIBLE;

        if(!gridCanScroll)
        {
            //LOOK AT DIFFERENCE BETWEEN VISIBLE PART AND FULL SIZE OF FRAME

            Rect frameRect = new Rect();
            View frameView = getGridFrameView(true, 0);

            if (frameView != null)
                //GRID IS DISPLAYED
                frameView.getLocalVisibleRect(frameRect);

            //FIRST POSITION
            if (frameView == null || frameRect.height() != frameView.getMeasuredHeight())
                //GRID NOT DISPLAYED OR VIEW PARTIALLY VISIBLE
                gridCanScroll = true;

            if (!gridCanScroll)   //GRID DISPLAYED AND VIEW STILL FULL HEIGHT
            {
                frameRect = new Rect();
                frameView = getGridFrameView(true, albumPositions.size() - 1);

                if (frameView != null)
                    //GRID IS DISPLAYED
                    frameView.getLocalVisibleRect(frameRect);

                //LAST POSITION
                if (frameView == null || frameRect.height() != frameView.getMeasuredHeight())
                    //GRID NOT DISPLAYED OR VIEW PARTIALLY VISIBLE
                    gridCanScroll = true;
            }
        }

        return gridCanScroll;
    }

    /**
     * Stores the mode under "pGridMode", the same key onCreate reads from arguments and saved
     * state.
     */
    public static Fragment_All_Albums newInstance(GRID_MODE gridMode)
    {
        Fragment_All_Albums fragment = new Fragment_All_Albums();
        Bundle extras = new Bundle();
        extras.putSerializable("pGridMode", gridMode);
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * Handles a tap in one of three ways. A tap on the floating album sends it home. In ALBUM mode
     * while areDragging, with no dismissing drag, a tap on another album makes it the drop target.
     * Otherwise the tap opens the album. Selection and target changes are posted as
     * PostAlbumSelected, with the last flag true for a target and false for an opened album.
     */
    private void onClickOnAlbum(boolean wasDraggingAlbum, int albumPosition)
    {
        int newSelectedAlbum;

        My_Utils.log(Fragment_All_Albums.class, "onClickOnAlbum() dragging album %s are dragging %s album position %s current selected position %s", wasDraggingAlbum, areDragging, albumPosition, selectedShow.getUnderlyingPosition());

        if(wasDraggingAlbum)
        {
            if(albumPosition != -1)
                closeDraggingAlbum(new Point());
        }
        else if(gridMode.equals(GRID_MODE.ALBUM) && areDragging && draggingAlbumNotDismissing() && albumPosition != selectedShow.getUnderlyingPosition())
        {
            //CLICK ON TARGET ALBUM WHILE DRAGGING
            newSelectedAlbum = targetAlbumPosition;

            // Refused both for Google Photos albums and for albums with no source record, because
            // albumIsNotGooglePhotos returns false for either.
            if(!albumIsNotGooglePhotos(albumPosition))
            {
                //PREVENT COPYING OR MOVING PHOTOS INTO GOOGLE PHOTOS
                My_Utils.setToast(2, false, Get.GetString(R.string.not_allowed_copy_move_to_google_photos));
                return;
            }

            // newSelectedAlbum holds the old target while the new one is assigned. For example,
            // with target 5, tapping album 5 again returns here without notifying anyone.
            if(newSelectedAlbum == (targetAlbumPosition = albumPosition))
                return; //NO NEED FOR NOTIFICATION

            albumsAdapter.setTargetAlbumPosition2(targetAlbumPosition);

            EventBus.getDefault().post(new PostAlbumSelected(targetAlbumPosition, "", 1, true));
        }
        else
        {
            //OPEN ALBUM CASE
            newSelectedAlbum = albumPosition;

            // In albums-only mode, even a tap on the already selected album is re-posted.
            if(newSelectedAlbum != selectedShow.getUnderlyingPosition() || showingAlbumsOnly)
            {
                selectedShow.restoreState(1, newSelectedAlbum, "");
                albumsAdapter.setSelectedAlbumPosition2(selectedShow.getUnderlyingPosition());

                EventBus.getDefault().post(new PostAlbumSelected(selectedShow.getUnderlyingPosition(), "", 1, false));
            }
        }
    }

    /**
     * -1 shows the album count in the header. Any other value shows that album's display location,
     * which the touch listener uses between finger down and finger up.
     */
    private void replaceAlbumsWithDisplayLocation(int albumPosition)
    {
        My_Show my_show;

        if(albumPosition == -1)
        {
            if (albumPositions.isEmpty())
                viewModel.filterLabel.set(getString(R.string.albums));
            else
                viewModel.filterLabel.set(getString(R.string.albums) + "(" + albumPositions.size() + ")");
        }
        else
        {
            my_show = new My_Show(1);
            my_show.setUnderlyingPosition(albumPosition);
            viewModel.filterLabel.set(my_show.getDisplayLocation2(true));
        }
    }

    /**
     * Builds a throwaway album show to read the source record. It returns false when the record is
     * missing as well as for the Google Photos type.
     */
    private boolean albumIsNotGooglePhotos(int albumPosition)
    {
        My_Show my_show = new My_Show(1);
        my_show.setUnderlyingPosition(albumPosition);

        Source_Record sourceRecord = my_show.getSourceRecord2();
        //4 IS THE GOOGLE PHOTOS SOURCE TYPE
        return sourceRecord != null && sourceRecord.type != 4;
    }

    /**
     * Toggles the floating album. If an attached one exists it is sent home (unless already
     * dismissing) and null is returned. Otherwise a new one is shown at the point, sized like the
     * album's current cell. That is possible only when the cell's view holder is laid out, and
     * otherwise null is returned.
     */
    private Fragment_Dragging_Album setDragAlbum(Point point, int albumPosition, boolean fromGrid)
    {
        My_Utils.log(Fragment_All_Albums.class, "setDragAlbum() Drag album position %s point %s drag from grid %s", albumPosition, point, fromGrid);

        Fragment_Dragging_Album albumFragment = (Fragment_Dragging_Album) getChildFragmentManager().findFragmentByTag("dragging_album");

        //ALREADY DRAGGING AN ALBUM, CLOSE IT INSTEAD
        if(albumFragment != null && albumFragment.getContext() != null)
        {
            if(draggingAlbumNotDismissing())
                closeDraggingAlbum(new Point());

            return null;
        }

        if(getActivity() != null && !getActivity().isFinishing())
        {
            int gridPosition = albumPositions.indexOf(albumPosition);
            Point albumSize = new Point();
            Adapter_All_Albums_Item_View_Model albumHolder = (Adapter_All_Albums_Item_View_Model) albumsGrid.findViewHolderForLayoutPosition(gridPosition);

            if(albumHolder != null)
            {
                albumSize.x = albumHolder.albumView.getWidth();
                albumSize.y = albumHolder.albumView.getHeight();
                Fragment_Dragging_Album newAlbumFragment = Fragment_Dragging_Album.newInstance(point, albumPosition, albumSize, fromGrid);
                newAlbumFragment.show(getChildFragmentManager(), "dragging_album");
                return newAlbumFragment;
            }
        }

        return null;
    }

    /**
     * A new listener in grid mode is built on each resume, so no touch state carries over from
     * before a pause.
     */
    private void setListeners(boolean setOnContainer)
    {
        if(setOnContainer)
        {
            DragAlbumListener albumListener = new DragAlbumListener(getActivity());
            albumsGrid.setOnTouchListener(albumListener);
            albumListener.setOnDraggingAlbum(false);
        }
        else
        {
            albumsGrid.setOnTouchListener(null);
        }
    }

    /**
     * The down arrow shows unless the last item's view is laid out and fully visible. With
     * completelyVisible set to true, isViewPartiallyVisible only accepts a view that is fully
     * inside.
     */
    private void setScrollDownButton()
    {
        if(albumPositions.isEmpty() || albumsGrid.getLayoutManager() == null)
            scrollDownButton.setVisibility(View.GONE);
        else
        {
            View lastView = getGridFrameView(true, albumPositions.size() - 1);

            if(lastView == null || !albumsGrid.getLayoutManager().isViewPartiallyVisible(lastView, true, true))
                scrollDownButton.setVisibility(View.VISIBLE);
            else
                scrollDownButton.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as the down arrow, applied to the first item.
     */
    private void setScrollUpButton()
    {
        if(albumPositions.isEmpty() || albumsGrid.getLayoutManager() == null)
            scrollUpButton.setVisibility(View.GONE);
        else
        {
            View firstView = getGridFrameView(true, 0);

            if(firstView == null || !albumsGrid.getLayoutManager().isViewPartiallyVisible(firstView, true, true))
                scrollUpButton.setVisibility(View.VISIBLE);
            else
                scrollUpButton.setVisibility(View.GONE);
        }
    }

    /**
     * Scrolls the album at a grid position into view on the UI thread and, when selectedSetOnly is
     * true, gives it focus. If focus fails it falls back to the toolbar's drawer icon. It gives up
     * while scrolling, dragging or detached. While items animate, it reruns itself once the
     * animator reports it has finished. -1 is a no-op.
     */
    private void setSelection(final int position, final boolean selectedSetOnly, final My_ToolBar toolbar, boolean afterAnimation)
    {
        if(position == -1)
            return;

        My_Utils.log(Fragment_All_Albums.class, "setSelection() position %s with focus %s after animation %s", position, selectedSetOnly, afterAnimation);

        Threads.postOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if(getActivity() == null || getActivity().isFinishing() || scrolling || dragging || albumsGrid.getLayoutManager() == null)
                    return;

                if(albumsGrid.isAnimating())
                {
                    //RETRY ONCE ANIMATIONS HAVE FINISHED
                    albumsGrid.getItemAnimator().isRunning(new RecyclerView.ItemAnimator.ItemAnimatorFinishedListener()
                    {
                        @Override
                        public void onAnimationsFinished()
                        {
                            setSelection(position, selectedSetOnly, toolbar, true);
                        }
                    });

                    return;
                }

                My_Utils.log(Fragment_All_Albums.class, "setSelection() position %s with focus %s", position, selectedSetOnly);
                final Adapter_All_Albums_Item_View_Model albumHolder;

                // Past the end there is no holder, so the code takes the branch that scrolls to
                // the last item.
                if (position < albumsAdapter.getItemCount())
                    albumHolder = (Adapter_All_Albums_Item_View_Model) albumsGrid.findViewHolderForAdapterPosition(position);
                else
                    albumHolder = null;

                if (albumHolder != null)
                {
                    // Scrolls only when the cell is not already fully visible, so a visible
                    // selection does not jump.
                    if (!albumsGrid.getLayoutManager().isViewPartiallyVisible(albumHolder.albumView, true, true))
                        albumsGrid.getLayoutManager().scrollToPosition(Math.min(position, albumsAdapter.getItemCount() - 1));

                    if (selectedSetOnly)
                    {
                        // Focus is requested on a later frame, after any scroll this call started.
                        albumsGrid.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!albumHolder.albumView.requestFocus()) {
                                    if (toolbar != null)
                                        toolbar.setFocusOnOpenDrawerIcon();
                                }
                            }
                        });
                    }
                }
                else
                {
                    // The cell is not laid out yet, so it scrolls first. Math.min clamps to the
                    // last item; for example, position 12 with 10 items scrolls to 9.
                    albumsGrid.getLayoutManager().scrollToPosition(Math.min(position, albumsAdapter.getItemCount() - 1));

                    if (selectedSetOnly)
                    {
                        //WAIT FOR LAYOUT TO GO THROUGH
                        albumsGrid.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                boolean albumRequestedFocus;
                                Adapter_All_Albums_Item_View_Model albumHolder = (Adapter_All_Albums_Item_View_Model) albumsGrid.findViewHolderForAdapterPosition(Math.min(position, albumsAdapter.getItemCount() - 1));

                                if (albumHolder != null)
                                    albumRequestedFocus = albumHolder.albumView.requestFocus();
                                else {
                                    albumRequestedFocus = false;
                                    My_Utils.logW(Fragment_All_Albums.class, "setSelection() position %s view not found", position);
                                }

                                if (!albumRequestedFocus) {
                                    if (toolbar != null)
                                        toolbar.setFocusOnOpenDrawerIcon();
                                }
                            }
                        }, 500);
                    }
                }
            }
        });
    }

    public void updateOffsets()
    {
        if(albumsGrid != null)
            albumsGrid.setOffsets();
    }

    public void selectCurrentAlbum(My_ToolBar toolbar)
    {
        // indexOf gives -1 when the selected album is not in this grid, and setSelection ignores
        // -1.
        int selectedIndex = albumPositions.indexOf(selectedShow.getUnderlyingPosition());
        setSelection(selectedIndex, true, toolbar, false);
    }

    public void dimGrid(boolean dim)
    {
        if(albumsAdapter != null)
            albumsAdapter.setHighlighted(dim);
    }

    /**
     * Only an attached, non-dismissing floating album is faded.
     */
    public void fadeDraggingAlbum(boolean fade)
    {
        Fragment_Dragging_Album albumFragment = (Fragment_Dragging_Album)getChildFragmentManager().findFragmentByTag("dragging_album");
        if(albumFragment != null && albumFragment.getContext() != null && !albumFragment.getIsDismissing())
            albumFragment.fadeAlbum(fade);
    }

    //NOTE THERE CAN BE AN ALBUM FRAGMENT IN PROCESS OF DISMISSING
    public int getDraggingAlbumPosition()
    {
        // A dismissing fragment counts as no drag, so callers get -1 and fall back to the selected
        // album.
        Fragment_Dragging_Album albumFragment = (Fragment_Dragging_Album)getChildFragmentManager().findFragmentByTag("dragging_album");
        if(albumFragment != null && albumFragment.getContext() != null && !albumFragment.getIsDismissing())
            return albumFragment.getAlbumPosition();
        else
            return -1;
    }

    /**
     * Returns the cell view for a grid position, or for an underlying album position when
     * isGridPosition is false. It returns null when the album is not listed or its cell is not
     * laid out. Example: with [7, 2, 9], (false, 2) looks up grid position 1.
     */
    public View getGridFrameView(boolean isGridPosition, int position)
    {
        int gridPosition;

        if(!isGridPosition)
            //FIND GRID POSITION OF LOGICAL POSITION
            gridPosition = albumPositions.indexOf(position);
        else
            gridPosition = position;

        if(gridPosition != -1)
        {
            //GRID VIEW MAY BE NULL
            Adapter_All_Albums_Item_View_Model albumHolder = (Adapter_All_Albums_Item_View_Model) albumsGrid.findViewHolderForLayoutPosition(gridPosition);
            if (albumHolder != null)
                return albumHolder.albumView;
        }

        return null;
    }

    /**
     * Passes the rotation to the floating album without checking whether it is attached or
     * dismissing.
     */
    public void lineUpAlbum(int rotation)
    {
        My_Utils.log(Fragment_All_Albums.class, "lineUpAlbum() base %s", rotation);
        Fragment_Dragging_Album albumFragment = (Fragment_Dragging_Album)getChildFragmentManager().findFragmentByTag("dragging_album");
        if(albumFragment != null)
            albumFragment.lineUpAlbumPoint(rotation);
    }

    /**
     * Shifts the grid vertically by the offset the utility gives for this orientation change.
     */
    public void nudgeGrid(int orientationChange)
    {
        if(gridMode.equals(NA) || getActivity() == null || getActivity().isFinishing())
            return;
        
        if(albumsGrid != null)
            albumsGrid.scrollBy(0, My_Utils.getRotationOffsetPx(orientationChange));
    }

    /**
     * Saved state wins over arguments, and missing arguments mean NA. scrolling, albumPositions
     * and selectedShow are not saved and always start empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(savedInstanceState != null)
        {
            gridMode = (GRID_MODE)savedInstanceState.get("pGridMode");
            showingAlbumsOnly = savedInstanceState.getBoolean("pShowingAlbumsOnly");
            targetAlbumPosition = savedInstanceState.getInt("pMoveTargetAlbum");
            areDragging = savedInstanceState.getBoolean("pAreDragging");
            dragging = savedInstanceState.getBoolean("pDragging");
        }
        else
        {
            gridMode = getArguments() != null ? (GRID_MODE) (getArguments().get("pGridMode")) : NA;
            showingAlbumsOnly = true;
            targetAlbumPosition = -1;
            areDragging = false;
            dragging = false;
        }

        My_Utils.log(Fragment_All_Albums.class, "onCreate() grid mode %s", gridMode);

        scrolling = false;
        albumPositions = new ArrayList<>();
        selectedShow = new My_Show(-1);
    }

    /**
     * The arrow fields are bound to the layout's backButton and addAlbumButton views. The view
     * model gets both the binding and this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final FragmentAllAlbumsBinding binding = FragmentAllAlbumsBinding.inflate(inflater, container, false);
        albumsGrid = binding.albumsRecyclerView;
        scrollUpButton = binding.backButton;
        scrollDownButton = binding.addAlbumButton;

        viewModel = new Fragment_All_Albums_View_Model(binding, this);

        return binding.getRoot();
    }

    @Override
    public void onDestroy()
    {
        My_Utils.log(Fragment_All_Albums.class, "onDestroy()");
        super.onDestroy();
        // After destruction, the fragment is handed to the application's ref watcher.
        if(getActivity() != null)
            My_Application_Base.getRefWatcher(getActivity()).watch(this);
    }

    /**
     * Handles a popup menu entry; each entry's tag holds the underlying album position. The fade
     * is undone and the popup dismissed before acting. Cancel has no case of its own, so it only
     * closes the popup.
     */
    @Override
    public void onMyClick(View view, boolean appInBackground)
    {
        int albumPosition = (Integer) view.getTag();

        My_Utils.log(Fragment_All_Albums.class, "onMyClick() album position %s", albumPosition);

        EventBus.getDefault().post(new PostFadeDraggingItems(false));
        popupWindow.dismiss();

        switch (view.getId())
        {
            case R.id.popup_helper_tap:
                onClickOnAlbum(false, albumPosition);
                break;
            case R.id.popup_helper_long_press:
                // Starts a drag from the album's current cell, as a real long press would.
                Adapter_All_Albums_Item_View_Model albumHolder = (Adapter_All_Albums_Item_View_Model)albumsGrid.findViewHolderForAdapterPosition(albumPositions.indexOf(albumPosition));
                onLongPressOnAlbum(albumHolder.albumView, albumPosition);
                break;
            case R.id.popup_helper_zoom_in:
                // Makes this album the current show before asking for the photo viewer.
                My_Show my_show = new My_Show(1);
                my_show.setCurrentShowTypeAndPosition(1, albumPosition, "");
                EventBus.getDefault().post(new PostOpenPhotoViewerFromGrid(null));
                break;
            case R.id.popup_helper_popup:
                EventBus.getDefault().post(new PostClickedPhotoInGrid(false, true));
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        My_Utils.log(Fragment_All_Albums.class, "onSaveInstanceState()");
        // Keys match the reads in onCreate; change both together.
        outState.putSerializable("pGridMode", gridMode);
        outState.putBoolean("pShowingAlbumsOnly", showingAlbumsOnly);
        outState.putInt("pMoveTargetAlbum", targetAlbumPosition);
        outState.putBoolean("pAreDragging", areDragging);
        outState.putBoolean("pDragging", dragging);

        super.onSaveInstanceState(outState);
    }

    /**
     * Opens the action popup over an album's cell, but only if that cell is laid out. The offsets
     * place the popup 5 dp right of the cell's top-left and 5 dp down, since showAsDropDown would
     * otherwise put it below the cell. Other dragging items are faded until onMyClick undoes it.
     */
    public void onSelectAlbum(final int albumPosition)
    {
        My_Utils.log(Fragment_All_Albums.class, "onSelectAlbum() album position %s", albumPosition);
        LinearLayout popupView;

        final Adapter_All_Albums_Item_View_Model albumHolder = (Adapter_All_Albums_Item_View_Model) albumsGrid.findViewHolderForAdapterPosition(albumPositions.indexOf(albumPosition));

        if(albumHolder != null)
        {
            popupView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.popup_helper_menu, new LinearLayout(getActivity()));
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);

            popupWindow.showAsDropDown(albumHolder.albumView, My_Utils.dpToPx(5), -albumHolder.albumView.getHeight() + My_Utils.dpToPx(5));

            final My_TextView tap = (My_TextView) popupView.findViewById(R.id.popup_helper_tap);
            tap.setMyClickListener(this);
            tap.setTag(albumPosition);
            // Focus is requested on a later frame, after the popup is on screen.
            tap.post(new Runnable()
            {
                @Override
                public void run()
                {
                    tap.requestFocus();
                }
            });

            My_TextView longPress = (My_TextView)popupView.findViewById(R.id.popup_helper_long_press);
            longPress.setMyClickListener(this);
            longPress.setTag(albumPosition);

            My_TextView popup = (My_TextView)popupView.findViewById(R.id.popup_helper_popup);
            popup.setMyClickListener(this);
            popup.setTag(albumPosition);

            My_TextView zoomIn = (My_TextView) popupView.findViewById(R.id.popup_helper_zoom_in);
            // Java groups this as selected OR (not the target AND nothing selected). Zoom-in is
            // offered for the selected album, or for any non-target album when nothing is
            // selected.
            if(albumPosition == selectedShow.getUnderlyingPosition() || albumPosition != targetAlbumPosition && selectedShow.getUnderlyingPosition() == -1)
            {
                zoomIn.setMyClickListener(this);
                zoomIn.setTag(albumPosition);
            }
            else
                zoomIn.setVisibility(View.GONE);
            
            My_TextView hideInfo = (My_TextView) popupView.findViewById(R.id.popup_helper_hide_info);
            hideInfo.setVisibility(View.GONE);
            
            My_TextView cancel = (My_TextView) popupView.findViewById(R.id.popup_helper_cancel);
            cancel.setMyClickListener(this);
            cancel.setTag(albumPosition);

            EventBus.getDefault().post(new PostFadeDraggingItems(true));
        }
    }

    /**
     * Called when the user picks a filter. It shows the refreshing label and reloads the albums
     * for that filter, rebuilding the spinner as well.
     */
    @Override
    public void onSelected(int filterPosition)
    {
        updateAlbumsEmptyState(false, -1);
        updateAlbumHeaderRecords(filterPosition, true);
    }

    public void resetPhotoAlbums()
    {
        albumsAdapter.notifyDataSetChanged();
    }

    /**
     * Called with the dragged view's rect while dragging. Hovering over a visible arrow highlights
     * it and starts one smooth scroll to that end of the list. The scrolling flag stops the scroll
     * from restarting on every move. Leaving both arrows restores their backgrounds and, if a
     * scroll was running, stops it.
     */
    public void scrollAlbums(Rect viewRect)
    {
        boolean scrollUp, scrollDown;

        if(gridMode.equals(NA))
            return;

        if(Rect.intersects(viewRect, albumsGrid.getViewRect()))
        {
            scrollUp = Rect.intersects(viewRect, scrollUpButton.getViewRect()) && scrollUpButton.getVisibility() == View.VISIBLE;
            scrollDown = Rect.intersects(viewRect, scrollDownButton.getViewRect()) && scrollDownButton.getVisibility() == View.VISIBLE;

            if(!scrolling)
            {
                if (scrollUp)
                {
                    scrollUpButton.setBackgroundResource(R.drawable.scroll_arrow_intersect_background);
                    albumsGrid.smoothScrollToPosition(0);
                    scrolling = true;
                }
                else if (scrollDown)
                {
                    scrollDownButton.setBackgroundResource(R.drawable.scroll_arrow_intersect_background);
                    albumsGrid.smoothScrollToPosition(albumPositions.size() - 1);
                    scrolling = true;
                }
            }

            // Still over an arrow: the running scroll is left alone.
            if(scrollUp || scrollDown)
                return;

            //NO FURTHER INTERSECTIONS
            if(scrollUpButton.getVisibility() == View.VISIBLE)
                scrollUpButton.setBackgroundResource(R.drawable.scroll_arrow_background);

            if(scrollDownButton.getVisibility() == View.VISIBLE)
                scrollDownButton.setBackgroundResource(R.drawable.scroll_arrow_background);

            if(!scrolling)
                return;
        }
        else
        {
            //NOT INTERSECTED
            if(scrollUpButton.getVisibility() == View.VISIBLE)
                scrollUpButton.setBackgroundResource(R.drawable.scroll_arrow_background);

            if(scrollDownButton.getVisibility() == View.VISIBLE)
                scrollDownButton.setBackgroundResource(R.drawable.scroll_arrow_background);

            if(!scrolling)
                return;
        }

        //ONLY END UP HERE IF WAS SCROLLING AND NO SCROLL BUTTON INTERSECTED
        albumsGrid.stopScroll();
        scrolling = false;
    }

    /**
     * Rebuilds the spinner, since "All photos" is offered only when not dragging. When dragging
     * ends, the drop target is cleared in the adapter too.
     */
    public void setAreDragging(boolean areDragging)
    {
        this.areDragging = areDragging;

        if(!gridMode.equals(NA))
            updateSpinnerFilter(gridMode);

        if(!this.areDragging)
        {
            targetAlbumPosition = -1;
            if(!gridMode.equals(NA))
                albumsAdapter.setTargetAlbumPosition2(targetAlbumPosition);
        }
    }

    public void setCurrentSlideShow()
    {
        if(!gridMode.equals(NA) && albumsAdapter != null)
        {
            albumsAdapter.notifySlideshowChanged();
        }
    }

    /**
     * Makes the floating album itself draggable. It marks its album as selected and gives its
     * layout view a listener in dragging-album mode. The view's click listener is removed so a
     * drag is not also taken as a click.
     */
    public void setDraggingAlbumListener()
    {
        Fragment_Dragging_Album fragment = (Fragment_Dragging_Album)getChildFragmentManager().findFragmentByTag("dragging_album");
        if(fragment != null && fragment.getContext() != null && getActivity() != null && !getActivity().isFinishing())
        {
            LinearLayout albumView = fragment.getLayoutView();
            if (albumView != null)
            {
                setSelectedAlbum(fragment.getAlbumPosition());
                DragAlbumListener draggingAlbumListener = new DragAlbumListener(getActivity());
                draggingAlbumListener.setOnDraggingAlbum(true);
                albumView.setOnTouchListener(draggingAlbumListener);
                //DO NOT ENABLE CLICK WHEN DRAGGING
                albumView.setOnClickListener(null);
            }
        }                                                    
    }

    /**
     * Turns the arrow buttons on or off. When on, visibility and scroll speed (250 with an arrow
     * showing, 25 without) are recalculated now and on every scroll state change. Calls should
     * alternate, because scrollListener keeps only the last listener added and only that one is
     * removed when turning off.
     */
    public void setScrollButtons(boolean setOn)
    {
        if(gridMode.equals(NA))
            return;

        // Any earlier arrow-driven scroll is forgotten whichever way the buttons are set.
        scrolling = false;
        if(setOn)
        {
            My_Utils.log(Fragment_All_Albums.class, "setScrollButtons() set %s", true);
            setScrollUpButton();
            setScrollDownButton();

            if(scrollUpButton.getVisibility() == View.VISIBLE || scrollDownButton.getVisibility() == View.VISIBLE)
                ((My_FlexboxLayoutManager)albumsGrid.getLayoutManager()).setScrollSpeed(250);
            else
                ((My_FlexboxLayoutManager)albumsGrid.getLayoutManager()).setScrollSpeed(25);

            albumsGrid.addOnScrollListener((scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    setScrollUpButton();
                    setScrollDownButton();

                    if(scrollUpButton.getVisibility() == View.VISIBLE || scrollDownButton.getVisibility() == View.VISIBLE)
                        ((My_FlexboxLayoutManager)albumsGrid.getLayoutManager()).setScrollSpeed(250);
                    else
                        ((My_FlexboxLayoutManager)albumsGrid.getLayoutManager()).setScrollSpeed(25);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                }
            }));
        }
        else
        {
            scrollUpButton.setVisibility(View.GONE);
            scrollDownButton.setVisibility(View.GONE);

            albumsGrid.removeOnScrollListener(scrollListener);
            ((My_FlexboxLayoutManager)albumsGrid.getLayoutManager()).setScrollSpeed(25);
        }
    }

    /**
     * An active, non-dismissing floating album takes priority over the argument. For example,
     * while album 4 is being dragged, setSelectedAlbum(9) still selects 4.
     */
    public void setSelectedAlbum(int albumPosition)
    {
        selectedShow.restoreState(1, getDraggingAlbumPosition(), "");

        if(selectedShow.getUnderlyingPosition() == -1)
            //NO DRAGGING ALBUM, USE THE GIVEN ONE
            selectedShow.restoreState(1, albumPosition, "");

        if(albumsAdapter != null)
            albumsAdapter.setSelectedAlbumPosition2(selectedShow.getUnderlyingPosition());
    }

    /**
     * After the adapter changes, brings the drop target into view, or the selected album when
     * there is no target. It does this without moving focus. It does nothing when neither is set,
     * and setSelection ignores an album missing from the grid.
     */
    public void setSelectionAfterAdapterUpdate()
    {
        if(gridMode.equals(NA))
            return;

        int targetUnderlyingPosition;
        boolean selectedSetOnly = false;
        final int position;

        if(targetAlbumPosition != -1)
        {
            My_Utils.log(Fragment_All_Albums.class, "setSelectionAfterAdapterUpdate() target album position %s", targetAlbumPosition);
            targetUnderlyingPosition = targetAlbumPosition;
        }
        else
        {
            targetUnderlyingPosition = selectedShow.getUnderlyingPosition();

            if(targetUnderlyingPosition == -1)
                //NO ALBUM SELECTED YET
                return;

            My_Utils.log(Fragment_All_Albums.class, "setSelectionAfterAdapterUpdate() selected underlying position %s", targetUnderlyingPosition);
        }

        position = albumPositions.indexOf(targetUnderlyingPosition);

        setSelection(position, selectedSetOnly, null, false);
    }

    /**
     * Finds the album under the centre of the dragged rect and makes it the drop target. It
     * returns the target's underlying position or -1. A zero-width rect clears the target. While
     * scrolling or detached the field is cleared without telling the adapter. The dragged album
     * itself, or the selected one when no drag is active, and Google Photos albums never become
     * targets.
     */
    public int setTargetAlbum(Rect viewRect)
    {
        if(gridMode.equals(NA))
            return -1;

        View targetAlbumView;
        int targetGridPosition = -1, selectedGridPosition, draggingAlbum;

        if(viewRect.width() == 0 && albumsAdapter != null)
        {
            targetAlbumPosition = -1;
            albumsAdapter.setTargetAlbumPosition2(targetAlbumPosition);
        }
        else if(albumsAdapter != null && albumsGrid.getLayoutManager() != null && !scrolling && viewRect.width() != 0)
        {
            //FIND ALBUM UNDER CENTRE OF RECT IN GRID COORDINATES
            Rect gridRect = new Rect(viewRect);
            // Moves the rect from screen space into the grid's own space, which findChildViewUnder
            // expects.
            gridRect.offset(-albumsGrid.getViewGlobalOffsetX(), -albumsGrid.getViewGlobalOffsetY());
            targetAlbumView = albumsGrid.findChildViewUnder(gridRect.centerX(), gridRect.centerY());
            
            // Keeps the hit only if isRectOverView accepts the rect over that cell.
            if(targetAlbumView != null && My_Utils.isRectOverView(viewRect, targetAlbumView, getActivity()))
                targetGridPosition = albumsGrid.getLayoutManager().getPosition(targetAlbumView);

            int originalTargetAlbumPosition = targetAlbumPosition;

            if(targetGridPosition != -1 && targetGridPosition < albumPositions.size())
            {
                draggingAlbum = getDraggingAlbumPosition();
                if(draggingAlbum == -1)
                    draggingAlbum = selectedShow.getUnderlyingPosition();

                selectedGridPosition = albumPositions.indexOf(draggingAlbum);

                // Example: with [7, 2, 9], dragging album 7 and the centre over grid position 2,
                // the grid positions 0 and 2 differ. The target becomes 9, unless album 9 is a
                // Google Photos album.
                if (targetGridPosition != selectedGridPosition && albumIsNotGooglePhotos(albumPositions.get(targetGridPosition)))
                    targetAlbumPosition = albumPositions.get(targetGridPosition);
                else
                    targetAlbumPosition = -1;
            }
            else
                targetAlbumPosition = -1;

            //UPDATE ADAPTER ONLY IF TARGET POSITION CHANGED
            if(originalTargetAlbumPosition != targetAlbumPosition)
                albumsAdapter.setTargetAlbumPosition2(targetAlbumPosition);
        }
        else
            targetAlbumPosition = -1;

        return targetAlbumPosition;
    }

    /**
     * Re-applies the current list, refreshing the label, the empty state and the adapter.
     */
    public void updateAdapter()
    {
        updateAdapter(albumPositions);
    }

    /**
     * Reloads the albums for a filter. NA shows the empty state. In ALBUM_WITH_SHOW with the "In
     * slideshow" filter chosen, the positions come from the current show's record and are applied
     * at once. Otherwise any queued sort job is cancelled and a new filter-and-sort job is queued
     * under the same tag, so only the newest request stays queued.
     */
    public void updateAlbumHeaderRecords(final int filterPosition, final boolean updateFilterAdapter)
    {
        if(gridMode.equals(NA))
            updateAlbumsEmptyState(true, 0);
        else
            //RUN OFF THE MAIN THREAD
            Threads.runButNotOn(new Runnable()
            {
                @Override
                public void run()
                {
                    if(updateFilterAdapter)
                        updateSpinnerFilter(gridMode);

                    // Reads the spinner index after the optional rebuild, which may have reset it.
                    int filterIndex = viewModel.filterIndex.get();

                    My_Utils.log(getClass(), "updateAlbumHeaderRecords() grid mode %s filter mode %s filter position %s update filter adapter %s", gridMode, filterPosition, filterIndex, updateFilterAdapter);

                    if(gridMode.equals(ALBUM_WITH_SHOW) && filterIndex == filterSpinnerAdapter.getInSlideshowPosition())
                    {
                        My_Show show = new My_Show(-1);
                        show.setToCurrentShow();
                        albumPositions = show.getShowRecord().getAlbumPositions();
                        replaceAlbumsWithDisplayLocation(-1);
                        updateAdapter();
                    }
                    else
                    {
                        My_Application_Base.current.getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "sort_shows_in_grid");
                        // The job gets the filterPosition passed in, while the slideshow check
                        // above uses the spinner's index.
                        My_Application_Base.current.getJobManager().addJobInBackground(new Job_FilterAndSortShows("sort_shows_in_grid", My_Sources.getInstance().getCurrentSourceName(), 1, filterPosition, My_Preferences.instance.getAlbumsSortOrder()));
                    }
                }
            }, Looper.getMainLooper().getThread());
    }

    /**
     * EventBus payload for drag progress. This file posts action 0 when a drag starts or a touch
     * lands on the floating album, 1 with the dragged rect on each move, 2 on finger up, and 3
     * with an empty rect after a long press starts a drag.
     */
    class PostDraggingAlbum
    {
        public int action;
        public int albumPosition;
        public Rect rect;

        public PostDraggingAlbum(int action, Rect rect, int albumPosition)
        {
            this.action = action;
            this.rect = rect;
            this.albumPosition = albumPosition;
        }

        public int getAction()
        {
            return action;
        }

        public int getAlbumPosition()
        {
            return albumPosition;
        }

        public Rect getRect()
        {
            return rect;
        }
    }

    /**
     * Turns raw touches into drags, clicks and long presses. One instance sits on the grid
     * (onDraggingAlbum false) and one on the floating album (true). It reads and writes the
     * fragment's dragging field rather than one of its own, and returns it from onTouch so that
     * events are consumed while dragging.
     */
    private class DragAlbumListener extends OnTouchAndClickListener
    {
        public Point touchPoint;
        public int downX, downY, touchSlop, downTime;
        public View touchedView;
        public boolean canScroll, onDraggingAlbum, touchIgnored;
        public int albumPosition;
        public Fragment_Dragging_Album dragAlbumFragment;

        /**
         * The last queued move event, removed before the next is posted so at most one is pending
         * on the grid.
         */
        public Runnable pendingMoveTask = null;

        public DragAlbumListener(Context context)
        {
            super(context);
            touchedView = null;
            touchPoint = new Point();
        }

        public void setOnDraggingAlbum(boolean setOnDraggingAlbum)
        {
            onDraggingAlbum = setOnDraggingAlbum;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // The base class sees every event first.
            super.onTouch(v, event);

            int action = event.getAction();
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            int deltaX = x - downX;
            int deltaY = y - downY;
            // Milliseconds since the last ACTION_DOWN; it only has meaning for events after a
            // down.
            int duration = (int) SystemClock.elapsedRealtime() - downTime;
            boolean dragTriggered;

            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    downTime = (int) SystemClock.elapsedRealtime();
                    // Twice the system touch slop, so small finger jitter never starts a drag.
                    touchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop() * 2;
                    dragging = false;
                    // Picks the drag rule for this gesture. In a scrollable grid, only a mostly
                    // horizontal move drags, leaving vertical swipes to scroll. Otherwise any move
                    // past the slop drags. With a threshold of 32: scrollable, (40, 10) drags and
                    // (10, 40) does not; not scrollable, (25, 25) has length about 35 and drags.
                    canScroll = gridCanScroll();
                    touchPoint = new Point();
                    albumPosition = -1;
                    touchIgnored = false;

                    if(onDraggingAlbum)
                    {
                        dragAlbumFragment = (Fragment_Dragging_Album)getChildFragmentManager().findFragmentByTag("dragging_album");
                        if(dragAlbumFragment != null)
                        {
                            //CHECK IF DRAG IN DRAGGING ALBUM
                            touchedView = v;
                            dragAlbumFragment.bringToFront();
                            albumPosition = dragAlbumFragment.getAlbumPosition();
                            Rect albumRect = dragAlbumFragment.getAndSetInitAlbumRect();

                            //TOUCH MUST HAPPEN INSIDE DRAGGING ALBUM
                            Point offset = My_Utils.getWindowOffset(getActivity());
                            My_Utils.log(DragAlbumListener.class, "DragAlbumListener.onMyTouch() Start rect %s touch {%s,%s} view clicked %s grid can scroll %s status bar height %s offset %s", albumRect.toString(), x, y, touchedView != null, canScroll, My_Device.statusBarHeight, offset.toString());

                            // Raw screen coordinates are shifted by the window offset and the
                            // status bar to match the album rect.
                            if(albumRect.contains(x - offset.x, y - (offset.y + My_Device.statusBarHeight)))
                            {
                                touchPoint.x = albumRect.centerX();
                                touchPoint.y = albumRect.centerY();
                                EventBus.getDefault().post(new PostDraggingAlbum(0, albumRect, albumPosition));
                            }
                            else
                                touchIgnored = true;
                        }
                        else
                            touchIgnored = true;
                    }
                    else
                    {
                        //CHECK IF DRAG IN GRID
                        if(albumsGrid.getLayoutManager() != null)
                        {
                            dragAlbumFragment = null;
                            touchedView = albumsGrid.findChildViewUnder(event.getX(), event.getY());
                            int gridPosition;

                            if(touchedView != null)
                                gridPosition = albumsGrid.getLayoutManager().getPosition(touchedView);
                            else
                                gridPosition = -1;

                            // touchPoint is set only for the selected album, or for any album in
                            // albums-only mode. Elsewhere it stays (0,0), which blocks a drag on
                            // ACTION_MOVE.
                            if (gridPosition != -1 && gridPosition < albumPositions.size())
                            {
                                albumPosition = albumPositions.get(gridPosition);
                                if (albumPosition == selectedShow.getUnderlyingPosition() || showingAlbumsOnly)
                                {
                                    if(touchedView != null)
                                    {
                                        Rect rect = new Rect();
                                        touchedView.getGlobalVisibleRect(rect, null);
                                        touchPoint.x = rect.centerX();
                                        touchPoint.y = rect.centerY() - My_Device.statusBarHeight;
                                    }
                                }
                            }

                            My_Utils.log(DragAlbumListener.class,"DragAlbumListener.onMyTouch() Touch down, is dragging album %s album position %s showing albums only %s start point %s grid can scroll %s", onDraggingAlbum, albumPosition, showingAlbumsOnly, touchPoint.toString(),canScroll);
                        }
                        else
                            touchIgnored = true;
                    }
                    
                    // While the finger is down, the header shows the touched album's location
                    // instead of the count.
                    if(!touchIgnored)
                        replaceAlbumsWithDisplayLocation(albumPosition);

                    break;
                case MotionEvent.ACTION_MOVE:
                    if(!touchIgnored)
                    {
                        if (!canScroll && Math.hypot(deltaX, deltaY) > touchSlop || canScroll && Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < touchSlop)
                            dragTriggered = true;
                        else
                            dragTriggered = false;

                        // A grid drag starts only on a fresh gesture within 1000 ms of the down
                        // event, once the move rule fires and a start point exists. It opens the
                        // floating album and posts action 0.
                        if ((!dragging && !onDraggingAlbum && duration < 1000 && dragTriggered) && (touchPoint.x != 0 || touchPoint.y != 0))
                        {
                            dragging = true;
                            dragAlbumFragment = setDragAlbum(touchPoint, albumPosition, true);
                            EventBus.getDefault().post(new PostDraggingAlbum(0, new Rect(), albumPosition));
                        }
                        else if (!dragging && onDraggingAlbum)
                        {
                            // On the floating album, the gesture becomes a drag after moving past
                            // the slop or after 250 ms; no new fragment is created.
                            dragging |= Math.hypot(deltaX, deltaY) > touchSlop || duration > 250;
                        }

                        if (dragAlbumFragment != null)
                        {
                            // The album follows the finger: start centre plus total movement since
                            // the down event.
                            Point pnt = new Point(touchPoint);
                            pnt.offset(deltaX, deltaY);
                            // A null rect means there is nothing to report for this move.
                            final Rect viewRect = dragAlbumFragment.moveAlbum(pnt, onDraggingAlbum);

                            if(viewRect != null)
                            {
                                albumsGrid.removeCallbacks(pendingMoveTask);
                                albumsGrid.post(pendingMoveTask = new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        EventBus.getDefault().post(new PostDraggingAlbum(1, viewRect, albumPosition));
                                    }
                                });
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    if(!touchIgnored)
                    {
                        replaceAlbumsWithDisplayLocation(-1);
                        EventBus.getDefault().post(new PostDraggingAlbum(2, new Rect(), albumPosition));
                    }
                    // performClick runs for every end event, and dragging is cleared afterwards,
                    // so an end event never reports itself as consumed.
                    v.performClick();
                    My_Utils.log(DragAlbumListener.class, "DragAlbumListener.onMyTouch() Touch up");
                    dragAlbumFragment = null;
                    dragging = false;
                    break;
            }

            return dragging;
        }
        
        /**
         * Dispatches a tap that did not turn into a drag. For the floating album the grid position
         * is forced to 0: onClickOnAlbum only checks that value against -1 in that case, and then
         * sends the album home. Grid taps also post PostClickedPhotoInGrid, even when no album was
         * hit.
         */
        @Override
        public void onClick()
        {
            int gridPosition;
            if (touchedView != null && !dragging)
            {
                if(albumsGrid.getLayoutManager() != null)
                {
                    if(onDraggingAlbum)
                        gridPosition = 0;
                    else
                        gridPosition = albumsGrid.getLayoutManager().getPosition(touchedView);

                    if (gridPosition != -1 && gridPosition < albumPositions.size())
                        onClickOnAlbum(onDraggingAlbum, albumPositions.get(gridPosition));
                }
            }

            if(!onDraggingAlbum)
                EventBus.getDefault().post(new PostClickedPhotoInGrid(false, false));
        }

        /**
         * Only on the grid, and only when the touch was not ignored or already dragging. It starts
         * a drag from the pressed cell and posts PostClickedPhotoInGrid with the long-press flag
         * set.
         */
        @Override
        public void onLongPress()
        {
            if (touchedView != null && !dragging && !onDraggingAlbum && !touchIgnored)
            {
                if(albumsGrid.getLayoutManager() != null)
                {
                    int gridPosition = albumsGrid.getLayoutManager().getPosition(touchedView);

                    if (gridPosition != -1 && gridPosition < albumPositions.size())
                    {
                        onLongPressOnAlbum(touchedView, albumPositions.get(gridPosition));
                        EventBus.getDefault().post(new PostClickedPhotoInGrid(true, false));
                    }
                }
            }
        }
    }
}
