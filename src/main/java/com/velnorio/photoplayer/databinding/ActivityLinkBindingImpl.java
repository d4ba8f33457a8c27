/*
 * Concrete binding for activity_link that holds no variables; its only live part is the included
 * toolbar binding. Dirty bits only record that a pass is due: invalidateAll() sets 0x2, a toolbar
 * change sets 0x1, and executeBindings() clears both and runs the toolbar's pending bindings.
 * Invalidation, pending checks and the lifecycle owner are passed on to the toolbar as well.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.velnorio.photoplayer.R;

public class ActivityLinkBindingImpl extends ActivityLinkBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because only the root frame and the include are mapped, and both are found by tag.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        // the toolbar layout is included at binding index 1
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The toolbar is included under binding 0, the root frame, and takes slot 1 of the 2 slots
        // sized here and passed to mapBindings.
        sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {1}, new int[] {R.layout.toolbar});
        sViewsWithIds = null;
    }

    public ActivityLinkBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ActivityLinkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, observes the included toolbar binding.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[0]
            , (ToolbarBinding) bindings[1]
            );
        // Clears the tag mapBindings used to find the root frame.
        this.frameLayout.setTag(null);
        setRootTag(root);
        // Queues the first pass, which also runs the toolbar's bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means full invalidation and bit 0x1 means a toolbar change. The layout
                // binds no variables, so both are only cleared in executeBindings().
                mDirtyFlags = 0x2L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if either bit is set here or if the toolbar still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id without storing anything, since this binding holds no
        // variables.
        return true;
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar gets the same lifecycle owner.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    // Dispatches a change of an observed local field to its handler
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(ToolbarBinding ToolbarBinding, int fieldId) {
        // Only fieldId 0 from the toolbar sets bit 0x1; other ids return false and record nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // Applies the pending changes to the views
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy is not used further, because no view of this binding depends on the bits;
            // reading and clearing them just ends the pending state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All view updates happen inside the included toolbar binding.
        ViewDataBinding.executeBindingsOn(toolbarBinding);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
