/*
 * Binds one list item to an Adapter_Connect_To_Storage_Item_View_Model and an
 * Adapter_Simple_Spinner, in both directions. Setting a variable, or a change in any of the view
 * model's 19 registered observables, only sets a bit in dirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits, re-reads just the affected observables, moves
 * its registrations onto them and pushes their values into the views. Going the other way, four
 * inverse watchers copy edited text and checkbox states back into view model fields, and five
 * numbered listeners route taps and check changes to the view model's onClick or checkedChanged.
 * After construction, every read and write of dirtyFlags happens inside synchronized (this).
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatSpinner;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnorio.photoplayer.Adapter_Connect_To_Storage_Item_View_Model;
import com.velnorio.photoplayer.Adapter_Simple_Spinner;
import com.velnorio.photoplayer.extensions.EditTextWithListener;
import com.velnorio.photoplayer.extensions.My_ImageView;
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.generated.callback.OnCheckedChangeListener;
import com.velnorio.photoplayer.generated.callback.OnClickListener;
import com.velnorio.photoplayer.utilities.My_Binding_Adapters;

/**
 * Implements both listener callbacks so the numbered OnCheckedChangeListener and OnClickListener
 * objects made in the constructor can report back with their id. The id, not the view, decides
 * which branch of _internalCallbackOnClick or _internalCallbackOnCheckedChanged runs.
 */
public class AdapterConnectToStorageItemBindingImpl extends AdapterConnectToStorageItemBinding implements OnCheckedChangeListener.Listener, OnClickListener.Listener {

