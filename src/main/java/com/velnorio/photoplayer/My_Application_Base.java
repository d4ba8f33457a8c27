/*
 * Application subclass that, on creation, brings up the app's libraries in a fixed order: leak
 * watching, the default EventBus with its generated index, preferences, the Fabric kits chosen
 * from two preferences, Twitter, Timber logging, Stetho, Facebook, licensing and CloudRail, then
 * finally the job queue and the notification channel. The constructor publishes the instance in
 * the static field current, which other classes use to reach getJobManager(). That method returns
 * null until configureJobManager() has run near the end of onCreate().
 */
package com.velnorio.photoplayer;

import android.support.multidex.MultiDexApplication;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import app.licensing.core.Licensing;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import com.cloudrail.si.CloudRail;
import com.velnorio.photoplayer.utilities.CrashlyticsTree;
import com.velnorio.photoplayer.utilities.Get;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Android basic app class
 */
public abstract class My_Application_Base extends MultiDexApplication {
    /**
     * Set in the constructor, which runs before onCreate(); it stays null until Android creates
     * the application object.
     */
    public static My_Application_Base current;
    public JobManager jobManager;
    public RefWatcher refWatcher;

    public My_Application_Base() {
        current = this;
    }

    /**
     * Casts the application context, so it throws ClassCastException if the app's application
     * class does not extend this one; refWatcher is null before onCreate() runs.
     */
    public static RefWatcher getRefWatcher(Context context) {
        My_Application_Base application = (My_Application_Base) context.getApplicationContext();
        return application.refWatcher;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        refWatcher = LeakCanary.install(this);

        // Adding the generated MyEventBusIndex lets subscribers be found from the index, and
        // installDefaultEventBus() makes this the bus that EventBus.getDefault() returns.
        EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();

        // Init our preferences
        My_Preferences.initInstance(this.getApplicationContext());
        // The kits passed to the builder depend on two preferences, occasional reports and crash
        // reporting. Every branch except occasional reports without crash reporting builds a kit
        // from CrashlyticsCore, and the last branch passes true to its builder.
        Fabric.Builder fabricBuilder = new Fabric.Builder(this);
        Kit[] kits;
        // Example: with occasional reports off and crash reporting on, only the Crashlytics kit is
        // registered, without Answers.
        if (My_Preferences.getInstance().getEnableOccasionalReports()) {
            if (My_Preferences.getInstance().getEnableCrashReporting()) {
                CrashlyticsCore crashlyticsKit = new CrashlyticsCore.Builder().build();
                kits = new Kit[]{
                        new Crashlytics.Builder().core(crashlyticsKit).build(),
                        new Answers()
                };
            } else {
                kits = new Kit[] {new Answers()};
            }

        } else if (My_Preferences.initInstance(this.getApplicationContext()).getEnableCrashReporting()) {
            CrashlyticsCore crashlyticsKit = new CrashlyticsCore.Builder().build();
            kits = new Kit[]{new Crashlytics.Builder().core(crashlyticsKit).build()};
        } else {
            CrashlyticsCore.Builder crashlyticsBuilder = new CrashlyticsCore.Builder();
            crashlyticsBuilder.disabled(true);
            CrashlyticsCore crashlyticsKit = crashlyticsBuilder.build();
            kits = new Kit[]{new Crashlytics.Builder().core(crashlyticsKit).build()};
        }
        fabricBuilder.kits(kits);
        fabricBuilder.debuggable(true);
        Fabric.with(fabricBuilder.build());

        // Create your TwitterConfig object - Twitter
        TwitterConfig.Builder config = new TwitterConfig.Builder(this);
        config.logger(new DefaultLogger(Log.DEBUG));
        // The key and secret are read from string resources.
        config.twitterAuthConfig(new TwitterAuthConfig(getString(R.string.twitter_id), getString(R.string.twitter_secret)));
        config.debug(true);
        Twitter.initialize(config.build());

        // Prepare to save any log messages
        My_Preferences.initInstance(this.getApplicationContext());
        // Timber calls made after this point, including the job manager's error log, go through
        // CrashlyticsTree.
        Timber.plant(new CrashlyticsTree());

        Stetho.initializeWithDefaults(this);

        // add the network interceptor to OkHttpClient
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.addNetworkInterceptor(new StethoInterceptor());
        okHttpClient.build();

        My_Utils.log(this.getClass(), "onCreate() crash reporting %s occasional reports %s", My_Preferences.getInstance().getEnableCrashReporting(), My_Preferences.getInstance().getEnableOccasionalReports());

        FacebookSdk.sdkInitialize(this);
        FacebookSdk.setIsDebugEnabled(true);

        AppEventsLogger.activateApp(this);

        Licensing.allow(this.getApplicationContext());

        CloudRail.setAppKey(Get.GetString(R.string.cloudrail_license_key));

        // The job queue is created only here, so code that queues jobs, such as building
        // My_Albums, must not run earlier in onCreate().
        this.configureJobManager();
        this.createNotificationChannel();
    }

    /**
     * The job manager configuration uses 20, 3 and 1 as builder values. A background task runs
     * clears the waiting jobs once when their count() is above zero.
     */
    private void configureJobManager() {
        Configuration.Builder builder = new Configuration.Builder(this);
        // Only e(String, Object...) forwards to Timber, tagged JobManager; debug, verbose and
        // throwable errors are dropped even though isDebugEnabled() returns true.
        builder.customLogger(new CustomLogger() {
                    private static final String TAG = "JobManager";

                    @Override
                    public boolean isDebugEnabled() {
                        return true;
                    }

                    @Override
                    public void d(String text, Object... args) {
                    }

                    @Override
                    public void e(Throwable t, String text, Object... args) {
                    }

                    @Override
                    public void e(String text, Object... args) {
                        // Timber.tag() applies to the next log call only, so it has to stay right
                        // before Timber.e().
                        Timber.tag(TAG);
                        Timber.e(text, args);
                    }

                    @Override
                    public void v(String text, Object... args) {

                    }
                });
        // The queue keeps between 3 and 20 consumer threads.
        builder.maxConsumerCount(20);
        builder.minConsumerCount(3);
        builder.consumerKeepAlive(1);
        jobManager = new JobManager(builder.build());
        // Runs off the main thread and clears whatever jobs are queued at the moment it runs.
        AsyncTask.execute(new Runnable() {
                              @Override
                              public void run() {
                                  if (jobManager.count() > 0) {
                                      // Inside the runnable, getClass() returns the anonymous
                                      // class, so the log is tagged with it rather than with the
                                      // application class.
                                      My_Utils.log(getClass(), "onCreate() waiting jobs %s", jobManager.count());
                                      jobManager.clear();
                                  }
                              }
                          }

        );
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            My_Utils.logW(this.getClass(), "createNotificationChannel() check!");
            String name = this.getString(R.string.app_name);
            String description = "";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Notifications posted to this channel must use the same id string; creating a channel
            // that already exists does not change its importance.
            NotificationChannel channel = new NotificationChannel("notification_channel_id", name, importance);
            channel.setDescription(description);


            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager nm = this.getSystemService(NotificationManager.class);
            // getSystemService() may return null, and in that case the channel is not created.
            if (nm != null) {
                nm.createNotificationChannel(channel);
            }
        }
    }

    /**
     * @return the application instance
     */
    public static My_Application_Base getInstance() {
        // Null until the application object has been constructed.
        return current;
    }

    public JobManager getJobManager() {
        return jobManager;
    }

}
