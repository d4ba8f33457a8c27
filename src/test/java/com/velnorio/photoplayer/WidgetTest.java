/*
 * Checks the home-screen widget against the record serialized in widgetdata.bin. The widget's
 * RemoteViewsFactory builds items from it, and the timer alarm reschedules itself. A tap broadcast
 * opens the app on the tapped photo. Three app paths (a settings choice, a long press in the
 * drawer, leaving with back twice) write the file. offMain() runs factory calls off the main
 * thread while pumping the looper, until() polls a condition while jobs run, and saved() reads the
 * file back.
 */
package com.velnorio.photoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The home-screen widget. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /** Runs a factory call on a binder thread, as the host does, while the main looper serves Glide. */
    static <T> T offMain(Callable<T> call) throws Exception {
        ExecutorService binder = Executors.newSingleThreadExecutor();
        // The call runs on another thread while this one keeps idling the main looper, so
        // main-thread work the call waits on can run. A blocking get() alone could wait forever.
        Future<T> f = binder.submit(call);
        while (!f.isDone()) ShadowLooper.idleMainLooper();
        binder.shutdown();
        return f.get();
    }

    @Test
    public void theWidgetShowsTheSavedPhotosAndTheTimerAdvancesIt() throws Exception {
        My_Application_Base app = My_Application_Base.current;
        Widget_Record record = new Widget_Record();
        // The record is written to widgetdata.bin before the widget exists, so the factory reads
        // these three photos when it loads.
        record.getAllWidgetPhotoSets().add(Test_Host.photo("DCIM/Trip", "a.jpg", 64, 48, java.awt.Color.RED).getPath(), "1");
        record.getAllWidgetPhotoSets().add(Test_Host.photo("DCIM/Trip", "b.jpg", 64, 48, java.awt.Color.BLUE).getPath(), "1");
        File gone = Test_Host.photo("DCIM/Trip", "c.jpg", 64, 48, java.awt.Color.GREEN);
        record.getAllWidgetPhotoSets().add(gone.getPath(), "1");
        record.setName("Trip");
        record.setSource("");
        My_Utils.writeToFile(new File(app.getFilesDir(), "widgetdata.bin"), record);
        // The test expects this stored duration to reach the timer's intent as 5000.
        My_Preferences.initInstance(app).preferences.edit().putString("widgetduration", "1").apply();

        int id = Shadows.shadowOf(AppWidgetManager.getInstance(app)).createWidget(Widget_Provider.class, R.layout.widget_stack_view);
        android.os.Bundle size = new android.os.Bundle();
        // All four size options are 250, so minimum and maximum agree.
        for (String k : new String[] { AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH,
                AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT }) size.putInt(k, 250);
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(id, size);
        Intent adapter = new Intent(app, Widget_Service.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        final RemoteViewsFactory factory = (RemoteViewsFactory) Robolectric.buildService(Widget_Service.class, adapter).create().get().onGetViewFactory(adapter);
        factory.onCreate();
        factory.onDataSetChanged();
        factory.onDataSetChanged();
        assertEquals(3, factory.getCount());
        // Position 1 is the second of three photos, hence the counter "2/3".
        RemoteViews item = offMain(() -> factory.getViewAt(1));
        assertEquals(3, factory.getCount()); // the photo loaded: a failed load leaves a single placeholder
        View view = item.apply(app, new FrameLayout(app));
        assertEquals("Trip", ((TextView) view.findViewById(R.id.widget_item_title)).getText().toString());
        assertEquals("2/3", ((TextView) view.findViewById(R.id.widget_item_counter)).getText().toString());

        ShadowAlarmManager alarms = Shadows.shadowOf(app.getSystemService(android.app.AlarmManager.class));
        // The widget schedules its timer while building its items; the saved intent shows which
        // service the alarm starts.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        Intent tick = Shadows.shadowOf(alarm.operation).getSavedIntent();
        assertEquals(Widget_Timer_Service.class.getName(), tick.getComponent().getClassName());
        // Running the timer once must schedule the next alarm, checked below.
        Robolectric.buildService(Widget_Timer_Service.class, tick).create().startCommand(0, 1);
        alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(5000, Shadows.shadowOf(alarm.operation).getSavedIntent().getIntExtra(app.getPackageName() + "WIDGET_DURATION", 0));

        // Deleting c.jpg, at position 2, makes its load fail on the next request.
        assertTrue(gone.delete()); // a photo that no longer loads: the placeholder, and the rest saved
        offMain(() -> factory.getViewAt(2));
        // After the failed load the factory holds a single placeholder item.
        assertEquals(1, factory.getCount());
        // The record without the missing photo is rewritten asynchronously, so the file is polled
        // until it holds two photo sets.
        until(() -> saved(app).getAllWidgetPhotoSets().size() == 2);
    }

    static Widget_Record saved(My_Application_Base app) throws Exception {
        // The file is read back with Java object serialization; a missing file throws instead of
        // returning null.
        try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.FileInputStream(new File(app.getFilesDir(), "widgetdata.bin")))) {
            return (Widget_Record) in.readObject();
        }
    }

    @Test
    public void tappingAWidgetPhotoOpensTheAppOnIt() throws Exception {
        My_Application_Base app = My_Application_Base.current;
        String photo = Test_Host.photo("DCIM/Trip", "a.jpg", 64, 48, java.awt.Color.RED).getPath();
        Shadows.shadowOf(AppWidgetManager.getInstance(app)).createWidget(Widget_Provider.class, R.layout.widget_stack_view);
        // the click template's action with the tapped item's fill-in extras, as the host merges them
        Intent tap = new Intent(app, Widget_Provider.class).setAction(app.getPackageName() + "WIDGET_LAUNCH_ACTIVITY")
                .putExtra(app.getPackageName() + "WIDGET_PHOTO", photo).putExtra(app.getPackageName() + "WIDGET_SOURCE_ID", "1");
        // The broadcast goes to the widget provider, and idling the looper delivers it before the
        // started activity is read.
        app.sendBroadcast(tap);
        ShadowLooper.idleMainLooper();
        Intent launch = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(photo, launch.getStringExtra(app.getPackageName() + "WIDGET_PHOTO"));
        // Building the launcher with that intent must forward to the main screen and make the
        // tapped photo the current show.
        Robolectric.buildActivity(Activity_Launcher.class, launch).setup();
        assertEquals(Activity_Main_Base.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        My_Show show = new My_Show(-1);
        assertTrue(show.setToCurrentShow());
        assertEquals(photo, show.getCurrentPhotoSet().photo);
    }

    /** Waits while the job queue works, with the main looper running, until the condition holds. */
    static void until(Callable<Boolean> done) throws Exception {
        // Up to 200 rounds of 50 ms sleep plus 100 ms of looper time. The condition is asserted
        // once more afterwards, so a timeout fails the test.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(done.call());
    }

    /** The main screen once the refresh has made album Trip of two photos on internal storage. */
    static Activity_Main_Base mainWithAlbumTrip() throws Exception {
        Test_Host.photo("DCIM/Trip", "a.jpg", 64, 48, java.awt.Color.RED);
        Test_Host.photo("DCIM/Trip", "b.jpg", 64, 48, java.awt.Color.BLUE);
        // Storage is mounted and the sources rebuilt after the photos exist, so the refresh finds
        // album Trip.
        Test_Host.mountedStorage();
        Activity_Main_Base main = SettingsTest.main();
        until(() -> My_Albums.getExistingInstance() != null && !My_Albums.getExistingInstance().getAlbumsOrder().isEmpty());
        return main;
    }

    @Test
    public void choosingTheCurrentShowInTheSettingsSavesItForTheWidget() throws Exception {
        Activity_Main_Base main = mainWithAlbumTrip();
        My_Preferences.instance.preferences.edit().putString("widgetusecurrentshow", "1").apply();
        Activity_Settings s = SettingsTest.settings(new Intent(main, Activity_Settings.class).putExtra("pTopScreen", "top_preference_screen"));
        SettingsTest.row(s, "Photos from").performClick();
        android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Picks the first entry of the "Photos from" list.
        d.getListView().performItemClick(d.getListView().getChildAt(0), 0, 0);
        final File saved = new File(main.getFilesDir(), "widgetdata.bin");
        until(saved::exists);
        assertEquals(2, saved(My_Application_Base.current).getAllWidgetPhotoSets().size());
    }

    @Test
    public void aLongPressOnADrawerShowSavesItForTheWidget() throws Exception {
        Activity_Main_Base main = mainWithAlbumTrip();
        My_Preferences.instance.preferences.edit().putString("widgetusecurrentshow", "1").apply();
        SettingsTest.tap(main.findViewById(R.id.toolbar_main_icon)); // open the drawer and filter it to the albums
        ((com.velnorio.photoplayer.databinding.ActivityBaseBinding) main.drawer.getViewModel().binding).filterSpinner.setSelection(0);
        final android.support.v7.widget.RecyclerView list = main.drawer.recyclerView;
        // Plain 400 and 2000 act as measure specs with mode bits zero, i.e. UNSPECIFIED with those
        // sizes. Each poll lays the list out again so newly bound rows appear.
        until(() -> { list.measure(400, 2000); list.layout(0, 0, 400, 2000); return SettingsTest.find(list, "Trip") != null; });
        View row = list.findContainingItemView(SettingsTest.find(list, "Trip"));
        long t = android.os.SystemClock.uptimeMillis();
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Two seconds of looper time between down and up exceed the long-press timeout, so the
        // long press fires before the finger lifts.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2000, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        until(() -> main.getString(R.string.homescreenwidgetslideshowupdated).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(main.getFilesDir(), "widgetdata.bin").exists());
    }

    @Test
    public void leavingTheAppWithBackTwiceSavesTheCurrentShowForTheWidget() throws Exception {
        Activity_Photo_Grids g = LeaveTest.grids();
        File saved = new File(g.getFilesDir(), "widgetdata.bin");
        // The file does not exist before the presses, so its appearance afterwards comes from
        // leaving the app.
        assertFalse(saved.exists()); // the widget is on the current show (the default), all photos here
        g.onBackPressed();
        // The looper runs 2 s between the two presses, so what the first press posted is handled
        // before the second.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        g.onBackPressed();
        assertTrue(g.isFinishing());
        until(saved::exists);
        Widget_Record record = saved(My_Application_Base.current);
        assertEquals(3, record.getAllWidgetPhotoSets().size());
        for (Photo_Set set : record.getAllWidgetPhotoSets().sets) assertTrue(set.photo.contains("DCIM/Trip"));
    }
}
