/*
 * Runs two checks on the photo grids. A Photo_Records_Listener must report a count of 4 once a new
 * photo is found by the local-album refresh job. Dragging the first cell sideways and then over
 * the count header must set the grids' action to 5, and releasing it there must open the
 * edit-photo dialog.
 */
package com.velnorio.photoplayer;

import static org.junit.Assert.*;

import com.velnorio.photoplayer.jobs.Job_RefreshLocalAlbums;
import com.velnorio.photoplayer.utilities.Photo_Records_Listener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class JoinsTest {

    @Test
    public void photoRecordsListenerHearsTheRowsTheProviderNotifies() throws Exception {
        ViewerTest.grids();
        final ArrayList<Integer> counts = new ArrayList<>();
        // The callback records every count it receives; only the last is checked, since it may
        // fire more than once.
        new Photo_Records_Listener(null, (loader, data, set) -> counts.add(data.getCount()), null);
        ViewerTest.idle();
        assertEquals(Integer.valueOf(3), counts.get(counts.size() - 1));
        // the media index counts in seconds: the new photo is newer than the last scan
        Test_Host.photo("DCIM/Trip", "d.jpg", 64, 48, java.awt.Color.BLUE).setLastModified(System.currentTimeMillis() + 2000);
        My_Application_Base.current.getJobManager().addJobInBackground(new Job_RefreshLocalAlbums());
        ViewerTest.idle();
        assertEquals(Integer.valueOf(4), counts.get(counts.size() - 1));
    }

    static void touch(android.view.View v, int what, long down, long at, float x, float y) {
        // All events of a gesture share one down time, so the recycler reads them as one drag;
        // meta state is 0.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, at, what, x, y, 0));
    }

    @Test
    public void dragOntoTheEditHeaderOpensTheEditDialog() throws Exception {
        Activity_Photo_Grids g = ViewerTest.grids(12);
        Fragment_Photo_Album album = (Fragment_Photo_Album) g.getSupportFragmentManager().findFragmentByTag("FRAGMENT_PHOTO_ALBUM");
        android.view.ViewGroup r = album.recyclerView;
        android.view.View cell = r.getChildAt(0);
        android.graphics.Rect header = g.viewModel.binding.countText.getViewRect(); // the edit header
        int[] at = new int[2];
        // The recycler's screen position turns the header's screen rectangle into the recycler's
        // own coordinates, which the touch events use.
        r.getLocationOnScreen(at);
        // x and y are the first cell's centre in recycler coordinates.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        touch(r, android.view.MotionEvent.ACTION_DOWN, t, t, x, y);
        touch(r, android.view.MotionEvent.ACTION_MOVE, t, t + 20, x + 60, y); // sideways: the photo is picked up
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        float tx = header.centerX() - at[0], ty = header.centerY() - at[1] - 75; // the photo's lower edge on the header
        touch(r, android.view.MotionEvent.ACTION_MOVE, t, t + 40, tx, ty);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The grids report action 5 while the dragged photo is over the header, before any
        // release.
        assertEquals(5, g.action);
        touch(r, android.view.MotionEvent.ACTION_UP, t, t + 60, tx, ty);
        ViewerTest.idle();
        // The dialog exists only after the up event and a full settle.
        assertNotNull(g.getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG_EDIT_PHOTO"));
    }
}
