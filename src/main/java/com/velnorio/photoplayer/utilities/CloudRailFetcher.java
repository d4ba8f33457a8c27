/*
 * Supplies Glide with an InputStream for one photo or thumbnail held in cloud storage. loadData
 * picks the source from the model: thumbnails go through My_Service, and full photos come either
 * from a plain download or from a Drive files request, chosen by the record type. The opened
 * stream is kept in a shared field so that cleanup can close it after a load and cancel can close
 * it from another thread. Setting the cancelled flag before loadData runs makes the load return
 * null.
 */
package com.velnorio.photoplayer.utilities;

import android.os.Looper;

import com.crashlytics.android.Crashlytics;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.cloudrail.si.interfaces.CloudStorage;
import com.cloudrail.si.services.GoogleDrive;
import com.cloudrail.si.types.AdvancedRequestSpecification;
import com.velnorio.photoplayer.My_Service;
import com.velnorio.photoplayer.My_Utils;

import java.io.InputStream;

/**
 * Data fetcher that loads photos and thumbnails from cloud storage.
 */
public class CloudRailFetcher implements DataFetcher<InputStream> {
    public Photo_Loader_Model photoLoaderModel;
    public InputStream dataStream;
    public boolean cancelled = false;
    public CloudStorage cloudStorage;

    public CloudRailFetcher(CloudStorage cloudStorage, Photo_Loader_Model model) {
        this.cloudStorage = cloudStorage;
        this.photoLoaderModel = model;
    }


    /**
     * Returns null without a network call when the fetch was cancelled, has no storage, or the
     * device reports offline.
     */
    @Override
    public InputStream loadData(Priority priority) throws Exception {

        if (cancelled)
            return null;

        if (cloudStorage == null)
            return null;

        if (!My_Utils.isDeviceOnline(false))
            return null;

        if (photoLoaderModel.getIsThumbnail()) {
            dataStream = new My_Service(cloudStorage, photoLoaderModel.getPhotoRecord().getType()).getThumbnail(photoLoaderModel.getSourceId());
        } else {
            int type = photoLoaderModel.getPhotoRecord().getType();
            String sourceId = photoLoaderModel.getSourceId();
            InputStream stream = null;
            if (cloudStorage != null) {
                // Google Drive (3) and Google Photos (4) are read through the Drive files API
                if (type != 3 && type != 4) {
                    stream = cloudStorage.download(sourceId);
                } else {
                    // For sourceId "abc" the path is "/files/abc?spaces=drive&alt=media";
                    // alt=media asks the Drive API for the file's content rather than its
                    // metadata. The cast requires the storage for types 3 and 4 to be a
                    // GoogleDrive instance.
                    AdvancedRequestSpecification requestSpecification = new AdvancedRequestSpecification("/files/" + sourceId + "?spaces=drive&alt=media");
                    stream = ((GoogleDrive) cloudStorage).advancedRequest(requestSpecification).getBodyAsStream();
                }
            }
            // Kept in the field so cleanup and cancel can close the same stream.
            dataStream = stream;
        }

        return dataStream;
    }

    @Override
    public void cleanup() {
        // A failed close is logged and reported to Crashlytics but not rethrown.
        if (dataStream != null) {
            try {
                dataStream.close();
            } catch (Exception e) {
                My_Utils.logW(CloudRailFetcher.class, "cleanup() source_id %s exception %s", getId(), e.toString());
                Crashlytics.logException(e);
            }
        }
    }

    @Override
    public String getId() {
        return photoLoaderModel.getUniqueId();
    }

    @Override
    public void cancel() {
        cancelled = true;           // prevent stream from being read if not already connected
        if (dataStream != null) {

            // Closing a network stream can block, so a close requested on the main thread is
            // handed to Threads.runButNotOn, while any other thread closes it directly.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    dataStream.close();   // close on the current thread
                } catch (Exception ignored) {
                }
            } else {
                // close off the main thread
                Threads.runButNotOn(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dataStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                }, Looper.getMainLooper().getThread());
            }
        }
    }
}
