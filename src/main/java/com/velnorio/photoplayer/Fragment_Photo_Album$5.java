/*
 * Deferred selection for the album grid: it captures whether to focus, a toolbar, a move-to-start
 * flag and a position, and when run makes the matching item visible in the fragment's RecyclerView
 * and optionally focuses it. While the RecyclerView animates, $5$1 reruns the selection once
 * animations finish. Focus is requested by $5$2 right away when the view holder is bound, or by
 * $5$3 500 ms after scrolling toward a holder that was not yet bound.
 */
package com.velnorio.photoplayer;

import com.crashlytics.android.Crashlytics;

import com.velnorio.photoplayer.extensions.My_GridLayoutManager;
import com.velnorio.photoplayer.extensions.My_StaggeredGridLayoutManager;

public class Fragment_Photo_Album$5 implements Runnable {

    public final Fragment_Photo_Album album;
    public final boolean withFocus;
    public final My_ToolBar toolBar;
    public final boolean moveToStart;
    public final int position;

    public Fragment_Photo_Album$5(Fragment_Photo_Album album, boolean withFocus, My_ToolBar toolBar, boolean moveToStart, int position) {
        this.album = album;
        this.withFocus = withFocus;
        this.toolBar = toolBar;
        this.moveToStart = moveToStart;
        this.position = position;
    }

    @Override
    public void run() {
        // Gives up silently while the activity is gone or finishing, while the grid is scrolling
        // or being dragged, or before a layout manager is set.
        if (album.getActivity() == null || album.getActivity().isFinishing() || Fragment_Photo_Album.isScrolling(album) || Fragment_Photo_Album.isDragging(album) || Fragment_Photo_Album.getRecyclerView(album).getLayoutManager() == null) return;

        if (Fragment_Photo_Album.getRecyclerView(album).isAnimating()) {
            Fragment_Photo_Album.getRecyclerView(album).getItemAnimator().isRunning(new Fragment_Photo_Album$5$1(this));
            return;
        }

        // With moveToStart, a missing position becomes 0 below: if the current photo position
        // comes back -1, Math.max(0, -1) = 0 selects the first item; without it, Math.max(-1, -1)
        // = -1 and nothing is scrolled or focused.
        int firstPosition = moveToStart ? 0 : -1;

        if (Fragment_Photo_Album.getDisplayedShow(album).hasOpenCursorOrIsSlideshow()) {
            My_Utils.log(Fragment_Photo_Album.class, "setSelection() grid mode %s move to start if current missing %s with focus %s", Fragment_Photo_Album.getGridMode(album), moveToStart, withFocus);
            int show_position = Math.max(firstPosition, Fragment_Photo_Album.getCurrentPhotoPosition2(album, position));
            if (show_position >= 0) {
                Adapter_Photo_Album_Item_View_Model model = (Adapter_Photo_Album_Item_View_Model) Fragment_Photo_Album.getRecyclerView(album).findViewHolderForAdapterPosition(show_position);
                if (model != null) {
                    // Scrolls only when the item is not completely visible; both flags ask for
                    // full visibility with the edges counting as inside.
                    if (!Fragment_Photo_Album.getRecyclerView(album).getLayoutManager().isViewPartiallyVisible(model.itemView, true, true)) {
                        try {
                            // scroll according to the grid layout type
                            switch(Fragment_Photo_Album.getGridLayoutType(album)) {
                                // Layout types 101 to 103 scroll so the item sits 20 pixels from
                                // the start edge, 104 uses a plain scrollToPosition, and any other
                                // type does not scroll; an exception from the cast or the scroll
                                // is logged and reported to Crashlytics.
                                case 101: ((My_StaggeredGridLayoutManager) Fragment_Photo_Album.getRecyclerView(album).getLayoutManager()).scrollToPositionWithOffset(show_position, 20);break;
                                case 102:
                                case 103: ((My_GridLayoutManager) Fragment_Photo_Album.getRecyclerView(album).getLayoutManager()).scrollToPositionWithOffset(show_position, 20);break;
                                case 104: Fragment_Photo_Album.getRecyclerView(album).getLayoutManager().scrollToPosition(show_position);break;
                            }
                        } catch (Exception e) {
                            My_Utils.logW(Fragment_Photo_Album.class,"setSelection() exception %s", e.toString());
                            Crashlytics.logException(e);
                        }
                    }
                    // request focus if view model is non-null
                    if (withFocus) Fragment_Photo_Album.getRecyclerView(album).post(new Fragment_Photo_Album$5$2(this, model));
                } else {
                    // show position view is not found, so scroll to it instead
                    try {
                        // scroll according to the grid layout type
                        switch(Fragment_Photo_Album.getGridLayoutType(album)) {
                            case 101: ((My_StaggeredGridLayoutManager) Fragment_Photo_Album.getRecyclerView(album).getLayoutManager()).scrollToPositionWithOffset(show_position, 20);break;
                            case 102:
                            case 103: ((My_GridLayoutManager) Fragment_Photo_Album.getRecyclerView(album).getLayoutManager()).scrollToPositionWithOffset(show_position, 20);break;
                            case 104: Fragment_Photo_Album.getRecyclerView(album).getLayoutManager().scrollToPosition(show_position);break;

                        }
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                        My_Utils.logW(Fragment_Photo_Album.class,"setSelection() exception %s", e.toString());
                    }
                    // request focus, come back in 500 millis with the correct view
                    if (withFocus) Fragment_Photo_Album.getRecyclerView(album).postDelayed(new Fragment_Photo_Album$5$3(this, show_position), 500);
                }
            }
        }
    }
}
