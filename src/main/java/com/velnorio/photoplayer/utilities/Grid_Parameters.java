/*
 * Works out the sizes, margins, visibility flags and grid modes for the album, photo and slideshow
 * grids. Four input flags drive it: activityMode, showSlideshow, slideshowIsEmpty and
 * showAlbumsOnlyInTopContainer. Every constructor and setter stores its inputs and then calls
 * initialise, which derives isEditor, the two screen-size flags, showSlideshowOnly and
 * showPhotosOnlyInTopContainer. The size getters recompute from window preferences and resources
 * on every call. Derived flags change only when initialise runs again. Only the four inputs are
 * parcelled; an unparcelled copy recomputes the rest for the current screen.
 */
package com.velnorio.photoplayer.utilities;

import android.content.Context;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.velnorio.photoplayer.My_Constants;
import com.velnorio.photoplayer.My_Device;
import com.velnorio.photoplayer.My_Preferences;
import com.velnorio.photoplayer.My_Show;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.R;

public class Grid_Parameters implements Parcelable {

   public Context context;
   /**
    * Input; initialise sets isEditor from it (12 means editor).
    */
   public int activityMode;
   public boolean showAlbumsOnlyInTopContainer;
   public boolean showPhotosOnlyInTopContainer;
   /**
    * Derived in initialise; never set directly, so any change to the inputs must go through a
    * setter.
    */
   public boolean showSlideshowOnly;
   public boolean showSlideshow;
   public boolean slideshowIsEmpty;
   public boolean isEditor;
   public boolean screenWidthIsSmall;
   public boolean screenHeightIsSmall;

   /******************************************************************************************************
    * constructors
    ******************************************************************************************************/

   public Grid_Parameters(Context context, int activityMode, My_Show current_show) {
      this.context = context;
      this.activityMode = activityMode;
      showSlideshow = current_show.getShowIsSlideshow();
      // Albums fill the top container only in activityMode 12, and only when the show is a
      // slideshow or its show type is -1.
      showAlbumsOnlyInTopContainer = activityMode == 12
            && (showSlideshow || current_show.getShowType() == -1);
      // Only a slideshow can be empty; a show that is not a slideshow always gives false, whatever
      // its cursor count.
      slideshowIsEmpty = showSlideshow ? current_show.getCursorCount() == 0 : false;

      // Must come last because it reads the fields set above.
      initialise();
   }

   public Grid_Parameters(Context context, int activityMode, boolean showAlbumsOnlyInTopContainer, boolean showSlideshow, boolean slideshowIsEmpty) {
      this.context = context;
      this.activityMode = activityMode;
      this.showAlbumsOnlyInTopContainer = showAlbumsOnlyInTopContainer;
      this.showSlideshow = showSlideshow;
      this.slideshowIsEmpty = slideshowIsEmpty;

      initialise();
   }

   /**
    * Copies only the four input fields; the derived flags are recomputed against the current
    * screen, so they can differ from the source's.
    */
   public Grid_Parameters(Context context, Grid_Parameters grid_parameters) {
      this.context = context;
      activityMode = grid_parameters.activityMode;
      showAlbumsOnlyInTopContainer = grid_parameters.showAlbumsOnlyInTopContainer;
      showSlideshow = grid_parameters.showSlideshow;
      slideshowIsEmpty = grid_parameters.slideshowIsEmpty;

      initialise();
   }

   /**
    * Reads an int and then three bytes, in the same order writeToParcel writes them; context is
    * not parcelled and stays null here.
    */
   public Grid_Parameters(Parcel in) {
      activityMode = in.readInt();
      showSlideshow = in.readByte() != 0;
      slideshowIsEmpty = in.readByte() != 0;
      showAlbumsOnlyInTopContainer = in.readByte() != 0;

      initialise();
   }

   /******************************************************************************************************
    * public methods
    ******************************************************************************************************/

   public int getActivityMode() {
      return activityMode;
   }

