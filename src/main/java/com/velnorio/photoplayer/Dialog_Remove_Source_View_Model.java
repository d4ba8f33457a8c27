/*
 * Holds the dialog title in an ObservableField for data binding and forwards a CANCEL or CONFIRM
 * click to the OnCompleted listener given at construction.
 */
package com.velnorio.photoplayer;

import android.databinding.ObservableField;
import android.view.View;

public class Dialog_Remove_Source_View_Model
{
   public final ObservableField<String> title = new ObservableField<>();

   public OnCompleted listener;

   public interface OnCompleted
   {
      void onCompleted(RESPONSE response);
   }

   public enum RESPONSE { CANCEL, CONFIRM }

   public Dialog_Remove_Source_View_Model(OnCompleted listener)
   {
      this.listener = listener;
   }

   /**
    * The view argument is not read; either response goes straight to the listener.
    */
   public void onClickButton(View view, RESPONSE response)
   {
      switch (response)
      {
         case CONFIRM:
         case CANCEL:
            listener.onCompleted(response);
            break;
      }
   }
}
