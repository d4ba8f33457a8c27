/*
 * Starts the app in Robolectric as the launcher would, then plays the system's part itself: each
 * intent the app starts becomes an ActivityController pushed on `stack`, and each activity that
 * finishes is destroyed and popped, uncovering the one below. Device points external storage at
 * the photo folder before the app starts and counts job-queue jobs through a callback. settle()
 * combines that count with the queue's own count to decide when the app has gone quiet. start()
 * seeds photos if none were given, registers the media index, grants storage and overlay access,
 * accepts the licence dialog and then starts a second time. show() prints each new top screen and
 * renders it with its open dialogs into a numbered PNG.
 */
package com.velnorio.photoplayer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.callback.JobManagerCallbackAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the program as Android would start it from the launcher, on a folder of photos as external
 * storage (-Dphotos=folder; default: a few small JPEGs made here), and follows every activity it
 * starts: each screen is printed with its visible texts and saved as a PNG under target/start-run.
 * Surefire skips it unless asked: mvn -q test -Dtest=StartRun -Dphotos=/path
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = StartRun.Device.class)
public class StartRun {

    /** The device as the process starts: the photo folder mounted as external storage. */
    public static class Device extends Test_Application {
        /** Jobs added and not yet done. */
        static final AtomicInteger jobs = new AtomicInteger();

        @Override
        public void onCreate() {
            // Storage is set and mounted before super.onCreate(), so the app's startup already
            // sees the photo folder mounted rather than Robolectric's unmounted default.
            try {
                String photos = System.getProperty("photos");
                // Without -Dphotos a fresh empty temporary directory is used each run, which
                // start() then fills with its generated JPEGs.
                ShadowEnvironment.setExternalStorageDirectory(photos != null ? new File(photos).toPath()
                        : Files.createTempDirectory("photos"));
            } catch (java.io.IOException e) {
                // onCreate cannot throw the checked IOException from createTempDirectory, so it is
                // wrapped and fails the whole run.
                throw new IllegalStateException(e);
            }
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // The counter is static and so outlives a test in the JVM; it is zeroed before any job
            // of this start can be added.
            jobs.set(0);
            super.onCreate();
            // The callback is registered after super.onCreate(), so jobs added during startup are
            // not counted, and their completion drives the count below zero. That is why settle()
            // accepts `<= 0` and also asks the queue's own count.
            getJobManager().addCallback(new JobManagerCallbackAdapter() {
                @Override
                public void onJobAdded(Job job) {
                    jobs.incrementAndGet();
                }

                @Override
                public void onDone(Job job) {
                    jobs.decrementAndGet();
                }
            });
        }
    }

    /**
     * Controllers in start order, mirroring the task's back stack; the last entry is the activity
     * on top.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Relative path, resolved against the working directory, which under Maven is the project
     * root.
     */
    private final File out = new File("target/start-run");
    /**
     * Running number that prefixes each PNG name, so the files sort in the order the screens
     * appeared.
     */
    private int shot;
    /**
     * Key of the last printed screen (activity identity plus window count), used to skip printing
     * the same state twice.
     */
    private String lastShown;

