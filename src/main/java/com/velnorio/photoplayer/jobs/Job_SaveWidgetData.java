/*
 * Builds a widget record of photo sets for a slideshow, writes it to "widgetdata.bin" in the app's
 * files directory, and then signals the home-screen widget. A job either receives a finished
 * record and writes it as is, or builds one in onRun. The record comes from the current show when
 * the widget follows it, or else from an explicit show index and position. Building opens a cursor
 * on the show, finds the current photo, rotates the photo list so that photo comes first, and
 * always closes the cursor. Failures are reported and cancel the job with no retry.
 */
package com.velnorio.photoplayer.jobs;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.crashlytics.android.Crashlytics;

import com.birbit.android.jobqueue.Job;
import com.velnorio.photoplayer.My_Albums;
import com.velnorio.photoplayer.My_Preferences;
import com.velnorio.photoplayer.My_Show;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.Photo_Set;
import com.velnorio.photoplayer.Photo_Set_Array;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.Widget_Record;
import com.velnorio.photoplayer.utilities.Get;

import java.io.File;

public class Job_SaveWidgetData extends Job
{
  public Widget_Record widgetRecord;
  public int showIndex;
  public int underlyingPosition;
  /**
   * Only the selected-show constructor forces this on; the record constructor leaves it false.
   */
  public boolean warnIfNoPhotos = false;

  /**
   * The "priority" argument is passed on as a delay in milliseconds.
   */
  public Job_SaveWidgetData(int showIndex, int underlyingPosition, int priority)
  {
    super(jobParams("widget_selected", priority));
    this.showIndex = showIndex;
    this.underlyingPosition = underlyingPosition;
    warnIfNoPhotos = true;
  }

  public Job_SaveWidgetData(int priority, boolean warnIfNoPhotos)
  {
    super(jobParams("widget_current", priority));
    // A showIndex of -1 means no explicit show; onRun then builds a record only if the widget
    // follows the current show.
    showIndex = -1;
    underlyingPosition = -1;
    this.warnIfNoPhotos = warnIfNoPhotos;
  }

  /**
   * No delay is set; onRun skips building and writes this record as it is.
   */
  public Job_SaveWidgetData(Widget_Record widgetRecord)
  {
    super(jobParams("widget_current"));
    this.widgetRecord = widgetRecord;
  }

  private static Params jobParams(String groupId, int priority)
  {
    Params params = jobParams(groupId);
    params.delayInMs(priority);
    return params;
  }

  /**
   * Every widget job gets priority 1, and its single-instance id keeps the queue from holding
   * duplicate waiting jobs of the same kind.
   */
  private static Params jobParams(String groupId)
  {
    Params params = new Params(1);
    {
      // The id is set both as the single-instance id and as a tag, so all jobs of the same kind
      // share it.
      params.singleInstanceBy(groupId);
      params.addTags(groupId);
    }
    return params;
  }

  @Override
  public void onAdded()
  {
  }

  /**
   * Requires widgetRecord to be set. With the floater preference the widget is notified at once;
   * otherwise a flag is set for later pick-up. The toast appears only when the widget shows a
   * chosen show rather than the current one.
   */
  private void completeJob() throws Throwable
  {
    File file = new File(getApplicationContext().getFilesDir(), "widgetdata.bin");
    boolean result = My_Utils.writeToFile(file, widgetRecord);
    My_Utils.log(Job_SaveWidgetData.class, "onRun() directory made %s saved photos %s name %s initial position %s", result,
        widgetRecord.getAllWidgetPhotoSets().size(), widgetRecord.getName(), widgetRecord.getInitialPosition());

    if (My_Preferences.instance.getIsFloater())
      My_Utils.notifyWidgetDataChanged(false);
    else
      My_Preferences.instance.setWidgetDataUpdated(true);

    if (!My_Preferences.instance.getWidgetUseCurrentShow())
      My_Utils.setToast(1, false, Get.GetString(R.string.homescreenwidgetslideshowupdated));
  }

  @Override
  public void onRun() throws Throwable
  {
    if (widgetRecord == null)
    {
      // With no record, no current-show preference and showIndex -1, the job does nothing.
      if (My_Preferences.instance.getWidgetUseCurrentShow() || showIndex != -1)
      {
        boolean hasSlideshow;

        My_Show widgetShow;

        if (My_Preferences.instance.getWidgetUseCurrentShow())
        {
          widgetShow = new My_Show(-1);
          // For the current show, hasSlideshow comes from setToCurrentShow; an explicit index is
          // always taken as present.
          hasSlideshow = widgetShow.setToCurrentShow();
        }
        else
        {
          widgetShow = new My_Show(showIndex);
          widgetShow.setUnderlyingPosition(underlyingPosition);
          hasSlideshow = true;
        }

        My_Albums albums = My_Albums.instance;

        if (hasSlideshow && albums != null)
        {
          try
          {
            widgetShow.setCursor(1, 0, -1);
            // The cursor count bounds the start position chosen below.
            int photoCount = widgetShow.getCursorCount();

            if (photoCount > 0)
            {
              Photo_Set currentPhotoSet = widgetShow.getCurrentPhotoSet();
              Photo_Set_Array widgetSlideshowPhotos = widgetShow.getPhotoSetsForWidget();

              widgetRecord = new Widget_Record();

              if (widgetSlideshowPhotos.size() > 0)
              {
                //  start the widget at the current photo, kept within the cursor range
                int allPhotosPosition = widgetSlideshowPhotos.indexOf(currentPhotoSet);
                // For example, a current photo that is not found gives indexOf -1, which is
                // clamped to 0; with photoCount 4, index 7 becomes 3.
                int photoIndex = Math.max(0, Math.min(allPhotosPosition, photoCount - 1));

                widgetRecord.setAllWidgetPhotoSets(resetPhotoSets(photoIndex, widgetSlideshowPhotos));
                widgetRecord.setName(widgetShow.getName());
                // The short source name plus a trailing space is stored only when
                // getAllPhotosSourceName is empty; otherwise the source is blank.
                if (widgetShow.getAllPhotosSourceName().equals(""))
                  widgetRecord.setSource(widgetShow.getShortSourceName() + " ");
                else widgetRecord.setSource("");
                widgetRecord.setInitialPosition(photoIndex);

                completeJob();
              }
              else
              {
                // The warning needs both the flag and a widget on screen; the log line runs either
                // way.
                if (warnIfNoPhotos)
                  if (My_Utils.isWidgetOnScreen())
                    My_Utils.setToast(2, false, Get.GetString(R.string.nophotosforwidget));

                My_Utils.log(getClass(), "onRun() no photos to save");
              }
            }
          }
          finally
          {
            // Runs even when building or writing throws, so the cursor is released before the job
            // is cancelled.
            widgetShow.closeCursor();
          }
        }
      }
    }
    else completeJob();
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
  }

  //  rotates the photo sets so that the one at currentIndex comes first
  public Photo_Set_Array resetPhotoSets(int currentIndex, Photo_Set_Array photoSets)
  {
    Photo_Set_Array resetPhotoSets = new Photo_Set_Array();
    int size = photoSets.size();
    // Walks size positions from currentIndex and wraps once. For example, size 5 and currentIndex
    // 3 give the order 3, 4, 0, 1, 2. This expects currentIndex to lie in 0..size-1.
    for (int index = currentIndex; index < currentIndex + size; ++index)
    {
      int adjustedIndex = index;
      if (index >= size) adjustedIndex = index - size;
      resetPhotoSets.add(photoSets.get(adjustedIndex));
    }
    return resetPhotoSets;
  }
}
