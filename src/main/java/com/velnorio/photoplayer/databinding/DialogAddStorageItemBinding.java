/*
 * Declares the view holder for the add-storage-item dialog layout. It exposes its root layout, two
 * label and edit-text pairs, a ViewPager, and the current Dialog_Add_Storage_Item_View_Model. The
 * static inflate and bind helpers all resolve to R.layout.dialog_add_storage_item through
 * ViewDataBinding. The overloads without a component argument use DataBindingUtil's default
 * component. setViewmodel is left to a concrete subclass.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velnorio.photoplayer.Dialog_Add_Storage_Item_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.EditTextWithListener;
import com.velnorio.photoplayer.extensions.My_TextView;

/**
 * The view fields are final and assigned once in the constructor. The view model reference is
 * public and mutable.
 */
public abstract class DialogAddStorageItemBinding extends ViewDataBinding {
  public Dialog_Add_Storage_Item_View_Model mViewmodel;

  public final LinearLayout rootLayout;

  public final My_TextView firstLabel;

  public final EditTextWithListener firstEditText;

  public final My_TextView secondLabel;

  public final EditTextWithListener secondEditText;

  public final ViewPager pager;

  public DialogAddStorageItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout rootLayout, My_TextView firstLabel,
      EditTextWithListener firstEditText, My_TextView secondLabel,
      EditTextWithListener secondEditText, ViewPager pager) {
    // _localFieldCount is handed to ViewDataBinding as the number of observable slots the concrete
    // subclass will use.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.firstLabel = firstLabel;
    this.firstEditText = firstEditText;
    this.secondLabel = secondLabel;
    this.secondEditText = secondEditText;
    this.pager = pager;
  }

  public abstract void setViewmodel(Dialog_Add_Storage_Item_View_Model viewmodel);

  public Dialog_Add_Storage_Item_View_Model getViewmodel() {
    return mViewmodel;
  }

  /**
   * Uses the default binding component.
   */
  public static DialogAddStorageItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the default binding component.
   */
  public static DialogAddStorageItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAddStorageItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // Inflates the dialog layout into root, attaching it only when attachToRoot is true, and casts
    // the resulting binding to this type.
    return (DialogAddStorageItemBinding)ViewDataBinding.inflateInternal(inflater,
    		R.layout.dialog_add_storage_item, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static DialogAddStorageItemBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates the layout with no parent and without attaching it, leaving placement of the root
    // view to the caller.
    return (DialogAddStorageItemBinding)ViewDataBinding.inflateInternal(inflater,
    		R.layout.dialog_add_storage_item, null, false,
        bindingComponent);
  }

  /**
   * Uses the default binding component.
   */
  public static DialogAddStorageItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAddStorageItemBinding bind(View view,
      Object bindingComponent) {
    // Binds an already inflated view of the dialog layout, rather than inflating a new one.
    return (DialogAddStorageItemBinding)ViewDataBinding.bind(bindingComponent, view,
    		R.layout.dialog_add_storage_item);
  }
}
