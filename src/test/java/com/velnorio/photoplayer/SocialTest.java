/*
 * Checks the two ways a photo post reaches Facebook from the main screen. Without the Facebook
 * app, a compose dialog opens. Its draft must survive the activity going to the background and
 * back, and sending writes the text and photo into an outbox folder under the cloud root set by
 * the `cloudrail.root` property. With the app installed, the share row starts
 * `Activity_Facebook_Link`, which hands both photos to `ShareDialog` and finishes. A broadcast to
 * the app's receiver then produces the success toast. Both tests reuse `ShareTest.main` and
 * `ShareTest.press`.
 */
package com.velnorio.photoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
        // A fresh temporary directory each run, so the outbox counts below start from zero.
        File root = java.nio.file.Files.createTempDirectory("cloud").toFile();
        new File(root, "Facebook").mkdirs(); // the signed-in account
        // Set before the screen is built, so the path is in place when the post is sent.
        System.setProperty("cloudrail.root", root.getPath());
        Activity_Main_Base main = ShareTest.main(1); // no Facebook app on the device
        ShareTest.press(main, 207, 211);
        Fragment compose = main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG_COMPOSE_POST");
        assertNotNull(compose);
        EditText entry = compose.getView().findViewById(R.id.dialog_compose_post_text_entry);
        entry.setText("Our trip");
        // another app in front and back again: the draft stays, and leaving the entry still
        // closes the keyboard
        ShareTest.started.pause().stop().start().resume();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("Our trip", entry.getText().toString());
        org.robolectric.shadows.ShadowInputMethodManager keyboard = Shadows.shadowOf((android.view.inputmethod.InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE));
        // The keyboard is showing again after resume, and clearing focus must hide it.
        assertTrue(keyboard.isSoftInputVisible());
        entry.clearFocus();
        assertFalse(keyboard.isSoftInputVisible());
        compose.getView().findViewById(R.id.dialog_compose_post_send).performClick();
        ConnectionsTest.settle();
        // `listFiles` returns null if the outbox was never created, and `length` would then throw.
        File[] outbox = new File(root, "Facebook/outbox").listFiles((d, n) -> n.endsWith(".txt"));
        assertEquals(1, outbox.length);
        // The text file holds exactly the typed draft in UTF-8, next to one jpg for the single
        // photo.
        assertEquals("Our trip", new String(java.nio.file.Files.readAllBytes(outbox[0].toPath()), "UTF-8"));
        assertEquals(1, new File(root, "Facebook/outbox").listFiles((d, n) -> n.endsWith(".jpg")).length);
        assertEquals(main.getString(R.string.facebook_sent), ShadowToast.getTextOfLatestToast());
        // Exactly one notification has been posted.
        assertEquals(1, Shadows.shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void withTheFacebookAppPhotosAreSharedThroughItsDialog() throws Exception {
        android.content.pm.PackageInfo facebook = new android.content.pm.PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Installed before the screen starts, so the share row finds the app.
        Shadows.shadowOf(My_Application_Base.current.getPackageManager()).installPackage(facebook);
        Activity_Main_Base main = ShareTest.main(2);
        android.content.Intent link = ShareTest.press(main, 207, 211);
        assertEquals(Activity_Facebook_Link.class.getName(), link.getComponent().getClassName());
        // Built from the captured intent, just as the system would start it.
        Activity_Facebook_Link share = org.robolectric.Robolectric.buildActivity(Activity_Facebook_Link.class, link).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The first recorded share carries both photos from `main(2)`.
        assertEquals(2, ((com.facebook.share.model.SharePhotoContent) com.facebook.share.widget.ShareDialog.SHARED.get(0)).getPhotos().size());
        assertTrue(share.isFinishing());
        // the Facebook app reports the finished upload to the app's receiver
        main.sendBroadcast(new android.content.Intent("com.facebook.platform.AppCallResultBroadcast")
                .setClass(main, com.velnorio.photoplayer.utilities.Facebook_Broadcast_Receiver.class)
                .putExtra("com.facebook.platform.protocol.CALL_ID", "1")
                .putExtra("com.facebook.platform.protocol.PROTOCOL_ACTION", "com.facebook.platform.action.request.FEED_DIALOG"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.photo_upload_completed_successfully), ShadowToast.getTextOfLatestToast());
    }
}
