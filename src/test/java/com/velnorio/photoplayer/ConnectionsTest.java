/*
 * Drives Activity_Connections under Robolectric. Each test seeds mounted storage, a media index
 * and one photo, stores a connect-to-storage request in My_Preferences, starts the activity, and
 * waits with settle until the job manager is idle. It then presses buttons through the data
 * bindings of the shown dialog and of its child dialogs, each found by fragment tag. Results are
 * checked through the activity's result code, the preference, and rows read straight from the
 * database by rows and sourceRows. The static running set and watched manager are shared by every
 * call to settle, so the job callback is added only once per job manager.
 */
package com.velnorio.photoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.support.v4.app.Fragment;

import com.velnorio.photoplayer.databinding.DialogConnectToStorageBindingImpl;
import com.velnorio.photoplayer.utilities.My_Database_Helper;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.callback.JobManagerCallbackAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ConnectionsTest {

    /**
     * Ids of jobs that were added and are not yet done, kept by the callback that settle
     * registers. It is emptied whenever settle starts watching a different job manager.
     */
    static final java.util.Set<String> running = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /**
     * The job manager that last received the callback. Comparing it with the current one keeps
     * each manager at a single callback.
     */
    static JobManager watched;

    /** Runs the main looper until no job is queued or running for a few rounds. */
    static void settle() throws Exception {
        final JobManager jm = My_Application_Base.current.getJobManager();
        // Only a manager not seen before gets a callback. Ids left over from the previous manager
        // are dropped first, so they cannot stop the loop below from going quiet.
        if (watched != jm) {
            watched = jm;
            running.clear();
            jm.addCallback(new JobManagerCallbackAdapter() {
                @Override public void onJobAdded(Job job) { running.add(job.getId()); }
                @Override public void onDone(Job job) { running.remove(job.getId()); }
            });
        }
        java.util.concurrent.ExecutorService ex = java.util.concurrent.Executors.newSingleThreadExecutor();
        // Runs at most 300 rounds with a 25 ms sleep in each, about 7.5 s plus looper work. It
        // stops once 4 rounds in a row see no running job id and a job count of 0. Any busy round
        // resets quiet to 0; for example, quiet at 3 followed by a newly added job goes back to 0.
        for (int i = 0, quiet = 0; i < 300 && quiet < 4; i++) {
            ShadowLooper.idleMainLooper();
            // The count is asked on the single worker thread and awaited with get, so each round
            // waits for its answer before deciding.
            quiet = running.isEmpty() && ex.submit(jm::count).get() == 0 ? quiet + 1 : 0;
            Thread.sleep(25);
        }
        // The executor is shut down on every call, so no worker thread outlives settle.
        ex.shutdown();
        // A last idle runs main-thread work posted after the final quiet check.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Gives only the number of rows the raw query returns, read through the app's database helper.
     * The cursor is closed by try-with-resources.
     */
    static int rows(String sql, String... args) {
        try (Cursor c = My_Database_Helper.getInstance(My_Application_Base.current).getReadableDatabase()
                .rawQuery(sql, args)) {
            return c.getCount();
        }
    }

    /** A process starting with storage mounted. */
    static void fresh() {
        Test_Host.mountedStorage();
    }

    /**
     * Builds the scene every test starts from: mounted storage, a media index, and one 64x48 red
     * photo in DCIM/Trip. The given request is stored before the activity is built and set up. The
     * controller is returned after settle, so tests can still drive lifecycle steps.
     */
    static ActivityController<Activity_Connections> connections(int request) throws Exception {
        fresh();
        Test_Host.mediaIndex();
        Test_Host.photo("DCIM/Trip", "a.jpg", 64, 48, java.awt.Color.RED);
        My_Preferences.instance.setConnectToStorage(request);
        ActivityController<Activity_Connections> c = Robolectric.buildActivity(Activity_Connections.class).setup();
        settle();
        return c;
    }

    /** The data binding of a shown dialog, found by its tag. */
    @SuppressWarnings("unchecked")
    static <T> T binding(android.support.v4.app.FragmentManager fm, String tag) {
        // Idles first, so a dialog shown by a just-posted transaction is attached before the
        // lookup. assertNotNull names the tag when the fragment is missing.
        ShadowLooper.idleMainLooper();
        Fragment f = fm.findFragmentByTag(tag);
        assertNotNull(tag, f);
        // The data binding library keeps the binding as a view tag under its dataBinding id. The
        // cast is unchecked, so a wrong T fails only where the result is used.
        return (T) f.getView().getTag(com.android.databinding.library.R.id.dataBinding);
    }

    static DialogConnectToStorageBindingImpl dialog(Activity_Connections a) {
        return binding(a.getSupportFragmentManager(), "dialog_cloud");
    }

    static android.support.v4.app.FragmentManager inner(Activity_Connections a) {
        // The add_storage_item and confirm_remove dialogs are looked up in the cloud dialog's
        // child fragment manager, not the activity's.
        return a.getSupportFragmentManager().findFragmentByTag("dialog_cloud").getChildFragmentManager();
    }

    /** The source names in display order with their included flags. */
    static String sourceRows() {
        StringBuilder b = new StringBuilder();
        // Rows come back as name=included pairs in display_order, separated by spaces; for
        // example, two sources give "A=1 B=0". The trailing space is trimmed away.
        try (Cursor c = My_Database_Helper.getInstance(My_Application_Base.current).getReadableDatabase()
                .rawQuery("SELECT full_name, included FROM source_records ORDER BY display_order", null)) {
            while (c.moveToNext()) b.append(c.getString(0)).append('=').append(c.getInt(1)).append(' ');
        }
        return b.toString().trim();
    }

    /**
     * Responses of dismissed cloud dialogs, collected only while this test instance is registered
     * on the default EventBus.
     */
    private final java.util.List<Dialog_Connect_To_Storage_View_Model.RESPONSE> dismissed = new java.util.ArrayList<>();

    @org.greenrobot.eventbus.Subscribe
    public void onMessage(Dialog_Connect_To_Storage.PostDialogDismissed message) {
        dismissed.add(message.getResponse());
    }

    @Test
    public void connectToStorageLogsInAfterPermissionAndLoadsLocalAlbums() throws Exception {
        ActivityController<Activity_Connections> c = connections(5001);
        Activity_Connections a = c.get();
        // another app in front and back again: the dialog is still open and reports nothing
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // A full pause, stop, start, resume cycle. The assertion below expects exactly one LOGIN
        // response, so the cycle itself must post no dismissal.
        c.pause().stop().start().resume();
        settle();
        dialog(a).cancelButton.performClick(); // bound to LOGIN
        settle();
        // Unregistering before the assertion keeps later posts out of the list.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        assertEquals(java.util.Arrays.asList(Dialog_Connect_To_Storage_View_Model.RESPONSE.LOGIN), dismissed);
        // Login leads to a permission request with code 14. The test answers it below by calling
        // onRequestPermissionsResult with the same code.
        assertEquals(14, Shadows.shadowOf(a).getLastRequestedPermission().requestCode);
        // The storage permission and the overlay setting are granted in the shadows before the
        // result arrives, so any check made while handling it sees them.
        Shadows.shadowOf(My_Application_Base.current).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        a.onRequestPermissionsResult(14, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        // After the grant, the activity finishes with RESULT_OK, the request preference reads
        // 1000, and the one seeded photo has a drive_photo_records row matched by its path ending.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
        assertEquals(1000, My_Preferences.instance.getConnectToStorage());
        assertEquals(1, rows("SELECT * FROM drive_photo_records WHERE photo LIKE ?", "%Trip/a.jpg"));
    }

    @Test
    public void sourceListAddsMovesUnticksAndRemovesAfterConfirming() throws Exception {
        Activity_Connections a = connections(5001).get();
        DialogConnectToStorageBindingImpl d = dialog(a);
        d.connectButton.performClick(); // "+"
        com.velnorio.photoplayer.databinding.DialogAddStorageItemBindingImpl add = binding(inner(a), "add_storage_item");
        add.addButton.performClick(); // the first page without a memory card: Google Drive
        ShadowLooper.idleMainLooper();
        // The list is measured and laid out by hand. Without a layout pass,
        // findViewHolderForAdapterPosition finds no bound holder.
        d.storageList.measure(1000, 2000);
        d.storageList.layout(0, 0, 1000, 2000);
        // After the add, the new source's holder is at position 1, below the source already
        // stored.
        Adapter_Connect_To_Storage_Item_View_Model drive = (Adapter_Connect_To_Storage_Item_View_Model) d.storageList.findViewHolderForAdapterPosition(1);
        // The key sent on the added row's drag handle moves it up, so position 1 then holds the
        // other source, which is unticked next.
        drive.getOnMyKeyUpDownListener().onMyDPadKey(drive.itemView.findViewById(R.id.adapter_connect_to_storage_drag), 19, 1);
        ShadowLooper.idleMainLooper();
        Adapter_Connect_To_Storage_Item_View_Model internal = (Adapter_Connect_To_Storage_Item_View_Model) d.storageList.findViewHolderForAdapterPosition(1);
        android.view.View include = ((com.velnorio.photoplayer.databinding.AdapterConnectToStorageItemBindingImpl) internal.binding).includeCheckBox;
        // The checkbox is marked pressed before the click, as a real touch would leave it.
        include.setPressed(true);
        include.performClick(); // untick
        d.mboundView3.performClick(); // Save
        settle();
        String added = My_Sources.getInstance().sourceRecords.get(0).name;
        // The expected text has the form "X=1 Y=0": the moved-up added source first and included,
        // then the unticked source with 0.
        assertEquals(added + "=1 " + My_Sources.getInstance().sourceRecords.get(1).name + "=0", sourceRows());
        assertTrue(a.isFinishing());
    }

    @Test
    public void removingASourceAsksTwiceThenDropsItsRow() throws Exception {
        Activity_Connections a = connections(5001).get();
        DialogConnectToStorageBindingImpl d = dialog(a);
        d.connectButton.performClick();
        com.velnorio.photoplayer.databinding.DialogAddStorageItemBindingImpl add = binding(inner(a), "add_storage_item");
        add.addButton.performClick();
        ShadowLooper.idleMainLooper();
        d.storageList.measure(1000, 2000);
        d.storageList.layout(0, 0, 1000, 2000);
        // Position 0 holds the source that was stored before the add. The key on its swipe view
        // opens the first remove confirmation.
        Adapter_Connect_To_Storage_Item_View_Model internal = (Adapter_Connect_To_Storage_Item_View_Model) d.storageList.findViewHolderForAdapterPosition(0);
        internal.getOnMyKeyUpDownListener().onMyDPadKey(internal.itemView.findViewById(R.id.adapter_connect_to_storage_swipe), 22, 1);
        ((com.velnorio.photoplayer.databinding.DialogRemoveSourceBindingImpl) binding(inner(a), "confirm_remove")).confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        d.mboundView3.performClick(); // Save asks again for the stored source
        ((com.velnorio.photoplayer.databinding.DialogRemoveSourceBindingImpl) binding(inner(a), "confirm_remove")).confirmButton.performClick();
        settle();
        // Only one source remains, listed first and still included.
        assertEquals(My_Sources.getInstance().sourceRecords.get(0).name + "=1", sourceRows());
        assertEquals(1, My_Sources.getInstance().sourceRecords.size());
    }

    @Test
    public void refusedStoragePermissionClosesWithResult50() throws Exception {
        // The same permission request code 14 is answered with a denial. The activity finishes
        // with result code 50 without any settle.
        Activity_Connections a = connections(5000).get();
        a.onRequestPermissionsResult(14, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(a.isFinishing());
        assertEquals(50, Shadows.shadowOf(a).getResultCode());
    }
}
