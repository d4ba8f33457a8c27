/*
 * Shows the app's settings screen from R.xml.preferences and reacts to preference changes while
 * the screen is resumed. onResume first syncs the enabled or checked state of a few dependent
 * checkboxes, then registers the fragment as a shared-preference listener, and onPause unregisters
 * it. On each change, a list preference's summary is set to the chosen entry, then a per-key
 * switch refreshes widgets, updates dependent options, applies floating-player settings live,
 * resets the popup help or logs an analytics event.
 */
package com.velnorio.photoplayer;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.velnorio.photoplayer.jobs.Job_SaveWidgetData;

public class Fragment_Settings extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Runs in onResume before the listener is registered, so unchecking here does not call back
     * into onSharedPreferenceChanged; on M or later the stored value is left as is.
     */
    private void setFloatingPlayerEnabled()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            CheckBoxPreference lFloatingWindow = (CheckBoxPreference) findPreference("enable_floating_player");
            if (lFloatingWindow != null) lFloatingWindow.setChecked(false);
        }
    }

    /**
     * Enables the description and date options only while 'photoinformation' is checked; it is
     * called on resume and again when that key changes, so the three stay in step.
     */
    private void setPhotoDataEnabled()
    {
        CheckBoxPreference lPhotoData = (CheckBoxPreference)findPreference("photoinformation");
        if (lPhotoData != null)
        {
            CheckBoxPreference lPlayerPhotoDescription = (CheckBoxPreference)findPreference("player_photodescription");
            CheckBoxPreference lPlayerPhotoDate = (CheckBoxPreference)findPreference("player_photodate");
            lPlayerPhotoDescription.setEnabled(lPhotoData.isChecked());
            lPlayerPhotoDate.setEnabled(lPhotoData.isChecked());
        }
    }

    /**
     * Once checked, the option disables itself, so it cannot be unchecked from this screen; it is
     * enabled only while its value is false.
     */
    private void setResetPopupHelp()
    {
        CheckBoxPreference lResetPopupHelp = (CheckBoxPreference)findPreference("reset_popup_help");
        if (lResetPopupHelp != null) lResetPopupHelp.setEnabled(!lResetPopupHelp.isChecked());
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }

    @Override
    public void onPause()
    {
        // Unregistering before super.onPause means no change callback reaches the fragment while
        // it is paused.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        //update the photo description/date options from 'photoinformation'
        setPhotoDataEnabled();

        //the floating player needs Android M or later
        setFloatingPlayerEnabled();

        setResetPopupHelp();

        // Registered last, so the sync calls above cannot trigger this fragment's own callback.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences pSharedPreferences, String pKey)
    {
        // findPreference gives null for keys not on this screen; instanceof is then false, so the
        // summary step is skipped but the switch still runs.
        Preference lPreference = findPreference(pKey);
        boolean lIsListLibrary = lPreference instanceof ListPreference;
        if (lIsListLibrary) {
            ListPreference listPref = (ListPreference) lPreference;
            // A missing value reads as "". If the stored value is not one of the entry values,
            // findIndexOfValue returns -1 and the summary is left unchanged; if it sits at index
            // 1, the summary becomes entries[1].
            int prefIndex = listPref.findIndexOfValue(pSharedPreferences.getString(pKey, ""));
            if (prefIndex >= 0) {
                lPreference.setSummary(listPref.getEntries()[prefIndex]);
            }
        }

        switch (pKey) {
            case "widgetdisplaystyle":
            case "widgetshowphotoinfo":
            case "widgetduration":
            {
                My_Utils.notifyWidgetDataChanged(false);
                break;
            }
            case "widgetusecurrentshow":
            {
                // Acts only when the key belongs to a list preference shown on this screen.
                if (!lIsListLibrary) return;

                // The value "0" queues a background Job_SaveWidgetData with arguments 1000 and
                // true; any other value only notifies the widgets.
                if (((ListPreference) lPreference).getValue().equals("0")) {
                    My_Application_Base.current.getJobManager().addJobInBackground(new Job_SaveWidgetData(1000, true));
                } else {
                    My_Utils.notifyWidgetDataChanged(false);
                }
                break;
            }
            case "photoinformation":
            {
                setPhotoDataEnabled();
                break;
            }
            case "floating_display_style":
            case "floating_resolution":
            {
                //if the animation is currently active, reset it immediately so that the setting comes into effect
                //live!
                My_Photo_Player mediaPlayer = My_Photo_Player.instance;
                // Adapters are refreshed only when a player instance exists and reports view type
                // 1.
                if ((mediaPlayer != null) && (mediaPlayer.getViewType() == 1)) {
                    My_Photo_Player.instance.notifyAdapters(true);
                }
                break;
            }
            case "floating_animation":
            {
                //if the animation is currently active, reset it immediately so that the setting comes into effect
                //live!
                My_Photo_Player mediaPlayer = My_Photo_Player.instance;
                if ((mediaPlayer != null) && (mediaPlayer.getViewType() == 1)) {
                    My_Photo_Player.instance.resetAnimation();
                }
                break;
            }
            case "photossortorder":
            {
                // Any change to the sort order clears the album-text-hidden flag; the help is
                // shown only when isEnableSortPhotos returns false.
                My_Preferences.instance.setAlbumTextHidden(false);
                if (!My_Preferences.instance.isEnableSortPhotos()) {
                    FragmentActivity lActivity = getActivity();
                    My_Application_Base.current.getResources().getInteger(R.integer.app_code);
                    My_Application_Base.current.getResources().getInteger(R.integer.app_code);
                    My_Utils.showHelp(lActivity, false, 99, 1, 1);
                }
                break;
            }
            case "reset_popup_help":
                // Disables the checkbox once it is checked; the popup help is reset only if an
                // instance exists.
                setResetPopupHelp();
                if (My_Popup_Help.getInstance() != null)
                    My_Popup_Help.getInstance().resetPopupHelp(getContext());
                break;
            case "crash_reporting":
            {
                // Every toggle of this switch logs one Answers content-view event named after the
                // switch, whatever its new value.
                com.crashlytics.android.answers.Answers lAnswers = com.crashlytics.android.answers.Answers.getInstance();
                com.crashlytics.android.answers.ContentViewEvent lEvent = new com.crashlytics.android.answers.ContentViewEvent();
                lEvent.putContentName("Crash Reports switched");
                lAnswers.logContentView(lEvent);
                break;
            }
            case "occasional_reports":
            {
                // Same logging as crash_reporting, under its own event name.
                com.crashlytics.android.answers.Answers lAnswers = com.crashlytics.android.answers.Answers.getInstance();
                com.crashlytics.android.answers.ContentViewEvent lEvent = new com.crashlytics.android.answers.ContentViewEvent();
                lEvent.putContentName("Occasional Reports switched");
                lAnswers.logContentView(lEvent);
                break;
            }
        }
    }
}
