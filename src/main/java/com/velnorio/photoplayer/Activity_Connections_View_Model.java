/*
 * Holds the text shown while a cloud source is being logged into and passes a cancel tap to the
 * activity, together with the source currently shown.
 */
package com.velnorio.photoplayer;

import android.databinding.ObservableField;
import android.view.View;

import com.velnorio.photoplayer.databinding.ActivityConnectionsBinding;
import com.velnorio.photoplayer.utilities.Get;

public class Activity_Connections_View_Model {

  public OnCancelListener cancelListener;
  public ActivityConnectionsBinding binding;
  public final ObservableField<String> title = new ObservableField<>();
  public final ObservableField<String> details = new ObservableField<>();
  /**
   * The activity also reads this as the login in progress; it is null when no login is shown.
   */
  public Source_Record sourceRecord;

  public Activity_Connections_View_Model(ActivityConnectionsBinding binding,
      OnCancelListener cancelListener) {
    this.binding = binding;
    this.cancelListener = cancelListener;
  }

  public Source_Record getSource_record() {
    return sourceRecord;
  }

  public void onClickCancel(View view) {
    My_Utils.log(Activity_Connections_View_Model.class, "onClickCancel() source %s",
        sourceRecord != null ? sourceRecord.name : null);
    // sourceRecord may be null here, in which case the activity's listener ends the flow at once.
    cancelListener.onCancel(sourceRecord);
  }

  /**
   * A null or unselected record clears both fields. Otherwise the title is a prefix, then the
   * name, then an ellipsis, using the checking prefix for a hidden record and the logging-in
   * prefix for other records; details shows the account.
   */
  public void setAccountDetails(Source_Record sourceRecord) {
    this.sourceRecord = sourceRecord;
    boolean showDetails = sourceRecord != null;
    showDetails = showDetails && sourceRecord.selected;
    if (showDetails) {
      int rid = sourceRecord.hidden ? R.string.checking_login_to : R.string.logging_in_to;
      String text = new StringBuilder().append(Get.GetString(rid))
          .append(sourceRecord.name).append(Get.GetString(R.string.ellipsis))
          .toString();
      title.set(text);
      details.set(sourceRecord.account);
    } else {
      title.set("");
      details.set("");
    }
  }

  public interface OnCancelListener {

    void onCancel(Source_Record sourceRecord);
  }
}
