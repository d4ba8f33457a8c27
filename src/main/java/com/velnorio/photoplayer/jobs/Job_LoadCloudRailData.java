/*
 * Scans one cloud storage source for JPEG photos and queues Job_UpdateCloudRailPhotoRecords jobs
 * that carry batches of the photo records it builds. onRun resolves the source by name and may
 * pair it with an enabled linked source, syncing from the older of the two lastModified times.
 * Google-type sources are read through paged Drive file queries, with folder paths rebuilt by
 * buildPath. Other sources are read by a recursive, paged folder walk. The counters, found folders
 * and photo sets are fields, so they are shared by the recursion and kept on this object between
 * runs. completedSearchForPhotos finalises once and queues a new job for the remaining source
 * names.
 */
package com.velnorio.photoplayer.jobs;

import android.graphics.Point;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import com.birbit.android.jobqueue.Job;
import com.cloudrail.si.interfaces.CloudStorage;
import com.cloudrail.si.services.GoogleDrive;
import com.cloudrail.si.types.AdvancedRequestSpecification;
import com.cloudrail.si.types.CloudMetaData;
import com.cloudrail.si.types.ImageMetaData;
import com.velnorio.photoplayer.My_Application_Base;
import com.velnorio.photoplayer.My_Sources;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.Photo_Record;
import com.velnorio.photoplayer.Photo_Set_Array;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.Source_Record;
import com.velnorio.photoplayer.utilities.Get;
import com.velnorio.photoplayer.utilities.Google_Folders;
import com.velnorio.photoplayer.utilities.PostRefreshingDataToToolBar;
import com.velnorio.photoplayer.utilities.Threads;

