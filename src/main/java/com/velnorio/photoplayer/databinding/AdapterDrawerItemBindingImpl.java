/*
 * Keeps the drawer item's views in step with an Adapter_Drawer_Item_View_Model by tracking one
 * dirty bit per observable source. Each of the ten observable fields gets a registration slot, and
 * a change on slot n reaches onFieldChange, which sets bit 2^n. setViewmodel sets bit 1024 and
 * invalidateAll sets bit 2048. executeBindings takes and clears the bits under lock, re-reads only
 * the fields whose mask matches, and then pushes the values through My_Binding_Adapters and plain
 * view setters. Bits 1024 and 2048 are part of every mask, so a new view model or a full
 * invalidation rebinds everything.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.view.ViewCompat;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableFloat;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.velnorio.photoplayer.Adapter_Drawer_Item_View_Model;
import com.velnorio.photoplayer.Photo_Record;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_LinearLayout;
import com.velnorio.photoplayer.extensions.My_TextView;
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.utilities.My_Binding_Adapters;

public class AdapterDrawerItemBindingImpl extends AdapterDrawerItemBinding {

    /**
     * Both stay null, so mapBindings gets no included layouts and no id-only views.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * The FrameLayout at binding index 1, which has no public field; only its elevation is bound.
     */
    public final FrameLayout mboundView1;
    /**
     * Bits 0 to 9 mark changed observable fields, 1024 marks a new view model and 2048 a full
     * invalidation. The constructor replaces this starting value through invalidateAll.
     */
    public long mDirtyFlags = -1L;
    /**
     * Photo side from the previous binding pass, handed to the layout size adapters alongside the
     * new value. It starts at 0, so the first pass sees 0 as the old side.
     */
    public int oldPhotoSide;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public AdapterDrawerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven views are mapped from the layout, indexed 0 to 6, and passed on to the next
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public AdapterDrawerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observable registration slots used in executeBindings. Array indices
        // map to parameters as 0 root, 6 counter, 3 image1, 2 image2, 4 sourceShortName and 5
        // albumName; index 1 is kept below as mboundView1.
        super(bindingComponent, root, 10
            , (My_LinearLayout) bindings[0]
            , (TextView) bindings[6]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (TextView) bindings[4]
            , (My_TextView) bindings[5]
        );
        // Clears each mapped view's tag once the view has been found.
        this.root.setTag(null);
        this.counter.setTag(null);
        this.image1.setTag(null);
        this.image2.setTag(null);
        this.sourceShortName.setTag(null);
        this.albumName.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);

        // Here root is the constructor's View parameter, not the root field, which the lines above
        // reach as this.root.
        setRootTag(root);

        // Sets bit 2048 and requests a rebind, so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under lock. A field change that arrives while the views are being set
        // adds its bit to mDirtyFlags for the next pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt viewmodelPhotoside = null;
        int viewmodelPhotosideGet = 0;
        ObservableInt viewmodelImage1visibilitystate = null;
        int viewmodelImage1visibilitystateGet = 0;
        ObservableField<Photo_Record> viewmodelPhotorecord2 = null;
        Photo_Record viewmodelPhotorecord2Get = null;
        ObservableFloat viewmodelFontsize = null;
        float viewmodelFontsizeGet = 0;
        ObservableField<String> viewmodelAlbumname = null;
        String viewmodelAlbumnameGet = null;
        ObservableField<String> viewmodelCounter = null;
        String viewmodelCounterGet = null;
        ObservableInt viewmodelImage2visibilitystate = null;
        int viewmodelImage2visibilitystateGet = 0;
        ObservableField<String> viewmodelSourceshortname = null;
        String viewmodelSourceshortnameGet = null;
        ObservableBoolean viewmodelIsfloater = null;
        boolean viewmodelIsfloaterGet = false;
        // Read once, so every block below works from the same view model even if setViewmodel runs
        // during the pass.
        Adapter_Drawer_Item_View_Model viewmodel = mViewmodel;
        float androidxMaterialElevationIsfloater2dpDimen5dpDimen = 0;
        Photo_Record.OnPhotoLoadListener viewmodelGetFirstPhotoLoadListener = null;
        ObservableField<Photo_Record> viewmodelPhotorecord1 = null;
        Photo_Record viewmodelPhotorecord1Get = null;
        My_View_Listeners.onLongPressListener viewmodelGetOnMyLongClickListener = null;
        My_View_Listeners.onClickListener viewmodelGetOnMyShortClickListener = null;

        // 4095 covers bits 0 to 11. When none of them is set there is nothing to read, and the
        // apply blocks below also skip, because their masks lie within these bits.
        if ((dirtyFlags & 4095) != 0) {


            // Mask 3073 is bit 1 (slot 0) plus 1024 and 2048. updateRegistration runs even when
            // the view model is null and then receives null, so slot 0 is pointed at the current
            // model's secondPhoto field or at nothing.
            if ((dirtyFlags & 3073) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.photorecord2
                        viewmodelPhotorecord2 = viewmodel.secondPhoto;
                    }
                    updateRegistration(0, viewmodelPhotorecord2);


                    if (viewmodelPhotorecord2 != null) {
                        // read viewmodel.photorecord2.get()
                        viewmodelPhotorecord2Get = viewmodelPhotorecord2.get();
                    }
            }
            if ((dirtyFlags & 3074) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.sourceshortname
                        viewmodelSourceshortname = viewmodel.sourceName;
                    }
                    updateRegistration(1, viewmodelSourceshortname);


                    if (viewmodelSourceshortname != null) {
                        // read viewmodel.sourceshortname.get()
                        viewmodelSourceshortnameGet = viewmodelSourceshortname.get();
                    }
            }
            if ((dirtyFlags & 3076) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.image2visibilitystate
                        viewmodelImage2visibilitystate = viewmodel.secondPhotoVisibility;
                    }
                    updateRegistration(2, viewmodelImage2visibilitystate);


                    if (viewmodelImage2visibilitystate != null) {
                        // read viewmodel.image2visibilitystate.get()
                        viewmodelImage2visibilitystateGet = viewmodelImage2visibilitystate.get();
                    }
            }
            // The two click listeners come from methods, not observable fields, so nothing
            // registers them. They are re-read only when the view model is set or everything is
            // invalidated.
            if ((dirtyFlags & 3072) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.getOnMyLongClickListener()
                        viewmodelGetOnMyLongClickListener = viewmodel.getOnMyLongClickListener();
                        // read viewmodel.getOnMyShortClickListener()
                        viewmodelGetOnMyShortClickListener = viewmodel.getOnMyShortClickListener();
                    }
            }
            if ((dirtyFlags & 3080) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.image1visibilitystate
                        viewmodelImage1visibilitystate = viewmodel.firstPhotoVisibility;
                    }
                    updateRegistration(3, viewmodelImage1visibilitystate);


                    if (viewmodelImage1visibilitystate != null) {
                        // read viewmodel.image1visibilitystate.get()
                        viewmodelImage1visibilitystateGet = viewmodelImage1visibilitystate.get();
                    }
            }
            // The local named fontsize reads the model's alpha field, and its value is later
            // applied as a pixel text size.
            if ((dirtyFlags & 3088) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.fontsize
                        viewmodelFontsize = viewmodel.alpha;
                    }
                    updateRegistration(4, viewmodelFontsize);


                    if (viewmodelFontsize != null) {
                        // read viewmodel.fontsize.get()
                        viewmodelFontsizeGet = viewmodelFontsize.get();
                    }
            }
            // The local named photoside reads the model's visibility field, and its value sizes
            // both images.
            if ((dirtyFlags & 3104) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.photoside
                        viewmodelPhotoside = viewmodel.visibility;
                    }
                    updateRegistration(5, viewmodelPhotoside);


                    if (viewmodelPhotoside != null) {
                        // read viewmodel.photoside.get()
                        viewmodelPhotosideGet = viewmodelPhotoside.get();
                    }
            }
            if ((dirtyFlags & 3136) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.albumname
                        viewmodelAlbumname = viewmodel.name;
                    }
                    updateRegistration(6, viewmodelAlbumname);


                    if (viewmodelAlbumname != null) {
                        // read viewmodel.albumname.get()
                        viewmodelAlbumnameGet = viewmodelAlbumname.get();
                    }
            }
            // Example: if only counter changes, onChangeViewmodelCounter sets 128. 128 & 4095 is
            // nonzero, but of the masks only 3200 (128 + 3072) matches, so only counter is re-read
            // here and only setTextWithVisibility on the counter view runs later.
            if ((dirtyFlags & 3200) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.counter
                        viewmodelCounter = viewmodel.counter;
                    }
                    updateRegistration(7, viewmodelCounter);


                    if (viewmodelCounter != null) {
                        // read viewmodel.counter.get()
                        viewmodelCounterGet = viewmodelCounter.get();
                    }
            }
            // The checkable field picks the frame elevation. True reads the two_dp dimension
            // resource and false reads the five_dp one, both resolved through mboundView1's
            // resources.
            if ((dirtyFlags & 3328) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.isfloater
                        viewmodelIsfloater = viewmodel.checkable;
                    }
                    updateRegistration(8, viewmodelIsfloater);


                    if (viewmodelIsfloater != null) {
                        // read viewmodel.isfloater.get()
                        viewmodelIsfloaterGet = viewmodelIsfloater.get();
                    }
                if((dirtyFlags & 3328) != 0) {
                    if(viewmodelIsfloaterGet) {
                            dirtyFlags |= 8192;
                    }
                    else {
                            dirtyFlags |= 4096;
                    }
                }


                    // read viewmodelIsfloater.get() ? @dimen/two_dp : @dimen/five_dp
                    androidxMaterialElevationIsfloater2dpDimen5dpDimen = viewmodelIsfloaterGet ? mboundView1.getResources().getDimension(R.dimen.two_dp) : mboundView1.getResources().getDimension(R.dimen.five_dp);
            }
            // One mask covers both the first photo field and its load listener, so a new first
            // photo also re-reads the listener.
            if ((dirtyFlags & 3584) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.getFirstPhotoLoadListener()
                        viewmodelGetFirstPhotoLoadListener = viewmodel.getFirstPhotoLoadListener();
                        // read viewmodel.photorecord1
                        viewmodelPhotorecord1 = viewmodel.firstPhoto;
                    }
                    updateRegistration(9, viewmodelPhotorecord1);


                    if (viewmodelPhotorecord1 != null) {
                        // read viewmodel.photorecord1.get()
                        viewmodelPhotorecord1Get = viewmodelPhotorecord1.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 3072) != 0) {

            // Listeners are attached to the root layout. When the view model is null, both are
            // passed as null.
            My_Binding_Adapters.onMyLongClick(this.root, viewmodelGetOnMyLongClickListener);
            My_Binding_Adapters.onMyShortClick(this.root, viewmodelGetOnMyShortClickListener);
        }
        if ((dirtyFlags & 3088) != 0) {

            // Sizes are in pixels (COMPLEX_UNIT_PX). With a null view model or a null field, the
            // size passed is 0.
            this.counter.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewmodelFontsizeGet);
            this.sourceShortName.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewmodelFontsizeGet);
            this.albumName.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewmodelFontsizeGet);
        }
        if ((dirtyFlags & 3200) != 0) {

            My_Binding_Adapters.setTextWithVisibility(this.counter, viewmodelCounterGet);
        }
        if ((dirtyFlags & 3104) != 0) {

            // Each adapter gets both the previous side and the new one. With a null model, both
            // images receive 0 as the new side.
            My_Binding_Adapters.setLayoutWidth(this.image1, this.oldPhotoSide, viewmodelPhotosideGet);
            My_Binding_Adapters.setLayoutHeight(this.image1, this.oldPhotoSide, viewmodelPhotosideGet);
            My_Binding_Adapters.setLayoutWidth(this.image2, this.oldPhotoSide, viewmodelPhotosideGet);
            My_Binding_Adapters.setLayoutHeight(this.image2, this.oldPhotoSide, viewmodelPhotosideGet);
        }
        if ((dirtyFlags & 3080) != 0) {

            My_Binding_Adapters.setVisibilityFlag(this.image1, viewmodelImage1visibilitystateGet);
        }
        if ((dirtyFlags & 3584) != 0) {

            // Only the first photo's load passes a listener and true; the second photo passes null
            // and false. Both use Glide's normal priority and a null last argument.
            My_Binding_Adapters.loadThumbnailPhoto(this.image1, viewmodelPhotorecord1Get, viewmodelGetFirstPhotoLoadListener, true, Priority.NORMAL, null);
        }
        if ((dirtyFlags & 3076) != 0) {

            My_Binding_Adapters.setVisibilityFlag(this.image2, viewmodelImage2visibilitystateGet);
        }
        if ((dirtyFlags & 3073) != 0) {

            My_Binding_Adapters.loadThumbnailPhoto(this.image2, viewmodelPhotorecord2Get, null, false, Priority.NORMAL, null);
        }
        if ((dirtyFlags & 3074) != 0) {

            My_Binding_Adapters.setTextWithVisibility(this.sourceShortName, viewmodelSourceshortnameGet);
        }
        if ((dirtyFlags & 3136) != 0) {

            My_Binding_Adapters.setTextWithVisibility(this.albumName, viewmodelAlbumnameGet);
        }
        if ((dirtyFlags & 3328) != 0) {

            // Elevation goes on the FrameLayout, not on the root layout.
            ViewCompat.setElevation(this.mboundView1, androidxMaterialElevationIsfloater2dpDimen5dpDimen);
        }
        // Updated only after every adapter above has run, so all of them see the same old side
        // within a pass. The next pass then treats this value as old.
        if ((dirtyFlags & 3104) != 0) {
                this.oldPhotoSide = viewmodelPhotosideGet;
        }
    }


    /**
     * True while any dirty bit is set, including the 2048 that the constructor leaves in place
     * until the first executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the flags with 2048 alone rather than ORing it in. Since 2048 is in every mask, the
     * next pass re-reads and reapplies everything, and any finer bits are no longer needed.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2048L;
        }
        requestRebind();
    }

    /**
     * Slot numbers match the first argument of each updateRegistration call in executeBindings. An
     * unknown slot returns false and leaves the flags alone.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewmodelPhotorecord2((ObservableField<Photo_Record>) object, fieldId);
            case 1:
                return onChangeViewmodelSourceshortname((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewmodelImage2visibilitystate((ObservableInt) object, fieldId);
            case 3:
                return onChangeViewmodelImage1visibilitystate((ObservableInt) object, fieldId);
            case 4:
                return onChangeViewmodelFontsize((ObservableFloat) object, fieldId);
            case 5:
                return onChangeViewmodelPhotoside((ObservableInt) object, fieldId);
            case 6:
                return onChangeViewmodelAlbumname((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeViewmodelCounter((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeViewmodelIsfloater((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeViewmodelPhotorecord1((ObservableField<Photo_Record>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 sets bit 1 and reports the change; any other id is ignored and returns false.
     * The handlers below follow the same pattern, each with its own slot's bit: 2, 4, 8, 16, 32,
     * 64, 128, 256 and 512.
     */
    private boolean onChangeViewmodelPhotorecord2(ObservableField<Photo_Record> ViewmodelPhotorecord2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelSourceshortname(ObservableField<String> ViewmodelSourceshortname, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelImage2visibilitystate(ObservableInt ViewmodelImage2visibilitystate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelImage1visibilitystate(ObservableInt ViewmodelImage1visibilitystate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelFontsize(ObservableFloat ViewmodelFontsize, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelPhotoside(ObservableInt ViewmodelPhotoside, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelAlbumname(ObservableField<String> ViewmodelAlbumname, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelCounter(ObservableField<String> ViewmodelCounter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelIsfloater(ObservableBoolean ViewmodelIsfloater, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelPhotorecord1(ObservableField<Photo_Record> ViewmodelPhotorecord1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 512L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only variable id 5 is accepted, as the view model; any other id returns false and changes
     * nothing. A value of the wrong type fails with a ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewmodel((Adapter_Drawer_Item_View_Model) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Does not compare with the current model, so setting the same one again still rebinds every
     * view. Bit 1024 is ORed in under lock, then observers of property 5 are notified and a rebind
     * is requested.
     */
    @Override
    public void setViewmodel(Adapter_Drawer_Item_View_Model Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized (this) {
            mDirtyFlags |= 1024L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }


}
