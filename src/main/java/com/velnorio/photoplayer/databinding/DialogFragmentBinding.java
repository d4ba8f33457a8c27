package com.velnorio.photoplayer.databinding;

import a.b.f_2;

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
 * Abstract binding for the dialog_fragment layout. It exposes rootScroll, titleText and the two
 * pinchable text views, and mViewmodel is null until setViewmodel is called.
 */
public abstract class DialogFragmentBinding extends ViewDataBinding {
    public final ScrollView rootScroll;
    public final TextView titleText;
    public final My_Pinchable_TextView primaryText;
    public final My_Pinchable_TextView secondaryText;
    public Dialog_Fragment_View_Model mViewmodel;

    public DialogFragmentBinding(Object bindingComponent, View root,
        int localFieldCount
        , ScrollView rootScroll
        , TextView titleText
        , My_Pinchable_TextView primaryText
        , My_Pinchable_TextView secondaryText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.rootScroll = rootScroll;
        this.titleText = titleText;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
    public abstract void setViewmodel(Dialog_Fragment_View_Model viewmodel);
    public Dialog_Fragment_View_Model getViewmodel() {
        return mViewmodel;
    }

    /**
     * Overloads without a component pass f_2.b. Every variant casts its result, assuming this
     * layout binds to this type.
     */
    public static DialogFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, f_2.b);
    }
    @Deprecated
    public static DialogFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        Object bindingComponent) {
        return (DialogFragmentBinding)ViewDataBinding.a(inflater, R.layout.dialog_fragment, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and attachToRoot false, so the caller attaches the returned root
     * view.
     */
    public static DialogFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, f_2.b);
    }
    @Deprecated
    public static DialogFragmentBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (DialogFragmentBinding)ViewDataBinding.a(inflater, R.layout.dialog_fragment, null, false, bindingComponent);
    }
    public static DialogFragmentBinding bind(View view) {
        return bind(view, f_2.b);
    }
    @Deprecated
    public static DialogFragmentBinding bind(View view, Object bindingComponent) {
        return (DialogFragmentBinding)ViewDataBinding.a(bindingComponent, view, R.layout.dialog_fragment);
    }
}
