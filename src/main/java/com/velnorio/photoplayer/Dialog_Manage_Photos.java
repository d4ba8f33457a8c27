package com.velnorio.photoplayer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;


import com.velnorio.photoplayer.databinding.DialogManagePhotosBinding;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Dialog to manage the selected photo sets. The result is posted as a PostManagePhotos event.
 */
public class Dialog_Manage_Photos extends DialogFragment implements Dialog_Manage_Photos_View_Model.OnCompleted
{
	public enum CLICK
	{
		NONE,
		CANCEL,
		OK,
		COPY,
		MOVE,
		SHOWN  // Displayed as part of onShowListener
	}

	class PostManagePhotos
	{
		public CLICK click;
		public int action;
		public String location;
		public Photo_Set_Array selectedPhotoSets;

		public PostManagePhotos(CLICK click, int action, String location, Photo_Set_Array selectedPhotoSets)
		{
			this.click = click;
			this.action = action;
			this.location = location;
			this.selectedPhotoSets = selectedPhotoSets;
		}

		public int getAction()
		{
			return action;
		}

		public CLICK getClick()
		{
			return click;
		}

		public String getLocation()
		{
			return location;
		}

		public Photo_Set_Array getSelectedPhotoSets()
		{
			return selectedPhotoSets;
		}
	}

	public DialogManagePhotosBinding binding;
	public CLICK click;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
	{
		My_Utils.log(Dialog_Manage_Photos.class, "onCreateView()");
		binding = DialogManagePhotosBinding.inflate(inflater, container, false);
		final View view = binding.getRoot();
        // Filled only for action 302; every other action passes this list empty, so isNewAlbum()
        // in the view model is false for them.
        ArrayList<Source_Record> sources = new ArrayList<>();
        int spinnerPosition = 0;
        if (getArguments() != null && getArguments().getInt("action") == 302)
        {
			// Pass all logged in sources except USB from which a user can select where to save the new album.
			// Use the position of the preferred source name and if not found, the first one
			ArrayList<Source_Record> loggedInSources = My_Sources.getInstance().getAllLoggedInSourceRecords();
			ArrayList<String> names = new ArrayList<>();
			// Iterates over a copy, so the loop never walks the list the sources singleton
			// returned.
			for (Source_Record sourceRecord : new ArrayList<>(loggedInSources))
			{
				// Type 4 sources are left out of both lists, so names and sources share indexes
				// and a spinner position picks the matching Source_Record.
				if (sourceRecord.type != 4)
				{
					sources.add(sourceRecord);
					names.add(sourceRecord.name);
				}
			}
			Adapter_Spinner adapter_spinner = new Adapter_Spinner(getActivity(), Adapter_Spinner.TYPE.SPINNER_ITEM);
			// indexOf returns -1 when the preferred name is missing or null; it stays -1 only when
			// no source is left.
			spinnerPosition = names.indexOf(My_Preferences.instance.getPreferredSourceName());
			if (spinnerPosition == -1 && ! names.isEmpty())
			{
				// Replaces a stale preferred name with the first entry, so the next dialog opens
				// on the same source without a lookup miss.
				My_Preferences.instance.setPreferredSourceName(names.get(0));
				spinnerPosition = 0;
			}

			// Set data on adapter before setting up nextFocusDown
			adapter_spinner.replaceAll(names);
			binding.setSpinneradapter(adapter_spinner);

            binding.iconView.setNextFocusDownId(binding.nameEdit.getId());
        }
        else
        {
			binding.iconView.setNextFocusDownId(binding.titleText.getId());
        }

        // getArguments() is used without a null check here, unlike the branch above; newInstance
        // always sets the arguments this reads.
        Dialog_Manage_Photos_View_Model viewModel = new Dialog_Manage_Photos_View_Model(
                getArguments().getInt("action"),
                getArguments().getString("title"),
                getArguments().getString("message"),
                getArguments().getString("new_album_name"),
                sources,
                spinnerPosition,
                Dialog_Manage_Photos.this);

        binding.setViewmodel(viewModel);
        binding.executePendingBindings();

		// Clearing FLAG_DIM_BEHIND leaves the content behind the dialog undimmed.
		final Window window = getDialog().getWindow();
		if (window != null)
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		// Set the width once the dialog is shown and its window view has a size
		getDialog().setOnShowListener(new DialogInterface.OnShowListener()
		{
			@Override
			public void onShow(DialogInterface dialogInterface)
			{
				if (getDialog() != null)
				{
					final Window window = getDialog().getWindow();
					if (window != null)
					{
						// Set width to 95% of the view width or 500 dp maximum, whichever is smaller
						int maxWidth = My_Utils.dpToPx(500);
						int windowWidth;
						// The decor view has its width only once the dialog is shown, e.g. a 1080
						// px wide decor gives 1026 px, then capped at dpToPx(500).
						windowWidth = (int) (0.95 * (double) (window.getDecorView().getWidth()));
						maxWidth = Math.min(windowWidth, maxWidth);
						WindowManager.LayoutParams layoutParams = window.getAttributes();
						layoutParams.width = maxWidth;
						window.setAttributes(layoutParams);
						My_Utils.log(getClass(), "onCreateView() width %s", maxWidth);
					}

					// Notify that the dialog is shown
					EventBus.getDefault().post(new PostManagePhotos(CLICK.SHOWN,
							getArguments().getInt("action"),
							"",
							null));

					// Only handle the first show
					getDialog().setOnShowListener(null);
				}
			}
		});

		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		My_Utils.log(Dialog_Manage_Photos.class, "onResume()");
        // openKeyboard does nothing unless a new album is being added with at least one source.
        binding.getViewmodel().openKeyboard(binding.nameEdit);
	}
	
