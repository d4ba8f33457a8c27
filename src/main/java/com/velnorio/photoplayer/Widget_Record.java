/*
 * Holds the state of one widget for Java serialization: its photo sets, a starting position, a
 * name and a source string, with plain getters and setters. removePhotoSet removes an entry from
 * the held Photo_Set_Array. The explicit serialVersionUID of 1 keeps saved instances readable
 * while the fields stay compatible.
 */
package com.velnorio.photoplayer;

import java.io.Serializable;

public class Widget_Record implements Serializable {

    public static final long serialVersionUID = 1L;

    public Photo_Set_Array allWidgetPhotoSets = new Photo_Set_Array();

    public int initialPosition;

    public String name;

    public String source;

    public Widget_Record() {
    }

    /**
     * Format number of this record, separate from serialVersionUID.
     */
    public int getVersionNo() {
        return 1;
    }

    public void removePhotoSet(Photo_Set photoSet) {

        allWidgetPhotoSets.remove(photoSet);

    }

    public Photo_Set_Array getAllWidgetPhotoSets() {
        return allWidgetPhotoSets;
    }

    public int getInitialPosition() {
        return initialPosition;
    }

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }


    public void setAllWidgetPhotoSets(Photo_Set_Array allWidgetPhotoSets) {
        this.allWidgetPhotoSets = allWidgetPhotoSets;
    }

    public void setInitialPosition(int initialPosition) {
        this.initialPosition = initialPosition;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
