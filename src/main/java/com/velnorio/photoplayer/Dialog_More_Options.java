/*
 * Builds a small list dialog pinned to the top end of the screen and shows either the main More
 * Options menu (request code 5) or its Share sub-menu (request code 203). It reports the chosen
 * row by posting a PostButtonPressed on the default EventBus and then dismissing. Rows live in
 * CustomAdapter as More_Options_Row_Record values. Clicking a Facebook, post or tweet row does not
 * close the dialog; it expands insert rows under that row for the current photo, the current show
 * and, in mode 0, the dragged photo. The expanded index and the inserted row count are kept in
 * fields, saved in onSaveInstanceState and replayed in onCreateView, so the expansion survives
 * recreation.
 */
package com.velnorio.photoplayer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.signature.StringSignature;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velnorio.photoplayer.extensions.LinearLayoutCheckable;
import com.velnorio.photoplayer.utilities.My_Glide_Builders;
import com.velnorio.photoplayer.utilities.Photo_Loader_Model;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

//
//** This class represents the drawing/ presentation of the More Options context menu and its Share sub-menu
//
public class Dialog_More_Options extends DialogFragment implements AdapterView.OnItemClickListener
{
   private ListView listView;
   private CustomAdapter adapter;
   /**
    * mode and requestCode come from the arguments. insertTagPosition is the adapter index of the
    * row whose insert rows are showing, or -1 when none are. insertRowsCount is how many rows sit
    * below it: 2, or 3 in mode 0.
    */
   private int mode, requestCode, insertTagPosition, insertRowsCount;
   /**
    * Photo passed in through the arguments; it supplies the icon of the tag-212 insert row.
    */
   private Photo_Record draggingPhotoRecord;
   
//** Subclasses
   
//
//** An adapter of data and services required by derived instances of ListView
//
   private class CustomAdapter extends BaseAdapter
   {
      /**
       * List order is display order; insert rows are spliced in among the base rows by index.
       */
      private ArrayList<More_Options_Row_Record> items = new ArrayList<>();
      /**
       * Set once a Cancel row has been appended, so the last row takes the cancel background
       * instead of the last-item one.
       */
      private boolean hasCancelRow = false;

      /**
       * Inflates a new row view on every call rather than reusing convertView, then styles it by
       * row kind. Insert rows get an icon loaded from a photo chosen by tag; base rows get a
       * background chosen by position and their fixed icon resource.
       */
      @Override
      public View getView(int position, View convertView, ViewGroup parent)
      {
         ImageView icon;
         TextView text, message;
   
         More_Options_Row_Record record = getItem(position);
   
         LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         View v = inflater.inflate(R.layout.more_options_list_item, parent, false);
         LinearLayout ll = (LinearLayoutCheckable) v.findViewById(R.id.more_options_list_item);
         icon = (ImageView) v.findViewById(R.id.more_options_list_icon);
         text = (TextView) v.findViewById(R.id.more_options_list_text);
         message = (TextView) v.findViewById(R.id.more_options_list_message);
         
         // Consumes the key-up of Escape on the row so it goes no further. Every other key and
         // action returns false and keeps its normal handling; each key-up is logged.
         ll.setOnKeyListener(new View.OnKeyListener()
         {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
               if (event.getAction() == KeyEvent.ACTION_UP)
               {
                  My_Utils.logW(getClass().getEnclosingClass(), "onKey() keycode %s", keyCode);
                  
                  if (keyCode == KeyEvent.KEYCODE_ESCAPE)
                  {
                     return true;
                  }
               }
               
               return false;
            }
         });
         