    @Test
    public void start() throws Exception {
        // Read after Device.onCreate() has set it, so it is either the -Dphotos folder or the
        // temporary directory.
        File storage = Environment.getExternalStorageDirectory();
        // Seeds two landscape JPEGs in DCIM/Camera and one portrait JPEG in Pictures/Garden, only
        // when no folder was given.
        if (System.getProperty("photos") == null) {
            Test_Host.photo("DCIM/Camera", "sunset.jpg", 320, 240, Color.ORANGE);
            Test_Host.photo("DCIM/Camera", "sea.jpg", 320, 240, Color.BLUE);
            Test_Host.photo("Pictures/Garden", "leaf.jpg", 240, 320, Color.GREEN);
        }
        // Registered before the first launch, so the app's queries to the media authority already
        // find the index over these files.
        Test_Host.mediaIndex();
        // The user's answers to the system's questions: storage access and drawing over other apps.
        Shadows.shadowOf(My_Application_Base.current).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        out.mkdirs();
        // Old PNGs are removed so this run's numbering from 01 is not mixed with files left by an
        // earlier run.
        for (File old : out.listFiles()) old.delete();
        // -Dlog sends Android log output to stdout alongside the screen trace.
        if (System.getProperty("log") != null) org.robolectric.shadows.ShadowLog.stream = System.out;

        System.out.println("== first start, photos in " + storage);
        launch();
        // A first start is expected to show this dialog on a FragmentActivity; if it is absent,
        // `licence` is null and the tap below fails the run.
        Dialog_Accept_Licence licence = (Dialog_Accept_Licence) ((FragmentActivity) top())
                .getSupportFragmentManager().findFragmentByTag("DIALOG_ACCEPT_LICENCE");
        System.out.println("-- tap Accept");
        licence.getView().findViewById(R.id.dialog_accept_licence_confirm).performClick();
        // Accepting can start or finish activities, so they are followed before the second start.
        follow();

        System.out.println("== second start from the launcher (the springboard clears the task)");
        // The launcher intent of the second start goes through open(), which empties `stack` when
        // the intent carries FLAG_ACTIVITY_CLEAR_TASK.
        launch();
    }

    private void launch() throws Exception {
        // The launch intent comes from the manifest's launcher entry, so it names whichever
        // activity the app declares there.
        Intent intent = My_Application_Base.current.getPackageManager()
                .getLaunchIntentForPackage(My_Application_Base.current.getPackageName());
        open(intent);
        follow();
    }

