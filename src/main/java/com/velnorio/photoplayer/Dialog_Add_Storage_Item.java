/*
 * Hosts the add-storage dialog, a ViewPager of storage types bound to a
 * Dialog_Add_Storage_Item_View_Model. Selecting a page maps the page index to a source type and
 * hands it to the view model, which fills in default names. The view model reports Cancel or Add
 * back through onCompleted. That posts a PostAddStorageItemButtonPressed event to the default
 * EventBus and dismisses the dialog. Records of existing sources travel in the arguments so the
 * view model can reject duplicate names.
 */
package com.velnorio.photoplayer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;


import com.velnorio.photoplayer.Dialog_Add_Storage_Item_View_Model.OnCompleted;
import com.velnorio.photoplayer.Dialog_Add_Storage_Item_View_Model.RESPONSE;
import com.velnorio.photoplayer.databinding.DialogAddStorageItemBinding;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public class Dialog_Add_Storage_Item extends DialogFragment implements OnCompleted, ViewPager.OnPageChangeListener {

    /**
     * Event carrying the chosen response and, for ADD, the new source record; the record is null
     * for CANCEL.
     */
    @SuppressWarnings("unused")
    class PostAddStorageItemButtonPressed {

        public RESPONSE response;
        public Source_Record record;

        public PostAddStorageItemButtonPressed(RESPONSE pResponse, Source_Record pRecord) {
            response = pResponse;
            record = pRecord;
        }

        public RESPONSE getResponse() {
            return response;
        }

        public Source_Record getRecord() {
            return record;
        }
    }

    /**
     * Without a memory card the pages are shifted by one, so page 0 maps to Add_Storage_Enum index
     * 1 and the first enum entry is never used.
     */
    private void initialiseSource(int pPosition) {
        if (!My_Utils.hasMemoryCard()) pPosition++;
        viewModel.initialiseSource(pPosition);
    }

    /**
     * The existing records are passed in the arguments so onCreateView can give them to the view
     * model for duplicate-name checks.
     */
    public static Dialog_Add_Storage_Item newInstance(ArrayList<Source_Record> pSourceRecords) {

        Dialog_Add_Storage_Item f = new Dialog_Add_Storage_Item();
        Bundle args = new Bundle();
        args.putParcelableArrayList("existing_source_records", pSourceRecords);
        f.setArguments(args);
        f.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_max_width);

        return f;
    }

    //region Fields

    public ViewPager pager;

    /**
     * Created afresh in each onCreateView, so its edit state is not kept across view recreation.
     */
    public Dialog_Add_Storage_Item_View_Model viewModel;

    //endregion Fields

    //region Inherited members

    @Override
    public void onCompleted(RESPONSE response, Source_Record record) {
        // CANCEL and ADD are posted; any other response posts nothing, but the dialog is still
        // dismissed below.
        switch(response){
            case CANCEL:
            case ADD:
                EventBus.getDefault().post(new PostAddStorageItemButtonPressed(response, record));
                break;
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup container, Bundle savedInstanceState) {
        My_Utils.log(Dialog_Add_Storage_Item.class, "onCreateView()");

        // The width is set once the dialog is showing, when the decor view has a measured width.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (getDialog() != null){
                    Window window = getDialog().getWindow();
                    if (window != null) {
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        // popup width is 95% of the window width, capped at 350dp
                        int windowWidth = (int) (window.getDecorView().getWidth() * 0.95);
                        windowWidth = Math.min(windowWidth, My_Utils.dpToPx(350));
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.width = windowWidth;
                        window.setAttributes(params);
                    }
                    // Removing the listener makes the resize run only on the first show.
                    getDialog().setOnShowListener(null);
                }
            }
        });

        DialogAddStorageItemBinding binding = DialogAddStorageItemBinding.inflate(pInflater, container, false);

        ArrayList<Source_Record> anEmptySourceRecords = new ArrayList<>();
        ArrayList<Source_Record> sourceRecords = getArguments() != null ?
                getArguments().getParcelableArrayList("existing_source_records") : anEmptySourceRecords;
        viewModel = new Dialog_Add_Storage_Item_View_Model(binding, sourceRecords, this);
        binding.setViewmodel(viewModel);
        pager = binding.pager;

        pager.addOnPageChangeListener(this);

        // A freshly built view model always has sourceType -1, so page 0's source is initialised
        // here; later swipes go through onPageSelected.
        if (viewModel.getSourceType() == -1) {
            pager.setCurrentItem(0);
            initialiseSource(0);
        }

        Adapter_Add_Storage_Item adapter = new Adapter_Add_Storage_Item(getContext());

        pager.setPageMargin(My_Utils.dpToPx(10));
        pager.setAdapter(adapter);

        binding.executePendingBindings();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Dropping the pager listener first stops page callbacks from reaching the view model
        // during teardown.
        pager.clearOnPageChangeListeners();
        super.onDestroy();
        if (getActivity() != null)  My_Application_Base.getRefWatcher(getActivity()).watch(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Each newly selected page re-initialises the source. The names change only while the user
     * hasn't edited them.
     */
    @Override
    public void onPageSelected(int position) {
        initialiseSource(position);
    }

    //endregion Inherited members

}
