/*
 * Saves a snapshot of the album order to "pAPositions.bin" in the app files directory. It walks
 * the ordered album records and keeps the first record for each location that has photos and a
 * nonzero source row id. From each kept record it builds four parallel lists: locations, current
 * photo sets, counts, and one-entry photo set arrays made from the source row id and folder id.
 * The lists are written as a Store_Record_New, and a widget data save is queued if the widget
 * follows the current show. Cancel reasons 1 and 3 are silent; the others warn the user that
 * changes were not saved.
 */
package com.velnorio.photoplayer.jobs;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.crashlytics.android.Crashlytics;

import com.birbit.android.jobqueue.Job;
import com.velnorio.photoplayer.My_Albums;
import com.velnorio.photoplayer.My_Application_Base;
import com.velnorio.photoplayer.My_Preferences;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.Photo_Set;
import com.velnorio.photoplayer.Photo_Set_Array;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.Show_Record;
import com.velnorio.photoplayer.Store_Record_New;
import com.velnorio.photoplayer.utilities.Get;

import java.io.File;
import java.util.ArrayList;

public class Job_SaveAlbumPositions extends Job {

    public static final int PRIORITY = 1;

    /**
     * File name under the app's files directory; the snapshot is written here on each run.
     */
    private static final String FILENAME_STORE_ALBUM_POSITIONS = "pAPositions.bin";

    private static Params createParams() {
        Params params = new Params(PRIORITY);
        // Only one position save is kept in the queue at a time.
        params.singleInstanceBy("album_positions");
        return params;
    }

    @Override
    public void onAdded() {
        My_Utils.log(Job_SaveAlbumPositions.class, "onAdded");
    }

    @Override
    public void onRun() throws Throwable {

        My_Albums albums = My_Albums.getInstance();

        if (albums != null) {

            Store_Record_New storeRecord = new Store_Record_New();

            ArrayList<Show_Record> showRecords = albums.getAllOrderedAlbumRecords();

            ArrayList<String> allShowLocations = new ArrayList<>();
            Photo_Set_Array albumPhotoSets = new Photo_Set_Array();
            ArrayList<Integer> showsCounts = new ArrayList<>();
            ArrayList<Photo_Set_Array> albumsAsSlideshowPhotoSets = new ArrayList<>();

            for (Show_Record showRecord : showRecords) {

                // Albums without photos, or without a source row id, are left out of the snapshot.
                if (showRecord.getCount() > 0 && showRecord.getSourceRowid() != 0) {

                    // Only the first record for each location is saved, and the four lists are
                    // added together so the same index matches across all of them.
                    if (!allShowLocations.contains(showRecord.getAlbumLocation())) {
                        allShowLocations.add(showRecord.getAlbumLocation());
                        albumPhotoSets.add(showRecord.getCurrentPhotoSet());
                        showsCounts.add(showRecord.getCount());
                        albumsAsSlideshowPhotoSets.add(new Photo_Set_Array(new Photo_Set(String.valueOf(showRecord.getSourceRowid()), showRecord.getFolderId())));
                    }
                }
            }
            storeRecord.setAllShowLocations(allShowLocations);
            storeRecord.setShowsCurrentPhotoSets(albumPhotoSets);
            // The counts list is stored as the shows order.
            storeRecord.setShowsOrder(showsCounts);
            storeRecord.setAllSlideshowPhotoSets(albumsAsSlideshowPhotoSets);

            File file = new File(getApplicationContext().getFilesDir(), FILENAME_STORE_ALBUM_POSITIONS);

            // The returned flag is only logged.
            boolean directoryMade = My_Utils.writeToFile(file, storeRecord);

            My_Utils.log(Job_SaveAlbumPositions.class, "onRun() directory made %s saved for %s size %s",
                    directoryMade, file, storeRecord.getShowsOrder().size());

            // Queues a widget refresh with arguments 1000 and false, only when the widget uses the
            // current show.
            if (My_Preferences.instance.getWidgetUseCurrentShow())
                My_Application_Base.current.getJobManager().addJobInBackground(new Job_SaveWidgetData(1000, false));
        }
        else {
            My_Utils.logW(Job_SaveAlbumPositions.class, "onRun() albums instance null");
        }
    }

    /**
     * Reasons 1 and 3 return without telling the user; any other reason shows a toast and logs it.
     */
    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        if (cancelReason == 3 || cancelReason == 1)
            return;
        My_Utils.setToast(2, false, Get.GetString(R.string.albumchangesnotsaved));
        My_Utils.log(Job_SaveAlbumPositions.class, throwable, "onCancel() %s for %s", cancelReason, FILENAME_STORE_ALBUM_POSITIONS);
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int i, int i1) {
        Crashlytics.logException(throwable);
        return RetryConstraint.CANCEL;
    }

    public Job_SaveAlbumPositions() {
        super(createParams());
    }
}
