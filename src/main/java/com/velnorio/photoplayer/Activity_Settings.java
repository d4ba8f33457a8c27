/*
 * Shows a preference fragment and swaps its root screen as the user moves between nested
 * preference screens, keeping the toolbar title in step. On a fresh start, onCreate takes the
 * starting screen from the launching intent's "pTopScreen" extra, or uses the top screen when
 * there are no extras; after recreation it restores the saved key, start screen and title. Every
 * screen change goes through setFragment, which needs title and toolbarTitleView set first. The
 * toolbar icon and back both return to the top screen only when the activity began there;
 * otherwise they finish. Opening on the floating player category hides the floater with an
 * EventBus post, and onStop shows it again.
 */
package com.velnorio.photoplayer;

import android.support.v7.app.ActionBar;
import android.support.v7.preference.PreferenceFragmentCompat;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.preference.PreferenceScreen;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;

import com.velnorio.photoplayer.extensions.My_AppCompatActivity;
import com.velnorio.photoplayer.utilities.PostSetFloaterVisibility;

import org.greenrobot.eventbus.EventBus;

public class Activity_Settings extends My_AppCompatActivity implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback
{
	/**
	 * Key of the preference screen now used as the fragment root; setFragment updates it and
	 * onSaveInstanceState keeps it across recreation.
	 */
	public String currentScreenKey;
	/**
	 * Screen the activity was opened on; it decides whether back returns to the top screen or
	 * finishes.
	 */
	public String topScreen;
	public TextView toolbarTitleView;
	/**
	 * Toolbar text that setFragment shows, so it must be assigned before each setFragment call.
	 */
	public String title;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Only a fresh start reads the intent, so the floater hide and setResult run once; a
		// recreation restores the three saved strings instead.
		if (savedInstanceState == null)
		{
			Bundle b = getIntent().getExtras();
			if (b != null)
			{
				// A missing extra leaves topScreen null, which skips the switch and leaves title
				// null.
				topScreen = b.getString("pTopScreen");
			}
			else
			{

				topScreen = "top_preference_screen";
			}
			if (topScreen != null)
			{
				switch (topScreen)
				{
					case "category_player":
						title = getString(R.string.photo_player_title);
						break;
					case "category_floating_player":
						title = getString(R.string.floating_player_title);
						// Hide the floater while its settings are shown
						setFloaterVisible(false);
						break;
					case "category_grid_layout":
						title = getString(R.string.grid_layout_title);
						break;
					default:
						title = getString(R.string.settings);
				}
			}
			// Returns the launching intent as the OK result.
			setResult(RESULT_OK, getIntent());
			currentScreenKey = topScreen;
		}
		else
		{
			currentScreenKey = savedInstanceState.getString("pCurrentPreferenceScreenKey");
			topScreen = savedInstanceState.getString("pTopScreen");
			title = savedInstanceState.getString("pTitle");
		}

		setContentView(R.layout.activity_settings);
		Toolbar toolbar = findViewById(R.id.toolbar_settings);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			Drawable actionBarBGDrawable = ContextCompat.getDrawable(this, R.drawable.toolbar_background);
			actionBar.setBackgroundDrawable(actionBarBGDrawable);
		}
		else
		{
			My_Utils.logW(Activity_Settings.class, "onCreate() action bar null");
		}
		ImageView toolbarButton = findViewById(R.id.toolbar_settings_icon);
		toolbarButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// currentScreenKey and topScreen may be null here; this rule is repeated in
				// onBackPressed and both copies must stay in step.
				if (!"top_preference_screen".equals(currentScreenKey) && "top_preference_screen".equals(topScreen))
				{
					// Go back to the top preference screen unless we started anywhere else
					title = getString(R.string.settings);
					setFragment(new Fragment_Settings(), "top_preference_screen");
				}
				else
				{
					finish();
				}
			}
		});
		toolbarTitleView = findViewById(R.id.toolbar_settings_title);

		// Must come after toolbarTitleView is found, because setFragment writes the title into it.
		setFragment(new Fragment_Settings(), currentScreenKey);

		Answers answers = Answers.getInstance();
		com.crashlytics.android.answers.ContentViewEvent contentViewEvent = new com.crashlytics.android.answers.ContentViewEvent();
		contentViewEvent.putContentName("Activity");
		contentViewEvent.putContentId("Activity_Settings");
		answers.logContentView(contentViewEvent);
	}


	/**
	 * Records the key, shows the current title and passes the key as the library's preference-root
	 * argument, so the new fragment shows only that screen; replace keeps a single fragment in the
	 * container.
	 */
	private void setFragment(Fragment_Settings settings, String screenKey)
	{
		currentScreenKey = screenKey;
		toolbarTitleView.setText(title);
		Bundle args = new Bundle();
		args.putString("android.support.v7.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", screenKey);
		settings.setArguments(args);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_settings_container, settings, "settings_fragment_tag")
				.commit();
	}


	private void setFloaterVisible(boolean isVisible)
	{
		// The change takes effect only through whatever subscribes to PostSetFloaterVisibility.
		EventBus.getDefault().post(new PostSetFloaterVisibility(isVisible));
	}


	@Override
	public void onBackPressed()
	{
		My_Utils.log(Activity_Settings.class, "onBackPressed() top screen %s", topScreen);
		// Example: opened on the top screen and now on "category_player" goes back to the top;
		// opened straight on "category_player" finishes.
		if (!"top_preference_screen".equals(currentScreenKey) && "top_preference_screen".equals(topScreen))
		{
			// Go back to the top preference screen unless we started anywhere else
			title = getString(R.string.settings);
			setFragment(new Fragment_Settings(), "top_preference_screen");
		}
		else
		{
			finish();
		}
	}


	@Override
	public boolean onPreferenceStartScreen(PreferenceFragmentCompat preferenceFragmentCompat, PreferenceScreen preferenceScreen)
	{
		// The cast assumes the screen's title is a String.
		title = (String) preferenceScreen.getTitle();

		My_Utils.log(Activity_Settings.class, "onPreferenceStartScreen() title %s", title);
		setFragment(new Fragment_Settings(), preferenceScreen.getKey());
		// Returning true tells the preference library the activity handled the navigation itself.
		return true;
	}


	@Override
	public void onSaveInstanceState(Bundle outstate)
	{
		My_Utils.log(Activity_Settings.class, "onSaveInstanceState()");
		// These keys must match the ones onCreate reads when restoring.
		outstate.putString("pCurrentPreferenceScreenKey", currentScreenKey);
		outstate.putString("pTopScreen", topScreen);
		outstate.putString("pTitle", title);
		super.onSaveInstanceState(outstate);
	}


	@Override
	public void onStop()
	{
		// Pairs with the hide in onCreate; topScreen may be null here.
		if ("category_floating_player".equals(topScreen))
		{
			// Put the floater floating again now that we're done
			setFloaterVisible(true);
		}
		super.onStop();
	}
}
