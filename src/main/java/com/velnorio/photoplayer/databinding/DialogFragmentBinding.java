/*
 * Holds the views of R.layout.dialog_fragment that a subclass passes to the constructor and lets
 * that subclass define setViewmodel; the static inflate and bind methods create or attach the
 * layout through ViewDataBinding and cast the result to this type.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnorio.photoplayer.Dialog_Fragment_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_Pinchable_TextView;

/**
 * Abstract binding for the dialog_fragment layout. It exposes scrollView, focusView and the two
 * pinchable text views, and mViewmodel is null until setViewmodel is called.
 */
public abstract class DialogFragmentBinding extends ViewDataBinding {
    public final ScrollView scrollView;
    public final TextView focusView;
    public final My_Pinchable_TextView messageView;
    public final My_Pinchable_TextView creditsView;
    public Dialog_Fragment_View_Model mViewmodel;

    /**
     * localFieldCount is the subclass's number of observable slots and goes to ViewDataBinding
     * unchanged; the four views are stored as given.
     */
    public DialogFragmentBinding(Object bindingComponent, View root,
        int localFieldCount
        , ScrollView scrollView
        , TextView focusView
        , My_Pinchable_TextView messageView
        , My_Pinchable_TextView creditsView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
        this.focusView = focusView;
        this.messageView = messageView;
        this.creditsView = creditsView;
    }
    /**
     * The subclass stores the value in mViewmodel, which getViewmodel then returns.
     */
    public abstract void setViewmodel(Dialog_Fragment_View_Model viewmodel);
    public Dialog_Fragment_View_Model getViewmodel() {
        return mViewmodel;
    }

    /**
     * Overloads without a component pass DataBindingUtil.getDefaultComponent(). Every variant casts its result, assuming this
     * layout binds to this type.
     */
    public static DialogFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Deprecated variants take the component explicitly; this one inflates into root and attaches
     * only when attachToRoot is true.
     */
    @Deprecated
    public static DialogFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        Object bindingComponent) {
        return (DialogFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_fragment, root, attachToRoot, bindingComponent);
    }
    public static DialogFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogFragmentBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching.
        return (DialogFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_fragment, null, false, bindingComponent);
    }
    public static DialogFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogFragmentBinding bind(View view, Object bindingComponent) {
        // Binds views that already exist instead of inflating new ones.
        return (DialogFragmentBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.dialog_fragment);
    }
}
