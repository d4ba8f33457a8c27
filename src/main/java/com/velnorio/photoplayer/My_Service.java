/*
 * Wraps a CloudRail CloudStorage for photo file operations: copy, move, upload, download, delete,
 * thumbnails, parent lookups, emptiness checks and folder creation. When serviceType is 3 or 4,
 * storage is cast to GoogleDrive and each operation is sent as a Drive REST request through
 * advancedRequest, with files addressed by Drive id. Any other type uses the generic CloudStorage
 * calls, with files addressed by path. storage comes from a constructor or setService, and while
 * it is null most operations return empty results without calling out. Copy, move and upload
 * report the resulting file's parent, id and modified time in a Response.
 */
package com.velnorio.photoplayer;

import com.crashlytics.android.Crashlytics;

import com.cloudrail.si.interfaces.CloudStorage;
import com.cloudrail.si.services.GoogleDrive;
import com.cloudrail.si.types.AdvancedRequestSpecification;
import com.velnorio.photoplayer.utilities.Get;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/* the necessary service will depend on the type of source */

public class My_Service {

    /**
     * Stays null until set; methods that check it then return an empty Response, a null stream, ""
     * or false.
     */
    public CloudStorage storage = null;
    /**
     * Chooses the branch in every method; 3 and 4 take the Drive REST path.
     */
    public int serviceType = 0;

    /**
     * Result of copy, move and upload. In the Drive branch, parentId is the target folder id;
     * otherwise it is the parent path. modifiedTime is in epoch milliseconds, or 0 when unknown.
     */
    public class Response {
        public final String parentId;
        public final String id;
        public final Long modifiedTime;

        public Response(String parent, String id, Long modifiedTime) {
            this.parentId = parent;
            this.id = id;
            this.modifiedTime = modifiedTime;
        }
    }

    /**
     * Leaves storage null, so calls made before setService behave as if no service exists.
     */
    public My_Service() {
    }

    public My_Service(CloudStorage service, int type) {
        this.storage = service;
        this.serviceType = type;
    }

    /**
     * The boolean from setService is dropped here, so storage can still be null after
     * construction.
     */
    public My_Service(Source_Record source, boolean sourceChanged) throws Throwable {
        setService(source, sourceChanged);
    }

    /**
     * Lists the untrashed folders directly inside parentId as maps holding id and name. It returns
     * null for any type other than 3 or 4.
     */
    private Object getChildrenFolders(String parentId) throws Throwable {
        Object childrenFolders = null;
        if (this.serviceType == 3 || this.serviceType == 4) {
            String condition = "'" + parentId + "' in parents and mimeType = 'application/vnd.google-apps.folder' and trashed = false";
            // The whole query is URL-encoded because it contains quotes, spaces and equals signs.
            String encodedCondition = URLEncoder.encode(condition, "utf-8");
            AdvancedRequestSpecification request = new AdvancedRequestSpecification(
                    "/files?spaces=drive&q=" + encodedCondition + "&fields=files(id,name)");
            childrenFolders = ((Map) ((GoogleDrive) storage).advancedRequest(request).getBodyJsonParsed()).get("files");
        }
        return childrenFolders;
    }

    /**
     * Returns 0 when storage is null or the lookup throws; the exception is logged and sent to
     * Crashlytics rather than rethrown.
     */
    private Long getModifiedTime(String id) throws Exception {
        Long modifiedAt = 0L;
        if (storage != null) {
            try {
                if (this.serviceType == 3 || this.serviceType == 4) {
                    AdvancedRequestSpecification request = new AdvancedRequestSpecification(
                            "/files/" + id + "?spaces=drive&fields=modifiedTime");
                    Map metaData = ((Map) ((GoogleDrive) storage).advancedRequest(request).getBodyJsonParsed());
                    // Drive returns the time as a string; Joda parses it in UTC, and getMillis
                    // converts it to epoch milliseconds.
                    DateTime dateTime = new DateTime(metaData.get("modifiedTime"), DateTimeZone.UTC);
                    modifiedAt = dateTime.getMillis();
                } else {
                    modifiedAt = storage.getMetadata(id).getModifiedAt();
                }
            } catch (Exception e) {
                My_Utils.logW(My_Service.class, "getModifiedTime() source id %s exception %s", id,  e.toString());
                Crashlytics.logException(e);
            }
        }
        return modifiedAt;
    }

    private String getSourceIdFromPhoto(String photo) {
        // source id is everything from the first separator after the leading character
        int index = photo.indexOf(File.separator, 1);
        // If no separator follows the first character, the photo maps to the root "/".
        return (index != -1 ? photo.substring(index) : File.separator);
    }

