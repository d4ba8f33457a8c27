/*
 * Declares the typed binding for the dialog_slideshow_name layout. It exposes the name EditText
 * and the bound Dialog_Slideshow_Name_View_Model. The static inflate and bind methods all resolve
 * to that layout, either with the default DataBindingComponent or with a supplied one. A subclass
 * must pass nameField to the constructor and implement setViewmodel.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velnorio.photoplayer.Dialog_Slideshow_Name_View_Model;
import com.velnorio.photoplayer.R;

public abstract class DialogSlideshowNameBinding extends ViewDataBinding {

    /**
     * Supplied by the subclass constructor from the views it collected, and final once set.
     */
    public final EditText nameField;
    /**
     * Stays null until setViewmodel is called.
     */
    public Dialog_Slideshow_Name_View_Model viewmodel;

    public DialogSlideshowNameBinding(Object bindingComponent, View root_, int localFieldCount
        , EditText nameField
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.nameField = nameField;
    }

    public abstract void setViewmodel(Dialog_Slideshow_Name_View_Model Viewmodel);

    public Dialog_Slideshow_Name_View_Model getViewmodel() {
        return viewmodel;
    }
    public static DialogSlideshowNameBinding inflate(LayoutInflater inflater, ViewGroup root_, boolean attachToRoot) {
        return inflate(inflater, root_, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSlideshowNameBinding inflate(LayoutInflater inflater, ViewGroup root_, boolean attachToRoot, Object component) {
        // The cast assumes that inflating dialog_slideshow_name yields this binding type.
        return (DialogSlideshowNameBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_slideshow_name, root_, attachToRoot, component);
    }

    public static DialogSlideshowNameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSlideshowNameBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view.
        return (DialogSlideshowNameBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_slideshow_name, null, false, component);
    }

    public static DialogSlideshowNameBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSlideshowNameBinding bind(View view, Object component) {
        // The cast assumes the view came from dialog_slideshow_name.
        return (DialogSlideshowNameBinding)ViewDataBinding.bind(component, view, R.layout.dialog_slideshow_name);
    }

}
