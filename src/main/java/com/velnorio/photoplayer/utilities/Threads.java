/*
 * Small helpers that decide where a Runnable executes. They can post it to the main thread,
 * immediately or after a delay, or run it inline when the caller is already there. They can also
 * move work off a given thread onto a shared pool that is created on first need.
 */
package com.velnorio.photoplayer.utilities;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Threads
{
    public static ThreadPoolExecutor executor;

    public static void postDelayedOnUiThread(Runnable runnable, int delay)
    {
        // Each call builds a new Handler on the main looper; delay is in milliseconds.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }

    public static void postOnUiThread(Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // Runs the runnable directly, unless the caller is on the given thread; then it goes to a pool or a new thread.
    public static void runButNotOn(Runnable runnable, Thread notOnThread)
    {
        Thread now = Thread.currentThread();
        if (now == notOnThread)
        {
            if (executor == null)
            {
                int nThreads = 5;
                // The pool keeps 5 core threads, allows up to Integer.MAX_VALUE threads and lets
                // extra threads end after one idle minute. A SynchronousQueue stores no tasks, so
                // each submission goes straight to a free thread or to a new one.
                executor = new ThreadPoolExecutor(nThreads, Integer.MAX_VALUE,
                        1L, TimeUnit.MINUTES,
                        new SynchronousQueue<Runnable>());
            }

            // A shut-down pool cannot take work, so the runnable gets a plain new thread instead,
            // as it also does when the active count equals the maximum pool size.
            if ((executor.isShutdown()) || (executor.getActiveCount() == executor.getMaximumPoolSize()))
                new Thread(runnable).start();
            else executor.submit(runnable);
        }
        else runnable.run();
    }

    public static void runOnUiThread(Runnable runnable)
    {
        // Matching loopers means the caller is on the main thread, so the runnable finishes before
        // this method returns; otherwise it is only queued.
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            runnable.run();
        }
        else
        {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
