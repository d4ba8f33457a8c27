/*
 * Abstract data-binding base for the fragment_dragging_album layout. It holds final references to
 * six views and the current Fragment_Dragging_Album_View_Model, and leaves storing and applying
 * that model to a concrete subclass. The static inflate and bind factories all go through
 * ViewDataBinding with that layout id and cast the result to this type.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorio.photoplayer.Fragment_Dragging_Album_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_LinearLayout;

public abstract class FragmentDraggingAlbumBinding extends ViewDataBinding {
    public final TextView albumName;
    public final TextView header;
    public final ImageView albumThumbnail;
    public final ImageView cover;
    public final TextView count;
    public final My_LinearLayout container;

    /**
     * Written by the subclass's setViewmodel and returned by getViewmodel; it is null until a view
     * model is set.
     */
    public Fragment_Dragging_Album_View_Model mViewmodel;

    public FragmentDraggingAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView albumName
        , TextView header
        , ImageView albumThumbnail
        , ImageView cover
        , TextView count
        , My_LinearLayout container
    ) {
        // The local field count comes from the subclass and gives the number of observable slots
        // it watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.albumName = albumName;
        this.header = header;
        this.albumThumbnail = albumThumbnail;
        this.cover = cover;
        this.count = count;
        this.container = container;
    }
    /**
     * The subclass stores the model and schedules a rebind of the views.
     */
    public abstract void setViewmodel(Fragment_Dragging_Album_View_Model Viewmodel);
    public Fragment_Dragging_Album_View_Model getViewmodel() {
        return mViewmodel;
    }
    /**
     * With no component given, the default one from DataBindingUtil is used.
     */
    public static FragmentDraggingAlbumBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentDraggingAlbumBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentDraggingAlbumBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dragging_album, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and no attachment, so the caller must add the root view to a
     * hierarchy.
     */
    public static FragmentDraggingAlbumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentDraggingAlbumBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (FragmentDraggingAlbumBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dragging_album, null, false, bindingComponent);
    }
    /**
     * The view must be the root of an inflated fragment_dragging_album layout for the cast in the
     * overload below to succeed.
     */
    public static FragmentDraggingAlbumBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentDraggingAlbumBinding bind(View view, Object bindingComponent) {
        return (FragmentDraggingAlbumBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_dragging_album);
    }
}
