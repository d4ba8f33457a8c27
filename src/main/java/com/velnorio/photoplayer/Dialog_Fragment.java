/*
 * Provides a general-purpose message dialog whose buttons, texts and extra behaviour depend on an
 * integer action code passed in newInstance. Layout state lives in a Dialog_Fragment_View_Model
 * bound to the inflated view. Button taps come back through onCompleted, which records
 * accepted/deleteOrShowPhoto and dismisses the dialog. onStop then posts a PostButtonPressed
 * carrying those flags, the action, the photo sets and the album position. For actions 8, 9 and
 * 11, an additional event is posted as soon as the dialog is first shown.
 */
package com.velnorio.photoplayer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;


import com.velnorio.photoplayer.databinding.DialogFragmentBinding;

import org.greenrobot.eventbus.EventBus;

public class Dialog_Fragment extends DialogFragment
    implements Dialog_Fragment_View_Model.OnCompleted {

  public boolean showNo;
  public String message;
  public boolean accepted;
  public String title;
  /**
   * When true, the credits section is shown instead of the normal message; it is saved and
   * restored so the swap survives recreation.
   */
  public boolean showSecondMessage; // whether usual or alternate message in the box
  public Photo_Set_Array photoSets;
  public int action;
  /**
   * Set only by the DELETE response; receivers read it together with accepted.
   */
  public boolean deleteOrShowPhoto;
  /**
   * -1 means there is no album to show, which hides the "show" button for actions 8 and 9.
   */
  public int albumPosition;
  public String prompt;
  public Dialog_Fragment_View_Model viewModel;

  /**
   * Posted to EventBus both on stop and, for some actions, on first show, so receivers must check
   * action to tell these cases apart.
   */
  class PostButtonPressed {
    public boolean accepted;
    public int action;
    public Photo_Set_Array photoSets;
    public boolean deleteOrShowPhoto;
    public int albumPosition;

    public PostButtonPressed(boolean accepted, int action, Photo_Set_Array photoSets,
        boolean deleteOrShowPhoto, int albumPosition) {
      this.accepted = accepted;
      this.action = action;
      this.photoSets = photoSets;
      this.deleteOrShowPhoto = deleteOrShowPhoto;
      this.albumPosition = albumPosition;
    }

    public boolean isAccepted() {
      return accepted;
    }

    public int getAction() {
      return action;
    }

    public int getAlbumPosition() {
      return albumPosition;
    }

    public boolean isDeleteOrShowPhoto() {
      return deleteOrShowPhoto;
    }

    public Photo_Set_Array getPhotoSets() {
      return photoSets;
    }
  }

  public static Dialog_Fragment newInstance(String title,
      String prompt,
      String message,
      boolean showNo,
      int action,
      Photo_Set_Array photoSets,
      int albumPosition) {
    // STYLE_NO_FRAME removes the default frame; the width is then limited in the show listener set
    // up in onCreateView.
    Dialog_Fragment ErrorFragment = new Dialog_Fragment();

    // Supply the inputs as arguments.
    Bundle args = new Bundle();
    args.putString("pTitle", title);
    args.putString("pMessage", message);
    args.putString("pPrompt", prompt);
    args.putBoolean("pShowNo", showNo);
    args.putParcelable("pPhotoSets", photoSets);
    args.putInt("pAction", action);
    args.putInt("pAlbumPosition", albumPosition);
    ErrorFragment.setArguments(args);
    ErrorFragment.setStyle(STYLE_NO_FRAME, R.style.dialog_max_width);

    return ErrorFragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    My_Utils.log(Dialog_Fragment.class, "onCreate()");
    // Fixed inputs are always reread from the arguments, while the fields a user can change come
    // from saved state when it exists.
    if(getArguments() != null) {
      title = getArguments().getString("pTitle");
      prompt = getArguments().getString("pPrompt");
      showNo = getArguments().getBoolean("pShowNo");
      action = getArguments().getInt("pAction");
      photoSets = getArguments().getParcelable("pPhotoSets");
      albumPosition = getArguments().getInt("pAlbumPosition");
      if(savedInstanceState != null) {
        message = savedInstanceState.getString("pMessage");
        showSecondMessage = savedInstanceState.getBoolean("pShowingSecondMessage");
        accepted = savedInstanceState.getBoolean("pAccepted");
        deleteOrShowPhoto = savedInstanceState.getBoolean("pDeleteOrShowPhoto");
      } else {
        message = getArguments().getString("pMessage");
        showSecondMessage = false;
        accepted = false;
        deleteOrShowPhoto = false;
      }

    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // The view model is created here rather than in onCreate because it needs the inflated
    // binding; the code after this point dereferences it and therefore relies on arguments being
    // present, which newInstance ensures.
    final DialogFragmentBinding dialog_fragmentBinding =
        DialogFragmentBinding.inflate(inflater, container, false);
    if(getArguments() != null) {
      viewModel = new Dialog_Fragment_View_Model(dialog_fragmentBinding, this);
    }

    dialog_fragmentBinding.setViewmodel(viewModel);
    dialog_fragmentBinding.executePendingBindings();

    viewModel.titleText.set(title);
    viewModel.promptText.set(prompt);
    // prompt must be non-null here; an empty string hides the prompt area.
    viewModel.hasPrompt.set(!prompt.equals(""));
    viewModel.binding.messageView.setMovementMethod(LinkMovementMethod.getInstance());

    // Cleared by default so the delete button only appears for actions that set it again below.
    viewModel.deleteText.set("");
    viewModel.showSecondMessage.set(showSecondMessage);

    switch(action) {
      case 8:
      case 9:
        viewModel.messageText.set(message);
        viewModel.cancelText.set("");
        // Shows the "show" button only when an album position was given, i.e. albumPosition is not
        // -1.
        viewModel.deleteText.set((albumPosition != -1) ? getString(R.string.show) : "");
        if(getDialog().getWindow() != null) {
          getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        break;
      case 11:
        viewModel.messageText.set(message);
        viewModel.cancelText.set(getString(R.string.ok));
        viewModel.okText.set(getString(R.string.edit));
        viewModel.deleteText.set(getString(R.string.delete));
        viewModel.showActions.set(true);
        // Moves the dialog to a third of the grid window height; e.g. a height of 1500 puts its
        // top at 450.
        setDialogPosition(My_Preferences.instance.getWindowHeightForGrid() / 3);
        if(getDialog().getWindow() != null)
          getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getDialog().setCanceledOnTouchOutside(true);
        break;
      case 216:
        viewModel.messageText.set(TextUtils.concat(My_Utils.readRawResource(R.raw.licence),
            My_Utils.readRawResource(R.raw.privacy)));
        // With showNo, the positive button reads "accept"; otherwise the cancel button becomes a
        // credits button, which onCompleted handles by showing the credits instead of dismissing.
        if(showNo) {
          viewModel.okText.set(getString(R.string.accept));
        } else {
          viewModel.cancelText.set(getString(R.string.credits));
        }
        break;
      default:
        viewModel.messageText.set(message);
        break;
    }

    // Runs on the first show only, because it removes itself, so the width is fixed and the action
    // events are posted at most once per listener.
    getDialog().setOnShowListener(new DialogInterface.OnShowListener() {

      @Override public void onShow(DialogInterface dialogInterface) {
        if(getDialog() != null) {
          Window   window = getDialog().getWindow();
          if(window != null) {
            // Limit the width to 90% of the window, at most 500dp
            double decorWidth = (double)window.getDecorView().getWidth();
            // For example, a 1080-pixel decor gives 972 unless My_Utils.dpToPx(500) returns less,
            // in which case that value is the width.
            int    maxWidth = Math.min((int)(decorWidth*0.9),My_Utils.dpToPx(500));
            WindowManager.LayoutParams wp = window.getAttributes();
            wp.width = maxWidth;
            window.setAttributes(wp);
            My_Utils.log(getClass(),"onCreateView() width %s",maxWidth);
          }
          getDialog().setOnShowListener(null);
        }

        // Reads the fragment field explicitly and maps action 8 or 9 to event action 10, and
        // action 11 to 12; other actions post nothing here.
        int action = Dialog_Fragment.this.action;
        switch(action) {
          case 8:
          case 9:
            EventBus.getDefault().post(
                new PostButtonPressed(true, 10, photoSets,
                    deleteOrShowPhoto, albumPosition));
            break;
          case 11:
            EventBus.getDefault().post(
                new PostButtonPressed(true, 12, photoSets,
                    deleteOrShowPhoto, albumPosition));
            break;
          default:
            break;
        }
      }
    });

    // The focus request is delayed by 500 ms, after the dialog is laid out.
    viewModel.binding.scrollView.postDelayed(new Runnable() {
      @Override public void run() {
        viewModel.binding.focusView.requestFocus();
      }
    }, 500);

    return dialog_fragmentBinding.getRoot();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    My_Utils.log(Dialog_Fragment.class, "onSaveInstanceState()");
    outState.putString("pMessage", message);
    outState.putBoolean("pShowingSecondMessage", showSecondMessage);
    outState.putBoolean("pAccepted", accepted);
    outState.putBoolean("pDeleteOrShowPhoto", deleteOrShowPhoto);
    super.onSaveInstanceState(outState);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if(getActivity() != null) My_Application_Base.getRefWatcher(getActivity()).watch(this);
  }

  /**
   * Posts the outcome each time the fragment stops, not only on dismissal; accepted stays false
   * unless CONFIRM or DELETE was chosen.
   */
  @Override public void onStop() {
    My_Utils.log(Dialog_Fragment.class, "onStop()");
    EventBus.getDefault().post(
        new PostButtonPressed(accepted, action, photoSets, deleteOrShowPhoto, albumPosition));
    super.onStop();
  }

  /**
   * Called by the view model for DELETE, CANCEL and CONFIRM; HELP is handled inside the view model
   * and never reaches this method.
   */
  @Override public void onCompleted(Dialog_Fragment_View_Model.RESPONSE response) {
    switch(response) {
      case CANCEL:
        // Cancel closes the dialog only when a "no" button was requested or for action 11; in all
        // other cases it switches to the credits text.
        if((showNo) || (action == 11)) {
          accepted = false;
          dismiss();
        } else {
          // Show the credits instead of closing the dialog
          viewModel.showSecondMessage.set(true);
          viewModel.creditsTitle.set(getString(R.string.credits));
          viewModel.creditsText.set(My_Utils.readRawResource(R.raw.credits));
          viewModel.binding.creditsView.setMovementMethod(LinkMovementMethod.getInstance());
          viewModel.binding.scrollView.post(new Runnable() {
            @Override public void run() {
              viewModel.binding.scrollView.scrollBy(0, My_Utils.dpToPx(My_Utils.dpToPx(50)));
            }
          });
          // Recorded in the field so onSaveInstanceState preserves the credits view.
          showSecondMessage = true;
        }
        break;
      case DELETE:
        // Deliberately falls through into CONFIRM, so delete also marks the dialog as accepted and
        // dismisses it.
        deleteOrShowPhoto = true;
      case CONFIRM:
        accepted = true;
        dismiss();
        break;
      default:
        break;
    }
  }

  /**
   * Has no effect before onCreateView has created the view model; in that case the stored message
   * also stays unchanged.
   */
  public void updateMessage(String newMessage) {
    if(viewModel != null) {
      message = newMessage;
      viewModel.messageText.set(message);
    }
  }

  /**
   * Sets the dialog to the given top position.
   *
   * @param top The new position
   */
  public void setDialogPosition(final int top) {

    My_Utils.log(Dialog_Fragment.class, "setDialogPosition() Top %s", top);

    Dialog dialog = getDialog();
    if(dialog == null) {
      return;
    }
    Window window = dialog.getWindow();
    if(window == null) {
      return;
    }
    WindowManager.LayoutParams attributes = window.getAttributes();
    // A top of 0 centres the dialog; any other value anchors it to the top with that y offset in
    // pixels.
    if(top == 0) {
      attributes.gravity = Gravity.CENTER;
      attributes.y = 0;
    } else {
      attributes.gravity = Gravity.TOP;
      attributes.y = top;
    }

    window.setAttributes(attributes);
  }
}