import com.crashlytics.android.Crashlytics;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class Job_LoadCloudRailData extends Job {
    public Source_Record source;
    /**
     * Set only when retries run out; it stops the clean-up jobs in completedSearchForPhotos.
     */
    public boolean failed = false;
    public String sourceName;
    public Photo_Set_Array photoSets = new Photo_Set_Array();
    /**
     * Guards completedSearchForPhotos so it finalises once, and stops both the cancel poll and
     * further retries.
     */
    public boolean completed = false;
    public int photosFound = 0;
    /**
     * Folder paths that produced at least one photo; its size is reported as the folder count.
     */
    public ArrayList<String> foldersUsed = new ArrayList<>();
    /**
     * The caller's list itself, not a copy; the constructor removes its first name, and the rest
     * is handed to the next job.
     */
    public ArrayList<String> furtherSources;
    public Google_Folders googleFolders;
    /**
     * Enabled companion source found in onRun; when set, photos are tagged for both sources and
     * both are cleaned.
     */
    public Source_Record linkedSource;
    /**
     * Next Drive page; since it is a field, a rerun of onRun on this object resumes the query from
     * this page instead of page one.
     */
    public String pageToken = null;

    public Job_LoadCloudRailData(ArrayList<String> sources) {
        super(createParams());

        furtherSources = sources;

        // An empty list leaves sourceName null, so onRun finds no source and the chain ends there.
        if (sources.isEmpty())
            sourceName = null;
        else {
            sourceName = sources.get(0);
            furtherSources.remove(0);
        }
    }

    private static Params createParams() {
        // Priority 2; all jobs in group "load_sources" run one at a time, and the tag lets them be
        // cancelled together.
        Params params = new Params(2);

        params.groupBy("load_sources");
        params.addTags("cloud_sources");

        return params;
    }

    private void completedSearchForPhotos(long syncForChangesFromDate) {
        if (!completed) {
            // Example: 40 photos in 3 folders gives the found, photos-in and folders strings
            // joined with 40 and 3.
            String message = Get.GetString(R.string.found) + photosFound + Get.GetString(R.string.photos_in) + foldersUsed.size() + Get.GetString(R.string.folders);

            if (isCancelled()) {
                // Clears the toolbar refresh indicator that onRun turned on.
                EventBus.getDefault().post(new PostRefreshingDataToToolBar("", false, false, ""));
                message += Get.GetString(R.string.cancelled);
            }

            // The notification is shown only for an initial scan, when the sync date is 0.
            if (syncForChangesFromDate == 0)
                My_Utils.setNotification(sourceName, message);

            // Clean-up runs only after a complete, successful first scan (lastModified 0), when
            // photoSets holds every photo set on the source. Because failed is set before
            // shouldReRunOnThrowable calls here, a null source is never dereferenced in this
            // block.
            if (!isCancelled() && !failed) {
                if (source.lastModified == 0)
                    My_Application_Base.current.getJobManager().addJobInBackground(new Job_CleanPhotoRecordTable(source.sourceId, photoSets));

                if (linkedSource != null) {
                    if (linkedSource.lastModified == 0)
                        My_Application_Base.current.getJobManager().addJobInBackground(new Job_CleanPhotoRecordTable(linkedSource.sourceId, photoSets));
                }
            }

            // The next source is queued even after a cancel or failure, so one bad source does not
            // stop the rest.
            if (!furtherSources.isEmpty())
                My_Application_Base.current.getJobManager().addJobInBackground(new Job_LoadCloudRailData(furtherSources));

            My_Utils.log(Job_LoadCloudRailData.class, "completedSearchForPhotos() %s photos found %s cancelled %s folders used %s sources required %s", message, photosFound, isCancelled(), foldersUsed.size(), furtherSources.size());
            completed = true;
        }
    }

    private void searchFolders(CloudStorage service, String path, boolean lookForPicturesFolder, String initialMessage, long syncForChangesFromDate, long initialScanTimeOrLastModifiedDate) {
        // A path is skipped once it is in foldersUsed, and only folders that yielded photos are
        // ever added there.
        if (!isCancelled() && path != null && !foldersUsed.contains(path)) {
            boolean noPhotosAtThisLevel = false;
            int offset = 0;

            while (!noPhotosAtThisLevel && !isCancelled()) {
                ArrayList<Photo_Record> records = new ArrayList<>();
                // Fetches at most 100 children starting at offset.
                List<CloudMetaData> folderList = service.getChildrenPage(path, offset, 100); // offset and max

                // Despite its name, this flag marks the last page: a page of fewer than 100
                // children ends the loop. For example, 250 children are read as pages at offsets
                // 0, 100 and 200, and the last page holds 50. Exactly 100 children cost one more
                // fetch, which returns none.
                noPhotosAtThisLevel = !(folderList.size() >= 100);

                offset += 100;

                for (CloudMetaData data : folderList) {
                    if (isCancelled())
                        break;

                    if (data.getFolder()) { // its a folder so search it for folder and images
                        // The indicator is posted again at each folder until the first photo turns
                        // up.
                        if (photosFound == 0)
                            EventBus.getDefault().post(new PostRefreshingDataToToolBar(initialMessage, true, true, ""));

                        // At the top level with the filter (enabled) set, every folder except
                        // "pictures" is skipped; deeper levels pass false and descend into all
                        // subfolders.
                        if (lookForPicturesFolder && source.enabled && !data.getName().equalsIgnoreCase("pictures"))
                            continue;

                        ArrayList<String> sourceRowidsChanged = new ArrayList<>();
                        sourceRowidsChanged.add(source.name);

                        // Flushes the photos gathered so far on this page before descending, so
                        // they are not held back until recursion returns. A copy is queued and
                        // records is then cleared, so each record is queued only once.
                        My_Application_Base.current.getJobManager().addJobInBackground(new Job_UpdateCloudRailPhotoRecords(sourceName, new ArrayList<>(records), photosFound, false, initialMessage, foldersUsed.size(), sourceRowidsChanged, initialScanTimeOrLastModifiedDate));
                        records.clear();
                        // Deeper levels pass false, so they take every subfolder and only queue a
                        // job when they have records. The timestamp is passed by value, so raising
                        // it in here is not seen by this frame.
                        searchFolders(service, data.getPath(), false, initialMessage, syncForChangesFromDate, initialScanTimeOrLastModifiedDate);
                    }
                    else {
                        String fileName = data.getName();
                        // Prefixes the source name: source "Cloud" with item path
                        // "/Pictures/a.jpg" gives "/Cloud/Pictures/a.jpg".
                        String path2 = File.separator + source.name  + data.getPath();

                        // A file qualifies when it changed after the sync date and has a jpg
                        // extension (any case). When the source is enabled, its path must also
                        // pass the album-name check.
                        if ((data.getModifiedAt() > syncForChangesFromDate) && fileName != null && My_Utils.getFileExtension(fileName).equalsIgnoreCase("jpg") &&
                                (!source.enabled || (My_Utils.albumNameInPhotoStartsWithoutDot(path2)))) {
                            Photo_Record record = new Photo_Record(path2);

                            record.setLastModifiedTime(data.getModifiedAt());
                            record.setSourceRowidAndType(source.sourceId, source.type);
                            record.setSize(data.getSize());
                            // The folder info takes the item's parent directory and its full cloud
                            // path.
                            record.setFolderInfo(new File(data.getPath()).getParent(), data.getPath(), data.getModifiedAt(), false);

                            ImageMetaData imageMetaData = data.getImageMetaData();

                            if (imageMetaData != null)
                                record.setDimensions(new Point((int)(long)imageMetaData.getWidth(), (int)(long)imageMetaData.getHeight()));

                            records.add(record);

                            if (!foldersUsed.contains(path))
                                foldersUsed.add(path);

                            // The first photo of the whole job replaces the initial scan time with
                            // its own modified time; later photos keep the maximum. Example: scan
                            // time 9000, first photo 5000, then 7000 gives 5000, then 7000.
                            initialScanTimeOrLastModifiedDate = (photoSets.isEmpty() ? record.getLastModifiedTime() : Math.max(initialScanTimeOrLastModifiedDate, record.getLastModifiedTime()));

                            photoSets.add(record.getPhotoSet());
                            photosFound++;
                        }
                    }
                }

                if (isCancelled()) {
                    // Takes back the count for records that will never be queued.
                    photosFound -= records.size();
                    records = new ArrayList<>();
                }

                // Below the top level, or after a cancel, an empty page is not queued. At the top
                // level each page is queued even if empty, with true passed as the fourth
                // argument.
                if ((!lookForPicturesFolder || isCancelled()) && records.size() == 0)
                    continue;

                ArrayList<String> sourceRowidsChanged = new ArrayList<>();

                sourceRowidsChanged.add(source.name);

                if (linkedSource != null)
                    sourceRowidsChanged.add(linkedSource.name);

                My_Application_Base.current.getJobManager().addJobInBackground(new Job_UpdateCloudRailPhotoRecords(sourceName, records, photosFound, lookForPicturesFolder, initialMessage, foldersUsed.size(), sourceRowidsChanged, initialScanTimeOrLastModifiedDate));
            }
        }
    }

    private void searchForPhotosOnGoogleDrive(CloudStorage service, String initialMessage, long syncForChangesFromDate, long initialScanTimeOrLastModifiedDate) throws Throwable {
        GoogleDrive googleDrive = (GoogleDrive)service;
        // Paging ends when the response has no nextPageToken.
        boolean needToLoadMoreItems = true;

        while (needToLoadMoreItems && !isCancelled()) {
            ArrayList<Photo_Record> records = new ArrayList<>();
            StringBuilder params = new StringBuilder();
            // Joda's toString gives an ISO 8601 timestamp, which the Drive query compares with
            // modifiedTime.
            DateTime fromDateTime = new DateTime(syncForChangesFromDate);
            // The whole filter is URL-encoded as UTF-8 because it goes into the q parameter of the
            // request path.
            String queryString = URLEncoder.encode("mimeType='image/jpeg' and trashed = false and modifiedTime > '" + fromDateTime.toString() + "'", "utf-8");

            params.append("/files?spaces=drive");

            if (pageToken != null) {
                params.append("&pageToken=");
                params.append(pageToken);
            }

            params.append("&q=");
            params.append(queryString);
            // Limits the response to the fields read below, including the paging token and image
            // metadata.
            params.append("&fields=nextPageToken,files(id,name,modifiedTime,description,size,parents,imageMediaMetadata(height,rotation,width,time))");

            AdvancedRequestSpecification ars = new AdvancedRequestSpecification(params.toString());

            // The parsed JSON body is a map, and its "files" entry is a list of maps, one per
            // file.
            Map<String, Object> jsonObject = (Map<String, Object>) googleDrive.advancedRequest(ars).getBodyJsonParsed();
            ArrayList<Map<String, Object>> files = (ArrayList<Map<String, Object>>) jsonObject.get("files");

            for (Map<String, Object> file : files) {
                if (isCancelled())
                    break;

                String fileName = ((String)file.get("name")).replace("/", "-");  // a slash in the name would break the path

                ArrayList<String> parents = (ArrayList<String>)file.get("parents");

                // Files with several parents are logged but still used through their first parent;
                // those with none are logged and skipped.
                if (parents == null || parents.size() != 1)
                    My_Utils.logW(Job_LoadCloudRailData.class, "searchForPhotosOnGoogleDrive() parents %s", parents == null ? null : parents.toString());

                if (parents == null || parents.isEmpty())
                    continue;

                String parentFolderId = parents.get(0);
                // A parent chain Root then Album gives "/Root/Album".
                String path = File.separator + buildPath(parentFolderId, "");
                int sourceRowid;
                // This local shadows the sourceName field inside the loop; the job queued after
                // the loop uses the field.
                String sourceName;
                int sourceType;

                // A path under the Google Photos folder is treated as type 4 and tagged for
                // whichever of the pair is the Photos source. Anything else is type 3, the Drive
                // source, or rowid 0 and an empty name when that source is absent.
                if (path.contains(Get.GetString(R.string.google_photos))) {
                    sourceRowid = source.isTypeGooglePhotos() ? source.sourceId : (linkedSource == null ? 0 : linkedSource.sourceId);
                    sourceName = source.isTypeGooglePhotos() ? source.name : (linkedSource == null ? "" : linkedSource.name);
                    sourceType = 4;
                }
                else {
                    sourceRowid = source.isTypeGoogleDrive() ? source.sourceId : (linkedSource == null ? 0 : linkedSource.sourceId);
                    sourceName = source.isTypeGoogleDrive() ? source.name : (linkedSource == null ? "" : linkedSource.name);
                    sourceType = 3;
                }

                // modifiedTime is an ISO string, parsed in UTC to epoch millis.
                DateTime lastModifiedDateTime = new DateTime(file.get("modifiedTime"), DateTimeZone.UTC);
                long lastModifiedTime = lastModifiedDateTime.getMillis();

                // Without a linked source, files of the other type are skipped.
                if (source.type != sourceType && linkedSource == null)
                    continue;

                // For example, name "Drive", path "/Root/Album" and file "a.jpg" give
                // "/Drive/Root/Album/a.jpg".
                StringBuilder path2 = new StringBuilder();

                path2.append(File.separator);
                path2.append(sourceName);
                path2.append(path);
                path2.append(File.separator);
                path2.append(fileName);

                // Photos-type files are kept anywhere, Drive files only when the source is not
                // enabled or the file is under the pictures folder. All of them must also change
                // after the sync date and pass the album-name check.
                if (lastModifiedTime > syncForChangesFromDate && (sourceType == 4 || !source.enabled || (pathIsFromPicturesFolder(path))) && My_Utils.albumNameInPhotoStartsWithoutDot(path2.toString())) {
                    Photo_Record record = new Photo_Record(path2.toString());

                    // Drive IDs stand in for folder and file paths here.
                    record.setFolderInfo(parentFolderId, (String) file.get("id"), lastModifiedTime, false);

                    if (!foldersUsed.contains(path))
                        foldersUsed.add(path);

                    record.setSourceRowidAndType(sourceRowid, sourceType);
                    // The size field is read as a String and parsed.
                    record.setSize(Long.valueOf((String) file.get("size")));

                    Map<String, Object> dimensions = (Map<String, Object>) file.get("imageMediaMetadata");

                    if (dimensions != null)
                        record.setDimensions(new Point((int) (long) ((Long) dimensions.get("width")), (int) (long) ((Long) dimensions.get("height"))));

                    // The capture time is read from the image metadata's time field.
                    String dateString = dimensions == null ? null : (String) dimensions.get("time");

                    try {
                        if (dateString != null && !dateString.equals("")) {
                            // The date is parsed as "yyyy:MM:dd HH:mm:ss" in the device's default
                            // zone; a missing, empty or unparseable date stores 0.
                            DateFormat f = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault());

                            f.setTimeZone(TimeZone.getDefault());
                            record.setDate(f.parse(dateString).getTime());
                        }
                        else
                            record.setDate(0);
                    } catch (ParseException e) {
                        record.setDate(0);
                    }

                    record.setDescription((String) file.get("description"));

                    // A missing rotation counts as 0.
                    int rotation = (dimensions == null || dimensions.get("rotation") == null) ? 0 : (int) (long) (Long) dimensions.get("rotation");

                    // Values 1, 2 and 3 count as quarter turns, so 2 becomes 180. Other values
                    // outside 0, 90, 180 and 270 are logged and reset to 0.
                    if (!Arrays.asList(0, 90, 180, 270).contains(rotation)) {
                        if (rotation == 1)
                            rotation = 90;
                        else if (rotation == 2)
                            rotation = 180;
                        else if (rotation == 3)
                            rotation = 270;
                        else {
                            My_Utils.logW(Job_LoadCloudRailData.class, "searchForPhotosOnGoogleDrive() invalid rotation %s photo %s", rotation, path2.toString());
                            rotation = 0;
                        }
                    }

                    record.setOrientation(rotation);
                    records.add(record);

                    // Same rule as in searchFolders: the first photo of the job resets the value
                    // and later photos keep the maximum.
                    initialScanTimeOrLastModifiedDate = (photoSets.isEmpty() ? record.getLastModifiedTime() : Math.max(initialScanTimeOrLastModifiedDate, record.getLastModifiedTime()));

                    photoSets.add(record.getPhotoSet());
                    photosFound++;
                }
            }

            if (isCancelled()) {
                photosFound -= records.size();
                records = new ArrayList<>();
            }

            // Saved before queuing, so a rerun starts at the next page rather than repeating this
            // one.
            pageToken = (String) jsonObject.get("nextPageToken");

            needToLoadMoreItems = (pageToken != null);

            // Empty middle pages are skipped. The last page is always queued, with true passed
            // when no pages remain.
            if (needToLoadMoreItems && records.size() == 0)
                continue;

            ArrayList<String> sourceRowidsChanged = new ArrayList<>();

            sourceRowidsChanged.add(source.name);

            if (linkedSource != null)
                sourceRowidsChanged.add(linkedSource.name);

            My_Application_Base.current.getJobManager().addJobInBackground(new Job_UpdateCloudRailPhotoRecords(sourceName, records, photosFound, !needToLoadMoreItems, initialMessage, foldersUsed.size(), sourceRowidsChanged, initialScanTimeOrLastModifiedDate));
        }
    }

    public static void checkIfCancelledLater(final Job_LoadCloudRailData job) {
        // Kept as a static entry point so the delayed runnable can start the next round.
        job.initialiseCheckIfCancelled();
    }

    // walks up the parent folders until a root folder is reached
    private String buildPath(String folderId, String path) {
        String folderName = googleFolders.getFolderName(folderId);
        String newPath = folderName + path;
        String parentId = googleFolders.getParentId(folderId);
        boolean foundRootFolder = false;

        // The walk stops at a folder whose name contains the Google Photos or My Drive string, or
        // at one with an empty parent ID. Example: Album under root R gives buildPath("albumId",
        // "") → buildPath("rId", "/Album") → "R/Album".
        if (folderName.contains(Get.GetString(R.string.google_photos)) || folderName.contains(Get.GetString(R.string.my_drive)) || parentId.equals(""))
            foundRootFolder = true;

        if (foundRootFolder)
            return newPath;
        else
            return (buildPath(parentId, File.separator + newPath));
    }

    private void initialiseCheckIfCancelled() {
        // Reposts itself every 1000 ms on the UI thread until the job is cancelled or completed.
        // It does no other work.
        if (!isCancelled() && !completed) {
            Threads.postDelayedOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkIfCancelledLater(Job_LoadCloudRailData.this);
                }
            }, 1000);
        }
    }

    // true when the second element of the path is the pictures folder
    private boolean pathIsFromPicturesFolder(String path) {
        // Example: "/Root/Pictures/2020" gives restOfPath "/Pictures/2020" and then folderName
        // "Pictures", so the result is true. "/Root" has no second separator, so the result is
        // false.
        int firstSlash = path.indexOf(File.separator, 1);
        String folderName = "";

        if (firstSlash > 1) {
            String restOfPath = path.substring(firstSlash);
            int secondSlash = restOfPath.indexOf(File.separator, 1);

            if (secondSlash > 1) {
                folderName = restOfPath.substring(1, secondSlash);
            }
            else {
                folderName = restOfPath.substring(1);
            }
        }

        return (folderName.equalsIgnoreCase("pictures"));
    }

    private void updateFoldersUsed(String path) {
        if (!foldersUsed.contains(path))
            foldersUsed.add(path);
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        My_Utils.log(Job_LoadCloudRailData.class, throwable, "shouldReRunOnThrowable() run count %s photos found %s source name %s load both %s", runCount, photosFound, sourceName, linkedSource != null);

        Crashlytics.logException(throwable);

        // Runs 1 to 4 retry with exponential backoff from a 1000 ms base. After that, or once
        // completed, the job is marked failed, finalised and cancelled.
        if ((runCount < 5) && !completed)
            return RetryConstraint.createExponentialBackoff(runCount, 1000);
        else {
            failed = true;

            // With no resolved source the date is 0, which also shows the notification.
            completedSearchForPhotos(source == null ? 0 : source.lastModified);

            return RetryConstraint.CANCEL;
        }
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        My_Utils.log(Job_LoadCloudRailData.class, throwable, "onCancel() source name %s reason %s", sourceName, cancelReason);
        EventBus.getDefault().post(new PostRefreshingDataToToolBar("", false, false, ""));
    }

    @Override
    public void onAdded() {
        My_Utils.log(Job_LoadCloudRailData.class, "onAdded() source name %s", sourceName);
    }

    @Override
    public void onRun() throws Throwable {
        // A cancelled job with a name returns here without finalising, so furtherSources is not
        // queued.
        if (isCancelled() && sourceName != null)
            return;

        My_Utils.log(Job_LoadCloudRailData.class, "onRun() source %s further sources %s page token %s folders used %s", sourceName, furtherSources.size(), pageToken, foldersUsed.size());

        // The cancel poll starts only on a fresh run, so a rerun that has already made progress
        // does not start a second one.
        if (pageToken == null && foldersUsed.size() == 0)
            initialiseCheckIfCancelled();

        My_Sources sources = My_Sources.getInstance();

        if (sources == null)
            return;

        // A missing source skips the rest, including completedSearchForPhotos, which ends the
        // chain.
        source = My_Sources.getInstance().getSourceRecord(sourceName);

        if (source != null) {
            long syncForChangesFromDate = source.lastModified;
            // Start value for the timestamp sent with each batch, until the first photo replaces
            // it.
            long initialScanTime = new DateTime().getMillis();

            if (source.isTypeGoogleDrive()) {
                // Only the first enabled linked record is used.
                List<Source_Record> linked = sources.getLinkedSourceRecords(source.sourceId);

                for (Source_Record s : linked) {
                    if (s.enabled) {
                        linkedSource = s;
                        // Syncs from the older date so both sources see every change. Example:
                        // 5000 and 3000 give 3000, and a linked source at 0 forces a full scan.
                        syncForChangesFromDate = Math.min(syncForChangesFromDate, linkedSource.lastModified);
                        break;
                    }
                }
            }
            else if (source.isTypeGooglePhotos()) {
                // The Photos source finds its partner through its offset field.
                Source_Record s = (sources.getSourceRecord(source.offset));

                if ((s != null) && s.enabled) {
                    linkedSource = s;
                    syncForChangesFromDate = Math.min(syncForChangesFromDate, linkedSource.lastModified);
                }
            }

            CloudStorage service = (sources.getService(source, true));

            // A sync date of 0 means an initial scan and picks that message.
            String initialMessage = (syncForChangesFromDate == 0 ? Get.GetString(R.string.initial_scan_for) : Get.GetString(R.string.refreshing)) + " " + sourceName;

            EventBus.getDefault().post(new PostRefreshingDataToToolBar(initialMessage, true, true, ""));

            if (source.isTypeGoogle()) {
                // The folder lookup must exist before searchForPhotosOnGoogleDrive calls
                // buildPath.
                googleFolders = new Google_Folders((GoogleDrive) service);

                searchForPhotosOnGoogleDrive(service, initialMessage, syncForChangesFromDate, initialScanTime);
            }
            else
                searchFolders(service, File.separator, true, initialMessage, syncForChangesFromDate, initialScanTime);

            completedSearchForPhotos(syncForChangesFromDate);
        }
    }
}
