/*
 * Turns CompoundButton check changes into calls on one shared Listener, adding the sourceId fixed
 * at construction so a single listener can tell which bound view fired.
 */
package com.velnorio.photoplayer.generated.callback;

import android.widget.CompoundButton;

public final class OnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Listener mListener;
    public final int mSourceId;
    public OnCheckedChangeListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
        // The button and its new checked state are passed through unchanged.
        this.mListener._internalCallbackOnCheckedChanged(this.mSourceId, arg0, arg1);
    }

    // callbacks
    public interface Listener {
        void _internalCallbackOnCheckedChanged(int sourceId, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1);
    }
}
