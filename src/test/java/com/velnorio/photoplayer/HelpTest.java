/*
 * Checks the help dialogs opened from the main screen's more-options menu and the first-use help
 * bubbles, using main, moreOptions, find, settings and row from SettingsTest. Each test builds the
 * main activity, opens a dialog by its menu title, finds it by fragment tag, and reads or presses
 * its views. The last test also follows a bubble's Got it through to the settings row that shows
 * the bubbles again.
 */
package com.velnorio.photoplayer;

import static com.velnorio.photoplayer.SettingsTest.find;
import static com.velnorio.photoplayer.SettingsTest.main;
import static com.velnorio.photoplayer.SettingsTest.moreOptions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Help pages, About, and the popup help bubbles. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void moreOptionsHelpShowsThePagerUntilGotIt() {
        Activity_Main_Base main = main();
        moreOptions(main, main.getString(R.string.help));
        Dialog_Help help = (Dialog_Help) main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG_HELP");
        View v = help.getView();
        String[] titles = main.getResources().getStringArray(R.array.help_title_array);
        // The pager holds one page for each entry of help_title_array.
        assertEquals(titles.length, ((ViewPager) v.findViewById(R.id.dialog_help_view_pager)).getAdapter().getCount());
        assertNotNull(find(v, titles[0]));
        // the get started page is titled with the first page of its own range
        int range = new com.velnorio.photoplayer.utilities.Help().RANGE_GET_STARTED();
        // Jumping without a smooth scroll and then idling lets the pager create that page's
        // fragment.
        help.pager.setCurrentItem(range, false);
        ShadowLooper.idleMainLooper();
        Fragment_Get_Started started = null;
        // The child fragment whose range matches is the get started page. If none matches, started
        // stays null and the next assertion fails.
        for (android.support.v4.app.Fragment f : help.getChildFragmentManager().getFragments())
            if (f instanceof Fragment_Get_Started && ((Fragment_Get_Started) f).range == range) started = (Fragment_Get_Started) f;
        assertEquals(My_Utils.getHelpTitle2(main, range, 0),
                ((android.widget.TextView) started.getView().findViewById(R.id.fragment_get_started_title)).getText().toString());
        // Got it removes the help dialog from the fragment manager.
        v.findViewById(R.id.dialog_help_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG_HELP"));
    }

    @Test
    public void moreOptionsAboutShowsTheVersion() throws Exception {
        Activity_Main_Base main = main();
        moreOptions(main, main.getString(R.string.about));
        Dialog_Fragment about = (Dialog_Fragment) main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG");
        // The About text is the string and the installed versionName joined by a space.
        assertNotNull(find(about.getView(), main.getString(R.string.about) + " " + main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName));
    }

    @Test
    public void aFirstUseBubbleThatGotItHidesUntilTheResetSetting() {
        Activity_Main_Base main = main();
        // the albums grid's first-use spot, as Fragment_All_Albums asks for it
        assertTrue(My_Utils.showHelp(main, false, 5, 0, 1));
        // showHelp returned true after starting Activity_Help. Its intent is taken from the shadow
        // and built into a real activity.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        Activity_Help activity = Robolectric.buildActivity(Activity_Help.class, intent).setup().get();
        // One second of looper time passes before the bubble is looked up by its help tag.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog_Popup_Help bubble = (Dialog_Popup_Help) activity.getSupportFragmentManager()
                .findFragmentByTag(My_Utils.getHelpTag2(activity, 5, 0));
        assertNotNull(find(bubble.getView(), My_Utils.getHelpTitle2(activity, 5, 0)));
        bubble.getView().findViewById(R.id.dialog_popup_help_got_it).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Got it finishes the activity, after which showHelp returns false for the same spot.
        assertTrue(activity.isFinishing());
        assertFalse(My_Utils.showHelp(main, false, 5, 0, 1));
        Activity_Settings s = SettingsTest.settings(new Intent(main, Activity_Settings.class).putExtra("pTopScreen", "top_preference_screen"));
        // The reset row in settings makes showHelp return true again for that spot.
        SettingsTest.row(s, "Show the popup help again").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(My_Utils.showHelp(main, false, 5, 0, 1));
    }
}
