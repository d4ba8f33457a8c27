package com.velnorio.photoplayer.jobs;

import b.d.a.a.s;
import b.d.a.a.u;
import b.f.a.a_2;

import com.birbit.android.jobqueue.Job;
import com.velnorio.photoplayer.My_Albums;
import com.velnorio.photoplayer.My_Show;
import com.velnorio.photoplayer.My_Sources;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.utilities.PostSortedAllShows;

import h.b.a.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Builds the album order for one source or all shows, sorts it if asked, and posts the result.
 */
public class Job_FilterAndSortShows extends Job {

    public String sourceName;
    public int showType, mode, sortOrder;

    public Job_FilterAndSortShows(String sourceId, String sourceName, int showType, int mode, int sortOrder){

        super(createParams(sourceId));

        this.sourceName = sourceName;

        this.showType = showType;

        this.mode = mode;

        this.sortOrder = sortOrder;

    }

    /**
     * The argument is the source id passed by the constructor; it is both the group id and the
     * tag, so sorts for one source run in turn.
     */
    private static s createParams(String sourceName) {
        s params = new s(4);

        params.b = sourceName;

        params.a(sourceName);

        return params;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        if (My_Albums.instance == null) return;

        ArrayList<Integer> albumPositions;

        // An empty or not-logged-in source name falls back to the order of all shows of this type.
        if (sourceName.equals("") || My_Sources.getInstance().getAllLoggedInSourceNames().indexOf(sourceName) == -1) { // order all shows

            My_Show my_show = new My_Show(showType);

            albumPositions = new ArrayList<>(my_show.getShowsOrder());

        } else { // in this case only get albums locations for specified source

            albumPositions = My_Albums.getInstance().getAlbumsOrderForSource(sourceName);

        }

        My_Utils.log(Job_FilterAndSortShows.class, "onRun() source name %s show type %s sort order %s size %s mode %s", sourceName, showType, sortOrder, albumPositions.size(), mode);

        if (sortOrder != 0 && albumPositions.size() > 1) {

            // ties are broken by further keys so that the order is distinct

            final My_Show my_show1 = new My_Show(showType);

            final My_Show my_show2 = new My_Show(showType);

            Collections.sort(albumPositions, new Comparator<Integer>() {

                @Override
                public int compare(Integer albumPosition1, Integer albumPosition2) {

                    int res = 0;

                    my_show1.setUnderlyingPosition(albumPosition1);

                    my_show2.setUnderlyingPosition(albumPosition2);

                    switch (sortOrder) {

                        case 0: // no sorting

                            break;

                        case 1: // name ascending

                            // Parsing "x" throws NumberFormatException, which aborts
                            // Collections.sort on cancel; the handler below then decides on a
                            // retry.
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

                            // Subtraction is used on counts, which is fine while both are
                            // non-negative ints; ties go to name, then source name.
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

        // Posted as a sticky event, so a subscriber that registers later still gets the latest
        // order.
        d_2.b().b(new PostSortedAllShows(albumPositions, mode, showType));

    }

    @Override
    public u a (Throwable throwable, int runCount, int maxRunCount) {

        My_Utils.log(Job_FilterAndSortShows.class, throwable, "shouldReRunOnThrowable() run count %s", runCount);

        a_2.a(throwable);

        // Retries up to 5 runs unless cancelled, with a backoff from runCount and 1000 ms.
        if (runCount < 5 && !isCancelled()) {

            return u.a(runCount, 1000L);

        } else {

            return u.b;

        }

    }

    @Override
    public void a(int cancelReason, Throwable throwable) {

        My_Utils.log(Job_FilterAndSortShows.class, throwable, "onCancel() %s mode %s", cancelReason, mode);

    }

}
