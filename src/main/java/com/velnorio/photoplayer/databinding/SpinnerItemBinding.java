/*
 * Declares the binding for the spinner_item layout: two My_TextView fields, a ViewSwitcher and one
 * Adapter_Spinner_View_Model variable. The setter is abstract, and the getter returns the public
 * viewmodel field. The static inflate and bind methods call ViewDataBinding with the spinner_item
 * layout id, using the default binding component unless one is given.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import com.velnorio.photoplayer.Adapter_Spinner_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_TextView;

public abstract class SpinnerItemBinding extends ViewDataBinding {
    public final My_TextView text1;

    public final My_TextView text2;

    public final ViewSwitcher switcher;

    public Adapter_Spinner_View_Model viewmodel;

    /**
     * Views are matched by position, and text1 and text2 share a type, so swapping them compiles
     * but puts each in the other's field.
     */
    public SpinnerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, My_TextView text1,
                              My_TextView text2, ViewSwitcher switcher) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text1 = text1;
        this.text2 = text2;
        this.switcher = switcher;
    }

    public abstract void setViewmodel(Adapter_Spinner_View_Model viewmodel);

    /**
     * Returns the field as last assigned, which is null before anything stores a view model; the
     * field is public and can be written without the setter.
     */
    public Adapter_Spinner_View_Model getViewmodel() {
        return viewmodel;
    }

    /**
     * Attaches the inflated item to root only when attachToRoot is true.
     */
    public static SpinnerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SpinnerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<SpinnerItemBinding>inflateInternal(inflater, R.layout.spinner_item, root, attachToRoot, bindingComponent);
    }

    /**
     * Passes a null root and false for attachToRoot, so the returned root view has no parent until
     * the caller adds it.
     */
    public static SpinnerItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SpinnerItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.<SpinnerItemBinding>inflateInternal(inflater, R.layout.spinner_item, null, false, bindingComponent);
    }

    /**
     * Binds an existing spinner_item view instead of inflating a new one.
     */
    public static SpinnerItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SpinnerItemBinding bind(View view, Object bindingComponent) {
        return ViewDataBinding.<SpinnerItemBinding>bind(bindingComponent, view, R.layout.spinner_item);
    }
}
