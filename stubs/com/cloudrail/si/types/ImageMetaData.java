// Stand-in for CloudRail's ImageMetaData: the pixel size of an image file.
package com.cloudrail.si.types;

public class ImageMetaData {
    private final Long width, height;

    public ImageMetaData(Long width, Long height) {
        this.width = width;
        this.height = height;
    }

    public Long getWidth() { return width; }
    public Long getHeight() { return height; }
}
