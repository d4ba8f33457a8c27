/*
 * Tracks which collection the app is showing: all photos (type 0), one album (type 1) or a
 * slideshow (type 2). It answers count, position, record and name queries for that collection.
 * Album and all-photos shows read from a database cursor, while slideshows read from their own
 * in-memory photo set lists. Two sets of fields are kept. initializeLoad fills the pending fields
 * and refreshCursor2 starts a cursor loader on the UI thread. When the loader delivers,
 * onLoadComplete copies the pending values into the committed fields (showType,
 * underlyingPosition, allPhotosSourceName, sortOrder, subset window) and hands the cursor to the
 * caller's listener.
 */
package com.velnorio.photoplayer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.Loader;

import com.birbit.android.jobqueue.TagConstraint;
import com.velnorio.photoplayer.jobs.Job_SaveAlbumPositions;
import com.velnorio.photoplayer.jobs.Job_SaveSlideshowPositions;
import com.velnorio.photoplayer.jobs.Job_SaveWidgetData;
import com.velnorio.photoplayer.utilities.Get;
import com.velnorio.photoplayer.utilities.My_CursorLoader;
import com.velnorio.photoplayer.utilities.My_PhotoRecordsContentProvider;
import com.velnorio.photoplayer.utilities.Photo_Records_Cache;
import com.velnorio.photoplayer.utilities.PostCurrentShowUpdated;
import com.velnorio.photoplayer.utilities.Threads;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;

// show types: 0 all photos, 1 album, 2 slideshow
public class My_Show implements Serializable, Loader.OnLoadCompleteListener<Cursor> {

    /**
     * Open cursor for album and all-photos shows; null or closed when no cursor is held, and never
     * used for slideshows.
     */
    public Cursor cursor;
    /**
     * Loader started by refreshCursor2; it is only cleared by releaseLoader, so it stays non-null
     * after a load completes and isLoading keeps returning true until then.
     */
    public My_CursorLoader cursorLoader;
    /**
     * Committed show type; -1 (as in copies made by copy) matches no branch, so most getters
     * return empty values.
     */
    public int showType;
    /**
     * Index passed to My_Albums.getAlbum or My_Slideshows.getSlideShow depending on showType; -1
     * means none chosen.
     */
    public int underlyingPosition = -1;
    /**
     * Empty means all sources. A non-empty name selects a single logged-in source, and names that
     * are not logged in are reset to empty.
     */
    public String allPhotosSourceName = "";
    /**
     * Pending load parameters written by initializeLoad. cursorOffset is what onLoadComplete
     * stores into sortOrder, and cursorMode selects how rows map to records (-1, 0 or 1).
     */
    public int cursorSourceType, sortOrder = -1, cursorOffset = -1, cursorMode;
    public int albumId = -1;
    public String sourceName = "";
    /**
     * Committed cursor window: the cursor holds subsetCount rows starting at absolute position
     * subsetStart, and a count of -1 means the whole set from the start.
     */
    public int subsetStart = 0, subsetCount = -1;
    /**
     * Window requested by the pending load; it becomes the committed window only in
     * onLoadComplete.
     */
    public int pendingSubsetStart = 0, pendingSubsetCount = -1;
    /**
     * Receives finished loads; onLoadComplete ignores results while this is null, which is how
     * releaseLoader discards late deliveries.
     */
    public OnLoadCompleteListener loadListener;

    /**
     * cursorSourceType starts at -1, meaning no load was requested, so a refreshCursor2 before
     * initializeLoad only releases the loader and closes the cursor.
     */
    public My_Show(final int sourceType) {
        this.showType = sourceType;
        this.cursorSourceType = -1;
    }

    /**
     * Loader callback. It first closes the previous cursor so only one stays open, then commits
     * every pending value together, so showType, position, sort order and window always describe
     * the cursor now held. The notification URI encodes the window: start 20 with count 10 gives
     * arguments "20" and "10", and count -1 gives a null count.
     */
    @Override
    public void onLoadComplete(final Loader<Cursor> loader, final Cursor cursor) {

        if (loadListener != null) {
            closeCursor();
            this.cursor = cursor;
            // save the settings
            this.showType = cursorSourceType;
            this.underlyingPosition = albumId;
            this.allPhotosSourceName = sourceName;
            this.sortOrder = cursorOffset;
            this.subsetStart = pendingSubsetStart;
            this.subsetCount = pendingSubsetCount;

            Uri uri = My_PhotoRecordsContentProvider.getPhotoRecordsUri(String.valueOf(subsetStart), subsetCount == -1 ? null : String.valueOf(subsetCount));
            this.cursor.setNotificationUri(My_Application_Base.current.getContentResolver(), uri);

            loadListener.onLoadComplete(loader, cursor, this, subsetStart, subsetCount);
        }

    }

    /**
     * Callback for completed loads. It receives the committed window alongside the cursor so
     * callers can map absolute positions without reading the show's fields.
     */
    interface OnLoadCompleteListener {
        void onLoadComplete(final Loader<Cursor> loader, final Cursor cursor, final My_Show show, final int subsetStart, final int subsetCount);
    }

