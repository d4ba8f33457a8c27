/*
 * Declares the binding for the fragment_all_albums layout: final references to its views, three
 * bound variables (two Adapter_Spinner values and a Fragment_All_Albums_View_Model) with public
 * getters, and abstract setters that a concrete subclass must supply. The static inflate and bind
 * methods hand R.layout.fragment_all_albums to ViewDataBinding, which builds that subclass and
 * returns it cast to this type.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnorio.photoplayer.Adapter_Spinner;
import com.velnorio.photoplayer.Fragment_All_Albums_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_Callback_Spinner;
import com.velnorio.photoplayer.extensions.My_ImageView;
import com.velnorio.photoplayer.extensions.My_RecyclerView;

public abstract class FragmentAllAlbumsBinding extends ViewDataBinding {
  public final TextView albumCountText;

  public final My_ImageView addAlbumButton;

  public final TextView emptyText;

  public final My_Callback_Spinner filterSpinner;

  public final My_Callback_Spinner sortSpinner;

  public final My_ImageView backButton;

  public final My_RecyclerView albumsRecyclerView;

  public final LinearLayout contentLayout;

  public Adapter_Spinner filterSpinnerAdapter;

  public Adapter_Spinner sortSpinnerAdapter;

  public Fragment_All_Albums_View_Model viewmodel;

  /**
   * Each view argument is stored in its matching final field, and _localFieldCount goes to
   * ViewDataBinding as the number of observable slots the subclass registers.
   */
  public FragmentAllAlbumsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView albumCountText, My_ImageView addAlbumButton, TextView emptyText,
      My_Callback_Spinner filterSpinner, My_Callback_Spinner sortSpinner, My_ImageView backButton,
      FrameLayout contentFrame, My_RecyclerView albumsRecyclerView, LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumCountText = albumCountText;
    this.addAlbumButton = addAlbumButton;
    this.emptyText = emptyText;
    this.filterSpinner = filterSpinner;
    this.sortSpinner = sortSpinner;
    this.backButton = backButton;
    this.albumsRecyclerView = albumsRecyclerView;
    this.contentLayout = contentLayout;
  }

  public abstract void setFilterspinneradapter(Adapter_Spinner filterspinneradapter);

  /**
   * Returns the field as the subclass setter last stored it; it stays null until then.
   */
  public Adapter_Spinner getFilterspinneradapter() {
    return filterSpinnerAdapter;
  }

  public abstract void setSortspinneradapter(Adapter_Spinner sortspinneradapter);

  public Adapter_Spinner getSortspinneradapter() {
    return sortSpinnerAdapter;
  }

  public abstract void setViewmodel(Fragment_All_Albums_View_Model viewmodel);

  public Fragment_All_Albums_View_Model getViewmodel() {
    return viewmodel;
  }

  public static FragmentAllAlbumsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Without an explicit component the default binding component DataBindingUtil.getDefaultComponent() is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAllAlbumsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout parameters.
    return (FragmentAllAlbumsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_all_albums, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the binding's root view
   * to a hierarchy itself.
   */
  public static FragmentAllAlbumsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAllAlbumsBinding inflate(LayoutInflater inflater,
      Object component) {
    return (FragmentAllAlbumsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_all_albums, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_all_albums layout, since binding is resolved
   * against that layout id with the default component.
   */
  public static FragmentAllAlbumsBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAllAlbumsBinding bind(View view, Object component) {
    return (FragmentAllAlbumsBinding) ViewDataBinding.bind(component, view, R.layout.fragment_all_albums);
  }
}
