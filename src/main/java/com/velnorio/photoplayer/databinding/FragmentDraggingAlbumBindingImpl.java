/*
 * Keeps the views of the dragging-album layout in step with a Fragment_Dragging_Album_View_Model
 * by way of the 64-bit mask mDirtyFlags. setViewmodel() and invalidateAll() set the high bits and
 * request a rebind, and onFieldChange() sets one low bit for each observable that changed.
 * executeBindings() takes the mask and clears it under the lock. It then re-reads and re-registers
 * only the observables whose bit is set and passes their values to My_Binding_Adapters. After each
 * pass the width, height and photo side are kept in the old* fields, so the next pass can give the
 * adapters both the previous and the new size.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingComponent;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_LinearLayout;

/**
 * Binding for the dragging-album layout. Dirty bits 0x1 to 0x80 stand for local fields 0 to 7 of
 * the change switch. 0x100 marks a new view model and 0x200 a full invalidation. Every mask in executeBindings()
 * includes 0x300, so either of those last two rebinds every view.
 */
public class FragmentDraggingAlbumBindingImpl extends FragmentDraggingAlbumBinding  {

    /**
     * No included layouts, so mapBindings() gets null for them.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no tag, so mapBindings() can still place them in the
     * bindings array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Puts the view with id fragment_dragging_album into slot 6, which the second constructor
        // casts to My_LinearLayout.
        sViewsWithIds.put(R.id.fragment_dragging_album, 6);
    }
    // views
    public final FrameLayout albumLayout;
    // variables
    public long mDirtyFlags = -1L;

    /**
     * Width last passed to setLayoutWidth() for albumLayout. It starts at 0 and is updated at the
     * end of executeBindings() only when bit 0x2, 0x100 or 0x200 was set.
     */
    public int oldAlbumWidth;
    /**
     * Height last passed to setLayoutHeight() for albumLayout. It follows the same rule with bit
     * 0x40.
     */
    public int oldAlbumHeight;
    /**
     * Side last passed to the size adapters of albumThumbnail and cover. It follows the same rule
     * with bit 0x8.
     */
    public int oldPhotoSide;

    public FragmentDraggingAlbumBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings() for 7 slots: indexes 0 to 5 for the tagged views and 6 for the view
        // found through sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentDraggingAlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of local observable fields, one for each of bits 0x1 to 0x80 and each
        // case in onFieldChange().
        super(bindingComponent, root, 8
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (TextView) bindings[5]
            , (My_LinearLayout) bindings[6]
            );
        // Each mapped view's tag is reset to null after the lookup; the root's tag is then set by
        // setRootTag().
        this.albumName.setTag(null);
        this.header.setTag(null);
        this.albumThumbnail.setTag(null);
        this.cover.setTag(null);
        this.count.setTag(null);
        this.albumLayout = (FrameLayout) bindings[0];
        this.albumLayout.setTag(null);
        setRootTag(root);
        // Queues a first pass that runs every branch of executeBindings(), even before a view
        // model is set; with none, the views get null text and zero sizes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x200 alone is enough, since every mask in
                // executeBindings() contains it, so any low bits set before are covered.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, since mDirtyFlags starts at -1, until executeBindings()
            // clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 5 is the viewmodel variable and matches notifyPropertyChanged(5) below. Any other id
        // is ignored and reported as not set, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (5 == variableId) {
            setViewmodel((com.velnorio.photoplayer.Fragment_Dragging_Album_View_Model) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(com.velnorio.photoplayer.Fragment_Dragging_Album_View_Model Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x100 is in every mask of executeBindings(), so all fields are re-read from the new view
            // model.
            mDirtyFlags |= 0x100L;
        }
        // Tells property listeners of this binding that variable 5 changed, then asks for a
        // rebind.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    // Marks the matching view model field as dirty when an observed field changes.
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers are the local field ids passed to updateRegistration(int, Object) in executeBindings(). An unknown id
        // returns false, so nothing is marked dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelSecondphotorecord((ObservableField<com.velnorio.photoplayer.Photo_Record>) object, fieldId);
            case 1 :
                return onChangeViewmodelAlbumwidth((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewmodelLocation((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewmodelPhotoside((ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewmodelAlbumname((ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewmodelCounter((ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewmodelAlbumheight((ObservableInt) object, fieldId);
            case 7 :
                return onChangeViewmodelFirstphotorecord((ObservableField<com.velnorio.photoplayer.Photo_Record>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 0x1; any other id returns false and leaves the mask unchanged. The
     * seven handlers below keep the same rule, each with its own bit from 0x2 to 0x80.
     */
    private boolean onChangeViewmodelSecondphotorecord(ObservableField<com.velnorio.photoplayer.Photo_Record> ViewmodelSecondphotorecord, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives the width of albumLayout.
     */
    private boolean onChangeViewmodelAlbumwidth(ObservableInt ViewmodelAlbumwidth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelLocation(ObservableField<java.lang.String> ViewmodelLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives the side of both image views.
     */
    private boolean onChangeViewmodelPhotoside(ObservableInt ViewmodelPhotoside, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelAlbumname(ObservableField<java.lang.String> ViewmodelAlbumname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCounter(ObservableField<java.lang.String> ViewmodelCounter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelAlbumheight(ObservableInt ViewmodelAlbumheight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelFirstphotorecord(ObservableField<com.velnorio.photoplayer.Photo_Record> ViewmodelFirstphotorecord, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    // Pushes the dirty view model values to the views.
    @Override
    public void executeBindings() {
        // The mask is copied and cleared under the lock. A change that lands while the views are
        // being updated then sets a fresh bit and gets a pass of its own.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewmodelAlbumwidthGet, viewmodelAlbumheightGet and viewmodelPhotosideGet hold masks,
        // not values. 0x302 is bit 0x2 plus 0x300, 0x340 is 0x40 plus 0x300 and 0x308 is 0x8 plus
        // 0x300. Each gates both a view update and an old* store below.
        final int viewmodelAlbumwidthGet = 0x302;

        // Defaults used when the view model or an observable is null: 0 for sizes and null for
        // text and photo records.
        int viewmodelAlbumwidth = 0;
        int viewmodelAlbumheightGet = 0x340;

        int viewmodelAlbumheight = 0;
        int viewmodelPhotosideGet = 0x308;

        int viewmodelPhotoside = 0;
        // Read once into a local, so every branch of this pass works on the same view model.
        com.velnorio.photoplayer.Fragment_Dragging_Album_View_Model Viewmodel = mViewmodel;
        com.velnorio.photoplayer.Photo_Record viewmodelSecondphotorecordGet = null;
        java.lang.String viewmodelLocationGet = null;
        java.lang.String viewmodelAlbumnameGet = null;
        com.velnorio.photoplayer.Photo_Record viewmodelFirstphotorecordGet = null;
        java.lang.String viewmodelCounterGet = null;

            // 0x3ff covers the eight field bits and both high bits. With an empty mask all reads
            // are skipped, and every apply step below tests its own mask and also does nothing.
            if ((dirtyFlags & 0x3ffL) != 0) {

                    // Example: after secondPhoto changes, only 0x1 is set, so only this block and
                    // the albumThumbnail load run. 0x1 & 0x302 is 0, so the width is left alone.
                    if ((dirtyFlags & 0x301L) != 0) {
                            ObservableField viewmodelSecondphotorecord = null;

                            if (Viewmodel != null) {
                                // read Viewmodel.secondPhoto
                                viewmodelSecondphotorecord = Viewmodel.secondPhoto;
                            }
                            // Registering under local id 0 sends later changes of this observable
                            // to case 0 of onFieldChange(). Passing null drops the listener held
                            // for this id.
                            updateRegistration(0, viewmodelSecondphotorecord);

                            if (viewmodelSecondphotorecord != null) {
                                viewmodelSecondphotorecordGet = (com.velnorio.photoplayer.Photo_Record) viewmodelSecondphotorecord.get();
                            }
                    }

                    if ((dirtyFlags & 0x302L) != 0) {
                            ObservableInt viewmodelAlbumwidthField = null;

                            if (Viewmodel != null) {
                                // read Viewmodel.width
                                viewmodelAlbumwidthField = Viewmodel.width;
                            }
                            updateRegistration(1, viewmodelAlbumwidthField);

                            if (viewmodelAlbumwidthField != null) {
                                viewmodelAlbumwidth = viewmodelAlbumwidthField.get();
                            }
                    }

                    if ((dirtyFlags & 0x380L) != 0) {
                            ObservableField viewmodelFirstphotorecord = null;

                            if (Viewmodel != null) {
                                // read Viewmodel.firstPhoto
                                viewmodelFirstphotorecord = Viewmodel.firstPhoto;
                            }
                            // Local id 7 goes with bit 0x80 and case 7.
                            updateRegistration(7, viewmodelFirstphotorecord);

                            if (viewmodelFirstphotorecord != null) {
                                viewmodelFirstphotorecordGet = (com.velnorio.photoplayer.Photo_Record) viewmodelFirstphotorecord.get();
                            }
                    }

                    // recordText is read under bit 0x4 and feeds the albumName view.
                    if ((dirtyFlags & 0x304L) != 0) {
                            ObservableField viewmodelLocation = null;

                            if (Viewmodel != null) {
                                // read Viewmodel.recordText
                                viewmodelLocation = Viewmodel.recordText;
                            }
                            updateRegistration(2, viewmodelLocation);

                            if (viewmodelLocation != null) {
                                viewmodelLocationGet = (java.lang.String) viewmodelLocation.get();
                            }
                    }

                    // pageSize is read under bit 0x8 and sizes both image views.
                    if ((dirtyFlags & 0x308L) != 0) {
                            ObservableInt viewmodelPhotosideField = null;

                            if (Viewmodel != null) {
                                // read Viewmodel.pageSize
                                viewmodelPhotosideField = Viewmodel.pageSize;
                            }
                            updateRegistration(3, viewmodelPhotosideField);

                            if (viewmodelPhotosideField != null) {
                                viewmodelPhotoside = viewmodelPhotosideField.get();
                            }
                    }

                    // The view model's albumName is read under bit 0x10 and feeds the header view.
                    if ((dirtyFlags & 0x310L) != 0) {
                            ObservableField viewmodelAlbumname = null;

                            if (Viewmodel != null) {
                                // read Viewmodel.albumName
                                viewmodelAlbumname = Viewmodel.albumName;
                            }
                            updateRegistration(4, viewmodelAlbumname);

                            if (viewmodelAlbumname != null) {
                                viewmodelAlbumnameGet = (java.lang.String) viewmodelAlbumname.get();
                            }
                    }

                    if ((dirtyFlags & 0x320L) != 0) {
                            ObservableField viewmodelCounter = null;

                            if (Viewmodel != null) {
                                // read Viewmodel.countText
                                viewmodelCounter = Viewmodel.countText;
                            }
                            updateRegistration(5, viewmodelCounter);

                            if (viewmodelCounter != null) {
                                viewmodelCounterGet = (java.lang.String) viewmodelCounter.get();
                            }
                    }

                    if ((dirtyFlags & 0x340L) != 0) {
                            ObservableInt viewmodelAlbumheightField = null;

                            if (Viewmodel != null) {
                                // read Viewmodel.height
                                viewmodelAlbumheightField = Viewmodel.height;
                            }
                            updateRegistration(6, viewmodelAlbumheightField);

                            if (viewmodelAlbumheightField != null) {
                                viewmodelAlbumheight = viewmodelAlbumheightField.get();
                            }
                    }
        }

        // The apply steps run only after all reads, so every adapter sees values from the same
        // pass.
        if ((dirtyFlags & 0x304L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setTextWithVisibility(this.albumName, viewmodelLocationGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setTextWithVisibility(this.header, viewmodelAlbumnameGet);
        }
        // Example: pageSize goes from 120 to 150. oldPhotoSide is still 120 here, so every call
        // gets (120, 150), and oldPhotoSide becomes 150 only at the end.
        if ((dirtyFlags & 0x308L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setLayoutWidth(this.albumThumbnail, oldPhotoSide, viewmodelPhotoside);
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setLayoutHeight(this.albumThumbnail, oldPhotoSide, viewmodelPhotoside);
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setLayoutWidth(this.cover, oldPhotoSide, viewmodelPhotoside);
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setLayoutHeight(this.cover, oldPhotoSide, viewmodelPhotoside);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            // albumThumbnail gets the second photo with true and cover the first with false. Both
            // load at HIGH priority.
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.loadThumbnailPhoto(this.albumThumbnail, viewmodelSecondphotorecordGet, null, true, com.bumptech.glide.Priority.HIGH, null);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.loadThumbnailPhoto(this.cover, viewmodelFirstphotorecordGet, null, false, com.bumptech.glide.Priority.HIGH, null);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setTextWithVisibility(this.count, viewmodelCounterGet);
        }
        // Tested against the mask held in viewmodelAlbumwidthGet, not a width.
        if ((dirtyFlags & viewmodelAlbumwidthGet) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setLayoutWidth(this.albumLayout, oldAlbumWidth, viewmodelAlbumwidth);
        }
        if ((dirtyFlags & viewmodelAlbumheightGet) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setLayoutHeight(this.albumLayout, oldAlbumHeight, viewmodelAlbumheight);
        }

        // The old* fields are stored after every adapter call, so the calls above saw the previous
        // pass's sizes; on the first pass those are 0.
        if ((dirtyFlags & viewmodelPhotosideGet) != 0) {
            oldPhotoSide = viewmodelPhotoside;
        }
        if ((dirtyFlags & viewmodelAlbumwidthGet) != 0) {
            oldAlbumWidth = viewmodelAlbumwidth;
        }
        if ((dirtyFlags & viewmodelAlbumheightGet) != 0) {
            oldAlbumHeight = viewmodelAlbumheight;
        }
    }
}
