/*
 * Tests the settings screens reached from three places: the main screen's more-options dialog, the
 * main screen's popup gear and the floating player service's gear. Each test opens settings with a
 * real tap or click, takes the started intent from the caller's shadow and builds
 * Activity_Settings from it. It then clicks preference rows found by their title text and reads
 * the results back from My_Preferences. Taps are sent as a down and up touch pair, and find()
 * walks a view tree for a TextView with the given text. RenderTest reuses main().
 */
package com.velnorio.photoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The settings screens, opened as the program opens them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Indexes media, builds the main screen with no intent, then runs the work posted to the main
     * thread.
     */
    static Activity_Main_Base main() {
        Test_Host.mediaIndex();
        Activity_Main_Base main = Robolectric.buildActivity(Activity_Main_Base.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Taps the toolbar's more-options icon and then the row showing text. */
    static void moreOptions(Activity_Main_Base main, String text) {
        tap(main.findViewById(R.id.toolbar_other));
        Dialog_More_Options more = (Dialog_More_Options) main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG_MORE_OPTIONS");
        // The list lives in the dialog's own window, so it is looked up through getDialog() rather
        // than the activity.
        ListView list = more.getDialog().findViewById(R.id.more_options_list);
        // getChildAt indexes laid-out children. For a position with no child it gives null, and
        // find(null) returns null, so that row is passed over.
        for (int i = 0; i < list.getCount(); i++)
            if (find(list.getChildAt(i), text) != null) {
                list.performItemClick(list.getChildAt(i), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        // Reached only when no laid-out row holds the text.
        throw new AssertionError("no row " + text);
    }

    /** A finger's tap: the app's views take clicks from their gesture detectors. */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // Both events are at (5,5) in view coordinates, with the up 50 ms after the down, short
        // enough for a gesture detector to take as a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // One second of looper time lets the click handling and any dialog transactions it posts
        // run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Reads a private field by reflection. getDeclaredField looks only at the object's own class,
     * not its superclasses, and throws if the name is absent.
     */
    static Object field(Object o, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static TextView find(View v, String text) {
        // contentEquals compares characters, so a styled CharSequence still matches the plain
        // string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    static Activity_Settings settings(Intent intent) {
        Activity_Settings s = Robolectric.buildActivity(Activity_Settings.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return s;
    }

    static View row(Activity_Settings s, String title) {
        TextView t = find(s.findViewById(R.id.fragment_settings_container), title);
        // The row is the title's grandparent, and performClick is called on it; this depends on
        // the row layout nesting the title two levels deep.
        return (View) t.getParent().getParent();
    }

    @Test
    public void moreOptionsOpensTheTopScreenWhereChangesReachThePreferences() {
        Activity_Main_Base main = main();
        moreOptions(main, main.getString(R.string.settings));
        // The more-options row starts settings for a result, so the intent is read from the
        // for-result queue.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        Activity_Settings s = settings(intent);
        assertEquals(main.getString(R.string.settings), s.toolbarTitleView.getText().toString());
        // Random play starts on here; the Random order click on the nested screen below turns it
        // off.
        assertTrue(My_Preferences.instance.isRandomPlay());
        // the reset-popup-help checkbox on the top screen
        row(s, "Show the popup help again").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(My_Preferences.instance.preferences.getBoolean("reset_popup_help", false));
        // a list entry
        row(s, "Time per photo").performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the second entry, index 1, so the stored duration becomes 1.
        d.getListView().performItemClick(d.getListView().getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, My_Preferences.instance.getWidgetDuration());
        // a nested screen, opened by key
        row(s, main.getString(R.string.photo_player_title)).performClick();
        ShadowLooper.idleMainLooper();
        // The nested screen is tracked by key in currentScreenKey, and back returns to the top
        // screen rather than finishing.
        assertEquals("category_player", s.currentScreenKey);
        row(s, "Random order").performClick();
        assertFalse(My_Preferences.instance.isRandomPlay());
        s.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("top_preference_screen", s.currentScreenKey);
    }

    @Test
    public void thePopupGearOpensTheGridCategory() {
        Activity_Main_Base main = main();
        main.showPopup(true, false, 0);
        ShadowLooper.idleMainLooper();
        // The gear's intent carries pTopScreen, so settings opens at the grid layout category.
        tap(main.popupControls.viewModel.binding.controlImage12);
        Intent intent = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("category_grid_layout", intent.getStringExtra("pTopScreen"));
        Activity_Settings s = settings(intent);
        assertEquals(main.getString(R.string.grid_layout_title), s.toolbarTitleView.getText().toString());
        row(s, "Photo sort order").performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getListView().performItemClick(d.getListView().getChildAt(2), 2, 2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, My_Preferences.instance.getPhotosSortOrder());
        s.onBackPressed();
        // Opened straight at a category, back finishes the activity instead of going up a screen.
        assertTrue(s.isFinishing());
    }

    @Test
    public void theFloatersGearOpensItsCategoryWhileTheFloaterHides() throws Exception {
        Test_Host.mediaIndex();
        // isFloater is stored before the service's create and start run.
        My_Preferences.initInstance(My_Application_Base.current).preferences.edit().putBoolean("isFloater", true).apply();
        Service_Floater floater = Robolectric.buildService(Service_Floater.class).create().startCommand(0, 1).get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The service keeps its controls and its floating layout in private fields, so both are
        // read by reflection.
        tap(((My_Popup_Controls) field(floater, "popupControls")).viewModel.binding.controlImage12);
        View floating = (View) field(floater, "floaterLayout");
        Intent intent = Shadows.shadowOf(floater).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<Activity_Settings> c = Robolectric.buildActivity(Activity_Settings.class, intent).setup();
        Activity_Settings s = c.get();
        ShadowLooper.idleMainLooper();
        assertEquals(s.getString(R.string.floating_player_title), s.toolbarTitleView.getText().toString());
        assertEquals(View.GONE, floating.getVisibility());
        row(s, "Enable the floating player").performClick();
        assertFalse(My_Preferences.instance.isEnableFloatingPlayer());
        // Pausing and stopping settings makes the floating layout visible again, even after the
        // floating player was switched off above.
        c.pause().stop();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, floating.getVisibility());
    }
}
