/*
 * Binds three view models (floater, drawer, toolbar) and three spinner adapters onto the floating
 * player's header, drawer panel, spinners and border views. Setters and observable callbacks do
 * not touch views. They only set bits in the shared mDirtyFlags mask and request a rebind.
 * executeBindings later takes and clears that mask under the object lock, recomputes only the
 * values whose masks match, and pushes them to the views through My_Binding_Adapters or direct
 * view calls. Each observable read during a pass is registered into one of 18 listener slots, and
 * a slot's index is also its dirty bit, so a later change comes back through onFieldChange and
 * marks exactly that value.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableFloat;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.velnorio.photoplayer.Adapter_Spinner;
import com.velnorio.photoplayer.My_Drawer_View_Model;
import com.velnorio.photoplayer.My_Toolbar_View_Model;
import com.velnorio.photoplayer.Service_Floater_View_Model;
import com.velnorio.photoplayer.extensions.LinearLayoutTouchInterceptDrag;
import com.velnorio.photoplayer.extensions.My_Callback_Spinner;
import com.velnorio.photoplayer.extensions.My_DrawerLayout;
import com.velnorio.photoplayer.extensions.My_ImageView;
import com.velnorio.photoplayer.extensions.My_TextView;
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.extensions.ViewPagerDurationInterpolator;
import com.velnorio.photoplayer.utilities.My_Binding_Adapters;

/**
 * The view fields used below, such as floaterHeader and drawerPanel, are not declared here and
 * come through the superclass constructor call. This class adds the dirty mask, the two
 * previous-pass sizes and the logic that maps model values onto those views.
 */
public class ServiceFloaterBindingImpl extends ServiceFloaterBinding  {

    /**
     * Null tells mapBindings that this layout has no included sub-layouts to resolve.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to fixed slots of the bindings array for views that need a field but have no
     * bound value. Slots 19 to 23 hold them, which is why mapBindings is asked for 24 slots in
     * all.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The slot numbers here must match the indices cast in the three-argument constructor, for
        // example drawer_layout_f at slot 20 becoming the My_DrawerLayout argument.
        sViewsWithIds.put(com.velnorio.photoplayer.R.id.floater_view_switcher, 19);
        sViewsWithIds.put(com.velnorio.photoplayer.R.id.drawer_layout_f, 20);
        sViewsWithIds.put(com.velnorio.photoplayer.R.id.floater_viewer_pager, 21);
        sViewsWithIds.put(com.velnorio.photoplayer.R.id.floater_filler, 22);
        sViewsWithIds.put(com.velnorio.photoplayer.R.id.floater_sizer_image, 23);
    }
    // values bound in the previous pass
    public int mOldToolbarFloaterheaderheight;
    /**
     * Starts at 0 and is written only at the end of a pass whose mask covers the drawer width. The
     * first setLayoutWidth call therefore receives 0 as the old width.
     */
    public int mOldDrawerDrawerwidth;

