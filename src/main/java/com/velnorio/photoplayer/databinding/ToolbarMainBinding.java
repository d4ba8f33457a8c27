/*
 * Declares the binding for the toolbar_main layout: fourteen final view fields plus two bindable
 * variables, a My_Toolbar_View_Model and a My_Drawer_View_Model. Both setters are abstract, and
 * the getters return mToolbar and mDrawer as last assigned. The static inflate and bind methods
 * pass toolbar_main to ViewDataBinding, using the default binding component unless one is given.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingUtil;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnorio.photoplayer.My_Drawer_View_Model;
import com.velnorio.photoplayer.My_ToolBar;
import com.velnorio.photoplayer.My_Toolbar_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_FrameLayout;
import com.velnorio.photoplayer.extensions.My_ImageView;
import com.velnorio.photoplayer.extensions.My_TextView;

/**
 * All fourteen view fields are assigned once in the constructor and cannot be replaced afterwards.
 */
public abstract class ToolbarMainBinding extends ViewDataBinding {
    public final My_TextView counterText;

    public final My_FrameLayout counterButton;

    public final ImageView counterIcon;

    public final My_FrameLayout albumDraggingButton;

    public final My_TextView albumDraggingCounterText;

    public final My_FrameLayout loadingButton;

    public final My_TextView refreshingCounterText;

    public final ImageView cloudLoadingIcon;

    public final My_ToolBar myToolBar;

    public final My_ImageView mainIcon;

    public final My_TextView nameText;

    public final My_ImageView floaterIcon;

    public final TextView refreshingTextView;

    public final My_ImageView otherIcon;

    /**
     * setToolbar and getToolbar work on this field, and setDrawer and getDrawer on
     * mDrawer. myToolBar is the view.
     */
    public My_Toolbar_View_Model mToolbar;

    /**
     * Stays null until assigned; getDrawer returns it unchanged.
     */
    public My_Drawer_View_Model mDrawer;

    /**
     * Views are matched by position, and several share a type: four My_TextView, three
     * My_FrameLayout, three My_ImageView and two ImageView. Swapping two of one type compiles but
     * puts each view in the other's field.
     */
    public ToolbarMainBinding(Object _bindingComponent, View _root, int _localFieldCount, My_TextView counterText,
                              My_FrameLayout counterButton, ImageView counterIcon, My_FrameLayout albumDraggingButton,
                              My_TextView albumDraggingCounterText, My_FrameLayout loadingButton, My_TextView refreshingCounterText,
                              ImageView cloudLoadingIcon, My_ToolBar myToolBar, My_ImageView mainIcon,
                              LinearLayout actionLayout, My_TextView nameText, My_ImageView floaterIcon,
                              My_ImageView otherIcon, TextView refreshingTextView) {
        // The base constructor runs first with the component, the root and the observed-slot
        // count.
        super(_bindingComponent, _root, _localFieldCount);
        this.counterText = counterText;
        this.counterButton = counterButton;
        this.counterIcon = counterIcon;
        this.albumDraggingButton = albumDraggingButton;
        this.albumDraggingCounterText = albumDraggingCounterText;
        this.loadingButton = loadingButton;
        this.refreshingCounterText = refreshingCounterText;
        this.cloudLoadingIcon = cloudLoadingIcon;
        this.myToolBar = myToolBar;
        this.mainIcon = mainIcon;
        this.nameText = nameText;
        this.floaterIcon = floaterIcon;
        this.refreshingTextView = refreshingTextView;
        this.otherIcon = otherIcon;
    }

    /**
     * Takes My_Toolbar_View_Model, the type ServiceFloaterBinding's setToolbar takes, not
     * ToolbarBinding's Toolbar_View_Model.
     */
    public abstract void setToolbar(My_Toolbar_View_Model toolbar);

    public My_Toolbar_View_Model getToolbar() {
        return mToolbar;
    }

    public abstract void setDrawer(My_Drawer_View_Model drawer);

    public My_Drawer_View_Model getDrawer() {
        return mDrawer;
    }

    /**
     * Attaches the inflated toolbar to root only when attachToRoot is true.
     */
    public static ToolbarMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolbarMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<ToolbarMainBinding>inflateInternal(inflater, R.layout.toolbar_main, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent, since the overload below passes a null root and false.
     */
    public static ToolbarMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolbarMainBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.<ToolbarMainBinding>inflateInternal(inflater, R.layout.toolbar_main, null, false, bindingComponent);
    }

    /**
     * Binds a view already inflated from toolbar_main instead of inflating a new one.
     */
    public static ToolbarMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToolbarMainBinding bind(View view, Object bindingComponent) {
        return ViewDataBinding.<ToolbarMainBinding>bind(bindingComponent, view, R.layout.toolbar_main);
    }
}
