/*
 * Typed binding for the adapter_add_storage_item layout, holding its My_LinearLayout root and an
 * Adapter_Add_Storage_Item_View_Model variable that subclasses store through setViewmodel. The
 * static inflate and bind methods build the binding for R.layout.adapter_add_storage_item through
 * ViewDataBinding and cast it to this type. The overloads without a component delegate to the
 * deprecated ones with DataBindingUtil.getDefaultComponent().
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnorio.photoplayer.Adapter_Add_Storage_Item_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_LinearLayout;

public abstract class AdapterAddStorageItemBinding extends ViewDataBinding {
    // views
    public final My_LinearLayout rootLayout;
    // variables
    public Adapter_Add_Storage_Item_View_Model mViewmodel;

    /**
     * Subclasses supply the local field count and the root layout, which must be a My_LinearLayout
     * for the field to accept it.
     */
    public AdapterAddStorageItemBinding(Object bindingComponent, View root
        , int localFieldCount
        , My_LinearLayout rootLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }
    /**
     * Returns the last view model stored, or null if none was set.
     */
    public Adapter_Add_Storage_Item_View_Model getViewmodel() {
        return mViewmodel;
    }
    /**
     * Implementations decide whether storing a new view model also schedules a rebind.
     */
    public abstract void setViewmodel(Adapter_Add_Storage_Item_View_Model Viewmodel);

    /**
     * These overloads use the default binding component DataBindingUtil.getDefaultComponent(); the deprecated ones take one
     * explicitly.
     */
    public static AdapterAddStorageItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates into root with the default component; attachToRoot decides whether the view is
     * added to root.
     */
    public static AdapterAddStorageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast relies on the binding built for R.layout.adapter_add_storage_item being an
     * AdapterAddStorageItemBinding.
     */
    @Deprecated
    public static AdapterAddStorageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (AdapterAddStorageItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_add_storage_item, root, attachToRoot, bindingComponent);
    }
    /**
     * Uses a null parent and no attach, so the caller places the returned root view.
     */
    @Deprecated
    public static AdapterAddStorageItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (AdapterAddStorageItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_add_storage_item, null, false, bindingComponent);
    }
    /**
     * view must be the root of an adapter_add_storage_item layout, since that layout id selects
     * the binding.
     */
    @Deprecated
    public static AdapterAddStorageItemBinding bind(View view, Object bindingComponent) {
        return (AdapterAddStorageItemBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.adapter_add_storage_item);
    }
    /**
     * Binds an existing view using the default component.
     */
    public static AdapterAddStorageItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
