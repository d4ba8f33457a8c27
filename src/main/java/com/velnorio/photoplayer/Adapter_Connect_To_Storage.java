/*
 * Shows storage source records in a RecyclerView and writes row edits back into sourceRecords.
 * Every bound holder gets one shared OnItemChanged wrapper that updates the list for each ICON
 * kind, decides between a full refresh and none, then forwards the event to the listener passed to
 * the constructor. setSourceRecords must run before the adapter is used, because counting, ids and
 * binding all read sourceRecords directly. selectedItemModel marks the highlighted holder and
 * decides where onItemAdded inserts. Stable ids come from each record's sourceId, which
 * onItemAdded assigns as the current maximum plus one.
 */
package com.velnorio.photoplayer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velnorio.photoplayer.databinding.AdapterConnectToStorageItemBinding;
import com.velnorio.photoplayer.extensions.My_LinearLayout;
import com.velnorio.photoplayer.utilities.Get;

import java.util.ArrayList;
import java.util.Collections;

@SuppressWarnings({"UnusedParameters", "DanglingJavadoc"})
public class Adapter_Connect_To_Storage extends RecyclerView.Adapter<Adapter_Connect_To_Storage_Item_View_Model> {

    public ArrayList<Source_Record> sourceRecords;
    // Holder reference, not a position, compared by identity in binding and SELECT; null means no
    // row is selected.
    public Adapter_Connect_To_Storage_Item_View_Model selectedItemModel = null;

    public Adapter_Connect_To_Storage_Item_View_Model.OnItemChanged onItemChangedListener;

