package com.velnorio.photoplayer.databinding;

import binding.runtime.BindingComponents;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.velnorio.photoplayer.Adapter_Spinner;
import com.velnorio.photoplayer.My_Drawer_View_Model;
import com.velnorio.photoplayer.My_Toolbar_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.Service_Floater_View_Model;
import com.velnorio.photoplayer.extensions.LinearLayoutTouchInterceptDrag;
import com.velnorio.photoplayer.extensions.My_Callback_Spinner;
import com.velnorio.photoplayer.extensions.My_DrawerLayout;
import com.velnorio.photoplayer.extensions.My_ImageView;
import com.velnorio.photoplayer.extensions.My_TextView;
import com.velnorio.photoplayer.extensions.ViewPagerDurationInterpolator;

/**
 * Holds the views of R.layout.service_floater that have an id, one final field each, plus six
 * bound variables. The concrete subclass implements the setters, and those setters schedule a
 * rebind.
 */
public abstract class ServiceFloaterBinding extends ViewDataBinding {
    public final FrameLayout bottomFrame;

    public final My_Callback_Spinner sortSpinner;

    public final FrameLayout contentFrame;

    public final LinearLayout controlLayout;

    public final TextView title;

    public final My_TextView emptyText;

    public final My_ImageView nextIcon;

    public final FrameLayout topFrame;

    public final My_ImageView closeIcon;

    public final My_DrawerLayout drawerLayout;

    public final FrameLayout rootFrame;

    public final LinearLayout sortLayout;

    public final My_TextView durationText;

    public final ViewSwitcher switcher;

    public final LinearLayout listLayout;

    public final RecyclerView recycler;

    public final ViewPagerDurationInterpolator pager;

    public final My_ImageView icon;

    public final My_ImageView playIcon;

    public final My_Callback_Spinner sortShowSpinner;

    public final My_TextView countText;

    public final LinearLayoutTouchInterceptDrag dragLayout;

    public final FrameLayout leftFrame;

    public final My_Callback_Spinner filterSpinner;

    /**
     * Write these six only through the abstract setters. A direct assignment changes what the
     * getter returns but marks nothing dirty, so the views are not updated.
     */
    public Adapter_Spinner filterspinneradapter;

    public Adapter_Spinner sortshowspinneradapter;

    public Adapter_Spinner sortspinneradapter;

    public My_Toolbar_View_Model toolbar;

    public My_Drawer_View_Model drawer;

    public Service_Floater_View_Model floater;

    /**
     * Arguments come in a different order from the field declarations and are assigned by name.
     * Many share a type: five FrameLayout, four My_ImageView, three My_Callback_Spinner, three
     * My_TextView and three LinearLayout. A call that swaps two of these still compiles but wires
     * the wrong view.
     */
    public ServiceFloaterBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout bottomFrame,
                                 My_DrawerLayout drawerLayout, TextView title, My_ImageView closeIcon, My_ImageView icon,
                                 FrameLayout contentFrame, My_ImageView nextIcon, LinearLayoutTouchInterceptDrag dragLayout,
                                 My_ImageView playIcon, My_TextView countText, My_Callback_Spinner filterSpinner,
                                 LinearLayout controlLayout, ViewSwitcher switcher, ViewPagerDurationInterpolator pager,
                                 My_TextView durationText, LinearLayout listLayout, My_TextView emptyText, RecyclerView recycler,
                                 My_Callback_Spinner sortShowSpinner, My_Callback_Spinner sortSpinner, FrameLayout leftFrame,
                                 FrameLayout rootFrame, LinearLayout sortLayout, FrameLayout topFrame) {
        // _localFieldCount is the number of observable slots the subclass may register listeners
        // in.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomFrame = bottomFrame;
        this.sortSpinner = sortSpinner;
        this.contentFrame = contentFrame;
        this.controlLayout = controlLayout;
        this.title = title;
        this.emptyText = emptyText;
        this.nextIcon = nextIcon;
        this.topFrame = topFrame;
        this.closeIcon = closeIcon;
        this.drawerLayout = drawerLayout;
        this.rootFrame = rootFrame;
        this.sortLayout = sortLayout;
        this.durationText = durationText;
        this.switcher = switcher;
        this.listLayout = listLayout;
        this.recycler = recycler;
        this.pager = pager;
        this.icon = icon;
        this.playIcon = playIcon;
        this.sortShowSpinner = sortShowSpinner;
        this.countText = countText;
        this.dragLayout = dragLayout;
        this.leftFrame = leftFrame;
        this.filterSpinner = filterSpinner;
    }

    /**
     * Each setter is implemented by the subclass so it can set its own dirty flag. Each getter
     * only returns the stored value.
     */
    public abstract void setFilterspinneradapter(Adapter_Spinner filterspinneradapter);

    public Adapter_Spinner getFilterspinneradapter() {
        return filterspinneradapter;
    }

    public abstract void setSortshowspinneradapter(Adapter_Spinner sortshowspinneradapter);

    public Adapter_Spinner getSortshowspinneradapter() {
        return sortshowspinneradapter;
    }

    public abstract void setSortspinneradapter(Adapter_Spinner sortspinneradapter);

    public Adapter_Spinner getSortspinneradapter() {
        return sortspinneradapter;
    }

    public abstract void setToolbar(My_Toolbar_View_Model toolbar);

    public My_Toolbar_View_Model getToolbar() {
        return toolbar;
    }

    public abstract void setDrawer(My_Drawer_View_Model drawer);

    public My_Drawer_View_Model getDrawer() {
        return drawer;
    }

    public abstract void setFloater(Service_Floater_View_Model floater);

    public Service_Floater_View_Model getFloater() {
        return floater;
    }

    /**
     * Passes the default binding component, so callers need not use the deprecated overload below.
     */
    public static ServiceFloaterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, BindingComponents.defaultComponent);
    }

    @Deprecated
    public static ServiceFloaterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The root and attachToRoot arguments keep the LayoutInflater meaning. With attachToRoot
        // false, root only supplies layout params and the inflated view is not added to it.
        return ViewDataBinding.<ServiceFloaterBinding>inflateInternal(inflater, R.layout.service_floater, root, attachToRoot, bindingComponent);
    }

    public static ServiceFloaterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, BindingComponents.defaultComponent);
    }

    @Deprecated
    public static ServiceFloaterBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Uses a null parent, so layout params from the layout's root element apply only once the
        // view is added to a container.
        return ViewDataBinding.<ServiceFloaterBinding>inflateInternal(inflater, R.layout.service_floater, null, false, bindingComponent);
    }

    /**
     * The view must be the root of an already inflated service_floater layout.
     */
    public static ServiceFloaterBinding bind(View view) {
        return bind(view, BindingComponents.defaultComponent);
    }

    @Deprecated
    public static ServiceFloaterBinding bind(View view, Object bindingComponent) {
        // The layout id tells the base class which binding to build for the view.
        return ViewDataBinding.<ServiceFloaterBinding>bind(bindingComponent, view, R.layout.service_floater);
    }
}