         if (record.insertRow)
         {
            ll.setBackgroundResource(R.drawable.more_options_insert_item_background);
         
            // Stays null when no suitable photo is found, which selects the fallback icon and the
            // message view below.
            Photo_Record pr = null;
            
            switch (record.tag)
            {
//** The current photo, if it is stored locally
               case 210:
                     My_Show show = new My_Show(-1);
                     
                     // The current photo is used only when the current show can be set and its
                     // second source record is absent or local. The photo is then dropped again if
                     // its own source record exists and is not local.
                     if (show.setToCurrentShow() && (show.getSourceRecord2() == null || show.getSourceRecord2().isCategoryLocal()))
                     {
                        pr = show.getCurrentPhotoRecord();

                        if (pr != null && pr.getSourceRecord() != null && pr.getSourceRecord().isCategoryLocal() == false)
                        {
                           pr = null;
                        }
                     }
                  
                  break;

//** The first photo of the current show that is not in cloud storage
               case 211:
                  show = new My_Show(-1);
   
                  if (show.setToCurrentShow() && (show.getSourceRecord2() == null || show.getSourceRecord2().isCategoryLocal()))
                  {
                     int count;
                     boolean found = false;
                     
                     show.setCursor(-1, 0, -1);

                     count = show.getCursorCount();

                     // Walks the show's cursor from index 0 and stops at the first photo that is
                     // not in cloud storage; cloud photos are set back to null so the pr == null
                     // test keeps the loop going. For example, with photos [cloud, local, cloud]
                     // the loop ends at i = 1 with the local photo.
                     for (int i = 0; pr == null && !found && i < count; i++)
                     {
                        pr = show.getPhotoRecord(i, true);

                        if (pr != null && pr.getIsCategoryCloudStorage())
                        {
                           pr = null;
                        }
                        else
                        {
                           found = true;
                        }
                     }
   
                     show.closeCursor();
                  }
                  
                  break;
               
//** The photo being dragged
               case 212:
                  pr = draggingPhotoRecord;
                  break;
            }
   
            if (pr != null)
            {
               My_Glide_Builders builders = new My_Glide_Builders();
                   
               // The builder is picked by whether the photo is in cloud storage, and the photo
               // itself is loaded through a Photo_Loader_Model.
               DrawableRequestBuilder dtr = builders.getDrawableBuilder(RequestManagerRetriever.get().get(getActivity()), pr.getIsCategoryCloudStorage());
               dtr.load(new Photo_Loader_Model(pr, true));

               dtr.priority(Priority.NORMAL);

               dtr.fitCenter();
               dtr.placeholder(R.drawable.transparent_100);
               
               dtr.error(R.drawable.not_applicable);

               // Keying the cache on the photo's last-modified time makes Glide load a new
               // thumbnail after the photo changes instead of reusing the cached one.
               dtr.signature(new StringSignature(String.valueOf(pr.getLastModifiedTime())));

               dtr.into(icon);
            }
            else
            {
               // No usable photo: show the not-applicable drawable without disk caching and reveal
               // the row's message view.
               DrawableRequestBuilder drb = RequestManagerRetriever.get().get(getActivity()).fromResource();

               drb.load(R.drawable.not_applicable);
               drb.diskCacheStrategy(DiskCacheStrategy.NONE);

               drb.fitCenter();

               drb.into(icon);

               message.setVisibility(View.VISIBLE);
            }
         }
         else
         {
            // Background by position: index 0 takes the first-item style, and any other index
            // below the last takes the middle style. The last index takes the cancel style when a
            // Cancel row was appended, else the last-item style. For example, with 8 rows
            // including Cancel, position 7 gets the cancel background. A one-row list gets the
            // first-item style because position 0 is tested first.
            ll.setBackgroundResource(position == 0 ? R.drawable.more_options_first_item_background : position == getCount() - 1 && !hasCancelRow ? R.drawable.more_options_last_item_background : position == getCount() - 1 && hasCancelRow ? R.drawable.more_options_cancel_item_background : R.drawable.more_options_item_background);
   
            icon.setImageResource(record.iconResource);
         }
         
         // Every bound row is enabled here, so a row disabled in onItemClick becomes clickable
         // again once the list redraws it.
         ll.setEnabled(true);
   
         text.setText(record.text);
   
         return v;
      }
      
      public void removeItem(int i)
      {
         items.remove(i);
      }

      /**
       * Unlike addItem and insertItem, this notifies the list itself, because it runs from a
       * posted Runnable after the adapter is already attached.
       */
      public void addCancelItem(int resourceId, String text, int tag)
      {
         More_Options_Row_Record e = new More_Options_Row_Record(resourceId, text, false, tag);

         items.add(e);
         hasCancelRow = true;

         notifyDataSetChanged();
      }

