package com.velnorio.photoplayer.databinding;

import binding.runtime.BindingComponents;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnorio.photoplayer.Adapter_Photo_Album_Item_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_FrameLayout;
import com.velnorio.photoplayer.extensions.My_ImageView;

/**
 * Abstract binding for the adapter_photo_album_item layout, with eleven views and one view-model
 * variable.
 */
public abstract class AdapterPhotoAlbumItemBinding extends ViewDataBinding {
    public final TextView albumName;
    public final ImageView overlay;
    public final TextView counter;
    public final My_FrameLayout frame;
    public final ImageView icon;
    public final ProgressBar progress;
    public final ImageView thumbnail;
    public final TextView label;
    public final My_ImageView photo;
    public final LinearLayout root;
    public final My_FrameLayout container;
    /**
     * This is set only by the subclass's setViewmodel and is null before that.
     */
    public Adapter_Photo_Album_Item_View_Model mViewmodel;


    /**
     * The views arrive in binding order, starting with root and container, which is not field
     * order. A subclass must pass them in exactly this sequence.
     */
    public AdapterPhotoAlbumItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout root, My_FrameLayout container, TextView albumName, ImageView thumbnail, TextView counter
        , ImageView overlay, My_FrameLayout frame, ImageView icon, ProgressBar progress
        , TextView label, My_ImageView photo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.frame = frame;
        this.albumName = albumName;
        this.thumbnail = thumbnail;
        this.counter = counter;
        this.overlay = overlay;
        this.icon = icon;
        this.progress = progress;
        this.label = label;
        this.photo = photo;
        this.root = root;
    }

    /**
     * A subclass implements this to store the view model and request a rebind.
     */
    public abstract void setViewmodel(Adapter_Photo_Album_Item_View_Model viewmodel);


    public Adapter_Photo_Album_Item_View_Model getViewmodel() {
        return mViewmodel;
    }

    public static AdapterPhotoAlbumItemBinding inflate(LayoutInflater inflater
    ) {
        return inflate(inflater, BindingComponents.defaultComponent
        );
    }

    @Deprecated
    public static AdapterPhotoAlbumItemBinding inflate(LayoutInflater inflater
        , Object component) {
        // This inflates with no parent and no attachment, so the root gets no parent layout
        // params.
        return (AdapterPhotoAlbumItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_photo_album_item, null, false, component);
    }


    public static AdapterPhotoAlbumItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot
    ) {
        return inflate(inflater, root, attachToRoot, BindingComponents.defaultComponent
        );
    }

    @Deprecated
    public static AdapterPhotoAlbumItemBinding inflate(LayoutInflater inflater, ViewGroup root
        , boolean attachToRoot, Object component) {
        // With attachToRoot true, the inflated layout is added to root. Otherwise root only
        // supplies layout params.
        return (AdapterPhotoAlbumItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_photo_album_item, root, attachToRoot, component);
    }


    public static AdapterPhotoAlbumItemBinding bind(View view
    ) {
        return bind(view, BindingComponents.defaultComponent
        );
    }

    @Deprecated
    public static AdapterPhotoAlbumItemBinding bind(View view
        , Object component) {
        // The view must come from adapter_photo_album_item, or the cast to this type fails.
        return (AdapterPhotoAlbumItemBinding) ViewDataBinding.bind(component, view, R.layout.adapter_photo_album_item);
    }


}
