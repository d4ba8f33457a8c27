/*
 * Keeps the add-storage-item dialog's views in step with a Dialog_Add_Storage_Item_View_Model in
 * both directions. Each observable the viewmodel exposes is registered under a local id from 0 to
 * 9, and a change to one sets the matching bit (1 << id) in mDirtyFlags; setViewmodel sets 0x400
 * and invalidateAll sets 0x800. executeBindings takes and clears those bits, reads only the values
 * whose bits are set, and writes them to the labels, edit texts and buttons. Text typed into the
 * two edit texts flows back into shortNameEdit and sourceNameEdit through the
 * InverseBindingListener watchers. Taps on the labels and buttons reach the viewmodel through
 * _internalCallbackOnClick, keyed by a per-view id.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnorio.photoplayer.Dialog_Add_Storage_Item_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.EditTextWithListener;
import com.velnorio.photoplayer.extensions.My_TextView;
import com.velnorio.photoplayer.generated.callback.OnClickListener;
import com.velnorio.photoplayer.utilities.My_Binding_Adapters;

/**
 * Implements OnClickListener.Listener so that all five click listeners built in the constructor
 * call back into _internalCallbackOnClick, told apart by the id each one was created with.
 */
public class DialogAddStorageItemBindingImpl extends DialogAddStorageItemBinding implements OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings has nothing to resolve through includes.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that carry an id but no binding expression to a slot in the bindings array; the
     * view pager is found only this way and lands at index 8.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_storage_item_viewpager, 8);
    }

    /**
     * The cancel, add and help views are held here rather than in DialogAddStorageItemBinding; the
     * constructor takes them from bindings slots 6, 7 and 1.
     */
    public final TextView cancelButton;

    /**
     * Bit set of pending work. Bits 0x1 to 0x200 each mark one changed observable (local ids 0 to
     * 9), 0x400 marks a new viewmodel and 0x800 a full refresh. It starts with every bit set, and
     * the constructor's invalidateAll narrows it to 0x800. All reads and writes happen under
     * synchronized(this), so a change flagged while executeBindings runs is not lost.
     */
    public long mDirtyFlags = -1L;
    public final TextView addButton;
    public final ImageView helpButton;
    /**
     * Each listener forwards to _internalCallbackOnClick with its id: help 1, source name label 2,
     * short name label 3, cancel 4, add 5.
     */
    public final View.OnClickListener shortNameClickListener;
    public final View.OnClickListener cancelClickListener;
    public final View.OnClickListener addClickListener;
    public final View.OnClickListener helpClickListener;
    public final View.OnClickListener sourceNameClickListener;

    /**
     * Pushes the first edit text's current text into viewmodel.shortNameEdit on every text change.
     * Setting that field fires registration 7 and marks bit 0x80, so the next executeBindings
     * writes the same text back into firstEditText.
     */
    public InverseBindingListener shortNameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // this listener is set before the viewmodel variable can exist.
            // ensure that viewmodel exists and that the target exists
            String newValue = My_Binding_Adapters.getText(firstEditText);
            // mViewmodel is read on each call, so the watcher keeps working after setViewmodel
            // swaps the viewmodel. With no viewmodel, or a null field, the typed text is simply
            // not stored.
            Dialog_Add_Storage_Item_View_Model viewmodel = DialogAddStorageItemBindingImpl.this.mViewmodel;
            if (viewmodel != null) {
                ObservableField<String> field = viewmodel.shortNameEdit;
                if (field != null) {
                    field.set(newValue);
                }
            }
        }
    };

    /**
     * Works like shortNameWatcher, but for the second edit text and viewmodel.sourceNameEdit
     * (registration 2, bit 0x4).
     */
    public InverseBindingListener sourceNameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // this listener is set before the viewmodel variable can exist.
            // ensure that viewmodel exists and that the target exists
            String newValue = My_Binding_Adapters.getText(secondEditText);
            Dialog_Add_Storage_Item_View_Model viewmodel = DialogAddStorageItemBindingImpl.this.mViewmodel;
            if (viewmodel != null) {
                ObservableField<String> field = viewmodel.sourceNameEdit;
                if (field != null) {
                    field.set(newValue);
                }
            }
        }
    };

    public DialogAddStorageItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 9 view slots: indices 0 to 7 for the views the layout marks for
        // binding, and 8 for the id-only view pager from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public DialogAddStorageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of observables this binding registers, matching the local ids 0 to 9
        // used by updateRegistration and onFieldChange. Slots 4 and 5 become the first label and
        // edit text, and slots 2 and 3 the second pair.
        super(bindingComponent, root, 10
            , (LinearLayout) bindings[0]
            , (My_TextView) bindings[4]
            , (EditTextWithListener) bindings[5]
            , (My_TextView) bindings[2]
            , (EditTextWithListener) bindings[3]
            , (ViewPager) bindings[8]
            );
        // Clears the tags that mapBindings used to locate each view, now that the views are held
        // in fields.
        this.rootLayout.setTag(null);
        this.firstLabel.setTag(null);
        this.firstEditText.setTag(null);
        this.secondLabel.setTag(null);
        this.secondEditText.setTag(null);
        this.helpButton = (ImageView) bindings[1];
        this.helpButton.setTag(null);
        this.cancelButton = (TextView) bindings[6];
        this.cancelButton.setTag(null);
        this.addButton = (TextView) bindings[7];
        this.addButton.setTag(null);
        setRootTag(root);
        // listeners
        this.shortNameClickListener = new OnClickListener(this, 3);
        this.cancelClickListener = new OnClickListener(this, 4);
        this.addClickListener = new OnClickListener(this, 5);
        this.helpClickListener = new OnClickListener(this, 1);
        this.sourceNameClickListener = new OnClickListener(this, 2);
        // Sets mDirtyFlags to 0x800 and requests a rebind. The first executeBindings therefore
        // attaches the listeners and watchers and writes every value, using a null viewmodel if
        // none has been set yet.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them in one locked step. A change flagged after this
        // point sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one viewmodel. Every value below keeps its
        // default (null text, 0, false) when the viewmodel or its field is null, which gives red
        // labels and a gray add button.
        Dialog_Add_Storage_Item_View_Model viewmodel = this.mViewmodel;
        ObservableInt viewmodelSourceNameVisibilityState = null;
        int viewmodelSourceNameVisibilityStateGet = 0;
        ObservableInt viewmodelSourceShortNameForEditVisibilityState = null;
        int viewmodelSourceShortNameForEditVisibilityStateGet = 0;
        ObservableField<String> viewmodelSourceNameForEdit = null;
        String viewmodelSourceNameForEditGet = null;
        ObservableInt viewmodelSourceShortNameVisibilityState = null;
        int viewmodelSourceShortNameVisibilityStateGet = 0;
        ObservableField<String> viewmodelSourceShortName = null;
        String viewmodelSourceShortNameGet = null;
        ObservableBoolean viewmodelSourceNameValid = null;
        boolean viewmodelSourceNameValidGet = false;
        ObservableInt viewmodelSourceNameForEditVisibilityState = null;
        int viewmodelSourceNameForEditVisibilityStateGet = 0;
        ObservableField<String> viewmodelSourceShortNameForEdit = null;
        String viewmodelSourceShortNameForEditGet = null;
        ObservableBoolean viewmodelShortNameValid = null;
        boolean viewmodelShortNameValidGet = false;
        ObservableField<String> viewmodelSourceName = null;
        String viewmodelSourceNameGet = null;
        int viewmodelSourceNameValidSecondLabelColor = 0;
        int viewmodelShortNameValidFirstLabelColor = 0;
        int viewmodelSourceNameValidAddButtonColor = 0;
        View.OnFocusChangeListener viewmodelOnFocusChangeListener = null;
        EditTextWithListener.KeyFinished viewmodelOnKeyImeChangeListener = null;
        TextView.OnEditorActionListener viewmodelOnEditorActionListener = null;

        // 0xfff covers bits 0x1 through 0x800; any of them means at least one value has to be
        // read.
        if ((dirtyFlags & 0xfffL) != 0) {

            // Each mask is 0x800 (refresh) | 0x400 (new viewmodel) | the observable's own bit,
            // e.g. 0xc01 for sourceNameVisibility at id 0. updateRegistration then points listener
            // id 0 at the current observable, or drops it when that is null, so later changes to
            // it set bit 0x1.
            if ((dirtyFlags & 0xc01L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.sourceNameVisibility
                    viewmodelSourceNameVisibilityState = viewmodel.sourceNameVisibility;
                }
                updateRegistration(0, viewmodelSourceNameVisibilityState);

                if (viewmodelSourceNameVisibilityState != null) {
                    // read viewmodel.sourceNameVisibility.get()
                    viewmodelSourceNameVisibilityStateGet = viewmodelSourceNameVisibilityState.get();
                }
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.shortNameEditVisibility
                    viewmodelSourceShortNameForEditVisibilityState = viewmodel.shortNameEditVisibility;
                }
                updateRegistration(1, viewmodelSourceShortNameForEditVisibilityState);

                if (viewmodelSourceShortNameForEditVisibilityState != null) {
                    // read viewmodel.shortNameEditVisibility.get()
                    viewmodelSourceShortNameForEditVisibilityStateGet = viewmodelSourceShortNameForEditVisibilityState.get();
                }
            }
            // The listener getters return plain objects with no observable behind them, so they
            // are re-read only on a full refresh or a new viewmodel.
            if ((dirtyFlags & 0xc00L) != 0 && viewmodel != null) {
                // read viewmodel::onFocusChangeListener
                viewmodelOnFocusChangeListener = viewmodel.getOnFocusChangeListener();
                // read viewmodel::onKeyImeChangeListener
                viewmodelOnKeyImeChangeListener = viewmodel.getOnKeyImeChangeListener();
                // read viewmodel::onEditorActionListener
                viewmodelOnEditorActionListener = viewmodel.getOnEditorActionListener();
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.sourceNameEdit
                    viewmodelSourceNameForEdit = viewmodel.sourceNameEdit;
                }
                updateRegistration(2, viewmodelSourceNameForEdit);

                if (viewmodelSourceNameForEdit != null) {
                    // read viewmodel.sourceNameEdit.get()
                    viewmodelSourceNameForEditGet = viewmodelSourceNameForEdit.get();
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.shortNameVisibility
                    viewmodelSourceShortNameVisibilityState = viewmodel.shortNameVisibility;
                }
                updateRegistration(3, viewmodelSourceShortNameVisibilityState);

                if (viewmodelSourceShortNameVisibilityState != null) {
                    // read viewmodel.shortNameVisibility.get()
                    viewmodelSourceShortNameVisibilityStateGet = viewmodelSourceShortNameVisibilityState.get();
                }
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.shortName
                    viewmodelSourceShortName = viewmodel.shortName;
                }
                updateRegistration(4, viewmodelSourceShortName);

                if (viewmodelSourceShortName != null) {
                    // read viewmodel.shortName.get()
                    viewmodelSourceShortNameGet = viewmodelSourceShortName.get();
                }
            }
            // 0xd20 also includes shortNameValid's bit 0x100, because the add-button color needs
            // both validity flags. A change to either flag therefore re-reads sourceNameValid
            // here.
            if ((dirtyFlags & 0xd20L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.sourceNameValid
                    viewmodelSourceNameValid = viewmodel.sourceNameValid;
                }
                updateRegistration(5, viewmodelSourceNameValid);

                if (viewmodelSourceNameValid != null) {
                    // read viewmodel.sourceNameValid.get()
                    viewmodelSourceNameValidGet = viewmodelSourceNameValid.get();
                }
                if((dirtyFlags & 0xc20L) != 0) {
                    if(viewmodelSourceNameValidGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0xd20L) != 0) {
                    // When the source name is valid, 0x8000 makes the block after this section
                    // read shortNameValid too. Example: only sourceNameValid changed (0x20), so
                    // the 0xd00 block is skipped and viewmodelShortNameValidGet is still false;
                    // the 0x8000 block fills it in before the add-button color is computed.
                    if(viewmodelSourceNameValidGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // The second label's color depends on sourceNameValid alone, so it is recomputed
                // only under 0xc20 and not when just shortNameValid changes.
                if((dirtyFlags & 0xc20L) != 0) {
                    // read viewmodel.sourceNameValid.get() ? @color/off_black : @color/red
                    viewmodelSourceNameValidSecondLabelColor = viewmodelSourceNameValidGet ? getColorFromResource(secondLabel, R.color.off_black) : getColorFromResource(secondLabel, R.color.red);
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.sourceNameEditVisibility
                    viewmodelSourceNameForEditVisibilityState = viewmodel.sourceNameEditVisibility;
                }
                updateRegistration(6, viewmodelSourceNameForEditVisibilityState);

                if (viewmodelSourceNameForEditVisibilityState != null) {
                    // read viewmodel.sourceNameEditVisibility.get()
                    viewmodelSourceNameForEditVisibilityStateGet = viewmodelSourceNameForEditVisibilityState.get();
                }
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.shortNameEdit
                    viewmodelSourceShortNameForEdit = viewmodel.shortNameEdit;
                }
                updateRegistration(7, viewmodelSourceShortNameForEdit);

                if (viewmodelSourceShortNameForEdit != null) {
                    // read viewmodel.shortNameEdit.get()
                    viewmodelSourceShortNameForEditGet = viewmodelSourceShortNameForEdit.get();
                }
            }
            // 0xd00 is shortNameValid's bit 0x100 plus refresh and new viewmodel. The first label
            // turns red whenever the short name is invalid.
            if ((dirtyFlags & 0xd00L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.shortNameValid
                    viewmodelShortNameValid = viewmodel.shortNameValid;
                }
                updateRegistration(8, viewmodelShortNameValid);

                if (viewmodelShortNameValid != null) {
                    // read viewmodel.shortNameValid.get()
                    viewmodelShortNameValidGet = viewmodelShortNameValid.get();
                }
                if((dirtyFlags & 0xd00L) != 0) {
                    if(viewmodelShortNameValidGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                // read viewmodel.shortNameValid.get() ? @color/off_black : @color/red
                viewmodelShortNameValidFirstLabelColor = viewmodelShortNameValidGet ? getColorFromResource(firstLabel, R.color.off_black) : getColorFromResource(firstLabel, R.color.red);
            }
            if ((dirtyFlags & 0xe00L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.sourceName
                    viewmodelSourceName = viewmodel.sourceName;
                }
                updateRegistration(9, viewmodelSourceName);

                if (viewmodelSourceName != null) {
                    // read viewmodel.sourceName.get()
                    viewmodelSourceNameGet = viewmodelSourceName.get();
                }
            }
        }

        // Reads and registers shortNameValid for the case traced above, where the 0xd00 block did
        // not run but the source name is valid.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (viewmodel != null) {
                // read viewmodel.shortNameValid
                viewmodelShortNameValid = viewmodel.shortNameValid;
            }
            updateRegistration(8, viewmodelShortNameValid);

            if (viewmodelShortNameValid != null) {
                // read viewmodel.shortNameValid.get()
                viewmodelShortNameValidGet = viewmodelShortNameValid.get();
            }
            if((dirtyFlags & 0xd00L) != 0) {
                if(viewmodelShortNameValidGet) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }
        if ((dirtyFlags & 0xd20L) != 0) {
            // the add button is only highlighted when both names are valid
            if (!viewmodelSourceNameValidGet) {
                // Folding sourceNameValid into the short-name flag turns the next color choice
                // into an AND: a valid source name and a valid short name give white, anything
                // else gives gray. The first label's color was already computed above, so
                // overwriting this local does not affect it.
                viewmodelShortNameValidGet = false;
            }
            if((dirtyFlags & 0xd20L) != 0) {
                if(viewmodelShortNameValidGet) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            viewmodelSourceNameValidAddButtonColor = viewmodelShortNameValidGet ? getColorFromResource(addButton, R.color.white) : getColorFromResource(addButton, R.color.gray);
        }
        // Attached only on a full refresh. These listeners belong to this class and never change,
        // and the watchers look up mViewmodel themselves. Passing null for the before, on and
        // after callbacks leaves the inverse listener as the only text-change hook.
        if ((dirtyFlags & 0x800L) != 0) {
                this.firstLabel.setOnClickListener(this.shortNameClickListener);
                TextViewBindingAdapter.setTextWatcher(this.firstEditText, null, null, null, shortNameWatcher);
                this.secondLabel.setOnClickListener(this.sourceNameClickListener);
                TextViewBindingAdapter.setTextWatcher(this.secondEditText, null, null, null, sourceNameWatcher);
                this.helpButton.setOnClickListener(this.helpClickListener);
                this.cancelButton.setOnClickListener(this.cancelClickListener);
                this.addButton.setOnClickListener(this.addClickListener);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
                TextViewBindingAdapter.setText(this.firstLabel, viewmodelSourceShortNameGet);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
                this.firstLabel.setTextColor(viewmodelShortNameValidFirstLabelColor);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
                My_Binding_Adapters.setVisibilityFlag(this.firstLabel, viewmodelSourceShortNameVisibilityStateGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
                // Writes shortNameEdit back into the edit text that just fed it.
                // TextViewBindingAdapter.setText skips the write when the text is unchanged, which
                // stops the watcher from looping.
                TextViewBindingAdapter.setText(this.firstEditText, viewmodelSourceShortNameForEditGet);
        }
        // The viewmodel's key, editor-action and focus listeners are shared by both edit texts.
        // With a null viewmodel, all six are set to null.
        if ((dirtyFlags & 0xc00L) != 0) {
                this.firstEditText.setKeyImeChangeListener(viewmodelOnKeyImeChangeListener);
                this.firstEditText.setOnEditorActionListener(viewmodelOnEditorActionListener);
                this.firstEditText.setOnFocusChangeListener(viewmodelOnFocusChangeListener);
                this.secondEditText.setKeyImeChangeListener(viewmodelOnKeyImeChangeListener);
                this.secondEditText.setOnEditorActionListener(viewmodelOnEditorActionListener);
                this.secondEditText.setOnFocusChangeListener(viewmodelOnFocusChangeListener);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
                My_Binding_Adapters.setVisibilityFlag(this.firstEditText, viewmodelSourceShortNameForEditVisibilityStateGet);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
                TextViewBindingAdapter.setText(this.secondLabel, viewmodelSourceNameGet);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
                this.secondLabel.setTextColor(viewmodelSourceNameValidSecondLabelColor);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
                My_Binding_Adapters.setVisibilityFlag(this.secondLabel, viewmodelSourceNameVisibilityStateGet);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
                TextViewBindingAdapter.setText(this.secondEditText, viewmodelSourceNameForEditGet);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
                My_Binding_Adapters.setVisibilityFlag(this.secondEditText, viewmodelSourceNameForEditVisibilityStateGet);
        }
        if ((dirtyFlags & 0xd20L) != 0) {
                this.addButton.setTextColor(viewmodelSourceNameValidAddButtonColor);
        }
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel
        Dialog_Add_Storage_Item_View_Model viewmodel = null;

        switch(sourceId) {
            case 1: {
                viewmodel = this.mViewmodel;
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {
                    viewmodel.onClickButton(view, Dialog_Add_Storage_Item_View_Model.RESPONSE.HELP);
                }
                break;
            }
            // The labels report which field was tapped through onClick with an EDIT value, while
            // the buttons use onClickButton with a RESPONSE value.
            case 2: {
                viewmodel = this.mViewmodel;
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {
                    viewmodel.onClick(view, Dialog_Add_Storage_Item_View_Model.EDIT.SOURCE_NAME);
                }
                break;
            }
            case 3: {
                viewmodel = this.mViewmodel;
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {
                    viewmodel.onClick(view, Dialog_Add_Storage_Item_View_Model.EDIT.SHORT_NAME);
                }
                break;
            }
            case 4: {
                viewmodel = this.mViewmodel;
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {
                    viewmodel.onClickButton(view, Dialog_Add_Storage_Item_View_Model.RESPONSE.CANCEL);
                }
                break;
            }
            case 5: {
                viewmodel = this.mViewmodel;
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {
                    viewmodel.onClickButton(view, Dialog_Add_Storage_Item_View_Model.RESPONSE.ADD);
                }
                break;
            }
        }
    }

    /**
     * Sets the variable value
     * @param variableId The id of the variable to set
     * @param variable The new value
     * @return true if the variable is set, false if the variable is unknown.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // 5 is the id this class uses for the viewmodel variable, the same id passed to
            // notifyPropertyChanged in setViewmodel. A non-null value of another type fails the
            // cast with a ClassCastException.
            case 5 :
                setViewmodel((Dialog_Add_Storage_Item_View_Model) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(Dialog_Add_Storage_Item_View_Model viewmodel) {
        this.mViewmodel = viewmodel;
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeViewmodelSourcenamevisibilitystate((ObservableInt) object, fieldId);
        case 1 :
            return onChangeViewmodelSourceshortnameforeditvisibilitystate((ObservableInt) object, fieldId);
        case 2 :
            return onChangeViewmodelSourcenameforedit((ObservableField<String>) object, fieldId);
        case 3 :
            return onChangeViewmodelSourceshortnamevisibilitystate((ObservableInt) object, fieldId);
        case 4 :
            return onChangeViewmodelSourceshortname((ObservableField<String>) object, fieldId);
        case 5 :
            return onChangeViewmodelSourcenamevalid((ObservableBoolean) object, fieldId);
        case 6 :
            return onChangeViewmodelSourcenameforeditvisibilitystate((ObservableInt) object, fieldId);
        case 7 :
            return onChangeViewmodelSourceshortnameforedit((ObservableField<String>) object, fieldId);
        case 8 :
            return onChangeViewmodelShortnamevalid((ObservableBoolean) object, fieldId);
        case 9 :
            return onChangeViewmodelSourcename((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelSourcenamevisibilitystate(ObservableInt ViewmodelSourceNameVisibilityState, int fieldId) {
        // Only fieldId 0, which ObservableInt, ObservableBoolean and ObservableField send when
        // their value is set, marks the bit; other property ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSourceshortnameforeditvisibilitystate(ObservableInt ViewmodelSourceShortNameForEditVisibilityState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSourcenameforedit(ObservableField<String> ViewmodelSourceNameForEdit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSourceshortnamevisibilitystate(ObservableInt ViewmodelSourceShortNameVisibilityState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSourceshortname(ObservableField<String> ViewmodelSourceShortName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 feeds the second label's color (0xc20) and the add-button color (0xd20).
     */
    private boolean onChangeViewmodelSourcenamevalid(ObservableBoolean ViewmodelSourceNameValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSourcenameforeditvisibilitystate(ObservableInt ViewmodelSourceNameForEditVisibilityState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSourceshortnameforedit(ObservableField<String> ViewmodelSourceShortNameForEdit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 feeds the first label's color (0xd00) and, through 0xd20, the add-button color.
     */
    private boolean onChangeViewmodelShortnamevalid(ObservableBoolean ViewmodelShortNameValid, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 re-reads sourceName, which the 0xe00 block writes as the second label's text.
     */
    private boolean onChangeViewmodelSourcename(ObservableField<String> ViewmodelSourceName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
}
