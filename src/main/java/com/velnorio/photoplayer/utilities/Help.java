/*
 * Maps named help topics and help ranges to integer indices. Many values depend on whether the
 * app_code resource is 0, read once from the application resources in the constructor. Entries
 * fall into groups by prefix: get-started, hidden, main, two manage groups, popup and ranges.
 * Several entries return 99 when app_code is not 0, the same value RANGE_HIDDEN returns.
 */
package com.velnorio.photoplayer.utilities;

import com.velnorio.photoplayer.My_Application_Base;
import com.velnorio.photoplayer.R;

public class Help {

   public boolean isAppCodeZero;

   public Help() {
      // My_Application_Base.current must be set before construction; later resource changes do not
      // reach an existing instance.
      this.isAppCodeZero = My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0;
   }

   public int HELP_GET_ST_PHOTO_GRID() {
      // With app_code 0, get-started indices from the photo grid onward sit one higher (photo grid
      // 7 rather than 6), and HELP_GET_ST_DRAWER takes 6.
      return this.isAppCodeZero ? 7 : 6;
   }
   public int HELP_GET_ST_ALBUMS_GRID() {
      return this.isAppCodeZero ? 8 : 7;
   }

   public int HELP_GET_ST_DRAWER() {
      // 99 unless app_code is 0.
      return this.isAppCodeZero ? 6 : 99;
   }

   public int HELP_GET_ST_PHOTO_PLAYER() {
      return this.isAppCodeZero ? 9 : 8;
   }

   public int HELP_GET_ST_POPUP_HELP() {
      // Popup help and the storage dialogs (1 to 5) keep the same index for both app codes.
      return 0;
   }

   public int HELP_GET_ST_LIKE_APP() {
      return this.isAppCodeZero ? 11 : 10;
   }

   public int HELP_GET_ST_SHARE_PHOTOS() {
      return this.isAppCodeZero ? 10 : 9;
   }

   public int HELP_GET_ST_STORAGE_DIALOG() {
      return 1;
   }

   public int HELP_GET_ST_STORAGE_DIALOG_REFRESH() {
      return 2;
   }

   public int HELP_GET_ST_STORAGE_GOOGLE_PHOTOS_DIALOG() {
      return 3;
   }

   public int HELP_GET_ST_STORAGE_MEMORY_CARD_DIALOG() {
      return 4;
   }

   public int HELP_GET_ST_STORAGE_USB_DRIVE_DIALOG() {
      return 5;
   }

   /**
    * Hidden indices do not depend on app_code and cover 0 to 14 once each.
    */
   public int HELP_HIDDEN_ADD_ALBUM() {
      return 11;
   }

   public int HELP_HIDDEN_PHOTO_GRID_FILTER() {
      return 0;
   }

   public int HELP_HIDDEN_PHOTO_GRID_SORT() {
      return 1;
   }

   public int HELP_HIDDEN_ALBUMS_GRID_FILTER() {
      return 2;
   }

   public int HELP_HIDDEN_ALBUMS_GRID_SORT() {
      return 3;
   }

   public int HELP_HIDDEN_DRAWER_FILTER() {
      return 4;
   }

   public int HELP_HIDDEN_DRAWER_MANAGE_ALBUMS() {
      return 6;
   }

   public int HELP_HIDDEN_DRAWER_SORT() {
      return 5;
   }

   public int HELP_HIDDEN_FLOATER_EXIT() {
      return 8;
   }

   public int HELP_HIDDEN_FLOATER_FULL_SCREEN() {
      return 7;
   }

   public int HELP_HIDDEN_FLOATER_SETTINGS() {
      return 9;
   }

   public int HELP_HIDDEN_FLOATER_USING_KEYBOARD() {
      return 10;
   }

   public int HELP_HIDDEN_ADD_PHOTOS() {
      return 13;
   }

   public int HELP_HIDDEN_ADD_SOURCES() {
      return 14;
   }

   public int HELP_HIDDEN_VIEW_SLIDESHOW() {
      return 12;
   }

