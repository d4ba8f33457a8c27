/*
 * Exposes the views of the adapter_photo_album_item layout, eleven in all, and the album item view
 * model bound into it. The inflate overloads without a component fill in DataBindingUtil's default
 * component and delegate to deprecated ones, which call ViewDataBinding.inflateInternal with the
 * adapter_photo_album_item id. The bind overloads do the same through ViewDataBinding.bind. Each
 * result is cast to this type, so a concrete subclass must be what the binding library creates for
 * this layout. mViewmodel changes only through a subclass's setViewmodel.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;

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

public abstract class AdapterPhotoAlbumItemBinding extends ViewDataBinding {
    /**
     * counterText, photoFailedText and sortText share a type, as do loadingImage and draggingTick
     * with photoImage, so passing them in the wrong order still compiles.
     */
    public final TextView counterText;
    public final ImageView photoImage;
    public final TextView photoFailedText;
    /**
     * Same type as photoFrame; only the constructor order keeps them apart, with photoFrame second
     * and insertLayout seventh.
     */
    public final My_FrameLayout insertLayout;
    public final ImageView loadingImage;
    public final ProgressBar loadingProgress;
    public final ImageView draggingTick;
    public final TextView sortText;
    public final My_ImageView zoomIn;
    public final LinearLayout photoItemLayout;
    public final My_FrameLayout photoFrame;
    public Adapter_Photo_Album_Item_View_Model mViewmodel;


    /**
     * The views arrive in binding order, starting with photoItemLayout and photoFrame, which is not field
     * order. A subclass must pass them in exactly this sequence.
     */
    public AdapterPhotoAlbumItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout photoItemLayout, My_FrameLayout photoFrame, TextView counterText, ImageView draggingTick, TextView photoFailedText
        , ImageView photoImage, My_FrameLayout insertLayout, ImageView loadingImage, ProgressBar loadingProgress
        , TextView sortText, My_ImageView zoomIn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoFrame = photoFrame;
        this.insertLayout = insertLayout;
        this.counterText = counterText;
        this.draggingTick = draggingTick;
        this.photoFailedText = photoFailedText;
        this.photoImage = photoImage;
        this.loadingImage = loadingImage;
        this.loadingProgress = loadingProgress;
        this.sortText = sortText;
        this.zoomIn = zoomIn;
        this.photoItemLayout = photoItemLayout;
    }

    public abstract void setViewmodel(Adapter_Photo_Album_Item_View_Model viewmodel);


    public Adapter_Photo_Album_Item_View_Model getViewmodel() {
        return mViewmodel;
    }

    public static AdapterPhotoAlbumItemBinding inflate(LayoutInflater inflater
    ) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent()
        );
    }

    @Deprecated
    public static AdapterPhotoAlbumItemBinding inflate(LayoutInflater inflater
        , Object component) {
        // Inflates with no parent and attachToRoot false, so the root view is left detached.
        return (AdapterPhotoAlbumItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_photo_album_item, null, false, component);
    }


    public static AdapterPhotoAlbumItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot
    ) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent()
        );
    }

    @Deprecated
    public static AdapterPhotoAlbumItemBinding inflate(LayoutInflater inflater, ViewGroup root
        , boolean attachToRoot, Object component) {
        // With a parent and attachToRoot false, the inflater can use the parent's layout
        // parameters without adding the view to it.
        return (AdapterPhotoAlbumItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_photo_album_item, root, attachToRoot, component);
    }


    /**
     * Wraps a view already inflated from this layout, using the default component.
     */
    public static AdapterPhotoAlbumItemBinding bind(View view
    ) {
        return bind(view, DataBindingUtil.getDefaultComponent()
        );
    }

    @Deprecated
    public static AdapterPhotoAlbumItemBinding bind(View view
        , Object component) {
        return (AdapterPhotoAlbumItemBinding) ViewDataBinding.bind(component, view, R.layout.adapter_photo_album_item);
    }


}
