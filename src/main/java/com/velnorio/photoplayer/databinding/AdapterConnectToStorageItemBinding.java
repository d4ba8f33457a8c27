/*
 * Gives typed access to the views of the adapter_connect_to_storage_item layout and holds the two
 * variables bound into it, a spinner adapter and an item view model. Every inflate and bind method
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id and casts
 * the result, so a concrete subclass must be what the binding library produces for this layout.
 * The view fields are fixed at construction. The two variable fields change only through the
 * abstract setters that a subclass implements, and the getters just return them.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnorio.photoplayer.Adapter_Connect_To_Storage_Item_View_Model;
import com.velnorio.photoplayer.Adapter_Simple_Spinner;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.EditTextWithListener;
import com.velnorio.photoplayer.extensions.My_ImageView;
import com.velnorio.photoplayer.extensions.My_LinearLayout;
import com.velnorio.photoplayer.extensions.My_TextView;

public abstract class AdapterConnectToStorageItemBinding extends ViewDataBinding {
    public final ImageView image;
    public final My_ImageView icon;
    public final My_ImageView checkIcon;
    public final My_TextView title;
    public final My_TextView subtitle;
    /**
     * Not final, because a subclass's setSpinneradapter assigns it; it is null until then.
     */
    public Adapter_Simple_Spinner mSpinneradapter;
    public final EditTextWithListener nameEdit;
    public final EditTextWithListener passwordEdit;
    public final My_LinearLayout itemLayout;
    public Adapter_Connect_To_Storage_Item_View_Model mViewmodel;


    /**
     * Parameters arrive as itemLayout, icon, image, title, nameEdit, subtitle, passwordEdit,
     * checkIcon, which is not field order, so a subclass must pass its views in exactly this
     * sequence or two views of the same type get swapped without a compile error.
     */
    public AdapterConnectToStorageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , My_LinearLayout itemLayout, My_ImageView icon, ImageView image, My_TextView title, EditTextWithListener nameEdit
        , My_TextView subtitle, EditTextWithListener passwordEdit, My_ImageView checkIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.icon = icon;
        this.checkIcon = checkIcon;
        this.title = title;
        this.subtitle = subtitle;
        this.nameEdit = nameEdit;
        this.passwordEdit = passwordEdit;
        this.itemLayout = itemLayout;
    }

    public abstract void setSpinneradapter(Adapter_Simple_Spinner spinneradapter);


    public abstract void setViewmodel(Adapter_Connect_To_Storage_Item_View_Model viewmodel);


    public Adapter_Simple_Spinner getSpinneradapter() {
        return mSpinneradapter;
    }

    public Adapter_Connect_To_Storage_Item_View_Model getViewmodel() {
        return mViewmodel;
    }

    /**
     * Fills in the default binding component and, through the deprecated overload, inflates with
     * no parent and without attaching.
     */
    public static AdapterConnectToStorageItemBinding inflate(LayoutInflater inflater
    ) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent()
        );
    }

    @Deprecated
    public static AdapterConnectToStorageItemBinding inflate(LayoutInflater inflater
        , Object component) {
        return (AdapterConnectToStorageItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_connect_to_storage_item, null, false, component);
    }


    public static AdapterConnectToStorageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot
    ) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent()
        );
    }

    @Deprecated
    public static AdapterConnectToStorageItemBinding inflate(LayoutInflater inflater, ViewGroup root
        , boolean attachToRoot, Object component) {
        return (AdapterConnectToStorageItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_connect_to_storage_item, root, attachToRoot, component);
    }


    /**
     * Wraps a view already inflated from this layout, using the default component.
     */
    public static AdapterConnectToStorageItemBinding bind(View view
    ) {
        return bind(view, DataBindingUtil.getDefaultComponent()
        );
    }

    @Deprecated
    public static AdapterConnectToStorageItemBinding bind(View view
        , Object component) {
        return (AdapterConnectToStorageItemBinding) ViewDataBinding.bind(component, view, R.layout.adapter_connect_to_storage_item);
    }


}
