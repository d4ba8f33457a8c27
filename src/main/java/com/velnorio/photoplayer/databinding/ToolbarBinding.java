/*
 * Declares the binding for the toolbar layout: a Toolbar view, a My_TextView and one
 * Toolbar_View_Model variable. setToolbar is abstract, while getToolbar returns the public
 * toolbarViewModel field. The static methods inflate or bind the toolbar layout through
 * ViewDataBinding, using the default binding component unless one is given.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.Toolbar_View_Model;
import com.velnorio.photoplayer.extensions.My_TextView;

public abstract class ToolbarBinding extends ViewDataBinding {
    /**
     * This field is the Toolbar view. The model is set through setToolbar and read from
     * toolbarViewModel, so this field never holds the model.
     */
    public final Toolbar toolbar;

    public final My_TextView appName;

    public Toolbar_View_Model toolbarViewModel;

    /**
     * appName comes before toolbar in the parameters, and both are matched by position.
     */
    public ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, My_TextView appName,
                          Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appName = appName;
        this.toolbar = toolbar;
    }

    public abstract void setToolbar(Toolbar_View_Model toolbar);

    public Toolbar_View_Model getToolbar() {
        return toolbarViewModel;
    }

    public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<ToolbarBinding>inflateInternal(inflater, R.layout.toolbar, root, attachToRoot, bindingComponent);
    }

    /**
     * Passes a null root and false, so the inflated toolbar stays detached until the caller adds
     * it.
     */
    public static ToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolbarBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.<ToolbarBinding>inflateInternal(inflater, R.layout.toolbar, null, false, bindingComponent);
    }

    /**
     * Binds a view already inflated from the toolbar layout.
     */
    public static ToolbarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolbarBinding bind(View view, Object bindingComponent) {
        return ViewDataBinding.<ToolbarBinding>bind(bindingComponent, view, R.layout.toolbar);
    }
}
