/*
 * Decides whether a home screen is in front by comparing the package of the top running task with
 * a list of home package names. The list holds every package that resolves the MAIN/HOME intent
 * plus this class's Java package, and it is built on the first check and kept in a static field. A
 * screen that is not on counts as not home; a missing system service counts as home.
 */
package com.velnorio.photoplayer.utilities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Determines whether a home screen (launcher) is currently in the foreground.
 */
public class Detect_Home_Screen {
    /**
     * Filled lazily by isHomeRunning(Context); only null triggers a query, so an empty list from a
     * failed query is also kept.
     */
    public static List<String> homePackageNames;


    /**
     * Any exception during the package query yields an empty list, not a partial one.
     */
    public static List<String> homePackageName(final Context context) {
        final Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);

        try {
            final PackageManager pkgMgr = context.getPackageManager();
            List<ResolveInfo> matches = pkgMgr.queryIntentActivities(startMain, 0);
            List<String> homePackageNames = new ArrayList<>(matches.size());
            for (int nextMatch = 0; nextMatch < matches.size(); nextMatch++) {
                homePackageNames.add(matches.get(nextMatch).activityInfo.packageName);
            }

            // Also include the package for this app
            homePackageNames.add(Detect_Home_Screen.class.getPackage().getName());

            return homePackageNames;
        } catch (Exception ignored) {
        }

        return new ArrayList<>(0);
    }


    public static boolean isHomeRunning(final Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the screen state can't be checked, so home is assumed to be
        // showing.
        if (windowManager == null) {
            return true;
        }

        //
        // Not running if the screen is not on (API 20 and above)
        boolean isScreenOn = true;           // API Version < 20
        // Display.getState exists from API 20, so older versions treat the screen as on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            Display display = windowManager.getDefaultDisplay();
            isScreenOn = display.getState() == Display.STATE_ON;
        }

        // A screen that is off returns false before any task lookup.
        if (!isScreenOn) {
            return false;
        }

        //
        // Get the list of home screen package names once
        if (homePackageNames == null) {
            homePackageNames = homePackageName(context);
        }

        return isHomeRunning(context, homePackageNames);
    }


    public static boolean isHomeRunning(Context context, List<String> homePackageNames) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // With no ActivityManager or no running task, home is assumed to be showing.
        if (am == null || am.getRunningTasks(1).isEmpty()) {
            return true;
        }

        // For example, if the top task's activity belongs to a launcher package from the list, the
        // result is true.
        return homePackageNames.contains(am.getRunningTasks(1).get(0).topActivity.getPackageName());
    }
}