   /**
    * Builds and loads the current show on every call, so the result follows the stored current
    * show, not the showSlideshow field. In the editor it gives NA when albums-only or
    * slideshow-only, else ALBUM_WITH_SHOW or ALBUM. Outside the editor it gives NA for a slideshow
    * and CURRENT_SHOW otherwise.
    */
   public My_Constants.GRID_MODE getAlbumGridMode() {
      if (isEditor) {
         if (showAlbumsOnlyInTopContainer || showSlideshowOnly) {
            return My_Constants.GRID_MODE.NA;
         }

         My_Show current_show = new My_Show(-1);

         current_show.setToCurrentShow();

         return current_show.getShowIsSlideshow() ? My_Constants.GRID_MODE.ALBUM_WITH_SHOW : My_Constants.GRID_MODE.ALBUM;
      }

      My_Show current_show = new My_Show(-1);

      current_show.setToCurrentShow();

      return current_show.getShowIsSlideshow() ? My_Constants.GRID_MODE.NA : My_Constants.GRID_MODE.CURRENT_SHOW;
   }

   public Point getAlbumGridSize() {
      // Width comes from the photos view, not the albums view; height comes from the albums
      // container.
      return new Point(getPhotosViewWidth(), getAlbumsContainerViewHeight());
   }

   public int getAlbumsContainerTopMargin() {
      // In slideshow-only mode the container is pushed up by its full height plus 10 dp; otherwise
      // the margin is 0.
      return showSlideshow && showSlideshowOnly ? -(getAlbumsContainerViewHeight() + My_Utils.dpToPx(10.0F)) : 0;
   }

   public int getAlbumsContainerViewHeight() {
      // E.g. a grids area height of 1000 px and a slideshow view of 300 px give 700 px when the
      // slideshow shares the area; otherwise it is 1000 px minus 2 dp.
      return showSlideshow && !showSlideshowOnly ? getGridsAreaHeight() - getSlideshowViewHeight()
            : getGridsAreaHeight() - My_Utils.dpToPx(2.0F);
   }

   public int getAlbumsViewWidth() {
      // Full grid width on a narrow screen or when albums are alone; otherwise the album item
      // width times the preferred column count.
      return screenWidthIsSmall || showAlbumsOnlyInTopContainer ? getGridsAreaWidth() : My_Device.albumHeadersItemWidth * My_Preferences.instance.getAlbumsColumns();
   }

   public boolean getAlbumsViewIsVisible() {
      return isEditor && !showSlideshowOnly && !showPhotosOnlyInTopContainer;
   }

   /**
    * Unlike getAlbumGridMode, this ignores the albums-only and slideshow-only flags, and gives NA
    * outside the editor. In the editor it gives NA only for a non-slideshow when photos are alone.
    */
   public My_Constants.GRID_MODE getAllAlbumsGridMode() {
      My_Constants.GRID_MODE allAlbumsGridMode = My_Constants.GRID_MODE.NA;

      if (isEditor) {
         My_Show current_show = new My_Show(-1);

         current_show.setToCurrentShow();
         if (current_show.getShowIsSlideshow()) {
            allAlbumsGridMode = My_Constants.GRID_MODE.ALBUM_WITH_SHOW;
         } else if (!showPhotosOnlyInTopContainer) {
            allAlbumsGridMode = My_Constants.GRID_MODE.ALBUM;
         }
      }

      return allAlbumsGridMode;
   }

   public int getBottomContainerBottomMargin() {
      if (isEditor) {
         // The editor keeps a 2 dp gap only when app_code is 0.
         return this.context.getResources().getInteger(R.integer.app_code) == 0 ? My_Utils.dpToPx(2.0F) : 0;
      }

      // Outside the editor the margin is the negative of the bottom container height.
      return -(int) this.context.getResources().getDimension(R.dimen.bottom_container_height);
   }

   public Context getContext() {
      return context;
   }

   public int getGridsAreaHeight() {
      // E.g. a window height of 1200 px and a header of 100 px give 1100 px outside the editor. In
      // the editor with app_code 0, four times dpToPx(2.0F) and the bottom container height are
      // also taken off.
      int height = My_Preferences.instance.getWindowHeightForGrid() - My_Utils.getHeaderHeightPx();
      if (isEditor) {
         if (this.context.getResources().getInteger(R.integer.app_code) == 0) {
            height -= My_Utils.dpToPx(2.0F) * 2;
         }
         height -= (int) this.context.getResources().getDimension(R.dimen.bottom_container_height);
      }
      return height;
   }

