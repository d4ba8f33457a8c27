/*
 * Declares the typed binding for the dialog_remove_source layout, holding its
 * Dialog_Remove_Source_View_Model. The static inflate and bind entry points all resolve to that
 * layout, and the concrete subclass supplies setViewmodel.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnorio.photoplayer.Dialog_Remove_Source_View_Model;
import com.velnorio.photoplayer.R;

public abstract class DialogRemoveSourceBinding extends ViewDataBinding {

    /**
     * Holds the view model set through setViewmodel; it stays null until a view model is supplied.
     */
    public Dialog_Remove_Source_View_Model viewmodel;

    public DialogRemoveSourceBinding(Object bindingComponent, View root_, int localFieldCount) {
        super(bindingComponent, root_, localFieldCount);
    }

    public abstract void setViewmodel(Dialog_Remove_Source_View_Model Viewmodel);

    public Dialog_Remove_Source_View_Model getViewmodel() {
        return viewmodel;
    }
    /**
     * Uses the default DataBindingComponent. With attachToRoot true, the inflated view is added to
     * root_.
     */
    public static DialogRemoveSourceBinding inflate(LayoutInflater inflater, ViewGroup root_, boolean attachToRoot) {
        return inflate(inflater, root_, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogRemoveSourceBinding inflate(LayoutInflater inflater, ViewGroup root_, boolean attachToRoot, Object component) {
        return (DialogRemoveSourceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_remove_source, root_, attachToRoot, component);
    }

    public static DialogRemoveSourceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * itself.
     */
    @Deprecated
    public static DialogRemoveSourceBinding inflate(LayoutInflater inflater, Object component) {
        return (DialogRemoveSourceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_remove_source, null, false, component);
    }

    public static DialogRemoveSourceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogRemoveSourceBinding bind(View view, Object component) {
        // The cast assumes the view was inflated from dialog_remove_source.
        return (DialogRemoveSourceBinding)ViewDataBinding.bind(component, view, R.layout.dialog_remove_source);
    }

}
