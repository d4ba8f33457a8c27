/*
 * Binds one photo-album list item's views to an Adapter_Photo_Album_Item_View_Model and keeps them
 * in step with its observable fields. The view model and its fifteen observables each own one bit
 * in mDirtyFlags. Observable changes reach onFieldChange and set their bit, setViewmodel sets a
 * bit, and invalidateAll sets another. executeBindings takes and clears those bits under the
 * object lock, rereads only the observables whose bits are set, re-registers them, and pushes the
 * values into the views, mostly through My_Binding_Adapters. Width and height are cached between
 * passes so the layout adapters get both the previous value and the new one.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableFloat;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.velnorio.photoplayer.Adapter_Photo_Album_Item_View_Model;
import com.velnorio.photoplayer.Photo_Record;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_FrameLayout;
import com.velnorio.photoplayer.extensions.My_ImageView;
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.utilities.My_Binding_Adapters;

/**
 * Concrete binding for the photo album item layout; the view references it assigns are held in the
 * AdapterPhotoAlbumItemBinding superclass constructor.
 */
public class AdapterPhotoAlbumItemBindingImpl extends AdapterPhotoAlbumItemBinding {

    /**
     * Passed to mapBindings as null, so the layout has no included sub-layouts to map.
     */
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Also null, so only views that carry binding tags are collected into the bindings array.
     */
    public static final SparseIntArray viewsWithIds = null;
    // variables
    public int mCachedWidth;
    /**
     * Together with mCachedWidth, holds the width and height last sent to setLayoutWidth and
     * setLayoutHeight. executeBindings passes them in as the old values and overwrites them only
     * after the adapter calls.
     */
    public int mCachedHeight;
    /**
     * Single click listener kept across passes. Replacing the view model only swaps the model it
     * forwards to, instead of allocating a new listener each time.
     */
    public OnClickListenerImpl mViewmodelOnClickTextAndroidViewViewAndroidViewViewOnClickListener;

    public AdapterPhotoAlbumItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Collects the 11 tagged views of the layout into an Object array whose indexes match the
        // casts in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }
    public AdapterPhotoAlbumItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 15 is the count of observable slots, one per localFieldId 0 to 14 handled in
        // onFieldChange. Each array index is cast to the view type expected at that position, for
        // example index 0 is the root LinearLayout and index 10 the zoom-in My_ImageView.
        super(bindingComponent, root, 15
            , (android.widget.LinearLayout) bindings[0]
            , (com.velnorio.photoplayer.extensions.My_FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (com.velnorio.photoplayer.extensions.My_FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (com.velnorio.photoplayer.extensions.My_ImageView) bindings[10]
            );
        // The root item layout keeps the "photo_item" tag. Every other bound view has its binding
        // tag cleared to null once it has been mapped.
        this.photoItemLayout.setTag("photo_item");
        this.photoFrame.setTag(null);
        this.counterText.setTag(null);
        this.draggingTick.setTag(null);
        this.photoFailedText.setTag(null);
        this.photoImage.setTag(null);
        this.insertLayout.setTag(null);
        this.loadingImage.setTag(null);
        this.loadingProgress.setTag(null);
        this.sortText.setTag(null);
        this.zoomIn.setTag(null);
        // Records this binding on the root view, then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10000L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        if (5 == variableId) {
            setViewmodel((Adapter_Photo_Album_Item_View_Model) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelPhotowidth((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewmodelScaletype((android.databinding.ObservableField<android.widget.ImageView.ScaleType>) object, fieldId);
            case 2 :
                return onChangeViewmodelIsdimmed((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewmodelPhotofailedtext((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewmodelDraggingtickvisible((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewmodelZoominvisible((android.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewmodelSorttext((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewmodelCounter((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewmodelTextfontsize((android.databinding.ObservableFloat) object, fieldId);
            case 9 :
                return onChangeViewmodelPhotorecord((android.databinding.ObservableField<com.velnorio.photoplayer.Photo_Record>) object, fieldId);
            case 10 :
                return onChangeViewmodelInsertviewvisible((android.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewmodelPhotoloading((android.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeViewmodelIslocal((android.databinding.ObservableBoolean) object, fieldId);
            case 13 :
                return onChangeViewmodelPhotoheight((android.databinding.ObservableInt) object, fieldId);
            case 14 :
                return onChangeViewmodelSorttexthidden((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Every onChange handler follows this pattern. Only a whole-object notification (fieldId 0)
     * sets the slot's bit, here 0x1 for width, and returns true. Any other fieldId returns false
     * and schedules nothing.
     */
    private boolean onChangeViewmodelPhotowidth(android.databinding.ObservableInt ViewmodelPhotowidth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelScaletype(android.databinding.ObservableField<android.widget.ImageView.ScaleType> ViewmodelScaletype, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsdimmed(android.databinding.ObservableBoolean ViewmodelIsdimmed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPhotofailedtext(android.databinding.ObservableField<java.lang.String> ViewmodelPhotofailedtext, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelDraggingtickvisible(android.databinding.ObservableBoolean ViewmodelDraggingtickvisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelZoominvisible(android.databinding.ObservableBoolean ViewmodelZoominvisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSorttext(android.databinding.ObservableField<java.lang.String> ViewmodelSorttext, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCounter(android.databinding.ObservableField<java.lang.String> ViewmodelCounter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelTextfontsize(android.databinding.ObservableFloat ViewmodelTextfontsize, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPhotorecord(android.databinding.ObservableField<com.velnorio.photoplayer.Photo_Record> ViewmodelPhotorecord, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelInsertviewvisible(android.databinding.ObservableBoolean ViewmodelInsertviewvisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPhotoloading(android.databinding.ObservableBoolean ViewmodelPhotoloading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIslocal(android.databinding.ObservableBoolean ViewmodelIslocal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPhotoheight(android.databinding.ObservableInt ViewmodelPhotoheight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Last observable slot, bit 0x4000. The next bit up, 0x8000, belongs to the view model
     * variable itself.
     */
    private boolean onChangeViewmodelSorttexthidden(android.databinding.ObservableBoolean ViewmodelSorttexthidden, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewmodel(com.velnorio.photoplayer.Adapter_Photo_Album_Item_View_Model Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        // Announces the change of variable id 5, the same id that setVariable routes here.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits in one locked step. A change arriving during the pass
        // therefore sets fresh bits and causes another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one model, even if setViewmodel runs
        // concurrently. A null model makes every read below fall back to its default value.
        com.velnorio.photoplayer.Adapter_Photo_Album_Item_View_Model viewmodel = mViewmodel;
        // The defaults declared here (null, 0, false) are what the views receive for any slot that
        // is dirty while the model or its observable is null.
        java.lang.String viewmodelCounterGet = null;
        float viewmodelTextfontsizeGet = 0f;
        android.widget.ImageView.ScaleType viewmodelScaletypeGet = null;
        boolean viewmodelDraggingtickvisibleGet = false;
        boolean viewmodelIslocalGet = false;
        int notViewmodelIslocalGet = 0;
        int sortTextColor = 0;
        int counterTextColor = 0;
        int viewmodelPhotowidthGet = 0;
        int viewmodelPhotoheightGet = 0;
        java.lang.String viewmodelSorttextGet = null;
        boolean viewmodelInsertviewvisibleGet = false;
        boolean viewmodelIsdimmedGet = false;
        boolean notViewmodelSorttexthiddenGet = false;
        java.lang.String viewmodelPhotofailedtextGet = null;
        com.velnorio.photoplayer.Photo_Record viewmodelPhotorecordGet = null;
        com.velnorio.photoplayer.Photo_Record.OnPhotoLoadListener viewmodelGetPhotoLoadListener = null;
        OnClickListenerImpl viewmodelOnClickTextAndroidViewView = null;
        My_View_Listeners.onKeyClickListener viewmodelGetMyOnKeyClickListener = null;
        My_View_Listeners.onKeyUpDownListener viewmodelGetMyOnKeyUpDownListener = null;
        My_View_Listeners.onClickListener viewmodelGetMyOnClickZoomInListener = null;
        boolean viewmodelZoominvisibleGet = false;

        // 0x1ffff covers the 15 observable bits, the view-model bit 0x8000 and the invalidate bit
        // 0x10000. Each inner block tests its own bit plus 0x18000. Example: a width change sets
        // 0x1, so 0x1 & 0x18001 runs the width block, while 0x1 & 0x18002 is zero and skips scale
        // type.
        if ((dirtyFlags & 0x1ffffL) != 0) {
                if ((dirtyFlags & 0x18001L) != 0) {
                    ObservableInt viewmodelPhotowidth = null;
                    if (viewmodel != null) {
                        // read viewmodel.width
                        viewmodelPhotowidth = viewmodel.width;
                    }
                    // Attaches slot 0 to whichever ObservableInt the model now holds, so later
                    // changes to it come back through onFieldChange with id 0.
                    updateRegistration(0, viewmodelPhotowidth);
                    if (viewmodelPhotowidth != null) {
                        viewmodelPhotowidthGet = viewmodelPhotowidth.get();
                    }
                }
                if ((dirtyFlags & 0x18002L) != 0) {
                    ObservableField<ImageView.ScaleType> viewmodelScaletype = null;
                    if (viewmodel != null) {
                        // read viewmodel.scaleType
                        viewmodelScaletype = viewmodel.scaleType;
                    }
                    updateRegistration(1, viewmodelScaletype);
                    if (viewmodelScaletype != null) {
                        viewmodelScaletypeGet = viewmodelScaletype.get();
                    }
                }
                if ((dirtyFlags & 0x18004L) != 0) {
                    ObservableBoolean viewmodelIsdimmed = null;
                    if (viewmodel != null) {
                        // read viewmodel.isDragging
                        viewmodelIsdimmed = viewmodel.isDragging;
                    }
                    updateRegistration(2, viewmodelIsdimmed);
                    if (viewmodelIsdimmed != null) {
                        viewmodelIsdimmedGet = viewmodelIsdimmed.get();
                    }
                    if((dirtyFlags & 0x18004L) != 0) {
                        if(viewmodelIsdimmedGet) {
                                dirtyFlags |= 0x40000L;
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x800000L;
                        }
                    }

                        // read viewmodel.isDragging ? @color/light_gray_semi_transparent : @color/off_white
                        sortTextColor = getColorFromResource(this.sortText, viewmodelIsdimmedGet ? R.color.light_gray_semi_transparent : R.color.off_white);
                        // The counter text takes the same two colours as the sort text: the
                        // semi-transparent gray while isDragging is true, off_white otherwise.
                        counterTextColor = ((viewmodelIsdimmedGet) ? (getColorFromResource(this.counterText, R.color.light_gray_semi_transparent)) : (getColorFromResource(this.counterText, R.color.off_white)));
                }
                if ((dirtyFlags & 0x18008L) != 0) {
                    ObservableField<String> viewmodelPhotofailedtext = null;
                    if (viewmodel != null) {
                        // read viewmodel.errorText
                        viewmodelPhotofailedtext = viewmodel.errorText;
                    }
                    updateRegistration(3, viewmodelPhotofailedtext);
                    if (viewmodelPhotofailedtext != null) {
                        viewmodelPhotofailedtextGet = viewmodelPhotofailedtext.get();
                    }
                }
                // Listeners are refreshed only when the model is replaced or everything is
                // invalidated. If the model is null, the listener locals stay null and null
                // listeners are installed below.
                if ((dirtyFlags & 0x18000L) != 0 && viewmodel != null) {
                    viewmodelGetMyOnKeyClickListener = viewmodel.getOnMyKeyClickListener();
                    viewmodelGetMyOnClickZoomInListener = viewmodel.getOnMyClickZoomInListener();
                    viewmodelGetMyOnKeyUpDownListener = viewmodel.getOnMyKeyUpDownListener();
                    // viewmodel::onClickText
                    OnClickListenerImpl onClickListener = mViewmodelOnClickTextAndroidViewViewAndroidViewViewOnClickListener;
                    if (onClickListener == null) {
                        onClickListener = new OnClickListenerImpl();
                        mViewmodelOnClickTextAndroidViewViewAndroidViewViewOnClickListener = onClickListener;
                    }
                    // setValue returns the shared listener when given a model, or null when given
                    // null.
                    viewmodelOnClickTextAndroidViewView = onClickListener.setValue(viewmodel);
                }
                if ((dirtyFlags & 0x18010L) != 0) {
                    ObservableBoolean viewmodelDraggingtickvisible = null;
                    if (viewmodel != null) {
                        // read viewmodel.inPhotoSets
                        viewmodelDraggingtickvisible = viewmodel.inPhotoSets;
                    }
                    updateRegistration(4, viewmodelDraggingtickvisible);
                    if (viewmodelDraggingtickvisible != null) {
                        viewmodelDraggingtickvisibleGet = viewmodelDraggingtickvisible.get();
                    }
                }
                if ((dirtyFlags & 0x18020L) != 0) {
                    ObservableBoolean viewmodelZoominvisible = null;
                    if (viewmodel != null) {
                        // read viewmodel.albumWithShow
                        viewmodelZoominvisible = viewmodel.albumWithShow;
                    }
                    updateRegistration(5, viewmodelZoominvisible);
                    if (viewmodelZoominvisible != null) {
                        viewmodelZoominvisibleGet = viewmodelZoominvisible.get();
                    }
                }
                if ((dirtyFlags & 0x18040L) != 0) {
                    ObservableField<String> viewmodelSorttext = null;
                    if (viewmodel != null) {
                        // read viewmodel.photoText
                        viewmodelSorttext = viewmodel.photoText;
                    }
                    updateRegistration(6, viewmodelSorttext);
                    if (viewmodelSorttext != null) {
                        viewmodelSorttextGet = viewmodelSorttext.get();
                    }
                }
                if ((dirtyFlags & 0x18080L) != 0) {
                    ObservableField<String> viewmodelCounter = null;
                    if (viewmodel != null) {
                        // read viewmodel.positionText
                        viewmodelCounter = viewmodel.positionText;
                    }
                    updateRegistration(7, viewmodelCounter);
                    if (viewmodelCounter != null) {
                        viewmodelCounterGet = viewmodelCounter.get();
                    }
                }
                if ((dirtyFlags & 0x18100L) != 0) {
                    ObservableFloat viewmodelTextfontsize = null;
                    if (viewmodel != null) {
                        // read viewmodel.fontSize
                        viewmodelTextfontsize = viewmodel.fontSize;
                    }
                    updateRegistration(8, viewmodelTextfontsize);
                    if (viewmodelTextfontsize != null) {
                        viewmodelTextfontsizeGet = viewmodelTextfontsize.get();
                    }
                }
                if ((dirtyFlags & 0x18200L) != 0) {
                    ObservableField<Photo_Record> viewmodelPhotorecord = null;
                    if (viewmodel != null) {
                        // read viewmodel.photoRecord
                        viewmodelPhotorecord = viewmodel.photoRecord;
                        // The load listener is fetched together with the photo record, so
                        // loadThumbnailPhoto always receives the listener from the current model.
                        viewmodelGetPhotoLoadListener = viewmodel.getPhotoLoadListener();
                    }
                    updateRegistration(9, viewmodelPhotorecord);
                    if (viewmodelPhotorecord != null) {
                        viewmodelPhotorecordGet = viewmodelPhotorecord.get();
                    }
                }
                if ((dirtyFlags & 0x18400L) != 0) {
                    ObservableBoolean viewmodelInsertviewvisible = null;
                    if (viewmodel != null) {
                        // read viewmodel.isCurrent
                        viewmodelInsertviewvisible = viewmodel.isCurrent;
                    }
                    updateRegistration(10, viewmodelInsertviewvisible);
                    if (viewmodelInsertviewvisible != null) {
                        viewmodelInsertviewvisibleGet = viewmodelInsertviewvisible.get();
                    }
                }
                // The mask includes bit 0x800 (loading) as well as 0x1000 (localPhoto), so a
                // change to either one reruns this block. The loading views depend on both values.
                long islocalDirtyFlags = dirtyFlags & 0x19800L;
                if (islocalDirtyFlags != 0) {
                    ObservableBoolean viewmodelIslocal = null;
                    if (viewmodel != null) {
                        // read viewmodel.localPhoto
                        viewmodelIslocal = viewmodel.localPhoto;
                    }
                    updateRegistration(12, viewmodelIslocal);
                    if (viewmodelIslocal != null) {
                        viewmodelIslocalGet = viewmodelIslocal.get();
                    }
                    if (islocalDirtyFlags != 0) {
                        // Branch bits above 0x1ffff are set only inside this pass. 0x100000
                        // (local) or 0x400000 (not local) is what later opens the loading read at
                        // the 0x500000 test.
                        dirtyFlags |= viewmodelIslocalGet ? 0x100000L : 0x80000L;
                    }
                    if (!viewmodelIslocalGet) {
                        notViewmodelIslocalGet = 1;
                    } else {
                        notViewmodelIslocalGet = 0;
                    }
                    if ((dirtyFlags & 0x19800L) != 0) {
                        // With a null model, localPhoto reads false, so not-local is 1 and
                        // 0x400000 is set. Loading is then read and comes out false.
                        dirtyFlags |= notViewmodelIslocalGet != 0 ? 0x400000L : 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x1a000L) != 0) {
                    ObservableInt viewmodelPhotoheight = null;
                    if (viewmodel != null) {
                        // read viewmodel.height
                        viewmodelPhotoheight = viewmodel.height;
                    }
                    updateRegistration(13, viewmodelPhotoheight);
                    if (viewmodelPhotoheight != null) {
                        viewmodelPhotoheightGet = viewmodelPhotoheight.get();
                    }
                }
                if ((dirtyFlags & 0x1c000L) != 0) {
                    ObservableBoolean viewmodelSorttexthidden = null;
                    if (viewmodel != null) {
                        // read viewmodel.textVisible
                        viewmodelSorttexthidden = viewmodel.textVisible;
                    }
                    updateRegistration(14, viewmodelSorttexthidden);
                    // read !viewmodel.textVisible, visible when there is nothing to read
                    notViewmodelSorttexthiddenGet = viewmodelSorttexthidden != null ? !viewmodelSorttexthidden.get() : true;
                }
        }
        boolean viewmodelPhotoloadingGet = false;
        // In practice this runs on every pass where the local/loading block ran, because that
        // block always sets one of the two tested bits.
        if ((dirtyFlags & 0x500000L) != 0) {
            ObservableBoolean viewmodelPhotoloading = null;
            if (viewmodel != null) {
                // read viewmodel.loading
                viewmodelPhotoloading = viewmodel.loading;
            }
            // Slot 11 is registered here rather than in the block above, so that it is attached
            // whenever local or loading state is being recomputed.
            updateRegistration(11, viewmodelPhotoloading);
            if (viewmodelPhotoloading != null) {
                viewmodelPhotoloadingGet = viewmodelPhotoloading.get();
            }
        }
        long islocalDirtyFlags = dirtyFlags & 0x19800L;
        // local photos show the progress bar while loading, others rotate the loading image
        boolean loadingProgressVisible;
        // Trace with localPhoto true and loading true: loadingProgressVisible becomes true,
        // notViewmodelIslocalGet is 0, so the rotate flag is cleared to false. With localPhoto
        // false and loading true, the progress bar gets false and the rotate flag stays true.
        if (islocalDirtyFlags != 0) {
            if (viewmodelIslocalGet) {
                loadingProgressVisible = viewmodelPhotoloadingGet;
            } else {
                loadingProgressVisible = false;
            }
            if (notViewmodelIslocalGet == 0) {
                viewmodelPhotoloadingGet = false;
            }
        } else {
            // When neither local nor loading is dirty, these values are not used, because the
            // matching view block further down is skipped.
            viewmodelPhotoloadingGet = false;
            loadingProgressVisible = false;
        }
        long photowidthDirtyFlags = dirtyFlags & 0x18001L;
        if (photowidthDirtyFlags != 0) {
            // Receives the previous width from mCachedWidth and the new one. The cache is updated
            // only at the end of the pass.
            My_Binding_Adapters.setLayoutWidth(this.photoItemLayout, mCachedWidth, viewmodelPhotowidthGet);
        }
        long photoheightDirtyFlags = dirtyFlags & 0x1a000L;
        if (photoheightDirtyFlags != 0) {
            My_Binding_Adapters.setLayoutHeight(this.photoItemLayout, mCachedHeight, viewmodelPhotoheightGet);
        }
        if ((dirtyFlags & 0x18000L) != 0) {
            // The frame's key listeners, the text click listener and the zoom-in short click are
            // all installed together from the same model snapshot.
            My_Binding_Adapters.onMyKeyClick(this.photoFrame, viewmodelGetMyOnKeyClickListener);
            // -1 is passed through unchanged as the third argument of onMyKeyUpDown.
            My_Binding_Adapters.onMyKeyUpDown(this.photoFrame, viewmodelGetMyOnKeyUpDownListener, -1);
            // The counter text and the sort text share one listener, which forwards to the model's
            // onClickText.
            this.counterText.setOnClickListener(viewmodelOnClickTextAndroidViewView);
            this.sortText.setOnClickListener(viewmodelOnClickTextAndroidViewView);
            My_Binding_Adapters.onMyShortClick(this.zoomIn, viewmodelGetMyOnClickZoomInListener);
        }
        // isDragging drives both text colours and the colour filter applied to the photo image.
        if ((dirtyFlags & 0x18004L) != 0) {
            this.counterText.setTextColor(counterTextColor);
            My_Binding_Adapters.setColourFilter(this.photoImage, viewmodelIsdimmedGet);
            this.sortText.setTextColor(sortTextColor);
        }
        if ((dirtyFlags & 0x18100L) != 0) {
            // sizes are in pixels
            this.counterText.setTextSize(0, viewmodelTextfontsizeGet);
            this.photoFailedText.setTextSize(0, viewmodelTextfontsizeGet);
            this.sortText.setTextSize(0, viewmodelTextfontsizeGet);
        }
        if ((dirtyFlags & 0x18080L) != 0) {
            // The counter text is set through an adapter that takes only the string, so both the
            // text and the view's visibility come from that one value.
            My_Binding_Adapters.setTextWithVisibility(this.counterText, viewmodelCounterGet);
        }
        if ((dirtyFlags & 0x18010L) != 0) {
            My_Binding_Adapters.setVisibility(this.draggingTick, viewmodelDraggingtickvisibleGet);
        }
        if ((dirtyFlags & 0x18008L) != 0) {
            // The failure text uses the same text-with-visibility adapter, with errorText as the
            // input.
            My_Binding_Adapters.setTextWithVisibility(this.photoFailedText, viewmodelPhotofailedtextGet);
        }
        if ((dirtyFlags & 0x18002L) != 0) {
            My_Binding_Adapters.setScaleType(this.photoImage, viewmodelScaletypeGet);
        }
        if ((dirtyFlags & 0x18200L) != 0) {
            // The photo is reloaded only when the record slot is dirty or the model is replaced.
            // The load listener, true, Priority.HIGH and null are passed through as given.
            My_Binding_Adapters.loadThumbnailPhoto(this.photoImage, viewmodelPhotorecordGet, viewmodelGetPhotoLoadListener, true, Priority.HIGH, null);
        }
        if ((dirtyFlags & 0x18400L) != 0) {
            My_Binding_Adapters.setVisibility(this.insertLayout, viewmodelInsertviewvisibleGet);
        }
        if (islocalDirtyFlags != 0) {
            // Both loading views are updated together from the values derived above, so the rotate
            // animation and the progress bar are never set from different passes.
            My_Binding_Adapters.setRotateAnimation(this.loadingImage, viewmodelPhotoloadingGet);
            My_Binding_Adapters.setVisibility(this.loadingProgress, loadingProgressVisible);
        }
        if ((dirtyFlags & 0x18040L) != 0) {
            TextViewBindingAdapter.setText(this.sortText, viewmodelSorttextGet);
        }
        if ((dirtyFlags & 0x1c000L) != 0) {
            // sortText is made visible when textVisible is false, or when there is no observable
            // to read.
            My_Binding_Adapters.setVisibility(this.sortText, notViewmodelSorttexthiddenGet);
        }
        if ((dirtyFlags & 0x18020L) != 0) {
            My_Binding_Adapters.setVisibility(this.zoomIn, viewmodelZoominvisibleGet);
        }
        // Caches are written only after the layout adapters have run, so during this pass the
        // adapters still saw the old size as the previous value.
        if (photowidthDirtyFlags != 0) {
            mCachedWidth = viewmodelPhotowidthGet;
        }
        if (photoheightDirtyFlags != 0) {
            mCachedHeight = viewmodelPhotoheightGet;
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public com.velnorio.photoplayer.Adapter_Photo_Album_Item_View_Model value;
        public OnClickListenerImpl setValue(com.velnorio.photoplayer.Adapter_Photo_Album_Item_View_Model value) {
            this.value = value;
            // Returning null for a null model lets callers install no listener instead of one with
            // nothing to forward to.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickText(arg0); 
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
