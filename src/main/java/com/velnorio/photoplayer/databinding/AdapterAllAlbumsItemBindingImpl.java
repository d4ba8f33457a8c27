/*
 * Keeps one item of the all-albums list in step with an Adapter_All_Albums_Item_View_Model: a
 * header frame, a zoom-in icon, title and subtitle texts, two thumbnails and a counters text. Each
 * of twelve observables on the view model owns one dirty bit, 0x1 to 0x800, set from
 * onFieldChange. setViewmodel adds 0x1000 and invalidateAll sets 0x2000. executeBindings snapshots
 * and clears the bits under the instance lock, rereads and re-registers only the observables whose
 * masks match, works out colours from selected and expanded, and pushes values to the views,
 * mostly through My_Binding_Adapters. The last applied album width and photo side carry over
 * between passes.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.velnorio.photoplayer.Adapter_All_Albums_Item_View_Model;
import com.velnorio.photoplayer.Photo_Record;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_FrameLayout;
import com.velnorio.photoplayer.extensions.My_ImageView;
import com.velnorio.photoplayer.extensions.My_TextView;
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.utilities.My_Binding_Adapters;

public class AdapterAllAlbumsItemBindingImpl extends AdapterAllAlbumsItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * albums_linear_layout is the one view found by id. It takes slot 7 of the 8-slot bindings
     * array, after the seven tagged views in slots 0 to 6.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.albums_linear_layout, 7);
    }
    /**
     * Album width and photo side applied in the previous pass. Each is passed to the layout
     * adapters as the old value next to the new one, and both start at 0.
     */
    public int mOldAlbumWidth;
    public int mOldPhotoSide;

    // bit mask: 0x1-0x800 the observable fields, 0x1000 the view model, 0x2000 full invalidation
    public long mDirtyFlags = -1L;

    public AdapterAllAlbumsItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Slots map as 0 header frame, 1 zoomIn, 2 albumName, 3 secondPhoto, 4 firstPhoto, 5
     * sourceName, 6 counters and 7 the linear layout. The count of 12 matches the local field ids
     * 0 to 11 used in onFieldChange.
     */
    public AdapterAllAlbumsItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 12
            , (My_FrameLayout) bindings[0]
            , (My_ImageView) bindings[1]
            , (TextView) bindings[5]
            , (My_TextView) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[6]
            );
        this.albumsHeaderItem.setTag("albums_header_item");
        this.zoomIn.setTag(null);
        this.sourceName.setTag(null);
        this.albumName.setTag(null);
        this.firstPhoto.setTag(null);
        this.secondPhoto.setTag(null);
        this.counters.setTag(null);
        this.setRootTag(root);
        // Sets 0x2000 so the first pass reads every observable and binds every view.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing together under the lock keeps a change that arrives mid-pass as a
        // fresh bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // One read of the field, so the whole pass works on a single view model even if
        // setViewmodel runs concurrently.
        Adapter_All_Albums_Item_View_Model viewmodel = mViewmodel;
        boolean viewmodelIsDimmedGet;
        int albumNameTextColor;
        int sourceNameTextColor;
        boolean viewmodelZoomInVisibleGet;
        String viewmodelCountersGet;
        Photo_Record viewmodelFirstRecordGet;
        int viewmodelFirstPhotoVisibilityStateGet;
        Photo_Record.OnPhotoLoadListener viewmodelFirstPhotoLoadListener;
        int viewmodelAlbumWidthGet;
        String viewmodelAlbumNameGet;
        String viewmodelSourceNameGet;
        int viewmodelPhotoSideGet;
        My_View_Listeners.onClickListener viewmodelOnMyClickZoomInListener;
        My_View_Listeners.onClickListener viewmodelOnMyClickEditNameListener;
        My_View_Listeners.onKeyUpDownListener viewmodelOnMyKeyUpDownListener;
        Photo_Record viewmodelSecondRecordGet;
        My_View_Listeners.onKeyClickListener viewmodelOnMyKeyClickListener;
        int viewmodelSecondPhotoVisibilityStateGet;
        // 0x3fff is every observable bit plus 0x1000 and 0x2000. If none is set, the else branch
        // gives every local a default, and no view update below fires, since every later gate
        // needs one of those bits.
        if ((dirtyFlags & 0x3fffL) != 0L) {
            // Each block tests its own bit together with 0x3000. A new view model or full
            // invalidation rereads and re-registers every observable, while a single change
            // rereads one. For example, flags 0x40 (counters alone) enter only the 0x3040 block.
            if ((dirtyFlags & 0x3001L) != 0L) {
                ObservableInt viewmodelSecondPhotoVisibilityState;
                if (viewmodel != null) {
                    // read viewmodel.secondPhotoVisibility
                    viewmodelSecondPhotoVisibilityState = viewmodel.secondPhotoVisibility;
                } else {
                    viewmodelSecondPhotoVisibilityState = null;
                }
                // Points local field 0 at the current secondPhotoVisibility, so its changes come
                // back through onFieldChange case 0. Each block below does the same with its own
                // slot.
                updateRegistration(0, viewmodelSecondPhotoVisibilityState);
                if (viewmodelSecondPhotoVisibilityState != null) {
                    viewmodelSecondPhotoVisibilityStateGet = viewmodelSecondPhotoVisibilityState.get();
                } else {
                    viewmodelSecondPhotoVisibilityStateGet = 0;
                }
            } else {
                viewmodelSecondPhotoVisibilityStateGet = 0;
            }
            // 0x300a adds the expanded bit 0x8 to the mask of selected, because the counters
            // colour needs the value of selected even when only expanded changed.
            long isDimmedFlags = dirtyFlags & 0x300aL;
            if (isDimmedFlags != 0L) {
                ObservableBoolean viewmodelIsDimmed;
                if (viewmodel != null) {
                    // read viewmodel.selected
                    viewmodelIsDimmed = viewmodel.selected;
                } else {
                    viewmodelIsDimmed = null;
                }
                updateRegistration(1, viewmodelIsDimmed);
                if (viewmodelIsDimmed != null) {
                    viewmodelIsDimmedGet = viewmodelIsDimmed.get();
                } else {
                    viewmodelIsDimmedGet = false;
                }
                if (isDimmedFlags != 0L) {
                    // Marks which way selected went: 0x8000 when true, 0x4000 when false. Only
                    // 0x4000 later lets the counters block read expanded.
                    if (viewmodelIsDimmedGet) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x3002L) != 0L) {
                    if (viewmodelIsDimmedGet) {
                        dirtyFlags |= 0x20000L | 0x200000L;
                    } else {
                        dirtyFlags |= 0x10000L | 0x100000L;
                    }
                }
                // Album and source colours are worked out only when selected, the view model or
                // full invalidation is dirty. A lone expanded change leaves them at 0, and the
                // 0x3002 gate below keeps that 0 from being applied.
                if ((dirtyFlags & 0x3002L) != 0L) {
                    albumNameTextColor = viewmodelIsDimmedGet ? ViewDataBinding.getColorFromResource(this.albumName, R.color.light_gray_semi_transparent)
                            : ViewDataBinding.getColorFromResource(this.albumName, R.color.white);
                    sourceNameTextColor = viewmodelIsDimmedGet ? ViewDataBinding.getColorFromResource(this.sourceName, R.color.light_gray_semi_transparent)
                            : ViewDataBinding.getColorFromResource(this.sourceName, R.color.white);
                } else {
                    albumNameTextColor = 0;
                    sourceNameTextColor = 0;
                }
            } else {
                albumNameTextColor = 0;
                viewmodelIsDimmedGet = false;
                sourceNameTextColor = 0;
            }
            // The four listeners come from getters, not observables, so they are reread only on a
            // new view model or full invalidation. With a null view model, all four are bound as
            // null.
            if ((dirtyFlags & 0x3000L) != 0L && viewmodel != null) {
                viewmodelOnMyKeyClickListener = viewmodel.getOnMyKeyClickListener();
                viewmodelOnMyClickZoomInListener = viewmodel.getOnMyClickZoomInListener();
                viewmodelOnMyClickEditNameListener = viewmodel.getOnMyClickEditNameListener();
                viewmodelOnMyKeyUpDownListener = viewmodel.getOnMyKeyUpDownListener();
            } else {
                viewmodelOnMyKeyClickListener = null;
                viewmodelOnMyClickZoomInListener = null;
                viewmodelOnMyClickEditNameListener = null;
                viewmodelOnMyKeyUpDownListener = null;
            }
            if ((dirtyFlags & 0x3004L) != 0L) {
                ObservableBoolean viewmodelZoomInVisible;
                if (viewmodel != null) {
                    // read viewmodel.loading
                    viewmodelZoomInVisible = viewmodel.loading;
                } else {
                    viewmodelZoomInVisible = null;
                }
                updateRegistration(2, viewmodelZoomInVisible);
                if (viewmodelZoomInVisible != null) {
                    viewmodelZoomInVisibleGet = viewmodelZoomInVisible.get();
                } else {
                    viewmodelZoomInVisibleGet = false;
                }
            } else {
                viewmodelZoomInVisibleGet = false;
            }
            if ((dirtyFlags & 0x3010L) != 0L) {
                ObservableInt viewmodelFirstPhotoVisibilityState;
                if (viewmodel != null) {
                    // read viewmodel.firstPhotoVisibility
                    viewmodelFirstPhotoVisibilityState = viewmodel.firstPhotoVisibility;
                } else {
                    viewmodelFirstPhotoVisibilityState = null;
                }
                updateRegistration(4, viewmodelFirstPhotoVisibilityState);
                if (viewmodelFirstPhotoVisibilityState != null) {
                    viewmodelFirstPhotoVisibilityStateGet = viewmodelFirstPhotoVisibilityState.get();
                } else {
                    viewmodelFirstPhotoVisibilityStateGet = 0;
                }
            } else {
                viewmodelFirstPhotoVisibilityStateGet = 0;
            }
            if ((dirtyFlags & 0x3020L) != 0L) {
                ObservableField viewmodelFirstRecord;
                if (viewmodel != null) {
                    // read viewmodel.firstPhotoRecord
                    viewmodelFirstRecord = viewmodel.firstPhotoRecord;
                    // The first photo's load listener is fetched with its record, so it is
                    // refreshed only when that record, the view model or everything is
                    // invalidated.
                    viewmodelFirstPhotoLoadListener = viewmodel.getFirstPhotoLoadListener();
                } else {
                    viewmodelFirstRecord = null;
                    viewmodelFirstPhotoLoadListener = null;
                }
                updateRegistration(5, viewmodelFirstRecord);
                if (viewmodelFirstRecord != null) {
                    viewmodelFirstRecordGet = (Photo_Record) viewmodelFirstRecord.get();
                } else {
                    viewmodelFirstRecordGet = null;
                }
            } else {
                viewmodelFirstRecordGet = null;
                viewmodelFirstPhotoLoadListener = null;
            }
            if ((dirtyFlags & 0x3040L) != 0L) {
                ObservableField viewmodelCounters;
                if (viewmodel != null) {
                    // read viewmodel.counters
                    viewmodelCounters = viewmodel.counters;
                } else {
                    viewmodelCounters = null;
                }
                updateRegistration(6, viewmodelCounters);
                if (viewmodelCounters != null) {
                    viewmodelCountersGet = (String) viewmodelCounters.get();
                } else {
                    viewmodelCountersGet = null;
                }
            } else {
                viewmodelCountersGet = null;
            }
            // albumPositionField feeds the header frame's width, and albumLocationField below
            // feeds the thumbnail side. Both default to 0 when absent.
            if ((dirtyFlags & 0x3080L) != 0L) {
                ObservableInt viewmodelAlbumWidth;
                if (viewmodel != null) {
                    // read viewmodel.albumPositionField
                    viewmodelAlbumWidth = viewmodel.albumPositionField;
                } else {
                    viewmodelAlbumWidth = null;
                }
                updateRegistration(7, viewmodelAlbumWidth);
                if (viewmodelAlbumWidth != null) {
                    viewmodelAlbumWidthGet = viewmodelAlbumWidth.get();
                } else {
                    viewmodelAlbumWidthGet = 0;
                }
            } else {
                viewmodelAlbumWidthGet = 0;
            }
            if ((dirtyFlags & 0x3100L) != 0L) {
                ObservableInt viewmodelPhotoSide;
                if (viewmodel != null) {
                    // read viewmodel.albumLocationField
                    viewmodelPhotoSide = viewmodel.albumLocationField;
                } else {
                    viewmodelPhotoSide = null;
                }
                updateRegistration(8, viewmodelPhotoSide);
                if (viewmodelPhotoSide != null) {
                    viewmodelPhotoSideGet = viewmodelPhotoSide.get();
                } else {
                    viewmodelPhotoSideGet = 0;
                }
            } else {
                viewmodelPhotoSideGet = 0;
            }
            if ((dirtyFlags & 0x3200L) != 0L) {
                ObservableField viewmodelAlbumName;
                if (viewmodel != null) {
                    // read viewmodel.title
                    viewmodelAlbumName = viewmodel.title;
                } else {
                    viewmodelAlbumName = null;
                }
                updateRegistration(9, viewmodelAlbumName);
                if (viewmodelAlbumName != null) {
                    viewmodelAlbumNameGet = (String) viewmodelAlbumName.get();
                } else {
                    viewmodelAlbumNameGet = null;
                }
            } else {
                viewmodelAlbumNameGet = null;
            }
            if ((dirtyFlags & 0x3400L) != 0L) {
                ObservableField viewmodelSecondRecord;
                if (viewmodel != null) {
                    // read viewmodel.secondPhotoRecord
                    viewmodelSecondRecord = viewmodel.secondPhotoRecord;
                } else {
                    viewmodelSecondRecord = null;
                }
                updateRegistration(10, viewmodelSecondRecord);
                if (viewmodelSecondRecord != null) {
                    viewmodelSecondRecordGet = (Photo_Record) viewmodelSecondRecord.get();
                } else {
                    viewmodelSecondRecordGet = null;
                }
            } else {
                viewmodelSecondRecordGet = null;
            }
            if ((dirtyFlags & 0x3800L) != 0L) {
                ObservableField viewmodelSourceName;
                if (viewmodel != null) {
                    // read viewmodel.subtitle
                    viewmodelSourceName = viewmodel.subtitle;
                } else {
                    viewmodelSourceName = null;
                }
                updateRegistration(11, viewmodelSourceName);
                if (viewmodelSourceName != null) {
                    viewmodelSourceNameGet = (String) viewmodelSourceName.get();
                } else {
                    viewmodelSourceNameGet = null;
                }
            } else {
                viewmodelSourceNameGet = null;
            }
        } else {
            viewmodelOnMyKeyUpDownListener = null;
            viewmodelAlbumWidthGet = 0;
            viewmodelOnMyKeyClickListener = null;
            viewmodelOnMyClickZoomInListener = null;
            viewmodelOnMyClickEditNameListener = null;
            albumNameTextColor = 0;
            viewmodelSourceNameGet = null;
            viewmodelAlbumNameGet = null;
            viewmodelIsDimmedGet = false;
            sourceNameTextColor = 0;
            viewmodelPhotoSideGet = 0;
            viewmodelFirstPhotoVisibilityStateGet = 0;
            viewmodelZoomInVisibleGet = false;
            viewmodelSecondPhotoVisibilityStateGet = 0;
            viewmodelSecondRecordGet = null;
            viewmodelFirstRecordGet = null;
            viewmodelFirstPhotoLoadListener = null;
            viewmodelCountersGet = null;
        }
        // the counters colour depends on isCurrent only while the item is not dimmed
        long notDimmedFlags = dirtyFlags & 0x4000L;
        int countersTextColor;
        if (notDimmedFlags != 0L) {
            ObservableBoolean viewmodelIsCurrent;
            if (viewmodel != null) {
                // read viewmodel.expanded
                viewmodelIsCurrent = viewmodel.expanded;
            } else {
                viewmodelIsCurrent = null;
            }
            updateRegistration(3, viewmodelIsCurrent);
            boolean viewmodelIsCurrentGet;
            if (viewmodelIsCurrent != null) {
                viewmodelIsCurrentGet = viewmodelIsCurrent.get();
            } else {
                viewmodelIsCurrentGet = false;
            }
            if (notDimmedFlags != 0L) {
                dirtyFlags |= viewmodelIsCurrentGet ? 0x80000L : 0x40000L;
            }
            // For an unselected item, counters turn plum_light when expanded and white otherwise.
            countersTextColor = ViewDataBinding.getColorFromResource(this.counters, viewmodelIsCurrentGet ? R.color.plum_light : R.color.white);
        } else {
            countersTextColor = 0;
        }
        // Worked case: expanded alone turns true on an unselected item, giving flags 0x8. 0x8 hits
        // 0x300a, selected reads false and adds 0x4000, and the 0x3002 colour work is skipped. The
        // 0x4000 block reads expanded as true and picks plum_light, and because 0x8 is in 0x300a
        // that colour is applied below.
        long countersColorFlags = dirtyFlags & 0x300aL;
        if (countersColorFlags != 0L) {
            // A selected item gets light_gray_semi_transparent whatever expanded holds, since the
            // 0x4000 block did not run and left the colour at 0.
            if (viewmodelIsDimmedGet) {
                countersTextColor = ViewDataBinding.getColorFromResource(this.counters, R.color.light_gray_semi_transparent);
            }
        } else {
            countersTextColor = 0;
        }
        long albumWidthFlags = dirtyFlags & 0x3080L;
        if (albumWidthFlags != 0L) {
            // The old width passed here is the one stored at the end of the last pass.
            // mOldAlbumWidth changes only after every adapter call in this pass.
            My_Binding_Adapters.setLayoutWidth(this.albumsHeaderItem, mOldAlbumWidth, viewmodelAlbumWidthGet);
        }
        if ((dirtyFlags & 0x3000L) != 0L) {
            My_Binding_Adapters.onMyKeyClick(this.albumsHeaderItem, viewmodelOnMyKeyClickListener);
            My_Binding_Adapters.onMyKeyUpDown(this.albumsHeaderItem, viewmodelOnMyKeyUpDownListener, -1);
            My_Binding_Adapters.onMyShortClick(this.zoomIn, viewmodelOnMyClickZoomInListener);
            My_Binding_Adapters.onMyShortClick(this.albumName, viewmodelOnMyClickEditNameListener);
        }
        if ((dirtyFlags & 0x3004L) != 0L) {
            My_Binding_Adapters.setVisibility(this.zoomIn, viewmodelZoomInVisibleGet);
        }
        if ((dirtyFlags & 0x3002L) != 0L) {
            this.sourceName.setTextColor(sourceNameTextColor);
            this.albumName.setTextColor(albumNameTextColor);
            // Both thumbnails follow the same selected state as the text colours, under the same
            // 0x3002 gate.
            My_Binding_Adapters.setColourFilter(this.firstPhoto, viewmodelIsDimmedGet);
            My_Binding_Adapters.setColourFilter(this.secondPhoto, viewmodelIsDimmedGet);
        }
        if ((dirtyFlags & 0x3800L) != 0L) {
            My_Binding_Adapters.setTextWithVisibility(this.sourceName, viewmodelSourceNameGet);
        }
        if ((dirtyFlags & 0x3200L) != 0L) {
            My_Binding_Adapters.setTextWithVisibility(this.albumName, viewmodelAlbumNameGet);
        }
        long photoSideFlags = dirtyFlags & 0x3100L;
        if (photoSideFlags != 0L) {
            // One side length sets both width and height of both thumbnails. The height adapter
            // takes floats, hence the casts.
            My_Binding_Adapters.setLayoutWidth(this.firstPhoto, mOldPhotoSide, viewmodelPhotoSideGet);
            My_Binding_Adapters.setLayoutHeight(this.firstPhoto, (float) mOldPhotoSide, (float) viewmodelPhotoSideGet);
            My_Binding_Adapters.setLayoutWidth(this.secondPhoto, mOldPhotoSide, viewmodelPhotoSideGet);
            My_Binding_Adapters.setLayoutHeight(this.secondPhoto, (float) mOldPhotoSide, (float) viewmodelPhotoSideGet);
        }
        if ((dirtyFlags & 0x3010L) != 0L) {
            My_Binding_Adapters.setVisibilityFlag(this.firstPhoto, viewmodelFirstPhotoVisibilityStateGet);
        }
        if ((dirtyFlags & 0x3020L) != 0L) {
            // The first thumbnail gets the view model's load listener and true. The second, below,
            // gets a null listener and false, and both load at normal priority.
            My_Binding_Adapters.loadThumbnailPhoto(this.firstPhoto, viewmodelFirstRecordGet, viewmodelFirstPhotoLoadListener, true, Priority.NORMAL, null);
        }
        if ((dirtyFlags & 0x3001L) != 0L) {
            My_Binding_Adapters.setVisibilityFlag(this.secondPhoto, viewmodelSecondPhotoVisibilityStateGet);
        }
        if ((dirtyFlags & 0x3400L) != 0L) {
            My_Binding_Adapters.loadThumbnailPhoto(this.secondPhoto, viewmodelSecondRecordGet, (Photo_Record.OnPhotoLoadListener) null, false, Priority.NORMAL, null);
        }
        // Uses the mask taken before the 0x4000 block, so an expanded-only change still applies
        // the counters colour.
        if (countersColorFlags != 0L) {
            this.counters.setTextColor(countersTextColor);
        }
        if ((dirtyFlags & 0x3040L) != 0L) {
            My_Binding_Adapters.setTextWithVisibility(this.counters, viewmodelCountersGet);
        }
        // Stored only after all adapter calls and only when their masks fired, so the next pass
        // sees the value last applied to the views.
        if (albumWidthFlags != 0L) {
            this.mOldAlbumWidth = viewmodelAlbumWidthGet;
        }
        if (photoSideFlags != 0L) {
            this.mOldPhotoSide = viewmodelPhotoSideGet;
        }
    }
    /**
     * Marks every binding as dirty and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed. 0x2000 alone lies in every 0x3xxx mask, so it forces
                // every observable to be reread and every view rebound.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    /**
     * Each handler below sets its observable's bit and returns true only for fieldId 0. Any other
     * field id returns false and leaves the flags unchanged.
     */
    private boolean onChangeViewmodelSecondphotovisibilitystate(android.databinding.ObservableInt Viewmodelsecondphotovisibilitystate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsdimmed(android.databinding.ObservableBoolean Viewmodelisdimmed, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelZoominvisible(android.databinding.ObservableBoolean Viewmodelzoominvisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIscurrent(android.databinding.ObservableBoolean Viewmodeliscurrent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelFirstphotovisibilitystate(android.databinding.ObservableInt Viewmodelfirstphotovisibilitystate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelFirstrecord(android.databinding.ObservableField<com.velnorio.photoplayer.Photo_Record> Viewmodelfirstrecord, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCounters(android.databinding.ObservableField<java.lang.String> Viewmodelcounters, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelAlbumwidth(android.databinding.ObservableInt Viewmodelalbumwidth, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPhotoside(android.databinding.ObservableInt Viewmodelphotoside, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelAlbumname(android.databinding.ObservableField<java.lang.String> Viewmodelalbumname, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSecondrecord(android.databinding.ObservableField<com.velnorio.photoplayer.Photo_Record> Viewmodelsecondrecord, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSourcename(android.databinding.ObservableField<java.lang.String> Viewmodelsourcename, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeViewmodelSecondphotovisibilitystate(((android.databinding.ObservableInt) observable), fieldId);
        case 1 :
            return onChangeViewmodelIsdimmed(((android.databinding.ObservableBoolean) observable), fieldId);
        case 2 :
            return onChangeViewmodelZoominvisible(((android.databinding.ObservableBoolean) observable), fieldId);
        case 3 :
            return onChangeViewmodelIscurrent(((android.databinding.ObservableBoolean) observable), fieldId);
        case 4 :
            return onChangeViewmodelFirstphotovisibilitystate(((android.databinding.ObservableInt) observable), fieldId);
        case 5 :
            return onChangeViewmodelFirstrecord(((android.databinding.ObservableField<com.velnorio.photoplayer.Photo_Record>) observable), fieldId);
        case 6 :
            return onChangeViewmodelCounters(((android.databinding.ObservableField<java.lang.String>) observable), fieldId);
        case 7 :
            return onChangeViewmodelAlbumwidth(((android.databinding.ObservableInt) observable), fieldId);
        case 8 :
            return onChangeViewmodelPhotoside(((android.databinding.ObservableInt) observable), fieldId);
        case 9 :
            return onChangeViewmodelAlbumname(((android.databinding.ObservableField<java.lang.String>) observable), fieldId);
        case 10 :
            return onChangeViewmodelSecondrecord(((android.databinding.ObservableField<com.velnorio.photoplayer.Photo_Record>) observable), fieldId);
        case 11 :
            return onChangeViewmodelSourcename(((android.databinding.ObservableField<java.lang.String>) observable), fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 5 is the only variable id this binding takes. Any other returns false, so the caller
        // knows the value was not used.
        if (5 == variableId) {
            setViewmodel((Adapter_All_Albums_Item_View_Model) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(Adapter_All_Albums_Item_View_Model viewmodel) {
        this.mViewmodel = viewmodel;
        synchronized(this) {
            // 0x1000 lies in every per-field mask, so the next pass rereads all twelve observables
            // and the four listeners from the new model.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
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
}
