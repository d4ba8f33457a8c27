/*
 * Declares the all-albums list item binding: the typed view references, the view model field, and
 * static helpers. The helpers inflate R.layout.adapter_all_albums_item or bind an existing view
 * through ViewDataBinding and cast the result to this type. A subclass supplies setViewmodel and
 * the binding logic.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnorio.photoplayer.Adapter_All_Albums_Item_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_FrameLayout;
import com.velnorio.photoplayer.extensions.My_ImageView;
import com.velnorio.photoplayer.extensions.My_TextView;

public abstract class AdapterAllAlbumsItemBinding extends ViewDataBinding {
    public final My_FrameLayout albumsHeaderItem;
    public final My_ImageView zoomIn;
    public final TextView sourceName;
    public final My_TextView albumName;
    public final ImageView firstPhoto;
    public final ImageView secondPhoto;
    public final TextView counters;

    /**
     * Written by the subclass's setViewmodel and returned by getViewmodel. It is null until a view
     * model is set.
     */
    public Adapter_All_Albums_Item_View_Model mViewmodel;

    /**
     * With no root, the view is inflated unattached; the overloads without a binding component
     * pass DataBindingUtil.getDefaultComponent() on.
     */
    public static AdapterAllAlbumsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With a root given, attachToRoot decides whether the item is added to it. The root is still
     * used for the item's layout params when it is not attached.
     */
    public static AdapterAllAlbumsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterAllAlbumsItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (AdapterAllAlbumsItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_all_albums_item, null, false, bindingComponent);
    }
    /**
     * The other helpers end in this overload or the one above it, which take the binding component
     * as a plain Object.
     */
    @Deprecated
    public static AdapterAllAlbumsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (AdapterAllAlbumsItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_all_albums_item, root, attachToRoot, bindingComponent);
    }
    /**
     * Binds a view already inflated from this layout instead of inflating a new one.
     */
    public static AdapterAllAlbumsItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AdapterAllAlbumsItemBinding bind(View view, Object bindingComponent) {
        return (AdapterAllAlbumsItemBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.adapter_all_albums_item);
    }

    /**
     * localFieldCount goes to ViewDataBinding as the number of observables a subclass may
     * register. Each view argument except albumsLinearLayout is kept in its public final field.
     */
    public AdapterAllAlbumsItemBinding(Object bindingComponent, View root_, int localFieldCount
        , My_FrameLayout albumsHeaderItem
        , My_ImageView zoomIn
        , TextView sourceName
        , My_TextView albumName
        , ImageView firstPhoto
        , ImageView secondPhoto
        , LinearLayout albumsLinearLayout
        , TextView counters
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.albumsHeaderItem = albumsHeaderItem;
        this.zoomIn = zoomIn;
        this.sourceName = sourceName;
        this.albumName = albumName;
        this.firstPhoto = firstPhoto;
        this.secondPhoto = secondPhoto;
        this.counters = counters;
    }
    /**
     * AdapterAllAlbumsItemBindingImpl stores the model in mViewmodel, marks it dirty and requests
     * a rebind.
     */
    public abstract void setViewmodel(Adapter_All_Albums_Item_View_Model viewmodel);
    public Adapter_All_Albums_Item_View_Model getViewmodel() {
        return mViewmodel;
    }
}
