/*
 * Holds a drawer row's state as observable fields for data binding: visibility, alpha, name,
 * source name, counter, two photo records and their visibility, and a checkable flag.
 * Adapter_Drawer fills it through setAlbumPositionAndLocation, setCounter and setPhotoRecords, and
 * the detachedFromWindow flag gates the last two so a detached row takes no late counter or photo
 * updates. Short and long presses are turned into OnClickListener calls with the current adapter
 * position and dropped when that position is -1 or no listener is set.
 */
package com.velnorio.photoplayer;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableFloat;
import android.databinding.ObservableInt;
import android.view.View;

import com.velnorio.photoplayer.databinding.AdapterDrawerItemBinding;
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.utilities.My_ViewHolder;

public class Adapter_Drawer_Item_View_Model extends My_ViewHolder {
    public final ObservableInt visibility = new ObservableInt();
    public final ObservableFloat alpha = new ObservableFloat();
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> sourceName = new ObservableField<>();
    public final ObservableField<String> counter = new ObservableField<>();
    public final ObservableInt firstPhotoVisibility = new ObservableInt();
    public final ObservableInt secondPhotoVisibility = new ObservableInt();
    public final ObservableField<Photo_Record> firstPhoto = new ObservableField<>();
    public final ObservableField<Photo_Record> secondPhoto = new ObservableField<>();
    public final ObservableBoolean checkable = new ObservableBoolean();
    /**
     * -1 until the first setAlbumPositionAndLocation, so the first call always resets the row's
     * text and photos.
     */
    public int albumPosition = -1;
    /**
     * Adapter_Drawer uses this as the tag when cancelling this row's jobs.
     */
    public String albumLocation = "";
    public int showType = -1;
    /**
     * Set true on detach and false again on a background bind; while true, counter and photo
     * updates are skipped.
     */
    public boolean detachedFromWindow = false;
    public OnClickListener clickListener;
    public enum CLICK{
        SHORT, LONG;
    }
    public interface OnClickListener{
        public void onClick(CLICK clickType, int position);
    }
    public Photo_Record.OnPhotoLoadListener getFirstPhotoLoadListener() {
        return new Photo_Record.OnPhotoLoadListener() {
            @Override
            public void onPhotoLoad(Photo_Record.LOAD type, Photo_Record record) {
                switch (type) {
                    case SET_RESOURCE:
                        break;
                    case LOAD_FAILED:
                        break;
                    default:
                }
            }
        };
    }
    public String getAlbumLocation(){
        return albumLocation;
    }
    public int getAlbumPosition(){
        return albumPosition;
    }
    /**
     * A new position resets the row: name and source name come from a My_Show of type 1, the
     * counter is cleared and both photos hidden. Example: rebinding from album 4 to 9 resets,
     * while 4 to 4 keeps the current text and photos. The location is stored either way.
     */
    public void setAlbumPositionAndLocation(int position, String location){
        if (position != albumPosition) {

            My_Show show = new My_Show(1);
            show.setUnderlyingPosition(position);
            name.set(show.getName());
            sourceName.set(show.getShortSourceName());
            counter.set("");
            firstPhotoVisibility.set(View.INVISIBLE);
            secondPhotoVisibility.set(View.INVISIBLE);
        }
        albumPosition = position;
        albumLocation = location;
    }
    public void setCounter(String count){
        if (!detachedFromWindow) {
            if (count != counter.get()) {
                counter.set(count);
            }
        }
    }
    /**
     * Each record replaces its field only when it is a different object. Visibility is recomputed
     * on every call: VISIBLE for a non-null record, INVISIBLE for null.
     */
    public void setPhotoRecords(Photo_Record record1, Photo_Record record2){
        if (!detachedFromWindow) {
            if (record1 != firstPhoto.get()) {
                firstPhoto.set(record1);
            }
            if (record2 != secondPhoto.get()) {
                secondPhoto.set(record2);
            }
            firstPhotoVisibility.set(record1 != null ? View.VISIBLE : View.INVISIBLE);
            secondPhotoVisibility.set(record2 != null ? View.VISIBLE : View.INVISIBLE);
        }
    }
    public Adapter_Drawer_Item_View_Model(AdapterDrawerItemBinding binding) {
        super(binding);
    }
    /**
     * Static accessor the anonymous press listeners use to reach the listener set by
     * setClickInterface.
     */
    public static OnClickListener getClickListener(Adapter_Drawer_Item_View_Model vm){
        return vm.clickListener;
    }
    public My_View_Listeners.onLongPressListener getOnMyLongClickListener(){
        return new My_View_Listeners.onLongPressListener() {
            @Override
            public void onMyLongPress(View v) {
                // Read at press time; -1 means the holder is not bound to a laid-out row, and the
                // press is dropped.
                int position = getAdapterPosition();
                if (position != -1 && getClickListener(Adapter_Drawer_Item_View_Model.this) != null) {
                    getClickListener(Adapter_Drawer_Item_View_Model.this).onClick(CLICK.LONG, position);
                }
            }
        };
    }
    public My_View_Listeners.onClickListener getOnMyShortClickListener(){
        return new My_View_Listeners.onClickListener() {
            @Override
            public void onMyClick(View v, boolean status) {
                int position = getAdapterPosition();
                if (position != -1 && getClickListener(Adapter_Drawer_Item_View_Model.this) != null) {
                    getClickListener(Adapter_Drawer_Item_View_Model.this).onClick(CLICK.SHORT, position);
                }
            }
        };
    }
    public int getShowType(){
        return showType;
    }
    public void setClickInterface(OnClickListener clickListener){
        this.clickListener = clickListener;
    }
    public void setDetachedFromWindow(boolean isDetached){
        detachedFromWindow = isDetached;
    }
    public void setShowType(int showType){
        this.showType = showType;
    }
}
