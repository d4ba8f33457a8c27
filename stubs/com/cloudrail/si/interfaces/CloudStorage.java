// Stand-in for CloudRail's CloudStorage interface: the calls the app makes on a storage account.
package com.cloudrail.si.interfaces;

import com.cloudrail.si.types.CloudMetaData;
import com.cloudrail.si.types.SpaceAllocation;

import java.io.InputStream;
import java.util.List;

/**
 * Declares only these calls; CloudRail's interface has more, such as getChildren and search.
 */
public interface CloudStorage {
    List<CloudMetaData> getChildrenPage(String path, long offset, long limit);
    CloudMetaData getMetadata(String path);
    boolean exists(String path);
    void createFolder(String path);
    void delete(String path);
    InputStream download(String path);
    void upload(String path, InputStream stream, long size, boolean overwrite);
    void copy(String sourcePath, String destinationPath);
    void move(String sourcePath, String destinationPath);
    InputStream getThumbnail(String path);
    String getUserName();
    String getUserLogin();
    SpaceAllocation getAllocation();
    String saveAsString();
    void loadAsString(String savedState);
}
