/*
 * Saves a changed photo as a queued background job. onRun compares the photo's original Photo_Set
 * with its new one and, depending on the source category, writes, copies or renames a local file,
 * or uploads, moves or copies the item through My_Service. It then hands the outcome to
 * completeJob, which updates My_Photo_Records, posts EventBus events, shows a toast and, for
 * non-local sources, a notification. While onRun works, initialiseCheckIfCancelled checks
 * isCancelled once a second on the UI thread and calls onCancel when it sees a cancel. completeJob
 * can therefore be entered from both the job thread and the UI thread, and the completed flag
 * decides which reports still get through.
 */
package com.velnorio.photoplayer.jobs;

import android.graphics.Bitmap;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.google.api.client.http.FileContent;

import com.birbit.android.jobqueue.Job;
import com.velnorio.photoplayer.My_Application_Base;
import com.velnorio.photoplayer.My_Photo_Records;
import com.velnorio.photoplayer.My_Service;
import com.velnorio.photoplayer.My_Show;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.Photo_Record;
import com.velnorio.photoplayer.Photo_Set;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.Source_Record;
import com.velnorio.photoplayer.utilities.Get;
import com.velnorio.photoplayer.utilities.Photo_Loader_Model;
import com.velnorio.photoplayer.utilities.PostRefreshingDataToToolBar;
import com.velnorio.photoplayer.utilities.PostUpdatedPhotoSet;
import com.velnorio.photoplayer.utilities.Threads;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Background job that saves an edited, renamed or copied photo, either on local storage (category
 * 2001) or through My_Service (category 2002), then reports the outcome through completeJob.
 */
public class Job_UpdatePhoto extends Job
{
    /**
     * Target state of the photo (new path, folder and metadata); onRun compares its set with
     * originalPhotoSet to tell an in-place update from a rename or copy.
     */
    public Photo_Record photoRecord;
    public Source_Record sourceRecord;
    /**
     * Where the photo was before the change; its path or sourceId is the thing copied, renamed,
     * moved or deleted.
     */
    public Photo_Set originalPhotoSet;
    /**
     * New pixel data to write, or null when only the name, place or metadata changed.
     */
    public Bitmap bitmap;
    /**
     * Reset to empty at the start of onRun and extended by shouldReRunOnThrowable; when it is
     * non-empty, the errors text is appended to a failure message.
     */
    public String errorLog;
    public boolean updateMetadata;
    public boolean isCopy;
    /**
     * Set in onRun whenever the new set differs from the original; completeJob uses it to choose
     * rename wording over update wording.
     */
    public boolean renamed;
    /**
     * Built in onRun. When it already contains the destination set, a rename or copy fails; after
     * a successful update it has its current set replaced.
     */
    public My_Show show;
    /**
     * Set by the first completeJob that reports. It ends the cancellation poll and blocks later
     * failure reports.
     */
    public boolean completed = false;

