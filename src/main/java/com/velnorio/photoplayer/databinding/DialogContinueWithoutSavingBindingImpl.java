/*
 * Binds the continue-without-saving dialog to a Dialog_Continue_Without_Saving_View_Model: one
 * text view shows the viewmodel's displayText and three text views act as buttons. mDirtyFlags
 * uses 0x1 for a displayText change, 0x2 for a new viewmodel and 0x4 for a full rebind.
 * executeBindings takes and clears them under the lock, re-reads displayText when any is set and
 * attaches the click listeners only on a full rebind. Each click reaches _internalCallbackOnClick
 * with an id that chooses the RESPONSE passed to viewmodel.onClickButton.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingComponent;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnorio.photoplayer.Dialog_Continue_Without_Saving_View_Model;
import com.velnorio.photoplayer.generated.callback.OnClickListener;
import com.velnorio.photoplayer.utilities.My_Binding_Adapters;

public class DialogContinueWithoutSavingBindingImpl extends DialogContinueWithoutSavingBinding implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id-only views, so mapBindings finds every bound view by its tag.
        sViewsWithIds = null;
    }
    // views
    public final TextView mboundView1;
    public final TextView mboundView2;
    public final TextView mboundView3;
    public final TextView mboundView4;
    // listeners
    public final View.OnClickListener mCallback8;
    public final View.OnClickListener mCallback6;
    public final View.OnClickListener mCallback7;

    public DialogContinueWithoutSavingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 5-entry array: buttonsLayout at 0 and four text views at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public DialogContinueWithoutSavingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, for title, matching the single case in onFieldChange(int, Object, int).
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[0]
            );
        // Clearing each tag removes the marker mapBindings used to find the view.
        this.buttonsLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 3);
        mCallback6 = new OnClickListener(this, 1);
        mCallback7 = new OnClickListener(this, 2);
        // Runs last so the first pass finds every field set; it overwrites the all-ones starting
        // flags with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough, since the displayText mask 0x7 includes it.
                mDirtyFlags = 0x4L;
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
        // Only id 5 is accepted; any other id returns false and changes nothing.
        if (5 == variableId) {
            setViewmodel((Dialog_Continue_Without_Saving_View_Model) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(Dialog_Continue_Without_Saving_View_Model Viewmodel) {
        // Stored before 0x2 is set, so the next pass reads displayText from the new viewmodel and
        // moves the slot 0 registration to it.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelTitle((ObservableField<String>) object, fieldId);
        }
        // Other slots return false, so no rebind follows.
        return false;
    }
    private boolean onChangeViewmodelTitle(ObservableField<String> Viewmodel_title, int fieldId) {
        // Only fieldId 0, a change of the whole field, marks 0x1; returning true makes the caller
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change during the update sets new bits
        // and starts another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewmodelTitle = null;
        // localize variables for thread safety
        // viewmodel.displayText
        ObservableField<String> viewmodelTitle1 = null;
        // viewmodel
        Dialog_Continue_Without_Saving_View_Model viewmodel = mViewmodel;
        // viewmodel.displayText != null
        boolean viewmodelTitleJavaLangObjectNull = false;


        // 0x7 holds all three bits, so any change re-reads displayText; for example, after
        // setViewmodel dirtyFlags is 0x2, and 0x2 & 0x7 is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewmodel != null) {
                    // read viewmodel.displayText
                    viewmodelTitle1 = viewmodel.displayText;
                }
                // Slot 0 is registered even when the field is null, which drops any registration
                // on a previous viewmodel's field.
                updateRegistration(0, viewmodelTitle1);


                // read viewmodel.displayText != null
                viewmodelTitleJavaLangObjectNull = (viewmodelTitle1) != (null);
                if (viewmodelTitleJavaLangObjectNull) {


                    // viewmodelTitle stays null when there is no viewmodel or no field.
                    viewmodelTitle = viewmodelTitle1.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Uses the same mask as the read, so mboundView1 is refreshed whenever the text is
            // re-read.
            My_Binding_Adapters.setTextWithVisibility(this.mboundView1, viewmodelTitle);
        }
        // Listeners are attached only on a full rebind; they read mViewmodel when clicked, so a
        // new viewmodel needs no rewiring.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView2.setOnClickListener(mCallback6);
            this.mboundView3.setOnClickListener(mCallback7);
            this.mboundView4.setOnClickListener(mCallback8);
        }
    }

    /**
     * sourceId selects the response: 3 SAVE, 1 CANCEL, 2 UNDO; any other id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                Dialog_Continue_Without_Saving_View_Model viewmodel = mViewmodel;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                // With no viewmodel set the click is dropped; each case checks the same way.
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.onClickButton(callbackArg_0, Dialog_Continue_Without_Saving_View_Model.RESPONSE.SAVE);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                Dialog_Continue_Without_Saving_View_Model viewmodel = mViewmodel;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    // mboundView2, id 1, reports CANCEL.
                    viewmodel.onClickButton(callbackArg_0, Dialog_Continue_Without_Saving_View_Model.RESPONSE.CANCEL);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;
                // viewmodel
                Dialog_Continue_Without_Saving_View_Model viewmodel = mViewmodel;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    // mboundView3, id 2, reports UNDO.
                    viewmodel.onClickButton(callbackArg_0, Dialog_Continue_Without_Saving_View_Model.RESPONSE.UNDO);
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
