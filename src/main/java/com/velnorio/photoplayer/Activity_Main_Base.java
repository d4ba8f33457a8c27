package com.velnorio.photoplayer;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.velnorio.photoplayer.utilities.PostOpenPhotoViewerFromGrid;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen the springboard starts: the photo grids behind the licence until it is accepted
 * for this version, then the floater or the connection to storage when the preferences ask for them.
 */
public class Activity_Main_Base extends Activity_Photo_Grids
{

	// The viewer the start would have opened, held back until the licence is accepted and no connection is asked for.
	private boolean viewerHeldBack;

	/**
	 * Until the licence is accepted for this version, the start opens the grids in mode 11 and
	 * keeps the stored mode for the next start.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Until the licence is accepted the grids open without the viewer, under the licence dialog;
		// the stored mode is kept for the next start.
		int keyActivityCode = My_Preferences.instance.getCurrentKeyActivityCode();
		// Only a fresh start holds the viewer back; a recreated activity never does.
		viewerHeldBack = savedInstanceState == null && !isLicenceAccepted() && keyActivityCode == 10;
		// Mode 11 is stored before super.onCreate and the old mode is put back right after it, so
		// only this start runs in mode 11.
		if (!isLicenceAccepted())
			My_Preferences.instance.setCurrentKeyActivityCode(11);
		super.onCreate(savedInstanceState);
		if (!isLicenceAccepted())
			My_Preferences.instance.setCurrentKeyActivityCode(keyActivityCode);
		if (preferences.getIsFloater())
			startService(new Intent(getApplicationContext(), Service_Floater.class));
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// A finishing activity neither shows the dialog nor starts the connection screen.
		if (isFinishing())
			return;
		if (!isLicenceAccepted())
		{
			// The tag check keeps each resume from stacking another licence dialog.
			if (getSupportFragmentManager().findFragmentByTag("DIALOG_ACCEPT_LICENCE") == null)
				Dialog_Accept_Licence.newInstance(getString(R.string.app_name)).show(getSupportFragmentManager(), "DIALOG_ACCEPT_LICENCE");
		}
		else
		{
			// This runs on every resume after acceptance, so the connection screen keeps coming
			// back until the preference reads 1000.
			connectToStorage();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(Dialog_Accept_Licence.PostButtonPressed post)
	{
		My_Utils.log(getClass(), "onMessage(Dialog_Accept_Licence.PostButtonPressed) action %s", post.getAction());
		// 0: the dialog only stopped; it shows again on the next resume.
		if (post.getAction() == 2)
		{
			// Storing the running version name is what makes isLicenceAccepted true. A new version
			// name after an update asks again.
			preferences.setAppVersionNo(getVersionName());
			connectToStorage();
		}
		else if (post.getAction() == 1)
		{
			exitApp();
		}
	}

	private void connectToStorage()
	{
		// 1000 means no connection is asked for: Activity_Connections sets it when it closes.
		if (preferences.getConnectToStorage() != 1000)
			startActivity(new Intent(getApplicationContext(), Activity_Connections.class));
		// The viewer the start held back opens once no connection is asked for, so the question shows first.
		else if (viewerHeldBack)
		{
			// Cleared before opening, so the held-back viewer opens only once.
			viewerHeldBack = false;
			onMessage(new PostOpenPhotoViewerFromGrid(null));
		}
	}

	private boolean isLicenceAccepted()
	{
		return My_Preferences.instance.getAppVersionNo().equals(getVersionName());
	}

	private String getVersionName()
	{
		try
		{
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return "";
		}
	}
}
