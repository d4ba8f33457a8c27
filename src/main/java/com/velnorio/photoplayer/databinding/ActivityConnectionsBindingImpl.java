/*
 * Binds the connections layout to an Activity_Connections_View_Model. Two views show the view
 * model's title and details fields, and titleText gets a click listener that calls onClickCancel;
 * the included toolbar_main binding is refreshed alongside. Setters and field observers only OR
 * bits into mDirtyFlags and request a rebind. executeBindings() later takes and clears those bits
 * under the lock and updates only the views whose masks match. Bit 0x1 is the toolbar, 0x2 the
 * details field, 0x4 the title field, 0x8 the view model itself and 0x10 a full invalidation.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.databinding.DataBindingComponent;

import com.velnorio.photoplayer.Activity_Connections_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_TextView;
import com.velnorio.photoplayer.utilities.My_Binding_Adapters;

public class ActivityConnectionsBindingImpl extends ActivityConnectionsBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because every view here is located through its binding tag or the include, none by view
     * id alone.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        // the toolbar_main layout is included at binding index 4
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The leading 0 makes binding 0, the root container, the parent of the include, and the
        // size of 5 matches the count passed to mapBindings below.
        sIncludes.setIncludes(0, new String[] {"toolbar_main"}, new int[] {4}, new int[] {R.layout.toolbar_main});
        sViewsWithIds = null;
    }
    // listeners
    public OnClickListenerImpl mViewmodelOnClickCancelAndroidViewViewOnClickListener;

    public ActivityConnectionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and fills 5 slots, the tagged views at 0 to 3 and
        // the toolbar_main binding at 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityConnectionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 reserves observer slot 0 for the toolbar, slot 1 for the details
        // field and slot 2 for the title field, the same ids used by onFieldChange and
        // updateRegistration.
        super(bindingComponent, root, 3
            , (FrameLayout) bindings[0]
            , (TextView) bindings[3]
            , (My_TextView) bindings[1]
            , (My_TextView) bindings[2]
            , (ToolbarMainBinding) bindings[4]
            );
        // mapBindings has already found these views through their tags, so the tags are cleared
        // here.
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Queues the first full pass; the views stay empty until executeBindings() runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only bit 0x10 marks everything for a rebind, because every mask tested
                // in executeBindings() includes 0x10.
                mDirtyFlags = 0x10L;
        }
        // The included toolbar is invalidated too, so a full rebind also redraws it.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if any bit is set here, the toolbar-only bit 0x1 included, or if the included
        // toolbar has pending work of its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 5 is routed to setViewmodel; any other id returns false to tell the caller the
        // variable does not belong to this binding.
        if (5 == variableId) {
            setViewmodel((Activity_Connections_View_Model) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(Activity_Connections_View_Model Viewmodel) {
        this.viewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x8 is part of every mask in executeBindings() (0x1a, 0x1c and 0x18 all contain
            // it), so a new view model refreshes all three views and both field registrations.
            mDirtyFlags |= 0x8L;
        }
        // Observers of this binding hear that property 5 changed before the rebind is queued.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar gets the same lifecycle owner.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    // Dispatches a change of an observed local field to its handler
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((ToolbarMainBinding) object, fieldId);
            case 1 :
                return onChangeViewmodelAccount((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewmodelSource((ObservableField<String>) object, fieldId);
        }
        // Local field ids other than 0, 1 and 2 are not observed here, so nothing is recorded for
        // them.
        return false;
    }
    /**
     * Bit 0x1 records a change in the toolbar binding. The masks in executeBindings() never test bit 0x1, so it
     * only makes hasPendingBindings true.
     */
    private boolean onChangeToolbarLayout(ToolbarMainBinding ToolbarLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only fieldId 0 is handled; it sets bit 0x2, which the 0x1a mask in executeBindings() turns
     * into an update of secondButton, and any other id returns false without touching the flags.
     */
    private boolean onChangeViewmodelAccount(ObservableField<String> Viewmodel_account, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same as the details handler but with bit 0x4, which the 0x1c mask turns into an update of
     * firstButton.
     */
    private boolean onChangeViewmodelSource(ObservableField<String> Viewmodel_source, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    // Applies the pending changes to the views
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change arriving while views are
        // being updated sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewmodelAccount = null;
        // The view model is read once into a local, so every view in this pass binds from the same
        // instance even if setViewmodel runs meanwhile.
        Activity_Connections_View_Model viewmodel = this.viewmodel;
        String viewmodelSource = null;
        View.OnClickListener viewmodelOnClickCancelAndroidViewViewOnClickListener = null;
        ObservableField<String> viewmodelAccount1 = null;
        ObservableField<String> viewmodelSource1 = null;

        // 0x1e is the union of the masks below, so a toolbar-only pass (0x1) skips every
        // view-model read. Example: a details change leaves 0x2, and 0x2 & 0x1a is nonzero, so
        // details is read and secondButton updated. Because 0x2 & 0x1c and 0x2 & 0x18 are zero,
        // firstButton and the listener stay as they are.
        if ((dirtyFlags & 0x1eL) != 0) {


            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewmodel != null) {
                        viewmodelAccount1 = viewmodel.details;
                    }
                    // Points local field 1 at the current details field, or at null when there is
                    // no view model, so later changes to it reach onChangeViewmodelAccount.
                    updateRegistration(1, viewmodelAccount1);


                    if (viewmodelAccount1 != null) {
                        viewmodelAccount = viewmodelAccount1.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewmodel != null) {
                        viewmodelSource1 = viewmodel.title;
                    }
                    // Same for local field 2 and the title field, whose changes reach
                    // onChangeViewmodelSource.
                    updateRegistration(2, viewmodelSource1);


                    if (viewmodelSource1 != null) {
                        viewmodelSource = viewmodelSource1.get();
                    }
            }
            if ((dirtyFlags & 0x18L) != 0) {

                    // With a null view model the listener local stays null, so the click listener
                    // on titleText is cleared below.
                    if (viewmodel != null) {
                        // reuse the cached listener, bound to the current view model
                        viewmodelOnClickCancelAndroidViewViewOnClickListener = (((mViewmodelOnClickCancelAndroidViewViewOnClickListener == null) ? (mViewmodelOnClickCancelAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOnClickCancelAndroidViewViewOnClickListener).setValue(viewmodel));
                    }
            }
        }
        // The listener is reapplied only on view-model or full passes (0x8 or 0x10), since field
        // changes cannot alter it.
        if ((dirtyFlags & 0x18L) != 0) {

            this.titleText.setOnClickListener(viewmodelOnClickCancelAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // firstButton receives the title field's value, which is null when the view model or
            // the field is missing.
            My_Binding_Adapters.setTextWithVisibility(this.firstButton, viewmodelSource);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // secondButton receives the details field's value under the same null rule.
            My_Binding_Adapters.setTextWithVisibility(this.secondButton, viewmodelAccount);
        }
        // The included toolbar runs its own pending bindings after this binding's views are set.
        ViewDataBinding.executeBindingsOn(toolbar);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Holds one view model and forwards clicks to its onClickCancel; one cached instance per
     * binding is repointed on each view-model pass.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        public Activity_Connections_View_Model value;
        public OnClickListenerImpl setValue(Activity_Connections_View_Model value) {
            this.value = value;
            // Returns null for a null view model, so the caller installs no listener rather than
            // one whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClickCancel(arg0); 
        }
    }
}
