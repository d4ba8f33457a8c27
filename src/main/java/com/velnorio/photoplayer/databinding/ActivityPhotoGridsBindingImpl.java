/*
 * Binds one activity layout to an Activity_Photo_Grids_View_Model, pushing its observable margins,
 * widths, texts, colours, touch areas and listeners into thirteen views. Each observable is
 * registered in one of 26 numbered slots, and a change reported through a slot sets one bit in
 * dirtyFlags and asks for a rebind. executeBindings then takes and clears the bits, re-reads only
 * the groups whose masks match, applies them through My_Binding_Adapters or plain setters, and
 * records the applied values in the old* fields. Those old* fields are passed back as the starting
 * values on the next pass, which is how the animated adapters get both ends of a change. Setting
 * the view model or calling invalidateAll sets one of two high bits that every mask includes, so
 * all groups are reread and reapplied.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.RectF;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velnorio.photoplayer.Activity_Photo_Grids_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.LinearLayoutDisableTouch;
import com.velnorio.photoplayer.extensions.My_FrameLayout;
import com.velnorio.photoplayer.extensions.My_TextView;
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.utilities.My_Binding_Adapters;

/**
 * Concrete binding for the photo-grids layout; the view fields and mViewmodel come from
 * ActivityPhotoGridsBinding, and this class supplies the change tracking and the binding logic.
 */
