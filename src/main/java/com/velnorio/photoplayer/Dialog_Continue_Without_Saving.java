/*
 * Asks whether to continue without saving, naming the item from showName, and broadcasts the
 * chosen response over EventBus. newInstance stores viewId and showName in the arguments, and
 * onCreate reads them back. onCreateView binds a view model whose text is a string resource
 * followed by the name. The view model calls onCompleted, which posts a
 * PostContinueWithoutSavingButtonPressed event holding the response, viewId and showName, then
 * dismisses.
 */
package com.velnorio.photoplayer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.velnorio.photoplayer.databinding.DialogContinueWithoutSavingBinding;

import org.greenrobot.eventbus.EventBus;

public class Dialog_Continue_Without_Saving extends DialogFragment implements Dialog_Continue_Without_Saving_View_Model.OnCompleted {

	public int viewId;
	public String showName;

	public static Dialog_Continue_Without_Saving newInstance(int viewId, String showName) {

		Dialog_Continue_Without_Saving dialog = new Dialog_Continue_Without_Saving();
		Bundle args = new Bundle();

		args.putInt("viewid", viewId);
		args.putString("showname", showName);
		dialog.setArguments(args);
		dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog);

		return dialog;

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		if (getArguments() != null) {

			viewId = getArguments().getInt("viewid");
			showName = getArguments().getString("showname");

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		My_Utils.log(Dialog_Continue_Without_Saving.class, "onCreateView()");

		DialogContinueWithoutSavingBinding binding;
		String sentence1;

		binding = DialogContinueWithoutSavingBinding.inflate(inflater, container, false);

		if (getArguments() != null) {

			// With a showName of Holiday, the text is the resource string, a space, then Holiday.
			sentence1 = getResources().getString(R.string.continuewithoutsaving) + " " + showName;
			binding.setViewmodel(new Dialog_Continue_Without_Saving_View_Model(sentence1, this));
			binding.executePendingBindings();

		}

		return binding.getRoot();

	}

	@Override
	public void onCompleted(Dialog_Continue_Without_Saving_View_Model.RESPONSE response) {

		// Every enum value is listed, so each response is posted, and dismiss follows in all
		// cases.
		switch (response) {

			case CANCEL:
			case SAVE:
			case UNDO: {

				EventBus.getDefault().post(new PostContinueWithoutSavingButtonPressed(response, viewId, showName));

				break;

			}

		}

		dismiss();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Checked because getActivity can be null once the fragment has left its activity.
		if (getActivity() != null) { My_Application_Base.getRefWatcher(getActivity()).watch(this); }
	}

	/**
	 * Event pairing the response with the viewId and showName given to newInstance, so subscribers
	 * can tell which item the answer is about.
	 */
	class PostContinueWithoutSavingButtonPressed {

		public Dialog_Continue_Without_Saving_View_Model.RESPONSE response;
		public int viewId;
		public String showName;

		public PostContinueWithoutSavingButtonPressed(Dialog_Continue_Without_Saving_View_Model.RESPONSE response, int viewId, String showName) {

			this.response = response;
			this.viewId = viewId;
			this.showName = showName;

		}

		public Dialog_Continue_Without_Saving_View_Model.RESPONSE getResponse() {
			return response;
		}

		public int getViewId() {
			return viewId;
		}

		public String getShowName() {
			return showName;
		}

	}

}