   public int getGridsAreaWidth() {
      // With app_code 0, 2 dp is trimmed from each side.
      return this.context.getResources().getInteger(R.integer.app_code) == 0
            ? My_Preferences.instance.getWindowWidthForGrid() - My_Utils.dpToPx(2.0F) * 2 : My_Preferences.instance.getWindowWidthForGrid();
   }

   public int getGridsTopMargin() {
      if (this.context.getResources().getInteger(R.integer.app_code) == 0) {
         // Top margin is 3 dp in the editor with app_code 0, 0 outside it, and 1 dp for other app
         // codes.
         return isEditor ? My_Utils.dpToPx(2.0F) + My_Utils.dpToPx(1.0F) : 0;
      }
      return My_Utils.dpToPx(1.0F);
   }

   public boolean getHorizontalBarMovable() {
      // The bar can move only when visible and the slideshow has items.
      return getHorizontalBarVisible() && !slideshowIsEmpty;
   }

   public boolean getHorizontalBarVisible() {
      return showSlideshow && !showSlideshowOnly;
   }

   public boolean getIsEditor() {
      return isEditor;
   }

   public int getPhotosViewWidth() {
      // E.g. a grids width of 1080 px, a 10 dp gap of 20 px, and two album columns of 200 px give
      // 1080 − 20 − 400 = 660 px.
      return screenWidthIsSmall || showPhotosOnlyInTopContainer
            ? getGridsAreaWidth() : getGridsAreaWidth() - My_Utils.dpToPx(10.0F) - My_Device.albumHeadersItemWidth * My_Preferences.instance.getAlbumsColumns();
   }

   public boolean getShowAlbumsOnlyInTopContainer() {
      return showAlbumsOnlyInTopContainer;
   }

   public boolean getShowPhotosOnlyInTopContainer() {
      return showPhotosOnlyInTopContainer;
   }

   public boolean getShowSlideshow() {
      return showSlideshow;
   }

   public boolean getShowSlideshowOnly() {
      return showSlideshowOnly;
   }

   public boolean getShowingEmptySlideshow() {
      // True only in the editor, for a slideshow with no items.
      return isEditor && showSlideshow && slideshowIsEmpty;
   }

   public int getSlideshowBottomMargin() {
      // 0 whenever a slideshow is shown; otherwise it is the negative of its own height.
      return showSlideshow || showSlideshowOnly ? 0 : -getSlideshowViewHeight();
   }

   public My_Constants.GRID_MODE getSlideshowGridMode() {
      // Loads the current show each call, as the other grid-mode getters do.
      My_Show current_show = new My_Show(-1);

      current_show.setToCurrentShow();
      if (isEditor) {
         // In the editor SLIDESHOW needs the current show to be a slideshow and one of three:
         // slideshow-only, a screen height that is not small, or an empty slideshow.
         return current_show.getShowIsSlideshow() &&
               (showSlideshowOnly || !screenHeightIsSmall || slideshowIsEmpty) ?
               My_Constants.GRID_MODE.SLIDESHOW : My_Constants.GRID_MODE.NA;
      }

      // Outside the editor a slideshow is shown in CURRENT_SHOW mode.
      return current_show.getShowIsSlideshow() ? My_Constants.GRID_MODE.CURRENT_SHOW : My_Constants.GRID_MODE.NA;
   }

   public Point getSlideshowGridSize() {
      return new Point(getGridsAreaWidth(), getSlideshowViewHeight());
   }

   public int getSlideshowViewHeight() {
      // Slideshow-only fills the grids area plus 10 dp, the same 10 dp by which
      // getAlbumsContainerTopMargin pushes the albums container further up.
      if (showSlideshowOnly) {
         return getGridsAreaHeight() + My_Utils.dpToPx(10.0F);
      }
      // An empty slideshow uses the minimum height; otherwise the base height from preferences.
      return slideshowIsEmpty ? My_Utils.getSlideshowViewMinHeight()
            : My_Preferences.instance.getSlideshowViewBaseHeight(context);
   }

