/*
 * Saves the slideshow order and each slideshow's current photo set from My_Slideshows to
 * "pSPositions.bin" in the app files directory as a Store_Record_New. After writing, it queues a
 * widget data save if the widget follows the current show. A missing slideshow instance is only
 * logged. Cancel reasons 1 and 3 are silent; the others warn the user that changes were not saved.
 * Errors are reported and never retried.
 */
package com.velnorio.photoplayer.jobs;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.crashlytics.android.Crashlytics;

import com.birbit.android.jobqueue.Job;
import com.velnorio.photoplayer.My_Application_Base;
import com.velnorio.photoplayer.My_Preferences;
import com.velnorio.photoplayer.My_Slideshows;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.Store_Record_New;
import com.velnorio.photoplayer.utilities.Get;

import java.io.File;

public class Job_SaveSlideshowPositions extends Job {

    /**
     * File name under the app's files directory; it is written again on each run.
     */
    private static final String FILENAME_STORE_SLIDESHOW_POSITIONS = "pSPositions.bin";

    private static Params createParams() {
        // Priority 1, and only one slideshow position save is kept in the queue at a time.
        Params params = new Params(1);
        params.singleInstanceBy("slideshow_positions");
        return params;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {

        My_Slideshows slideshows = My_Slideshows.getInstance();

        if (slideshows != null) {

            Store_Record_New storeRecord = new Store_Record_New();

            // Unlike the album snapshot, only the order and the current photo sets are filled in.
            storeRecord.setShowsOrder(slideshows.getSlideshowsOrder());
            storeRecord.setShowsCurrentPhotoSets(slideshows.getAllSlideshowsCurrentPhotoSets());

            File file = new File(getApplicationContext().getFilesDir(), FILENAME_STORE_SLIDESHOW_POSITIONS);

            // The result is only used to decide whether to log the save.
            boolean directoryMade = My_Utils.writeToFile(file, storeRecord);

            if (directoryMade)
                My_Utils.log(Job_SaveSlideshowPositions.class, "onRun() new file saved for %s", file);

            // Queues a widget refresh with arguments 1000 and false, only when the widget uses the
            // current show.
            if (My_Preferences.instance.getWidgetUseCurrentShow())
                My_Application_Base.current.getJobManager().addJobInBackground(new Job_SaveWidgetData(1000, false));
        }
        else {
            My_Utils.logW(Job_SaveSlideshowPositions.class, "onRun() slideshows instance null");
        }
    }

    /**
     * Reasons 1 and 3 return without telling the user; any other reason shows a toast and logs it.
     */
    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        if (cancelReason == 3 || cancelReason == 1)
            return;
        My_Utils.setToast(2, false, Get.GetString(R.string.slideshowchangesnotsaved));
        My_Utils.log(Job_SaveSlideshowPositions.class, throwable, "onCancel() %s for %s", cancelReason, FILENAME_STORE_SLIDESHOW_POSITIONS);
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int i, int i1) {
        Crashlytics.logException(throwable);
        return RetryConstraint.CANCEL;
    }

    public Job_SaveSlideshowPositions() {
        super(createParams());
    }
}
