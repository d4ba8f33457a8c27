/*
 * Tests the back button on the photo grids. A single press only shows a toast, a second press
 * within the allowed time finishes the screen and starts the home intent, and unsaved slideshows
 * bring up a continue-without-saving dialog instead.
 */
package com.velnorio.photoplayer;

import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    /**
     * Reuses ViewerTest's grids, then moves the clock past the back-press window so no earlier
     * press counts as the first.
     */
    static Activity_Photo_Grids grids() throws Exception {
        Activity_Photo_Grids g = ViewerTest.grids();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // no back press in the last 3.5 s
        return g;
    }

    @Test
    public void backTwiceWithinTheTimeGoesHome() throws Exception {
        Activity_Photo_Grids g = grids();
        g.onBackPressed();
        assertEquals(g.getString(R.string.pressbackagaintocloseapp), ShadowToast.getTextOfLatestToast());
        assertFalse(g.isFinishing());
        // Two seconds is inside the window, so this second press closes the app.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        g.onBackPressed();
        assertTrue(g.isFinishing());
        assertTrue(Shadows.shadowOf(g).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void backWithAnUnsavedSlideshowAsksFirst() throws Exception {
        Activity_Photo_Grids g = grids();
        g.setSlideshowsDirty(true);
        g.onBackPressed();
        // Runs the posted dialog transaction before the fragment is looked up.
        ShadowLooper.idleMainLooper();
        assertNotNull(g.getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG_CONTINUE_WITHOUT_SAVING"));
        assertFalse(g.isFinishing());
    }
}
