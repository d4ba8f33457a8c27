/*
 * Abstract binding for the activity_base layout. It holds final references to the layout's views,
 * the included toolbar binding and three bindable variables: the drawer model and two spinner
 * adapters. A subclass supplies the setters that store those variables and schedule a rebind. The
 * static inflate and bind methods all go through ViewDataBinding with R.layout.activity_base, and
 * each casts the binding returned for that layout to this type.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnorio.photoplayer.Adapter_Spinner;
import com.velnorio.photoplayer.My_Drawer_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_Callback_Spinner;
import com.velnorio.photoplayer.extensions.My_DrawerLayout;
import com.velnorio.photoplayer.extensions.My_TextView;

public abstract class ActivityBaseBinding extends ViewDataBinding {
  public final FrameLayout contentFrame;

  public final My_TextView addSlideshowButton;

  public final TextView emptyText;

  public final LinearLayout drawerPanel;

  public final My_DrawerLayout drawerLayout;

  public final RecyclerView drawerList;

  public final My_TextView manageButton;

  public final My_Callback_Spinner filterSpinner;

  public final My_Callback_Spinner sortSpinner;

  /**
   * Receives views that the subclass has already located. The toolbar binding is passed to
   * setContainedBinding so that rebind requests from the toolbar are routed through this binding.
   */
  public ActivityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentFrame, My_TextView addSlideshowButton, TextView emptyText,
      LinearLayout drawerPanel, TextView drawerHeading, My_DrawerLayout drawerLayout,
      RecyclerView drawerList, My_TextView manageButton, My_Callback_Spinner filterSpinner,
      My_Callback_Spinner sortSpinner, ToolbarMainBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
    this.addSlideshowButton = addSlideshowButton;
    this.emptyText = emptyText;
    this.drawerPanel = drawerPanel;
    this.drawerLayout = drawerLayout;
    this.drawerList = drawerList;
    this.manageButton = manageButton;
    this.filterSpinner = filterSpinner;
    this.sortSpinner = sortSpinner;
    this.toolbarLayout = toolbarLayout;
    setContainedBinding(this.toolbarLayout);
  }

  /**
   * Binding of the included toolbar_main layout. It is declared below the constructor but still
   * assigned there, as every final field must be.
   */
  public final ToolbarMainBinding toolbarLayout;

  public My_Drawer_View_Model getDrawer() {
    return drawer;
  }

  /**
   * The concrete setter stores the model and marks it dirty, so the next pass re-reads every
   * drawer value.
   */
  public abstract void setDrawer(My_Drawer_View_Model drawer);

  public My_Drawer_View_Model drawer;

  public Adapter_Spinner getFilterspinneradapter() {
    return filterSpinnerAdapter;
  }

  /**
   * Only this setter schedules a rebind. Assigning the public filterSpinnerAdapter field directly
   * changes what the getter returns but not the spinner.
   */
  public abstract void setFilterspinneradapter(Adapter_Spinner filterspinneradapter);

  public Adapter_Spinner filterSpinnerAdapter;

  public Adapter_Spinner getSortspinneradapter() {
    return sortSpinnerAdapter;
  }

  /**
   * Same contract as the filter setter, for sortSpinner.
   */
  public abstract void setSortspinneradapter(Adapter_Spinner sortspinneradapter);

  public Adapter_Spinner sortSpinnerAdapter;

  public static ActivityBaseBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component held in DataBindingUtil.getDefaultComponent(); the overloads taking one directly are
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates activity_base into root, attaching only when attachToRoot is true,
   * and returns the binding created for that layout.
   */
  @Deprecated
  public static ActivityBaseBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (ActivityBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_base, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent, so the returned root view is not attached to anything.
   */
  public static ActivityBaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBaseBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (ActivityBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_base, null, false, bindingComponent);
  }

  /**
   * For a view already inflated from activity_base; it uses the default binding component.
   */
  public static ActivityBaseBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBaseBinding bind(View view,
      Object bindingComponent) {
    return (ActivityBaseBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_base);
  }
}
