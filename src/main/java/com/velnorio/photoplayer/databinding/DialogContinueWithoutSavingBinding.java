/*
 * Declares the binding type for R.layout.dialog_continue_without_saving: it holds buttonsLayout
 * and the current Dialog_Continue_Without_Saving_View_Model, leaves setViewmodel to a subclass,
 * and offers static inflate and bind methods that create or attach the layout and cast the result
 * to this type.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velnorio.photoplayer.Dialog_Continue_Without_Saving_View_Model;
import com.velnorio.photoplayer.R;

public abstract class DialogContinueWithoutSavingBinding extends ViewDataBinding {
    public final LinearLayout buttonsLayout;
    /**
     * Null until a subclass's setViewmodel stores a viewmodel; getViewmodel returns it as is.
     */
    public Dialog_Continue_Without_Saving_View_Model mViewmodel;

    /**
     * localFieldCount is the subclass's number of observable slots and goes to ViewDataBinding
     * unchanged.
     */
    public DialogContinueWithoutSavingBinding(Object bindingComponent, View root,
        int localFieldCount
        , LinearLayout buttonsLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.buttonsLayout = buttonsLayout;
    }
    /**
     * The subclass stores the value in mViewmodel and schedules a rebind.
     */
    public abstract void setViewmodel(Dialog_Continue_Without_Saving_View_Model viewmodel);
    public Dialog_Continue_Without_Saving_View_Model getViewmodel() {
        return mViewmodel;
    }

    /**
     * Overloads without a component pass DataBindingUtil.getDefaultComponent(). The cast assumes this layout yields this binding
     * type.
     */
    public static DialogContinueWithoutSavingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout into root, attaching it only when attachToRoot is true.
     */
    @Deprecated
    public static DialogContinueWithoutSavingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        Object bindingComponent) {
        return (DialogContinueWithoutSavingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_continue_without_saving, root, attachToRoot, bindingComponent);
    }
    public static DialogContinueWithoutSavingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogContinueWithoutSavingBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching.
        return (DialogContinueWithoutSavingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_continue_without_saving, null, false, bindingComponent);
    }
    public static DialogContinueWithoutSavingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogContinueWithoutSavingBinding bind(View view, Object bindingComponent) {
        // Binds views that already exist instead of inflating new ones.
        return (DialogContinueWithoutSavingBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_continue_without_saving);
    }
}
