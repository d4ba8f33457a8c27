/*
 * Scans the device MediaStore for JPEG images added or modified since a local source was last
 * checked. Each image is assigned to the included local source or to its selected partner source,
 * depending on where the file lives. New or changed photos go into an UpdateNewPhotoRecords batch,
 * and progress is posted to the toolbar through sticky EventBus events. After the cursor is
 * closed, the batch is finalised and, unless cancelled, the newest photo time is saved on both
 * source records. A one-second UI-thread poll runs alongside and calls onCancel once cancellation
 * is seen, until finished is set.
 */
package com.velnorio.photoplayer.jobs;

import android.database.Cursor;
import android.graphics.Point;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.crashlytics.android.Crashlytics;

import com.birbit.android.jobqueue.Job;
import com.velnorio.photoplayer.My_Application_Base;
import com.velnorio.photoplayer.My_Photo_Records;
import com.velnorio.photoplayer.My_Preferences;
import com.velnorio.photoplayer.My_Sources;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.Photo_Record;
import com.velnorio.photoplayer.Photo_Set;
import com.velnorio.photoplayer.Photo_Set_Array;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.Source_Record;
import com.velnorio.photoplayer.utilities.Get;
import com.velnorio.photoplayer.utilities.PostRefreshingDataToToolBar;
import com.velnorio.photoplayer.utilities.Threads;
import com.velnorio.photoplayer.utilities.UpdateNewPhotoRecords;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import org.joda.time.DateTime;

public class Job_RefreshLocalAlbums extends Job {

    /**
     * Highest of the priorities used by the jobs in this package; the others use 1 or 2.
     */
    public static final int PRIORITY = 3;

// Fields **********************************************************************

    public boolean finished = false;
    /**
     * Created fresh at each run and kept in a field so onCancel can finalise a partly filled
     * batch; it stays null if the job is cancelled before onRun reaches that point.
     */
    public UpdateNewPhotoRecords updateNewPhotoRecords;

// Constructor *****************************************************************

    public Job_RefreshLocalAlbums() {
        super(createParams());
    }

    /**
     * Only one job with the single-instance id is kept in the queue at a time. Jobs in the
     * "load_sources" group run one after another. The "local_sources" tag lets callers find or
     * cancel this job by tag.
     */
    private static Params createParams() {
        Params params = new Params(PRIORITY);
        params.singleInstanceBy("load_local_albums");
        params.groupBy("load_sources");
        params.addTags("local_sources");
        return params;
    }

// Job Interface ***************************************************************

    @Override
    public void onAdded() {
    }

