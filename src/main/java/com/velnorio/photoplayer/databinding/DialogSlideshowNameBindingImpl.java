/*
 * Keeps the views of a slideshow-naming dialog in step with a Dialog_Slideshow_Name_View_Model.
 * Its title sets the text of mboundView1, its nameText is bound both ways to the nameField
 * EditText, its useAlbumEnabled flag picks the text color of mboundView7, and its focus and
 * editor-action listeners go on nameField. onFieldChange, setViewmodel and invalidateAll each OR a
 * bit into mDirtyFlags, and executeBindings later takes and clears those bits, refreshing only the
 * views whose masks they hit. Clicks on five views pass through generated OnClickListener objects,
 * each tagged with a source id, into _internalCallbackOnClick, which calls the matching view-model
 * handler with nameField.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.velnorio.photoplayer.R;

public class DialogSlideshowNameBindingImpl extends DialogSlideshowNameBinding implements com.velnorio.photoplayer.generated.callback.OnClickListener.Listener {

    /**
     * Both stay null, so mapBindings gets no included-layout table and no extra id map, and fills
     * its 8 slots only from the layout's binding tags.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    public final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView mboundView1;
    public final android.widget.ImageView mboundView2;
    public final android.widget.TextView mboundView4;
    public final android.widget.TextView mboundView5;
    public final android.widget.TextView mboundView6;
    public final android.widget.TextView mboundView7;
    // click callbacks
    public final android.view.View.OnClickListener mCallback9;
    /**
     * The digit in each callback name is not its source id; the second constructor argument (1 to
     * 5) is what _internalCallbackOnClick switches on.
     */
    public final android.view.View.OnClickListener mCallback10;
    public final android.view.View.OnClickListener mCallback7;
    public final android.view.View.OnClickListener mCallback8;
    public final android.view.View.OnClickListener mCallback6;
    // listeners
    public android.databinding.InverseBindingListener textChangeCallback = new android.databinding.InverseBindingListener() {
        // Runs after each text change on nameField: it reads the text through
        // My_Binding_Adapters.getText and stores it in viewmodel.nameText, and does nothing when
        // the view model or its nameText is null. Because the view model is read at change time,
        // the watcher does not need re-attaching when setViewmodel swaps models.
        @Override
        public void onChange() {
            // Inverse of: getText(binding.nameField)
            String callbackArg_0 = com.velnorio.photoplayer.utilities.My_Binding_Adapters.getText(DialogSlideshowNameBindingImpl.this.nameField);
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            com.velnorio.photoplayer.Dialog_Slideshow_Name_View_Model viewmodel = DialogSlideshowNameBindingImpl.this.viewmodel;
            // viewmodel.nameText
            android.databinding.ObservableField<java.lang.String> viewmodelNameText = null;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            // viewmodel.nameText != null
            boolean viewmodelNameTextJavaLangObjectNull = false;
            if (viewmodelJavaLangObjectNull) {



                viewmodelNameText = viewmodel.nameText;

                viewmodelNameTextJavaLangObjectNull = (viewmodelNameText) != (null);
                if (viewmodelNameTextJavaLangObjectNull) {




                    // When the value differs, set() notifies slot 0, so onChangeViewmodelEntry
                    // marks 0x1 and the next pass writes the text back into nameField.
                    viewmodelNameText.set(callbackArg_0);
                }
            }
        }
    };

    public DialogSlideshowNameBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root's view tree and returns an array of 8 views indexed by
        // binding slot, which the second constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public DialogSlideshowNameBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields: entry, title and useAlbumClickable, ids 0,
        // 1 and 2 in executeBindings().
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[3]
            );
        // Slot 0 is the root LinearLayout, and slot 3 went to the base class as nameField; each
        // setTag(null) clears the tag that mapBindings used to locate the view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.nameField.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback9 = new com.velnorio.photoplayer.generated.callback.OnClickListener(this, 4);
        mCallback10 = new com.velnorio.photoplayer.generated.callback.OnClickListener(this, 5);
        mCallback7 = new com.velnorio.photoplayer.generated.callback.OnClickListener(this, 2);
        mCallback8 = new com.velnorio.photoplayer.generated.callback.OnClickListener(this, 3);
        mCallback6 = new com.velnorio.photoplayer.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the "bind everything once" flag; executeBindings() treats it as part of every mask, so
                // all views are rebound on the next pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from an observable change, a new view model or invalidateAll,
            // means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 5 is the variable id of viewmodel; any other id is left untouched and reported as not
        // set by returning false.
        if (5 == variableId) {
            setViewmodel((com.velnorio.photoplayer.Dialog_Slideshow_Name_View_Model) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(com.velnorio.photoplayer.Dialog_Slideshow_Name_View_Model Viewmodel) {
        this.viewmodel = Viewmodel;
        synchronized(this) {
            // 0x8 marks only the view-model reference. executeBindings includes it in each read
            // mask (0x18, 0x19, 0x1a, 0x1c), so all model-derived values are re-read, while the
            // click listeners, which read this.viewmodel at click time, are not re-attached.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateRegistration(int, Observable) during binding: 0 entry, 1
        // title, 2 useAlbumClickable.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelEntry((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewmodelTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelUsealbumclickable((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelEntry(android.databinding.ObservableField<java.lang.String> ViewmodelEntry
        , int fieldId) {
        // ObservableField.set() reports with field id 0, the whole-object id, so only that id
        // marks 0x1 and returns true to request a rebind; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelTitle(android.databinding.ObservableField<java.lang.String> ViewmodelTitle
        , int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelUsealbumclickable(android.databinding.ObservableBoolean ViewmodelUseAlbumClickable
        , int fieldId) {
        // ObservableBoolean uses the same id 0; a change marks 0x4, which refreshes only
        // mboundView7's text color.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives while this pass
        // runs sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults survive when the view model or a field is null: no listeners, null texts,
        // and useAlbumEnabled treated as false.
        int viewmodelUseAlbumClickableAndroidColorWhiteViewmodelUseAlbumClickableAndroidColorGray = 0;
        android.databinding.ObservableField viewmodelEntry = null;
        java.lang.String viewmodelEntryGet = null;
        android.databinding.ObservableField viewmodelTitle = null;
        android.view.View.OnFocusChangeListener viewmodelOnFocusChangeAndroidViewViewOnFocusChangeListener = null;
        android.widget.TextView.OnEditorActionListener viewmodelOnEditorActionAndroidWidgetTextViewOnEditorActionListener = null;
        java.lang.String viewmodelTitleGet = null;
        android.databinding.ObservableBoolean viewmodelUseAlbumClickable = null;
        boolean viewmodelUseAlbumClickableGet = false;
        com.velnorio.photoplayer.Dialog_Slideshow_Name_View_Model viewmodel = this.viewmodel;

        // Each view update below uses the same mask as the read that feeds it. For example, a
        // title change gives dirtyFlags 0x2, which hits 0x1a but misses 0x18, 0x19 and 0x1c, so
        // only mboundView1 is refreshed.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x18 means a replaced view model (0x8) or a full pass (0x10); the listeners are
            // plain values, not observables, so only those events re-read them.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.onFocusChange
                        viewmodelOnFocusChangeAndroidViewViewOnFocusChangeListener = viewmodel.getOnFocusChangeListener();
                        // read viewmodel.onEditorAction
                        viewmodelOnEditorActionAndroidWidgetTextViewOnEditorActionListener = viewmodel.getOnEditorActionListener();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {


                    // read viewmodel.entry
                    viewmodelEntry = null;
                    if (viewmodel != null) {
                        viewmodelEntry = viewmodel.nameText;
                    }
                    // Registering slot 0 on each pass that reads nameText keeps observation on the
                    // current view model's field, or on null when there is no model.
                    updateRegistration(0, viewmodelEntry);


                    if (viewmodelEntry != null) {
                        // read viewmodel.entry.get()
                        viewmodelEntryGet = (java.lang.String) viewmodelEntry.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    // read viewmodel.title
                    viewmodelTitle = null;
                    if (viewmodel != null) {
                        viewmodelTitle = viewmodel.title;
                    }
                    updateRegistration(1, viewmodelTitle);


                    if (viewmodelTitle != null) {
                        // read viewmodel.title.get()
                        viewmodelTitleGet = (java.lang.String) viewmodelTitle.get();
                    }
            }
            // When useAlbumEnabled or the view model is missing, the value stays false and the
            // color resolves to R.color.gray; true picks R.color.white, with both resolved through
            // mboundView7.
            if ((dirtyFlags & 0x1cL) != 0) {


                    // read viewmodel.useAlbumClickable
                    viewmodelUseAlbumClickable = null;
                    if (viewmodel != null) {
                        viewmodelUseAlbumClickable = viewmodel.useAlbumEnabled;
                    }
                    updateRegistration(2, viewmodelUseAlbumClickable);


                    if (viewmodelUseAlbumClickable != null) {
                        // read viewmodel.useAlbumClickable.get()
                        viewmodelUseAlbumClickableGet = viewmodelUseAlbumClickable.get();
                    }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewmodelUseAlbumClickableGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read viewmodel.useAlbumClickable.get() ? @color/white : @color/gray
                    viewmodelUseAlbumClickableAndroidColorWhiteViewmodelUseAlbumClickableAndroidColorGray = (viewmodelUseAlbumClickableGet) ? (ViewDataBinding.getColorFromResource(mboundView7, R.color.white)) : (ViewDataBinding.getColorFromResource(mboundView7, R.color.gray));
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setTextWithVisibility(this.mboundView1, viewmodelTitleGet);
        }
        // Click listeners and the text watcher are attached only on a full pass (0x10), because
        // they look up this.viewmodel when they fire.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView2.setOnClickListener(mCallback6);
            this.mboundView4.setOnClickListener(mCallback7);
            this.mboundView5.setOnClickListener(mCallback8);
            this.mboundView6.setOnClickListener(mCallback9);
            this.mboundView7.setOnClickListener(mCallback10);
            // text watcher that feeds edits back into the view model
            TextViewBindingAdapter.setTextWatcher(this.nameField, null, null, null, textChangeCallback);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.mboundView7.setTextColor(viewmodelUseAlbumClickableAndroidColorWhiteViewmodelUseAlbumClickableAndroidColorGray);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // This runs for 0x19, so a model swap as well as a nameText change rewrites nameField.
            TextViewBindingAdapter.setText(this.nameField, viewmodelEntryGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // With no view model these are null, which removes the listeners set earlier.
            this.nameField.setOnEditorActionListener(viewmodelOnEditorActionAndroidWidgetTextViewOnEditorActionListener);
            this.nameField.setOnFocusChangeListener(viewmodelOnFocusChangeAndroidViewViewOnFocusChangeListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewmodel
        com.velnorio.photoplayer.Dialog_Slideshow_Name_View_Model viewmodel = this.viewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;



        // The view model is read at click time, so a click reaches the current model, and a click
        // with no model set is dropped. Each handler receives nameField, whichever view was
        // clicked.
        viewmodelJavaLangObjectNull = (viewmodel) != (null);
        // sourceId is the id given to each listener in the constructor; for example, a tap on
        // mboundView6 carries 4 and calls onClickAccept.
        switch (sourceId) {
            case 1: {
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.onClickHelp(nameField);
                }
                break;
            }
            case 2: {
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.onClickCancel(nameField);
                }
                break;
            }
            case 3: {
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.onClickClear(nameField);
                }
                break;
            }
            case 4: {
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.onClickAccept(nameField);
                }
                break;
            }
            case 5: {
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.onClickUseAlbum(nameField);
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.entry
        flag 1 (0x2L): viewmodel.title
        flag 2 (0x4L): viewmodel.useAlbumClickable
        flag 3 (0x8L): viewmodel
        flag 4 (0x10L): null
    flag mapping end*/
}