    /**
     * Both stay null, as set in the static block, so mapBindings is given no included layouts and
     * no id-only views to collect.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Views held only by this class. The constructor casts each one from a fixed index of the
     * bindings array (1, 10, 11, 6, 7, 8, 9), so these indices must keep matching the layout the
     * array is mapped from.
     */
    public final My_ImageView logoImage;
    public final TextView accountNameText;
    public final TextView typeText;
    public final CheckBox includeCheckBox;
    public final CheckBox filterCheckBox;
    public final LinearLayout optionsLayout;
    public final AppCompatSpinner positionSpinner;
    /**
     * Two-way path for nameEdit, attached with TextViewBindingAdapter.setTextWatcher in
     * executeBindings. Whenever the text changes, it is written into viewmodel.shortNameEditText.
     * That set fires slot 15, marks bit 0x8000, and makes the next pass push the same text back
     * into nameEdit.
     */
    public InverseBindingListener shortNameEditWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String shortNameEditText = My_Binding_Adapters.getText(nameEdit);
            // mViewmodel is read once into a local, so both null checks and the set use the same
            // instance.
            Adapter_Connect_To_Storage_Item_View_Model viewModelIn = mViewmodel;
            boolean viewModelJavaLangObjectNull = (viewModelIn) != null;
            // With no view model, or a null field, the edit is simply not stored and no exception
            // is raised.
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelShortNameEditText = viewModelIn.shortNameEditText;
                boolean viewModelShortNameEditTextJavaLangObjectNull = (viewModelShortNameEditText) != null;
                if (viewModelShortNameEditTextJavaLangObjectNull) {
                    viewModelShortNameEditText.set(shortNameEditText);
                }
            }
        }
    };
    /**
     * Same pattern for passwordEdit, but the text goes into viewmodel.sourceNameEditText. That
     * field is slot 7 (bit 0x80), which executeBindings feeds back into passwordEdit.
     */
    public InverseBindingListener sourceNameEditWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String sourceNameEditText = My_Binding_Adapters.getText(passwordEdit);
            Adapter_Connect_To_Storage_Item_View_Model viewModelIn = mViewmodel;
            boolean viewModelJavaLangObjectNull = (viewModelIn) != null;
            if (viewModelJavaLangObjectNull) {
                ObservableField<String> viewModelSourceNameEditText = viewModelIn.sourceNameEditText;
                boolean viewModelSourceNameEditTextJavaLangObjectNull = (viewModelSourceNameEditText) != null;
                if (viewModelSourceNameEditTextJavaLangObjectNull) {
                    viewModelSourceNameEditText.set(sourceNameEditText);
                }
            }
        }
    };
    /**
     * Two-way path for includeCheckBox. CompoundButtonBindingAdapter.setListeners calls this on
     * every check change, and it stores isChecked() into viewmodel.includeEnabled. That is the
     * same field that drives the box's checked state through slot 13 (bit 0x2000).
     */
    public InverseBindingListener includeCheckWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean includeChecked = includeCheckBox.isChecked();
            Adapter_Connect_To_Storage_Item_View_Model viewModelIn = mViewmodel;
            boolean viewModelJavaLangObjectNull = (viewModelIn) != null;
            if (viewModelJavaLangObjectNull) {
                ObservableBoolean viewModelIncludeEnabled = viewModelIn.includeEnabled;
                boolean viewModelIncludeEnabledJavaLangObjectNull = (viewModelIncludeEnabled) != null;
                if (viewModelIncludeEnabledJavaLangObjectNull) {
                    viewModelIncludeEnabled.set(includeChecked);
                }
            }
        }
    };
    /**
     * Mirror of includeCheckWatcher for filterCheckBox and viewmodel.filterEnabled, which returns
     * to the view as slot 9 (bit 0x200).
     */
    public InverseBindingListener filterCheckWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean filterChecked = filterCheckBox.isChecked();
            Adapter_Connect_To_Storage_Item_View_Model viewModelIn = mViewmodel;
            boolean viewModelJavaLangObjectNull = (viewModelIn) != null;
            if (viewModelJavaLangObjectNull) {
                ObservableBoolean viewModelFilterEnabled = viewModelIn.filterEnabled;
                boolean viewModelFilterEnabledJavaLangObjectNull = (viewModelFilterEnabled) != null;
                if (viewModelFilterEnabledJavaLangObjectNull) {
                    viewModelFilterEnabled.set(filterChecked);
                }
            }
        }
    };
    /**
     * Check listeners numbered 3 and 4 call _internalCallbackOnCheckedChanged with that number.
     * Each is installed together with its matching watcher, so one tick both notifies the view
     * model's checkedChanged and updates its boolean field.
     */
    public final CompoundButton.OnCheckedChangeListener includeCheckListener;
    public final CompoundButton.OnCheckedChangeListener filterCheckListener;
    /**
     * Click listeners numbered 1, 5 and 2 each pass their number to _internalCallbackOnClick,
     * which turns it into an EDIT value. executeBindings wires them to title, image and subtitle
     * respectively.
     */
    public final View.OnClickListener shortNameClickListener;
    public final View.OnClickListener defaultClickListener;
    public final View.OnClickListener sourceNameClickListener;
    /**
     * Bit set of pending work. Bits 0x1 to 0x40000 match observable slots 0 to 18, so slot n is
     * bit 1 << n. 0x80000 is the spinner adapter variable, 0x100000 the view model variable, and
     * 0x200000 means rebind everything. The starting value of -1 is replaced by invalidateAll at
     * the end of the constructor.
     */
    public long dirtyFlags = -1L;

    static {
        // No included layouts or id-only views are used, so these stay null for every instance.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public AdapterConnectToStorageItemBindingImpl(DataBindingComponent bindingComponentIn, View rootIn) {
        // 15 is the length of the bindings array that mapBindings fills; the other constructor
        // reads indices 0 through 14 from it.
        this(bindingComponentIn, rootIn, mapBindings(bindingComponentIn, rootIn, 15, sIncludes, sViewsWithIds));
    }

    public AdapterConnectToStorageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 19 is the number of observable slots this binding can register on, matching localFieldId
        // 0 to 18 in onFieldChange.
        super(bindingComponent, root, 19
                , (com.velnorio.photoplayer.extensions.My_LinearLayout) bindings[0]
                , (com.velnorio.photoplayer.extensions.My_ImageView) bindings[14]
                , (android.widget.ImageView) bindings[12]
                , (com.velnorio.photoplayer.extensions.My_TextView) bindings[2]
                , (com.velnorio.photoplayer.extensions.EditTextWithListener) bindings[3]
                , (com.velnorio.photoplayer.extensions.My_TextView) bindings[4]
                , (com.velnorio.photoplayer.extensions.EditTextWithListener) bindings[5]
                , (com.velnorio.photoplayer.extensions.My_ImageView) bindings[13]
        );
        // Each mapped view's tag is cleared once the view has been picked out of the bindings
        // array, leaving the tag free for other uses.
        itemLayout.setTag(null);
        icon.setTag(null);
        image.setTag(null);
        title.setTag(null);
        nameEdit.setTag(null);
        subtitle.setTag(null);
        passwordEdit.setTag(null);
        checkIcon.setTag(null);
        logoImage = (com.velnorio.photoplayer.extensions.My_ImageView) bindings[1];
        logoImage.setTag(null);
        accountNameText = (android.widget.TextView) bindings[10];
        accountNameText.setTag(null);
        typeText = (android.widget.TextView) bindings[11];
        typeText.setTag(null);
        includeCheckBox = (android.widget.CheckBox) bindings[6];
        includeCheckBox.setTag(null);
        filterCheckBox = (android.widget.CheckBox) bindings[7];
        filterCheckBox.setTag(null);
        optionsLayout = (android.widget.LinearLayout) bindings[8];
        optionsLayout.setTag(null);
        positionSpinner = (android.support.v7.widget.AppCompatSpinner) bindings[9];
        positionSpinner.setTag(null);
        // Ties this binding to the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        includeCheckListener = new OnCheckedChangeListener(this, 3);
        // The second constructor argument is the id each listener reports back. The switch
        // statements in the two _internalCallback methods depend on these exact numbers: 1 and 2
        // for short and source name clicks, 3 and 4 for the include and filter checks, and 5 for
        // the default click.
        filterCheckListener = new OnCheckedChangeListener(this, 4);
        shortNameClickListener = new OnClickListener(this, 1);
        defaultClickListener = new OnClickListener(this, 5);
        sourceNameClickListener = new OnClickListener(this, 2);
        // Marks everything dirty, so the first executeBindings binds every view and attaches the
        // watchers and listeners. Without it nothing would be shown until a variable or field
        // changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x200000 is set, and it is enough: every mask tested in executeBindings
            // contains 0x200000. A full pass therefore runs, including the wiring block that
            // depends on that bit alone.
            dirtyFlags = 2097152L;
        }
        // Schedules executeBindings rather than running it here, so several changes in a row can
        // be merged into one pass.
        requestRebind();
    }

    /**
     * True while any bit is set, including right after construction and after any field change not
     * yet bound.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable ids 2 and 5 are the only ones handled; any other id returns false, so the caller
     * can tell the variable does not belong to this binding. The casts throw ClassCastException
     * for an object of the wrong type.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 2:
                setSpinneradapter((com.velnorio.photoplayer.Adapter_Simple_Spinner) variable);
                return true;
            case 5:
                setViewmodel((com.velnorio.photoplayer.Adapter_Connect_To_Storage_Item_View_Model) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setSpinneradapter(com.velnorio.photoplayer.Adapter_Simple_Spinner spinneradapterIn) {
        // Only marks bit 0x80000. The spinner receives the adapter on the next pass through the
        // 0x280000 block, not here.
        this.mSpinneradapter = spinneradapterIn;
        synchronized (this) {
            dirtyFlags |= 0x80000L;
        }
        // Tells observers of the binding itself that property 2 changed; the rebind request after
        // it is what updates the spinner.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewmodel(Adapter_Connect_To_Storage_Item_View_Model viewmodelIn) {
        // A new view model marks bit 0x100000, which is part of every 0x3xxxxx mask in
        // executeBindings. The next pass therefore re-reads every field of the new model and moves
        // all registrations onto its observables. The spinner adapter and the watcher wiring are
        // not redone for this bit alone.
        this.mViewmodel = viewmodelIn;
        synchronized (this) {
            dirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Entry point for changes from registered observables. localFieldId is the slot passed to
     * updateRegistration in executeBindings, and the object is cast to the type held in that slot.
     * Returns true only when a handler marked a bit, meaning a rebind is wanted; an unknown slot
     * returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewmodelSourcenamevisibilitystate((ObservableInt) object, fieldId);
            case 1:
                return onChangeViewmodelSourceshortnameforeditvisibilitystate((ObservableInt) object, fieldId);
            case 2:
                return onChangeViewmodelSwipebuttonvisible((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewmodelSourcelogo((ObservableInt) object, fieldId);
            case 4:
                return onChangeViewmodelIncludecheckboxenabled((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewmodelSourcelinkvisible((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewmodelSourcehelpvisible((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeViewmodelSourcenameforedit((ObservableField<String>) object, fieldId);
            case 8:
                return onChangeViewmodelSourceshortnamevisibilitystate((ObservableInt) object, fieldId);
            case 9:
                return onChangeViewmodelSourcefilter((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeViewmodelSourcefiltervisible((ObservableBoolean) object, fieldId);
            case 11:
                return onChangeViewmodelSourceshortname((ObservableField<String>) object, fieldId);
            case 12:
                return onChangeViewmodelSelectedposition((ObservableInt) object, fieldId);
            case 13:
                return onChangeViewmodelSourceincluded((ObservableBoolean) object, fieldId);
            case 14:
                return onChangeViewmodelSourcenameforeditvisibilitystate((ObservableInt) object, fieldId);
            case 15:
                return onChangeViewmodelSourceshortnameforedit((ObservableField<String>) object, fieldId);
            case 16:
                return onChangeViewmodelSourceaccountname((ObservableField<String>) object, fieldId);
            case 17:
                return onChangeViewmodelSourcename((ObservableField<String>) object, fieldId);
            case 18:
                return onChangeViewmodelSourcetype((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0, sourceNameLabelVisibility. Only fieldId 0, the id an observable's own set reports,
     * marks bit 0x1, which later refreshes subtitle's visibility flag. Any other fieldId returns
     * false and changes nothing; the same shape repeats for every slot below.
     */
    private boolean onChangeViewmodelSourcenamevisibilitystate(ObservableInt viewmodelSourcenamevisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, shortNameEditVisibility: bit 0x2, applied to nameEdit's visibility flag.
     */
    private boolean onChangeViewmodelSourceshortnameforeditvisibilitystate(ObservableInt viewmodelSourceshortnameforeditvisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, showLinkSpinner: bit 0x4, which shows or hides checkIcon.
     */
    private boolean onChangeViewmodelSwipebuttonvisible(ObservableBoolean viewmodelSwipebuttonvisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, logoId: bit 0x8, the image resource set on logoImage.
     */
    private boolean onChangeViewmodelSourcelogo(ObservableInt viewmodelSourcelogo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, showOptionsPanel: bit 0x10, which enables or disables includeCheckBox.
     */
    private boolean onChangeViewmodelIncludecheckboxenabled(ObservableBoolean viewmodelIncludecheckboxenabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5, showCardOptions: bit 0x20, the visibility of optionsLayout.
     */
    private boolean onChangeViewmodelSourcelinkvisible(ObservableBoolean viewmodelSourcelinkvisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6, showRemoveOption: bit 0x40, the visibility of image.
     */
    private boolean onChangeViewmodelSourcehelpvisible(ObservableBoolean viewmodelSourcehelpvisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7, sourceNameEditText: bit 0x80, the text of passwordEdit. sourceNameEditWatcher also
     * writes this field, so typing lands here too.
     */
    private boolean onChangeViewmodelSourcenameforedit(ObservableField<String> viewmodelSourcenameforedit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8, shortNameLabelVisibility: bit 0x100, title's visibility flag.
     */
    private boolean onChangeViewmodelSourceshortnamevisibilitystate(ObservableInt viewmodelSourceshortnamevisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9, filterEnabled: bit 0x200, filterCheckBox's checked state; filterCheckWatcher also
     * sets it.
     */
    private boolean onChangeViewmodelSourcefilter(ObservableBoolean viewmodelSourcefilter, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10, linkable: bit 0x400, filterCheckBox's visibility.
     */
    private boolean onChangeViewmodelSourcefiltervisible(ObservableBoolean viewmodelSourcefiltervisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 11, shortName: bit 0x800, the text of title.
     */
    private boolean onChangeViewmodelSourceshortname(ObservableField<String> viewmodelSourceshortname, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 12, linkIndex: bit 0x1000, the spinner's selected position.
     */
    private boolean onChangeViewmodelSelectedposition(ObservableInt viewmodelSelectedposition, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 13, includeEnabled: bit 0x2000, includeCheckBox's checked state; includeCheckWatcher
     * also sets it.
     */
    private boolean onChangeViewmodelSourceincluded(ObservableBoolean viewmodelSourceincluded, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 14, sourceNameEditVisibility: bit 0x4000, passwordEdit's visibility flag.
     */
    private boolean onChangeViewmodelSourcenameforeditvisibilitystate(ObservableInt viewmodelSourcenameforeditvisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 15, shortNameEditText: bit 0x8000, the text of nameEdit; shortNameEditWatcher also sets
     * it.
     */
    private boolean onChangeViewmodelSourceshortnameforedit(ObservableField<String> viewmodelSourceshortnameforedit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 16, displayName: bit 0x10000, passed to accountNameText through setTextWithVisibility.
     */
    private boolean onChangeViewmodelSourceaccountname(ObservableField<String> viewmodelSourceaccountname, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 17, sourceName: bit 0x20000, the text of subtitle.
     */
    private boolean onChangeViewmodelSourcename(ObservableField<String> viewmodelSourcename, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 18, sourceTypeName: bit 0x40000, passed to typeText through setTextWithVisibility.
     */
    private boolean onChangeViewmodelSourcetype(ObservableField<String> viewmodelSourcetype, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Receives clicks from the three numbered click listeners. Each is forwarded to
     * viewmodel.onClick with the clicked view and the EDIT value tied to its id. With no view
     * model set the click is ignored, and an id without a case does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        com.velnorio.photoplayer.Adapter_Connect_To_Storage_Item_View_Model viewmodelIn = null;
        com.velnorio.photoplayer.Adapter_Connect_To_Storage_Item_View_Model.EDIT field = null;
        switch (sourceId) {
            // Id 2 comes from subtitle and passes SOURCE_NAME.
            case 2: {
                viewmodelIn = mViewmodel;
                boolean viewmodelJavaLangObjectNull = false;
                viewmodelJavaLangObjectNull = (viewmodelIn) != null;
                if (viewmodelJavaLangObjectNull) {
                    field = com.velnorio.photoplayer.Adapter_Connect_To_Storage_Item_View_Model.EDIT.SOURCE_NAME;
                    viewmodelIn.onClick(callbackArg_0, field);
                }
                break;
            }
            // Id 1 comes from title and passes SHORT_NAME.
            case 1: {
                viewmodelIn = mViewmodel;
                boolean viewmodelJavaLangObjectNull1 = false;
                viewmodelJavaLangObjectNull1 = (viewmodelIn) != null;
                if (viewmodelJavaLangObjectNull1) {
                    field = com.velnorio.photoplayer.Adapter_Connect_To_Storage_Item_View_Model.EDIT.SHORT_NAME;
                    viewmodelIn.onClick(callbackArg_0, field);
                }
                break;
            }
            // Id 5 comes from image and passes NONE.
            case 5: {
                viewmodelIn = mViewmodel;
                boolean viewmodelJavaLangObjectNull2 = false;
                viewmodelJavaLangObjectNull2 = (viewmodelIn) != null;
                if (viewmodelJavaLangObjectNull2) {
                    field = com.velnorio.photoplayer.Adapter_Connect_To_Storage_Item_View_Model.EDIT.NONE;
                    viewmodelIn.onClick(callbackArg_0, field);
                }
                break;
            }
        }
    }

    /**
     * Receives check changes from listeners 3 and 4. It forwards the button, an ICON value and the
     * new checked state to viewmodel.checkedChanged; nothing happens without a view model.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        com.velnorio.photoplayer.Adapter_Connect_To_Storage_Item_View_Model viewmodelIn = null;
        com.velnorio.photoplayer.Adapter_Connect_To_Storage_Item_View_Model.ICON field = null;
        switch (sourceId) {
            // Id 3 is includeCheckBox, reported as INCLUDE.
            case 3: {
                viewmodelIn = mViewmodel;
                boolean viewmodelJavaLangObjectNull = false;
                viewmodelJavaLangObjectNull = (viewmodelIn) != null;
                if (viewmodelJavaLangObjectNull) {
                    field = com.velnorio.photoplayer.Adapter_Connect_To_Storage_Item_View_Model.ICON.INCLUDE;
                    viewmodelIn.checkedChanged(callbackArg_0, field, callbackArg_1);
                }
                break;
            }
            // Id 4 is filterCheckBox, reported as FILTER.
            case 4: {
                viewmodelIn = mViewmodel;
                boolean viewmodelJavaLangObjectNull1 = false;
                viewmodelJavaLangObjectNull1 = (viewmodelIn) != null;
                if (viewmodelJavaLangObjectNull1) {
                    field = com.velnorio.photoplayer.Adapter_Connect_To_Storage_Item_View_Model.ICON.FILTER;
                    viewmodelIn.checkedChanged(callbackArg_0, field, callbackArg_1);
                }
                break;
            }
        }
    }

    /**
     * Applies pending changes to the views. Each observable is read only when its own bit, the
     * view model bit or the full-rebind bit is set. Each view setter runs only under that same
     * mask, so a pass touches just what changed.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The local of the same name shadows the field, so every mask test below uses this
            // snapshot. Clearing the field under the lock means a change arriving during the pass
            // sets its bit again for a later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Both variables are read once, so the whole pass works on one adapter and one view model.
        Adapter_Simple_Spinner spinneradapterIn = mSpinneradapter;
        Adapter_Connect_To_Storage_Item_View_Model viewmodelIn = mViewmodel;
        // These defaults reach the setters unchanged when the view model or one of its fields is
        // null. For example, a cleared view model passes null texts, false checked states and a
        // resource id of 0.
        int viewmodelSourcenamevisibilitystateGet = 0;
        int viewmodelSourceshortnameforeditvisibilitystateGet = 0;
        boolean viewmodelSwipebuttonvisibleGet = false;
        int viewmodelSourcelogoGet = 0;
        boolean viewmodelIncludecheckboxenabledGet = false;
        boolean viewmodelSourcelinkvisibleGet = false;
        View.OnFocusChangeListener viewmodelOnFocusChangeListener = null;
        My_View_Listeners.onKeyUpDownListener viewmodelOnMyKeyUpDownListener = null;
        EditTextWithListener.KeyFinished viewmodelOnKeyImeChangeListener = null;
        View.OnTouchListener viewmodelOnTouchListener = null;
        TextView.OnEditorActionListener viewmodelOnEditorActionListener = null;
        My_View_Listeners.onClickListener viewmodelOnMyShortClickListener = null;
        boolean viewmodelSourcehelpvisibleGet = false;
        String viewmodelSourcenameforeditGet = null;
        int viewmodelSourceshortnamevisibilitystateGet = 0;
        boolean viewmodelSourcefilterGet = false;
        boolean viewmodelSourcefiltervisibleGet = false;
        int viewmodelSelectedpositionGet = 0;
        Adapter_Simple_Spinner.OnSelectedItemChangedListener viewmodelOnSelectedItemChangedListener = null;
        String viewmodelSourceshortnameGet = null;
        boolean viewmodelSourceincludedGet = false;
        int viewmodelSourcenameforeditvisibilitystateGet = 0;
        String viewmodelSourceshortnameforeditGet = null;
        String viewmodelSourceaccountnameGet = null;
        String viewmodelSourcenameGet = null;
        String viewmodelSourcetypeGet = null;

        // 0x37ffff is bits 0 to 18 plus the view model and full-rebind bits, and it leaves out
        // 0x80000. A change of only the spinner adapter therefore skips every view model read and
        // goes straight to setAdapter below.
        if ((dirtyFlags & 0x37ffffL) != 0) {
            // Each slot uses mask 0x300000 plus its own bit. Example: after
            // viewmodel.filterEnabled.set(true) the snapshot is 0x200. Since 0x200 & 0x300001 is
            // 0, this block is skipped, while 0x200 & 0x300200 is nonzero, so only filterEnabled
            // is read and filterCheckBox re-checked.
            if ((dirtyFlags & 0x300001L) != 0) {
                ObservableInt viewmodelSourcenamevisibilitystate = null;
                if (viewmodelIn != null) {
                    // read viewmodel.sourcenamevisibilitystate
                    viewmodelSourcenamevisibilitystate = viewmodelIn.sourceNameLabelVisibility;
                }
                // Registers for changes on the current observable in slot 0 and drops the
                // registration on whatever was there before. With no view model it receives null
                // and only removes the old one. Without this, later set calls on the field would
                // not reach onFieldChange.
                updateRegistration(0, viewmodelSourcenamevisibilitystate);

                if (viewmodelSourcenamevisibilitystate != null) {
                    // read viewmodel.sourcenamevisibilitystate.get()
                    viewmodelSourcenamevisibilitystateGet = viewmodelSourcenamevisibilitystate.get();
                }
            }
            if ((dirtyFlags & 0x300002L) != 0) {
                ObservableInt viewmodelSourceshortnameforeditvisibilitystate = null;
                if (viewmodelIn != null) {
                    // read viewmodel.sourceshortnameforeditvisibilitystate
                    viewmodelSourceshortnameforeditvisibilitystate = viewmodelIn.shortNameEditVisibility;
                }
                updateRegistration(1, viewmodelSourceshortnameforeditvisibilitystate);

                if (viewmodelSourceshortnameforeditvisibilitystate != null) {
                    // read viewmodel.sourceshortnameforeditvisibilitystate.get()
                    viewmodelSourceshortnameforeditvisibilitystateGet = viewmodelSourceshortnameforeditvisibilitystate.get();
                }
            }
            if ((dirtyFlags & 0x300004L) != 0) {
                ObservableBoolean viewmodelSwipebuttonvisible = null;
                if (viewmodelIn != null) {
                    // read viewmodel.swipebuttonvisible
                    viewmodelSwipebuttonvisible = viewmodelIn.showLinkSpinner;
                }
                updateRegistration(2, viewmodelSwipebuttonvisible);

                if (viewmodelSwipebuttonvisible != null) {
                    // read viewmodel.swipebuttonvisible.get()
                    viewmodelSwipebuttonvisibleGet = viewmodelSwipebuttonvisible.get();
                }
            }
            if ((dirtyFlags & 0x300008L) != 0) {
                ObservableInt viewmodelSourcelogo = null;
                if (viewmodelIn != null) {
                    // read viewmodel.sourcelogo
                    viewmodelSourcelogo = viewmodelIn.logoId;
                }
                updateRegistration(3, viewmodelSourcelogo);

                if (viewmodelSourcelogo != null) {
                    // read viewmodel.sourcelogo.get()
                    viewmodelSourcelogoGet = viewmodelSourcelogo.get();
                }
            }
            if ((dirtyFlags & 0x300010L) != 0) {
                ObservableBoolean viewmodelIncludecheckboxenabled = null;
                if (viewmodelIn != null) {
                    // read viewmodel.includecheckboxenabled
                    viewmodelIncludecheckboxenabled = viewmodelIn.showOptionsPanel;
                }
                updateRegistration(4, viewmodelIncludecheckboxenabled);

                if (viewmodelIncludecheckboxenabled != null) {
                    // read viewmodel.includecheckboxenabled.get()
                    viewmodelIncludecheckboxenabledGet = viewmodelIncludecheckboxenabled.get();
                }
            }
            if ((dirtyFlags & 0x300020L) != 0) {
                ObservableBoolean viewmodelSourcelinkvisible = null;
                if (viewmodelIn != null) {
                    // read viewmodel.sourcelinkvisible
                    viewmodelSourcelinkvisible = viewmodelIn.showCardOptions;
                }
                updateRegistration(5, viewmodelSourcelinkvisible);

                if (viewmodelSourcelinkvisible != null) {
                    // read viewmodel.sourcelinkvisible.get()
                    viewmodelSourcelinkvisibleGet = viewmodelSourcelinkvisible.get();
                }
            }
            // The six listeners have no slot of their own, so they are fetched only when the view
            // model changed or everything was invalidated. A getter that later returns a different
            // listener is not noticed until one of those two bits is set.
            if ((dirtyFlags & 0x300000L) != 0 && viewmodelIn != null) {
                viewmodelOnFocusChangeListener = viewmodelIn.getOnFocusChangeListener();
                viewmodelOnMyKeyUpDownListener = viewmodelIn.getOnMyKeyUpDownListener();
                viewmodelOnKeyImeChangeListener = viewmodelIn.getOnKeyImeChangeListener();
                viewmodelOnTouchListener = viewmodelIn.getOnTouchListener();
                viewmodelOnEditorActionListener = viewmodelIn.getOnEditorActionListener();
                viewmodelOnMyShortClickListener = viewmodelIn.getOnMyShortClickListener();
            }
            if ((dirtyFlags & 0x300040L) != 0) {
                ObservableBoolean viewmodelSourcehelpvisible = null;
                if (viewmodelIn != null) {
                    // read viewmodel.sourcehelpvisible
                    viewmodelSourcehelpvisible = viewmodelIn.showRemoveOption;
                }
                updateRegistration(6, viewmodelSourcehelpvisible);

                if (viewmodelSourcehelpvisible != null) {
                    // read viewmodel.sourcehelpvisible.get()
                    viewmodelSourcehelpvisibleGet = viewmodelSourcehelpvisible.get();
                }
            }
            if ((dirtyFlags & 0x300080L) != 0) {
                ObservableField<String> viewmodelSourcenameforedit = null;
                if (viewmodelIn != null) {
                    // read viewmodel.sourcenameforedit
                    viewmodelSourcenameforedit = viewmodelIn.sourceNameEditText;
                }
                updateRegistration(7, viewmodelSourcenameforedit);

                if (viewmodelSourcenameforedit != null) {
                    // read viewmodel.sourcenameforedit.get()
                    viewmodelSourcenameforeditGet = viewmodelSourcenameforedit.get();
                }
            }
            if ((dirtyFlags & 0x300100L) != 0) {
                ObservableInt viewmodelSourceshortnamevisibilitystate = null;
                if (viewmodelIn != null) {
                    // read viewmodel.sourceshortnamevisibilitystate
                    viewmodelSourceshortnamevisibilitystate = viewmodelIn.shortNameLabelVisibility;
                }
                updateRegistration(8, viewmodelSourceshortnamevisibilitystate);

                if (viewmodelSourceshortnamevisibilitystate != null) {
                    // read viewmodel.sourceshortnamevisibilitystate.get()
                    viewmodelSourceshortnamevisibilitystateGet = viewmodelSourceshortnamevisibilitystate.get();
                }
            }
            if ((dirtyFlags & 0x300200L) != 0) {
                ObservableBoolean viewmodelSourcefilter = null;
                if (viewmodelIn != null) {
                    // read viewmodel.sourcefilter
                    viewmodelSourcefilter = viewmodelIn.filterEnabled;
                }
                updateRegistration(9, viewmodelSourcefilter);

                if (viewmodelSourcefilter != null) {
                    // read viewmodel.sourcefilter.get()
                    viewmodelSourcefilterGet = viewmodelSourcefilter.get();
                }
            }
            if ((dirtyFlags & 0x300400L) != 0) {
                ObservableBoolean viewmodelSourcefiltervisible = null;
                if (viewmodelIn != null) {
                    // read viewmodel.sourcefiltervisible
                    viewmodelSourcefiltervisible = viewmodelIn.linkable;
                }
                updateRegistration(10, viewmodelSourcefiltervisible);

                if (viewmodelSourcefiltervisible != null) {
                    // read viewmodel.sourcefiltervisible.get()
                    viewmodelSourcefiltervisibleGet = viewmodelSourcefiltervisible.get();
                }
            }
            // The selection listener is fetched with linkIndex, so it is refreshed whenever the
            // index changes as well as on the 0x300000 bits. The two always reach onSelectedItem
            // together.
            if ((dirtyFlags & 0x301000L) != 0) {
                ObservableInt viewmodelSelectedposition = null;
                if (viewmodelIn != null) {
                    viewmodelOnSelectedItemChangedListener = viewmodelIn.getOnSelectedItemChangedListener();
                    // read viewmodel.selectedposition
                    viewmodelSelectedposition = viewmodelIn.linkIndex;
                }
                updateRegistration(12, viewmodelSelectedposition);

                if (viewmodelSelectedposition != null) {
                    // read viewmodel.selectedposition.get()
                    viewmodelSelectedpositionGet = viewmodelSelectedposition.get();
                }
            }
            // Slots 11 and 12 appear out of order here, which does not matter because each block
            // only fills its own local.
            if ((dirtyFlags & 0x300800L) != 0) {
                ObservableField<String> viewmodelSourceshortname = null;
                if (viewmodelIn != null) {
                    // read viewmodel.sourceshortname
                    viewmodelSourceshortname = viewmodelIn.shortName;
                }
                updateRegistration(11, viewmodelSourceshortname);

                if (viewmodelSourceshortname != null) {
                    // read viewmodel.sourceshortname.get()
                    viewmodelSourceshortnameGet = viewmodelSourceshortname.get();
                }
            }
            if ((dirtyFlags & 0x302000L) != 0) {
                ObservableBoolean viewmodelSourceincluded = null;
                if (viewmodelIn != null) {
                    // read viewmodel.sourceincluded
                    viewmodelSourceincluded = viewmodelIn.includeEnabled;
                }
                updateRegistration(13, viewmodelSourceincluded);

                if (viewmodelSourceincluded != null) {
                    // read viewmodel.sourceincluded.get()
                    viewmodelSourceincludedGet = viewmodelSourceincluded.get();
                }
            }
            if ((dirtyFlags & 0x304000L) != 0) {
                ObservableInt viewmodelSourcenameforeditvisibilitystate = null;
                if (viewmodelIn != null) {
                    // read viewmodel.sourcenameforeditvisibilitystate
                    viewmodelSourcenameforeditvisibilitystate = viewmodelIn.sourceNameEditVisibility;
                }
                updateRegistration(14, viewmodelSourcenameforeditvisibilitystate);

                if (viewmodelSourcenameforeditvisibilitystate != null) {
                    // read viewmodel.sourcenameforeditvisibilitystate.get()
                    viewmodelSourcenameforeditvisibilitystateGet = viewmodelSourcenameforeditvisibilitystate.get();
                }
            }
            if ((dirtyFlags & 0x308000L) != 0) {
                ObservableField<String> viewmodelSourceshortnameforedit = null;
                if (viewmodelIn != null) {
                    // read viewmodel.sourceshortnameforedit
                    viewmodelSourceshortnameforedit = viewmodelIn.shortNameEditText;
                }
                updateRegistration(15, viewmodelSourceshortnameforedit);

                if (viewmodelSourceshortnameforedit != null) {
                    // read viewmodel.sourceshortnameforedit.get()
                    viewmodelSourceshortnameforeditGet = viewmodelSourceshortnameforedit.get();
                }
            }
            if ((dirtyFlags & 0x310000L) != 0) {
                ObservableField<String> viewmodelSourceaccountname = null;
                if (viewmodelIn != null) {
                    // read viewmodel.sourceaccountname
                    viewmodelSourceaccountname = viewmodelIn.displayName;
                }
                updateRegistration(16, viewmodelSourceaccountname);

                if (viewmodelSourceaccountname != null) {
                    // read viewmodel.sourceaccountname.get()
                    viewmodelSourceaccountnameGet = viewmodelSourceaccountname.get();
                }
            }
            if ((dirtyFlags & 0x320000L) != 0) {
                ObservableField<String> viewmodelSourcename = null;
                if (viewmodelIn != null) {
                    // read viewmodel.sourcename
                    viewmodelSourcename = viewmodelIn.sourceName;
                }
                updateRegistration(17, viewmodelSourcename);

                if (viewmodelSourcename != null) {
                    // read viewmodel.sourcename.get()
                    viewmodelSourcenameGet = viewmodelSourcename.get();
                }
            }
            if ((dirtyFlags & 0x340000L) != 0) {
                ObservableField<String> viewmodelSourcetype = null;
                if (viewmodelIn != null) {
                    // read viewmodel.sourcetype
                    viewmodelSourcetype = viewmodelIn.sourceTypeName;
                }
                updateRegistration(18, viewmodelSourcetype);

                if (viewmodelSourcetype != null) {
                    // read viewmodel.sourcetype.get()
                    viewmodelSourcetypeGet = viewmodelSourcetype.get();
                }
            }
        }
        // Installs the view model's listeners. nameEdit and passwordEdit get the same key, editor
        // action and focus listeners, and icon and checkIcon the same touch and key listeners, so
        // one listener object serves both views of each pair.
        if ((dirtyFlags & 0x300000L) != 0) {
            this.icon.setOnTouchListener(viewmodelOnTouchListener);
            // The third argument differs per view, 19 here and 21 for checkIcon, and is passed to
            // onMyKeyUpDown as it stands.
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.onMyKeyUpDown(this.icon, viewmodelOnMyKeyUpDownListener, 19);
            this.nameEdit.setKeyImeChangeListener(viewmodelOnKeyImeChangeListener);
            this.nameEdit.setOnEditorActionListener(viewmodelOnEditorActionListener);
            this.nameEdit.setOnFocusChangeListener(viewmodelOnFocusChangeListener);
            this.passwordEdit.setKeyImeChangeListener(viewmodelOnKeyImeChangeListener);
            this.passwordEdit.setOnEditorActionListener(viewmodelOnEditorActionListener);
            this.passwordEdit.setOnFocusChangeListener(viewmodelOnFocusChangeListener);
            this.checkIcon.setOnTouchListener(viewmodelOnTouchListener);
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.onMyKeyUpDown(this.checkIcon, viewmodelOnMyKeyUpDownListener, 21);
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.onMyShortClick(this.logoImage, viewmodelOnMyShortClickListener);
        }
        // Runs only on a full invalidation. The click listeners and watchers look up mViewmodel
        // each time they fire, so they keep working after setViewmodel without being attached
        // again.
        if ((dirtyFlags & 0x200000L) != 0) {
            this.image.setOnClickListener(this.defaultClickListener);
            this.title.setOnClickListener(this.shortNameClickListener);
            // Only the text-changed callback is given; the three nulls leave the other TextWatcher
            // hooks unused.
            TextViewBindingAdapter.setTextWatcher(this.nameEdit, null, null, null, shortNameEditWatcher);
            this.subtitle.setOnClickListener(this.sourceNameClickListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, null, null, null, sourceNameEditWatcher);
            // setListeners installs one combined listener, so a check change both runs
            // includeCheckListener (id 3) and includeCheckWatcher, which stores the new state.
            CompoundButtonBindingAdapter.setListeners(this.includeCheckBox, this.includeCheckListener, includeCheckWatcher);
            CompoundButtonBindingAdapter.setListeners(this.filterCheckBox, this.filterCheckListener, filterCheckWatcher);
        }
        // image is shown or hidden from showRemoveOption.
        if ((dirtyFlags & 0x300040L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setVisibility(this.image, viewmodelSourcehelpvisibleGet);
        }
        // title's text comes from shortName; its visibility comes separately from
        // shortNameLabelVisibility just below.
        if ((dirtyFlags & 0x300800L) != 0) {
            TextViewBindingAdapter.setText(this.title, viewmodelSourceshortnameGet);
        }
        if ((dirtyFlags & 0x300100L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setVisibilityFlag(this.title, viewmodelSourceshortnamevisibilitystateGet);
        }
        // nameEdit and shortNameEditText form a loop with shortNameEditWatcher. A typed character
        // is stored in the field, flags bit 0x8000, and is written back here on the next pass.
        if ((dirtyFlags & 0x308000L) != 0) {
            TextViewBindingAdapter.setText(this.nameEdit, viewmodelSourceshortnameforeditGet);
        }
        if ((dirtyFlags & 0x300002L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setVisibilityFlag(this.nameEdit, viewmodelSourceshortnameforeditvisibilitystateGet);
        }
        // subtitle's text comes from sourceName, and its visibility flag from
        // sourceNameLabelVisibility.
        if ((dirtyFlags & 0x320000L) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, viewmodelSourcenameGet);
        }
        if ((dirtyFlags & 0x300001L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setVisibilityFlag(this.subtitle, viewmodelSourcenamevisibilitystateGet);
        }
        // passwordEdit's text comes from sourceNameEditText, the field that sourceNameEditWatcher
        // writes.
        if ((dirtyFlags & 0x300080L) != 0) {
            TextViewBindingAdapter.setText(this.passwordEdit, viewmodelSourcenameforeditGet);
        }
        if ((dirtyFlags & 0x304000L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setVisibilityFlag(this.passwordEdit, viewmodelSourcenameforeditvisibilitystateGet);
        }
        if ((dirtyFlags & 0x300004L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setVisibility(this.checkIcon, viewmodelSwipebuttonvisibleGet);
        }
        // logoImage gets logoId as a drawable resource id; with no view model, the default 0 is
        // passed.
        if ((dirtyFlags & 0x300008L) != 0) {
            this.logoImage.setImageResource(viewmodelSourcelogoGet);
        }
        // accountNameText and typeText go through setTextWithVisibility, which takes only the
        // string, so no separate field drives their visibility.
        if ((dirtyFlags & 0x310000L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setTextWithVisibility(this.accountNameText, viewmodelSourceaccountnameGet);
        }
        if ((dirtyFlags & 0x340000L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setTextWithVisibility(this.typeText, viewmodelSourcetypeGet);
        }
        // includeCheckBox is checked from includeEnabled and enabled from showOptionsPanel in the
        // next block. The two bits are independent, so either can change without redoing the
        // other.
        if ((dirtyFlags & 0x302000L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.includeCheckBox, viewmodelSourceincludedGet);
        }
        if ((dirtyFlags & 0x300010L) != 0) {
            this.includeCheckBox.setEnabled(viewmodelIncludecheckboxenabledGet);
        }
        // filterCheckBox is checked from filterEnabled and shown or hidden from linkable in the
        // next block.
        if ((dirtyFlags & 0x300200L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.filterCheckBox, viewmodelSourcefilterGet);
        }
        if ((dirtyFlags & 0x300400L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setVisibility(this.filterCheckBox, viewmodelSourcefiltervisibleGet);
        }
        // optionsLayout is shown or hidden from showCardOptions.
        if ((dirtyFlags & 0x300020L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setVisibility(this.optionsLayout, viewmodelSourcelinkvisibleGet);
        }
        // 0x280000 is the adapter bit plus full rebind, so a new view model alone does not reset
        // the spinner's adapter.
        if ((dirtyFlags & 0x280000L) != 0) {
            this.positionSpinner.setAdapter(spinneradapterIn);
        }
        // Selection index and its listener are passed together to onSelectedItem whenever
        // linkIndex or the view model changes.
        if ((dirtyFlags & 0x301000L) != 0) {
            com.velnorio.photoplayer.utilities.My_Binding_Adapters.onSelectedItem(this.positionSpinner, viewmodelSelectedpositionGet, viewmodelOnSelectedItemChangedListener);
        }
    }
}
