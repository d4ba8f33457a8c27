/*
 * Processes one batch of cloud photo records during a refresh. For each record whose modified time
 * differs from its stored photo set, it reads metadata (downloading the photo for sources that are
 * not Google), checks size and dimensions, and passes valid records to an UpdateNewPhotoRecords
 * that is finalised once per run. Progress goes to the toolbar as sticky events. Batches share the
 * "update_sources" group, so they run one at a time. The batch flagged isLastBatch, or a cancelled
 * one, posts the closing notification, stamps up to two sources with updateTime, and clears the
 * toolbar progress. A throw is retried with backoff until the fifth run, which cancels.
 */
package com.velnorio.photoplayer.jobs;

import com.drew.imaging.ImageMetadataReader;

import android.graphics.Point;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.drew.metadata.Metadata;
import com.drew.metadata.jpeg.JpegDirectory;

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

public class Job_UpdateCloudRailPhotoRecords extends Job
{
  /**
   * Used as the denominator of the progress text and in the closing notification.
   */
  public int totalFolders;
  /**
   * Starts each run at the number of photos handled by earlier batches and rises by one per
   * record.
   */
  public int processedCount;

  public String toolbarTitle;
  public String notificationTitle;
  public int totalPhotos;
  public ArrayList<Photo_Record> records;
  /**
   * Guards endUpdateJobs so that its closing work happens at most once per job object.
   */
  public boolean ended;
  public boolean isLastBatch;
  public long updateTime;
  /**
   * Only the first two ids are stamped with updateTime when the refresh ends.
   */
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

  private static Params jobParams()
  {
    // Priority 2; the "cloud_sources" tag lets the queue find or cancel these jobs together.
    Params params = new Params(2);
    {
      params.groupBy("update_sources");

      String group = "cloud_sources";
      params.addTags(group);
    }
    return params;
  }

  @Override
  public void onAdded()
  {
  }

  /**
   * Downloads the photo to read dimensions, orientation, date and description from its metadata;
   * any read error propagates to the job's retry handling, and a date that does not parse is
   * stored as 0.
   */
  private Photo_Record setExifInfo(Photo_Record record) throws Throwable
  {
    InputStream inputStream = null;
    BufferedInputStream bufferedStream = null;
    Metadata metadata;

    try
    {
      My_Service service = new My_Service(record.getSourceRecord(), true);
      // The service is built for the record's own source, and the photo is fetched by its source
      // id.
      inputStream = service.download(record.getPhotoSourceId());
      bufferedStream = new BufferedInputStream(inputStream);
      metadata = ImageMetadataReader.readMetadata(bufferedStream, false);

      {
        //  dimensions from the metadata, only when the record has none
        if (record.getWidth() == 0 || record.getHeight() == 0)
        {
          com.drew.metadata.Directory exifDirectory = metadata.getDirectory(JpegDirectory.class);
          // Dimensions change here only when a JPEG directory exists; otherwise the Glide fallback
          // below runs.
          if (exifDirectory != null)
          {
            int width = exifDirectory.getInt(3);
            int height = exifDirectory.getInt(1);
            record.setDimensions(new Point(width, height));
          }
        }

        if (record.getWidth() == 0 || record.getHeight() == 0)  //  only if still needed if the width and height are zero
        {
          // Blocks until Glide has downloaded the photo to a file, then measures that file;
          // Integer.MIN_VALUE for both sizes asks for the original size.
          record.setDimensions(My_Utils.getPhotoDimensions((File) Glide.with(My_Application_Base.current)
              .load(new Photo_Loader_Model(record, false, "temp"))
              .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get()));

          My_Utils.logW(getClass(), "setExifInfo() dimensions from bitmap for %s", record.getPhoto());
        }
      }

      // Orientation, date and description are set only when usable dimensions exist and an IFD0
      // directory is present; otherwise they keep their earlier values.
      if (record.getWidth() > 0 && record.getHeight() > 0)
      {
        {
          com.drew.metadata.Directory exifDirectory = metadata.getDirectory(com.drew.metadata.exif.ExifIFD0Directory.class);
          if (exifDirectory != null)
          {
            int exifOrientation = 0;
            if (exifDirectory.containsTag(274))
              exifOrientation = exifDirectory.getInt(274);
            // A missing orientation tag passes 0 to getOrientationFromExifTag.
            int orientation = My_Utils.getOrientationFromExifTag(exifOrientation);

            if (exifDirectory.containsTag(306))
            {
              // The pattern expects colons in the date part as well as in the time part.
              DateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault());
              format.setTimeZone(TimeZone.getDefault());

              // The date is parsed as local time; a value not matching the pattern leaves the
              // date at 0.
              try
              {
                Date d = format.parse(exifDirectory.getString(306));
                record.setDate(d.getTime());
              }
              catch (java.text.ParseException e)
              {
                record.setDate(0L);
              }
            }
            else record.setDate(0L);

            String description = "";
            if (exifDirectory.containsTag(270))
              description = exifDirectory.getString(270);

            record.setOrientation(orientation);
            record.setDescription(description);
          }
        }
      }
    }
    finally
    {
      // Both streams are closed in finally, so a download or metadata error still releases them
      // before the throwable reaches shouldReRunOnThrowable.
      if (inputStream != null)
        inputStream.close();
      if (bufferedStream != null)
        bufferedStream.close();
    }

