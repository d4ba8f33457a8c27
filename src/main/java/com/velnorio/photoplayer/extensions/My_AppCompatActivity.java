/*
 * Base activity that sets My_VisibilityManager.visible to true while a subclass is resumed and to
 * false once it pauses. It also runs My_Device.initialise right after the activity is created.
 */
package com.velnorio.photoplayer.extensions;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velnorio.photoplayer.My_Device;
import com.velnorio.photoplayer.utilities.My_VisibilityManager;

public abstract class My_AppCompatActivity extends AppCompatActivity
{
    @Override
    public void onPause()
    {
        My_VisibilityManager.visible = false;
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        My_VisibilityManager.visible = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        My_Device.initialise(this);
    }
}
