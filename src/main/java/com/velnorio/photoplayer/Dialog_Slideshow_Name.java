/*
 * Shows a dialog that asks for a slideshow name and reports the choice to the rest of the app over
 * EventBus. newInstance stores the action code, the starting name and an album position in the
 * fragment arguments. onCreateView builds the view model from the action and name and passes this
 * fragment as its OnCompleted listener. When the view model reports OK or "use album", onCompleted
 * wraps the result together with the stored album position in a PostEditSlideshowName event. In
 * every case the dialog then dismisses itself.
 */
package com.velnorio.photoplayer;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.velnorio.photoplayer.databinding.DialogSlideshowNameBinding;

import org.greenrobot.eventbus.EventBus;

public class Dialog_Slideshow_Name extends DialogFragment implements Dialog_Slideshow_Name_View_Model.OnCompleted
{
	/**
	 * Set in onCreateView; onResume reads the view model from it, so it relies on onCreateView
	 * having bound one.
	 */
	public DialogSlideshowNameBinding binding;

	@Override
	public void onResume()
	{
		super.onResume();

		My_Utils.log(Dialog_Slideshow_Name.class, "onResume()");

       // Opens the keyboard each time the dialog resumes, so the name field is ready for typing,
       // including after returning from another screen.
       binding.getViewmodel().openKeyboard(binding.nameField);
	}

	/**
	 * Values go into the arguments Bundle rather than fields because the framework restores
	 * arguments when it re-creates the fragment. The album position is never given to the view
	 * model; it is read back only when the event is posted.
	 */
	public static Dialog_Slideshow_Name newInstance(int thisAction, String originalName, int albumPosition)
	{
		Dialog_Slideshow_Name frag = new Dialog_Slideshow_Name();
		Bundle args = new Bundle();
		args.putInt("action", thisAction);
		args.putString("name", originalName);
		args.putInt("album_position", albumPosition);
		frag.setArguments(args);
		frag.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog);
		return frag;
	}

	@Override
	public void onCompleted(boolean isOkClicked, String name, boolean isUseAlbumClicked)
	{
		My_Utils.log(Dialog_Slideshow_Name.class, "onClicked() accepted %s name %s use album name %s",isOkClicked, name, isUseAlbumClicked);

		// Cancel reports (false, "", false), so nothing is posted. Accept reports (true, name,
		// false). "Use album" reports (false, "", true), so that event carries an empty name with
		// useAlbumName set.
		if ((isOkClicked || isUseAlbumClicked) && getArguments()!=null) EventBus.getDefault().post(new PostEditSlideshowName(getArguments().getInt("action"), name, isUseAlbumClicked, getArguments().getInt("album_position")));

		dismiss();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		My_Utils.log(Dialog_Slideshow_Name.class, " onCreateView()");

        View root;
        binding = DialogSlideshowNameBinding.inflate(inflater, container, false);
        root = binding.getRoot();

        // Without arguments no view model is bound, and the layout's bindings stay empty.
        if (getArguments() != null)
        {
	        Dialog_Slideshow_Name_View_Model viewModel =
			        new Dialog_Slideshow_Name_View_Model(getArguments().getInt("action", 0), getArguments().getString("name"), this);

	        binding.setViewmodel(viewModel);
	        // Applies the bound title and name at once, so they are in place before the view is
	        // first drawn.
	        binding.executePendingBindings();
        }

        return root;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Hands the destroyed fragment to the application's watcher; this is skipped once the
		// fragment is detached from its activity.
		if (getActivity()!=null) My_Application_Base.getRefWatcher(getActivity()).watch(this);
	}

	/**
	 * Event payload read by EventBus subscribers; action and albumPosition are the values given to
	 * newInstance.
	 */
	class PostEditSlideshowName
	{
		public int action;
		public String name;
		public boolean useAlbumName;
		public int albumPosition;

		public PostEditSlideshowName(int action, String name, boolean useAlbumName, int albumPosition)
		{
			this.action = action;
			this.name = name;
			this.useAlbumName = useAlbumName;
			this.albumPosition = albumPosition;
		}

		public int getAction()           { return action; }

		public int getAlbumPosition()    { return albumPosition; }

		public String getName()          { return name; }

		public boolean getUseAlbumName() { return useAlbumName; }
	}
}
