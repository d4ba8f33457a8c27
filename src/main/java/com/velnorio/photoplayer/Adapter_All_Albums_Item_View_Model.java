/*
 * Holds the observable state bound into one album row and turns clicks and D-pad keys on that row
 * into RESPONSE callbacks. The owner fills the row through setAlbumPositionAndLocation,
 * setPhotoRecords and setCounters, and registers a receiver with setClickInterface. Each listener
 * factory returns a callback that reads the holder's adapter position and the current
 * responseListener at event time, then makes one onResponse call with its RESPONSE kind. The
 * detachedFromWindow flag gates setCounters and setPhotoRecords, so values passed while it is true
 * are dropped and are not replayed when it is cleared.
 */
package com.velnorio.photoplayer;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.KeyEvent;
import android.view.View;

import com.velnorio.photoplayer.databinding.AdapterAllAlbumsItemBinding;
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.utilities.My_ViewHolder;

import java.io.Serializable;

@SuppressWarnings("UnusedParameters")
public class Adapter_All_Albums_Item_View_Model extends My_ViewHolder implements Serializable {

    /**
     * Receives row events; id is -1 for clicks and carries the D-pad repeat count for DPAD_UP and
     * DPAD_DOWN.
     */
    public interface OnResponseListener {
        void onResponse(RESPONSE response, int position, int id);
    }

    public enum RESPONSE {ZOOM_IN, KEYBOARD_CLICK, DPAD_UP, DPAD_DOWN, EDIT_NAME}

    public final ObservableBoolean selected = new ObservableBoolean();
    public final ObservableBoolean expanded = new ObservableBoolean();
    public final ObservableInt albumPositionField = new ObservableInt();
    public final ObservableInt albumLocationField = new ObservableInt();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableBoolean loading = new ObservableBoolean();
    public final ObservableField<String> subtitle = new ObservableField<>();
    public final ObservableField<String> counters = new ObservableField<>();
    public final ObservableInt firstPhotoVisibility = new ObservableInt();
    public final ObservableInt secondPhotoVisibility = new ObservableInt();
    public final ObservableField<Photo_Record> firstPhotoRecord = new ObservableField<>();
    public final ObservableField<Photo_Record> secondPhotoRecord = new ObservableField<>();
    /**
     * Plain copies set only by setAlbumPositionAndLocation; writing them does not touch
     * albumPositionField or albumLocationField, so bound views don't see them. -1 and "" mean the
     * row has not been assigned yet.
     */
    public int albumPosition = -1;
    public String albumLocation = "";
    public OnResponseListener responseListener;
    /**
     * While true, setCounters and setPhotoRecords do nothing.
     */
    public boolean detachedFromWindow = false;
    public final View albumView;

    public Adapter_All_Albums_Item_View_Model(AdapterAllAlbumsItemBinding binding) {
        super(binding);
        // Keeps the binding's albumsHeaderItem view so callers can reach the row's header view
        // without the binding.
        albumView = binding.albumsHeaderItem;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void setCounters(String count) {
        if (!detachedFromWindow) {
            counters.set(count);
        }
    }

    /**
     * Either record may be null; a null slot becomes INVISIBLE rather than GONE, so it keeps its
     * layout space. For example, (rec, null) shows the first photo and blanks the second without
     * shifting it.
     */
    public void setPhotoRecords(Photo_Record photoRecord1, Photo_Record photoRecord2) {
        if (!detachedFromWindow) {
            firstPhotoVisibility.set(photoRecord1 != null ? View.VISIBLE : View.INVISIBLE);
            secondPhotoVisibility.set(photoRecord2 != null ? View.VISIBLE : View.INVISIBLE);
            firstPhotoRecord.set(photoRecord1);
            secondPhotoRecord.set(photoRecord2);
        }
    }

    public void setAlbumPositionAndLocation(int position, String location) {
        albumPosition = position;
        albumLocation = location;
    }

    public void setClickInterface(OnResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    public void setDetachedFromWindow(boolean detachedFromWindow) {
        this.detachedFromWindow = detachedFromWindow;
    }

    public String getAlbumLocation() {
        return albumLocation;
    }

    public int getAlbumPosition() {
        return albumPosition;
    }

    public Photo_Record.OnPhotoLoadListener getFirstPhotoLoadListener() {
        return new Photo_Record.OnPhotoLoadListener() {
            @Override
            public void onPhotoLoad(Photo_Record.LOAD status, Photo_Record photoRecord) {
                switch (status) {
                    case SET_RESOURCE:

                        break;

                    case LOAD_FAILED:

                        break;
                }
            }
        };
    }

    /**
     * Static accessor for the receiver; it returns null until setClickInterface has been called.
     */
    public static OnResponseListener getResponseListener(Adapter_All_Albums_Item_View_Model clazz) {
        return clazz.responseListener;
    }

    public My_View_Listeners.onClickListener getOnMyClickEditNameListener() {

        return new My_View_Listeners.onClickListener() {
            @Override
            public void onMyClick(View v, boolean b) {
                // -1 means the holder has no adapter position, so the click is dropped; a missing
                // receiver also drops it instead of throwing.
                int position = getAdapterPosition();
                if (position == -1 || responseListener == null) {
                    return;
                }
                responseListener.onResponse(RESPONSE.EDIT_NAME, position, -1);
            }
        };
    }

    public My_View_Listeners.onClickListener getOnMyClickZoomInListener() {

        return new My_View_Listeners.onClickListener() {
            @Override
            public void onMyClick(View v, boolean b) {
                int position = getAdapterPosition();
                if (position == -1 || responseListener == null) {
                    return;
                }
                responseListener.onResponse(RESPONSE.ZOOM_IN, position, -1);
            }
        };
    }

    public My_View_Listeners.onKeyClickListener getOnMyKeyClickListener() {

        return new My_View_Listeners.onKeyClickListener() {
            @Override
            public void onMyKeyClick(View v) {
                int position = getAdapterPosition();
                if (position == -1 || responseListener == null) {
                    return;
                }
                responseListener.onResponse(RESPONSE.KEYBOARD_CLICK, position, -1);
            }
        };
    }

    public My_View_Listeners.onKeyUpDownListener getOnMyKeyUpDownListener() {

        return new My_View_Listeners.onKeyUpDownListener() {
            @Override
            public void onMyDPadKey(View v, int key, int count) {
                int position = getAdapterPosition();
                if (position == -1 || responseListener == null) {
                    return;
                }
                // Only up and down are forwarded; every other key code is ignored, and count goes
                // through as the id argument.
                switch (key) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        responseListener.onResponse(RESPONSE.DPAD_UP, position, count);
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        responseListener.onResponse(RESPONSE.DPAD_DOWN, position, count);
                        break;
                }
            }
        };
    }


}
