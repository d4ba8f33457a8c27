/*
 * Shows one popup help dialog, chosen by the range and position in the launching intent's extras,
 * and finishes once a button in it is pressed. onResume registers with EventBus and schedules
 * showHelp after a delay. The delayed task does nothing if the activity is finishing, is paused,
 * or already has a dialog with the same tag. The dialog's PostButtonPressed event saves a got-it
 * answer, clears the reset-popup-help preference in mode 1, and shows the floater again, then the
 * activity finishes 500 ms later. When launched with from_service, the floater is hidden while the
 * dialog is up.
 */
package com.velnorio.photoplayer;

import android.os.Bundle;

import com.velnorio.photoplayer.extensions.My_AppCompatActivity;
import com.velnorio.photoplayer.utilities.PostRefreshingDataToToolBar;
import com.velnorio.photoplayer.utilities.PostSetFloaterVisibility;
import com.velnorio.photoplayer.utilities.Threads;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

//
// Activity that shows a popup help dialog and finishes once
// one of its buttons is pressed.
//
// message
//
//    PostButtonPressed
//    PostRefreshingDataToToolBar
//
public class Activity_Help extends My_AppCompatActivity {

    /**
     * Set in onPause and cleared in onResume; the delayed task reads it so that no dialog appears
     * after the activity has paused.
     */
    public boolean paused;
    public boolean fromService;

    /**
     * delay is passed straight to Threads.postDelayedOnUiThread; onResume passes 500 when started
     * from the service and 100 otherwise.
     */
    private void showHelp(final int range, final int position, final int mode, int delay) {

        // Register for events if not already registered
        if (!EventBus.getDefault().isRegistered(this)) {
            // onResume has normally registered already, and EventBus throws if the same subscriber
            // registers twice, so the check avoids a crash.
            EventBus.getDefault().register(this);
        }

        Threads.postDelayedOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The activity may have paused or started finishing while the delay ran.
                if (isFinishing() || paused) {
                    return;
                }

                final String tag = My_Utils.getHelpTag2(Activity_Help.this, range, position);
                My_Utils.log(Activity_Help.class, "showHelp() tag %s", tag);
                // The tag is built from range and position, so an existing fragment with it means
                // this help is already showing and a second copy is skipped.
                Dialog_Popup_Help fragment = (Dialog_Popup_Help) getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment != null) {
                    return;
                }

                // Hide head/background floater while help dialog is visible.
                // Do this only after sure help dialog is to be shown.
                if (fromService) {
                    setFloaterVisible(false);
                }

                final String title = My_Utils.getHelpTitle2(Activity_Help.this, range, position);
                final String content = My_Utils.getHelpContent2(Activity_Help.this, range, position);

                //noinspection Recycle
                Dialog_Popup_Help
                    .newInstance(range, position, title, content, mode)
                    .show(getSupportFragmentManager(), tag);
            }
        }, delay);
    }

    private void setFloaterVisible(boolean setVisible) {
        // Show or hide the floater
        EventBus.getDefault().post(new PostSetFloaterVisibility(setVisible));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set to OK at once, so the caller gets OK however the activity later
        // finishes.
        setResult(RESULT_OK);
    }
    @Override
    public void onPause() {
        My_Utils.log(Activity_Help.class, "onPause()");
        paused = true;
        // Unregistering here balances the registration in onResume, which otherwise would throw on
        // the next resume.
        EventBus.getDefault().unregister(this); // Stop receiving events
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();

        paused = false;

        EventBus.getDefault().register(this);

        // Without extras, no dialog is shown and the activity stays open; missing keys read as
        // false or 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromService = bundle.getBoolean("from_service");
            int mode = bundle.getInt("mode");
            int range = bundle.getInt("range");
            int position = bundle.getInt("position");

            My_Utils.log(
                Activity_Help.class,
                "onResume() from service %s mode %s range %s position %s",
                fromService, mode, range, position);

            // Longer delay when started from the service
            showHelp(range, position, mode, (fromService) ? 500 : 100);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessage(PostRefreshingDataToToolBar post) {
        // Deliberately empty
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Dialog_Popup_Help.PostButtonPressed post) {

        int range = post.getRange();
        int position = post.getPosition();
        int mode = post.getMode();
        boolean gotIt = post.isGotIt();
        
        My_Utils.log(
            Activity_Help.class,
            "onMessage(Dialog_Popup_Help.PostButtonPressed) range %s position %s mode %s got it %s",
            range, position, mode, gotIt);

        if (gotIt) {
            // Only a got-it answer is saved for this range and position; other buttons record
            // nothing.
            My_Popup_Help.getInstance().saveRecord(range, position,true, 0);
        }

        // Mode 1 clears the reset-popup-help preference.
        if (mode == 1) {
            My_Preferences.instance.setResetPopupHelp(false);
        }

        // Show head/background floater after help dialog has gone.
        if (fromService) {
            // This undoes the hiding done in showHelp, under the same from_service condition.
            setFloaterVisible(true);
        }

        // Whatever button was pressed, finish the activity after a short delay
        Threads.postDelayedOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check skips finish when the activity is already finishing by another path.
                if (!isFinishing()) {
                    finish();
                }
            }
        }, 500);
    }
}
