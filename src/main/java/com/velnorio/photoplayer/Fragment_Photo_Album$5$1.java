package com.velnorio.photoplayer;

import android.support.v7.widget.RecyclerView;

/**
 * Retries the selection after item animations end: the outer Runnable registers this listener
 * while the RecyclerView is animating, and it calls setSelection again with the same captured
 * arguments and a final true.
 */
public class Fragment_Photo_Album$5$1 implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {

    public final Fragment_Photo_Album$5 parent;

    public Fragment_Photo_Album$5$1(Fragment_Photo_Album$5 parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationsFinished() {
        // animation finished so try again
        parent.album.setSelection(parent.withFocus, parent.toolBar, parent.moveToStart, parent.position, true);
    }
}
