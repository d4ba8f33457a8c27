/*
 * Time picker dialog whose title is the prompt, " : ", and the picked time formatted by
 * My_Utils.formatTime. It is set when built and after every time change.
 */
package com.velnorio.photoplayer.utilities;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import com.velnorio.photoplayer.My_Utils;

import java.util.GregorianCalendar;

public class MyTimePickerDialog extends TimePickerDialog {

   public CharSequence prompt;

   public MyTimePickerDialog(Context context, int theme, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView, CharSequence prompt) {
      super(context, theme, listener, hourOfDay, minute, is24HourView);

      this.prompt = prompt;

      setPrompt(hourOfDay, minute, prompt);
   }

   @Override
   public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
      super.onTimeChanged(view, hourOfDay, minute);

      setPrompt(hourOfDay, minute, this.prompt);
   }

   private void setPrompt(int hourOfDay, int minute, CharSequence aPrompt) {
      // Year, month and day are fixed at zero, so only hour and minute vary in the formatted
      // result.
      GregorianCalendar calendar = new GregorianCalendar(0, 0, 0, hourOfDay, minute);

      setTitle(aPrompt.toString() + " : " + My_Utils.formatTime(calendar.getTimeInMillis()));
   }
}
