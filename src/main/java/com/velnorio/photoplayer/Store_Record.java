/*
 * Holds a saved state of the slideshows as plain lists, persisted through Java serialization: one
 * photo list per show, the show locations, a list of integers and the current photos. getVersionNo
 * returns 1, which distinguishes it from Store_Record_New, which returns 2. Two getters fall back
 * to an empty list when their field is null.
 */
package com.velnorio.photoplayer;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("ALL")
public class Store_Record implements Serializable {

    public ArrayList<ArrayList<String>> allSlideshowPhotos = new ArrayList<>();

    public ArrayList<String> allShowLocations = new ArrayList<>();

    public ArrayList<Integer> integerArray = new ArrayList<>();

    public ArrayList<String> allShowCurrentPhotos = new ArrayList<>();

    public Store_Record(){
    }

    public ArrayList<String> getAllShowCurrentPhotos() {
        // The substitute list is not stored in the field, so additions to it are lost; call
        // setAllShowCurrentPhotos to keep a list.
        if (allShowCurrentPhotos == null) {
            return new ArrayList<>();
        } else {
            return allShowCurrentPhotos;
        }
    }

    public ArrayList<String> getAllShowLocations() {
        return allShowLocations;
    }

    public ArrayList<ArrayList<String>> getAllSlideshowPhotos() {
        return allSlideshowPhotos;
    }

    public ArrayList<Integer> getIntegerArray() {

        // Same fallback as for the current photos: the fresh empty list is not kept, so changes
        // need setIntegerArray.
        if (integerArray == null) {
            return new ArrayList<>();
        } else {
            return integerArray;
        }
    }

    public int getVersionNo() {
        return 1;
    }

    public void setAllShowCurrentPhotos(ArrayList<String> currentPhotos) {
        this.allShowCurrentPhotos = currentPhotos;
    }

    public void setAllShowLocations(ArrayList<String> showLocations) {
        this.allShowLocations = showLocations;
    }

    public void setAllSlideshowPhotos(ArrayList<ArrayList<String>> allSlideshows) {
        this.allSlideshowPhotos = allSlideshows;
    }

    public void setIntegerArray(ArrayList<Integer> arrayList) {
        this.integerArray = arrayList;
    }

}
