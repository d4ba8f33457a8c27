package com.velnorio.photoplayer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.velnorio.photoplayer.utilities.Help;
import com.velnorio.photoplayer.utilities.Threads;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Static helpers: logging, toasts and notifications, help pages, screen and window geometry,
 * keyboard, paths and album names, files and photo metadata, sources and system state.
 */
public class My_Utils {

    /**
     * Every helper without a Context argument reads this field.
     */
    private static Context context() {
        return My_Application_Base.current;
    }

    // ---------------------------------------------------------------- logging

    private static String format(String fmt, Object... args) {
        try {
            // Locale.US keeps log numbers from following the device locale.
            return String.format(Locale.US, fmt, args);
        } catch (IllegalFormatException e) {
            // A bad format or mismatched arguments never throws here. For example, format("%d",
            // "x") gives "%d [x]".
            return fmt + " " + Arrays.toString(args);
        }
    }

    private static String tag(Class<?> c) {
        // A null class logs under "My_Utils".
        return c == null ? My_Utils.class.getSimpleName() : c.getSimpleName();
    }

    public static void log(Class<?> c, String fmt, Object... args) {
        Log.d(tag(c), format(fmt, args));
    }

    public static void log(Class<?> c, Throwable t, String fmt, Object... args) {
        Log.d(tag(c), format(fmt, args), t);
    }

    public static void logW(Class<?> c, String fmt, Object... args) {
        Log.w(tag(c), format(fmt, args));
    }

