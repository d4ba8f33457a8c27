/*
 * Keeps a popup control panel's views in step with a My_Popup_Controls_View_Model, binding its 19
 * ObservableBoolean flags and 2 ObservableField<Rect> values to the visibility, disallowed state,
 * padding, image and color of eighteen icons and four layouts, and handing its click, long-press
 * and touch listeners to the icons and controlLayout. Updates happen in two steps: setViewmodel,
 * invalidateAll and the onChange handlers only set bits in mDirtyFlags under the object's lock,
 * and a rebind is requested. Later, executeBindings takes and clears those bits and rewrites just
 * the views whose bits are set. Each observable is registered in executeBindings under a local id
 * from 0 to 20, and onFieldChange sends a notification from that id to the handler that sets its
 * bit. Bit 21 (a new view model) and bit 22 (full invalidation) are part of every mask, so either
 * one rereads every value and rewrites every view.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.velnorio.photoplayer.BR;
import com.velnorio.photoplayer.My_Popup_Controls_View_Model;
import com.velnorio.photoplayer.R;

/**
 * Adds the three LinearLayouts that PopupControlsBinding has no fields for, plus all the dirty-bit
 * bookkeeping. The icons, controlLayout, controlsContainer and mViewmodel it works with are
 * inherited from PopupControlsBinding.
 */
public class PopupControlsBindingImpl extends PopupControlsBinding  {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so mapBindings gets no id-to-index table, and every entry in the bindings array is
     * found through the layout's binding tags.
     */
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Its visibility follows viewmodel.isPaused (bit 0x2). It is taken from bindings[1] in the
     * constructor.
     */
    public final LinearLayout mboundView1;
    /**
     * Its visibility follows viewmodel.isFullscreen (bit 0x10). It is taken from bindings[10].
     */
    public final LinearLayout mboundView10;
    /**
     * Its visibility follows viewmodel.isStopped (bit 0x40000). It is taken from bindings[5].
     */
    public final LinearLayout mboundView5;
    // account for observable changes: bits 0-20 follow the view model's observables, bit 21 the view model itself
    public long mDirtyFlags = -1L;

