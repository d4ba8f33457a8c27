/*
 * Posts a message to Twitter or Facebook through CloudRail service clients, attaching the first
 * selected photo as a JPEG when there is one, and can log out first. socialMediaType picks the
 * service (10 Twitter, 11 Facebook) and clickAction picks the action (1 posts, 2 logs out then
 * posts). Stored credentials are loaded from preferences before each call and saved back
 * afterwards, so the session carries over from job to job. A finished run and a cancellation both
 * end in completeJob, which shows a toast and a notification. A throw during posting cancels the
 * job with no retry, and onCancel then reports the failure.
 */
package com.velnorio.photoplayer.jobs;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.crashlytics.android.Crashlytics;
import com.google.api.client.http.FileContent;

import com.birbit.android.jobqueue.Job;
import com.cloudrail.si.services.Facebook;
import com.cloudrail.si.services.Twitter;
import com.velnorio.photoplayer.My_Application_Base;
import com.velnorio.photoplayer.My_Preferences;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.Photo_Set_Array;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.utilities.Get;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Job_SendPost extends Job
{
  /**
   * 1 posts; 2 logs out, clears web view cookies, then posts; any other value does nothing with
   * the service.
   */
  public int clickAction;
  /**
   * Only the first entry's photo path is used; an empty array gives a text-only post.
   */
  public Photo_Set_Array photoSets;
  public String message;
  public int socialMediaType;

  public Job_SendPost(int clickAction, int socialMediaType, String message, Photo_Set_Array photoSets)
  {
    // Priority 1, with no group, delay or single-instance id.
    super(new Params(1));
    this.clickAction = clickAction;
    this.socialMediaType = socialMediaType;
    this.message = message;
    this.photoSets = photoSets;
  }

  @Override
  public void onAdded()
  {
  }

  @Override
  public void onRun() throws Throwable
  {
    // A job already cancelled posts nothing and skips the success report.
    if (!isCancelled())
    {
      My_Utils.log(Job_SendPost.class, "onRun() click %s social media %s photo_sets %s", clickAction, socialMediaType, photoSets.size());

      switch (socialMediaType)
      {
        case 10:
        {
          Twitter twitter = new Twitter(My_Application_Base.current, Get.GetString(R.string.twitter_id), Get.GetString(R.string.twitter_secret));

          switch (clickAction)
          {
            case 2:
            {
              String credentials = My_Preferences.instance.getCloudrailTwitterCredentials();
              // An empty stored string means there is no saved session, so the client starts
              // without loaded credentials.
              if (!credentials.equals(""))
                twitter.loadAsString(credentials);

              twitter.logout();
              // Saves the logged-out state so that the next load does not restore the old session.
              My_Preferences.instance.setCloudrailTwitterCredentials(twitter.saveAsString());

              My_Utils.clearWebViewCookies();
            }
            //  after logging out, falls through to post
            case 1:
            {
              // Reads the preferences again, so on fall-through from logout it loads the
              // logged-out state just saved.
              String credentials = My_Preferences.instance.getCloudrailTwitterCredentials();
              if (!credentials.equals(""))
                twitter.loadAsString(credentials);

              if (!photoSets.isEmpty())
              {
                FileContent body = new FileContent("image/jpeg", new File(photoSets.get(0).photo));
                // The photo is streamed from its local file path with a JPEG content type.
                twitter.postImage(message, body.getInputStream());
              }
              else
                twitter.postUpdate(message);

              // Saved after posting so that any login made during the call is kept for later jobs.
              My_Preferences.instance.setCloudrailTwitterCredentials(twitter.saveAsString());

              break;
            }

            default:
              break;
          }

          break;
        }

        case 11:
        {
          // These permissions are passed to the Facebook client for its session.
          List<String> permissions = new ArrayList<>();
          permissions.add("publish_actions");
          permissions.add("public_profile");


          Facebook facebook = new Facebook(My_Application_Base.current, Get.GetString(R.string.facebook_app_id), Get.GetString(R.string.facebook_secret), permissions);

          switch (clickAction)
          {
            case 2:
            {
              String credentials = My_Preferences.instance.getCloudrailFacebookCredentials();
              if (!credentials.equals(""))
                facebook.loadAsString(credentials);

              facebook.logout();
              My_Preferences.instance.setCloudrailFacebookCredentials(facebook.saveAsString());

              My_Utils.clearWebViewCookies();
            }
            //  after logging out, falls through to post
            case 1:
            {
              String credentials = My_Preferences.instance.getCloudrailFacebookCredentials();
              if (!credentials.equals(""))
                facebook.loadAsString(credentials);

              if (!photoSets.isEmpty())
              {
                FileContent body = new FileContent("image/jpeg", new File(photoSets.get(0).photo));
                facebook.postImage(message, body.getInputStream());
              }
              else
                facebook.postUpdate(message);

              My_Preferences.instance.setCloudrailFacebookCredentials(facebook.saveAsString());

              break;
            }

            default:
              break;
          }

          break;
        }

        default:
          break;
      }

      // Reached for every type, including unknown ones, for which completeJob leaves the title and
      // text empty.
      completeJob(true);
    }
  }

  /**
   * sent picks the success or failure strings and toast kind 1 or 2; the notification uses the
   * same title and text.
   */
  private void completeJob(boolean sent)
  {
    My_Utils.log(Job_SendPost.class, "completeJob() click %s social media %s sent %s", clickAction, socialMediaType, sent);

    if (sent)
    {
      String currentNewTitle = "";
      String notificationText = "";

      switch (socialMediaType)
      {
        case 10:
        {
          currentNewTitle = Get.GetString(R.string.twitter);
          notificationText = Get.GetString(R.string.tweet_sent);
          break;
        }

        case 11:
        {
          currentNewTitle = Get.GetString(R.string.facebook);
          notificationText = Get.GetString(R.string.facebook_sent);
          break;
        }

        default:
          break;
      }

      My_Utils.setToast(1, false, notificationText);
      My_Utils.setNotification(currentNewTitle, notificationText);
    }
    else
    {
      String currentNewTitle = "";
      String notificationText = "";

      switch (socialMediaType)
      {
        case 10:
        {
          currentNewTitle = Get.GetString(R.string.twitter);
          notificationText = Get.GetString(R.string.tweet_failed);
          break;
        }

        case 11:
        {
          currentNewTitle = Get.GetString(R.string.facebook);
          notificationText = Get.GetString(R.string.facebook_failed);
          break;
        }

        default:
          break;
      }

      My_Utils.setToast(2, false, notificationText);
      My_Utils.setNotification(currentNewTitle, notificationText);
    }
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
    My_Utils.log(Job_SendPost.class, throwable, "onCancel() %s", cancelReason);

    // Every cancellation, including one after a throw from posting, ends with the failure message.
    completeJob(false);
  }
}
