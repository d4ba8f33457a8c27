/*
 * Exposes the views of the adapter_drawer_item layout and the single drawer item view model bound
 * into it. The inflate and bind overloads without a component pass DataBindingUtil's default
 * component to the deprecated ones. Those delegate to ViewDataBinding with the adapter_drawer_item
 * id and cast the result. mViewmodel is set only by a subclass's setViewmodel, and getViewmodel
 * just returns it.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorio.photoplayer.Adapter_Drawer_Item_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_LinearLayout;
import com.velnorio.photoplayer.extensions.My_TextView;

public abstract class AdapterDrawerItemBinding extends ViewDataBinding {
    public final ImageView image1;
    public final ImageView image2;
    public final TextView counter;
    public final My_TextView albumName;
    public final TextView sourceShortName;
    /**
     * The LinearLayout at the top of the item, which is separate from the View handed to the
     * constructor as _root.
     */
    public final My_LinearLayout root;
    public Adapter_Drawer_Item_View_Model mViewmodel;


    /**
     * Views arrive as root, counter, image1, image2, sourceShortName, albumName, so two ImageViews
     * sit side by side and a wrong order silently swaps them.
     */
    public AdapterDrawerItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , My_LinearLayout root, TextView counter, ImageView image1, ImageView image2
        , TextView sourceShortName, My_TextView albumName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image1 = image1;
        this.image2 = image2;
        this.counter = counter;
        this.albumName = albumName;
        this.sourceShortName = sourceShortName;
        this.root = root;
    }

    public abstract void setViewmodel(Adapter_Drawer_Item_View_Model viewmodel);


    public Adapter_Drawer_Item_View_Model getViewmodel() {
        return mViewmodel;
    }

    public static AdapterDrawerItemBinding inflate(LayoutInflater inflater
    ) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent()
        );
    }

    @Deprecated
    public static AdapterDrawerItemBinding inflate(LayoutInflater inflater
        , Object component) {
        // With a null parent and attachToRoot false, the returned binding's root is not added to
        // any view group.
        return (AdapterDrawerItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_drawer_item, null, false, component);
    }


    public static AdapterDrawerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot
    ) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent()
        );
    }

    @Deprecated
    public static AdapterDrawerItemBinding inflate(LayoutInflater inflater, ViewGroup root
        , boolean attachToRoot, Object component) {
        return (AdapterDrawerItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_drawer_item, root, attachToRoot, component);
    }


    public static AdapterDrawerItemBinding bind(View view
    ) {
        return bind(view, DataBindingUtil.getDefaultComponent()
        );
    }

    @Deprecated
    public static AdapterDrawerItemBinding bind(View view
        , Object component) {
        return (AdapterDrawerItemBinding) ViewDataBinding.bind(component, view, R.layout.adapter_drawer_item);
    }


}
