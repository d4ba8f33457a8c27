/*
 * Removes albums from the My_Albums order and then tidies up their storage. The locations are
 * either given or, when whole sources are excluded, gathered from the source row ids. For each
 * removed album, an empty local directory is deleted, or empty cloud folders are deleted up the
 * parent chain. The job also records whether the album playing in the current show was removed.
 * completeJob runs at the end of onRun and from onCancel; it queues an album-position save and
 * posts an update event when anything could have changed.
 */
package com.velnorio.photoplayer.jobs;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.crashlytics.android.Crashlytics;

import com.birbit.android.jobqueue.Job;
import com.velnorio.photoplayer.My_Albums;
import com.velnorio.photoplayer.My_Application_Base;
import com.velnorio.photoplayer.My_Service;
import com.velnorio.photoplayer.My_Show;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.Show_Record;
import com.velnorio.photoplayer.Source_Record;
import com.velnorio.photoplayer.utilities.PostAlbumsDataUpdated;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class Job_RemoveAlbums extends Job {

    public static final int PRIORITY = 2;

// Fields **********************************************************************

    public ArrayList<Integer> sourceRowIds;
    /**
     * Replaced in onRun by every album location of the given sources when excludeSourceFolders is
     * true.
     */
    public ArrayList<String> albumLocations;
    /**
     * When true, albums are only taken out of the order and no directories or cloud folders are
     * deleted.
     */
    public boolean excludeSourceFolders;

    /**
     * Counts both local directories and cloud folders deleted during this run.
     */
    public int removedCount;
    /**
     * Set when a removed album sits at the current show's underlying position and the show type is
     * 1.
     */
    public boolean currentShowAffected;

    @Override
    public void onAdded() {
    }

    /**
     * Shared by onRun and onCancel, so a cancelled job still saves positions and notifies
     * listeners about albums already removed.
     */
    private void completeJob() {

        My_Utils.log(Job_RemoveAlbums.class, "completeJob() source row ids %s album locations %s cloud folders removed %s cancelled %s",
                sourceRowIds.toString(), albumLocations.toString(), removedCount, isCancelled());

        // Skips saving and notifying when there was nothing to remove.
        if (!albumLocations.isEmpty() || excludeSourceFolders) {

            My_Application_Base.current.getJobManager().addJobInBackground(new Job_SaveAlbumPositions());
            // Excluding whole sources always flags the change as affecting the current show.
            EventBus.getDefault().post(new PostAlbumsDataUpdated(currentShowAffected || excludeSourceFolders));
        }
    }

    @Override
    public void onRun() throws Throwable {

        if (!isCancelled()) {

            My_Utils.log(Job_RemoveAlbums.class, "onRun() source row ids %s exclude folders for sources %s", sourceRowIds.toString(), excludeSourceFolders);

            // Reset at each run so a rerun does not add to earlier totals.
            removedCount = 0;
            currentShowAffected = false;

            My_Albums albums = My_Albums.instance;

            if (albums != null && sourceRowIds != null) {

                if (excludeSourceFolders) {

                    albumLocations = new ArrayList<>();

                    for (Integer rowId : sourceRowIds) {
                        albumLocations.addAll(albums.getAlbumLocationsForSource(rowId));
                    }
                }

                // Loads the current show so each removed position can be compared with it.
                My_Show show = new My_Show(-1);
                show.setToCurrentShow();

                if (!albumLocations.isEmpty()) {

                    int position;
                    Show_Record showRecord;
                    Source_Record sourceRecord;

                    for (String albumLocation : albumLocations) {

                        position = albums.getPositionForAlbumLocation(albumLocation);

                        if (position != -1) {

                            // The && binds tighter than ||, so the flag becomes true only when the
                            // show type is 1 and the positions match, and then stays true.
                            currentShowAffected = currentShowAffected || show.getShowType() == 1
                                    && position == show.getUnderlyingPosition();

                            albums.removeAlbumPositionFromOrder(position);

                            // Files are deleted only when individual albums are removed, never
                            // when whole sources are excluded.
                            if (!excludeSourceFolders) {

                                showRecord = albums.getAlbum(position);

                                sourceRecord = showRecord.getSourceRecord();

                                if (sourceRecord != null) {
                                    if (sourceRecord.isCategoryCloudStorage()) {
                                        deleteCloudSourceFolderIfEmpty(sourceRecord, showRecord.getFolderId());
                                    }
                                    else {
                                        if (sourceRecord.isCategoryLocal()) {
                                            // A local directory is deleted only if it exists and
                                            // is empty; only a successful delete is counted.
                                            if (My_Utils.checkDirectoryExists(albumLocation)) {
                                                if (My_Utils.deleteDirectoryIfEmpty(albumLocation)) {
                                                    ++removedCount;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else {
                            // Position -1 means the location is not in the album list; it is
                            // logged and skipped.
                            My_Utils.logW(Job_RemoveAlbums.class, "onRun() source row ids %s location not found %s", sourceRowIds.toString(), albumLocation);
                        }
                    }
                }
            }
        }
        completeJob();
    }

    @Override
    public void onCancel(int i, Throwable throwable) {
        My_Utils.log(Job_RemoveAlbums.class, throwable, "onCancel() %s source row ids %s album locations %s",
                i, sourceRowIds.toString(), albumLocations.toString());
        completeJob();
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int i, int i1) {
        Crashlytics.logException(throwable);
        return RetryConstraint.CANCEL;
    }

    public Job_RemoveAlbums(ArrayList<Integer> sourceRowIds, ArrayList<String> albumLocations, boolean excludeSourceFolders) {
        super(createParams());
        this.sourceRowIds = sourceRowIds;
        this.albumLocations = albumLocations;
        this.excludeSourceFolders = excludeSourceFolders;
    }

    private static Params createParams() {
        Params params = new Params(PRIORITY);
        params.addTags("load_sources");
        return params;
    }

    /**
     * Deletes the folder if it is empty, then repeats the check on its parent. The parent id is
     * read before the delete. The climb stops at a null, empty or "/" id, at a non-empty folder,
     * or when the job is cancelled. For example, if folder c is empty and its parent b holds only
     * c, c is deleted and then b is checked.
     */
    private void deleteCloudSourceFolderIfEmpty(Source_Record sourceRecord, String sourceFolderID) throws Throwable {

        My_Utils.log(Job_RemoveAlbums.class, "deleteCloudSourceFolderIfEmpty() folder source_id %s", sourceFolderID);

        if (sourceFolderID != null && !sourceFolderID.equals("") && !sourceFolderID.equals("/")) { // root

            My_Service service = new My_Service(sourceRecord, true);

            boolean isEmpty = service.isFolderEmpty(sourceFolderID);

            if (!isCancelled() && isEmpty) {

                String parentFolderID = service.getParentId(sourceFolderID);
                service.delete(sourceFolderID);
                ++removedCount;

                deleteCloudSourceFolderIfEmpty(sourceRecord, parentFolderID);
            }
        }
    }
}
