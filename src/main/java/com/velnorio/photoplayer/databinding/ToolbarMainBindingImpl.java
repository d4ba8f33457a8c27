/*
 * Binds a toolbar model and a drawer model to the toolbar layout's views, and tracks each
 * observable it reads in one of 19 listener slots. Setters and observable callbacks only OR a bit
 * into mDirtyFlags and request a rebind. executeBindings later takes and clears those bits,
 * re-reads only the groups whose bits are set, re-registers their observables, and pushes the
 * values to the views through My_Binding_Adapters. Bit n for n from 0 to 18 stands for the
 * observable in slot n; 0x80000 marks a new drawer model, 0x100000 a new toolbar model and
 * 0x200000 a full invalidation, while higher bits are set only on the local copy inside a pass to
 * choose listeners.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableFloat;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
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
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.utilities.My_Binding_Adapters;

/**
 * Holds one flag word and the margins applied last. Every view field it touches is supplied to the
 * superclass constructor, in the order of the bindings array indices listed there.
 */
public class ToolbarMainBindingImpl extends ToolbarMainBinding {

    /**
     * Null because this layout binds no included layouts.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry no binding expression but still need a field; the toolbar_main_layout
     * LinearLayout lands at index 14, the last of the 15 slots that mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_main_layout, 14);
    }

    /**
     * Starts with every bit set and is read or changed only under this object's lock. Bit n (0–18)
     * means the observable in listener slot n changed, 0x80000 means a new drawer model, 0x100000
     * a new toolbar model, and 0x200000 a full invalidation.
     */
    public long mDirtyFlags = -1L;

    /**
     * Builds from an inflated root: mapBindings walks the hierarchy and returns 15 views, in the
     * index order that the next constructor casts them from.
     */
    public ToolbarMainBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public ToolbarMainBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 19 is the number of observable listener slots, matching cases 0–18 of onFieldChange.
        // Each cast takes a view from a fixed array index, so the indices must stay in step with
        // the layout's mapping.
        super(bindingComponent, root, 19
                , (My_TextView) bindings[11]
                , (My_FrameLayout) bindings[9]
                , (ImageView) bindings[10]
                , (My_FrameLayout) bindings[7]
                , (My_TextView) bindings[8]
                , (My_FrameLayout) bindings[4]
                , (My_TextView) bindings[6]
                , (ImageView) bindings[5]
                , (My_ToolBar) bindings[0]
                , (My_ImageView) bindings[1]
                , (LinearLayout) bindings[14]
                , (My_TextView) bindings[2]
                , (My_ImageView) bindings[12]
                , (My_ImageView) bindings[13]
                , (TextView) bindings[3]);

        // Clears the tags the mapping step used to locate these views, which leaves each view's
        // tag free afterwards.
        counterText.setTag(null); counterButton.setTag(null); counterIcon.setTag(null);
        albumDraggingButton.setTag(null); albumDraggingCounterText.setTag(null); loadingButton.setTag(null); refreshingCounterText.setTag(null);
        cloudLoadingIcon.setTag(null); myToolBar.setTag(null); mainIcon.setTag(null); nameText.setTag(null);
        floaterIcon.setTag(null); otherIcon.setTag(null); refreshingTextView.setTag(null);

