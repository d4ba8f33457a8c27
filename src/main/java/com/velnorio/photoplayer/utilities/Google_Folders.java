package com.velnorio.photoplayer.utilities;

import com.cloudrail.si.services.GoogleDrive;
import com.cloudrail.si.types.AdvancedRequestSpecification;
import com.velnorio.photoplayer.My_Utils;

import java.util.ArrayList;
import java.util.Map;

// Caches the name and parent id of Google Drive folders.
// When a folder that is not in the cache is requested,
// its data is downloaded and added to the cache lists.
public class Google_Folders {

    public ArrayList<String> sourceIds;
    public ArrayList<String> parentIds;
    public ArrayList<String> folderNames;
    public GoogleDrive googleDrive;


    public Google_Folders(GoogleDrive cloudStorage) {
        this.googleDrive = cloudStorage;
        sourceIds = new ArrayList<>();
        parentIds = new ArrayList<>();
        folderNames = new ArrayList<>();
    }

    private boolean downloadFolderData(String sourceId) {
        String parentId = "";
        String folderName;

        // Requests only the name and parents fields of the file.
        AdvancedRequestSpecification requestSpecification = new AdvancedRequestSpecification("/files/" + sourceId + "?spaces=drive&fields=name,parents");

        //returns JSON map    - key: value
        Map<String, Object> responseMap = (Map<String, Object>) this.googleDrive.advancedRequest(requestSpecification).getBodyJsonParsed();
        ArrayList<String> parentIdList = (ArrayList<String>) responseMap.get("parents");

        // no parents means that this is the top of the folder hierarchy (empty parent id)
        if (parentIdList != null) {
            // Only the first parent is kept when a file lists several.
            parentId = parentIdList.get(0);
        }
        folderName = (String) responseMap.get("name");

        // A response without a name is not cached, so the next lookup for that id will request it
        // again.
        if (folderName != null) {
            sourceIds.add(sourceId);
            parentIds.add(parentId);
            folderNames.add(folderName);
            return true;
        }
        My_Utils.logW(Google_Folders.class, "downloadFolderData() failed folder source_id %s", sourceId);
        return false;
    }

    public String getParentId(String sourceId) {
        int idx = sourceIds.indexOf(sourceId);
        if (idx == -1) {
            if (!downloadFolderData(sourceId)) {
                // An empty string means both "unknown" and "top of the hierarchy", so callers
                // cannot tell the two apart.
                return "";     // folder data could not be downloaded
            }
            idx = sourceIds.indexOf(sourceId);
            if (idx == -1) {
                return "";       // should never happen if downloadFolderData was true
            }
        }
        return parentIds.get(idx);
    }

    public String getFolderName(String sourceId) {
        int idx = sourceIds.indexOf(sourceId);
        if (idx == -1) {
            if (!downloadFolderData(sourceId)) {
                return "";     // folder data could not be downloaded
            }
            idx = sourceIds.indexOf(sourceId);
            if (idx == -1) {
                return "";       // should never happen if downloadFolderData was true
            }
        }
        return folderNames.get(idx);
    }
}
