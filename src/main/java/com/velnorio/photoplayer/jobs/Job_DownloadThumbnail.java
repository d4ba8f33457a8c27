/*
 * Warms Glide's disk cache with a low-priority download of one photo's thumbnail, blocking the job
 * thread until the download finishes. The cache key includes the photo's last-modified time, so an
 * edited photo gets a fresh entry. Failures are reported to Crashlytics and never retried.
 */
package com.velnorio.photoplayer.jobs;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.signature.StringSignature;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;

import com.birbit.android.jobqueue.Job;
import com.bumptech.glide.Priority;
import com.velnorio.photoplayer.My_Application_Base;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.Photo_Record;
import com.velnorio.photoplayer.utilities.Photo_Loader_Model;

import java.io.File;

public class Job_DownloadThumbnail extends Job {

    public Photo_Record photoRecord;

    public Job_DownloadThumbnail(Photo_Record photoRecord){

        // Priority 1 with no group or tag, so these jobs can run in parallel and cannot be
        // cancelled by tag.
        super(new Params(1));

        this.photoRecord = photoRecord;

    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        if (!isCancelled()) {

            // The true flag in the loader model comes from the caller; the request is only a
            // download into the cache and decodes nothing for display.
            DrawableRequestBuilder thumbnailRequest = Glide.with(My_Application_Base.current)
                    .load(new Photo_Loader_Model(photoRecord, true));

            thumbnailRequest.priority(Priority.LOW);

            // Ties the cache entry to the photo's modification time, so a changed photo misses the
            // old thumbnail instead of reusing it.
            thumbnailRequest.signature(new StringSignature(String.valueOf(photoRecord.getLastModifiedTime())));

            DrawableTypeRequest response = (DrawableTypeRequest)thumbnailRequest;

            // Integer.MIN_VALUE is Glide's original-size marker, so the download is not resized,
            // and get() blocks until the file is in the cache or the request fails.
            File cacheFile = (File) response.downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();

            if (cacheFile == null) {

                My_Utils.logW(Job_DownloadThumbnail.class, "onRun() no thumbnail photo %s", photoRecord.getPhoto());

            }

        }

    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {

        My_Utils.log(Job_DownloadThumbnail.class, throwable, "onCancel() %s photo %s", cancelReason, photoRecord.getPhoto());

    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {

        Crashlytics.logException(throwable);

        return RetryConstraint.CANCEL;

    }

}