    /**
     * Sets only the committed type, position and source name. The cursor, loader and subset fields
     * are left untouched.
     */
    public void restoreState(int savedCursorSourceType, int savedUnderlyingPosition, String savedAllPhotosSourceName) {
        this.showType = savedCursorSourceType;
        this.underlyingPosition = savedUnderlyingPosition;
        this.allPhotosSourceName = savedAllPhotosSourceName;
    }

    /**
     * Maps an absolute position against the pending window size. With pendingSubsetCount -1 the
     * position is returned unchanged. Otherwise the offset is taken from the committed
     * subsetStart: position 25, subsetStart 20 and pendingSubsetCount 10 give 5, while position 30
     * gives -1.
     */
    public int getPendingSubsetPosition(final int position) {
        if (pendingSubsetCount == -1)
            return position;
        if (pendingSubsetStart <= -1 || pendingSubsetCount <= -1)
            return -1;
        final int subsetPosition = position - this.subsetStart;
        if (subsetPosition < 0 || subsetPosition >= pendingSubsetCount)
            return -1;
        return subsetPosition;
    }

    /**
     * Commits a new current show and persists its type and source name in preferences before
     * validation. The in-memory source name is then cleared if that source is not logged in. The
     * chosen album or slideshow is moved to the front of its order, which setToCurrentShow later
     * reads back as element 0.
     */
    public void setCurrentShowTypeAndPosition(final int newCurrentShowType, final int newUnderlyingPosition, final String newAllPhotosSourceName) {
        this.showType = newCurrentShowType;
        My_Preferences.instance.setCurrentShowType(newCurrentShowType);
        My_Preferences.instance.setAllAlbumsSourceName(newAllPhotosSourceName);

        My_Utils.log(My_Show.class, "setCurrentShowTypeAndUnderlyingPosition() show type %s position %s source name %s",
                newCurrentShowType, newUnderlyingPosition, newAllPhotosSourceName);

        this.underlyingPosition = newUnderlyingPosition;
        this.allPhotosSourceName = newAllPhotosSourceName;
        if (!My_Sources.getInstance().getAllLoggedInSourceNames().contains(allPhotosSourceName))
            this.allPhotosSourceName = "";

        if (newCurrentShowType == 2) {
            My_Slideshows.getInstance().moveSlideshowToFront(newUnderlyingPosition);
        } else if (newCurrentShowType == 1) {
            My_Albums.getInstance().moveAlbumToStartOfOrder2(newUnderlyingPosition);
        }

        // The widget refresh is queued only when the widget is set to follow the current show.
        if (My_Preferences.instance.getWidgetUseCurrentShow())
            My_Application_Base.current.getJobManager().addJobInBackground(new Job_SaveWidgetData(1000, true));
    }

