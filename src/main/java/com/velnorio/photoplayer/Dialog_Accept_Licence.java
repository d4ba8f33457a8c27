/*
 * Shows a non-cancelable licence dialog: the licence text, a privacy link and accept and cancel
 * buttons. A button stores its result in action and dismisses the dialog. onStop then posts that
 * result to the default EventBus as a PostButtonPressed. action survives recreation through the
 * saved-state bundle, and the title comes from the arguments set by newInstance.
 */
package com.velnorio.photoplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.velnorio.photoplayer.extensions.My_Pinchable_TextView;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("WeakerAccess")
public class Dialog_Accept_Licence extends DialogFragment implements View.OnClickListener {

    /**
     * Event posted from onStop; action is 0 when neither button was pressed, 1 for cancel and 2
     * for confirm.
     */
    @SuppressWarnings("unused")
    public class PostButtonPressed {

        public int action;

        public PostButtonPressed(int pAction) {
            action = pAction;
        }

        @SuppressWarnings("unused")
        public int getAction(){ return action; }
    }

    /**
     * Result code set by onClick. onCreate resets it to 0, or restores it from saved state.
     */
    public int action;
    public String title;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Use this factory rather than the constructor, since onCreate reads the title from the
     * "pTitle" argument.
     */
    public static Dialog_Accept_Licence newInstance(String pTitle) {
        Dialog_Accept_Licence f = new Dialog_Accept_Licence();

        Bundle args = new Bundle();
        args.putString("pTitle", pTitle);
        // Back presses and outside touches don't dismiss the dialog, so only the two buttons close
        // it.
        f.setCancelable(false);
        f.setArguments(args);
        f.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog);
        return f;
    }

    @Override
    public void onClick(View pView) {
        My_Utils.log(Dialog_Accept_Licence.class, "onClick()");
        switch (pView.getId()) {
            case (R.id.dialog_accept_licence_privacy):
                try { // open the privacy policy in a browser
                    Intent intent;
                    // The app_code integer resource picks which of the two policy pages is opened.
                    if (getResources().getInteger(R.integer.app_code) == 0) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.iubenda.com/privacy-policy/POLICY_ID_1"));
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.iubenda.com/privacy-policy/POLICY_ID_2"));
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    My_Utils.logW(Dialog_Accept_Licence.class, "onClick() exception %s", e.toString());
                }
                break;
            case (R.id.dialog_accept_licence_cancel):
                // Storing the result before dismiss matters, because dismissing leads to onStop,
                // which posts the current action.
                action = 1;
                dismiss();
                break;
            case(R.id.dialog_accept_licence_confirm):
                action = 2;
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        My_Utils.log(Dialog_Accept_Licence.class, "onCreate()");
        title = getArguments().getString("pTitle");
        // A saved bundle means the fragment was recreated, so the earlier result is restored
        // rather than reset to 0.
        if (pSavedInstanceState != null) {
            action = pSavedInstanceState.getInt("pAction");
        } else {
            action = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_accept_licence, container, false);
        TextView theTitle = v.findViewById(R.id.dialog_accept_licence_title);
        theTitle.setText(title);
        TextView thePrompt = v.findViewById(R.id.dialog_accept_licence_prompt);
        thePrompt.setText(getString(R.string.accept_licence));
        My_Pinchable_TextView theMessage = v.findViewById(R.id.dialog_accept_licence_message);
        // The licence and privacy texts are read from raw resources each time the view is built.
        theMessage.setText(My_Utils.readRawResource(R.raw.licence));
        TextView thePrivacy = v.findViewById(R.id.dialog_accept_licence_privacy);
        thePrivacy.setText(My_Utils.readRawResource(R.raw.privacy));
        thePrivacy.setOnClickListener(this);
        TextView theOk = v.findViewById(R.id.dialog_accept_licence_confirm);
        theOk.setText(getString(R.string.accept));
        theOk.setOnClickListener(this);
        TextView theCancel = v.findViewById(R.id.dialog_accept_licence_cancel);
        theCancel.setOnClickListener(this);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        My_Application_Base.getRefWatcher(getActivity()).watch(this);
    }

    @Override
    public void onSaveInstanceState(Bundle pState) {
        My_Utils.log(Dialog_Accept_Licence.class, "onSaveInstanceState()");
        // Saving action lets onCreate restore it after recreation, so the posted result isn't
        // lost.
        pState.putInt("pAction", action);
        super.onSaveInstanceState(pState);
    }

    @Override
    public void onStop() {
        My_Utils.log(Dialog_Accept_Licence.class, "onStop()");
        // The event is posted on every stop, not only after a button press, so subscribers can
        // receive 0 when the dialog stops without a choice.
        EventBus.getDefault().post(new PostButtonPressed(action));
        super.onStop();
    }
}
