/*
 * Fills one navigation-drawer album entry in the background with its photo count and up to two
 * preview photo records, read through a cursor on the album's show. The job does nothing if the
 * entry is no longer bound to a view. It always closes the cursor and drops its reference to the
 * view model once it ends, whether it finished, threw or was cancelled.
 */
package com.velnorio.photoplayer.jobs;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.crashlytics.android.Crashlytics;

import com.birbit.android.jobqueue.Job;
import com.velnorio.photoplayer.Adapter_Drawer_Item_View_Model;
import com.velnorio.photoplayer.My_Show;
import com.velnorio.photoplayer.Photo_Record;

public class Job_Drawer_Item extends Job {

    public Adapter_Drawer_Item_View_Model albumViewModel;

    /**
     * The view model must be non-null, because createParams reads its album location before the
     * field is set.
     */
    public Job_Drawer_Item(Adapter_Drawer_Item_View_Model albumViewModel){

        super(createParams(albumViewModel));

        this.albumViewModel = albumViewModel;

    }

    private static Params createParams(Adapter_Drawer_Item_View_Model thisViewModel) {
        Params params = new Params(1);

        String albumLocation = thisViewModel.getAlbumLocation();

        // Tagging by album location lets a caller cancel the pending job for one drawer entry when
        // its view is recycled.
        params.addTags("drawer_item", albumLocation);

        return params;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        if (!isCancelled() && albumViewModel.getIsBound()) { // no point in processing this job if we have scrolled away from it

            My_Show my_show = new My_Show(albumViewModel.getShowType());

            try {

                my_show.setUnderlyingPosition(albumViewModel.getAlbumPosition());

                my_show.setCursor(-1, 0, -1);

                // The counter is set before the previews, so an entry can show its count even if a
                // cancel stops the preview lookups below.
                albumViewModel.setCounter(String.valueOf(my_show.getCursorCount()));

                if (!isCancelled()) {

                    // The second preview is read only when the first exists and the job is still
                    // live; otherwise the view model gets null for it.
                    Photo_Record photoRecord1 = my_show.getPhotoRecord(0, false), photoRecord2 = null;

                    if (photoRecord1 != null && !isCancelled()) {

                        photoRecord2 = my_show.getPhotoRecord(1, false);

                    }

                    albumViewModel.setPhotoRecords(photoRecord1, photoRecord2);

                }

            } finally {

                my_show.closeCursor();

                // Dropping the reference in finally lets the view model be collected once the job
                // ends, even after an exception.
                albumViewModel = null;

            }

        }

    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {

        albumViewModel = null;

    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {

        Crashlytics.logException(throwable);

        return RetryConstraint.CANCEL;

    }

}
