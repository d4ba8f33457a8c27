/*
 * Date picker dialog whose title shows a fixed prompt, then " : ", then the picked date formatted
 * by My_Utils.formatDate. The title is set on construction and refreshed from onDateChanged.
 */
package com.velnorio.photoplayer.utilities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.velnorio.photoplayer.My_Utils;

import java.util.GregorianCalendar;

public class MyDatePickerDialog extends DatePickerDialog {

   public CharSequence prompt;

   public MyDatePickerDialog(Context context, int theme, OnDateSetListener listener, int year, int month, int dayOfMonth, CharSequence prompt) {
      super(context, theme, listener, year, month, dayOfMonth);

      this.prompt = prompt;

      setPrompt(year, month, dayOfMonth, prompt, true);
   }

   @Override
   public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
      super.onDateChanged(datePicker, year, month, day);

      setPrompt(year, month, day, prompt, false);
   }

   private void setPrompt(int year, int month, int dayOfMonth, CharSequence aPrompt, boolean initialising) {

      String displayText;

      // Month is zero-based, as DatePicker reports it, e.g. 0 is January.
      GregorianCalendar calendar = new GregorianCalendar(year, month, dayOfMonth);

      displayText = aPrompt.toString() + " : " + My_Utils.formatDate(calendar.getTimeInMillis());

      // After construction the title updates only while the calendar view is shown; otherwise it
      // keeps the date it was built with.
      if (initialising || getDatePicker().getCalendarViewShown()) {
         setTitle(displayText);
      }
   }

}
