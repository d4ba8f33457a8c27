/*
 * Tests the photo viewer's playback controls on the show that ViewerTest.grids() sets up. viewer()
 * opens the viewer over the grids. frames() drives time forward in 100 ms steps and draws the
 * pager's parent after each, so the pager's scroll moves on. until() repeats frames until a page
 * shows and returns the time taken, which the tests compare with the 5 s duration. Popup buttons
 * are found by walking the popup's view tree for the My_ImageView whose response is the wanted
 * icon. Results are read back from My_Photo_Player.instance's mode and current photo.
 */
package com.velnorio.photoplayer;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /** The grids, then the viewer they open on the current show of three photos. */
    static Activity_Photo_Viewer viewer() throws Exception {
        Activity_Photo_Grids g = ViewerTest.grids();
        My_Preferences.instance.setCurrentKeyActivityCode(10);
        Activity_Photo_Viewer v = Robolectric.buildActivity(Activity_Photo_Viewer.class,
                new android.content.Intent(g, Activity_Photo_Viewer.class)).setup().get();
        ViewerTest.idle();
        // the screen draws a second: a page change the start made settles, so a tap reaches the page
        frames(v.viewPager, 1000);
        return v;
    }

    /** The popup button that answers with this icon. */
    static View icon(View v, My_Popup_Controls_View_Model.ICON icon) {
        // Depth-first: a view is checked before its children, and the first match in child order
        // wins. Returns null when nothing in the tree answers with the icon.
        if (v instanceof com.velnorio.photoplayer.extensions.My_ImageView && ((com.velnorio.photoplayer.extensions.My_ImageView) v).response == icon) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = icon(((ViewGroup) v).getChildAt(i), icon);
                if (found != null) return found;
            }
        return null;
    }

    static void press(Activity_Photo_Viewer v, My_Popup_Controls_View_Model.ICON i) throws Exception {
        // Taps the found button's centre. Callers first tap the pager so the popup is showing.
        View b = icon(v.popupControls.popupWindow.getContentView(), i);
        ViewerTest.tap(b, b.getWidth() / 2f, b.getHeight() / 2f);
    }

    /** The display's frames for this long: each frame draws the pager, which moves its scroll on. */
    static void frames(View pager, long millis) {
        // An 8x8 bitmap is enough, because the draw only moves the pager's scroll on and no pixels
        // are read.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        // Steps are 100 ms, so millis is rounded up to whole steps: 150 gives two.
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            ((View) pager.getParent()).draw(canvas);
        }
    }

    static int page(Activity_Photo_Viewer v) {
        return v.viewPager.getCurrentItem();
    }

    /** Frames until the pager shows this page (a photo waits for its load, up to 7 s): the time it took. */
    static long until(Activity_Photo_Viewer v, int page, long most) {
        long t = 0;
        // The page is checked before each step, so a page already on screen returns 0. A most of
        // 13000 allows 130 steps.
        for (; t < most && page(v) != page; t += 100) frames(v.viewPager, 100);
        // Fails if the limit ran out before the page was reached.
        assertEquals(page, page(v));
        return t;
    }

    @Test
    public void playAdvancesAPhotoEachDurationAndLoops() throws Exception {
        Activity_Photo_Viewer v = viewer();
        assertEquals(15, page(v)); // the middle copy of ten: 5 * 3 + the current photo
        ViewerTest.tap(v.viewPager, 100, 100);
        assertTrue(v.popupControls.isShowing());
        press(v, My_Popup_Controls_View_Model.ICON.PLAY);
        // The first advance is only waited for, not timed; the next three are each checked against
        // the duration.
        until(v, 16, 13000);
        String second = My_Photo_Player.instance.getCurrentPhotoRecord2().getPhoto();
        for (int next = 17; next <= 19; next++)
            assertTrue(until(v, next, 13000) >= 4900); // the duration, 5 s
        assertEquals(second, My_Photo_Player.instance.getCurrentPhotoRecord2().getPhoto()); // 19 = 16 + 3: round again
    }

    @Test
    public void withoutRepeatPlayPausesOnTheLastPhoto() throws Exception {
        // Turns off the repeat preference before the viewer is created. commit() writes
        // synchronously.
        android.preference.PreferenceManager.getDefaultSharedPreferences(My_Application_Base.current).edit().putBoolean("repeat", false).commit();
        Activity_Photo_Viewer v = viewer();
        ViewerTest.tap(v.viewPager, 100, 100);
        press(v, My_Popup_Controls_View_Model.ICON.PLAY);
        // Page 17 is the third and last photo of the middle copy.
        until(v, 17, 26000);
        // A further 13 s, more than twice the duration, with no move shows play stopped on the
        // last photo. The mode is then 105, the same value PAUSE sets below.
        frames(v.viewPager, 13000);
        assertEquals(17, page(v));
        assertEquals(105, My_Photo_Player.instance.getPlayerMode());
    }

    @Test
    public void popupControlsActOnThePlayerAndStopReturnsToTheGrids() throws Exception {
        Activity_Photo_Viewer v = viewer();
        // Each control is pressed after a tap on the pager, which brings the popup up.
        ViewerTest.tap(v.viewPager, 100, 100);
        press(v, My_Popup_Controls_View_Model.ICON.FASTFORWARD);
        assertEquals(104, My_Photo_Player.instance.getPlayerMode());
        assertTrue(until(v, 16, 8000) < 4900); // faster than the duration
        ViewerTest.tap(v.viewPager, 100, 100);
        press(v, My_Popup_Controls_View_Model.ICON.REWIND);
        assertEquals(103, My_Photo_Player.instance.getPlayerMode());
        frames(v.viewPager, 3000);
        // After 3 s of rewind the pager is back below page 16.
        assertTrue(page(v) < 16);
        ViewerTest.tap(v.viewPager, 100, 100);
        press(v, My_Popup_Controls_View_Model.ICON.PAUSE);
        assertEquals(105, My_Photo_Player.instance.getPlayerMode());
        ViewerTest.tap(v.viewPager, 100, 100);
        press(v, My_Popup_Controls_View_Model.ICON.END);
        frames(v.viewPager, 1500);
        assertEquals(14, page(v)); // the last photo of the copy before the middle
        // No tap comes first here, so the popup is still showing from the tap before END.
        press(v, My_Popup_Controls_View_Model.ICON.SKIPTOSTART);
        frames(v.viewPager, 1500);
        assertEquals(15, page(v));
        press(v, My_Popup_Controls_View_Model.ICON.STOP);
        assertEquals(101, My_Photo_Player.instance.getPlayerMode()); // stopPlayer
        assertTrue(v.isFinishing());
        assertEquals(11, Shadows.shadowOf(v).getResultCode());
    }

    @Test
    public void aViewerRestoredWithTheToolBarShownTurnsToAnotherPage() throws Exception {
        Activity_Photo_Grids g = ViewerTest.grids();
        My_Preferences.instance.setCurrentKeyActivityCode(10);
        // the state the viewer saves with its toolbar shown, as after a rotation
        android.os.Bundle saved = new android.os.Bundle();
        saved.putBoolean("pShowToolBar", true);
        saved.putInt("pPlayerMode", 105);
        Activity_Photo_Viewer v = Robolectric.buildActivity(Activity_Photo_Viewer.class,
                new android.content.Intent(g, Activity_Photo_Viewer.class)).setup(saved).get();
        ViewerTest.idle();
        frames(v.viewPager, 1000);
        String first = My_Photo_Player.instance.getCurrentPhotoRecord2().getPhoto();
        // The page is turned by code, not by a tap, to check that the player still follows the
        // pager to a new photo with the toolbar shown.
        v.viewPager.setCurrentItem(16);
        until(v, 16, 8000);
        assertNotEquals(first, My_Photo_Player.instance.getCurrentPhotoRecord2().getPhoto());
    }
}
