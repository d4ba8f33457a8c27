package com.velnorio.photoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.AsyncTask;

import com.velnorio.photoplayer.databinding.ToolbarMainBindingImpl;
import com.velnorio.photoplayer.jobs.Job_SaveSlideshows;
import com.velnorio.photoplayer.utilities.PostAlbumsDataUpdated;
import com.velnorio.photoplayer.utilities.PostRefreshingDataToToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BusAndJobsTest {

    /** The Application installs the default bus with the index; every subscriber it names has the methods it lists, or registering it throws. */
    @Test
    public void defaultBusUsesTheIndexAndTheIndexMatchesItsSubscribers() {
        // The string shows one index installed and inheritance on; a bus built without the index
        // would show indexCount=0.
        assertEquals("EventBus[indexCount=1, eventInheritance=true]", EventBus.getDefault().toString());
        for (SubscriberInfo info : MyEventBusIndex.subscriberInfoMap.values())
            info.getSubscriberMethods(); // throws EventBusException for a method the class lacks
    }

    /** The index marks the toolbar's refresh event sticky: the main screen takes it on registering, and later posts reach the toolbar. */
    @Test
    public void stickyRefreshEventReachesTheMainScreenToolbar() {
        EventBus.getDefault().postSticky(new PostRefreshingDataToToolBar("Refreshing", true, false, "7"));
        Activity_Main_Base main = Robolectric.buildActivity(Activity_Main_Base.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        // The sticky event is gone only if the main screen took it and removed it on registering.
        assertNull(EventBus.getDefault().getStickyEvent(PostRefreshingDataToToolBar.class));
        EventBus.getDefault().post(new PostRefreshingDataToToolBar("Loading Trip", true, false, "3"));
        ShadowLooper.idleMainLooper();
        ToolbarMainBindingImpl toolbar = (ToolbarMainBindingImpl) main.toolBar.viewModel.binding;
        assertEquals("Loading Trip", toolbar.refreshingTextView.getText().toString());
        assertEquals("3", toolbar.refreshingCounterText.getText().toString());
    }

    public static class Watcher {
        public int albumsUpdated;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessage(PostAlbumsDataUpdated event) {
            albumsUpdated++;
        }
    }

    /** Slideshows saved by their job to pStore.bin come back, in a new process, through the load job, which posts the update. */
    @Test
    public void savedSlideshowsReloadThroughTheJobQueue() throws Exception {
        // The serial executor runs tasks in order, so once this empty task finishes, anything
        // queued before it has run.
        FutureTask<Void> startUp = new FutureTask<Void>(() -> null); // the Application's start-up clear of the queue
        AsyncTask.SERIAL_EXECUTOR.execute(startUp);
        startUp.get();
        Watcher watcher = new Watcher();
        EventBus.getDefault().register(watcher);
        My_Slideshows shows = My_Slideshows.getInstance(); // loads nothing yet: no pStore.bin
        // getInstance starts a load that posts one update even when there is nothing to load.
        await(() -> watcher.albumsUpdated == 1);
        Show_Record trip = new Show_Record();
        trip.setSlideshow(new Photo_Set_Array(new Photo_Set("/sdcard/DCIM/Trip/a.jpg", "1")), "Trip");
        shows.addSlideshowFirst(trip);
        My_Application_Base.current.getJobManager().addJobInBackground(new Job_SaveSlideshows(""));
        File file = new File(My_Application_Base.current.getFilesDir(), "pSPositions.bin"); // written by the job it queues last
        await(file::exists);
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(file.getParent(), "pStore.bin")))) {
            assertEquals("[Trip]", ((Store_Record_New) in.readObject()).getAllShowLocations().toString());
        }
        My_Slideshows.instance = null; // as in a new process: the instance reloads through Job_LoadSlideshows
        My_Slideshows.getInstance();
        await(() -> watcher.albumsUpdated == 2);
        assertTrue(My_Slideshows.instance.hasSlideshowNamed("Trip"));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times at 10 ms, about ten seconds, and runs main-looper posts each
        // round so MAIN-thread subscribers fire.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }
}
