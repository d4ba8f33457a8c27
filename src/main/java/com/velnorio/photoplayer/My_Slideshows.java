/*
 * Keeps every slideshow record in a process-wide singleton, along with slideshowsOrder, a list of
 * indices into showRecords whose first entry is the most recently chosen slideshow. Loading
 * slideshows and saving them or their order happen in background jobs queued on the application's
 * job manager. The dirty flag stops removePhotoSetFromSlideshows from queuing a save. Setters that
 * take a whole order or a whole array of photo sets expect its size to equal showRecords and show
 * a toast when it differs.
 */
package com.velnorio.photoplayer;

import com.birbit.android.jobqueue.TagConstraint;
import com.velnorio.photoplayer.jobs.Job_LoadSlideshows;
import com.velnorio.photoplayer.jobs.Job_SaveSlideshowPositions;
import com.velnorio.photoplayer.jobs.Job_SaveSlideshows;
import com.velnorio.photoplayer.utilities.PostRemovePhotoSetFromCurrentSlideshow;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

// singleton class of all slideshows known to the app wrapped in show_record

public class My_Slideshows {

    public static My_Slideshows instance = null;      // make it a singleton

    public ArrayList<Show_Record> showRecords;        // each show record refers to a slideshow
    public ArrayList<Integer> slideshowsOrder;         // order of slideshows to go through initially from last one chosen
    public Photo_Set_Array currentPhotoSetsWhenSaved;
    public boolean dirty;

    public static My_Slideshows getInstance() {
        // The instance is rebuilt only when the app_code resource is 0; otherwise this can return
        // null.
        if (instance == null && My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0) {
            My_Utils.logW(My_Slideshows.class, "getInstance() null, reloading");
            instance = initInstanceIfNeeded();
        }
        return instance;
    }

    public static My_Slideshows initInstanceIfNeeded() {
        if (instance == null) {
            instance = new My_Slideshows();
            // The new instance is empty until Job_LoadSlideshows fills it in the background.
            My_Application_Base.current.getJobManager().addJobInBackground(new Job_LoadSlideshows(""));
        }
        return instance;
    }

    public My_Slideshows() {
        My_Utils.log(My_Slideshows.class, "My_Slideshows()");
        showRecords = new ArrayList<>();
        slideshowsOrder = new ArrayList<>();
        currentPhotoSetsWhenSaved = new Photo_Set_Array();
        dirty = false;
    }