	/**
	 * Create new dialog
	 */
	public static Dialog_Manage_Photos newInstance(String title, String message, int action, Photo_Set_Array selectedPhotoSets, String newAlbumName)
	{
		Dialog_Manage_Photos dialog = new Dialog_Manage_Photos();

		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		args.putInt("action", action);
		// The selection travels as a Parcelable argument and is only handed back in the completion
		// event, not read by this dialog.
		args.putParcelable("selected_photo_sets", selectedPhotoSets);
        args.putString("new_album_name", newAlbumName);
		dialog.setArguments(args);
		
		// The dialog width is set later by the show listener rather than by this style alone.
		dialog.setStyle(STYLE_NO_FRAME, R.style.dialog_max_width);

		return dialog;
	}

    @Override
    public void onCompleted(CLICK click, String newAlbumLocation)
    {
        // Recording the click first keeps onStop from also posting CANCEL when dismiss() stops the
        // fragment.
        this.click = click;
        My_Utils.log(Dialog_Manage_Photos.class, "onClicked() click %s new album location %s", this.click, newAlbumLocation);
        if (getArguments() != null)
            EventBus.getDefault().post(new PostManagePhotos(
                    this.click,
                    getArguments().getInt("action"),
                    newAlbumLocation,
                    (Photo_Set_Array) getArguments().getParcelable("selected_photo_sets")));
        dismiss();
    }

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		My_Utils.log(Dialog_Manage_Photos.class, "onCreate()");
		// Restoring the click keeps a dialog that already completed from reporting CANCEL after
		// being recreated.
		click = savedInstanceState != null ? (CLICK) savedInstanceState.get("click") : CLICK.NONE;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
        if (getActivity() != null)
            My_Application_Base.getRefWatcher(getActivity()).watch(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		My_Utils.log(Dialog_Manage_Photos.class, "onSaveInstanceState()");
		outState.putSerializable("click", click);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop()
	{
		My_Utils.log(Dialog_Manage_Photos.class, "onStop()");
		// NONE means none of the dialog's buttons completed it, so any other close such as back
		// becomes a single CANCEL event. A dialog only stopped by another app or a rotation is
		// still open and posts nothing.
		if (click == CLICK.NONE && getArguments() != null && isRemoving())
		{
			// Dialog closed without its buttons eg back button pressed so report it as cancelled
			EventBus.getDefault().post(new PostManagePhotos(CLICK.CANCEL,
					getArguments().getInt("action"),
					"",
					null));
		}
		super.onStop();
	}

	/**
	 * Set vertical position to specified value. If 0 then center
	 * @param y New top/y value else 0 to center dialog
	 */
	public void setDialogPosition(int y)
	{
		My_Utils.log(Dialog_Manage_Photos.class, "setDialogPosition() Top %s", y);

		final Dialog dialog = getDialog();

		if (dialog != null)
		{
			final Window window = dialog.getWindow();
			if (window != null)
			{
				WindowManager.LayoutParams layoutParams = window.getAttributes();
				// Zero is reserved for centring, so a requested top offset of exactly 0 can't be
				// set.
				if (y == 0)
				{
					// center
					layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
					layoutParams.y = 0;
				}
				else
				{
					layoutParams.gravity = Gravity.TOP;
					layoutParams.y = y;
				}
				window.setAttributes(layoutParams);
			}
		}
	}

}
