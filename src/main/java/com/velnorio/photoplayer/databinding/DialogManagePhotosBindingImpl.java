/*
 * Binds the manage-photos dialog layout to a Dialog_Manage_Photos_View_Model and an
 * Adapter_Spinner. Each input sets a bit in mDirtyFlags and requests a rebind. The bits come from
 * setViewmodel, setSpinneradapter, onFieldChange for the five observed view-model fields, or
 * invalidateAll. executeBindings then takes and clears those bits, reads only the view-model
 * values whose masks match, and writes them to the views. Clicks arrive through OnClickListener
 * objects that call _internalCallbackOnClick with a fixed id, which forwards to the view model.
 * Text typed into nameEdit flows back into viewmodel.newAlbumName through an inverse listener.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatSpinner;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnorio.photoplayer.Adapter_Spinner;
import com.velnorio.photoplayer.Dialog_Manage_Photos_View_Model;
import com.velnorio.photoplayer.generated.callback.OnClickListener;
import com.velnorio.photoplayer.utilities.My_Binding_Adapters;

/**
 * Implements OnClickListener.Listener so that all five click listeners share one dispatch method,
 * keyed by the id each listener was built with.
 */
public class DialogManagePhotosBindingImpl extends DialogManagePhotosBinding implements OnClickListener.Listener {

    /**
     * Both are null, so mapBindings collects views from the layout's own binding tags only, with
     * no included layouts and no extra id lookups.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // pushes the text typed into nameEdit back into viewmodel.newAlbumName
    public InverseBindingListener mViewmodelNameEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // If no view model is set, or its newAlbumName is null, the read text is dropped and
            // nothing is written.
            java.lang.String nameEditandroidTextGet = My_Binding_Adapters.getText(nameEdit);
            // Copied to a local so that a concurrent setViewmodel cannot change the reference
            // between the null check and the write.
            com.velnorio.photoplayer.Dialog_Manage_Photos_View_Model viewmodel1 = viewmodel;
            if (viewmodel1 != null) {
                ObservableField<java.lang.String> viewmodelNewAlbumName1 = viewmodel1.newAlbumName;
                if (viewmodelNewAlbumName1 != null) {
                    // Setting the field notifies its registration in slot 2, which raises dirty
                    // bit 0x4 and schedules a pass that writes newAlbumName back into nameEdit.
                    viewmodelNewAlbumName1.set(nameEditandroidTextGet);
                }
            }
        }
    };
    /**
     * Bit layout: 0x1 sourceIndex, 0x2 title, 0x4 newAlbumName, 0x8 message, 0x10 sourceRoot, 0x20
     * spinneradapter, 0x40 viewmodel, 0x80 full rebind. It starts at -1, but the constructor
     * replaces it through invalidateAll before any binding pass runs.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout rootPanel;
    public final TextView titleView;
    public final TextView confirmButton;
    public final TextView copyButton;
    public final TextView moveButton;
    public final TextView statusText;
    public final TextView newAlbumLabel;
    public final LinearLayout newAlbumPanel;
    public final AppCompatSpinner albumSpinner;
    public final FrameLayout newAlbumContainer;
    /**
     * The number in each name does not match the dispatch id. mCallback7 uses id 3 (confirm),
     * mCallback5 uses 1 (help), mCallback3 uses 5 (move), mCallback1 uses 2 (cancel) and
     * mCallback4 uses 4 (copy).
     */
    public final View.OnClickListener mCallback7;
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback4;

