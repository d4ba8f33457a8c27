/*
 * Concrete binding for spinner_item that applies an Adapter_Spinner_View_Model to text1 and text2.
 * Setting the view model, or a change the model reports, ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits under the lock and redoes only the work
 * they select. The floater flag picks text1's background drawable and text2's padding, and the
 * font size is applied to both texts. One observed slot, index 0, follows the view model, so its
 * property changes come back through onFieldChange.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.ViewBindingAdapter;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ViewSwitcher;

import com.velnorio.photoplayer.Adapter_Spinner_View_Model;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.My_TextView;

public class SpinnerItemBindingImpl extends SpinnerItemBinding {

    /**
     * No included layouts and no id-only views, so mapBindings collects only the three views this
     * layout binds.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SpinnerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of three entries from the root before the second constructor
        // reads them by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public SpinnerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observed slot. bindings[2] is text1, bindings[1] is
        // text2 and bindings[0] is the switcher, the reverse of the parameter order.
        super(bindingComponent, root, 1
            , (My_TextView) bindings[2]
            , (My_TextView) bindings[1]
            , (ViewSwitcher) bindings[0]
            );
        // Clears the view tags once the views have been collected into the array.
        this.text1.setTag(null);
        this.text2.setTag(null);
        this.switcher.setTag(null);
        setRootTag(root);
        // Sets flag 2 so the first executeBindings applies everything, even when no view model is
        // set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. 0x4 lies inside both the 0x5 and 0x7 masks in
                // executeBindings, so on its own it forces the background, padding and text size
                // to be applied again.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set counts as pending, including one an observer set since the last
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 5 is the only id this binding accepts; any other id returns false so the
        // caller knows it was ignored.
        if (5 == variableId) {
            setViewmodel((Adapter_Spinner_View_Model) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(Adapter_Spinner_View_Model Viewmodel) {
        // Moves the slot-0 listener to the new model before storing it, so changes on the previous
        // model no longer mark this binding dirty.
        updateRegistration(0, Viewmodel);
        this.viewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding itself that variable 5 changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodel((Adapter_Spinner_View_Model) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole model changed and sets flag 0, which redoes every step. Field id
     * 9 sets only flag 1, the font size, as the flag mapping shows. Any other id returns false and
     * marks nothing.
     */
    private boolean onChangeViewmodel(Adapter_Spinner_View_Model ViewmodelObj, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change reported during the rest of the pass
        // sets a fresh bit and leads to a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewmodelIsFloaterViewTextViewAndroidDrawableViewmodelFloater_itemButtonViewTextView = 0;
        Drawable viewmodelIsFloaterViewTextViewAndroidDrawableViewmodelFloater_itemButtonViewmodelFloater_itemViewTextViewAndroidDrawableViewmodelFloater_itemButtonDrawable = null;
        float viewmodelIsFloaterText2AndroidDimenViewmodelFloater_itemPadding_floaterText2AndroidDimenPadding = 0;
        boolean viewmodelIsFloater = false;
        Adapter_Spinner_View_Model viewmodel = this.viewmodel;
        float viewmodelFontSizePx = 0;

        // Example: a font-size change alone leaves dirtyFlags at 0x2. This block runs, the 0x5
        // block inside it is skipped, and only the text sizes are set again.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x5L) != 0) {

                // With a null model isFloater stays false, so the plain button drawable and
                // spinner_padding are chosen.
                if (viewmodel != null) {
                    // read viewmodel.isFloater
                    viewmodelIsFloater = viewmodel.isFloater();
                }
                if(viewmodelIsFloater) {
                        dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
                    // read viewmodel.isFloater ? @drawable/button_semi : @drawable/button
                    viewmodelIsFloaterViewTextViewAndroidDrawableViewmodelFloater_itemButtonViewTextView = (viewmodelIsFloater) ? R.drawable.button_semi : R.drawable.button;
                    // load the chosen background drawable for text1
                    viewmodelIsFloaterViewTextViewAndroidDrawableViewmodelFloater_itemButtonViewmodelFloater_itemViewTextViewAndroidDrawableViewmodelFloater_itemButtonDrawable = ViewDataBinding.getDrawableFromResource(text1, viewmodelIsFloaterViewTextViewAndroidDrawableViewmodelFloater_itemButtonViewTextView);
                    // read viewmodel.isFloater ? @dimen/spinner_padding_floater : @dimen/spinner_padding
                    viewmodelIsFloaterText2AndroidDimenViewmodelFloater_itemPadding_floaterText2AndroidDimenPadding = (viewmodelIsFloater) ? text2.getResources().getDimension(R.dimen.spinner_padding_floater) : text2.getResources().getDimension(R.dimen.spinner_padding);
            }


                // Read for any dirty bit, so both model changes and font-size changes refresh it;
                // a null model leaves it at 0.
                if (viewmodel != null) {
                    // read viewmodel.fontSizePx
                    viewmodelFontSizePx = viewmodel.getFontSizePx();
                }
        }
        // Background and padding depend only on isFloater, so they are reapplied only when flag 0
        // or a full invalidate is pending.
        if ((dirtyFlags & 0x5L) != 0) {

            this.text1.setBackground(viewmodelIsFloaterViewTextViewAndroidDrawableViewmodelFloater_itemButtonViewmodelFloater_itemViewTextViewAndroidDrawableViewmodelFloater_itemButtonDrawable);
            // getDimension has already converted the chosen dimension to pixels before
            // ViewBindingAdapter applies it as text2's padding.
            ViewBindingAdapter.setPadding(this.text2, viewmodelIsFloaterText2AndroidDimenViewmodelFloater_itemPadding_floaterText2AndroidDimenPadding);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // font size is given in pixels
            this.text1.setTextSize(0, viewmodelFontSizePx);
            // text2 always gets the same size as text1.
            this.text2.setTextSize(0, viewmodelFontSizePx);
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): viewmodel.fontSizePx
        flag 2 (0x4L): null
        flags 3-6 (0x8L-0x40L): branches of viewmodel.isFloater
    flag mapping end*/
}
