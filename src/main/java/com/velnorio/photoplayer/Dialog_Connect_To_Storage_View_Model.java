/*
 * Holds the observable state that a data-bound connect-to-storage layout reads and writes, and
 * turns button taps into results for its owner. The constructor resets the refresh fields and
 * loads rememberConnection and alwaysRefresh from My_Preferences. onClickButton forwards most
 * responses to the OnCompleted listener and opens help for the other two itself.
 */
package com.velnorio.photoplayer;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.View;

import com.velnorio.photoplayer.databinding.DialogConnectToStorageBinding;

public class Dialog_Connect_To_Storage_View_Model {

    public final ObservableBoolean refreshInProgress = new ObservableBoolean();
    public final ObservableBoolean rememberConnection = new ObservableBoolean();
    public final ObservableBoolean alwaysRefresh = new ObservableBoolean();
    public final ObservableField<String> sourceName = new ObservableField<>();
    public final ObservableField<String> sourcePath = new ObservableField<>();
    public final ObservableInt progressValue = new ObservableInt();
    public final ObservableBoolean errorVisible = new ObservableBoolean();
    public final ObservableBoolean loadingVisible = new ObservableBoolean();
    public OnCompleted completionListener;
    public DialogConnectToStorageBinding binding;

    // constructor
    public Dialog_Connect_To_Storage_View_Model(DialogConnectToStorageBinding binding, OnCompleted listener) {

        this.binding = binding;
        completionListener = listener;

        initialiseRefreshBlock();
        rememberConnection.set(My_Preferences.instance.isConnectToCloudAlways());
        alwaysRefresh.set(My_Preferences.instance.getConnectToSourcesAlwaysRefresh());

    }

    /**
     * Resets the refresh block to its starting state: loading and error hidden, refresh marked in
     * progress, empty name and path, progress 0. Being public, it can be run again to clear an
     * earlier attempt.
     */
    public void initialiseRefreshBlock() {

        loadingVisible.set(false);
        errorVisible.set(false);

        refreshInProgress.set(true);
        sourceName.set("");
        sourcePath.set("");
        progressValue.set(0);

    }

    // click event dispatcher
    public void onClickButton(View view, RESPONSE response) {

        // Six responses go unchanged to completionListener, which must be set; the two help
        // responses never reach it.
        switch (response) {

            case SAVE:
            case ADD:
            case LOGIN:
            case BYPASS:
            case REFRESH:
            case CANCEL:
                completionListener.onCompleted(response);
                break;

            // Both help calls pass 5 when the app_code resource is 0 and 1 otherwise, and differ
            // only in the next value: 1 here and 2 for HELP_REFRESH.
            case HELP:
                My_Utils.showHelp(view.getContext(), false,
                        My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ?
                        5 : 1, 1, 2);
                break;

            case HELP_REFRESH:
                My_Utils.showHelp(view.getContext(), false,
                        My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ?
                        5 : 1, 2, 2);
                break;

        }

    }

    // callback listener
    public interface OnCompleted {
        void onCompleted(RESPONSE response);
    }

    // response enum
    public enum RESPONSE {

        CANCEL,
        SAVE,
        LOGIN,
        BYPASS,
        REFRESH,
        ADD,
        HELP,
        HELP_REFRESH;

        // constructor
        RESPONSE() {
        }

    }

}
