/*
 * Builds the display order of album shows, either for every show or for one logged-in source,
 * optionally sorts it, and posts it on the EventBus together with the caller's mode and show type.
 * Sorting goes through two reusable show objects that are repositioned for each comparison, and
 * ties are broken by further keys. Cancelling during a sort throws out of the comparator, and
 * failures retry with backoff up to five runs.
 */
package com.velnorio.photoplayer.jobs;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.crashlytics.android.Crashlytics;

import com.birbit.android.jobqueue.Job;
import com.velnorio.photoplayer.My_Albums;
import com.velnorio.photoplayer.My_Show;
import com.velnorio.photoplayer.My_Sources;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.utilities.PostSortedAllShows;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Job_FilterAndSortShows extends Job {

    public String sourceName;
    public int showType, mode, sortOrder;

    /**
     * sourceId only sets the queue group and tag; sourceName picks which albums are ordered.
     */
    public Job_FilterAndSortShows(String sourceId, String sourceName, int showType, int mode, int sortOrder){

        super(createParams(sourceId));

        this.sourceName = sourceName;

        this.showType = showType;

        this.mode = mode;

        this.sortOrder = sortOrder;

    }

    /**
     * Jobs for the same source id share a group, so the queue runs them one after another; the tag
     * lets them be cancelled together.
     */
    private static Params createParams(String sourceName) {
        Params params = new Params(4);

        params.groupBy(sourceName);

        params.addTags(sourceName);

        return params;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        // Returns without posting anything when the albums singleton has not been created yet.
        if (My_Albums.instance == null) return;

        ArrayList<Integer> albumPositions;

        // An empty name or one not among the logged-in sources falls back to ordering every show.
        if (sourceName.equals("") || My_Sources.getInstance().getAllLoggedInSourceNames().indexOf(sourceName) == -1) { // order all shows

            My_Show my_show = new My_Show(showType);

            // Copied into a new list so the in-place sort below does not rearrange the show's own
            // order list.
            albumPositions = new ArrayList<>(my_show.getShowsOrder());

        } else { // in this case only get albums locations for specified source

            albumPositions = My_Albums.getInstance().getAlbumsOrderForSource(sourceName);

        }

        My_Utils.log(Job_FilterAndSortShows.class, "onRun() source name %s show type %s sort order %s size %s mode %s", sourceName, showType, sortOrder, albumPositions.size(), mode);

        // A list of 0 or 1 entries is posted unsorted.
        if (sortOrder != 0 && albumPositions.size() > 1) {

            // ties are broken by further keys so that the order is distinct

            final My_Show my_show1 = new My_Show(showType);

            final My_Show my_show2 = new My_Show(showType);

            Collections.sort(albumPositions, new Comparator<Integer>() {

                @Override
                public int compare(Integer albumPosition1, Integer albumPosition2) {

                    int res = 0;

                    // Both show objects are moved to the albums being compared before any key is
                    // read, so each call reads the two albums it was given.
                    my_show1.setUnderlyingPosition(albumPosition1);

                    my_show2.setUnderlyingPosition(albumPosition2);

                    switch (sortOrder) {

                        case 0: // no sorting

                            break;

                        case 1: // name ascending

                            // parseInt("x") throws NumberFormatException, which aborts
                            // Collections.sort and sends the job to shouldReRunOnThrowable, where
                            // the cancelled state leads to CANCEL.
                            if (isCancelled()) return Integer.parseInt("x");

                            res = my_show1.getName().compareToIgnoreCase(my_show2.getName());

                            if (res == 0) res = my_show1.getShowRecord().getSourceName().compareToIgnoreCase(my_show2.getShowRecord().getSourceName());

                            break;

                        case 2: // name descending

                            if (isCancelled()) return Integer.parseInt("x");

                            res = my_show2.getName().compareToIgnoreCase(my_show1.getName());

                            if (res == 0) res = my_show2.getShowRecord().getSourceName().compareToIgnoreCase(my_show1.getShowRecord().getSourceName());

                            break;

                        case 3: // photo count ascending

                            if (isCancelled()) return Integer.parseInt("x");

                            // Smaller count sorts first: counts 5 and 12 give -7, so the first
                            // album goes ahead.
                            res = my_show1.getShowRecord().getCount() - my_show2.getShowRecord().getCount();

                            if (res == 0) res = my_show1.getName().compareToIgnoreCase(my_show2.getName());

                            if (res == 0) res = my_show1.getShowRecord().getSourceName().compareToIgnoreCase(my_show2.getShowRecord().getSourceName());
                            break;

                        case 4: // photo count descending

                            if (isCancelled()) return Integer.parseInt("x");

                            res = my_show2.getShowRecord().getCount() - my_show1.getShowRecord().getCount();

                            if (res == 0) res = my_show2.getName().compareToIgnoreCase(my_show1.getName());

                            if (res == 0) res = my_show2.getShowRecord().getSourceName().compareToIgnoreCase(my_show1.getShowRecord().getSourceName());

                            break;

                    }

                    return res;

                }

            });

        }

        // Posted even when nothing was sorted, so the receiver always gets an order for this mode
        // and show type.
        EventBus.getDefault().post(new PostSortedAllShows(albumPositions, mode, showType));

    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {

        My_Utils.log(Job_FilterAndSortShows.class, throwable, "shouldReRunOnThrowable() run count %s", runCount);

        Crashlytics.logException(throwable);

        // Runs 1 to 4 are retried with a delay that grows exponentially from a 1000 ms base; the
        // fifth failure, or any failure after a cancel, ends the job.
        if (runCount < 5 && !isCancelled()) {

            return RetryConstraint.createExponentialBackoff(runCount, 1000L);

        } else {

            return RetryConstraint.CANCEL;

        }

    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {

        My_Utils.log(Job_FilterAndSortShows.class, throwable, "onCancel() %s mode %s", cancelReason, mode);

    }

}