    /**
     * Starts an asynchronous load. Any earlier loader is released first, so its results cannot
     * reach the new listener. The pending fields are stored before refreshCursor2 runs because its
     * UI-thread runnable reads them.
     */
    public void initializeLoad(final Context context, final OnLoadCompleteListener loadListener, final int cursorSourceType, final int albumId, final String sourceName, final int cursorOffset, final int loaderTag, final int cursorMode, final int subsetStart, final int subsetCount) {

        releaseLoader();
        // The listener is assigned on the UI thread, the same thread where releaseLoader's
        // runnable sets loadListener to null.
        Threads.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                My_Show.this.loadListener = loadListener;
            }
        });
        this.cursorSourceType = cursorSourceType;
        this.albumId = albumId;
        this.sourceName = sourceName;
        this.cursorOffset = cursorOffset;
        this.cursorMode = cursorMode;
        this.pendingSubsetStart = subsetStart;
        this.pendingSubsetCount = subsetCount;

        refreshCursor2(context, loaderTag);
    }

    /**
     * Makes showType the current show with no album or slideshow selected and all sources.
     */
    public void resetShow(final int showType) {
        setCurrentShowTypeAndPosition(showType, -1, "");
    }

    /**
     * Loads the full set: window start 0 with count -1.
     */
    public void loadCursor(final Context context, final OnLoadCompleteListener loadListener, final int cursorSourceType, final int albumId, final String sourceName, final int cursorOffset,
                           final int loaderTag, final int cursorMode) {

        initializeLoad(context, loadListener, cursorSourceType, albumId, sourceName, cursorOffset, loaderTag, cursorMode, 0, -1);
    }


    /**
     * Builds and starts a loader for the pending parameters on the UI thread, registering this
     * object under loaderTag so onLoadComplete receives the cursor. If the data layer returns no
     * loader, only a warning is logged and the existing loader and cursor are left as they are.
     */
    public void refreshCursor2(final Context context, final int loaderTag) {

        Threads.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (cursorSourceType != -1) {
                    final int offset;
                    // For all photos, the source name is turned into a source row id, which the
                    // data layer uses to choose which source's records to query.
                    if (cursorSourceType == 0) {
                        offset = My_Sources.getInstance().getSourceRowId(sourceName);
                        cursorLoader = My_Photo_Records.getInstance().getPhotoRecordsCursorLoader(context, offset, cursorOffset, cursorMode, String.valueOf(pendingSubsetStart), pendingSubsetCount == -1 ? null : String.valueOf(pendingSubsetCount));
                        if (cursorLoader != null) {
                            cursorLoader.registerListener(loaderTag, My_Show.this);
                            cursorLoader.startLoading();
                            return;
                        } else {
                            My_Utils.logW(My_Show.class, "refreshCursor() cursor loader null for tag %s", loaderTag);
                            return;
                        }
                    } else if (cursorSourceType == 1) {
                        // For albums, albumId indexes My_Albums and the album's location selects
                        // the rows.
                        final String albumLocation2 = My_Albums.getInstance().getAlbum(albumId).getAlbumLocation();
                        cursorLoader = My_Photo_Records.getInstance().getAlbumCursorLoader(context, albumLocation2, cursorOffset, cursorMode, String.valueOf(pendingSubsetStart), pendingSubsetCount == -1 ? null : String.valueOf(pendingSubsetCount));
                        if (cursorLoader != null) {
                            cursorLoader.registerListener(loaderTag, My_Show.this);
                            cursorLoader.startLoading();
                            return;
                        } else {
                            My_Utils.logW(My_Show.class, "refreshCursor() cursor loader null for tag %s", loaderTag);
                            return;
                        }
                    } else if (cursorSourceType != 2) {
                        releaseLoader();
                        closeCursor();
                        My_Utils.logW(getClass(), "refreshCursor() show type not set");
                        return;
                    }
                }

                // Slideshows and unset shows need no cursor, so any loader and cursor are dropped.
                releaseLoader();
                closeCursor();
            }
        });
    }


    /**
     * Uses the same lookup as getPhotoSetPosition, so for album and all-photos shows without a
     * cursor this may open and close a temporary cursor.
     */
    public boolean containsPhotoSet(final Photo_Set photoSet) {
        return getPhotoSetPosition(photoSet) != -1;
    }

    /**
     * Nulling the field after closing keeps hasOpenCursorOrIsSlideshow and onLoadComplete from
     * touching a closed cursor.
     */
    public void closeCursor() {
        if (this.cursor != null) {
            this.cursor.close();
            this.cursor = null;
        }
    }

    /**
     * Returns an empty string unless the show is an album.
     */
    public String getAlbumLocation2() {
        String albumLocation = "";
        if (showType == 1)
            albumLocation = My_Albums.getInstance().getAlbum(underlyingPosition).getAlbumLocation();
        return albumLocation;
    }

    public String getFolderId2() {
        String folderId = "";
        if (showType == 1)
            folderId = My_Albums.getInstance().getAlbum(underlyingPosition).getFolderId();
        return folderId;
    }

    /**
     * Builds a new show whose committed type, position and source name come from the last
     * requested load (cursorSourceType, albumId, sourceName), not from the committed fields. No
     * cursor, loader, listener or subset values are carried over.
     */
    public My_Show copy() {
        final My_Show showCopy = new My_Show(-1);
        showCopy.restoreState(cursorSourceType, albumId, sourceName);
        return showCopy;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public Source_Record getSourceRecord2() {
        Source_Record sourceRecord = null;
        if (showType == 1) {
            sourceRecord = My_Albums.getInstance().getAlbum(underlyingPosition).getSourceRecord();
        } else if (showType == 0 && !allPhotosSourceName.equals("")) {
            sourceRecord = My_Sources.getInstance().getSourceRecord(allPhotosSourceName);
        }
        return sourceRecord;
    }

    public String getAllPhotosSourceName() {
        return allPhotosSourceName;
    }

    /**
     * Finds where the show's current photo sits, using the lookups in getPhotoSetPosition.
     */
    public int getCurrentPhotoSetPosition() {
        int sourcePosition = -1;
        if (showType != -1)
            sourcePosition = getPhotoSetPosition(getCurrentPhotoSet());
        return sourcePosition;
    }

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * Slideshows count their photo sets, and all-photos shows count cursor rows (0 without an open
     * cursor). Albums with an open cursor store the row count on the album record. Without a
     * cursor they fall back to that stored count, with negative values returned as 0.
     */
    public int getCursorCount() {
        if (showType == 2)
            return My_Slideshows.getInstance().getSlideShow(underlyingPosition).getSlideshowPhotoSets().size();

        if (showType == 0)
            return hasOpenCursorOrIsSlideshow() ? cursor.getCount() : 0;

        if (showType == 1) {
            if (hasOpenCursorOrIsSlideshow()) {
                final int count = cursor.getCount();
                My_Albums.getInstance().getAlbum(underlyingPosition).setCount(count);
                return count;
            } else {
                return Math.max(0, My_Albums.getInstance().getAlbum(underlyingPosition).getCount());
            }
        }
        return 0;
    }

    /**
     * An all-photos show filtered to one source is named with the source's short location followed
     * by the all-photos text.
     */
    public String getName() {

        String showName = "";
        if (showType == 1) {
            showName = My_Albums.getInstance().getAlbum(underlyingPosition).getAlbumDisplayName();
        } else if (showType == 2) {
            showName = My_Slideshows.getInstance().getSlideShow(underlyingPosition).getSlideshowName();
        } else if (showType == 0) {
            if (allPhotosSourceName.equals("")) {
                showName = Get.GetString(R.string.all_photos);
            } else {
                showName = getShortSourceName() + " " + Get.GetString(R.string.all_photos);
            }
        }

        return showName;
    }

    /**
     * Shows of any other type take their title from the app_code integer resource: 0 selects the
     * generic current show text, and any other value selects the album text.
     */
    public String getShowTitle(final Context context) {
        if (showType == 0)
            return " - " + getName();
        if (showType == 1)
            return context.getResources().getString(R.string.current_album);
        if (showType == 2)
            return context.getResources().getString(R.string.current_slideshow);
        if (context.getResources().getInteger(R.integer.app_code) == 0)
            return context.getResources().getString(R.string.current_show);
        return context.getResources().getString(R.string.current_album);
    }

    /**
     * Albums and all-photos shows resolve the current photo set through My_Photo_Records.
     * Slideshows index their own records. Any other type yields null.
     */
    public Photo_Record getCurrentPhotoRecord() {
        if (showType == 2)
            return My_Slideshows.getInstance().getSlideShow(underlyingPosition).getPhotoRecordAt(getCurrentPhotoSetPosition());

        if (showType == 1 || showType == 0)
            return My_Photo_Records.getInstance().getRecord(getCurrentPhotoSet(), true);
        return null;
    }

    /**
     * Checks the shared record cache first and goes to the data layer only on a miss, caching any
     * non-null result so later requests for the same id are served from memory.
     */
    private Photo_Record getPhotoRecordFromDatabaseId(final int databaseId, final boolean canDownload) {
        Photo_Record photoRecord = Photo_Records_Cache.getPhotoRecord(databaseId);
        if (photoRecord == null) {
            photoRecord = My_Photo_Records.getInstance().getRecordFromDatabaseId2(databaseId, canDownload);
            if (photoRecord != null)
                Photo_Records_Cache.setPhotoRecord(photoRecord);
        }
        return photoRecord;
    }

    /**
     * Returns the record at an absolute position, or null when the position falls outside the
     * committed window, the cursor is missing or closed, or cursorMode is unrecognised. Modes -1
     * and 1 go through database ids and the cache, and mode 0 builds the record from the cursor
     * row. Warnings are logged only when canDownload is true.
     */
    public synchronized Photo_Record getPhotoRecord(final int position, final boolean canDownload) {
        Photo_Record record = null;
        if (showType == 1 || showType == 0) {
            if (hasOpenCursorOrIsSlideshow()) {
                final int subsetPosition = getSubsetPosition(position);
                if (subsetPosition != -1) {
                    if (cursorMode == -1 || cursorMode == 1) {
                        final int databaseId = My_Photo_Records.getInstance().getDatabaseIdForPosition(cursor, subsetPosition);
                        if (databaseId != -1) {
                            record = getPhotoRecordFromDatabaseId(databaseId, canDownload);
                        } else {
                            if (canDownload)
                                My_Utils.logW(getClass(), "getPhotoRecord() position %s database id not found show name %s", position, getName());
                        }
                    } else if (cursorMode == 0) {
                        record = My_Photo_Records.getInstance().getPhotoRecordForPosition2(cursor, subsetPosition);
                    }
                }
            } else {
                if (canDownload)
                    My_Utils.logW(getClass(), "getPhotoRecord() cursor null %s or closed - position %s show name %s", cursor == null, position, getName());
            }
        } else if (showType == 2) {
            record = My_Slideshows.getInstance().getSlideShow(underlyingPosition).getPhotoRecordAt(position);
        }

        return record;
    }

    /**
     * Falls back to an empty Photo_Set for unknown types or unknown sources. For all photos, the
     * current photo is kept in preferences when no source is chosen, or in the source record's
     * filter and query fields when one is.
     */
    public Photo_Set getCurrentPhotoSet() {
        Photo_Set photoSet = new Photo_Set();
        if (showType == 1) {
            photoSet = My_Albums.getInstance().getAlbum(underlyingPosition).getCurrentPhotoSet();
        } else if (showType == 2) {
            photoSet = My_Slideshows.getInstance().getSlideShow(underlyingPosition).getCurrentPhotoSet();
        } else if (showType == 0) {
            if (allPhotosSourceName.equals("")) {
                photoSet = new Photo_Set(My_Preferences.instance.getAllAlbumsCurrentPhoto(), My_Preferences.instance.getAllAlbumsCurrentSourceId());
            } else {
                final Source_Record sourceRecord = My_Sources.getInstance().getSourceRecord(allPhotosSourceName);
                if (sourceRecord != null)
                    photoSet = new Photo_Set(sourceRecord.filter, sourceRecord.query);
            }
        }
        return photoSet;
    }

    // get photo set for the position given
    public synchronized Photo_Set getPhotoSet2(final int position, final boolean canDownload) {
        // Album and all-photos shows: mode -1 resolves the set through the database id and record
        // cache, while modes 0 and 1 read it directly from the cursor row.
        if (showType == 1 || showType == 0) {
            if (hasOpenCursorOrIsSlideshow()) {
                final int subsetPosition = getSubsetPosition(position);
                if (subsetPosition != -1) {
                    if (cursorMode == -1) {
                        final int databaseId = My_Photo_Records.getInstance().getDatabaseIdForPosition(cursor, subsetPosition);
                        if (databaseId != -1) {
                            return getPhotoRecordFromDatabaseId(databaseId, canDownload).getPhotoSet();
                        } else {
                            My_Utils.logW(My_Show.this.getClass(), "getPhotoSet() position database id not found %s", position);
                            return null;
                        }
                    } else if (cursorMode == 0 || cursorMode == 1) {
                        return My_Photo_Records.getInstance().getPhotoSetForPosition2(cursor, subsetPosition);
                    }
                }
            } else {
                if (canDownload) {
                    My_Utils.logW(My_Show.this.getClass(), "getPhotoSet() cursor null %s or closed - position %s show name %s",
                            cursor == null, position, getName());
                }
                return null;
            }
        } else if (showType != 2) {
            return null;
        }
        // Slideshows index their own photo set list directly.
        return My_Slideshows.getInstance().getSlideShow(underlyingPosition).getPhotoSetAt(position);
    }

    /**
     * Returns the position of a photo set, or -1 when the set has an empty source id or cannot be
     * found. With an open cursor or a held loader, the existing cursor is searched. Otherwise
     * album and all-photos shows open a temporary full cursor in mode 1.
     */
    public synchronized int getPhotoSetPosition(final Photo_Set photoSet) {
        if (photoSet.sourceId.equals("")) return -1;
        if ((showType == 1 || showType == 0) && (hasOpenCursorOrIsSlideshow() || isLoading())) {
            if (cursorMode == -1) {
                final int databaseId = My_Photo_Records.getInstance().getDatabaseIdForPhotoSet(photoSet);
                if (databaseId != -1)
                    return My_Photo_Records.getInstance().getPositionForDatabaseId(cursor, databaseId);
                else {
                    My_Utils.logW(My_Show.this.getClass(), "getPhotoSetPosition() database id not found for photo set %s", photoSet.toString());
                    return -1;
                }
            } else if (cursorMode == 0 || cursorMode == 1) {
                return My_Photo_Records.getInstance().getPositionForSourceId(cursor, photoSet.sourceId);
            }
        } else if (showType == 1 || showType == 0) {
            // This temporary cursor overwrites cursorMode, subsetStart and subsetCount (mode 1,
            // start 0, count -1), and those values remain after the cursor is closed below.
            setCursor(1, 0, -1);
            final int position = My_Photo_Records.getInstance().getPositionForSourceId(cursor, photoSet.sourceId);
            closeCursor();
            return position;
        } else if (showType != 2) {
            return -1;
        }

        return My_Slideshows.getInstance().getSlideShow(underlyingPosition).indexOfPhotoSet(photoSet);
    }

    /**
     * Picks the string resource to show for an empty grid. Slideshow hints differ between the
     * current-show grid and other grids, and a missing slideshow is told apart from an empty one.
     */
    public int getEmptyMessageId(final My_Constants.GRID_MODE gridMode) {
        if (showType == 2) {
            if (My_Slideshows.getInstance().getCount() == 0 || getUnderlyingPosition() == -1) {
                return gridMode.equals(My_Constants.GRID_MODE.CURRENT_SHOW) ? R.string.useeditmodeandaddslideshow : R.string.useaddslideshow;
            } else if (getCursorCount() == 0) {
                return gridMode.equals(My_Constants.GRID_MODE.CURRENT_SHOW) ? R.string.useeditmodetoadd : R.string.selectphotofromalbums;
            }
        } else if (showType == 1 && gridMode.equals(My_Constants.GRID_MODE.ALBUM)) {
            return R.string.selectalbum;
        }
        return R.string.nophotosfound;
    }

    /**
     * Collects only photos whose source is in the local category. Album shows are scanned only
     * when the album's own source is local, while other types are always scanned. Every position
     * is read with canDownload true, so cache misses go to the data layer.
     */
    public Photo_Set_Array getPhotoSetsForWidget() {
        final Photo_Set_Array photoSets = new Photo_Set_Array();
        if (showType != 1 || (getShowRecord().getSourceRecord() != null && getShowRecord().getSourceRecord().isCategoryLocal())) {
            final int count = getCursorCount();
            Photo_Record photoRecord;
            for (int i = 0; i < count; i++) {
                photoRecord = getPhotoRecord(i, true);
                if (photoRecord != null && photoRecord.getSourceRecord() != null && photoRecord.getSourceRecord().isCategoryLocal())
                    photoSets.add(new Photo_Set(photoRecord.getPhoto(), photoRecord.getPhotoSourceId()));
            }
        }
        return photoSets;
    }

    public int getShowType() {
        return showType;
    }

    /**
     * Returns the slideshow or album order list, or a new empty list for all-photos and unknown
     * shows.
     */
    public ArrayList<Integer> getShowsOrder() {
        ArrayList<Integer> showsOrder = new ArrayList<Integer>();

        if (showType == 2) {
            showsOrder = My_Slideshows.getInstance().getSlideshowsOrder();
        } else if (showType == 1) {
            showsOrder = My_Albums.getInstance().getAlbumsOrder();
        }

        return showsOrder;
    }

    public String getDisplayLocation2(final boolean truncate) {
        String displayLocation = "";

        if (showType == 1) {
            displayLocation = My_Albums.getInstance().getAlbum(underlyingPosition).getDisplayLocation(truncate);
        }

        return displayLocation;
    }

    /**
     * Gives the source's location for albums and for all-photos shows limited to one source, and
     * "(S)" for slideshows. It returns an empty string when there is no source record or when all
     * sources are shown.
     */
    public String getShortSourceName() {
        String shortSourceName = "";

        Source_Record sourceRecord = null;
        if (showType == 1) {
            sourceRecord = getSourceRecord2();
            if (sourceRecord == null)
                return shortSourceName;

        } else if (showType == 2) {
            return "(S)";

        } else if (showType == 0) {
            sourceRecord = getSourceRecord2();
            if (allPhotosSourceName.equals("") || sourceRecord == null)
                return shortSourceName;
        } else {
            return shortSourceName;
        }

        shortSourceName = sourceRecord.location;
        return shortSourceName;
    }

    /**
     * Like getShortSourceName but returns the source's full name, and the localized slideshow word
     * in parentheses for slideshows.
     */
    public String getSourceName() {
        String sourceName = "";

        if (showType == 1) {
            sourceName = My_Albums.getInstance().getAlbum(underlyingPosition).getSourceName();
        } else if (showType == 2) {
            sourceName = "(" + Get.GetString(R.string.slideshow) + ")";
        } else if (showType == 0) {
            final Source_Record sourceRecord = getSourceRecord2();
            if (allPhotosSourceName.equals("") || sourceRecord == null)
                return sourceName;
            sourceName = sourceRecord.name;
        }

        return sourceName;
    }

    public boolean getShowIsSlideshow() {
        return showType == 2;
    }

    public int getUnderlyingPosition() {
        return underlyingPosition;
    }

    public void setUnderlyingPosition(final int position) {
        underlyingPosition = position;
    }

    /**
     * All-photos and unknown shows get a new blank Show_Record rather than null, so callers can
     * chain getters on the result.
     */
    public Show_Record getShowRecord() {
        Show_Record showRecord = new Show_Record();
        if (showType == 1) {
            showRecord = My_Albums.getInstance().getAlbum(underlyingPosition);
        } else if (showType == 2) {
            showRecord = My_Slideshows.getInstance().getSlideShow(underlyingPosition);
        }

        return showRecord;
    }

    /**
     * Rebuilds the committed state from preferences. underlyingPosition becomes the first entry of
     * the album or slideshow order. It returns false, leaving underlyingPosition at -1, when that
     * order is empty or the stored type is unknown, and true for all-photos shows.
     */
    public boolean setToCurrentShow() {
        showType = My_Preferences.instance.getCurrentShowType();
        underlyingPosition = -1;
        allPhotosSourceName = My_Preferences.instance.getAllAlbumsSourceName();
        if (!My_Sources.getInstance().getAllLoggedInSourceNames().contains(allPhotosSourceName))
            allPhotosSourceName = "";
        if (showType == 1) {
            final ArrayList<Integer> albumsOrder = My_Albums.getInstance().getAlbumsOrder();
            if (!albumsOrder.isEmpty()) {
                underlyingPosition = albumsOrder.get(0);
                return true;
            } else {
                My_Utils.log(My_Show.class, "setToCurrentShow() albums order empty");
            }
        } else if (showType == 2) {
            final My_Slideshows slideshows = My_Slideshows.getInstance();
            if (slideshows != null && !slideshows.getSlideshowsOrder().isEmpty()) {
                underlyingPosition = slideshows.getSlideshowsOrder().get(0);
                return true;
            }
        } else if (showType == 0) {
            return true;
        }
        return false;
    }

    /**
     * Opens a cursor synchronously on the calling thread, bypassing the loader, and commits the
     * given mode and window. sortOrder is refreshed from preferences. A limitCount of -1 passes a
     * null count, meaning no row limit. Slideshows end up with no cursor.
     */
    public void setCursor(final int cursorMode, final int limitStart, final int limitCount) {
        this.cursorMode = cursorMode;
        this.subsetStart = limitStart;
        this.subsetCount = limitCount;

        closeCursor();
        if (showType == 1) {
            sortOrder = My_Preferences.instance.getPhotosSortOrder();
            this.cursor = My_Photo_Records.getInstance().getAlbumCursor2(getAlbumLocation2(), sortOrder, this.cursorMode, String.valueOf(this.subsetStart), subsetCount == -1 ? null : String.valueOf(subsetCount));
        } else if (showType == 0) {
            sortOrder = My_Preferences.instance.getPhotosSortOrder();
            final int offset = My_Sources.getInstance().getSourceRowId(allPhotosSourceName);
            this.cursor = My_Photo_Records.getInstance().getPhotoCursor(offset, sortOrder, this.cursorMode, String.valueOf(this.subsetStart), subsetCount == -1 ? null : String.valueOf(subsetCount));
        } else if (showType != 2) {
            My_Utils.logW(My_Show.class, "setCursor() show type not set");
        }
    }

    /**
     * Converts an absolute position to a row index in the committed window. A count of -1 means
     * the cursor holds everything, so positions pass through unchanged. With start 100 and count
     * 50, position 120 maps to row 20, while positions 99 and 150 give -1.
     */
    public int getSubsetPosition(final int position) {
        if (subsetCount == -1)
            return position;
        if (subsetStart <= -1 || subsetCount <= -1)
            return -1;
        final int subsetPosition = position - subsetStart;
        if (subsetPosition < 0 || subsetPosition >= subsetCount)
            return -1;
        return subsetPosition;
    }


    /**
     * True when the cursor covers the whole set, or when the committed window already equals the
     * pending one, meaning no different window is awaiting delivery.
     */
    public boolean getCursorSubsetNotLoading() {
        return subsetCount == -1 || (subsetCount == pendingSubsetCount && subsetStart == pendingSubsetStart);
    }

    public void renameSlideshow(final String slideName) {
        if (showType == 2) {
            My_Slideshows.getInstance().getSlideShow(underlyingPosition).saveSlideshowName(slideName);
        }
    }

    /**
     * Builds a full record list without a cursor. The cursor mode and flags are forwarded
     * unchanged, and the first argument tells the data layer whether the second names an album
     * location (true) or a source (false).
     */
    public ArrayList<Photo_Record> getPhotoRecords(final int cursorMode, final boolean passedValue1, final boolean passedValue2, final boolean passedValue3) {
        if (showType == 1) {
            return My_Photo_Records.getInstance().getPhotoRecordsForAlbum2(true, getAlbumLocation2(), My_Preferences.instance.getPhotosSortOrder(), cursorMode, passedValue1, passedValue2, passedValue3);
        } else if (showType == 2) {
            return My_Slideshows.getInstance().getSlideShow(underlyingPosition).getSlideshowPhotoRecords2(cursorMode, passedValue1, passedValue2);
        } else if (showType == 0) {
            return My_Photo_Records.getInstance().getPhotoRecordsForAlbum2(false, allPhotosSourceName, My_Preferences.instance.getPhotosSortOrder(), cursorMode, passedValue1, passedValue2, passedValue3);
        }

        return new ArrayList<Photo_Record>();
    }

    /**
     * Only album shows are affected. The album decides whether the replacement applies, and its
     * positions are saved only when it reports a change.
     */
    public void replaceCurrentPhotoSetIfNeeded(final Photo_Set photoSet, final Photo_Record photoRecord) {
        if (showType == 1 && My_Albums.getInstance().getAlbum(underlyingPosition).replaceCurrentPhotoSet(photoSet, photoRecord.getPhotoSet()))
            My_Application_Base.current.getJobManager().addJobInBackground(new Job_SaveAlbumPositions());
    }

    /**
     * Moves the current photo to a neighbour: the next one if the current photo is not last,
     * otherwise the previous one, and an empty set if it is the only one. With 5 photos and
     * current position 4, position 3 becomes current. With 1 photo at position 0, the current set
     * is cleared.
     */
    public void moveCurrentPhoto2() {

        My_Utils.log(My_Show.class, "moveCurrentPhoto()");

        // The state is captured once so that only a cursor opened here is closed at the end, while
        // a caller's cursor or loader is left alone.
        boolean hasOpenCursorOrIsSlideshow = hasOpenCursorOrIsSlideshow() || isLoading();
        if (!hasOpenCursorOrIsSlideshow && showType != 2)
            setCursor(1, 0, -1); // only needed for moving

        int currentPhotoSetPosition = getCurrentPhotoSetPosition();
        if (currentPhotoSetPosition != -1) {
            Photo_Set newCurrentPhotoSet;

            // Move forward if not end of list
            if (currentPhotoSetPosition < getCursorCount() - 1) {
                newCurrentPhotoSet = getPhotoRecord(currentPhotoSetPosition + 1, true).getPhotoSet();

                // Move back if end of non-empty list
            } else if (currentPhotoSetPosition == getCursorCount() - 1 && currentPhotoSetPosition > 0) {
                newCurrentPhotoSet = getPhotoRecord(currentPhotoSetPosition - 1, true).getPhotoSet();

                // Clear if only item in list
            } else {
                newCurrentPhotoSet = new Photo_Set();
            }

            setCurrentPhotoSet2(newCurrentPhotoSet);
        }

        if (!hasOpenCursorOrIsSlideshow && showType != 2)
            closeCursor();
    }

    /**
     * Stores a new current photo in whichever place the show keeps it, and saves or notifies only
     * when the value actually differs. Album and slideshow changes cancel queued jobs tagged
     * "widget_current". All-photos changes post PostCurrentShowUpdated and may queue a widget
     * refresh.
     */
    public void setCurrentPhotoSet2(final Photo_Set currentPhotoSet) {
        // if the top photo changed save position
        boolean showTypeChanged = false;
        if (showType == 1) {
            if (!currentPhotoSet.equals(My_Albums.getInstance().getAlbum(underlyingPosition).getCurrentPhotoSet())) {
                My_Albums.getInstance().getAlbum(underlyingPosition).setCurrentPhotoSet(currentPhotoSet, true);
                showTypeChanged = true;
                My_Application_Base.current.getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "widget_current");
            }
            if (showTypeChanged)
                My_Application_Base.current.getJobManager().addJobInBackground(new Job_SaveAlbumPositions());
        } else if (showType == 2) {
            if (!currentPhotoSet.equals(My_Slideshows.getInstance().getSlideShow(underlyingPosition).getCurrentPhotoSet())) {
                My_Slideshows.getInstance().getSlideShow(underlyingPosition).setCurrentPhotoSet(currentPhotoSet, true);
                My_Application_Base.current.getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "widget_current");
                // The slideshow position save is queued only while My_Slideshows does not report
                // itself dirty.
                if (!My_Slideshows.getInstance().getDirty())
                    My_Application_Base.current.getJobManager().addJobInBackground(new Job_SaveSlideshowPositions());
            }
        } else if (showType == 0) {
            if (!allPhotosSourceName.equals("")) {
                // The source record's filter and query fields hold the photo and source id of the
                // source's current photo, matching how getCurrentPhotoSet reads them back.
                if (!currentPhotoSet.photo.equals(My_Sources.getInstance().getSourceRecord(allPhotosSourceName).filter) || !currentPhotoSet.sourceId.equals(My_Sources.getInstance().getSourceRecord(allPhotosSourceName).query)) {
                    My_Sources.getInstance().setSourceCurrentPhotoSet2(allPhotosSourceName, currentPhotoSet);
                    showTypeChanged = true;
                }
            } else {
                if (!currentPhotoSet.photo.equals(My_Preferences.instance.getAllAlbumsCurrentPhoto()) || !currentPhotoSet.sourceId.equals(My_Preferences.instance.getAllAlbumsCurrentSourceId())) {
                    My_Preferences.instance.setAllAlbumsCurrentPhoto(currentPhotoSet.photo);
                    My_Preferences.instance.setAllAlbumsCurrentSourceId(currentPhotoSet.sourceId);
                    showTypeChanged = true;
                }
            }

            if (showTypeChanged) {
                EventBus.getDefault().post(new PostCurrentShowUpdated(false));
                if (My_Preferences.instance.getWidgetUseCurrentShow())
                    My_Application_Base.current.getJobManager().addJobInBackground(new Job_SaveWidgetData(1000, false));
            }
        }
    }

    /**
     * Slideshows count as always ready because they need no cursor.
     */
    public boolean hasOpenCursorOrIsSlideshow() {
        return showType == 2 || (cursor != null && !cursor.isClosed());
    }

    /**
     * All-photos shows are refreshed through an event with the flag true, while albums and
     * slideshows refresh their own records.
     */
    public void refreshShow() {
        if (showType == 0) {
            EventBus.getDefault().post(new PostCurrentShowUpdated(true));
        } else if (showType == 1) {
            My_Albums.getInstance().getAlbum(underlyingPosition).refresh();
        } else if (showType == 2) {
            My_Slideshows.getInstance().getSlideShow(underlyingPosition).refresh();
        }
    }

    public boolean isLoading() {
        return cursorLoader != null;
    }

    /**
     * The null check runs on the calling thread, but the teardown runs on the UI thread. Clearing
     * loadListener makes onLoadComplete ignore any cursor still delivered, and clearing
     * cursorLoader makes isLoading false again.
     */
    public void releaseLoader() {
        if (cursorLoader != null) {
            Threads.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cursorLoader.unregisterListener(My_Show.this);
                    cursorLoader.cancelLoad();
                    cursorLoader.stopLoading();
                    cursorLoader = null;
                    loadListener = null;
                }
            });
        }

    }

}
