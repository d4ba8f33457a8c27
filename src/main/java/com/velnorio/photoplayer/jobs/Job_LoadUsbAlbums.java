/*
 * Scans a USB source folder and all its subfolders for files ending in "jpg" (any case) that are
 * newer than the source's lastModified. Each new or changed file with non-zero size and dimensions
 * is turned into a Photo_Record and handed to UpdateNewPhotoRecords, while toolbar progress is
 * posted. completeJob finalises the updater and shows a notification when anything was found. When
 * the job is not cancelled, it also queues a table cleanup after a first scan and stores the
 * newest file time as the source's lastModified. onCancel finishes an interrupted scan through
 * completeJob with time 0.
 */
package com.velnorio.photoplayer.jobs;

import android.graphics.Point;

import com.crashlytics.android.Crashlytics;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.velnorio.photoplayer.My_Application_Base;
import com.velnorio.photoplayer.My_Photo_Records;
import com.velnorio.photoplayer.My_Preferences;
import com.velnorio.photoplayer.My_Sources;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.Photo_Record;
import com.velnorio.photoplayer.Photo_Set;
import com.velnorio.photoplayer.Photo_Set_Array;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.Source_Record;
import com.velnorio.photoplayer.utilities.Get;
import com.velnorio.photoplayer.utilities.PostRefreshingDataToToolBar;
import com.velnorio.photoplayer.utilities.UpdateNewPhotoRecords;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.DirectoryFileFilter;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.joda.time.DateTime;

/**Job_LoadUsbAlbums scans the folder of a USB source and adds a photo record for each new or changed
 jpg file found.*/
public class Job_LoadUsbAlbums extends Job {

    public String sourceId;
    public Source_Record sourceRecord;
    public Photo_Set_Array foundPhotoSets;
    public UpdateNewPhotoRecords recordUpdater;
    /**
     * foundCount counts every new or changed file examined, valid or not; invalidCount is the
     * subset rejected.
     */
    public int invalidCount, foundCount;
    /**
     * Set by completeJob so that onCancel does not complete a scan a second time.
     */
    private boolean jobCompleted;

    public Job_LoadUsbAlbums(String source_id) {

        super(createParams(source_id));
        sourceId = source_id;
    }

    @Override
    public void onAdded() {

        My_Utils.log(Job_LoadUsbAlbums.class, "onAdded()");
    }

    /**
     * The source id tag lets one source's scan be targeted by id, and the "load_sources" group
     * makes grouped jobs run one at a time.
     */
    private static Params createParams(String source_id) {
        Params params = new Params(2);
        params.addTags("local_sources","usb_sources",source_id);
        params.groupBy("load_sources");
        return params;
    }

