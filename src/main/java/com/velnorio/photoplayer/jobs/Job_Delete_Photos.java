/*
 * Deletes a set of photos in the background and reports how many were deleted and how many were
 * dropped from the app's records, grouped by the source each photo belongs to. onRun walks the
 * photo set and fills four parallel lists that share one index per source. While it runs, a
 * one-second UI-thread poll watches for cancellation. Either the end of onRun or onCancel then
 * calls completeJob, which shows a toast per source, and a notification for non-local sources,
 * exactly once.
 */
package com.velnorio.photoplayer.jobs;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.crashlytics.android.Crashlytics;

import com.birbit.android.jobqueue.Job;
import com.velnorio.photoplayer.My_Photo_Records;
import com.velnorio.photoplayer.My_Service;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.Photo_Record;
import com.velnorio.photoplayer.Photo_Set_Array;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.Source_Record;
import com.velnorio.photoplayer.utilities.Get;
import com.velnorio.photoplayer.utilities.PostRefreshingDataToToolBar;
import com.velnorio.photoplayer.utilities.Threads;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

public class Job_Delete_Photos extends Job {

    /**
     * These four lists stay the same length: entry i in each describes sourceRecords.get(i), and
     * the entries are appended together inside a synchronized block.
     */
    public ArrayList<Source_Record> sourceRecords;
    public ArrayList<Integer> deleteCounts, removedCounts;
    public ArrayList<Boolean> errorFlags;
    /**
     * currentIndex is the list index of the source being worked on, or -1 before the first photo
     * with a source; totalCount is the size of the whole photo set, not a per-source count.
     */
    public int currentIndex, totalCount;
    /**
     * Guards completeJob so the summary is produced once, even though both the end of onRun and
     * onCancel, which the poll can trigger, call it.
     */
    public boolean completed = false;
    public Photo_Set_Array photoSet;

    /**
     * Synchronized on the job, like the block that appends to the lists, so a completion started
     * from the poll never reads the lists half-appended.
     */
    private synchronized void completeJob(){

        if (!completed) {

            // Clears the sticky progress event that onRun posts for each photo, so the toolbar
            // stops showing the deleting state.
            EventBus.getDefault().postSticky(new PostRefreshingDataToToolBar("", false, false, ""));

            String message = "";

            for (int i = 0; sourceRecords != null && i < sourceRecords.size(); i++) {

                // Sources where nothing was deleted and nothing failed produce no toast or
                // notification.
                if (deleteCounts.get(i) > 0 || errorFlags.get(i)) {

                    // For example, 3 deletions from a source in a 10-photo set gives the string
                    // for photosdeleted followed by ": 3/10".
                    message = Get.GetString(R.string.photosdeleted) + ": " + String.valueOf(deleteCounts.get(i)) + "/" + String.valueOf(totalCount);

                    String error = "";

                    // Error and cancel summaries use toast length 2 and are flagged as errors; a
                    // clean run drops to length 1.
                    int toastLength = 2;

                    if (errorFlags.get(i)) {

                        error = message + Get.GetString(R.string.errors);

                        message = error + ", " + Get.GetString(R.string.removedfromapp) + " " + removedCounts.get(i);

                    } else if (isCancelled()) {

                        error = message + Get.GetString(R.string.cancelled);

                        message = error + ", " + Get.GetString(R.string.removedfromapp) + " " + removedCounts.get(i);

                    } else {

                        toastLength = 1;

                    }

                    My_Utils.setToast(toastLength, (!error.equals("")), message);

                    // Local sources only get the toast; other sources also get a notification
                    // titled with the source name.
                    if (!sourceRecords.get(i).isCategoryLocal()) My_Utils.setNotification(sourceRecords.get(i).name, message);

                }

                My_Utils.log(Job_Delete_Photos.class, "completeJob() message %s", message);

            }

            completed = true;

        }

    }

    /**
     * Static entry point used by the delayed runnable, so each poll tick starts the next check on
     * this same job.
     */
    public static void recheckCancelled(Job_Delete_Photos thisJob){
        thisJob.initialiseCheckIfCancelled();
    }

    public Job_Delete_Photos(Photo_Set_Array photo_set){

        super(createParams());

        photoSet = photo_set;

    }

    /**
     * Priority 2 and the "load_sources" group, so the queue runs this job one at a time with other
     * jobs in that group; the tag lets callers find or cancel it.
     */
    private static Params createParams() {
        Params params = new Params(2);

        params.groupBy("load_sources");

        params.addTags("load_sources");

        return params;
    }

    @Override
    public void onAdded() {

        My_Utils.log(Job_Delete_Photos.class, "onAdded()");

    }

