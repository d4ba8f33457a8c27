/*
 * Starts the floating player the way a user does, by tapping the float icon in the photo grids.
 * The helper then replays the chain that tap sets off: the grids finish, the launcher and then the
 * main screen are built from the intents they were sent, and the floater service is created from
 * the intent the main screen started. Buttons are looked up in the windows the shadow window
 * manager holds. The tests check the full-screen button, the exit button and stopping a running
 * floater by starting the launcher twice.
 */
package com.velnorio.photoplayer;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class FloaterTest {

    /** The float icon in the grids, then what the program starts from it: the floater running. */
    static ServiceController<Service_Floater> floater() throws Exception {
        Activity_Photo_Grids g = ViewerTest.grids();
        View icon = g.findViewById(R.id.toolbar_open_floater);
        // The tap lands at the icon's centre.
        ViewerTest.tap(icon, icon.getWidth() / 2f, icon.getHeight() / 2f);
        assertTrue(My_Preferences.instance.getIsFloater());
        assertTrue(g.isFinishing());
        ShadowApplication app = Shadows.shadowOf(My_Application_Base.current);
        // Each intent is taken from the queue it was started on and replayed in order; the service
        // intent exists only after the main screen has been set up.
        Intent launch = Shadows.shadowOf(g).getNextStartedActivity();
        Robolectric.buildActivity(Activity_Launcher.class, launch).setup();
        Robolectric.buildActivity(Activity_Main_Base.class, app.getNextStartedActivity()).setup();
        Intent start = app.getNextStartedService();
        assertEquals(Service_Floater.class.getName(), start.getComponent().getClassName());
        // startCommand gets flags 0 and start id 1.
        ServiceController<Service_Floater> s = Robolectric.buildService(Service_Floater.class, start).create().startCommand(0, 1);
        ViewerTest.idle();
        return s;
    }

    /**
     * The floater's views are windows added straight to the window manager rather than to an
     * activity; the first window holding the button id supplies it, and null is returned when none
     * does.
     */
    static View window(Service_Floater f, int button) {
        for (View w : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                f.getApplicationContext().getSystemService(android.content.Context.WINDOW_SERVICE))).getViews())
            if (w.findViewById(button) != null) return w.findViewById(button);
        return null;
    }

    static void press(View b) throws Exception {
        ViewerTest.tap(b, b.getWidth() / 2f, b.getHeight() / 2f);
    }

    @Test
    public void floatIconStartsTheFloaterWhoseFullScreenButtonOpensTheGrids() throws Exception {
        Service_Floater f = floater().get();
        // Notification id 999 shows the service went to the foreground.
        assertEquals(999, Shadows.shadowOf(f).getLastForegroundNotificationId());
        assertEquals(3, My_Photo_Player.instance.getShow().getCursorCount()); // the floater's pager on the current show
        press(window(f, R.id.floater_full_screen_icon));
        assertEquals(Activity_Photo_Grids.class.getName(), Shadows.shadowOf(My_Application_Base.current).getNextStartedActivity().getComponent().getClassName());
        // Full screen clears the floater preference and the service stops itself.
        assertFalse(My_Preferences.instance.getIsFloater());
        assertTrue(Shadows.shadowOf(f).isStoppedBySelf());
    }

    @Test
    public void exitButtonStopsTheFloater() throws Exception {
        Service_Floater f = floater().get();
        press(window(f, R.id.floater_exit_icon));
        assertTrue(Shadows.shadowOf(f).isStoppedBySelf());
        // An empty stopped-service queue shows that exit ended the service only through stopping
        // itself.
        assertNull(Shadows.shadowOf(My_Application_Base.current).getNextStoppedService());
    }

    @Test
    public void launcherTappedTwiceStopsARunningFloater() throws Exception {
        floater();
        // The activity manager's shadow is told the floater is running, which is what the
        // launcher's check sees.
        android.app.ActivityManager.RunningServiceInfo running = new android.app.ActivityManager.RunningServiceInfo();
        running.service = new android.content.ComponentName(My_Application_Base.current, Service_Floater.class);
        Shadows.shadowOf((android.app.ActivityManager) My_Application_Base.current.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setServices(java.util.Collections.singletonList(running));
        // Advancing the clock by 4 s puts the next launcher start outside the 3.5 s double-press
        // window.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS); // no press in the last 3.5 s
        Intent launch = My_Utils.getLaunchIntent();
        ShadowApplication app = Shadows.shadowOf(My_Application_Base.current);
        // After clearing, the check below sees only what the first launcher start opens.
        app.clearNextStartedActivities(); // the floater's help page
        // The first start finishes at once, shows the already-playing toast and opens nothing.
        assertTrue(Robolectric.buildActivity(Activity_Launcher.class, launch).setup().get().isFinishing());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(My_Application_Base.current.getString(R.string.floaterisalreadyplaying), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(app.getNextStartedActivity());
        // A second start within 3.5 s stops the service, clears the preference and opens the main
        // screen.
        Robolectric.buildActivity(Activity_Launcher.class, launch).setup(); // again within 3.5 s
        assertEquals(Service_Floater.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertFalse(My_Preferences.instance.getIsFloater());
        assertEquals(Activity_Main_Base.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }
}