   public int HELP_MAIN_FLOATING_PLAYER() {
      // The floating-player and slideshows main topics exist only with app_code 0; otherwise 99.
      return this.isAppCodeZero ? 3 : 99;
   }

   public int HELP_MAIN_SLIDESHOWS() {
      return this.isAppCodeZero ? 2 : 99;
   }

   public int HELP_MAIN_WHATS_NEW() {
      // What's-new is 9 with app_code 0 and 5 otherwise.
      return this.isAppCodeZero ? 9 : 5;
   }

   public int HELP_MANAGE1_EDIT_PHOTO() {
      return this.isAppCodeZero ? 4 : 3;
   }

   public int HELP_MANAGE1_DRAGGING_PHOTO() {
      // With app_code 0 these run 0 to 8. Otherwise each is one lower, and view-manage-modes,
      // insert and remove give 99.
      return this.isAppCodeZero ? 1 : 0;
   }

   public int HELP_MANAGE1_DRAGGING_ALBUM() {
      return this.isAppCodeZero ? 2 : 1;
   }

   public int HELP_MANAGE1_COPY_MOVE() {
      return this.isAppCodeZero ? 3 : 2;
   }

   public int HELP_MANAGE1_DELETE_PHOTOS() {
      return this.isAppCodeZero ? 6 : 5;
   }

   public int HELP_MANAGE1_MANAGE_DUPLICATES() {
      return this.isAppCodeZero ? 5 : 4;
   }

   public int HELP_MANAGE1_INSERT_PHOTOS() {
      return this.isAppCodeZero ? 7 : 99;
   }

   public int HELP_MANAGE1_REMOVE_PHOTOS() {
      return this.isAppCodeZero ? 8 : 99;
   }

   public int HELP_MANAGE1_VIEW_MANAGE_MODES() {
      return this.isAppCodeZero ? 0 : 99;
   }

   public int HELP_MANAGE2_DUPLICATES_DIALOG() {
      // Manage2 dialogs are 0 to 4 for both codes; the new-slideshow-name entry is 5 with app_code
      // 0, else 99.
      return 4;
   }

   public int HELP_MANAGE2_EDIT_PHOTO_DIALOG() {
      return 0;
   }

   public int HELP_MANAGE2_CROP_PHOTO_DIALOG() {
      return 1;
   }

   public int HELP_MANAGE2_COPY_MOVE_DIALOG() {
      return 2;
   }

   public int HELP_MANAGE2_ADD_ALBUM_DIALOG() {
      return 3;
   }

   public int HELP_MANAGE2_NEW_SLIDESHOW_NAME_DIALOG() {
      return this.isAppCodeZero ? 5 : 99;
   }

   public int HELP_POPUP_CLOSE() {
      // Popup indices 0 to 6 are the same for both codes.
      return 6;
   }

   public int HELP_POPUP_DIVIDERS() {
      return 1;
   }

   public int HELP_POPUP_GRID_SETTINGS() {
      return 3;
   }

   public int HELP_POPUP_GRID_ZOOM_IN_OUT() {
      return 5;
   }

   public int HELP_POPUP_PLAYER_CONTROLS() {
      return 0;
   }

   public int HELP_POPUP_PLAYER_SETTINGS() {
      return 2;
   }

   public int HELP_POPUP_PLAYER_ZOOM_IN_OUT() {
      return 4;
   }

   public int RANGE_GET_STARTED() {
      // Ranges 1 to 4 for other app codes become 5 to 8 with app_code 0; main help stays 0.
      return this.isAppCodeZero ? 5 : 1;
   }

   public int RANGE_HIDDEN() {
      // Same 99 as the entries missing for non-zero app codes.
      return 99;
   }

   public int RANGE_MANAGE_PHOTOS_1() {
      return this.isAppCodeZero ? 6 : 2;
   }

   public int RANGE_MANAGE_PHOTOS_2() {
      return this.isAppCodeZero ? 7 : 3;
   }

   public int RANGE_MAIN_HELP() {
      return 0;
   }

   public int RANGE_POPUP_HELP() {
      return this.isAppCodeZero ? 8 : 4;
   }
}
