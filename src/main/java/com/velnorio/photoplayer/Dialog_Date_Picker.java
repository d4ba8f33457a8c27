/*
 * Shows either a date picker or a time picker for a photo's timestamp, depending on the "pickdate"
 * argument, and reports the outcome through EventBus when the dialog goes away. onCreateDialog
 * loads the starting millisecond value, from the arguments on first creation or from saved state
 * after recreation, into a shared GregorianCalendar. onDateSet or onTimeSet then changes only its
 * own half of that calendar. onCancel may mark the result as cancelled, and onDismiss posts a
 * PostDateTimeSet carrying the final value.
 */
package com.velnorio.photoplayer;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TimePicker;


import com.velnorio.photoplayer.utilities.MyDatePickerDialog;
import com.velnorio.photoplayer.utilities.MyTimePickerDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Dialog_Date_Picker extends DialogFragment
    implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

  /**
   * Current timestamp in milliseconds; it starts as the supplied photo date and is replaced once
   * the user confirms a pick.
   */
  public long date;
  public boolean cancelled;
  /**
   * Once true, later onDateSet/onTimeSet calls are ignored, so only the first confirmed pick is
   * kept, including after recreation.
   */
  public boolean dateSet; // if date has been set manually
  /**
   * Created in onCreateDialog; the set callbacks rely on it holding the current date so they can
   * keep the fields the user did not pick.
   */
  public GregorianCalendar calendar;
  public boolean pickDate;

  /**
   * Event posted in onDismiss; cancelled is also true when nothing was picked, so receivers should
   * only use date when it is false.
   */
  public class PostDateTimeSet {
    public final boolean cancelled;
    public final boolean pickDate;
    public final long date;

    public PostDateTimeSet(boolean cancelled, boolean pickDate, long date) {
      this.cancelled = cancelled;
      this.pickDate = pickDate;
      this.date = date;
    }

    public long getDate() {
      return date;
    }

    public boolean getIsCancelled() {
      return cancelled;
    }

    public boolean getPickDate() {
      return pickDate;
    }
  }

  /**
   * Replaces year, month and day but keeps hour and minute; e.g. a stored 14:30 with year 2020,
   * month 5, day 3 becomes 3 June 2020 at 14:30, because monthOfYear is zero-based. Seconds and
   * milliseconds also carry over, since this set overload does not touch them.
   */
  @Override public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    if(!dateSet) {
      int HOUR = calendar.get(Calendar.HOUR_OF_DAY);
      int MINUTE = calendar.get(Calendar.MINUTE);
      calendar.set(year, monthOfYear, dayOfMonth, HOUR, MINUTE);
      date = calendar.getTimeInMillis();
      dateSet = true;
    }
    My_Utils.log(Dialog_Date_Picker.class, "onDateSet()");
  }

  @Override public void onDestroy() {
    super.onDestroy();
    My_Application_Base.getRefWatcher(getActivity()).watch(this);
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    My_Utils.log(Dialog_Date_Picker.class, "onCreateDialog()");
    // getArguments() must be non-null, which newInstance guarantees.
    pickDate = getArguments().getBoolean("pickdate");
    if(savedInstanceState != null) {
      date = savedInstanceState.getLong("pDate");
      dateSet = savedInstanceState.getBoolean("pSet");
      cancelled = savedInstanceState.getBoolean("pCancelled");
    } else {
      date = getArguments().getLong("pDate");
      dateSet = false;
      cancelled = false;
    }
    calendar = new GregorianCalendar();
    calendar.setTimeInMillis(date);
    int YEAR = calendar.get(Calendar.YEAR);
    int MONTH = calendar.get(Calendar.MONTH);
    int DAY_OF_MONTH = calendar.get(Calendar.DAY_OF_MONTH);
    int HOUR = calendar.get(Calendar.HOUR_OF_DAY);
    int MINUTE = calendar.get(Calendar.MINUTE);
    // Both branches receive the same calendar fields, so whichever picker is shown starts at the
    // current stored value.
    if(pickDate) {
      return new MyDatePickerDialog(getActivity(), R.style.MyDatePickerDialogTheme, this, YEAR,
          MONTH, DAY_OF_MONTH, getActivity().getResources().getString(R.string.datephototaken));
    } else {
      return new MyTimePickerDialog(getActivity(), R.style.MyDatePickerDialogTheme, this, HOUR,
          MINUTE, DateFormat.is24HourFormat(getActivity()),
          getActivity().getResources().getString(R.string.timephototaken));
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    My_Utils.log(Dialog_Date_Picker.class, "onSaveInstanceState()");
    outState.putLong("pDate", date);
    outState.putBoolean("pSet", dateSet); // whether the user has manually changed date
    outState.putBoolean("pCancelled", cancelled); // if user has cancelled
    super.onSaveInstanceState(outState);
  }

  /**
   * Mirror of onDateSet: keeps the stored day and replaces only hour and minute.
   */
  @Override public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    if(!dateSet) {
      int YEAR = calendar.get(Calendar.YEAR);
      int MONTH = calendar.get(Calendar.MONTH);
      int DAY_OF_MONTH = calendar.get(Calendar.DAY_OF_MONTH);
      calendar.set(YEAR, MONTH, DAY_OF_MONTH, hourOfDay, minute);
      date = calendar.getTimeInMillis();
      dateSet = true;
    }
    My_Utils.log(Dialog_Date_Picker.class, "onTimeSet()");
  }

  /**
   * Any dismissal without a confirmed pick, such as a back press or an outside touch, is reported
   * as cancelled.
   */
  @Override public void onDismiss(DialogInterface dialog) {
    My_Utils.log(Dialog_Date_Picker.class, "onDismiss()");
    PostDateTimeSet postDateTimeSet =
        new PostDateTimeSet(cancelled || !dateSet, pickDate, date);
    EventBus.getDefault().post(postDateTimeSet);
    super.onDismiss(dialog);
  }

  /**
   * Android calls this before onDismiss when the dialog is cancelled, so the flag is already set
   * when the event is built.
   */
  @Override public void onCancel(DialogInterface dialog) {
    My_Utils.log(Dialog_Date_Picker.class, "onCancel()");
    cancelled = true;
  }

  /**
   * Supplies the photo date and picker mode through the arguments Bundle so that both survive
   * fragment recreation.
   */
  public static Dialog_Date_Picker newInstance(long photoDate, boolean pickDate) {
    Dialog_Date_Picker dialog_Date_Picker = new Dialog_Date_Picker();

    // Supply photoDate input as an argument.
    Bundle args = new Bundle();
    args.putLong("pDate", photoDate);
    args.putBoolean("pickdate", pickDate);
    dialog_Date_Picker.setArguments(args);

    return dialog_Date_Picker;
  }
}
