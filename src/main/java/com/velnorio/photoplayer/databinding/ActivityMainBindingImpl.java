package com.velnorio.photoplayer.databinding;

import a.b.e_2;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_TextView;

/**
 * The toolbar include is at index 1 and the text view with an id is at index 2. This gives three
 * bindings in total.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    public static final ViewDataBinding.b_2 sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // the toolbar layout is included at binding index 1
        sIncludes = new ViewDataBinding.b_2(3);
        sIncludes.a(0, new String[] {"toolbar"}, new int[] {1}, new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_main_text, 2);
    }

    public ActivityMainBindingImpl(e_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivityMainBindingImpl(e_2 bindingComponent, View root, Object[] bindings) {
        // The array order differs from the parameter order: index 2 is the text view and index 1
        // is the toolbar.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[0]
            , (My_TextView) bindings[2]
            , (ToolbarBinding) bindings[1]
            );
        this.frameLayout.setTag(null);
        b(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is full invalidation and bit 0x1 is a toolbar change. Neither drives any
                // view update here.
                mDirtyFlags = 0x2L;
        }
        toolbarBinding.invalidateAll();
        b();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // No variables are declared, yet every id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    public void setLifecycleOwner(a.a.b.d_2 lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    // Dispatches a change of an observed local field to its handler
    @Override
    public boolean a(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(ToolbarBinding ToolbarBinding, int fieldId) {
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
    public void a() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the included toolbar has anything to rebind.
        ViewDataBinding.c(toolbarBinding);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
