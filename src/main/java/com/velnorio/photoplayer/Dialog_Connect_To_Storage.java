/*
 * A dialog fragment that lets the user review the stored source records in a reorderable list:
 * they can drag, swipe, add and remove items, then cancel, save, or log in. LOGIN walks the
 * selected sources one at a time through checkSources, which stops at each cloud source to show a
 * prompt. The view model answers each prompt through onCompleted (BYPASS or REFRESH), which moves
 * on to the next index. At the end, updateSourcesAndDismiss may ask for deletion to be confirmed,
 * and doUpdateAndDismiss writes the preferences and records to My_Sources. Child dialogs reply
 * over EventBus while the fragment is resumed, and a PostDialogDismissed event carrying the final
 * response is posted when the fragment is removed.
 */
package com.velnorio.photoplayer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.velnorio.photoplayer.databinding.DialogConnectToStorageBinding;
import com.velnorio.photoplayer.utilities.Connect_To_Storage_ItemTouchHelper_Callback;
import com.velnorio.photoplayer.utilities.Get;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Dialog_Connect_To_Storage
        extends DialogFragment
        implements Dialog_Connect_To_Storage_View_Model.OnCompleted {

    /**
     * Index of the source being checked. It is -1 when no check is running, which
     * onActivityCreated uses to decide whether to resume a check and the item callbacks use to
     * decide whether to reset the refresh block.
     */
    private int                                             positionInSources      = -1;
    private Dialog_Connect_To_Storage_View_Model            viewModel;
    /**
     * Result reported by PostDialogDismissed in onStop. It starts as CANCEL on a fresh open and is
     * overwritten by each onCompleted call, or forced to LOGIN when a check reaches the last
     * source.
     */
    private Dialog_Connect_To_Storage_View_Model.RESPONSE   response;
    /**
     * Working copy of the records being edited. It is replaced from the adapter on SAVE, ADD and
     * LOGIN, and saved and restored across recreation.
     */
    private ArrayList<Source_Record>                        sourceRecords          = new ArrayList<>();
    private Adapter_Connect_To_Storage                      adapter;
    private ItemTouchHelper                                 itemTouchHelper;
    /**
     * Saved list and scroll-container positions from onSaveInstanceState. They are read back in
     * onActivityCreated and onResume after recreation.
     */
    private Parcelable                                      recyclerViewState;
    private int[]                                           scrollPosition;

    // callback
    @Override
    public void onCompleted(Dialog_Connect_To_Storage_View_Model.RESPONSE response) {
        My_Utils.log(Dialog_Connect_To_Storage.class, "onItemChanged() response %s", response);
        this.response = response;
        // SAVE commits straight away without checking sources, so the posted response stays SAVE.
        // BYPASS and REFRESH only arrive while checkSources has stopped on a source.
        switch (response) {
            case CANCEL:
                dismiss();
                break;

            case SAVE:
                sourceRecords = adapter.getSourceRecords();
                updateSourcesAndDismiss();
                break;

            case ADD:
                sourceRecords = adapter.getSourceRecords();
                // The child dialog's answer comes back through
                // onMessage(PostAddStorageItemButtonPressed), not through this method.
                Dialog_Add_Storage_Item.newInstance(sourceRecords).show(getChildFragmentManager(), "add_storage_item");
                break;

            case BYPASS:
                // The bounds test means a stray BYPASS with no check running (-1) does nothing.
                // For example, with 3 records and positionInSources at 2, the record is unlocked
                // and, because it is last, the response becomes LOGIN and the changes are
                // committed.
                if (positionInSources >= 0 && positionInSources < sourceRecords.size()) {
                    sourceRecords.get(positionInSources).locked = false;
                    if (positionInSources < sourceRecords.size() - 1) {
                        positionInSources++;
                        checkSources(positionInSources);
                    } else {
                        this.response = Dialog_Connect_To_Storage_View_Model.RESPONSE.LOGIN;
                        updateSourcesAndDismiss();
                    }
                }
                break;

            case REFRESH:
                // Same walk as BYPASS, but the current record is marked locked instead of unlocked
                // before moving on.
                if (positionInSources >= 0 && positionInSources < sourceRecords.size()) {
                    sourceRecords.get(positionInSources).locked = true;
                    if (positionInSources < sourceRecords.size() - 1) {
                        positionInSources++;
                        checkSources(positionInSources);
                    } else {
                        this.response = Dialog_Connect_To_Storage_View_Model.RESPONSE.LOGIN;
                        updateSourcesAndDismiss();
                    }
                }
                break;

            case LOGIN:
                // Takes the adapter's current order and selections, then restarts the check from
                // the first record.
                sourceRecords = adapter.getSourceRecords();
                checkSources(0);
                break;
        }
    }

    //<editor-fold desc="ANDROID NOTIFICATIONS">

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so viewModel and its binding already exist here.
        super.onActivityCreated(savedInstanceState);
        My_Utils.log(Dialog_Connect_To_Storage.class, "onActivityCreated()");

        // linear layout manager for the recycler view
        viewModel.binding.storageList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // set up the adapter for the recycler view
        adapter = new Adapter_Connect_To_Storage(new Adapter_Connect_To_Storage_Item_View_Model.OnItemChanged() {
            @Override
            public void onItemChanged(Adapter_Connect_To_Storage_Item_View_Model.ICON icon, int position, Adapter_Connect_To_Storage_Item_View_Model adapterItemViewModel) {
                My_Utils.log(Dialog_Connect_To_Storage.class, "onItemChanged() response %s source %s position %s", icon, adapterItemViewModel.sourceName.get(), position);
                // Branches on the ICON constant's position in its enum, so reordering that enum
                // changes which action runs. Ordinals not listed here do nothing.
                switch (icon.ordinal()) {
                    case 0:
                        // start dragging this item
                        itemTouchHelper.startDrag(adapterItemViewModel);
                        break;

                    case 1:
                        // start swiping this item
                        itemTouchHelper.startSwipe(adapterItemViewModel);
                        break;

                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                        // Editing an item while a source prompt is showing resets the view model's
                        // refresh block. When no check is running, nothing is reset.
                        if (positionInSources != -1) {
                            // sources are being checked - reset the refresh block
                            viewModel.initialiseRefreshBlock();
                        }
                        break;

                    case 8:
                        // ask user to confirm they want to delete the item
                        Dialog_Remove_Source.newInstance(Get.GetString(R.string.removesourcefromlist) + adapterItemViewModel.sourceName.get(), position).show(getChildFragmentManager(), "confirm_remove");
                        break;
                }
            }
        });
        // After recreation this is the restored list from the bundle, so edits made before a
        // rotation survive.
        adapter.setSourceRecords(sourceRecords);
        viewModel.binding.storageList.setAdapter(adapter);
        viewModel.binding.setViewmodel(viewModel);
        viewModel.binding.executePendingBindings();

        // The touch helper is built over the adapter and attached to the list, so that the drag
        // and swipe calls above reach the adapter.
        Connect_To_Storage_ItemTouchHelper_Callback callback = new Connect_To_Storage_ItemTouchHelper_Callback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(viewModel.binding.storageList);

        // resume checking sources if a check was in progress
        if (positionInSources != -1) {
            // Re-shows the prompt for the source that was pending when the fragment was recreated.
            checkSources(positionInSources);
        } else if (scrollPosition == null) {
            // scroll down to the cancel button
            viewModel.binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewModel.binding.scrollContainer.fullScroll(View.FOCUS_DOWN);
                    viewModel.binding.cancelButton.requestFocus();
                }
            }, 200);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The restore keys must match the ones written in onSaveInstanceState.
        if (savedInstanceState != null) {
            positionInSources = savedInstanceState.getInt("pPositionInSources");
            sourceRecords = savedInstanceState.getParcelableArrayList("pUpdatedSourceRecords");
            response = (Dialog_Connect_To_Storage_View_Model.RESPONSE) savedInstanceState.getSerializable("pResponse");
            recyclerViewState = savedInstanceState.getParcelable("pRecyclerViewState");
            scrollPosition = savedInstanceState.getIntArray("pScrollPosition");
        } else {
            positionInSources = -1;
            sourceRecords = My_Sources.getInstance().getAllSourceRecordsInDatabase();
            response = Dialog_Connect_To_Storage_View_Model.RESPONSE.CANCEL;
            recyclerViewState = null;
            scrollPosition = null;
            // Cloud refresh flags are cleared only on a fresh open, not when the dialog is rebuilt
            // after a rotation.
            My_Sources.getInstance().setAllCloudSourcesRefresh(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        My_Utils.log(Dialog_Connect_To_Storage.class, "onCreateView()");
        DialogConnectToStorageBinding binding = DialogConnectToStorageBinding.inflate(inflater, container, false);
        // The view model receives this fragment as its OnCompleted callback, which routes button
        // results into onCompleted.
        viewModel = new Dialog_Connect_To_Storage_View_Model(binding, this);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // The back key is always consumed. Only the first ACTION_DOWN (repeat count 0)
                // cancels, so the key-up and auto-repeat events cannot dismiss a second time.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // consume event
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                            (event.getRepeatCount() == 0)) {
                        // cancel and dismiss
                        response = Dialog_Connect_To_Storage_View_Model.RESPONSE.CANCEL;
                        dismiss();
                    }
                    return true;
                } else {
                    // pass up event
                    return false;
                }
            }
        });
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                if (getDialog() != null) {
                    Window window = getDialog().getWindow();
                    if (window != null) {
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        // The width is the smaller of 95% of the decor width and
                        // My_Utils.dpToPx(400). For example, a 600 px decor with dpToPx giving 800
                        // yields min(570, 800) = 570.
                        int width = (int) Math.min(0.95d * ((double) window.getDecorView().getWidth()), (double) My_Utils.dpToPx(400));
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.width = width;
                        window.setAttributes(params);
                    }
                    // Clearing the listener makes the width adjustment run only on the first show.
                    getDialog().setOnShowListener(null);
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            // Hands the destroyed fragment to the application's ref watcher, skipped when the
            // fragment is no longer attached to an activity.
            My_Application_Base.getRefWatcher(getActivity()).watch(this);
        }
    }

    @Override
    public void onPause() {
        // Registering in onResume and unregistering here means the EventBus handlers below receive
        // messages only while the fragment is resumed.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list state is restored through the layout manager, and the scroll offsets are
        // applied in a posted runnable so they land after layout.
        if (recyclerViewState != null) {
            viewModel.binding.storageList.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        }
        if (scrollPosition != null) {
            final NestedScrollView scrollContainer = viewModel.binding.scrollContainer;
            scrollContainer.post(new Runnable() {
                @Override
                public void run() {
                    scrollContainer.scrollTo(scrollPosition[0], scrollPosition[1]);
                }
            });
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        My_Utils.log(Dialog_Connect_To_Storage.class, "onSaveInstanceState()");
        savedInstanceState.putInt("pPositionInSources", positionInSources);
        savedInstanceState.putParcelableArrayList("pUpdatedSourceRecords", sourceRecords);
        savedInstanceState.putSerializable("pResponse", response);
        // The captured states are also kept in the fields, where onResume reads them.
        recyclerViewState = viewModel.binding.storageList.getLayoutManager().onSaveInstanceState();
        savedInstanceState.putParcelable("pRecyclerViewState", recyclerViewState);
        FrameLayout frameLayout = viewModel.binding.scrollContainer;
        scrollPosition = new int[]{frameLayout.getScrollX(), frameLayout.getScrollY()};
        savedInstanceState.putIntArray("pScrollPosition", scrollPosition);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStop() {
        My_Utils.log(Dialog_Connect_To_Storage.class, "onStop()");
        // post the response on the event bus once the dialog is dismissed, not when it is only
        // stopped by another app or a rotation
        if (isRemoving())
            EventBus.getDefault().post(new Dialog_Connect_To_Storage.PostDialogDismissed(response));
        super.onStop();
    }

    //</editor-fold>

    //<editor-fold desc="PRIVATE METHODS">

    private void checkSources(int i) {
        // With an empty list the loop body never runs: positionInSources is left at 0 and nothing
        // is dismissed.
        positionInSources = i;
        int n = sourceRecords.size();
        // The loop reuses the parameter i as its counter, starting from the given index.
        for (i = positionInSources; i < n; i++) {
            positionInSources = i;
            Source_Record thisSourceRecord = sourceRecords.get(positionInSources);
            if (thisSourceRecord.selected) {
                // source has been selected by user
                Source_Record linkedSourceRecord = null;
                // An offset of 0 means no linked source. Otherwise the linked record is the one
                // whose sourceId equals offset.
                if (thisSourceRecord.offset != 0) {
                    // source has a linked source
                    for (Source_Record sourceRecord : sourceRecords) {
                        if (sourceRecord.sourceId == thisSourceRecord.offset) {
                            // linked source found
                            linkedSourceRecord = sourceRecord;
                            break;
                        }
                    }
                }
                // A selected source whose linked source is also selected is never prompted for
                // here; it falls through to the end-of-list test.
                if (linkedSourceRecord == null || !linkedSourceRecord.selected) {
                    // linked source does not exist or has not been selected by user
                    if (thisSourceRecord.isCategoryCloudStorage() && thisSourceRecord.hidden) {
                        // already logged in - inform user
                        viewModel.errorVisible.set((My_Preferences.instance.getConnectToStorage() == 5000));
                        viewModel.sourcePath.set(thisSourceRecord.name + Get.GetString(R.string.already_logged_in));
                        viewModel.progressValue.set(My_Utils.getSourceLogoIdFromType(thisSourceRecord.type));
                        viewModel.sourceName.set(My_Utils.getSourceTypeName(thisSourceRecord.type));
                        viewModel.loadingVisible.set(true);
                        viewModel.refreshInProgress.set(false);
                        viewModel.binding.getRoot().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewModel.binding.scrollContainer.fullScroll(View.FOCUS_DOWN);
                                viewModel.binding.helpButton.requestFocus();
                            }
                        }, 500);
                        // Returning stops the walk with positionInSources on this record, until
                        // onCompleted receives BYPASS or REFRESH and calls back with the next
                        // index.
                        return;
                    } else if (!thisSourceRecord.isCategoryLocal()) {
                        // source is a cloud store - ask for log in
                        viewModel.sourcePath.set(Get.GetString(R.string.refresh) + " " + thisSourceRecord.name + Get.GetString(R.string.questionmark));
                        viewModel.progressValue.set(My_Utils.getSourceLogoIdFromType(thisSourceRecord.type));
                        viewModel.sourceName.set(My_Utils.getSourceTypeName(thisSourceRecord.type));
                        viewModel.loadingVisible.set(true);
                        viewModel.refreshInProgress.set(false);
                        viewModel.binding.getRoot().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewModel.binding.scrollContainer.fullScroll(View.FOCUS_DOWN);
                                viewModel.binding.helpButton.requestFocus();
                            }
                        }, 500);
                        // As above, for example with records [local A selected, cloud B selected,
                        // local C unselected]: A falls through, B stops here at index 1, a REFRESH
                        // then calls checkSources(2), and C, being last, finishes with LOGIN.
                        return;
                    }
                }
            }
            // Local sources, unselected ones and skipped linked ones reach this test. Only the
            // last index triggers the commit.
            if (positionInSources == sourceRecords.size() - 1) {
                // end of loop
                response = Dialog_Connect_To_Storage_View_Model.RESPONSE.LOGIN;
                updateSourcesAndDismiss();
            }
        }
    }

    private void updateSourcesAndDismiss() {
        // remove source records which are no longer selected
        ArrayList<Integer> deleteRecords = My_Sources.getInstance().getSourceRecordsToBeDeleted(sourceRecords);
        if (deleteRecords.isEmpty()) {
            doUpdateAndDismiss();
        } else {
            // ask user to confirm deletion of selected sources
            StringBuilder delString = new StringBuilder();
            // For example, three records named X, Y and Z give the removesources text followed by
            // "X, Y, Z". A single record gets removesource and its name with no separator.
            if (deleteRecords.size() == 1) {
                delString.append(Get.GetString(R.string.removesource));
                Source_Record sourceRecord = My_Sources.getInstance().getSourceRecord(deleteRecords.get(0));
                delString.append(sourceRecord.name);
            } else {
                delString.append(Get.GetString(R.string.removesources));
                for (int i = 0; i < deleteRecords.size(); i++) {
                    Source_Record sourceRecord = My_Sources.getInstance().getSourceRecord(deleteRecords.get(i));
                    delString.append(sourceRecord.name);
                    if (i < deleteRecords.size() - 1) {
                        delString.append(", ");
                    }
                }
            }
            // Position -1 tells onMessage(PostButtonPressed) to commit the whole list. If the user
            // declines, the dialog stays open.
            Dialog_Remove_Source.newInstance(delString.toString(), -1).show(getChildFragmentManager(), "confirm_remove");
        }
    }

    private void doUpdateAndDismiss() {
        // update preferences
        My_Preferences.instance.setConnectToCloudAlways(viewModel.rememberConnection.get());
        My_Preferences.instance.setConnectToCloudAlwaysRefresh(viewModel.alwaysRefresh.get());
        // compare existing source records with the new source records
        for (Source_Record thisSourceRecord : sourceRecords) {
            if (thisSourceRecord.selected) {
                Source_Record thatSourceRecord = My_Sources.getInstance().getSourceRecord(thisSourceRecord.name);
                // Records are matched by name. A selected record that is new, or whose enabled
                // flag changed, gets lastModified reset to 0.
                if (thatSourceRecord == null || thatSourceRecord.enabled != thisSourceRecord.enabled) {
                    // reset last modified
                    thisSourceRecord.lastModified = 0;
                }
            }
        }
        // update all source records directly
        My_Sources.getInstance().updateAllSourceRecords(sourceRecords);
        My_Utils.log(Dialog_Connect_To_Storage.class, "doUpdateAndDismiss() always response %s with refresh %s size %s", viewModel.rememberConnection.get(), viewModel.alwaysRefresh.get(), sourceRecords.size());
        // Dismissing leads to onStop with isRemoving true, which posts the current response.
        dismiss();
    }

    //</editor-fold>

    //<editor-fold desc="GLOBAL EVENT BUS MESSAGES">

    // a storage item has been added
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Dialog_Add_Storage_Item.PostAddStorageItemButtonPressed message) {
        // Only the ADD response is acted on. onItemAdded returns the new item's index, and the
        // list scrolls to it.
        switch (message.getResponse()) {
            case ADD:
                // add new source record
                Source_Record sourceRecord = message.getRecord();
                int index = adapter.onItemAdded(sourceRecord);
                viewModel.binding.storageList.smoothScrollToPosition(index);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Dialog_Remove_Source.PostButtonPressed message) {
        // An unconfirmed reply leaves everything unchanged. A position of -1 comes from
        // updateSourcesAndDismiss; any other position comes from an item's remove icon.
        if (message.isConfirmed()) {
            int position = message.getPosition();
            if (position != -1) {
                if (position < adapter.getItemCount()) {
                    // The local variable shadows the field, hence this.viewModel. If no view
                    // holder is laid out at that position the result is null and nothing is
                    // removed.
                    Adapter_Connect_To_Storage_Item_View_Model viewModel = (Adapter_Connect_To_Storage_Item_View_Model) this.viewModel.binding.storageList.findViewHolderForAdapterPosition(position);
                    if (viewModel != null) {
                        // delete this item
                        viewModel.binding.itemLayout.clearFocus();
                        adapter.onItemSwiped(position);
                    }
                }
            } else {
                doUpdateAndDismiss();
            }
        }
    }

    //</editor-fold>

    //<editor-fold desc="GLOBAL TEMPLATES">

    public static Dialog_Connect_To_Storage newInstance() {
        Dialog_Connect_To_Storage f = new Dialog_Connect_To_Storage();
        // Dialogs should be created through this factory so that they get the frameless style and
        // the dialog_max_width theme.
        f.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_max_width);
        return f;
    }

    //</editor-fold>

    class PostDialogDismissed {
        /**
         * Event posted from onStop when the dialog is removed, carrying the last response value.
         */
        public Dialog_Connect_To_Storage_View_Model.RESPONSE response;

        public PostDialogDismissed(Dialog_Connect_To_Storage_View_Model.RESPONSE response) {
            this.response = response;
        }

        public Dialog_Connect_To_Storage_View_Model.RESPONSE getResponse() {
            return response;
        }

    }
}
