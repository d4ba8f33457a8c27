/*
 * Declares the binding for the popup controls layout: fields for the eighteen control images,
 * their two containers and the My_Popup_Controls_View_Model. Static inflate and bind helpers route
 * to ViewDataBinding with R.layout.popup_controls and cast the result to this type. A subclass
 * supplies setViewmodel.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velnorio.photoplayer.My_Popup_Controls_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_ImageView;
import com.velnorio.photoplayer.extensions.My_LinearLayout;

/**
 * The fields are final, so the view references are fixed once the constructor has run and stay the
 * same for the life of the binding.
 */
public abstract class PopupControlsBinding extends ViewDataBinding {
    public final My_ImageView controlImage1;
    public final My_LinearLayout controlLayout;
    public final LinearLayout controlsContainer;
    public final My_ImageView controlImage2;
    public final My_ImageView controlImage3;
    public final My_ImageView controlImage4;
    public final My_ImageView controlImage5;
    public final My_ImageView controlImage6;
    public final My_ImageView controlImage7;
    public final My_ImageView controlImage8;
    public final My_ImageView controlImage9;
    public final My_ImageView controlImage10;
    public final My_ImageView controlImage11;
    public final My_ImageView controlImage12;
    public final My_ImageView controlImage13;
    public final My_ImageView controlImage14;
    public final My_ImageView controlImage15;
    public final My_ImageView controlImage16;
    public final My_ImageView controlImage17;
    public final My_ImageView controlImage18;

    /**
     * getViewmodel returns this field. setViewmodel is abstract here, so this type never writes
     * the field itself.
     */
    public My_Popup_Controls_View_Model mViewmodel;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged. It sets how many observables the
     * subclass can register.
     */
    public PopupControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        My_ImageView controlImage1, My_LinearLayout controlLayout, LinearLayout controlsContainer,
        My_ImageView controlImage2, My_ImageView controlImage3, My_ImageView controlImage4,
        My_ImageView controlImage5, My_ImageView controlImage6, My_ImageView controlImage7,
        My_ImageView controlImage8, My_ImageView controlImage9, My_ImageView controlImage10,
        My_ImageView controlImage11, My_ImageView controlImage12, My_ImageView controlImage13,
        My_ImageView controlImage14, My_ImageView controlImage15, My_ImageView controlImage16,
        My_ImageView controlImage17, My_ImageView controlImage18) {
        super(_bindingComponent, _root, _localFieldCount);
        this.controlImage1 = controlImage1;
        this.controlLayout = controlLayout;
        this.controlsContainer = controlsContainer;
        this.controlImage2 = controlImage2;
        this.controlImage3 = controlImage3;
        this.controlImage4 = controlImage4;
        this.controlImage5 = controlImage5;
        this.controlImage6 = controlImage6;
        this.controlImage7 = controlImage7;
        this.controlImage8 = controlImage8;
        this.controlImage9 = controlImage9;
        this.controlImage10 = controlImage10;
        this.controlImage11 = controlImage11;
        this.controlImage12 = controlImage12;
        this.controlImage13 = controlImage13;
        this.controlImage14 = controlImage14;
        this.controlImage15 = controlImage15;
        this.controlImage16 = controlImage16;
        this.controlImage17 = controlImage17;
        this.controlImage18 = controlImage18;
    }

    /**
     * The subclass's implementation decides how a new view model triggers a rebind.
     */
    public abstract void setViewmodel(My_Popup_Controls_View_Model viewmodel);
    public My_Popup_Controls_View_Model getViewmodel() {
        return mViewmodel;
    }

    /**
     * Uses the default binding component, with no parent and no attach.
     */
    public static PopupControlsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PopupControlsBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // The view is inflated with a null parent and attachToRoot false. The caller must add the
        // returned root to a hierarchy itself.
        return (PopupControlsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_controls, null, false, bindingComponent);
    }

    public static PopupControlsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, but with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PopupControlsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot true, the inflated view is added to root as well.
        return (PopupControlsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_controls, root, attachToRoot, bindingComponent);
    }

    public static PopupControlsBinding bind(View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PopupControlsBinding bind(View view,
        Object bindingComponent) {
        // The cast assumes that the layout resource maps to a PopupControlsBinding.
        return (PopupControlsBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.popup_controls);
    }
}
