/*
 * Shows a box for composing a social media post and reports its lifecycle over EventBus as
 * PostSendPostToSocialMedia events, each carrying type, selectedSource, postText and photoSets.
 * newInstance packs the arguments. onCreate unpacks them and restores the draft and the clicked
 * button. onCreateView picks the entry field by type and wires the keyboard, show and layout
 * listeners. A caller may pin the dialog at a vertical offset with setDialogPosition, after which
 * height changes re-apply that offset; the buttons record clickedButton and dismiss, and onStop
 * posts it.
 */
package com.velnorio.photoplayer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.velnorio.photoplayer.extensions.EditTextWithListener;
import com.velnorio.photoplayer.utilities.PostSendPostToSocialMedia;

import org.greenrobot.eventbus.EventBus;

public class Dialog_Compose_Post extends DialogFragment implements View.OnClickListener {

	private static final String ARG_POST_TEXT		= "pPostText";
	private static final String ARG_TYPE			= "pType";
	private static final String ARG_SELECTED_SOURCE	= "pSelectedSource";
	private static final String ARG_PHOTO_SETS		= "pPhotoSets";
	private static final String ARG_CLICK			= "pClick";

	public int type;
	public int selectedSource;
	public Photo_Set_Array photoSets;

	public String postText;
	public int clickedButton;
	public EditTextWithListener textEntry;

	public View.OnLayoutChangeListener layoutChangeListener;
	public LinearLayout layout;
	/**
	 * Pinned offset in pixels; 0 means centred, and while it is 0 the layout listener does
	 * nothing.
	 */
	public int dialogTop;
	public TextView sendButton, loginButton, cancelButton;

	/**
	 * onCreate reads these arguments without a null check, so the dialog has to be built here
	 * rather than with the bare constructor.
	 */
	public static Dialog_Compose_Post newInstance(int type, int selectedSource, Photo_Set_Array photoSets) {

		Dialog_Compose_Post dialog = new Dialog_Compose_Post();

		Bundle args = new Bundle();
		args.putInt(ARG_TYPE, type);
		args.putInt(ARG_SELECTED_SOURCE, selectedSource);
		args.putParcelable(ARG_PHOTO_SETS, photoSets);

		dialog.setArguments(args);
		dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog);

