/*
 * Holds the state and click logic of the slideshow-name dialog. The constructor picks the title
 * and whether "use album" is allowed from the action code. It also seeds the editable name with
 * the original one. Accept, cancel and use-album each close the keyboard and then report through
 * OnCompleted. Accept only reports after the name passes the empty and duplicate checks. The
 * editor-action and focus listeners it hands out open or close the keyboard but never complete the
 * dialog.
 */
package com.velnorio.photoplayer;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.velnorio.photoplayer.utilities.Get;

public class Dialog_Slideshow_Name_View_Model
{
	/**
	 * Called exactly once per finishing click; the boolean pair tells accept from use-album, and
	 * both false means cancel.
	 */
	public interface OnCompleted { void onCompleted(boolean accepted, String name, boolean useAlbum); }

	public  final ObservableField<String> nameText 	        = new ObservableField<>();
	public  final ObservableField<String> title             = new ObservableField<>();
	public  final ObservableBoolean       useAlbumEnabled   = new ObservableBoolean();

	public OnCompleted listener;

	public String originalName;


	public Dialog_Slideshow_Name_View_Model(int action, String originalName, OnCompleted listener)
	{
		this.originalName = originalName;

		// 200 gives the new-name title with use-album allowed, 201 the rename title without it,
		// and 1 the rename title with it. Any other code leaves the title unset and
		// useAlbumEnabled at its default false.
		switch (action)
		{
			case 200:
				title.set(Get.GetString(R.string.namescreenshow));
				useAlbumEnabled.set(true);
				break;

			case 201:
				title.set(Get.GetString(R.string.renameslideshow));
				useAlbumEnabled.set(false);
				break;

			case 1:
				title.set(Get.GetString(R.string.renameslideshow));
				useAlbumEnabled.set(true);
				break;

		}

		nameText.set(originalName);

		this.listener = listener;
	}

	// Returns true if the name already exists in My_Slideshows (an unchanged name is accepted)

	private boolean nameCheck(String name)
	{
		// The comparison is exact and case-sensitive: with originalName "Beach", entering "Beach"
		// passes without a lookup, while "beach" is checked against the stored slideshows.
		if (name.equals(originalName)) return false; // default is to succeed if the name is unchanged

		boolean exists = My_Slideshows.getInstance().hasSlideshowNamed(name);

		// The toast appends the clashing name to the message so the user sees which name is taken.
		if (exists) My_Utils.setToast(2, false, My_Application_Base.current.getResources().getString(R.string.slideshowexists) + name);

		return exists;
	}

	public void onClickAccept(EditText nameField)
	{
		String editText = nameText.get();

		// A null or empty name only shows a toast; the listener is not called, so the dialog stays
		// open. A duplicate likewise keeps it open, with nameCheck's toast.
		if (editText != null && editText.length() != 0)
		{
			if (nameCheck(editText) == false)
			{
				My_Utils.closeKeyboard2(nameField);
				listener.onCompleted(true, editText, false);
			}
		}
		else My_Utils.setToast(2, false, My_Application_Base.current.getResources().getString(R.string.nonameentered));
	}

	public void onClickCancel(EditText nameField)
	{
		My_Utils.closeKeyboard2(nameField);
		listener.onCompleted(false,"",false);
	}

	public void onClickClear(EditText nameField)
	{
		// Clearing goes through the observable so the bound field empties. Requesting focus lets
		// the focus listener, when the field uses it, bring the keyboard back.
		nameText.set("");
		nameField.requestFocus();
	}

	public void onClickHelp(EditText nameField)
	{
		// The app_code integer resource selects which help arguments are passed; only the value 0
		// is told apart from the rest.
		int code = My_Application_Base.current.getResources().getInteger(R.integer.app_code);
		My_Utils.closeKeyboard2(nameField);
		if (code == 0)
			My_Utils.showHelp(nameField.getContext(), false, 7, 5, 2);
		else
			My_Utils.showHelp(nameField.getContext(), false, 3, 99, 2);

	}

	public void onClickUseAlbum(EditText nameField)
	{
		// Ignored when the action disabled this option, even if the button is still clickable.
		if (useAlbumEnabled.get())
		{
			My_Utils.closeKeyboard2(nameField);
			listener.onCompleted(false, "", true);
		}
	}

	public TextView.OnEditorActionListener getOnEditorActionListener()
	{
		return new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
			{
				My_Utils.log(this.getClass().getEnclosingClass(), "onEditorAction() action id %s event %s", actionId, event);

				// Matches either a hardware Enter key event or an IME action whose masked id is
				// Done. Masking with IME_MASK_ACTION drops any extra flag bits before comparing.
				if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
						|| (actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE)


				{
					Dialog_Slideshow_Name_View_Model.hideKeyboard(Dialog_Slideshow_Name_View_Model.this, view);

					// Returning true consumes the key so the editor does no default handling. The
					// typed name is not submitted here.
					return true;
				}
				return false;
			}
		};
	}


	public View.OnFocusChangeListener getOnFocusChangeListener()
	{
		return new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View view, boolean hasFocus)
			{
				My_Utils.log(this.getClass().getEnclosingClass(), "onFocusChange() has focus %s", hasFocus);

				if (hasFocus)
				{
					Dialog_Slideshow_Name_View_Model.this.openKeyboard(view);
				}
				else
					Dialog_Slideshow_Name_View_Model.hideKeyboard(Dialog_Slideshow_Name_View_Model.this, view);
			}
		};
	}

	// Opens the keyboard for the given view

	public void openKeyboard(View view)
	{
		My_Utils.openKeyboard2(view);
	}

	/**
	 * Static entry point that forwards to the instance's private closeKeyboard; the anonymous
	 * listeners call it with the outer instance.
	 */
	public static void hideKeyboard(Dialog_Slideshow_Name_View_Model viewModel, View view)
	{
		viewModel.closeKeyboard(view);
	}

	private void closeKeyboard(View view)
	{
		My_Utils.closeKeyboard2(view);
	}

}