    public Adapter_Connect_To_Storage(final Adapter_Connect_To_Storage_Item_View_Model.OnItemChanged onItemChangedListenerParam) {
        this.onItemChangedListener = new Adapter_Connect_To_Storage_Item_View_Model.OnItemChanged() {
            @Override
            public void onItemChanged(Adapter_Connect_To_Storage_Item_View_Model.ICON source, int position, Adapter_Connect_To_Storage_Item_View_Model vh) {
                // Changes to memory card, Google Photos and Google Drive records trigger a full
                // refresh, because other rows read those records when their link spinner or
                // options panel is built.
                switch (source) {
                    case INCLUDE: {
                        // The position comes from the holder and may be -1 or stale, so
                        // out-of-range events change nothing locally but are still forwarded.
                        if (position >= 0 && position < sourceRecords.size()) {
                            Source_Record rec = vh.getUpdatedSource_record();
                            sourceRecords.set(position, rec);
                            if (rec.isTypeMemoryCard()) {
                                notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                    case FILTER:
                    case LINK: {
                        if (position >= 0 && position < sourceRecords.size()) {
                            Source_Record rec = vh.getUpdatedSource_record();
                            sourceRecords.set(position, rec);
                            if (rec.isTypeGooglePhotos()) {
                                notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                    case SELECT: {
                        // Tapping SELECT on the selected row clears the selection; tapping any other
                        // row moves the selection to it.
                        boolean select = vh != selectedItemModel;
                        setSelectedSource(vh, select);
                    }
                    break;
                    case EDIT_NAME: {
                        Source_Record source_record = vh.getUpdatedSource_record();
                        String sourceName = vh.sourceNameEditText.get();
                        String toast = "";
                        boolean skip = false;
                        if (sourceName == null || sourceName.length() == 0) {
                            toast = My_Application_Base.current.getResources().getString(R.string.nonameentered);
                            skip = true;
                        } else {
                            String oldSourceName = My_Sources.getInstance().getSourceRecord(source_record.sourceId).name;
                            // An unchanged name is accepted even though it is already in the list,
                            // because the old name is read from My_Sources for this sourceId. For
                            // example, saving "Home" as "Home" passes, but renaming to "Work"
                            // while another row holds "Work" is rejected.
                            skip = (!sourceName.equals(oldSourceName) && sourceNameExists(Adapter_Connect_To_Storage.this, sourceName));
                            if (skip) {
                                toast = Get.GetString(R.string.sourcenameexists) + sourceName;
                            }
                        }
                        // A rejected edit shows a toast and leaves the holder and the list as they
                        // were.
                        if (skip) {
                            My_Utils.setToast(2, false, toast);
                        } else {
                            vh.sourceName.set(sourceName);
                            source_record.name = sourceName;
                            sourceRecords.set(position, source_record);
                            if (source_record.isTypeGoogleDrive()) {
                                notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                    case EDIT_SHORT_NAME: {
                        Source_Record rec = vh.getUpdatedSource_record();
                        String shortName = vh.shortNameEditText.get();
                        String toast = "";
                        boolean skip = false;
                        if (shortName == null || shortName.length() == 0) {
                            toast = My_Application_Base.current.getResources().getString(R.string.nonameentered);
                            skip = true;
                        } else {
                            String oldShortName = My_Sources.getInstance().getSourceRecord(rec.sourceId).location;
                            // Both the comparison and the duplicate check use the bracket-wrapped
                            // form, because that is how location is stored.
                            skip = (!getShortNameForEdit(shortName).equals(oldShortName) && shortNameExists(Adapter_Connect_To_Storage.this, getShortNameForEdit(shortName)));
                            if (skip) {
                                toast = Get.GetString(R.string.shortsourcenameexists) + getShortNameForEdit(shortName);
                            }
                        }
                        if (skip) {
                            My_Utils.setToast(2, false, toast);
                        } else if (position >= 0 && position < sourceRecords.size()) {
                            vh.shortName.set(getShortNameForEdit(shortName));
                            // The record keeps the bracketed form, as the holder shows it.
                            rec.location = getShortNameForEdit(shortName);
                            sourceRecords.set(position, rec);
                            if (rec.isTypeGoogleDrive()) {
                                notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                    case MOVE_UP: {
                        // MOVE_UP moves the row up by one; when position is 0 the target -1 is out
                        // of range and onItemMove only logs a warning.
                        onItemMove(position, position - 1);
                    }
                    break;
                }
                // Reached for every ICON kind, including rejected edits and out-of-range
                // positions, so the outer listener always sees the event.
                onItemChangedListenerParam.onItemChanged(source, position, vh);
            }
        };

        // Stable ids depend on sourceId being unique across sourceRecords.
        setHasStableIds(true);
    }

    public static boolean sourceNameExists(Adapter_Connect_To_Storage adapter, String sourceName) {
        return adapter.checkIfSourceNameAlreadyExists(sourceName);
    }

    public static String shortNameForEdit(Adapter_Connect_To_Storage adapter, String shortName) {
        return adapter.getShortNameForEdit(shortName);
    }

    public static boolean shortNameExists(Adapter_Connect_To_Storage adapter, String shortName) {
        return adapter.checkIfShortNameAlreadyExists(shortName);
    }

    // Exact, case-sensitive match against every record, including the one being edited; this is
    // why the EDIT_SHORT_NAME caller first exempts the unchanged short name.
    private boolean checkIfShortNameAlreadyExists(String shortNameForExists) {
        for (Source_Record rec : sourceRecords) {
            if (shortNameForExists.equals(rec.location)) {
                return true;
            }
        }
        return false;
    }

    private boolean checkIfSourceNameAlreadyExists(String sourceNameForExists) {
        for (Source_Record rec : sourceRecords) {
            if (sourceNameForExists.equals(rec.name)) {
                return true;
            }
        }
        return false;
    }

    // For type 2, returns the id of the first internal record, or an empty list if there is none.
    // For type 4, returns 0 first, then the Drive records that no record's offset points to, plus
    // the one this record's own offset names. Example: offsets {0, 5}, Drive ids 5 and 7, this
    // record's offset 0 gives [0, 7]; if this record's offset is 5, the result is [0, 5, 7].
    private ArrayList<Integer> getAllAvailableLinkSourceIds(Source_Record source_record) {
        ArrayList<Integer> rowIds = new ArrayList<>();
        if (source_record.type == 2) {
            for (Source_Record rec : sourceRecords) {
                if (rec.isTypeInternal()) {
                    rowIds.add(rec.sourceId);
                    break;
                }
            }
        } else if (source_record.type == 4) {

            ArrayList<Integer> allowedIds = new ArrayList<>();
            for (Source_Record rec : sourceRecords) {
                allowedIds.add(rec.offset);
            }

            rowIds.add(0);
            for (Source_Record rec : sourceRecords) {
                if (rec.isTypeGoogleDrive() && (rec.sourceId == source_record.offset || !allowedIds.contains(rec.sourceId))) {
                    rowIds.add(rec.sourceId);
                }
            }
        }
        return rowIds;
    }

    // Returns -1 for an empty list, so the first added record gets id 0.
    private int getMaxRowId() {
        int maxId = -1;
        for (Source_Record rec : sourceRecords) {
            maxId = Math.max(maxId, rec.sourceId);
        }
        return maxId;
    }

    // Wraps the text in the round-bracket string resources; stored locations keep this wrapped
    // form.
    private String getShortNameForEdit(String shortName) {
        return Get.GetString(R.string.open_bracket_round) + shortName + Get.GetString(R.string.close_bracket_round);
    }

    // Id 0 and ids with no matching record map to "", so the names stay aligned index for index
    // with rowIds.
    private ArrayList<String> getSourceNamesForSourceRowIds(ArrayList<Integer> rowIds) {
        ArrayList<String> sourceNames = new ArrayList<>();
        for (Integer id : rowIds) {
            boolean added = false;
            if (id != 0) {
                for (Source_Record rec : sourceRecords) {
                    if (rec.sourceId == id) {
                        sourceNames.add(rec.name);
                        added = true;
                        break;
                    }
                }
            }
            if (!added) {
                sourceNames.add("");
            }
        }
        return sourceNames;
    }

    // True only when this record is a memory card and a different memory card (by sourceId) is
    // selected.
    private boolean isAnotherMemoryCardIncluded(Source_Record source_record) {
        if (!source_record.isTypeMemoryCard()) {
            return false;
        }
        for (Source_Record rec : sourceRecords) {
            if (rec.isTypeMemoryCard() && rec.selected && rec.sourceId != source_record.sourceId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return sourceRecords.size();
    }

    @Override
    public long getItemId(int position) {
        return sourceRecords.get(position).sourceId;
    }

    public ArrayList<Source_Record> getSourceRecords() {
        return sourceRecords;
    }

    @Override
    public void onBindViewHolder(Adapter_Connect_To_Storage_Item_View_Model vh, int position) {
        if (position != -1) {
            // The highlight is applied again on every bind because holders are recycled between
            // positions.
            boolean selected = vh == selectedItemModel;
            ((My_LinearLayout) vh.itemView).setSelection(selected);
            // Stays empty for other types, so their holders get no link choices.
            ArrayList<Integer> rowIds = new ArrayList<>();
            final Source_Record source_record = sourceRecords.get(position);
            if (source_record.isTypeGooglePhotos() || source_record.isTypeMemoryCard()) {
                rowIds = getAllAvailableLinkSourceIds(source_record);
                ArrayList<String> sourceNames = getSourceNamesForSourceRowIds(rowIds);
                Adapter_Simple_Spinner spinnerAdapter = new Adapter_Simple_Spinner(vh.itemView.getContext(), sourceNames);
                spinnerAdapter.setDropDownViewResource(R.layout.adapter_simple_spinner_item);
                vh.binding.setSpinneradapter(spinnerAdapter);
                vh.binding.executePendingBindings();
            }

            // The options panel is hidden for USB records whose hidden flag is false, and for a
            // memory card while another one is included.
            boolean isHiddenUsb = source_record.isTypeUsb() && !source_record.hidden;
            vh.showOptionsPanel.set(!isAnotherMemoryCardIncluded(source_record) && !isHiddenUsb);
            vh.setSourceRecord(source_record, rowIds, onItemChangedListener);
        }
    }

    @Override
    public Adapter_Connect_To_Storage_Item_View_Model onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterConnectToStorageItemBinding binding2 = AdapterConnectToStorageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new Adapter_Connect_To_Storage_Item_View_Model(binding2);
    }

    // A new record is marked selected unless another memory card is already included. It is
    // inserted at the selected row's position, pushing that row down, or appended when nothing is
    // selected. Example: ids {0, 3} and a selection at position 1 give the new record id 4 at
    // position 1. Returns the position used.
    public int onItemAdded(Source_Record source_record) {
        My_Utils.log(Adapter_Connect_To_Storage.class, "onItemAdded() type %s name %s short name %s", source_record.type, source_record.name, source_record.location);
        source_record.selected = !isAnotherMemoryCardIncluded(source_record);
        source_record.sourceId = getMaxRowId() + 1;
        int position;
        if (selectedItemModel != null && (position = selectedItemModel.getAdapterPosition()) != -1) {
            sourceRecords.add(position, source_record);
        } else {
            sourceRecords.add(source_record);
            position = sourceRecords.size() - 1;
        }
        // These types feed other rows' spinners and panels, so those rows need a full rebind.
        if (source_record.isTypeGoogleDrive() || source_record.isTypeGooglePhotos() || source_record.isTypeMemoryCard()) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(position);
        }
        return position;
    }

    public void onItemMove(int fromPosition, int toPosition) {
        My_Utils.log(Adapter_Connect_To_Storage.class, "onItemMove() from %s to %s", fromPosition, toPosition);
        if (fromPosition < 0 || fromPosition >= sourceRecords.size() || toPosition < 0 || toPosition >= sourceRecords.size()) {
            My_Utils.logW(Adapter_Connect_To_Storage.class, "onItemMove() invalid position from %s to %s", fromPosition, toPosition);
            return;
        }

        // Adjacent swaps shift the records in between by one, which matches notifyItemMoved:
        // moving from 1 to 3 turns [A,B,C,D] into [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(sourceRecords, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(sourceRecords, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    public void onItemSwiped(int position) {
        My_Utils.log(Adapter_Connect_To_Storage.class, "onItemSwiped() from %s", position);
        if (position < 0 || position >= sourceRecords.size()) {
            My_Utils.logW(Adapter_Connect_To_Storage.class, "onItemSwiped() invalid position %s", position);
            return;
        }
        // The type is read before removal because the record is gone afterwards.
        boolean dataSetChanged = sourceRecords.get(position).isTypeMemoryCard() || sourceRecords.get(position).isTypeGoogleDrive();

        sourceRecords.remove(position);

        if (dataSetChanged) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }

    @Override
    public void onViewAttachedToWindow(Adapter_Connect_To_Storage_Item_View_Model vh) {
        // Bind on attach and unbind on detach, so only on-screen holders are wired to their data.
        vh.bind(vh);
    }

    @Override
    public void onViewDetachedFromWindow(Adapter_Connect_To_Storage_Item_View_Model vh) {
        vh.unbind();
    }

    // Highlights vh and clears the previous row's highlight when it was a different holder. With
    // select false, vh is un-highlighted and nothing stays selected.
    public void setSelectedSource(Adapter_Connect_To_Storage_Item_View_Model vh, boolean select) {
        Adapter_Connect_To_Storage_Item_View_Model prevItemModel = selectedItemModel;
        selectedItemModel = vh;
        ((My_LinearLayout) vh.itemView).setSelection(select);
        if (prevItemModel != null && prevItemModel != selectedItemModel) {
            ((My_LinearLayout) prevItemModel.itemView).setSelection(false);
        }
        if (!select) {
            selectedItemModel = null;
        }
    }

    public void setSourceRecords(ArrayList<Source_Record> param) {
        sourceRecords = param;
    }
}