    public DialogManagePhotosBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns an array of the 13 tagged views, and each cast in the next
        // constructor depends on the view sitting at that index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public DialogManagePhotosBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots (0 to 4) used by updateRegistration and
        // onFieldChange. Indices 9, 2 and 5 are the views the base class exposes as titleText,
        // iconView and nameEdit.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[5]
            );
        this.titleText.setTag(null);
        this.iconView.setTag(null);
        this.rootPanel = (android.widget.LinearLayout) bindings[0];
        this.rootPanel.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.confirmButton = (android.widget.TextView) bindings[10];
        this.confirmButton.setTag(null);
        this.copyButton = (android.widget.TextView) bindings[11];
        this.copyButton.setTag(null);
        this.moveButton = (android.widget.TextView) bindings[12];
        this.moveButton.setTag(null);
        this.statusText = (android.widget.TextView) bindings[3];
        this.statusText.setTag(null);
        this.newAlbumLabel = (android.widget.TextView) bindings[4];
        this.newAlbumLabel.setTag(null);
        this.newAlbumPanel = (android.widget.LinearLayout) bindings[6];
        this.newAlbumPanel.setTag(null);
        this.albumSpinner = (android.support.v7.widget.AppCompatSpinner) bindings[7];
        this.albumSpinner.setTag(null);
        this.newAlbumContainer = (android.widget.FrameLayout) bindings[8];
        this.newAlbumContainer.setTag(null);
        this.nameEdit.setTag(null);
        // Stores this binding on the root view so the root can later be resolved back to this
        // object.
        setRootTag(root);
        // listeners
        mCallback7 = new OnClickListener(this, 3);
        mCallback5 = new OnClickListener(this, 1);
        mCallback3 = new OnClickListener(this, 5);
        mCallback1 = new OnClickListener(this, 2);
        mCallback4 = new OnClickListener(this, 4);
        // Runs last, after every view and listener field is assigned, because the first binding
        // pass touches all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is plain assignment, not OR. Bit 0x80 appears in every mask that
                // executeBindings tests, so the next pass rebinds every view and re-attaches all
                // listeners.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until a binding pass clears the flags, and again after any
            // setter or field change raises a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only ids 2 (spinneradapter) and 5 (viewmodel) belong to this layout. Any other id
        // returns false so the caller can tell it was not applied.
        if (2 == variableId) {
            setSpinneradapter((Adapter_Spinner) variable);
        }
        else if (5 == variableId) {
            setViewmodel((Dialog_Manage_Photos_View_Model) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSpinneradapter(Adapter_Spinner Spinneradapter) {
        this.spinneradapter = Spinneradapter;
        synchronized(this) {
            // Bit 0x20 appears only in mask 0xa0, so a new adapter re-runs setAdapter and no
            // view-model reads.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(Dialog_Manage_Photos_View_Model Viewmodel) {
        this.viewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x40 appears in every view-model mask (0xc1 through 0xd0 and 0xc0), so replacing
            // the view model re-reads and rebinds all of its values.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 sourceIndex, 1 title, 2
        // newAlbumName, 3 message, 4 sourceRoot. An unknown slot returns false and marks nothing
        // dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelSelectedposition((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewmodelTitle((android.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewmodelNewalbumname((android.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewmodelMessage((android.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewmodelSourceroot((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelSelectedposition(android.databinding.ObservableInt ViewmodelSelectedposition, int fieldId) {
        // Only fieldId 0, a change of the whole observable, marks the bit. Any other property id
        // returns false and does not trigger a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelTitle(android.databinding.ObservableField<String> ViewmodelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelNewalbumname(android.databinding.ObservableField<String> ViewmodelNewalbumname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMessage(android.databinding.ObservableField<String> ViewmodelMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSourceroot(android.databinding.ObservableField<String> ViewmodelSourceroot, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock. A change that arrives during this
            // pass sets fresh bits, so it is picked up by the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewmodelSelectedpositionInt0 = 0;
        java.lang.String viewmodelMessageGet = null;
        boolean viewmodelIsDeleteGet = false;
        boolean viewmodelIsNewAlbumGet = false;
        boolean viewmodelIsNewAlbumGetViewVISIBLEViewGONE = false;
        int viewmodelIsDeleteGetViewColorRedViewColorOffBlack = 0;
        android.view.View.OnFocusChangeListener viewmodelGetOnFocusChangeListener = null;
        boolean viewmodelIsDeleteGetViewGONEViewVISIBLE = false;
        java.lang.String viewmodelNewAlbumNameGet = null;
        java.lang.String viewmodelSourceRootGet = null;
        java.lang.String viewmodelTitleGet = null;
        ObservableField<java.lang.String> viewmodelTitle = null;
        ObservableField<java.lang.String> viewmodelNewAlbumName = null;
        ObservableField<java.lang.String> viewmodelMessage = null;
        ObservableField<java.lang.String> viewmodelSourceRoot = null;
        Adapter_Spinner spinneradapter = this.spinneradapter;
        android.widget.TextView.OnEditorActionListener viewmodelGetOnEditorActionListener = null;
        com.velnorio.photoplayer.Dialog_Manage_Photos_View_Model viewmodel = this.viewmodel;
        ObservableInt viewmodelSelectedposition = null;
        com.velnorio.photoplayer.Adapter_Spinner.OnSelectedItemChangedListener viewmodelGetOnSelectedItemChangedListener = null;

        // Mask 0xdf is every bit except 0x20. For example, an adapter-only change (0x20) skips all
        // view-model reads, while a message-only change (0x8) enters here and runs only the 0xc8
        // branch.
        if ((dirtyFlags & 0xdfL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.getOnSelectedItemChangedListener()
                        viewmodelGetOnSelectedItemChangedListener = viewmodel.getOnSelectedItemChangedListener();
                        // read viewmodel.sourceIndex
                        viewmodelSelectedposition = viewmodel.sourceIndex;
                    }
                    // Moves the slot 0 observation to the current sourceIndex, so later changes to
                    // it call onFieldChange with slot 0. With a null view model, nothing is
                    // observed in that slot.
                    updateRegistration(0, viewmodelSelectedposition);


                    if (viewmodelSelectedposition != null) {
                        // read viewmodel.sourceIndex.get()
                        viewmodelSelectedpositionInt0 = viewmodelSelectedposition.get();
                    }
            }
            // isDelete, isNewAlbum and the two listeners are plain getters, not observables. They
            // are read again only when the view model is replaced or all bindings are invalidated,
            // not when their values change inside the view model.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.isDelete()
                        viewmodelIsDeleteGet = viewmodel.isDelete();
                        // read viewmodel.isNewAlbum()
                        viewmodelIsNewAlbumGet = viewmodel.isNewAlbum();
                        // read viewmodel.getOnFocusChangeListener()
                        viewmodelGetOnFocusChangeListener = viewmodel.getOnFocusChangeListener();
                        // read viewmodel.getOnEditorActionListener()
                        viewmodelGetOnEditorActionListener = viewmodel.getOnEditorActionListener();
                    }
                if((dirtyFlags & 0xc0L) != 0) {
                    if(viewmodelIsDeleteGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read !viewmodel.isNewAlbum()
                    viewmodelIsNewAlbumGetViewVISIBLEViewGONE = !viewmodelIsNewAlbumGet;
                    // read viewmodel.isDelete() ? @color/red : @color/off_black
                    viewmodelIsDeleteGetViewColorRedViewColorOffBlack = ViewDataBinding.getColorFromResource(statusText, (viewmodelIsDeleteGet) ? (com.velnorio.photoplayer.R.color.red) : (com.velnorio.photoplayer.R.color.off_black));
                    // read !viewmodel.isDelete()
                    viewmodelIsDeleteGetViewGONEViewVISIBLE = !viewmodelIsDeleteGet;
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.title
                        viewmodelTitle = viewmodel.title;
                    }
                    updateRegistration(1, viewmodelTitle);


                    if (viewmodelTitle != null) {
                        // read viewmodel.title.get()
                        viewmodelTitleGet = viewmodelTitle.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.newAlbumName
                        viewmodelNewAlbumName = viewmodel.newAlbumName;
                    }
                    updateRegistration(2, viewmodelNewAlbumName);


                    if (viewmodelNewAlbumName != null) {
                        // read viewmodel.newAlbumName.get()
                        viewmodelNewAlbumNameGet = viewmodelNewAlbumName.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.message
                        viewmodelMessage = viewmodel.message;
                    }
                    updateRegistration(3, viewmodelMessage);


                    if (viewmodelMessage != null) {
                        // read viewmodel.message.get()
                        viewmodelMessageGet = viewmodelMessage.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.sourceRoot
                        viewmodelSourceRoot = viewmodel.sourceRoot;
                    }
                    updateRegistration(4, viewmodelSourceRoot);


                    if (viewmodelSourceRoot != null) {
                        // read viewmodel.sourceRoot.get()
                        viewmodelSourceRootGet = viewmodelSourceRoot.get();
                    }
            }
        }
        // Runs only on a full rebind. It attaches the fixed click listeners and the text watcher
        // once, independent of which view model is bound.
        if ((dirtyFlags & 0x80L) != 0) {

            this.titleText.setOnClickListener(mCallback1);
            this.iconView.setOnClickListener(mCallback5);
            this.confirmButton.setOnClickListener(mCallback7);
            this.copyButton.setOnClickListener(mCallback4);
            this.moveButton.setOnClickListener(mCallback3);
            // Only the after-text-changed slot is filled, so every edit calls the inverse listener
            // and nothing else.
            TextViewBindingAdapter.setTextWatcher(this.nameEdit, null, null, null, mViewmodelNameEditandroidTextAttrChanged);
        }
        // In delete mode the confirm button shows, and the icon, copy and move buttons get the
        // opposite flag. In new-album mode the label, panel, container and name field show, and
        // the status text gets the opposite flag.
        if ((dirtyFlags & 0xc0L) != 0) {

            My_Binding_Adapters.setVisibility(this.iconView, viewmodelIsDeleteGetViewGONEViewVISIBLE);
            My_Binding_Adapters.setVisibility(this.confirmButton, viewmodelIsDeleteGet);
            My_Binding_Adapters.setVisibility(this.copyButton, viewmodelIsDeleteGetViewGONEViewVISIBLE);
            My_Binding_Adapters.setVisibility(this.moveButton, viewmodelIsDeleteGetViewGONEViewVISIBLE);
            this.statusText.setTextColor(viewmodelIsDeleteGetViewColorRedViewColorOffBlack);
            My_Binding_Adapters.setVisibility(this.statusText, viewmodelIsNewAlbumGetViewVISIBLEViewGONE);
            My_Binding_Adapters.setVisibility(this.newAlbumLabel, viewmodelIsNewAlbumGet);
            My_Binding_Adapters.setVisibility(this.newAlbumPanel, viewmodelIsNewAlbumGet);
            My_Binding_Adapters.setVisibility(this.newAlbumContainer, viewmodelIsNewAlbumGet);
            My_Binding_Adapters.setVisibility(this.nameEdit, viewmodelIsNewAlbumGet);

            // With no view model these are null, which leaves nameEdit without editor-action or
            // focus listeners.
            this.nameEdit.setOnEditorActionListener(viewmodelGetOnEditorActionListener);
            this.nameEdit.setOnFocusChangeListener(viewmodelGetOnFocusChangeListener);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            My_Binding_Adapters.setTextWithVisibility(this.titleView, viewmodelTitleGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.statusText, viewmodelMessageGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewBindingAdapter.setText(this.newAlbumLabel, viewmodelSourceRootGet);
        }
        // Mask 0xa0 means the adapter is set again only when it changes or on a full rebind, not
        // when the view model changes.
        if ((dirtyFlags & 0xa0L) != 0) {

            this.albumSpinner.setAdapter(spinneradapter);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Passes the sourceIndex value and the view model's selection listener together. With
            // no view model, the position is 0 and the listener is null.
            My_Binding_Adapters.onSelectedItem(this.albumSpinner, viewmodelSelectedpositionInt0, viewmodelGetOnSelectedItemChangedListener);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // Pushes newAlbumName into the field. This is the forward half of the two-way binding
            // whose reverse half is mViewmodelNameEditandroidTextAttrChanged.
            TextViewBindingAdapter.setText(this.nameEdit, viewmodelNewAlbumNameGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor. Every case does
        // nothing when no view model is set, and passes nameEdit rather than the clicked view.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewmodel
                com.velnorio.photoplayer.Dialog_Manage_Photos_View_Model viewmodel1 = this.viewmodel;
                // viewmodel != null
                boolean viewmodel1JavaLangObjectNull = false;



                viewmodel1JavaLangObjectNull = (viewmodel1) != (null);
                if (viewmodel1JavaLangObjectNull) {



                    // Id 3 comes from confirmButton through mCallback7.
                    viewmodel1.onClickConfirm((android.widget.TextView)(this.nameEdit));
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewmodel
                com.velnorio.photoplayer.Dialog_Manage_Photos_View_Model viewmodel1 = this.viewmodel;
                // viewmodel != null
                boolean viewmodel1JavaLangObjectNull = false;



                viewmodel1JavaLangObjectNull = (viewmodel1) != (null);
                if (viewmodel1JavaLangObjectNull) {



                    // Id 1 comes from iconView through mCallback5.
                    viewmodel1.onClickHelp((android.widget.TextView)(this.nameEdit));
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewmodel
                com.velnorio.photoplayer.Dialog_Manage_Photos_View_Model viewmodel1 = this.viewmodel;
                // viewmodel != null
                boolean viewmodel1JavaLangObjectNull = false;



                viewmodel1JavaLangObjectNull = (viewmodel1) != (null);
                if (viewmodel1JavaLangObjectNull) {



                    // Id 5 comes from moveButton through mCallback3.
                    viewmodel1.onClickMove((android.widget.TextView)(this.nameEdit));
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewmodel
                com.velnorio.photoplayer.Dialog_Manage_Photos_View_Model viewmodel1 = this.viewmodel;
                // viewmodel != null
                boolean viewmodel1JavaLangObjectNull = false;



                viewmodel1JavaLangObjectNull = (viewmodel1) != (null);
                if (viewmodel1JavaLangObjectNull) {



                    // Id 2 comes from titleText through mCallback1.
                    viewmodel1.onClickCancel((android.widget.TextView)(this.nameEdit));
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewmodel
                com.velnorio.photoplayer.Dialog_Manage_Photos_View_Model viewmodel1 = this.viewmodel;
                // viewmodel != null
                boolean viewmodel1JavaLangObjectNull = false;



                viewmodel1JavaLangObjectNull = (viewmodel1) != (null);
                if (viewmodel1JavaLangObjectNull) {



                    // Id 4 comes from copyButton through mCallback4.
                    viewmodel1.onClickCopy((android.widget.TextView)(this.nameEdit));
                }
                break;
            }
        }
    }
}
