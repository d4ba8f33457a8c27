/*
 * Reads saved slideshow data from two serialized files in the app's files directory: "pStore.bin"
 * holds the photo sets and locations, and "pSPositions.bin" holds the show order and the current
 * photo sets. Each file is read as Store_Record_New first and as Store_Record second; the old
 * format is converted through My_Photo_Records.addSourceIds. With an empty show name the job
 * rebuilds every show record in the My_Slideshows singleton and posts PostAlbumsDataUpdated. With
 * a name it posts PostSlideshowRetrieved holding that show's sets. Any throwable from onRun is
 * logged and the job is cancelled, not retried.
 */
package com.velnorio.photoplayer.jobs;

import com.crashlytics.android.Crashlytics;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.velnorio.photoplayer.My_Photo_Records;
import com.velnorio.photoplayer.My_Slideshows;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.Photo_Set;
import com.velnorio.photoplayer.Photo_Set_Array;
import com.velnorio.photoplayer.Show_Record;
import com.velnorio.photoplayer.Store_Record;
import com.velnorio.photoplayer.Store_Record_New;
import com.velnorio.photoplayer.utilities.PostAlbumsDataUpdated;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class Job_LoadSlideshows extends Job {

    public String showName;

    /**
     * showName must not be null, because onRun calls showName.equals; an empty string selects the
     * load-all path.
     */
    public Job_LoadSlideshows(String showName){

        super(createParams());
        this.showName = showName;
    }

    /**
     * Priority 2, and the "local_sources" tag groups this job with the other local-source jobs for
     * tag-based queue operations.
     */
    private static Params createParams()
    {
        Params params = new Params(2);
        params.addTags("local_sources");
        return params;
    }

    @Override
    public void onAdded() {

        My_Utils.log(Job_LoadSlideshows.class, "onAdded() show name %s", showName);
    }

    @Override
    public void onRun() throws Throwable {

        My_Slideshows instance = My_Slideshows.getInstance();

        // If the job is cancelled or the singleton is absent, nothing is read and no event is
        // posted.
        if (!isCancelled() && instance != null) {

            File file = new File(getApplicationContext().getFilesDir(), "pStore.bin");
            ObjectInputStream input = null;
            // Starts as an empty record, so when both reads fail the later code still sees a
            // non-null object and relies on its null and empty checks.
            Store_Record_New mySlideshowPreferences = new Store_Record_New();
            try {
                // A missing file makes FileInputStream throw, and an old-format file makes the
                // cast throw ClassCastException. Both land in the catch, which retries with the
                // old format.
                input = new ObjectInputStream(new FileInputStream(file));
                mySlideshowPreferences = (Store_Record_New) input.readObject();
                input.close();
                My_Utils.log(getClass(), "onRun() new format file found for %s", file);

            } catch (Exception e){
                // The first stream is closed before the same file is reopened for the old-format
                // read.
                if (input != null) input.close();
                try {
                    input = new ObjectInputStream(new FileInputStream(file));
                    Store_Record oldSlideshowPreferences = (Store_Record) input.readObject();
                    input.close();
                    ArrayList<Photo_Set_Array> newSets = new ArrayList<>();
                    // Each old show is a list of source ids and becomes one Photo_Set_Array. Order
                    // is kept, so index i of the sets still matches index i of the locations
                    // copied on the next lines.
                    for (ArrayList<String> photoSourceIds : oldSlideshowPreferences.getAllSlideshowPhotos()) {
                        newSets.add(My_Photo_Records.getInstance().addSourceIds(photoSourceIds));
                    }
                    mySlideshowPreferences.setAllSlideshowPhotoSets(newSets);
                    mySlideshowPreferences.setAllShowLocations(oldSlideshowPreferences.getAllShowLocations());
                    My_Utils.log(getClass(), "onRun() old file format found for %s", file);

                } catch (Exception e2){
                    if (input != null) input.close();
                    My_Utils.log(getClass(), "onRun() no file found for %s", file);
                } finally {
                    if (input != null) input.close();
                }

            } finally {
                if (input != null) input.close();
            }

            file = new File(getApplicationContext().getFilesDir(), "pSPositions.bin");
            Store_Record_New mySlideshowPositions = new Store_Record_New();
            try {
                input = new ObjectInputStream(new FileInputStream(file));
                mySlideshowPositions = (Store_Record_New) input.readObject();
                input.close();
                My_Utils.log(getClass(), "onRun() show name %s new file format found for %s", showName, file);

            } catch (Exception e){
                if (input != null) input.close();
                try {
                    input = new ObjectInputStream(new FileInputStream(file));
                    Store_Record oldSlideshowPositions = (Store_Record) input.readObject();
                    input.close();
                    // The old positions file holds one current photo id per show, and these are
                    // converted together into a single set array.
                    ArrayList<String> oldPhotos = oldSlideshowPositions.getAllShowCurrentPhotos();
                    mySlideshowPositions.setShowsCurrentPhotoSets(My_Photo_Records.getInstance().addSourceIds(oldPhotos));
                    mySlideshowPositions.setShowsOrder(oldSlideshowPositions.getIntegerArray());
                    My_Utils.log(getClass(), "onRun() old file format found for %s", file);

                } catch (Exception e2) {
                    if (input != null) input.close();
                    My_Utils.log(getClass(), "onRun() no file found for %s", file);
                } finally {
                    if (input != null) input.close();
                }
            } finally {
                if (input != null) input.close();
            }

            Show_Record showRecord;
            Photo_Set currentPhotoSet;
            Photo_Set_Array photoSetArray;

            EventBus eventBus = EventBus.getDefault();

            // An empty name means load every show rather than one.
            if (showName.equals("")) {
                if (mySlideshowPreferences != null && mySlideshowPreferences.getAllSlideshowPhotoSets() != null &&
                        !mySlideshowPreferences.getAllSlideshowPhotoSets().isEmpty()) {
                    // Existing records are cleared only when the file yielded at least one show,
                    // so a missing or empty file leaves the in-memory shows untouched.
                    instance.clearSlideshowRecords();

                    for (int i = 0, max = mySlideshowPreferences.getAllSlideshowPhotoSets().size(); i < max; ++i) {
                        showRecord = new Show_Record();
                        // Pairs photo set i with location i, which relies on the locations list
                        // having an entry for every photo set index.
                        showRecord.setSlideshow(mySlideshowPreferences.getAllSlideshowPhotoSets().get(i), mySlideshowPreferences.getAllShowLocations().get(i));
                        My_Slideshows.getInstance().addSlideShowRecord(showRecord);
                    }
                }

                if (mySlideshowPositions != null) {
                    instance.setSlideshowsOrder(mySlideshowPositions.getShowsOrder());
                    instance.setAllSlideshowCurrentPhotoSets(instance.getAllCurrentPhotoSetsWhenSaved().isEmpty()?
                            mySlideshowPositions.getShowsCurrentPhotoSets() : instance.getAllCurrentPhotoSetsWhenSaved());

                    instance.setAllCurrentPhotoSetsWhenSaved(instance.getAllSlideshowsCurrentPhotoSets());
                }

                eventBus.post(new PostAlbumsDataUpdated(false));

            } else {

                // Empty defaults are what gets posted when the name is not found or the
                // preferences lack photo sets.
                currentPhotoSet = new Photo_Set();
                photoSetArray = new Photo_Set_Array();

                if (mySlideshowPreferences != null && mySlideshowPreferences.getAllSlideshowPhotoSets() != null) {
                    // The show's position in the locations list also indexes its photo sets and
                    // its current photo set, because the three lists are kept parallel.
                    int index = mySlideshowPreferences.getAllShowLocations().indexOf(showName);
                    if (index != -1){
                        photoSetArray = mySlideshowPreferences.getAllSlideshowPhotoSets().get(index);
                        if (mySlideshowPositions != null) {
                            instance.setAllSlideshowCurrentPhotoSets(instance.getAllCurrentPhotoSetsWhenSaved().isEmpty() ?
                                    mySlideshowPositions.getShowsCurrentPhotoSets() : instance.getAllCurrentPhotoSetsWhenSaved());

                            instance.setAllCurrentPhotoSetsWhenSaved(instance.getAllSlideshowsCurrentPhotoSets());
                            currentPhotoSet = instance.getAllSlideshowsCurrentPhotoSets().get(index);
                        }
                    }
                }

                // Posted whether or not the show was found, so a subscriber always receives a
                // reply for the requested name.
                eventBus.post(new PostSlideshowRetrieved(showName, currentPhotoSet, photoSetArray));
            }
        }
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        My_Utils.log(Job_LoadSlideshows.class, throwable, "onCancel() %s", cancelReason);
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Returning CANCEL means a failed load is never retried.
        Crashlytics.logException(throwable);
        // An error occurred in onRun.
        return RetryConstraint.CANCEL;
    }

    /**
     * Event carrying one named show's photo sets and current set. As an inner class, each instance
     * is bound to the job that created it.
     */
    public class PostSlideshowRetrieved{

        public String slideshowName;
        public Photo_Set currentPhotoSet;
        public Photo_Set_Array slideshowPhotoSets;

        public PostSlideshowRetrieved(String slideshowName, Photo_Set currentPhotoSet, Photo_Set_Array slideshowPhotoSets) {
            this.slideshowName = slideshowName;
            this.currentPhotoSet = currentPhotoSet;
            this.slideshowPhotoSets = slideshowPhotoSets;
        }

        public String getSlideshowName() {
            return slideshowName;
        }

        public Photo_Set getCurrentPhotoSet() {
            return currentPhotoSet;
        }

        public Photo_Set_Array getSlideshowPhotoSets() {
            return slideshowPhotoSets;
        }
    }
}
