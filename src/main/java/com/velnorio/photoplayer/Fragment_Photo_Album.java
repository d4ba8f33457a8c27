/*
 * Shows a show's photos in a RecyclerView grid, as an album or as a slideshow strip depending on
 * its argument, and lets the user drag photos out into floating child fragments. setPhotoAlbum is
 * the entry point. It picks the grid mode and layout manager and sizes the columns. It then either
 * starts two cursor loads or restores a slideshow: loader 10 fills displayedShow with the full
 * show, and loader 11 fills subsetShow, the row window the adapter was built on. The
 * onLoadComplete callbacks size the endless scroll listener, request the window around the current
 * photo and scroll to it, while DragPhotoListener turns touches on the grid or on a floating photo
 * into drags, clicks and long presses posted on the EventBus. draggingPhotoSets lists the open
 * floating photos, each found again by its photo set's string used as the child fragment tag;
 * listeners live only between onResume and onPause, and GRID_MODE.NA disables most methods.
 */
package com.velnorio.photoplayer;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.crashlytics.android.Crashlytics;

import com.velnorio.photoplayer.databinding.FragmentPhotoAlbumBinding;
import com.velnorio.photoplayer.extensions.My_Callback_Spinner;
import com.velnorio.photoplayer.extensions.My_FlexboxLayoutManager;
import com.velnorio.photoplayer.extensions.My_FrameLayout;
import com.velnorio.photoplayer.extensions.My_GridLayoutManager;
import com.velnorio.photoplayer.extensions.My_ImageView;
import com.velnorio.photoplayer.extensions.My_RecyclerView;
import com.velnorio.photoplayer.extensions.My_StaggeredGridLayoutManager;
import com.velnorio.photoplayer.extensions.My_TextView;
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.extensions.OnTouchAndClickListener;
import com.velnorio.photoplayer.utilities.EndlessRecyclerViewScrollListener;
import com.velnorio.photoplayer.utilities.Grid_Parameters;
import com.velnorio.photoplayer.utilities.PostClickedPhotoInGrid;
import com.velnorio.photoplayer.utilities.PostDraggingPhotoSet;
import com.velnorio.photoplayer.utilities.PostFadeDraggingItems;
import com.velnorio.photoplayer.utilities.PostOpenPhotoViewerFromGrid;
import com.velnorio.photoplayer.utilities.Threads;
import com.google.android.flexbox.FlexboxLayoutManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Photo album or slideshow grid
 **/

