/*
 * Tests how local photos become rows of the photo-records content provider and albums. Each
 * refresh test builds a media index through Test_Host, runs Job_RefreshLocalAlbums on the
 * Application's JobManager and settles, then reads rows back through the ContentResolver. The
 * first test registers the test object on the default EventBus, so onMessage records each toolbar
 * progress post. The second drives the main screen through pause and resume to see new photos
 * arrive. The third calls the provider directly for insert, bulk insert, query options, update,
 * delete and change notifications.
 */
package com.velnorio.photoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.velnorio.photoplayer.jobs.Job_RefreshLocalAlbums;
import com.velnorio.photoplayer.utilities.My_PhotoRecordsContentProvider;
import com.velnorio.photoplayer.utilities.PostRefreshingDataToToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/** Local photos into records and albums, and the photo-records provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartRun.Device.class)
public class LocalPhotosTest {

    /**
     * Filled by onMessage only once a test registers this object on the EventBus. Entries look
     * like "true 3/3" while three photos load and "false " when loading ends.
     */
    private final List<String> toolbar = new ArrayList<>();

    @Subscribe
    public void onMessage(PostRefreshingDataToToolBar post) {
        // Joins the loading flag and the counter with a space, so an empty counter gives "false ".
        toolbar.add(post.getLoading() + " " + post.getCounter());
    }

    /**
     * Counts provider rows matching a raw SQL selection, or all rows when it is null.
     * Try-with-resources closes the cursor.
     */
    private static int rows(String selection) {
        try (Cursor c = My_Application_Base.current.getContentResolver().query(My_PhotoRecordsContentProvider.contentUri,
                null, selection, null, null)) {
            return c.getCount();
        }
    }

    private static void refresh() throws Exception {
        // addJobInBackground only queues the job; settle() is what waits for it to run.
        My_Application_Base.current.getJobManager().addJobInBackground(new Job_RefreshLocalAlbums());
        StartRun.settle();
    }

    @Test
    public void refreshAddsNewPhotosAndAlbumsAndAFirstScanCleansGoneOnes() throws Exception {
        Test_Host.mediaIndex();
        Test_Host.photo("DCIM/Camera", "a.jpg", 64, 48, Color.RED);
        Test_Host.photo("DCIM/Camera", "b.jpg", 64, 48, Color.BLUE);
        Test_Host.photo("Pictures/Garden", "c.jpg", 48, 64, Color.GREEN);
        // This row's path is not in the media index, so the first scan is expected to delete it.
        ContentValues stale = new ContentValues();
        stale.put("photo", "/gone/old.jpg");
        stale.put("sourceid", "/gone/old.jpg"); // a local row: the path, and the source's row id as source_name
        stale.put("source_name", "1");
        stale.put("albumlocation", "/gone");
        My_Application_Base.current.getContentResolver().insert(My_PhotoRecordsContentProvider.contentUri, stale);
        // Registered before the refresh, so onMessage sees its progress posts.
        EventBus.getDefault().register(this);

        refresh();
        // Three rows: the three indexed photos. The stale row is gone, as the check by its path
        // confirms next.
        assertEquals(3, rows(null));
        assertEquals(0, rows("photo = '/gone/old.jpg'"));
        // Two album locations, Camera and Garden, from the three photos.
        assertEquals(2, My_Albums.getInstance().getAllAlbumLocations(false).size());
        assertTrue(toolbar.toString(), toolbar.contains("true 3/3"));
        // The last post clears loading, so the toolbar stops showing progress.
        assertEquals("false ", toolbar.get(toolbar.size() - 1));

        Thread.sleep(1100); // the media index counts in seconds
        // A later photo in an existing folder. The second refresh adds one row, giving 4 rows with
        // 2 in Garden.
        Test_Host.photo("Pictures/Garden", "d.jpg", 48, 64, Color.YELLOW);
        refresh();
        assertEquals(4, rows(null));
        assertEquals(2, rows("albumlocation like '%Garden'"));
    }

    /** The "All photos" grid's cells and the toolbar's counter, as the main screen shows them. */
    private static String shown(Activity_Main_Base main) {
        // Item count, a space, then the toolbar's album-name text; e.g. "2 1/2" passes the first
        // check below.
        return main.photoAlbumFragment.recyclerView.getAdapter().getItemCount() + " " + main.toolBar.viewModel.albumName.get();
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp") // a tablet: the photo grid beside the albums
    public void newPhotosReachTheScreenAfterAReturnAndWhileItStaysOpen() throws Exception {
        Test_Host.mediaIndex();
        Test_Host.photo("DCIM/Camera", "a.jpg", 64, 48, Color.RED);
        Test_Host.photo("Pictures/Garden", "b.jpg", 48, 64, Color.GREEN);
        My_Preferences.instance.setAppVersionNo("1.0");
        // The stored version is set first, as LaunchTest does for a launch past the licence.
        ActivityController<Activity_Main_Base> screen = Robolectric.buildActivity(Activity_Main_Base.class).setup();
        StartRun.settle();
        assertTrue(shown(screen.get()), shown(screen.get()).matches("2 \\d/2"));

        screen.pause().stop(); // home
        StartRun.settle();
        Thread.sleep(1100); // the media index counts in seconds
        // Two new photos, one in a new Beach folder, so the grid should grow from 2 to 4 on the
        // return.
        Test_Host.photo("Pictures/Beach", "c.jpg", 64, 48, Color.BLUE);
        Test_Host.photo("DCIM/Camera", "d.jpg", 64, 48, Color.YELLOW);
        screen.restart().resume(); // back: the refresh runs on resume
        StartRun.settle();
        assertTrue(shown(screen.get()), shown(screen.get()).matches("4 \\d/4"));

        Thread.sleep(1100);
        Test_Host.photo("Pictures/Beach", "e.jpg", 64, 48, Color.CYAN);
        // Here the screen stays resumed and the refresh is queued directly. The grid growing to 5
        // shows a refresh also reaches an open screen.
        refresh();
        assertTrue(shown(screen.get()), shown(screen.get()).matches("5 \\d/5"));
    }

    @Test
    public void providerInsertsQueriesUpdatesDeletesAndNotifies() throws Exception {
        ContentResolver resolver = My_Application_Base.current.getContentResolver();
        Uri uri = My_PhotoRecordsContentProvider.contentUri;
        final List<Uri> changes = new ArrayList<>();
        // notifyForDescendants is true, so notifications for row URIs under the table URI are
        // recorded as well.
        resolver.registerContentObserver(uri, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri changed) {
                changes.add(changed);
            }
        });
        // Three rows with every column set: two in album /p/a and one in /p/b, with datetaken 0, 1
        // and 2.
        ContentValues[] rows = new ContentValues[3];
        for (int i = 0; i < 3; i++) {
            rows[i] = new ContentValues();
            rows[i].put("photo", "/p/" + i + ".jpg");
            rows[i].put("description", "");
            rows[i].put("orientation", 0);
            rows[i].put("datetaken", (long) i);
            rows[i].put("sourceid", "1");
            rows[i].put("lastmodifiedtime", 0L);
            rows[i].put("size", 0L);
            rows[i].put("width", 1);
            rows[i].put("height", 1);
            rows[i].put("source_name", "Internal storage");
            rows[i].put("folderid", "");
            rows[i].put("albumlocation", i < 2 ? "/p/a" : "/p/b");
            rows[i].put("source_type", 1);
        }
        assertEquals(3, resolver.bulkInsert(uri, rows));
        resolver.insert(uri, rows[0]); // the same photo again replaces its row
        try (Cursor all = resolver.query(uri, null, null, null, null);
             Cursor albums = resolver.query(uri.buildUpon().appendQueryParameter("distinct", "1")
                     .appendQueryParameter("offset", "0").appendQueryParameter("limit", "10").build(),
                     new String[] { "albumlocation" }, null, null, "albumlocation");
             Cursor page = resolver.query(My_PhotoRecordsContentProvider.getPhotoRecordsUri("1", "1"),
                     new String[] { "photo" }, null, null, "photo")) {
            // all stays at 3 because the repeated insert replaced a row. albums is 2, one each for
            // /p/a and /p/b. The getPhotoRecordsUri("1", "1") query, sorted by photo, returns only
            // /p/1.jpg.
            assertEquals(3, all.getCount());
            assertEquals(2, albums.getCount());
            assertTrue(page.moveToFirst());
            assertEquals("/p/1.jpg", page.getString(0));
            assertEquals(1, page.getCount());
        }
        Uri one = Uri.withAppendedPath(uri, "1");
        ContentValues album = new ContentValues();
        album.put("albumlocation", "/p/b");
        // The update moves /p/1.jpg into /p/b. /p/b then holds 1.jpg and 2.jpg, so the delete
        // removes 2 and leaves only /p/0.jpg.
        assertEquals(1, resolver.update(one, album, "photo = ?", new String[] { "/p/1.jpg" }));
        assertEquals(2, resolver.delete(one, "albumlocation = ?", new String[] { "/p/b" }));
        // Runs anything posted to the main looper before the notifications are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, rows(null));
        assertFalse(changes.isEmpty());
        assertEquals(5, changes.size()); // bulk insert, insert, update (table and row), delete
    }
}
