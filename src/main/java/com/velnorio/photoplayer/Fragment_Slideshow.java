/*
 * Slideshow variant of the photo album fragment; it adds only a factory that passes its options as
 * arguments.
 */
package com.velnorio.photoplayer;

import android.os.Bundle;

public class Fragment_Slideshow extends Fragment_Photo_Album
{
    /**
     * Both values go into the arguments Bundle under keys matching the parameter names, with the
     * grid mode enum stored as Serializable, so they survive fragment recreation.
     */
    public static Fragment_Slideshow newInstance(My_Constants.GRID_MODE pGridMode, boolean pIsFragmentSlideshow)
    {
        Fragment_Slideshow fragment = new Fragment_Slideshow();
        Bundle args = new Bundle();
        args.putSerializable("pGridMode", pGridMode);
        args.putBoolean("pIsFragmentSlideshow", pIsFragmentSlideshow);
        fragment.setArguments(args);
        return fragment;
    }
}