    /**
     * Copies the file into the destination and reports where the copy landed. A null storage gives
     * an empty Response with time 0.
     */
    public Response copy(final String fromSourceId, final String toSourceId, Photo_Record photo) throws Throwable {

        if (storage != null) {
            if (this.serviceType == 3 || this.serviceType == 4) {
                AdvancedRequestSpecification request = new AdvancedRequestSpecification(
                        "/files/" + fromSourceId + "/copy?spaces=drive&fields=id,modifiedTime");
                request.setMethod("POST");
                Map headers = new HashMap();
                headers.put("Content-Type", "application/json; charset=UTF-8");
                request.setHeaders(headers);
                Map body = new HashMap();
                // The copy takes the photo's own file name and its current description.
                body.put("name", My_Utils.getName(photo.getPhoto()));
                body.put("parents", Collections.singletonList(toSourceId));
                body.put("description", photo.getDescription(true));
                request.setBodyStringifyJson(body);
                Map responsed = (Map) ((GoogleDrive) storage).advancedRequest(request).getBodyJsonParsed();

                String id = (String) responsed.get("id");
                DateTime dateTime = new DateTime(responsed.get("modifiedTime"), DateTimeZone.UTC);
                Long modifiedTime = dateTime.getMillis();

                // The reported parent is the toSourceId passed in, not one read back from Drive.
                return new Response(toSourceId, id, modifiedTime);
            } else {
                // For path storage, the destination comes from the photo's path and toSourceId is
                // not used; the modified time needs a further metadata call.
                String id = getSourceIdFromPhoto(photo.getPhoto());
                storage.copy(fromSourceId, id);
                return new Response(getParentId(id), id, getModifiedTime(id));
            }
        } else {
            return new Response("", "", 0L);
        }
    }

    // create any new folders needed. eg fromSourceId = a/b/c/d and toSourceId = a/b/e/f
    // need to create f in e
    public String createAnyNewFoldersRequired(String toSourceId) throws Throwable {

        My_Utils.log(My_Service.class, "createAnyNewFoldersRequired() new location %s", toSourceId);

        if (storage != null) {
            ArrayList<String> foldersToCreate = new ArrayList<>();
            if (this.serviceType == 3 || this.serviceType == 4) {
                // For example, "D/a/b", where D is the my_drive string, collects [a, b]; a path
                // starting at "/" stops because the name of "/" is empty.
                String parent = toSourceId;
                // Walks up the path until it reaches the Drive root name or the top of the path,
                // collecting every folder name outermost first.
                while (parent != null && !new File(parent).getName().isEmpty()
                        && !new File(parent).getName().equals(Get.GetString(R.string.my_drive))) {
                    foldersToCreate.add(0, new File(parent).getName());
                    parent = new File(parent).getParent();
                }
                // start at root and create as necessary
                String parentId = "root";
                for (String id : foldersToCreate) {
                    //noinspection unchecked
                    ArrayList<Map<String,String>> childrenFolders = (ArrayList<Map<String,String>>) getChildrenFolders(parentId);

                    boolean foundIt = false;
                    if (childrenFolders != null) {
                        for (Map<String, String> folder : childrenFolders) {
                            // If several folders share the name, only the first one listed is
                            // used.
                            if (!foundIt && id.equals(folder.get("name"))) {
                                parentId = folder.get("id");
                                foundIt = true;
                            }
                        }
                    }
                    if (!foundIt) {
                        // id does not exist - create it and repeat
                        AdvancedRequestSpecification request = new AdvancedRequestSpecification("/files?spaces=drive&fields=id");
                        request.setMethod("POST");
                        Map headers = new HashMap();
                        headers.put( "Content-Type", "application/json; charset=UTF-8");
                        request.setHeaders( headers);
                        Map body = new HashMap();
                        body.put( "mimeType", "application/vnd.google-apps.folder");
                        body.put( "name", id);
                        body.put( "parents", Collections.singletonList(parentId));
                        request.setBodyStringifyJson(body);
                        Map responsed = (Map) ((GoogleDrive) storage).advancedRequest(request).getBodyJsonParsed();
                        // The new folder's id becomes the parent, so every deeper level is created
                        // inside it.
                        parentId = (String) responsed.get("id");
                    }
                }
                // Returns the deepest folder's id, or "root" when no names were collected.
                return parentId;
            } else {
                // Example: newId "/a/b/c" with only "/a" existing collects "/a/b" then "/a/b/c",
                // and creates them in that order so each parent exists first.
                String newId = getSourceIdFromPhoto(toSourceId);
                String parent = newId;
                // cannot just create new folder f in e as e may not exist so have to go up to first directory that does exist
                while (!parent.equals("/") && !storage.exists(parent)) {
                    foldersToCreate.add(0, parent);
                    File folder = new File(parent);
                    parent = folder.getParent();
                }
                for (String id : foldersToCreate) {
                    storage.createFolder(id);
                }
                // In this branch the result is a path, not an id.
                return newId;
            }
        } else {
            return "";
        }
    }

