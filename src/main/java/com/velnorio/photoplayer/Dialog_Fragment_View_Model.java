/*
 * Acts as the data-binding model for the message dialog layout. The observable fields hold the
 * texts and visibility flags the layout displays. The owning fragment sets these fields after
 * construction and reads the binding directly for view-level work. Buttons in the layout call
 * onClickButton with a RESPONSE: HELP opens the help screen here, and the other responses are
 * passed to the OnCompleted listener.
 */
package com.velnorio.photoplayer;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import com.velnorio.photoplayer.databinding.DialogFragmentBinding;
import com.velnorio.photoplayer.utilities.Get;

public class Dialog_Fragment_View_Model {

  /**
   * Implemented by Dialog_Fragment to receive CANCEL, CONFIRM and DELETE presses.
   */
  public interface OnCompleted {
    void onCompleted(RESPONSE response);
  }

  public enum RESPONSE {
    CANCEL,
    CONFIRM,
    DELETE,
    HELP
  }

  public final ObservableField<String> cancelText = new ObservableField<>();
  public final ObservableField<String> okText = new ObservableField<>();
  public final ObservableField<String> deleteText = new ObservableField<>();
  public final ObservableField<String> titleText = new ObservableField<>();
  public final ObservableField<String> promptText = new ObservableField<>();
  /**
   * Declared as CharSequence rather than String so styled or concatenated resource text, such as
   * joined licence and privacy texts, keeps its spans.
   */
  public final ObservableField<CharSequence> messageText = new ObservableField<>();
  public final ObservableField<String> creditsTitle = new ObservableField<>();
  public final ObservableField<CharSequence> creditsText = new ObservableField<>();
  /**
   * Toggles between the normal message and the credits section in the layout.
   */
  public final ObservableBoolean showSecondMessage = new ObservableBoolean();
  public final ObservableBoolean hasPrompt = new ObservableBoolean();
  public final ObservableBoolean showActions = new ObservableBoolean();

  // Link to binding so can setText on any of the views
  public DialogFragmentBinding binding;

  public OnCompleted listener;

  /**
   * This is used for the DataBinding to get the post from the xml via {@link
   * DialogFragmentBinding#setViewmodel(Dialog_Fragment_View_Model)}
   */
  public Dialog_Fragment_View_Model(DialogFragmentBinding dialogFragmentBinding,
      OnCompleted onCompleted) {
    this.binding = dialogFragmentBinding;
    this.listener = onCompleted;
    cancelText.set(Get.GetString(R.string.cancel));
    okText.set(Get.GetString(R.string.ok));
    deleteText.set(Get.GetString(R.string.delete));
  }

  /**
   * The view argument is used only by HELP, to get a Context for showing help.
   */
  public void onClickButton(View view, RESPONSE response) {
    switch(response) {
      case DELETE:
      case CANCEL:
      case CONFIRM:
        listener.onCompleted(response);
        break;
      case HELP:
        Context context = view.getContext();
        // Chooses help target 7 when the app_code resource is 0 and 3 otherwise, then passes it to
        // My_Utils.showHelp along with the fixed values 4 and 2.
        int target = My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0
            ? 7 : 3;
        My_Application_Base.current.getResources().getInteger(R.integer.app_code);
        My_Utils.showHelp(context, false, target, 4, 2);
        break;
      default:
        break;
    }
  }
}
