/*
 * Robolectric tests of the launch path. The launcher is built from the package's own launch
 * intent, and the main-screen intent it starts is taken from the shadow application and built in
 * turn. The tests then read which further activities were started. Before each test a media index
 * with two photos in two folders is set up. The stored app version decides the path: with "1.0"
 * and a stored connection value the viewer starts, otherwise the licence dialog waits for Accept
 * or Cancel.
 */
package com.velnorio.photoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Launch (the player shows the current show) and the licence's Accept and Cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartRun.Device.class)
public class LaunchTest {

    /**
     * Runs before each test, so every test starts from the same two photos: a 64x48 one under
     * DCIM/Camera and a 48x64 one under Pictures/Garden. The launch test later expects exactly
     * these 2 in the show's cursor.
     */
    @Before
    public void photos() throws Exception {
        Test_Host.mediaIndex();
        Test_Host.photo("DCIM/Camera", "a.jpg", 64, 48, Color.RED);
        Test_Host.photo("Pictures/Garden", "b.jpg", 48, 64, Color.GREEN);
    }

    /**
     * Pops the next started-activity intent from the current application's shadow. It returns null
     * once the queue is empty, which ends the loop in started().
     */
    private static Intent next() {
        return Shadows.shadowOf(My_Application_Base.current).getNextStartedActivity();
    }

    /** The activities started since the last look, by class name (or action, for outside ones). */
    private static List<String> started() {
        List<String> names = new ArrayList<>();
        // Each call drains the queue, so the next call sees only later starts. Inside activities
        // are named by short class name, e.g. ".Activity_Photo_Viewer". An implicit intent such as
        // the home one has no component, so its action is kept instead.
        for (Intent i = next(); i != null; i = next())
            names.add(i.getComponent() != null ? i.getComponent().getShortClassName() : i.getAction());
        return names;
    }

    /** The launcher as the home screen starts it, then the main screen it starts. */
    private static ActivityController<Activity_Main_Base> launch() throws Exception {
        // The launch intent comes from the package manager, so the launcher gets its real entry
        // intent. setup() runs it to resumed, during which it starts the main screen.
        Robolectric.buildActivity(Activity_Launcher.class, My_Application_Base.current.getPackageManager()
                .getLaunchIntentForPackage(My_Application_Base.current.getPackageName())).setup();
        // next() here takes the intent the launcher just started, so it must run before anything
        // else drains the queue.
        ActivityController<Activity_Main_Base> main = Robolectric.buildActivity(Activity_Main_Base.class, next()).setup();
        // Whether the viewer starts is only read after this wait for queued work.
        StartRun.settle();
        return main;
    }

    @Test
    public void launchWithTheLicenceAcceptedPlaysTheCurrentShow() throws Exception {
        // The cancel test shows the version stays "0" unless Accept is clicked, so "1.0" marks the
        // licence as accepted. The stored connection value is what the accept test sets before the
        // main screen moves on to the viewer.
        My_Preferences.instance.setAppVersionNo("1.0");
        My_Preferences.instance.setConnectToStorage(1000);
        launch();
        assertTrue(started().contains(".Activity_Photo_Viewer"));
        // Robolectric only records started activities and does not run them, so the viewer is
        // built here from a fresh intent.
        Activity_Photo_Viewer player = Robolectric.buildActivity(Activity_Photo_Viewer.class,
                new Intent(My_Application_Base.current, Activity_Photo_Viewer.class)).setup().get();
        My_Show show = My_Photo_Player.instance.getShow();
        for (int i = 0; i < 10 && show.getCursorCount() == 0; i++) StartRun.settle(); // the show's cursor loads off the main thread
        // Two rows, the two photos from photos(). The loop above gives up after ten settles, so a
        // load that never finishes fails here rather than hanging.
        assertEquals(2, show.getCursorCount());
        ViewPager pager = player.viewPager;
        // The adapter's active fragment for the pager's current item is the page on screen, and
        // its photo must be the show's current photo.
        Fragment_Photo_ViewPager page = ((Adapter_Fragment_Photo_Player) pager.getAdapter()).getActiveFragment(pager.getCurrentItem());
        assertEquals(show.getCurrentPhotoSet().photo, page.photoRecord.getPhoto());
    }

    @Test
    public void acceptStoresTheVersionAndGoesOnToTheConnectionsThenTheViewer() throws Exception {
        ActivityController<Activity_Main_Base> main = launch();
        // With no stored version the viewer must not start yet, and the licence dialog stays up.
        assertTrue(!started().contains(".Activity_Photo_Viewer"));
        Dialog_Accept_Licence licence = (Dialog_Accept_Licence) main.get().getSupportFragmentManager().findFragmentByTag("DIALOG_ACCEPT_LICENCE");
        licence.getView().findViewById(R.id.dialog_accept_licence_confirm).performClick();
        StartRun.settle();
        assertEquals("1.0", My_Preferences.instance.getAppVersionNo());
        assertEquals(Arrays.asList(".Activity_Connections"), started()); // its question first
        // The main screen is paused and stopped while Activity_Connections is on top, then
        // restarted and resumed; the viewer is only started on that return.
        main.pause().stop();
        My_Preferences.instance.setConnectToStorage(1000); // as Activity_Connections leaves it when it closes
        main.restart().resume();
        StartRun.settle();
        assertEquals(Arrays.asList(".Activity_Photo_Viewer"), started());
    }

    @Test
    public void cancelExitsToTheHomeScreen() throws Exception {
        Activity_Main_Base main = launch().get();
        // Drains what the launch started, so the check below sees only what Cancel starts.
        started();
        Dialog_Accept_Licence licence = (Dialog_Accept_Licence) main.getSupportFragmentManager().findFragmentByTag("DIALOG_ACCEPT_LICENCE");
        licence.getView().findViewById(R.id.dialog_accept_licence_cancel).performClick();
        StartRun.settle();
        // Cancel finishes the main screen, starts the home intent (ACTION_MAIN with no component)
        // and leaves the version at "0".
        assertTrue(main.isFinishing());
        assertEquals(Arrays.asList(Intent.ACTION_MAIN), started()); // the home screen
        assertEquals("0", My_Preferences.instance.getAppVersionNo());
    }
}
