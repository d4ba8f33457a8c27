/*
 * Checks that the main screen's share rows build the right outgoing intents. `main` prepares local
 * photos and registers one device activity that accepts image sends and mailto addresses, so every
 * share intent can resolve. It then starts `Activity_Main_Base` and keeps its controller in
 * `started`. `press` posts a row event on the default EventBus, settles, and returns the activity
 * start that Robolectric recorded. Each call takes one start from the recorded list.
 */
package com.velnorio.photoplayer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Replaced on each `main` call; other test classes reach the running screen's lifecycle
     * through it.
     */
    static org.robolectric.android.controller.ActivityController<Activity_Main_Base> started;

    /** The main screen over local photos, with More options' row event posted as the share rows post it. */
    static Activity_Main_Base main(int photos) throws Exception {
        ConnectionsTest.fresh();
        Test_Host.mediaIndex();
        // Photos are named 0.jpg, 1.jpg and so on in DCIM/Trip, so `main(2)` gives two 64x48 red
        // images.
        for (int i = 0; i < photos; i++) Test_Host.photo("DCIM/Trip", i + ".jpg", 64, 48, java.awt.Color.RED);
        // an app on the device that takes shared photos and mail
        android.content.ComponentName app = new android.content.ComponentName("org.example.mail", "org.example.mail.Send");
        org.robolectric.shadows.ShadowPackageManager pm = Shadows.shadowOf(My_Application_Base.current.getPackageManager());
        pm.addActivityIfNotPresent(app);
        android.content.IntentFilter filter = new android.content.IntentFilter();
        // One filter covers both single and multiple sends, so the app resolves whichever action a
        // share row picks.
        for (String action : new String[]{Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE}) filter.addAction(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        pm.addIntentFilterForActivity(app, filter);
        // A second filter on the same component lets the mailto: intents from the app rows resolve
        // too.
        android.content.IntentFilter mail = new android.content.IntentFilter(Intent.ACTION_SENDTO);
        mail.addCategory(Intent.CATEGORY_DEFAULT);
        mail.addDataScheme("mailto");
        pm.addIntentFilterForActivity(app, mail);
        // `setup()` takes the activity to resumed, and the controller is kept in the same
        // expression.
        Activity_Main_Base main = (started = Robolectric.buildActivity(Activity_Main_Base.class).setup()).get();
        ConnectionsTest.settle();
        return main;
    }

    static Intent press(Activity_Main_Base main, int row, int content) throws Exception {
        EventBus.getDefault().post(new Dialog_More_Options.PostButtonPressed(row, content, 0));
        ConnectionsTest.settle();
        // The oldest started intent not yet read; null if nothing started, which the tests would
        // then dereference.
        return Shadows.shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void sharingSeveralPhotosOffersAChooserOfSendMultiple() throws Exception {
        Activity_Main_Base main = main(2);
        // With two photos, the started intent is a chooser wrapping SEND_MULTIPLE with both URIs
        // in EXTRA_STREAM.
        Intent chooser = press(main, 208, 211);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
    }

    @Test
    public void onePhotoGoesAsSendAndTheAppRowsBuildTheirIntents() throws Exception {
        Activity_Main_Base main = main(1);
        // With one photo, the wrapped intent is a plain SEND of a file: URI typed image/jpeg.
        Intent send = press(main, 208, 211).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals("file", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        // Rows 214 and 209 also start choosers whose wrapped intents carry the subjects checked
        // here. Row 206 starts its market URI directly, with no chooser.
        Intent shareApp = press(main, 214, 0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", shareApp.getDataString());
        assertEquals(main.getString(R.string.full_app_name), shareApp.getStringExtra(Intent.EXTRA_SUBJECT));
        Intent feedback = press(main, 209, 0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.feedback), feedback.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("market://details?id=" + main.getPackageName(), press(main, 206, 0).getDataString());
    }
}
