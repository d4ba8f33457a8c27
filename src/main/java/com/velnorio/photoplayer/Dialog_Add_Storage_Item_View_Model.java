/*
 * Data-binding model for the add-storage dialog, covering two names: a source name and a bracketed
 * short name. Each has a label, an edit field, visibility flags and a validity flag.
 * initialiseSource fills default names for the current source type until the user edits one. A
 * click opens an edit field for a name, and the editor, focus and key listeners close it. Closing
 * applies the edit only if it is non-empty and unused. onClickButton reports Cancel, or Add with a
 * new Source_Record built from both valid names, to the OnCompleted listener, and shows help for
 * HELP.
 */
package com.velnorio.photoplayer;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velnorio.photoplayer.databinding.DialogAddStorageItemBinding;
import com.velnorio.photoplayer.extensions.EditTextWithListener;
import com.velnorio.photoplayer.utilities.Add_Storage_Enum;
import com.velnorio.photoplayer.utilities.Get;

import java.util.ArrayList;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Dialog_Add_Storage_Item_View_Model {

    public interface OnCompleted {
        public void onCompleted(RESPONSE pResponse, Source_Record pRecord);
    }

    public enum EDIT {
        NONE,
        SOURCE_NAME,
        SHORT_NAME
    }

    public enum RESPONSE {
        CANCEL,
        ADD,
        HELP,
    }

    //region Properties

    public final ObservableField<String> shortName = new ObservableField<>();
    public final ObservableInt shortNameVisibility = new ObservableInt();

    public final ObservableBoolean shortNameValid = new ObservableBoolean();

    public final ObservableField<String> shortNameEdit = new ObservableField<>();
    public final ObservableInt shortNameEditVisibility = new ObservableInt();

    public final ObservableBoolean sourceNameValid = new ObservableBoolean();

    public final ObservableField<String> sourceName = new ObservableField<>();
    public final ObservableInt sourceNameVisibility = new ObservableInt();

    public final ObservableField<String> sourceNameEdit = new ObservableField<>();
    public final ObservableInt sourceNameEditVisibility = new ObservableInt();

    //endregion Properties

    //region Fields

    public EDIT editMode;
    // Set once the user applies an edit; from then on initialiseSource keeps the names instead of
    // overwriting them with defaults.
    public boolean userEdited;
    // -1 until initialiseSource runs; the hosting dialog checks for -1 to trigger the first
    // initialisation.
    public int sourceType;

    public OnCompleted listener;

    public final DialogAddStorageItemBinding binding;

    // Existing sources; names matching a record's name or location are rejected as duplicates.
    public ArrayList<Source_Record> sourceRecords;

    //endregion Fields

    //region Constructors

    public Dialog_Add_Storage_Item_View_Model(DialogAddStorageItemBinding pBinding, ArrayList<Source_Record> pSourceRecords, OnCompleted pListener) {

        binding = pBinding;
        sourceRecords = pSourceRecords;
        listener = pListener;

        // clear the names, show the labels and hide the edit fields
        sourceName.set("");
        sourceNameVisibility.set(View.VISIBLE);
        sourceNameEdit.set("");
        sourceNameEditVisibility.set(View.INVISIBLE);
        sourceNameValid.set(false);

        shortName.set("");
        shortNameVisibility.set(View.VISIBLE);
        shortNameEdit.set("");
        shortNameEditVisibility.set(View.INVISIBLE);
        shortNameValid.set(false);

        editMode = EDIT.NONE;
        sourceType = -1;
        userEdited = false;
    }

    //endregion Constructors

    //region Methods

    public void initialiseSource(int pSourceType) {

        // initialise source fields
        Add_Storage_Enum addStorageEnum = Add_Storage_Enum.values()[pSourceType];
        sourceType = addStorageEnum.getSourceType();

        if (!userEdited) {

            sourceName.set(Get.GetString(addStorageEnum.getSourceNameId()));
            // The default short name is stored wrapped in the bracket strings, which is the form
            // compared against existing locations.
            shortName.set(getShortNameForEdit(Get.GetString(addStorageEnum.getSourceShortNameId())));
            // names are only valid if no existing source already uses them
            sourceNameValid.set(!checkIfSourceNameAlreadyExists(sourceName.get()));
            shortNameValid.set(!checkIfShortNameAlreadyExists(shortName.get()));

        }
    }

    // Closes the given edit mode and, when pTestMatch is true, applies the edited text only if it
    // is non-empty and not already used. With pTestMatch false the edit is dropped. In both cases
    // the label is shown again, editMode returns to NONE, the field is cleared and the keyboard is
    // closed.
    private void closeEditMode(final EditText pEditText, EDIT pEditMode, boolean pTestMatch) {

        boolean skipUpdateOfSource = false;

        switch (pEditMode) {

            case SHORT_NAME:

                String aNewShortName = shortNameEdit.get();

                if (aNewShortName == null || aNewShortName.length() == 0){

                    My_Utils.setToast(2, false,
                            My_Application_Base.current.getResources().getString(R.string.nonameentered));
                    skipUpdateOfSource = true;

                } else if (checkIfShortNameAlreadyExists(getShortNameForEdit(aNewShortName))) {

                    My_Utils.setToast(2, false, Get.GetString(R.string.shortsourcenameexists) + getShortNameForEdit(aNewShortName));
                    skipUpdateOfSource = true;
                }

                // clear the edit mode
                shortNameEditVisibility.set(View.INVISIBLE);
                shortNameVisibility.set(View.VISIBLE);
                editMode = EDIT.NONE;

                // A rejected name keeps the old value and validity flag; only an accepted one sets
                // userEdited.
                if (pTestMatch && !skipUpdateOfSource) {

                    shortName.set(getShortNameForEdit(aNewShortName));
                    shortNameValid.set(true);
                    userEdited = true;
                }
                break;

            case SOURCE_NAME:

                String aNewSourceName = sourceNameEdit.get();

                if (aNewSourceName == null || aNewSourceName.length() == 0) {

                    My_Utils.setToast(2, false,
                            My_Application_Base.current.getResources().getString(R.string.nonameentered));
                    skipUpdateOfSource = true;

                } else if (checkIfSourceNameAlreadyExists(aNewSourceName)) {

                    My_Utils.setToast(2, false, Get.GetString(R.string.sourcenameexists) + aNewSourceName);
                    skipUpdateOfSource = true;
                }

                // clear the edit mode
                sourceNameEditVisibility.set(View.INVISIBLE);
                sourceNameVisibility.set(View.VISIBLE);
                editMode = EDIT.NONE;

                if (pTestMatch && !skipUpdateOfSource) {

                    sourceName.set(aNewSourceName);
                    sourceNameValid.set(true);
                    userEdited = true;

                }
                break;
        }

        // The edit text is cleared even when the edit was rejected, so the next open starts from
        // the stored name.
        if (pEditText.length() > 0) pEditText.getText().clear();
        My_Utils.closeKeyboard2(pEditText);
    }

    // Linear scan with a case-sensitive match against each record's location; pName must not be
    // null.
    private boolean checkIfShortNameAlreadyExists(String pName) {

        boolean result = false;
        for (Source_Record source_record: sourceRecords) {
            if (pName.equals(source_record.location)) {
                result = true;
                break;
            }
        }
        return result;
    }

    // Same scan as the short-name check, matching against each record's name instead.
    private boolean checkIfSourceNameAlreadyExists(String pName) {

        boolean result = false;
        for (Source_Record source_record: sourceRecords) {
            if (pName.equals(source_record.name)) {
                result = true;
                break;
            }
        }
        return result;
    }

    // Copies the stored name into its edit field and swaps the label for the field. The short name
    // is stripped of its brackets for editing. NONE changes nothing.
    private void openEditMode(EDIT pEditMode) {

        EditText theEditText = null;

        switch (pEditMode) {

            case SOURCE_NAME:

                sourceNameEdit.set(sourceName.get());
                sourceNameEditVisibility.set(View.VISIBLE);
                sourceNameVisibility.set(View.INVISIBLE);
                theEditText = binding.secondEditText;
                
                break;

            case SHORT_NAME:

                shortNameEdit.set(setShortNameForEdit(shortName.get()));
                shortNameEditVisibility.set(View.VISIBLE);
                shortNameVisibility.set(View.INVISIBLE);
                theEditText = binding.firstEditText;
                break;

            default:
                break;
        }

        if (theEditText != null) {

            final EditText finalTheEditText = theEditText;
            // Runs 100 ms after the visibility changes above, then focuses the field and moves the
            // cursor to the end of the text.
            theEditText.postDelayed(new Runnable() {
                @Override
                public void run () {

                    finalTheEditText.requestFocus();
                    finalTheEditText.setSelection(finalTheEditText.getText().length());
                }
            }, 100);

        }
    }

    // Wraps a short name in the open and close bracket strings, for example "name" becomes the
    // open bracket, then "name", then the close bracket.
    private String getShortNameForEdit(String pShortName) {

        return (Get.GetString(R.string.open_bracket_round) +
                pShortName +
                Get.GetString(R.string.close_bracket_round));
    }

    // Removes the first and last character, undoing getShortNameForEdit when each bracket string
    // is one character long; null gives null.
    private String setShortNameForEdit(String pShortName) {

        if (pShortName != null) {

            pShortName = pShortName.substring(1, pShortName.length() - 1);
            return pShortName;
        }

        return null;
    }

    public TextView.OnEditorActionListener getOnEditorActionListener() {
        return new TextView.OnEditorActionListener(){

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                My_Utils.log(Dialog_Add_Storage_Item_View_Model.class,
                        "onEditorAction() action id %s event %s", actionId, event);

                // Either the Enter key or a Done IME action applies the edit; masking with
                // IME_MASK_ACTION keeps only the action bits of actionId.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE)) {

                    // Returning true marks the action as handled.
                    closeEditMode((EditText)v, editMode, true);
                    return true;
                }
                return false;
            }
        };
    }

    public int getSourceType() {
        return sourceType;
    }

    public EditTextWithListener.KeyFinished getOnKeyImeChangeListener() {
        return new EditTextWithListener.KeyFinished() {
            @Override
            public void onKeyFinished(TextView v) {

                // When the keyboard is dismissed, the edit is closed without applying the typed
                // text.
                if (editMode != EDIT.NONE) closeEditMode((EditText) v, editMode, false);
            }
        };
    }

    public View.OnFocusChangeListener getOnFocusChangeListener() {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                My_Utils.log(Dialog_Add_Storage_Item_View_Model.class,
                        "onFocusChange() has focus %s view %s", hasFocus, My_Utils.getViewId(v));

                if (v instanceof EditText) {

                    if (hasFocus) {

                        // Focus only sets a mode when none is active, so moving focus between
                        // fields doesn't switch the mode mid-edit.
                        if (editMode.equals(EDIT.NONE)) {

                            switch (v.getId()) {

                                case (R.id.add_storage_item_source_name_edit):
                                    editMode = EDIT.SOURCE_NAME;
                                    break;

                                case (R.id.add_storage_item_short_name_edit):
                                    editMode = EDIT.SHORT_NAME;
                                    break;
                            }
                            // The keyboard opens even when the view id matches neither edit field,
                            // leaving editMode at NONE.
                            My_Utils.openKeyboard2(v);
                        }
                    } else {

                        // Losing focus applies the edit, the same as pressing Done.
                        if (!editMode.equals(EDIT.NONE)) closeEditMode((EditText) v, editMode, true);
                    }
                }
            }
        };
    }

    public void onClick(View pView, EDIT pEdit) {

        switch (pEdit) {

            case SOURCE_NAME:
                // Clicking the name that is already being edited does nothing, so the text typed
                // so far is kept.
                if (!editMode.equals(pEdit)) openEditMode(EDIT.SOURCE_NAME);
                break;

            case SHORT_NAME:
                if (!editMode.equals(pEdit)) openEditMode(EDIT.SHORT_NAME);
                break;
        }
    }

    public void onClickButton(View pView, RESPONSE pResponse) {

        switch(pResponse) {

            case CANCEL:
                listener.onCompleted(pResponse, null);
                break;

            case ADD:
                // When either name is invalid, nothing is reported and the dialog stays open.
                if (sourceNameValid.get() && shortNameValid.get()) {
                    // short name and source name is valid for addition
                    Source_Record aSourceRecord = new Source_Record(sourceType, sourceName.get(), shortName.get());
                    listener.onCompleted(pResponse, aSourceRecord);
                }
                break;

            case HELP:

                Context context = pView.getContext();
                boolean isPlayer =  My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0;
                // HELP never calls the listener, so the dialog stays open; the first numeric
                // argument depends on whether app_code is 0.
                My_Utils.showHelp(context, false, isPlayer ? 5 : 1,1, 2);
                break;
        }
    }

    //endregion Methods

}
