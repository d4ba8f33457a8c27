/*
 * Binds a Fragment_Dragging_Photo_View_Model to a draggable frame, its image and a zoom-in button,
 * using the same dirty-mask scheme as the album binding. setViewmodel() and invalidateAll() set
 * high bits, and onFieldChange() sets one bit for each changed observable. executeBindings() takes
 * the mask, re-reads only the dirty observables and hands the values to My_Binding_Adapters. Width
 * and height are kept in oldLayoutWidth and oldLayoutHeight, so each adapter gets the old and the
 * new size. Clicks on zoomIn go through one reused OnClickListenerImpl that calls the view model's
 * onClickZoomIn().
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingComponent;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velnorio.photoplayer.extensions.My_FrameLayout;

/**
 * Bits 0x1 to 0x40 stand for local fields 0 to 6: layoutHeight, photoSize, leftMargin,
 * layoutWidth, zoomInVisible, photoRecord and topMargin. 0x80 marks a new view model and 0x100 a
 * full invalidation. Every mask in executeBindings() includes 0x180.
 */
public class FragmentDraggingPhotoBindingImpl extends FragmentDraggingPhotoBinding  {

    /**
     * No included layouts and no id-only views, so mapBindings() finds every view through its tag.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // variables
    public FragmentDraggingPhotoBindingImpl.OnClickListenerImpl zoomInListener;
    public long mDirtyFlags = -1L;

    /**
     * Height last given to setLayoutHeight() for draggingPhotoFrame; it is 0 until the first pass.
     */
    public int oldLayoutHeight;
    /**
     * Width last given to setLayoutWidth() for draggingPhotoFrame; it is 0 until the first pass.
     */
    public int oldLayoutWidth;

