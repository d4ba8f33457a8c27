package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingComponent;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import com.velnorio.photoplayer.Toolbar_View_Model;
import com.velnorio.photoplayer.extensions.My_TextView;
import com.velnorio.photoplayer.utilities.My_Binding_Adapters;

public class ToolbarBindingImpl extends ToolbarBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The layout holds 2 views: index 0 is the Toolbar and index 1 is appName.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The one local slot observes toolbar.title, not the view model itself. Replacing the
        // title field on an existing model shows only after the next rebind.
        super(bindingComponent, root, 1
            , (My_TextView) bindings[1]
            , (Toolbar) bindings[0]
            );
        this.appName.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes the 0x7 mask, so a full invalidate refreshes the app name.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the toolbar variable. Any other id returns false.
        if (1 == variableId) {
            setToolbar((Toolbar_View_Model) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setToolbar(Toolbar_View_Model Toolbar) {
        // Nothing is registered here. The title field is registered during executeBindings, once
        // the new model is read.
        this.toolbarViewModel = Toolbar;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarAppname((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarAppname(ObservableField<String> Toolbar_Appname, int fieldId) {
        // ObservableField.set notifies with fieldId 0, so every set marks the app name dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String toolbarAppnameGet = null;
        Toolbar_View_Model toolbar = this.toolbarViewModel;
        ObservableField<String> toolbarAppname = null;

        // Any of the three flags re-reads the whole chain from toolbar to title to its value.
        if ((dirtyFlags & 0x7L) != 0) {



                if (toolbar != null) {
                    // read toolbar.title
                    toolbarAppname = toolbar.title;
                }
                // This runs on every pass, so the listener follows the current model's title. A
                // null model or field gives null here, which drops the old listener.
                updateRegistration(0, toolbarAppname);


                if (toolbarAppname != null) {
                    // read toolbar.title.get()
                    toolbarAppnameGet = toolbarAppname.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Gets null text when the model, its title field or the field's value is null.
            My_Binding_Adapters.setTextWithVisibility(this.appName, toolbarAppnameGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): toolbar.title
        flag 1 (0x2L): toolbar
        flag 2 (0x4L): null
    flag mapping end*/
}
