/*
 * Typed binding for the activity_main layout, holding the root frame layout and the included
 * toolbar binding. The static inflate and bind methods build a binding for R.layout.activity_main
 * through ViewDataBinding and cast it to this type. The overloads without a component delegate to
 * the deprecated ones with DataBindingUtil.getDefaultComponent().
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_TextView;

public abstract class ActivityMainBinding extends ViewDataBinding {
    // views
    public final FrameLayout frameLayout;
    public final ToolbarBinding toolbarBinding;

    /**
     * localFieldCount comes from the subclass; ActivityMainBindingImpl passes 1, for the toolbar
     * slot, and supplies the views in this parameter order.
     */
    public ActivityMainBinding(Object bindingComponent, View root
        , int localFieldCount
        , FrameLayout frameLayout
        , My_TextView activityMainText
        , ToolbarBinding toolbarBinding
    ) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
        // The toolbar field is assigned before setContainedBinding() runs, so the included binding exists when it is
        // registered.
        this.toolbarBinding = toolbarBinding;
        // register the included toolbar binding with this one
        setContainedBinding(this.toolbarBinding);
    }

    /**
     * These overloads use the default binding component DataBindingUtil.getDefaultComponent().
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates into root with the default component; attachToRoot decides whether the new view is
     * added to root.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast relies on the binding built for R.layout.activity_main being an
     * ActivityMainBinding.
     */
    @Deprecated
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    /**
     * Uses a null parent and no attach, so the caller must add the returned root view itself.
     */
    @Deprecated
    public static ActivityMainBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ActivityMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, null, false, bindingComponent);
    }
    /**
     * view must be the root of an activity_main layout, since that layout id selects the binding
     * to build.
     */
    @Deprecated
    public static ActivityMainBinding bind(View view, Object bindingComponent) {
        return (ActivityMainBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_main);
    }
    /**
     * Binds an existing view using the default component.
     */
    public static ActivityMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
