/*
 * Drives slideshow creation, renaming, deletion and editing in `Activity_Photo_Grids`, through
 * EventBus row events and view-model responses. Each result is checked twice: in the
 * `My_Slideshows` singleton and in `pStore.bin`, the object serialized in the app's files
 * directory. `grids` builds three photos in two albums and waits until both albums load. `await`
 * polls conditions while idling the main looper, because the app does this work asynchronously.
 * The helpers chain as follows: `create` posts the event, `nameDialog` waits for the resumed
 * dialog, `accept` fills and submits it, and `create` then waits for both the count and the store.
 */
package com.velnorio.photoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SlideshowsTest {

    /**
     * Replaced on each `grids` call.
     */
    static org.robolectric.android.controller.ActivityController<Activity_Photo_Grids> started;

    /** The grids in editor mode over two local albums, as after the licence. */
    static Activity_Photo_Grids grids() throws Exception {
        Test_Host.mountedStorage();
        Test_Host.mediaIndex();
        Test_Host.photo("DCIM/Trip", "a.jpg", 64, 48, java.awt.Color.RED);
        Test_Host.photo("DCIM/Trip", "b.jpg", 64, 48, java.awt.Color.GREEN);
        Test_Host.photo("DCIM/Home", "a.jpg", 64, 48, java.awt.Color.BLUE);
        // Set before the activity is built, so it already applies when the grids open.
        My_Preferences.instance.setCurrentKeyActivityCode(12);
        Activity_Photo_Grids grids = (started = Robolectric.buildActivity(Activity_Photo_Grids.class).setup()).get();
        // DCIM/Trip and DCIM/Home make two albums; they load asynchronously, hence the wait.
        await(() -> My_Albums.getInstance().getAllAlbumLocations(false).size() == 2);
        return grids;
    }

    static void await(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each round, and there are at most 200 rounds of 50 ms,
        // about ten seconds, before giving up.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // One more idle flushes work queued by the step that made the condition true. If time ran
        // out, the assertion fails.
        ShadowLooper.idleMainLooper();
        assertTrue(condition.call());
    }

    static Dialog_Slideshow_Name nameDialog(Activity_Photo_Grids grids) throws Exception {
        // A one-element array lets the lambda keep the fragment it found, since captured locals
        // must be effectively final.
        Fragment[] f = new Fragment[1];
        // The dialog must also be resumed, so its binding and views exist before `accept` writes
        // into them.
        await(() -> (f[0] = grids.getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG_SLIDESHOW_NAME")) != null
                && f[0].isResumed());
        return (Dialog_Slideshow_Name) f[0];
    }

    static void accept(Dialog_Slideshow_Name dialog, String name) {
        dialog.binding.nameField.setText(name);
        ((com.velnorio.photoplayer.databinding.DialogSlideshowNameBindingImpl) dialog.binding).mboundView6.performClick();
        // Idling lets the click's posted work and any toast run before the caller checks them.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void createASlideshowFromTheNameDialog() throws Exception {
        Activity_Photo_Grids grids = grids();
        EventBus.getDefault().post(new Dialog_More_Options.PostButtonPressed(200, 200, 0));
        Dialog_Slideshow_Name dialog = nameDialog(grids);
        // An empty name is refused with a toast and the dialog stays open, so the same instance
        // takes "Summer" next.
        accept(dialog, "");
        assertEquals(grids.getString(R.string.nonameentered), ShadowToast.getTextOfLatestToast());
        accept(dialog, "Summer");
        // Both the count and the written file are awaited, since the store may be saved after the
        // singleton changes.
        await(() -> My_Slideshows.getInstance().getCount() == 1
                && new File(grids.getFilesDir(), "pStore.bin").length() > 0);
        My_Show current = new My_Show(-1);
        assertTrue(current.setToCurrentShow());
        assertEquals("Summer", current.getName());
        EventBus.getDefault().post(new Dialog_More_Options.PostButtonPressed(200, 200, 0));
        accept(nameDialog(grids), "Summer");
        // A duplicate name is refused with a toast ending in that name, and the count stays at
        // one.
        assertEquals(grids.getString(R.string.slideshowexists) + "Summer", ShadowToast.getTextOfLatestToast());
        assertEquals(1, My_Slideshows.getInstance().getCount());
    }

    static Store_Record_New store(Activity_Photo_Grids grids) {
        // Reads back the whole serialized record.
        try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(
                new java.io.FileInputStream(new File(grids.getFilesDir(), "pStore.bin")))) {
            return (Store_Record_New) in.readObject();
        } catch (Exception e) { // not written yet, or being written
            // Returning an empty record instead of throwing keeps `await` polling while the file
            // is missing or half written.
            return new Store_Record_New();
        }
    }

    static java.util.List<String> saved(Activity_Photo_Grids grids) {
        return store(grids).getAllShowLocations();
    }

    static void create(Activity_Photo_Grids grids, String name) throws Exception {
        // Captured before posting, so `count + 1` measures exactly one addition, even when earlier
        // shows exist.
        int count = My_Slideshows.getInstance().getCount();
        EventBus.getDefault().post(new Dialog_More_Options.PostButtonPressed(200, 200, 0));
        accept(nameDialog(grids), name);
        await(() -> My_Slideshows.getInstance().getCount() == count + 1 && saved(grids).contains(name));
    }

    @Test
    public void renameThenDeleteTheCurrentSlideshowFromMoreOptions() throws Exception {
        Activity_Photo_Grids grids = grids();
        create(grids, "Spring");
        create(grids, "Summer");
        EventBus.getDefault().post(new Dialog_More_Options.PostButtonPressed(201, 201, 0));
        Dialog_Slideshow_Name rename = nameDialog(grids);
        assertEquals("Summer", rename.binding.nameField.getText().toString());
        accept(rename, "Autumn");
        // The rename keeps the position: Autumn replaces Summer second in the saved list.
        await(() -> saved(grids).equals(java.util.Arrays.asList("Spring", "Autumn")));
        EventBus.getDefault().post(new Dialog_More_Options.PostButtonPressed(202, 202, 0));
        Dialog_Fragment[] confirm = new Dialog_Fragment[1];
        await(() -> (confirm[0] = (Dialog_Fragment) grids.getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG")) != null);
        // Confirms through the view model, as the dialog's own button would.
        confirm[0].viewModel.onClickButton(confirm[0].getView(), Dialog_Fragment_View_Model.RESPONSE.CONFIRM);
        // Only the current show, now Autumn, is deleted; Spring survives in the store and in
        // memory.
        await(() -> saved(grids).equals(java.util.Collections.singletonList("Spring")));
        assertEquals(1, My_Slideshows.getInstance().getCount());
        assertEquals("Spring", My_Slideshows.getInstance().getSlideShow(0).getSlideshowName());
    }

    static void pick(Activity_Photo_Grids grids, String... paths) throws Exception {
        // Each set is handed to the drag selection one at a time.
        for (Photo_Set set : PhotosTest.sets(paths).sets)
            grids.photoAlbumFragment.setDragPhotoSet(new android.graphics.Point(), set, 10, false, false);
        // Duplicate paths would never reach the expected count, so the paths must be distinct.
        await(() -> grids.photoAlbumFragment.getDraggingPhotoRecordsNotDismissing().size() == paths.length);
    }

    static int photos() {
        // Always the first show, which in the editor test is the only one, "Mix".
        return My_Slideshows.getInstance().getSlideShow(0).getSlideshowPhotoSets().size();
    }

    @Test
    public void insertRemoveSaveAndUndoInTheEditor() throws Exception {
        Activity_Photo_Grids grids = grids();
        create(grids, "Mix");
        pick(grids, "DCIM/Trip/a.jpg", "DCIM/Trip/b.jpg");
        // After BUTTON_2 the show holds both picked photos and is marked dirty.
        grids.onResponse(Activity_Photo_Grids_View_Model.RESPONSE.BUTTON_2, Activity_Photo_Grids_View_Model.FIRST_BUTTON.NA);
        await(() -> photos() == 2 && My_Slideshows.getInstance().getDirty());
        Photo_Set_Array mix = My_Slideshows.getInstance().getSlideShow(0).getSlideshowPhotoSets(); // in selection order, last picked first
        assertEquals(PhotosTest.file("DCIM/Trip/b.jpg").getPath(), mix.get(0).photo);
        assertEquals(PhotosTest.file("DCIM/Trip/a.jpg").getPath(), mix.get(1).photo);
        // After BUTTON_4 the dirty flag clears, and the stored shows hold two photo sets in total.
        grids.onResponse(Activity_Photo_Grids_View_Model.RESPONSE.BUTTON_4, Activity_Photo_Grids_View_Model.FIRST_BUTTON.NA);
        await(() -> !My_Slideshows.getInstance().getDirty() && store(grids).getAllSlideshowPhotoSets().stream().mapToInt(Photo_Set_Array::size).sum() == 2);
        pick(grids, "DCIM/Trip/a.jpg");
        // BUTTON_3 with a.jpg picked leaves one photo and marks the show dirty again.
        grids.onResponse(Activity_Photo_Grids_View_Model.RESPONSE.BUTTON_3, Activity_Photo_Grids_View_Model.FIRST_BUTTON.NA);
        await(() -> photos() == 1 && My_Slideshows.getInstance().getDirty());
        // Leaving through the drawer while dirty brings up the continue-without-saving dialog.
        // Answering with UNDO restores the saved two photos and clears the dirty flag.
        EventBus.getDefault().post(grids.drawer.new PostAction(200));
        await(() -> grids.getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG_CONTINUE_WITHOUT_SAVING") != null);
        grids.onResponse(Activity_Photo_Grids_View_Model.RESPONSE.BUTTON_1, Activity_Photo_Grids_View_Model.FIRST_BUTTON.UNDO);
        await(() -> photos() == 2 && !My_Slideshows.getInstance().getDirty());
    }

    @Test
    public void deletingAPhotoTakesItOutOfEverySlideshowHoldingIt() throws Exception {
        Activity_Photo_Grids grids = grids();
        for (String name : new String[] { "Spring", "Summer" }) {
            create(grids, name);
            pick(grids, "DCIM/Trip/a.jpg");
            grids.onResponse(Activity_Photo_Grids_View_Model.RESPONSE.BUTTON_2, Activity_Photo_Grids_View_Model.FIRST_BUTTON.NA);
            await(() -> My_Slideshows.getInstance().getDirty());
            grids.onResponse(Activity_Photo_Grids_View_Model.RESPONSE.BUTTON_4, Activity_Photo_Grids_View_Model.FIRST_BUTTON.NA);
            // Each show so far holds one photo, so the stored total equals the show count: 1 after
            // Spring, 2 after Summer.
            int held = My_Slideshows.getInstance().getCount();
            await(() -> !My_Slideshows.getInstance().getDirty() && store(grids).getAllSlideshowPhotoSets().stream().mapToInt(Photo_Set_Array::size).sum() == held);
        }
        create(grids, "Autumn"); // the current slideshow does not hold the photo
        Photo_Set photo = PhotosTest.sets("DCIM/Trip/a.jpg").get(0);
        // Confirms the manage dialog for a.jpg; the file and its media-database row must both
        // disappear.
        PhotosTest.manage(grids, 301, PhotosTest.sets("DCIM/Trip/a.jpg"), "").onClickConfirm(new android.widget.TextView(grids));
        await(() -> !PhotosTest.file("DCIM/Trip/a.jpg").exists() && !PhotosTest.inDb("DCIM/Trip/a.jpg"));
        // Every show, Autumn included, must report -1 for the photo; the show name is the failure
        // message.
        for (Show_Record show : My_Slideshows.getInstance().showRecords)
            assertEquals(show.getSlideshowName(), -1, show.indexOfPhotoSet(photo));
    }
}
