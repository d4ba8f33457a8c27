package com.velnorio.photoplayer;

import com.velnorio.photoplayer.utilities.My_UsbContentObserver;

/**
 * The app's Application: My_Application_Base's start, then the USB drive observer.
 */
public class My_Application extends My_Application_Base {

    @Override
    public void onCreate() {
        // The base start runs first, then the USB observer starts.
        super.onCreate();
        My_UsbContentObserver.initInstance();
    }
}
