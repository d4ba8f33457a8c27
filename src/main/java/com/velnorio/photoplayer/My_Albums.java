/*
 * Keeps the album model as a lazily created singleton: albums holds Show_Record entries, only
 * appended to outside initialise() and reset(), and albumOrder holds indices into albums in
 * display order, so readers skip any index at or past albums.size(). Synchronized writers guard
 * each change with the ready flag; when it is false they post a retry of the same call to
 * backgroundThread's looper after 100 ms and return before the change is made. Construction starts
 * that thread and queues Job_LoadAlbumPositions, and a location is turned into an index through
 * getAllAlbumLocations(true), which lines up with albums entry for entry.
 */
package com.velnorio.photoplayer;

import android.os.Handler;
import android.os.HandlerThread;

import com.birbit.android.jobqueue.TagConstraint;
import com.velnorio.photoplayer.jobs.Job_LoadAlbumPositions;
import com.velnorio.photoplayer.jobs.Job_SaveAlbumPositions;

import java.util.ArrayList;

/**
 * TODO:
 * Consider replacing ArrayList<> with a List&lt;XX&gt; generic
 */
public class My_Albums {

    // The model for albums
    // albums contains all the info for each album
    // order contains the position of the albums in albums
    public ArrayList<Show_Record> albums;
    /**
     * Values are indices into albums; an entry can point past the end of albums, and each method
     * here that reads albums through the order checks the index against albums.size() first.
     */
    public ArrayList<Integer> albumOrder;
    /**
     * Created lazily by initInstanceIfNeeded() and getInstance(); getExistingInstance() returns it
     * as it is, possibly null.
     */
    public static My_Albums instance;
    /**
     * Looper thread that runs the delayed retries of the guarded writers; it is replaced in
     * initialise() and reset(), and quitting it drops any retries still queued on it.
     */
    public HandlerThread backgroundThread;
    public boolean sourcesInitialised;
    /**
     * Busy flag for the writer methods: each sets it false around its change and back to true, and
     * a writer that finds it false reschedules itself instead of touching the lists.
     */
    public boolean ready;

    private void initialise() {
        My_Utils.log(My_Albums.class, "initialise()");
        // 5000 is passed on unchanged; My_Preferences.instance must already exist, or this line
        // throws a NullPointerException.
        My_Preferences.instance.setConnectToStorage(5000);
        this.ready = true;
        this.albumOrder = new ArrayList<>();
        this.albums = new ArrayList<>();
        this.sourcesInitialised = false;
        // A thread left running from an earlier call is quit before a new one is made, which drops
        // any retries it still had queued.
        if (this.backgroundThread != null && this.backgroundThread.isAlive()) {
            this.backgroundThread.quit();
        }
        this.backgroundThread = new HandlerThread("BackgroundHandler");
        this.backgroundThread.start();
        // Needs My_Application_Base.current and its job manager to be set up, so the model must
        // not be built before configureJobManager() has run; the load itself happens later on the
        // job queue, not in this call.
        My_Application_Base.current.getJobManager().addJobInBackground(new Job_LoadAlbumPositions());
    }

