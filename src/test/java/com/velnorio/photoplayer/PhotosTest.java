/*
 * Tests photo management in Activity_Photo_Grids: deleting, copying and moving photos, renaming an
 * album, editing, finding duplicates and cropping. It reuses grids, pick, started and await from
 * SlideshowsTest. file maps relative paths to files on external storage, and sets turns them into
 * photo sets carrying source ids. Dialogs are found by fragment tag once resumed, and their view
 * model methods are called directly. Each test then passes await a check that the database,
 * through inDb, and the files on disk both show the result.
 */
package com.velnorio.photoplayer;

import static com.velnorio.photoplayer.SlideshowsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    static File file(String path) {
        // Paths under Pictures/ go to the public pictures folder, with the 9 characters of
        // "Pictures/" dropped. For example, Pictures/Beach/a.jpg becomes Beach/a.jpg inside that
        // folder. Every other path resolves from the external storage root.
        if (path.startsWith("Pictures/")) // a new album's root: the public pictures folder
            return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), path.substring(9));
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    static Photo_Set_Array sets(String... paths) {
        String[] photos = new String[paths.length];
        for (int i = 0; i < paths.length; i++) photos[i] = file(paths[i]).getPath();
        // The relative paths are made absolute first, and My_Photo_Records then attaches each
        // one's source id.
        return My_Photo_Records.getInstance().addSourceIds(new java.util.ArrayList<>(Arrays.asList(photos)));
    }

    static boolean inDb(String path) {
        // True when a record exists for the absolute path of the file.
        return !My_Photo_Records.getInstance().photoNotInDatabase(file(path).getPath());
    }

    /** Shows the manage dialog as moveManagedPhotos does and returns its view model once shown. */
    static Dialog_Manage_Photos_View_Model manage(Activity_Photo_Grids grids, int action, Photo_Set_Array sets, String name) throws Exception {
        Dialog_Manage_Photos dialog = Dialog_Manage_Photos.newInstance("t", "m", action, sets, name);
        dialog.show(grids.getSupportFragmentManager(), "FRAGMENT_DIALOG_MANAGE_PHOTOS");
        // Waits until the dialog is resumed before its binding's view model is read.
        await(dialog::isResumed);
        return dialog.binding.getViewmodel();
    }

    /**
     * Clicks carried by PostManagePhotos while this test is registered on the default EventBus.
     */
    private final java.util.List<Dialog_Manage_Photos.CLICK> clicks = new java.util.ArrayList<>();

    @org.greenrobot.eventbus.Subscribe
    public void onMessage(Dialog_Manage_Photos.PostManagePhotos message) {
        clicks.add(message.getClick());
    }

    @Test
    public void deletePickedPhotosConfirmed() throws Exception {
        Activity_Photo_Grids grids = SlideshowsTest.grids();
        String trip = file("DCIM/Trip").getPath();
        SlideshowsTest.pick(grids, "DCIM/Trip/a.jpg", "DCIM/Home/a.jpg");
        // Two photos are picked first, so the BUTTON_4 response opens the manage dialog for both
        // of them.
        grids.onResponse(Activity_Photo_Grids_View_Model.RESPONSE.BUTTON_4, Activity_Photo_Grids_View_Model.FIRST_BUTTON.NA);
        Dialog_Manage_Photos[] delete = new Dialog_Manage_Photos[1];
        await(() -> (delete[0] = (Dialog_Manage_Photos) grids.getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG_MANAGE_PHOTOS")) != null
                && delete[0].isResumed());
        // another app in front and back again: the dialog is still open and reports nothing
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // The lifecycle cycle must post nothing, so only the confirm's OK is collected.
        SlideshowsTest.started.pause().stop().start().resume();
        delete[0].binding.getViewmodel().onClickConfirm(new TextView(grids));
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        assertEquals(Arrays.asList(Dialog_Manage_Photos.CLICK.OK), clicks);
        // Both picked files and their records must go, while Trip/b.jpg stays, leaving the Trip
        // album with one photo.
        await(() -> !file("DCIM/Trip/a.jpg").exists() && !inDb("DCIM/Trip/a.jpg") && !file("DCIM/Home/a.jpg").exists() && !inDb("DCIM/Home/a.jpg"));
        assertTrue(inDb("DCIM/Trip/b.jpg"));
        await(() -> My_Photo_Records.getInstance().getCountForAlbumLocation(trip) == 1);
    }

    @Test
    public void copyPhotosIntoANewAlbumThenRefuseItsName() throws Exception {
        Activity_Photo_Grids grids = SlideshowsTest.grids();
        // The new album Beach is expected in the public pictures folder, as the file mapping for
        // Pictures/ paths shows.
        Dialog_Manage_Photos_View_Model copy = manage(grids, 302, sets("DCIM/Trip/a.jpg", "DCIM/Trip/b.jpg"), "Beach");
        copy.onClickCopy(new TextView(grids));
        await(() -> inDb("Pictures/Beach/a.jpg") && inDb("Pictures/Beach/b.jpg"));
        assertTrue(file("Pictures/Beach/b.jpg").length() > 0);
        // A copy leaves the source photos in place.
        assertTrue(file("DCIM/Trip/a.jpg").exists());
        await(() -> My_Albums.getInstance().getAllAlbumLocations(false).contains(file("Pictures/Beach").getPath()));
        // the Home album's name edited from its header: the taken name is refused, a new one moves the album
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.velnorio.photoplayer.utilities.PostEditAlbumNameFromGrid(
                My_Albums.getInstance().getPositionForAlbumLocation(file("DCIM/Home").getPath())));
        Dialog_Manage_Photos[] header = new Dialog_Manage_Photos[1];
        await(() -> (header[0] = (Dialog_Manage_Photos) grids.getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG_MANAGE_PHOTOS")) != null
                && header[0].isResumed());
        Dialog_Manage_Photos_View_Model rename = header[0].binding.getViewmodel();
        rename.newAlbumName.set("Beach");
        rename.onClickMove(new TextView(grids));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Beach exists after the copy, so the move is refused with the albumexists toast.
        assertEquals(grids.getString(R.string.albumexists), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        rename.newAlbumName.set("Garden");
        rename.onClickMove(new TextView(grids));
        // Garden is free, so Home's photo moves to Pictures/Garden and its record follows it.
        await(() -> inDb("Pictures/Garden/a.jpg") && !inDb("DCIM/Home/a.jpg"));
        assertTrue(file("Pictures/Garden/a.jpg").exists() && !file("DCIM/Home/a.jpg").exists());
    }

    @Test
    public void movePhotosIntoAnExistingAlbum() throws Exception {
        Activity_Photo_Grids grids = SlideshowsTest.grids();
        // The target album is set before the dialog is shown, so the move goes into Home.
        grids.moveTargetAlbum = My_Albums.getInstance().getPositionForAlbumLocation(file("DCIM/Home").getPath());
        manage(grids, 303, sets("DCIM/Trip/b.jpg"), "").onClickMove(new TextView(grids));
        await(() -> inDb("DCIM/Home/b.jpg") && !inDb("DCIM/Trip/b.jpg"));
        assertTrue(file("DCIM/Home/b.jpg").length() > 0);
        // The moved file has content at Home, is gone from Trip, and the unpicked Trip/a.jpg
        // stays.
        assertFalse(file("DCIM/Trip/b.jpg").exists());
        assertTrue(file("DCIM/Trip/a.jpg").exists());
    }

    static Dialog_Edit_Photo edit(Activity_Photo_Grids grids, String path, String description, String name) throws Exception {
        grids.showEditPhotoDialog(sets(path).get(0), 10); // 10: the keyboard closed, as the popup EDIT asks
        Dialog_Edit_Photo[] d = new Dialog_Edit_Photo[1];
        await(() -> (d[0] = (Dialog_Edit_Photo) grids.getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG_EDIT_PHOTO")) != null && d[0].isResumed());
        // A null description leaves the title untouched, while the name is edited every time.
        if (description != null) {
            d[0].onMyClick(d[0].titleView, false); // the views' tap listener
            d[0].titleEdit.setText(description);
            // IME done commits the typed text, as a keyboard's done key would.
            d[0].onEditorAction(d[0].titleEdit, android.view.inputmethod.EditorInfo.IME_ACTION_DONE, null);
        }
        d[0].onMyClick(d[0].pathView, false);
        d[0].pathEdit.setText(name);
        d[0].onEditorAction(d[0].pathEdit, android.view.inputmethod.EditorInfo.IME_ACTION_DONE, null);
        return d[0];
    }

    @Test
    public void editAPhotoThenSaveInPlaceOrCopy() throws Exception {
        Activity_Photo_Grids grids = SlideshowsTest.grids();
        Dialog_Edit_Photo dialog = edit(grids, "DCIM/Trip/a.jpg", "Sunset", "sunset");
        dialog.onMyClick(dialog.exifDateView, false);
        for (boolean date : new boolean[] { true, false }) { // the date picker, then the time picker
            Dialog_Date_Picker[] picker = new Dialog_Date_Picker[1];
            await(() -> (picker[0] = (Dialog_Date_Picker) dialog.getChildFragmentManager().findFragmentByTag("datepicker")) != null
                    && picker[0].isResumed() && (picker[0].getDialog() instanceof android.app.DatePickerDialog) == date);
            // The month argument counts from 0, as in Calendar.
            if (date) ((android.app.DatePickerDialog) picker[0].getDialog()).updateDate(2020, 0, 2);
            ((android.app.AlertDialog) picker[0].getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        dialog.saveButton.performClick();
        // Saving in place renames a.jpg to sunset.jpg, so the old record and file are gone.
        await(() -> inDb("DCIM/Trip/sunset.jpg") && !inDb("DCIM/Trip/a.jpg"));
        assertTrue(file("DCIM/Trip/sunset.jpg").exists());
        assertFalse(file("DCIM/Trip/a.jpg").exists());
        Photo_Record saved = My_Photo_Records.getInstance().getRecord(sets("DCIM/Trip/sunset.jpg").get(0), false);
        assertEquals("Sunset", saved.description);
        java.util.Calendar taken = java.util.Calendar.getInstance();
        // Only the year is checked, from the record's stored date in milliseconds.
        taken.setTimeInMillis(saved.getDate());
        assertEquals(2020, taken.get(java.util.Calendar.YEAR));
        Dialog_Edit_Photo copy = edit(grids, "DCIM/Trip/b.jpg", null, "b2");
        copy.onMyClick(copy.rotateButton, false);
        // After a rotation, copy writes b2.jpg and keeps b.jpg along with its record.
        copy.copyButton.performClick();
        await(() -> inDb("DCIM/Trip/b2.jpg") && inDb("DCIM/Trip/b.jpg"));
        assertTrue(file("DCIM/Trip/b2.jpg").exists() && file("DCIM/Trip/b.jpg").exists());
    }

    @Test
    public void findDuplicatesLeadsToDeletingThePickedPhoto() throws Exception {
        Activity_Photo_Grids grids = SlideshowsTest.grids();
        SlideshowsTest.pick(grids, "DCIM/Trip/a.jpg");
        // With Trip/a.jpg picked, BUTTON_3 opens the find-duplicates dialog, which must line up
        // exactly one photo set: Home/a.jpg.
        grids.onResponse(Activity_Photo_Grids_View_Model.RESPONSE.BUTTON_3, Activity_Photo_Grids_View_Model.FIRST_BUTTON.NA);
        Dialog_Fragment[] found = new Dialog_Fragment[1];
        await(() -> (found[0] = (Dialog_Fragment) grids.getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG_FIND_DUPLICATES")) != null
                && grids.photoSetsLinedUp.size() == 1);
        assertTrue(grids.photoSetsLinedUp.indexOf(sets("DCIM/Home/a.jpg").get(0)) != -1);
        found[0].viewModel.onClickButton(found[0].getView(), Dialog_Fragment_View_Model.RESPONSE.DELETE);
        Dialog_Manage_Photos[] delete = new Dialog_Manage_Photos[1];
        await(() -> (delete[0] = (Dialog_Manage_Photos) grids.getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG_MANAGE_PHOTOS")) != null
                && delete[0].isResumed());
        Photo_Set_Array toDelete = delete[0].getArguments().getParcelable("selected_photo_sets");
        // Delete from that dialog opens the manage dialog with action 301 and with the picked
        // photo as its first set.
        assertEquals(301, delete[0].binding.getViewmodel().action.get());
        assertEquals(sets("DCIM/Trip/a.jpg").get(0).photo, toDelete.get(0).photo);
    }

    @Test
    public void cropAPhotoAndSaveInPlace() throws Exception {
        Activity_Photo_Grids grids = SlideshowsTest.grids();
        grids.showEditPhotoDialog(sets("DCIM/Trip/a.jpg").get(0), 10);
        Dialog_Edit_Photo[] d = new Dialog_Edit_Photo[1];
        await(() -> (d[0] = (Dialog_Edit_Photo) grids.getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG_EDIT_PHOTO")) != null && d[0].isResumed());
        d[0].onMyClick(d[0].cropButton, false);
        Dialog_Image_Cropper[] crop = new Dialog_Image_Cropper[1];
        await(() -> (crop[0] = (Dialog_Image_Cropper) d[0].getChildFragmentManager().findFragmentByTag("image_cropper")) != null
                && crop[0].fullImageReady);
        // The crop is 32x24 of the 64x48 photo, so the edit dialog's dimensions must shrink in
        // width.
        crop[0].cropImageView.setCropRect(new android.graphics.Rect(0, 0, 32, 24));
        crop[0].onMyClick(crop[0].getView().findViewById(R.id.cropper_accept), false);
        await(() -> d[0].bitmapChanged);
        android.graphics.Point cropped = d[0].photoRecord.getDimensions();
        assertTrue(cropped.x < 64 && cropped.y <= 48);
        d[0].saveButton.performClick();
        java.awt.image.BufferedImage[] image = new java.awt.image.BufferedImage[1];
        // The file is read until it parses and has the cropped width. A read that fails part-way
        // returns false, so the check runs again.
        await(() -> {
            try { // the job writes the file in place, then rewrites it with its metadata
                image[0] = javax.imageio.ImageIO.read(file("DCIM/Trip/a.jpg"));
            } catch (javax.imageio.IIOException halfWritten) {
                return false;
            }
            return image[0] != null && image[0].getWidth() == cropped.x;
        });
        // The saved height must match the height the dialog recorded after the crop.
        assertEquals(cropped.y, image[0].getHeight());
    }
}
