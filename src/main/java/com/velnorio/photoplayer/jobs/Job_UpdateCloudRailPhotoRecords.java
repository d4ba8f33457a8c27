package com.velnorio.photoplayer.jobs;

import a.b.a.b_2;

import android.graphics.Point;

import b.d.a.a.s;
import b.d.a.a.u;
import b.e.a.l;
import b.f.a.a_2;
import b.h.c.d_2;
import b.h.c.h.e_2;

import com.birbit.android.jobqueue.Job;
import com.velnorio.photoplayer.My_Application_Base;
import com.velnorio.photoplayer.My_Photo_Records;
import com.velnorio.photoplayer.My_Service;
import com.velnorio.photoplayer.My_Sources;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.Photo_Record;
import com.velnorio.photoplayer.Photo_Set;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.Source_Record;
import com.velnorio.photoplayer.utilities.Get;
import com.velnorio.photoplayer.utilities.Photo_Loader_Model;
import com.velnorio.photoplayer.utilities.PostRefreshingDataToToolBar;
import com.velnorio.photoplayer.utilities.UpdateNewPhotoRecords;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Processes one batch of cloud photo records: reads metadata for changed photos, stores valid ones
 * and, on the last batch, finishes the refresh.
 */
public class Job_UpdateCloudRailPhotoRecords extends Job
{
  public int totalFolders;
  public int processedCount;

  public String toolbarTitle;
  public String notificationTitle;
  public int totalPhotos;
  public ArrayList<Photo_Record> records;
  public boolean ended;
  public boolean isLastBatch;
  public long updateTime;
  public ArrayList<String> sourceIds;

  public Job_UpdateCloudRailPhotoRecords(String notificationTitle, ArrayList<Photo_Record> records, int totalPhotos, boolean isLastBatch, String toolbarTitle, int totalFolders, ArrayList<String> sourceIds, long updateTime)
  {
    super(jobParams());
    ended = false;
    this.notificationTitle = notificationTitle;
    this.records = records;
    this.totalPhotos = totalPhotos;
    this.isLastBatch = isLastBatch;
    this.toolbarTitle = toolbarTitle;
    this.totalFolders = totalFolders;
    this.sourceIds = sourceIds;
    this.updateTime = updateTime;
  }

  private static s jobParams()
  {
    // All batches share the "cloud_sources" group, so batches of a refresh run one at a time in
    // the order they were queued.
    s params = new s(2);
    {
      params.b = "update_sources";

      String group = "cloud_sources";
      params.a(group);
    }
    return params;
  }

  @Override
  public void onAdded()
  {
  }

  /**
   * Downloads the photo to read dimensions, orientation, date and description from its metadata;
   * any read or parse error propagates to the job's retry handling.
   */
  private Photo_Record setExifInfo(Photo_Record record) throws Throwable
  {
    InputStream inputStream = null;
    BufferedInputStream bufferedStream = null;
    d_2 metadata;

    try
    {
      My_Service service = new My_Service(record.getSourceRecord(), true);
      inputStream = service.download(record.getPhotoSourceId());
      bufferedStream = new BufferedInputStream(inputStream);
      metadata = b_2.a(bufferedStream);

      {
        //  dimensions from the metadata, only when the record has none
        if (record.getWidth() == 0 || record.getHeight() == 0)
        {
          b.h.c.b_2 exifDirectory = metadata.a.get(e_2.class);
          if (exifDirectory != null)
          {
            int width = exifDirectory.e(3);
            int height = exifDirectory.e(1);
            record.setDimensions(new Point(width, height));
          }
        }

        // Falls back to loading the full image when metadata gave no usable size; a zero dimension
        // from metadata also lands here.
        if (record.getWidth() == 0 || record.getHeight() == 0)  //  only if still needed if the width and height are zero
        {
          record.setDimensions(My_Utils.getPhotoDimensions((File) l.b(My_Application_Base.current)
              .b(new Photo_Loader_Model(record, false, "temp"))
              .c(Integer.MIN_VALUE, Integer.MIN_VALUE).get()));

          My_Utils.logW(getClass(), "setExifInfo() dimensions from bitmap for %s", record.getPhoto());
        }
      }

      // Orientation, date and description are set only once dimensions are known; otherwise the
      // record keeps its earlier values.
      if (record.getWidth() > 0 && record.getHeight() > 0)
      {
        {
          b.h.c.b_2 exifDirectory = metadata.a.get(b.h.c.c.b_2.class);
          if (exifDirectory != null)
          {
            int exifOrientation = 0;
            if (exifDirectory.a(274))
              exifOrientation = exifDirectory.e(274);
            int orientation = My_Utils.getOrientationFromExifTag(exifOrientation);

            if (exifDirectory.a(306))
            {
              DateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault());
              format.setTimeZone(TimeZone.getDefault());

              // The date is parsed as local time; a value not matching the pattern throws and
              // fails the whole batch.
              Date d = format.parse(exifDirectory.l(306));
              record.setDate(d.getTime());
            }
            else record.setDate(0L);

            String description = "";
            if (exifDirectory.a(270))
              description = exifDirectory.l(270);

            record.setOrientation(orientation);
            record.setDescription(description);
          }
        }
      }
    }
    finally
    {
      if (inputStream != null)
        inputStream.close();
      if (bufferedStream != null)
        bufferedStream.close();
    }

