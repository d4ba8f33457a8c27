/*
 * Holds the views of the fragment_dragging_photo layout and the Fragment_Dragging_Photo_View_Model
 * they show. Its static inflate() and bind() factories return the binding cast to this type.
 * Subclasses supply setViewmodel(), and getViewmodel() returns the viewmodel field.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velnorio.photoplayer.Fragment_Dragging_Photo_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_FrameLayout;

public abstract class FragmentDraggingPhotoBinding extends ViewDataBinding {

    public final My_FrameLayout draggingPhotoFrame;
    public final ImageView primaryPic;
    public final FrameLayout root;
    public final ImageView zoomIn;
    public Fragment_Dragging_Photo_View_Model viewmodel;

    /**
     * root1 is stored in the field root, while the View parameter root goes to ViewDataBinding.
     */
    public FragmentDraggingPhotoBinding(Object bindingComponent, View root, int localFieldCount
        , My_FrameLayout draggingPhotoFrame
        , ImageView primaryPic
        , FrameLayout root1
        , ImageView zoomIn
    ) {
        // localFieldCount sets how many observables may be registered; the subclass passes 7.
        super(bindingComponent, root, localFieldCount);
        this.draggingPhotoFrame = draggingPhotoFrame;
        this.primaryPic = primaryPic;
        this.root = root1;
        this.zoomIn = zoomIn;
    }

    public abstract void setViewmodel(Fragment_Dragging_Photo_View_Model Viewmodel);

    public Fragment_Dragging_Photo_View_Model getViewmodel() {
        return viewmodel;
    }

    public static FragmentDraggingPhotoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads without a component forward to the deprecated ones with
        // DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentDraggingPhotoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates R.layout.fragment_dragging_photo and casts the binding that comes back.
        return (FragmentDraggingPhotoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dragging_photo, root, attachToRoot, bindingComponent);
    }
    public static FragmentDraggingPhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentDraggingPhotoBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With a null parent and attachToRoot false, the inflated view is not added to any group.
        return (FragmentDraggingPhotoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dragging_photo, null, false, bindingComponent);
    }
    public static FragmentDraggingPhotoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentDraggingPhotoBinding bind(View view, Object bindingComponent) {
        // Binds a view already inflated from fragment_dragging_photo instead of inflating a new
        // one.
        return (FragmentDraggingPhotoBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_dragging_photo);
    }
}