      /**
       * Base rows are appended without notifying; onCreateView notifies once after they are all
       * added.
       */
      public void addItem(int resourceId, String text, int tag)
      {
         More_Options_Row_Record e = new More_Options_Row_Record(resourceId, text, false, tag);

         items.add(e);
      }
      
      /**
       * Insert rows get icon resource 0 because getView loads their icon from a photo. Inserting
       * several rows at the same index leaves the last one inserted at the top.
       */
      public void insertItem(int position, String text, int tag)
      {
         Dialog_More_Options.More_Options_Row_Record e = new Dialog_More_Options.More_Options_Row_Record(0, text, true, tag);

         items.add(position, e);
      }
   
      @Override
      public int getCount()
      {
         return items.size();
      }
   
      @Override
      public More_Options_Row_Record getItem(int i)
      {
         return items.get(i);
      }
   
      @Override
      public long getItemId(int i)
      {
         // Row ids are the positions themselves, so they shift whenever insert rows are added or
         // removed.
         return i;
      }
   }

//
//** An immutable class which represents an item in a list of More Options values
//
   private class More_Options_Row_Record
   {
      final int iconResource;
      final String text;
      /**
       * True for rows spliced in under a Facebook, post or tweet row; getView loads their icon
       * from a photo chosen by tag.
       */
      final boolean insertRow;
      final int tag;

      More_Options_Row_Record(int iconResource, String text, boolean insertRow, int tag)
      {
         this.iconResource = iconResource;
         this.text = text;
         this.insertRow = insertRow;
         this.tag = tag;
      }
   }

//
//** An immutable class which can be posted to an event-handler once some button has been pressed by user
//
   @SuppressWarnings("WeakerAccess")
   static class PostButtonPressed
   {
      /**
       * When an insert row is chosen, insertPosition holds the tag of the row it was expanded
       * under; for ordinary rows it repeats tag.
       */
      private int tag, insertPosition, mode;
      
      PostButtonPressed(int insertPosition, int tag, int mode)
      {
         this.insertPosition = insertPosition;
         this.tag = tag;
         this.mode = mode;
      }

      public int getInsertPosition() { return insertPosition; }

      public int getTag()
      {
         return tag;
      }
      
      public int getMode()
      {
         return mode;
      }
   }

//** Factory that can be used to readily build an instance of this dialog
   
   public static Dialog_More_Options newInstance(int mode, int code, Photo_Record draggingPhotoRecord)
   {
      Dialog_More_Options dialog = new Dialog_More_Options();
      
      // Mode, request code and dragged photo travel in the arguments Bundle, so they come back
      // when the fragment is recreated.
      Bundle args = new Bundle();
      args.putInt("pMoreOptionsMode", mode);
      args.putInt("pRequestCode", code);
      args.putParcelable("pDraggingPhotoRecord", draggingPhotoRecord);

      dialog.setArguments(args);
      dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog);
      
      return dialog;
   }

   /**
    * Points a fresh My_Show at the current show and returns its title, used as the label of the
    * tag-211 insert row.
    */
   private String getCurrentShowDescription()
   {
      My_Show show = new My_Show(-1);
      
      show.setToCurrentShow();
   
      return show.getShowTitle(getContext());
   }

//** Set the dialogFragment contents before displaying it

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      
      if (getArguments() != null)
      {
         mode = getArguments().getInt("pMoreOptionsMode");
         requestCode = getArguments().getInt("pRequestCode");
      }

      draggingPhotoRecord = getArguments().getParcelable("pDraggingPhotoRecord");

      // After recreation the expansion state comes back from the saved Bundle; a first creation
      // starts collapsed with -1 and 0.
      if (savedInstanceState != null)
      {
         insertTagPosition = savedInstanceState.getInt("pInsertTagPosition");
         insertRowsCount = savedInstanceState.getInt("pInsertRowsCount");
      }
      else
      {
         insertTagPosition = -1;
         insertRowsCount = 0;
      }

      My_Utils.log(this.getClass(), "onCreate() mode %s code %s", mode, requestCode);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      View v = inflater.inflate(R.layout.more_options_list, container);
      
      listView = (ListView) v.findViewById(R.id.more_options_list);
   
