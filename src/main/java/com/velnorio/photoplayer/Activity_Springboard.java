/*
 * Runs startup side work and then hands off to Activity_Main_Base, finishing itself. In order, it
 * asks the USB observer for permission on USB-attach intents, passes the intent to the sources'
 * authentication handler, points the current show at a widget photo when asked, and deals with a
 * running floater. It then stores a default window size on Android N and later and starts the main
 * activity in a fresh task. onNewIntent also forwards later intents to the authentication handler.
 */
package com.velnorio.photoplayer;

import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.velnorio.photoplayer.utilities.My_UsbContentObserver;
import com.velnorio.photoplayer.utilities.PostCurrentShowUpdated;

import org.greenrobot.eventbus.EventBus;

public abstract class Activity_Springboard extends AppCompatActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The action is checked for null before equals, since launches without an action are
		// normal.
		if (getIntent().getAction() != null &&
			getIntent().getAction().equals(UsbManager.ACTION_USB_DEVICE_ATTACHED))
		{
			UsbDevice device = getIntent().getParcelableExtra(UsbManager.EXTRA_DEVICE);
			My_Utils.log(getClass(), "onCreate() device %s", device);
			My_UsbContentObserver observer = My_UsbContentObserver.instance;
			// The observer is a static instance that may not exist yet; without it the permission
			// request is skipped.
			if (device != null && observer != null)
			{
				observer.requestUsbPermission(device, getApplicationContext());
			}
		}
		if (getIntent() != null)
		{
			// Photo source handler
			authenticateCloudrailResponse(getIntent());
		}

		// Widget extras are keyed by the package name followed by a suffix.
		String photoPath = getIntent().getStringExtra(getApplicationContext().getPackageName() + "WIDGET_PHOTO");
		String sourceId = getIntent().getStringExtra(getApplicationContext().getPackageName() + "WIDGET_SOURCE_ID");
		// Needs the widget preference on and a non-empty photo path; otherwise the current show is
		// left as it is.
		if (My_Preferences.instance.getWidgetUseCurrentShow() && photoPath != null && !photoPath.equals(""))
		{
			My_Show show = new My_Show(-1);
			// The photo set is applied only when the current show loads as valid.
			boolean showIsValid = show.setToCurrentShow();
			My_Utils.log(getClass(), "onCreate() photo %s show valid %s", photoPath, showIsValid);
			if (showIsValid)
			{
				show.setCurrentPhotoSet2(new Photo_Set(photoPath, sourceId));
				// Sticky, so subscribers that register later still receive the update.
				EventBus.getDefault().postSticky(new PostCurrentShowUpdated(false));
				My_Photo_Player player = My_Photo_Player.instance;
				if (player != null)
				{
					player.setPlayer2();
				}
			}
		}
		if (My_Preferences.instance.getIsFloater() && My_Utils.isServiceRunning(Service_Floater.class))
		{
			// we're launching the full screen UI so kill the floater if in a position to
			long diff = My_Preferences.instance.getLastPressTime() + 3500;
			// Example: last press at 10000 ms and now 12000 gives 13500, not less, so the floater
			// is stopped; now 20000 shows the toast and finishes, leaving the floater running.
			if (diff < SystemClock.elapsedRealtime())
			{
				String msg = getApplicationContext().getResources().getString(R.string.floaterisalreadyplaying);
				My_Utils.setToast(2, false, msg);
				My_Utils.log(getClass(), "onCreate() %s", msg);
				// Storing the time means a second launch within 3.5 seconds stops the floater.
				My_Preferences.instance.setLastPressTime(SystemClock.elapsedRealtime());
				finish();
				return;
			}
			boolean stopped = stopService(new Intent(getApplicationContext(), Service_Floater.class));
			My_Utils.log(getClass(), "onCreate() floater stopped %s", stopped);
			// Cleared only after the service is told to stop.
			My_Preferences.instance.setIsFloater(false);
		}
		Intent mainActivityIntent = new Intent(My_Application_Base.current, Activity_Main_Base.class);

		// Here we set up a method for starting Player as a resizeable window in Android N
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			// Default window of 750 by 500 dp at 100,100 dp, stored in pixels.
			My_Preferences prefs = My_Preferences.instance;
			prefs.setIsResizeableWindow(true);
			prefs.setResizeableWindowLocationX(My_Utils.dpToPx(100.0F));
			prefs.setResizeableWindowLocationY(My_Utils.dpToPx(100.0F));
			prefs.setResizeableWindowWidth(My_Utils.dpToPx(750.0F));
			prefs.setResizeableWindowHeight(My_Utils.dpToPx(500.0F));
		}
		// NEW_TASK with CLEAR_TASK makes the main activity the root of a fresh task.
		mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		My_Application_Base.current.startActivity(mainActivityIntent, My_Resizeable_Window.getResizeableWindowOptions());
		// The fade transition is set both before and after finish.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}


	@Override
	public void onNewIntent(Intent i)
	{
		My_Utils.log(getClass(), "onNewIntent() intent %s", i);
		authenticateCloudrailResponse(i);
		super.onNewIntent(i);
	}


	// Photo source handler
	private void authenticateCloudrailResponse(Intent i)
	{
		My_Sources.getInstance().handleAuthenticationResponse(i);
	}
}
