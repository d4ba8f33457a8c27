/*
 * Backs one row of a RecyclerView list of storage sources. It binds a Source_Record into
 * observable fields for the row layout, and turns the row's touches, D-pad keys, checkboxes,
 * spinner and name edits into calls on one OnItemChanged listener, tagged with an ICON and the
 * adapter position. setSourceRecord must run before any handler, because it stores the record,
 * link options and listener and resets editMode, which the other methods read. A name edit passes
 * through openEditMode, the focus and editor-action listeners and closeEditMode, which share
 * editMode to track the open field. getUpdatedSource_record copies the row's state back into the
 * record.
 */
package com.velnorio.photoplayer;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velnorio.photoplayer.databinding.AdapterConnectToStorageItemBinding;
import com.velnorio.photoplayer.extensions.EditTextWithListener;
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.utilities.Get;
import com.velnorio.photoplayer.utilities.My_ViewHolder;

import java.util.ArrayList;

public class Adapter_Connect_To_Storage_Item_View_Model extends My_ViewHolder {

    /**
     * Which name field, if any, is being edited; NONE means both labels show and both edit fields
     * are hidden.
     */
    public enum EDIT {NONE, SOURCE_NAME, SHORT_NAME}

    /**
     * Tells the OnItemChanged listener which control caused a callback.
     */
    public enum ICON {DRAG, SWIPE, INCLUDE, FILTER, LINK, SELECT, EDIT_NAME, EDIT_SHORT_NAME, REMOVE, MOVE_UP}

    public final ObservableInt logoId = new ObservableInt();
    public final ObservableField<String> sourceTypeName = new ObservableField<>();
    public final ObservableField<String> sourceName = new ObservableField<>();
    public final ObservableInt sourceNameLabelVisibility = new ObservableInt();
    public final ObservableField<String> sourceNameEditText = new ObservableField<>();
    public final ObservableInt sourceNameEditVisibility = new ObservableInt();
    public final ObservableField<String> shortName = new ObservableField<>();
    public final ObservableInt shortNameLabelVisibility = new ObservableInt();
    public final ObservableField<String> shortNameEditText = new ObservableField<>();
    public final ObservableInt shortNameEditVisibility = new ObservableInt();
    public final ObservableBoolean filterEnabled = new ObservableBoolean();
    public final ObservableBoolean linkable = new ObservableBoolean();
    public final ObservableBoolean showCardOptions = new ObservableBoolean();
    public final ObservableBoolean includeEnabled = new ObservableBoolean();
    public final ObservableBoolean showRemoveOption = new ObservableBoolean();
    public final ObservableField<String> displayName = new ObservableField<>();
    /**
     * Index into linkOptions of the chosen offset, or -1 when the record's offset is not in the
     * list.
     */
    public final ObservableInt linkIndex = new ObservableInt();
    public final ObservableBoolean showLinkSpinner = new ObservableBoolean();
    public final ObservableBoolean showOptionsPanel = new ObservableBoolean();
    /**
     * Candidate offset values for the link spinner; linkIndex positions refer to this list.
     */
    public ArrayList<Integer> linkOptions = new ArrayList<>();
    public final AdapterConnectToStorageItemBinding binding;

    public interface OnItemChanged {
        void onItemChanged(ICON icon, int position, Adapter_Connect_To_Storage_Item_View_Model model);
    }

    /**
     * Null until setSourceRecord runs, so onClick and the focus handler need a bound record first.
     */
    public EDIT editMode;
    public Source_Record sourceRecord;
    public OnItemChanged itemChangedListener;

    /**
     * Handles clicks from the layout, where the caller passes the EDIT value that belongs to the
     * clicked view.
     */
    public void onClick(View view, EDIT edit) {
        Context context = view.getContext();
        switch (edit) {
            case NONE:
                // Source types 2, 4 and 8 each open help with a different fourth argument (4, 3
                // and 5), and any other type opens nothing. The third argument is 5 when the
                // app_code resource is 0 and 1 otherwise.
                switch (sourceRecord.type) {
                    case 2:
                        My_Application_Base.current.getResources().getInteger(R.integer.app_code);
                        My_Utils.showHelp(context, false, My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 5 : 1, 4, 2);
                        break;
                    case 4:
                        My_Application_Base.current.getResources().getInteger(R.integer.app_code);
                        My_Utils.showHelp(context, false, My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 5 : 1, 3, 2);
                        break;
                    case 8:
                        My_Application_Base.current.getResources().getInteger(R.integer.app_code);
                        My_Utils.showHelp(context, false, My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 5 : 1, 5, 2);
                        break;
                }
                break;
            // Opens the field only if it is not already being edited. editMode itself is set by
            // the focus listener when the field takes focus.
            case SHORT_NAME:
            case SOURCE_NAME:
                if (!editMode.equals(edit)) openEditMode(edit);
                break;
        }
    }