    public FragmentDraggingPhotoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the FrameLayout, the My_FrameLayout and the two ImageViews.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FragmentDraggingPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 local fields, matching the seven cases of onFieldChange() and bits 0x1 to 0x40.
        super(bindingComponent, root, 7
            , (My_FrameLayout) bindings[1]
            , (ImageView) bindings[2]
            , (FrameLayout) bindings[0]
            , (ImageView) bindings[3]
            );
        this.draggingPhotoFrame.setTag(null);
        this.primaryPic.setTag(null);
        this.root.setTag(null);
        this.zoomIn.setTag(null);
        setRootTag(root);
        // Queues a full first pass, so every view is set even with no view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x100 instead of ORing, since 0x100 is in every mask below.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 5 is viewmodel here too; any other id returns false.
        if (5 == variableId) {
            setViewmodel((com.velnorio.photoplayer.Fragment_Dragging_Photo_View_Model) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(com.velnorio.photoplayer.Fragment_Dragging_Photo_View_Model Viewmodel) {
        this.viewmodel = Viewmodel;
        synchronized(this) {
            // 0x80 is in every mask, so a new view model re-reads all seven fields and re-targets
            // the click listener.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    // Marks the matching view model field as dirty when an observed field changes.
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers match the local ids passed to updateRegistration(int, Object) in executeBindings(). An unknown id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelLayoutheight((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewmodelPhotosize((ObservableField<android.graphics.Point>) object, fieldId);
            case 2 :
                return onChangeViewmodelLeftmargin((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewmodelLayoutwidth((ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewmodelZoominvisible((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewmodelPhotorecord((ObservableField<com.velnorio.photoplayer.Photo_Record>) object, fieldId);
            case 6 :
                return onChangeViewmodelTopmargin((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 0x1. The six handlers below keep the same rule with bits 0x2 to
     * 0x40.
     */
    private boolean onChangeViewmodelLayoutheight(ObservableInt ViewmodelLayoutheight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPhotosize(ObservableField<android.graphics.Point> ViewmodelPhotosize, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelLeftmargin(ObservableInt ViewmodelLeftmargin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelLayoutwidth(ObservableInt ViewmodelLayoutwidth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelZoominvisible(ObservableBoolean ViewmodelZoominvisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPhotorecord(ObservableField<com.velnorio.photoplayer.Photo_Record> ViewmodelPhotorecord, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelTopmargin(ObservableInt ViewmodelTopmargin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    // Pushes the dirty view model values to the views.
    @Override
    public void executeBindings() {
        // Copied and cleared under the lock, so a change made during this pass sets a fresh bit
        // for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Holds a mask, not a width: photoWidth's bit 0x8 plus 0x180. It gates the width update
        // and the oldLayoutWidth store.
        final int viewmodelLayoutwidthGet = 0x188;

        int viewmodelLayoutwidth = 0;
        com.velnorio.photoplayer.Photo_Record viewmodelPhotorecordGet = null;
        int viewmodelLayoutheight = 0;
        int viewmodelLeftmargin = 0;
        android.graphics.Point viewmodelPhotosizeGet = null;
        // One snapshot of the view model serves every branch of this pass.
        com.velnorio.photoplayer.Fragment_Dragging_Photo_View_Model Viewmodel = viewmodel;
        FragmentDraggingPhotoBindingImpl.OnClickListenerImpl viewmodelZoomInAndroidViewViewOnClickListener = null;
        int viewmodelTopmargin = 0;
        boolean viewmodelZoominvisibleGet = false;

            if ((dirtyFlags & 0x1ffL) != 0) {

                    // The listener is set up only when the view model changed or all bindings are
                    // invalid, and only for a non-null view model. Otherwise the local stays null
                    // and setOnClickListener(null) below clears the click handler.
                    if (((dirtyFlags & 0x180L) != 0) && (Viewmodel != null)) {
                        // read viewmodel.onClickZoomIn
                        FragmentDraggingPhotoBindingImpl.OnClickListenerImpl listener = zoomInListener;
                        // One listener object is made on first use and kept in zoomInListener;
                        // setValue() only changes its target.
                        if (listener == null) {
                            listener = new FragmentDraggingPhotoBindingImpl.OnClickListenerImpl();
                            zoomInListener = listener;
                        }
                        viewmodelZoomInAndroidViewViewOnClickListener = listener.setValue(Viewmodel);
                    }

                    if ((dirtyFlags & 0x181L) != 0) {
                            ObservableInt viewmodelLayoutheightField = null;

                            if (Viewmodel != null) {
                                // read viewmodel.photoHeight
                                viewmodelLayoutheightField = Viewmodel.photoHeight;
                            }
                            updateRegistration(0, viewmodelLayoutheightField);

                            if (viewmodelLayoutheightField != null) {
                                viewmodelLayoutheight = viewmodelLayoutheightField.get();
                            }
                    }

                    // photoSize and photoRecord share mask 0x1a2 (0x2 | 0x20 | 0x180) because both
                    // feed one load call. Example: a change to photoRecord sets 0x20, and 0x20 &
                    // 0x1a2 is not 0, so the photo reloads with the current size.
                    if ((dirtyFlags & 0x1a2L) != 0) {
                            ObservableField viewmodelPhotosize = null;
                            ObservableField viewmodelPhotorecord = null;

                            if (Viewmodel != null) {
                                // read viewmodel.photoSize
                                viewmodelPhotosize = Viewmodel.photoSize;
                                // read viewmodel.photoRecord
                                viewmodelPhotorecord = Viewmodel.photoRecord;
                            }
                            // Local ids 1 and 5 line up with cases 1 and 5 of onFieldChange().
                            updateRegistration(1, viewmodelPhotosize);
                            updateRegistration(5, viewmodelPhotorecord);

                            if (viewmodelPhotosize != null) {
                                viewmodelPhotosizeGet = (android.graphics.Point) viewmodelPhotosize.get();
                            }
                            if (viewmodelPhotorecord != null) {
                                viewmodelPhotorecordGet = (com.velnorio.photoplayer.Photo_Record) viewmodelPhotorecord.get();
                            }
                    }

                    if ((dirtyFlags & 0x184L) != 0) {
                            ObservableInt viewmodelLeftmarginField = null;

                            if (Viewmodel != null) {
                                // read viewmodel.marginLeft
                                viewmodelLeftmarginField = Viewmodel.marginLeft;
                            }
                            updateRegistration(2, viewmodelLeftmarginField);

                            if (viewmodelLeftmarginField != null) {
                                viewmodelLeftmargin = viewmodelLeftmarginField.get();
                            }
                    }

                    if ((dirtyFlags & 0x188L) != 0) {
                            ObservableInt viewmodelLayoutwidthField = null;

                            if (Viewmodel != null) {
                                // read viewmodel.photoWidth
                                viewmodelLayoutwidthField = Viewmodel.photoWidth;
                            }
                            updateRegistration(3, viewmodelLayoutwidthField);

                            if (viewmodelLayoutwidthField != null) {
                                viewmodelLayoutwidth = viewmodelLayoutwidthField.get();
                            }
                    }

                    if ((dirtyFlags & 0x190L) != 0) {
                            ObservableBoolean viewmodelZoominvisible = null;

                            if (Viewmodel != null) {
                                // read viewmodel.zoomInButtonVisible
                                viewmodelZoominvisible = Viewmodel.zoomInButtonVisible;
                            }
                            updateRegistration(4, viewmodelZoominvisible);

                            if (viewmodelZoominvisible != null) {
                                viewmodelZoominvisibleGet = viewmodelZoominvisible.get();
                            }
                    }

                    if ((dirtyFlags & 0x1c0L) != 0) {
                            ObservableInt viewmodelTopmarginField = null;

                            if (Viewmodel != null) {
                                // read viewmodel.marginTop
                                viewmodelTopmarginField = Viewmodel.marginTop;
                            }
                            updateRegistration(6, viewmodelTopmarginField);

                            if (viewmodelTopmarginField != null) {
                                viewmodelTopmargin = viewmodelTopmarginField.get();
                            }
                    }
        }

        // Example: photoWidth goes from 300 to 360. The adapter gets (300, 360), and
        // oldLayoutWidth becomes 360 only at the end of the pass.
        if ((dirtyFlags & viewmodelLayoutwidthGet) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setLayoutWidth(this.draggingPhotoFrame, oldLayoutWidth, viewmodelLayoutwidth);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setLayoutHeight(this.draggingPhotoFrame, oldLayoutHeight, viewmodelLayoutheight);
        }
        // Top and left margins are passed with no stored previous value.
        if ((dirtyFlags & 0x1c0L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setTopMargin(this.draggingPhotoFrame, viewmodelTopmargin);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setLeftMargin(this.draggingPhotoFrame, viewmodelLeftmargin, viewmodelLeftmargin);
        }
        if ((dirtyFlags & 0x1a2L) != 0) {
            // primaryPic loads at NORMAL priority with the Point from photoSize, which stays null
            // when the view model or the field is null.
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.loadThumbnailPhoto(this.primaryPic, viewmodelPhotorecordGet, null, true, com.bumptech.glide.Priority.NORMAL, viewmodelPhotosizeGet);
        }
        // Gated by 0x180 alone, so field changes never replace the listener.
        if ((dirtyFlags & 0x180L) != 0) {
            this.zoomIn.setOnClickListener(viewmodelZoomInAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setVisibility(this.zoomIn, viewmodelZoominvisibleGet);
        }

        // Stored after the adapter calls, so those calls saw the previous pass's sizes.
        if ((dirtyFlags & viewmodelLayoutwidthGet) != 0) {
            oldLayoutWidth = viewmodelLayoutwidth;
        }
        if ((dirtyFlags & 0x181L) != 0) {
            oldLayoutHeight = viewmodelLayoutheight;
        }
    }
    /**
     * Passes zoomIn clicks to the view model held in value.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        public com.velnorio.photoplayer.Fragment_Dragging_Photo_View_Model value;
        @Override
        public void onClick(android.view.View arg0) { 
            // setValue() returns null for a null view model, and that null is what gets set on
            // zoomIn, so a listener on the view always has a value.
            this.value.onClickZoomIn(arg0); 
        }
        public FragmentDraggingPhotoBindingImpl.OnClickListenerImpl setValue(com.velnorio.photoplayer.Fragment_Dragging_Photo_View_Model value) {
            this.value = value;
            // Returning null for a null view model means no listener gets installed.
            return value == null ? null : this;
        }
    }
}
