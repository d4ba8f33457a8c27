/*
 * Concrete binding for activity_photo_viewer that maps its three views and accepts a view model
 * but binds no values to the views. setVariable routes id 5 to setViewmodel, which only stores the
 * reference. Dirty bits mark a pass as due, and executeBindings() just clears them. With no
 * include and no observed fields, nothing is forwarded or observed.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velnorio.photoplayer.Activity_Photo_Viewer_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.ViewPagerDurationInterpolator;

public class ActivityPhotoViewerBindingImpl extends ActivityPhotoViewerBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout includes no other binding.
        sIncludes = null;
        // Both non-root views are found by id: the pager at slot 1 and the close-window view at
        // slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo_viewer_pager, 1);
        sViewsWithIds.put(R.id.photo_viewer_close_window, 2);
    }

    public ActivityPhotoViewerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the tagged root frame at 0 and the two id-mapped views at 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivityPhotoViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing observable is bound; slot 2 is cast to ImageView and
        // slot 1 to the pager type.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (ImageView) bindings[2]
            , (ViewPagerDurationInterpolator) bindings[1]
            );
        // Clears the tag mapBindings used to find the root frame.
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit ever set here, so it just marks the first pass as due.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No included binding exists, so only this binding's own bits decide the answer.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 5 reaches setViewmodel; other ids return false.
        if (5 == variableId) {
            setViewmodel((Activity_Photo_Viewer_View_Model) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(Activity_Photo_Viewer_View_Model Viewmodel) {
        // Stores the reference only; no dirty bit is set and no rebind is queued, because
        // executeBindings() reads nothing from it.
        this.mViewmodel = Viewmodel;
    }


    // No observed local fields
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    // Clears the pending flags; there is nothing bound
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are cleared under the lock so hasPendingBindings turns false; the copy is not
        // used.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