    public Adapter_Connect_To_Storage_Item_View_Model(AdapterConnectToStorageItemBinding binding) {
        super(binding);
        this.binding = binding;
    }

    /**
     * Forwards INCLUDE and FILTER checkbox changes to the listener after storing the new state.
     */
    public void checkedChanged(View view, ICON icon, boolean isChecked) {
        // A checked state set in code while rebinding a row happens without the view being pressed
        // or focused, so only user changes get past this test. NO_POSITION means the holder is not
        // bound to an adapter item, so there is no position to report.
        if ((view.isPressed() || view.isFocused()) && getAdapterPosition() != RecyclerView.NO_POSITION) {
            switch (icon) {
                case INCLUDE:
                    setRedrawBoolean(this.includeEnabled, isChecked);
                    itemChangedListener.onItemChanged(ICON.INCLUDE, getAdapterPosition(), this);
                    break;
                case FILTER:
                    setRedrawBoolean(this.filterEnabled, isChecked);
                    itemChangedListener.onItemChanged(ICON.FILTER, getAdapterPosition(), this);
                    break;
            }
        }
    }

    /**
     * Binds a record to this holder and resets every visible state, because a recycled holder may
     * still carry a previous row's edit mode and visibilities.
     */
    public void setSourceRecord(Source_Record source_record, ArrayList<Integer> links, OnItemChanged onItemChanged) {
        this.sourceRecord = source_record;
        this.linkOptions = links;
        this.itemChangedListener = onItemChanged;
        linkIndex.set(-1);
        logoId.set(My_Utils.getSourceLogoIdFromType(source_record.type));
        sourceTypeName.set(My_Utils.getSourceTypeName(source_record.type));
        // USB sources show the device string in front of the account, and other types show the
        // account alone.
        displayName.set(source_record.isTypeUsb() ? Get.GetString(R.string.device) + source_record.account : source_record.account);
        sourceName.set(source_record.name);
        sourceNameLabelVisibility.set(View.VISIBLE);
        sourceNameEditVisibility.set(View.INVISIBLE);
        shortName.set(source_record.location);
        shortNameLabelVisibility.set(View.VISIBLE);
        shortNameEditVisibility.set(View.INVISIBLE);
        filterEnabled.set(source_record.enabled);
        // Linking is offered for every type except Google Photos and USB, while the remove option
        // is offered only for Google Photos, memory card and USB.
        linkable.set(!source_record.isTypeGooglePhotos() && !source_record.isTypeUsb());
        showCardOptions.set((source_record.isTypeGooglePhotos() || source_record.isTypeMemoryCard()));
        includeEnabled.set(source_record.selected);
        showRemoveOption.set(source_record.isTypeGooglePhotos() || source_record.isTypeMemoryCard() || source_record.isTypeUsb());
        // indexOf returns -1 when the offset is missing. For example, links [0, 5, 10] with offset
        // 5 give 1, and offset 7 gives -1.
        int offsetIndex = links.indexOf(source_record.offset);
        linkIndex.set(offsetIndex);
        showLinkSpinner.set(!source_record.isTypeInternal());
        editMode = EDIT.NONE;
    }

    /**
     * Writes the current checkbox, name and spinner state back into the bound record and returns
     * that same object.
     */
    public Source_Record getUpdatedSource_record() {
        sourceRecord.enabled = filterEnabled.get();
        sourceRecord.selected = includeEnabled.get();
        sourceRecord.name = sourceName.get();
        sourceRecord.location = shortName.get();
        // A linkIndex of -1, or one past the list end, leaves the record's existing offset
        // unchanged. For example, index 2 in [0, 5, 10] writes offset 10.
        if (linkIndex.get() >= 0 && linkIndex.get() < linkOptions.size())
            sourceRecord.offset = linkOptions.get(linkIndex.get());
        return sourceRecord;
    }

