/*
 * Holds one process-wide visibility flag in a static field, read and set statically; false until
 * set.
 */
package com.velnorio.photoplayer.utilities;

public class My_VisibilityManager {

    public static boolean visible;

    public My_VisibilityManager(){

    }

    static public void setIsVisible(boolean isVisible) {
        visible = isVisible;
    }

    static public boolean getIsVisible() {
        return visible;
    }

}