    /**
     * Moves albumPosition to the front of albumOrder, then cancels queued jobs tagged
     * widget_current and queues Job_SaveAlbumPositions; the cancel and save happen even when
     * nothing moved.
     */
    public synchronized void moveAlbumToStartOfOrder2(final int albumPosition) {
        // A recursive method until it can move the entry in order
        // Prob need to make these ready flags per method
        if (this.ready) {
            this.ready = false;
            int newLocation = 0;
            // indexOf gives -1 when the album is not in the order and 0 when it is already first,
            // and neither case moves anything. Example: order [3, 1, 4] with albumPosition 4 gives
            // orderPosition 2, and the next two steps turn the order into [4, 3, 1].
            int orderPosition = this.albumOrder.indexOf(albumPosition);
            if (orderPosition > 0) {
                    My_Utils.log(My_Albums.class, "moveAlbumToStartOfOrder() album position %s from position in order %s", albumPosition, orderPosition);
                    // The Integer cast makes remove() drop the first entry equal to the value;
                    // with a plain int it would remove by index instead.
                    this.albumOrder.remove((Integer) albumPosition);
                    this.albumOrder.add(newLocation, albumPosition);
            }
            // Cancel any pending widget jobs
            My_Application_Base.current.getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "widget_current");
            My_Application_Base.current.getJobManager().addJobInBackground(new Job_SaveAlbumPositions());
            this.ready = true;
        } else {
            // Recursively make another call after a wait
            My_Utils.logW(My_Albums.class, "moveAlbumToStartOfOrder() waiting... album position %s", albumPosition);
            // A new Handler on the background looper is made for each wait; the runnable calls
            // this method again, so the retry repeats every 100 ms until ready is true.
            Handler handler = new Handler(this.backgroundThread.getLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    moveAlbumToStartOfOrder2(albumPosition);
                }
            }, 100);
        }
    }

    /**
     * getInstance() and initInstanceIfNeeded() call this when instance is null, so building the
     * model also starts its thread and queues the load job.
     */
    public My_Albums() {
        // Singleton constructor
        initialise();
    }

    // Public methods

    public static void addAlbumPositionFor(final My_Albums finalMyAlbums, final int albumPosition) {
        // Lets the retry runnable in addAlbumPositionIntoOrder() reach the private method on the
        // given model.
        finalMyAlbums.addAlbumPositionIntoOrder(albumPosition);
    }

    /**
     * Appends albumPosition to the end of the order without checking whether it is already there;
     * createNewAlbumIfRequired() does that check before calling.
     */
    private synchronized void addAlbumPositionIntoOrder(final int albumPosition) {
        // A recursive method until it can add the entry in order
        if (this.ready) {
            this.ready = false;
            // Will add at end of current order
            this.albumOrder.add(albumPosition);
            this.ready = true;
        } else {
            // Recursively make another call after a wait
            My_Utils.logW(My_Albums.class, "addAlbumPositionIntoOrder() waiting... album position %s", albumPosition);
            Handler handler = new Handler(this.backgroundThread.getLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addAlbumPositionFor(My_Albums.this, albumPosition);
                }
            }, 100);
        }
    }

    public static My_Albums getExistingInstance() {
        // May be null or an existing instance
        return instance;
    }

    /**
     * Same result as initInstanceIfNeeded(), but logs a warning first when it has to build the
     * model.
     */
    public static My_Albums getInstance() {
        if (instance == null) {
            My_Utils.logW(My_Albums.class, "getInstance() null, reloading");
            instance = initInstanceIfNeeded();
        }
        return instance;
    }

    /**
     * Returns the existing model, or builds one, which also starts its background thread and
     * queues the load job.
     */
    public static My_Albums initInstanceIfNeeded() {
        if (instance == null) {
            instance = new My_Albums();
        }
        return instance;
    }

    /**
     * Queued retries on the background thread are dropped when it quits. As in initialise(), a
     * new thread is started in its place, so a guarded method that finds ready false after this
     * still posts to a live looper.
     */
    public void reset() {
        // Not great that pending process tasks will stop dead
        this.ready = true;
        // Unlike initialise(), this neither queues Job_LoadAlbumPositions nor sets the storage
        // preference, so the lists stay empty until albums are added again.
        this.albumOrder = new ArrayList<>();
        this.albums = new ArrayList<>();
        this.sourcesInitialised = false;
        // Assumes backgroundThread is set, which the constructor ensures for any instance.
        this.backgroundThread.quit();
        this.backgroundThread = new HandlerThread("BackgroundHandler");
        this.backgroundThread.start();
    }

    /**
     * Adds the record only when its location is not already among all albums, counted or empty,
     * and silently ignores a duplicate. Example: with 4 albums the record lands at index 4 and 4
     * is appended to the order.
     */
    public synchronized void addAlbumRecord(final Show_Record albumRecord) {
        // Only add a new album if the location does not exist in the full list of albums
        if (this.getAllAlbumLocations(true).indexOf(albumRecord.getAlbumLocation()) == -1) {
            if (this.ready) {
                this.ready = false;
                this.albums.add(albumRecord);
                // Will add at end of current order
                this.albumOrder.add(this.albums.size() - 1);
                this.ready = true;
            } else {
                My_Utils.logW(My_Albums.class, "addAlbumRecord() waiting... location %s", albumRecord.getAlbumLocation());
                // The retry calls this method again, so the duplicate-location check is repeated
                // against the lists as they are at that time.
                Handler handler = new Handler(this.backgroundThread.getLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addAlbumRecord(albumRecord);
                    }
                }, 100);
            }
        }
    }

    /**
     * Drops from the order every album whose count is 0 and whose source row id equals
     * sourceRowid; the records stay in albums, so their indices stay valid and can be added to the
     * order again.
     */
    public synchronized void removeEmptyAlbumLocationsFromOrder2(final int sourceRowid) {
        if (this.ready) {
            // Indices are collected first and removed after the loop, because removing from
            // albumOrder while iterating it would throw ConcurrentModificationException.
            ArrayList<Integer> emptyAlbums = new ArrayList<>();
            this.ready = false;
            for (int albumPosition : this.albumOrder) {
                if (albumPosition < this.albums.size()) {
                    Show_Record albumRecord = this.albums.get(albumPosition);
                    if (albumRecord.getCount() == 0 && sourceRowid == albumRecord.getSourceRowid()) {
                        emptyAlbums.add(albumPosition);
                    }
                }
            }
            My_Utils.log(My_Albums.class, "removeEmptyAlbumLocationsFromOrder() albums removed %s source row id %s", emptyAlbums.size(), sourceRowid);
            // removeAll() removes every occurrence of each collected index, including repeats.
            this.albumOrder.removeAll(emptyAlbums);
            this.ready = true;
        } else {
            My_Utils.logW(My_Albums.class, "removeEmptyAlbumLocationsFromOrder() waiting... source row id %s", sourceRowid);
            Handler handler = new Handler(this.backgroundThread.getLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeEmptyAlbumLocationsFromOrder2(sourceRowid);
                }
            }, 100);
        }
    }

    public boolean isSourcesInitialised() {
        return sourcesInitialised;
    }

    /**
     * Creates a record for location unless one exists; with atStart its index goes to the front of
     * the order instead of the back. A blank location or a sourceRowid of 0 is only logged, and
     * nothing changes.
     */
    public synchronized void createNewAlbumIfRequired(final String location, final String folderId, final int sourceRowid, final boolean atStart) {
        // Adds at end of current order by default
        if (location.equals("") || sourceRowid == 0) {
            My_Utils.logW(My_Albums.class, "createNewAlbumIfRequired() album location %s source name %s", location, sourceRowid);
        } else {
            // Create a new album if not already existing
            int position = this.getAllAlbumLocations(true).indexOf(location);
            if (position == -1) {
                if (this.ready) {
                    this.ready = false;
                    Show_Record albumRecord = new Show_Record();
                    albumRecord.setAlbumLocation(location);
                    albumRecord.setFolderId(folderId);
                    albumRecord.setSourceRowid(sourceRowid);
                    this.albums.add(albumRecord);
                    if (atStart) {
                        // Example: with 5 albums the new record is at index 5, and atStart makes
                        // the order begin with 5.
                        this.albumOrder.add(0, this.albums.size() - 1);
                    } else {
                        // Will add at end of current order
                        this.albumOrder.add(this.albums.size() - 1);
                    }
                    this.ready = true;
                } else {
                    My_Utils.logW(My_Albums.class, "createNewAlbumIfRequired() waiting... location %s", location);
                    Handler handler = new Handler(this.backgroundThread.getLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            createNewAlbumIfRequired(location, folderId, sourceRowid, atStart);
                        }
                    }, 100);
                }
            } else {
                // If the album already exists we need to reset the record
                Show_Record record = this.albums.get(position);
                // An existing record keeps its location and count but takes the new folder id and
                // source row id, and this happens even while ready is false.
                record.setFolderId(folderId);
                record.setSourceRowid(sourceRowid);
                // The full order is checked, since getAlbumsOrder() leaves out albums with a count
                // of 0, so an existing empty album is only appended if it has dropped out.
                if (this.albumOrder.indexOf(position) == -1) {
                    // Called while this method holds the lock; Java monitors are reentrant, so the
                    // nested synchronized call goes ahead.
                    addAlbumPositionIntoOrder(position);
                }
            }
        }
    }

    /**
     * An out-of-range position, including -1 from a failed lookup, gives a new empty Show_Record
     * that is not stored in albums, instead of an exception.
     */
    public Show_Record getAlbum(int position2) {
        Show_Record result;
        if (position2 >= 0 && position2 < this.albums.size()) {
            result = this.albums.get(position2);
        } else {
            result = new Show_Record();
        }
        return result;
    }

    /**
     * Returns, in display order, the locations of ordered albums whose source record has sourceId
     * equal to sourceRowid; albums with no source record or not in the order are left out, while
     * empty albums are kept.
     */
    public ArrayList<String> getAlbumLocationsForSource(int sourceRowid) {
        ArrayList<String> albumPaths = new ArrayList<>();
        // Loops over a copy, so changes that writers make to albumOrder during the loop do not
        // affect this iteration.
        ArrayList<Integer> albumOrderCopy = new ArrayList<>(this.albumOrder);
        for (int albumPosition : albumOrderCopy) {
            if (albumPosition < this.albums.size()) {
                Source_Record sourceRecord = this.albums.get(albumPosition).getSourceRecord();
                if (sourceRecord != null) {
                    if (sourceRowid == sourceRecord.sourceId) {
                        albumPaths.add(this.albums.get(albumPosition).getAlbumLocation());
                    }
                }
            }
        }
        return albumPaths;
    }

    /**
     * Returns the index of the first album in display order whose location equals the album
     * location derived from photoPath, or -1 for a blank path, a blank derived location or no
     * match; albums dropped from the order are not found.
     */
    public int getAlbumPositionForPhoto(String photoPath) {
        int result = -1;
        if (!photoPath.equals("")) {
            String albumName = My_Utils.getAlbumLocation(photoPath);
            if (!albumName.equals("")) {
                ArrayList<Integer> albumOrderCopy = new ArrayList<>(this.albumOrder);
                for (int albumPosition : albumOrderCopy) {
                    if (albumPosition < this.albums.size()) {
                        if (this.albums.get(albumPosition).getAlbumLocation().equals(albumName)) {
                            result = albumPosition;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Display order without empty albums and without indices past the end of albums. Example:
     * order [2, 0, 7] with three albums, where album 0 has count 0, gives [2].
     */
    public ArrayList<Integer> getAlbumsOrder() {
        ArrayList<Integer> albumsOrder = new ArrayList<>();
        if (!this.albumOrder.isEmpty()) {
            ArrayList<Integer> albumOrderCopy = new ArrayList<>(this.albumOrder);
                for (int albumPosition : albumOrderCopy) {
                // We could have a position that no longer exists
                if (albumPosition < this.albums.size()) {
                    if (this.albums.get(albumPosition).getCount() == 0) {
                        // Skip albums without any counted photos
                        continue;
                    }
                    albumsOrder.add(albumPosition);
                }
            }
        }
        return albumsOrder;
    }

    /**
     * Like getAlbumsOrder(), but keeps only albums whose source record name equals sourceName, and
     * skips albums that have no source record.
     */
    public ArrayList<Integer> getAlbumsOrderForSource(String sourceName) {
        ArrayList<Integer> albumsOrderForSource = new ArrayList<>();
        ArrayList<Integer> albumOrderCopy = new ArrayList<>(this.albumOrder);
        for (int albumPosition : albumOrderCopy) {
            if (albumPosition < this.albums.size()) {
                Source_Record sourceRecord = this.albums.get(albumPosition).getSourceRecord();
                if (sourceRecord != null) {
                    if (sourceName.equals(sourceRecord.name) && this.albums.get(albumPosition).getCount() != 0) {
                        albumsOrderForSource.add(albumPosition);
                    }
                }
            }
        }
        return albumsOrderForSource;
    }

    /**
     * With includeEmpty true the result lines up with albums index for index, which the location
     * lookups here rely on; with false, empty albums are skipped and the indices no longer match.
     */
    public ArrayList<String> getAllAlbumLocations(boolean includeEmpty) {
        // Return any known albums
        ArrayList<String> albumPaths = new ArrayList<>();
        ArrayList<Show_Record> albumsCopy = new ArrayList<>(this.albums);
        for (Show_Record albumRecord : albumsCopy) {
            if (!includeEmpty) {
                if (albumRecord.getCount() == 0) {
                    continue;
                }
            }
            albumPaths.add(albumRecord.getAlbumLocation());
        }
        return albumPaths;
    }

    /**
     * Unlike getAlbumsOrder(), empty albums are included; only indices past the end of albums are
     * skipped.
     */
    public ArrayList<Show_Record> getAllOrderedAlbumRecords() {
        // Note could be a different order here if the call occurs during update
        ArrayList<Show_Record> albums2 = new ArrayList<>();

        ArrayList<Integer> albumOrderCopy = new ArrayList<>(this.albumOrder);
        for (int albumPosition : albumOrderCopy) {
            if (albumPosition < this.albums.size()) {
                albums2.add(this.albums.get(albumPosition));
            }
        }
        return albums2;
    }

    /**
     * Returns the index into albums for location, or -1; albumOrder is not consulted, so an album
     * removed from the order is still found.
     */
    public int getPositionForAlbumLocation(String location) {
        ArrayList<String> allAlbums = this.getAllAlbumLocations(true);
        return allAlbums.indexOf(location);
    }

    /**
     * Removes the first occurrence of albumPosition from the order and leaves the record in
     * albums; an index that is not in the order changes nothing.
     */
    public synchronized void removeAlbumPositionFromOrder(final int albumPosition) {
        if (this.ready) {
            this.ready = false;
            this.albumOrder.remove((Integer) albumPosition);
            this.ready = true;
        } else {
            // Recursively make another call after a wait
            My_Utils.logW(My_Albums.class, "removeAlbumPositionFromOrder() waiting... album position %s", albumPosition);
            Handler handler = new Handler(this.backgroundThread.getLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeAlbumPositionFromOrder(albumPosition);
                }
            }, 100);
        }
    }

    public void setInitialisedSources() {
        this.sourcesInitialised = true;
    }

    /**
     * Sets the count on the record for location, and the count decides whether getAlbumsOrder()
     * and getAlbumsOrderForSource() include it. An unknown location is ignored and a blank one is
     * only logged; this method is not synchronized and does not use the ready flag.
     */
    public void updateAlbumCount(String location, int currentCount) {
        if (location.equals("")) {
            My_Utils.logW(My_Albums.class, "updateAlbumCount() location blank counter %s", currentCount);
        } else {
            int position = this.getAllAlbumLocations(true).indexOf(location);
            if (position != -1) {
                if (position < this.albums.size()) {
                    this.albums.get(position).setCount(currentCount);
                }
            }
        }
    }
}
