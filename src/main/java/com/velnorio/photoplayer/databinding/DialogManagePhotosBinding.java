/*
 * Declares the binding type for the dialog_manage_photos layout: it holds three views by role plus
 * two bindable properties, a spinner adapter and a Dialog_Manage_Photos_View_Model. The setters
 * for those properties are left to a concrete subclass. The static inflate and bind methods create
 * or attach the binding through ViewDataBinding and cast the result to this type.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorio.photoplayer.Adapter_Spinner;
import com.velnorio.photoplayer.Dialog_Manage_Photos_View_Model;
import com.velnorio.photoplayer.R;

public abstract class DialogManagePhotosBinding extends ViewDataBinding {

    public final TextView titleText;
    public final ImageView iconView;
    public final EditText nameEdit;

    // Bindable data.
    public Adapter_Spinner spinneradapter;

    public Dialog_Manage_Photos_View_Model viewmodel;

    // Static methods for binding/inflating.

    @Deprecated
    public static DialogManagePhotosBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and attachToRoot false, so the returned root view is detached.
        return (DialogManagePhotosBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_manage_photos, null, false, component);
    }
    public static DialogManagePhotosBinding inflate(LayoutInflater inflater) {
        // These overloads pass DataBindingUtil.getDefaultComponent() as the binding component, so every binding created this way
        // shares that default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogManagePhotosBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (DialogManagePhotosBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_manage_photos, root, attachToRoot, component);
    }
    public static DialogManagePhotosBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogManagePhotosBinding bind(View view, Object component) {
        // Wraps a view that is already inflated instead of inflating a new one, using the same
        // layout id.
        return (DialogManagePhotosBinding)ViewDataBinding.bind(component, view, R.layout.dialog_manage_photos);
    }
    public static DialogManagePhotosBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * localFieldCount goes straight to ViewDataBinding as the number of observable fields the
     * subclass tracks.
     */
    public DialogManagePhotosBinding(Object component, View view, int localFieldCount
        , android.widget.TextView titleText
        , android.widget.ImageView iconView
        , android.widget.EditText nameEdit
        ) {
        super(component, view, localFieldCount);
        this.titleText = titleText;
        this.iconView = iconView;
        this.nameEdit = nameEdit;
    }

    // Getters and setters.
    public Adapter_Spinner getSpinneradapter() {
        return this.spinneradapter;
    }

    /**
     * Only the getters are implemented here; storing a new value and refreshing the views is the
     * subclass's job.
     */
    public abstract void setSpinneradapter(Adapter_Spinner spinneradapter);
    public Dialog_Manage_Photos_View_Model getViewmodel() {
        return this.viewmodel;
    }

    public abstract void setViewmodel(Dialog_Manage_Photos_View_Model viewmodel);
}
