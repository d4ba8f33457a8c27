/*
 * Collects new photo records and hands them to My_Photo_Records in batches, along with their album
 * locations. Each update first registers the record's album location, asking My_Albums to create
 * that album the first time this object sees the location, and then queues the record. A batch is
 * flushed when it reaches the size or age limit, and finalise flushes whatever remains. After each
 * flush the queue, the batch's location list and the timer all restart.
 */
package com.velnorio.photoplayer.utilities;

import android.os.SystemClock;

import com.velnorio.photoplayer.My_Albums;
import com.velnorio.photoplayer.My_Photo_Records;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.Photo_Record;

import java.util.ArrayList;

public class UpdateNewPhotoRecords extends Throwable
{
    /**
     * albumLocations lists the locations in the current batch and is cleared at each flush;
     * createdAlbumLocations lasts as long as this object, so creation is requested only once per
     * location.
     */
    public ArrayList<String> albumLocations, createdAlbumLocations;
    public ArrayList<Photo_Record> pendingRecords;
    public long startTime;
    public boolean createAlbums;

    public UpdateNewPhotoRecords(boolean createAlbums)
    {
        startTime = SystemClock.elapsedRealtime();
        createdAlbumLocations = new ArrayList<String>();
        albumLocations = new ArrayList<String>();
        pendingRecords = new ArrayList<Photo_Record>(100);
        this.createAlbums = createAlbums;
    }

    private void updateAlbumLocations(Photo_Record record)
    {
        String albumLoc = My_Utils.getAlbumLocation(record.getPhoto());
        if (!albumLocations.contains(albumLoc)) albumLocations.add(albumLoc);
        if (!createdAlbumLocations.contains(albumLoc))
        {
            createdAlbumLocations.add(albumLoc);
            My_Albums.getInstance().createNewAlbumIfRequired(albumLoc, record.getFolderId(), record.getSourceRowid(), createAlbums);
        }
    }

    public void finalise()
    {
        if (!pendingRecords.isEmpty())
        {
            // A new list is passed so that clearing albumLocations afterwards cannot change what
            // addRecords received.
            My_Photo_Records.getInstance().addRecords(pendingRecords, new ArrayList<String>(albumLocations));
            pendingRecords.clear();
            albumLocations.clear();
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public void update(Photo_Record photoRecord)
    {
        updateAlbumLocations(photoRecord);
        pendingRecords.add(photoRecord);
        // Integer division gives whole seconds, so 15999 ms becomes 15, which is not above 15; an
        // age flush first happens at 16000 ms, and only when a record arrives.
        long elapsed = (SystemClock.elapsedRealtime() - startTime) / 1000;
        // Flush in batches of 100 records or every 15 seconds
        if ((pendingRecords.size() == 100) || (elapsed > 15))
        {
            My_Photo_Records.getInstance().addRecords(pendingRecords, new ArrayList<String>(albumLocations));
            pendingRecords.clear();
            albumLocations.clear();
            startTime = SystemClock.elapsedRealtime();
        }
    }
}