    @Override
    public void onRun() throws Throwable {

        if (isCancelled()) return;

        foundPhotoSets = new Photo_Set_Array();
        // Current time is the fallback. If no file matches, the source's lastModified becomes the
        // scan time.
        long folderLastModified = new DateTime().getMillis();

        sourceRecord = My_Sources.getInstance().getSourceRecord(sourceId);
        if (sourceRecord != null) {
            My_Utils.log(Job_LoadUsbAlbums.class, "onRun() name %s last refresh %s",
                    sourceRecord.name, new DateTime(sourceRecord.lastModified).toString());

            recordUpdater = new UpdateNewPhotoRecords(false);

            // lastModified 0 marks a source never scanned, which selects the initial-scan text
            // instead of the refresh text.
            String description = sourceRecord.lastModified == 0?
                    Get.GetString(R.string.initial_scan_for) + " " + sourceRecord.name :
                    Get.GetString(R.string.refreshing) + " " + sourceRecord.name;

            // With acceptOlder false, only files newer than the cutoff pass. A cutoff of 0
            // therefore lists every jpg, and a later refresh lists only files changed since the
            // previous scan.
            IOFileFilter filter1 = FileFilterUtils.ageFileFilter(sourceRecord.lastModified, false);
            IOFileFilter filter2 = FileFilterUtils.suffixFileFilter("jpg", IOCase.INSENSITIVE);

            Collection<File> files = FileUtils.listFiles(new File(sourceRecord.folder),
                    FileFilterUtils.and(new IOFileFilter[]{filter1, filter2}), DirectoryFileFilter.DIRECTORY);

            File newFile;
            String path = "";
            Point photoDimensions;
            // Total matched files, used as the denominator of the progress text, for example
            // "3/40" when the third of 40 files is processed.
            int max = files.size();

            Iterator<File> iterator = files.iterator();
            foundCount = invalidCount = 0;
            while (iterator.hasNext() && !isCancelled()) {
                newFile = iterator.next();

                if (newFile.exists()) {
                    path = newFile.getAbsolutePath();
                    // The first file replaces the "now" default instead of taking the max with it,
                    // since now would always win. For example, with now at 1000 and a file at 500,
                    // max would keep 1000.
                    if (foundPhotoSets.isEmpty()) folderLastModified = newFile.lastModified();
                    else folderLastModified = Math.max(folderLastModified, newFile.lastModified());
                    foundPhotoSets.add(path, path);

                    // A listed file is processed only if its time also differs from the time
                    // already stored for its photo set, so a file recorded earlier with the same
                    // time is not added again.
                    if (newFile.lastModified() > sourceRecord.lastModified &&
                            newFile.lastModified() != My_Photo_Records.getInstance().
                                    getLastModifiedTimeForPhotoSet(new Photo_Set(path, path))) {

                        ++foundCount;
                        photoDimensions = My_Utils.getPhotoDimensions(new File(path));
                        // Zero length or non-positive dimensions count the file as invalid: it is
                        // toasted and logged but gets no record.
                        if (newFile.length() > 0 && photoDimensions.x > 0 && photoDimensions.y > 0) {

                            if (!My_Preferences.instance.getIsFloater()) {
                                String numbers = String.valueOf(foundCount) + File.separator + String.valueOf(max);
                                EventBus.getDefault().postSticky(new PostRefreshingDataToToolBar(description, true, false, numbers));
                            }

                            Photo_Record photoRecord = new Photo_Record(path);
                            photoRecord.setDimensions(photoDimensions);
                            photoRecord.setSize(newFile.length());
                            photoRecord.setSourceRowidAndType(sourceRecord.sourceId, 8);
                            photoRecord.setPhotoSourceId(path);
                            photoRecord.setLastModifiedTime(newFile.lastModified());
                            photoRecord.setMetaData(My_Utils.getFilePhotoMetaData(path));
                            // Records are collected by the updater and only finalised in
                            // completeJob.
                            recordUpdater.update(photoRecord);

                        } else {
                            ++invalidCount;
                            My_Utils.setToast(2, false, Get.GetString(R.string.invalid_photo_found) + " " + path);
                            My_Utils.logW(Job_LoadUsbAlbums.class, "onRun() invalid file size %s {%s,%s} photo %s",
                                    newFile.length(), photoDimensions.x, photoDimensions.y, path);
                        }
                    }

                } else {
                    My_Utils.log(Job_LoadUsbAlbums.class, "onRun() file not found %s", newFile);
                }
            }

            completeJob(folderLastModified);
        }
    }

    /**
     * Called at the end of onRun with the newest file time, or from onCancel with 0. It requires
     * recordUpdater and sourceRecord to be set.
     */
    private void completeJob(long folderLastModified) {

        jobCompleted = true;

        recordUpdater.finalise();
        My_Utils.log(Job_LoadUsbAlbums.class, "completeJob() for %s count %s invalid %s",
                sourceRecord.name, foundCount, invalidCount);

        if (foundCount > 0) {
            // Clears the sticky progress shown in the toolbar during the scan.
            EventBus.getDefault().postSticky(new PostRefreshingDataToToolBar("", false, false, ""));
            String text1 = Get.GetString(R.string.found) + foundCount + Get.GetString(R.string.photos_);
            if (invalidCount > 0) text1 += Get.GetString(R.string.invalid) + invalidCount;
            if (isCancelled()) text1 += Get.GetString(R.string.cancelled);

            int id = sourceRecord.interval == 10?
                                 R.string.device : R.string.root_folder;
            String text2 = Get.GetString(id) + sourceRecord.account;
            My_Utils.setNotification(sourceRecord.name, text1, text2);
        }

        // A cancelled scan neither queues the cleanup nor advances lastModified, so the next scan
        // covers the same files again.
        if (!isCancelled()) {

            // Cleanup runs only after an initial scan, because only then does foundPhotoSets hold
            // every jpg path in the folder.
            if (sourceRecord.lastModified == 0) {
                My_Application_Base.current.getJobManager().addJobInBackground(
                        new Job_CleanPhotoRecordTable(sourceRecord.sourceId, foundPhotoSets));
            }

            // The record is looked up again by id, and only its lastModified is changed before it
            // is replaced.
            Source_Record updateRecord = My_Sources.getInstance().getSourceRecord(sourceRecord.sourceId);
            if (updateRecord != null) {
                updateRecord.lastModified = folderLastModified;
                My_Sources.getInstance().replaceRecord(updateRecord);
            }
        }
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        My_Utils.log(Job_LoadUsbAlbums.class, throwable, "onCancel() %s", cancelReason);

        // For any reason except 1, a scan that started but did not complete completes with a
        // timestamp of 0; if the job is not flagged cancelled, lastModified is reset and the next
        // scan is a full rescan.
        if (cancelReason != 1 && recordUpdater != null && sourceRecord != null && !jobCompleted)
            completeJob(0);
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Returning CANCEL means a failed scan is not retried.
        Crashlytics.logException(throwable);
        // An error occurred in onRun.
        return RetryConstraint.CANCEL;
    }
}
