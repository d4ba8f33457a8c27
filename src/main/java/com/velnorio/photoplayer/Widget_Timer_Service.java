/*
 * Advances the widget stack by one photo on each start, then schedules its own next start through
 * AlarmManager. It stops itself after every run, so each tick is a fresh, short-lived start. The
 * delay travels in the WIDGET_DURATION extra and is written back into the next intent, so one
 * value keeps the cycle going. The chain ends when no widget exists or the screen is locked.
 * Widget_Provider.onUpdate cancels the pending alarm by matching the same PendingIntent.
 */
package com.velnorio.photoplayer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.velnorio.photoplayer.utilities.Detect_Home_Screen;

import java.util.Calendar;

@SuppressWarnings("ALL")
public class Widget_Timer_Service extends Service {

    public Widget_Timer_Service() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      // The update runs synchronously on the service's main thread before this method returns.
      updateWidgetTimer(intent);
      return super.onStartCommand(intent, flags, startId);
   }

    private void updateWidgetTimer(Intent intent) {

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());

        ComponentName thisAppWidget = new ComponentName(getPackageName(), Widget_Provider.class.getName()
        );

        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);

        if (appWidgetIds.length > 0) {

            String ids = "";
            for (int value : appWidgetIds) {
                ids = ids + " " + value;
            }
            // Duration is in milliseconds, as RemoteViewsFactory sends it; it defaults to one
            // minute when the extra is missing.
            int duration = intent.getIntExtra(getPackageName() + "WIDGET_DURATION",
                60000);

            Calendar timer = Calendar.getInstance();
            timer.setTimeInMillis(System.currentTimeMillis());
            Intent intentTimer = new Intent(this, Widget_Timer_Service.class);

            // When the screen is locked, nothing is scheduled, so this chain produces no further
            // ticks.
            if (!My_Utils.isScreenLocked()) {
                // Advances only when the home screen is in front; otherwise the stack stays on the
                // same photo and only the next check is scheduled.
                if (Detect_Home_Screen.isHomeRunning(this)) {
                    RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_stack_view);
                    // showNext in a partial update moves the stack forward without replacing the
                    // adapter or click template set by Widget_Provider.onUpdate.
                    views.showNext(R.id.widget_stack_view);
                    My_Utils.log(Widget_Timer_Service.class, "updateWidgetTimer() for ids %s duration %s time %s",
                        ids, duration, timer.getTime().toString());
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetIds, views);
                } else {
                    // Raises small values to 60; for example, 30 becomes 60, while 60000 is
                    // unchanged.
                    duration = Math.max(duration, 60);
                    My_Utils.log(Widget_Timer_Service.class,
                        "updateWidgetTimer() not visible for ids %s duration %s time %s", ids, duration,
                        timer.getTime().toString());
                }

                AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
                if (mgr != null) {
                    // Example: with a duration of 60000 and a current time T, the alarm fires at T
                    // plus one minute. RTC alarms do not wake a sleeping device, so delivery waits
                    // until it wakes.
                    timer.add(Calendar.MILLISECOND, duration);
                    intentTimer.putExtra(getPackageName() + "WIDGET_DURATION", duration);
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                    // replaces its duration extra; setting an alarm with it replaces any earlier
                    // alarm for that PendingIntent.
                    PendingIntent pendingIntentTimer =
                        PendingIntent.getService(Widget_Timer_Service.this, 0, intentTimer,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        );
                    mgr.set(AlarmManager.RTC, timer.getTimeInMillis(), pendingIntentTimer);
                }
            } else {
                My_Utils.log(Widget_Timer_Service.class, "     updateWidgetTimer() screen locked for ids %s",
                    ids
                );
            }
        } else {
            My_Utils.log(Widget_Timer_Service.class, "     updateWidgetTimer() detached - no ids");
        }
        // Called on every path, so the service stops after each tick and runs again only when the
        // alarm starts it.
        stopSelf();
    }
}
