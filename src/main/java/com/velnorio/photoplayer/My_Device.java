/*
 * Measures the device and display once and caches the results in public static fields that the
 * rest of the app reads: screen, usable and window sizes, status and navigation bar sizes, tablet
 * and Chromebook flags, grid and album item sizes, toast width, app version info and the largest
 * EGL pbuffer width. initialise calls every setter in a fixed order because many setters read
 * fields set by earlier ones. The get methods only return those cached fields, which keep their
 * null or zero defaults until initialise has run.
 */
package com.velnorio.photoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;

import java.lang.reflect.Method;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class My_Device {

    /**
     * Copies appUsableScreenSize so the shared Point is left unchanged, then removes the top bar
     * height. For example, 1080x2200 with a top bar of 84px gives 1080x2116.
     */
    public static Point getUsableScreenSizeBelowTopBar() {
        Point usableScreenSize = new Point(appUsableScreenSize);
        usableScreenSize.y -= topNavigationBarHeight;
        return usableScreenSize;
    }

    public static int setAlbumHeaderPhotoSide() {
        int screenWidth = My_Utils.pxTodp(windowSize.x);
        // Scales with the square root of the window width relative to 320dp. For example, a 640dp
        // window and an item width of 300px give sqrt(2) * 300 * 0.4 = 169.7, so 169. This reads
        // windowSize and albumHeadersItemWidth, so it must run after both are set.
        return (int)(Math.sqrt((double) screenWidth / 320.0d) * albumHeadersItemWidth * 0.4f);
    }

    public static int setAlbumHeadersItemWidth(Context context) {
        // min item width based on a 320dp wide screen, scaled up to at most 2x
        int appWidthDP = My_Utils.pxTodp(windowSize.x);
        // The album minimum is scaled by min(2, width/320), but the result is never allowed below
        // the minimum button width.
        int minItemWidth = (int)Math.max(
                Math.min(2f, (float)appWidthDP / 320f) * context.getResources().getDimensionPixelSize(R.dimen.minimum_album_width),
                context.getResources().getDimensionPixelSize(R.dimen.minimum_button_width));
        int appWidthPX = windowSize.x;
        if (context.getResources().getInteger(R.integer.app_code) == 0)
            appWidthPX -= My_Utils.dpToPx(2f) * 2;  // margin on either side
        int nItems = appWidthPX / minItemWidth;
        // remainder is the fractional part of width/minimum, used to round the item count to the
        // nearest whole number. For example, 1076px / 300px = 3.587, so nItems goes from 3 to 4
        // and each item is 1076/4 = 269px, narrower than the minimum.
        float remainder = (float)((double)appWidthPX/(double)minItemWidth) - (float)Math.floor(appWidthPX/minItemWidth);
        if (remainder > 0.5f) nItems++;
        // Integer division already truncates, so the floor does not change the value.
        return (int)Math.floor(appWidthPX / nItems);
    }

    public static boolean setHasNavigationBar(Context context) {
        // On a Chromebook, or with no context, the answer is always false.
        if (context != null && isNotChromebook) {
            boolean hasBackOrMenuKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
                    || ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
            // A bar is assumed when the device lacks a back or menu key, or lacks a home key, or
            // when the measured sizes already showed one. This reads navigationBarExists, so it
            // must run after that field is set.
            return !hasBackOrMenuKey || !hasHomeKey || navigationBarExists;
        } else
            return false;
    }

    public static boolean setIsTablet(Context context) {
        // The large and xlarge screen-size buckets count as a tablet; a Chromebook never does.
        return isNotChromebook && context != null && (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int setMinPhotoGridSide(Context context) {
        int appWidthDP = My_Utils.pxTodp(windowSize.x);
        // Uses the same min(2, widthDp/320) factor as the album width. For example, a 360dp window
        // gives 1.125 times minimum_photo_side.
        return (int)(Math.min(2.0d, (double)appWidthDP / 320.0d)
                * (double)context.getResources().getDimensionPixelSize(R.dimen.minimum_photo_side));
    }

    public static int setMinPhotoSide(Context context) {
        // Using the shorter window side makes the result the same in portrait and landscape.
        int minDP = My_Utils.pxTodp(Math.min(windowSize.x, windowSize.y));
        return (int)(Math.min(2.0d, (double)minDP / 320.0d)
                * (double)context.getResources().getDimensionPixelSize(R.dimen.minimum_photo_side));
    }

    public static boolean setNavigationBarExists() {
        // Both sizes come from the display, so they must be measured first. Any shortfall on
        // either axis is read as space taken by a navigation bar.
        return appUsableScreenSize.x < realScreenSize.x || appUsableScreenSize.y < realScreenSize.y;
    }

    public static boolean setNavigationBarOnLeft(Context context) {
        boolean onLeft = false;
        // Only API 25+ phones with a bar are checked. There, a rotation of 270 puts the bar on the
        // left edge.
        if (Build.VERSION.SDK_INT >= 25 && context != null && hasNavigationBar && !isTablet) {
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null && wm.getDefaultDisplay().getRotation() == Surface.ROTATION_270)
                onLeft = true;
        }
        return onLeft;
    }

    public static int setNavigationBarWidth(Context context) {
        int width = 0;
        if (context != null && hasNavigationBar && !isTablet) {
            Resources res = context.getResources();
            int orientation = res.getConfiguration().orientation;
            // A width is returned only in landscape. An identifier of 0 means the platform dimen
            // was not found, and the width stays 0.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int resourceId = res.getIdentifier("navigation_bar_width", "dimen", "android");
                if (resourceId > 0)
                    width = res.getDimensionPixelSize(resourceId);
            }
        }
        return width;
    }

    public static int setNavigationOrSystemBarHeight(Context context) {
        int height = 0;
        // Unlike the other setters, the context is used here without a null check.
        if (hasNavigationBar || hasOnScreenSystemBar || isTablet) {
            Resources res = context.getResources();
            int orientation = res.getConfiguration().orientation;
            // In phone landscape the bar sits at the side, so the height stays 0. Tablets in
            // landscape use the platform's landscape height resource instead.
            if (isTablet || orientation == Configuration.ORIENTATION_PORTRAIT) {
                String resourceName = orientation == Configuration.ORIENTATION_PORTRAIT ?
                        "navigation_bar_height" : "navigation_bar_height_landscape";
                int resourceId = res.getIdentifier(resourceName, "dimen", "android");
                if (resourceId > 0)
                    height = res.getDimensionPixelSize(resourceId);
            }
        }
        return height;
    }

    public static Point setWindowSize(Context context) {
        Point windowSize = new Point();
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                windowSize.x = dm.widthPixels;
                windowSize.y = dm.heightPixels;
                // On API 19+ the status bar is always subtracted from the metrics height.
                if (Build.VERSION.SDK_INT >= 19)
                    windowSize.y -= statusBarHeight;
                else {
                    int realHeight = realScreenSize.y;
                    int navBarHeight = navigationOrSystemBarHeight;
                    int usableHeightDiff = realHeight - windowSize.y;
                    // Before API 19, the status bar is subtracted only when the metrics height
                    // equals the real height or falls short of it by exactly the bar height. For
                    // example, real 1280, metrics 1184 and bar 96 give 1184 minus the status bar;
                    // any other gap leaves the height as measured.
                    if (usableHeightDiff == 0 || usableHeightDiff == navBarHeight)
                        windowSize.y = dm.heightPixels - statusBarHeight;
                }
            }
        }
        return windowSize;
    }

    static public int getAlbumHeadersItemWidth() {
        return albumHeadersItemWidth;
    }

    /**
     * Returns the cached Point itself, so a caller that modifies it changes the value every other
     * reader sees.
     */
    static public Point getAppUsableScreenSize() {
        return appUsableScreenSize;
    }

    static public boolean getNavigationBarExists() {
        return navigationBarExists;
    }

    static public int getStatusBarHeight() {
        return statusBarHeight;
    }

    static public int getTopNavigationBarHeight() {
        return topNavigationBarHeight;
    }

    /**
     * Like the usable size, this is the shared instance, not a copy.
     */
    static public Point getWindowSize() {
        return windowSize;
    }

    static public boolean hasNavigationBar() {
        return hasNavigationBar;
    }

    static public boolean hasOnScreenSystemBar() {
        return hasOnScreenSystemBar;
    }

    /**
     * Order matters: setWindowSize reads statusBarHeight, realScreenSize and
     * navigationOrSystemBarHeight, so those three must be set first. Several setters also read
     * isNotChromebook, navigationBarExists, hasNavigationBar, isTablet and albumHeadersItemWidth,
     * so each of those is set before the setters that read it.
     */
    static public void initialise(Context context) {
        statusBarHeight = setStatusBarHeight(context);
        realScreenSize = setRealScreenSize(context);
        appUsableScreenSize = setAppUsableScreenSize(context);
        isNotChromebook = setIsNotChromebook();
        isTablet = setIsTablet(context);
        navigationBarExists = setNavigationBarExists();
        hasNavigationBar = setHasNavigationBar(context);
        hasOnScreenSystemBar = setHasOnScreenSystemBar(context);
        navigationOrSystemBarHeight = setNavigationOrSystemBarHeight(context);
        navigationBarWidth = setNavigationBarWidth(context);
        navigationBarOnLeft = setNavigationBarOnLeft(context);
        screenOrientation = setScreenOrientation(context);
        hardwareKeyboardAvailable = setIsHardwareKeyboardAvailable(context);
        // The album, album photo and minimum photo setters below all read windowSize, so this line
        // must stay above them.
        windowSize = setWindowSize(context);
        albumHeadersItemWidth = setAlbumHeadersItemWidth(context);
        albumHeaderPhotoSide = setAlbumHeaderPhotoSide();
        minPhotoGridSide = setMinPhotoGridSide(context);
        minPhotoSide = setMinPhotoSide(context);
        toastWidthDp = setToastWidthDp(context);
        versionInfo = setVersionInfo(context);
        // Opens and then terminates an EGL display connection on the calling thread.
        maxTextureSize = setMaxTextureSize();
        // Runs last; getUsableScreenSizeBelowTopBar subtracts this value.
        topNavigationBarHeight = setTopNavigationBarHeight(context);
    }

    static public boolean isNotChromebook() {
        return isNotChromebook;
    }

    static public boolean isTablet() {
        return isTablet;
    }

    static public Point setAppUsableScreenSize(Context context) {
        // returns usable screen size excluding navigation bar
        Point usableScreenSize = new Point();
        // With no context or window manager the result stays at 0,0.
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null)
                wm.getDefaultDisplay().getSize(usableScreenSize);
        }
        return usableScreenSize;
    }

    public static boolean setHasOnScreenSystemBar(Context context) {
        boolean hasOnScreenSystemBar = false;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            int rawHeight = 0;
            try {
                // getRawHeight is found and called by reflection. Any failure leaves rawHeight at
                // 0, which makes diff negative and the result false.
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                rawHeight = (Integer) mGetRawH.invoke(display);
            } catch (Exception ex) {
            }

            Point udisplayusable = new Point();
            display.getSize(udisplayusable);

            // For example, a raw height of 1920 and a usable height of 1800 give a diff of 120, so
            // a system bar is reported.
            int diff = rawHeight - udisplayusable.y;
            hasOnScreenSystemBar = diff > 0;
        }
        return hasOnScreenSystemBar;
    }

    public static boolean setIsHardwareKeyboardAvailable(Context context) {
        // Any keyboard type other than none counts as available, including undefined.
        return context.getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS;
    }

    public static boolean setIsNotChromebook() {
        // matches() requires the whole name to fit one alternative, so "eve_cheets" or "cheets_x"
        // marks a Chromebook. A null device name counts as not a Chromebook.
        return Build.DEVICE == null || !Build.DEVICE.matches(".+_cheets|cheets_.+");
    }

    public static int setMaxTextureSize() {
        // largest pbuffer width over all EGL configs, at least 1024
        final EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int[] version = new int[2];
        egl.eglInitialize(dpy, version);

        int maxTextureSize = 0;
        int[] numConfigs = new int[1];
        // The first call, with a null array, only fetches the config count. The second fills an
        // array of that size.
        egl.eglGetConfigs(dpy, null, 0, numConfigs);
        EGLConfig[] configs = new EGLConfig[numConfigs[0]];
        egl.eglGetConfigs(dpy, configs, numConfigs[0], numConfigs);
        int[] attrValue = new int[1];
        for (int i = 0; i < numConfigs[0]; i++) {
            // Each config's pbuffer width limit is queried, and the largest one is kept.
            egl.eglGetConfigAttrib(dpy, configs[i], EGL10.EGL_MAX_PBUFFER_WIDTH, attrValue);
            if (maxTextureSize < attrValue[0]) {
                maxTextureSize = attrValue[0];
            }
        }
        egl.eglTerminate(dpy);

        // 1024 is the floor, even when no configs are reported.
        return Math.max(maxTextureSize, 1024);
    }

    static public Point setRealScreenSize(Context context) {
        // returns size that will include any navigation or status bars
        Point realScreenSize = new Point();
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                // getRealSize exists from API 17. Older devices use the raw size methods through
                // reflection, and a failure there leaves one or both values at 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    display.getRealSize(realScreenSize);
                else
                    try {
                        realScreenSize.x = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                        realScreenSize.y = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
                    } catch (Exception ignored) {
                    }
            }
        }
        return realScreenSize;
    }

    public static int setScreenOrientation(Context context) {
        // display rotation in degrees
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Both a missing window manager and an unrecognised rotation give 0 degrees.
        int rotation = wm != null ? wm.getDefaultDisplay().getRotation() : 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    public static int setStatusBarHeight(Context context) {
        // get the height of the system status bar
        int statusBarHeight = 0;
        if (context != null) {
            Resources res = context.getResources();
            // status_bar_height is read from the platform's dimens. An identifier of 0 means it
            // was not found, and the height stays 0.
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0)
                statusBarHeight += res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static int setToastWidthDp(Context context) {
        // 75% of the screen width, kept between 200 and 350 dp
        return Math.max(Math.min((int)((double)context.getResources().getConfiguration().screenWidthDp * 0.75d), 350), 200);
    }

    public static int setTopNavigationBarHeight(Context context) {
        int topBarHeight = 0;
        // This only applies on API 24+ and only when the context is an Activity; otherwise the
        // result is 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && context instanceof Activity) {
            Activity activity = (Activity)context;
            View contentView = activity.findViewById(android.R.id.content);
            if (contentView != null) {
                int [] locations = new int[2];
                contentView.getLocationOnScreen(locations);
                // content shifted on screen: assume a top bar of 32dp
                int barHeight = My_Utils.dpToPx(32.0f);
                // Any shift to the right, or a downward shift of more than 32dp, is treated as a
                // 32dp bar. For example, content at y = 100px with a 32dp bar of 84px gives 84.
                if (locations[0] > 0 || locations[1] > barHeight)
                    topBarHeight = barHeight;
            }
        }
        return topBarHeight;
    }

    public static PackageInfo setVersionInfo(Context context) {
        // get app version info
        PackageInfo info = null;
        try {
            // If the package is not found, the exception is logged and sent to Crashlytics, and
            // null is returned. Readers of versionInfo must therefore allow null.
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            My_Utils.logW(My_Device.class, "getVersionInfo() exception %s", e.fillInStackTrace());
            Crashlytics.logException(e);
        }
        return info;
    }

    /**
     * App-usable display size from Display.getSize, or 0,0 when the window manager is unavailable.
     */
    public static Point appUsableScreenSize;
    /**
     * Full display size including bars; it may be 0 on older devices if reflection fails.
     */
    public static Point realScreenSize;
    public static Point windowSize;            // screen size excluding status bar
    public static PackageInfo versionInfo;

    public static boolean isNotChromebook;
    public static boolean isTablet;
    public static boolean hasNavigationBar;
    public static boolean navigationBarExists;     // navigation bar currently exists
    public static boolean hasOnScreenSystemBar;
    public static boolean navigationBarOnLeft;
    public static boolean hardwareKeyboardAvailable;

    /**
     * Minimum grid photo side in pixels, scaled from the window width.
     */
    public static int minPhotoGridSide;
    public static int minPhotoSide;
    public static int navigationBarWidth;
    public static int albumHeaderPhotoSide;
    /**
     * Display rotation in degrees: 0, 90, 180 or 270.
     */
    public static int screenOrientation;
    public static int navigationOrSystemBarHeight;
    public static int statusBarHeight;
    public static int albumHeadersItemWidth;
    /**
     * Toast width in dp, between 200 and 350.
     */
    public static int toastWidthDp;
    /**
     * Largest EGL pbuffer width in pixels, at least 1024.
     */
    public static int maxTextureSize;
    /**
     * Either 32dp in pixels or 0.
     */
    public static int topNavigationBarHeight;
}