        // Tags the root with this binding so the binding can be found from the view, then marks
        // everything dirty so the first pass binds every view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags rather than ORing into them, and sets only the bit 0x200000. Every group
     * mask tested in executeBindings contains 0x300000, so this single bit makes every group
     * recompute and every view update on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2097152L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set, for example after invalidateAll or a setter, until
     * executeBindings zeroes the word.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes generic variable ids to the typed setters: id 7 is the drawer model and id 1 the
     * toolbar model. Any other id returns false and changes nothing, and a value of the wrong type
     * throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setDrawer((My_Drawer_View_Model) variable);
        }
        else if (1 == variableId) {
            setToolbar((My_Toolbar_View_Model) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model and marks bit 0x80000 so the drawer-indicator group (mask 0x386040)
     * re-reads drawer.scrollOffset. It then notifies observers of property 7, the same id
     * setVariable uses, and schedules a rebind. Null is accepted; the next pass then binds an
     * offset of 0.0.
     */
    @Override
    public void setDrawer(My_Drawer_View_Model Drawer) {
        this.mDrawer = Drawer;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Marks bit 0x100000, which lies in every group mask, so a new toolbar model makes every view
     * update. With null, every observable read falls back to false, 0 or null, and every listener
     * handed to the adapters is null.
     */
    @Override
    public void setToolbar(My_Toolbar_View_Model Toolbar) {
        this.mToolbar = Toolbar;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Every onChange helper follows this pattern: for fieldId 0, the id of a whole-value change,
     * it sets its own slot's bit (here slot 6, 0x40, the drawer's scrollOffset) and returns true
     * so a rebind is requested. Any other fieldId returns false and marks nothing.
     */
    private boolean onChangeDrawerSlideoffset(ObservableFloat drawerSlideoffset, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 8, bit 0x100: toolbar.albumDraggingCount, the text shown in albumDraggingCounterText.
     */
    private boolean onChangeToolbarAlbumdraggingcounter(ObservableField<String> toolbarAlbumdraggingcounter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0, bit 0x1: toolbar.albumDraggingVisible, which shows or hides albumDraggingButton.
     */
    private boolean onChangeToolbarArealbumdragging(ObservableBoolean toolbarArealbumdragging, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 13, bit 0x2000: toolbar.albumThumbnail, the close bitmap given to the drawer indicator
     * on mainIcon.
     */
    private boolean onChangeToolbarClosedrawerbitmap(ObservableField<Bitmap> toolbarClosedrawerbitmap, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2, bit 0x4: toolbar.floaterVisible, which switches the rotate animation on
     * cloudLoadingIcon.
     */
    private boolean onChangeToolbarCloudloading(ObservableBoolean toolbarCloudloading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 15, bit 0x8000: toolbar.enableFloater, which shows or hides floaterIcon.
     */
    private boolean onChangeToolbarEnablefloater(ObservableBoolean toolbarEnablefloater, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 16, bit 0x10000: toolbar.isPhotoGrid, which decides whether the three icons receive a
     * key listener.
     */
    private boolean onChangeToolbarIsphotogrid(ObservableBoolean toolbarIsphotogrid, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3, bit 0x8: toolbar.isPhotos, which shows or hides mainIcon.
     */
    private boolean onChangeToolbarIsphotos(ObservableBoolean toolbarIsphotos, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 7, bit 0x80: toolbar.loadingVisible, which shows or hides loadingButton.
     */
    private boolean onChangeToolbarLoading(ObservableBoolean toolbarLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 18, bit 0x40000: toolbar.nextFocusPlayer, the up and down focus target of six views.
     */
    private boolean onChangeToolbarNextfocusplayer(ObservableInt toolbarNextfocusplayer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 14, bit 0x4000: toolbar.thumbnail, the open bitmap given to the drawer indicator on
     * mainIcon.
     */
    private boolean onChangeToolbarOpendrawerbitmap(ObservableField<Bitmap> toolbarOpendrawerbitmap, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 9, bit 0x200: toolbar.otherVisibilityState, an int passed to setVisibilityFlag for
     * otherIcon.
     */
    private boolean onChangeToolbarOthervisibilitystate(ObservableInt toolbarOthervisibilitystate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 17, bit 0x20000: toolbar.title, the text shown in refreshingCounterText.
     */
    private boolean onChangeToolbarRefreshingcounter(ObservableField<String> toolbarRefreshingcounter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 10, bit 0x400: toolbar.refreshingText, the text shown in refreshingTextView.
     */
    private boolean onChangeToolbarRefreshingtext(ObservableField<String> toolbarRefreshingtext, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4, bit 0x10: toolbar.nameClicked, which picks the ellipsize mode of nameText.
     */
    private boolean onChangeToolbarScrollname(ObservableBoolean toolbarScrollname, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 11, bit 0x800: toolbar.albumName, the text shown in counterText.
     */
    private boolean onChangeToolbarShowcounter(ObservableField<String> toolbarShowcounter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 12, bit 0x1000: toolbar.position, which drives the counter's backgrounds, focus,
     * listeners and icon.
     */
    private boolean onChangeToolbarShowdraggingcount(ObservableInt toolbarShowdraggingcount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5, bit 0x20: toolbar.subtitle, the text shown in nameText.
     */
    private boolean onChangeToolbarShowname(ObservableField<String> toolbarShowname, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1, bit 0x2: toolbar.viewerMargins, the Rect applied as margins to myToolBar.
     */
    private boolean onChangeToolbarViewermargins(ObservableField<Rect> toolbarViewermargins, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a change from listener slot localFieldId to its helper. These slot numbers must match
     * the first argument of each updateRegistration call in executeBindings, or a change would set
     * the wrong bit. Unknown slots return false, meaning there is nothing to rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbarArealbumdragging((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeToolbarViewermargins((ObservableField) object, fieldId);
            case 2:
                return onChangeToolbarCloudloading((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeToolbarIsphotos((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeToolbarScrollname((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeToolbarShowname((ObservableField) object, fieldId);
            case 6:
                return onChangeDrawerSlideoffset((ObservableFloat) object, fieldId);
            case 7:
                return onChangeToolbarLoading((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeToolbarAlbumdraggingcounter((ObservableField) object, fieldId);
            case 9:
                return onChangeToolbarOthervisibilitystate((ObservableInt) object, fieldId);
            case 10:
                return onChangeToolbarRefreshingtext((ObservableField) object, fieldId);
            case 11:
                return onChangeToolbarShowcounter((ObservableField) object, fieldId);
            case 12:
                return onChangeToolbarShowdraggingcount((ObservableInt) object, fieldId);
            case 13:
                return onChangeToolbarClosedrawerbitmap((ObservableField) object, fieldId);
            case 14:
                return onChangeToolbarOpendrawerbitmap((ObservableField) object, fieldId);
            case 15:
                return onChangeToolbarEnablefloater((ObservableBoolean) object, fieldId);
            case 16:
                return onChangeToolbarIsphotogrid((ObservableBoolean) object, fieldId);
            case 17:
                return onChangeToolbarRefreshingcounter((ObservableField) object, fieldId);
            case 18:
                return onChangeToolbarNextfocusplayer((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    // Margins applied in the previous binding pass
    public Rect viewerMargins;

    /**
     * Works in two phases. First it computes a value for each group whose mask hits the snapshot
     * of dirty bits, and re-registers that group's observable in its slot. Then it applies only
     * those groups' values to the views. Groups that are not dirty keep default locals that are
     * never applied, because the same mask guards both phases.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags under one lock makes the snapshot atomic: a change that
        // arrives after this point sets a fresh bit and triggers another pass instead of being
        // lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        float drawerSlideoffsetToFloat = 0.0F;
        My_Drawer_View_Model drawer = mDrawer;
        My_Toolbar_View_Model toolbar = mToolbar;

        // The drawer indicator depends on the drawer and toolbar variables, invalidation, the
        // slide offset (slot 6) and both bitmaps (slots 13 and 14), so any of them re-reads the
        // offset. With no drawer the offset stays 0.0, and slot 6 is registered with null, which
        // drops the listener on a previous model's observable.
        if ((dirtyFlags & 0x386040L) != 0L) {
            ObservableFloat drawerSlideoffset;
            if (drawer != null) {
                drawerSlideoffset = drawer.scrollOffset;
            } else {
                drawerSlideoffset = null;
            }
            updateRegistration(6, drawerSlideoffset);
            if (drawerSlideoffset != null) {
                drawerSlideoffsetToFloat = drawerSlideoffset.get();
            }
        }

        boolean toolbarArealbumdraggingOn;
        My_View_Listeners.onLongPressListener onMyLongClickMainIconListener;
        My_View_Listeners.onClickListener onMyShortClickDefaultListener;
        My_View_Listeners.onKeyUpDownListener onMyKeyUpDownListener;
        boolean toolbarIsphotogridOn;
        Bitmap openDrawerBitmap;
        int otherVisibilityState;
        boolean toolbarIsphotosOn;
        TextUtils.TruncateAt ellipsize;
        String toolbarShownameToString;
        My_View_Listeners.onLongPressListener onMyLongClickOpenFloaterListener;
        My_View_Listeners.onClickListener onMyShortClickLoadingListener;
        String toolbarRefreshingtextToString;
        Drawable buttonBackground;
        Bitmap closeDrawerBitmap;
        boolean toolbarEnablefloaterOn;
        int nextFocusPlayerId;
        Drawable albumBackground;
        boolean totalItemsVisible;
        My_View_Listeners.onClickListener onMyShortClickNameListener;
        String toolbarShowcounterToString;
        boolean toolbarCloudloadingOn;
        String toolbarAlbumdraggingcounterToString;
        boolean toolbarLoadingOn;
        String toolbarRefreshingcounterToString;
        Rect toolbarViewermarginsValue;

        // 0x3fffff covers every bit that a setter, invalidateAll or an onChange helper can set.
        // With none of them set, the else branch at the end gives every local its default.
        if ((dirtyFlags & 0x3fffffL) != 0L) {
            // Each block below has the same shape. Its mask is the slot bit plus 0x300000 (new
            // toolbar or invalidation). It reads the observable from the toolbar, registers it in
            // its slot so later changes set that bit, and takes the value, falling back to false,
            // 0 or null when the toolbar or the observable is null.
            if ((dirtyFlags & 0x300001L) != 0L) {
                ObservableBoolean toolbarArealbumdragging;
                if (toolbar != null) {
                    toolbarArealbumdragging = toolbar.albumDraggingVisible;
                } else {
                    toolbarArealbumdragging = null;
                }
                updateRegistration(0, toolbarArealbumdragging);
                if (toolbarArealbumdragging != null) {
                    toolbarArealbumdraggingOn = toolbarArealbumdragging.get();
                } else {
                    toolbarArealbumdraggingOn = false;
                }
            } else {
                toolbarArealbumdraggingOn = false;
            }
            if ((dirtyFlags & 0x300002L) != 0L) {
                ObservableField toolbarViewermargins;
                if (toolbar != null) {
                    toolbarViewermargins = toolbar.viewerMargins;
                } else {
                    toolbarViewermargins = null;
                }
                updateRegistration(1, toolbarViewermargins);
                if (toolbarViewermargins != null) {
                    // The raw ObservableField is cast on read, so a stored value that is not a
                    // Rect would throw ClassCastException here; the String reads below work the
                    // same way.
                    toolbarViewermarginsValue = (Rect) toolbarViewermargins.get();
                } else {
                    toolbarViewermarginsValue = null;
                }
            } else {
                toolbarViewermarginsValue = null;
            }
            if ((dirtyFlags & 0x300004L) != 0L) {
                ObservableBoolean toolbarCloudloading;
                if (toolbar != null) {
                    toolbarCloudloading = toolbar.floaterVisible;
                } else {
                    toolbarCloudloading = null;
                }
                updateRegistration(2, toolbarCloudloading);
                if (toolbarCloudloading != null) {
                    toolbarCloudloadingOn = toolbarCloudloading.get();
                } else {
                    toolbarCloudloadingOn = false;
                }
            } else {
                toolbarCloudloadingOn = false;
            }
            if ((dirtyFlags & 0x300008L) != 0L) {
                ObservableBoolean toolbarIsphotos;
                if (toolbar != null) {
                    toolbarIsphotos = toolbar.isPhotos;
                } else {
                    toolbarIsphotos = null;
                }
                updateRegistration(3, toolbarIsphotos);
                if (toolbarIsphotos != null) {
                    toolbarIsphotosOn = toolbarIsphotos.get();
                } else {
                    toolbarIsphotosOn = false;
                }
            } else {
                toolbarIsphotosOn = false;
            }
            // nameClicked true picks MARQUEE, so the name scrolls, and false picks END, so it is
            // cut with an ellipsis. When this group is clean, ellipsize stays null and is not
            // applied.
            long scrollNameFlags = dirtyFlags & 0x300010L;
            if (scrollNameFlags != 0L) {
                ObservableBoolean toolbarScrollname;
                if (toolbar != null) {
                    toolbarScrollname = toolbar.nameClicked;
                } else {
                    toolbarScrollname = null;
                }
                updateRegistration(4, toolbarScrollname);
                boolean toolbarScrollnameOn;
                if (toolbarScrollname != null) {
                    toolbarScrollnameOn = toolbarScrollname.get();
                } else {
                    toolbarScrollnameOn = false;
                }
                if (scrollNameFlags != 0L) {
                    dirtyFlags |= toolbarScrollnameOn ? 0x800000L : 0x400000L;
                }
                ellipsize = toolbarScrollnameOn ?
                        TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END;
            } else {
                ellipsize = null;
            }
            // The listener getters are not observable, so they are read only when a variable
            // changed or everything was invalidated. When any other bit is set on its own, these
            // locals are null, and the view block guarded by 0x300000 that uses them is skipped as
            // well.
            if ((dirtyFlags & 0x300000L) != 0L && toolbar != null) {
                onMyLongClickMainIconListener = toolbar.getOnMyLongClickMainIconListener();
                onMyLongClickOpenFloaterListener = toolbar.getOnMyLongClickOpenFloaterListener();
                onMyShortClickNameListener = toolbar.getOnMyShortClickNameListener();
                onMyShortClickLoadingListener = toolbar.getOnMyShortClickLoadingListener();
                onMyShortClickDefaultListener = toolbar.getOnMyShortClickDefaultListener();
                onMyKeyUpDownListener = toolbar.getOnMyKeyUpDownListener();
            } else {
                onMyLongClickMainIconListener = null;
                onMyLongClickOpenFloaterListener = null;
                onMyShortClickNameListener = null;
                onMyShortClickLoadingListener = null;
                onMyShortClickDefaultListener = null;
                onMyKeyUpDownListener = null;
            }
            if ((dirtyFlags & 0x300020L) != 0L) {
                ObservableField toolbarShowname;
                if (toolbar != null) {
                    toolbarShowname = toolbar.subtitle;
                } else {
                    toolbarShowname = null;
                }
                updateRegistration(5, toolbarShowname);
                if (toolbarShowname != null) {
                    toolbarShownameToString = (String) toolbarShowname.get();
                } else {
                    toolbarShownameToString = null;
                }
            } else {
                toolbarShownameToString = null;
            }
            if ((dirtyFlags & 0x300080L) != 0L) {
                ObservableBoolean toolbarLoading;
                if (toolbar != null) {
                    toolbarLoading = toolbar.loadingVisible;
                } else {
                    toolbarLoading = null;
                }
                updateRegistration(7, toolbarLoading);
                if (toolbarLoading != null) {
                    toolbarLoadingOn = toolbarLoading.get();
                } else {
                    toolbarLoadingOn = false;
                }
            } else {
                toolbarLoadingOn = false;
            }
            if ((dirtyFlags & 0x300100L) != 0L) {
                ObservableField toolbarAlbumdraggingcounter;
                if (toolbar != null) {
                    toolbarAlbumdraggingcounter = toolbar.albumDraggingCount;
                } else {
                    toolbarAlbumdraggingcounter = null;
                }
                updateRegistration(8, toolbarAlbumdraggingcounter);
                if (toolbarAlbumdraggingcounter != null) {
                    toolbarAlbumdraggingcounterToString = (String) toolbarAlbumdraggingcounter.get();
                } else {
                    toolbarAlbumdraggingcounterToString = null;
                }
            } else {
                toolbarAlbumdraggingcounterToString = null;
            }
            // Unlike the boolean groups, this value stays an int and defaults to 0 when the model
            // or the observable is null.
            if ((dirtyFlags & 0x300200L) != 0L) {
                ObservableInt toolbarOthervisibilitystate;
                if (toolbar != null) {
                    toolbarOthervisibilitystate = toolbar.otherVisibilityState;
                } else {
                    toolbarOthervisibilitystate = null;
                }
                updateRegistration(9, toolbarOthervisibilitystate);
                if (toolbarOthervisibilitystate != null) {
                    otherVisibilityState = toolbarOthervisibilitystate.get();
                } else {
                    otherVisibilityState = 0;
                }
            } else {
                otherVisibilityState = 0;
            }
            if ((dirtyFlags & 0x300400L) != 0L) {
                ObservableField toolbarRefreshingtext;
                if (toolbar != null) {
                    toolbarRefreshingtext = toolbar.refreshingText;
                } else {
                    toolbarRefreshingtext = null;
                }
                updateRegistration(10, toolbarRefreshingtext);
                if (toolbarRefreshingtext != null) {
                    toolbarRefreshingtextToString = (String) toolbarRefreshingtext.get();
                } else {
                    toolbarRefreshingtextToString = null;
                }
            } else {
                toolbarRefreshingtextToString = null;
            }
            if ((dirtyFlags & 0x300800L) != 0L) {
                ObservableField toolbarShowcounter;
                if (toolbar != null) {
                    toolbarShowcounter = toolbar.albumName;
                } else {
                    toolbarShowcounter = null;
                }
                updateRegistration(11, toolbarShowcounter);
                if (toolbarShowcounter != null) {
                    toolbarShowcounterToString = (String) toolbarShowcounter.get();
                } else {
                    toolbarShowcounterToString = null;
                }
            } else {
                toolbarShowcounterToString = null;
            }
            // toolbar.position drives the counter. A value of 0 gives counterText the
            // counter_background and counterButton a blank one; any other value swaps them, and
            // counterButton gets toolbar_button_background_content. Only a positive value makes
            // the counter focusable and clickable and shows counterIcon, so a value of -1 gets the
            // swapped backgrounds but stays unfocusable and has no listeners.
            long showDraggingCountFlags = dirtyFlags & 0x301000L;
            if (showDraggingCountFlags != 0L) {
                ObservableInt toolbarShowdraggingcount;
                if (toolbar != null) {
                    toolbarShowdraggingcount = toolbar.position;
                } else {
                    toolbarShowdraggingcount = null;
                }
                updateRegistration(12, toolbarShowdraggingcount);
                int showDraggingCount;
                if (toolbarShowdraggingcount != null) {
                    showDraggingCount = toolbarShowdraggingcount.get();
                } else {
                    showDraggingCount = 0;
                }
                boolean noDraggingCount = showDraggingCount == 0;
                totalItemsVisible = showDraggingCount > 0;
                if (showDraggingCountFlags != 0L) {
                    if (noDraggingCount) {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags |= 0x100000000L;
                    }
                }
                // A positive position sets 0x20000000 and 0x80000000 on the local copy. These bits
                // later make the default click and key listeners come straight from the toolbar
                // even when no variable bit is set.
                if ((dirtyFlags & 0x301000L) != 0L) {
                    if (totalItemsVisible) {
                        dirtyFlags |= 0x20000000L;
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                        dirtyFlags |= 0x40000000L;
                    }
                }
                // getDrawableFromResource resolves each drawable through the context of the view
                // it is given.
                buttonBackground = noDraggingCount ?
                        getDrawableFromResource(counterText, R.drawable.counter_background) :
                        getDrawableFromResource(counterText, R.drawable.blank);
                albumBackground = noDraggingCount ?
                        getDrawableFromResource(counterButton, R.drawable.blank) :
                        getDrawableFromResource(counterButton, R.drawable.toolbar_button_background_content);
            } else {
                buttonBackground = null;
                albumBackground = null;
                totalItemsVisible = false;
            }
            // Both bitmaps are re-read whenever the indicator group is dirty, even if only the
            // offset moved, because the adapter takes the offset and both bitmaps together.
            if ((dirtyFlags & 0x386040L) != 0L) {
                ObservableField toolbarClosedrawerbitmap;
                ObservableField toolbarOpendrawerbitmap;
                if (toolbar != null) {
                    toolbarClosedrawerbitmap = toolbar.albumThumbnail;
                    toolbarOpendrawerbitmap = toolbar.thumbnail;
                } else {
                    toolbarClosedrawerbitmap = null;
                    toolbarOpendrawerbitmap = null;
                }
                updateRegistration(13, toolbarClosedrawerbitmap);
                updateRegistration(14, toolbarOpendrawerbitmap);
                if (toolbarClosedrawerbitmap != null) {
                    closeDrawerBitmap = (Bitmap) toolbarClosedrawerbitmap.get();
                } else {
                    closeDrawerBitmap = null;
                }
                if (toolbarOpendrawerbitmap != null) {
                    openDrawerBitmap = (Bitmap) toolbarOpendrawerbitmap.get();
                } else {
                    openDrawerBitmap = null;
                }
            } else {
                closeDrawerBitmap = null;
                openDrawerBitmap = null;
            }
            if ((dirtyFlags & 0x308000L) != 0L) {
                ObservableBoolean toolbarEnablefloater;
                if (toolbar != null) {
                    toolbarEnablefloater = toolbar.enableFloater;
                } else {
                    toolbarEnablefloater = null;
                }
                updateRegistration(15, toolbarEnablefloater);
                if (toolbarEnablefloater != null) {
                    toolbarEnablefloaterOn = toolbarEnablefloater.get();
                } else {
                    toolbarEnablefloaterOn = false;
                }
            } else {
                toolbarEnablefloaterOn = false;
            }
            long photoGridFlags = dirtyFlags & 0x310000L;
            if (photoGridFlags != 0L) {
                ObservableBoolean toolbarIsphotogrid;
                if (toolbar != null) {
                    toolbarIsphotogrid = toolbar.isPhotoGrid;
                } else {
                    toolbarIsphotogrid = null;
                }
                updateRegistration(16, toolbarIsphotogrid);
                if (toolbarIsphotogrid != null) {
                    toolbarIsphotogridOn = toolbarIsphotogrid.get();
                } else {
                    toolbarIsphotogridOn = false;
                }
                if (photoGridFlags != 0L) {
                    // A visible photo grid sets 0x8000000, one of the two bits tested when the key
                    // listener is chosen below.
                    dirtyFlags |= toolbarIsphotogridOn ? 0x8000000L : 0x4000000L;
                }
            } else {
                toolbarIsphotogridOn = false;
            }
            if ((dirtyFlags & 0x320000L) != 0L) {
                ObservableField toolbarRefreshingcounter;
                if (toolbar != null) {
                    toolbarRefreshingcounter = toolbar.title;
                } else {
                    toolbarRefreshingcounter = null;
                }
                updateRegistration(17, toolbarRefreshingcounter);
                if (toolbarRefreshingcounter != null) {
                    toolbarRefreshingcounterToString = (String) toolbarRefreshingcounter.get();
                } else {
                    toolbarRefreshingcounterToString = null;
                }
            } else {
                toolbarRefreshingcounterToString = null;
            }
            // When the toolbar or its observable is null, the focus target defaults to 0.
            if ((dirtyFlags & 0x340000L) != 0L) {
                ObservableInt toolbarNextfocusplayer;
                if (toolbar != null) {
                    toolbarNextfocusplayer = toolbar.nextFocusPlayer;
                } else {
                    toolbarNextfocusplayer = null;
                }
                updateRegistration(18, toolbarNextfocusplayer);
                if (toolbarNextfocusplayer != null) {
                    nextFocusPlayerId = toolbarNextfocusplayer.get();
                } else {
                    nextFocusPlayerId = 0;
                }
            } else {
                nextFocusPlayerId = 0;
            }
        } else {
            // No bit in 0x3fffff is set, so nothing was read, and every apply step below is
            // skipped because each one is guarded by a mask inside 0x3fffff.
            toolbarCloudloadingOn = false;
            totalItemsVisible = false;
            toolbarShowcounterToString = null;
            albumBackground = null;
            buttonBackground = null;
            nextFocusPlayerId = 0;
            onMyShortClickLoadingListener = null;
            onMyLongClickMainIconListener = null;
            toolbarArealbumdraggingOn = false;
            onMyShortClickNameListener = null;
            onMyLongClickOpenFloaterListener = null;
            toolbarAlbumdraggingcounterToString = null;
            toolbarLoadingOn = false;
            toolbarRefreshingcounterToString = null;
            onMyShortClickDefaultListener = null;
            onMyKeyUpDownListener = null;
            toolbarIsphotogridOn = false;
            toolbarViewermarginsValue = null;
            toolbarIsphotosOn = false;
            openDrawerBitmap = null;
            closeDrawerBitmap = null;
            ellipsize = null;
            toolbarShownameToString = null;
            toolbarEnablefloaterOn = false;
            otherVisibilityState = 0;
            toolbarRefreshingtextToString = null;
        }

        // The default click listener is fetched again from the toolbar when a positive position
        // set 0x20000000 in this pass. Otherwise the value from the 0x300000 block is used, which
        // is null unless a variable or invalidation bit is set. Example: position alone goes from
        // 0 to 3, so only 0x1000 is dirty and that block yields null, but 0x20000000 is now set,
        // so counterButton still gets the toolbar's listener.
        My_View_Listeners.onClickListener shortClickDefaultListener = (dirtyFlags & 0x20000000L) != 0L && toolbar != null
                ? toolbar.getOnMyShortClickDefaultListener() : onMyShortClickDefaultListener;
        // The key listener works the same way: it is fetched again when either a positive position
        // (0x80000000) or a visible photo grid (0x8000000) was found in this pass.
        My_View_Listeners.onKeyUpDownListener keyUpDownListener = (dirtyFlags & 0x88000000L) != 0L && toolbar != null
                ? toolbar.getOnMyKeyUpDownListener() : onMyKeyUpDownListener;
        // The extra bits set in the first phase lie outside 0x310000, so this equals the
        // photo-grid mask value computed there.
        long photoGridFlags = dirtyFlags & 0x310000L;
        // Key handling on the icons only applies while the photo grid is shown
        My_View_Listeners.onKeyUpDownListener photoGridKeyUpDownListener = photoGridFlags != 0L ? toolbarIsphotogridOn ? keyUpDownListener : null : null;
        long showDraggingCountFlags = dirtyFlags & 0x301000L;
        My_View_Listeners.onKeyUpDownListener counterKeyUpDownListener;
        My_View_Listeners.onClickListener counterShortClickListener;
        // The counter gets key and click listeners only while position is positive; otherwise null
        // is passed to both adapters.
        if (showDraggingCountFlags != 0L) {
            counterKeyUpDownListener = totalItemsVisible ? keyUpDownListener : null;
            counterShortClickListener = totalItemsVisible ? shortClickDefaultListener : null;
        } else {
            counterKeyUpDownListener = null;
            counterShortClickListener = null;
        }
        // Background, focusability, listeners and counterIcon visibility all follow the same
        // position value, so they are applied together under one mask.
        if (showDraggingCountFlags != 0L) {
            counterText.setBackground(buttonBackground);
            counterButton.setBackground(albumBackground);
            counterButton.setFocusable(totalItemsVisible);
            My_Binding_Adapters.onMyShortClick(counterButton, counterShortClickListener);
            My_Binding_Adapters.onMyKeyUpDown(counterButton, counterKeyUpDownListener, -1);
            My_Binding_Adapters.setVisibility(counterIcon, totalItemsVisible);
        }
        // counterText shows toolbar.albumName through setTextWithVisibility, in its own group
        // separate from the position-driven background.
        if ((dirtyFlags & 0x300800L) != 0L) {
            My_Binding_Adapters.setTextWithVisibility(counterText, toolbarShowcounterToString);
        }
        // All six focusable toolbar views send both up and down focus to the id from
        // toolbar.nextFocusPlayer, so one change updates all of them together.
        if ((dirtyFlags & 0x340000L) != 0L) {
            counterButton.setNextFocusUpId(nextFocusPlayerId);
            counterButton.setNextFocusDownId(nextFocusPlayerId);
            albumDraggingButton.setNextFocusUpId(nextFocusPlayerId);
            albumDraggingButton.setNextFocusDownId(nextFocusPlayerId);
            loadingButton.setNextFocusUpId(nextFocusPlayerId);
            loadingButton.setNextFocusDownId(nextFocusPlayerId);
            mainIcon.setNextFocusUpId(nextFocusPlayerId);
            mainIcon.setNextFocusDownId(nextFocusPlayerId);
            floaterIcon.setNextFocusUpId(nextFocusPlayerId);
            floaterIcon.setNextFocusDownId(nextFocusPlayerId);
            otherIcon.setNextFocusUpId(nextFocusPlayerId);
            otherIcon.setNextFocusDownId(nextFocusPlayerId);
        }
        if ((dirtyFlags & 0x300001L) != 0L) {
            My_Binding_Adapters.setVisibility(albumDraggingButton, toolbarArealbumdraggingOn);
        }
        // Only this block attaches the non-observable listeners, so it runs just when a model was
        // set or everything was invalidated, and with a null toolbar each listener passed here is
        // null. mainIcon, floaterIcon and otherIcon get their key listener in the photo-grid block
        // instead.
        if ((dirtyFlags & 0x300000L) != 0L) {
            My_Binding_Adapters.onMyShortClick(albumDraggingButton, shortClickDefaultListener);
            My_Binding_Adapters.onMyKeyUpDown(albumDraggingButton, keyUpDownListener, -1);
            My_Binding_Adapters.onMyShortClick(loadingButton, onMyShortClickLoadingListener);
            My_Binding_Adapters.onMyKeyUpDown(loadingButton, keyUpDownListener, -1);
            My_Binding_Adapters.onMyLongClick(mainIcon, onMyLongClickMainIconListener);
            My_Binding_Adapters.onMyShortClick(mainIcon, shortClickDefaultListener);
            My_Binding_Adapters.onMyShortClick(nameText, onMyShortClickNameListener);
            My_Binding_Adapters.onMyKeyUpDown(nameText, keyUpDownListener, -1);
            My_Binding_Adapters.onMyLongClick(floaterIcon, onMyLongClickOpenFloaterListener);
            My_Binding_Adapters.onMyShortClick(floaterIcon, shortClickDefaultListener);
            My_Binding_Adapters.onMyShortClick(otherIcon, shortClickDefaultListener);
        }
        if ((dirtyFlags & 0x300100L) != 0L) {
            My_Binding_Adapters.setTextWithVisibility(albumDraggingCounterText, toolbarAlbumdraggingcounterToString);
        }
        if ((dirtyFlags & 0x300080L) != 0L) {
            My_Binding_Adapters.setVisibility(loadingButton, toolbarLoadingOn);
        }
        if ((dirtyFlags & 0x320000L) != 0L) {
            My_Binding_Adapters.setTextWithVisibility(refreshingCounterText, toolbarRefreshingcounterToString);
        }
        // The rotation of cloudLoadingIcon follows toolbar.floaterVisible in slot 2.
        if ((dirtyFlags & 0x300004L) != 0L) {
            My_Binding_Adapters.setRotateAnimation(cloudLoadingIcon, toolbarCloudloadingOn);
        }
        // The adapter receives both the margins applied in the last pass and the new ones.
        // viewerMargins is updated only at the very end, after this call, so moving that
        // assignment earlier would hand the adapter the new Rect twice.
        long viewerMarginsFlags = dirtyFlags & 0x300002L;
        if (viewerMarginsFlags != 0L) {
            My_Binding_Adapters.setAllMargins(myToolBar, viewerMargins, toolbarViewermarginsValue);
        }
        if ((dirtyFlags & 0x300008L) != 0L) {
            My_Binding_Adapters.setVisibility(mainIcon, toolbarIsphotosOn);
        }
        // The offset, the open bitmap from toolbar.thumbnail and the close bitmap from
        // toolbar.albumThumbnail go to mainIcon in one call; with no drawer the offset is 0.0.
        if ((dirtyFlags & 0x386040L) != 0L) {
            My_Binding_Adapters.setShowDrawerIndicator(mainIcon, drawerSlideoffsetToFloat, openDrawerBitmap, closeDrawerBitmap);
        }
        // Runs whenever isPhotoGrid or a variable changes. The chosen listener is null when the
        // grid is off or when no toolbar key listener was fetched in this pass.
        if (photoGridFlags != 0L) {
            My_Binding_Adapters.onMyKeyUpDown(mainIcon, photoGridKeyUpDownListener, -1);
            My_Binding_Adapters.onMyKeyUpDown(floaterIcon, photoGridKeyUpDownListener, -1);
            My_Binding_Adapters.onMyKeyUpDown(otherIcon, photoGridKeyUpDownListener, -1);
        }
        // The ellipsize mode and the subtitle text of nameText sit in separate groups, so a change
        // to nameClicked does not rewrite the text, and a change to subtitle does not reset the
        // mode.
        if ((dirtyFlags & 0x300010L) != 0L) {
            My_Binding_Adapters.setEllipsizeWithMarquee(nameText, ellipsize);
        }
        if ((dirtyFlags & 0x300020L) != 0L) {
            My_Binding_Adapters.setTextWithVisibility(nameText, toolbarShownameToString);
        }
        if ((dirtyFlags & 0x308000L) != 0L) {
            My_Binding_Adapters.setVisibility(floaterIcon, toolbarEnablefloaterOn);
        }
        // otherIcon takes the raw int state instead of a boolean, unlike the other visibility
        // bindings.
        if ((dirtyFlags & 0x300200L) != 0L) {
            My_Binding_Adapters.setVisibilityFlag(otherIcon, otherVisibilityState);
        }
        if ((dirtyFlags & 0x300400L) != 0L) {
            My_Binding_Adapters.setTextWithVisibility(refreshingTextView, toolbarRefreshingtextToString);
        }
        // The Rect is saved only when the margins group ran, so the next pass compares against the
        // Rect actually applied. Null is saved when the toolbar or its margins field is null.
        if (viewerMarginsFlags != 0L) {
            viewerMargins = toolbarViewermarginsValue;
        }
    }
}
