/*
 * Asks the user to confirm removing a source, shows its title through a data-bound view model and
 * reports the answer on the default EventBus. The view model calls onCompleted with CANCEL or
 * CONFIRM, which sets confirmed and dismisses. onStop then posts a PostButtonPressed with
 * confirmed and the position given to newInstance, so a stop without any answer posts confirmed
 * false.
 */
package com.velnorio.photoplayer;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.velnorio.photoplayer.databinding.DialogRemoveSourceBinding;

import org.greenrobot.eventbus.EventBus;

public class Dialog_Remove_Source extends DialogFragment implements Dialog_Remove_Source_View_Model.OnCompleted
{
   private String title;
   private int position;
   private boolean confirmed;

//** Subclasses

//
//** An immutable class which can be posted to an event-handler once some button has been pressed by user
//
   class PostButtonPressed
   {
      private boolean confirmed;
      private int position;

      PostButtonPressed(boolean confirmed, int position)
      {
         this.confirmed = confirmed;
         this.position = position;
      }

      public boolean isConfirmed()
      {
         return confirmed;
      }

      public int getPosition()
      {
         return position;
      }
   }

   /**
    * Position is not used by the dialog; it comes back in the event so the receiver knows which
    * source was meant.
    */
   public static Dialog_Remove_Source newInstance(String title, int position)
   {
      Dialog_Remove_Source dialog = new Dialog_Remove_Source();

      Bundle args = new Bundle();
      args.putString("pTitle", title);
      args.putInt("pPosition", position);

      dialog.setArguments(args);
      dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog);

      return dialog;
   }

//** Set the dialogFragment contents before displaying it

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      My_Utils.log(this.getClass(), "onCreate()");

      if (getArguments() != null)
      {
         title = getArguments().getString("pTitle");
         position = getArguments().getInt("pPosition");
      }

      // Starts out not confirmed, so stopping without an answer reports the same as a cancel.
      confirmed = false;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      DialogRemoveSourceBinding binding = DialogRemoveSourceBinding.inflate(inflater, container, false);
      Dialog_Remove_Source_View_Model viewModel;

      // The view model is created and bound only when arguments exist. The title is set after
      // binding, and the ObservableField pushes the change to the bound view.
      if (getArguments() != null)
      {
         viewModel = new Dialog_Remove_Source_View_Model(this);
         binding.setViewmodel(viewModel);
         binding.executePendingBindings();

         viewModel.title.set(title);
      }

      return binding.getRoot();
   }

   @Override
   public void onDestroy()
   {
      super.onDestroy();

      if (getActivity() != null)
      {
         My_Application_Base.getRefWatcher(getActivity()).watch(this);
      }
   }

   @Override
   public void onCompleted(Dialog_Remove_Source_View_Model.RESPONSE response)
   {
      // Both answers dismiss; the event itself is posted afterwards from onStop.
      switch (response)
      {
         case CANCEL:
            confirmed = false;
            dismiss();
            break;

         case CONFIRM:
            confirmed = true;
            dismiss();
            break;
      }
   }

   @Override
   public void onStop()
   {
      My_Utils.log(this.getClass(), "onStop()");

//** Post the event
      EventBus.getDefault().post(new PostButtonPressed(confirmed, position));

      super.onStop();
   }
}
