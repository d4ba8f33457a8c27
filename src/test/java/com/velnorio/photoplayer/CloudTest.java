/*
 * Logs into a Google Drive source through the connections screen's connect dialog, with a
 * temporary folder tree standing in for the account. With an account folder holding photos, the
 * folder becomes an album whose thumbnail decodes through Glide. With no account folder, the login
 * fails with a toast and leaves no logged-in source row. Each test starts by calling the login
 * helper, which sets up the permissions, the source and the dialog.
 */
package com.velnorio.photoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;

import com.velnorio.photoplayer.databinding.DialogConnectToStorageBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSettings;

import com.velnorio.photoplayer.utilities.Photo_Loader_Model;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CloudTest {

    /** Logs into a Google Drive source from the connect dialog, asking for its photos to be refreshed. */
    static Activity_Connections loginToDrive(File root) throws Exception {
        // The system property is set before anything else runs, so the login finds the temporary
        // folder.
        System.setProperty("cloudrail.root", root.getPath());
        // Both permissions are granted before the screen is built, so the flow sees them from its
        // start.
        Shadows.shadowOf(My_Application_Base.current).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        // The source is marked selected before it is added to the sources.
        Source_Record drive = new Source_Record(3, "Google Drive", "(GD)");
        drive.selected = true;
        ConnectionsTest.fresh();
        My_Sources.getInstance().addRecord(drive);
        Activity_Connections a = ConnectionsTest.connections(5001).get();
        DialogConnectToStorageBindingImpl d = ConnectionsTest.dialog(a);
        d.cancelButton.performClick(); // Login
        d.helpButton.performClick(); // Refresh Google Drive?
        // Pending work is settled before returning, so callers can check the finished login at
        // once.
        ConnectionsTest.settle();
        return a;
    }

    @Test
    public void loggedInDriveFolderBecomesAnAlbum() throws Exception {
        // Holiday gets a 40x30 b.jpg and its parent Pictures a 20x10 a.jpg, so each album below
        // should list exactly one photo.
        File root = java.nio.file.Files.createTempDirectory("cloud").toFile();
        new File(root, "GoogleDrive/Pictures/Holiday").mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "jpg", new File(root, "GoogleDrive/Pictures/Holiday/b.jpg"));
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(20, 10, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "jpg", new File(root, "GoogleDrive/Pictures/a.jpg"));
        Activity_Connections a = loginToDrive(root);
        assertTrue(a.isFinishing());
        java.util.ArrayList<Photo_Record> album = My_Photo_Records.getInstance()
                .getPhotoRecordsForAlbum2(true, "/Google Drive/My Drive/Pictures/Holiday", 0, 100, false, false, false);
        assertEquals(1, album.size());
        // The thumbnail is requested at 40x30, the photo's own size, so a decoded width of 40
        // shows the real file came through the app's loader.
        java.io.InputStream thumbnail = com.bumptech.glide.Glide.buildStreamModelLoader(Photo_Loader_Model.class, a)
                .getResourceFetcher(new Photo_Loader_Model(album.get(0), true), 40, 30).loadData(com.bumptech.glide.Priority.NORMAL);
        assertEquals(40, android.graphics.BitmapFactory.decodeStream(thumbnail).getWidth());
        // The parent album lists only a.jpg; the photo in its Holiday subfolder is not counted
        // there.
        assertEquals(1, My_Photo_Records.getInstance()
                .getPhotoRecordsForAlbum2(true, "/Google Drive/My Drive/Pictures", 0, 100, false, false, false).size());
    }

    @Test
    public void refusedLoginTakesTheFailurePath() throws Exception {
        // The temporary folder has no GoogleDrive directory.
        Activity_Connections a = loginToDrive(java.nio.file.Files.createTempDirectory("cloud").toFile()); // no account folder
        assertTrue(a.isFinishing());
        assertEquals("Google Drive - " + a.getString(R.string.login_failed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Zero rows shows the failed login did not store a logged-in flag for the source.
        assertEquals(0, ConnectionsTest.rows("SELECT * FROM source_records WHERE full_name = ? AND logged_in = 1", "Google Drive"));
    }
}
