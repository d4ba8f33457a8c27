/*
 * Holds the observable state of one photo grid cell for data binding, and turns the cell's clicks,
 * key presses and photo load results into responses or state changes. The adapter fills the
 * observable fields while binding, then calls setPhotoRecord, which also installs the response
 * listener; the input handlers do nothing while no listener is set. Position-based handlers report
 * the holder's adapter position at event time and skip NO_POSITION. The load listener clears the
 * loading state and either clears or sets the error text, and its loaded flag stops a later
 * setPhotoRecord from showing the loading state again.
 */
package com.velnorio.photoplayer;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableFloat;
import android.databinding.ObservableInt;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnorio.photoplayer.databinding.AdapterPhotoAlbumItemBinding;
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.utilities.My_ViewHolder;
import com.velnorio.photoplayer.utilities.Threads;

public class Adapter_Photo_Album_Item_View_Model extends My_ViewHolder {

    /**
     * The third argument carries a d-pad repeat count, or -1 for other responses.
     */
    public interface OnResponseListener {
        void onResponse(final RESPONSE action, int position, int duration);
    }

    public final AdapterPhotoAlbumItemBinding binding3;
    public       OnResponseListener           responseListener;
    /**
     * Set true on a successful load and false on a failure; while it is true, setPhotoRecord does
     * not turn the loading state on.
     */
    public       boolean                      loaded;

    public enum RESPONSE { ZOOM_IN, TEXT_HIDDEN, KEYBOARD_CLICK, DPAD_UP, DPAD_DOWN, DPAD_LEFT, DPAD_RIGHT }

    public final ObservableBoolean                          loading        = new ObservableBoolean();
    public final ObservableField<String>                    errorText      = new ObservableField<>();
    public final ObservableBoolean                          isDragging     = new ObservableBoolean();
    public final ObservableInt                              width          = new ObservableInt();
    public final ObservableInt                              height         = new ObservableInt();
    public final ObservableField<ImageView.ScaleType>       scaleType      = new ObservableField<>();
    public final ObservableBoolean                          textVisible    = new ObservableBoolean();
    public final ObservableBoolean                          albumWithShow  = new ObservableBoolean();
    public final ObservableBoolean                          inPhotoSets    = new ObservableBoolean();
    public final ObservableBoolean                          isCurrent      = new ObservableBoolean();
    public final ObservableField<String>                    photoText      = new ObservableField<>();
    public final ObservableField<String>                    positionText   = new ObservableField<>();
    public final ObservableField<Photo_Record>              photoRecord    = new ObservableField<>();
    /**
     * False for records in the cloud storage category, as set by setPhotoRecord.
     */
    public final ObservableBoolean                          localPhoto     = new ObservableBoolean();
    public final ObservableFloat                            fontSize       = new ObservableFloat();

    public Adapter_Photo_Album_Item_View_Model(AdapterPhotoAlbumItemBinding binding) {
        super(binding);
        binding3 = binding;
        // A new cell starts with no loading state and no error text.
        loading.set(false);
        errorText.set("");
        loaded           = false;
    }

    public void setPhotoRecord(Photo_Record photoRecord, OnResponseListener listener) {
        this.photoRecord.set(photoRecord);
        localPhoto.set(!photoRecord.getIsCategoryCloudStorage());
        // The loading flag is set in a posted task, so it reads loaded when the task runs rather
        // than at this call; a success handled before then leaves loading off.
        Threads.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    loading.set(true);
                }
            }
        });
        // Stored on every bind, this is the listener the input handlers below call; in the grid it
        // is the adapter.
        responseListener = listener;
    }

    /**
     * Passes -1 for both position and repeat count, since hiding text applies to every cell rather
     * than this one.
     */
    public void onClickText(View view) {
        if (responseListener != null) {
            responseListener.onResponse(RESPONSE.TEXT_HIDDEN, -1, -1);  // hide text for all views
        }

    }

    public My_View_Listeners.onClickListener getOnMyClickZoomInListener() {
        return new My_View_Listeners.onClickListener() {
            @Override
            public void onMyClick(View view, boolean longPress) {
                // Read at click time, so a cell moved since binding still reports its current row;
                // NO_POSITION means RecyclerView has no position for the item, such as during a
                // removal.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && responseListener != null) {
                    responseListener.onResponse(RESPONSE.ZOOM_IN, position, -1);
                }
            }
        };
    }

    public My_View_Listeners.onKeyClickListener getOnMyKeyClickListener() {
        return new My_View_Listeners.onKeyClickListener() {
            @Override
            public void onMyKeyClick(View view) {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && responseListener != null) {
                    responseListener.onResponse(RESPONSE.KEYBOARD_CLICK, position, -1);
                }
            }
        };
    }

    public My_View_Listeners.onKeyUpDownListener getOnMyKeyUpDownListener() {
        return new My_View_Listeners.onKeyUpDownListener() {
            @Override
            public void onMyDPadKey(View view, int keyCode, int repeatCount) {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && responseListener != null) {
                    // Key codes other than the four d-pad directions are ignored.
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            responseListener.onResponse(RESPONSE.DPAD_UP, position, repeatCount);
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            responseListener.onResponse(RESPONSE.DPAD_DOWN, position, repeatCount);
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            responseListener.onResponse(RESPONSE.DPAD_LEFT, position, repeatCount);
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            responseListener.onResponse(RESPONSE.DPAD_RIGHT, position, repeatCount);
                            break;
                    }
                }
            }
        };
    }

    public Photo_Record.OnPhotoLoadListener getPhotoLoadListener() {
        return new Photo_Record.OnPhotoLoadListener() {
            @Override
            public void onPhotoLoad(Photo_Record.LOAD loadStatus, Photo_Record photoRecord) {
                // Load statuses other than these two leave the cell state untouched.
                switch (loadStatus) {
                    case SET_RESOURCE:
                        loading.set(false);
                        errorText.set(""); // hide error
                        loaded = true;
                        break;
                    case LOAD_FAILED:
                        loading.set(false);
                        // The failure text comes from My_Utils for this record and replaces the
                        // loading state.
                        errorText.set(My_Utils.getPhotoFailedText(photoRecord));
                        loaded = false;
                        break;
                }
            }
        };
    }

}