    /**
     * Sets the value only when it differs from the current one, so an unchanged state causes no
     * change notification.
     */
    private static void setRedrawBoolean(final ObservableBoolean observableBoolean, boolean value) {
        if (value != observableBoolean.get()) observableBoolean.set(value);
    }

    /**
     * Reports a press on the drag or swipe handle at ACTION_DOWN, so the listener can react before
     * the finger moves.
     */
    public View.OnTouchListener getOnTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            switch (v.getId()) {
                                case R.id.adapter_connect_to_storage_drag:
                                    itemChangedListener.onItemChanged(ICON.DRAG, getAdapterPosition(), Adapter_Connect_To_Storage_Item_View_Model.this);
                                    // Returning false leaves the event unconsumed, so the view
                                    // keeps receiving the rest of the gesture.
                                    return false;
                                case R.id.adapter_connect_to_storage_swipe:
                                    itemChangedListener.onItemChanged(ICON.SWIPE, getAdapterPosition(), Adapter_Connect_To_Storage_Item_View_Model.this);
                                    return false;
                            }
                        }
                        break;
                    // Calling performClick on ACTION_UP keeps the view's normal click handling
                    // working, since this listener sees the raw touch events.
                    case MotionEvent.ACTION_UP:
                        v.performClick();
                        break;
                }
                return false;
            }
        };
    }

    /**
     * Copies the label text into the matching edit field, shows that field in place of its label
     * and then focuses it. SOURCE_NAME uses binding.passwordEdit and SHORT_NAME uses
     * binding.nameEdit.
     */
    private void openEditMode(EDIT mode) {
        EditText editText = null;
        switch (mode) {
            case SOURCE_NAME:
                sourceNameEditText.set(sourceName.get());
                sourceNameEditVisibility.set(View.VISIBLE);
                sourceNameLabelVisibility.set(View.INVISIBLE);
                editText = binding.passwordEdit;
                break;
            case SHORT_NAME:
                // The short name goes through setShortNameForEdit, so the edit field gets the text
                // without its first and last characters.
                shortNameEditText.set(setShortNameForEdit(shortName.get()));
                shortNameEditVisibility.set(View.VISIBLE);
                shortNameLabelVisibility.set(View.INVISIBLE);
                editText = binding.nameEdit;
                break;
        }
        if (editText != null) {
            final EditText a = editText;
            // Focus the field and move the cursor to the end once it is laid out
            a.postDelayed(new Runnable() {
                              @Override
                              public void run() {
                                  a.requestFocus();
                                  a.setSelection(a.getText().length());
                              }
                          }
                    , 100);
        }
    }

    /**
     * Ends an edit by restoring the label and resetting editMode to NONE. The listener is notified
     * only when save is true, which happens only from the editor-action path.
     */
    private void closeEditMode(final EditText v, EDIT editTextMode, boolean save) {

        switch (editTextMode) {
            case SOURCE_NAME:
                sourceNameEditVisibility.set(View.INVISIBLE);
                sourceNameLabelVisibility.set(View.VISIBLE);
                editMode = EDIT.NONE;
                // The listener runs before the field is cleared below, so anything it reads from
                // the field still holds the entered text.
                if (save && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemChangedListener.onItemChanged(ICON.EDIT_NAME, getAdapterPosition(), Adapter_Connect_To_Storage_Item_View_Model.this);
                }
                break;
            case SHORT_NAME:
                shortNameEditVisibility.set(View.INVISIBLE);
                shortNameLabelVisibility.set(View.VISIBLE);
                editMode = EDIT.NONE;
                if (save && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemChangedListener.onItemChanged(ICON.EDIT_SHORT_NAME, getAdapterPosition(), Adapter_Connect_To_Storage_Item_View_Model.this);
                }
                break;
        }
        // Clears the field so the next openEditMode starts from text copied out of the label.
        if (v.length() > 0) {
            v.getText().clear();
        }
        My_Utils.closeKeyboard2(v);
    }

    // Drops the first and last character of the short name for editing
    private String setShortNameForEdit(String shortName) {
        // Needs a non-null value of at least two characters, because a shorter one makes substring
        // throw. For example, "(Main)" becomes "Main".
        return shortName != null ? shortName.substring(1, shortName.length() - 1) : null;
    }

    /**
     * Commits an edit when the user presses Enter or the keyboard's Done action.
     */
    public TextView.OnEditorActionListener getOnEditorActionListener() {
        return new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                My_Utils.log(getClass().getEnclosingClass(), "onEditorAction() action id %s event %s", actionId, event);
                // Masking with IME_MASK_ACTION keeps only the action bits of actionId before
                // comparing with IME_ACTION_DONE.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || (actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
                    closeEditMode((EditText) v, editMode, true);
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Cancels any open edit without notifying the listener, leaving the name fields unchanged.
     */
    public EditTextWithListener.KeyFinished getOnKeyImeChangeListener() {
        return new EditTextWithListener.KeyFinished() {
            @Override
            public void onKeyFinished(TextView v) {
                if (editMode != EDIT.NONE) closeEditMode((EditText) v, editMode, false);
            }
        };
    }

    /**
     * Keeps editMode in step with focus: gaining focus starts an edit, and losing it cancels one.
     */
    public View.OnFocusChangeListener getOnFocusChangeListener() {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                My_Utils.log(getClass().getEnclosingClass(), "onFocusChange() has focus %s view %s", hasFocus, My_Utils.getViewId(view));
                if (view instanceof EditText) {
                    if (hasFocus) {
                        // editMode is set only when no edit is already open. The view id decides
                        // whether SOURCE_NAME or SHORT_NAME starts, and an unknown id leaves
                        // editMode at NONE.
                        if (editMode.equals(EDIT.NONE)) {
                            switch (view.getId()) {
                                case R.id.adapter_connect_to_storage_source_name_edit:
                                    editMode = EDIT.SOURCE_NAME;
                                    break;
                                case R.id.adapter_connect_to_storage_short_name_edit:
                                    editMode = EDIT.SHORT_NAME;
                                    break;
                            }
                            // The keyboard opens for any EditText that gains focus while editMode
                            // is NONE, including one whose id matched neither case.
                            My_Utils.openKeyboard2(view);
                        }
                    } else {
                        // Losing focus closes the edit without saving, so moving away from the
                        // field discards the edit.
                        if (!editMode.equals(EDIT.NONE)) closeEditMode((EditText) view, editMode, false);
                    }
                }
            }
        };
    }

    /**
     * Gives the drag and swipe handles D-pad equivalents: a key on the drag handle reports MOVE_UP
     * and a key on the swipe handle reports REMOVE.
     */
    public My_View_Listeners.onKeyUpDownListener getOnMyKeyUpDownListener() {
        return new My_View_Listeners.onKeyUpDownListener() {
            @Override
            public void onMyDPadKey(View view, int keyCode, int repeat) {
                // Acts only when repeat equals 1, so further repeat counts for the same key
                // produce no extra callback.
                if (repeat == 1) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        switch (view.getId()) {
                            case R.id.adapter_connect_to_storage_drag:
                                itemChangedListener.onItemChanged(ICON.MOVE_UP, getAdapterPosition(), Adapter_Connect_To_Storage_Item_View_Model.this);
                                break;
                            case R.id.adapter_connect_to_storage_swipe:
                                itemChangedListener.onItemChanged(ICON.REMOVE, getAdapterPosition(), Adapter_Connect_To_Storage_Item_View_Model.this);
                                break;
                        }
                    }
                }
            }
        };
    }

    /**
     * Reports a click on the row as SELECT, provided the holder still has an adapter position.
     */
    public My_View_Listeners.onClickListener getOnMyShortClickListener() {
        return new My_View_Listeners.onClickListener() {
            @Override
            public void onMyClick(View view, boolean keyUp) {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemChangedListener.onItemChanged(ICON.SELECT, getAdapterPosition(), Adapter_Connect_To_Storage_Item_View_Model.this);
                }
            }
        };
    }

    /**
     * Reports LINK when the user picks a different spinner entry, after storing the new index into
     * linkOptions.
     */
    public Adapter_Simple_Spinner.OnSelectedItemChangedListener getOnSelectedItemChangedListener() {
        return new Adapter_Simple_Spinner.OnSelectedItemChangedListener() {
            @Override
            public void onChange(View view, String item, int position) {
                // Skipping the current index means a spinner set to the position it already holds,
                // for example during rebinding, triggers no callback.
                if (position != linkIndex.get() && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    if (position != linkIndex.get()) linkIndex.set(position);
                    itemChangedListener.onItemChanged(ICON.LINK, getAdapterPosition(), Adapter_Connect_To_Storage_Item_View_Model.this);
                }
            }
        };
    }

}
