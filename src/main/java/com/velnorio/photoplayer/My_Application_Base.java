package com.velnorio.photoplayer;

import a.c.h.b_2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import b.d.a.a.o;
import b.f.a.b.e_2;
import b.f.a.c.S;
import b.k.a.a_2;
import b.m.a.a.a.n;
import b.m.a.a.a.q;
import b.m.a.a.a.u;

import com.cloudrail.si.CloudRail;
import com.velnorio.photoplayer.utilities.CrashlyticsTree;
import com.velnorio.photoplayer.utilities.Get;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import d.a.a.a.f_2;
import d.a.a.a.l;

import f.E;

import h.b.a.d_2;

/**
 * Android basic app class
 */
public abstract class My_Application_Base extends b_2 {
    /**
     * Set in the constructor, so it is available before onCreate() runs.
     */
    public static My_Application_Base current;
    public o jobManager;
    public b.k.a.b_2 refWatcher;

    public My_Application_Base() {
        current = this;
    }

    public static b.k.a.b_2 getRefWatcher(Context context) {
        My_Application_Base application = (My_Application_Base) context.getApplicationContext();
        return application.refWatcher;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        refWatcher = a_2.a();

        d_2.a().a();

        // Init our preferences
        My_Preferences.initInstance(this.getApplicationContext());
        // The kits passed to the builder depend on two preferences, occasional reports and crash
        // reporting. Every branch except occasional reports without crash reporting builds a kit
        // from S, and the last branch passes true to its builder.
        f_2.a_2 fabricBuilder = new f_2.a_2(this);
        l[] kits;
        if (My_Preferences.getInstance().getEnableOccasionalReports()) {
            if (My_Preferences.getInstance().getEnableCrashReporting()) {
                S crashlyticsKit = new S.a_2().a();
                kits = new l[]{
                        new b.f.a.a_2(new b.f.a.a.b_2(), new e_2(), crashlyticsKit),
                        new b.f.a.a.b_2()
                };
            } else {
                kits = new l[] {new b.f.a.a.b_2()};
            }

        } else if (My_Preferences.initInstance(this.getApplicationContext()).getEnableCrashReporting()) {
            S crashlyticsKit = new S.a_2().a();
            kits = new l[]{new b.f.a.a_2(new b.f.a.a.b_2(), new e_2(), crashlyticsKit)};
        } else {
            S.a_2 crashlyticsBuilder = new S.a_2();
            crashlyticsBuilder.a(true);
            S crashlyticsKit = crashlyticsBuilder.a();
            kits = new l[]{new b.f.a.a_2(new b.f.a.a.b_2(), new e_2(), crashlyticsKit)};
        }
        fabricBuilder.a(kits);
        fabricBuilder.a(true);
        f_2.c(fabricBuilder.a());

        // Create your TwitterConfig object - Twitter
        u.a_2 config = new u.a_2(this);
        config.a(new b.m.a.a.a.d_2(Log.DEBUG));
        config.a(new q(getString(R.string.twitter_id), getString(R.string.twitter_secret)));
        config.a(true);
        n.b(config.a());

        // Prepare to save any log messages
        My_Preferences.initInstance(this.getApplicationContext());
        // My_Preferences.initInstance(...) must have run before this tree is planted.
        k.a.b_2.a(new CrashlyticsTree());

        Stetho.initializeWithDefaults(this);

        // add the network interceptor to OkHttpClient
        E.a_2 okHttpClient = new E.a_2();
        okHttpClient.a(new StethoInterceptor());
        okHttpClient.a();

        My_Utils.log(this.getClass(), "onCreate() crash reporting %s occasional reports %s", My_Preferences.getInstance().getEnableCrashReporting(), My_Preferences.getInstance().getEnableOccasionalReports());

        a_2.a(this);
        a_2.a(true);

        AppEventsLogger.a(this);

        CloudRail.setAppKey(Get.GetString(R.string.cloudrail_license_key));

        this.configureJobManager();
        this.createNotificationChannel();
    }

    /**
     * The job manager configuration uses 20, 3 and 1 as builder values. A background task runs
     * waiting jobs once when the count from c() is above zero.
     */
    private void configureJobManager() {
        b.d.a.a.b.b_2.a_2 builder = new b.d.a.a.b.b_2.a_2(this);
        builder.a(new b.d.a.a.d.a_2() {
                    private static final String TAG = "JobManager";

                    @Override
                    public boolean isDebugEnabled() {
                        // Debug output is switched on, but only error messages with text are
                        // forwarded, tagged "JobManager". The other logging calls drop their
                        // messages.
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
                        k.a.b_2.a(TAG);
                        k.a.b_2.d.e(text, args);
                    }

                    @Override
                    public void v(String text, Object... args) {

                    }
                });
        builder.b(20);
        builder.c(3);
        builder.a(1);
        jobManager = new o(builder.a());
        AsyncTask.execute(new Runnable() {
                              @Override
                              public void run() {
                                  if (jobManager.c() > 0) {
                                      My_Utils.log(getClass(), "onCreate() waiting jobs %s", jobManager.c());
                                      jobManager.b();
                                  }
                              }
                          }

        );
    }

    /**
     * The channel id "notification_channel_id" must match the id that notifications use when they
     * are posted to this channel.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            My_Utils.logW(this.getClass(), "createNotificationChannel() check!");
            String name = this.getString(R.string.app_name);
            String description = "";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("notification_channel_id", name, importance);
            channel.setDescription(description);


            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager nm = this.getSystemService(NotificationManager.class);
            if (nm != null) {
                nm.createNotificationChannel(channel);
            }
        }
    }

    /**
     * @return the application instance
     */
    public static My_Application_Base getInstance() {
        return current;
    }

    public o getJobManager() {
        return jobManager;
    }

}