    /**
     * The Drive branch sends DELETE and ignores the response; when storage is null nothing
     * happens.
     */
    public void delete(String id) throws Throwable {

        if (storage != null) {
            if (this.serviceType == 3 || this.serviceType == 4) {
                AdvancedRequestSpecification request = new AdvancedRequestSpecification(
                        "/files/" + id + "?spaces=drive");
                request.setMethod("DELETE");
                ((GoogleDrive) storage).advancedRequest(request);
            } else {
                storage.delete(id);
            }
        }
    }

    /**
     * alt=media asks Drive for the file content instead of its metadata; the result is null when
     * storage is null.
     */
    public InputStream download(String id) throws Exception {

        InputStream stream = null;
        if (storage != null) {
            if (this.serviceType == 3 || this.serviceType == 4) {
                AdvancedRequestSpecification request = new AdvancedRequestSpecification(
                        "/files/" + id + "?spaces=drive&alt=media");
                stream = ((GoogleDrive) storage).advancedRequest(request).getBodyAsStream();
            } else {
                stream = storage.download(id);
            }
        }
        return stream;
    }

    /**
     * In the Drive branch this returns the first entry of parents, or "" when none come back. In
     * the path branch it returns the directory part, so "/a/b.jpg" gives "/a".
     */
    public String getParentId(String id) throws Throwable {

        String parentId;
        if (this.serviceType == 3 || this.serviceType == 4) {
            AdvancedRequestSpecification request = new AdvancedRequestSpecification(
                    "/files/" + id + "?spaces=drive&fields=parents");
            @SuppressWarnings("unchecked")
            ArrayList<String> parentIds = (ArrayList<String>) ((Map) ((GoogleDrive) storage).advancedRequest(request).getBodyJsonParsed()).get("parents");
            parentId = parentIds == null ? "" : parentIds.get(0);
        } else {
            File file = new File(id);
            parentId = file.getParent();
        }
        return parentId;
    }

    /**
     * thumbnailLink is a full URL, so disableBaseUrl keeps the API base from being prepended.
     * Without a link, this falls back to the library's own getThumbnail.
     */
    public InputStream getThumbnail(String id) throws Exception {

        InputStream stream = null;
        if (storage != null) {
            if (this.serviceType == 3 || this.serviceType == 4) {
                AdvancedRequestSpecification request = new AdvancedRequestSpecification(
                        "/files/" + id + "?spaces=drive&fields=id,thumbnailLink");
                Map metaData = ((Map) ((GoogleDrive) storage).advancedRequest(request).getBodyJsonParsed());
                String thumbnailLink = (String) metaData.get("thumbnailLink");
                if (thumbnailLink != null) {
                    AdvancedRequestSpecification thumbNailRequest = new AdvancedRequestSpecification(thumbnailLink);
                    thumbNailRequest.disableBaseUrl();
                    stream = ((GoogleDrive) storage).advancedRequest(thumbNailRequest).getBodyAsStream();
                } else {
                    My_Utils.logW(My_Service.class, "getThumbnail() no thumbnail link found");
                    stream = storage.getThumbnail(id);
                }
            } else {
                stream = storage.getThumbnail(id);
            }
        }
        return stream;
    }

    /**
     * The Drive branch counts any untrashed child, whether file or folder. The path branch asks
     * for a page of at most one child from offset 0 and gives false when storage is null.
     */
    public boolean isFolderEmpty(String folderId) throws Throwable {

        boolean emptyFolder;
        if (this.serviceType == 3 || this.serviceType == 4) {
            String condition = "'" + folderId + "' in parents and trashed = false";
            String encodedCondition = URLEncoder.encode(condition, "utf-8");
            AdvancedRequestSpecification request = new AdvancedRequestSpecification(
                    "/files?spaces=drive&q=" + encodedCondition + "&fields=files(id,name)");
            @SuppressWarnings("unchecked")
            ArrayList<Map<String, String>> childrenFiles = (ArrayList<Map<String, String>>) ((Map) ((GoogleDrive) this.storage).advancedRequest(request).getBodyJsonParsed()).get("files");
            emptyFolder = childrenFiles.isEmpty();
        } else {
            //noinspection BlockingMethodInNonBlockingContext
            emptyFolder = (storage != null && storage.getChildrenPage(folderId, 0L, 1L).isEmpty());
        }
        return emptyFolder;
    }

