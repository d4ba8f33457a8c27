/*
 * Holds the photo viewer's data binding and forwards a cancel click from the layout to the
 * listener given to the constructor.
 */
package com.velnorio.photoplayer;

import android.view.View;

import com.velnorio.photoplayer.databinding.ActivityPhotoViewerBinding;

public class Activity_Photo_Viewer_View_Model {

    // interface
    public interface OnResponseListener {
        public void onCancel();
    }
    public OnResponseListener mResponseListener;

    // binding
    public ActivityPhotoViewerBinding binding;

    // constructor
    public Activity_Photo_Viewer_View_Model(ActivityPhotoViewerBinding binding, OnResponseListener responseListener) {

        this.binding = binding;
        mResponseListener = responseListener;
    }

    /**
     * Logs, then delegates to the stored listener; the view argument is not used.
     */
    public void onClickCancel(View view) {
        My_Utils.log(Activity_Photo_Viewer_View_Model.class, "onClickCancel()");
        mResponseListener.onCancel();
    }

}
