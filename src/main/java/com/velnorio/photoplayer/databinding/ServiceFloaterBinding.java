/*
 * Holds direct references to the views of the service_floater layout, along with six bindable
 * variables: three Adapter_Spinner instances, a toolbar model, a drawer model and a floater model.
 * Each variable has a concrete getter that returns its m-prefixed field and an abstract setter
 * left to a subclass. That subclass also decides how each variable reaches the views. The static
 * inflate and bind methods pass layout inflation, or the tying of an existing view, to
 * ViewDataBinding and return the binding it produces. The overloads without a binding component
 * pass DataBindingUtil's default one.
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
 * Every view field is final and assigned once in the constructor, so all twenty-four views must be
 * supplied when the binding is created.
 */
public abstract class ServiceFloaterBinding extends ViewDataBinding {
    public final FrameLayout floaterBorderBottom;

    public final My_Callback_Spinner sortSpinner;

    public final FrameLayout floaterViewerFrame;

    public final LinearLayout floaterSortLayout;

    public final TextView floaterCounter;

    public final My_TextView drawerLabel;

    public final My_ImageView floaterFullScreenIcon;

    public final FrameLayout floaterBorderTop;

    public final My_ImageView floaterDrawerIcon;

    public final My_DrawerLayout drawerLayout;

    public final FrameLayout floaterBorderRight;

    public final LinearLayout floaterLayout;

    public final My_TextView drawerEmptyText;

    public final ViewSwitcher floaterViewSwitcher;

    public final LinearLayout drawerPanel;

    public final RecyclerView drawerList;

    public final ViewPagerDurationInterpolator floaterViewerPager;

    public final My_ImageView floaterExitIcon;

    public final My_ImageView floaterSizerImage;

    public final My_Callback_Spinner sortShowSpinner;

    public final My_TextView floaterName;

    public final LinearLayoutTouchInterceptDrag floaterHeader;

    public final FrameLayout floaterBorderLeft;

    public final My_Callback_Spinner filterSpinner;

    /**
     * The variable fields are public and not final, so code can assign them directly; a direct
     * write skips whatever the subclass setter does.
     */
    public Adapter_Spinner mFilterspinneradapter;

    public Adapter_Spinner mSortshowspinneradapter;

    public Adapter_Spinner mSortspinneradapter;

    public My_Toolbar_View_Model mToolbar;

    public My_Drawer_View_Model mDrawer;

    public Service_Floater_View_Model mFloater;

    /**
     * Arguments are matched by position, and the parameter order differs from the field order.
     * Several parameters share a type: five FrameLayout, four My_ImageView and three
     * My_Callback_Spinner. Swapping two of the same type still compiles but puts each view in the
     * other's field.
     */
    public ServiceFloaterBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout floaterBorderBottom,
                                 My_DrawerLayout drawerLayout, TextView floaterCounter, My_ImageView floaterDrawerIcon, My_ImageView floaterExitIcon,
                                 FrameLayout floaterViewerFrame, My_ImageView floaterFullScreenIcon, LinearLayoutTouchInterceptDrag floaterHeader,
                                 My_ImageView floaterSizerImage, My_TextView floaterName, My_Callback_Spinner filterSpinner,
                                 LinearLayout floaterSortLayout, ViewSwitcher floaterViewSwitcher, ViewPagerDurationInterpolator floaterViewerPager,
                                 My_TextView drawerEmptyText, LinearLayout drawerPanel, My_TextView drawerLabel, RecyclerView drawerList,
                                 My_Callback_Spinner sortShowSpinner, My_Callback_Spinner sortSpinner, FrameLayout floaterBorderLeft,
                                 FrameLayout floaterBorderRight, LinearLayout floaterLayout, FrameLayout floaterBorderTop) {
        // The base constructor receives the binding component, the root view and the number of
        // observed local fields before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.floaterBorderBottom = floaterBorderBottom;
        this.sortSpinner = sortSpinner;
        this.floaterViewerFrame = floaterViewerFrame;
        this.floaterSortLayout = floaterSortLayout;
        this.floaterCounter = floaterCounter;
        this.drawerLabel = drawerLabel;
        this.floaterFullScreenIcon = floaterFullScreenIcon;
        this.floaterBorderTop = floaterBorderTop;
        this.floaterDrawerIcon = floaterDrawerIcon;
        this.drawerLayout = drawerLayout;
        this.floaterBorderRight = floaterBorderRight;
        this.floaterLayout = floaterLayout;
        this.drawerEmptyText = drawerEmptyText;
        this.floaterViewSwitcher = floaterViewSwitcher;
        this.drawerPanel = drawerPanel;
        this.drawerList = drawerList;
        this.floaterViewerPager = floaterViewerPager;
        this.floaterExitIcon = floaterExitIcon;
        this.floaterSizerImage = floaterSizerImage;
        this.sortShowSpinner = sortShowSpinner;
        this.floaterName = floaterName;
        this.floaterHeader = floaterHeader;
        this.floaterBorderLeft = floaterBorderLeft;
        this.filterSpinner = filterSpinner;
    }

    /**
     * Only the setter is abstract; getFilterspinneradapter reads mFilterspinneradapter, which
     * stays null until something assigns it.
     */
    public abstract void setFilterspinneradapter(Adapter_Spinner filterspinneradapter);

    public Adapter_Spinner getFilterspinneradapter() {
        return mFilterspinneradapter;
    }

    public abstract void setSortshowspinneradapter(Adapter_Spinner sortshowspinneradapter);

    public Adapter_Spinner getSortshowspinneradapter() {
        return mSortshowspinneradapter;
    }

    public abstract void setSortspinneradapter(Adapter_Spinner sortspinneradapter);

    public Adapter_Spinner getSortspinneradapter() {
        return mSortspinneradapter;
    }

    /**
     * This setToolbar takes My_Toolbar_View_Model, not the Toolbar_View_Model taken by
     * ToolbarBinding's setter of the same name.
     */
    public abstract void setToolbar(My_Toolbar_View_Model toolbar);

    public My_Toolbar_View_Model getToolbar() {
        return mToolbar;
    }

    public abstract void setDrawer(My_Drawer_View_Model drawer);

    public My_Drawer_View_Model getDrawer() {
        return mDrawer;
    }

    public abstract void setFloater(Service_Floater_View_Model floater);

    /**
     * Returns the field as last assigned, so it is null before any setter or direct write stores a
     * floater model.
     */
    public Service_Floater_View_Model getFloater() {
        return mFloater;
    }

    /**
     * Inflates service_floater under root with the default binding component, attaching it there
     * only when attachToRoot is true.
     */
    public static ServiceFloaterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ServiceFloaterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The layout id tells ViewDataBinding which layout to inflate, and the type argument fixes
        // the returned binding type.
        return ViewDataBinding.<ServiceFloaterBinding>inflateInternal(inflater, R.layout.service_floater, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent: the overload below passes a null root and false for attachToRoot,
     * so the caller must add the root view itself.
     */
    public static ServiceFloaterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ServiceFloaterBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.<ServiceFloaterBinding>inflateInternal(inflater, R.layout.service_floater, null, false, bindingComponent);
    }

    /**
     * Binds a view already inflated from service_floater instead of inflating a new one.
     */
    public static ServiceFloaterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ServiceFloaterBinding bind(View view, Object bindingComponent) {
        // The layout id given here is the one the view is expected to have been inflated from.
        return ViewDataBinding.<ServiceFloaterBinding>bind(bindingComponent, view, R.layout.service_floater);
    }
}