    return record;
  }

  private void endUpdateJobs()
  {
    // Runs on the last batch or on a cancelled one; the ended flag stops a second pass within the
    // same job.
    if ((isLastBatch || isCancelled()) && !ended)
    {
      String newText = Get.GetString(R.string.refreshed) + processedCount + Get.GetString(R.string.photos_from) + totalFolders + Get.GetString(R.string.folders);
      // A cancelled batch adds the cancelled suffix and skips the source stamps, so those sources
      // keep their old lastModified.
      boolean isCancelled = isCancelled();
      if (isCancelled)
        newText = newText + Get.GetString(R.string.cancelled);
      else
      {
        if (!sourceIds.isEmpty())
        {
          Source_Record sourceRecord1 = My_Sources.getInstance().getSourceRecord(sourceIds.get(0));
          if (sourceRecord1 != null)
          {
            // The source's lastModified is set to the updateTime passed in at construction.
            sourceRecord1.lastModified = updateTime;
            My_Sources.getInstance().replaceRecord(sourceRecord1);
          }

          if (sourceIds.size() > 1)
          {
            Source_Record sourceRecord2 = My_Sources.getInstance().getSourceRecord(sourceIds.get(1));
            if (sourceRecord2 != null)
            {
              sourceRecord2.lastModified = updateTime;
              My_Sources.getInstance().replaceRecord(sourceRecord2);
            }
          }
        }
      }
      My_Utils.setNotification(notificationTitle, newText);

      ended = true;
      // The empty sticky event turns off the toolbar progress for subscribers, including those
      // that register later.
      org.greenrobot.eventbus.EventBus.getDefault().postSticky(new PostRefreshingDataToToolBar("", false, false, ""));

      My_Utils.log(Job_UpdateCloudRailPhotoRecords.class, "endUpdateJobs()" + " last records %s is cancelled %s" + " photos found %s %s", isLastBatch, isCancelled(), totalPhotos, newText);
    }
  }

  @Override
  public void onRun() throws Throwable
  {
    // For example, totalPhotos 250 with a 50-record batch starts at 200 and reaches 250. It is
    // recomputed on each retry, so a rerun does not count twice.
    processedCount = totalPhotos - records.size();

    // One updater per run; finalise below completes whatever update collected.
    UpdateNewPhotoRecords updateNewPhotoRecords = new UpdateNewPhotoRecords(false);

    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new PostRefreshingDataToToolBar(toolbarTitle, true, true, String.valueOf(processedCount) + "/" + String.valueOf(totalFolders)));
    for (Photo_Record record : records)
    {
      // Once cancelled, the remaining records are skipped, but the loop still ends and finalise
      // runs.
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

          // Records from Google sources skip the download and keep the metadata they arrived with.
          if (!record.getSourceRecord().isTypeGoogle())
            setExifInfo(record);

          // Records with zero size, width or height are reported to the user and not stored.
          if (record.getSize() > 0 && record.getWidth() > 0 && record.getHeight() > 0)
            updateNewPhotoRecords.update(record);
          else
          {
            My_Utils.setToast(2, false, Get.GetString(R.string.invalid_photo_found) + " " + record.getPhoto());

            My_Utils.logW(Job_UpdateCloudRailPhotoRecords.class, "onRun() invalid file size %s {%s,%s} photo %s", record.getSize(), record.getWidth(), record.getHeight(), record.getPhoto());
          }
        }

        // Counted whether or not the record needed updating.
        processedCount++;

        if (!isCancelled())
          org.greenrobot.eventbus.EventBus.getDefault().postSticky(new PostRefreshingDataToToolBar(toolbarTitle, true, true, String.valueOf(processedCount) + "/" + String.valueOf(totalFolders)));
      }
    }

    updateNewPhotoRecords.finalise();

    // Reached only after a run finishes without throwing.
    endUpdateJobs();
  }

  @Override
  public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount)
  {
    My_Utils.log(Job_UpdateCloudRailPhotoRecords.class, throwable, "shouldReRunOnThrowable() run count %s photos found %s folders found %s",
        runCount, totalPhotos, totalFolders);
    Crashlytics.logException(throwable);
    // Runs 1 to 4 are retried after an exponential backoff from a 1000 ms base; run 5 cancels.
    if (runCount < 5)
      return RetryConstraint.createExponentialBackoff(runCount, 1000L);
    else return RetryConstraint.CANCEL;
  }

  @Override
  public void onCancel(int cancelReason, Throwable throwable)
  {
    // Clears the toolbar progress on cancellation; this method posts no closing notification.
    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new PostRefreshingDataToToolBar("", false, false, ""));
  }
}
