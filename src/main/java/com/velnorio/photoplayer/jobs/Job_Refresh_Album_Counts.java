/*
 * Recomputes the photo count for each given album location from My_Photo_Records and writes it
 * into My_Albums.instance. Cancellation and a null album instance are checked for each location,
 * so cancelling partway skips the remaining locations. Errors are reported and not retried, and
 * onCancel does nothing.
 */
package com.velnorio.photoplayer.jobs;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.crashlytics.android.Crashlytics;

import com.birbit.android.jobqueue.Job;
import com.velnorio.photoplayer.My_Albums;
import com.velnorio.photoplayer.My_Photo_Records;

import java.util.ArrayList;

public class Job_Refresh_Album_Counts  extends Job {

    public static final int PRIORITY = 1;

// Fields **********************************************************************

    public ArrayList<String> albumLocations;

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        // Locations are handled one by one, so counts already written remain if the job is
        // cancelled midway.
        for (String albumLocation : albumLocations) {

            if (!isCancelled()) {

                My_Albums albums = My_Albums.instance;

                if (albums != null) {
                    int count = My_Photo_Records.getInstance().getCountForAlbumLocation(albumLocation);
                    albums.updateAlbumCount(albumLocation, count);
                }
            }
        }
    }

    @Override
    public void onCancel(int i, Throwable throwable) {
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int i, int i1) {
        Crashlytics.logException(throwable);
        return RetryConstraint.CANCEL;
    }

    /**
     * The list is kept as passed in. There is no single-instance id, so several of these jobs can
     * be queued at once.
     */
    public Job_Refresh_Album_Counts(ArrayList<String> albumLocations) {
        super(createParams());
        this.albumLocations = albumLocations;
    }

    /**
     * The tag lets callers find or cancel pending count refreshes.
     */
    private static Params createParams() {
        Params params = new Params(PRIORITY);
        params.addTags("refresh_album_counts");
        return params;
    }
}
