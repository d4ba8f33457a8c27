/*
 * Holds the app's GRID_MODE enum of five values, with NA first.
 */
package com.velnorio.photoplayer;

public class My_Constants {

    public enum GRID_MODE {
        NA, ALBUM, CURRENT_SHOW, SLIDESHOW, ALBUM_WITH_SHOW
    }
}
