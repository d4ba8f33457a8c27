/*
 * Abstract binding for the activity_connections layout. It holds the container, the title text,
 * two buttons, the included toolbar binding and one view-model variable, whose setter a subclass
 * provides. The static factories go through ViewDataBinding with R.layout.activity_connections,
 * and the factories that are not deprecated pass DataBindingUtil's default component.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnorio.photoplayer.Activity_Connections_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_TextView;

public abstract class ActivityConnectionsBinding extends ViewDataBinding {
  public final FrameLayout container;

  public final TextView titleText;

  public final My_TextView firstButton;

  public final My_TextView secondButton;

  /**
   * The toolbar binding is passed to setContainedBinding so its rebind requests are routed through
   * this binding.
   */
  public ActivityConnectionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, TextView titleText, My_TextView firstButton,
      My_TextView secondButton, ToolbarMainBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleText = titleText;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.toolbar = toolbar;
    setContainedBinding(this.toolbar);
  }

  /**
   * Declared below the constructor but assigned there, as every final field must be.
   */
  public final ToolbarMainBinding toolbar;

  public Activity_Connections_View_Model getViewmodel() {
    return viewmodel;
  }

  /**
   * Assigning the public viewmodel field directly bypasses this setter and only changes what
   * getViewmodel returns.
   */
  public abstract void setViewmodel(Activity_Connections_View_Model viewmodel);

  public Activity_Connections_View_Model viewmodel;

  public static ActivityConnectionsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.getDefaultComponent(); the variants taking one directly are
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConnectionsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // inflateInternal inflates activity_connections into root, attaching only when attachToRoot is
    // true.
    return (ActivityConnectionsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_connections, root, attachToRoot, bindingComponent);
  }

  public static ActivityConnectionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConnectionsBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates with no parent, so the root view starts out detached.
    return (ActivityConnectionsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_connections, null, false, bindingComponent);
  }

  public static ActivityConnectionsBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConnectionsBinding bind(View view,
      Object bindingComponent) {
    // Returns the binding for a view already inflated from activity_connections, cast to this
    // type.
    return (ActivityConnectionsBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_connections);
  }
}
