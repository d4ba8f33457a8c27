/*
 * Checks rules the program's jobs and helpers rely on, driving them as the program does. It covers
 * album fields derived from a photo path, slideshows written by the save job and read back by the
 * load job, Activity_Connections state carried into a fresh create, and the help page
 * My_Utils.showHelp opens. run() queues a job on the Application's JobManager and blocks on a
 * latch until a job of the given class finishes. That lets a test wait for a chain of jobs by
 * naming the last one.
 */
package com.velnorio.photoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.callback.JobManagerCallbackAdapter;
import com.velnorio.photoplayer.jobs.Job_LoadSlideshows;
import com.velnorio.photoplayer.jobs.Job_SaveSlideshowPositions;
import com.velnorio.photoplayer.jobs.Job_SaveSlideshows;
import com.velnorio.photoplayer.utilities.Help;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The rules the jobs rest on, through the program's own callers. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /** Adds the job through the Application's JobManager and waits until the queue has run it and what it queued. */
    private static void run(Job job, Class<?> last) throws InterruptedException {
        // A count of one: the first finished job of class last releases the wait. Later ones count
        // down a latch already at zero, which does nothing.
        final CountDownLatch done = new CountDownLatch(1);
        // The callback is added before the job is queued, so a job that finishes quickly cannot be
        // missed.
        My_Application_Base.current.getJobManager().addCallback(new JobManagerCallbackAdapter() {
            @Override
            public void onDone(Job j) {
                if (last.isInstance(j)) done.countDown();
            }
        });
        My_Application_Base.current.getJobManager().addJobInBackground(job);
        // Twenty seconds at most. On a timeout await returns false and the test fails rather than
        // hanging.
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void photoRecordsGiveAlbumLocationNameAndDisplayName() {
        // Expected values are built from the external storage root, so they hold wherever
        // Robolectric puts it.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // For example, root/a.jpg has the root itself as its album, the root folder's own name as
        // album name and an empty display location. A file directly under / gives empty strings
        // throughout.
        String[][] cases = {
                // photo, album location, album name, display location
                {root + "/DCIM/Trip/2017/a.jpg", root + "/DCIM/Trip/2017", "2017", "DCIM/Trip/2017"},
                {root + "/a.jpg", root, new java.io.File(root).getName(), ""},
                {"/a.jpg", "", "", ""},
                {root + "/Pictures/.hidden/b.jpg", root + "/Pictures/.hidden", ".hidden", "Pictures/.hidden"}};
        for (String[] c : cases) {
            Photo_Record record = new Photo_Record(c[0]);
            Show_Record album = new Show_Record();
            // The album takes the record's location, so the Show_Record's name and location are
            // checked against the same row.
            album.setAlbumLocation(record.getAlbumLocation());
            assertEquals(c[1], record.getAlbumLocation());
            assertEquals(c[2], record.getAlbumName());
            assertEquals(c[2], album.getAlbumDisplayName());
            assertEquals(c[3], album.getDisplayLocation(true));
        }
        // the cloud load leaves out photos of dot-albums
        assertFalse(My_Utils.albumNameInPhotoStartsWithoutDot(cases[3][0]));
        assertTrue(My_Utils.albumNameInPhotoStartsWithoutDot(cases[0][0]));
    }

    @Test
    public void slideshowsSavedBySaveJobAreReadBackByLoadJob() throws Exception {
        // A fresh instance, so the save writes only this one show.
        My_Slideshows.instance = new My_Slideshows();
        Show_Record show = new Show_Record();
        Photo_Set_Array sets = new Photo_Set_Array();
        sets.add("/sdcard/DCIM/Trip/a.jpg", "1");
        sets.add("/sdcard/DCIM/Trip/b.jpg", "2");
        show.setSlideshow(sets, "Holiday");
        My_Slideshows.instance.addSlideshowFirst(show);
        // The save job queues Job_SaveSlideshowPositions after it, so waiting for that class waits
        // for both writes.
        run(new Job_SaveSlideshows(""), Job_SaveSlideshowPositions.class);

        // Emptied again, so the counts below come only from what the load job read.
        My_Slideshows.instance = new My_Slideshows();
        run(new Job_LoadSlideshows(""), Job_LoadSlideshows.class);
        My_Slideshows loaded = My_Slideshows.instance;
        assertEquals(1, loaded.getCount());
        assertEquals("Holiday", loaded.getSlideShow(0).getSlideshowName());
        // The photo sets are compared with matches(), and the stored order is the single index 0.
        assertTrue(sets.matches(loaded.getSlideShow(0).getSlideshowPhotoSets()));
        assertEquals(Arrays.asList(0), loaded.getSlideshowsOrder());
    }

    @Test
    public void connectionsStateSurvivesSaveAndRestoreThroughGson() {
        My_Preferences.instance.setConnectToStorage(5001);
        ActivityController<Activity_Connections> first = Robolectric.buildActivity(Activity_Connections.class).setup();
        Activity_Connections a = first.get();
        a.result = 7;
        a.acceptedDialog = true;
        a.initialisedSources = true;
        a.sourceNamesToRefresh.add("Dropbox");
        a.cloudSourceNames.addAll(Arrays.asList("Box", "OneDrive"));
        first.saveInstanceState(new android.os.Bundle());

        My_Preferences.instance.setConnectToStorage(5002);
        // The second activity gets only create() with no bundle, so these values can reach it only
        // through what the first one's saveInstanceState kept.
        Activity_Connections b = Robolectric.buildActivity(Activity_Connections.class).create().get();
        assertEquals(7, b.result);
        assertTrue(b.acceptedDialog);
        assertTrue(b.initialisedSources);
        assertEquals(Arrays.asList("Dropbox"), b.sourceNamesToRefresh);
        assertEquals(Arrays.asList("Box", "OneDrive"), b.cloudSourceNames);
    }

    @Test
    public void showHelpOpensTheAskedPage() {
        int range = new Help().RANGE_MAIN_HELP();
        My_Application_Base app = My_Application_Base.current;
        assertTrue(My_Utils.showHelp(app, false, range, 2, 2));
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        Activity_Help help = Robolectric.buildActivity(Activity_Help.class, intent).setup().get();
        // 200 ms lets the dialog fragment be added before the lookup.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // The tag ends in _2, and the title and content are entry 2 of the help arrays, matching
        // the 2 passed to showHelp.
        Dialog_Popup_Help dialog = (Dialog_Popup_Help) help.getSupportFragmentManager()
                .findFragmentByTag("help_" + range + "_2");
        String[] titles = app.getResources().getStringArray(R.array.help_title_array);
        String[] contents = app.getResources().getStringArray(R.array.help_content_array);
        assertEquals(titles[2], ((TextView) dialog.getView().findViewById(R.id.dialog_popup_help_title)).getText().toString());
        assertEquals(contents[2], ((TextView) dialog.getView().findViewById(R.id.dialog_popup_help_content)).getText().toString());
    }
}
