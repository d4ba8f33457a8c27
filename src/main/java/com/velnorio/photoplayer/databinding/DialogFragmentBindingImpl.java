/*
 * Connects a dialog layout of twelve views to a Dialog_Fragment_View_Model. The model's eleven
 * observable fields are watched and their text or visibility is pushed onto the views, while four
 * views send clicks back to the model with a response kind. All state lives in one long of dirty
 * bits, guarded by synchronizing on the binding: bits 0x1 to 0x400 mark each observable field,
 * 0x800 marks a new view model and 0x1000 a full invalidation. Change callbacks and setViewmodel
 * set bits and request a rebind; executeBindings later takes and clears the bits, re-reads only
 * the affected fields and updates only their views. The constructor ends with invalidateAll so
 * that the first pass binds everything and installs the click listeners.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnorio.photoplayer.generated.callback.OnClickListener;
import com.velnorio.photoplayer.utilities.My_Binding_Adapters;

public class DialogFragmentBindingImpl extends DialogFragmentBinding implements OnClickListener.Listener {

    /**
     * Both are null, so mapBindings is given no table of included layouts and no table of views
     * found by id.
     */
    public static final  ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewsWithIds = null;
    // views
    public final TextView mboundView1;
    /**
     * Each mboundView field holds the view at the bindings index in its name and receives text or
     * visibility from one view-model field.
     */
    public final FrameLayout mboundView10;
    public final ImageView mboundView2;
    public final FrameLayout mboundView3;
    public final TextView mboundView4;
    public final TextView mboundView7;
    public final TextView mboundView8;
    public final TextView mboundView9;
    // variables
    public final View.OnClickListener mCallback10;
    /**
     * Each listener carries an id that is handed back to _internalCallbackOnClick, and that id
     * picks the response: mCallback8 is 1 (HELP), mCallback9 is 2 (CANCEL), mCallback10 is 3
     * (CONFIRM) and mCallback7 is 4 (DELETE).
     */
    public final View.OnClickListener mCallback8;
    public final View.OnClickListener mCallback7;
    public final View.OnClickListener mCallback9;
    // values
    public long mDirtyFlags = -1L;

    public DialogFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 12 views from root into an array indexed 0 to 11, which the second
        // constructor then casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds));
    }
    public DialogFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observable local fields, matching ids 0 to 10 in onFieldChange and
        // updateRegistration; indices 0, 6, 5 and 11 become scrollView, focusView, messageView and
        // creditsView in the superclass.
        super(bindingComponent, root, 11
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (com.velnorio.photoplayer.extensions.My_Pinchable_TextView) bindings[5]
            , (com.velnorio.photoplayer.extensions.My_Pinchable_TextView) bindings[11]
            );
        // Every located view has its tag reset to null before setRootTag marks the root with this
        // binding.
        this.scrollView.setTag(null);
        this.focusView.setTag(null);
        this.messageView.setTag(null);
        this.creditsView.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.FrameLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new OnClickListener(this, 3);
        mCallback8 = new OnClickListener(this, 1);
        mCallback7 = new OnClickListener(this, 4);
        mCallback9 = new OnClickListener(this, 2);
        // Sets only 0x1000, which every update mask in executeBindings includes, so the first pass
        // reads all fields and is also the pass that installs the click listeners.
        invalidateAll();
    }
    /**
     * Overwrites the flags with 0x1000 instead of OR-ing; any individual bits lost do not matter
     * because 0x1000 already selects every block, and requestRebind schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4096L;
        }
        requestRebind();
    }

    /**
     * True whenever any bit is set; it reads the flags under the same lock the writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 5 is accepted and cast to Dialog_Fragment_View_Model, so an object of
     * another type throws ClassCastException; any other id changes nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewmodel((com.velnorio.photoplayer.Dialog_Fragment_View_Model) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets 0x800, which every field mask contains, so the next pass re-reads all eleven fields
     * from the new model and moves the listeners onto its observables; the assignment itself
     * happens outside the lock.
     */
    @Override
    public void setViewmodel(com.velnorio.photoplayer.Dialog_Fragment_View_Model Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 2048L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Dispatches on the local id given to updateRegistration: 0 titleText, 1 creditsTitle, 2
     * cancelText, 3 showActions, 4 showSecondMessage, 5 messageText, 6 deleteText, 7 okText, 8
     * creditsText, 9 hasPrompt, 10 promptText; unknown ids return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeViewmodelTitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 1 :
            return onChangeViewmodelSecondtitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 2 :
            return onChangeViewmodelCanceltext((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 3 :
            return onChangeViewmodelHelpvisible((android.databinding.ObservableBoolean) object, fieldId);
        case 4 :
            return onChangeViewmodelSecondmessagevisible((android.databinding.ObservableBoolean) object, fieldId);
        case 5 :
            return onChangeViewmodelMessage((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        case 6 :
            return onChangeViewmodelDeletetext((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 7 :
            return onChangeViewmodelConfirmtext((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        case 8 :
            return onChangeViewmodelSecondmessage((android.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        case 9 :
            return onChangeViewmodelPromptvisible((android.databinding.ObservableBoolean) object, fieldId);
        case 10 :
            return onChangeViewmodelPrompt((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets bit (1 << local id) only when the notification's fieldId is BR._all and
     * returns true to report the binding dirty; any other fieldId is ignored and returns false,
     * for example local id 6 sets 0x40.
     */
    private boolean onChangeViewmodelTitle(android.databinding.ObservableField<java.lang.String> ViewmodelTitle, int fieldId) {
        if (fieldId == com.velnorio.photoplayer.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSecondtitle(android.databinding.ObservableField<java.lang.String> ViewmodelSecondtitle, int fieldId) {
        if (fieldId == com.velnorio.photoplayer.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelCanceltext(android.databinding.ObservableField<java.lang.String> ViewmodelCanceltext, int fieldId) {
        if (fieldId == com.velnorio.photoplayer.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local id 3 is registered on viewmodel.showActions, so this bit (0x8) drives the visibility
     * of mboundView2.
     */
    private boolean onChangeViewmodelHelpvisible(android.databinding.ObservableBoolean ViewmodelHelpvisible, int fieldId) {
        if (fieldId == com.velnorio.photoplayer.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSecondmessagevisible(android.databinding.ObservableBoolean ViewmodelSecondmessagevisible, int fieldId) {
        if (fieldId == com.velnorio.photoplayer.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMessage(android.databinding.ObservableField<java.lang.CharSequence> ViewmodelMessage, int fieldId) {
        if (fieldId == com.velnorio.photoplayer.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelDeletetext(android.databinding.ObservableField<java.lang.String> ViewmodelDeletetext, int fieldId) {
        if (fieldId == com.velnorio.photoplayer.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelConfirmtext(android.databinding.ObservableField<java.lang.String> ViewmodelConfirmtext, int fieldId) {
        if (fieldId == com.velnorio.photoplayer.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSecondmessage(android.databinding.ObservableField<java.lang.CharSequence> ViewmodelSecondmessage, int fieldId) {
        if (fieldId == com.velnorio.photoplayer.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelPromptvisible(android.databinding.ObservableBoolean ViewmodelPromptvisible, int fieldId) {
        if (fieldId == com.velnorio.photoplayer.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x400 is the last field bit; the next two, 0x800 and 0x1000, belong to setViewmodel and
     * invalidateAll.
     */
    private boolean onChangeViewmodelPrompt(android.databinding.ObservableField<java.lang.String> ViewmodelPrompt, int fieldId) {
        if (fieldId == com.velnorio.photoplayer.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock, so bits set by changes arriving during
        // this pass are kept for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewmodelTitleValue = null;
        boolean viewmodelHelpvisibleValue = false;
        android.databinding.ObservableBoolean viewmodelSecondmessagevisible = null;
        java.lang.CharSequence viewmodelSecondmessageValue = null;
        java.lang.CharSequence viewmodelMessageValue = null;
        // The view model is read once into a local and every read goes through it, so a
        // setViewmodel running meanwhile cannot mix two models in one pass; its 0x800 bit brings
        // the new model in next time.
        com.velnorio.photoplayer.Dialog_Fragment_View_Model viewmodel = this.mViewmodel;
        java.lang.String viewmodelCanceltextValue = null;
        java.lang.String viewmodelSecondtitleValue = null;
        android.databinding.ObservableBoolean viewmodelHelpvisible = null;
        java.lang.String viewmodelPromptValue = null;
        boolean viewmodelSecondmessagevisibleValue = false;
        java.lang.String viewmodelDeletetextValue = null;
        boolean viewmodelPromptvisibleValue = false;
        java.lang.String viewmodelConfirmtextValue = null;
        android.databinding.ObservableField<java.lang.String> viewmodelTitle = null;
        android.databinding.ObservableField<java.lang.String> viewmodelSecondtitle = null;
        android.databinding.ObservableField<java.lang.String> viewmodelCanceltext = null;
        android.databinding.ObservableField<java.lang.CharSequence> viewmodelMessage = null;
        android.databinding.ObservableField<java.lang.String> viewmodelDeletetext = null;
        android.databinding.ObservableField<java.lang.CharSequence> viewmodelSecondmessage = null;
        android.databinding.ObservableField<java.lang.String> viewmodelConfirmtext = null;
        android.databinding.ObservableBoolean viewmodelPromptvisible = null;
        android.databinding.ObservableField<java.lang.String> viewmodelPrompt = null;

        // 0x1fff covers all thirteen bits; with none set, no field is read.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Each block's mask is its own field bit plus 0x800 and 0x1000: if only titleText
            // changed, flags are 0x1, 0x1 & 0x1801 is nonzero but 0x1 & 0x1802 is zero, so only
            // the title is re-read and only mboundView1 updated.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.titleText
                        viewmodelTitle = viewmodel.titleText;
                    }
                    // updateRegistration points local id 0 at the current observable, leaving any
                    // previous one; with a null view model, null is registered and the value stays
                    // null.
                    updateRegistration(0, viewmodelTitle);


                    if (viewmodelTitle != null) {
                        // read viewmodel.titleText.get()
                        viewmodelTitleValue = viewmodelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x1802L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.creditsTitle
                        viewmodelSecondtitle = viewmodel.creditsTitle;
                    }
                    updateRegistration(1, viewmodelSecondtitle);


                    if (viewmodelSecondtitle != null) {
                        // read viewmodel.creditsTitle.get()
                        viewmodelSecondtitleValue = viewmodelSecondtitle.get();
                    }
            }
            if ((dirtyFlags & 0x1804L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.cancelText
                        viewmodelCanceltext = viewmodel.cancelText;
                    }
                    updateRegistration(2, viewmodelCanceltext);


                    if (viewmodelCanceltext != null) {
                        // read viewmodel.cancelText.get()
                        viewmodelCanceltextValue = viewmodelCanceltext.get();
                    }
            }
            if ((dirtyFlags & 0x1808L) != 0) {

                    // The field read here is showActions, stored in the locals named Helpvisible.
                    if (viewmodel != null) {
                        // read viewmodel.showActions
                        viewmodelHelpvisible = viewmodel.showActions;
                    }
                    updateRegistration(3, viewmodelHelpvisible);


                    if (viewmodelHelpvisible != null) {
                        // read viewmodel.showActions.get()
                        viewmodelHelpvisibleValue = viewmodelHelpvisible.get();
                    }
            }
            // showSecondMessage feeds only the visibility of mboundView10.
            if ((dirtyFlags & 0x1810L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.showSecondMessage
                        viewmodelSecondmessagevisible = viewmodel.showSecondMessage;
                    }
                    updateRegistration(4, viewmodelSecondmessagevisible);


                    if (viewmodelSecondmessagevisible != null) {
                        // read viewmodel.showSecondMessage.get()
                        viewmodelSecondmessagevisibleValue = viewmodelSecondmessagevisible.get();
                    }
            }
            if ((dirtyFlags & 0x1820L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.messageText
                        viewmodelMessage = viewmodel.messageText;
                    }
                    updateRegistration(5, viewmodelMessage);


                    if (viewmodelMessage != null) {
                        // read viewmodel.messageText.get()
                        viewmodelMessageValue = viewmodelMessage.get();
                    }
            }
            if ((dirtyFlags & 0x1840L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.deleteText
                        viewmodelDeletetext = viewmodel.deleteText;
                    }
                    updateRegistration(6, viewmodelDeletetext);


                    if (viewmodelDeletetext != null) {
                        // read viewmodel.deleteText.get()
                        viewmodelDeletetextValue = viewmodelDeletetext.get();
                    }
            }
            if ((dirtyFlags & 0x1880L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.okText
                        viewmodelConfirmtext = viewmodel.okText;
                    }
                    updateRegistration(7, viewmodelConfirmtext);


                    if (viewmodelConfirmtext != null) {
                        // read viewmodel.okText.get()
                        viewmodelConfirmtextValue = viewmodelConfirmtext.get();
                    }
            }
            if ((dirtyFlags & 0x1900L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.creditsText
                        viewmodelSecondmessage = viewmodel.creditsText;
                    }
                    updateRegistration(8, viewmodelSecondmessage);


                    if (viewmodelSecondmessage != null) {
                        // read viewmodel.creditsText.get()
                        viewmodelSecondmessageValue = viewmodelSecondmessage.get();
                    }
            }
            // hasPrompt sets the visibility of mboundView3, while promptText in the next block
            // fills mboundView4.
            if ((dirtyFlags & 0x1a00L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.hasPrompt
                        viewmodelPromptvisible = viewmodel.hasPrompt;
                    }
                    updateRegistration(9, viewmodelPromptvisible);


                    if (viewmodelPromptvisible != null) {
                        // read viewmodel.hasPrompt.get()
                        viewmodelPromptvisibleValue = viewmodelPromptvisible.get();
                    }
            }
            if ((dirtyFlags & 0x1c00L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.promptText
                        viewmodelPrompt = viewmodel.promptText;
                    }
                    updateRegistration(10, viewmodelPrompt);


                    if (viewmodelPrompt != null) {
                        // read viewmodel.promptText.get()
                        viewmodelPromptValue = viewmodelPrompt.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1000L) != 0) {

            // Listeners are attached only on full invalidation because the same four objects are
            // reused; a new view model alone does not reattach them, since the callbacks read
            // mViewmodel at click time.
            this.focusView.setOnClickListener(mCallback9);
            this.mboundView2.setOnClickListener(mCallback8);
            this.mboundView7.setOnClickListener(mCallback10);
            this.mboundView8.setOnClickListener(mCallback7);
        }
        // focusView both shows cancelText and, when clicked, sends CANCEL.
        if ((dirtyFlags & 0x1804L) != 0) {

            // When the view model or its field is null, the adapters receive null text or false
            // visibility.
            My_Binding_Adapters.setTextWithVisibility(this.focusView, viewmodelCanceltextValue);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            My_Binding_Adapters.setTextWithVisibility(this.messageView, viewmodelMessageValue);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            My_Binding_Adapters.setTextWithVisibility(this.creditsView, viewmodelSecondmessageValue);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            My_Binding_Adapters.setTextWithVisibility(this.mboundView1, viewmodelTitleValue);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            // The visibility adapter is called here with the view and the showSecondMessage value.
            My_Binding_Adapters.setVisibility(this.mboundView10, viewmodelSecondmessagevisibleValue);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setVisibility(this.mboundView2, viewmodelHelpvisibleValue);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            com.velnorio.photoplayer.utilities.My_Binding_Adapters.setVisibility(this.mboundView3, viewmodelPromptvisibleValue);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {

            My_Binding_Adapters.setTextWithVisibility(this.mboundView4, viewmodelPromptValue);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            // mboundView7 shows okText and sends CONFIRM; mboundView8 shows deleteText and sends
            // DELETE.
            My_Binding_Adapters.setTextWithVisibility(this.mboundView7, viewmodelConfirmtextValue);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            My_Binding_Adapters.setTextWithVisibility(this.mboundView8, viewmodelDeletetextValue);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            My_Binding_Adapters.setTextWithVisibility(this.mboundView9, viewmodelSecondtitleValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is the id given to each listener: 1 HELP from mboundView2, 2 CANCEL from
        // focusView, 3 CONFIRM from mboundView7, 4 DELETE from mboundView8.
        switch(sourceId) {
            case 4: {
                // localize variables for thread safety
                // viewmodel
                com.velnorio.photoplayer.Dialog_Fragment_View_Model viewmodel = this.mViewmodel;
                // viewmodelButtontype
                com.velnorio.photoplayer.Dialog_Fragment_View_Model.RESPONSE viewmodelButtontype = null;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                // With no view model set, the click does nothing.
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodelButtontype = com.velnorio.photoplayer.Dialog_Fragment_View_Model.RESPONSE.DELETE;

                    // The model receives the clicked view together with the response kind.
                    viewmodel.onClickButton(callbackArg_0, viewmodelButtontype);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewmodel
                com.velnorio.photoplayer.Dialog_Fragment_View_Model viewmodel = this.mViewmodel;
                // viewmodelButtontype
                com.velnorio.photoplayer.Dialog_Fragment_View_Model.RESPONSE viewmodelButtontype = null;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodelButtontype = com.velnorio.photoplayer.Dialog_Fragment_View_Model.RESPONSE.CONFIRM;

                    viewmodel.onClickButton(callbackArg_0, viewmodelButtontype);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewmodel
                com.velnorio.photoplayer.Dialog_Fragment_View_Model viewmodel = this.mViewmodel;
                // viewmodelButtontype
                com.velnorio.photoplayer.Dialog_Fragment_View_Model.RESPONSE viewmodelButtontype = null;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodelButtontype = com.velnorio.photoplayer.Dialog_Fragment_View_Model.RESPONSE.CANCEL;

                    viewmodel.onClickButton(callbackArg_0, viewmodelButtontype);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewmodel
                com.velnorio.photoplayer.Dialog_Fragment_View_Model viewmodel = this.mViewmodel;
                // viewmodelButtontype
                com.velnorio.photoplayer.Dialog_Fragment_View_Model.RESPONSE viewmodelButtontype = null;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodelButtontype = com.velnorio.photoplayer.Dialog_Fragment_View_Model.RESPONSE.HELP;

                    viewmodel.onClickButton(callbackArg_0, viewmodelButtontype);
                }
                break;
            }
        }
    }
}