    @Override
    public void onRun() throws Throwable {

        if (!isCancelled()){

            totalCount = photoSet.size();

            My_Utils.log(Job_Delete_Photos.class, "onRun() for records : %s", totalCount);

            sourceRecords = new ArrayList<>();

            ArrayList<String> sourceNames = new ArrayList<>(); // used for quick look-up to check whether source record already exists

            deleteCounts = new ArrayList<>();

            removedCounts = new ArrayList<>();

            errorFlags = new ArrayList<>();

            // -1 stays until the first photo with a known source is seen, and
            // shouldReRunOnThrowable relies on it to avoid flagging a source that does not exist.
            currentIndex = -1;

            // Starts the cancellation poll; it reschedules itself every 1000 ms until the job is
            // completed or cancelled.
            initialiseCheckIfCancelled();

            int photoCount = 0;

            for (int i = 0; i < totalCount; i++){

                if (!isCancelled()) {

                    // Counts every photo reached, including those whose record lookup returns
                    // null, so the toolbar progress reads e.g. "4/10" after the fourth photo.
                    photoCount++;

                    Photo_Record photoRecord = My_Photo_Records.getInstance().getRecord(photoSet.get(i), true);

                    if (photoRecord != null) {

                        boolean removed = false;

                        Source_Record sourceRecord = photoRecord.getSourceRecord();

                        if (sourceRecord != null) {

                            if (!sourceNames.contains(sourceRecord.name)) { // source not accounted for

                                sourceNames.add(sourceRecord.name);

                                // The poll can run completeJob on the UI thread at any time, so
                                // all four lists grow together under the same lock completeJob
                                // holds.
                                synchronized (this) {

                                    sourceRecords.add(sourceRecord);

                                    deleteCounts.add(0); // number of photos deleted

                                    removedCounts.add(0); // number removed from local records

                                    errorFlags.add(false); // error flags

                                }

                            }

                            // Looks the index up by name because an already-seen source keeps the
                            // slot it got the first time.
                            currentIndex = sourceNames.indexOf(sourceRecord.name);

                            String message = sourceRecord.name + " " + Get.GetString(R.string.deleting);

                            // Categories other than 2002 and 2001 fall through: nothing is deleted
                            // and nothing is counted.
                            switch (sourceRecord.getSourceCategory()){

                                case 2002: // remote source

                                    EventBus.getDefault().postSticky(new PostRefreshingDataToToolBar(message, true, true, String.valueOf(photoCount) + File.separator + String.valueOf(totalCount)));

                                    My_Service service = new My_Service(sourceRecord, true);

                                    service.delete(photoRecord.getPhotoSourceId());

                                    // Remote deletion is counted as soon as service.delete
                                    // returns; if it throws, the count is skipped and the error
                                    // path takes over.
                                    if (currentIndex != -1) deleteCounts.set(currentIndex, deleteCounts.get(currentIndex) + 1);

                                    removed = My_Photo_Records.getInstance().removeRecord(photoRecord);

                                    break;

                                case 2001: // local file

                                    EventBus.getDefault().postSticky(new PostRefreshingDataToToolBar(message, true, false, String.valueOf(photoCount) + File.separator + String.valueOf(totalCount)));

                                    boolean deleted = My_Utils.deleteFile(new File(photoSet.get(i).photo));

                                    if (deleted) {

                                        if (currentIndex != -1) deleteCounts.set(currentIndex, deleteCounts.get(currentIndex) + 1);

                                        removed = My_Photo_Records.getInstance().removeRecord(photoRecord); // only removed from the records once the file is deleted

                                        My_Utils.updateMediaStore(photoSet.get(i).photo);

                                    } else {

                                        // A local file that could not be deleted keeps its record
                                        // and marks its source as failed, which switches its
                                        // summary to the error wording.
                                        errorFlags.set(currentIndex, true);

                                    }

                                    break;

                            }

                            if (removed) {

                                if (currentIndex != -1) removedCounts.set(currentIndex, removedCounts.get(currentIndex) + 1);

                            }

                        }

                    }

                }

            }

            // Runs only when the loop finishes without an exception; cancellation or a throw
            // reaches completeJob through onCancel instead.
            completeJob();

        }

    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {

        My_Utils.log(Job_Delete_Photos.class, throwable, "onCancel() %s", cancelReason);

        // Called by the queue and by the poll with reason 3; the completed flag makes any repeat
        // call a no-op.
        completeJob();

    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {

        Crashlytics.logException(throwable);

        // Marks the source being processed when the exception was thrown as failed. Returning
        // CANCEL means the job is not retried, and the summary then comes from onCancel.
        if (currentIndex != -1) errorFlags.set(currentIndex, true);

        return RetryConstraint.CANCEL;

    }

    /**
     * Once cancelled it calls onCancel and stops rescheduling; once completed it stops without
     * calling onCancel.
     */
    private void initialiseCheckIfCancelled(){

        if (!isCancelled()) {

            if (!completed) Threads.postDelayedOnUiThread(new Runnable() {
                @Override
                public void run() {

                    recheckCancelled(Job_Delete_Photos.this);

                }
            }, 1000);

        } else

            onCancel(3, null);

    }

}
