/*
 * Keeps a storage list item, a logo image and a name text, in step with an
 * Adapter_Add_Storage_Item_View_Model through its two observables, name and logoId. A change to
 * either observable reaches onFieldChange and sets one dirty bit. setViewmodel and invalidateAll
 * set their own bits. executeBindings takes and clears all bits, then rereads and rebinds only the
 * views whose masks match. Flags are changed and read only under the instance lock, so a change
 * that lands during a pass stays pending for the next one.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorio.photoplayer.Adapter_Add_Storage_Item_View_Model;
import com.velnorio.photoplayer.extensions.My_LinearLayout;
import com.velnorio.photoplayer.utilities.My_Binding_Adapters;

public class AdapterAddStorageItemBindingImpl extends AdapterAddStorageItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final ImageView logo;
    public final TextView name;

    // bit mask: 0x1 name, 0x2 logoId, 0x4 view model, 0x8 full invalidation
    public long mDirtyFlags = -1L;

    public AdapterAddStorageItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public AdapterAddStorageItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 2 is the number of observables this binding watches. It matches local field
        // ids 0 (name) and 1 (logoId) used in updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (My_LinearLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
        this.logo = (ImageView) bindings[1];
        this.logo.setTag(null);
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step matters: a change arriving while the
        // views are updated sets fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses one view model. If setViewmodel runs
        // meanwhile, it sets 0x4 again and another pass follows.
        Adapter_Add_Storage_Item_View_Model viewmodel = this.mViewmodel;

        int viewmodelLogoIdA = 0;
        java.lang.String viewmodelNameGet = null;
        android.databinding.ObservableInt viewmodelLogoId = null;
        android.databinding.ObservableField viewmodelName = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xe covers logoId, a new view model and full invalidation. For example, a lone name
            // change leaves flags at 0x1, which misses this mask, so the logo is left untouched.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.logoId
                        viewmodelLogoId = viewmodel.logoId;
                    }
                    // Points local field 1 at the current logoId observable, so its later changes
                    // come back through onFieldChange case 1. It runs even when the observable is
                    // null.
                    updateRegistration(1, viewmodelLogoId);


                    // With no view model or no observable, the resource id stays 0 and the name
                    // stays null, and those defaults are what get bound below.
                    if (viewmodelLogoId != null) {
                        // read viewmodel.logoId.get()
                        viewmodelLogoIdA = viewmodelLogoId.get();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.name
                        viewmodelName = viewmodel.name;
                    }
                    updateRegistration(0, viewmodelName);


                    if (viewmodelName != null) {
                        // read viewmodel.name.get()
                        viewmodelNameGet = (java.lang.String) viewmodelName.get();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.logo.setImageResource(viewmodelLogoIdA);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            My_Binding_Adapters.setTextWithVisibility(this.name, viewmodelNameGet);
        }
    }
    /**
     * Marks every binding as dirty and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed. 0x8 alone lies in both the 0xe and 0xd masks, so it
                // forces both views to rebind, replacing the all-ones starting value.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Only fieldId 0 marks name dirty and returns true. Any other field id returns false and
     * leaves the flags alone.
     */
    private boolean onChangeViewmodelSourcename(android.databinding.ObservableField<java.lang.String> Viewmodelname, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSourcelogo(android.databinding.ObservableInt Viewmodellogoid, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeViewmodelSourcename(((android.databinding.ObservableField<java.lang.String>) observable), fieldId);
        case 1 :
            return onChangeViewmodelSourcelogo(((android.databinding.ObservableInt) observable), fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 5 is the only variable id this binding takes. Any other returns false, so the caller
        // knows the value was not used.
        if (5 == variableId) {
            setViewmodel((Adapter_Add_Storage_Item_View_Model) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(Adapter_Add_Storage_Item_View_Model viewmodel) {
        // The field is set before the flag and the rebind request. The next pass therefore reads
        // the new view model, and its 0x4 bit makes both observables be reread and re-registered.
        this.mViewmodel = viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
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
}