    /**
     * mapBindings walks the view tree under root and fills a 24-element array, indexed as in
     * sViewsWithIds and the casts below, before delegating to the other constructor.
     */
    public ServiceFloaterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Each array slot is cast to its concrete view type, so a layout whose views differ in type
     * from these casts fails here with a ClassCastException.
     */
    public ServiceFloaterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 18 passed here matches the local field ids 0 through 17 that executeBindings
        // registers and onFieldChange dispatches on.
        super(bindingComponent, root, 18
            , (FrameLayout) bindings[17]
            , (My_DrawerLayout) bindings[20]
            , (TextView) bindings[14]
            , (My_ImageView) bindings[12]
            , (My_ImageView) bindings[16]
            , (FrameLayout) bindings[22]
            , (My_ImageView) bindings[15]
            , (LinearLayoutTouchInterceptDrag) bindings[11]
            , (My_ImageView) bindings[23]
            , (My_TextView) bindings[13]
            , (My_Callback_Spinner) bindings[4]
            , (LinearLayout) bindings[3]
            , (ViewSwitcher) bindings[19]
            , (ViewPagerDurationInterpolator) bindings[21]
            , (My_TextView) bindings[10]
            , (LinearLayout) bindings[5]
            , (My_TextView) bindings[6]
            , (RecyclerView) bindings[9]
            , (My_Callback_Spinner) bindings[7]
            , (My_Callback_Spinner) bindings[8]
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[18]
            , (LinearLayout) bindings[0]
            , (FrameLayout) bindings[2]
            );
        // Each bound view has its tag reset to null once it is held in a field. These nineteen
        // views occupy slots 0 to 18 of the array.
        this.floaterBorderBottom.setTag(null);
        this.floaterCounter.setTag(null);
        this.floaterDrawerIcon.setTag(null);
        this.floaterExitIcon.setTag(null);
        this.floaterFullScreenIcon.setTag(null);
        this.floaterHeader.setTag(null);
        this.floaterName.setTag(null);
        this.sortShowSpinner.setTag(null);
        this.floaterSortLayout.setTag(null);
        this.drawerEmptyText.setTag(null);
        this.drawerPanel.setTag(null);
        this.drawerLabel.setTag(null);
        this.drawerList.setTag(null);
        this.filterSpinner.setTag(null);
        this.sortSpinner.setTag(null);
        this.floaterBorderLeft.setTag(null);
        this.floaterBorderRight.setTag(null);
        this.floaterLayout.setTag(null);
        this.floaterBorderTop.setTag(null);
        // setRootTag links the root view to this binding object.
        setRootTag(root);
        // Sets only bit 24 and schedules a pass, so the first executeBindings computes and applies
        // every value, including adapters and listeners.
        invalidateAll();
    }

    /**
     * Assigning the mask rather than OR-ing it discards any pending per-field bits. Nothing is
     * skipped by that, because bit 24 on its own satisfies every block that reads a model.
     */
    @Override
    public void invalidateAll() {
        // The lock is the same one executeBindings and every setter use, so this write cannot
        // interleave with a pass taking its snapshot.
        synchronized(this) {
                mDirtyFlags = 0x1000000L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is set, which includes the time between construction and the
     * first pass, since the constructor leaves bit 24 set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by numeric variable id to the typed setters, so setFloater and setVariable(6, x)
     * have the same effect. An unknown id changes nothing and returns false. A value of the wrong
     * type for a known id throws ClassCastException at the cast. Null passes the cast and clears
     * that variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setFloater((Service_Floater_View_Model) variable);
        }
        else if (3 == variableId) {
            setSortspinneradapter((Adapter_Spinner) variable);
        }
        else if (7 == variableId) {
            setDrawer((My_Drawer_View_Model) variable);
        }
        else if (1 == variableId) {
            setToolbar((My_Toolbar_View_Model) variable);
        }
        else if (4 == variableId) {
            setFilterspinneradapter((Adapter_Spinner) variable);
        }
        else if (8 == variableId) {
            setSortshowspinneradapter((Adapter_Spinner) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The setters share one pattern: store the reference, set the variable's bit under the lock,
     * notify with the same id that setVariable uses, then request a rebind. Views change only in
     * the later pass, not during this call. Here bit 18 (0x40000) re-reads the floater's sort
     * listener, sortPosition and visible field.
     */
    @Override
    public void setFloater(@Nullable Service_Floater_View_Model Floater) {
        this.mFloater = Floater;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Bit 20 (0x100000) makes every drawer value be re-read. It also re-reads the drawer indicator
     * inputs, because mask 0x1304900 combines drawer and toolbar state.
     */
    @Override
    public void setDrawer(@Nullable My_Drawer_View_Model Drawer) {
        this.mDrawer = Drawer;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 22 (0x400000) appears in only one apply step, so this setter only re-sets
     * filterSpinner's adapter.
     */
    @Override
    public void setFilterspinneradapter(@Nullable Adapter_Spinner Filterspinneradapter) {
        this.mFilterspinneradapter = Filterspinneradapter;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Bit 21 (0x200000) re-reads every toolbar value, the header margin and the drawer indicator,
     * which also needs drawer.scrollOffset.
     */
    @Override
    public void setToolbar(@Nullable My_Toolbar_View_Model Toolbar) {
        this.mToolbar = Toolbar;
        synchronized(this) {
            mDirtyFlags |= 0x200000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 19 (0x80000) only re-sets sortSpinner's adapter. Selection and listeners for that
     * spinner come from the drawer instead.
     */
    @Override
    public void setSortspinneradapter(@Nullable Adapter_Spinner Sortspinneradapter) {
        this.mSortspinneradapter = Sortspinneradapter;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Bit 23 (0x800000) only re-sets sortShowSpinner's adapter. Its selected position comes from
     * the floater model.
     */
    @Override
    public void setSortshowspinneradapter(@Nullable Adapter_Spinner Sortshowspinneradapter) {
        this.mSortshowspinneradapter = Sortshowspinneradapter;
        synchronized(this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number passed to updateRegistration in executeBindings, and the
     * object is the observable registered there. Each case casts to that slot's observable type
     * and marks bit 1 << slot. For example, a change to drawer.drawerWidth arrives as slot 2, sets
     * 0x4, and the next pass matches mask 0x1100004 and calls setLayoutWidth. An id outside 0 to
     * 17 returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarFloaterheaderheight((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeDrawerDrawertopmargin((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeDrawerDrawerwidth((android.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeDrawerFontsize((android.databinding.ObservableFloat) object, fieldId);
            case 4 :
                return onChangeToolbarScrollname((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                // The generic casts are unchecked. The String or Bitmap type is only enforced when
                // executeBindings casts the value it reads.
                return onChangeDrawerEmptytext((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeDrawerSelectedsortposition((android.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeToolbarShowname((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeDrawerSlideoffset((android.databinding.ObservableFloat) object, fieldId);
            case 9 :
                return onChangeDrawerSortbuttonvisibilitystate((android.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeToolbarShowcounter((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeToolbarClosedrawerbitmap((android.databinding.ObservableField<android.graphics.Bitmap>) object, fieldId);
            case 12 :
                return onChangeToolbarFloaterheadervisible((android.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeFloaterDragbarsvisible((android.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeToolbarOpendrawerbitmap((android.databinding.ObservableField<android.graphics.Bitmap>) object, fieldId);
            case 15 :
                return onChangeDrawerDrawerlistvisible((android.databinding.ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeDrawerSelectedfilterposition((android.databinding.ObservableInt) object, fieldId);
            case 17 :
                return onChangeToolbarNextfocusplayer((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler marks its bit only for fieldId 0 and returns true. Any other fieldId returns
     * false and leaves the mask unchanged. This slot 0 observable is toolbar.floaterHeaderHeight,
     * which drives the header height and, when the header is hidden, its negative top margin.
     */
    private boolean onChangeToolbarFloaterheaderheight(android.databinding.ObservableInt ToolbarFloaterheaderheight1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is drawer.headerHeight, applied as the top margin of both floaterSortLayout and
     * drawerPanel.
     */
    private boolean onChangeDrawerDrawertopmargin(android.databinding.ObservableInt DrawerDrawertopmargin1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 is drawer.drawerWidth, which feeds setLayoutWidth together with the previous width.
     */
    private boolean onChangeDrawerDrawerwidth(android.databinding.ObservableInt DrawerDrawerwidth1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * The handler's name speaks of font size, but the observable is drawer.alpha. Its value is
     * used as a pixel text size for four text views.
     */
    private boolean onChangeDrawerFontsize(android.databinding.ObservableFloat DrawerFontsize1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 is toolbar.nameClicked, which chooses between the MARQUEE and END ellipsize modes for
     * floaterName.
     */
    private boolean onChangeToolbarScrollname(android.databinding.ObservableBoolean ToolbarScrollname1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 is drawer.title, shown through setTextWithVisibility on drawerEmptyText.
     */
    private boolean onChangeDrawerEmptytext(android.databinding.ObservableField<java.lang.String> DrawerEmptytext1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 is drawer.sortPosition, the position handed to onSelectedItem for sortSpinner.
     */
    private boolean onChangeDrawerSelectedsortposition(android.databinding.ObservableInt DrawerSelectedsortposition1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 is toolbar.subtitle, shown on floaterName.
     */
    private boolean onChangeToolbarShowname(android.databinding.ObservableField<java.lang.String> ToolbarShowname1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 is drawer.scrollOffset. Its bit is in both the drawer and toolbar compute masks
     * because setShowDrawerIndicator needs it alongside the toolbar bitmaps.
     */
    private boolean onChangeDrawerSlideoffset(android.databinding.ObservableFloat DrawerSlideoffset1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 is drawer.manageVisibility, an int passed to setVisibilityFlag for sortSpinner.
     */
    private boolean onChangeDrawerSortbuttonvisibilitystate(android.databinding.ObservableInt DrawerSortbuttonvisibilitystate1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 is toolbar.albumName, shown on floaterCounter.
     */
    private boolean onChangeToolbarShowcounter(android.databinding.ObservableField<java.lang.String> ToolbarShowcounter1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 is toolbar.albumThumbnail, passed as the last bitmap argument of
     * setShowDrawerIndicator.
     */
    private boolean onChangeToolbarClosedrawerbitmap(android.databinding.ObservableField<android.graphics.Bitmap> ToolbarClosedrawerbitmap1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 is toolbar.floaterHeaderVisible, which decides whether the header's top margin
     * animates to the zero resource or to minus the header height.
     */
    private boolean onChangeToolbarFloaterheadervisible(android.databinding.ObservableBoolean ToolbarFloaterheadervisible1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 is floater.visible, which shows or hides the four border views together.
     */
    private boolean onChangeFloaterDragbarsvisible(android.databinding.ObservableBoolean FloaterDragbarsvisible1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 is toolbar.thumbnail, passed as the first bitmap argument of setShowDrawerIndicator.
     */
    private boolean onChangeToolbarOpendrawerbitmap(android.databinding.ObservableField<android.graphics.Bitmap> ToolbarOpendrawerbitmap1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 is drawer.visible, applied to drawerList.
     */
    private boolean onChangeDrawerDrawerlistvisible(android.databinding.ObservableBoolean DrawerDrawerlistvisible1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 is drawer.filterPosition, the position handed to onSelectedItem for filterSpinner.
     */
    private boolean onChangeDrawerSelectedfilterposition(android.databinding.ObservableInt DrawerSelectedfilterposition1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17 is toolbar.nextFocusPlayer, used as the up and down focus target of three header
     * icons.
     */
    private boolean onChangeToolbarNextfocusplayer(android.databinding.ObservableInt ToolbarNextfocusplayer1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in phases. It computes floater values, then drawer values, then toolbar values, then
     * derives the header top margin, applies everything under per-value masks, and finally records
     * the previous sizes. A local whose compute block is skipped keeps a default such as 0 or
     * null. That default is never applied, because each apply step tests the same mask as the
     * block that computes its value.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The snapshot and clear happen together under the lock. A change that arrives while the
        // pass runs sets a fresh bit and leads to another pass, rather than being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The six variables are read once into locals, so a setter called mid-pass cannot mix two
        // different model objects within one pass.
        Service_Floater_View_Model floater = mFloater;
        Adapter_Spinner sortspinneradapter = mSortspinneradapter;
        My_Drawer_View_Model drawer = mDrawer;
        My_Toolbar_View_Model toolbar = mToolbar;
        Adapter_Spinner filterspinneradapter = mFilterspinneradapter;
        Adapter_Spinner sortshowspinneradapter = mSortshowspinneradapter;

        boolean floaterDragbarsvisible;
        Adapter_Spinner.OnSelectedItemChangedListener onSelectedListenerSortFloater;
        int floaterSelectedsortposition;
        // Bit 24 is set by invalidateAll, so every block's mask includes 0x1000000 and a full
        // rebind recomputes every value. Here bits 18 (floater) and 13 (floater.visible)
        // select this block.
        if ((dirtyFlags & 0x1042000L) != 0) {
            // The listener and sortPosition are read only on bit 24 or 18. sortPosition is read
            // directly and never registered, so changing it alone marks nothing. It is picked up
            // when setFloater or invalidateAll runs.
            if ((dirtyFlags & 0x1040000L) != 0 && floater != null) {
                    // read floater.onSelectedItemChangedSortListener
                    onSelectedListenerSortFloater = floater.getOnSelectedItemChangedSortListener();
                    // read floater.sortPosition
                    floaterSelectedsortposition = floater.sortPosition;
            }
            else {
                    // This branch is also reached when only bit 13 is set. These defaults are
                    // harmless then, because the spinner step below requires bit 24 or 18.
                    onSelectedListenerSortFloater = null;
                    floaterSelectedsortposition = 0;
            }
                    // read floater.visible
                    ObservableBoolean floaterDragbarsvisibleObservableBoolean = floater != null ? floater.visible : null;
                    // Registration runs on each pass through this block, so slot 13 always follows
                    // the visible field of whichever floater is current.
                    updateRegistration(13, floaterDragbarsvisibleObservableBoolean);


                    if (floaterDragbarsvisibleObservableBoolean != null) {
                        // read floater.visible.get()
                        floaterDragbarsvisible = floaterDragbarsvisibleObservableBoolean.get();
                    }
                    else {
                        // With no floater, or no visible field, false is passed to setVisibility
                        // for all four borders.
                        floaterDragbarsvisible = false;
                    }
        }
        else {
            // The border apply step tests the same 0x1042000 mask, so these defaults are never
            // pushed to views.
            floaterDragbarsvisible = false;
            onSelectedListenerSortFloater = null;
            floaterSelectedsortposition = 0;
        }

        int drawertopmargin;
        int selectedfilterposition;
        Adapter_Spinner.OnSelectedItemChangedListener onSelectedListenerFilterDrawer;
        int drawerwidth;
        float fontsize;
        String emptytext;
        int selectedsortposition;
        Adapter_Spinner.OnSelectedItemChangedListener onSelectedListenerSortDrawer;
        My_View_Listeners.onLongPressListener longPressListenerSortDrawer;
        My_View_Listeners.onLongPressListener longPressListenerFilterDrawer;
        float slideoffset;
        int sortbuttonvisibilitystate;
        boolean drawerlistvisible;
        // Besides drawer bits, this mask contains toolbar bit 21 and the thumbnail bits 11 and 14.
        // A new toolbar or bitmap must re-read drawer.scrollOffset for the indicator. For example,
        // setToolbar sets 0x200000, which matches 0x1304900 below, so slideoffset is read again.
        if ((dirtyFlags & 0x131cb6eL) != 0) {


            // Bit 24, bit 20 or the headerHeight bit 0x2 leads to a re-read. A null drawer yields
            // a margin of 0.
            if ((dirtyFlags & 0x1100002L) != 0) {
                    // read drawer.headerHeight
                    ObservableInt drawerDrawertopmarginObservableInt = drawer != null ? drawer.headerHeight : null;
                    updateRegistration(1, drawerDrawertopmarginObservableInt);


                    if (drawerDrawertopmarginObservableInt != null) {
                        // read drawer.headerHeight.get()
                        drawertopmargin = drawerDrawertopmarginObservableInt.get();
                    }
                    else {
                        drawertopmargin = 0;
                    }
            }
            else {
                    drawertopmargin = 0;
            }
            // The filter listener is fetched together with filterPosition, so replacing the drawer
            // moves both the selection and its callback to the new model.
            if ((dirtyFlags & 0x1110000L) != 0) {

                    ObservableInt drawerSelectedfilterpositionObservableInt;
                    if (drawer != null) {
                        // read drawer.onSelectedItemChangedFilterListener
                        onSelectedListenerFilterDrawer = drawer.getOnSelectedItemChangedFilterListener();
                        // read drawer.filterPosition
                        drawerSelectedfilterpositionObservableInt = drawer.filterPosition;
                    }
                    else {
                        // Passing null to updateRegistration keeps slot 16 in step with the absent
                        // drawer, and the selection falls back to position 0.
                        drawerSelectedfilterpositionObservableInt = null;
                        onSelectedListenerFilterDrawer = null;
                    }
                    updateRegistration(16, drawerSelectedfilterpositionObservableInt);


                    if (drawerSelectedfilterpositionObservableInt != null) {
                        // read drawer.filterPosition.get()
                        selectedfilterposition = drawerSelectedfilterpositionObservableInt.get();
                    }
                    else {
                        selectedfilterposition = 0;
                    }
            }
            else {
                    selectedfilterposition = 0;
                    onSelectedListenerFilterDrawer = null;
            }
            if ((dirtyFlags & 0x1100004L) != 0) {

                    // read drawer.drawerWidth
                    ObservableInt drawerDrawerwidthObservableInt = drawer != null ? drawer.drawerWidth : null;
                    updateRegistration(2, drawerDrawerwidthObservableInt);


                    if (drawerDrawerwidthObservableInt != null) {
                        // read drawer.drawerWidth.get()
                        drawerwidth = drawerDrawerwidthObservableInt.get();
                    }
                    else {
                        drawerwidth = 0;
                    }
            }
            else {
                    drawerwidth = 0;
            }
            // The float from drawer.alpha becomes fontsize. It is 0.0 when the drawer or its field
            // is null.
            if ((dirtyFlags & 0x1100008L) != 0) {

                    // read drawer.alpha
                    ObservableFloat drawerFontsizeObservableFloat = drawer != null ? drawer.alpha : null;
                    updateRegistration(3, drawerFontsizeObservableFloat);


                    if (drawerFontsizeObservableFloat != null) {
                        // read drawer.alpha.get()
                        fontsize = drawerFontsizeObservableFloat.get();
                    }
                    else {
                        fontsize = 0.0F;
                    }
            }
            else {
                    fontsize = 0.0F;
            }
            // The raw ObservableField is read and its value cast to String. A non-String value
            // stored there would fail at that cast.
            if ((dirtyFlags & 0x1100020L) != 0) {

                    // read drawer.title
                    ObservableField drawerEmptytextObservableField = drawer != null ? drawer.title : null;
                    updateRegistration(5, drawerEmptytextObservableField);


                    if (drawerEmptytextObservableField != null) {
                        // read drawer.title.get()
                        emptytext = (String) drawerEmptytextObservableField.get();
                    }
                    else {
                        emptytext = null;
                    }
            }
            else {
                    emptytext = null;
            }
            // The sort listener is re-read with sortPosition so that the selection and its
            // callback always come from the same drawer.
            if ((dirtyFlags & 0x1100040L) != 0) {

                    ObservableInt drawerSelectedsortpositionObservableInt;
                    if (drawer != null) {
                        // read drawer.sortPosition
                        drawerSelectedsortpositionObservableInt = drawer.sortPosition;
                        // read drawer.onSelectedItemChangedSortListener
                        onSelectedListenerSortDrawer = drawer.getOnSelectedItemChangedSortListener();
                    }
                    else {
                        drawerSelectedsortpositionObservableInt = null;
                        onSelectedListenerSortDrawer = null;
                    }
                    updateRegistration(6, drawerSelectedsortpositionObservableInt);


                    if (drawerSelectedsortpositionObservableInt != null) {
                        // read drawer.sortPosition.get()
                        selectedsortposition = drawerSelectedsortpositionObservableInt.get();
                    }
                    else {
                        selectedsortposition = 0;
                    }
            }
            else {
                    selectedsortposition = 0;
                    onSelectedListenerSortDrawer = null;
            }
            // The long-press listeners come from plain getters with no registration. They refresh
            // only when the drawer is replaced or on a full rebind.
            if ((dirtyFlags & 0x1100000L) != 0 && drawer != null) {

                    // read drawer.onMyLongClickSortListener
                    longPressListenerSortDrawer = drawer.getOnMyLongClickSortListener();
                    // read drawer.onMyLongClickFilterListener
                    longPressListenerFilterDrawer = drawer.getOnMyLongClickFilterListener();
            }
            else {
                    longPressListenerSortDrawer = null;
                    longPressListenerFilterDrawer = null;
            }
            // The mask mixes drawer bits (20, 8) and toolbar bits (21, 11, 14) because the
            // indicator's three inputs must be recomputed together.
            if ((dirtyFlags & 0x1304900L) != 0) {

                    // read drawer.scrollOffset
                    ObservableFloat drawerSlideoffsetObservableFloat = drawer != null ? drawer.scrollOffset : null;
                    updateRegistration(8, drawerSlideoffsetObservableFloat);


                    if (drawerSlideoffsetObservableFloat != null) {
                        // read drawer.scrollOffset.get()
                        slideoffset = drawerSlideoffsetObservableFloat.get();
                    }
                    else {
                        slideoffset = 0.0F;
                    }
            }
            else {
                    slideoffset = 0.0F;
            }
            // The int is passed unchanged to setVisibilityFlag. A null drawer gives 0.
            if ((dirtyFlags & 0x1100200L) != 0) {

                    // read drawer.manageVisibility
                    ObservableInt drawerSortbuttonvisibilitystateObservableInt = drawer != null ? drawer.manageVisibility : null;
                    updateRegistration(9, drawerSortbuttonvisibilitystateObservableInt);


                    if (drawerSortbuttonvisibilitystateObservableInt != null) {
                        // read drawer.manageVisibility.get()
                        sortbuttonvisibilitystate = drawerSortbuttonvisibilitystateObservableInt.get();
                    }
                    else {
                        sortbuttonvisibilitystate = 0;
                    }
            }
            else {
                    sortbuttonvisibilitystate = 0;
            }
            // drawer.visible controls drawerList, defaulting to false without a drawer.
            if ((dirtyFlags & 0x1108000L) != 0) {

                    // read drawer.visible
                    ObservableBoolean drawerDrawerlistvisibleObservableBoolean = drawer != null ? drawer.visible : null;
                    updateRegistration(15, drawerDrawerlistvisibleObservableBoolean);


                    if (drawerDrawerlistvisibleObservableBoolean != null) {
                        // read drawer.visible.get()
                        drawerlistvisible = drawerDrawerlistvisibleObservableBoolean.get();
                    }
                    else {
                        drawerlistvisible = false;
                    }
            }
            else {
                    drawerlistvisible = false;
            }
        }
        else {
            // All drawer-derived values get defaults here. Every apply step that uses them
            // requires one of the drawer bits that this block tested.
            slideoffset = 0.0F;
            fontsize = 0.0F;
            longPressListenerFilterDrawer = null;
            emptytext = null;
            drawerwidth = 0;
            drawertopmargin = 0;
            drawerlistvisible = false;
            longPressListenerSortDrawer = null;
            selectedfilterposition = 0;
            onSelectedListenerFilterDrawer = null;
            sortbuttonvisibilitystate = 0;
            selectedsortposition = 0;
            onSelectedListenerSortDrawer = null;
        }

        boolean floaterheadervisible;
        int nextfocusplayer;
        My_View_Listeners.onClickListener clickListenerNameToolbar;
        String showcounter;
        Bitmap opendrawerbitmap;
        TextUtils.TruncateAt ellipsizeToolbar;
        String showname;
        Bitmap closedrawerbitmap;
        My_View_Listeners.onLongPressListener longPressListenerFloaterIconToolbar;
        ObservableInt toolbarFloaterheaderheightObservableInt;
        int floaterheaderheight;
        // This mask includes drawer bit 20 and scrollOffset bit 8, because the toolbar bitmaps
        // must be re-read whenever the indicator is recomputed.
        if ((dirtyFlags & 0x1325d91L) != 0) {


            // The observable is kept in an outer local so the negative-margin step below can reuse
            // it rather than fetching it again.
            if ((dirtyFlags & 0x1200001L) != 0) {

                    // read toolbar.floaterHeaderHeight
                    toolbarFloaterheaderheightObservableInt = toolbar != null ? toolbar.floaterHeaderHeight : null;
                    updateRegistration(0, toolbarFloaterheaderheightObservableInt);


                    if (toolbarFloaterheaderheightObservableInt != null) {
                        // read toolbar.floaterHeaderHeight.get()
                        floaterheaderheight = toolbarFloaterheaderheightObservableInt.get();
                    }
                    else {
                        floaterheaderheight = 0;
                    }
            }
            else {
                    // Leaving the observable null here lets the bit-27 step fetch
                    // toolbar.floaterHeaderHeight itself when only the visibility bit fired.
                    toolbarFloaterheaderheightObservableInt = null;
                    floaterheaderheight = 0;
            }
            // Both click listeners come from plain getters and refresh only on a new toolbar or a
            // full rebind.
            if ((dirtyFlags & 0x1200000L) != 0 && toolbar != null) {

                    // read toolbar.onMyLongClickFloaterIconListener
                    longPressListenerFloaterIconToolbar = toolbar.getOnMyLongClickFloaterIconListener();
                    // read toolbar.onMyShortClickNameListener
                    clickListenerNameToolbar = toolbar.getOnMyShortClickNameListener();
            }
            else {
                    longPressListenerFloaterIconToolbar = null;
                    clickListenerNameToolbar = null;
            }
            // nameClicked picks the ellipsize mode. A true value gives MARQUEE, so the name
            // scrolls, while false, or a null toolbar, gives END truncation.
            if ((dirtyFlags & 0x1200010L) != 0) {

                    // read toolbar.nameClicked
                    ObservableBoolean toolbarScrollnameObservableBoolean = toolbar != null ? toolbar.nameClicked : null;
                    updateRegistration(4, toolbarScrollnameObservableBoolean);


                    boolean scrollname;
                    if (toolbarScrollnameObservableBoolean != null) {
                        // read toolbar.nameClicked.get()
                        scrollname = toolbarScrollnameObservableBoolean.get();
                    }
                    else {
                        scrollname = false;
                    }
                if((dirtyFlags & 0x1200010L) != 0) {
                    if(scrollname) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // read scrollname ? android.text.TextUtils.TruncateAt.MARQUEE : android.text.TextUtils.TruncateAt.END
                    ellipsizeToolbar = (scrollname) ? (TextUtils.TruncateAt.MARQUEE) : (TextUtils.TruncateAt.END);
            }
            else {
                    ellipsizeToolbar = null;
            }
            if ((dirtyFlags & 0x1200080L) != 0) {

                    // read toolbar.subtitle
                    ObservableField toolbarShownameObservableField = toolbar != null ? toolbar.subtitle : null;
                    updateRegistration(7, toolbarShownameObservableField);


                    if (toolbarShownameObservableField != null) {
                        // read toolbar.subtitle.get()
                        showname = (String) toolbarShownameObservableField.get();
                    }
                    else {
                        showname = null;
                    }
            }
            else {
                    showname = null;
            }
            if ((dirtyFlags & 0x1200400L) != 0) {

                    // read toolbar.albumName
                    ObservableField toolbarShowcounterObservableField = toolbar != null ? toolbar.albumName : null;
                    updateRegistration(10, toolbarShowcounterObservableField);


                    if (toolbarShowcounterObservableField != null) {
                        // read toolbar.albumName.get()
                        showcounter = (String) toolbarShowcounterObservableField.get();
                    }
                    else {
                        showcounter = null;
                    }
            }
            else {
                    showcounter = null;
            }
            // Both bitmap fields are registered in the same pass, albumThumbnail in slot 11 and
            // thumbnail in slot 14. With a null toolbar both bitmaps are null.
            if ((dirtyFlags & 0x1304900L) != 0) {

                    ObservableField toolbarClosedrawerbitmapObservableField;
                    ObservableField toolbarOpendrawerbitmapObservableField;
                    if (toolbar != null) {
                        // read toolbar.albumThumbnail
                        toolbarClosedrawerbitmapObservableField = toolbar.albumThumbnail;
                        // read toolbar.thumbnail
                        toolbarOpendrawerbitmapObservableField = toolbar.thumbnail;
                    }
                    else {
                        toolbarOpendrawerbitmapObservableField = null;
                        toolbarClosedrawerbitmapObservableField = null;
                    }
                    updateRegistration(11, toolbarClosedrawerbitmapObservableField);
                    updateRegistration(14, toolbarOpendrawerbitmapObservableField);


                    // read toolbar.albumThumbnail.get()
                    closedrawerbitmap = toolbarClosedrawerbitmapObservableField != null ? (Bitmap) toolbarClosedrawerbitmapObservableField.get() : null;
                    if (toolbarOpendrawerbitmapObservableField != null) {
                        // read toolbar.thumbnail.get()
                        opendrawerbitmap = (Bitmap) toolbarOpendrawerbitmapObservableField.get();
                    }
                    else {
                        opendrawerbitmap = null;
                    }
            }
            else {
                    opendrawerbitmap = null;
                    closedrawerbitmap = null;
            }
            // The same mask 0x1201001 guards both the margin value and its animation below, so
            // both are recomputed when the header height, its visibility, the toolbar or
            // everything changes.
            if ((dirtyFlags & 0x1201001L) != 0) {

                    // read toolbar.floaterHeaderVisible
                    ObservableBoolean toolbarFloaterheadervisibleObservableBoolean = toolbar != null ? toolbar.floaterHeaderVisible : null;
                    updateRegistration(12, toolbarFloaterheadervisibleObservableBoolean);


                    if (toolbarFloaterheadervisibleObservableBoolean != null) {
                        // read toolbar.floaterHeaderVisible.get()
                        floaterheadervisible = toolbarFloaterheadervisibleObservableBoolean.get();
                    }
                    else {
                        floaterheadervisible = false;
                    }
                // Choosing a branch sets a bit in the local mask only. When the header is hidden,
                // bit 27 is set, and that makes the next step compute the negative height. When it
                // is visible, bit 28 is set and the margin is taken from the zero integer
                // resource.
                if((dirtyFlags & 0x1201001L) != 0) {
                    if(floaterheadervisible) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
            }
            else {
                    floaterheadervisible = false;
            }
            // nextFocusPlayer falls back to 0 when the toolbar or its field is null.
            if ((dirtyFlags & 0x1220000L) != 0) {

                    // read toolbar.nextFocusPlayer
                    ObservableInt toolbarNextfocusplayerObservableInt = toolbar != null ? toolbar.nextFocusPlayer : null;
                    updateRegistration(17, toolbarNextfocusplayerObservableInt);


                    if (toolbarNextfocusplayerObservableInt != null) {
                        // read toolbar.nextFocusPlayer.get()
                        nextfocusplayer = toolbarNextfocusplayerObservableInt.get();
                    }
                    else {
                        nextfocusplayer = 0;
                    }
            }
            else {
                    nextfocusplayer = 0;
            }
        }
        else {
            // Defaults cover a pass with no toolbar-related bit. Every toolbar apply step needs
            // one of this block's bits.
            showcounter = null;
            nextfocusplayer = 0;
            floaterheadervisible = false;
            closedrawerbitmap = null;
            longPressListenerFloaterIconToolbar = null;
            opendrawerbitmap = null;
            ellipsizeToolbar = null;
            showname = null;
            clickListenerNameToolbar = null;
            toolbarFloaterheaderheightObservableInt = null;
            floaterheaderheight = 0;
        }

        int negativeFloaterheaderheight;
        // Bit 27 is only set earlier in this same pass, when floaterHeaderVisible was read as
        // false. If the toolbar is null and nothing was fetched, floaterheaderheight keeps its
        // earlier value of 0.
        if ((dirtyFlags & 0x8000000L) != 0) {

                // read -(toolbar.floaterHeaderHeight)
                if (toolbar != null) {
                    toolbarFloaterheaderheightObservableInt = toolbar.floaterHeaderHeight;
                }
                // Slot 0 is registered again with the same observable, so this path also keeps the
                // height observed when it is reached without the height block.
                updateRegistration(0, toolbarFloaterheaderheightObservableInt);


                if (toolbarFloaterheaderheightObservableInt != null) {
                    // read toolbar.floaterHeaderHeight.get()
                    floaterheaderheight = toolbarFloaterheaderheightObservableInt.get();
                }


                // For example, a hidden header with a height of 120 gives a target top margin of
                // -120, which shifts the header up by its own height.
                negativeFloaterheaderheight = -floaterheaderheight;
        }
        else {
                // Outside bit 27 this stays 0. The margin that follows is the zero resource when
                // visible, this value when hidden, and 0 when mask 0x1201001 has no bit. In that
                // last case the animation step is skipped as well.
                negativeFloaterheaderheight = 0;
        }
        // read floaterheadervisible ? @integer/zero : -(floaterheaderheight)
        int floaterHeaderTopMargin = (dirtyFlags & 0x1201001L) != 0 ? (floaterheadervisible ? floaterHeader.getResources().getInteger(com.velnorio.photoplayer.R.integer.zero) : negativeFloaterheaderheight) : 0;
        // batch finished
        if ((dirtyFlags & 0x1042000L) != 0) {

            // All four borders share the single floater.visible value.
            My_Binding_Adapters.setVisibility(this.floaterBorderBottom, floaterDragbarsvisible);
            My_Binding_Adapters.setVisibility(this.floaterBorderLeft, floaterDragbarsvisible);
            My_Binding_Adapters.setVisibility(this.floaterBorderRight, floaterDragbarsvisible);
            My_Binding_Adapters.setVisibility(this.floaterBorderTop, floaterDragbarsvisible);
        }
        if ((dirtyFlags & 0x1100008L) != 0) {

            // The size is given in raw pixels, so a drawer.alpha of 36.0 makes each of the four
            // texts 36 px tall regardless of screen density.
            this.floaterCounter.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, fontsize);
            this.floaterName.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, fontsize);
            this.drawerEmptyText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, fontsize);
            this.drawerLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, fontsize);
        }
        if ((dirtyFlags & 0x1200400L) != 0) {

            // The counter text comes from toolbar.albumName. setTextWithVisibility also receives
            // null when the toolbar or field is missing.
            My_Binding_Adapters.setTextWithVisibility(this.floaterCounter, showcounter);
        }
        if ((dirtyFlags & 0x1220000L) != 0) {

            // The up and down focus of all three icons point at the same id from
            // toolbar.nextFocusPlayer. It is 0 when the toolbar or field is null.
            View floaterIconView = this.floaterDrawerIcon;
            floaterIconView.setNextFocusUpId(nextfocusplayer);
            floaterIconView.setNextFocusDownId(nextfocusplayer);
            View floaterOptionIconView = this.floaterExitIcon;
            floaterOptionIconView.setNextFocusUpId(nextfocusplayer);
            floaterOptionIconView.setNextFocusDownId(nextfocusplayer);
            View floaterActionIconView = this.floaterFullScreenIcon;
            floaterActionIconView.setNextFocusUpId(nextfocusplayer);
            floaterActionIconView.setNextFocusDownId(nextfocusplayer);
        }
        if ((dirtyFlags & 0x1200000L) != 0) {

            // Both listeners are re-applied together, null included, whenever the toolbar changes.
            My_Binding_Adapters.onMyLongClick(this.floaterDrawerIcon, longPressListenerFloaterIconToolbar);
            My_Binding_Adapters.onMyShortClick(this.floaterName, clickListenerNameToolbar);
        }
        if ((dirtyFlags & 0x1304900L) != 0) {

            // The indicator receives the drawer's scroll offset and both bitmaps in one call, so a
            // change to any of the five source bits re-sends all three values.
            My_Binding_Adapters.setShowDrawerIndicator(this.floaterDrawerIcon, slideoffset, opendrawerbitmap, closedrawerbitmap);
        }
        if ((dirtyFlags & 0x1200001L) != 0) {

            // The old height passed here is the value recorded by the previous pass, 0 before the
            // first one. The record is updated only after all apply steps.
            My_Binding_Adapters.setLayoutHeight(this.floaterHeader, mOldToolbarFloaterheaderheight, floaterheaderheight);
        }
        if ((dirtyFlags & 0x1201001L) != 0) {

            LinearLayout floaterHeaderLayout = this.floaterHeader;
            // The target margin is either the zero resource or minus the header height. The
            // photo_scale_duration integer resource is passed as the duration argument.
            My_Binding_Adapters.onAnimateTopMargin(floaterHeaderLayout, floaterHeaderTopMargin,
                    floaterHeaderLayout.getResources().getInteger(com.velnorio.photoplayer.R.integer.photo_scale_duration));
        }
        if ((dirtyFlags & 0x1200010L) != 0) {

            // Applies MARQUEE or END as chosen from toolbar.nameClicked. The mode is null only
            // when this step is skipped.
            My_Binding_Adapters.setEllipsizeWithMarquee(this.floaterName, ellipsizeToolbar);
        }
        if ((dirtyFlags & 0x1200080L) != 0) {

            // Shows toolbar.subtitle on floaterName through the same text-and-visibility adapter
            // that the counter uses.
            My_Binding_Adapters.setTextWithVisibility(this.floaterName, showname);
        }
        if ((dirtyFlags & 0x1800000L) != 0) {

            // The adapter is set before the selection step that follows. In a full rebind, the
            // floater's sortPosition is therefore applied to the newly set adapter.
            this.sortShowSpinner.setAdapter(sortshowspinneradapter);
        }
        if ((dirtyFlags & 0x1040000L) != 0) {

            // Uses the floater's plain sortPosition and listener, which are 0 and null when no
            // floater is bound.
            My_Binding_Adapters.onSelectedItem(this.sortShowSpinner, floaterSelectedsortposition, onSelectedListenerSortFloater);
        }
        if ((dirtyFlags & 0x1100002L) != 0) {

            // Both views take the same margin from drawer.headerHeight.
            My_Binding_Adapters.setTopMargin(this.floaterSortLayout, drawertopmargin);
            My_Binding_Adapters.setTopMargin(this.drawerPanel, drawertopmargin);
        }
        if ((dirtyFlags & 0x1100020L) != 0) {

            My_Binding_Adapters.setTextWithVisibility(this.drawerEmptyText, emptytext);
        }
        if ((dirtyFlags & 0x1100004L) != 0) {

            // The old width is the previous pass's value. mOldDrawerDrawerwidth is refreshed at
            // the end of this method.
            My_Binding_Adapters.setLayoutWidth(this.drawerPanel, mOldDrawerDrawerwidth, drawerwidth);
        }
        if ((dirtyFlags & 0x1108000L) != 0) {

            My_Binding_Adapters.setVisibility(this.drawerList, drawerlistvisible);
        }
        if ((dirtyFlags & 0x1400000L) != 0) {

            // The filter adapter is set ahead of the filter selection step, so both arrive in
            // order in a full rebind.
            this.filterSpinner.setAdapter(filterspinneradapter);
        }
        if ((dirtyFlags & 0x1100000L) != 0) {

            // The long-press listeners are re-applied, null included, on a new drawer or a full
            // rebind.
            My_Binding_Adapters.onMyLongClick(this.filterSpinner, longPressListenerFilterDrawer);
            My_Binding_Adapters.onMyLongClick(this.sortSpinner, longPressListenerSortDrawer);
        }
        if ((dirtyFlags & 0x1110000L) != 0) {

            // Applies drawer.filterPosition and its listener. Replacing the drawer or changing
            // filterPosition both lead here.
            My_Binding_Adapters.onSelectedItem(this.filterSpinner, selectedfilterposition, onSelectedListenerFilterDrawer);
        }
        if ((dirtyFlags & 0x1080000L) != 0) {

            // The sort adapter is set before the visibility and selection steps for the same
            // spinner.
            this.sortSpinner.setAdapter(sortspinneradapter);
        }
        if ((dirtyFlags & 0x1100200L) != 0) {

            // Passes drawer.manageVisibility to setVisibilityFlag unchanged.
            My_Binding_Adapters.setVisibilityFlag(this.sortSpinner, sortbuttonvisibilitystate);
        }
        if ((dirtyFlags & 0x1100040L) != 0) {

            // Applies drawer.sortPosition with the sort listener fetched alongside it.
            My_Binding_Adapters.onSelectedItem(this.sortSpinner, selectedsortposition, onSelectedListenerSortDrawer);
        }
        // The record is updated after setLayoutHeight has run with the previous value. It uses the
        // same mask, so a skipped block's default of 0 never overwrites a real height.
        if ((dirtyFlags & 0x1200001L) != 0) {
            this.mOldToolbarFloaterheaderheight = floaterheaderheight;
        }
        // Same rule as the header height: the width is recorded only when it was recomputed and
        // applied in this pass.
        if ((dirtyFlags & 0x1100004L) != 0) {
            this.mOldDrawerDrawerwidth = drawerwidth;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar.floaterHeaderHeight
        flag 1 (0x2L): drawer.headerHeight
        flag 2 (0x4L): drawer.drawerWidth
        flag 3 (0x8L): drawer.alpha
        flag 4 (0x10L): toolbar.nameClicked
        flag 5 (0x20L): drawer.title
        flag 6 (0x40L): drawer.sortPosition
        flag 7 (0x80L): toolbar.subtitle
        flag 8 (0x100L): drawer.scrollOffset
        flag 9 (0x200L): drawer.manageVisibility
        flag 10 (0x400L): toolbar.albumName
        flag 11 (0x800L): toolbar.albumThumbnail
        flag 12 (0x1000L): toolbar.floaterHeaderVisible
        flag 13 (0x2000L): floater.visible
        flag 14 (0x4000L): toolbar.thumbnail
        flag 15 (0x8000L): drawer.visible
        flag 16 (0x10000L): drawer.filterPosition
        flag 17 (0x20000L): toolbar.nextFocusPlayer
        flag 18 (0x40000L): floater
        flag 19 (0x80000L): sortspinneradapter
        flag 20 (0x100000L): drawer
        flag 21 (0x200000L): toolbar
        flag 22 (0x400000L): filterspinneradapter
        flag 23 (0x800000L): sortshowspinneradapter
        flag 24 (0x1000000L): null
        flag 25 (0x2000000L): scrollname ? MARQUEE : END
        flag 26 (0x4000000L): scrollname ? MARQUEE : END
        flag 27 (0x8000000L): floaterheadervisible ? @integer/zero : -(floaterheaderheight)
        flag 28 (0x10000000L): floaterheadervisible ? @integer/zero : -(floaterheaderheight)
    flag mapping end*/
}
