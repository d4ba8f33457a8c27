/*
 * Drives the home-screen photo widget. onUpdate binds each widget's stack view to Widget_Service
 * for its items, sets a broadcast template that sends item clicks back to this provider, and
 * cancels the pending Widget_Timer_Service alarm. onReceive first lets the base class dispatch the
 * standard widget broadcasts. It then turns the click action into a launch of the main screen with
 * the clicked photo and source, and on ACTION_USER_PRESENT it asks every instance to reload its
 * stack. The click action string is built the same way in onUpdate and onReceive, so both must
 * change together.
 */
package com.velnorio.photoplayer;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

@SuppressWarnings("ALL")
public class Widget_Provider extends AppWidgetProvider {

    public Widget_Provider() {
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        My_Utils.log(Widget_Provider.class, "onAppWidgetOptionsChanged() source_id %s", appWidgetId);
        // Marks this one widget's stack data stale, so its items are fetched again after an
        // options change such as a resize.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_stack_view);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Builds a space-separated id list only for the log line; for example, ids 3 and 7 give "
        // 3 7".
        String ids = "";
        for (int id : appWidgetIds) {
            ids = ids + " " + id;
        }
        My_Utils.log(Widget_Provider.class, "onDeleted() app widget ids %s", ids);
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calls super first so that update, delete and options broadcasts still reach the
        // overridden callbacks before the custom handling below.
        super.onReceive(context, intent);

        if (intent.getAction() != null) {
            // Matches the action set on the click template in onUpdate; the photo and source
            // extras come from the clicked item's fill-in intent.
            if (intent.getAction().equals(context.getPackageName() + "WIDGET_LAUNCH_ACTIVITY")) {
                String item;
                My_Preferences mPreferences = My_Preferences.initInstance(context);

                // When the widget-use-current-show preference is off, both extras become empty
                // strings, so the launched screen gets no specific photo or source.
                if (mPreferences.getWidgetUseCurrentShow()) {
                    item = intent.getStringExtra(context.getPackageName() + "WIDGET_PHOTO");
                } else {
                    item = "";
                }

                String source;

                if (mPreferences.getWidgetUseCurrentShow()) {
                    source = intent.getStringExtra(context.getPackageName() + "WIDGET_SOURCE_ID");
                } else {
                    source = "";
                }

                My_Utils.log(Widget_Provider.class, "onReceive() launch activity with photo %s", item);
                Intent intentLaunch = My_Utils.getLaunchIntent();
                intentLaunch.putExtra(context.getPackageName() + "WIDGET_PHOTO", item);
                intentLaunch.putExtra(context.getPackageName() + "WIDGET_SOURCE_ID", source);
                // NEW_TASK is needed because the activity is started from a receiver context, not
                // from an activity.
                intentLaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentLaunch);
            }
        }

        // Runs for every broadcast, including the click action, but acts only when at least one
        // instance of this widget exists.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisAppWidget = new ComponentName(context.getPackageName(), Widget_Provider.class.getName()
        );
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);

        if (appWidgetIds.length > 0) {
            if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                My_Utils.log(Widget_Provider.class, "onReceive() start timer service");
                // An empty RemoteViews sent as a partial update keeps every existing view setting,
                // while the data-change notification makes each stack reload its items.
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.widget_stack_view);
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.widget_stack_view);
                appWidgetManager.partiallyUpdateAppWidget(appWidgetIds, remoteViews);
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        String ids = "";
        for (int id : appWidgetIds) {
            ids = ids + " " + id;
        }
        My_Utils.log(Widget_Provider.class, "onUpdate() app widget ids %s", ids);
        // cancel any pending timer service
        Intent intentTimer = new Intent(context, Widget_Timer_Service.class);
        // Uses the same component and request code 0 as the alarm in Widget_Timer_Service, and
        // PendingIntent matching ignores extras, so this finds that alarm's PendingIntent;
        // cancelling it stops the pending tick.
        PendingIntent pendingIntentTimer =
                PendingIntent.getService(context, 0, intentTimer, PendingIntent.FLAG_CANCEL_CURRENT);
        pendingIntentTimer.cancel();

        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_stack_view);
            // Set up the collection
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_stack_view);

            Intent adapter = new Intent(context, Widget_Service.class);
            adapter.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Encoding the intent into its own data URI makes each widget id's intent differ under
            // Intent equality, which ignores extras, so each widget gets its own factory instead
            // of sharing one.
            adapter.setData(Uri.parse(adapter.toUri(Intent.URI_INTENT_SCHEME)));
            views.setRemoteAdapter(R.id.widget_stack_view, adapter);

            /* launch main activity when photo clicked*/
            Intent launchIntent = new Intent(context, Widget_Provider.class);
            launchIntent.setAction(context.getPackageName() + "WIDGET_LAUNCH_ACTIVITY");
            launchIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Item clicks fill in this template; because the broadcast targets this provider, the
            // click arrives in onReceive.
            final PendingIntent launchIntentPending = PendingIntent.getBroadcast(context, 0,
                    launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setPendingIntentTemplate(R.id.widget_stack_view, launchIntentPending);

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
