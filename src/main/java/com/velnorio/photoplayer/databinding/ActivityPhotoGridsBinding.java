/*
 * Typed binding for the activity_photo_grids layout. It holds fourteen view references (side,
 * bottom and touch panels, two grid frames, two overlays, a center frame and four text views) plus
 * an Activity_Photo_Grids_View_Model variable that subclasses store through setViewmodel. The
 * static inflate and bind methods build the binding from R.layout.activity_photo_grids and cast it
 * to this type. The layout has no include, so no binding is registered with setContainedBinding.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velnorio.photoplayer.Activity_Photo_Grids_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.LinearLayoutDisableTouch;
import com.velnorio.photoplayer.extensions.My_FrameLayout;
import com.velnorio.photoplayer.extensions.My_TextView;

public abstract class ActivityPhotoGridsBinding extends ViewDataBinding {
    // views
    public final FrameLayout centerFrame;
    public final FrameLayout overlayA;
    public final FrameLayout overlayB;
    /**
     * The two touch panels use the LinearLayoutDisableTouch type from the extensions package, so
     * subclasses must map those slots to views of that exact type.
     */
    public final LinearLayoutDisableTouch touchPanelA;
    public final LinearLayoutDisableTouch touchPanelB;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final My_FrameLayout gridFrameA;
    public final My_FrameLayout gridFrameB;
    public final LinearLayout bottomPanel;
    public final My_TextView titleText;
    public final My_TextView subtitleText;
    public final My_TextView countText;
    public final My_TextView labelText;
    // variables
    public Activity_Photo_Grids_View_Model mViewmodel;

    /**
     * Subclasses pass the views in this parameter order, which differs from the field order below;
     * swapping two parameters of the same type would compile and silently swap the views.
     */
    public ActivityPhotoGridsBinding(Object bindingComponent, View root
        , int localFieldCount
        , LinearLayout leftPanel
        , LinearLayout rightPanel
        , FrameLayout centerFrame
        , My_FrameLayout gridFrameA
        , My_FrameLayout gridFrameB
        , LinearLayout bottomPanel
        , My_TextView titleText
        , My_TextView subtitleText
        , My_TextView countText
        , My_TextView labelText
        , FrameLayout overlayA
        , FrameLayout overlayB
        , LinearLayoutDisableTouch touchPanelA
        , LinearLayoutDisableTouch touchPanelB
    ) {
        super(bindingComponent, root, localFieldCount);
        this.centerFrame = centerFrame;
        this.overlayA = overlayA;
        this.overlayB = overlayB;
        this.touchPanelA = touchPanelA;
        this.touchPanelB = touchPanelB;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.gridFrameA = gridFrameA;
        this.gridFrameB = gridFrameB;
        this.bottomPanel = bottomPanel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.labelText = labelText;
    }
    /**
     * Returns whatever the subclass last stored, null until setViewmodel has been called.
     */
    public Activity_Photo_Grids_View_Model getViewmodel() {
        return mViewmodel;
    }
    /**
     * Each implementation decides whether storing a new view model also schedules a rebind.
     */
    public abstract void setViewmodel(Activity_Photo_Grids_View_Model Viewmodel);

    /**
     * These overloads use the default binding component DataBindingUtil.getDefaultComponent(); the deprecated ones take one
     * explicitly.
     */
    public static ActivityPhotoGridsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates into root with the default component; attachToRoot decides whether the view is
     * added to root.
     */
    public static ActivityPhotoGridsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast relies on the binding built for R.layout.activity_photo_grids being an
     * ActivityPhotoGridsBinding.
     */
    @Deprecated
    public static ActivityPhotoGridsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityPhotoGridsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_photo_grids, root, attachToRoot, bindingComponent);
    }
    /**
     * Uses a null parent and no attach, leaving the caller to place the root view.
     */
    @Deprecated
    public static ActivityPhotoGridsBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ActivityPhotoGridsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_photo_grids, null, false, bindingComponent);
    }
    /**
     * view must be the root of an activity_photo_grids layout, since that layout id selects the
     * binding.
     */
    @Deprecated
    public static ActivityPhotoGridsBinding bind(View view, Object bindingComponent) {
        return (ActivityPhotoGridsBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_photo_grids);
    }
    /**
     * Binds an existing view using the default component.
     */
    public static ActivityPhotoGridsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