    public void moveSlideshowToFront(int num) {
        // indexOf is -1 when num is absent and 0 when it is already first; in both cases nothing
        // changes.
        if (slideshowsOrder.indexOf(num) > 0) {
            // move to front is to be in a new position zero
            slideshowsOrder.remove(Integer.valueOf(num));
            slideshowsOrder.add(0, num);
            // cancel any widget update currently queued or in progress
            My_Application_Base.current.getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "widget_current");
            My_Application_Base.current.getJobManager().addJobInBackground(new Job_SaveSlideshowPositions());
        }
    }

    public void removePhotoSetFromSlideshows(Photo_Set photoSet) {
        My_Show show = new My_Show(-1);
        show.setToCurrentShow();
        boolean changed = false;
        int count = slideshowsOrder.size();
        for (int i = 0; i < count; i++) {
            Show_Record showRecord = showRecords.get(slideshowsOrder.get(i));
            // The slideshow at position 0 of the order counts as current only while the current
            // show is a slideshow.
            if (i == 0 && show.getShowIsSlideshow() && showRecord.indexOfPhotoSet(photoSet) != -1) {
                // the current slideshow handles the removal itself
                EventBus.getDefault().post(new PostRemovePhotoSetFromCurrentSlideshow(photoSet));
            } else {
                // The removal runs on every remaining slideshow, even after one of them has
                // changed.
                changed = showRecord.removePhotoSetFromSlideshow2(photoSet) || changed;
            }
        }
        // A save job is queued only when some record changed and the data is not already marked
        // dirty.
        if (changed && !dirty) {
            My_Application_Base.current.getJobManager().addJobInBackground(new Job_SaveSlideshows(""));
        }
    }

    public void addSlideshowFirst(Show_Record showRecord) {
        showRecords.add(showRecord);
        // The new record's index, size minus one, is put at the front of the order.
        slideshowsOrder.add(0, showRecords.size() - 1);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean getDirty() {
        return dirty;
    }

    public boolean hasSlideshowNamed(String name) {

        boolean result = false;
        for (Show_Record showRecord : showRecords) {
            if (name.equals(showRecord.getSlideshowName())) {
                result = true;
                break;
            }
        }
        return result;
    }

    public void addSlideShowRecord(Show_Record showRecord) {
        showRecords.add(showRecord);
    }

    public String removeFirstSlideshow() {
        String slideShowRef = "";
        if (!slideshowsOrder.isEmpty()) {
            int num = slideshowsOrder.get(0);
            if (num >= 0 && num < showRecords.size()) {
                slideShowRef = showRecords.get(num).getSlideshowName();
                // refresh runs on the record before it leaves the list.
                showRecords.get(num).refresh();
                // remove slideshow from showRecords and slideshowsOrder
                showRecords.remove(num);
                slideshowsOrder.remove(Integer.valueOf(num));
                int count = slideshowsOrder.size();
                // renumber remaining slideshows
                for (int i = 0; i < count; i++) {
                    int order = slideshowsOrder.get(i);
                    if (order >= num) {
                        slideshowsOrder.set(i, --order);
                    }
                }
            }
        }
        // Returns "" when the order is empty or its first index is out of range.
        return slideShowRef;
    }

    public void clearSlideshowRecords() {
        // slideshowsOrder is not changed here.
        showRecords = new ArrayList<>();
    }

    public Photo_Set_Array getAllCurrentPhotoSetsWhenSaved() {
        return currentPhotoSetsWhenSaved;
    }

    public Photo_Set_Array getAllSlideshowsCurrentPhotoSets() {
        Photo_Set_Array result = new Photo_Set_Array();
        if (getCount() > 0) {
            // Entries follow the positions in showRecords, not slideshowsOrder, matching
            // setAllSlideshowCurrentPhotoSets.
            for (Show_Record slideshow: showRecords) {
                result.add(slideshow.getCurrentPhotoSet());
            }
        }
        return result;
    }

    public int getCount() {
        return showRecords.size();
    }

    public Show_Record getSlideShow(int num) {
        Show_Record show;
        if (num >= 0 && num < showRecords.size()) {
            show = showRecords.get(num);
        } else {
            // An out-of-range num gives a fresh Show_Record that is not added to the list.
            show = new Show_Record();
        }
        return show;
    }

    public ArrayList<Integer> getSlideshowsOrder() {
        return slideshowsOrder;
    }

    public void replacePhotoSetInSlideshows(Photo_Set oldPhotoSet, Photo_Set newPhotoSet) {
        // replace the old photo set with the new one in the order determined by order of slideshows
        int photoOrder;
        int count = slideshowsOrder.size();
        for (int i = 0; i < count; i++) {
            photoOrder = slideshowsOrder.get(i);
            // Each record does its own replacement, visited in slideshowsOrder order.
            showRecords.get(photoOrder).replacePhotoSetInSlideshow2(oldPhotoSet, newPhotoSet);
        }
    }

    public void setAllCurrentPhotoSetsWhenSaved(Photo_Set_Array photoSetArray) {
        currentPhotoSetsWhenSaved = new Photo_Set_Array(photoSetArray);
    }

    public void setAllSlideshowCurrentPhotoSets(Photo_Set_Array photoSetArray) {
        int size = photoSetArray.size();
        if (size == getCount()) {
            for (int i = 0; i < size; i++) {
                // Index i of the array goes to record i; false is passed through to every record.
                showRecords.get(i).setCurrentPhotoSet(photoSetArray.get(i), false);
            }
        } else {
            My_Utils.setToast(2, false, "My_Slideshows inconsistency in number of current photos " + photoSetArray.size() + " current photos, " + getCount() + " in array");
        }

    }

    public void setSlideshowsOrder(ArrayList<Integer> order) {
        // The given list itself is stored; the size check only warns and keeps the order
        // regardless.
        this.slideshowsOrder = order;
        if (this.slideshowsOrder.size() != getCount()) {
            My_Utils.setToast(2, false, "My_Slideshows inconsistency in number of slideshows " + slideshowsOrder.size() + " in order, " + getCount() + " in array");
        }
    }
}
