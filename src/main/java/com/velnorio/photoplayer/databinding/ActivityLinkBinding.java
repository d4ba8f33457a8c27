package com.velnorio.photoplayer.databinding;

import a.b.f_2;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velnorio.photoplayer.R;

/**
 * Base binding for activity_link: a frame and an included toolbar.
 */
public abstract class ActivityLinkBinding extends ViewDataBinding {
    // views
    public final FrameLayout frameLayout;
    public final ToolbarBinding toolbarBinding;

    public ActivityLinkBinding(Object bindingComponent, View root
        , int localFieldCount
        , FrameLayout frameLayout
        , ToolbarBinding toolbarBinding
    ) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
        // The toolbar field is assigned before d() runs, so the call registers the included
        // binding that was just set.
        this.toolbarBinding = toolbarBinding;
        // register the included toolbar binding with this one
        d(this.toolbarBinding);
    }

    /**
     * These overloads use the default binding component f_2.b; the deprecated ones take one
     * explicitly.
     */
    public static ActivityLinkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, f_2.b);
    }

    public static ActivityLinkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, f_2.b);
    }

    @Deprecated
    public static ActivityLinkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ActivityLinkBinding) ViewDataBinding.a(inflater, R.layout.activity_link, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    public static ActivityLinkBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching.
        return (ActivityLinkBinding) ViewDataBinding.a(inflater, R.layout.activity_link, null, false, bindingComponent);
    }
    @Deprecated
    public static ActivityLinkBinding bind(View view, Object bindingComponent) {
        return (ActivityLinkBinding) ViewDataBinding.a(bindingComponent, view, R.layout.activity_link);
    }
    public static ActivityLinkBinding bind(View view) {
        return bind(view, f_2.b);
    }
}