public class Fragment_Photo_Album extends Fragment implements
        Fragment_Photo_Album_View_Model.OnSortSelected, My_View_Listeners.onClickListener, My_Show.OnLoadCompleteListener,
        Photo_Listeners.OnLoadCompleteListener, My_Callback_Spinner.OnSpinnerOpenedListener, My_RecyclerView.OnMyScrollListener
{
    /**
     * Read from the "pIsFragmentSlideshow" argument in onCreate; it selects which half of
     * Grid_Parameters, slideshow or album, setPhotoAlbum, setZoomInEnabled and setZoomOutEnabled
     * read.
     */
    public boolean                                  isSlideshowFragment;
    public My_RecyclerView                          recyclerView;
    public My_ImageView                             scrollUpButton;
    public My_ImageView                             scrollDownButton;
    public Adapter_Spinner                          filterSpinnerAdapter;
    public Adapter_Photo_Album                      photoAdapter;
    public EndlessRecyclerViewScrollListener        endlessScrollListener;
    /**
     * Grid area in pixels. setGridSize keeps the Point it is given and, outside CURRENT_SHOW,
     * takes the bottom container height off its y; setAlbumGrid skips layout while either side is
     * 0 or less.
     */
    public Point                                    gridSize;
    /**
     * Column count computed by setAlbumGrid from gridSize.x and the preferred photo side; used for
     * span counts, for the endless listener and for row steps in getNextPosition and
     * getCountPhotosInRow.
     */
    public int                                      columns;
    /**
     * True while scrollPhotos has a drag auto-scroll running; setSelection and
     * setCurrentPhotoFromDraggingPhoto do nothing until the drag leaves the arrows or
     * setScrollButtons resets it.
     */
    public boolean                                  scrolling;
    public RecyclerView.OnScrollListener            scrollStateListener;
    public PopupWindow                              popupWindow;
    /**
     * NA disables nearly every grid action in this class; the mode starts from the arguments or
     * saved state and is replaced from Grid_Parameters in setPhotoAlbum.
     */
    public My_Constants.GRID_MODE                   gridMode;
    /**
     * displayedShow holds the full cursor (loader 10) and the current photo; subsetShow holds the
     * windowed cursor (loader 11) the adapter reads. Both start as new My_Show(-1) and are not
     * restored from saved state.
     */
    public My_Show                                  displayedShow;
    public My_Show                                  subsetShow;
    public Grid_Parameters                          gridParameters;
    /**
     * areDragging is the caller's flag passed through setPhotoAlbum and setCurrentPhoto; dragging
     * is the live touch state that DragPhotoListener writes and setSelection reads so it does not
     * scroll mid-gesture.
     */
    public boolean                                  areDragging;
    public boolean                                  dragging;
    public boolean useAlbumName;
    /**
     * Offset and limit of the last subset window loader 11 finished, saved across recreation so
     * setPhotoAlbum reloads the same window; the limit defaults to 500, the window size
     * onLoadComplete also uses.
     */
    public int                                      cursorOffset;
    public int                                      cursorLimit;
    public My_Popup_Controls                        popupControls;
    public Fragment_Photo_Album_View_Model          viewModel;
    /**
     * Code of the installed layout manager, written only by setGridLayoutManager: 101 staggered,
     * 102 and 103 grid, 104 flexbox. It starts at 0, so the first call always installs a manager.
     */
    public int                                      gridLayoutType;
    public DragPhotoListener                        dragListener;
    /**
     * Photo sets of the floating dragging photos, newest first; index 0 is taken as the current
     * one by getCurrentDraggingPhotoSize and showAllDraggingPhotoSets.
     */
    public Photo_Set_Array                          draggingPhotoSets;
    /**
     * Created lazily by addDraggingPhotoListener and dropped in onPause or when
     * removeDraggingPhotoListeners reports its last listener removed.
     */
    public Photo_Listeners                          photoListeners;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A missing arguments bundle means an album grid rather than a slideshow.
        isSlideshowFragment = getArguments() != null &&  getArguments().getBoolean("pIsFragmentSlideshow");

        // After recreation the grid mode, dragging sets and cursor window come from the keys
        // written in onSaveInstanceState; otherwise the mode comes from newInstance's arguments
        // and the rest starts empty.
        if (savedInstanceState != null)
        {
            gridMode = (My_Constants.GRID_MODE) savedInstanceState.get("pGridMode");
            draggingPhotoSets = savedInstanceState.getParcelable("pDraggingPhotoSets");
            areDragging = savedInstanceState.getBoolean("pAreDragging");
            dragging = savedInstanceState.getBoolean("pDragging");
            useAlbumName = savedInstanceState.getBoolean("pUseAlbumName");
            cursorOffset = savedInstanceState.getInt("pCursorOffset");
            cursorLimit = savedInstanceState.getInt("pCursorLimit");
        }
        else
        {
            gridMode = (My_Constants.GRID_MODE) getArguments().get("pGridMode");
            draggingPhotoSets = new Photo_Set_Array();
            areDragging = false;
            dragging = false;
            useAlbumName = false;
            cursorOffset = 0;
            cursorLimit = 500;
        }

        My_Utils.log(getClass(), "onCreate() grid mode %s",  gridMode);
        // The shows are always rebuilt empty, so after recreation setPhotoAlbum finds the incoming
        // show differs and reloads both cursors from the restored cursorOffset and cursorLimit.
        displayedShow = new My_Show(-1);
        subsetShow = new My_Show(-1);
        gridSize = new Point();
        columns = 0;
    }

    /**
     * Builds the fragment with the two arguments onCreate reads; the key names must match there.
     */
    public static Fragment_Photo_Album newInstance(My_Constants.GRID_MODE pGridMode, boolean pIsFragmentSlideshow)
    {
        Fragment_Photo_Album fragment = new Fragment_Photo_Album();
        Bundle args = new Bundle();
        args.putSerializable("pGridMode", pGridMode);
        args.putBoolean("pIsFragmentSlideshow", pIsFragmentSlideshow);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called to save the state
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        My_Utils.log(getClass(), "onSaveInstanceState()");
        // Keys mirror those read in onCreate; renaming one side only leaves that field at its
        // default after recreation.
        outState.putSerializable("pGridMode", gridMode);
        outState.putParcelable("pDraggingPhotoSets", draggingPhotoSets);
        outState.putBoolean("pAreDragging", areDragging);
        outState.putBoolean("pDragging", dragging);
        outState.putBoolean("pUseAlbumName", useAlbumName);
        outState.putInt("pCursorOffset", cursorOffset);
        outState.putInt("pCursorLimit", cursorLimit);
    }

    /**
     * Inflate the XML layout for the fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot false leaves attaching to the fragment manager; the view model keeps the
        // binding, which later code reaches as viewModel.binding.
        final FragmentPhotoAlbumBinding binding = FragmentPhotoAlbumBinding.inflate(inflater, container, false);
        recyclerView =  binding.recyclerView;
        scrollUpButton = binding.scrollUpButton;
        scrollDownButton = binding.scrollDownButton;
        viewModel = new Fragment_Photo_Album_View_Model(binding, this);
        return binding.getRoot();
    }

    /**
     * Initialization that happens after createView
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        My_Utils.log(getClass(), "onActivityCreated() grid mode %s",  gridMode);
        // The adapter is built over subsetShow, so cells come from the windowed loader 11 cursor,
        // not from the full one.
        photoAdapter = new Adapter_Photo_Album(subsetShow, gridMode);
        Adapter_Spinner sortSpinnerAdapter = new Adapter_Spinner(getActivity(), getResources().getStringArray(R.array.album_sort_array), Adapter_Spinner.TYPE.BUTTON);
        filterSpinnerAdapter = new Adapter_Spinner(getActivity(), Adapter_Spinner.TYPE.BUTTON);
        // The adapter is set before setGridLayoutManager, which builds the endless listener from
        // the new manager; executePendingBindings applies adapters and view model to the views at
        // once instead of on the next frame.
        recyclerView.setAdapter(photoAdapter);
        setGridLayoutManager();
        viewModel.binding.setFilterspinneradapter(filterSpinnerAdapter);
        viewModel.binding.setSortspinneradapter(sortSpinnerAdapter);
        viewModel.binding.setViewmodel(viewModel);
        viewModel.binding.callbackSpinner.setSpinnerOpenedListener(this);
        viewModel.binding.executePendingBindings();
    }

    /**
     * Clean up before exit
     */
    @Override
    public void onDestroyView()
    {
        // Adapters, the spinner listener and the binding are cleared before super so the torn-down
        // views keep no references back to this fragment.
        recyclerView.setAdapter(null);
        filterSpinnerAdapter = null;
        viewModel.binding.setFilterspinneradapter(null);
        viewModel.binding.setSortspinneradapter(null);
        viewModel.binding.callbackSpinner.setSpinnerOpenedListener(null);
        viewModel.binding.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        My_Utils.log(getClass(), "onDestroy()");
        super.onDestroy();
        if (getActivity() != null)
        {
            // Hands the destroyed fragment to the application's reference watcher so it can be
            // reported if it stays reachable.
            My_Application_Base.getRefWatcher(getActivity()).watch(this);
        }
    }

    @Override
    public void onPause() {
        // Touch and scroll listeners exist only while resumed; setListeners(false) also releases
        // photoListeners.
        setListeners(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reattaches the endless listener, the grid touch listener and a touch listener for each
        // open dragging photo.
        super.onResume();
        setListeners(true);
    }

    private void attachDragListener()
    {
        // Replaces the grid's touch listener. The configure value becomes layoutType: 11 for
        // SLIDESHOW, 0 for CURRENT_SHOW and 10 for other modes, while NA keeps the default 0. With
        // 0 ACTION_MOVE never starts a drag, so taps and long presses still work but photos cannot
        // be dragged out.
        dragListener = new DragPhotoListener(getActivity());
        recyclerView.setOnTouchListener(dragListener);
        if (gridMode.equals(My_Constants.GRID_MODE.SLIDESHOW))
            dragListener.configure(false, 11);
        else if (!gridMode.equals(My_Constants.GRID_MODE.NA))
            dragListener.configure(false, gridMode.equals(My_Constants.GRID_MODE.CURRENT_SHOW) ? 0 : 10);
    }

    private void setListeners(boolean setClickListeners)
    {
        if (setClickListeners)
        {
            // On resume each open floating photo regains its touch listener through
            // addDraggingPhotoListener; a grid listener is built only if onPause cleared it.
            if (endlessScrollListener != null)
                recyclerView.addOnScrollListener(endlessScrollListener); //scroll listener
            if (dragListener == null)
                attachDragListener();

            for (Photo_Set item : draggingPhotoSets.sets)
            {
                addDraggingPhotoListener(item);
            }
        }
        else
        {
            // On pause the grid listener is nulled so the next resume builds a fresh one bound to
            // the current grid mode.
            if (endlessScrollListener != null)
                recyclerView.removeOnScrollListener(endlessScrollListener);
            dragListener = null;
            recyclerView.setOnTouchListener(null);
            if (photoListeners != null)
            {
                photoListeners.release();
                photoListeners = null;
            }
        }
    }

    private void setGridLayoutManager()
    {
        // Maps the grid layout preference 0 to 3 to a layout manager. Each case swaps managers
        // only when the type code differs, so repeated calls keep the current manager and its
        // scroll position; any other preference value leaves the manager as it is.
        switch (My_Preferences.instance.getGridLayout())
        {
            case 0:
                if (gridLayoutType != 101)
                {
                    // Span count 2 is only a starting value; setAlbumGrid sets the real column
                    // count.
                    recyclerView.setLayoutManager(new My_StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    gridLayoutType = 101;
                    // Clearing the recycled pool keeps view holders laid out for the previous
                    // manager from being reused by the new one.
                    recyclerView.getRecycledViewPool().clear();
                }

                break;
            case 3:
                if (gridLayoutType != 104)
                {
                    FlexboxLayoutManager manager = new My_FlexboxLayoutManager(getContext());
                    manager.setFlexWrap(1);
                    manager.setFlexDirection(0);
                    manager.setAlignItems(4);
                    manager.setJustifyContent(4);
                    recyclerView.setLayoutManager(manager);
                    gridLayoutType = 104;
                    recyclerView.getRecycledViewPool().clear();
                }

                break;
            // Preferences 1 and 2 both install a GridLayoutManager; they differ only in the type
            // code, 102 or 103, later passed to the adapter through setGridParameters.
            case 2:
                if (gridLayoutType != 103)
                {
                    recyclerView.setLayoutManager(new My_GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
                    gridLayoutType = 103;
                    recyclerView.getRecycledViewPool().clear();
                }

                break;
            case 1:
                if (gridLayoutType != 102)
                {
                    recyclerView.setLayoutManager(new My_GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
                    gridLayoutType = 102;
                    recyclerView.getRecycledViewPool().clear();
                }
                break;
        }

        // The endless listener is always rebuilt because it is constructed from the current layout
        // manager, which may just have been replaced; none is added in NA.
        if (endlessScrollListener != null)
        {
            recyclerView.removeOnScrollListener(endlessScrollListener);
            endlessScrollListener = null;
        }
        if (!gridMode.equals(My_Constants.GRID_MODE.NA))
        {
            // Each load-more request reloads subsetShow with the offset and limit the listener
            // computes, through loader 11.
            endlessScrollListener = new EndlessRecyclerViewScrollListener(recyclerView.getLayoutManager(), subsetShow)
            {
                // Load the next subset of the show while scrolling
                @Override
                public void onLoadMore(int offset, int limit, RecyclerView view)
                {
                    loadSubsetCursor(subsetShow, offset, limit);
                }
            };
            recyclerView.addOnScrollListener(endlessScrollListener); //scroll listener
        }
    }

    /**
     * Grid size can vary after Dragging a final photo
     */
    public void resetGridSizeAndColumns(Point pSize)
    {
        // Keeps the column count that fits the new width and stores the side that divides it
        // evenly. Example: stored side 120 and new width 700 give round(5.83) = 6 columns and a
        // stored side of round(700 / 6) = 117. oldColumns is only logged.
        int pideal_side_dp = My_Preferences.instance.getPhotoAlbumSide(getActivity());
        int oldColumns = Math.max(1, Math.round(gridSize.x / (float)pideal_side_dp));
        int newColumns = Math.max(1, Math.round(pSize.x / (float)pideal_side_dp));
        My_Utils.log(getClass(), "resetGridSizeAndColumns() columns %s was %s width %s was %s", newColumns, oldColumns, pSize.x, gridSize.x);
        My_Preferences.instance.setPhotoAlbumSide(getActivity(), Math.round(pSize.x / (float)newColumns));
        setGridSize(pSize);
    }

    public My_Constants.GRID_MODE getGridMode()
    {
        return gridMode;
    }

    /**
     * setPhotoAlbum() gives the new album to show
     */
    public void setPhotoAlbum(final Grid_Parameters pGridParameters, final My_Popup_Controls pPopupControls, final My_Show pShowDisplayed, final boolean pUseAlbumName, final boolean pDragging)
    {
        // Does nothing once the activity is gone or finishing, leaving every field as it was.
        if (getActivity() == null || getActivity().isFinishing())
            return;

        gridParameters = pGridParameters;
        popupControls = pPopupControls;
        useAlbumName = pUseAlbumName;
        areDragging = pDragging;
        // The fragment kind picks the grid mode and ready flag from Grid_Parameters: a slideshow
        // grid is ready when the slideshow is shown, an album grid when albums are not limited to
        // the top container.
        if (isSlideshowFragment)
        {
            gridMode = gridParameters.getSlideshowGridMode();
            viewModel.ready.set(pGridParameters.getShowSlideshow());
        }
        else
        {
            gridMode = gridParameters.getAlbumGridMode();
            viewModel.ready.set(!pGridParameters.getShowAlbumsOnlyInTopContainer());
        }

        // Compared before any reload, since displayedShow is reinitialised from pShowDisplayed
        // further down.
        boolean sameShow = My_Utils.isSameShow(pShowDisplayed, displayedShow);
        My_Utils.log(getClass(), "setPhotoAlbum() grid mode %s displayed show type %s underlying position %s source %s use album name %s same show %s", gridMode, pShowDisplayed.getShowType(), pShowDisplayed.getUnderlyingPosition(), pShowDisplayed.getAllPhotosSourceName(), pUseAlbumName, sameShow);

        //Set layout manager type
        setGridLayoutManager();

        // setGridSize takes the bottom container height off the y of the Point read from
        // Grid_Parameters, except in CURRENT_SHOW.
        if (isSlideshowFragment)
            setGridSize(gridParameters.getSlideshowGridSize());
        else
            setGridSize(gridParameters.getAlbumGridSize());
        // Runs after setGridLayoutManager because it casts the installed manager to set its span
        // count and gives the column count to the endless listener built there; false skips the
        // zoom controls and adapter notification.
        setAlbumGrid(false);

        //No show to display
        if (pShowDisplayed.getShowType() == -1 || gridMode.equals(My_Constants.GRID_MODE.NA))
        {
            // With no show (type -1) or in NA the grid stops taking touches, drops the popup
            // controls and closes both cursors; scrollPhotos gets an empty Rect, meaning no drag
            // area, to reset the arrows and stop any auto-scroll.
            recyclerView.setOnTouchListener(null);
            popupControls = null;
            closeCursors();
            scrollPhotos(new Rect());
            // Only a real mode without a show shows the pick-an-album prompt, with the filter
            // selection cleared to -1.
            if (!gridMode.equals(My_Constants.GRID_MODE.NA))
            {
                viewModel.refreshingText.set(getString(R.string.selectalbumfromalbums));
                setPhotoAlbumVisibility(pShowDisplayed, 0, 200);
                viewModel.filterIndex.set(-1);
            }
        }
        else
        {
            attachDragListener();
            if (!sameShow)
            {
                // A different show empties the view pool. changedShow is true when type,
                // underlying position or source name differ, or, for a non-slideshow, the sort
                // preference no longer matches; only then does the busy text show.
                recyclerView.getRecycledViewPool().clear();
                boolean changedShow = pShowDisplayed.getShowType()  != displayedShow.getShowType() ||
                        pShowDisplayed.getUnderlyingPosition() != displayedShow.getUnderlyingPosition() ||
                        !pShowDisplayed.getAllPhotosSourceName().equals(displayedShow.getAllPhotosSourceName()) ||
                        (!displayedShow.getShowIsSlideshow() &&  My_Preferences.instance.getPhotosSortOrder() != displayedShow.getSortOrder());

                if (changedShow)
                    setPhotoAlbumVisibility(pShowDisplayed, -1, 200); //no photos yet
                // A non-slideshow reopens the full cursor on loader 10 and the subset window on
                // loader 11 from the saved offset and limit, then returns: onLoadComplete fills
                // the grid later instead of updateSlideshow.
                if (!pShowDisplayed.getShowIsSlideshow())
                {
                    displayedShow.initializeLoad(getContext(), this, pShowDisplayed.getShowType(), pShowDisplayed.getUnderlyingPosition(), pShowDisplayed.getAllPhotosSourceName(), My_Preferences.instance.getPhotosSortOrder(), 10, -1, 0, -1);
                    loadSubsetCursor(pShowDisplayed, cursorOffset, cursorLimit); //Restart full Cursor
                    return;
                }

                // A slideshow has no cursor to load; both shows take the new identity and
                // updateSlideshow below refreshes the adapter from the show record.
                displayedShow.restoreState(pShowDisplayed.getShowType(), pShowDisplayed.getUnderlyingPosition(), pShowDisplayed.getAllPhotosSourceName());
                subsetShow.restoreState(pShowDisplayed.getShowType(), pShowDisplayed.getUnderlyingPosition(), pShowDisplayed.getAllPhotosSourceName());
            }
            else if (!pShowDisplayed.getShowIsSlideshow())
            {
                // The same non-slideshow show refreshes both open cursors in place instead of
                // starting new loads.
                reopenCursors();
                return;
            }

            updateSlideshow();
        }
    }

    public void setPhotoAlbum(My_Show pShowDisplayed)
    {
        // Repeats the last call's parameters, controls and flags with a new show, so a full call
        // must have set gridParameters first.
        setPhotoAlbum(gridParameters, popupControls, pShowDisplayed, useAlbumName, areDragging);
    }

    /**
     * This setAlbumGrid() option can be impacted by following
     * a) album zoom control change
     * b) mode change
     * c) grid height change
     * d) grid width change
     */
    public void setAlbumGrid(boolean pNotifyChange)
    {
        // Without a mode or a positive grid size nothing is laid out; a warning is logged only
        // when a real mode lacks a size.
        if (gridMode == My_Constants.GRID_MODE.NA || gridSize.x <= 0 || gridSize.y <= 0)
        {

            if (gridMode != My_Constants.GRID_MODE.NA)
                My_Utils.logW(getClass(), "setAlbumGrid() grid mode %s grid width %s", gridMode, gridSize.x);
        }
        else
        {
            // Rounds the grid width to whole columns at the preferred side and stores the exact
            // side back. Example: width 1000 and side 300 give round(3.33) = 3 columns and side
            // round(333.3) = 333; at least one column is kept even when the side exceeds the
            // width.
            int pideal_side_dp = My_Preferences.instance.getPhotoAlbumSide(getActivity());
            columns = Math.max(1, Math.round(gridSize.x / (float)pideal_side_dp));
            int photo_side =  Math.round(gridSize.x/ (float)columns);
            My_Preferences.instance.setPhotoAlbumSide(getActivity(), photo_side);
            // Zoom controls are refreshed only when the caller asks for change notification, as
            // zoom and size changes do.
            if (pNotifyChange)
            {
                setZoomInEnabled();
                setZoomOutEnabled(photo_side);
            }

            if (endlessScrollListener != null)
                endlessScrollListener.setColumns(columns);

            // Span counts are set on the UI thread; the flexbox manager (104) has no span count
            // and sizes items from the photo side given to the adapter.
            Threads.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    switch (gridLayoutType)
                    {
                        case 101:
                            ((My_StaggeredGridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(columns);
                            break;
                        case 102:
                        case 103:
                            ((My_GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(columns);
                            break;
                    }
                }});

            My_Utils.log(getClass(), "setAlbumGrid() grid mode %s columns %s photo side %s layout type %s update adapter %s grid width %s", gridMode, columns, photo_side, gridLayoutType, pNotifyChange, gridSize.x);
            photoAdapter.setGridParameters(gridLayoutType, gridMode, photo_side, pNotifyChange);
        }
    }

    /**
     * Set visibility of progress bar or text
     */
    private void setPhotoAlbumVisibility(My_Show pShowDisplayed, int pCursorCounter, int pMode)
    {
        My_Utils.log(getClass().getEnclosingClass(), "setPhotoAlbumVisibility() grid mode %s count %s visibility mode %s grid width %s", gridMode, pCursorCounter, pMode, gridSize.x);

        // Mode 200 comes from setPhotoAlbum and 201 from the public overload. In mode 200, or when
        // album names are used, a counter of -1 shows the busy refreshing text; any other counter
        // hides sorting and shows the empty or pick-an-album message.
        if (pMode == 200 || useAlbumName)
        {
            if (pCursorCounter  == -1)
            {
                viewModel.busy.set(true);
                viewModel.refreshingText.set(getString(R.string.photosarefreshing));
            }
            else
            {
                viewModel.busy.set(false);
                viewModel.setSortVisibility(View.INVISIBLE);
                if (useAlbumName)
                    viewModel.refreshingText.set(getString(R.string.selectalbumfromalbums));
                else
                    viewModel.refreshingText.set(getString(pShowDisplayed.getEmptyMessageId(gridMode)));
            }
        }
        else if (pCursorCounter  == 0)
        {

            // In mode 201 a zero count shows the show's empty message, using the NA message when
            // the mode is ALBUM.
            viewModel.busy.set(false);
            viewModel.refreshingText.set(getString(pShowDisplayed.getEmptyMessageId(gridMode.equals(My_Constants.GRID_MODE.ALBUM) ? My_Constants.GRID_MODE.NA : gridMode)));
        }
        else
        {
            // Any other count in mode 201 sets busy, clears the text and, outside NA, shows two
            // help prompts whose codes depend on the app_code resource.
            viewModel.busy.set(true);
            viewModel.refreshingText.set("");
            if (!gridMode.equals(My_Constants.GRID_MODE.NA))
            {
                My_Utils.showHelp(getActivity(), false, My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 5 : 1, My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 7 : 6, 1);
                My_Utils.showHelp(getActivity(), false, My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 5 : 1, 0, 1);
            }
        }
        // Every path ends by refreshing the bottom buttons and the filter spinner from the given
        // show.
        setBottomContainerButtons(pShowDisplayed.getShowIsSlideshow());
        updateFilterSpinner(pShowDisplayed);

    }

    public void setPhotoAlbumVisibility(int pCursorCounter)
    {
        // Always passes subsetShow and mode 201; ignored in NA.
        if (!gridMode.equals(My_Constants.GRID_MODE.NA))
            setPhotoAlbumVisibility(subsetShow, pCursorCounter, 201);
    }

    private void updateFilterSpinner(My_Show pShowDisplayed)
    {
        // Entries go in order: an album entry when the show type is not 0, the all-photos entry
        // with its index stored on the adapter, all albums, then logged-in source names from the
        // stored sources index. Example: type 3 gives album 0, all photos 1, all albums 2, sources
        // from 3; type 0 gives all photos 0, all albums 1, sources from 2.
        if (!cannotBeFiltered())
        {
            ArrayList<String> filterArray = new ArrayList<>();
            if (pShowDisplayed.getShowType() != 0)
                filterArray.add(getString(R.string.album));
            filterSpinnerAdapter.setAllPhotosPosition(filterArray.size());
            // The all-photos label is prefixed with the short source name unless the all-photos
            // source name is empty.
            filterArray.add(pShowDisplayed.getAllPhotosSourceName().equals("") ? getString(R.string.all_photos) : pShowDisplayed.getShortSourceName() + " "  + getString(R.string.all_photos));
            filterArray.add(getString(R.string.all_albums));
            filterSpinnerAdapter.setSourcesFirstPosition(filterArray.size());
            filterArray =  My_Sources.getInstance().appendLoggedInSourceNames(filterArray); //add sources

            // The selection works out to index 0 either way: the album entry for other types, and
            // for type 0 the all-photos entry, which is then first.
            int selected_source_filter_index = pShowDisplayed.getShowType() == 0 ?  filterSpinnerAdapter.getAllPhotosPosition() : 0;
            My_Utils.log(getClass(), "updateFilterSpinner() source name %s show type %s position %s", pShowDisplayed.getAllPhotosSourceName(), pShowDisplayed.getShowType(), selected_source_filter_index);
            filterSpinnerAdapter.replaceAll(filterArray);
            viewModel.filterIndex.set(selected_source_filter_index); //position
        }
    }

    private void setGridSize(Point pSize)
    {
        // Keeps the caller's Point itself and changes its y in place, so the caller sees the
        // reduced height too; the float dimension is truncated to int by the compound subtraction.
        gridSize = pSize;
        if (gridMode != My_Constants.GRID_MODE.CURRENT_SHOW)
            gridSize.y -= viewModel.binding.container.getResources().getDimension(R.dimen.bottom_container_height);
    }

    /**
     * Returns the layout view of the current photo
     */
    public My_FrameLayout getInsertView()
    {
        // Null in NA or when the current photo's cell is not laid out; the full show's current
        // position is used as a layout position.
        My_FrameLayout targetView = null;
        if (!gridMode.equals(My_Constants.GRID_MODE.NA))
        {

            Adapter_Photo_Album_Item_View_Model viewHolder = (Adapter_Photo_Album_Item_View_Model) recyclerView.findViewHolderForLayoutPosition(displayedShow.getCurrentPhotoSetPosition());
            if (viewHolder != null)
                targetView = viewHolder.binding3.insertLayout;
        }

        return targetView;
    }

    /**
     * Get show that is currently displayed
     */
    public My_Show getShowDisplayed()
    {
        return displayedShow;
    }

    public void setAreDragging(boolean on)
    {
        areDragging = on;
    }

    /**
     * Called when a new show or different photo set is chosen
     */
    public void setCurrentPhoto()
    {
        setCurrentPhoto(areDragging, false, -1);
    }

    /**
     * position = -1 signifies get the current position
     * UI effects must be on the UI thread
     */
    public void setCurrentPhoto(final boolean isDrag, final boolean animate, final int position)
    {
        // areDragging changes even in NA or before the adapter exists. In the runnable a position
        // of -1 becomes the current photo's position, and with animate the grid then scrolls to
        // the given position through setSelection.
        areDragging = isDrag;
        if (!gridMode.equals(My_Constants.GRID_MODE.NA) && photoAdapter != null)
        {
            Threads.runButNotOn(new Runnable()
            {
                @Override
                public void run()
                {
                    photoAdapter.updateCurrentPhoto(isDrag, getCurrentPhotoPosition(position));
                    if (animate)
                        setSelection(false, null, false, position, false);
                }
            }, Looper.getMainLooper().getThread());
        }
    }

    /**
     * Replaces a dragging photo set with the photo set of a new record
     */
    public void resetDraggingPhotoSet(final Photo_Record pRecord, Photo_Set pPhotoSet)
    {
        // Acts only for an open dragging set. The old popup closes with catch-up toward its own
        // centre, and the new record's popup opens from that centre 250 ms later with the old
        // popup's dragging source.
        if (draggingPhotoSets.indexOf(pPhotoSet) != -1)
        {
            My_Utils.log(getClass(), "resetDraggingPhotoSet() mode %s old record set %s new %s", gridMode, pPhotoSet.toString(), pRecord.getPhotoSet().toString());
            final Fragment_Dragging_Photo fragmentItem = getDraggingPhotoFragment(pPhotoSet);
            if (fragmentItem != null)
            {
                Rect rect = fragmentItem.getAndSetTargetPhotoRect();
                final Point point = new Point(rect.centerX(), rect.centerY());
                closeDraggingPhotoSet(pPhotoSet, point, false, true, false);
                recyclerView.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        setDragPhotoSet(point, pRecord.getPhotoSet(), fragmentItem.getDraggingSource(), false, false);
                    }
                }, 250L);
            }
            else
                My_Utils.logW(getClass(), "resetDraggingPhotoSet() existing fragment not found %s", pPhotoSet.toString());
        }
    }

    public void addDraggingPhotoListener(Photo_Set pPhotoSet)
    {
        Fragment_Dragging_Photo fragmentItem = getDraggingPhotoFragment(pPhotoSet);
        // Skipped when the popup is missing or dismissing, or the activity is finishing.
        if (fragmentItem != null && getActivity() != null && !getActivity().isFinishing())
        {
            if (photoListeners == null)
                photoListeners = new Photo_Listeners();
            FrameLayout layoutView = fragmentItem.getLayoutView();
            if (layoutView != null)
            {
                // The popup's listener is configured as a dragging record, so its touches move the
                // popup rather than start a new drag-out; any earlier click listener on the layout
                // is removed.
                DragPhotoListener listener = new DragPhotoListener(getActivity());
                listener.configure(true, gridMode.equals(My_Constants.GRID_MODE.SLIDESHOW) ? 11 : 10);
                layoutView.setOnTouchListener(listener);
                layoutView.setOnClickListener(null);
            }
            // The set is registered with this fragment as the load-complete listener even when the
            // popup has no layout view; results come back through onLoadComplete(Loader, Cursor,
            // Photo_Set).
            photoListeners.addPhotoListener2(this, pPhotoSet, layoutView);
        }
    }

    public ArrayList<Photo_Record> getDraggingPhotoRecords()
    {
        // One record per dragging set in list order, looked up in the shared record store.
        ArrayList<Photo_Record> al = new ArrayList<>();
        My_Photo_Records photoRecords = My_Photo_Records.getInstance();
        for (Photo_Set item : draggingPhotoSets.sets)
        {
            al.add(photoRecords.getRecord(item, true));
        }
        return al;
    }

    /**
     * Returns list of photo records not closing
     */
    public ArrayList<Photo_Record> getDraggingPhotoRecordsNotDismissing()
    {
        // Keeps only records whose popup is attached and not dismissing, as
        // getDraggingPhotoFragment decides.
        ArrayList<Photo_Record> al = new ArrayList<>();
        ArrayList<Photo_Record> alRec = getDraggingPhotoRecords();
        for (Photo_Record record : alRec)
        {
            Fragment_Dragging_Photo fragmentDrag = getDraggingPhotoFragment(record.getPhotoSet());
            if (fragmentDrag != null)
                al.add(record);
        }
        return al;
    }

    /**
     * Adds or removes a photo from the dragging photos
     */
    public void modifyDraggingPhotos(boolean isAdding, Photo_Record record)
    {
        // New sets go to the front, so index 0 is the latest; adding a present set or removing an
        // absent one only logs a warning. The adapter and bottom buttons refresh either way, since
        // hideFilterButton depends on the list being empty.
        int position = draggingPhotoSets.indexOf(record.getPhotoSet());
        if (isAdding)
        {
            if (position == -1)
                draggingPhotoSets.add(0, record.getPhotoSet());
            else
                My_Utils.logW(getClass(), "modifyDraggingPhotos() photo already included %s", record.getPhoto());
        }
        else
        {
            if (position != -1)
                draggingPhotoSets.remove(record.getPhotoSet());
            else
                My_Utils.logW(getClass(), "modifyDraggingPhotos() photo already excluded %s", record.getPhoto());
        }

        if (photoAdapter != null)
            photoAdapter.setDraggingPhotoSets(draggingPhotoSets);
        refreshBottomButtons();
        My_Utils.log(getClass(), "modifyDraggingPhotos() add %s index %s new size %s photo %s", isAdding, position, draggingPhotoSets.size(), record.getPhoto());
    }

    public void dimGrid(boolean pDragging)
    {
        // The adapter dims or restores cells while something is dragged.
        if (photoAdapter != null)
            photoAdapter.setDragging(pDragging);
    }

    public void refreshOffsets()
    {
        if (recyclerView != null)
            recyclerView.setOffsets();
    }

    public void refreshViewModel()
    {
        viewModel.showLoading();
    }

    /**
     * Fired when show is updated
     */
    public void updateSlideshow()
    {
        // Refreshes the adapter from displayedShow's current count without reloading: the endless
        // listener gets the new size, the title is rebuilt, and the adapter gets the count and
        // current position without animation.
        if (photoAdapter != null && !gridMode.equals(My_Constants.GRID_MODE.NA))
        {
            int totalCounter = displayedShow.getCursorCount();
            My_Utils.log(getClass(), "updateSlideshow() displayed %s full counter %s underlying position %s source name %s layout type %s", displayedShow.getName(), totalCounter, displayedShow.getUnderlyingPosition(), displayedShow.getAllPhotosSourceName(), gridLayoutType);
            if (endlessScrollListener != null) //Cursor is now reset
                endlessScrollListener.setShowSize(totalCounter);
            setAlbumName("");
            photoAdapter.setShowReady(displayedShow.getCursorCount(), getCurrentPhotoPosition(-1), false);
            photoAdapter.setCursorReady(gridMode);
        }
    }

    private boolean cannotBeFiltered()
    {
        // && binds tighter than ||, so the first term is app_code 0 together with ALBUM mode.
        // gridParameters is read last, so setPhotoAlbum must have set it before a mode reaches
        // that term.
        return getResources().getInteger(R.integer.app_code) == 0 && gridMode == My_Constants.GRID_MODE.ALBUM ||
                gridMode.equals(My_Constants.GRID_MODE.CURRENT_SHOW) ||
                gridMode.equals(My_Constants.GRID_MODE.SLIDESHOW) ||
                gridMode.equals(My_Constants.GRID_MODE.NA) ||
                gridParameters.getVerticalBarVisible();
    }

    private boolean cannotBeSorted(boolean currentShow)
    {
        // Callers pass whether the show is a slideshow. Sorting stays open in CURRENT_SHOW for
        // other shows, and where filtering is blocked it stays open only while the sort preference
        // is enabled.
        return (!My_Preferences.instance.isEnableSortPhotos() && cannotBeFiltered()) ||
                gridMode.equals(My_Constants.GRID_MODE.SLIDESHOW) ||
                gridMode.equals(My_Constants.GRID_MODE.NA) ||
                (gridMode.equals(My_Constants.GRID_MODE.CURRENT_SHOW) && currentShow);
    }

    private boolean hideFilterButton()
    {
        // The filter button also hides while any photo is dragged out.
        return cannotBeFiltered() ||
                gridMode.equals(My_Constants.GRID_MODE.CURRENT_SHOW) ||
                !draggingPhotoSets.isEmpty();
    }

    private void setBottomContainerButtons(boolean pCurrentShow)
    {
        viewModel.setBottomContainerButtons2(cannotBeFiltered(), cannotBeSorted(pCurrentShow), hideFilterButton(), gridMode, gridSize.x);
    }

    /**
     * Returns the given position, or the current photo position when -1
     */
    private int getCurrentPhotoPosition(int position)
    {
        // Only -1 is resolved; other positions come back unchanged. Without an open cursor or
        // slideshow the result stays -1. In ALBUM_WITH_SHOW the current photo belongs to the
        // current show, so a fresh My_Show set to it supplies the photo set, which is then located
        // in displayedShow.
        if (position == -1)
        {
            if (displayedShow.hasOpenCursorOrIsSlideshow())
            {
                if (gridMode.equals(My_Constants.GRID_MODE.ALBUM_WITH_SHOW))
                {
                    My_Show myshow = new My_Show(-1);
                    myshow.setToCurrentShow();
                    position = displayedShow.getPhotoSetPosition(myshow.getCurrentPhotoSet());
                }
                else
                    position = displayedShow.getCurrentPhotoSetPosition();
            }
            else
                position = -1;
        }
        return position;
    }

    /**
     * Concatenated grid title
     */
    private String getGridAlbumText()
    {
        // Empty in NA or without an open cursor or slideshow; otherwise the count comes from the
        // full cursor.
        return !gridMode.equals(My_Constants.GRID_MODE.NA) && displayedShow.hasOpenCursorOrIsSlideshow() ? getGridAlbumText(displayedShow.getCursorCount()) : "";
    }

    private String getGridAlbumText(int totalCounter)
    {
        // Example: a show named Trip with 42 photos reads "Trip (42)", with the short source name
        // and a space in front when the all-photos source name is empty.
        return !gridMode.equals(My_Constants.GRID_MODE.NA) ? (displayedShow.getAllPhotosSourceName().equals("") ? displayedShow.getShortSourceName() + " " : "") + displayedShow.getName() +
                " (" + String.valueOf(totalCounter) + ")" : "";
    }

    public void fadeDraggingPhotos(boolean toFaded)
    {
        // Only popups still visible are faded; hidden or missing ones log a warning.
        for (Photo_Set item : draggingPhotoSets.sets)
        {
            Fragment_Dragging_Photo fragDrag = getDraggingPhotoFragment(item);
            if (fragDrag != null && fragDrag.getPhotoIsVisible())
                fragDrag.fadePhoto(toFaded);
            else
                My_Utils.logW(getClass(), "fadeDraggingPhotos() fragment not found %s", item.photo);
        }
    }

    public Fragment_Dragging_Photo getDraggingPhotoFragment(Photo_Set pPhotoSet)
    {
        // setDragPhotoSet tags each child fragment with the photo set's toString, so the same
        // string finds it here. A fragment without a context, or one that is dismissing, counts as
        // absent, which lets callers open a fresh popup for the same set.
        Fragment_Dragging_Photo fragment = (Fragment_Dragging_Photo) getChildFragmentManager().findFragmentByTag(pPhotoSet.toString());
        return fragment != null && fragment.getContext() != null && !fragment.getIsDismissing() ? fragment : null;  //Isdismissing = fragment exists but is animating off
    }

    public void removeDraggingPhotoListeners(Photo_Set pPhotoSet)
    {
        // photoListeners is dropped when removePhotoListener returns true;
        // addDraggingPhotoListener makes a new one when next needed.
        if (photoListeners != null && photoListeners.removePhotoListener(pPhotoSet))
            photoListeners = null;
    }

    public void nudgeGrid(int pCallingPosition, int pDraggingIndex, int pScrollToPosition, int pScrollState)
    {
        // Ignored in NA, without an activity or before the view exists.
        if (gridMode.equals(My_Constants.GRID_MODE.NA) || getActivity() == null || getActivity().isFinishing() || recyclerView == null)
            return;

        int targetPosition = pDraggingIndex;

        // When idle the grid registers this fragment as its scroll listener with the target, the
        // dragging index unless a scroll-to position is given; onMyScrolled later focuses it.
        // While scrolling the grid's own position is used instead.
        if (pScrollState == RecyclerView.SCROLL_STATE_IDLE)
        {
            if (pScrollToPosition != -1)
                targetPosition = pScrollToPosition;
            recyclerView.setMyScrollListener(this, pCallingPosition, targetPosition);
        }
        else
        {
            targetPosition = recyclerView.getPosition();
        }

        Adapter_Photo_Album_Item_View_Model viewHolder = (Adapter_Photo_Album_Item_View_Model) recyclerView.findViewHolderForAdapterPosition(targetPosition);

        // With completelyVisible true, isViewPartiallyVisible tests full visibility, so a laid-out
        // but clipped cell is focused. A cell not laid out yet makes the grid scroll by the
        // rotation offset for the calling position.
        if (viewHolder != null)
        {
            if (!recyclerView.getLayoutManager().isViewPartiallyVisible(viewHolder.itemView, true, true))
                viewHolder.itemView.requestFocus();
        }
        else
        {
            recyclerView.scrollBy(0, My_Utils.getRotationOffsetPx(pCallingPosition));
        }
    }

    /**
     * Makes the grid photo under the dragging photo the current photo
     * @param pRect dragging item's rect
     */
    public boolean setCurrentPhotoFromDraggingPhoto(Rect pRect)
    {
        boolean ret = false;
        // Skipped in NA, during auto-scroll or for an empty rect. The global rect is shifted into
        // grid coordinates to find the child under its centre, which must also pass isRectOverView
        // against the original global rect.
        if (!gridMode.equals(My_Constants.GRID_MODE.NA) && !scrolling && pRect.width() > 0)
        {
            Rect rect = new Rect(pRect);
            rect.offset(-recyclerView.getViewGlobalOffsetX(), -recyclerView.getViewGlobalOffsetY());
            View view = recyclerView.findChildViewUnder(rect.centerX(), rect.centerY());
            int position = -1;
            if (view != null)
                if (My_Utils.isRectOverView(pRect, view, getActivity()))
                    position = recyclerView.getLayoutManager().getPosition(view);
            if (position != -1)
            {
                ret = true;
                final int fposition = position;
                // The photo set under the drag becomes displayedShow's current one.
                Threads.runButNotOn(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Photo_Set photoSet = displayedShow.getPhotoSet2(fposition, true);
                        displayedShow.setCurrentPhotoSet2(photoSet);
                    }
                }, Looper.getMainLooper().getThread());
            }
            // ret is passed as the drag flag; with no cell found, position -1 makes
            // setCurrentPhoto fall back to the current photo.
            setCurrentPhoto(ret, false, position);
        }
        return ret;
    }

    /**
     * Shows the dragging picture, or closes it when it already exists
     */
    public Fragment_Dragging_Photo setDragPhotoSet(Point pPointDrop, Photo_Set pPhotoSet, int pGridModeDrag, boolean pShowAllLineUp, boolean fromGrid)
    {
        Fragment_Dragging_Photo fragmentItem = null;
        // Toggles the popup for a set: an existing one closes toward the point and null is
        // returned; otherwise a new popup opens under the set's string tag, or null is returned
        // when the record store has no record.
        if (getActivity() != null && !getActivity().isFinishing())
        {
            Fragment_Dragging_Photo item = getDraggingPhotoFragment(pPhotoSet);
            My_Utils.log(getClass(), "setDragPhotoSet() target %s show_all %s drag from grid %s mode %s existing fragment %s", pPointDrop.toString(), pShowAllLineUp, fromGrid, gridMode, item != null);
            if (item != null)
                closeDraggingPhotoSet(pPhotoSet, pPointDrop, true, false, pShowAllLineUp);
            else
            {
                Photo_Record record = My_Photo_Records.getInstance().getRecord(pPhotoSet, true);
                if (record != null)
                {
                    fragmentItem = Fragment_Dragging_Photo.newInstance(pPointDrop, record, pGridModeDrag, pShowAllLineUp, fromGrid);
                    fragmentItem.show(getChildFragmentManager(), pPhotoSet.toString());
                }
            }
        }
        else
            My_Utils.log(getClass(), "setDragPhotoSet() activity finishing %s", getActivity() != null && getActivity().isFinishing());

        return fragmentItem;
    }


    public void updateSlideshowPhotoSets(boolean pSetPhotosOnly, Photo_Set_Array pPhotoSetArray)
    {
        // The sets are stored on the show record even in NA. pSetPhotosOnly refreshes the adapter
        // in place; otherwise the grid reloads as the current show with album names off.
        displayedShow.getShowRecord().setSlideshowPhotoSets2(pPhotoSetArray);
        if (!gridMode.equals(My_Constants.GRID_MODE.NA))
        {

            if (pSetPhotosOnly)
                updateSlideshow();
            else
            {
                My_Show myshow = new My_Show(-1);
                myshow.setToCurrentShow();
                setPhotoAlbum(gridParameters, popupControls, myshow, false, areDragging);
            }
        }
    }

    /**
     * Remove photo pPhotoSet from slideshow
     */
    public void removeCurrentSlideshowPhotoSet(Photo_Set pPhotoSet)
    {
        if (displayedShow.getShowIsSlideshow())
        {
            // Only acts for a slideshow; the edited list is written back to the show record and
            // the adapter refreshed from it.
            Photo_Set_Array photoSets = displayedShow.getShowRecord().getSlideshowPhotoSets();
            int sizeWas = photoSets.size();
            photoSets.remove(pPhotoSet);
            My_Utils.log(getClass(), "removeCurrentSlideshowPhotoSet() photo set %s size %s was %s", pPhotoSet.toString(), photoSets.size(), sizeWas);
            displayedShow.getShowRecord().setSlideshowPhotoSets2(photoSets);
            updateSlideshow();
        }
    }

    private void setZoomInEnabled()
    {
        if (popupControls != null)
        {
            // The vertical control shows only when this grid is shown, a slideshow grid is not
            // empty, and there is more than one column.
            boolean zoomable = isSlideshowFragment ? gridParameters.getShowSlideshow() && !gridParameters.getSlideshowIsEmpty() && columns != 1: !gridParameters.getShowAlbumsOnlyInTopContainer() && columns != 1;
            popupControls.setVerticalVisible(zoomable, gridMode.equals(My_Constants.GRID_MODE.SLIDESHOW));
        }
    }

    private void setZoomOutEnabled(int photoSideWidthDp)
    {
        if (popupControls != null)
        {
            // Horizontal movement is allowed while the photo side is above the device minimum,
            // under the same shown and non-empty conditions as setZoomInEnabled.
            boolean isNotMinColumns = photoSideWidthDp > My_Device.minPhotoGridSide;
            if (isSlideshowFragment)
                popupControls.setHorizontalMovable(gridParameters.getShowSlideshow() && !gridParameters.getSlideshowIsEmpty() && isNotMinColumns, gridMode.equals(My_Constants.GRID_MODE.SLIDESHOW));
            else
                popupControls.setHorizontalMovable(!gridParameters.getShowAlbumsOnlyInTopContainer() && isNotMinColumns, gridMode.equals(My_Constants.GRID_MODE.SLIDESHOW));
        }
    }

    /**
     * Refresh the album name label
     */
    private void setAlbumName(String pLabel)
    {
        // An empty label rebuilds the grid title; a non-empty one, such as a touched photo's name,
        // is shown as given.
        String label = pLabel.equals("") ? getGridAlbumText() : pLabel;
        viewModel.label.set(label);
    }

    public void cancelLineUpPhotosAnimation(Photo_Set_Array pLineupPhotoSets)
    {
        // Each lined-up popup has its animation cancelled; a missing one only logs a warning.
        int lineupSize = pLineupPhotoSets.size();
        if (lineupSize > 0)
        {
            My_Utils.log(getClass(), "cancelLineUpPhotosAnimation() line up records %s", lineupSize);
            for (Photo_Set item : pLineupPhotoSets.sets)
            {
                Fragment_Dragging_Photo fragmentItem = getDraggingPhotoFragment(item);
                if (fragmentItem != null)
                    fragmentItem.cancelAnimation();
                else
                    My_Utils.logW(getClass(), "cancelLineUpPhotosAnimation() fragment not found mode %s photo set %s", gridMode, item.toString());
            }
        }
    }

    public void closeAllDraggingPhotos(Point pPoint)
    {
        // Closes every popup toward the point; a Point of (0,0) sends each back to its own grid
        // cell in closeDraggingPhotoSet.
        if (!draggingPhotoSets.isEmpty())
        {
            My_Utils.log(getClass(), "closeAllDraggingPhotos() Count %s target point %s mode %s", draggingPhotoSets.size(), pPoint.toString(), gridMode);
            closeSelectedPhotoSets(pPoint, draggingPhotoSets, false);
        }
    }

    public void closeDraggingPhotos()
    {
        // An empty Point sends each popup back to its own cell when that cell is laid out.
        if (draggingPhotoSets != null && !draggingPhotoSets.isEmpty())
            closeAllDraggingPhotos(new Point());
    }

    public void closeSelectedPhotoSets(Point pPoint, Photo_Set_Array pPhotoSets, boolean pShowAllDuringAnimation)
    {
        // Each close warns when its popup is missing and uses no catch-up.
        int size = pPhotoSets.size();
        if (size > 0)
        {
            My_Utils.log(getClass(), "closeSelectedPhotoSets() selected %s target point %s mode %s show all %s", size, pPoint.toString(), gridMode, pShowAllDuringAnimation);
            // Iterate over a copy as closing modifies the dragging photo sets
            Photo_Set_Array clonedDraggingSets = new Photo_Set_Array(pPhotoSets);
            for (Photo_Set item : clonedDraggingSets.sets)
                closeDraggingPhotoSet(item, pPoint, true, false, pShowAllDuringAnimation);
        }
    }
    /**
     * Close dragged popup photo; without a target point it goes back to its grid cell
     *
     * @param pPhotoSet photo to close
     * @param pPoint   target point
     * @param pWarnIfMissing log a warning if the fragment is not found
     */
    private void closeDraggingPhotoSet(Photo_Set pPhotoSet, Point pPoint, boolean pWarnIfMissing, boolean pCatchUp, boolean pShowAllDuringAnimation)
    {
        Fragment_Dragging_Photo fragmentItem = getDraggingPhotoFragment(pPhotoSet);
        if (fragmentItem != null)
        {
            // The point is copied so the caller's Point is untouched. A zero x or y means no
            // target, so the set's cell is used, its global centre raised by the status bar
            // height. Example: cell (0,400)-(200,600) with a 60 px bar gives (100,440). If the
            // cell is not laid out the zero point is passed on.
            Point point = pPoint == null ? new Point() : new Point(pPoint);
            if (point.x == 0 || point.y == 0)
            {
                int position = displayedShow != null ? displayedShow.getPhotoSetPosition(pPhotoSet) : -1;
                if (position != -1)
                {
                    View view = recyclerView.getLayoutManager().findViewByPosition(position);
                    if (view != null)
                    {
                        Rect rect = new Rect();
                        view.getGlobalVisibleRect(rect);
                        rect.offset(0, -My_Device.statusBarHeight);
                        point = new Point(rect.centerX(), rect.centerY());
                    }
                }
            }

            fragmentItem.closePhotoPoint(point, pCatchUp, pShowAllDuringAnimation);
        }
        else if (pWarnIfMissing)
        {
            My_Utils.logW(getClass(), "closeDraggingPhotoSet() fragment not found mode %s photo %s", gridMode, pPhotoSet);
        }
    }

    public Point getCurrentDraggingPhotoSize()
    {
        // Measures the popup at index 0, the latest added; an empty Point means no live popup.
        Fragment_Dragging_Photo fragment = !draggingPhotoSets.isEmpty() ? getDraggingPhotoFragment(draggingPhotoSets.get(0)) : null;
        if (fragment != null)
            return fragment.getPhotoSize();
        else
        {

            My_Utils.logW(getClass(), "getCurrentDraggingPhotoSize() fragment not found mode %s photos %s first %s", gridMode, draggingPhotoSets.size(), draggingPhotoSets.isEmpty() ? "" : draggingPhotoSets.get(0).toString());
        }

        return new Point();
    }

    public Point getGridSize()
    {
        // Outside NA this returns the field itself, so callers share the Point setGridSize
        // adjusted; NA gets a new empty Point.
        return !gridMode.equals(My_Constants.GRID_MODE.NA) ? gridSize : new Point();
    }

    public Photo_Set_Array getDraggingPhotoSets()
    {
        return new Photo_Set_Array(draggingPhotoSets);
    }

    public Photo_Record getFirstLocalDraggingPhotoRecord()
    {
        if (!draggingPhotoSets.isEmpty())
        {
            // Returns the first set, in list order, whose record is missing, has no source record
            // or has a local source. Null also comes back when nothing matches or the list is
            // empty, so a null return does not tell these cases apart.
            for (int index = 0; index < draggingPhotoSets.size(); index++)
            {
                Photo_Record record = My_Photo_Records.getInstance().getRecord(draggingPhotoSets.get(index), true);
                if (record == null || record.getSourceRecord() == null || record.getSourceRecord().isCategoryLocal())
                    return record;
            }
        }

        return null;
    }

    @Override
    public void onLoadComplete(Loader<Cursor> loader, Cursor cursor, Photo_Set pPhotoSet)
    {
        // Ignored while the activity is finishing or paused, or in NA.
        if (getActivity() == null || getActivity().isFinishing() || !((Activity_Photo_Grids) getActivity()).notPaused() || gridMode.equals(My_Constants.GRID_MODE.NA))
            return;

        Photo_Record record = null;
        // Only the first row is read. A found record refreshes its popup; a null or empty cursor
        // closes the requested set's popup back to its grid cell.
        if (cursor != null && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            record = My_Photo_Records.getInstance().getRecord(cursor);
        }

        My_Utils.log(getClass(), "onLoadComplete() photo record null %s photo %s", record == null, pPhotoSet.toString());
        if (record != null)
        {
            Fragment_Dragging_Photo fragment = getDraggingPhotoFragment (record.getPhotoSet());
            if (fragment != null)
                fragment.setPhotoRecord(record);
        }
        else
            closeDraggingPhotoSet(pPhotoSet, new Point(), false, false, false);
    }

    /**
     * Called when the full cursor or a subset has loaded
     */
    @Override
    public void onLoadComplete(Loader<Cursor> loader, Cursor cursor, My_Show pShowDisplayed, int pOffset, int pLimit)
    {
        // Same guard as the photo-set callback: no work while finishing, paused or in NA.
        if (getActivity() == null || getActivity().isFinishing() ||  !((Activity_Photo_Grids) getActivity()).notPaused() || gridMode.equals(My_Constants.GRID_MODE.NA))
            return;

        int loader_id = loader.getId();
        My_Utils.log(getClass(), "onLoadComplete() source_id %s cursor counter %s offset %s, limit %s", loader_id, cursor.getCount(), pOffset, pLimit);
        // Loader 10 is the full cursor started for displayedShow in setPhotoAlbum; loader 11 is
        // the subset window started by loadSubsetCursor.
        if (loader_id == 10)
        {
            int totalCounter = displayedShow.getCursorCount();
            int currentPosition = getCurrentPhotoPosition(-1);
            if (endlessScrollListener != null)
            {
                endlessScrollListener.setShowSize(totalCounter);
                // A subset window is requested only when none is already pending for the current
                // position.
                boolean notPendingAlready = subsetShow.getPendingSubsetPosition(currentPosition) == -1;
                if (notPendingAlready)
                {
                    // The window starts a visible threshold before the current photo, clamped so
                    // 500 rows stay inside the show and never below 0. Example: 2000 rows, current
                    // 1200, threshold 20 give start min(1180, 1500) = 1180 and limit 500; current
                    // 1900 gives start 1500; a 300-row show gives start 0 and limit 300.
                    int position_sql = Math.max(0, Math.min(currentPosition - endlessScrollListener.getVisibleThreshold(), totalCounter - 500));
                    int limit = Math.min(totalCounter - position_sql, 500);
                    loadSubsetCursor(pShowDisplayed, position_sql, limit);
                }
            }
            // Animates only when the subset is not loading and a window is pending for the current
            // position.
            boolean animate = subsetShow.getCursorSubsetNotLoading() && subsetShow.getPendingSubsetPosition(currentPosition) != -1;
            photoAdapter.setShowReady(totalCounter, currentPosition, animate);
            // Scrolls to the current photo once the full count is known, then rebuilds the title
            // with that count.
            setSelection(false, null, false, currentPosition, false);
            setAlbumName("");
        }
        else if (loader_id == 11)
        {
            // Stored so onSaveInstanceState can restore the same window after recreation.
            cursorOffset = pOffset;
            cursorLimit = pLimit;
            photoAdapter.setCursorReady(gridMode);
        }
    }

    public int getNextPosition(int pPosition, int pMyDirection)
    {
        // Direction 100 keeps the position; 300 moves back and any other value forward. Plain
        // grids step one row by the column count; example: 4 columns from position 10 give 6 or
        // 14.
        int displacement = 0;
        Adapter_Photo_Album_Item_View_Model viewHolder;
        if (pMyDirection == 100)
            return pPosition;

        switch (gridLayoutType)
        {
            case 102:
            case 103:
                displacement = pMyDirection == 300 ? -columns : columns;
                break;

            // Staggered spans vary per item, so the walk goes one item at a time until it meets an
            // item with the start's span index. A step onto an item not laid out, or a start not
            // laid out, falls back to a full column step.
            case 101:
                int lastColumn = -1;
                int myColumn;
                viewHolder = (Adapter_Photo_Album_Item_View_Model) recyclerView.findViewHolderForAdapterPosition(pPosition);
                if (viewHolder != null)
                {
                    StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
                    myColumn = params.getSpanIndex();

                    while (viewHolder != null && lastColumn != myColumn)
                    {
                        displacement += pMyDirection == 300 ? -1 : 1;
                        viewHolder = (Adapter_Photo_Album_Item_View_Model) recyclerView.findViewHolderForAdapterPosition(pPosition + displacement);
                        if (viewHolder != null)
                            lastColumn = ((StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams()).getSpanIndex();
                        else
                            displacement = pMyDirection == 300 ? -columns : columns;
                    }
                }
                else
                    displacement =  pMyDirection == 300 ? -columns : columns;

                break;

            // Flexbox rows vary in length. If the start is not laid out the loop never runs and
            // the position comes back unchanged. Each step compares corners: going back the
            // candidate's x and y must both be smaller, going forward both larger; the start's
            // width is added for direction 300 and the candidate's for 200.
            case 104:
                viewHolder = (Adapter_Photo_Album_Item_View_Model) recyclerView.findViewHolderForLayoutPosition(pPosition);
                int[] myLocation = new int[2];
                int[] destinationLocation = new int[2];
                boolean found = false;

                while (viewHolder != null && !found)
                {
                    displacement += pMyDirection == 300 ? -1 : 1;
                    viewHolder = (Adapter_Photo_Album_Item_View_Model) recyclerView.findViewHolderForLayoutPosition(pPosition);
                    if (viewHolder != null)
                    {
                        viewHolder.itemView.getLocationOnScreen(myLocation);

                        if (pMyDirection == 300)
                            myLocation[0] += viewHolder.itemView.getWidth();

                        viewHolder = (Adapter_Photo_Album_Item_View_Model) recyclerView.findViewHolderForLayoutPosition(pPosition + displacement);
                        // When the candidate is not laid out the step becomes the length of the
                        // start's row from getCountPhotosInRow, and the loop ends.
                        if (viewHolder != null)
                        {
                            viewHolder.itemView.getLocationOnScreen(destinationLocation);
                            if (pMyDirection == 200)
                                destinationLocation[0] += viewHolder.itemView.getWidth();

                            if (pMyDirection == 300)
                                found = destinationLocation[0] < myLocation[0] && destinationLocation[1] < myLocation[1];
                            else
                                found = destinationLocation[0] > myLocation[0] && destinationLocation[1] > myLocation[1];

                            My_Utils.logW(getClass(), "getNextPosition() base {%s,%s} displaced {%s,%s} position %s displacement %s columns %s", myLocation[0], myLocation[1], destinationLocation[0], destinationLocation[1], pPosition, displacement, columns);
                        }
                        else
                            displacement = pMyDirection == 300 ? -getCountPhotosInRow(pPosition) : getCountPhotosInRow(pPosition);
                    }
                    else
                        displacement = pMyDirection == 300 ? -columns : columns;
                }

                break;
        }

        return pPosition + displacement;
    }

    private int getCountPhotosInRow(int position)
    {
        // Counts laid-out neighbours sharing the start's screen y, walking left then right.
        // Example: start 7 with items 5 to 9 on one row gives 1 + 2 + 2 = 5. The right walk runs
        // only if the left walk stopped at a laid-out item on another row; an unlaid start returns
        // columns.
        Adapter_Photo_Album_Item_View_Model viewHolder = (Adapter_Photo_Album_Item_View_Model) recyclerView.findViewHolderForLayoutPosition(position);
        int counter = columns;
        if (viewHolder != null)
        {
            int myLocation[] = new int[2];
            int destinationLocation[] = new int[2];
            boolean isSameRow = true;
            viewHolder.itemView.getLocationOnScreen(myLocation);
            counter = 1;
            int displacement = 0;
            while (viewHolder != null && isSameRow)
            {
                displacement -= 1;
                viewHolder = (Adapter_Photo_Album_Item_View_Model) recyclerView.findViewHolderForLayoutPosition(position + displacement);
                if (viewHolder != null)
                {
                    viewHolder.itemView.getLocationOnScreen(destinationLocation);
                    isSameRow = destinationLocation[1] == myLocation[1];
                    if (isSameRow)
                        counter++;
                }
            }

            displacement = 0;
            isSameRow = true;
            while (viewHolder != null && isSameRow)
            {
                displacement += 1;
                viewHolder = (Adapter_Photo_Album_Item_View_Model) recyclerView.findViewHolderForLayoutPosition(position + displacement);
                if (viewHolder != null)
                {
                    viewHolder.itemView.getLocationOnScreen(destinationLocation);
                    isSameRow = destinationLocation[1] == myLocation[1];
                    if (isSameRow)
                        counter++;
                }
            }
        }

        return counter;
    }

    /**
     * Returns the item view at the layout position, if laid out
     * @param pposition index
     */
    private View getGridLayoutView(int pposition)
    {
        Adapter_Photo_Album_Item_View_Model viewHolder = (Adapter_Photo_Album_Item_View_Model) recyclerView.findViewHolderForLayoutPosition(pposition);
        return viewHolder != null ? viewHolder.itemView : null;
    }

    /**
     * Scrolls the grid to the photo at pPosition, or to the current photo when it is -1, and
     * optionally focuses it, but only once the list is idle
     */
    public void setSelection(final boolean pWithFocus, final My_ToolBar pMyToolbar, final boolean pIfCurrentMissingMoveToStart, final int pPosition, final boolean pSelectAfterAnimation)
    {
        // Returns at once without a layout manager. The posted work rechecks the activity,
        // auto-scroll, touch drag and the manager when it runs, since any may change before then.
        if (recyclerView.getLayoutManager() == null)
            return ;

        My_Utils.log(getClass(), "setSelection() grid mode %s move to start if current missing %s with focus %s after animation %s", gridMode, pIfCurrentMissingMoveToStart, pWithFocus, pSelectAfterAnimation);
        Threads.postOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (getActivity() == null || getActivity().isFinishing() || scrolling || dragging || recyclerView.getLayoutManager() == null)
                    return;

                if (recyclerView.isAnimating())
                {
                    // Retries this same request after the running animations end, rather than
                    // scrolling during them.
                    recyclerView.getItemAnimator().isRunning(new RecyclerView.ItemAnimator.ItemAnimatorFinishedListener()
                    {
                        @Override
                        public void onAnimationsFinished()
                        {
                            setSelection(pWithFocus, pMyToolbar, pIfCurrentMissingMoveToStart, pPosition, true);
                        }
                    });
                    return;
                }

                // A show without an open cursor or slideshow has no positions to scroll to.
                if (!displayedShow.hasOpenCursorOrIsSlideshow())
                    return;

                // With pIfCurrentMissingMoveToStart a missing current photo (-1) is raised to 0, so
                // the grid goes to the top; otherwise -1 means do nothing.
                final int targetPosition = Math.max(pIfCurrentMissingMoveToStart ? 0 : -1, getCurrentPhotoPosition(pPosition));
                if (targetPosition < 0)
                    return;

                // With completelyVisible true, isViewPartiallyVisible checks full visibility, so a
                // clipped cell also scrolls.
                final Adapter_Photo_Album_Item_View_Model viewHolder = (Adapter_Photo_Album_Item_View_Model) recyclerView.findViewHolderForAdapterPosition(targetPosition);

                // Scrolls only when the item is not even partly visible, so a photo already on
                // screen does not jump. The 20 px offset keeps the item slightly away from the edge.
                if (viewHolder == null || !recyclerView.getLayoutManager().isViewPartiallyVisible(viewHolder.itemView, true, true))
                {
                    try
                    {
                        // Staggered and grid managers scroll with a 20 px offset; flexbox only
                        // brings the position into view. Exceptions from the scroll are logged and
                        // reported to Crashlytics instead of thrown.
                        switch (gridLayoutType)
                        {
                            case 101:
                                ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(targetPosition, 20);
                                break;

                            case 102:
                            case 103:
                                ((GridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(targetPosition, 20);
                                break;

                            case 104:
                                recyclerView.getLayoutManager().scrollToPosition(targetPosition);
                                break;
                        }
                    }
                    catch (Exception e)
                    {
                        My_Utils.logW(Fragment_Photo_Album.class, "setSelection() exception %s", e.toString());
                        Crashlytics.logException(e);
                    }
                }

                if (!pWithFocus)
                    return;

                // A holder already laid out is focused on the next pass; otherwise focus waits
                // 500 ms for the scroll to lay it out. Focus falls back to the drawer icon.
                Runnable focusRunnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Adapter_Photo_Album_Item_View_Model holder = viewHolder != null ? viewHolder : (Adapter_Photo_Album_Item_View_Model) recyclerView.findViewHolderForAdapterPosition(targetPosition);
                        if (holder == null)
                            My_Utils.logW(Fragment_Photo_Album.class, "setSelection() grid mode %s show position %s view not found", gridMode, targetPosition);
                        if ((holder == null || !holder.itemView.requestFocus()) && pMyToolbar != null)
                            pMyToolbar.setFocusOnOpenDrawerIcon();
                    }
                };
                if (viewHolder != null)
                    recyclerView.post(focusRunnable);
                else
                    recyclerView.postDelayed(focusRunnable, 500);
            }
        });
    }

    /**
     * Everytime grid is closing or changing
     */
    public void closeCursors()
    {
        My_Utils.log(getClass(), "closeCursors() grid mode %s", gridMode);
        // Closes and releases both loaders; outside NA the adapter is notified so cells built from
        // the closed subset cursor are redrawn.
        if (displayedShow != null)
        {
            displayedShow.closeCursor();
            displayedShow.releaseLoader();
        }
        if (subsetShow != null)
        {
            subsetShow.closeCursor();
            subsetShow.releaseLoader();
        }

        if (photoAdapter != null && !gridMode.equals(My_Constants.GRID_MODE.NA))
            photoAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes the open cursors
     */
    public void reopenCursors()
    {
        // Only open cursors of non-slideshows are refreshed, on loader ids 10 and 11, so results
        // reach onLoadComplete by the usual branches.
        if (!displayedShow.getShowIsSlideshow())
        {
            if (displayedShow.hasOpenCursorOrIsSlideshow())
                displayedShow.refreshCursor2(getContext(), 10);
        }

        if (!subsetShow.getShowIsSlideshow() && subsetShow.hasOpenCursorOrIsSlideshow())
            subsetShow.refreshCursor2(getContext(), 11);
    }


    public void refreshBottomButtons()
    {
        setBottomContainerButtons(displayedShow.getShowIsSlideshow());
    }

    /**
     * Load the subset cursor
     */
    private void loadSubsetCursor(My_Show myshow, int position_sql, int limit)
    {
        // subsetShow is reinitialised from myshow's type, position and source with the current
        // sort preference; the result arrives on loader 11, where cursorOffset and cursorLimit are
        // recorded.
        subsetShow.initializeLoad(getContext(), this, myshow.getShowType(), myshow.getUnderlyingPosition(), myshow.getAllPhotosSourceName(), My_Preferences.instance.getPhotosSortOrder(), 11, 0, position_sql, limit);
    }

    /**
     * Click on an item of the helper popup menu
     */
    @Override
    public void onMyClick(View pView, boolean pGestureTap)
    {
        // The tag holds the adapter position set in onSelectPhoto. Every item dismisses the popup
        // and unfades the dragging photos faded when it opened; cancel has no case, so it does
        // only that.
        int adapterPosition = (int)pView.getTag();
        EventBus.getDefault().post(new PostFadeDraggingItems(false));
        popupWindow.dismiss();
        Photo_Record record =  photoAdapter.getItem(adapterPosition);


        if (record != null)
        {
            Photo_Set photoSet = record.getPhotoSet();
            My_Utils.log(getClass(), "onMyClick() adapter position %s photo set %s", adapterPosition, photoSet.toString());

            switch (pView.getId())
            {
                case R.id.popup_helper_hide_info:
                    photoAdapter.setTextVisible(true);
                    break;
                case R.id.popup_helper_popup:
                    EventBus.getDefault().post( new PostClickedPhotoInGrid (false, true));
                    break;

                case R.id.popup_helper_zoom_in:
                    Photo_Set_Array photoSets = new Photo_Set_Array();
                    photoSets.add(photoSet);
                    EventBus.getDefault().post(new PostOpenPhotoViewerFromGrid(photoSets));
                    break;

                case R.id.popup_helper_long_press:
                    // Acts like a real long press, but only while the cell is still laid out.
                    Adapter_Photo_Album_Item_View_Model viewHolder = (Adapter_Photo_Album_Item_View_Model) recyclerView.findViewHolderForAdapterPosition(adapterPosition);
                    if (viewHolder != null)
                        onLongPressOnPhoto(photoSet, viewHolder.itemView);
                    break;

                case R.id.popup_helper_tap:
                    // withFocus true means a tap on a photo that is not current posts no toolbar
                    // event.
                    onClickOnPhoto(false, photoSet, true, adapterPosition);
                    break;
            }
        }

        pView.clearFocus();
    }

    /**
     * Shows the helper popup menu over the photo at the adapter position
     */
    public void onSelectPhoto(int pAdapterPosition)
    {
        My_Utils.log(getClass(), "onSelectPhoto() adapter position %s", pAdapterPosition);
        Adapter_Photo_Album_Item_View_Model viewHolder = (Adapter_Photo_Album_Item_View_Model) recyclerView.findViewHolderForAdapterPosition(pAdapterPosition);
        if (viewHolder != null)
        {
            // Built only for a laid-out cell. The popup is focusable and closes on outside
            // touches; the offsets of 5 dp right and 5 dp minus the cell height move it from below
            // the cell to 5 dp inside its top-left corner.
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.popup_helper_menu, new RelativeLayout(getActivity()));
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(viewHolder.itemView, My_Utils.dpToPx(5.0F), My_Utils.dpToPx(5.0F) - viewHolder.itemView.getHeight());

            final My_TextView tapView = (My_TextView) layout.findViewById(R.id.popup_helper_tap);
            // Focus is posted so it lands after the popup window is shown.
            tapView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    tapView.requestFocus();
                }
            });
            tapView.setMyClickListener(this);
            tapView.setTag(pAdapterPosition);

            My_TextView longPressView = (My_TextView) layout.findViewById(R.id.popup_helper_long_press);
            longPressView.setMyClickListener(this);
            longPressView.setTag(pAdapterPosition);

            My_TextView popupView = (My_TextView) layout.findViewById(R.id.popup_helper_popup);
            popupView.setMyClickListener(this);
            popupView.setTag(pAdapterPosition);

            My_TextView zoomInView = (My_TextView) layout.findViewById(R.id.popup_helper_zoom_in);
            // Zoom-in is offered only in ALBUM_WITH_SHOW; hide-info is hidden in SLIDESHOW or
            // while item text already shows.
            if (gridMode.equals(My_Constants.GRID_MODE.ALBUM_WITH_SHOW))
            {
                zoomInView.setMyClickListener(this);
                zoomInView.setTag(pAdapterPosition);
            }
            else
                zoomInView.setVisibility(View.GONE);

            My_TextView hideInfoView = (My_TextView) layout.findViewById(R.id.popup_helper_hide_info);
            if (gridMode == My_Constants.GRID_MODE.SLIDESHOW || photoAdapter.getTextVisible())
                hideInfoView.setVisibility(View.GONE);
            else
            {
                hideInfoView.setMyClickListener(this);
                hideInfoView.setTag(pAdapterPosition);
            }

            My_TextView cancelView = (My_TextView) layout.findViewById(R.id.popup_helper_cancel);
            cancelView.setMyClickListener(this);
            cancelView.setTag(pAdapterPosition);
            // Dragging photos fade while the menu is open; onMyClick posts the reverse.
            EventBus.getDefault().post(new PostFadeDraggingItems(true));
        }
    }

    /**
     * A new sort order was selected so reload the album
     */
    @Override
    public void onSortSelected()
    {
        // Ignored until setPhotoAlbum has set gridParameters. A copy is passed because
        // setPhotoAlbum compares its argument with displayedShow and then reinitialises
        // displayedShow from it; a sort preference that differs from displayedShow's order is one
        // of the changedShow tests there.
        if (gridParameters == null)
            return;
        photoAdapter.setTextVisible(false);
        setPhotoAlbum(gridParameters, popupControls, displayedShow.copy(), false, areDragging);
    }

    @Override
    public void onSpinnerOpened(Spinner spinner)
    {
        // Item text hides while a spinner is open.
        if (photoAdapter != null)
            photoAdapter.setTextVisible(false);
    }

    /**
     * Focus the photo at the position once scrolled
     */
    @Override
    public void onMyScrolled(int upDown, int position, int totalCounter)
    {
        // Called after the scroll nudgeGrid registered; focuses the target cell when it is laid
        // out.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null)
            ((Adapter_Photo_Album_Item_View_Model) viewHolder).itemView.requestFocus();
    }

    /**
     * Hide or show the scrollup button
     */
    private void setScrollUpButton()
    {
        // The up arrow hides only when the first cell is laid out and fully visible; an empty show
        // also hides it.
        if (displayedShow.getCursorCount() > 0 && recyclerView.getLayoutManager() != null)
        {
            View view = getGridLayoutView(0);
            scrollUpButton.setVisibility(view != null && recyclerView.getLayoutManager().isViewPartiallyVisible(view, true, true) ? View.GONE : View.VISIBLE);
        }
        else
            scrollUpButton.setVisibility(View.GONE);
    }

    private void setScrollDownButton()
    {
        // Same test on the last cell of the full cursor, index count - 1, e.g. 41 for 42 photos.
        if (displayedShow.getCursorCount() > 0 && recyclerView.getLayoutManager() != null)
        {
            View view = getGridLayoutView(displayedShow.getCursorCount() - 1);
            scrollDownButton.setVisibility(view != null && recyclerView.getLayoutManager().isViewPartiallyVisible(view, true, true) ? View.GONE : View.VISIBLE);
        }
        else
            scrollDownButton.setVisibility(View.GONE);
    }

    /**
     * Set on screen scroll buttons
     */
    public void setScrollButtons(boolean itemDragging)
    {
        if (gridMode.equals(My_Constants.GRID_MODE.NA) || recyclerView.getLayoutManager() == null)
            return;

        // Any running auto-scroll flag is reset first.
        scrolling = false;
        My_Utils.log(getClass(), "setScrollButtons() set %s", itemDragging);
        // Arrows and a higher scroll speed apply only while dragging in SLIDESHOW: 250 when either
        // arrow shows, 25 otherwise, set on whichever of the three custom managers is installed.
        if (itemDragging && gridMode.equals(My_Constants.GRID_MODE.SLIDESHOW))
        {
            setScrollUpButton();
            setScrollDownButton();
            float scrollSpeed = (scrollUpButton.getVisibility() == View.VISIBLE || scrollDownButton.getVisibility() == View.VISIBLE) ? 250 : 25;
            if (recyclerView.getLayoutManager() instanceof My_FlexboxLayoutManager)
                ((My_FlexboxLayoutManager)recyclerView.getLayoutManager()).setScrollSpeed(scrollSpeed);
            else if (recyclerView.getLayoutManager() instanceof My_StaggeredGridLayoutManager)
                ((My_StaggeredGridLayoutManager)recyclerView.getLayoutManager()).setScrollSpeed(scrollSpeed);
            else
                ((My_GridLayoutManager)recyclerView.getLayoutManager()).setScrollSpeed(scrollSpeed);

            // Rechecks the arrows and speed on each scroll state change; stored so the else branch
            // can remove it.
            recyclerView.addOnScrollListener(scrollStateListener = new RecyclerView.OnScrollListener()
            {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy)
                {

                }

                @Override
                public void onScrollStateChanged(RecyclerView view, int newState)
                {
                    setScrollUpButton();
                    setScrollDownButton();
                    float scrollSpeed = (scrollUpButton.getVisibility() == View.VISIBLE || scrollDownButton.getVisibility() == View.VISIBLE) ? 250 : 25;

                    if (recyclerView.getLayoutManager() instanceof My_FlexboxLayoutManager)
                        ((My_FlexboxLayoutManager)recyclerView.getLayoutManager()).setScrollSpeed(scrollSpeed);
                    else if (recyclerView.getLayoutManager() instanceof My_StaggeredGridLayoutManager)
                        ((My_StaggeredGridLayoutManager)recyclerView.getLayoutManager()).setScrollSpeed(scrollSpeed);
                    else
                        ((My_GridLayoutManager)recyclerView.getLayoutManager()).setScrollSpeed(scrollSpeed);
                }
            });
        }
        else
        {
            // Outside slideshow dragging both arrows hide, the stored listener is removed and the
            // speed returns to 25.
            scrollUpButton.setVisibility(View.GONE);
            scrollDownButton.setVisibility(View.GONE);
            recyclerView.removeOnScrollListener(scrollStateListener);
            if (recyclerView.getLayoutManager() != null)
            {
                if (recyclerView.getLayoutManager() instanceof My_FlexboxLayoutManager)
                    ((My_FlexboxLayoutManager)recyclerView.getLayoutManager()).setScrollSpeed(25);
                else if (recyclerView.getLayoutManager() instanceof My_StaggeredGridLayoutManager)
                    ((My_StaggeredGridLayoutManager)recyclerView.getLayoutManager()).setScrollSpeed(25);
                else
                ((My_GridLayoutManager)recyclerView.getLayoutManager()).setScrollSpeed(25);
            }
        }
    }

    /**
     * True if the grid content does not fit completely
     */
    private boolean gridCanScroll()
    {
        // A visible arrow already means the content overflows. Otherwise the first and last cells
        // must be laid out with visible height equal to measured height; a missing cell counts as
        // scrollable.
        boolean canScroll = scrollDownButton.getVisibility() == View.VISIBLE || scrollUpButton.getVisibility() == View.VISIBLE;
        if (!canScroll)
        {
            View view_first = getGridLayoutView(0);
            Rect rect = new Rect();
            if (view_first != null)
                view_first.getLocalVisibleRect(rect);
            canScroll = view_first == null || rect.height() != view_first.getMeasuredHeight();
            if (!canScroll)
            {
                View view_last = getGridLayoutView(photoAdapter.getItemCount() - 1);
                Rect rect2 = new Rect();
                if (view_last != null)
                    view_last.getLocalVisibleRect(rect2);
                canScroll = view_last == null || rect2.height() != view_last.getMeasuredHeight();
            }
        }

        return canScroll;
    }

    public boolean scrollPhotos(Rect pDraggingRect)
    {
        // Does nothing in NA and returns the current flag. The drag rect is tested against the
        // grid, then against the up and down arrows; only visible arrows count.
        if (!gridMode.equals(My_Constants.GRID_MODE.NA))
        {
            if (Rect.intersects(pDraggingRect, recyclerView.getViewRect()))
            {
                boolean over_top = false;
                boolean over_bottom = false;
                if (Rect.intersects(pDraggingRect, scrollUpButton.getViewRect()) && scrollUpButton.getVisibility() == View.VISIBLE)
                    over_top = true;
                else if (Rect.intersects(pDraggingRect, scrollDownButton.getViewRect()) && scrollDownButton.getVisibility() == View.VISIBLE)
                    over_bottom = true;

                // A scroll starts once per stay over an arrow, since the flag keeps later moves
                // from restarting it; the arrow shows its highlighted background while active.
                if (!scrolling)
                {
                    if (over_top)
                    {
                        scrollUpButton.setBackgroundResource(R.drawable.scroll_arrow_intersect_background);
                        recyclerView.smoothScrollToPosition(0);
                        scrolling = true;
                    }
                    else if (over_bottom)
                    {
                        scrollDownButton.setBackgroundResource(R.drawable.scroll_arrow_intersect_background);
                        recyclerView.smoothScrollToPosition(displayedShow.getCursorCount() - 1);
                        scrolling = true;
                    }
                }

                // Outside both arrows the backgrounds reset and any running auto-scroll stops.
                if (!over_top && !over_bottom)
                {
                    if (scrollUpButton.getVisibility() == View.VISIBLE)
                        scrollUpButton.setBackgroundResource(R.drawable.scroll_arrow_background);
                    if (scrollDownButton.getVisibility() == View.VISIBLE)
                        scrollDownButton.setBackgroundResource(R.drawable.scroll_arrow_background);
                    if (scrolling)
                    {
                        recyclerView.stopScroll();
                        scrolling = false;
                    }
                }
            }
            else
            {
                // A drag outside the grid gets the same reset.
                if (scrollUpButton.getVisibility() == View.VISIBLE)
                    scrollUpButton.setBackgroundResource(R.drawable.scroll_arrow_background);
                if (scrollDownButton.getVisibility() == View.VISIBLE)
                    scrollDownButton.setBackgroundResource(R.drawable.scroll_arrow_background);
                if (scrolling)
                {
                    recyclerView.stopScroll();
                    scrolling = false;
                }
            }
        }

        return scrolling;
    }

    /**
     * Moves the current photo set to the front and hides the other dragging photos unless all are shown
     */
    public void showAllDraggingPhotoSets(boolean pShowAllInMyCurrent, Photo_Set pCurrentPhotoSet)
    {
        int size = draggingPhotoSets.size();
        if (size > 0)
        {
            My_Utils.log(getClass(), "showAllDraggingPhotoSets() show all %s mode %s dragging %s current photo set %s", pShowAllInMyCurrent, gridMode, size, pCurrentPhotoSet != null ? pCurrentPhotoSet.toString() : "null");
            // The current set moves to index 0 when found further down; it stays where it is when
            // already first or absent.
            if (pCurrentPhotoSet != null)
            {
                int oldIndex = draggingPhotoSets.indexOf(pCurrentPhotoSet);
                if (oldIndex > 0)
                {
                    draggingPhotoSets.remove(pCurrentPhotoSet);
                    draggingPhotoSets.add(0, pCurrentPhotoSet);
                }
            }

            // Index 0 is always shown; the others are hidden unless pShowAllInMyCurrent is set.
            // Example: three popups with the flag false leave only the first visible.
            for (int index = 0; index < size; index++)
            {
                Photo_Set item = draggingPhotoSets.get(index);
                Fragment_Dragging_Photo fragDrag = getDraggingPhotoFragment(item);
                if (fragDrag != null)
                {
                    if (index == 0)
                        fragDrag.hideDraggingPhoto(false);
                    else
                        fragDrag.hideDraggingPhoto(!pShowAllInMyCurrent);
                }
            }
        }
    }

    /**
     * Click on a grid photo or on a dragging photo
     */
    private void onClickOnPhoto(final boolean isDraggingRecord, final Photo_Set pPhotoSet, final boolean withFocus, final int position)
    {
        Threads.runButNotOn(new Runnable()
        {
            @Override
            public void run()
            {
                My_Utils.log(getClass().getEnclosingClass(), "onClickOnPhoto() position %s is dragging photo %s photo set %s with focus %s", position, isDraggingRecord, pPhotoSet.toString(), withFocus);
                // A tap on a dragging popup closes it back to its grid cell.
                if (isDraggingRecord)
                {
                    if (getDraggingPhotoFragment(pPhotoSet) != null)
                        closeDraggingPhotoSet(pPhotoSet, new Point(), false, false, false);
                }
                else
                {
                    My_Show myshow;

                    myshow = new My_Show(-1);
                    myshow.setToCurrentShow();
                    // A photo is owned when it is already current: in the current show for
                    // ALBUM_WITH_SHOW, in displayedShow otherwise.
                    boolean photoOwned = gridMode.equals(My_Constants.GRID_MODE.ALBUM_WITH_SHOW) ? myshow.getCurrentPhotoSet().equals(pPhotoSet) : displayedShow.getCurrentPhotoSet().equals(pPhotoSet);
                    // In SLIDESHOW a tap on the current photo clears the selection only while
                    // dragging; any other photo becomes current, and the grid highlight is
                    // refreshed afterwards.
                    if (gridMode.equals(My_Constants.GRID_MODE.SLIDESHOW))
                    {
                        if (photoOwned)
                        {
                            if (areDragging)
                            {
                                displayedShow.setCurrentPhotoSet2(new Photo_Set());
                                photoOwned = false;
                            }
                        }
                        else
                        {
                            displayedShow.setCurrentPhotoSet2(pPhotoSet);
                        }

                        setCurrentPhoto(areDragging, false, position);
                    }
                    else if (!gridMode.equals(My_Constants.GRID_MODE.ALBUM_WITH_SHOW) && !photoOwned)
                    {
                        // Other modes except ALBUM_WITH_SHOW make a tapped photo current; tapping
                        // the current one leaves it.
                        setCurrentPhoto(areDragging, false, position);
                        displayedShow.setCurrentPhotoSet2(pPhotoSet);
                    }

                    // A second tap on the current photo while not dragging opens the viewer;
                    // otherwise a toolbar-only event is posted, unless the tap came with focus
                    // from the helper menu.
                    if (photoOwned && !areDragging)
                    {
                        EventBus.getDefault().post(new PostOpenPhotoViewerFromGrid(null));
                    }
                    else if (!withFocus)
                    {
                        EventBus.getDefault().post(new PostClickedPhotoInGrid(false, false)); //show only toolbar
                    }
                }
            }
        }, Looper.getMainLooper().getThread());
    }

    /**
     * Touch handler in two roles set by configure: on the grid (isDraggingRecord false) a
     * qualifying move opens a drag-out popup, and on a popup (true) touches move that popup. It
     * writes the fragment's dragging field and returns it from onTouch, so events are consumed
     * only while dragging.
     */
    private class DragPhotoListener extends OnTouchAndClickListener
    {
        public int touchDownX = 0;
        public int touchDownY = 0;
        public int touchDownTime;
        /**
         * Twice the system touch slop, so small finger movements stay taps; popup drags use double
         * this again.
         */
        public int touchSlop = ViewConfiguration.get(Fragment_Photo_Album.this.getActivity()).getScaledTouchSlop() * 2;
        public Fragment_Dragging_Photo draggingFragment;
        public Point dragStartPoint = new Point();
        public View touchedView = null;
        public boolean ignoreTouch;
        public int layoutType = 0;
        public boolean canScroll;
        public boolean isDraggingRecord;
        public Photo_Set touchedPhotoSet;
        /**
         * Latest queued move post; replaced on each move so at most one waits on the grid's queue.
         */
        public Runnable pendingMoveRunnable = null;

        public DragPhotoListener(Context context)
        {
            super(context);
        }

        public void configure(boolean pDragging, int layoutType)
        {
            this.isDraggingRecord = pDragging;
            this.layoutType = layoutType;
        }

        /**
         * Starts dragging a grid photo, or moves an existing dragging photo
         */
        @Override
        public boolean onTouch(final View view, MotionEvent event)
        {
            super.onTouch(view, event);
            int action = event.getAction();
            int touchX = (int) event.getRawX();
            int touchY = (int) event.getRawY();
            int diffX = touchX - touchDownX;
            int diffY = touchY - touchDownY;
            // Times are truncated to int milliseconds; the difference of two truncated values
            // still gives the elapsed time in the gesture.
            int diffTime = (int) SystemClock.elapsedRealtime() - touchDownTime;
            int isFarOnEitherSide;
            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = touchX;
                    touchDownY = touchY;
                    touchDownTime = (int) SystemClock.elapsedRealtime();
                    ignoreTouch = false;
                    dragging = false;
                    // Sampled once per gesture, on down; it decides how later moves are
                    // classified.
                    canScroll = gridCanScroll();
                    touchedPhotoSet = (Photo_Set) view.getTag();
                    My_Utils.log(getClass().getEnclosingClass(), "DragPhotoListener.onTouch() touch {%s,%s} is dragging record %s grid can scroll %s touched photo %s",
                            touchX, touchY, isDraggingRecord, canScroll, touchedPhotoSet != null);

                    // On a popup a touch counts only inside the popup's target rect, with raw
                    // coordinates shifted by the window offset and status bar; a hit brings the
                    // popup forward and posts code 0 with that rect.
                    if (isDraggingRecord)
                    {
                        if (touchedPhotoSet != null)
                        {
                            touchedView = view;
                            draggingFragment = getDraggingPhotoFragment(touchedPhotoSet);

                            if (draggingFragment != null)
                            {
                                touchedPhotoSet = draggingFragment.getPhotoRecord().getPhotoSet();
                                draggingFragment.bringToFront();
                                Rect rect = draggingFragment.getAndSetTargetPhotoRect();
                                Point p = My_Utils.getWindowOffset(getActivity());
                                if (rect.contains(touchX - p.x, touchY - (p.y + My_Device.statusBarHeight)))
                                {
                                    dragStartPoint.x = rect.centerX();
                                    dragStartPoint.y = rect.centerY();
                                    EventBus.getDefault().post(new PostDraggingPhotoSet(0, rect, touchedPhotoSet, layoutType));
                                }
                                else
                                    ignoreTouch = true;
                            }
                            else
                                ignoreTouch = true;
                        }
                        else
                            ignoreTouch = true;
                    }
                    else
                    {
                        // On the grid the cell under the touch is found in grid coordinates, and
                        // its global centre less the status bar becomes the drag start point;
                        // touches off a cell or on an empty item are ignored.
                        draggingFragment = null;
                        touchedView = recyclerView.findChildViewUnder(event.getX(), event.getY());
                        int position = touchedView != null && recyclerView.getLayoutManager() != null ? recyclerView.getLayoutManager().getPosition(touchedView) : -1;
                        if (position == -1 || photoAdapter.getItem(position) == null)
                            ignoreTouch = true;
                        else
                        {
                            touchedPhotoSet = photoAdapter.getItem(position).getPhotoSet();

                            Rect rect = new Rect();
                            touchedView.getGlobalVisibleRect(rect, null);
                            dragStartPoint.x = rect.centerX();
                            dragStartPoint.y = rect.centerY() - My_Device.statusBarHeight;
                        }
                    }

                    // The title shows the touched photo's name until the finger lifts.
                    if (touchedPhotoSet != null && !ignoreTouch)
                        setAlbumName(My_Utils.getDisplayName(touchedPhotoSet.photo, true));
                    break;

                case MotionEvent.ACTION_MOVE:
                    // layoutType 0 never moves anything.
                    if (!ignoreTouch && layoutType != 0)
                    {
                        // Example with slop 30: if the grid cannot scroll, moving 25,25 (distance
                        // 35) counts; if it can, only a move over 30 sideways with under 30
                        // vertical counts, so vertical swipes scroll the grid.
                        isFarOnEitherSide = !canScroll && (Math.hypot(diffX, diffY) > touchSlop) || canScroll && (Math.abs(diffX) > touchSlop && Math.abs(diffY) < touchSlop) ? 1 : 0;

                        // A grid drag starts only within 1000 ms of touch down; the popup opens at
                        // the start point and code 0 is posted with an empty rect. A popup drag
                        // starts after moving over twice the slop or holding 250 ms.
                        if (!dragging && !isDraggingRecord && diffTime < 1000 && isFarOnEitherSide == 1)
                        {
                            dragging = true;
                            if (touchedPhotoSet != null && touchedView != null && (dragStartPoint.x != 0 || dragStartPoint.y != 0))
                            {
                                draggingFragment = setDragPhotoSet(dragStartPoint, touchedPhotoSet, layoutType, false, true);
                                EventBus.getDefault().post(new PostDraggingPhotoSet(0, new Rect(), touchedPhotoSet, layoutType));
                            }
                        }
                        else if (!dragging && isDraggingRecord)
                            dragging = Math.hypot(diffX, diffY) > touchSlop * 2 || diffTime > 250;

                        if (draggingFragment != null)
                        {
                            // The popup follows the finger as start point plus total offset;
                            // example: start (300,500) and move (40,-20) give (340,480).
                            Point point = new Point(dragStartPoint);
                            point.offset(diffX, diffY);
                            final Rect movedRect = draggingFragment.movePhoto(point, isDraggingRecord);

                            if (movedRect != null)
                            {
                                // Removing the queued runnable keeps only the newest rect, so fast
                                // moves post code 1 at most once per run of the queue.
                                if (pendingMoveRunnable != null)
                                    recyclerView.removeCallbacks(pendingMoveRunnable);
                                pendingMoveRunnable = new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        EventBus.getDefault().post(new PostDraggingPhotoSet(1, movedRect, null, layoutType));
                                    }
                                };

                                recyclerView.post(pendingMoveRunnable);
                            }
                        }
                    }
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Release posts code 2 and restores the title; pointer up and cancel end the
                    // gesture the same way.
                    if (touchedPhotoSet != null)
                    {
                        setAlbumName("");
                        EventBus.getDefault().post(new PostDraggingPhotoSet(2, new Rect(), touchedPhotoSet, layoutType));
                    }
                    My_Utils.log(getClass(), "DragPhotoListener.onMyTouch() Touch up");
                    draggingFragment = null;
                    dragging = false;
                    view.performClick();
                    break;
            }

            return dragging;
        }

        @Override
        public void onClick()
        {
            Photo_Set photoSet = null;
            int position = -1;
            // Ignored touches have no click target. Grid clicks resolve the cell's position again
            // at click time.
            if (touchedView != null && !ignoreTouch)
            {
                dragging = false;
                if (isDraggingRecord)
                {
                    photoSet = touchedPhotoSet;

                }
                else
                {
                    position = recyclerView.getLayoutManager().getPosition(touchedView);
                    if (position != -1)
                    {
                        Photo_Record record = photoAdapter.getItem(position);
                        if (record != null)
                            photoSet = record.getPhotoSet();
                    }
                }

                if (photoSet != null)
                    onClickOnPhoto(isDraggingRecord, photoSet, false, position);
            }

            // A grid tap off any photo posts the toolbar-only event.
            if (!isDraggingRecord && photoSet == null)
                EventBus.getDefault().post(new PostClickedPhotoInGrid(false, false));
        }

        @Override
        public void onLongPress()
        {
            // Only for grid cells and not while dragging; the popup toggles through
            // onLongPressOnPhoto, then a long-click event is posted.
            if (touchedView != null && !dragging && !isDraggingRecord && !ignoreTouch)
            {
                int position = recyclerView.getLayoutManager().getPosition(touchedView);
                if (position != -1)
                {
                    Photo_Record record = photoAdapter.getItem(position);
                    Photo_Set photoSet = record != null ? record.getPhotoSet() : null;
                    if (photoSet != null)
                    {
                        My_Utils.log(getClass().getEnclosingClass(), "onLongPress() long click position %s photo set %s", position, photoSet.toString());
                        onLongPressOnPhoto(photoSet, touchedView);

                        EventBus.getDefault().post( new PostClickedPhotoInGrid (true, false));
                    }
                }
            }
        }
    }

    private void onLongPressOnPhoto(Photo_Set pPhotoSet, View pView)
    {
        if (pPhotoSet != null)
        {
            My_Utils.log(getClass(), "onLongPressOnPhoto() grid mode %s photo set %s", gridMode, pPhotoSet.toString());
            Fragment_Dragging_Photo item = getDraggingPhotoFragment(pPhotoSet);
            // A popup that exists but is hidden is shown again instead of toggled.
            boolean isPhotoPopHidden = item != null ? !item.getPhotoIsVisible() : false;

            int centreX;
            int centreY;
            Point point;
            // The point is the cell centre less the status bar; without a view it is a fixed spot,
            // half the width less 20 dp across and a third of the height (two thirds in SLIDESHOW)
            // plus 20 dp down. Example: 1080 by 1920 in SLIDESHOW gives 540 - 20 dp and 1280 + 20
            // dp.
            if (pView != null)
            {
                Rect rect = new Rect();
                pView.getGlobalVisibleRect(rect, null);
                centreX = rect.centerX();
                centreY = rect.centerY() - My_Device.statusBarHeight;
                point = new Point(centreX, centreY);
            }
            else
            {
                point = new Point(My_Device.windowSize.x / 2, (gridMode.equals(My_Constants.GRID_MODE.SLIDESHOW) ? My_Device.windowSize.y * 2 : My_Device.windowSize.y) / 3);
                point.x -= My_Utils.dpToPx(20);
                point.y -= My_Utils.dpToPx(-20);
            }

            if (isPhotoPopHidden)
            {
                // Failures in the move are logged and reported, not thrown; the popup then goes to
                // the front with the others hidden.
                try
                {
                    item.moveAndShowPhotoPoint(point, true);
                } catch (Throwable ex)
                {
                    My_Utils.logW(getClass(), "onClickOnPhoto() throwable %s", ex.toString());
                    Crashlytics.logException(ex);
                }

                showAllDraggingPhotoSets(false, pPhotoSet);
            }
            else
            {
                int togglePhoto;
                // The drag code comes from the enum's ordinal, so reordering GRID_MODE constants
                // changes it. Ordinal 2 depends on whether the show is a slideshow; other ordinals
                // give 0.
                switch (gridMode.ordinal())
                {
                    case 1:
                    case 4:
                        togglePhoto = 10;
                        break;
                    case 2:
                        togglePhoto = !displayedShow.getShowIsSlideshow() ? 10 : 11;
                        break;
                    case 3:
                        togglePhoto = 11;
                        break;
                    default:
                        togglePhoto = 0;
                        break;
                }

                // Toggles the popup at the point and posts code 3 with the same drag code.
                setDragPhotoSet(point, pPhotoSet, togglePhoto, false, false);
                EventBus.getDefault().post(new PostDraggingPhotoSet(3, new Rect(), pPhotoSet, togglePhoto));
            }
        }
    }
}