    /**
     * Inflation entry point. mapBindings walks root and fills an array of 23 views, indices 0 to
     * 22, which the next constructor casts and distributes. A view of another type at any index
     * fails its cast with ClassCastException.
     */
    public PopupControlsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 20 of the 23 views to PopupControlsBinding and keeps bindings[1], [5] and [10]
     * itself. It then clears the views' tags, links the binding to root and schedules the first
     * full bind.
     */
    public PopupControlsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 21 is the number of local observable slots, one for each id from 0 to 20 used in
        // updateRegistration and handled in onFieldChange. That count, the switch cases and the
        // dirty masks have to change together.
        super(bindingComponent, root, 21
            , (com.velnorio.photoplayer.extensions.My_ImageView) bindings[19]
            , (com.velnorio.photoplayer.extensions.My_LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[20]
            , (com.velnorio.photoplayer.extensions.My_ImageView) bindings[14]
            , (com.velnorio.photoplayer.extensions.My_ImageView) bindings[11]
            , (com.velnorio.photoplayer.extensions.My_ImageView) bindings[12]
            , (com.velnorio.photoplayer.extensions.My_ImageView) bindings[13]
            , (com.velnorio.photoplayer.extensions.My_ImageView) bindings[21]
            , (com.velnorio.photoplayer.extensions.My_ImageView) bindings[7]
            , (com.velnorio.photoplayer.extensions.My_ImageView) bindings[3]
            , (com.velnorio.photoplayer.extensions.My_ImageView) bindings[22]
            , (com.velnorio.photoplayer.extensions.My_ImageView) bindings[2]
            , (com.velnorio.photoplayer.extensions.My_ImageView) bindings[6]
            , (com.velnorio.photoplayer.extensions.My_ImageView) bindings[16]
            , (com.velnorio.photoplayer.extensions.My_ImageView) bindings[9]
            , (com.velnorio.photoplayer.extensions.My_ImageView) bindings[8]
            , (com.velnorio.photoplayer.extensions.My_ImageView) bindings[4]
            , (com.velnorio.photoplayer.extensions.My_ImageView) bindings[15]
            , (com.velnorio.photoplayer.extensions.My_ImageView) bindings[17]
            , (com.velnorio.photoplayer.extensions.My_ImageView) bindings[18]
            );
        // Clearing each bound view's tag removes the binding marker that the layout put there,
        // after mapBindings has used it to find the view.
        this.controlImage1.setTag(null);
        this.controlLayout.setTag(null);
        this.controlsContainer.setTag(null);
        // These three views are not passed to the parent, so they are stored here for the
        // visibility updates in executeBindings.
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.controlImage2.setTag(null);
        this.controlImage3.setTag(null);
        this.controlImage4.setTag(null);
        this.controlImage5.setTag(null);
        this.controlImage6.setTag(null);
        this.controlImage7.setTag(null);
        this.controlImage8.setTag(null);
        this.controlImage9.setTag(null);
        this.controlImage10.setTag(null);
        this.controlImage11.setTag(null);
        this.controlImage12.setTag(null);
        this.controlImage13.setTag(null);
        this.controlImage14.setTag(null);
        this.controlImage15.setTag(null);
        this.controlImage16.setTag(null);
        this.controlImage17.setTag(null);
        this.controlImage18.setTag(null);
        // Stores this binding on the root view so the binding can be found again from that view.
        setRootTag(root);
        // Replaces the initial -1 with bit 0x400000 alone, so the first executeBindings reads
        // every observable, registers each one and sets every listener.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs. Any pending bits are replaced by 0x400000, which is enough because
     * every read and apply mask in executeBindings contains that bit. One bit therefore stands for
     * all of them.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the same lock that executeBindings uses to take and clear the flags,
                // so this write cannot fall between that read and that clear.
                mDirtyFlags = 0x400000L;
        }
        // Requested after the lock is released, so the scheduling call runs without holding this
        // object's monitor.
        requestRebind();
    }

    /**
     * True whenever any bit is set, including the bit for a view model that has been set but not
     * yet bound. False only after executeBindings has cleared mDirtyFlags and nothing new has
     * arrived since.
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
     * Generic entry by variable id. Any id other than 5 leaves the binding untouched and returns
     * false. A non-null object passed with id 5 that is not a My_Popup_Controls_View_Model throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 5 is the binding id of the viewmodel variable
        if (5 == variableId) {
            setViewmodel((My_Popup_Controls_View_Model) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Null is accepted. The next executeBindings then registers null in all 21 slots, which drops
     * the old observables, and hands null listeners to every icon.
     */
    @Override
    public void setViewmodel(My_Popup_Controls_View_Model viewmodel) {
        // Stored outside the lock. The dirty bit set just after it makes the next executeBindings
        // read this new reference.
        this.mViewmodel = viewmodel;
        synchronized(this) {
            // Bit 21 is in every read mask, so a new view model causes all observables to be
            // reread and all listeners to be rebound, not just the values that differ. Example:
            // before the first bind, the flags become 0x400000 | 0x200000 = 0x600000.
            mDirtyFlags |= 0x200000L;
        }
        // Tells observers of this binding that variable 5 changed, then asks for executeBindings
        // to run.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * The base class calls this when an observable registered under localFieldId sends a
     * notification. The id is the first argument given to updateRegistration for that observable
     * in executeBindings. Returning true makes the base class request a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelDownnotallowed((android.databinding.ObservableBoolean) variable, fieldId);
            case 1 :
                return onChangeViewmodelControlstopvisible((android.databinding.ObservableBoolean) variable, fieldId);
            case 2 :
                return onChangeViewmodelPlusnotallowed((android.databinding.ObservableBoolean) variable, fieldId);
            case 3 :
                return onChangeViewmodelLeftrightvisible((android.databinding.ObservableBoolean) variable, fieldId);
            case 4 :
                return onChangeViewmodelControlscentrevisible((android.databinding.ObservableBoolean) variable, fieldId);
            case 5 :
                return onChangeViewmodelClosevisible((android.databinding.ObservableBoolean) variable, fieldId);
            case 6 :
                return onChangeViewmodelUpdownvisible((android.databinding.ObservableBoolean) variable, fieldId);
            case 7 :
                return onChangeViewmodelToggletoviewmode((android.databinding.ObservableBoolean) variable, fieldId);
            case 8 :
                return onChangeViewmodelTogglebetweenmodesnotallowed((android.databinding.ObservableBoolean) variable, fieldId);
            case 9 :
                return onChangeViewmodelEditdeletenotallowed((android.databinding.ObservableBoolean) variable, fieldId);
            case 10 :
                return onChangeViewmodelIconsforzoompadding((android.databinding.ObservableField<android.graphics.Rect>) variable, fieldId);
            case 11 :
                return onChangeViewmodelMinusnotallowed((android.databinding.ObservableBoolean) variable, fieldId);
            case 12 :
                return onChangeViewmodelRightnotallowed((android.databinding.ObservableBoolean) variable, fieldId);
            case 13 :
                return onChangeViewmodelTogglebetweenmodesvisible((android.databinding.ObservableBoolean) variable, fieldId);
            case 14 :
                return onChangeViewmodelLeftnotallowed((android.databinding.ObservableBoolean) variable, fieldId);
            case 15 :
                return onChangeViewmodelUpnotallowed((android.databinding.ObservableBoolean) variable, fieldId);
            case 16 :
                return onChangeViewmodelIconsforbarmovepadding((android.databinding.ObservableField<android.graphics.Rect>) variable, fieldId);
            case 17 :
                return onChangeViewmodelControlsbottomvisible((android.databinding.ObservableBoolean) variable, fieldId);
            case 18 :
                return onChangeViewmodelControlsuppervisible((android.databinding.ObservableBoolean) variable, fieldId);
            case 19 :
                return onChangeViewmodelIsslideshow((android.databinding.ObservableBoolean) variable, fieldId);
            case 20 :
                return onChangeViewmodelSettingsvisible((android.databinding.ObservableBoolean) variable, fieldId);
        }
        // Ids outside 0 to 20 are never registered here, so they mark nothing and report no
        // change.
        return false;
    }
    /**
     * Sets a bit only for a whole-object change (BR._all, which ObservableBoolean.set sends); any
     * other field id marks nothing. Bit 0x1 belongs to viewmodel.isDirty (slot 0) and affects only
     * whether controlImage2 is disallowed.
     */
    private boolean onChangeViewmodelDownnotallowed(android.databinding.ObservableBoolean ViewmodelDownnotallowed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2, slot 1, viewmodel.isPaused. It affects only mboundView1's visibility.
     */
    private boolean onChangeViewmodelControlstopvisible(android.databinding.ObservableBoolean ViewmodelControlstopvisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4, slot 2, viewmodel.isHidden. It affects only whether controlImage18 (PLUS) is
     * disallowed.
     */
    private boolean onChangeViewmodelPlusnotallowed(android.databinding.ObservableBoolean ViewmodelPlusnotallowed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8, slot 3, viewmodel.isControlsVisible. It affects the visibility of controlImage3 and
     * controlImage4 together.
     */
    private boolean onChangeViewmodelLeftrightvisible(android.databinding.ObservableBoolean ViewmodelLeftrightvisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10, slot 4, viewmodel.isFullscreen. It affects only mboundView10's visibility.
     */
    private boolean onChangeViewmodelControlscentrevisible(android.databinding.ObservableBoolean ViewmodelControlscentrevisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20, slot 5, viewmodel.isDragBarLocked. It affects only controlImage1's (CLOSEWINDOW)
     * visibility.
     */
    private boolean onChangeViewmodelClosevisible(android.databinding.ObservableBoolean ViewmodelClosevisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40, slot 6, viewmodel.isShuffling. It affects the visibility of controlImage2 and
     * controlImage5 together.
     */
    private boolean onChangeViewmodelUpdownvisible(android.databinding.ObservableBoolean ViewmodelUpdownvisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80, slot 7, viewmodel.isViewModeActive. It selects controlImage16's drawable and
     * color.
     */
    private boolean onChangeViewmodelToggletoviewmode(android.databinding.ObservableBoolean ViewmodelToggletoviewmode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100, slot 8, viewmodel.isHelpShown. It affects only whether controlImage16 is
     * disallowed.
     */
    private boolean onChangeViewmodelTogglebetweenmodesnotallowed(android.databinding.ObservableBoolean ViewmodelTogglebetweenmodesnotallowed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200, slot 9, viewmodel.isLocked. It sets the disallowed state of controlImage6 (EDIT)
     * and controlImage9 (DELETE) together.
     */
    private boolean onChangeViewmodelEditdeletenotallowed(android.databinding.ObservableBoolean ViewmodelEditdeletenotallowed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400, slot 10, viewmodel.boundsRect. It fires when set() stores a different Rect;
     * changing the fields of the Rect already stored sends no notification, so the padding stays
     * as it was.
     */
    private boolean onChangeViewmodelIconsforzoompadding(android.databinding.ObservableField<android.graphics.Rect> ViewmodelIconsforzoompadding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800, slot 11, viewmodel.isDisabled. It affects only whether controlImage17 (MINUS) is
     * disallowed.
     */
    private boolean onChangeViewmodelMinusnotallowed(android.databinding.ObservableBoolean ViewmodelMinusnotallowed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000, slot 12, viewmodel.isZoomed. It affects only whether controlImage4 (RIGHT) is
     * disallowed.
     */
    private boolean onChangeViewmodelRightnotallowed(android.databinding.ObservableBoolean ViewmodelRightnotallowed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000, slot 13, viewmodel.isMuted. It affects only controlImage16's visibility.
     */
    private boolean onChangeViewmodelTogglebetweenmodesvisible(android.databinding.ObservableBoolean ViewmodelTogglebetweenmodesvisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000, slot 14, viewmodel.isTouchEnabled. It affects only whether controlImage3 (LEFT)
     * is disallowed.
     */
    private boolean onChangeViewmodelLeftnotallowed(android.databinding.ObservableBoolean ViewmodelLeftnotallowed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000, slot 15, viewmodel.isSelected. It affects only whether controlImage5 (UP) is
     * disallowed.
     */
    private boolean onChangeViewmodelUpnotallowed(android.databinding.ObservableBoolean ViewmodelUpnotallowed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000, slot 16, viewmodel.cropRect. It sets the padding of the four direction icons,
     * controlImage2 to controlImage5, and behaves like boundsRect for changes made in place.
     */
    private boolean onChangeViewmodelIconsforbarmovepadding(android.databinding.ObservableField<android.graphics.Rect> ViewmodelIconsforbarmovepadding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000, slot 17, viewmodel.isLooping. It affects only controlsContainer's visibility.
     */
    private boolean onChangeViewmodelControlsbottomvisible(android.databinding.ObservableBoolean ViewmodelControlsbottomvisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000, slot 18, viewmodel.isStopped. It affects only mboundView5's visibility.
     */
    private boolean onChangeViewmodelControlsuppervisible(android.databinding.ObservableBoolean ViewmodelControlsuppervisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80000, slot 19, viewmodel.isRemovable. It selects controlImage9's drawable and color.
     */
    private boolean onChangeViewmodelIsslideshow(android.databinding.ObservableBoolean ViewmodelIsslideshow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100000, slot 20, viewmodel.isPlaying. It affects only controlImage12's (SETTINGS)
     * visibility. It is the highest observable bit, just below 0x200000, which belongs to the view
     * model itself.
     */
    private boolean onChangeViewmodelSettingsvisible(android.databinding.ObservableBoolean ViewmodelSettingsvisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. First, for each set bit it reads the matching observable into a local
     * and registers it again. Then it pushes the locals onto the views, each push guarded by the
     * same mask as its read. Locals whose bit is clear keep their false or null defaults and are
     * never applied, so a read mask and its apply mask must stay identical, or a view would
     * receive a default value.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a notification that arrives
        // during this pass sets fresh bits for a later pass, instead of being wiped by the clear.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewmodelDownnotallowed = false;
        boolean viewmodelControlstopvisible = false;
        boolean viewmodelPlusnotallowed = false;
        boolean viewmodelLeftrightvisible = false;
        boolean viewmodelControlscentrevisible = false;
        boolean viewmodelClosevisible = false;
        boolean viewmodelUpdownvisible = false;
        boolean viewmodelToggletoviewmode = false;
        Drawable viewmodelToggletoviewmodeDrawable = null;
        int viewmodelToggletoviewmodeColor = 0;
        boolean viewmodelTogglebetweenmodesnotallowed = false;
        boolean viewmodelEditdeletenotallowed = false;
        Rect viewmodelIconsforzoompadding = null;
        boolean viewmodelMinusnotallowed = false;
        boolean viewmodelRightnotallowed = false;
        boolean viewmodelTogglebetweenmodesvisible = false;
        boolean viewmodelLeftnotallowed = false;
        boolean viewmodelUpnotallowed = false;
        Rect viewmodelIconsforbarmovepadding = null;
        boolean viewmodelControlsbottomvisible = false;
        boolean viewmodelControlsuppervisible = false;
        boolean viewmodelIsslideshow = false;
        Drawable viewmodelIsslideshowDrawable = null;
        int viewmodelIsslideshowColor = 0;
        boolean viewmodelSettingsvisible = false;
        // Read once into a local, so the whole pass works with one view model even if setViewmodel
        // runs at the same time.
        My_Popup_Controls_View_Model viewmodel = mViewmodel;
        android.view.View.OnTouchListener viewmodelOnTouchListener = null;
        com.velnorio.photoplayer.extensions.My_ImageView.onClickListenerWithResponse myImageViewOnMyClickListener = null;
        com.velnorio.photoplayer.extensions.My_ImageView.onLongPressListenerWithResponse myImageViewOnMyLongClickListener = null;

        // 0x7fffff covers bits 0 to 22. Example: a pass caused only by isPaused has dirtyFlags
        // 0x2, enters here, and then only the 0x600002 blocks match.
        if ((dirtyFlags & 0x7fffffL) != 0) {

            // Listeners are fetched only for a new view model or a full invalidation; an
            // observable change in bits 0 to 20 never touches them. With a null view model, all
            // three stay null.
            if ((dirtyFlags & 0x600000L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.getOnMyClickListener()
                    myImageViewOnMyClickListener = viewmodel.getOnMyClickListener();
                    // read viewmodel.getOnMyLongClickListener()
                    myImageViewOnMyLongClickListener = viewmodel.getOnMyLongClickListener();
                    // read viewmodel.getOnTouchListener()
                    viewmodelOnTouchListener = viewmodel.getOnTouchListener();
                }
            }
            // Each read block follows the same pattern. Registering under slot 0 replaces whatever
            // observable that slot watched before, so a new view model's isDirty is followed and
            // the old one stops triggering this binding. With a null view model, null is
            // registered and the value stays false.
            if ((dirtyFlags & 0x600001L) != 0) {
                ObservableBoolean viewmodelDownnotallowedObservable = null;
                if (viewmodel != null) {
                    // read viewmodel.isDirty
                    viewmodelDownnotallowedObservable = viewmodel.isDirty;
                }
                // Called even when the observable is null, so a slot left over from an earlier
                // view model is still released.
                updateRegistration(0, viewmodelDownnotallowedObservable);
                if (viewmodelDownnotallowedObservable != null) {
                    viewmodelDownnotallowed = viewmodelDownnotallowedObservable.get();
                }
            }
            if ((dirtyFlags & 0x600002L) != 0) {
                ObservableBoolean viewmodelControlstopvisibleObservable = null;
                if (viewmodel != null) {
                    // read viewmodel.isPaused
                    viewmodelControlstopvisibleObservable = viewmodel.isPaused;
                }
                updateRegistration(1, viewmodelControlstopvisibleObservable);
                if (viewmodelControlstopvisibleObservable != null) {
                    viewmodelControlstopvisible = viewmodelControlstopvisibleObservable.get();
                }
            }
            if ((dirtyFlags & 0x600004L) != 0) {
                ObservableBoolean viewmodelPlusnotallowedObservable = null;
                if (viewmodel != null) {
                    // read viewmodel.isHidden
                    viewmodelPlusnotallowedObservable = viewmodel.isHidden;
                }
                updateRegistration(2, viewmodelPlusnotallowedObservable);
                if (viewmodelPlusnotallowedObservable != null) {
                    viewmodelPlusnotallowed = viewmodelPlusnotallowedObservable.get();
                }
            }
            if ((dirtyFlags & 0x600008L) != 0) {
                ObservableBoolean viewmodelLeftrightvisibleObservable = null;
                if (viewmodel != null) {
                    // read viewmodel.isControlsVisible
                    viewmodelLeftrightvisibleObservable = viewmodel.isControlsVisible;
                }
                updateRegistration(3, viewmodelLeftrightvisibleObservable);
                if (viewmodelLeftrightvisibleObservable != null) {
                    viewmodelLeftrightvisible = viewmodelLeftrightvisibleObservable.get();
                }
            }
            if ((dirtyFlags & 0x600010L) != 0) {
                ObservableBoolean viewmodelControlscentrevisibleObservable = null;
                if (viewmodel != null) {
                    // read viewmodel.isFullscreen
                    viewmodelControlscentrevisibleObservable = viewmodel.isFullscreen;
                }
                updateRegistration(4, viewmodelControlscentrevisibleObservable);
                if (viewmodelControlscentrevisibleObservable != null) {
                    viewmodelControlscentrevisible = viewmodelControlscentrevisibleObservable.get();
                }
            }
            if ((dirtyFlags & 0x600020L) != 0) {
                ObservableBoolean viewmodelClosevisibleObservable = null;
                if (viewmodel != null) {
                    // read viewmodel.isDragBarLocked
                    viewmodelClosevisibleObservable = viewmodel.isDragBarLocked;
                }
                updateRegistration(5, viewmodelClosevisibleObservable);
                if (viewmodelClosevisibleObservable != null) {
                    viewmodelClosevisible = viewmodelClosevisibleObservable.get();
                }
            }
            if ((dirtyFlags & 0x600040L) != 0) {
                ObservableBoolean viewmodelUpdownvisibleObservable = null;
                if (viewmodel != null) {
                    // read viewmodel.isShuffling
                    viewmodelUpdownvisibleObservable = viewmodel.isShuffling;
                }
                updateRegistration(6, viewmodelUpdownvisibleObservable);
                if (viewmodelUpdownvisibleObservable != null) {
                    viewmodelUpdownvisible = viewmodelUpdownvisibleObservable.get();
                }
            }
            // Besides reading isViewModeActive, this block derives controlImage16's look. False is
            // also the result when the view model or the observable is null, which gives the
            // edit_mode drawable and the green_dark color.
            if ((dirtyFlags & 0x600080L) != 0) {
                ObservableBoolean viewmodelToggletoviewmodeObservable = null;
                if (viewmodel != null) {
                    // read viewmodel.isViewModeActive
                    viewmodelToggletoviewmodeObservable = viewmodel.isViewModeActive;
                }
                updateRegistration(7, viewmodelToggletoviewmodeObservable);
                if (viewmodelToggletoviewmodeObservable != null) {
                    viewmodelToggletoviewmode = viewmodelToggletoviewmodeObservable.get();
                }

                if((dirtyFlags & 0x600080L) != 0) {
                    if(viewmodelToggletoviewmode) {
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x8000000L;
                    }
                }
                // read viewmodel.isViewModeActive ? R.drawable.view_mode : R.drawable.edit_mode
                viewmodelToggletoviewmodeDrawable = (viewmodelToggletoviewmode) ? getDrawableFromResource(controlImage16, R.drawable.view_mode) : getDrawableFromResource(controlImage16, R.drawable.edit_mode);
                // read viewmodel.isViewModeActive ? R.color.plum : R.color.green_dark
                viewmodelToggletoviewmodeColor = (viewmodelToggletoviewmode) ? R.color.plum : R.color.green_dark;
            }
            if ((dirtyFlags & 0x600100L) != 0) {
                ObservableBoolean viewmodelTogglebetweenmodesnotallowedObservable = null;
                if (viewmodel != null) {
                    // read viewmodel.isHelpShown
                    viewmodelTogglebetweenmodesnotallowedObservable = viewmodel.isHelpShown;
                }
                updateRegistration(8, viewmodelTogglebetweenmodesnotallowedObservable);
                if (viewmodelTogglebetweenmodesnotallowedObservable != null) {
                    viewmodelTogglebetweenmodesnotallowed = viewmodelTogglebetweenmodesnotallowedObservable.get();
                }
            }
            if ((dirtyFlags & 0x600200L) != 0) {
                ObservableBoolean viewmodelEditdeletenotallowedObservable = null;
                if (viewmodel != null) {
                    // read viewmodel.isLocked
                    viewmodelEditdeletenotallowedObservable = viewmodel.isLocked;
                }
                updateRegistration(9, viewmodelEditdeletenotallowedObservable);
                if (viewmodelEditdeletenotallowedObservable != null) {
                    viewmodelEditdeletenotallowed = viewmodelEditdeletenotallowedObservable.get();
                }
            }
            // A null field and a null stored Rect both leave this local null, and that null is
            // what reaches setPadding for controlImage12, 17 and 18.
            if ((dirtyFlags & 0x600400L) != 0) {
                ObservableField<Rect> viewmodelIconsforzoompaddingField = null;
                if (viewmodel != null) {
                    // read viewmodel.boundsRect
                    viewmodelIconsforzoompaddingField = viewmodel.boundsRect;
                }
                updateRegistration(10, viewmodelIconsforzoompaddingField);
                if (viewmodelIconsforzoompaddingField != null) {
                    viewmodelIconsforzoompadding = viewmodelIconsforzoompaddingField.get();
                }
            }
            if ((dirtyFlags & 0x600800L) != 0) {
                ObservableBoolean viewmodelMinusnotallowedObservable = null;
                if (viewmodel != null) {
                    // read viewmodel.isDisabled
                    viewmodelMinusnotallowedObservable = viewmodel.isDisabled;
                }
                updateRegistration(11, viewmodelMinusnotallowedObservable);
                if (viewmodelMinusnotallowedObservable != null) {
                    viewmodelMinusnotallowed = viewmodelMinusnotallowedObservable.get();
                }
            }
            if ((dirtyFlags & 0x601000L) != 0) {
                ObservableBoolean viewmodelRightnotallowedObservable = null;
                if (viewmodel != null) {
                    // read viewmodel.isZoomed
                    viewmodelRightnotallowedObservable = viewmodel.isZoomed;
                }
                updateRegistration(12, viewmodelRightnotallowedObservable);
                if (viewmodelRightnotallowedObservable != null) {
                    viewmodelRightnotallowed = viewmodelRightnotallowedObservable.get();
                }
            }
            if ((dirtyFlags & 0x602000L) != 0) {
                ObservableBoolean viewmodelTogglebetweenmodesvisibleObservable = null;
                if (viewmodel != null) {
                    // read viewmodel.isMuted
                    viewmodelTogglebetweenmodesvisibleObservable = viewmodel.isMuted;
                }
                updateRegistration(13, viewmodelTogglebetweenmodesvisibleObservable);
                if (viewmodelTogglebetweenmodesvisibleObservable != null) {
                    viewmodelTogglebetweenmodesvisible = viewmodelTogglebetweenmodesvisibleObservable.get();
                }
            }
            if ((dirtyFlags & 0x604000L) != 0) {
                ObservableBoolean viewmodelLeftnotallowedObservable = null;
                if (viewmodel != null) {
                    // read viewmodel.isTouchEnabled
                    viewmodelLeftnotallowedObservable = viewmodel.isTouchEnabled;
                }
                updateRegistration(14, viewmodelLeftnotallowedObservable);
                if (viewmodelLeftnotallowedObservable != null) {
                    viewmodelLeftnotallowed = viewmodelLeftnotallowedObservable.get();
                }
            }
            if ((dirtyFlags & 0x608000L) != 0) {
                ObservableBoolean viewmodelUpnotallowedObservable = null;
                if (viewmodel != null) {
                    // read viewmodel.isSelected
                    viewmodelUpnotallowedObservable = viewmodel.isSelected;
                }
                updateRegistration(15, viewmodelUpnotallowedObservable);
                if (viewmodelUpnotallowedObservable != null) {
                    viewmodelUpnotallowed = viewmodelUpnotallowedObservable.get();
                }
            }
            // Same path as boundsRect, but for cropRect and the four direction icons. A null here
            // is passed to setPadding in the same way.
            if ((dirtyFlags & 0x610000L) != 0) {
                ObservableField<Rect> viewmodelIconsforbarmovepaddingField = null;
                if (viewmodel != null) {
                    // read viewmodel.cropRect
                    viewmodelIconsforbarmovepaddingField = viewmodel.cropRect;
                }
                updateRegistration(16, viewmodelIconsforbarmovepaddingField);
                if (viewmodelIconsforbarmovepaddingField != null) {
                    viewmodelIconsforbarmovepadding = viewmodelIconsforbarmovepaddingField.get();
                }
            }
            if ((dirtyFlags & 0x620000L) != 0) {
                ObservableBoolean viewmodelControlsbottomvisibleObservable = null;
                if (viewmodel != null) {
                    // read viewmodel.isLooping
                    viewmodelControlsbottomvisibleObservable = viewmodel.isLooping;
                }
                updateRegistration(17, viewmodelControlsbottomvisibleObservable);
                if (viewmodelControlsbottomvisibleObservable != null) {
                    viewmodelControlsbottomvisible = viewmodelControlsbottomvisibleObservable.get();
                }
            }
            if ((dirtyFlags & 0x640000L) != 0) {
                ObservableBoolean viewmodelControlsuppervisibleObservable = null;
                if (viewmodel != null) {
                    // read viewmodel.isStopped
                    viewmodelControlsuppervisibleObservable = viewmodel.isStopped;
                }
                updateRegistration(18, viewmodelControlsuppervisibleObservable);
                if (viewmodelControlsuppervisibleObservable != null) {
                    viewmodelControlsuppervisible = viewmodelControlsuppervisibleObservable.get();
                }
            }
            // Besides reading isRemovable, this block derives controlImage9's look.
            // getDrawableFromResource loads the chosen drawable through controlImage9's context. A
            // null view model gives the false branch: the delete drawable and the plum color.
            if ((dirtyFlags & 0x680000L) != 0) {
                ObservableBoolean viewmodelIsslideshowObservable = null;
                if (viewmodel != null) {
                    // read viewmodel.isRemovable
                    viewmodelIsslideshowObservable = viewmodel.isRemovable;
                }
                updateRegistration(19, viewmodelIsslideshowObservable);
                if (viewmodelIsslideshowObservable != null) {
                    viewmodelIsslideshow = viewmodelIsslideshowObservable.get();
                }

                if((dirtyFlags & 0x680000L) != 0) {
                    if(viewmodelIsslideshow) {
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x20000000L;
                    }
                }
                // read viewmodel.isRemovable ? R.color.red : R.color.plum
                viewmodelIsslideshowColor = (viewmodelIsslideshow) ? R.color.red : R.color.plum;
                // read viewmodel.isRemovable ? R.drawable.remove : R.drawable.delete
                viewmodelIsslideshowDrawable = (viewmodelIsslideshow) ? getDrawableFromResource(controlImage9, R.drawable.remove) : getDrawableFromResource(controlImage9, R.drawable.delete);
            }
            // The last read. Bit 20 is the top observable bit, so 0x700000 is that bit plus the
            // two whole-rebind bits.
            if ((dirtyFlags & 0x700000L) != 0) {
                ObservableBoolean viewmodelSettingsvisibleObservable = null;
                if (viewmodel != null) {
                    // read viewmodel.isPlaying
                    viewmodelSettingsvisibleObservable = viewmodel.isPlaying;
                }
                updateRegistration(20, viewmodelSettingsvisibleObservable);
                if (viewmodelSettingsvisibleObservable != null) {
                    viewmodelSettingsvisible = viewmodelSettingsvisibleObservable.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x600002L) != 0) {
            // Start of the apply phase. The boolean is passed exactly as read to the project's
            // setVisibility adapter, so a missing view model or observable sends false.
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setVisibility(this.mboundView1, viewmodelControlstopvisible);
        }
        // Visibility of mboundView10 from isFullscreen.
        if ((dirtyFlags & 0x600010L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setVisibility(this.mboundView10, viewmodelControlscentrevisible);
        }
        // Visibility of mboundView5 from isStopped.
        if ((dirtyFlags & 0x640000L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setVisibility(this.mboundView5, viewmodelControlsuppervisible);
        }
        // Visibility of the CLOSEWINDOW icon from isDragBarLocked.
        if ((dirtyFlags & 0x600020L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setVisibility(this.controlImage1, viewmodelClosevisible);
        }
        // Every icon gets the same click and long-press listeners, paired with its own ICON
        // constant; the constant is the only thing that differs between icons. controlLayout gets
        // the touch listener. All of them receive null when the view model is null.
        if ((dirtyFlags & 0x600000L) != 0) {
            this.controlImage1.setMyClickListenerWithResponse(myImageViewOnMyClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.CLOSEWINDOW);
            this.controlImage1.setMyLongPressListenerWithResponse(myImageViewOnMyLongClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.CLOSEWINDOW);
            this.controlLayout.setOnTouchListener(viewmodelOnTouchListener);
            this.controlImage2.setMyClickListenerWithResponse(myImageViewOnMyClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.DOWN);
            this.controlImage2.setMyLongPressListenerWithResponse(myImageViewOnMyLongClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.DOWN);
            this.controlImage3.setMyClickListenerWithResponse(myImageViewOnMyClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.LEFT);
            this.controlImage3.setMyLongPressListenerWithResponse(myImageViewOnMyLongClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.LEFT);
            this.controlImage4.setMyClickListenerWithResponse(myImageViewOnMyClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.RIGHT);
            this.controlImage4.setMyLongPressListenerWithResponse(myImageViewOnMyLongClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.RIGHT);
            this.controlImage5.setMyClickListenerWithResponse(myImageViewOnMyClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.UP);
            this.controlImage5.setMyLongPressListenerWithResponse(myImageViewOnMyLongClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.UP);
            this.controlImage6.setMyClickListenerWithResponse(myImageViewOnMyClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.EDIT);
            this.controlImage6.setMyLongPressListenerWithResponse(myImageViewOnMyLongClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.EDIT);
            this.controlImage7.setMyClickListenerWithResponse(myImageViewOnMyClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.FASTFORWARD);
            this.controlImage7.setMyLongPressListenerWithResponse(myImageViewOnMyLongClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.FASTFORWARD);
            this.controlImage8.setMyClickListenerWithResponse(myImageViewOnMyClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.PAUSE);
            this.controlImage8.setMyLongPressListenerWithResponse(myImageViewOnMyLongClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.PAUSE);
            this.controlImage9.setMyClickListenerWithResponse(myImageViewOnMyClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.DELETE);
            this.controlImage9.setMyLongPressListenerWithResponse(myImageViewOnMyLongClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.DELETE);
            this.controlImage10.setMyClickListenerWithResponse(myImageViewOnMyClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.PLAY);
            this.controlImage10.setMyLongPressListenerWithResponse(myImageViewOnMyLongClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.PLAY);
            this.controlImage11.setMyClickListenerWithResponse(myImageViewOnMyClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.REWIND);
            this.controlImage11.setMyLongPressListenerWithResponse(myImageViewOnMyLongClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.REWIND);
            this.controlImage12.setMyClickListenerWithResponse(myImageViewOnMyClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.SETTINGS);
            this.controlImage12.setMyLongPressListenerWithResponse(myImageViewOnMyLongClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.SETTINGS);
            this.controlImage13.setMyClickListenerWithResponse(myImageViewOnMyClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.END);
            this.controlImage13.setMyLongPressListenerWithResponse(myImageViewOnMyLongClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.END);
            this.controlImage14.setMyClickListenerWithResponse(myImageViewOnMyClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.SKIPTOSTART);
            this.controlImage14.setMyLongPressListenerWithResponse(myImageViewOnMyLongClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.SKIPTOSTART);
            this.controlImage15.setMyClickListenerWithResponse(myImageViewOnMyClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.STOP);
            this.controlImage15.setMyLongPressListenerWithResponse(myImageViewOnMyLongClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.STOP);
            this.controlImage16.setMyClickListenerWithResponse(myImageViewOnMyClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.TOGGLEMODES);
            this.controlImage16.setMyLongPressListenerWithResponse(myImageViewOnMyLongClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.TOGGLEMODES);
            this.controlImage17.setMyClickListenerWithResponse(myImageViewOnMyClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.MINUS);
            this.controlImage17.setMyLongPressListenerWithResponse(myImageViewOnMyLongClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.MINUS);
            this.controlImage18.setMyClickListenerWithResponse(myImageViewOnMyClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.PLUS);
            this.controlImage18.setMyLongPressListenerWithResponse(myImageViewOnMyLongClickListener, com.velnorio.photoplayer.My_Popup_Controls_View_Model.ICON.PLUS);
        }
        // Visibility of controlsContainer from isLooping.
        if ((dirtyFlags & 0x620000L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setVisibility(this.controlsContainer, viewmodelControlsbottomvisible);
        }
        // DOWN (controlImage2) and UP (controlImage5) share one visibility value, isShuffling.
        if ((dirtyFlags & 0x600040L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setVisibility(this.controlImage2, viewmodelUpdownvisible);
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setVisibility(this.controlImage5, viewmodelUpdownvisible);
        }
        // The cropRect padding goes to the DOWN, LEFT, RIGHT and UP icons, controlImage2 to
        // controlImage5.
        if ((dirtyFlags & 0x610000L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setPadding(this.controlImage2, viewmodelIconsforbarmovepadding);
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setPadding(this.controlImage3, viewmodelIconsforbarmovepadding);
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setPadding(this.controlImage4, viewmodelIconsforbarmovepadding);
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setPadding(this.controlImage5, viewmodelIconsforbarmovepadding);
        }
        // Whether DOWN is disallowed comes from isDirty alone.
        if ((dirtyFlags & 0x600001L) != 0) {
            this.controlImage2.setDisallowed(viewmodelDownnotallowed);
        }
        // LEFT (controlImage3) and RIGHT (controlImage4) share one visibility value,
        // isControlsVisible.
        if ((dirtyFlags & 0x600008L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setVisibility(this.controlImage3, viewmodelLeftrightvisible);
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setVisibility(this.controlImage4, viewmodelLeftrightvisible);
        }
        // Whether LEFT is disallowed comes from isTouchEnabled.
        if ((dirtyFlags & 0x604000L) != 0) {
            this.controlImage3.setDisallowed(viewmodelLeftnotallowed);
        }
        // Whether RIGHT is disallowed comes from isZoomed.
        if ((dirtyFlags & 0x601000L) != 0) {
            this.controlImage4.setDisallowed(viewmodelRightnotallowed);
        }
        // Whether UP is disallowed comes from isSelected.
        if ((dirtyFlags & 0x608000L) != 0) {
            this.controlImage5.setDisallowed(viewmodelUpnotallowed);
        }
        // EDIT (controlImage6) and DELETE (controlImage9) share one disallowed value, isLocked.
        if ((dirtyFlags & 0x600200L) != 0) {
            this.controlImage6.setDisallowed(viewmodelEditdeletenotallowed);
            this.controlImage9.setDisallowed(viewmodelEditdeletenotallowed);
        }
        // controlImage9 gets the drawable chosen from isRemovable. setColor receives a color
        // resource id (R.color.red or R.color.plum), not a resolved color value.
        if ((dirtyFlags & 0x680000L) != 0) {
            this.controlImage9.setImageDrawable(viewmodelIsslideshowDrawable);
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setColor(this.controlImage9, viewmodelIsslideshowColor);
        }
        // Visibility of the SETTINGS icon from isPlaying.
        if ((dirtyFlags & 0x700000L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setVisibility(this.controlImage12, viewmodelSettingsvisible);
        }
        // The boundsRect padding goes to the SETTINGS, MINUS and PLUS icons, controlImage12, 17
        // and 18.
        if ((dirtyFlags & 0x600400L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setPadding(this.controlImage12, viewmodelIconsforzoompadding);
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setPadding(this.controlImage17, viewmodelIconsforzoompadding);
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setPadding(this.controlImage18, viewmodelIconsforzoompadding);
        }
        // controlImage16 (TOGGLEMODES) is driven by three separate bits: 0x80 for image and color
        // here, 0x2000 for visibility and 0x100 for disallowed. A change to isMuted alone rewrites
        // only its visibility.
        if ((dirtyFlags & 0x600080L) != 0) {
            this.controlImage16.setImageDrawable(viewmodelToggletoviewmodeDrawable);
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setColor(this.controlImage16, viewmodelToggletoviewmodeColor);
        }
        // Visibility of TOGGLEMODES from isMuted.
        if ((dirtyFlags & 0x602000L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setVisibility(this.controlImage16, viewmodelTogglebetweenmodesvisible);
        }
        // Whether TOGGLEMODES is disallowed comes from isHelpShown.
        if ((dirtyFlags & 0x600100L) != 0) {
            this.controlImage16.setDisallowed(viewmodelTogglebetweenmodesnotallowed);
        }
        // Whether MINUS is disallowed comes from isDisabled.
        if ((dirtyFlags & 0x600800L) != 0) {
            this.controlImage17.setDisallowed(viewmodelMinusnotallowed);
        }
        // Whether PLUS is disallowed comes from isHidden. This is the last apply step.
        if ((dirtyFlags & 0x600004L) != 0) {
            this.controlImage18.setDisallowed(viewmodelPlusnotallowed);
        }
    }
}
