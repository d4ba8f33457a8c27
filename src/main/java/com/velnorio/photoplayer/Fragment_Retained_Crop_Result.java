package com.velnorio.photoplayer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Keeps a crop result across configuration changes and frees its bitmaps when it is really
 * destroyed.
 */
public class Fragment_Retained_Crop_Result extends Fragment {

    public CropImageView.a_2 cropResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true); /* don't destroy this instance on a config change */
    }


    public CropImageView.a_2 getCropResult() {
        return cropResult;
    }

    public void setCropResult(CropImageView.a_2 cropResult) {
        this.cropResult = cropResult;
    }

    @Override
    public void onDestroy() {
        // Recycles both bitmaps held by the result; any caller still holding them must not draw
        // them after this fragment is destroyed.
        if (cropResult!=null) {
            Bitmap bitmap = cropResult.b;
            if (bitmap!=null) bitmap.recycle();
            if (cropResult.a!=null) cropResult.a.recycle();
        }
        super.onDestroy();
    }
}
