/*
 * Collects every slideshow's name and photo sets into one record and writes it to "pStore.bin" in
 * the app's files directory, running on the job queue. onRun reads the shared slideshow singleton,
 * writes the file, and marks the current photo sets as saved. It then queues a position-save job
 * and, when the widget follows the current show, a delayed widget refresh. All these jobs share
 * the "slideshows" group, so saves run one at a time in queue order. Any throw is reported and
 * cancels the job with no retry, and onCancel tells the user the changes were not saved.
 */
package com.velnorio.photoplayer.jobs;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.crashlytics.android.Crashlytics;

import com.birbit.android.jobqueue.Job;
import com.velnorio.photoplayer.My_Application_Base;
import com.velnorio.photoplayer.My_Preferences;
import com.velnorio.photoplayer.My_Slideshows;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.Photo_Set_Array;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.Store_Record_New;
import com.velnorio.photoplayer.utilities.Get;

import java.io.File;
import java.util.ArrayList;

public class Job_SaveSlideshows extends Job
{
  /**
   * Label appended to the saved and not-saved toasts; an empty string suppresses both toasts.
   */
  public String description;

  public Job_SaveSlideshows(String description)
  {
    super(jobParams());
    this.description = description;
  }

  /**
   * Priority 1, grouped so that two saves never write the file at the same time.
   */
  private static Params jobParams()
  {
    Params params = new Params(1);
    params.groupBy("slideshows");
    return params;
  }

  @Override
  public void onAdded()
  {
    My_Utils.log(Job_SaveSlideshows.class, "onAdded");
  }

  @Override
  public void onRun() throws Throwable
  {
    My_Slideshows slideshows = My_Slideshows.getInstance();
    if (slideshows != null)
    {
      Store_Record_New storeRecord = new Store_Record_New();

      int size = slideshows.getCount();

      ArrayList<Photo_Set_Array> photoSets = new ArrayList<Photo_Set_Array>();
      ArrayList<String> names = new ArrayList<String>();

      // Names and photo sets are added at the same index, so the two lists stay parallel: entry i
      // of each belongs to slideshow i.
      for (int index = 0; index < size; ++index)
      {
        photoSets.add(slideshows.getSlideShow(index).getSlideshowPhotoSets());
        //  store the slideshow names
        names.add(slideshows.getSlideShow(index).getSlideshowName());
      }

      storeRecord.setAllShowLocations(names);
      storeRecord.setAllSlideshowPhotoSets(photoSets);

      File file = new File(getApplicationContext().getFilesDir(), "pStore.bin");
      boolean result = My_Utils.writeToFile(file, storeRecord);
      My_Utils.log(Job_SaveSlideshows.class, "onRun() directory made %s saved for %s size %s", result, file, size);

      // Marks the in-memory photo sets as matching what was just written; it runs after the write
      // call has returned.
      slideshows.setAllCurrentPhotoSetsWhenSaved(slideshows.getAllSlideshowsCurrentPhotoSets());

      if (!description.equals(""))
        My_Utils.setToast(1, false, Get.GetString(R.string.slideshowchangessaved) + " " + description);

      My_Application_Base.current.getJobManager().addJobInBackground(new Job_SaveSlideshowPositions());
      //  our change has been saved and we are now ready to widget it

      if (slideshows.getCount() > 0 && My_Preferences.instance.getWidgetUseCurrentShow())
        My_Application_Base.current.getJobManager().addJobInBackground(new Job_SaveWidgetData(1000, false));
    }
    else
      My_Utils.logW(Job_SaveSlideshows.class, "onRun() slideshows instance null");
  }

  @Override
  public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount)
  {
    Crashlytics.logException(throwable);
    return RetryConstraint.CANCEL;
  }

  @Override
  public void onCancel(int cancelReason, Throwable throwable)
  {
    // Cancel reason 3 suppresses the toast; the log line below runs for every reason.
    if (cancelReason != 3)
      if (!description.equals(""))
        My_Utils.setToast(2, false, Get.GetString(R.string.slideshowchangesnotsaved) + " for " + description);

    My_Utils.log(Job_SaveSlideshows.class, throwable, "onCancel() %s for %s", cancelReason, description);
  }
}
