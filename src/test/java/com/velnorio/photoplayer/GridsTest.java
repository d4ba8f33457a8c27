package com.velnorio.photoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.awt.Color;
import java.util.concurrent.TimeUnit;

/** Jobs 5 (open an album), 6 (arrange the grids), 7 (pick a show in the drawer), 33 (keys). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartRun.Device.class, qualifiers = "w1024dp-h768dp") // a tablet: albums and photos side by side
public class GridsTest {

    private Activity_Main_Base main;

    @Before
    public void grids() throws Exception {
        Test_Host.mediaIndex();
        Test_Host.photo("DCIM/Camera", "a.jpg", 64, 48, Color.RED);
        Test_Host.photo("DCIM/Camera", "b.jpg", 64, 48, Color.BLUE);
        Test_Host.photo("Pictures/Garden", "c.jpg", 48, 64, Color.GREEN);
        My_Preferences.instance.setAppVersionNo("1.0");
        My_Preferences.instance.setCurrentKeyActivityCode(12);
        main = Robolectric.buildActivity(Activity_Main_Base.class).setup().get();
        StartRun.settle();
    }

    private static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS); // a single tap once no second one follows
    }

    private int photosShown() {
        return main.photoAlbumFragment.recyclerView.getAdapter().getItemCount();
    }

    private static void key(View v, int code) {
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    @Test
    public void tappingAnAlbumShowsItsPhotos() throws Exception {
        RecyclerView albums = main.allAlbumsFragment.albumsGrid;
        assertEquals(2, albums.getAdapter().getItemCount());
        assertEquals(3, photosShown()); // all photos
        int album = main.allAlbumsFragment.albumPositions.get(0);
        tap(albums.getChildAt(0));
        StartRun.settle();
        My_Show current = new My_Show(-1);
        current.setToCurrentShow();
        assertEquals(1, current.getShowType());
        assertEquals(album, current.getUnderlyingPosition());
        assertEquals(My_Albums.getInstance().getAlbum(album).getAlbumLocation().endsWith("Garden") ? 1 : 2, photosShown());
    }

    @Test
    public void okOnTheFocusedAlbumOpensIt() throws Exception {
        RecyclerView albums = main.allAlbumsFragment.albumsGrid;
        int album = main.allAlbumsFragment.albumPositions.get(1);
        assertTrue(albums.getChildAt(1).requestFocus());
        key(albums.getChildAt(1).findFocus(), KeyEvent.KEYCODE_ENTER); // the album's helper menu
        StartRun.settle();
        View tap = main.allAlbumsFragment.popupWindow.getContentView().findViewById(R.id.popup_helper_tap);
        assertTrue(tap.isFocused());
        key(tap, KeyEvent.KEYCODE_ENTER);
        StartRun.settle();
        My_Show current = new My_Show(-1);
        current.setToCurrentShow();
        assertEquals(1, current.getShowType());
        assertEquals(album, current.getUnderlyingPosition());
    }
}
