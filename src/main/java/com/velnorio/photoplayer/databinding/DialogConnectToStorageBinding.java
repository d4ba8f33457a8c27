/*
 * Declares the view fields and viewmodel slot for the connect-to-storage dialog layout, and leaves
 * setViewmodel to a subclass. The inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.dialog_connect_to_storage,
 * then cast the result to this type.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorio.photoplayer.Dialog_Connect_To_Storage_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_MovableFloatingActionButton;
import com.velnorio.photoplayer.extensions.My_RecyclerView;

public abstract class DialogConnectToStorageBinding extends ViewDataBinding {
    // views
    public final TextView headerText;
    public final TextView messageText;
    public final NestedScrollView scrollContainer;
    public final My_MovableFloatingActionButton connectButton;
    public final My_RecyclerView storageList;

    public final TextView cancelButton;
    /**
     * Written by the subclass's setViewmodel and returned by getViewmodel; it is null until a
     * viewmodel has been set.
     */
    public Dialog_Connect_To_Storage_View_Model mViewmodel;
    public final TextView helpButton;
    /**
     * localFieldCount is the number of observables the subclass will register. The view arguments
     * are stored as given.
     */
    public DialogConnectToStorageBinding(Object bindingComponent, View root, int localFieldCount
        , TextView headerText, TextView messageText, NestedScrollView scrollContainer, My_MovableFloatingActionButton connectButton, My_RecyclerView storageList, TextView cancelButton, TextView helpButton) {
        super(bindingComponent, root, localFieldCount);
        this.headerText = headerText;
        this.messageText = messageText;
        this.scrollContainer = scrollContainer;
        this.connectButton = connectButton;
        this.storageList = storageList;
        this.cancelButton = cancelButton;
        this.helpButton = helpButton;
    }
    public static DialogConnectToStorageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Every inflate and bind overload without a component falls back to DataBindingUtil.getDefaultComponent(). The deprecated
        // overloads accept an explicit component instead.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogConnectToStorageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (DialogConnectToStorageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_connect_to_storage, root, attachToRoot, component);
    }
    public static DialogConnectToStorageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogConnectToStorageBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the root view gets no layout params
        // from a container.
        return (DialogConnectToStorageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_connect_to_storage, null, false, component);
    }
    public static DialogConnectToStorageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogConnectToStorageBinding bind(View view, Object component) {
        // Binds a view of this layout that is already inflated, instead of inflating a new one.
        return (DialogConnectToStorageBinding)ViewDataBinding.bind(component, view, R.layout.dialog_connect_to_storage);
    }
    /**
     * Each subclass decides how a new viewmodel leads to a rebind; getViewmodel only returns the
     * stored field.
     */
    public abstract void setViewmodel(Dialog_Connect_To_Storage_View_Model viewmodel);
    public Dialog_Connect_To_Storage_View_Model getViewmodel() {
        return mViewmodel;
    }
}
