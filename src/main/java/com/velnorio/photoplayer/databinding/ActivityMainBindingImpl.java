/*
 * Concrete binding for activity_main that holds no variables and updates no views of its own; the
 * included toolbar binding does the work. invalidateAll() and toolbar changes set dirty bits that
 * only mark a pass as due, and executeBindings() clears them and runs the toolbar's pending
 * bindings. The text view is mapped by id and handed to the base constructor.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingComponent;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_TextView;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds the views found by view id instead of by tag; here only the main text view, at slot 2.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        // the toolbar layout is included at binding index 1
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Slot 1 of the 3 holds the toolbar, included under the root frame at slot 0.
        sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {1}, new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_main_text, 2);
    }

    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: root frame at 0, toolbar at 1, the id-mapped text view at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 0 observes the included toolbar; the text view is passed on but gets no
        // binding logic here.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[0]
            , (My_TextView) bindings[2]
            , (ToolbarBinding) bindings[1]
            );
        // Clears the tag mapBindings used to find the root frame.
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit and 0x1 is set only by onChangeToolbarLayout;
                // both just mark a pass as due, since executeBindings() sets no views of its own.
                mDirtyFlags = 0x2L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if a bit is set here or the included toolbar has pending work.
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
        // Accepts every id and ignores the value, because no variables are held here.
        boolean variableSet = true;
            return variableSet;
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
        // Only fieldId 0 from the toolbar sets bit 0x1; other ids return false.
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
            // The bits are cleared under the lock and the copy goes unused, since no view here
            // depends on them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All view work is done by the included toolbar binding.
        ViewDataBinding.executeBindingsOn(toolbarBinding);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