public class ActivityPhotoGridsBindingImpl extends ActivityPhotoGridsBinding  {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, keyed by resource id with their index in
     * the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Index 13 must match the bindings[13] slot that the second constructor casts to
        // FrameLayout; changing one without the other hands the superclass the wrong view.
        sViewsWithIds.put(R.id.photo_slideshow_selection_c, 13);
    }
    // Values last passed to the animated adapters, handed back as the "old" values on the next pass
    public int oldGridsSidesMargin;
    public int oldGridsTopMargin;
    public int oldGridsBottomMargin;
    public int oldGridsHeight;
    /**
     * Shared by every animated adapter call: each block that runs stores the current duration
     * here, so the next pass hands each adapter whatever duration the last block to run wrote.
     */
    public int oldAnimationDuration;
    /**
     * Only ever set to null; it fills the old-listener argument for the two adapter calls that
     * pass null as their new listener.
     */
    public Object oldNullListener;
    public boolean oldSetEditorBackground;
    public int oldAlbumsWidth;
    public int oldBottomContainerTopMargin;
    public int oldBottomContainerBottomMargin;
    public int oldBottomContainerHeight;
    public float oldFirstButtonWeight;
    public float oldThirdButtonWeight;
    public int oldPhotosWidth;
    /**
     * Receives the integer resource zero after each slideshow pass and supplies the old left, top
     * and right margins of touchPanelA.
     */
    public int oldSlideshowSidesMargin;
    public int oldSlideshowBottomMargin;
    public int oldSlideshowHeight;
    /**
     * Listener last handed to the touchPanelA and touchPanelB margin animations, passed back as
     * their old listener on the next pass.
     */
    public Activity_Photo_Grids_View_Model.OnAnimationEndListener oldOnAnimationEndListener;
    public int oldContainerLeftMargin;
    public int oldContainerTopMargin;
    public int oldContainerRightMargin;
    public int oldContainerBottomMargin;
    public int oldContainerHeight;
    // One bit per observable field; 0x4000000 marks the view model itself, 0x8000000 a full rebind
    public long dirtyFlags = -1L;

    /**
     * Inflation entry point: mapBindings walks the root view and fills a 14-slot array with the
     * views of this layout, using sViewsWithIds for the one view found by id.
     */
    public ActivityPhotoGridsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ActivityPhotoGridsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 26 is the number of observable slots, matching the local ids 0 to 25 used by
        // updateRegistration and onFieldChange; the casts rely on the array order produced by
        // mapBindings.
        super(bindingComponent, root, 26
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[0]
            , (FrameLayout) bindings[3]
            , (My_FrameLayout) bindings[7]
            , (My_FrameLayout) bindings[4]
            , (LinearLayout) bindings[8]
            , (My_TextView) bindings[9]
            , (My_TextView) bindings[12]
            , (My_TextView) bindings[10]
            , (My_TextView) bindings[11]
            , (FrameLayout) bindings[13]
            , (FrameLayout) bindings[5]
            , (LinearLayoutDisableTouch) bindings[6]
            , (LinearLayoutDisableTouch) bindings[2]
            );
        // Clears the tags each view was given in the layout so they no longer carry binding
        // markers once the views are mapped.
        this.leftPanel.setTag(null);
        this.rightPanel.setTag(null);
        this.centerFrame.setTag(null);
        this.gridFrameA.setTag(null);
        this.gridFrameB.setTag(null);
        this.bottomPanel.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.countText.setTag(null);
        this.labelText.setTag(null);
        this.overlayB.setTag(null);
        this.touchPanelA.setTag(null);
        this.touchPanelB.setTag(null);
        // Attaches this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // Schedules the first full bind; without it the views keep their layout defaults until
        // some observable changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards dirtyFlags, which field-change callbacks and executeBindings also touch.
        synchronized(this) {
            this.dirtyFlags = 0x8000000L;
        }
        // Only schedules the rebind; the views change later when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            // The cast throws ClassCastException if something other than the view model is passed
            // under id 5.
            setViewmodel((Activity_Photo_Grids_View_Model) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(Activity_Photo_Grids_View_Model Viewmodel) {
        // Only the reference is stored here; the old view model's observables stay registered
        // until executeBindings calls updateRegistration with the new ones.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            dirtyFlags |= 0x4000000L;
        }
        // Tells listeners on this binding that variable 5 changed.
        notifyPropertyChanged(5);
        // Schedules executeBindings, which rereads every field and moves the slot registrations to
        // the new view model's observables.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cast in each case must agree with the observable type registered in that slot, or a
        // ClassCastException follows.
        switch (localFieldId) {
            case 0:
                return onChangeViewmodelFourthbuttonclickable((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewmodelContainerheight((ObservableInt) object, fieldId);
            case 2:
                return onChangeViewmodelContainerrightmargin((ObservableInt) object, fieldId);
            case 3:
                return onChangeViewmodelSecondbuttontext((ObservableField) object, fieldId);
            case 4:
                return onChangeViewmodelSlideshowheight((ObservableInt) object, fieldId);
            case 5:
                return onChangeViewmodelFourthbuttontext((ObservableField) object, fieldId);
            case 6:
                return onChangeViewmodelAlbumswidth((ObservableInt) object, fieldId);
            case 7:
                return onChangeViewmodelSetshowingemptyslideshow((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeViewmodelMiddlebuttonsclickable((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeViewmodelBottomcontainerbottommargin((ObservableInt) object, fieldId);
            case 10:
                return onChangeViewmodelFirstbuttontext((ObservableField) object, fieldId);
            case 11:
                return onChangeViewmodelVerticalbarextension((ObservableField) object, fieldId);
            case 12:
                return onChangeViewmodelCurrentshowisslideshow((ObservableBoolean) object, fieldId);
            case 13:
                return onChangeViewmodelThirdbuttontext((ObservableField) object, fieldId);
            case 14:
                return onChangeViewmodelContainerleftmargin((ObservableInt) object, fieldId);
            case 15:
                return onChangeViewmodelGridstopmargin((ObservableInt) object, fieldId);
            case 16:
                return onChangeViewmodelHorizontalbarextension((ObservableField) object, fieldId);
            case 17:
                return onChangeViewmodelVerticalbaractivated((ObservableBoolean) object, fieldId);
            case 18:
                return onChangeViewmodelHorizontalbaractivated((ObservableBoolean) object, fieldId);
            case 19:
                return onChangeViewmodelPhotoswidth((ObservableInt) object, fieldId);
            case 20:
                return onChangeViewmodelAnimationduration((ObservableInt) object, fieldId);
            case 21:
                return onChangeViewmodelSeteditorbackground((ObservableBoolean) object, fieldId);
            case 22:
                return onChangeViewmodelContainertopmargin((ObservableInt) object, fieldId);
            case 23:
                return onChangeViewmodelFirstbuttonclickable((ObservableBoolean) object, fieldId);
            case 24:
                return onChangeViewmodelSlideshowbottommargin((ObservableInt) object, fieldId);
            case 25:
                return onChangeViewmodelGridssidesmargin((ObservableInt) object, fieldId);
            // Slots outside 0 to 25 are never registered, so an unknown id reports no change.
            default:
                return false;
        }
    }

    /**
     * Every onChange helper below follows this pattern: it sets one bit for its slot and returns
     * true so a rebind is requested; here slot 6 maps to bit 0x40, which matches the centerFrame
     * width block.
     */
    private boolean onChangeViewmodelAlbumswidth(ObservableInt oi, int i) {
        // Field id 0 is what an observable reports when its whole value changes; other ids are
        // ignored and return false, so no rebind follows.
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x100000 is part of almost every animated mask, so a new duration alone re-runs the
     * grid, bottom, width, background and both touch-panel adapters.
     */
    private boolean onChangeViewmodelAnimationduration(ObservableInt oi, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x100000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewmodelBottomcontainerbottommargin(ObservableInt oi, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bits 0x2 here, 0x4, 0x4000 and 0x400000 together drive the touchPanelB margin block.
     */
    private boolean onChangeViewmodelContainerheight(ObservableInt oi, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewmodelContainerleftmargin(ObservableInt oi, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewmodelContainerrightmargin(ObservableInt oi, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewmodelContainertopmargin(ObservableInt oi, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x400000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x1000 selects the layout weights of titleText and labelText.
     */
    private boolean onChangeViewmodelCurrentshowisslideshow(ObservableBoolean ob, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewmodelFirstbuttonclickable(ObservableBoolean ob, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x800000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewmodelFirstbuttontext(ObservableField<String> field, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0 maps to bit 0x1, which only drives the text colour of subtitleText.
     */
    private boolean onChangeViewmodelFourthbuttonclickable(ObservableBoolean ob, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewmodelFourthbuttontext(ObservableField<String> field, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2000000 is shared by the leftPanel and bottomPanel blocks because both use the sides
     * margin.
     */
    private boolean onChangeViewmodelGridssidesmargin(ObservableInt oi, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2000000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewmodelGridstopmargin(ObservableInt oi, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewmodelHorizontalbaractivated(ObservableBoolean ob, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewmodelHorizontalbarextension(ObservableField<RectF> field, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }

    /**
     * A single bit 0x100 recolours both countText and labelText, since both colours come from one
     * boolean.
     */
    private boolean onChangeViewmodelMiddlebuttonsclickable(ObservableBoolean ob, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewmodelPhotoswidth(ObservableInt oi, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x80000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewmodelSecondbuttontext(ObservableField<String> field, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewmodelSeteditorbackground(ObservableBoolean ob, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x200000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewmodelSetshowingemptyslideshow(ObservableBoolean ob, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewmodelSlideshowbottommargin(ObservableInt oi, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bits 0x10 and 0x1000000 together drive the touchPanelA margin block.
     */
    private boolean onChangeViewmodelSlideshowheight(ObservableInt oi, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewmodelThirdbuttontext(ObservableField<String> field, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewmodelVerticalbaractivated(ObservableBoolean ob, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bits 0x800 and 0x20000 feed the touch-area call on gridFrameB.
     */
    private boolean onChangeViewmodelVerticalbarextension(ObservableField<RectF> field, int i) {
        if (i == 0) {
            synchronized(this) {
                dirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The local copy is taken and the field cleared under the lock, so a change reported
        // during binding sets a fresh bit and causes another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so every group in this pass sees the same view model even if
        // setViewmodel runs concurrently.
        Activity_Photo_Grids_View_Model viewmodel = this.mViewmodel;
        // These defaults stay in place for groups whose masks do not match, and for every value
        // when the view model is null; the apply masks below are chosen so a value is always read
        // before the block that uses it runs.
        int viewmodelGridsSidesMarginGet = 0;
        int viewmodelFirstButtonTextColor = 0;
        String viewmodelSecondButtonTextGet = null;
        String viewmodelFourthButtonTextGet = null;
        int viewmodelSlideshowBottomMarginGet = 0;
        int viewmodelFourthButtonTextColor = 0;
        int viewmodelSecondButtonTextColor = 0;
        int viewmodelThirdButtonTextColor = 0;
        String viewmodelFirstButtonTextGet = null;
        String viewmodelThirdButtonTextGet = null;
        int viewmodelGridsTopMarginGet = 0;
        int viewmodelAnimationDurationGet = 0;
        int viewmodelContainerRightMarginGet = 0;
        int viewmodelContainerTopMarginGet = 0;
        int viewmodelContainerLeftMarginGet = 0;
        int viewmodelBottomContainerBottomMarginGet = 0;
        RectF viewmodelVerticalBarExtensionGet = null;
        boolean viewmodelVerticalBarActivatedGet = false;
        RectF viewmodelHorizontalBarExtensionGet = null;
        boolean viewmodelHorizontalBarActivatedGet = false;
        boolean viewmodelSetShowingEmptySlideshowGet = false;
        int viewmodelAlbumsWidthGet = 0;
        boolean viewmodelSetEditorBackgroundGet = false;
        int viewmodelPhotosWidthGet = 0;
        int viewmodelSlideshowHeightGet = 0;
        int viewmodelContainerHeightGet = 0;
        float firstButtonWeight = 0f;
        float thirdButtonWeight = 0f;
        My_View_Listeners.onClickListener viewmodelOnMyShortClickButton1Listener = null;
        My_View_Listeners.onClickListener viewmodelOnMyShortClickButton2Listener = null;
        My_View_Listeners.onClickListener viewmodelOnMyShortClickButton3Listener = null;
        My_View_Listeners.onClickListener viewmodelOnMyShortClickButton4Listener = null;
        My_View_Listeners.onLongPressListener viewmodelOnMyLongClickButton1Listener = null;
        My_View_Listeners.onLongPressListener viewmodelOnMyLongClickButton2Listener = null;
        My_View_Listeners.onLongPressListener viewmodelOnMyLongClickButton3Listener = null;
        My_View_Listeners.onLongPressListener viewmodelOnMyLongClickButton4Listener = null;
        My_View_Listeners.onKeyUpDownListener viewmodelOnMyKeyUpDownListener = null;
        Activity_Photo_Grids_View_Model.OnAnimationEndListener viewmodelOnAnimationEndListener = null;

        // Any set bit in the low 28 bits (26 slot bits plus the view-model and full-rebind bits)
        // sends control through the read phase.
        if ((dirtyFlags & 0xfffffffL) != 0) {

                // Mask 0xc000001 is the two high bits plus slot 0; this pattern of the high bits
                // plus slot bits repeats in each guard below.
                if ((dirtyFlags & 0xc000001L) != 0) {
                    ObservableBoolean viewmodelFourthButtonClickable = null;
                        if (viewmodel != null) {
                            // read viewmodel.fourthButtonEnabled
                            viewmodelFourthButtonClickable = viewmodel.fourthButtonEnabled;
                        }
                    // Registers this binding on the current observable in slot 0, dropping any
                    // earlier registration there, so a null view model leaves the slot unwatched.
                    updateRegistration(0, viewmodelFourthButtonClickable);

                    boolean viewmodelFourthButtonClickableGet = false;
                        // A null observable leaves the value false, which picks the gray colour
                        // below.
                        if (viewmodelFourthButtonClickable != null) {
                            // read viewmodel.fourthButtonEnabled.get()
                            viewmodelFourthButtonClickableGet = viewmodelFourthButtonClickable.get();
                        }
                    if((dirtyFlags & 0xc000001L) != 0) {
                        if(viewmodelFourthButtonClickableGet) {
                                dirtyFlags |= 0x200000000L;
                        }
                        else {
                                dirtyFlags |= 0x100000000L;
                        }
                    }
                    // read viewmodel.fourthButtonEnabled.get() ? @color/white : @color/gray
                    viewmodelFourthButtonTextColor = viewmodelFourthButtonClickableGet ? ViewDataBinding.getColorFromResource(subtitleText, R.color.white)
                    : ViewDataBinding.getColorFromResource(subtitleText, R.color.gray);
                }

                // Mask 0xc504006 covers the four container slots and the duration bit, because
                // they all feed the one animated margin call on touchPanelB.
                if ((dirtyFlags & 0xc504006L) != 0) {
                    ObservableInt viewmodelContainerHeight = null;
                    ObservableInt viewmodelContainerRightMargin = null;
                    ObservableInt viewmodelContainerLeftMargin = null;
                    ObservableInt viewmodelContainerTopMargin = null;
                        if (viewmodel != null) {
                            // read viewmodel.albumsContainerHeight
                            viewmodelContainerHeight = viewmodel.albumsContainerHeight;
                            // read viewmodel.verticalContainerRightMargin
                            viewmodelContainerRightMargin = viewmodel.verticalContainerRightMargin;
                            // read viewmodel.verticalContainerLeftMargin
                            viewmodelContainerLeftMargin = viewmodel.verticalContainerLeftMargin;
                            // read viewmodel.albumsContainerTopMargin
                            viewmodelContainerTopMargin = viewmodel.albumsContainerTopMargin;
                        }
                    // All four slots are registered even if only one changed, so a swapped
                    // observable is tracked from this pass on.
                    updateRegistration(1, viewmodelContainerHeight);
                    updateRegistration(2, viewmodelContainerRightMargin);
                    updateRegistration(14, viewmodelContainerLeftMargin);
                    updateRegistration(22, viewmodelContainerTopMargin);

                        if (viewmodelContainerHeight != null) {
                            viewmodelContainerHeightGet = viewmodelContainerHeight.get();
                        }
                        if (viewmodelContainerRightMargin != null) {
                            viewmodelContainerRightMarginGet = viewmodelContainerRightMargin.get();
                        }
                        if (viewmodelContainerLeftMargin != null) {
                            viewmodelContainerLeftMarginGet = viewmodelContainerLeftMargin.get();
                        }
                        if (viewmodelContainerTopMargin != null) {
                            viewmodelContainerTopMarginGet = viewmodelContainerTopMargin.get();
                        }
                }

                // Guards the text of countText, which comes from secondButtonText in slot 3.
                if ((dirtyFlags & 0xc000008L) != 0) {
                    ObservableField viewmodelSecondButtonText = null;
                        if (viewmodel != null) {
                            // read viewmodel.secondButtonText
                            viewmodelSecondButtonText = viewmodel.secondButtonText;
                        }
                    updateRegistration(3, viewmodelSecondButtonText);

                        if (viewmodelSecondButtonText != null) {
                            // read viewmodel.secondButtonText.get()
                            viewmodelSecondButtonTextGet = (String) viewmodelSecondButtonText.get();
                        }
                }

                // Only the two high bits match here: the click, long-press and key listeners are
                // plain getters with no slot, so the view model's listeners are only fetched again
                // after setViewmodel or invalidateAll.
                if ((dirtyFlags & 0xc000000L) != 0) {

                        if (viewmodel != null) {
                            viewmodelOnMyShortClickButton1Listener = viewmodel.getOnMyShortClickButton1Listener();
                            viewmodelOnMyLongClickButton2Listener = viewmodel.getOnMyLongClickButton2Listener();
                            viewmodelOnMyLongClickButton4Listener = viewmodel.getOnMyLongClickButton4Listener();
                            viewmodelOnMyLongClickButton1Listener = viewmodel.getOnMyLongClickButton1Listener();
                            viewmodelOnMyShortClickButton4Listener = viewmodel.getOnMyShortClickButton4Listener();
                            viewmodelOnMyShortClickButton3Listener = viewmodel.getOnMyShortClickButton3Listener();
                            viewmodelOnMyShortClickButton2Listener = viewmodel.getOnMyShortClickButton2Listener();
                            viewmodelOnMyKeyUpDownListener = viewmodel.getOnMyKeyUpDownListener();
                            viewmodelOnMyLongClickButton3Listener = viewmodel.getOnMyLongClickButton3Listener();
                        }
                }

                // Mask 0xd100010 covers slideshow height, slideshow bottom margin and duration,
                // which feed the touchPanelA animation.
                if ((dirtyFlags & 0xd100010L) != 0) {
                    ObservableInt viewmodelSlideshowHeight = null;
                    ObservableInt viewmodelSlideshowBottomMargin = null;
                        if (viewmodel != null) {
                            // read viewmodel.slideshowViewHeight
                            viewmodelSlideshowHeight = viewmodel.slideshowViewHeight;
                            // read viewmodel.slideshowBottomMargin
                            viewmodelSlideshowBottomMargin = viewmodel.slideshowBottomMargin;
                        }
                    updateRegistration(4, viewmodelSlideshowHeight);
                    updateRegistration(24, viewmodelSlideshowBottomMargin);

                        if (viewmodelSlideshowHeight != null) {
                            viewmodelSlideshowHeightGet = viewmodelSlideshowHeight.get();
                        }
                        if (viewmodelSlideshowBottomMargin != null) {
                            viewmodelSlideshowBottomMarginGet = viewmodelSlideshowBottomMargin.get();
                        }
                }

                // Guards the text of subtitleText, which comes from fourthButtonText in slot 5.
                if ((dirtyFlags & 0xc000020L) != 0) {
                    ObservableField viewmodelFourthButtonText = null;
                        if (viewmodel != null) {
                            // read viewmodel.fourthButtonText
                            viewmodelFourthButtonText = viewmodel.fourthButtonText;
                        }
                    updateRegistration(5, viewmodelFourthButtonText);

                        if (viewmodelFourthButtonText != null) {
                            viewmodelFourthButtonTextGet = (String) viewmodelFourthButtonText.get();
                        }
                }

                // Albums width is read when either it or the duration changes, because both are
                // arguments of the width animation on centerFrame.
                if ((dirtyFlags & 0xc100040L) != 0) {
                    ObservableInt viewmodelAlbumsWidth = null;
                        if (viewmodel != null) {
                            // read viewmodel.albumsViewWidth
                            viewmodelAlbumsWidth = viewmodel.albumsViewWidth;
                        }
                    updateRegistration(6, viewmodelAlbumsWidth);

                        if (viewmodelAlbumsWidth != null) {
                            viewmodelAlbumsWidthGet = viewmodelAlbumsWidth.get();
                        }
                }

                // The empty-slideshow flag, horizontal touch rectangle and pressed state are read
                // together because all three go into the gridFrameA touch-area call.
                if ((dirtyFlags & 0xc050080L) != 0) {
                    ObservableBoolean viewmodelSetShowingEmptySlideshow = null;
                    ObservableField viewmodelHorizontalBarExtension = null;
                    ObservableBoolean viewmodelHorizontalBarActivated = null;
                        if (viewmodel != null) {
                            // read viewmodel.showingEmptySlideshow
                            viewmodelSetShowingEmptySlideshow = viewmodel.showingEmptySlideshow;
                            // read viewmodel.horizontalTouchArea
                            viewmodelHorizontalBarExtension = viewmodel.horizontalTouchArea;
                            // read viewmodel.horizontalBarPressed
                            viewmodelHorizontalBarActivated = viewmodel.horizontalBarPressed;
                        }
                    updateRegistration(7, viewmodelSetShowingEmptySlideshow);
                    updateRegistration(16, viewmodelHorizontalBarExtension);
                    updateRegistration(18, viewmodelHorizontalBarActivated);

                        if (viewmodelSetShowingEmptySlideshow != null) {
                            viewmodelSetShowingEmptySlideshowGet = viewmodelSetShowingEmptySlideshow.get();
                        }
                        if (viewmodelHorizontalBarExtension != null) {
                            viewmodelHorizontalBarExtensionGet = (RectF) viewmodelHorizontalBarExtension.get();
                        }
                        if (viewmodelHorizontalBarActivated != null) {
                            viewmodelHorizontalBarActivatedGet = viewmodelHorizontalBarActivated.get();
                        }
                }

                // The secondButtonEnabled value in slot 8 sets the colours of both countText and
                // labelText.
                if ((dirtyFlags & 0xc000100L) != 0) {
                    ObservableBoolean viewmodelMiddleButtonsClickable = null;
                        if (viewmodel != null) {
                            // read viewmodel.secondButtonEnabled
                            viewmodelMiddleButtonsClickable = viewmodel.secondButtonEnabled;
                        }
                    updateRegistration(8, viewmodelMiddleButtonsClickable);

                    boolean viewmodelMiddleButtonsClickableGet = false;
                        if (viewmodelMiddleButtonsClickable != null) {
                            viewmodelMiddleButtonsClickableGet = viewmodelMiddleButtonsClickable.get();
                        }
                    if((dirtyFlags & 0xc000100L) != 0) {
                        if(viewmodelMiddleButtonsClickableGet) {
                                dirtyFlags |= 0x20000000L;
                                dirtyFlags |= 0x800000000L;
                        }
                        else {
                                dirtyFlags |= 0x10000000L;
                                dirtyFlags |= 0x400000000L;
                        }
                    }
                    // read viewmodel.secondButtonEnabled.get() ? @color/white : @color/gray
                    viewmodelSecondButtonTextColor = viewmodelMiddleButtonsClickableGet ? ViewDataBinding.getColorFromResource(countText, R.color.white)
                    : ViewDataBinding.getColorFromResource(countText, R.color.gray);
                    // Uses the same boolean as the countText colour, so the two views always
                    // switch between white and gray together.
                    viewmodelThirdButtonTextColor = viewmodelMiddleButtonsClickableGet ? ViewDataBinding.getColorFromResource(labelText, R.color.white)
                    : ViewDataBinding.getColorFromResource(labelText, R.color.gray);
                }

                // Mask 0xe100200 pairs the bottom container margin with the sides margin and the
                // duration, matching the bottomPanel call.
                if ((dirtyFlags & 0xe100200L) != 0) {
                    ObservableInt viewmodelBottomContainerBottomMargin = null;
                        if (viewmodel != null) {
                            // read viewmodel.bottomContainerMargin
                            viewmodelBottomContainerBottomMargin = viewmodel.bottomContainerMargin;
                        }
                    updateRegistration(9, viewmodelBottomContainerBottomMargin);

                        if (viewmodelBottomContainerBottomMargin != null) {
                            viewmodelBottomContainerBottomMarginGet = viewmodelBottomContainerBottomMargin.get();
                        }
                }

                // Guards the text of titleText, which comes from firstButtonText in slot 10.
                if ((dirtyFlags & 0xc000400L) != 0) {
                    ObservableField viewmodelFirstButtonText = null;
                        if (viewmodel != null) {
                            // read viewmodel.firstButtonText
                            viewmodelFirstButtonText = viewmodel.firstButtonText;
                        }
                    updateRegistration(10, viewmodelFirstButtonText);

                        if (viewmodelFirstButtonText != null) {
                            viewmodelFirstButtonTextGet = (String) viewmodelFirstButtonText.get();
                        }
                }

                // Vertical touch rectangle and pressed state feed the gridFrameB touch-area call.
                if ((dirtyFlags & 0xc020800L) != 0) {
                    ObservableField viewmodelVerticalBarExtension = null;
                    ObservableBoolean viewmodelVerticalBarActivated = null;
                        if (viewmodel != null) {
                            // read viewmodel.verticalTouchArea
                            viewmodelVerticalBarExtension = viewmodel.verticalTouchArea;
                            // read viewmodel.verticalBarPressed
                            viewmodelVerticalBarActivated = viewmodel.verticalBarPressed;
                        }
                    updateRegistration(11, viewmodelVerticalBarExtension);
                    updateRegistration(17, viewmodelVerticalBarActivated);

                        if (viewmodelVerticalBarExtension != null) {
                            viewmodelVerticalBarExtensionGet = (RectF) viewmodelVerticalBarExtension.get();
                        }
                        if (viewmodelVerticalBarActivated != null) {
                            viewmodelVerticalBarActivatedGet = viewmodelVerticalBarActivated.get();
                        }
                }

                // For example, when only slot 12 changes, dirtyFlags is 0x1000, so this block and
                // the weight block below run while text, colour and margin blocks skip.
                if ((dirtyFlags & 0xc001000L) != 0) {
                    ObservableBoolean viewmodelCurrentShowIsSlideshow = null;
                        if (viewmodel != null) {
                            // read viewmodel.isSlideshowCurrent
                            viewmodelCurrentShowIsSlideshow = viewmodel.isSlideshowCurrent;
                        }
                    updateRegistration(12, viewmodelCurrentShowIsSlideshow);

                    boolean viewmodelCurrentShowIsSlideshowGet = false;
                        if (viewmodelCurrentShowIsSlideshow != null) {
                            viewmodelCurrentShowIsSlideshowGet = viewmodelCurrentShowIsSlideshow.get();
                        }
                    if((dirtyFlags & 0xc001000L) != 0) {
                        if(viewmodelCurrentShowIsSlideshowGet) {
                                dirtyFlags |= 0x80000000L;
                                dirtyFlags |= 0x2000000000L;
                        }
                        else {
                                dirtyFlags |= 0x40000000L;
                                dirtyFlags |= 0x1000000000L;
                        }
                    }
                    // read viewmodel.isSlideshowCurrent.get() ? @dimen/float_1point3 : @dimen/float_1point5
                    firstButtonWeight = viewmodelCurrentShowIsSlideshowGet ? titleText.getResources().getDimension(R.dimen.float_1point3)
                    : titleText.getResources().getDimension(R.dimen.float_1point5);
                    // read viewmodel.isSlideshowCurrent.get() ? @dimen/float_1point0 : @dimen/float_1point4
                    thirdButtonWeight = viewmodelCurrentShowIsSlideshowGet ? labelText.getResources().getDimension(R.dimen.float_1point0)
                    : labelText.getResources().getDimension(R.dimen.float_1point4);
                }

                // Mask 0xd504016 is the union of the touchPanelA and touchPanelB masks, so the end
                // listener is fetched whenever either panel is animated; it has no slot and is not
                // watched.
                if ((dirtyFlags & 0xd504016L) != 0) {
                        if (viewmodel != null) {
                            viewmodelOnAnimationEndListener = viewmodel.getOnAnimationEndListener();
                        }
                }

                // Guards the text of labelText, which comes from removeButtonText in slot 13.
                if ((dirtyFlags & 0xc002000L) != 0) {
                    ObservableField viewmodelThirdButtonText = null;
                        if (viewmodel != null) {
                            // read viewmodel.removeButtonText
                            viewmodelThirdButtonText = viewmodel.removeButtonText;
                        }
                    updateRegistration(13, viewmodelThirdButtonText);

                        if (viewmodelThirdButtonText != null) {
                            viewmodelThirdButtonTextGet = (String) viewmodelThirdButtonText.get();
                        }
                }

                // Grids top margin only feeds the leftPanel call, but its mask also carries the
                // sides-margin and duration bits that that call shares.
                if ((dirtyFlags & 0xe108000L) != 0) {
                    ObservableInt viewmodelGridsTopMargin = null;
                        if (viewmodel != null) {
                            // read viewmodel.gridsTopMargin
                            viewmodelGridsTopMargin = viewmodel.gridsTopMargin;
                        }
                    updateRegistration(15, viewmodelGridsTopMargin);

                        if (viewmodelGridsTopMargin != null) {
                            viewmodelGridsTopMarginGet = viewmodelGridsTopMargin.get();
                        }
                }

                // Photos width and duration feed the width animation on overlayB.
                if ((dirtyFlags & 0xc180000L) != 0) {
                    ObservableInt viewmodelPhotosWidth = null;
                        if (viewmodel != null) {
                            // read viewmodel.photosViewWidth
                            viewmodelPhotosWidth = viewmodel.photosViewWidth;
                        }
                    updateRegistration(19, viewmodelPhotosWidth);

                        if (viewmodelPhotosWidth != null) {
                            viewmodelPhotosWidthGet = viewmodelPhotosWidth.get();
                        }
                }

                // Mask 0xf78c256 is the union of every mask whose apply block passes a duration,
                // so each animated call gets a freshly read value; for instance slot 15 alone
                // (0x8000) matches here, in the top-margin block and in the sides-margin block,
                // then reaches the leftPanel call.
                if ((dirtyFlags & 0xf78c256L) != 0) {
                    ObservableInt viewmodelAnimationDuration = null;
                        if (viewmodel != null) {
                            // read viewmodel.animationDuration
                            viewmodelAnimationDuration = viewmodel.animationDuration;
                        }
                    updateRegistration(20, viewmodelAnimationDuration);

                        if (viewmodelAnimationDuration != null) {
                            viewmodelAnimationDurationGet = viewmodelAnimationDuration.get();
                        }
                }

                // The editor-background flag and duration drive the background transition on
                // rightPanel.
                if ((dirtyFlags & 0xc300000L) != 0) {
                    ObservableBoolean viewmodelSetEditorBackground = null;
                        if (viewmodel != null) {
                            // read viewmodel.showEditorBackground
                            viewmodelSetEditorBackground = viewmodel.showEditorBackground;
                        }
                    updateRegistration(21, viewmodelSetEditorBackground);

                        if (viewmodelSetEditorBackground != null) {
                            viewmodelSetEditorBackgroundGet = viewmodelSetEditorBackground.get();
                        }
                }

                // Slot 23 sets only the text colour of titleText, white when true and gray when
                // false or missing.
                if ((dirtyFlags & 0xc800000L) != 0) {
                    ObservableBoolean viewmodelFirstButtonClickable = null;
                        if (viewmodel != null) {
                            // read viewmodel.firstButtonEnabled
                            viewmodelFirstButtonClickable = viewmodel.firstButtonEnabled;
                        }
                    updateRegistration(23, viewmodelFirstButtonClickable);

                    boolean viewmodelFirstButtonClickableGet = false;
                        if (viewmodelFirstButtonClickable != null) {
                            viewmodelFirstButtonClickableGet = viewmodelFirstButtonClickable.get();
                        }
                    if((dirtyFlags & 0xc800000L) != 0) {
                        if(viewmodelFirstButtonClickableGet) {
                                dirtyFlags |= 0x8000000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000000L;
                        }
                    }
                    // read viewmodel.firstButtonEnabled.get() ? @color/white : @color/gray
                    viewmodelFirstButtonTextColor = viewmodelFirstButtonClickableGet ? ViewDataBinding.getColorFromResource(titleText, R.color.white)
                    : ViewDataBinding.getColorFromResource(titleText, R.color.gray);
                }

                // Mask 0xe108200 joins the leftPanel and bottomPanel masks, since both calls take
                // the sides margin as left and right.
                if ((dirtyFlags & 0xe108200L) != 0) {
                    ObservableInt viewmodelGridsSidesMargin = null;
                        if (viewmodel != null) {
                            // read viewmodel.gridsBorderMargin
                            viewmodelGridsSidesMargin = viewmodel.gridsBorderMargin;
                        }
                    updateRegistration(25, viewmodelGridsSidesMargin);

                        if (viewmodelGridsSidesMargin != null) {
                            viewmodelGridsSidesMarginGet = viewmodelGridsSidesMargin.get();
                        }
                }
        }
        // Argument order is view, old left, top, right, bottom, height, duration and listener,
        // then the same seven new values; leftPanel uses the sides margin for left and right, the
        // zero integer resource for bottom and the zero_dp dimension for height.
        if ((dirtyFlags & 0xe108000L) != 0) {
            My_Binding_Adapters.setMarginsWithAnimation(this.leftPanel, this.oldGridsSidesMargin, this.oldGridsTopMargin, this.oldGridsSidesMargin, this.oldGridsBottomMargin, this.oldGridsHeight, this.oldAnimationDuration, (Activity_Photo_Grids_View_Model.OnAnimationEndListener) this.oldNullListener, viewmodelGridsSidesMarginGet, viewmodelGridsTopMarginGet, viewmodelGridsSidesMarginGet, this.leftPanel.getResources().getInteger(R.integer.zero), (int) this.leftPanel.getResources().getDimension(R.dimen.zero_dp), viewmodelAnimationDurationGet, null);
        }
        // Passes the previous flag and duration along with the new ones so the adapter can
        // transition from the last background.
        if ((dirtyFlags & 0xc300000L) != 0) {
            My_Binding_Adapters.setBackgroundTransition(this.rightPanel, this.oldSetEditorBackground, this.oldAnimationDuration, viewmodelSetEditorBackgroundGet, viewmodelAnimationDurationGet);
        }
        // Animates the width of centerFrame from the last applied albums width to the current one.
        if ((dirtyFlags & 0xc100040L) != 0) {
            My_Binding_Adapters.setLayoutWidthWithAnimation(this.centerFrame, this.oldAlbumsWidth, this.oldAnimationDuration, viewmodelAlbumsWidthGet, viewmodelAnimationDurationGet);
        }
        // The third argument is the empty-slideshow flag; gridFrameA is the only caller that
        // passes a view-model value in that position.
        if ((dirtyFlags & 0xc050080L) != 0) {
            My_Binding_Adapters.increaseTouchArea(this.gridFrameA, viewmodelHorizontalBarExtensionGet, viewmodelHorizontalBarActivatedGet, viewmodelSetShowingEmptySlideshowGet);
        }
        if ((dirtyFlags & 0xc020800L) != 0) {
            // gridFrameB has no empty-slideshow state, so that argument is a constant false.
            My_Binding_Adapters.increaseTouchArea(this.gridFrameB, viewmodelVerticalBarExtensionGet, viewmodelVerticalBarActivatedGet, ViewDataBinding.safeUnbox(Boolean.FALSE));
        }
        // bottomPanel takes the sides margin left and right, the zero integer resource on top, the
        // view-model bottom margin below and a fixed height from the bottom_container_height
        // dimension.
        if ((dirtyFlags & 0xe100200L) != 0) {
            My_Binding_Adapters.setMarginsWithAnimation(this.bottomPanel, this.oldGridsSidesMargin, this.oldBottomContainerTopMargin, this.oldGridsSidesMargin, this.oldBottomContainerBottomMargin, this.oldBottomContainerHeight, this.oldAnimationDuration, (Activity_Photo_Grids_View_Model.OnAnimationEndListener) this.oldNullListener, viewmodelGridsSidesMarginGet, this.bottomPanel.getResources().getInteger(R.integer.zero), viewmodelGridsSidesMarginGet, viewmodelBottomContainerBottomMarginGet, (int) this.bottomPanel.getResources().getDimension(R.dimen.bottom_container_height), viewmodelAnimationDurationGet, null);
        }
        // Both weight calls get their previous and new weights, which are taken from the float
        // dimensions chosen above.
        if ((dirtyFlags & 0xc001000L) != 0) {
            My_Binding_Adapters.setLayoutWeight(this.titleText, this.oldFirstButtonWeight, firstButtonWeight);
            My_Binding_Adapters.setLayoutWeight(this.labelText, this.oldThirdButtonWeight, thirdButtonWeight);
        }
        if ((dirtyFlags & 0xc000400L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewmodelFirstButtonTextGet);
        }
        if ((dirtyFlags & 0xc800000L) != 0) {
            this.titleText.setTextColor(viewmodelFirstButtonTextColor);
        }
        // All twelve listener bindings run only on a view-model change or a full rebind; all four
        // text views share one key up/down listener.
        if ((dirtyFlags & 0xc000000L) != 0) {
            My_Binding_Adapters.onMyLongClick(this.titleText, viewmodelOnMyLongClickButton1Listener);
            My_Binding_Adapters.onMyShortClick(this.titleText, viewmodelOnMyShortClickButton1Listener);
            My_Binding_Adapters.onMyKeyUpDown(this.titleText, viewmodelOnMyKeyUpDownListener, -1);
            My_Binding_Adapters.onMyLongClick(this.subtitleText, viewmodelOnMyLongClickButton4Listener);
            My_Binding_Adapters.onMyShortClick(this.subtitleText, viewmodelOnMyShortClickButton4Listener);
            My_Binding_Adapters.onMyKeyUpDown(this.subtitleText, viewmodelOnMyKeyUpDownListener, -1);
            My_Binding_Adapters.onMyLongClick(this.countText, viewmodelOnMyLongClickButton2Listener);
            My_Binding_Adapters.onMyShortClick(this.countText, viewmodelOnMyShortClickButton2Listener);
            My_Binding_Adapters.onMyKeyUpDown(this.countText, viewmodelOnMyKeyUpDownListener, -1);
            My_Binding_Adapters.onMyLongClick(this.labelText, viewmodelOnMyLongClickButton3Listener);
            My_Binding_Adapters.onMyShortClick(this.labelText, viewmodelOnMyShortClickButton3Listener);
            My_Binding_Adapters.onMyKeyUpDown(this.labelText, viewmodelOnMyKeyUpDownListener, -1);
        }
        if ((dirtyFlags & 0xc000020L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewmodelFourthButtonTextGet);
        }
        // Colour computed from slot 0 in the read phase; with a null view model it stays gray.
        if ((dirtyFlags & 0xc000001L) != 0) {
            this.subtitleText.setTextColor(viewmodelFourthButtonTextColor);
        }
        if ((dirtyFlags & 0xc000008L) != 0) {
            TextViewBindingAdapter.setText(this.countText, viewmodelSecondButtonTextGet);
        }
        // Both colours are applied in one block because both depend only on bit 0x100.
        if ((dirtyFlags & 0xc000100L) != 0) {
            this.countText.setTextColor(viewmodelSecondButtonTextColor);
            this.labelText.setTextColor(viewmodelThirdButtonTextColor);
        }
        if ((dirtyFlags & 0xc002000L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, viewmodelThirdButtonTextGet);
        }
        // Width animation on overlayB, from the last photos width to the current one.
        if ((dirtyFlags & 0xc180000L) != 0) {
            My_Binding_Adapters.setLayoutWidthWithAnimation(this.overlayB, this.oldPhotosWidth, this.oldAnimationDuration, viewmodelPhotosWidthGet, viewmodelAnimationDurationGet);
        }
        // touchPanelA keeps zero left, top and right margins and animates only its bottom margin
        // and height; the end listener passed here is notified through the adapter.
        if ((dirtyFlags & 0xd100010L) != 0) {
            My_Binding_Adapters.setMarginsWithAnimation(this.touchPanelA, this.oldSlideshowSidesMargin, this.oldSlideshowSidesMargin, this.oldSlideshowSidesMargin, this.oldSlideshowBottomMargin, this.oldSlideshowHeight, this.oldAnimationDuration, this.oldOnAnimationEndListener, this.touchPanelA.getResources().getInteger(R.integer.zero), this.touchPanelA.getResources().getInteger(R.integer.zero), this.touchPanelA.getResources().getInteger(R.integer.zero), viewmodelSlideshowBottomMarginGet, viewmodelSlideshowHeightGet, viewmodelAnimationDurationGet, viewmodelOnAnimationEndListener);
        }
        // touchPanelB takes left, top and right margins and height from the view model with a
        // fixed one_dp bottom margin, and shares the end listener with touchPanelA.
        if ((dirtyFlags & 0xc504006L) != 0) {
            My_Binding_Adapters.setMarginsWithAnimation(this.touchPanelB, this.oldContainerLeftMargin, this.oldContainerTopMargin, this.oldContainerRightMargin, this.oldContainerBottomMargin, this.oldContainerHeight, this.oldAnimationDuration, this.oldOnAnimationEndListener, viewmodelContainerLeftMarginGet, viewmodelContainerTopMarginGet, viewmodelContainerRightMarginGet, (int) this.touchPanelB.getResources().getDimension(R.dimen.one_dp), viewmodelContainerHeightGet, viewmodelAnimationDurationGet, viewmodelOnAnimationEndListener);
        }
        // The store phase runs after every adapter call so each call above saw the values from the
        // previous pass; each guard repeats its apply block's mask, so old values change only for
        // views that were just updated.
        if ((dirtyFlags & 0xe108000L) != 0) {
            this.oldGridsSidesMargin = viewmodelGridsSidesMarginGet;
            this.oldGridsTopMargin = viewmodelGridsTopMarginGet;
            this.oldGridsSidesMargin = viewmodelGridsSidesMarginGet;
            this.oldGridsBottomMargin = this.leftPanel.getResources().getInteger(R.integer.zero);
            this.oldGridsHeight = (int) this.leftPanel.getResources().getDimension(R.dimen.zero_dp);
            this.oldAnimationDuration = viewmodelAnimationDurationGet;
            this.oldNullListener = null;
        }
        // Saves the background flag compared against on the next transition.
        if ((dirtyFlags & 0xc300000L) != 0) {
            this.oldSetEditorBackground = viewmodelSetEditorBackgroundGet;
            this.oldAnimationDuration = viewmodelAnimationDurationGet;
        }
        // Saves the albums width that becomes the start of the next width animation.
        if ((dirtyFlags & 0xc100040L) != 0) {
            this.oldAlbumsWidth = viewmodelAlbumsWidthGet;
            this.oldAnimationDuration = viewmodelAnimationDurationGet;
        }
        // Shares oldGridsSidesMargin with the leftPanel store above, so whichever of the two
        // blocks runs last decides the next starting sides margin.
        if ((dirtyFlags & 0xe100200L) != 0) {
            this.oldGridsSidesMargin = viewmodelGridsSidesMarginGet;
            this.oldBottomContainerTopMargin = this.bottomPanel.getResources().getInteger(R.integer.zero);
            this.oldGridsSidesMargin = viewmodelGridsSidesMarginGet;
            this.oldBottomContainerBottomMargin = viewmodelBottomContainerBottomMarginGet;
            this.oldBottomContainerHeight = (int) this.bottomPanel.getResources().getDimension(R.dimen.bottom_container_height);
            this.oldAnimationDuration = viewmodelAnimationDurationGet;
            this.oldNullListener = null;
        }
        // Saves the weights so the next weight change starts from what is currently applied.
        if ((dirtyFlags & 0xc001000L) != 0) {
            this.oldFirstButtonWeight = firstButtonWeight;
            this.oldThirdButtonWeight = thirdButtonWeight;
        }
        // Saves the photos width for the next overlayB animation.
        if ((dirtyFlags & 0xc180000L) != 0) {
            this.oldPhotosWidth = viewmodelPhotosWidthGet;
            this.oldAnimationDuration = viewmodelAnimationDurationGet;
        }
        // The zero resource is stored as the old left, top and right margin, matching the
        // constants passed to touchPanelA above.
        if ((dirtyFlags & 0xd100010L) != 0) {
            this.oldSlideshowSidesMargin = this.touchPanelA.getResources().getInteger(R.integer.zero);
            this.oldSlideshowSidesMargin = this.touchPanelA.getResources().getInteger(R.integer.zero);
            this.oldSlideshowSidesMargin = this.touchPanelA.getResources().getInteger(R.integer.zero);
            this.oldSlideshowBottomMargin = viewmodelSlideshowBottomMarginGet;
            this.oldSlideshowHeight = viewmodelSlideshowHeightGet;
            this.oldAnimationDuration = viewmodelAnimationDurationGet;
            this.oldOnAnimationEndListener = viewmodelOnAnimationEndListener;
        }
        // Saves all touchPanelB values, including the current listener, so the next animation
        // starts from this state.
        if ((dirtyFlags & 0xc504006L) != 0) {
            this.oldContainerLeftMargin = viewmodelContainerLeftMarginGet;
            this.oldContainerTopMargin = viewmodelContainerTopMarginGet;
            this.oldContainerRightMargin = viewmodelContainerRightMarginGet;
            this.oldContainerBottomMargin = (int) this.touchPanelB.getResources().getDimension(R.dimen.one_dp);
            this.oldContainerHeight = viewmodelContainerHeightGet;
            this.oldAnimationDuration = viewmodelAnimationDurationGet;
            this.oldOnAnimationEndListener = viewmodelOnAnimationEndListener;
        }
    }
}
