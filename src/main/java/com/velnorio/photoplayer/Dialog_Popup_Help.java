/*
 * Shows a help popup with a title, a content text with clickable links, an OK button and, in mode
 * 1 only, a Got It button. Range, position, title, content and mode arrive through the arguments
 * Bundle. Clicking either button dismisses the dialog, and Got It also sets gotIt. When the
 * fragment stops, a PostButtonPressed carrying range, position, mode and gotIt is posted on the
 * default EventBus, so listeners learn the outcome from onStop rather than from the click.
 */
package com.velnorio.photoplayer;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.velnorio.photoplayer.extensions.My_Pinchable_TextView;

import org.greenrobot.eventbus.EventBus;

//
//** This class represents a popup-help dialog with a title and a content text, an OK button and, in mode 1, a Got It button.
// The pressed button is posted to an event-handler when the dialog stops
//
public class Dialog_Popup_Help extends DialogFragment implements View.OnClickListener
{
   /**
    * Copied from the arguments in onCreate and echoed back in the posted event; gotIt changes only
    * through the Got It button.
    */
   private int range, position, mode;
   private String title, content;
   private boolean gotIt;

//** Subclasses

//
//** An immutable class which can be posted to an event-handler once some button has been pressed by user
//
   class PostButtonPressed
   {
      /**
       * Snapshot of the dialog's values at stop time, read by subscribers through the getters.
       */
      private int range, position, mode;
      private boolean gotIt;
      
      PostButtonPressed(int range, int position, int mode, boolean gotIt)
      {
         this.range = range;
         this.position = position;
         this.mode = mode;
         this.gotIt = gotIt;
      }
   
      public boolean isGotIt()
      {
         return gotIt;
      }
   
      public int getMode()
      {
         return mode;
      }
   
      public int getPosition()
      {
         return position;
      }
   
      public int getRange()
      {
         return range;
      }
   }
   
   /**
    * Mode 1 enables the Got It button; range and position are not used by the dialog and come back
    * unchanged in the event.
    */
   public static Dialog_Popup_Help newInstance(int range, int position, String title, String content, int mode)
   {
      Dialog_Popup_Help dialog = new Dialog_Popup_Help();
      
      Bundle args = new Bundle();
      args.putInt("pRange", range);
      args.putInt("pPosition", position);
      args.putString("pTitle", title);
      args.putString("pContent", content);
      args.putInt("pMode", mode);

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
         range = getArguments().getInt("pRange");
         position = getArguments().getInt("pPosition");
         title = getArguments().getString("pTitle");
         content = getArguments().getString("pContent");
         mode = getArguments().getInt("pMode");
         // Reset along with the arguments on each creation; it is not written to the instance
         // state.
         gotIt = false;
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      My_Utils.log(this.getClass(), "onCreateView()");
      
      View v = inflater.inflate(R.layout.dialog_popup_help, container, false);
      
      final TextView titleTextView = (TextView) v.findViewById(R.id.dialog_popup_help_title);
      titleTextView.setText(title);
      // Focus is requested from a posted Runnable so it runs once the view is attached, which
      // gives the title the initial focus.
      titleTextView.post(new Runnable()
      {
         public void run()
         {
            titleTextView.requestFocus();
         }
      });
      
      My_Pinchable_TextView contentTextView = (My_Pinchable_TextView) v.findViewById(R.id.dialog_popup_help_content);
      contentTextView.setText(content);
      // LinkMovementMethod makes links in the content clickable, and making the view focusable
      // lets key navigation reach the text.
      contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
      contentTextView.setFocusable(true);
   
      TextView current = (TextView) v.findViewById(R.id.dialog_popup_help_ok);
      current.setOnClickListener(this);
   
      current = (TextView) v.findViewById(R.id.dialog_popup_help_got_it);
      
      // Got It is only wired in mode 1; in any other mode it is set to GONE and takes no layout
      // space.
      if (mode == 1)
      {
         current.setOnClickListener(this);
      }
      else
      {
         current.setVisibility(View.GONE);
      }

      return v;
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
   public void onClick(View view)
   {
      // OK leaves gotIt unchanged; only Got It sets it before the shared dismiss.
      switch (view.getId())
      {
         case R.id.dialog_popup_help_got_it:
            gotIt = true;
            break;
      }
   
      dismiss();
   }

   @Override
   public void onStop()
   {
      // Posts on every stop, not only after a button press, so gotIt stays false when the dialog
      // stopped without Got It being pressed.
      My_Utils.log(this.getClass(), "onStop()");
   
//** Post the event
      EventBus.getDefault().post(new PostButtonPressed(range, position, mode, gotIt));
   
      super.onStop();
   }
}
