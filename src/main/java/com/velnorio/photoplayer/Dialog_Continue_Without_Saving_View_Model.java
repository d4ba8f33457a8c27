/*
 * Backs the continue-without-saving layout: displayText holds the sentence shown, and
 * onClickButton passes SAVE, UNDO or CANCEL to the OnCompleted listener, which must be set.
 */
package com.velnorio.photoplayer;

import android.databinding.ObservableField;
import android.view.View;

public class Dialog_Continue_Without_Saving_View_Model {

	public ObservableField<String> displayText = new ObservableField<>();
	public OnCompleted listener;

	public Dialog_Continue_Without_Saving_View_Model(String displayText, OnCompleted listener) {

		this.displayText.set(displayText);
		this.listener = listener;

	}

	public void onClickButton(View view, RESPONSE response) {

		switch (response) {

			case SAVE:
			case UNDO:
			case CANCEL: {
				listener.onCompleted(response);
				break;
			}

		}

	}

	public interface OnCompleted {
		void onCompleted(RESPONSE response);
	}

	public enum RESPONSE {
		CANCEL, SAVE, UNDO;
	}

}
