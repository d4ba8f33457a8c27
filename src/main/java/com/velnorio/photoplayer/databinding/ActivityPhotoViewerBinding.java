/*
 * Typed binding for the activity_photo_viewer layout, holding the root frame, an image view and a
 * ViewPagerDurationInterpolator pager, plus an Activity_Photo_Viewer_View_Model variable. The
 * static inflate and bind methods create the binding for R.layout.activity_photo_viewer through
 * ViewDataBinding and cast it to this type. The overloads without a component delegate to the
 * deprecated ones with DataBindingUtil.getDefaultComponent().
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velnorio.photoplayer.Activity_Photo_Viewer_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.ViewPagerDurationInterpolator;

public abstract class ActivityPhotoViewerBinding extends ViewDataBinding {
    // views
    public final FrameLayout frameLayout;
    /**
     * In ActivityPhotoViewerBindingImpl this slot is filled with the view whose id is
     * R.id.photo_viewer_close_window.
     */
    public final ImageView imageView;
    /**
     * Filled with the view whose id is R.id.photo_viewer_pager, which must be a
     * ViewPagerDurationInterpolator for the subclass's cast to succeed.
     */
    public final ViewPagerDurationInterpolator pager;
    // variables
    public Activity_Photo_Viewer_View_Model mViewmodel;

    /**
     * Subclasses pass the root frame, the image view and the pager in this order together with
     * their local field count, which is 0 in ActivityPhotoViewerBindingImpl.
     */
    public ActivityPhotoViewerBinding(Object bindingComponent, View root
        , int localFieldCount
        , FrameLayout frameLayout
        , ImageView imageView
        , ViewPagerDurationInterpolator pager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.pager = pager;
    }
    /**
     * Returns the last view model stored, or null if none was set.
     */
    public Activity_Photo_Viewer_View_Model getViewmodel() {
        return mViewmodel;
    }
    /**
     * Implementations decide whether storing it also triggers a rebind.
     */
    public abstract void setViewmodel(Activity_Photo_Viewer_View_Model Viewmodel);

    /**
     * These overloads use the default binding component DataBindingUtil.getDefaultComponent().
     */
    public static ActivityPhotoViewerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates into root with the default component; attachToRoot decides whether the view is
     * added to root.
     */
    public static ActivityPhotoViewerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast relies on the binding built for R.layout.activity_photo_viewer being an
     * ActivityPhotoViewerBinding.
     */
    @Deprecated
    public static ActivityPhotoViewerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityPhotoViewerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_photo_viewer, root, attachToRoot, bindingComponent);
    }
    /**
     * Uses a null parent and no attach, so the caller adds the root view itself.
     */
    @Deprecated
    public static ActivityPhotoViewerBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ActivityPhotoViewerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_photo_viewer, null, false, bindingComponent);
    }
    /**
     * view must be the root of an activity_photo_viewer layout, since that layout id selects the
     * binding.
     */
    @Deprecated
    public static ActivityPhotoViewerBinding bind(View view, Object bindingComponent) {
        return (ActivityPhotoViewerBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_photo_viewer);
    }
    /**
     * Binds an existing view using the default component.
     */
    public static ActivityPhotoViewerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
