/*
 * Restores the saved list of album show records from a serialized file in the app's files
 * directory into the albums singleton. It tries the current stored format first and, failing that,
 * converts the older format into the current one. When neither can be read it goes on with an
 * empty store and loads no albums. Each show record gets its location, current photo set and
 * count, plus folder and source ids when slideshow sets are present.
 */
package com.velnorio.photoplayer.jobs;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.crashlytics.android.Crashlytics;

import com.birbit.android.jobqueue.Job;
import com.velnorio.photoplayer.My_Albums;
import com.velnorio.photoplayer.My_Photo_Records;
import com.velnorio.photoplayer.My_Sources;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.Photo_Set;
import com.velnorio.photoplayer.Photo_Set_Array;
import com.velnorio.photoplayer.Show_Record;
import com.velnorio.photoplayer.Store_Record;
import com.velnorio.photoplayer.Store_Record_New;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class Job_LoadAlbumPositions extends Job {

    public Job_LoadAlbumPositions(){

        super(createParams());

    }

    private static Params createParams() {
        // Priority 3, with a single-instance id so the queue does not hold several pending copies
        // of this load; the tag groups it with the local-source jobs.
        Params params = new Params(3);

        params.singleInstanceBy("load_album_positions");

        params.addTags("local_sources");

        return params;
    }

    @Override
    public void onAdded() {

        My_Utils.log(Job_LoadAlbumPositions.class, "onAdded()");

    }

    @Override
    public void onRun() throws Throwable {

        File f = new File(getApplicationContext().getFilesDir(), "pAPositions.bin");

        // Starts empty so that a missing or unreadable file leaves nAlbums at 0 and the loop below
        // is skipped.
        Store_Record_New s = new Store_Record_New();

        ObjectInputStream istream = null;

        try {

            FileInputStream fStream = new FileInputStream(f);

            istream = new ObjectInputStream(fStream);

            // A file written in the older format fails this cast, and control passes to the
            // conversion attempt.
            s = (Store_Record_New) istream.readObject();

            istream.close();

            My_Utils.log(getClass(), "onRun() new format file found for %s", f);

        } catch (Exception rE) {

            if (istream != null) istream.close();

            try {

                FileInputStream fStream = new FileInputStream(f);

                istream = new ObjectInputStream(fStream);

                Store_Record s1 = (Store_Record) istream.readObject();

                istream.close();

                s.setAllShowLocations(s1.getAllShowLocations());

                ArrayList<String> showsCurrentPhotoSets =  s1.getAllShowCurrentPhotos();

                // The old format stored current photos as strings; they are turned into photo sets
                // carrying source ids before being stored.
                Photo_Set_Array photoSetsArray = My_Photo_Records.getInstance().addSourceIds(showsCurrentPhotoSets);

                s.setShowsCurrentPhotoSets(photoSetsArray);

                ArrayList<Integer> showsOrder = new ArrayList<>();

                // One entry per element of the old integer array, each set to 0, so the old file's
                // values are not carried over into the counts.
                for (Integer i : s1.getIntegerArray()) {

                    showsOrder.add(0);

                }

                s.setShowsOrder(showsOrder);

                My_Utils.log(getClass(), "onRun() old file format found for %s", f);

            } catch (Exception rE1) {

                if (istream != null) istream.close();

                My_Utils.log(getClass(), "onRun() no file found for %s", f); // having no saved file yet is no reason not to continue

            } finally {

                if (istream != null) istream.close();

            }

        } finally {

            if (istream != null) istream.close();

        }

        int nAlbums = s.getAllShowLocations().size();

        if (nAlbums > 0) {

            for (int i = 0; i < nAlbums; i++) {

                Show_Record showRecord = new Show_Record();

                showRecord.setAlbumLocation(s.getAllShowLocations().get(i));

                // Assumes the current-photo-set and order lists are at least as long as the
                // locations list, since index i is read from each.
                showRecord.setCurrentPhotoSet(s.getShowsCurrentPhotoSets().get(i), false);

                showRecord.setCount(s.getShowsOrder().get(i));

                ArrayList<Photo_Set_Array> allSlideshowPhotoSets = s.getAllSlideshowPhotoSets();

                // When slideshow sets exist, one is expected per album, and the first photo set of
                // album i supplies the folder and source ids.
                if (!allSlideshowPhotoSets.isEmpty()) {

                    Photo_Set photoSet = allSlideshowPhotoSets.get(i).get(0);

                    showRecord.setFolderId(photoSet.sourceId);

                    try {

                        // A numeric photo field is taken as the source row id; anything else is
                        // looked up as a source name and that record's id is used.
                        showRecord.setSourceRowid(Integer.valueOf(photoSet.photo));

                    } catch (Exception e) {

                        showRecord.setSourceRowid(My_Sources.getInstance().getSourceRecord(photoSet.photo).sourceId);

                    }

                }

                My_Albums.getInstance().addAlbumRecord(showRecord);

            }

        }

        // The loop does not check for cancellation, so every saved album is added even if the job
        // was cancelled while it ran.
        My_Utils.log(Job_LoadAlbumPositions.class, "onRun() albums loaded %s canceled %s", nAlbums, isCancelled());

    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {

        My_Utils.log(Job_LoadAlbumPositions.class, throwable, "onCancel() %s", cancelReason);

    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {

        Crashlytics.logException(throwable);

        // An error occurred in onRun.

        return RetryConstraint.CANCEL;

    }

}
