/*
 * Typed binding for the activity_link layout, holding its root frame layout and the included
 * toolbar binding. The static inflate and bind methods create or attach a binding for
 * R.layout.activity_link through ViewDataBinding and cast the result to this type. The overloads
 * without a component delegate to the deprecated ones with DataBindingUtil.getDefaultComponent().
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velnorio.photoplayer.R;

public abstract class ActivityLinkBinding extends ViewDataBinding {
    // views
    public final FrameLayout frameLayout;
    public final ToolbarBinding toolbarBinding;

    /**
     * localFieldCount is supplied by the subclass; ActivityLinkBindingImpl passes 1, for the
     * toolbar slot.
     */
    public ActivityLinkBinding(Object bindingComponent, View root
        , int localFieldCount
        , FrameLayout frameLayout
        , ToolbarBinding toolbarBinding
    ) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
        // The toolbar field is assigned before setContainedBinding() runs, so the call registers the included
        // binding that was just set.
        this.toolbarBinding = toolbarBinding;
        // register the included toolbar binding with this one
        setContainedBinding(this.toolbarBinding);
    }

    /**
     * These overloads use the default binding component DataBindingUtil.getDefaultComponent(); the deprecated ones take one
     * explicitly.
     */
    public static ActivityLinkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates into root with the default component; root is the parent used for the inflated
     * layout, and attachToRoot decides whether the view is added to it.
     */
    public static ActivityLinkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast relies on the binding built for R.layout.activity_link being an
     * ActivityLinkBinding.
     */
    @Deprecated
    public static ActivityLinkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityLinkBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_link, root, attachToRoot, bindingComponent);
    }
    /**
     * Passes a null parent and no attach, so the inflated view stands alone until the caller adds
     * it somewhere.
     */
    @Deprecated
    public static ActivityLinkBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ActivityLinkBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_link, null, false, bindingComponent);
    }
    /**
     * view must be the root of an activity_link layout, because the layout id passed here tells
     * ViewDataBinding which binding to build.
     */
    @Deprecated
    public static ActivityLinkBinding bind(View view, Object bindingComponent) {
        return (ActivityLinkBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_link);
    }
    /**
     * Binds an existing view using the default component.
     */
    public static ActivityLinkBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
