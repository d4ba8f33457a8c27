/*
 * Drives Activity_Main_Base on a 1024x768 dp screen, with three photos in two albums, DCIM/Camera
 * and Pictures/Garden, stored before the activity is set up. Tests reach the album and photo grids
 * through the activity's fragments. They act through touch events, key events and spinner
 * selections, and read back the current show from My_Show and the sort orders from My_Preferences.
 * After each step they wait with StartRun.settle, or with the local settle that first resets
 * StartRun.Device.jobs.
 */
package com.velnorio.photoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.awt.Color;
import java.util.concurrent.TimeUnit;

/** Opening an album, arranging the grids, picking a show in the drawer, and keys. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartRun.Device.class, qualifiers = "w1024dp-h768dp") // a tablet: albums and photos side by side
public class GridsTest {

    /**
     * The controller is kept so a test can hand the window focus with windowFocusChanged.
     */
    private ActivityController<Activity_Main_Base> started;
    private Activity_Main_Base main;

    @Before
    public void grids() throws Exception {
        Test_Host.mediaIndex();
        Test_Host.photo("DCIM/Camera", "a.jpg", 64, 48, Color.RED);
        Test_Host.photo("DCIM/Camera", "b.jpg", 64, 48, Color.BLUE);
        Test_Host.photo("Pictures/Garden", "c.jpg", 48, 64, Color.GREEN);
        // Both preferences are in place before the activity is built, so its setup reads them.
        My_Preferences.instance.setAppVersionNo("1.0");
        My_Preferences.instance.setCurrentKeyActivityCode(12);
        main = (started = Robolectric.buildActivity(Activity_Main_Base.class).setup()).get();
        StartRun.settle();
    }

    private static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Touches land at the view's centre in window coordinates and are dispatched from the root
        // view, so ordinary hit testing picks the target. For example, a 64x48 view at (100, 200)
        // is hit at (132, 224).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS); // a single tap once no second one follows
    }

    /**
     * The photo grid's adapter count, which is the number of photos in the current show.
     */
    private int photosShown() {
        return main.photoAlbumFragment.recyclerView.getAdapter().getItemCount();
    }

    /**
     * Down and up go straight to the view rather than through the view root, so no focus search
     * follows an unhandled key.
     */
    private static void key(View v, int code) {
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    @Test
    public void tappingAnAlbumShowsItsPhotos() throws Exception {
        RecyclerView albums = main.allAlbumsFragment.albumsGrid;
        // Camera and Garden make two albums in the grid.
        assertEquals(2, albums.getAdapter().getItemCount());
        assertEquals(3, photosShown()); // all photos
        // albumPositions maps a grid position to an album position. The first child's album is
        // recorded before it is tapped.
        int album = main.allAlbumsFragment.albumPositions.get(0);
        tap(albums.getChildAt(0));
        StartRun.settle();
        // A My_Show built with -1 and then loaded with setToCurrentShow reflects the show after
        // the tap. The tapped album must be current, with show type 1.
        My_Show current = new My_Show(-1);
        current.setToCurrentShow();
        assertEquals(1, current.getShowType());
        assertEquals(album, current.getUnderlyingPosition());
        // Garden holds one photo (c.jpg) and Camera holds two, so the expected count depends on
        // which album was first in the grid.
        assertEquals(My_Albums.getInstance().getAlbum(album).getAlbumLocation().endsWith("Garden") ? 1 : 2, photosShown());
    }

    @Test
    public void okOnTheFocusedAlbumOpensIt() throws Exception {
        RecyclerView albums = main.allAlbumsFragment.albumsGrid;
        int album = main.allAlbumsFragment.albumPositions.get(1);
        assertTrue(albums.getChildAt(1).requestFocus());
        key(albums.getChildAt(1).findFocus(), KeyEvent.KEYCODE_ENTER); // the album's helper menu
        StartRun.settle();
        // Enter on the album opens a popup whose tap entry must already have focus. A second Enter
        // on that entry opens the album.
        View tap = main.allAlbumsFragment.popupWindow.getContentView().findViewById(R.id.popup_helper_tap);
        assertTrue(tap.isFocused());
        key(tap, KeyEvent.KEYCODE_ENTER);
        StartRun.settle();
        My_Show current = new My_Show(-1);
        current.setToCurrentShow();
        assertEquals(1, current.getShowType());
        assertEquals(album, current.getUnderlyingPosition());
    }

    /** StartRun.settle, its count of added jobs restarted: after the drawer's and grids' cancels it can stay above 0. */
    private static void settle() throws Exception {
        StartRun.Device.jobs.set(0);
        StartRun.settle();
    }

    private static void pick(Spinner spinner, int item) throws Exception { // as a tap on the item in the spinner's list
        spinner.setSelection(item);
        settle();
    }

    /**
     * A new My_Show is loaded on each call, so every assertion sees the state after the latest
     * step.
     */
    private My_Show current() {
        My_Show current = new My_Show(-1);
        current.setToCurrentShow();
        return current;
    }

    @Test
    public void spinnersAndPopupArrangeTheGrids() throws Exception {
        pick(main.allAlbumsFragment.viewModel.binding.sortSpinner, 1); // Name A to Z
        assertEquals(1, My_Preferences.instance.getAlbumsSortOrder());
        // Sorted by name from A to Z, Camera comes before Garden.
        assertTrue(My_Albums.getInstance().getAlbum(main.allAlbumsFragment.albumPositions.get(0)).getAlbumLocation().endsWith("Camera"));
        pick(main.photoAlbumFragment.viewModel.binding.callbackSpinner, 3); // Name Z to A
        assertEquals(3, My_Preferences.instance.getPhotosSortOrder());
        Adapter_Photo_Album photos = (Adapter_Photo_Album) main.photoAlbumFragment.recyclerView.getAdapter();
        // Z to A puts c.jpg first among a.jpg, b.jpg and c.jpg.
        assertEquals("c.jpg", photos.getItem(0).getPhotoName());
        pick(main.photoAlbumFragment.viewModel.binding.callbackSpinner, 2); // Name A to Z
        assertEquals("a.jpg", photos.getItem(0).getPhotoName());
        pick(main.allAlbumsFragment.viewModel.binding.filterSpinner, 2); // on Internal storage
        assertEquals("Internal storage", My_Sources.getInstance().getCurrentSourceName());
        // Every seeded photo is on internal storage, so filtering on it keeps both albums.
        assertEquals(2, main.allAlbumsFragment.albumPositions.size());
        pick(main.allAlbumsFragment.viewModel.binding.filterSpinner, 1); // All photos on it
        // Show type 0 together with the source name marks all photos on that source as the current
        // show.
        assertEquals(0, current().getShowType());
        assertEquals("Internal storage", current().getAllPhotosSourceName());
        assertEquals(3, photosShown());
        tap(main.photoAlbumFragment.recyclerView.getChildAt(0)); // shows the popup
        settle();
        assertTrue(main.popupControls.isShowing());
        StaggeredGridLayoutManager grid = (StaggeredGridLayoutManager) main.photoAlbumFragment.recyclerView.getLayoutManager();
        // The span count and side are recorded first. Plus must give one column fewer and a larger
        // side, for example 4 columns becoming 3, and minus must restore the count.
        int columns = grid.getSpanCount(), side = My_Preferences.instance.getPhotoAlbumSide(main);
        tap(main.popupControls.viewModel.binding.controlImage18); // plus: larger photos
        settle();
        assertEquals(columns - 1, grid.getSpanCount());
        assertTrue(My_Preferences.instance.getPhotoAlbumSide(main) > side);
        tap(main.popupControls.viewModel.binding.controlImage17); // minus
        settle();
        assertEquals(columns, grid.getSpanCount());
        // a filter that leaves no albums: the sort job hands on an empty order
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.velnorio.photoplayer.utilities.PostSortedAllShows(new java.util.ArrayList<>(), 11, 1));
        settle();
        // An empty order empties the albums grid, and the sort label then shows the no-albums text
        // instead of a sort name.
        assertEquals(0, main.allAlbumsFragment.albumsGrid.getAdapter().getItemCount());
        assertEquals(main.getString(R.string.noalbumsinfilteredlocation), main.allAlbumsFragment.viewModel.sortLabel.get());
    }

    /** Frames drawn, as the screen does: the drawer slides while they are drawn. */
    private void frames() {
        // A 1x1 bitmap canvas is enough, because only the draw calls matter. Five frames with 200
        // ms of looper time after each advance one second in all.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 5; i++) {
            main.getWindow().getDecorView().draw(canvas);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }

    /** Opens the drawer, picks a filter and taps a row (if any); gives the row's show. */
    private int inDrawer(int filter, int row) throws Exception {
        // The drawer must be visible before its filter spinner can be picked.
        tap(main.toolBar.getOpenDrawerIcon());
        frames();
        assertTrue(main.drawer.isVisible());
        // The filter spinner is the third child of the drawer list's parent.
        pick((Spinner) ((ViewGroup) main.drawer.recyclerView.getParent()).getChildAt(2), filter);
        // The show is read before the tap, while the row is still listed. It is -1 when no row is
        // tapped, and the filter alone then sets the show.
        int show = row >= 0 ? main.drawer.underlyingPositions.get(row) : -1;
        if (row >= 0) {
            tap(main.drawer.recyclerView.getChildAt(row));
            settle();
            frames(); // the drawer closes
        }
        return show;
    }

    @Test
    public void aShowPickedInTheDrawerBecomesCurrent() throws Exception {
        // A slideshow named Summer is created first, so the slideshows filter has a row to tap.
        SlideshowsTest.create(main, "Summer");
        int album = inDrawer(0, 1); // All albums, the second
        assertEquals(1, current().getShowType());
        assertEquals(album, current().getUnderlyingPosition());
        assertEquals(My_Albums.getInstance().getAlbum(current().getUnderlyingPosition()).getAlbumLocation().endsWith("Garden") ? 1 : 2, photosShown());
        inDrawer(2, 0); // All slideshows
        assertEquals(2, current().getShowType());
        assertEquals("Summer", current().getName());
        inDrawer(1, -1); // All photos
        assertEquals(0, current().getShowType());
        assertEquals(3, photosShown());
    }

    /** A key as the window receives it: through the view root, which moves the focus when no view takes the key. */
    private void press(int code) throws Exception {
        // Down and then up go through the view root, unlike key, so an arrow that no view handles
        // moves the focus as it would on a device.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP})
            main.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(action, code));
        settle();
    }

    @Test
    public void arrowKeysMoveTheSelectionThroughTheGrids() throws Exception {
        started.windowFocusChanged(true); // the app in front: the window has the keys
        RecyclerView albums = main.allAlbumsFragment.albumsGrid, photos = main.photoAlbumFragment.recyclerView;
        // Focus starts on the first photo.
        assertTrue(photos.getChildAt(0).requestFocus());
        // Right moves to the second photo. Two lefts then go back to the first photo and across to
        // the first album, so focus leaves the photo grid for the album grid beside it.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(photos.getChildAt(1).hasFocus());
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(albums.getChildAt(0).hasFocus());
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        // Down from the first album reaches the second album.
        assertTrue(albums.getChildAt(1).hasFocus());
    }
}