    //************************************************************************
    private static Params buildParams() {
        // Priority 2 for the job queue. The tag lets the queue find or cancel this job together
        // with other jobs tagged "load_sources".
        Params params = new Params(2);
        params.addTags("load_sources");
        return params;
    }
    //************************************************************************
    public Job_UpdatePhoto(   Photo_Record photoRecord
                            , Photo_Set originalPhotoSet
                            , boolean updateMetadata
                            , boolean isCopy
                            , Bitmap bitmap
    ) {
        super(buildParams());
        this.photoRecord = photoRecord;
        this.originalPhotoSet = originalPhotoSet;
        this.updateMetadata = updateMetadata;
        this.isCopy = isCopy;
        this.bitmap = bitmap;
        this.renamed = false;
    }
    //************************************************************************
    @Override
    public void onAdded() {
        My_Utils.log(Job_UpdatePhoto.class, "onAdded");
    }
    //************************************************************************
    @Override
    public void onRun() throws Throwable {
        // A job cancelled before it starts returns here without calling completeJob, so no toast
        // is shown.
        if (isCancelled()) {
            return;
        }
        My_Utils.log(  Job_UpdatePhoto.class
                     , "onRun() bitmap {%s,%s}"
                     , bitmap == null ? null : bitmap.getWidth()
                     , bitmap == null ? null : bitmap.getHeight()
        );
        errorLog = "";
        show = new My_Show(1);
        show.setUnderlyingPosition(photoRecord.getAlbumPosition());
        sourceRecord = photoRecord.getSourceRecord();
        // Stays 0 unless a branch sets it to 1. A failing branch leaves it at 0 and falls through
        // to completeJob(false).
        int success = 0;
        if (sourceRecord != null) {
            Photo_Set newPhotoSet = photoRecord.getPhotoSet();
            // Starts the cancellation poll before any file or network work, so a cancel during a
            // long copy or upload is reported while the work is still running.
            initialiseCheckIfCancelled();
            switch (sourceRecord.getSourceCategory()) {
                // local file storage
                case 2001:
                    // Same set means an in-place update. With a bitmap, the original file is
                    // overwritten. Without one, nothing on disk changes here, and only the
                    // metadata step below can alter the file.
                    if (originalPhotoSet.equals(newPhotoSet)) {
                        if (bitmap != null) {
                            File file = new File(originalPhotoSet.photo);
                            success = 1;
                            try {
                                My_Utils.writeBitmapToFile(file, bitmap);
                            } catch ( Exception e ) {
                                success = 0;
                                My_Utils.logW(  Job_UpdatePhoto.class
                                              , "onRun() write bitmap failed existing file %s"
                                              , file.toString()
                                );
                                Crashlytics.logException(e);
                            }
                        } else {
                            success = 1;
                        }
                    } else {
                        renamed = true;
                        // If the show already holds the destination set, success stays 0 and a
                        // rename or copy failure is reported without touching any file.
                        if (!show.containsPhotoSet(newPhotoSet)) {
                            File file1 = new File(originalPhotoSet.photo);
                            File file2 = new File(newPhotoSet.photo);
                            if (isCopy) {
                                if (bitmap == null) {
                                    success = 1;
                                    try {
                                        // The false argument tells commons-io not to preserve the
                                        // source's modification date, so the copy carries a fresh
                                        // date, which lastModified reads below.
                                        org.apache.commons.io.FileUtils.copyFile(  file1, file2
                                                     , false
                                        );
                                    } catch ( Exception e ) {
                                        success = 0;
                                        My_Utils.logW(  Job_UpdatePhoto.class
                                                      , "onRun() copy file failed existing %s new %s"
                                                      , file1.toString()
                                                      , file2.toString()
                                        );
                                        Crashlytics.logException(e);
                                    }
                                } else {
                                    success = 1;
                                    try {
                                        // Copy with new pixels: the bitmap goes straight into the
                                        // destination file and the original file is left as it
                                        // was.
                                        My_Utils.writeBitmapToFile(file2, bitmap);
                                    } catch ( Exception e ) {
                                        success = 0;
                                        Crashlytics.logException(e);
                                        My_Utils.logW(  Job_UpdatePhoto.class
                                                      , "onRun() write bitmap failed new file %s"
                                                      , file2.toString()
                                        );
                                    }
                                }
                            } else {
                                // renameTo reports failure by returning false rather than
                                // throwing, so a missing source or a refused rename simply leaves
                                // success at 0.
                                success = file1.exists() && file1.renameTo(file2) ? 1 : 0;
                            }
                            if (success == 1) {
                                // Refreshes the media store for the old path, which was copied
                                // from or renamed away from.
                                My_Utils.updateMediaStore(originalPhotoSet.photo);
                            }
                        }
                    }
                    if (success == 1) {
                        // A plain rename with no metadata change keeps the file's bytes as they
                        // are; every copy and every new bitmap gets the record's metadata written
                        // in.
                        if (updateMetadata || isCopy || bitmap != null) {
                            My_Utils.setPhotoMetaData(newPhotoSet.photo, photoRecord);
                        }
                        // Fills the same slots that the remote branch fills with the service's
                        // parent id, item id and modified time: an empty folder id, the new file
                        // path and the file's modification time.
                        photoRecord.setFolderInfo(  ""
                                                  , newPhotoSet.photo
                                                  , new File(newPhotoSet.photo).lastModified()
                                                  , true
                        );
                        My_Utils.updateMediaStore(newPhotoSet.photo);
                        completeJob(true, originalPhotoSet, photoRecord, sourceRecord);
                        return;
                    }
                    // Reached only when success is 0; the break leads to completeJob(false).
                    break;
                // remote source reached through My_Service
                case 2002:
                    String categoryId =
                                  sourceRecord.name
                                + " "
                                + Get.GetString(R.string.updating)
                    ;
                    // Sticky toolbar event showing the source name with the updating text and
                    // "1/1". completeJob posts an empty, non-refreshing event that clears it on
                    // both outcomes.
                    EventBus.getDefault().postSticky(new PostRefreshingDataToToolBar(categoryId, true, true, "1/1"));
                    success = 1;
                    if (!originalPhotoSet.equals(newPhotoSet)) {
                        renamed = true;
                        // Same guard as in the local branch: renaming onto a set the show already
                        // holds fails before any service call.
                        if (show.containsPhotoSet(newPhotoSet)) {
                            success = 0;
                        }
                    }
                    My_Service service = new My_Service();
                    // setService must return true before anything is sent; when it returns false,
                    // the switch breaks to completeJob(false).
                    if (success == 1 && service.setService(sourceRecord, true)) {
                        File file = null;
                        My_Service.Response response;
                        // Changed content or metadata needs a full upload. A pure rename, move or
                        // copy is handed to the service's move or copy call on the existing item
                        // instead.
                        if (updateMetadata || bitmap != null) {
                            if (bitmap == null) {
                                // Without new pixels, the original photo is fetched as a local
                                // file through Glide. get() blocks this job thread until the file
                                // is ready, so metadata can be written into it before the upload.
                                file =
                                        Glide.with(My_Application_Base.current)
                                        .load
                                                (
                                                        new Photo_Loader_Model
                                                        (
                                                                My_Photo_Records.getInstance().getRecord(originalPhotoSet, true)
                                                                , false
                                                                , "temp"
                                                        )
                                        )
                                        .downloadOnly
                                                (
                                                        Integer.MIN_VALUE
                                                        , Integer.MIN_VALUE
                                                ).get();
                            } else {
                                // New pixels go into one fixed file in the app's files directory,
                                // which each run overwrites.
                                file = new File(getApplicationContext().getFilesDir(), "bitmapdata.bin");
                                try {
                                    My_Utils.writeBitmapToFile(file, bitmap);
                                } catch ( Exception e ) {
                                    Crashlytics.logException(e);
                                    My_Utils.logW(  Job_UpdatePhoto.class
                                                  , "onRun() write bitmap failed new file %s exception %s"
                                                  , file.toString()
                                                  , e.toString()
                                    );
                                    // This break leaves the switch, not only the catch, so a
                                    // failed bitmap write ends in completeJob(false) with nothing
                                    // uploaded.
                                    break;
                                }
                            }

                            // Metadata is written into whichever local file is about to be
                            // uploaded.
                            My_Utils.setPhotoMetaData(file.getAbsolutePath(), photoRecord);
                            // FileContent supplies the stream and byte length for the upload,
                            // labelled image/jpeg.
                            FileContent tpc = new FileContent(   "image/jpeg"
                                               , file
                            );
                            response =
                                    service.upload  (
                                          photoRecord
                                        , photoRecord.getFolderId()
                                        , tpc.getInputStream()
                                        , tpc.getLength()
                                    );
                            // A move whose upload produced a new remote id deletes the old item,
                            // so only one remains. A copy keeps the original, and an upload that
                            // kept the same id deletes nothing.
                            if (!isCopy && !originalPhotoSet.sourceId.equals(response.id)) {
                                service.delete(originalPhotoSet.sourceId);
                            }
                        } else {
                            if (!isCopy) {
                                response = service.move(originalPhotoSet.sourceId, photoRecord.getFolderId(), photoRecord);
                            } else {
                                response = service.copy(originalPhotoSet.sourceId, photoRecord.getFolderId(), photoRecord);
                            }
                        }

                        // The record takes the parent folder, id and modified time returned by the
                        // service, whichever call produced the response.
                        photoRecord.setFolderInfo(  response.parentId
                                                  , response.id
                                                  , response.modifiedTime
                                                  , true
                        );
                        completeJob(true, originalPhotoSet, photoRecord, sourceRecord);
                        return;
                    }
                    break;
                default:
                    // Any other category returns without calling completeJob, so this job then
                    // shows no toast, posts no toolbar event and sends no notification.
                    return;
            }
            // Every break above ends here as a failure.
            completeJob(false, originalPhotoSet, photoRecord, sourceRecord);
        } else {
            completeJob(false, originalPhotoSet, photoRecord, null);
        }
    }
    //************************************************************************
    private synchronized void completeJob(boolean successful, Photo_Set originalPhotoSet, Photo_Record photoRecord, Source_Record sourceRecord) {
        String message;
        if (!completed || successful) {
            EventBus.getDefault().postSticky(new PostRefreshingDataToToolBar("", false, false, ""));
            if (successful) {
                if (isCopy) {
                    // A copy adds a new record and leaves the original record in place.
                    My_Photo_Records.getInstance().addRecord(photoRecord);
                    message =
                                  My_Utils.getName(originalPhotoSet.photo)
                                + " "
                                + Get.GetString(R.string.copied_to)
                                + " "
                                + My_Utils.getName(photoRecord.getPhoto())
                    ;
                } else {
                    // An update or rename replaces the original record, broadcasts the change and
                    // swaps the show's current set.
                    My_Photo_Records.getInstance().replaceRecord(originalPhotoSet, photoRecord);
                    // Non-sticky post, so only subscribers registered at this moment receive it.
                    EventBus.getDefault().post(new PostUpdatedPhotoSet(7, photoRecord, originalPhotoSet));
                    show.replaceCurrentPhotoSetIfNeeded(originalPhotoSet, photoRecord);
                    if (!renamed) {
                        message =
                                    this.photoRecord.getPhotoName()
                                + " "
                                + Get.GetString(R.string.updated)
                        ;
                    } else {
                        message =
                                      My_Utils.getName(originalPhotoSet.photo)
                                    + " "
                                    + Get.GetString(R.string.renamed_to)
                                    + My_Utils.getName(photoRecord.getPhoto())
                        ;
                    }
                }
                My_Utils.setToast(1, false, message);
            } else {
                // Cancellation wording takes precedence over copy, rename and update wording, and
                // errorLog is not appended to it.
                if (isCancelled()) {
                    message =
                                  this.photoRecord.getPhotoName()
                                + Get.GetString(R.string.cancelled)
                    ;
                } else {
                    if (isCopy) {
                        message =
                                      My_Utils.getName(originalPhotoSet.photo)
                                    + " "
                                    + Get.GetString(R.string.copy_failed)
                        ;
                    } else {
                        if (!renamed) {
                            message =
                                        this.photoRecord.getPhotoName()
                                    + " "
                                    + Get.GetString(R.string.update_failed)
                            ;
                        } else {
                            message =
                                          My_Utils.getName(originalPhotoSet.photo)
                                        + " "
                                        + Get.GetString(R.string.rename_failed)
                            ;
                        }
                    }
                    // errorLog is non-empty only after shouldReRunOnThrowable has recorded a
                    // throwable.
                    if (errorLog.length() > 0) {
                        message =
                                      new StringBuilder().append(message)
                                    .append(Get.GetString(R.string.errors)).toString()
                        ;
                    }
                }
                My_Utils.setToast(2, false, message);
            }
            // sourceRecord is null when the record had no source, so such failures get a toast but
            // no notification.
            if (sourceRecord != null && !sourceRecord.isCategoryLocal()) {
                My_Utils.setNotification(sourceRecord.name, message);
            }
            My_Utils.log(  Job_UpdatePhoto.class
                         , "completeJob() successful %s rename required %s %s"
                         , successful
                         , renamed
                         , message
            );
            // Also ends the cancellation poll at its next tick and blocks any further failure
            // report.
            completed = true;
        }
    }
    //************************************************************************
    public static void runInitialiseCheck(Job_UpdatePhoto job_updatePhoto) {
        // Static entry point through which the posted Runnable re-runs the check on the same job.
        job_updatePhoto.initialiseCheckIfCancelled();
    }
    //************************************************************************
    private void initialiseCheckIfCancelled() {
        if (isCancelled()) {
            // Reports the cancel through onCancel and completeJob. No new Runnable is posted, so
            // the poll stops here.
            onCancel(3, null);
        } else {
            // Reschedules itself every 1000 ms while completed is false. For a 3.5 s upload,
            // checks run at start and at about 1, 2 and 3 s, and the check at 4 s sees completed
            // and stops.
            if (!completed) {
                // check again for cancellation every second until the job completes
                Threads.postDelayedOnUiThread
                (
                    new Runnable() {
                        @Override
                        public void run()
                        {
                            Job_UpdatePhoto.runInitialiseCheck(Job_UpdatePhoto.this);
                        }
                    }
                  , 1000
                );
            }
        }
    }
    //************************************************************************
    @Override
    public RetryConstraint shouldReRunOnThrowable(  Throwable throwable
            , int runCount
            , int maxRunCount
    ) {
        // Each throwable goes to Crashlytics and, described, into errorLog, so the failure toast
        // carries the errors text.
        Crashlytics.logException(throwable);
        errorLog +=
                throwable == null ? "" : new StringBuilder().append(" throwable ").append(throwable.toString()).toString()
        ;
        // Every failure is recorded in errorLog and then handed back with the same fixed RetryConstraint.CANCEL
        // value.
        return RetryConstraint.CANCEL;
    }
    //************************************************************************
    @Override
    public void onCancel(int i, Throwable throwable) {
        My_Utils.log(Job_UpdatePhoto.class, throwable, "onCancel() %s", i);
        // The report is dropped by completeJob's guard if an earlier failure or success has
        // already been reported.
        completeJob(false, originalPhotoSet, photoRecord, sourceRecord);
    }
}