    /**
     * Does all the work inside one cancellation check, so a job cancelled before it starts does
     * nothing and never sets finished.
     */
    @Override
    public void onRun() throws Throwable {

        if (!isCancelled()) {
            // With no included local source there is nothing to scan; finished is set so later
            // checks see the job as done.
            Source_Record sourceRecordInclude = My_Sources.getInstance().getFirstLocalIncludedSourceRecord();

            if (sourceRecordInclude == null) {
                finished = true;
                return;
            }
            // Milliseconds; zero means the source was never scanned, which selects the
            // initial-scan label and later queues a cleanup job.
            long lastUpdateTime = sourceRecordInclude.lastModified;

            My_Utils.log(Job_RefreshLocalAlbums.class, "onRun() source %s last full check %s",
                    sourceRecordInclude.name, lastUpdateTime);

            // Falls back to the current time if no photo matches; the first matching photo
            // replaces this value.
            long newLastUpdateTime = (new DateTime()).getMillis();

            Source_Record sourceRecordExclude = null;

            // The partner source is found differently for each type: an internal source takes its
            // first selected linked record, and a memory-card source takes the record looked up by
            // its offset field. In both cases a partner only counts if it is selected.
            if (sourceRecordInclude.isTypeInternal()) {
                for (Source_Record sourceRecord : My_Sources.getInstance().getLinkedSourceRecords(sourceRecordInclude.sourceId)) {
                    if (sourceRecord.selected) {
                        sourceRecordExclude = sourceRecord;
                        break;
                    }
                }
            }
            else
                if (sourceRecordInclude.isTypeMemoryCard()) {
                    sourceRecordExclude = My_Sources.getInstance().getSourceRecord(sourceRecordInclude.offset);
                    if (sourceRecordExclude != null) {
                        if (!sourceRecordExclude.selected)
                            sourceRecordExclude = null;
                    }
                }

            int photoLoadedCount = 0;

            final Photo_Set_Array albumPhotoSets = new Photo_Set_Array();

            updateNewPhotoRecords = new UpdateNewPhotoRecords(false);

            if (sourceRecordExclude != null) {
                // The query must cover whichever source was checked longest ago; for example,
                // include 5000000 ms and partner 2000000 ms give 2000000.
                lastUpdateTime = Math.min(lastUpdateTime, sourceRecordExclude.lastModified);
            }

            // Starts the cancellation poll before the long query, so a cancel during the scan is
            // noticed.
            initialiseCheckIfCancelled();

            final String getString = lastUpdateTime == 0 ?
                    Get.GetString(R.string.initial_scan_local) :
                    Get.GetString(R.string.refreshing_scan_local);

            String[] projection = new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.DESCRIPTION ,MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                    MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.DATE_ADDED };

            // Matches rows whose added or modified time is after the last check, and only the JPEG
            // MIME type.
            final String where = "(" + MediaStore.Images.Media.DATE_ADDED + ">?" +
                    " OR " + MediaStore.Images.Media.DATE_MODIFIED + ">?" + ")" +
                    " AND " + MediaStore.Images.Media.MIME_TYPE + "=?";

            String jpegType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg");

            // MediaStore date columns hold seconds, so milliseconds are divided by 1000; for
            // example, 5000123 ms becomes "5000".
            final String[] args = new String[] { String.valueOf(lastUpdateTime / 1000), String.valueOf(lastUpdateTime / 1000), jpegType };

            String sdcardLocation = My_Utils.getMemoryCardLocation();

            Cursor cursor = null;

            try {
                // Rows come back newest _ID first.
                cursor = My_Application_Base.current.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, where, args, MediaStore.Images.Media._ID + " DESC");

                int photoCount = 0;

                if (cursor != null && cursor.getCount() > 0) {
                    photoCount = cursor.getCount();
                    int sourceID;
                    long lastModifiedTime;
                    String filePath;
                    boolean includePhoto;
                    int locationType;

                    while (cursor.moveToNext()) {

                        // Once cancelled, each remaining row is skipped, so the loop just drains
                        // the cursor and the finalise steps below still run.
                        if (isCancelled()) {
                            continue;
                        }

                        filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));

                        // Location type 1 goes to the include record if it is internal-type, else
                        // to the partner. Other types go to the include record if it is
                        // memory-card-type, else to the partner. With no partner, sourceID stays 0
                        // and the row is skipped below.
                        locationType = My_Utils.getLocalSourceType(filePath, sdcardLocation);

                        includePhoto = false;
                        sourceID = 0;

                        if (locationType == 1) {

                            if (!sourceRecordInclude.isTypeInternal()) {

                                if (sourceRecordExclude != null) {
                                    includePhoto = My_Utils.getIncludeLocalPhoto(sourceRecordExclude, filePath);
                                    sourceID = sourceRecordExclude.sourceId;
                                }
                            }
                            else {
                                includePhoto = My_Utils.getIncludeLocalPhoto(sourceRecordInclude, filePath);
                                sourceID = sourceRecordInclude.sourceId;
                            }
                        }
                        else {
                            if (!sourceRecordInclude.isTypeMemoryCard()) {

                                if (sourceRecordExclude != null) {
                                    includePhoto = My_Utils.getIncludeLocalPhoto(sourceRecordExclude, filePath);
                                    sourceID = sourceRecordExclude.sourceId;
                                }
                            }
                            else {
                                includePhoto = My_Utils.getIncludeLocalPhoto(sourceRecordInclude, filePath);
                                sourceID = sourceRecordInclude.sourceId;
                            }
                        }

                        if (!includePhoto) {
                            continue;
                        }

                        if (sourceID == 0) {
                            continue;
                        }

                        final File photoFile = new File(filePath);

                        // Prefers the file's own timestamp in milliseconds. If the file is
                        // missing, it falls back to the MediaStore modified seconds times 1000.
                        if (photoFile.exists()) {
                            lastModifiedTime = photoFile.lastModified();
                        }
                        else {
                            lastModifiedTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)) * 1000;
                        }
                        // A photo copied in with an older file time is still new by its MediaStore
                        // added time, which only decides what is newer than the last check.
                        long newestTime = Math.max(lastModifiedTime, cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)) * 1000);

                        // The first matching photo drops the current-time default, so the stored
                        // time reflects the photos. For example, newest times of 4000 and 7000 ms
                        // store 7000.
                        if (albumPhotoSets.isEmpty())
                            newLastUpdateTime = newestTime;
                        else
                            newLastUpdateTime = Math.max(newLastUpdateTime, newestTime);

                        // Add every photo to the album list.

                        albumPhotoSets.add(filePath, filePath);

                        // From here needs specific album record etc, so only add those newer than.

                        if (newestTime <= lastUpdateTime) {
                            // A row can match the query on its modified column while its file time
                            // and added time are both at or before the last check; such photos are
                            // listed but not reloaded.
                            continue;
                        }

                        // A stored record with the same file time means the photo is already up to
                        // date.
                        long existingLastModifiedTime = My_Photo_Records.getInstance().getLastModifiedTimeForPhotoSet(new Photo_Set(filePath, filePath));

                        if (lastModifiedTime == existingLastModifiedTime) {
                            continue;
                        }
                        photoLoadedCount++;

                        // Progress text reads "loaded/total", for example "3/40". The total counts
                        // every row the query returned, not only those that end up loaded.
                        if (!My_Preferences.instance.getIsFloater()) {
                            String albumCount = String.valueOf(photoLoadedCount) + File.separator + String.valueOf(photoCount);
                            EventBus.getDefault().postSticky(new PostRefreshingDataToToolBar(getString, true, false, albumCount));
                        }

                        String value = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                        int width = value != null ? Integer.parseInt(value) : 0;
                        value = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                        int height = value != null ? Integer.parseInt(value) : 0;

                        // Missing MediaStore dimensions are read from the file itself.
                        if (width == 0 || height == 0) {
                            Point point = My_Utils.getPhotoDimensions(new File(filePath));
                            width = point.x;
                            height = point.y;
                        }

                        int fileSize = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));

                        // A photo with no size or no dimensions is reported and left out instead
                        // of being stored with zero values.
                        if (fileSize <= 0 || width <= 0 || height <= 0) {
                            My_Utils.setToast(2, true, Get.GetString(R.string.invalid_photo_found) + " " + filePath);
                            My_Utils.logW(getClass(), "onRun() invalid file size %s {%s,%s} photo %s",
                                    fileSize, width, height, filePath);
                            continue;
                        }

                        int currentRowID = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                        Integer orientation = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
                        String description = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DESCRIPTION));

                        Photo_Record photoRecord = new Photo_Record(currentRowID, filePath, description, dateTaken, orientation, filePath,
                                width, height, fileSize, lastModifiedTime, sourceID, true, true, "", locationType);
                        updateNewPhotoRecords.update(photoRecord);
                    }
                }
            }
            finally {
                // The cursor is closed even when processing throws.
                if (cursor != null) {
                    cursor.close();
                }
            }

            // Runs whether or not the job was cancelled, so photos already queued in the batch are
            // written.
            updateNewPhotoRecords.finalise();

            // Progress is only shown after a photo loads, so the toolbar is cleared only in that
            // case.
            if (photoLoadedCount > 0) {
                My_Utils.log(Job_RefreshLocalAlbums.class, "onRun() photos loaded %s cancelled %s", photoLoadedCount, isCancelled());
                EventBus.getDefault().postSticky(new PostRefreshingDataToToolBar("", false, false, ""));
            }

            // On cancel the timestamps are not advanced, so the next run rescans the same window.
            if (!isCancelled()) {

                if (sourceRecordInclude.lastModified == 0) {
                    // A first scan hands every matched path, not only the new ones, to a cleanup
                    // job for this source.
                    My_Application_Base.current.getJobManager().addJobInBackground(new Job_CleanPhotoRecordTable(sourceRecordInclude.sourceId, albumPhotoSets));
                }

                // Looks the record up again by name and writes the new time onto that record.
                Source_Record sourceRecord = My_Sources.getInstance().getSourceRecord(sourceRecordInclude.name);
                if (sourceRecord != null) {
                    sourceRecord.lastModified = newLastUpdateTime;
                    My_Sources.getInstance().replaceRecord(sourceRecord);
                }

                // The partner source gets the same new time and, if it was never scanned, its own
                // cleanup job.
                if (sourceRecordExclude != null) {
                    if (sourceRecordExclude.lastModified == 0) {
                        My_Application_Base.current.getJobManager().addJobInBackground(new Job_CleanPhotoRecordTable(sourceRecordExclude.sourceId, albumPhotoSets));
                    }

                    sourceRecord = My_Sources.getInstance().getSourceRecord(sourceRecordExclude.name);
                    if (sourceRecord != null) {
                        sourceRecord.lastModified = newLastUpdateTime;
                        My_Sources.getInstance().replaceRecord(sourceRecord);
                    }
                }
            }

            finished = true;
        }
    }

    /**
     * Re-posts itself every 1000 ms on the UI thread while the job is neither cancelled nor
     * finished. The first time it sees cancellation, it calls onCancel with reason 3, which stops
     * further polling.
     */
    private void initialiseCheckIfCancelled() {

        if (!isCancelled()) {
            if (!finished) {
                Threads.postDelayedOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        retryCheckIfCancelled(Job_RefreshLocalAlbums.this);
                    }}, 1000);
            }
        }
        else {
            onCancel(3, null);
        }
    }

    /**
     * Static entry point used by the delayed runnable to restart the poll on the given job.
     */
    public static void retryCheckIfCancelled(Job_RefreshLocalAlbums job) {
        job.initialiseCheckIfCancelled();
    }

    /**
     * Reason 1 returns at once. Other reasons finalise any batch in progress, mark the job
     * finished, and clear the toolbar progress.
     */
    @Override
    public void onCancel(int cancelReason, Throwable throwable) {

        if (cancelReason == 1)
            return;

        My_Utils.log(Job_RefreshLocalAlbums.class, throwable, "onCancel() %s", cancelReason);

        if (updateNewPhotoRecords != null)
            updateNewPhotoRecords.finalise();
        finished = true;

        EventBus.getDefault().postSticky(new PostRefreshingDataToToolBar("", false, false, ""));
    }

    /**
     * Any error is reported to Crashlytics and the job is cancelled, never retried.
     */
    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Crashlytics.logException(throwable);
        return RetryConstraint.CANCEL;
    }
}