    /**
     * Resource entry name of the view's id, its class name when it has none.
     */
    public static String getViewId(View v) {
        if (v == null) return "null";
        if (v.getId() == View.NO_ID) return v.getClass().getSimpleName();
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            // An id with no resource entry name is shown as its number.
            return String.valueOf(v.getId());
        }
    }

    // ---------------------------------------------------------------- toasts and notifications

    /**
     * Length 1 is a short toast (success), 2 and 3 long ones (failure, information); the flag
     * puts the toast in the centre of the screen. Safe from any thread.
     */
    public static void setToast(final int length, final boolean flag, final CharSequence msg) {
        // A toast is made on the UI thread, so calls from worker threads are posted there.
        Threads.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast2(length, flag, msg);
            }
        });
    }

    public static Toast showToast2(int length, boolean flag, CharSequence msg) {
        // Any length other than 1 gives a long toast.
        Toast toast = Toast.makeText(context(), msg, length == 1 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        if (flag) toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return toast;
    }

    public static void showPhotoLimitToast(boolean flag, int limit) {
        setToast(3, flag, context().getString(R.string.photo_limit_reached, limit));
    }

    /**
     * One notification per title on the channel My_Application_Base creates; the first line is
     * the text, all lines show when it is expanded.
     */
    public static void setNotification(String title, String... lines) {
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        for (String line : lines) style.addLine(line);
        Notification notification = new NotificationCompat.Builder(context(), "notification_channel_id")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(lines.length > 0 ? lines[0] : "")
                .setStyle(style)
                .setAutoCancel(true)
                .build();
        // The title's hash is the notification id. Posting the same title replaces the earlier
        // notification, and clearNotification needs the exact same title.
        NotificationManagerCompat.from(context()).notify(title.hashCode(), notification);
    }

    public static void clearNotification(String title) {
        NotificationManagerCompat.from(context()).cancel(title.hashCode());
    }

    /**
     * Turns the "/n" markers that messages are joined with into line breaks.
     */
    public static String insertLineBreaks(String s) {
        return s.replace("/n", "\n");
    }

    // ---------------------------------------------------------------- help

    /**
     * Starts Activity_Help for the page. Mode 1 is a popup: not shown once "got it" hid it, and
     * shown at most once a session after its counter has counted down to 2.
     * @return true when the help was started
     */
    public static boolean showHelp(Context ctx, boolean isFloater, int range, int position, int mode) {
        // A page without a title is never shown, in any mode.
        if (getHelpTag2(ctx, range, position).equals("")) return false;
        if (mode == 1) {
            My_Popup_Help popupHelp = My_Popup_Help.getInstance();
            if (popupHelp.isHidden(range, position)) return false;
            int counter = popupHelp.getCounter(range, position);
            // A counter below 2 never shows. Each other call counts down by one and shows only
            // when the count was exactly 2. Starting at 4, the third call shows and later calls do
            // not.
            if (counter < 2) return false;
            popupHelp.setCounter(range, position, counter - 1);
            if (counter > 2) return false;
        }
        Intent intent = new Intent(ctx, Activity_Help.class)
                .putExtra("from_service", isFloater)
                .putExtra("range", range)
                .putExtra("position", position)
                .putExtra("mode", mode);
        // Starting an activity from a non-activity context, such as the floater service, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
        return true;
    }

    /**
     * Entry of the title (kind 0) or content (kind 1) array of a help range; "" when the range or
     * position has none.
     */
    private static String getHelpText(Context ctx, int range, int position, int kind) {
        Help help = new Help();
        int[] arrays;
        if (range == help.RANGE_MAIN_HELP())
            arrays = new int[]{R.array.help_title_array, R.array.help_content_array};
        else if (range == help.RANGE_GET_STARTED())
            arrays = new int[]{R.array.get_started_title_array, R.array.get_started_content_array};
        else if (range == help.RANGE_MANAGE_PHOTOS_1())
            arrays = new int[]{R.array.manage_photos_one_title_array, R.array.manage_photos_one_content_array};
        else if (range == help.RANGE_MANAGE_PHOTOS_2())
            arrays = new int[]{R.array.manage_photos_two_title_array, R.array.manage_photos_two_content_array};
        else if (range == help.RANGE_POPUP_HELP())
            arrays = new int[]{R.array.popup_help_title_array, R.array.popup_help_content_array};
        else if (range == help.RANGE_HIDDEN())
            arrays = new int[]{R.array.hidden_help_title_array, R.array.hidden_help_content_array};
        else
            return "";
        // kind must be 0 (titles) or 1 (contents); any other value indexes past the two-entry
        // array.
        String[] texts = ctx.getResources().getStringArray(arrays[kind]);
        // An out-of-range position gives "", which getHelpTag2 reads as no page.
        return position >= 0 && position < texts.length ? texts[position] : "";
    }

    public static String getHelpTitle2(Context ctx, int range, int position) {
        return getHelpText(ctx, range, position, 0);
    }

    public static String getHelpContent2(Context ctx, int range, int position) {
        return getHelpText(ctx, range, position, 1);
    }

    /**
     * Tag of a help page; "" when the page has no title, i.e. does not exist.
     */
    public static String getHelpTag2(Context ctx, int range, int position) {
        // For example, range 3 and position 5 give "help_3_5".
        return getHelpTitle2(ctx, range, position).equals("") ? "" : "help_" + range + "_" + position;
    }

    public static CharSequence readRawResource(int rawId) {
        try (InputStream in = context().getResources().openRawResource(rawId)) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        } catch (IOException e) {
            logW(My_Utils.class, "readRawResource() exception %s", e.toString());
            return "";
        }
    }

    // ---------------------------------------------------------------- screen and window

    public static int dpToPx(float dp) {
        // At density 2.75, 10 dp is 27.5, which rounds to 28 px.
        return Math.round(dp * context().getResources().getDisplayMetrics().density);
    }

    public static int pxTodp(float px) {
        return Math.round(px / context().getResources().getDisplayMetrics().density);
    }

    /**
     * Action bar height of the theme, scaled down in the floater.
     */
    public static int getHeaderHeightPx() {
        TypedValue value = new TypedValue();
        // 56 dp is used when the theme has no actionBarSize.
        int height = dpToPx(56);
        if (context().getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true))
            height = TypedValue.complexToDimensionPixelSize(value.data, context().getResources().getDisplayMetrics());
        return Math.round(scaleForFloater(height));
    }

    /**
     * Floater window size in the floater, else the screen less the status bar; a new Point.
     */
    public static Point getCurrentWindowSize() {
        if (My_Preferences.instance.getIsFloater())
            return My_Preferences.instance.getWindowSize();
        // A copy, so callers may change the point without touching My_Device.windowSize.
        return new Point(My_Device.windowSize);
    }

    /**
     * Where the activity's window starts on the screen; (0, 0) when it fills the screen.
     */
    public static Point getWindowOffset(Activity a) {
        int[] location = new int[2];
        a.getWindow().getDecorView().getLocationOnScreen(location);
        return new Point(location[0], location[1]);
    }

    public static boolean isPortraitLayout(Context ctx) {
        return ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean getScreenWidthIsSmall() {
        // Thresholds are in dp. A 1080 px width at density 2.625 is 411 dp, which counts as small.
        return pxTodp(My_Preferences.instance.getWindowWidthForGrid()) < 600;
    }

    public static boolean getScreenHeightIsSmall() {
        return pxTodp(My_Preferences.instance.getWindowHeightForGrid()) < 400;
    }

    /**
     * One row of grid photos.
     */
    public static int getSlideshowViewMinHeight() {
        return My_Device.minPhotoGridSide;
    }

    public static float getFloaterFontSize() {
        return scaleForFloater(My_Preferences.instance.getFullFontSize());
    }

    /**
     * In the floater a size shrinks with the floater window's diagonal against the screen's, to
     * half at most; elsewhere it is kept.
     */
    public static float scaleForFloater(float px) {
        if (!My_Preferences.instance.getIsFloater()) return px;
        // A floater diagonal of 1000 px on a 1080 by 2340 screen (diagonal about 2577) gives 0.39,
        // clamped to 0.5, so 48 px becomes 24.
        double ratio = My_Preferences.instance.getWindowDiagonal() / Math.hypot(My_Device.windowSize.x, My_Device.windowSize.y);
        return (float) (px * Math.max(0.5, Math.min(1.0, ratio)));
    }

    public static Bitmap scaleControlIcon(int drawableId, int heightPx) {
        Drawable drawable = ContextCompat.getDrawable(context(), drawableId);
        // The height is at least 1 px. The width follows the drawable's intrinsic aspect ratio, so
        // a 48 by 24 drawable at height 60 is 120 wide. Without an intrinsic height the icon is
        // square.
        int height = Math.max(1, heightPx);
        int width = drawable.getIntrinsicHeight() > 0
                ? Math.max(1, Math.round(height * drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight())) : height;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @SuppressWarnings("deprecation")
    public static int getOverlayWindowType() {
        // From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE serves
        // older versions.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /**
     * Rotation in degrees, 0 to 270, from the old display rotation to the new one.
     */
    public static int getAngleDifference(int oldRotation, int newRotation) {
        // Java's % keeps the sign of the dividend, so 360 is added before the second %. Old 270
        // and new 90 give -180, which becomes 180.
        return ((newRotation - oldRotation) % 360 + 360) % 360;
    }

    /**
     * Keeps the centre of an item at its place on the physical screen through a display rotation
     * from the old window size, then clamps the item of the given size into the new window.
     */
    public static Point getClampedPosition(Context ctx, Point centre, Point size, Point oldWindowSize, Point windowSize, int rotation) {
        Point point;
        switch (rotation) {
            case 90:
                // Rotating an old 1000 by 600 window by 90, a centre at (100, 200) moves to (200,
                // 900) before clamping.
                point = new Point(centre.y, oldWindowSize.x - centre.x);
                break;
            case 180:
                point = new Point(oldWindowSize.x - centre.x, oldWindowSize.y - centre.y);
                break;
            case 270:
                point = new Point(oldWindowSize.y - centre.y, centre.x);
                break;
            default:
                point = new Point(centre);
        }
        // The centre stays at least half the item's size from each edge. An item larger than the
        // window is held at its left or top edge: a 200 px wide item in a 150 px window gets x =
        // 100.
        point.x = Math.max(size.x / 2, Math.min(point.x, windowSize.x - size.x / 2));
        point.y = Math.max(size.y / 2, Math.min(point.y, windowSize.y - size.y / 2));
        return point;
    }

    /**
     * The size scaled to fit in the current window, keeping its aspect ratio.
     */
    public static Point scalePointToWindow(Point p) {
        Point window = getCurrentWindowSize();
        // A size with a zero or negative side yields the window size itself.
        if (p.x <= 0 || p.y <= 0) return window;
        // Fit: a 4000 by 3000 photo in a 1080 by 1920 window scales by 0.27 to 1080 by 810.
        float scale = Math.min(window.x / (float) p.x, window.y / (float) p.y);
        return new Point(Math.round(p.x * scale), Math.round(p.y * scale));
    }

    /**
     * The part of a photo of this size that shows when it fills the current window.
     */
    public static Point fillPointToWindow(Point p) {
        Point window = getCurrentWindowSize();
        if (p.x <= 0 || p.y <= 0) return window;
        // Fill: the scale is the larger ratio, and the result is in photo pixels. A 4000 by 3000
        // photo in a 1080 by 1920 window scales by 0.64, so 1688 by 3000 of it shows.
        float scale = Math.max(window.x / (float) p.x, window.y / (float) p.y);
        return new Point(Math.round(window.x / scale), Math.round(window.y / scale));
    }

    /**
     * True when the point is level with the header view and not below it.
     */
    public static boolean isPointInHeader(Point p, Rect headerRect) {
        // There is no top bound, so points above the header count. An empty header rect never
        // matches.
        return !headerRect.isEmpty() && p.x >= headerRect.left && p.x <= headerRect.right && p.y <= headerRect.bottom;
    }

    /**
     * True when the centre of the rect, in window coordinates below the status bar, is over the
     * view.
     */
    public static boolean isRectOverView(Rect r, View v, Activity a) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        Point offset = getWindowOffset(a);
        int left = location[0] - offset.x;
        // Subtracting the window offset and the status bar turns screen coordinates into the
        // rect's window coordinates.
        int top = location[1] - offset.y - My_Device.statusBarHeight;
        return new Rect(left, top, left + v.getWidth(), top + v.getHeight()).contains(r.centerX(), r.centerY());
    }

    public static boolean isRectOffScreen(Rect r) {
        // The check is against the full window size, never the floater's.
        return r.left < 0 || r.top < 0 || r.right > My_Device.windowSize.x || r.bottom > My_Device.windowSize.y;
    }

    /**
     * Grid scroll for a key nudge: 300 (up) scrolls up, 200 (down) scrolls down, others not.
     */
    public static int getRotationOffsetPx(int value) {
        return value == 300 ? -dpToPx(48) : value == 200 ? dpToPx(48) : 0;
    }

    public static int getPhotoCornerRadiusPx(Point imageSize) {
        // For example, 1080 by 810 gives a 32 px radius.
        return Math.min(imageSize.x, imageSize.y) / 25;
    }

    /**
     * The photo's size scaled down so its shorter side covers a grid cell.
     */
    public static Point getThumbnailSize(Photo_Record r) {
        int side = My_Preferences.instance.getPhotoAlbumSide(context());
        Point size = r.getDimensions();
        if (size.x <= 0 || size.y <= 0) return new Point(side, side);
        // The scale is capped at 1, so small photos are never enlarged. With a 300 side, 4000 by
        // 3000 becomes 400 by 300, while 200 by 150 is kept.
        float scale = Math.min(1f, side / (float) Math.min(size.x, size.y));
        return new Point(Math.round(size.x * scale), Math.round(size.y * scale));
    }

    // ---------------------------------------------------------------- keyboard

    public static void openKeyboard2(View v) {
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeyboard2(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    // ---------------------------------------------------------------- paths and albums

    /**
     * File name part of a path.
     */
    public static String getName(String path) {
        // A path without a separator is returned whole.
        return path.substring(path.lastIndexOf(File.separator) + 1);
    }

    /**
     * Folder of a photo path, "" when it has none.
     */
    public static String getAlbumLocation(String photoPath) {
        int slash = photoPath.lastIndexOf(File.separator);
        // A separator only at index 0, as in "/a.jpg", also gives "".
        return slash > 0 ? photoPath.substring(0, slash) : "";
    }

    /**
     * Last folder name of an album location.
     */
    public static String getAlbumNameFromLocation(String location) {
        // One trailing separator is dropped, so "/a/b/" names "b".
        String trimmed = location.endsWith(File.separator) ? location.substring(0, location.length() - 1) : location;
        return getName(trimmed);
    }

    /**
     * A location as shown; without its start the storage root (internal, memory card) or, for
     * other sources, the leading source folder is left out.
     */
    public static String getDisplayName(String location, boolean removeStartLocation) {
        if (!removeStartLocation) return location;
        String internal = Environment.getExternalStorageDirectory().getAbsolutePath();
        String card = getMemoryCardLocation();
        String rest;
        if (location.startsWith(internal)) {
            rest = location.substring(internal.length());
        } else if (!card.equals("") && location.startsWith(card)) {
            rest = location.substring(card.length());
        } else {
            // Other sources drop their first folder: "/Dropbox/Photos/Trip" becomes "Photos/Trip".
            // A location with only a leading separator becomes "".
            int slash = location.indexOf(File.separator, 1);
            rest = slash > 0 ? location.substring(slash) : "";
        }
        return rest.startsWith(File.separator) ? rest.substring(1) : rest;
    }

    public static String getFileExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // The last dot counts: "a.tar.gz" gives "gz", and a name without a dot gives "".
        return dot >= 0 ? fileName.substring(dot + 1) : "";
    }

    public static boolean albumNameStartsWithDot(String name) {
        return name.startsWith(".");
    }

    public static boolean albumNameInPhotoStartsWithoutDot(String path) {
        return !albumNameStartsWithDot(getAlbumNameFromLocation(getAlbumLocation(path)));
    }

    /**
     * Where a new album of the source goes: Pictures of the storage, the root of a USB drive, or
     * Pictures (in My Drive for Google Drive) under the cloud source's folder.
     */
    public static String getNewAlbumRootLocation(Source_Record s) {
        Context ctx = context();
        if (s.isTypeGoogleDrive())
            return File.separator + s.name + File.separator + ctx.getString(R.string.my_drive) + File.separator + ctx.getString(R.string.pictures);
        if (s.isCategoryCloudStorage())
            return File.separator + s.name + File.separator + ctx.getString(R.string.pictures);
        if (s.isTypeUsb())
            return s.folder;
        if (s.isTypeMemoryCard())
            return getMemoryCardLocation() + File.separator + Environment.DIRECTORY_PICTURES;
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }

    /**
     * Root of the storage volume a folder is on, i.e. the path before "/Android/"; the path itself
     * when it has none.
     */
    public static String getRootOfFolder(File folder) {
        String path = folder.getAbsolutePath();
        // For example, "/storage/XXXX-XXXX/Android/data/pkg/files" gives "/storage/XXXX-XXXX".
        int android = path.indexOf(File.separator + "Android" + File.separator);
        return android > 0 ? path.substring(0, android) : path;
    }

    /**
     * Root of the first removable storage volume, "" when there is none.
     */
    public static String getMemoryCardLocation() {
        File[] dirs = ContextCompat.getExternalFilesDirs(context(), null);
        // Entry 0 is the primary shared storage. Null entries are volumes that are not available.
        for (int i = 1; i < dirs.length; i++)
            if (dirs[i] != null) return getRootOfFolder(dirs[i]);
        return "";
    }

    public static boolean hasMemoryCard() {
        return !getMemoryCardLocation().equals("");
    }

    /**
     * 2 (memory card) for a path on the memory card, else 1 (internal).
     */
    public static int getLocalSourceType(String filePath, String sdcardLocation) {
        return !sdcardLocation.equals("") && filePath.startsWith(sdcardLocation) ? 2 : 1;
    }

    /**
     * With the source's filter on, only photos in a DCIM or Pictures folder are taken.
     */
    public static boolean getIncludeLocalPhoto(Source_Record includeOrExclude, String filePath) {
        if (!includeOrExclude.enabled) return true;
        String path = filePath.toLowerCase(Locale.ROOT);
        // Matching ignores case but needs a folder segment, so "/DCIM/x.jpg" matches and "/dcim"
        // alone does not.
        return path.contains("/dcim/") || path.contains("/pictures/");
    }

    public static boolean checkDirectoryExists(String dir) {
        return new File(dir).isDirectory();
    }

    public static boolean deleteDirectoryIfEmpty(String dir) {
        File folder = new File(dir);
        String[] files = folder.list();
        // list() is null for a missing or unreadable folder, so only a folder that can be read and
        // is empty is deleted.
        return files != null && files.length == 0 && folder.delete();
    }

    // ---------------------------------------------------------------- files and metadata

    public static void updateMediaStore(String path) {
        MediaScannerConnection.scanFile(context(), new String[]{path}, null, null);
    }

    public static boolean deleteFile(File f) {
        return f.delete();
    }

    /**
     * Serialises the record into the file.
     * @return true when the file did not exist before
     */
    public static boolean writeToFile(File f, Serializable record) throws IOException {
        // Checked before the stream is opened, because opening creates the file.
        boolean created = !f.exists();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
            out.writeObject(record);
        }
        return created;
    }

    public static void writeBitmapToFile(File f, Bitmap b) throws IOException {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // JPEG keeps no alpha, so transparent pixels are lost.
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    public static Point getPhotoDimensions(File f) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, with no pixel memory. An unreadable file leaves -1, which
        // is reported as 0.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getAbsolutePath(), options);
        return new Point(Math.max(0, options.outWidth), Math.max(0, options.outHeight));
    }

    /**
     * Degrees of an EXIF orientation value.
     */
    public static int getOrientationFromExifTag(int exifOrientation) {
        // Flipped orientations map to their rotation; the mirroring is dropped.
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return 270;
            default:
                return 0;
        }
    }

    private static SimpleDateFormat exifDateFormat() {
        // A new instance on each call, since SimpleDateFormat is not thread-safe. The pattern is
        // EXIF's date form, parsed in the device time zone.
        return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US);
    }

    /**
     * Date (long, 0 when unset), description (String) and orientation in degrees (int) from the
     * file's EXIF, as Photo_Record.setMetaData takes them; empty when it can't be read.
     */
    public static ArrayList<Object> getFilePhotoMetaData(String path) {
        ArrayList<Object> metaData = new ArrayList<>();
        try {
            ExifInterface exif = new ExifInterface(path);
            String date = exif.getAttribute(ExifInterface.TAG_DATETIME);
            String description = exif.getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION);
            // The order is date, description, orientation. A malformed date throws ParseException
            // and the list is cleared, so callers get all three or nothing.
            metaData.add(date == null ? 0L : exifDateFormat().parse(date).getTime());
            metaData.add(description == null ? "" : description);
            metaData.add(getOrientationFromExifTag(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)));
        } catch (IOException | ParseException e) {
            logW(My_Utils.class, "getFilePhotoMetaData() %s exception %s", path, e.toString());
            metaData.clear();
        }
        return metaData;
    }

    /**
     * Writes the record's date, description and orientation into the file's EXIF.
     */
    public static void setPhotoMetaData(String path, Photo_Record r) {
        int orientation = r.getOrientation(false);
        try {
            ExifInterface exif = new ExifInterface(path);
            // A date of 0 or less leaves the file's date as it was.
            if (r.date > 0) exif.setAttribute(ExifInterface.TAG_DATETIME, exifDateFormat().format(new Date(r.date)));
            exif.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, r.getDescription(false));
            // Only 90, 180 and 270 are written as rotations; any other value is written as normal.
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(
                    orientation == 90 ? ExifInterface.ORIENTATION_ROTATE_90
                    : orientation == 180 ? ExifInterface.ORIENTATION_ROTATE_180
                    : orientation == 270 ? ExifInterface.ORIENTATION_ROTATE_270 : ExifInterface.ORIENTATION_NORMAL));
            // Nothing reaches the file until saveAttributes.
            exif.saveAttributes();
        } catch (IOException e) {
            logW(My_Utils.class, "setPhotoMetaData() %s exception %s", path, e.toString());
        }
    }

    public static String formatDate(long millis) {
        return DateFormat.getMediumDateFormat(context()).format(new Date(millis));
    }

    public static String formatTime(long millis) {
        return DateFormat.getTimeFormat(context()).format(new Date(millis));
    }

    public static String getPhotoFailedText(Photo_Record r) {
        return context().getString(R.string.photo_load_failed) + "\n" + getName(r.getPhoto());
    }

    // ---------------------------------------------------------------- photos, shows and sources

    public static Photo_Set_Array getPhotoSets(ArrayList<Photo_Record> records) {
        Photo_Set_Array photoSets = new Photo_Set_Array();
        for (Photo_Record record : records) photoSets.add(record.getPhotoSet());
        return photoSets;
    }

    /**
     * Whether b, the show held, already shows a. A held show whose loader was released (its cursor
     * closed on stop) is not: it loads again as if new.
     */
    public static boolean isSameShow(My_Show a, My_Show b) {
        // Not symmetric: b must be the held show, and a null on either side gives false.
        return a != null && b != null && a.getShowType() == b.getShowType()
                && a.getUnderlyingPosition() == b.getUnderlyingPosition()
                && a.getAllPhotosSourceName().equals(b.getAllPhotosSourceName())
                && (b.isLoading() || b.getShowIsSlideshow());
    }

    /**
     * 2001 local (internal, memory card, USB), 2002 cloud storage, 2000 anything else.
     */
    public static int getSourceCategory(int sourceType) {
        switch (sourceType) {
            case 1:
            case 2:
            case 8:
                return 2001;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return 2002;
            default:
                return 2000;
        }
    }

    public static int getSourceLogoIdFromType(int sourceType) {
        switch (sourceType) {
            case 1: return R.drawable.logo_internal;
            case 2: return R.drawable.logo_memory_card;
            case 3: return R.drawable.logo_google_drive;
            case 4: return R.drawable.logo_google_photos;
            case 5: return R.drawable.logo_one_drive;
            case 6: return R.drawable.logo_dropbox;
            case 7: return R.drawable.logo_box;
            case 8: return R.drawable.logo_usb;
            default: return R.drawable.not_applicable;
        }
    }

    public static String getSourceTypeName(int sourceType) {
        switch (sourceType) {
            case 1: return context().getString(R.string.internal);
            // Type 2, the memory card, shows the "external" string.
            case 2: return context().getString(R.string.external);
            case 3: return context().getString(R.string.google_drive);
            case 4: return context().getString(R.string.google_photos);
            case 5: return context().getString(R.string.one_drive);
            case 6: return context().getString(R.string.dropbox);
            case 7: return context().getString(R.string.box);
            case 8: return context().getString(R.string.usbdrive);
            default: return "";
        }
    }

    // ---------------------------------------------------------------- system and app state

    /**
     * @param warn toast the user when the device is offline
     */
    public static boolean isDeviceOnline(boolean warn) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives a null NetworkInfo, which counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean online = info != null && info.isConnected();
        if (!online && warn) setToast(2, false, context().getString(R.string.device_offline));
        return online;
    }

    /**
     * True while the keyguard is up or the screen is off.
     */
    public static boolean isScreenLocked() {
        KeyguardManager keyguard = (KeyguardManager) context().getSystemService(Context.KEYGUARD_SERVICE);
        PowerManager power = (PowerManager) context().getSystemService(Context.POWER_SERVICE);
        // Either the keyguard or a non-interactive screen counts as locked.
        return (keyguard != null && keyguard.isKeyguardLocked()) || (power != null && !power.isInteractive());
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        // From Android O this lists only the caller's own services, which is enough to check the
        // app's own.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE))
            if (serviceClass.getName().equals(info.service.getClassName())) return true;
        return false;
    }

    public static Intent getLaunchIntent() {
        // Null when the package has no launcher activity.
        return context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
    }

    private static int[] getWidgetIds() {
        return AppWidgetManager.getInstance(context()).getAppWidgetIds(new ComponentName(context(), Widget_Provider.class));
    }

    /**
     * Makes the widgets reload their data; unless resetDone, their next load first resets them
     * (RemoteViewsFactory.onDataSetChanged).
     */
    public static void notifyWidgetDataChanged(boolean resetDone) {
        // The flags are reset before the notify, so the widgets' reload sees them.
        My_Preferences.instance.setWidgetDataUpdated(false);
        if (!resetDone) My_Preferences.instance.setWidgetDataReset(false);
        AppWidgetManager.getInstance(context()).notifyAppWidgetViewDataChanged(getWidgetIds(), R.id.widget_stack_view);
    }

    public static boolean isWidgetOnScreen() {
        return getWidgetIds().length > 0;
    }

    public static void clearWebViewCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // removeAllCookies is asynchronous; flush writes the cookie store to storage.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
