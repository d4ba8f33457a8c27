package com.velnorio.photoplayer.utilities;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.velnorio.photoplayer.My_Show;
import com.velnorio.photoplayer.extensions.My_FlexboxLayoutManager;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    // The minimum amount of items to have below your current scroll position before loading more.
    public int visibleThreshold; // 25 per column, see constructor

    public RecyclerView.LayoutManager layoutManager;

    public abstract void onLoadMore(int offset, int limit, RecyclerView view);

    // This happens many times a second during a scroll, so be wary of the code you place here.
    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // Paging only applies to shows with more than 500 items; smaller shows are never paged.
        if (showSize > 500) {
            int totalItemCount = showSize;
            int firstVisibleItem;
            int lastVisibleItem;

            int cursorCount = 0;
            if (show != null && (show.hasOpenCursorOrIsSlideshow())) {
                cursorCount = show.getCursorCount();
            }

            // Get the first and last visible positions for the supported layout managers
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                firstVisibleItem = getFirstVisibleItem(((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null));
                lastVisibleItem = getLastVisibleItem(((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null));
            } else if (layoutManager instanceof GridLayoutManager) {
                firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
                lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof My_FlexboxLayoutManager) {
                firstVisibleItem = ((My_FlexboxLayoutManager) layoutManager).findFirstVisibleItemPosition();
                lastVisibleItem = ((My_FlexboxLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else {
                firstVisibleItem = 0;
                lastVisibleItem = 0;
            }

            // Reset if the cursor was closed
            if (cursorCount == 0 && previousCursorCount > 0) {
                loadedOffset = 0;
                previousCursorCount = cursorCount;
                loading = true;
            }

            // The previous load has finished once the cursor subset is no longer loading
            if (loading && show != null && show.hasOpenCursorOrIsSlideshow() && show.getCursorSubsetNotLoading()) {
                loading = false;
                previousCursorCount = cursorCount;
            }

            // Load another offset/limit if the visible items get near or outside the loaded range
            if (!loading && (Math.min((lastVisibleItem + visibleThreshold), totalItemCount) > (loadedOffset + cursorCount) ||
                    ((int) Math.max(0, (firstVisibleItem - visibleThreshold)) < loadedOffset))) {

                // The new range starts two thresholds above the first visible item. For example,
                // first = 300 and threshold = 50 give offset 200.
                loadedOffset = (int) Math.max(0, (firstVisibleItem - (visibleThreshold * 2)));  // reset offset for next load
                // The limit is at least 500, capped by the number of items remaining after the
                // offset. Note that it is based on lastVisibleItem and not on the distance from
                // the offset.
                int limit = Math.min(Math.max(500, (lastVisibleItem + (visibleThreshold * 2))), (totalItemCount - loadedOffset));
                onLoadMore(loadedOffset, limit, view);
                loading = true;         // Don't load more until the cursor subset has finished loading
            }
        }
    }

    public EndlessRecyclerViewScrollListener(RecyclerView.LayoutManager layoutManager, My_Show show) {
        this.layoutManager = layoutManager;
        this.show = show;
        this.loadedOffset = 0;   // initial offset of last load
        this.showSize = 0;       // in case not initialized
        this.previousCursorCount = 0;
        this.loading = true;               // start in a loading state until the cursor subset is loaded
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // The threshold is 25 items per column, so 4 spans give a threshold of 100.
            this.visibleThreshold = 25 * ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof GridLayoutManager) {
            this.visibleThreshold = 25 * ((GridLayoutManager) layoutManager).getSpanCount();
        } else {
            this.visibleThreshold = 25;
        }
    }


    public void setColumns(int columns) {
        visibleThreshold = columns * 25;
    }


    public My_Show show;
    public int loadedOffset = 0;   // initial offset of last load
    public int showSize = 0;       // 0 in case not initialized
    public int getVisibleThreshold() {
        return visibleThreshold;
    }
    public int previousCursorCount = 0;        // Number of items loaded as of the most recent load

    public boolean loading = true;          // True if we are still waiting for the last set of new data to finish loading

    private int getFirstVisibleItem(int[] positions) {
        int idx = 0;
        // Returns the smallest position across the spans, or 0 for an empty array.
        for (int i = 0; i < positions.length; i++) {
            if (i == 0) {
                idx = positions[i];
            } else if (positions[i] < idx) {
                idx = positions[i];
            }
        }
        return idx;
    }

    private int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }


    public void setShowSize(int newShowSize) {
        this.showSize = newShowSize;
    }
}
