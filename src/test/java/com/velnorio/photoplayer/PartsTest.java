/*
 * Exercises the program together with the outside libraries it uses: the image cropper dialog, the
 * wrapping album grid, the help pager's circle page indicator, and the volume manager's licence
 * check. Dialogs and fragments are hosted in Activity_Help. idle advances the main looper and also
 * sleeps a little in real time, so background threads can move on. Results are read from EventBus
 * posts, from view fields, and from one private indicator field read by reflection.
 */
package com.velnorio.photoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.viewpagerindicator.CirclePageIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.licensing.core.Licensing;
import storage.volume.VolumeManager;

/** The outside parts the program joins: cropper, flexbox grid, page indicator, volume manager. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    /**
     * The last crop result received while this test is registered on the default EventBus.
     */
    private Dialog_Image_Cropper.PostCropResult cropResult;

    @Subscribe
    public void onMessage(Dialog_Image_Cropper.PostCropResult post) {
        cropResult = post;
    }

    private static void idle(long ms) {
        // Advances looper time in steps of 100 ms and sleeps 20 ms of real time after each step;
        // for example, idle(500) takes 5 steps. An interrupt is rethrown unchecked.
        for (long t = 0; t < ms; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** One of the program's activities, with nothing of its own on screen, to hold a dialog. */
    private static AppCompatActivity host() {
        return Robolectric.buildActivity(Activity_Help.class).setup().get();
    }

    /** A finger down and up on the view, then the wait for the single tap to be confirmed. */
    private static void tap(View view) {
        // The touches go to the view itself at (5, 5) in its own coordinates. The 500 ms wait lets
        // the tap count as single, since no second tap follows.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(500);
    }

    @Test
    public void cropperReturnsTheAskedRectangle() throws Exception {
        Test_Host.mountedStorage();
        Test_Host.mediaIndex();
        File photo = Test_Host.photo("DCIM/Crop", "c.jpg", 200, 100, java.awt.Color.RED);
        // The record is tied to the first stored source's id.
        int source = My_Sources.getInstance().sourceRecords.get(0).sourceId;
        // The record carries the file's 200x100 size, its length and its modification time.
        My_Photo_Records.getInstance().addRecord(new Photo_Record(0, photo.getPath(), "", 0, 0, photo.getPath(),
                200, 100, photo.length(), photo.lastModified(), source, false, false, "", 0));
        ActivityController<Activity_Help> started = Robolectric.buildActivity(Activity_Help.class).setup();
        // The cropper starts with the rectangle from (20, 10) to (120, 60), which is 100x50. The
        // test later sets its left edge to 30, so the accepted crop must be 90x50.
        Dialog_Image_Cropper dialog = Dialog_Image_Cropper.newInstance(
                new Photo_Set(photo.getPath(), photo.getPath()), new Rect(20, 10, 120, 60));
        dialog.show(started.get().getSupportFragmentManager(), "image_cropper");
        // Waits up to 100 rounds of 100 ms for the full image to be ready.
        for (int i = 0; i < 100 && !dialog.fullImageReady; i++) idle(100);
        assertTrue(dialog.fullImageReady);
        // the left edge being typed when the screen turns is still being typed after it
        tap(dialog.getView().findViewById(R.id.cropper_coordinate_xx));
        dialog.coordinateEdit.setText("30");
        // recreate rebuilds the activity and its dialog, so the dialog is looked up again by its
        // tag.
        started.recreate();
        dialog = (Dialog_Image_Cropper) started.get().getSupportFragmentManager().findFragmentByTag("image_cropper");
        idle(1000);
        assertEquals(View.VISIBLE, dialog.coordinateEdit.getVisibility());
        assertEquals("30", dialog.coordinateEdit.getText().toString());
        // Done on the edit field copies 30 into the left-edge field.
        dialog.onEditorAction(dialog.coordinateEdit, android.view.inputmethod.EditorInfo.IME_ACTION_DONE, null);
        assertEquals("30", dialog.coordinateXx.getText().toString());
        // Registering before accept lets onMessage catch the crop result.
        EventBus.getDefault().register(this);
        tap(dialog.getView().findViewById(R.id.cropper_accept));
        assertFalse(cropResult.getIsCancelled());
        Bitmap cropped = cropResult.getResult().getBitmap();
        // The width is 120 - 30 = 90 and the height is 60 - 10 = 50.
        assertEquals(90, cropped.getWidth());
        assertEquals(50, cropped.getHeight());
    }

    @Test
    public void aFirstStartMeasuresTheNavigationBarAndTheAlbumHeaderPhotos() {
        // as a new process holds them before its first screen starts
        My_Device.isNotChromebook = My_Device.hasNavigationBar = false;
        My_Device.albumHeadersItemWidth = 0;
        host(); // a portrait phone whose back and home are on screen
        assertTrue(My_Device.hasNavigationBar);
        assertTrue(My_Device.navigationOrSystemBarHeight > 0);
        assertTrue(My_Device.albumHeaderPhotoSide > 0);
        // +land switches the configuration to landscape. The flags are reset again, so the next
        // start measures anew and must report a side bar width.
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        My_Device.isNotChromebook = My_Device.hasNavigationBar = false;
        host();
        assertTrue(My_Device.navigationBarWidth > 0);
    }

    @Test
    public void albumGridWrapsIntoRows() {
        // Seven albums under the storage root, ordered 0 to 6, so the grid has to wrap.
        String root = Environment.getExternalStorageDirectory().getPath();
        ArrayList<Integer> order = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            My_Albums.getInstance().createNewAlbumIfRequired(root + "/DCIM/Album" + i, "", 1, false);
            order.add(i);
        }
        AppCompatActivity host = host();
        Fragment_All_Albums fragment = Fragment_All_Albums.newInstance(My_Constants.GRID_MODE.ALBUM);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.updateAdapter(order);
        idle(300);
        RecyclerView grid = fragment.albumsGrid;
        // perRow is how many item widths fit across the grid; for example, a 1000 px grid with 300
        // px items gives 3.
        int width = My_Device.albumHeadersItemWidth, perRow = grid.getWidth() / width;
        assertTrue(perRow > 1 && grid.getChildCount() > perRow);
        for (int k = 0; k < grid.getChildCount(); k++) {
            View item = grid.getChildAt(k);
            assertEquals(width, item.getWidth());
            // Item k sits in column k % perRow and row k / perRow. For example, k = 4 with 3 per
            // row is column 1, row 1, so left equals one width and top equals one item height.
            assertEquals((k % perRow) * width, item.getLeft());
            assertEquals((k / perRow) * item.getHeight(), item.getTop());
        }
    }

    @Test
    public void helpIndicatorFollowsThePage() throws Exception {
        AppCompatActivity host = host();
        Dialog_Help dialog = Dialog_Help.newInstance();
        dialog.show(host.getSupportFragmentManager(), "help");
        idle(200);
        CirclePageIndicator indicator = dialog.getView().findViewById(R.id.dialog_help_indicator);
        // currentPage is private to CirclePageIndicator, so it is read by reflection.
        Field current = CirclePageIndicator.class.getDeclaredField("currentPage");
        current.setAccessible(true);
        assertEquals(0, current.getInt(indicator));
        // No idle comes between the jump and the read, so the indicator must follow the page at
        // once.
        dialog.pager.setCurrentItem(2, false);
        assertEquals(2, current.getInt(indicator));
    }

    @Test
    public void volumeManagerRefusesWithoutALicence() {
        try {
            assertNotNull(Licensing.context); // the app has handed the licence its context
            // A constructor that returns means the check let it through, and fail reports that.
            // Only a SecurityException counts as the refusal.
            new VolumeManager();
            fail("the licence check let a volume manager through");
        } catch (SecurityException expected) {
            // the stand-in licence refuses, as the licence check stays in force
        }
    }
}
