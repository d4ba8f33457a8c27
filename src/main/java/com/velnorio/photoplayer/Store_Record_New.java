/*
 * Holds the saved state of the slideshows in photo-set form, persisted through Java serialization.
 * It keeps a Photo_Set_Array per show, the show locations, the show order as integers and the
 * current photo sets. getVersionNo returns 2, against 1 for Store_Record. The order and
 * current-set getters never return null.
 */
package com.velnorio.photoplayer;

import java.io.Serializable;
import java.util.ArrayList;

public class Store_Record_New implements Serializable {

    public ArrayList<Photo_Set_Array> allSlideshowPhotoSets = new ArrayList<>();

    public ArrayList<String> allShowLocations = new ArrayList<>();

    public ArrayList<Integer> showsOrder = new ArrayList<>();

    public Photo_Set_Array showsCurrentPhotoSets = new Photo_Set_Array();

    public Store_Record_New() {
    }

    public ArrayList<String> getAllShowLocations() {
        return allShowLocations;
    }

    public ArrayList<Photo_Set_Array> getAllSlideshowPhotoSets() {
        return allSlideshowPhotoSets;
    }

    public Photo_Set_Array getShowsCurrentPhotoSets() {
        // A null field yields a new empty Photo_Set_Array that is not stored back, so changes to
        // it persist only after setShowsCurrentPhotoSets.
        if (showsCurrentPhotoSets == null) {
            return new Photo_Set_Array();
        } else {
            return showsCurrentPhotoSets;
        }
    }

    public ArrayList<Integer> getShowsOrder() {

        // The empty fallback list is likewise not stored; use setShowsOrder to keep an order.
        if (showsOrder == null) {
            return new ArrayList<>();
        } else {
            return showsOrder;
        }
    }

    public int getVersionNo() {
        return 2;
    }

    public void setAllShowLocations(ArrayList<String> showLocations) {
        this.allShowLocations = showLocations;
    }

    public void setAllSlideshowPhotoSets(ArrayList<Photo_Set_Array> allSlideshowPhotoSets) {
        this.allSlideshowPhotoSets = allSlideshowPhotoSets;
    }

    public void setShowsCurrentPhotoSets(Photo_Set_Array currentPhotoSets) {
        this.showsCurrentPhotoSets = currentPhotoSets;
    }

    public void setShowsOrder(ArrayList<Integer> arrayList) {
        this.showsOrder = arrayList;
    }

}