		return dialog;

	}

	/**
	 * Needs layout from onCreateView, since both the log and the height read it. With top 0 the
	 * window is centred with y 0; with top 120 it gets gravity TOP and y 120. In both cases the
	 * window height becomes the layout's current height, and with no dialog or window only
	 * dialogTop is stored.
	 */
	public void setDialogPosition(int top) {

		dialogTop = top;
		My_Utils.log(Dialog_Compose_Post.class, "setDialogPosition() top %s height %s"
				, top, layout.getHeight());

        Dialog dialog = getDialog();

		if (dialog != null) {

            Window window = dialog.getWindow();

            if (window != null) {

			    WindowManager.LayoutParams params = window.getAttributes();

				if (top == 0) {

                    params.gravity = Gravity.CENTER;
                    params.y = 0;

                }
                else {

                    params.gravity = Gravity.TOP;
                    params.y = top;

                }

				params.height = layout.getHeight();
				window.setAttributes(params);

			}

		}

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		My_Utils.log(Dialog_Compose_Post.class, "onCreate()");

		type = getArguments().getInt(ARG_TYPE);
		selectedSource = getArguments().getInt(ARG_SELECTED_SOURCE);
		photoSets = getArguments().getParcelable(ARG_PHOTO_SETS);

		// A saved state brings back the draft and the last button code; a fresh start uses an
		// empty draft and 0.
		if (savedInstanceState != null) {

			postText = savedInstanceState.getString(ARG_POST_TEXT);
			clickedButton = savedInstanceState.getInt(ARG_CLICK);

		}
		else {

			postText = "";
			clickedButton = 0;

		}

		// The offset is not saved, so a re-created dialog starts centred until setDialogPosition
		// is called again.
		dialogTop = 0;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		My_Utils.log(Dialog_Compose_Post.class, "onCreateView()");
		View view = inflater.inflate(R.layout.dialog_compose_post, container, false);
		layout = (LinearLayout) view.findViewById(R.id.dialog_compose_post);
		TextView title = (TextView) view.findViewById(R.id.dialog_compose_post_title);
		TextInputLayout textCounter = (TextInputLayout) view.findViewById(R.id.dialog_compose_post_text_counter);

		// Only types 11 and 10 assign textEntry, and every listener set below uses it.
		switch (type) {

			case 11 : {

				textEntry = (EditTextWithListener) view.findViewById(R.id.dialog_compose_post_text_entry);
				title.setText(getString(R.string.compose_facebook_post));
				title.setFocusable(true);
				textCounter.setVisibility(View.GONE);

				break;

			}

			// Type 10 hides the plain entry so it cannot take focus, then uses the entry with a
			// counter, whose LengthFilter cuts input, pasted text included, to 140 characters.
			case 10 : {

				EditTextWithListener textEntryFacebook = (EditTextWithListener) view.findViewById(R.id.dialog_compose_post_text_entry);
				textEntryFacebook.setVisibility(View.GONE);
				textEntryFacebook.setFocusable(false);

				textEntry = (EditTextWithListener) view.findViewById(R.id.dialog_compose_post_text_entry_with_counter);
				title.setText(getString(R.string.compose_tweet));
				title.setFocusable(true);

				InputFilter[] FilterArray = new InputFilter[1];
				FilterArray[0] = new InputFilter.LengthFilter(140);
				textEntry.setFilters(FilterArray);

				break;

			}

		}

		sendButton = (TextView) view.findViewById(R.id.dialog_compose_post_send);
		loginButton = (TextView) view.findViewById(R.id.dialog_compose_post_login);
		cancelButton = (TextView) view.findViewById(R.id.dialog_compose_post_cancel);

		sendButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// When EditTextWithListener reports its key event, the keyboard is closed.
		textEntry.setKeyImeChangeListener(new EditTextWithListener.KeyFinished() {

			@Override
			public void onKeyFinished(TextView view) {
				closeKeyboard();
			}

		});

		textEntry.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// The mask keeps only the action bits of actionId. Returning true consumes every
				// editor action, so Done and Next just close the keyboard and any other action
				// does nothing.
				switch (actionId & EditorInfo.IME_MASK_ACTION) {

					case EditorInfo.IME_ACTION_DONE:
					case EditorInfo.IME_ACTION_NEXT: {
						closeKeyboard();
						break;
					}

				}

				return true;

			}
		});

		textEntry.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (!hasFocus) { closeKeyboard(); }
			}

		});

        // getDialog is null when the fragment is not shown as a dialog, so the dim flag and show
        // listener are set only when one exists.
        if (getDialog() != null) {

			Window dialogWin = getDialog().getWindow();

			if (dialogWin != null) {
				dialogWin.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			}

			// Posts code 3 on the first show, then removes itself so it fires once.
			getDialog().setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public void onShow(DialogInterface dialog) {
					EventBus.getDefault().post(new PostSendPostToSocialMedia(3, type, selectedSource, postText, photoSets));
					getDialog().setOnShowListener(null);
				}

			});

		}

		layout.addOnLayoutChangeListener(layoutChangeListener = new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom,
									   int oldLeft, int oldTop, int oldRight, int oldBottom) {

				// Acts only after a nonzero offset is pinned. If the height changes, say from 300
				// to 360 pixels, the window is re-pinned at dialogTop with the new height and code
				// 4 is posted; a move with the same height posts nothing.
				if (dialogTop != 0) {

					int oldHeight = oldBottom - oldTop;

					if (bottom - top != oldHeight) {

						setDialogPosition(dialogTop);
						EventBus.getDefault().post(new PostSendPostToSocialMedia(4, type, selectedSource, postText, photoSets));

					}

				}

			}

		});

		return view;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		My_Application_Base.getRefWatcher(getActivity()).watch(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		My_Utils.log(Dialog_Compose_Post.class, "onSaveInstanceState()");

		// postText is current here because onPause, which copies the typed text into it, runs
		// before the state is saved.
		outState.putString(ARG_POST_TEXT, postText);
		outState.putInt(ARG_CLICK, clickedButton);

		super.onSaveInstanceState(outState);

	}

	@Override
	public void onStop() {

		My_Utils.log(Dialog_Compose_Post.class, "onStop()");

		// Only a dismissed dialog detaches its listeners and reports; one that is stopped while
		// still open, by another app or a rotation, keeps them for when it shows again.
		if (isRemoving()) {

			textEntry.setKeyImeChangeListener(null);
			textEntry.setOnEditorActionListener(null);
			textEntry.setOnFocusChangeListener(null);
			layout.removeOnLayoutChangeListener(layoutChangeListener);

			// Reports the outcome once; clickedButton is 0 unless send (1) or login (2) was
			// pressed.
			EventBus.getDefault().post(new PostSendPostToSocialMedia(clickedButton, type, selectedSource, postText, photoSets));

		}

		super.onStop();

	}

	@Override
	public void onPause() {

		My_Utils.log(Dialog_Compose_Post.class, "onPause()");
		// The typed draft is kept, so onResume and the saved state give it back.
		postText = textEntry.getText().toString();
		closeKeyboard();

		super.onPause();

	}

	@Override
	public void onResume() {

		super.onResume();

		// Focuses the entry and forces the keyboard open, then puts the draft back with the cursor
		// at its end: a 12-character draft leaves the cursor at 12. The text is restored only when
		// the input manager is available.
		textEntry.requestFocus();

		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		if (imm != null) {

			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
			textEntry.setText(postText);
			textEntry.setSelection(textEntry.getText().length());

		}

	}

	private void closeKeyboard(){

		// If the entry holds focus, clearing it fires the focus listener, which calls back here
		// once; that second pass has no focus to clear. Needs an attached activity for the input
		// manager.
		textEntry.clearFocus();

		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		if (imm != null) {
			imm.hideSoftInputFromWindow(textEntry.getWindowToken(), 0);
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.dialog_compose_post_send : {
				// Send and login capture the typed text here for the post.
				postText = textEntry.getText().toString();
				clickedButton = 1;
				doDismiss();
				break;
			}

			case R.id.dialog_compose_post_login : {
				postText = textEntry.getText().toString();
				clickedButton = 2;
				doDismiss();
				break;
			}

			case R.id.dialog_compose_post_cancel : {
				// postText is left as is here, but dismissing still runs onPause, which copies the
				// typed text before onStop reports.
				clickedButton = 0;
				doDismiss();
				break;
			}

		}

	}

	/**
	 * Removing the click listeners keeps a second tap from changing clickedButton or calling
	 * dismiss again before onStop reports.
	 */
	private void doDismiss() {

		My_Utils.log(Dialog_Compose_Post.class, "doDismiss()");

        closeKeyboard();

		sendButton.setOnClickListener(null);
		loginButton.setOnClickListener(null);
		cancelButton.setOnClickListener(null);

		dismiss();

	}

	public Photo_Set_Array getPhotoSets() {

		// Logs the set count, or the word null when there are no sets, before returning them.
		My_Utils.log(Dialog_Compose_Post.class, "getAlbum_name() size %s", (photoSets != null) ? photoSets.size() : "null");
		return photoSets;

	}

	public int getLayoutHeight() {
		// Returns 0 until onCreateView has set layout.
		return (layout != null) ? layout.getHeight() : 0;
	}

}
