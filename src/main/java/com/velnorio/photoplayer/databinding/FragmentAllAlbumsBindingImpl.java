/*
 * Keeps the views of the all-albums fragment layout in step with three bound variables: two
 * Adapter_Spinner instances and a Fragment_All_Albums_View_Model whose eight observable fields are
 * watched. Setters and observable callbacks only OR a bit into mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits, reads only the values whose bits are set, and
 * pushes them into the spinners, the bottom container and the other views, mostly through
 * My_Binding_Adapters. Cache fields keep the last value applied, so the next pass can hand an
 * adapter both the old value and the new one.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingComponent;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.velnorio.photoplayer.Adapter_Spinner;
import com.velnorio.photoplayer.Fragment_All_Albums_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.utilities.My_Binding_Adapters;

public class FragmentAllAlbumsBindingImpl extends FragmentAllAlbumsBinding {

    /**
     * No included layouts; sViewsWithIds gives the three views that have ids but no binding
     * expressions the fixed slots 8, 9 and 10 in the bindings array.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo_albums_frame, 8);
        sViewsWithIds.put(R.id.albums_up, 9);
        sViewsWithIds.put(R.id.albums_down, 10);
    }
    /**
     * Values applied in the previous pass, refreshed at the end of executeBindings and passed as
     * the old value on the next call to the matching binding adapter.
     */
    public int cacheFilterSpinnerLayoutWidth;
    public int cacheSortSpinnerLayoutWidth;
    public float cacheMboundView4LayoutHeight;
    public View.OnLayoutChangeListener cacheMboundView4AddrOnLayoutChangeListener;
    public int cacheMboundView7LayoutWidth;
    // views
    public final android.widget.FrameLayout mboundView7;
    public final android.widget.LinearLayout mboundView4;
    /**
     * Created once and reused; each viewmodel bind only swaps its target through setValue.
     */
    public OnLayoutChangeListenerImpl mViewmodelLayoutChangeListener;

    // dirty flag
    public long mDirtyFlags = -1L;

    public FragmentAllAlbumsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an 11-slot array, indexes 0 to 10, with the root at 0, tagged views at
        // 1 to 7 and the id-only views at 8 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public FragmentAllAlbumsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable slots, matching cases 0 to 7 in onFieldChange and the
        // slot numbers passed to updateRegistration.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[3]
            , (com.velnorio.photoplayer.extensions.My_ImageView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (com.velnorio.photoplayer.extensions.My_Callback_Spinner) bindings[5]
            , (com.velnorio.photoplayer.extensions.My_Callback_Spinner) bindings[6]
            , (com.velnorio.photoplayer.extensions.My_ImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (com.velnorio.photoplayer.extensions.My_RecyclerView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // The layout tags bound views so that mapBindings can find them; once the references are
        // stored, the tags are cleared.
        this.albumCountText.setTag(null);
        this.emptyText.setTag(null);
        this.filterSpinner.setTag(null);
        this.sortSpinner.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.addAlbumButton.setTag(null);
        this.contentLayout.setTag(null);
        // Links this binding to the root view, so a later bind on the same root can find it.
        setRootTag(root);
        // Schedules the first full bind, so every view gets its values before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough here, because bit 0x800 is part of every
                // mask tested in executeBindings, so the next pass recomputes everything.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has consumed the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // These ids match the ones passed to notifyPropertyChanged in the three setters.
            if (3 == variableId) {
                setSortspinneradapter((Adapter_Spinner) variable);
            }
            else if (4 == variableId) {
                setFilterspinneradapter((Adapter_Spinner) variable);
            }
            else if (5 == variableId) {
                setViewmodel((Fragment_All_Albums_View_Model) variable);
            }
            else {
                // An unknown id stores nothing and reports false to the caller.
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setSortspinneradapter(Adapter_Spinner Sortspinneradapter) {
        this.sortSpinnerAdapter = Sortspinneradapter;
        synchronized(this) {
            // Only the sort adapter bit is set, so the 0xcff block is skipped and just setAdapter
            // under mask 0x900 runs, unless other bits are pending too.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setFilterspinneradapter(Adapter_Spinner Filterspinneradapter) {
        this.filterSpinnerAdapter = Filterspinneradapter;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(Fragment_All_Albums_View_Model Viewmodel) {
        this.viewmodel = Viewmodel;
        synchronized(this) {
            // Every mask that reads the view model includes 0x400, so replacing it, even with
            // null, re-reads all eight observables and every listener.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; each case marks the
        // matching dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelFocusable((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewmodelBottomcontainervertical((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewmodelGridvisible((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewmodelSelectedsortposition((android.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewmodelSelectedfilterposition((android.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewmodelFillerwidth((android.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewmodelAlbumname((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewmodelEmptytext((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelFocusable(android.databinding.ObservableBoolean ViewmodelFocusable, int fieldId) {
        // Only a change reported with field id 0 marks the flag; any other id returns false, so no
        // rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelBottomcontainervertical(android.databinding.ObservableBoolean ViewmodelBottomcontainervertical, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelGridvisible(android.databinding.ObservableBoolean ViewmodelGridvisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSelectedsortposition(android.databinding.ObservableInt ViewmodelSelectedsortposition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSelectedfilterposition(android.databinding.ObservableInt ViewmodelSelectedfilterposition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelFillerwidth(android.databinding.ObservableInt ViewmodelFillerwidth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelAlbumname(android.databinding.ObservableField<java.lang.String> ViewmodelAlbumname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelEmptytext(android.databinding.ObservableField<java.lang.String> ViewmodelEmptytext, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Adapter_Spinner sortspinneradapter = sortSpinnerAdapter;
        Adapter_Spinner filterspinneradapter = filterSpinnerAdapter;
        Fragment_All_Albums_View_Model viewmodel = this.viewmodel;
        float viewmodelBottomcontainerheight = 0.0F;
        int viewmodelBottomcontainervertical = 0;
        boolean mboundView7Visible = false;
        int viewmodelSelectedsortposition = 0;
        Adapter_Spinner.OnSelectedItemChangedListener viewmodelOnSelectedItemChangedSortListener = null;
        My_View_Listeners.onLongPressListener viewmodelOnMyLongClickFilterListener = null;
        boolean viewmodelFocusable = false;
        int viewmodelSelectedfilterposition = 0;
        boolean viewmodelGridvisible = false;
        int viewmodelFillerwidth = 0;
        OnLayoutChangeListenerImpl viewmodelLayoutChangeListener = null;
        Adapter_Spinner.OnSelectedItemChangedListener viewmodelOnSelectedItemChangedFilterListener = null;
        String viewmodelSortLabel = null;
        My_View_Listeners.onLongPressListener viewmodelOnMyLongClickSortListener = null;
        int viewmodelFilterSpinnerHeight = 0;
        int viewmodelSortSpinnerHeight = 0;
        String viewmodelFilterLabel = null;

        // 0xcff covers the eight observable bits plus the view model and invalidateAll bits; a
        // change to an adapter alone skips this block.
        if ((dirtyFlags & 0xcffL) != 0) {

            // Listeners are re-read only when the view model was replaced or everything was
            // invalidated; otherwise they stay null, which is harmless because they are applied
            // only under the same 0xc00 mask.
            if ((dirtyFlags & 0xc00L) != 0 && viewmodel != null) {
                if (mViewmodelLayoutChangeListener == null) {
                    mViewmodelLayoutChangeListener = new OnLayoutChangeListenerImpl();
                }
                // setValue points the shared listener at the current view model and returns the
                // listener itself.
                viewmodelLayoutChangeListener = mViewmodelLayoutChangeListener.setValue(viewmodel);
                viewmodelOnMyLongClickFilterListener = viewmodel.getOnMyLongClickFilterListener();
                viewmodelOnMyLongClickSortListener = viewmodel.getOnMyLongClickSortListener();
            }
            if ((dirtyFlags & 0xc01L) != 0) {
                ObservableBoolean focusableObservable = null;
                if (viewmodel != null) {
                    focusableObservable = viewmodel.scrollBlocked;
                }
                // Binds slot 0 to the current observable, or clears the slot when it is null, so
                // later changes to it reach onFieldChange case 0.
                updateRegistration(0, focusableObservable);
                if (focusableObservable != null) {
                    viewmodelFocusable = focusableObservable.get();
                }
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                ObservableBoolean bottomContainerVerticalObservable = null;
                if (viewmodel != null) {
                    bottomContainerVerticalObservable = viewmodel.bottomButtonsVisible;
                }
                updateRegistration(1, bottomContainerVerticalObservable);
                // 1 is LinearLayout.VERTICAL, 0 is LinearLayout.HORIZONTAL
                if (bottomContainerVerticalObservable != null) {
                    // A null observable leaves the value at 0, so the container falls back to the
                    // horizontal layout.
                    viewmodelBottomcontainervertical = bottomContainerVerticalObservable.get() ? 1 : 0;
                }
                // record which branch of the orientation-dependent expressions is taken
                if ((dirtyFlags & 0xc02L) != 0) {
                    if (viewmodelBottomcontainervertical != 0) {
                        dirtyFlags = dirtyFlags | 0x2000L | 0x8000L | 0x20000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x1000L | 0x4000L | 0x10000L;
                    }
                }
                // The view in slot 7 is shown only in the horizontal layout.
                mboundView7Visible = viewmodelBottomcontainervertical == 0;
                // For example, if bottom_container_height resolves to 100 px, the vertical layout
                // gets 200 px and the horizontal one 100 px.
                viewmodelBottomcontainerheight = viewmodelBottomcontainervertical != 0
                        ? this.mboundView4.getResources().getDimension(R.dimen.bottom_container_height) * 2.0F
                        : this.mboundView4.getResources().getDimension(R.dimen.bottom_container_height);
                if (viewmodelBottomcontainervertical != 0) {
                    // In the vertical layout both spinners get -1; in the horizontal one they get
                    // the value of the integer resource named zero.
                    viewmodelFilterSpinnerHeight = -1;
                } else {
                    viewmodelFilterSpinnerHeight = this.filterSpinner.getResources().getInteger(R.integer.zero);
                }
                if (viewmodelBottomcontainervertical != 0) {
                    viewmodelSortSpinnerHeight = -1;
                } else {
                    viewmodelSortSpinnerHeight = this.sortSpinner.getResources().getInteger(R.integer.zero);
                }
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                ObservableInt selectedFilterPositionObservable = null;
                if (viewmodel != null) {
                    viewmodelOnSelectedItemChangedFilterListener = viewmodel.getOnSelectedItemChangedFilterListener();
                    selectedFilterPositionObservable = viewmodel.filterIndex;
                }
                updateRegistration(4, selectedFilterPositionObservable);
                if (selectedFilterPositionObservable != null) {
                    viewmodelSelectedfilterposition = selectedFilterPositionObservable.get();
                }
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                ObservableBoolean gridVisibleObservable = null;
                if (viewmodel != null) {
                    gridVisibleObservable = viewmodel.helpShown;
                }
                updateRegistration(2, gridVisibleObservable);
                if (gridVisibleObservable != null) {
                    viewmodelGridvisible = gridVisibleObservable.get();
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                ObservableInt selectedSortPositionObservable = null;
                if (viewmodel != null) {
                    selectedSortPositionObservable = viewmodel.sortIndex;
                    viewmodelOnSelectedItemChangedSortListener = viewmodel.getOnSelectedItemChangedSortListener();
                }
                updateRegistration(3, selectedSortPositionObservable);
                if (selectedSortPositionObservable != null) {
                    viewmodelSelectedsortposition = selectedSortPositionObservable.get();
                }
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                ObservableInt fillerWidthObservable = null;
                if (viewmodel != null) {
                    fillerWidthObservable = viewmodel.bottomContainerPadding;
                }
                updateRegistration(5, fillerWidthObservable);
                if (fillerWidthObservable != null) {
                    viewmodelFillerwidth = fillerWidthObservable.get();
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                ObservableField<String> viewmodelAlbumname = null;
                if (viewmodel != null) {
                    viewmodelAlbumname = viewmodel.filterLabel;
                }
                updateRegistration(6, viewmodelAlbumname);
                if (viewmodelAlbumname != null) {
                    // The filter label (the album name) feeds albumCountText.
                    viewmodelFilterLabel = viewmodelAlbumname.get();
                }
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                ObservableField<String> viewmodelEmptytext = null;
                if (viewmodel != null) {
                    viewmodelEmptytext = viewmodel.sortLabel;
                }
                updateRegistration(7, viewmodelEmptytext);
                if (viewmodelEmptytext != null) {
                    // The view model's sort label (the empty text) feeds the emptyText view.
                    viewmodelSortLabel = viewmodelEmptytext.get();
                }
            }
        }
        // Each apply block below runs under the same mask as the read that produced its value, so
        // a value is never applied unless it was just computed.
        if ((dirtyFlags & 0xc40L) != 0) {
                My_Binding_Adapters.setTextWithVisibility(this.albumCountText, viewmodelFilterLabel);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
                My_Binding_Adapters.setTextWithVisibility(this.emptyText, viewmodelSortLabel);
        }
        // The previous values come from the cache fields and the new ones from this pass; the
        // caches are updated only after all views are set.
        if ((dirtyFlags & 0xc02L) != 0) {
                My_Binding_Adapters.setLayoutWidth(this.filterSpinner, cacheFilterSpinnerLayoutWidth, viewmodelFilterSpinnerHeight);
                My_Binding_Adapters.setLayoutWidth(this.sortSpinner, cacheSortSpinnerLayoutWidth, viewmodelSortSpinnerHeight);
                My_Binding_Adapters.setLayoutHeight(this.mboundView4, cacheMboundView4LayoutHeight, viewmodelBottomcontainerheight);
                // The 1 or 0 computed above is passed directly as the LinearLayout orientation.
                this.mboundView4.setOrientation(viewmodelBottomcontainervertical);
                My_Binding_Adapters.setVisibility(this.mboundView7, mboundView7Visible);
        }
        // The scrollBlocked value controls whether both spinners and the add-album button can take
        // focus.
        if ((dirtyFlags & 0xc01L) != 0) {
                this.filterSpinner.setFocusable(viewmodelFocusable);
                this.sortSpinner.setFocusable(viewmodelFocusable);
                this.addAlbumButton.setFocusable(viewmodelFocusable);
        }
        // 0xa00 is the filter adapter bit or invalidateAll; the view model bit is not part of this
        // mask.
        if ((dirtyFlags & 0xa00L) != 0) {
                this.filterSpinner.setAdapter(filterspinneradapter);
        }
        // When the view model is set to null, this block still runs with null listeners and a null
        // layout-change listener, so the adapters receive nulls in place of the old handlers.
        if ((dirtyFlags & 0xc00L) != 0) {
                My_Binding_Adapters.onMyLongClick(this.filterSpinner, viewmodelOnMyLongClickFilterListener);
                My_Binding_Adapters.onMyLongClick(this.sortSpinner, viewmodelOnMyLongClickSortListener);
                My_Binding_Adapters.setOnLayoutChangeListener(this.mboundView4, cacheMboundView4AddrOnLayoutChangeListener, viewmodelLayoutChangeListener);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
                // The position and its listener are read together under mask 0xc10, so they always
                // come from the same view model.
                My_Binding_Adapters.onSelectedItem(this.filterSpinner, viewmodelSelectedfilterposition, viewmodelOnSelectedItemChangedFilterListener);
        }
        if ((dirtyFlags & 0x900L) != 0) {
                this.sortSpinner.setAdapter(sortspinneradapter);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
                My_Binding_Adapters.onSelectedItem(this.sortSpinner, viewmodelSelectedsortposition, viewmodelOnSelectedItemChangedSortListener);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
                My_Binding_Adapters.setLayoutWidth(this.mboundView7, cacheMboundView7LayoutWidth, viewmodelFillerwidth);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
                My_Binding_Adapters.setVisibility(this.addAlbumButton, viewmodelGridvisible);
        }
        // Saving the just-applied values here gives the next pass its old values.
        if((dirtyFlags & 0xc02L) != 0) {
            cacheFilterSpinnerLayoutWidth = viewmodelFilterSpinnerHeight;
            cacheSortSpinnerLayoutWidth = viewmodelSortSpinnerHeight;
            cacheMboundView4LayoutHeight = viewmodelBottomcontainerheight;
        }
        if((dirtyFlags & 0xc00L) != 0) {
            cacheMboundView4AddrOnLayoutChangeListener = viewmodelLayoutChangeListener;
        }
        if((dirtyFlags & 0xc20L) != 0) {
            cacheMboundView7LayoutWidth = viewmodelFillerwidth;
        }
    }
    // Listener Stub Implementations
    public static class OnLayoutChangeListenerImpl implements android.view.View.OnLayoutChangeListener{
        /**
         * The view model that receives layout callbacks; it is replaced on every bind.
         */
        public Fragment_All_Albums_View_Model value;
        @Override
        public void onLayoutChange(android.view.View arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8) {
            // Forwards all nine arguments, the view plus its new and old bounds, to the view model
            // unchanged.
            value.onLayoutChange(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8); 
        }
        public OnLayoutChangeListenerImpl setValue(Fragment_All_Albums_View_Model value) {
            this.value = value;
            // Returns null for a null view model, so the caller gets no listener rather than one
            // that would forward to null.
            return value == null ? null : this;
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewmodel.scrollBlocked
        flag 1 (0x2L): viewmodel.bottomButtonsVisible
        flag 2 (0x4l): viewmodel.helpShown
        flag 3 (0x8l): viewmodel.sortIndex
        flag 4 (0x10l): viewmodel.filterIndex
        flag 5 (0x20l): viewmodel.bottomContainerPadding
        flag 6 (0x40l): viewmodel.filterLabel
        flag 7 (0x80l): viewmodel.sortLabel
        flag 8 (0x100l): sortspinneradapter
        flag 9 (0x200l): filterspinneradapter
        flag 10 (0x400l): viewmodel
        flag 11 (0x800l): invalidateAll
    flag mapping end*/
}
