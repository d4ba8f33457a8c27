/*
 * Connects the connect-to-storage dialog's views to a Dialog_Connect_To_Storage_View_Model.
 * setViewmodel, invalidateAll and the onFieldChange handlers only set bits in mDirtyFlags and ask
 * for a rebind. executeBindings later takes and clears those bits under the lock, re-reads only
 * the observable fields whose bits are set, re-registers them for change callbacks and pushes the
 * values into the views. Each click listener carries a fixed id, and _internalCallbackOnClick
 * turns that id into a RESPONSE passed to viewmodel.onClickButton. The two checkbox listeners
 * write the checked state back into viewmodel fields, and without a viewmodel, clicks and checkbox
 * changes are dropped.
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
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnorio.photoplayer.Dialog_Connect_To_Storage_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_MovableFloatingActionButton;
import com.velnorio.photoplayer.extensions.My_RecyclerView;
import com.velnorio.photoplayer.generated.callback.OnClickListener;
import com.velnorio.photoplayer.utilities.My_Binding_Adapters;

/**
 * Binds the connect-to-storage dialog layout to a Dialog_Connect_To_Storage_View_Model. In
 * mDirtyFlags, bit 1 << i (0x1 to 0x80) marks observable slot i as changed, 0x100 marks a new
 * viewmodel and 0x200 a full rebind. Every view update in executeBindings() tests its slot bit together with
 * 0x300, so a new viewmodel or a full rebind refreshes every view.
 */
public class DialogConnectToStorageBindingImpl extends DialogConnectToStorageBinding implements OnClickListener.Listener {

