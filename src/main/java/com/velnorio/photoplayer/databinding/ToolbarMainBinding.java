package com.velnorio.photoplayer.databinding;

import binding.runtime.BindingComponents;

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
 * Holds the views of R.layout.toolbar_main that have an id, plus the toolbar and drawer view
 * models.
 */
public abstract class ToolbarMainBinding extends ViewDataBinding {
    public final My_TextView title;

    public final My_FrameLayout leftFrame;

    public final ImageView logo;

    public final My_FrameLayout rightFrame;

    public final My_TextView subtitle;

    public final My_FrameLayout centerFrame;

    public final My_TextView menuText;

    public final ImageView menuIcon;

    public final My_ToolBar toolBar;

    public final My_ImageView homeIcon;

    public final My_TextView actionText;

    public final My_ImageView searchIcon;

    public final TextView badgeText;

    public final My_ImageView moreIcon;

    /**
     * setToolbar and getToolbar work on this field, and setDrawer and getDrawer on
     * drawerViewModel. toolBar is the view.
     */
    public My_Toolbar_View_Model toolbarViewModel;

    public My_Drawer_View_Model drawerViewModel;

    /**
     * Arguments are assigned by name, not position. Several share a type: four My_TextView, three
     * My_FrameLayout, three My_ImageView and two ImageView. A swapped call still compiles but
     * wires the wrong view.
     */
    public ToolbarMainBinding(Object _bindingComponent, View _root, int _localFieldCount, My_TextView title,
                              My_FrameLayout leftFrame, ImageView logo, My_FrameLayout rightFrame,
                              My_TextView subtitle, My_FrameLayout centerFrame, My_TextView menuText,
                              ImageView menuIcon, My_ToolBar toolBar, My_ImageView homeIcon,
                              LinearLayout actionLayout, My_TextView actionText, My_ImageView searchIcon,
                              My_ImageView moreIcon, TextView badgeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.leftFrame = leftFrame;
        this.logo = logo;
        this.rightFrame = rightFrame;
        this.subtitle = subtitle;
        this.centerFrame = centerFrame;
        this.menuText = menuText;
        this.menuIcon = menuIcon;
        this.toolBar = toolBar;
        this.homeIcon = homeIcon;
        this.actionText = actionText;
        this.searchIcon = searchIcon;
        this.badgeText = badgeText;
        this.moreIcon = moreIcon;
    }

    /**
     * Both setters are implemented by the subclass so it can mark its own dirty flags. The getters
     * only return the stored models.
     */
    public abstract void setToolbar(My_Toolbar_View_Model toolbar);

    public My_Toolbar_View_Model getToolbar() {
        return toolbarViewModel;
    }

    public abstract void setDrawer(My_Drawer_View_Model drawer);

    public My_Drawer_View_Model getDrawer() {
        return drawerViewModel;
    }

    /**
     * Uses the default binding component; with attachToRoot false, root only provides layout
     * params.
     */
    public static ToolbarMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, BindingComponents.defaultComponent);
    }

    @Deprecated
    public static ToolbarMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<ToolbarMainBinding>inflateInternal(inflater, R.layout.toolbar_main, root, attachToRoot, bindingComponent);
    }

    public static ToolbarMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, BindingComponents.defaultComponent);
    }

    @Deprecated
    public static ToolbarMainBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With a null parent, layout params from the layout's root element apply only once the
        // view is added to a container.
        return ViewDataBinding.<ToolbarMainBinding>inflateInternal(inflater, R.layout.toolbar_main, null, false, bindingComponent);
    }

    /**
     * The view must be the root of an inflated toolbar_main layout.
     */
    public static ToolbarMainBinding bind(View view) {
        return bind(view, BindingComponents.defaultComponent);
    }

    @Deprecated
    public static ToolbarMainBinding bind(View view, Object bindingComponent) {
        return ViewDataBinding.<ToolbarMainBinding>bind(bindingComponent, view, R.layout.toolbar_main);
    }
}
