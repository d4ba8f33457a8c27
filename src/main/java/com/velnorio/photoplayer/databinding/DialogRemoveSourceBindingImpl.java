/*
 * Binds the remove-source dialog's title and two buttons to a Dialog_Remove_Source_View_Model.
 * setViewmodel and title changes raise bits in mDirtyFlags and request a rebind. executeBindings
 * then reads the observable title and shows it through My_Binding_Adapters.setTextWithVisibility,
 * and on a full rebind it attaches the button listeners. Each click forwards to onClickButton with
 * the clicked view and a CONFIRM or CANCEL response.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnorio.photoplayer.Dialog_Remove_Source_View_Model;
import com.velnorio.photoplayer.generated.callback.OnClickListener;
import com.velnorio.photoplayer.utilities.My_Binding_Adapters;

public class DialogRemoveSourceBindingImpl extends DialogRemoveSourceBinding implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit layout: 0x1 title, 0x2 viewmodel, 0x4 full rebind. The constructor replaces the starting
     * -1 through invalidateAll.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout rootPanel;
    public final TextView titleView;
    public final TextView cancelButton;
    public final TextView confirmButton;
    public final View.OnClickListener mCallback12;
    public final View.OnClickListener mCallback11;

    public DialogRemoveSourceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Collects the 4 tagged views, and each cast in the next constructor depends on the view
        // sitting at its index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public DialogRemoveSourceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, slot 0, used for viewmodel.title.
        super(bindingComponent, root, 1
            );
        this.rootPanel = (android.widget.LinearLayout) bindings[0];
        this.rootPanel.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.cancelButton = (android.widget.TextView) bindings[2];
        this.cancelButton.setTag(null);
        this.confirmButton = (android.widget.TextView) bindings[3];
        this.confirmButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new OnClickListener(this, 1);
        mCallback11 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x4, which falls inside both masks tested in
                // executeBindings, so the first pass shows the title and attaches both listeners.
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
        // Only variable id 5 belongs to this layout; any other id returns false.
        if (5 == variableId) {
            setViewmodel((Dialog_Remove_Source_View_Model) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(Dialog_Remove_Source_View_Model Viewmodel) {
        this.viewmodel = Viewmodel;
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
                return onChangeViewmodelTitle((android.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelTitle(android.databinding.ObservableField<String> ViewmodelTitle, int fieldId) {
        // Only a whole-object change (fieldId 0) marks the title dirty; other property ids are
        // ignored.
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
        synchronized(this) {
            // The flags are taken and cleared under the lock, so bits raised during this pass are
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelTitleGet = null;
        ObservableField<java.lang.String> viewmodelTitle = null;
        com.velnorio.photoplayer.Dialog_Remove_Source_View_Model viewmodel = this.viewmodel;

        // Mask 0x7 covers every bit, so any change, such as a title-only 0x1, re-reads the title.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.title
                        viewmodelTitle = viewmodel.title;
                    }
                    // Moves the slot 0 observation to the current title field. With a null view
                    // model, nothing is observed.
                    updateRegistration(0, viewmodelTitle);


                    if (viewmodelTitle != null) {
                        // read viewmodel.title.get()
                        viewmodelTitleGet = viewmodelTitle.get();
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no view model or a null title, null is passed.
            My_Binding_Adapters.setTextWithVisibility(this.titleView, viewmodelTitleGet);
        }
        // Runs only on a full rebind, so the listeners are attached once and not when the view
        // model is replaced.
        if ((dirtyFlags & 0x4L) != 0) {

            this.cancelButton.setOnClickListener(mCallback12);
            this.confirmButton.setOnClickListener(mCallback11);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Unlike the manage-photos binding, this passes the clicked view itself. A click with no
        // view model set does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewmodel
                com.velnorio.photoplayer.Dialog_Remove_Source_View_Model viewmodel1_1 = this.viewmodel;
                // viewmodel != null
                boolean viewmodel1JavaLangObjectNull1 = false;



                viewmodel1JavaLangObjectNull1 = (viewmodel1_1) != (null);
                if (viewmodel1JavaLangObjectNull1) {



                    // Id 2 comes from confirmButton through mCallback11.
                    viewmodel1_1.onClickButton(callbackArg_0, Dialog_Remove_Source_View_Model.RESPONSE.CONFIRM);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewmodel
                com.velnorio.photoplayer.Dialog_Remove_Source_View_Model viewmodel1_1 = this.viewmodel;
                // viewmodel != null
                boolean viewmodel1JavaLangObjectNull1 = false;



                viewmodel1JavaLangObjectNull1 = (viewmodel1_1) != (null);
                if (viewmodel1JavaLangObjectNull1) {



                    // Id 1 comes from cancelButton through mCallback12.
                    viewmodel1_1.onClickButton(callbackArg_0, Dialog_Remove_Source_View_Model.RESPONSE.CANCEL);
                }
                break;
            }
        }
    }
}
