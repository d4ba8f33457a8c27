// Stand-in for CloudRail's CloudMetaData: what a listing tells of one file or folder.
package com.cloudrail.si.types;

public class CloudMetaData {
    private final String path, name;
    private final int size;
    private final boolean folder;
    private final Long modifiedAt;
    private final ImageMetaData imageMetaData;

    public CloudMetaData(String path, String name, int size, boolean folder, Long modifiedAt, ImageMetaData imageMetaData) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.folder = folder;
        this.modifiedAt = modifiedAt;
        this.imageMetaData = imageMetaData;
    }

    public String getPath() { return path; }
    public String getName() { return name; }
    public int getSize() { return size; }
    public boolean getFolder() { return folder; }
    public Long getModifiedAt() { return modifiedAt; }
    public ImageMetaData getImageMetaData() { return imageMetaData; }
}