    return record;
  }

  private void endUpdateJobs()
  {
    // ended guards against running twice, since onRun calls this after each batch and the run may
    // be retried.
    if ((isLastBatch || isCancelled()) && !ended)
    {
      String newText = Get.GetString(R.string.refreshed) + processedCount + Get.GetString(R.string.photos_from) + totalFolders + Get.GetString(R.string.folders);
      boolean isCancelled = isCancelled();
      if (isCancelled)
        newText = newText + Get.GetString(R.string.cancelled);
      else
      {
        // Only the first two source ids get the new modified time; further ids are not updated.
        if (!sourceIds.isEmpty())
        {
          Source_Record sourceRecord1 = My_Sources.getInstance().getSourceRecord(sourceIds.get(0));
          if (sourceRecord1 != null)
          {
            sourceRecord1.lastModifiedTime = updateTime;
            My_Sources.getInstance().replaceRecord(sourceRecord1);
          }

          if (sourceIds.size() > 1)
          {
            Source_Record sourceRecord2 = My_Sources.getInstance().getSourceRecord(sourceIds.get(1));
            if (sourceRecord2 != null)
            {
              sourceRecord2.lastModifiedTime = updateTime;
              My_Sources.getInstance().replaceRecord(sourceRecord2);
            }
          }
        }
      }
      My_Utils.setNotification(notificationTitle, newText);

      ended = true;
      h.b.a.d_2.b().c(new PostRefreshingDataToToolBar("", false, false, ""));

      My_Utils.log(Job_UpdateCloudRailPhotoRecords.class, "endUpdateJobs()" + " last records %s is cancelled %s" + " photos found %s %s", isLastBatch, isCancelled(), totalPhotos, newText);
    }
  }

  @Override
  public void onRun() throws Throwable
  {
    // The starting count assumes this batch is the remainder; e.g. 100 total and 30 records start
    // the counter at 70.
    processedCount = totalPhotos - records.size();

    UpdateNewPhotoRecords updateNewPhotoRecords = new UpdateNewPhotoRecords(false);

    h.b.a.d_2.b().c(new PostRefreshingDataToToolBar(toolbarTitle, true, true, String.valueOf(processedCount) + "/" + String.valueOf(totalFolders)));
    for (Photo_Record record : records)
    {
      if (!isCancelled())
      {
        Photo_Set photoSet = new Photo_Set(record.getPhotoSet());
        long photoSetTime = My_Photo_Records.getInstance().getLastModifiedTimeForPhotoSet(photoSet);

        long modifiedTime = record.getLastModifiedTime();

        //  only photos whose modified time differs from the stored one are updated
        if (photoSetTime != modifiedTime)
        {
          if (photoSetTime > 0)
            My_Utils.logW(Job_UpdateCloudRailPhotoRecords.class, "onRun() photo updated %s was %s photo set %s", My_Utils.formatTime(modifiedTime) + ", " + My_Utils.formatDate(modifiedTime), My_Utils.formatTime(photoSetTime) + ", " + My_Utils.formatDate(photoSetTime), record.getPhotoSet());

          // Google-type sources are not downloaded for metadata and rely on the record's existing
          // size fields.
          if (!record.getSourceRecord().isTypeGoogle())
            setExifInfo(record);

          // Records with no size or dimensions are reported and left out of storage instead of
          // being saved.
          if (record.getSize() > 0 && record.getWidth() > 0 && record.getHeight() > 0)
            updateNewPhotoRecords.update(record);
          else
          {
            My_Utils.setToast(2, false, Get.GetString(R.string.invalid_photo_found) + " " + record.getPhoto());

            My_Utils.logW(Job_UpdateCloudRailPhotoRecords.class, "onRun() invalid file size %s {%s,%s} photo %s", record.getSize(), record.getWidth(), record.getHeight(), record.getPhoto());
          }
        }

        // Counted whether or not the record changed, so progress reflects records seen.
        processedCount++;

        if (!isCancelled())
          h.b.a.d_2.b().c(new PostRefreshingDataToToolBar(toolbarTitle, true, true, String.valueOf(processedCount) + "/" + String.valueOf(totalFolders)));
      }
    }

    // Called even after cancellation so records already gathered are still committed.
    updateNewPhotoRecords.finalise();

    endUpdateJobs();
  }

  @Override
  public u shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount)
  {
    My_Utils.log(Job_UpdateCloudRailPhotoRecords.class, throwable, "shouldReRunOnThrowable() run count %s photos found %s folders found %s",
        runCount, totalPhotos, totalFolders);
    a_2.a(throwable);
    // Up to five runs, with the back-off based on runCount and 1000 ms; after that the job is
    // cancelled.
    if (runCount < 5)
      return u.a(runCount, 1000L);
    else return u.b;
  }

  @Override
  public void onCancel(int cancelReason, Throwable throwable)
  {
    // Clears the toolbar refresh indicator; no final notification is posted because endUpdateJobs
    // is not called here.
    h.b.a.d_2.b().c(new PostRefreshingDataToToolBar("", false, false, ""));
  }
}