   public boolean getSlideshowIsEmpty() {
      return slideshowIsEmpty;
   }

   public boolean getSlideshowIsVisibleInEditor() {
      return isEditor && showSlideshow;
   }

   public boolean getVerticalBarVisible() {
      // The divider shows only when neither grid is alone and the slideshow does not take over.
      return !showAlbumsOnlyInTopContainer && !showPhotosOnlyInTopContainer && !showSlideshowOnly;
   }

   public int getVerticalContainerLeftMargin() {
      // When photos are alone, the margin is 10 dp plus either the full grid width (narrow screen)
      // or the albums column width, negated.
      return showPhotosOnlyInTopContainer
            ? -(My_Utils.dpToPx(10.0F) + (screenWidthIsSmall ? getGridsAreaWidth() : My_Device.albumHeadersItemWidth * My_Preferences.instance.getAlbumsColumns())) : 0;
   }

   public int getVerticalContainerRightMargin() {
      // When albums are alone, the margin is the grid width plus 10 dp, less the albums column
      // width on wider screens, negated.
      return showAlbumsOnlyInTopContainer
            ? -(screenWidthIsSmall ? getGridsAreaWidth() + My_Utils.dpToPx(10.0F)
            : getGridsAreaWidth() + My_Utils.dpToPx(10.0F) - My_Device.albumHeadersItemWidth * My_Preferences.instance.getAlbumsColumns()) : 0;
   }

   public void setActivityMode(int activityMode) {
      // Each setter re-runs initialise, which also re-reads the screen-size flags.
      this.activityMode = activityMode;

      initialise();
   }

   public void setShowAlbumsOnlyInTopContainer(boolean value) {
      showAlbumsOnlyInTopContainer = value;

      initialise();
   }

   public void setShowSlideshow(boolean value) {
      showSlideshow = value;

      initialise();
   }

   public void setSlideshowIsEmpty(boolean value) {
      slideshowIsEmpty = value;

      initialise();
   }

   /******************************************************************************************************
    * private methods
    ******************************************************************************************************/

   private void initialise() {
      isEditor = activityMode == 12;
      // Read fresh each time, so rebuilt instances follow screen size changes.
      screenWidthIsSmall = My_Utils.getScreenWidthIsSmall();
      screenHeightIsSmall = My_Utils.getScreenHeightIsSmall();

      Point gridViewSize = new Point(My_Preferences.instance.getWindowWidthForGrid(), My_Preferences.instance.getWindowHeightForGrid());

      // E.g. outside the editor, any shown slideshow is slideshow-only. In the editor it is
      // slideshow-only only on a short screen with a non-empty slideshow.
      showSlideshowOnly = showSlideshow && (!isEditor || (screenHeightIsSmall && !slideshowIsEmpty));
      // E.g. outside the editor with no slideshow-only, photos are alone. In the editor they are
      // alone on a narrow screen unless albums are.
      showPhotosOnlyInTopContainer = (!isEditor && !showSlideshowOnly) || (!showAlbumsOnlyInTopContainer && screenWidthIsSmall);
   }

   /******************************************************************************************************
    * parcelable
    ******************************************************************************************************/

   @Override
   public int describeContents() {
      // No file descriptors are written.
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // Order must match the Parcel constructor's reads.
      dest.writeInt(activityMode);
      dest.writeByte((byte) (showSlideshow ? 1 : 0));
      dest.writeByte((byte) (slideshowIsEmpty ? 1 : 0));
      dest.writeByte((byte) (showAlbumsOnlyInTopContainer ? 1 : 0));
   }

   /**
    * Parcelable requires this public static CREATOR to rebuild instances.
    */
   public static final Creator<Grid_Parameters> CREATOR = new Creator<Grid_Parameters>() {
      @Override
      public Grid_Parameters createFromParcel(Parcel in) {
         return new Grid_Parameters(in);
      }

      @Override
      public Grid_Parameters[] newArray(int size) {
         return new Grid_Parameters[size];
      }
   };
}
