// Stand-in for CloudRail's Google Drive service: the account folder is "My Drive", answering the Drive v3 REST calls the app makes.
package com.cloudrail.si.services;

import android.content.Context;
import android.media.ExifInterface;

import com.cloudrail.si.exceptions.NotFoundException;
import com.cloudrail.si.types.AdvancedRequestResponse;
import com.cloudrail.si.types.AdvancedRequestSpecification;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GoogleDrive extends LocalStorage {
    private static final String API = "https://www.googleapis.com/drive/v3/files", UPLOAD = "https://www.googleapis.com/upload/drive/v3/files";
    private static final String FOLDER = "application/vnd.google-apps.folder";
    /**
     * Descriptions live only in this process's memory, shared by every instance and lost on
     * restart, whereas Drive stores them with the file.
     */
    private static final Map<String, String> descriptions = new ConcurrentHashMap<>();
    private static final Map<String, Map> uploads = new ConcurrentHashMap<>();

    /**
     * Context, client id, secret, redirect and state are ignored, and no OAuth sign-in takes
     * place.
     */
    public GoogleDrive(Context context, String clientId, String clientSecret, String redirectUri, String state) {
        super("GoogleDrive");
    }

    // A Drive id is the file's path under the drive, Base64url-coded; the drive itself is "root".
    private String id(File file) {
        String path = dir().toPath().relativize(file.toPath()).toString();
        return path.isEmpty() ? "root" : Base64.getUrlEncoder().withoutPadding().encodeToString(path.getBytes(StandardCharsets.UTF_8));
    }

    private File byId(String id) {
        File file = id.equals("root") ? dir() : file(new String(Base64.getUrlDecoder().decode(id), StandardCharsets.UTF_8));
        if (!file.exists())
            throw new NotFoundException("File not found: " + id);
        return file;
    }

    private Map<String, Object> resource(File file, Set<String> fields) {
        Map<String, Object> map = new HashMap<>();
        boolean root = file.equals(dir());
        // An unknown extension gives a null mimeType, where Drive always reports one.
        String type = file.isDirectory() ? FOLDER : URLConnection.guessContentTypeFromName(file.getName());
        map.put("id", id(file));
        map.put("name", root ? "My Drive" : file.getName());
        map.put("mimeType", type);
        map.put("modifiedTime", Instant.ofEpochMilli(file.lastModified()).toString());
        if (!root)
            map.put("parents", new ArrayList<>(Collections.singletonList(id(file.getParentFile()))));
        if (file.isFile())
            map.put("size", String.valueOf(file.length()));
        if (descriptions.containsKey(file.getPath()))
            map.put("description", descriptions.get(file.getPath()));
        ExifInterface exif = fields.contains("imageMediaMetadata") || fields.contains("thumbnailLink") ? exif(file) : null;
        if (exif != null) {
            // A file: URI rather than Drive's https link; advancedRequest answers such a URL with
            // a scaled JPEG.
            map.put("thumbnailLink", file.toURI().toString());
            Map<String, Object> image = new HashMap<>();
            image.put("width", (long) exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0));
            image.put("height", (long) exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0));
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            image.put("rotation", orientation == 6 ? 1L : orientation == 3 ? 2L : orientation == 8 ? 3L : 0L);
            String time = exif.getAttribute(exif.hasAttribute(ExifInterface.TAG_DATETIME_ORIGINAL) ? ExifInterface.TAG_DATETIME_ORIGINAL : ExifInterface.TAG_DATETIME);
            if (time != null)
                image.put("time", time);
            map.put("imageMediaMetadata", image);
        }
        map.keySet().retainAll(fields);
        return map;
    }

    private File write(Map body, File file) {
        Object description = body.get("description");
        if (description != null)
            descriptions.put(file.getPath(), (String) description);
        return file;
    }

    private Map<String, Object> list(String query, String pageToken, Set<String> fields) {
        List<File> files = new ArrayList<>();
        List<String> clauses = new ArrayList<>(Arrays.asList(query.split(" and ")));
        Matcher parent = Pattern.compile("'(.+)' in parents").matcher(clauses.get(0));
        if (parent.matches()) {
            files.addAll(Arrays.asList(sorted(byId(parent.group(1)))));
            clauses.remove(0);
        } else
            walk(dir(), files);
        for (String clause : clauses) {
            Matcher mime = Pattern.compile("mimeType\\s*=\\s*'(.+)'").matcher(clause);
            Matcher modified = Pattern.compile("modifiedTime\\s*>\\s*'(.+)'").matcher(clause);
            if (mime.matches()) {
                for (int index = files.size() - 1; index >= 0; index--)
                    if (!mime.group(1).equals(files.get(index).isDirectory() ? FOLDER : URLConnection.guessContentTypeFromName(files.get(index).getName())))
                        files.remove(index);
            } else if (modified.matches()) {
                long after = OffsetDateTime.parse(modified.group(1)).toInstant().toEpochMilli();
                for (int index = files.size() - 1; index >= 0; index--)
                    if (files.get(index).lastModified() <= after)
                        files.remove(index);
            } else if (!clause.trim().equals("trashed = false"))
                throw new IllegalArgumentException("Invalid query: " + clause);
        }
        // The page token is the decimal offset of the next file, e.g. "100" after a first page of
        // 100, not an opaque Drive token, and pageSize is not read.
        int start = pageToken == null ? 0 : Integer.parseInt(pageToken), end = Math.min(files.size(), start + 100);
        ArrayList<Map<String, Object>> page = new ArrayList<>();
        for (File file : files.subList(start, end))
            page.add(resource(file, fields));
        Map<String, Object> result = new HashMap<>();
        result.put("files", page);
        if (end < files.size())
            result.put("nextPageToken", String.valueOf(end));
        return result;
    }

    public AdvancedRequestResponse advancedRequest(AdvancedRequestSpecification request) {
        String url = request.baseUrlDisabled ? request.url : API.replace("/files", "") + request.url;
        try {
            if (url.startsWith("file:"))
                return new AdvancedRequestResponse(null, thumbnail(new File(URI.create(url))), null);
            Map<String, String> query = new HashMap<>();
            String[] parts = url.split("\\?", 2);
            for (String pair : parts.length > 1 ? parts[1].split("&") : new String[0])
                query.put(pair.split("=", 2)[0], URLDecoder.decode(pair.split("=", 2)[1], "UTF-8"));
            Set<String> fields = new HashSet<>(Arrays.asList((query.containsKey("fields") ? query.get("fields") : "id,name,mimeType").split("\\W+")));
            Map body = request.body instanceof Map ? (Map) request.body : null;
            if (parts[0].equals(UPLOAD) && query.containsKey("upload_id")) {
                body = uploads.remove(query.get("upload_id"));
                File file = new File(byId((String) ((List) body.get("parents")).get(0)), (String) body.get("name"));
                // The whole stream lands in one call, and a file of the same name is overwritten,
                // where Drive would add a second file beside it.
                Files.copy((InputStream) request.body, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return new AdvancedRequestResponse(resource(write(body, file), fields), null, null);
            }
            if (parts[0].equals(UPLOAD)) {
                String session = UUID.randomUUID().toString();
                uploads.put(session, body);
                return new AdvancedRequestResponse(null, null, Collections.singletonMap("Location", UPLOAD + "?uploadType=resumable&upload_id=" + session));
            }
            if (!parts[0].startsWith(API))
                throw new IllegalArgumentException("Unknown request " + url);
            String path = parts[0].substring(API.length());
            // Any POST to the files URL makes a folder, whatever mimeType the body names; Drive
            // creates a file of that type.
            if (path.isEmpty() && request.method.equals("POST")) {
                File folder = new File(byId((String) ((List) body.get("parents")).get(0)), (String) body.get("name"));
                if (!folder.mkdir())
                    throw new IllegalArgumentException("Cannot create folder " + folder);
                return new AdvancedRequestResponse(resource(write(body, folder), fields), null, null);
            }
            if (path.isEmpty())
                return new AdvancedRequestResponse(list(query.get("q"), query.get("pageToken"), fields), null, null);
            boolean copy = path.endsWith("/copy");
            File file = byId(path.substring(1, path.length() - (copy ? 5 : 0)));
            if (copy) {
                File target = new File(byId((String) ((List) body.get("parents")).get(0)), (String) body.get("name"));
                Files.copy(file.toPath(), target.toPath());
                return new AdvancedRequestResponse(resource(write(body, target), fields), null, null);
            }
            switch (request.method) {
                case "DELETE":
                    delete("/" + dir().toPath().relativize(file.toPath()));
                    descriptions.remove(file.getPath());
                    return new AdvancedRequestResponse(null, null, null);
                case "PATCH":
                    // removeParents is not read: the file always leaves its old folder, and a
                    // given addParents becomes its only parent.
                    File target = new File(query.containsKey("addParents") ? byId(query.get("addParents")) : file.getParentFile(), body.containsKey("name") ? (String) body.get("name") : file.getName());
                    Files.move(file.toPath(), target.toPath());
                    descriptions.remove(file.getPath());
                    return new AdvancedRequestResponse(resource(write(body, target), fields), null, null);
                default:
                    return "media".equals(query.get("alt")) ? new AdvancedRequestResponse(null, new FileInputStream(file), null) : new AdvancedRequestResponse(resource(file, fields), null, null);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
