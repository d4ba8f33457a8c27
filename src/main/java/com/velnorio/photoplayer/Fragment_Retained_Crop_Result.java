/*
 * Keeps a cropper result across configuration changes: setRetainInstance keeps this fragment
 * instance when its activity is recreated, so the stored CropResult survives, and when the
 * fragment is finally destroyed it recycles the cropped and original bitmaps.
 */
package com.velnorio.photoplayer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.theartofdev.edmodo.cropper.CropImageView;

public class Fragment_Retained_Crop_Result extends Fragment {

    public CropImageView.CropResult cropResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true); /* don't destroy this instance on a config change */
    }


    public CropImageView.CropResult getCropResult() {
        return cropResult;
    }

    public void setCropResult(CropImageView.CropResult cropResult) {
        this.cropResult = cropResult;
    }

    @Override
    public void onDestroy() {
        // Recycled bitmaps can no longer be drawn, so nothing may use the result's bitmaps after
        // destroy.
        if (cropResult!=null) {
            Bitmap bitmap = cropResult.getBitmap();
            if (bitmap!=null) bitmap.recycle();
            if (cropResult.getOriginalBitmap()!=null) cropResult.getOriginalBitmap().recycle();
        }
        super.onDestroy();
    }
}