    /**
     * Null because the layout includes no other binding layouts.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression are listed here with their index in the
     * bindings array: connect_to_storage at 16 and connect_to_storage_list at 17, which the
     * constructor casts to NestedScrollView and My_RecyclerView.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.connect_to_storage, 16);
        sViewsWithIds.put(R.id.connect_to_storage_list, 17);
    }
    // views
    public final FrameLayout mboundView0;
    /**
     * Views without an id, named after their index in the bindings array; each is cast in the
     * constructor and its tag cleared there.
     */
    public final ImageView mboundView1;
    public final TextView mboundView12;
    public final TextView mboundView13;
    public final TextView mboundView2;
    public final TextView mboundView3;
    public final CheckBox mboundView5;
    public final ImageView mboundView6;
    public final CheckBox mboundView7;
    public final LinearLayout mboundView8;
    public final ImageView mboundView9;
    // listeners
    public final View.OnClickListener mCallback23;
    /**
     * Each listener holds a fixed id from 1 to 8, and _internalCallbackOnClick switches on that
     * id; the digits in a field name are not the id, for example mCallback28 carries 8 and is set
     * on connectButton.
     */
    public final View.OnClickListener mCallback27;
    public final View.OnClickListener mCallback24;
    public final View.OnClickListener mCallback28;
    public final View.OnClickListener mCallback26;
    public final View.OnClickListener mCallback25;
    public final View.OnClickListener mCallback29;
    public final View.OnClickListener mCallback22;
    /**
     * Two-way half of the alwaysLogin checkbox: the new checked state is handed to
     * viewmodel.rememberConnection. With no viewmodel, or with a null alwaysLogin, the user's change is
     * dropped.
     */
    public InverseBindingListener mboundView5androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.rememberConnection
            boolean callbackArg_0 = mboundView5.isChecked();
            // localize variables for thread safety
            // viewmodel
            Dialog_Connect_To_Storage_View_Model viewmodel = mViewmodel;
            // mViewmodel is read once into a local, so the null check and the write use the same
            // instance even if setViewmodel runs in between.
            if (viewmodel != null) {
                ObservableBoolean viewmodelAlwayslogin = viewmodel.rememberConnection;
                if (viewmodelAlwayslogin != null) {
                    // When the value differs, set notifies its listeners; through slot 2 this
                    // marks 0x4, and the next executeBindings calls setChecked with the state the
                    // box already shows, which leaves it as it is.
                    viewmodelAlwayslogin.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Two-way half of the refresh checkbox, built like the one above: the checked state goes to
     * viewmodel.alwaysRefresh, which is slot 0 (bit 0x1), and is dropped when the viewmodel or
     * that field is null.
     */
    public InverseBindingListener mboundView7androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.alwaysRefresh
            boolean callbackArg_0 = mboundView7.isChecked();
            // localize variables for thread safety
            // viewmodel
            Dialog_Connect_To_Storage_View_Model viewmodel = mViewmodel;
            if (viewmodel != null) {
                ObservableBoolean viewmodelWithrefresh = viewmodel.alwaysRefresh;
                if (viewmodelWithrefresh != null) {
                    viewmodelWithrefresh.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * mapBindings walks the view tree into an 18-entry array: tagged views sit at their tag index
     * and the two id-only views at 16 and 17, as sViewsWithIds lists.
     */
    public DialogConnectToStorageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public DialogConnectToStorageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable slots, one for each case in onFieldChange(int, Object, int). The casts
        // assume the layout holds these view types at these indices.
        super(bindingComponent, root, 8
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (NestedScrollView) bindings[16]
            , (My_MovableFloatingActionButton) bindings[15]
            , (My_RecyclerView) bindings[17]
            , (TextView) bindings[4]
            , (TextView) bindings[14]
            );
        // Clearing each tag removes the marker mapBindings used to find the view; these five
        // fields were set by the super constructor.
        this.headerText.setTag(null);
        this.messageText.setTag(null);
        this.connectButton.setTag(null);
        this.cancelButton.setTag(null);
        this.helpButton.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (CheckBox) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (CheckBox) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (ImageView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view, so a later lookup from the root returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback23 = new OnClickListener(this, 6);
        mCallback27 = new OnClickListener(this, 4);
        mCallback24 = new OnClickListener(this, 2);
        mCallback28 = new OnClickListener(this, 8);
        mCallback26 = new OnClickListener(this, 7);
        mCallback25 = new OnClickListener(this, 5);
        mCallback29 = new OnClickListener(this, 3);
        mCallback22 = new OnClickListener(this, 1);
        // Runs last, once every view and listener field is set: it replaces the all-ones starting
        // value of mDirtyFlags with 0x200 and schedules the first executeBindings, which wires
        // every listener and fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed because 0x200 alone is enough: every
                // update mask in executeBindings() includes it.
                mDirtyFlags = 0x200L;
        }
        // requestRebind is called after the lock is released, so only the flag write is guarded.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit, whether a slot, a new viewmodel or a full rebind, means executeBindings
        // still has work; reading under the lock matches how the writers update the flags.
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
        if (5 == variableId) {
            setViewmodel((Dialog_Connect_To_Storage_View_Model) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(Dialog_Connect_To_Storage_View_Model Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Tells listeners of this binding that variable 5 changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index passed in the updateRegistration(slot, field) calls made during executeBindings(). Slot
        // i maps to bit 1 << i; for example, slot 5 (sourceType) maps to 0x20.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelWithrefresh((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewmodelRefreshsourcelogo((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewmodelAlwayslogin((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewmodelRefreshblockvisible((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewmodelLogintextvisible((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewmodelSourcetype((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewmodelConnectbuttonclickable((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewmodelRefreshsourcetext((ObservableField<String>) object, fieldId);
        }
        // Any other slot index returns false, which means no rebind.
        return false;
    }
    /**
     * fieldId 0 means the whole observable changed, which is how ObservableBoolean.set reports;
     * any other id is ignored. Returning true makes the caller schedule a rebind.
     */
    private boolean onChangeViewmodelWithrefresh(ObservableBoolean Viewmodel_withRefresh, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, rememberConnection, bit 0x4, which drives mboundView5.
     */
    private boolean onChangeViewmodelAlwayslogin(ObservableBoolean Viewmodel_alwaysLogin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, loadingVisible, bit 0x8, which drives mboundView8's visibility.
     */
    private boolean onChangeViewmodelRefreshblockvisible(ObservableBoolean Viewmodel_refreshBlockVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, errorVisible, bit 0x10, which drives headerText.
     */
    private boolean onChangeViewmodelLogintextvisible(ObservableBoolean Viewmodel_loginTextVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, sourceName, bit 0x20, shown in mboundView12.
     */
    private boolean onChangeViewmodelSourcetype(ObservableField<String> Viewmodel_sourceType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 is an ObservableInt, progressValue, bit 0x2; its value is used as an image resource
     * id for mboundView9.
     */
    private boolean onChangeViewmodelRefreshsourcelogo(ObservableInt Viewmodel_refreshSourceLogo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, refreshInProgress, bit 0x40, which picks the cancel button's text color.
     */
    private boolean onChangeViewmodelConnectbuttonclickable(ObservableBoolean Viewmodel_connectButtonClickable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, sourcePath, bit 0x80, shown in messageText.
     */
    private boolean onChangeViewmodelRefreshsourcetext(ObservableField<String> Viewmodel_refreshSourceText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock in one step means a change arriving during
        // the view updates below sets new bits and causes another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the viewmodel or a field is null: null
        // text, false and 0.
        String viewmodelRefreshsourcetext = null;
        boolean viewmodelWithrefresh = false;
        boolean viewmodelAlwayslogin = false;
        int viewmodelRefreshsourcelogo = 0;
        String viewmodelSourcetype = null;
        boolean viewmodelRefreshblockvisible = false;
        boolean viewmodelLogintextvisible = false;
        int viewmodelConnectbuttonclickableColor = 0;
        // localize variables for thread safety
        // viewmodel
        Dialog_Connect_To_Storage_View_Model viewmodel = mViewmodel;


        // 0x3ff covers bits 0x1 to 0x200, so values are read only if some slot changed, the
        // viewmodel was replaced or a full rebind was requested.
        if ((dirtyFlags & 0x3ffL) != 0) {


                // Example: if only alwaysRefresh fired, dirtyFlags is 0x1; 0x1 & 0x301 is nonzero
                // while every other mask gives 0, so only this read and the setChecked on
                // mboundView7 run.
                if ((dirtyFlags & 0x301L) != 0) {
                        ObservableBoolean viewmodelWithrefresh1 = null;

                        if (viewmodel != null) {
                            // read viewmodel.alwaysRefresh
                            viewmodelWithrefresh1 = viewmodel.alwaysRefresh;
                        }
                        // The slot index must match the case in onFieldChange(int, Object, int) that maps it
                        // to 0x1. The call is made even when the field is null.
                        updateRegistration(0, viewmodelWithrefresh1);


                        // A null field leaves the value false, so the checkbox is shown unchecked.
                        if (viewmodelWithrefresh1 != null) {
                            viewmodelWithrefresh = viewmodelWithrefresh1.get();
                        }
                }
                if ((dirtyFlags & 0x302L) != 0) {
                        ObservableInt viewmodelRefreshsourcelogo1 = null;

                        if (viewmodel != null) {
                            // read viewmodel.progressValue
                            viewmodelRefreshsourcelogo1 = viewmodel.progressValue;
                        }
                        // Registers progressValue in slot 1, which onFieldChange maps to 0x2.
                        updateRegistration(1, viewmodelRefreshsourcelogo1);


                        if (viewmodelRefreshsourcelogo1 != null) {
                            viewmodelRefreshsourcelogo = viewmodelRefreshsourcelogo1.get();
                        }
                }
                if ((dirtyFlags & 0x304L) != 0) {
                        ObservableBoolean viewmodelAlwayslogin1 = null;

                        if (viewmodel != null) {
                            // read viewmodel.rememberConnection
                            viewmodelAlwayslogin1 = viewmodel.rememberConnection;
                        }
                        // Slot 2 for rememberConnection, whose state also flows back through
                        // mboundView5androidCheckedAttrChanged.
                        updateRegistration(2, viewmodelAlwayslogin1);


                        if (viewmodelAlwayslogin1 != null) {
                            viewmodelAlwayslogin = viewmodelAlwayslogin1.get();
                        }
                }
                if ((dirtyFlags & 0x308L) != 0) {
                        ObservableBoolean viewmodelRefreshblockvisible1 = null;

                        if (viewmodel != null) {
                            // read viewmodel.loadingVisible
                            viewmodelRefreshblockvisible1 = viewmodel.loadingVisible;
                        }
                        // Slot 3 for loadingVisible; false when the viewmodel or field is null.
                        updateRegistration(3, viewmodelRefreshblockvisible1);


                        if (viewmodelRefreshblockvisible1 != null) {
                            viewmodelRefreshblockvisible = viewmodelRefreshblockvisible1.get();
                        }
                }
                if ((dirtyFlags & 0x310L) != 0) {
                        ObservableBoolean viewmodelLogintextvisible1 = null;

                        if (viewmodel != null) {
                            // read viewmodel.errorVisible
                            viewmodelLogintextvisible1 = viewmodel.errorVisible;
                        }
                        // Slot 4 for errorVisible; false when the viewmodel or field is null.
                        updateRegistration(4, viewmodelLogintextvisible1);


                        if (viewmodelLogintextvisible1 != null) {
                            viewmodelLogintextvisible = viewmodelLogintextvisible1.get();
                        }
                }
                if ((dirtyFlags & 0x320L) != 0) {
                        ObservableField<String> viewmodelSourcetype1 = null;

                        if (viewmodel != null) {
                            // read viewmodel.sourceName
                            viewmodelSourcetype1 = viewmodel.sourceName;
                        }
                        // Slot 5 for sourceName; the string stays null when the viewmodel, the
                        // field or its value is null.
                        updateRegistration(5, viewmodelSourcetype1);


                        if (viewmodelSourcetype1 != null) {
                            viewmodelSourcetype = viewmodelSourcetype1.get();
                        }
                }
                if ((dirtyFlags & 0x340L) != 0) {
                        ObservableBoolean viewmodelConnectbuttonclickable1 = null;

                        if (viewmodel != null) {
                            // read viewmodel.refreshInProgress
                            viewmodelConnectbuttonclickable1 = viewmodel.refreshInProgress;
                        }
                        updateRegistration(6, viewmodelConnectbuttonclickable1);


                        // False when the viewmodel or refreshInProgress is null, which selects
                        // gray below.
                        boolean viewmodelConnectbuttonclickable = false;
                        if (viewmodelConnectbuttonclickable1 != null) {
                            viewmodelConnectbuttonclickable = viewmodelConnectbuttonclickable1.get();
                        }
                        if ((dirtyFlags & 0x340L) != 0) {
                            dirtyFlags |= viewmodelConnectbuttonclickable ? 0x800L : 0x400L;
                        }


                        // white while the connect button is clickable, gray otherwise
                        viewmodelConnectbuttonclickableColor = ViewDataBinding.getColorFromResource(this.cancelButton,
                                viewmodelConnectbuttonclickable ? R.color.white : R.color.gray);
                }
                if ((dirtyFlags & 0x380L) != 0) {
                        ObservableField<String> viewmodelRefreshsourcetext1 = null;

                        if (viewmodel != null) {
                            // read viewmodel.sourcePath
                            viewmodelRefreshsourcetext1 = viewmodel.sourcePath;
                        }
                        // Slot 7 for sourcePath; the text stays null when the viewmodel or field
                        // is null.
                        updateRegistration(7, viewmodelRefreshsourcetext1);


                        if (viewmodelRefreshsourcetext1 != null) {
                            viewmodelRefreshsourcetext = viewmodelRefreshsourcetext1.get();
                        }
                }
        }
        // View updates follow the reads, and each tests the same mask as its read block, so a view
        // changes only when its value was re-read. headerText follows errorVisible.
        if ((dirtyFlags & 0x310L) != 0) {
            My_Binding_Adapters.setVisibility(this.headerText, viewmodelLogintextvisible);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            // messageText shows sourcePath, or null text when it is missing.
            TextViewBindingAdapter.setText(this.messageText, viewmodelRefreshsourcetext);
        }
        // Listeners are attached only on a full rebind: they are fixed objects from the
        // constructor and read mViewmodel at click time, so a new viewmodel needs no rewiring.
        if ((dirtyFlags & 0x200L) != 0) {
            this.connectButton.setOnClickListener(mCallback28);
            this.cancelButton.setOnClickListener(mCallback27);
            this.helpButton.setOnClickListener(mCallback26);
            this.mboundView1.setOnClickListener(mCallback22);
            this.mboundView13.setOnClickListener(mCallback23);
            this.mboundView2.setOnClickListener(mCallback24);
            this.mboundView3.setOnClickListener(mCallback29);
            // With null as the checked-change listener, the only handler is the inverse listener,
            // which copies the state into rememberConnection.
            CompoundButtonBindingAdapter.setListeners(this.mboundView5, null, mboundView5androidCheckedAttrChanged);
            this.mboundView6.setOnClickListener(mCallback25);
            CompoundButtonBindingAdapter.setListeners(this.mboundView7, null, mboundView7androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // The color was resolved from cancelButton's resources in the read phase.
            this.cancelButton.setTextColor(viewmodelConnectbuttonclickableColor);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            My_Binding_Adapters.setTextWithVisibility(this.mboundView12, viewmodelSourcetype);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // This adapter's setChecked only changes the box when the state differs, so writing
            // back a value that came from the inverse listener does not start a loop.
            CompoundButtonBindingAdapter.setChecked(this.mboundView5, viewmodelAlwayslogin);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView7, viewmodelWithrefresh);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            // mboundView8 follows loadingVisible.
            My_Binding_Adapters.setVisibility(this.mboundView8, viewmodelRefreshblockvisible);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // progressValue, 0 when the viewmodel or field is null, is passed as the image
            // resource id.
            this.mboundView9.setImageResource(viewmodelRefreshsourcelogo);
        }
    }

    /**
     * sourceId is the id each OnClickListener got in the constructor: 1 mboundView1 HELP, 2
     * mboundView2 CANCEL, 3 mboundView3 SAVE, 4 cancelButton LOGIN, 5 mboundView6 HELP_REFRESH, 6
     * mboundView13 BYPASS, 7 helpButton REFRESH, 8 connectButton ADD. Any other id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 6: {
                // localize variables for thread safety
                // viewmodel
                Dialog_Connect_To_Storage_View_Model viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                // A click while no viewmodel is set is dropped; every case below guards the same
                // way.
                if (viewmodelJavaLangObjectNull) {


                    // The clicked view is passed along with the response.
                    viewmodel.onClickButton(callbackArg_0, Dialog_Connect_To_Storage_View_Model.RESPONSE.BYPASS);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewmodel
                Dialog_Connect_To_Storage_View_Model viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    // cancelButton's click, id 4, reports LOGIN.
                    viewmodel.onClickButton(callbackArg_0, Dialog_Connect_To_Storage_View_Model.RESPONSE.LOGIN);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewmodel
                Dialog_Connect_To_Storage_View_Model viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    // mboundView2, id 2, reports CANCEL.
                    viewmodel.onClickButton(callbackArg_0, Dialog_Connect_To_Storage_View_Model.RESPONSE.CANCEL);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // viewmodel
                Dialog_Connect_To_Storage_View_Model viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    // connectButton, id 8, reports ADD.
                    viewmodel.onClickButton(callbackArg_0, Dialog_Connect_To_Storage_View_Model.RESPONSE.ADD);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewmodel
                Dialog_Connect_To_Storage_View_Model viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    // helpButton, id 7, reports REFRESH.
                    viewmodel.onClickButton(callbackArg_0, Dialog_Connect_To_Storage_View_Model.RESPONSE.REFRESH);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewmodel
                Dialog_Connect_To_Storage_View_Model viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    // mboundView6, id 5, reports HELP_REFRESH.
                    viewmodel.onClickButton(callbackArg_0, Dialog_Connect_To_Storage_View_Model.RESPONSE.HELP_REFRESH);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewmodel
                Dialog_Connect_To_Storage_View_Model viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    // mboundView1, id 1, reports HELP.
                    viewmodel.onClickButton(callbackArg_0, Dialog_Connect_To_Storage_View_Model.RESPONSE.HELP);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewmodel
                Dialog_Connect_To_Storage_View_Model viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    // mboundView3, id 3, reports SAVE.
                    viewmodel.onClickButton(callbackArg_0, Dialog_Connect_To_Storage_View_Model.RESPONSE.SAVE);
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
