/*
 * Keeps the views of the album fragment layout in step with a Fragment_Photo_Album_View_Model and
 * two spinner adapters. Each setter, and each registered observable that reports a change, ORs one
 * bit into mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits,
 * reads only the view-model values whose bits are set, and pushes them into the spinners, list,
 * texts, bottom container and album frame, mostly through My_Binding_Adapters. The old* fields
 * carry the previously applied values into the next pass so that adapters can compare or animate
 * from them. mDirtyFlags is shared between callers and the binding pass, and every access to it is
 * synchronized on the instance.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingComponent;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableFloat;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnorio.photoplayer.Activity_Photo_Grids_View_Model;
import com.velnorio.photoplayer.Adapter_Spinner;
import com.velnorio.photoplayer.Fragment_Photo_Album_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_Callback_Spinner;
import com.velnorio.photoplayer.extensions.My_ImageView;
import com.velnorio.photoplayer.extensions.My_RecyclerView;
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.utilities.My_Binding_Adapters;

public class FragmentPhotoAlbumBindingImpl extends FragmentPhotoAlbumBinding  {

    /**
     * No included layouts are merged into this binding, so mapBindings gets null for them.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no bound expressions, keyed to their slot in the bindings array: the
     * frame at 8 and the two drag images at 9 and 10. They are still handed to the superclass
     * constructor so that callers can reach them.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.grid_album_frame, 8);
        sViewsWithIds.put(R.id.grid_album_drag_up, 9);
        sViewsWithIds.put(R.id.grid_album_drag_down, 10);
    }
    // views
    public final FrameLayout albumFrame;

    // OnClickListener
    public OnClickListenerImpl clickListener;
    // old state values
    public float oldFilterWeight;
    /**
     * The old* fields hold what the last pass gave setMarginsWithAnimation and setLayoutWidth. The
     * next pass hands them back, so the adapter sees the previous value beside the new one.
     */
    public int oldMarginStart;
    public int oldMarginTop;
    public int oldMarginBottom;
    public int oldContainerHeight;
    public int oldAnimationDuration;
    public Object oldAnimationEndListener;
    public int oldFillerWidth;
    // dirty flag
    public long mDirtyFlags = -1L;

    /**
     * Finds the 11 views of the layout (slots 0 to 10) and hands them to the main constructor.
     */
    public FragmentPhotoAlbumBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the root container and slot 5 is albumFrame; the rest go to the superclass fields.
     * The 14 is the number of observable slots that updateRegistration and onFieldChange use, ids
     * 0 to 13.
     */
    public FragmentPhotoAlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 14
            , (My_Callback_Spinner) bindings[6]
            , (My_Callback_Spinner) bindings[7]
            , (LinearLayout) bindings[0]
            , (My_RecyclerView) bindings[1]
            , (LinearLayout) bindings[4]
            , (My_ImageView) bindings[10]
            , (My_ImageView) bindings[9]
            , (TextView) bindings[3]
            , (FrameLayout) bindings[8]
            , (TextView) bindings[2]
            );
        // Clears the layout tags of the bound views so that they can't be mapped a second time.
        this.filterSpinner.setTag(null);
        this.callbackSpinner.setTag(null);
        this.container.setTag(null);
        this.recyclerView.setTag(null);
        this.bottomContainer.setTag(null);
        this.emptyTextView.setTag(null);
        this.albumNameView.setTag(null);
        this.albumFrame = (FrameLayout) bindings[5];
        this.albumFrame.setTag(null);
        // Links the root view to this binding instance.
        setRootTag(root);
        // Marks everything dirty, so the first pass binds every view even if no variable has been
        // set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned, not ORed, but 0x20000 is part of every mask tested in
                // executeBindings, so this one bit still forces all views to rebind.
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including an adapter bit or a field bit that the next pass has not
            // read yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Variable id 5 is the view model, 4 the filter adapter and 3 the sort adapter. Any other
        // id returns false and leaves state alone. A value of the wrong type for a known id fails
        // at the cast.
        boolean variableSet = true;
        if (4 == variableId) {
            setFilterspinneradapter((Adapter_Spinner) variable);
        }
        else if (3 == variableId) {
            setSortspinneradapter((Adapter_Spinner) variable);
        }
        else if (5 == variableId) {
            setViewmodel((Fragment_Photo_Album_View_Model) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(Fragment_Photo_Album_View_Model viewmodel) {
        // Bit 0x10000 is part of every mask in executeBindings except the two adapter masks. A new
        // view model therefore re-reads every observable and listener, but it doesn't reset the
        // spinner adapters.
        this.viewmodel = viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setFilterspinneradapter(Adapter_Spinner filterspinneradapter) {
        this.filterSpinnerAdapter = filterspinneradapter;
        synchronized(this) {
            // Bit 0x8000 is tested only together with 0x20000, so setting it rebinds the filter
            // spinner's adapter and nothing else.
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setSortspinneradapter(Adapter_Spinner sortspinneradapter) {
        this.sortSpinnerAdapter = sortspinneradapter;
        synchronized(this) {
            // Bit 0x4000 likewise reaches only the sort spinner's adapter.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings gave the observable in updateRegistration.
        // Each case sets the bit 1 << slot, for example slot 8, the view model's filterIndex, sets
        // 0x100. Unknown slots return false, so no rebind is asked for.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelFocusable((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewmodelSetfocusonsortbutton((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewmodelFilterweight((ObservableFloat) object, fieldId);
            case 3 :
                return onChangeViewmodelBottomcontainerhidden((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewmodelFilterbuttonvisibilitystate((ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewmodelSortbuttonvisibilitystate((ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewmodelGridvisible((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewmodelSelectedsortposition((ObservableInt) object, fieldId);
            case 8 :
                return onChangeViewmodelSelectedfilterposition((ObservableInt) object, fieldId);
            case 9 :
                return onChangeViewmodelAnimationduration((ObservableInt) object, fieldId);
            case 10 :
                return onChangeViewmodelFillerwidth((ObservableInt) object, fieldId);
            case 11 :
                return onChangeViewmodelAlbumname((ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeViewmodelEmptytext((ObservableField<String>) object, fieldId);
            case 13 :
                return onChangeViewmodelBottomcontainersidemargin((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelFocusable(ObservableBoolean Viewmodel_Focusable, int fieldId) {
        // Only a fieldId of 0 marks the slot dirty and returns true; any other id is ignored. The
        // same check appears in each handler below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSetfocusonsortbutton(ObservableBoolean Viewmodel_SetFocusOnSortButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelFilterweight(ObservableFloat Viewmodel_FilterWeight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelBottomcontainerhidden(ObservableBoolean Viewmodel_BottomContainerHidden, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelFilterbuttonvisibilitystate(ObservableInt Viewmodel_FilterButtonVisibilityState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSortbuttonvisibilitystate(ObservableInt Viewmodel_SortButtonVisibilityState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelGridvisible(ObservableBoolean Viewmodel_GridVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSelectedsortposition(ObservableInt Viewmodel_SelectedSortPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSelectedfilterposition(ObservableInt Viewmodel_SelectedFilterPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelAnimationduration(ObservableInt Viewmodel_AnimationDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelFillerwidth(ObservableInt Viewmodel_FillerWidth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelAlbumname(ObservableField<String> Viewmodel_AlbumName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelEmptytext(ObservableField<String> Viewmodel_EmptyText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelBottomcontainersidemargin(ObservableInt Viewmodel_BottomContainerSideMargin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are copied and cleared under the lock before any view work. A change that
        // arrives during the pass sets fresh bits and gets its own later pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Adapter_Spinner sortspinneradapter = sortSpinnerAdapter;
        Adapter_Spinner filterspinneradapter = filterSpinnerAdapter;
        Fragment_Photo_Album_View_Model viewmodel = this.viewmodel;
        // Every value starts as null, false or 0. When the view model is null, these defaults are
        // what reach the views.
        My_View_Listeners.onLongPressListener viewmodelObjectViewModelOnMyLongClickFilterListener = null;
        My_View_Listeners.onLongPressListener viewmodelObjectViewModelOnMyLongClickSortListener = null;
        OnClickListenerImpl viewmodelOnClickEmptyTextListener = null;
        Adapter_Spinner.OnSelectedItemChangedListener viewmodelObjectViewModelOnSelectedItemChangedFilterListener = null;
        Adapter_Spinner.OnSelectedItemChangedListener viewmodelObjectViewModelOnSelectedItemChangedSortListener = null;
        ObservableBoolean viewmodelFocusable = null;
        boolean viewmodelFocusableGet = false;
        ObservableBoolean viewmodelSetfocusonsortbutton = null;
        boolean viewmodelSetfocusonsortbuttonGet = false;
        ObservableInt viewmodelSelectedfilterposition = null;
        int viewmodelSelectedfilterpositionGet = 0;
        ObservableFloat viewmodelFilterweight = null;
        float viewmodelFilterweightGet = 0f;
        ObservableBoolean viewmodelBottomcontainerhidden = null;
        boolean viewmodelBottomcontainerhiddenGet = false;
        ObservableInt viewmodelAnimationduration = null;
        int viewmodelAnimationdurationGet = 0;
        ObservableInt viewmodelBottomcontainersidemargin = null;
        int viewmodelBottomcontainersidemarginGet = 0;
        int viewmodelBottomcontainerhiddenBottomMargin = 0;
        ObservableInt viewmodelFilterbuttonvisibilitystate = null;
        int viewmodelFilterbuttonvisibilitystateGet = 0;
        ObservableInt viewmodelSortbuttonvisibilitystate = null;
        int viewmodelSortbuttonvisibilitystateGet = 0;
        ObservableBoolean viewmodelGridvisible = null;
        boolean viewmodelGridvisibleGet = false;
        ObservableInt viewmodelSelectedsortposition = null;
        int viewmodelSelectedsortpositionGet = 0;
        ObservableInt viewmodelFillerwidth = null;
        int viewmodelFillerwidthGet = 0;
        ObservableField<String> viewmodelAlbumname = null;
        String viewmodelAlbumnameGet = null;
        ObservableField<String> viewmodelEmptytext = null;
        String viewmodelEmptytextGet = null;

        // 0x33fff covers the 14 field bits, the view-model bit and the invalidate bit. A pass
        // started only by an adapter setter skips all view-model reads.
        if ((dirtyFlags & 0x33fffL) != 0) {


            // The long-press listeners and the click wrapper are re-read only when the view model
            // is replaced or everything is invalidated. No observable change touches them.
            if ((dirtyFlags & 0x30000L) != 0 && viewmodel != null) {
                // read viewmodel.getOnMyLongClickFilterListener()
                viewmodelObjectViewModelOnMyLongClickFilterListener = viewmodel.getOnMyLongClickFilterListener();
                // read viewmodel.getOnMyLongClickSortListener()
                viewmodelObjectViewModelOnMyLongClickSortListener = viewmodel.getOnMyLongClickSortListener();

                // One OnClickListenerImpl is created lazily and reused, and each pass just
                // re-points it at the current view model. With a null view model, setValue yields
                // null and the empty text loses its click listener.
                if (clickListener == null) {
                    clickListener = new OnClickListenerImpl();
                }
                viewmodelOnClickEmptyTextListener = clickListener.setValue(viewmodel);
            }

            if ((dirtyFlags & 0x30001L) != 0) {

                    // read viewmodel != null ? viewmodel.ready : null
                    if (viewmodel != null) {
                        viewmodelFocusable = viewmodel.ready;
                    }
                    // This runs even when viewmodelFocusable is null, so a missing view model also
                    // drops the listener that slot 0 held on the old observable. The same holds
                    // for every updateRegistration call below.
                    updateRegistration(0, viewmodelFocusable);
                    // read viewmodel.ready.get()
                    if (viewmodelFocusable != null) {
                        viewmodelFocusableGet = viewmodelFocusable.get();
                    }
            }
            // The loading observable sits in slot 1. Its value feeds requestFocus on
            // callbackSpinner, not a focus setting.
            if ((dirtyFlags & 0x30002L) != 0) {

                    // read viewmodel != null ? viewmodel.loading : null
                    if (viewmodel != null) {
                        viewmodelSetfocusonsortbutton = viewmodel.loading;
                    }
                    updateRegistration(1, viewmodelSetfocusonsortbutton);
                    // read viewmodel.loading.get()
                    if (viewmodelSetfocusonsortbutton != null) {
                        viewmodelSetfocusonsortbuttonGet = viewmodelSetfocusonsortbutton.get();
                    }
            }
            // The filter selection listener is fetched in this block, so a filterIndex change (bit
            // 0x100) passes the index and the listener together to onSelectedItem.
            if ((dirtyFlags & 0x30100L) != 0) {

                    // read viewmodel != null ? viewmodel.filterIndex : null
                    if (viewmodel != null) {
                        viewmodelObjectViewModelOnSelectedItemChangedFilterListener = viewmodel.getOnSelectedItemChangedFilterListener();
                        viewmodelSelectedfilterposition = viewmodel.filterIndex;
                    }
                    updateRegistration(8, viewmodelSelectedfilterposition);
                    // read viewmodel.filterIndex.get()
                    if (viewmodelSelectedfilterposition != null) {
                        viewmodelSelectedfilterpositionGet = viewmodelSelectedfilterposition.get();
                    }
            }
            if ((dirtyFlags & 0x30004L) != 0) {

                    // read viewmodel != null ? viewmodel.filterAlpha : null
                    if (viewmodel != null) {
                        viewmodelFilterweight = viewmodel.filterAlpha;
                    }
                    updateRegistration(2, viewmodelFilterweight);
                    // read viewmodel.filterAlpha.get()
                    if (viewmodelFilterweight != null) {
                        viewmodelFilterweightGet = viewmodelFilterweight.get();
                    }
            }
            // 0x32208 joins bits 0x8 (disabled), 0x200 (animationDuration) and 0x2000 (offset). A
            // change to any one of them re-reads all three and replays the whole margin animation.
            if ((dirtyFlags & 0x32208L) != 0) {

                    // read viewmodel != null ? viewmodel.disabled, animationDuration, bottomContainerSideMargin : null
                    if (viewmodel != null) {
                        viewmodelBottomcontainerhidden = viewmodel.disabled;
                        viewmodelAnimationduration = viewmodel.animationDuration;
                        viewmodelBottomcontainersidemargin = viewmodel.offset;
                    }
                    updateRegistration(3, viewmodelBottomcontainerhidden);
                    updateRegistration(9, viewmodelAnimationduration);
                    updateRegistration(13, viewmodelBottomcontainersidemargin);
                    // read viewmodel.disabled.get()
                    if (viewmodelBottomcontainerhidden != null) {
                        viewmodelBottomcontainerhiddenGet = viewmodelBottomcontainerhidden.get();
                    }
                // This sets bit 0x80000 or 0x40000 in the local copy only, depending on disabled.
                // mDirtyFlags is left untouched.
                if((dirtyFlags & 0x32208L) != 0) {
                    if(viewmodelBottomcontainerhiddenGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read viewmodel.animationDuration.get()
                    if (viewmodelAnimationduration != null) {
                        viewmodelAnimationdurationGet = viewmodelAnimationduration.get();
                    }
                    // read viewmodel.offset.get()
                    if (viewmodelBottomcontainersidemargin != null) {
                        viewmodelBottomcontainersidemarginGet = viewmodelBottomcontainersidemargin.get();
                    }

                    // read viewmodel.disabled.get() ? @dimen/minus_bottom_container_height : @integer/zero
                    viewmodelBottomcontainerhiddenBottomMargin = viewmodelBottomcontainerhiddenGet
                            ? (int) bottomContainer.getResources().getDimension(R.dimen.minus_bottom_container_height)
                            : bottomContainer.getResources().getInteger(R.integer.zero);
            }
            // filterVisibility is an int that is passed straight to setVisibilityFlag, not a
            // boolean.
            if ((dirtyFlags & 0x30010L) != 0) {

                    // read viewmodel != null ? viewmodel.filterVisibility : null
                    if (viewmodel != null) {
                        viewmodelFilterbuttonvisibilitystate = viewmodel.filterVisibility;
                    }
                    updateRegistration(4, viewmodelFilterbuttonvisibilitystate);
                    // read viewmodel.filterVisibility.get()
                    if (viewmodelFilterbuttonvisibilitystate != null) {
                        viewmodelFilterbuttonvisibilitystateGet = viewmodelFilterbuttonvisibilitystate.get();
                    }
            }
            if ((dirtyFlags & 0x30020L) != 0) {

                    // read viewmodel != null ? viewmodel.sortVisibility : null
                    if (viewmodel != null) {
                        viewmodelSortbuttonvisibilitystate = viewmodel.sortVisibility;
                    }
                    updateRegistration(5, viewmodelSortbuttonvisibilitystate);
                    // read viewmodel.sortVisibility.get()
                    if (viewmodelSortbuttonvisibilitystate != null) {
                        viewmodelSortbuttonvisibilitystateGet = viewmodelSortbuttonvisibilitystate.get();
                    }
            }
            // The busy observable in slot 6 decides, through setVisibility, whether recyclerView
            // is shown.
            if ((dirtyFlags & 0x30040L) != 0) {

                    // read viewmodel != null ? viewmodel.busy : null
                    if (viewmodel != null) {
                        viewmodelGridvisible = viewmodel.busy;
                    }
                    updateRegistration(6, viewmodelGridvisible);
                    // read viewmodel.busy.get()
                    if (viewmodelGridvisible != null) {
                        viewmodelGridvisibleGet = viewmodelGridvisible.get();
                    }
            }
            if ((dirtyFlags & 0x30080L) != 0) {

                    // read viewmodel != null ? viewmodel.sortIndex : null
                    if (viewmodel != null) {
                        viewmodelSelectedsortposition = viewmodel.sortIndex;
                        // The sort selection listener is read with sortIndex, mirroring the filter
                        // block, so both reach onSelectedItem together.
                        viewmodelObjectViewModelOnSelectedItemChangedSortListener = viewmodel.getOnSelectedItemChangedSortListener();
                    }
                    updateRegistration(7, viewmodelSelectedsortposition);
                    // read viewmodel.sortIndex.get()
                    if (viewmodelSelectedsortposition != null) {
                        viewmodelSelectedsortpositionGet = viewmodelSelectedsortposition.get();
                    }
            }
            if ((dirtyFlags & 0x30400L) != 0) {

                    // read viewmodel != null ? viewmodel.containerWidth : null
                    if (viewmodel != null) {
                        viewmodelFillerwidth = viewmodel.containerWidth;
                    }
                    updateRegistration(10, viewmodelFillerwidth);
                    // read viewmodel.containerWidth.get()
                    if (viewmodelFillerwidth != null) {
                        viewmodelFillerwidthGet = viewmodelFillerwidth.get();
                    }
            }
            if ((dirtyFlags & 0x30800L) != 0) {

                    // read viewmodel != null ? viewmodel.label : null
                    if (viewmodel != null) {
                        viewmodelAlbumname = viewmodel.label;
                    }
                    updateRegistration(11, viewmodelAlbumname);
                    // read viewmodel.label.get()
                    if (viewmodelAlbumname != null) {
                        viewmodelAlbumnameGet = viewmodelAlbumname.get();
                    }
            }
            if ((dirtyFlags & 0x31000L) != 0) {

                    // read viewmodel != null ? viewmodel.refreshingText : null
                    if (viewmodel != null) {
                        viewmodelEmptytext = viewmodel.refreshingText;
                    }
                    updateRegistration(12, viewmodelEmptytext);
                    // read viewmodel.refreshingText.get()
                    if (viewmodelEmptytext != null) {
                        viewmodelEmptytextGet = viewmodelEmptytext.get();
                    }
            }
        }
        // View writes come after all reads. Each one is guarded by the same mask as the read that
        // fed it. For example, a filterAlpha change (0x4) matches only 0x30004, so only the layout
        // weight call runs.
        if ((dirtyFlags & 0x30004L) != 0) {

            // The previous weight goes in with the new one. oldFilterWeight is updated only at the
            // end of this method.
            My_Binding_Adapters.setLayoutWeight(filterSpinner, oldFilterWeight, viewmodelFilterweightGet);
        }
        if ((dirtyFlags & 0x30001L) != 0) {

            // The ready observable sets focusability on both spinners and the list at once.
            filterSpinner.setFocusable(viewmodelFocusableGet);
            callbackSpinner.setFocusable(viewmodelFocusableGet);
            recyclerView.setFocusable(viewmodelFocusableGet);
        }
        // 0x28000 holds only the filter-adapter bit and the invalidate bit. A new view model alone
        // does not call setAdapter again.
        if ((dirtyFlags & 0x28000L) != 0) {

            filterSpinner.setAdapter(filterspinneradapter);
        }
        if ((dirtyFlags & 0x30000L) != 0) {

            // The long-press listeners may be null when there is no view model. They are handed to
            // the adapter as they are.
            My_Binding_Adapters.onMyLongClick(filterSpinner, viewmodelObjectViewModelOnMyLongClickFilterListener);
            My_Binding_Adapters.onMyLongClick(callbackSpinner, viewmodelObjectViewModelOnMyLongClickSortListener);
            emptyTextView.setOnClickListener(viewmodelOnClickEmptyTextListener);
        }
        if ((dirtyFlags & 0x30010L) != 0) {

            My_Binding_Adapters.setVisibilityFlag(filterSpinner, viewmodelFilterbuttonvisibilitystateGet);
        }
        if ((dirtyFlags & 0x30100L) != 0) {

            // The index is 0 and the listener is null when there is no view model.
            My_Binding_Adapters.onSelectedItem(filterSpinner, viewmodelSelectedfilterpositionGet, viewmodelObjectViewModelOnSelectedItemChangedFilterListener);
        }
        if ((dirtyFlags & 0x24000L) != 0) {

            callbackSpinner.setAdapter(sortspinneradapter);
        }
        if ((dirtyFlags & 0x30002L) != 0) {

            My_Binding_Adapters.requestFocus(callbackSpinner, viewmodelSetfocusonsortbuttonGet);
        }
        if ((dirtyFlags & 0x30020L) != 0) {

            My_Binding_Adapters.setVisibilityFlag(callbackSpinner, viewmodelSortbuttonvisibilitystateGet);
        }
        if ((dirtyFlags & 0x30080L) != 0) {

            My_Binding_Adapters.onSelectedItem(callbackSpinner, viewmodelSelectedsortpositionGet, viewmodelObjectViewModelOnSelectedItemChangedSortListener);
        }
        if ((dirtyFlags & 0x30040L) != 0) {

            My_Binding_Adapters.setVisibility(recyclerView, viewmodelGridvisibleGet);
        }
        if ((dirtyFlags & 0x32208L) != 0) {

            // The old margins, height, duration and end listener come first, and the new values
            // follow. The new values are: start and end margins from offset, the top margin from
            // the integer resource zero, the bottom margin from disabled, the height from
            // bottom_container_height, the duration from animationDuration, and no end listener.
            My_Binding_Adapters.setMarginsWithAnimation(this.bottomContainer, oldMarginStart, oldMarginTop, oldMarginStart, oldMarginBottom, oldContainerHeight, oldAnimationDuration, (Activity_Photo_Grids_View_Model.OnAnimationEndListener) oldAnimationEndListener, viewmodelBottomcontainersidemarginGet, this.bottomContainer.getResources().getInteger(R.integer.zero), viewmodelBottomcontainersidemarginGet, viewmodelBottomcontainerhiddenBottomMargin, (int) bottomContainer.getResources().getDimension(R.dimen.bottom_container_height), viewmodelAnimationdurationGet, null);
        }
        if ((dirtyFlags & 0x31000L) != 0) {

            // A null string from a missing view model goes to setTextWithVisibility unchanged.
            My_Binding_Adapters.setTextWithVisibility(emptyTextView, viewmodelEmptytextGet);
        }
        if ((dirtyFlags & 0x30800L) != 0) {

            My_Binding_Adapters.setTextWithVisibility(albumNameView, viewmodelAlbumnameGet);
        }
        if ((dirtyFlags & 0x30400L) != 0) {

            // The frame's width comes from containerWidth, and the width applied before it is
            // passed alongside.
            My_Binding_Adapters.setLayoutWidth(albumFrame, oldFillerWidth, viewmodelFillerwidthGet);
        }
        // The applied values are saved only after the adapter calls above, so the next pass gets
        // them as old values. Moving these lines earlier would pass each adapter a value equal to
        // the new one.
        if ((dirtyFlags & 0x30004L) != 0) {
            oldFilterWeight = viewmodelFilterweightGet;
        }
        // These re-read the same resources as the call above, so the stored old values match what
        // was applied exactly.
        if ((dirtyFlags & 0x32208L) != 0) {
            oldMarginStart = viewmodelBottomcontainersidemarginGet;
            oldMarginTop = bottomContainer.getResources().getInteger(R.integer.zero);
            oldMarginStart = viewmodelBottomcontainersidemarginGet;
            oldMarginBottom = viewmodelBottomcontainerhiddenBottomMargin;
            oldContainerHeight = (int) bottomContainer.getResources().getDimension(R.dimen.bottom_container_height);
            oldAnimationDuration = viewmodelAnimationdurationGet;
            oldAnimationEndListener = null;
        }
        if ((dirtyFlags & 0x30400L) != 0) {
            oldFillerWidth = viewmodelFillerwidthGet;
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * This is the view model the listener forwards to. setValue replaces it on every pass that
         * re-reads listeners.
         */
        public Fragment_Photo_Album_View_Model value;
        @Override
        public void onClick(View arg0) {
            // Clicks go to onClickEmptyText with the clicked view. When value is null, setValue
            // returned null, so this instance is not set as the listener.
            value.onClickEmptyText(arg0);
        }
        /**
         * Returns this when value is non-null and null otherwise, so the caller can pass the
         * result straight to setOnClickListener.
         */
        public OnClickListenerImpl setValue(Fragment_Photo_Album_View_Model value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
