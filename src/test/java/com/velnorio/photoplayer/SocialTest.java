package com.velnorio.photoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    @Test
    public void composedFacebookPostLandsInTheOutbox() throws Exception {
        File root = java.nio.file.Files.createTempDirectory("cloud").toFile();
        new File(root, "Facebook").mkdirs(); // the signed-in account
        System.setProperty("cloudrail.root", root.getPath());
        Activity_Main_Base main = ShareTest.main(1); // no Facebook app on the device
        ShareTest.press(main, 207, 211);
        Fragment compose = main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG_COMPOSE_POST");
        assertNotNull(compose);
        ((EditText) compose.getView().findViewById(R.id.dialog_compose_post_text_entry)).setText("Our trip");
        compose.getView().findViewById(R.id.dialog_compose_post_send).performClick();
        ConnectionsTest.settle();
        File[] outbox = new File(root, "Facebook/outbox").listFiles((d, n) -> n.endsWith(".txt"));
        assertEquals(1, outbox.length);
        assertEquals("Our trip", new String(java.nio.file.Files.readAllBytes(outbox[0].toPath()), "UTF-8"));
        assertEquals(1, new File(root, "Facebook/outbox").listFiles((d, n) -> n.endsWith(".jpg")).length);
        assertEquals(main.getString(R.string.facebook_sent), ShadowToast.getTextOfLatestToast());
        assertEquals(1, Shadows.shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