    /**
     * In the Drive branch the file is re-parented: the current parent is fetched first and sent as
     * removeParents, with toSourceId as addParents. The same PATCH also sets the photo's name and
     * description.
     */
    public Response move(String fromSourceId, String toSourceId, Photo_Record photo) throws Throwable {

        if (storage != null) {
            if (this.serviceType == 3 || this.serviceType == 4) {
                // Only the first parent that getParentId returns is removed.
                String existingParentId = getParentId(fromSourceId);
                AdvancedRequestSpecification request = new AdvancedRequestSpecification("/files/" + fromSourceId
                        + "?spaces=drive&addParents=" + toSourceId
                        + "&removeParents=" + existingParentId + "&fields=id,modifiedTime");
                request.setMethod("PATCH");
                Map headers = new HashMap();
                headers.put( "Content-Type", "application/json; charset=UTF-8");
                request.setHeaders( headers);
                Map body = new HashMap();
                body.put( "name", My_Utils.getName(photo.getPhoto()));
                body.put("description", photo.getDescription(true));
                request.setBodyStringifyJson(body);
                Map responsed = (Map) ((GoogleDrive) storage).advancedRequest(request).getBodyJsonParsed();

                String id = (String) responsed.get("id");
                DateTime dateTime = new DateTime(responsed.get("modifiedTime"), DateTimeZone.UTC);
                Long modifiedTime = dateTime.getMillis();

                return new Response(toSourceId, id, modifiedTime);
            } else {
                // As in copy, the destination path comes from the photo, and toSourceId is unused
                // here.
                String id = getSourceIdFromPhoto(photo.getPhoto());
                storage.move(fromSourceId, id);
                return new Response(getParentId(id), id, getModifiedTime(id));
            }
        } else {
            return new Response("", "", 0L);
        }
    }

    /**
     * A null source changes nothing. If My_Sources has no instance, serviceType still changes but
     * storage keeps its earlier value. Returns whether a storage is set.
     */
    public boolean setService(Source_Record source, boolean sourceChanged) throws Throwable {

        My_Sources sources;
        if (source != null) {
            this.serviceType = source.type;
            sources = My_Sources.getInstance();
            if (sources != null) {
                storage = sources.getService(source, sourceChanged);
            }
        }
        return (storage != null);
    }

    /**
     * In the Drive branch this is a two-step upload. streamLength is unboxed by Long.toString, so
     * it must not be null.
     */
    public Response upload(Photo_Record photo, String toSourceId, InputStream stream, Long streamLength) throws Throwable {

        if (storage != null) {
            if (this.serviceType == 3 || this.serviceType == 4) {
                // resumable upload: first request gets the upload location, second sends the data
                AdvancedRequestSpecification request = new AdvancedRequestSpecification(
                        "https://www.googleapis.com/upload/drive/v3/files?spaces=drive&uploadType=resumable");
                request.setMethod("POST");
                request.disableBaseUrl();
                Map headers = new HashMap();
                headers.put("X-Upload-Content-Type", "image/jpeg");
                headers.put("X-Upload-Content-Length", Long.toString(streamLength));
                headers.put("Content-Type", "application/json; charset=UTF-8");
                request.setHeaders(headers);
                Map body = new HashMap();
                body.put("mimeType", "image/jpeg");
                body.put("name", My_Utils.getName(photo.getPhoto()));
                body.put("description", photo.getDescription(true));
                body.put("parents", Collections.singletonList(toSourceId));
                request.setBodyStringifyJson(body);
                // The Location header of the first response is the session URL that receives the
                // bytes.
                String urlLocation = (String) ((GoogleDrive) storage).advancedRequest(request).getHeaders().get("Location");

                AdvancedRequestSpecification uploadRequest = new AdvancedRequestSpecification(urlLocation);
                uploadRequest.setMethod("PUT");
                uploadRequest.disableBaseUrl();
                headers = new HashMap();
                headers.put("Content-Length", Long.toString(streamLength));
                uploadRequest.setHeaders(headers);
                // The stream becomes the PUT body, sent with streamLength as its Content-Length.
                uploadRequest.setBodyAsStream(stream);

                Map responsed = (Map) ((GoogleDrive) storage).advancedRequest(uploadRequest).getBodyJsonParsed();
                String id = (String) responsed.get("id");

                // The modified time takes another request and is 0 if that request fails.
                return new Response(toSourceId, id, getModifiedTime(id));
            } else {
                String id = getSourceIdFromPhoto(photo.getPhoto());
                // The final true lets the upload replace an existing file at that path.
                storage.upload(id, stream, streamLength, true);
                return new Response(getParentId(id), id, getModifiedTime(id));
            }
        } else {
            return new Response("", "", 0L);
        }
    }
}
