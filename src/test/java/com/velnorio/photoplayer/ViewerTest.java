/*
 * Builds the photo grids over three generated photos in album Trip and taps a photo twice through
 * synthesized touch events: the first tap makes it the current photo, and the second starts the
 * viewer for a result. It then posts the grid's open-viewer event with that photo alone and closes
 * the single-photo viewer with a tap. idle() pumps the main looper until the job queue reports no
 * jobs.
 */
package com.velnorio.photoplayer;

import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    static { org.robolectric.shadows.ShadowLog.stream = System.out; }

    static void idle() throws Exception {
        // Returns only once the queue is empty and at least five rounds have passed. After 100
        // rounds (about 5 s of sleep) it returns silently.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            // count() is asked on a fresh thread, because the job queue does not allow that
            // blocking call on the main thread, which is the test thread here.
            java.util.concurrent.FutureTask<Integer> n = new java.util.concurrent.FutureTask<>(() -> My_Application_Base.current.getJobManager().count());
            new Thread(n).start();
            if (n.get() == 0 && i > 3) return;
            Thread.sleep(50);
        }
    }

    static Activity_Photo_Grids grids() throws Exception {
        return grids(11);
    }

    /** The grids in this mode (11 viewer grid, 12 editor) over the album Trip of three photos. */
    static Activity_Photo_Grids grids(int mode) throws Exception {
        // Storage is mounted and the sources rebuilt before the photos are written under it.
        Test_Host.mountedStorage();
        Test_Host.mediaIndex();
        for (String n : new String[] { "a.jpg", "b.jpg", "c.jpg" })
            Test_Host.photo("DCIM/Trip", n, 64, 48, java.awt.Color.RED);
        // The mode is stored before the activity is built, so the grids start in that mode.
        My_Preferences.instance.setCurrentKeyActivityCode(mode);
        Activity_Photo_Grids g = Robolectric.buildActivity(Activity_Photo_Grids.class).setup().get();
        idle();
        return g;
    }

    /** A finger down and up on the view at (x, y), then the wait that confirms a single tap. */
    static void tap(android.view.View v, float x, float y) throws Exception {
        long t = android.os.SystemClock.uptimeMillis();
        // Down and up share the down time `t`; the up event's time is 50 ms later.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // 400 ms of looper time passes the platform's 300 ms double-tap timeout, so the gesture
        // detector reports a confirmed single tap.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        idle();
    }

    static void tapPhoto(Fragment_Photo_Album album, int i) throws Exception {
        // getChildAt(i) counts attached rows, so it matches adapter position i only while the list
        // is unscrolled.
        android.view.View cell = album.recyclerView.getChildAt(i);
        tap(album.recyclerView, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f);
    }

    @Test
    public void tapOnAPhotoMakesItCurrentAndASecondTapOpensTheViewer() throws Exception {
        Activity_Photo_Grids g = grids();
        Fragment_Photo_Album album = (Fragment_Photo_Album) g.getSupportFragmentManager().findFragmentByTag("FRAGMENT_PHOTO_ALBUM");
        String tapped = album.photoAdapter.getItem(1).getPhoto();
        tapPhoto(album, 1);
        My_Show show = new My_Show(-1);
        show.setToCurrentShow();
        assertEquals(tapped, show.getCurrentPhotoSet().photo);
        tapPhoto(album, 1);
        // The second tap starts the viewer for a result, so it is read from the for-result queue.
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = Shadows.shadowOf(g).getNextStartedActivityForResult();
        assertEquals(Activity_Photo_Viewer.class.getName(), opened.intent.getComponent().getClassName());
        Robolectric.buildActivity(Activity_Photo_Viewer.class, opened.intent).setup();
        idle();
        assertEquals(tapped, My_Photo_Player.instance.getCurrentPhotoRecord2().getPhoto());
        // the zoom-in helper posts the photo alone: the single-photo view, closed by a tap on it
        Photo_Set_Array one = new Photo_Set_Array();
        one.add(show.getCurrentPhotoSet());
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.velnorio.photoplayer.utilities.PostOpenPhotoViewerFromGrid(one));
        opened = Shadows.shadowOf(g).getNextStartedActivityForResult();
        // The event opens another viewer for result from the grids, this time on the single photo.
        Activity_Photo_Viewer single = Robolectric.buildActivity(Activity_Photo_Viewer.class, opened.intent).setup().get();
        idle();
        android.view.View image = single.findViewById(R.id.photo_viewer_close_window);
        image.requestFocus();
        image.performClick();
        assertTrue(single.isFinishing());
        assertEquals(17, Shadows.shadowOf(single).getResultCode());
        // Hands the viewer's result back to the grids, as the system would after it finishes.
        Shadows.shadowOf(g).receiveResult(opened.intent, Shadows.shadowOf(single).getResultCode(), null);
    }
}
