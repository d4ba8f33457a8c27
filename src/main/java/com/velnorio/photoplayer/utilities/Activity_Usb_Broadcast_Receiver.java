/*
 * Requests access to the pictures directory of the storage volume passed in the launching intent's
 * extra. On creation it reads that volume, builds an access request for the Pictures directory and
 * starts it for result with request code 1500; onActivityResult only logs the codes it receives
 * and keeps nothing.
 */
package com.velnorio.photoplayer.utilities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageVolume;

import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.extensions.My_AppCompatActivity;

/**
 * Activity started for an attached storage volume; requests access to the volume's pictures directory.
 */
public class Activity_Usb_Broadcast_Receiver extends My_AppCompatActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentIn) {
        super.onActivityResult(requestCode, resultCode, intentIn);

        My_Utils.log(Activity_Usb_Broadcast_Receiver.class, "onActivityResult() request code %s result code %s", requestCode, resultCode);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intentIn = getIntent();

        My_Utils.log(Activity_Usb_Broadcast_Receiver.class, "onCreate() intent %s", intentIn.toString());

        // StorageVolume.createAccessIntent exists only from API 24, so on older versions the
        // activity just logs the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StorageVolume volume = intentIn.getParcelableExtra("android.os.storage.extra.STORAGE_VOLUME");
            Intent intentOut = volume.createAccessIntent(Environment.DIRECTORY_PICTURES);
            // A null access intent means no request is started, but the fade transition below is
            // still applied.
            if (intentOut != null) {
                startActivityForResult(intentOut, 1500);
            }
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