    /** Builds every activity the program has started, closes the finished ones, until nothing moves. */
    private void follow() throws Exception {
        // At most 20 rounds bound a loop of activities that keep starting one another. Each round
        // takes only one started intent, so three activities started at once need three rounds.
        for (int i = 0; i < 20; i++) {
            settle();
            Intent next = Shadows.shadowOf(My_Application_Base.current).getNextStartedActivity();
            boolean closed = false;
            // Iterates over a copy because close() removes entries from `stack`.
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack))
                if (c.get().isFinishing()) {
                    close(c);
                    closed = true;
                }
            // The loop ends only after a round that neither opened nor closed anything.
            if (next != null) open(next);
            else if (!closed) break;
        }
        settle();
        show();
        // The user reads each help page the program opens and taps OK.
        if (!stack.isEmpty() && top() instanceof Activity_Help) {
            for (Fragment f : ((FragmentActivity) top()).getSupportFragmentManager().getFragments())
                if (f instanceof Dialog_Popup_Help) {
                    System.out.println("-- tap OK on the help");
                    f.getView().findViewById(R.id.dialog_popup_help_ok).performClick();
                }
            follow();
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        // An implicit intent without a component cannot be built here, so it is reported as
        // leaving the app, the same as another package's activity.
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (name == null || !name.startsWith("com.velnorio.photoplayer")) {
            System.out.println("-> outside the app: " + intent);
            return;
        }
        System.out.println("-> " + name.substring(name.lastIndexOf('.') + 1));
        // As on a device, a clear-task start destroys every activity already in the stack.
        // Activities still running are paused and stopped first; finishing ones are destroyed
        // directly.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0)
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                stack.remove(c);
                if (!c.get().isFinishing()) c.pause().stop();
                c.destroy();
            }
        // The activity about to be covered is paused and stopped, as the system does when a new
        // activity comes on top; close() later restarts it.
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (!below.get().isFinishing()) below.pause().stop();
        }
        ActivityController<? extends Activity> c =
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent);
        stack.add(c);
        c.setup();
        settle();
        // An activity that finishes during its own setup, such as a springboard, is printed now,
        // because the next follow() round closes it before any later show().
        if (c.get().isFinishing()) show();
    }

    private void close(ActivityController<? extends Activity> c) {
        // Only closing the top activity uncovers another. Closing one lower in the stack leaves
        // the top untouched.
        boolean wasTop = c == top(stack);
        stack.remove(c);
        c.pause().stop().destroy();
        // restart() then resume() mirror the pause and stop that open() applied when this activity
        // was covered.
        if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
    }

    /**
     * Returns null for an empty stack, so close() can compare with `==` without a size check.
     */
    private static ActivityController<? extends Activity> top(List<ActivityController<? extends Activity>> s) {
        return s.isEmpty() ? null : s.get(s.size() - 1);
    }

    /**
     * Throws on an empty stack; callers check `stack.isEmpty()` first.
     */
    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper, its clock going on with the real one, until it and the job queue are quiet. */
    static void settle() throws Exception {
        // JobManager.count() is a blocking call that the job queue refuses on the main thread,
        // which here is the test thread, so it is asked on a separate thread.
        ExecutorService ask = Executors.newSingleThreadExecutor();
        // Quiet means eight rounds in a row with no jobs, i.e. 200 ms of looper time. The cap of
        // 400 rounds, with 25 ms of real sleep each, stops after at least 10 s of real time even
        // if the app never settles.
        for (int quiet = 0, i = 0; quiet < 8 && i < 400; i++) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            boolean idle = Device.jobs.get() <= 0 && ask.submit(() -> My_Application_Base.current.getJobManager().count()).get() == 0;
            // Any busy round restarts the count of quiet rounds from zero.
            quiet = idle ? quiet + 1 : 0;
            // The real sleep gives the job queue's own threads time to run while the looper clock
            // stands still.
            Thread.sleep(25);
        }
        ask.shutdown();
        // One last idle without advancing the clock runs what the final round posted.
        ShadowLooper.idleMainLooper();
    }

    /** Prints the screen on top (and its dialogs) with its visible texts, and saves it as a PNG. */
    private void show() throws Exception {
        if (stack.isEmpty()) {
            System.out.println("   (no activity)");
            return;
        }
        Activity a = top();
        View decor = a.getWindow().getDecorView();
        List<View> windows = new ArrayList<>();
        windows.add(decor);
        if (a instanceof FragmentActivity)
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
                if (f instanceof DialogFragment) {
                    Dialog d = ((DialogFragment) f).getDialog();
                    if (d != null && d.isShowing()) windows.add(d.getWindow().getDecorView());
                }
        String name = a.getClass().getSimpleName() + (a.isFinishing() ? " (finishing)" : "");
        // The same activity is printed again only when its number of windows changes, e.g. a
        // dialog opening or closing over it.
        if ((a + "/" + windows.size()).equals(lastShown)) return;
        lastShown = a + "/" + windows.size();
        System.out.println("   screen " + name + (windows.size() > 1 ? " with " + (windows.size() - 1) + " dialog(s)" : ""));
        // An unlaid-out decor has size 0. The 720×1280 fallback is the configured 360×640 dp at
        // xhdpi's factor of 2.
        int w = decor.getWidth() > 0 ? decor.getWidth() : 720, h = decor.getHeight() > 0 ? decor.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View v : windows) {
            // A dialog window that was never laid out is measured within the screen size and
            // placed at its own origin before drawing.
            if (v.getWidth() == 0) {
                v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            }
            canvas.save();
            // The activity window is drawn at the top left and each dialog is centred. A 600 px
            // wide dialog on a 720 px bitmap is shifted 60 px right.
            canvas.translate((w - v.getWidth()) / 2f, v == decor ? 0 : (h - v.getHeight()) / 2f);
            v.draw(canvas);
            canvas.restore();
            texts(v, "     ");
        }
        // The counter is incremented before formatting, so the first file is 01-<Activity>.png.
        File png = new File(out, String.format("%02d-%s.png", ++shot, a.getClass().getSimpleName()));
        try (OutputStream o = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("   saved " + png);
    }

    private static void texts(View v, String indent) {
        // A hidden or zero-sized view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0) return;
        if (v instanceof TextView) {
            // Line breaks are joined into one line, and texts over 70 characters are cut to 70
            // plus an ellipsis.
            String t = String.valueOf(((TextView) v).getText()).trim().replace('\n', ' ');
            if (!t.isEmpty()) System.out.println(indent + (t.length() > 70 ? t.substring(0, 70) + "…" : t));
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), indent);
    }
}
