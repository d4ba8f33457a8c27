/*
 * Gives DiffUtil two Integer lists so it can work out the updates between them. The lists are kept
 * by reference, so they should not change while the diff runs.
 */
package com.velnorio.photoplayer.utilities;

import android.support.v7.util.DiffUtil;

import java.util.List;

public class IntegersDiffCallback extends DiffUtil.Callback {

   public List<Integer> oldList;
   public List<Integer> newList;

   public IntegersDiffCallback(List<Integer> oldList, List<Integer> newList) {
      this.oldList = oldList;
      this.newList = newList;
   }

   /******************************************************************************************************
    * public methods
    ******************************************************************************************************/
   @Override
   public int getNewListSize() {
      return newList.size();
   }

   @Override
   public int getOldListSize() {
      return oldList.size();
   }

   @Override
   public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
      // Both identity and contents use Integer.equals. Equal values match as one item, and a
      // matched item never reports a content change.
      return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
   }

   @Override
   public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
      return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
   }

}
