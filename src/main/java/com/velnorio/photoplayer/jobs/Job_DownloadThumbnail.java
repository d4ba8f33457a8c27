package com.velnorio.photoplayer.jobs;

import b.d.a.a.s;
import b.d.a.a.u;
import b.e.a.f_2;
import b.e.a.g_2;
import b.e.a.i.c_2;
import b.e.a.l;
import b.f.a.a_2;

import com.birbit.android.jobqueue.Job;
import com.bumptech.glide.Priority;
import com.velnorio.photoplayer.My_Application_Base;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.Photo_Record;
import com.velnorio.photoplayer.utilities.Photo_Loader_Model;

import java.io.File;

/**
 * Fetches a thumbnail into the cache only; the returned file is not used beyond the null check.
 */
public class Job_DownloadThumbnail extends Job {

    public Photo_Record photoRecord;

    public Job_DownloadThumbnail(Photo_Record photoRecord){

        super(new s(1));

        this.photoRecord = photoRecord;

    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        if (!isCancelled()) {

            f_2 thumbnailRequest = l.b(My_Application_Base.appContext)
                    .b(new Photo_Loader_Model(photoRecord, true));

            thumbnailRequest.a_8(Priority.LOW);

            // Keying the cache on the last-modified time means an edited photo gets a new
            // thumbnail and not the stale one.
            thumbnailRequest.a_9(new c_2(String.valueOf(photoRecord.getLastModifiedTime())));

            g_2 response = (g_2)thumbnailRequest;

            // MIN_VALUE for both sizes asks for the original size; get() blocks this job thread
            // until the download ends.
            File cacheFile = (File) response.c(Integer.MIN_VALUE, Integer.MIN_VALUE).get();

            if (cacheFile == null) {

                My_Utils.logW(Job_DownloadThumbnail.class, "onRun() no thumbnail photo %s", photoRecord.getPhoto());

            }

        }

    }

    @Override
    public void a(int cancelReason, Throwable throwable) {

        My_Utils.log(Job_DownloadThumbnail.class, throwable, "onCancel() %s photo %s", cancelReason, photoRecord.getPhoto());

    }

    @Override
    public u a(Throwable throwable, int runCount, int maxRunCount) {

        a_2.a(throwable);

        // A failed download is reported and dropped, not retried.
        return u.b;

    }

}