//** Set values for each context row and its icon image
      adapter = new CustomAdapter();
   
      // Request code 5 builds the main menu; 203, the same value as the Share row's tag, builds
      // the Share sub-menu. Any other code leaves the list empty.
      if (requestCode == 5)
      {
//** The show-management items are only added when app_code is 0
         
         if (getResources().getInteger(R.integer.app_code) == 0)
         {
            adapter.addItem(R.drawable.plus, getString(R.string.addslideshow), 200);
            adapter.addItem(R.drawable.pencil, getString(R.string.renameslideshow), 201);
            adapter.addItem(R.drawable.delete, getString(R.string.deleteslideshow), 202);
         }

         adapter.addItem(R.drawable.share, getString(R.string.share), 203);
         adapter.addItem(R.drawable.photo_gallery, getString(R.string.connect_to_storage_ellipsis), 219);
         adapter.addItem(R.drawable.settings, getString(R.string.settings), 204);
         adapter.addItem(R.drawable.help, getString(R.string.help), 205);
         adapter.addItem(R.drawable.about, getString(R.string.about), 215);

//** Show the popup-help for this menu
         My_Utils.showHelp(getActivity(), false, My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 5 : 1, My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 11 : 10, 1);
      }
      else if (requestCode == 203)
      {
         adapter.addItem(R.drawable.thumbs_up, getString(R.string.like_app), 206);
         adapter.addItem(R.drawable.facebook, getString(R.string.post_to_facebook), 207);
         adapter.addItem(R.drawable.twitter, getString(R.string.send_tweet), 213);
         adapter.addItem(R.drawable.message, getString(R.string.post), 208);
         adapter.addItem(R.drawable.share, getString(R.string.share_app), 214);
         adapter.addItem(R.drawable.feedback, getString(R.string.send_feedback), 209);
         adapter.addItem(R.drawable.updates, getString(R.string.other_apps), 218);

//** Show the popup-help for this menu
         My_Utils.showHelp(getActivity(), false, My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 5 : 1, My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 10 : 9, 1);
      }

//** Rebuild any rows that were inserted before the dialog was recreated
      if (insertTagPosition != -1)
      {
         // Restored rows are inserted in reverse at one index, so they end up ordered 210, 211
         // and, in mode 0, 212 just below the expanded row, matching what onItemClick built.
         if (mode == 0)
         {
            adapter.insertItem(insertTagPosition + 1, getString(R.string.selected), 212);
         }

         adapter.insertItem(insertTagPosition + 1, getCurrentShowDescription(), 211);
         adapter.insertItem(insertTagPosition + 1, getString(R.string.current_photo), 210);
      }

//** Register a callback to be invoked when an item in this AdapterView has been clicked
      listView.setOnItemClickListener(this);
      
//** Show List Items as selectable, and select visibly
      listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

//** Save the adapter to the listView
      listView.setAdapter(adapter);
      // Notifies once, after both the base rows and any restored insert rows are in place.
      adapter.notifyDataSetChanged();
   
      getDialog().setCanceledOnTouchOutside(true);

      Window window = getDialog().getWindow();
      
      if (window != null)
      {
         // With Gravity.END the x offset is measured from the end edge, so the dialog sits 25dp in
         // from the end and 50dp below the top.
         window.setGravity(Gravity.TOP | Gravity.END);

         WindowManager.LayoutParams params = window.getAttributes();

         params.x = My_Utils.dpToPx(25);
         params.y = My_Utils.dpToPx(50);
         
         window.setAttributes(params);
      }

      // Fixes the list width at 250dp whatever the row contents.
      listView.getLayoutParams().width = My_Utils.dpToPx(250);

      // Runs after the list has been laid out, when its selection can be read. A Cancel row is
      // appended only if the list reports a selected item at that moment.
      listView.post(new Runnable()
      {
         @Override
         public void run()
         {
            if (listView.getSelectedItemPosition() != -1)
            {
               adapter.addCancelItem(R.drawable.close_window, getString(R.string.cancel), 220);
            }
         }
      });
      
      return v;
   }

   @Override
   public void onResume()
   {
      super.onResume();
   }

   @Override
   public void onDestroy()
   {
      super.onDestroy();
      
      // Hands the destroyed fragment to the application's ref watcher, but only while an activity
      // is still attached.
      if (getActivity() != null)
      {
         My_Application_Base.getRefWatcher(getActivity()).watch(this);
      }
   }

   /**
    * Either posts the chosen tag and dismisses, or, for the Facebook, post and tweet rows, toggles
    * the insert rows below the clicked row and keeps the dialog open.
    */
   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id)
   {
      EventBus event_bus = null;
      PostButtonPressed postButtonPressed = null;
   
      ((LinearLayoutCheckable) view).setChecked(true);
      ((LinearLayoutCheckable) view).setEnabled(false);

      More_Options_Row_Record record = adapter.getItem(position);
      
      int tag = record.tag;
      // Maps the clicked position to the index it will have once any existing insert rows are
      // removed; rows below the expanded one move up by insertRowsCount. For example, in mode 0
      // with rows expanded under index 1 (3 insert rows), a click at 5 gives 5 - 3 = 2.
      int adjustedPosition = position + (insertTagPosition < position && insertTagPosition != -1 ? -insertRowsCount : 0);
      // Tag of the expanded row, read before any removal so it still names the row whose insert
      // rows are showing; -1 when none are.
      int insertTag = insertTagPosition == -1 ? -1 : adapter.getItem(insertTagPosition).tag;

      My_Utils.log(this.getClass(), "onItemClick() position %s insert position %s tag %s", position, insertTag, tag);

      switch (tag)
      {
         // Insert rows report which photo choice was taken and, through insertTag, which share
         // action it belongs to.
         case 211:
         case 210:
         case 212:
            event_bus = EventBus.getDefault();
            postButtonPressed = new PostButtonPressed(insertTag, tag, mode);
            break;
         
         default:
            switch (tag)
            {
               case 207:
               case 208:
               case 213:

//** Remove the previously-inserted rows
                  if (insertTagPosition != -1)
                  {
                     // Removing at the same index two or three times drops the contiguous insert
                     // rows, because each removal shifts the next one up into that index.
                     adapter.removeItem(insertTagPosition + 1);
                     adapter.removeItem(insertTagPosition + 1);

                     if (mode == 0)
                     {
                        adapter.removeItem(insertTagPosition + 1);
                     }

                     insertRowsCount = 0;
                  }

//** Clicking the same item again only closes the inserted rows

                  if (insertTagPosition != -1 && insertTag == tag)
                  {
                     // Clicking the row that is already expanded only collapses it and adds no new
                     // rows.
                     insertTagPosition = -1;
                  }
                  else
                  {
//** In mode 0, also add a row for the selected photo
                     if (mode == 0)
                     {
                        // Inserting 212, then 211, then 210 at one index leaves them ordered 210,
                        // 211, 212 below the clicked row. For example, clicking the row at 1 puts
                        // them at 2, 3 and 4 and sets insertTagPosition to 1.
                        adapter.insertItem(adjustedPosition + 1, getString(R.string.selected), 212);
                        insertRowsCount = 1;
                     }

                     adapter.insertItem(adjustedPosition + 1, getCurrentShowDescription(), 211);
                     adapter.insertItem(adjustedPosition + 1, getString(R.string.current_photo), 210);

                     insertRowsCount += 2;
                     insertTagPosition = adjustedPosition;
                  }
                  
                  adapter.notifyDataSetChanged();
                  // Replays the list's layout animation after the rows change. Returning here
                  // keeps the dialog open and posts nothing.
                  listView.startLayoutAnimation();
                  return;
            }
         
            event_bus = EventBus.getDefault();
            // Ordinary rows put the tag in both fields of the event.
            postButtonPressed = new PostButtonPressed(tag, tag, mode);
            break;
      }
   
//** Post the event
      event_bus.post(postButtonPressed);

      dismiss();
   }

   @Override
   public void onSaveInstanceState(Bundle outState)
   {
      My_Utils.log(this.getClass(), "onSaveInstanceState()");
      
      // Saves the expansion state so onCreate and onCreateView can rebuild the same insert rows.
      outState.putInt("pInsertTagPosition", insertTagPosition);
      outState.putInt("pInsertRowsCount", insertRowsCount);
      
      super.onSaveInstanceState(outState);
   }
}
