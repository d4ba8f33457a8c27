/*
 * Drives a photo slideshow on a ViewPager that holds COUNTER_FACTOR copies of the show, so pager
 * page p shows photo p modulo the show's cursor count, and playback can start in the middle copy
 * and run either way. initInstance keeps a single instance, and startPlayer2 must run before any
 * play, skip or scroll method, because it attaches the pager, controls and adapter and creates the
 * runnables, page listener and readiness maps. Play, fast forward and rewind set the mode and
 * delay. The page listener then polls photo readiness, which PostPhotoReady events fill in, and
 * posts ShowRunnable, which moves targetPage and schedules the next step. setPlayer2 and
 * onLoadComplete realign the pager to the show's current photo set, and closePlayer2 unregisters
 * the player and releases the show.
 */
package com.velnorio.photoplayer;

import android.database.Cursor;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseBooleanArray;
import android.view.View;

import com.ToxicBakery.viewpager.transforms.ABaseTransformer;
import com.ToxicBakery.viewpager.transforms.AccordionTransformer;
import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;
import com.ToxicBakery.viewpager.transforms.DefaultTransformer;
import com.ToxicBakery.viewpager.transforms.DepthPageTransformer;
import com.ToxicBakery.viewpager.transforms.FlipHorizontalTransformer;
import com.ToxicBakery.viewpager.transforms.StackTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomInTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomOutSlideTransformer;

import com.velnorio.photoplayer.extensions.ViewPagerDurationInterpolator;
import com.velnorio.photoplayer.transformations.PlayerFadeTransformer;
import com.velnorio.photoplayer.transformations.PlayerRotateTransformer;
import com.velnorio.photoplayer.utilities.Get;
import com.velnorio.photoplayer.utilities.My_VisibilityManager;
import com.velnorio.photoplayer.utilities.PostPhotoReady;
import com.velnorio.photoplayer.utilities.Threads;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class My_Photo_Player implements My_Show.OnLoadCompleteListener {

  /**
   * Player constants
   */
  private static final int ONE_FRAME = 1000; // delay in milliseconds between readiness checks and for fast forward / rewind
  /**
   * Compared with both delayMillis and the polled seconds in scheduleNextPhoto; a delay above this
   * value skips the readiness wait entirely.
   */
  private static final int STUCK = 6000; // limit before STUCK is assumed
  private static final int COUNTER_FACTOR = 10; // number of show copies laid out in the pager
  /**
   * With 10 photos the middle copy starts at page 50, the base page that ShowRunnable and
   * UpdatePlayerRunnable recentre on.
   */
  private static final int RESET_VALUE_FACTOR = 5; // half of COUNTER_FACTOR, the middle of the pager
  /**
   * ShowRunnable applies this factor to each step in SLOW_MODE and REWIND_DURATION_FACTOR in
   * FAST_MODE and REVERSE_MODE; pausing, stopping or reaching the end of a run restores
   * SLOW_DURATION_FACTOR.
   */
  private static final double FAST_DURATION_FACTOR = 4.0; // factor for each scrolling step
  private static final double REWIND_DURATION_FACTOR = 3.0; // factor for each scrolling step
  private static final double SLOW_DURATION_FACTOR = 0.75; // set back to default speed

  /**
   * Player modes
   */
  private static final int STOP_MODE = 101;
  /**
   * SLOW_MODE, FAST_MODE and REVERSE_MODE count as playing in isPlaying; the pause and stop paths
   * remove the pending show and skip runnables.
   */
  private static final int SLOW_MODE = 102;
  private static final int REVERSE_MODE = 103;
  private static final int FAST_MODE = 104;
  private static final int PAUSE_MODE = 105;

  /**
   * View type using Adapter_Photo_Player
   */
  private static final int ALBUMS_PAGER = 1;

  /**
   * Source
   */
  public My_Show show;
  public ViewPagerDurationInterpolator viewPager;
  /**
   * startPlayer2 sets only one of the two adapters, chosen by viewType, and the methods check both
   * for null.
   */
  public Adapter_Fragment_Photo_Player fragmentAdapter;
  public Adapter_Photo_Player photoAdapter;
  /**
   * Controls
   */
  public My_ToolBar toolBar;
  public My_Drawer drawer;
  public My_Popup_Controls popupControls;
  /**
   * Preference options
   */
  public My_Preferences preferences;
  /**
   * Read from the repeat preference in startPlayer2; when false, ShowRunnable pauses at the last
   * photo, or at the first photo when reversing, instead of crossing into the next copy.
   */
  public boolean wrapAround;
  /**
   * Player state
   */
  public int playerMode;
  /**
   * ALBUMS_PAGER selects Adapter_Photo_Player; any other value selects
   * Adapter_Fragment_Photo_Player.
   */
  public int viewType;
  /**
   * The current state of the photos currently held in the pager
   */
  public SparseBooleanArray fullSizeReady;
  /**
   * onMessage fills both maps, keyed by the position in PostPhotoReady: readyPhotos for any loaded
   * image, fullSizeReady only for full-size ones; a missing key reads as false.
   */
  public SparseBooleanArray readyPhotos;
  /**
   * Counts the one-second readiness polls since the last reset; each play method, each scroll
   * state change and each ShowRunnable step sets it back to 0.
   */
  public int elapsedSeconds;
  /**
   * The wait before ShowRunnable runs: the duration preference in slow play, ONE_FRAME for fast
   * forward and rewind.
   */
  public int delayMillis;
  /**
   * The pager page that ShowRunnable, SkipRunnable and UpdatePlayerRunnable move to; the skip
   * methods and scrollToTargetPage set it before posting.
   */
  public int targetPage;
  /**
   * Player components
   */
  public ShowRunnable showRunnable;
  public SkipRunnable skipRunnable;
  public ViewerPageListener pageListener;

  public UpdatePlayerRunnable updatePlayerRunnable;

  /**
   * Only stores the view type; the player has no pager, listener or runnables until startPlayer2
   * attaches and creates them.
   */
  public My_Photo_Player(int type) {
    viewType = type;
  }

  /**
   * Returns null until initInstance has run.
   */
  public static My_Photo_Player getInstance() {
    return instance;
  }

  /**
   * Singleton management
   */
  public static My_Photo_Player instance = null;

  /**
   * Closes any previous player and creates a new one in pause mode
   */
  public static My_Photo_Player initInstance(int type) {
    // Closing the old instance first unregisters it from EventBus and removes its pending show and
    // skip runnables, so it stops reacting to PostPhotoReady events.
    if (instance != null) {
      instance.closePlayer2();
    }
    instance = new My_Photo_Player(type);
    instance.initialisePlayerMode(PAUSE_MODE);
    return instance;
  }

  /**
   * Drops the pager, toolbar, drawer and adapter references but keeps the show, popup, runnables
   * and readiness maps; most methods check the pager for null and so do nothing until startPlayer2
   * runs again.
   */
  public void clearReferences() {
    viewPager = null;
    toolBar = null;
    drawer = null;
    photoAdapter = null;
    fragmentAdapter = null;

    /** full size ready and ready photos left on their own */
  }

  /**
   * Removes every page change listener before adding pageListener, so repeated calls, as from
   * scrollToTargetPage, never register it twice.
   */
  private void setPageListener() {
    if (viewPager != null) {
      viewPager.clearOnPageChangeListeners();
      viewPager.addOnPageChangeListener(pageListener);
    }
  }

  /**
   * Attaches the pager, adapter and controls and prepares the player
   */
  public void startPlayer2(ViewPagerDurationInterpolator viewP, PagerAdapter adapter, My_Drawer drawer1, My_Popup_Controls popup, My_ToolBar bar) {
    My_Utils.log(My_Photo_Player.class, "startPlayer() mode %s", playerMode);
    // The guard avoids a second registration on restart, which EventBus would reject with an
    // exception.
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    viewPager = viewP;
    drawer = drawer1;
    popupControls = popup;
    toolBar = bar;
    preferences = My_Preferences.instance;
    showRunnable = new ShowRunnable();
    skipRunnable = new SkipRunnable();
    updatePlayerRunnable = new UpdatePlayerRunnable();
    pageListener = new ViewerPageListener();
    setPageListener();
    // The player starts paused, so page changes while the pager is attached schedule no playback
    // until a play method runs.
    pageListener.setPaused(true);
    viewPager.setScrollDurationFactor(SLOW_DURATION_FACTOR);
    wrapAround = preferences.isRepeatEnabled();
    fullSizeReady = new SparseBooleanArray();
    readyPhotos = new SparseBooleanArray();
    // A placeholder show of type -1 until setPlayer2 loads the current show;
    // getCurrentPhotoRecord2 treats type -1 as empty.
    show = new My_Show(-1);
    // The labelled block casts the adapter to the class that matches viewType and leaves the other
    // adapter null.
    catchIt:{
      if (viewType == ALBUMS_PAGER) {
        photoAdapter = (Adapter_Photo_Player)adapter;
        break catchIt;
      }
      fragmentAdapter = (Adapter_Fragment_Photo_Player)adapter;
    }
  }

  /**
   * Stores the info margin preference and applies it to the fragment adapter only.
   */
  public void updateAdapterSettings(boolean set) {
    My_Preferences.instance.setViewerInfoMargin(set);
    if (fragmentAdapter != null) fragmentAdapter.setInfoMargins2(set);
  }

  public int getPlayerMode() {
    return playerMode;
  }

  /**
   * Maps the listener's page to a show position modulo the cursor count; for example, page 63 with
   * 12 photos gives record 3. Returns null when no page is selected or the show is the type -1
   * placeholder or empty, and logs only the case with photos but no page.
   */
  public Photo_Record getCurrentPhotoRecord2() {
    if (pageListener != null) {
      int i = pageListener.getCurrentPage();
      int counter = show.getShowType() != -1 ? show.getCursorCount() : 0;
      if (i != -1 && counter > 0) {
        return show.getPhotoRecord(i % counter, true);
      }
      if (counter > 0) {
        My_Utils.logW(My_Photo_Player.class, "getCurrentPhotoRecord() photo not found, page %s, counter %s", i, counter);
      }
    }
    return null;
  }

  public My_Show getShow() {
    return show;
  }
  
  public My_ToolBar getToolbar(){
    return toolBar;
  }

  public int getViewType() {
    return viewType;
  }

  public boolean isPlaying() {
    return playerMode == SLOW_MODE || playerMode == FAST_MODE || playerMode == REVERSE_MODE;
  }

  public void initialisePlayerMode(int newMode) {
    playerMode = newMode;
  }

  public View getPlayerView() {
    return viewPager;
  }

  /**
   * Zooms the photo on the current page, returns the result of the zoom
   */
  public int zoomIn(boolean zoomIn) {
    // Uses the pager's current item as the page for whichever adapter is attached; returns 0 when
    // nothing is attached or that page has no active fragment.
    int result = 0;
    if (viewPager != null && show != null) {
      int currentItem = viewPager.getCurrentItem();
      if (fragmentAdapter != null) {
        Fragment_Photo_ViewPager fragment = fragmentAdapter.getActiveFragment(currentItem);
        if (fragment != null) {
          result = fragment.zoomIn(zoomIn);
        }
      }
      if (photoAdapter != null) {
        result = photoAdapter.zoomPhotoAt(zoomIn, currentItem);
      }
    }
    return result;
  }

  /**
   * Slow play waits the duration preference between photos; resetting elapsedSeconds lets
   * scheduleNextPhoto poll for readiness again before it posts ShowRunnable.
   */
  public void playPlayer2() {
    if (viewPager != null && pageListener != null) {
      My_Utils.log(My_Photo_Player.class, "playPlayer()");
      viewPager.setKeepScreenOn(true);
      pageListener.setPaused(false);
      playerMode = SLOW_MODE;
      updateFloaterStopButton(playerMode);
      delayMillis = preferences.getDuration();
      elapsedSeconds = 0;
      pageListener.scheduleNextPhoto();
    }
  }

  /**
   * Follows the same sequence as playPlayer2 but in REVERSE_MODE with a one-second step, so
   * ShowRunnable moves back one page per second once the photos are ready.
   */
  public void rewind2() {
    if (viewPager != null && pageListener != null) {
      My_Utils.log(My_Photo_Player.class, "rewind()");
      viewPager.setKeepScreenOn(true);
      pageListener.setPaused(false);
      playerMode = REVERSE_MODE;
      updateFloaterStopButton(playerMode);
      delayMillis = ONE_FRAME;
      elapsedSeconds = 0;
      pageListener.scheduleNextPhoto();
    }
  }

  public void resetAnimation() {
    setAnimation(true);
  }

  /**
   * Works like rewind2 but moves forward one page per step.
   */
  public void fastForward2() {
    if (viewPager != null && pageListener != null) {
      My_Utils.log(My_Photo_Player.class, "fastForward()");
      viewPager.setKeepScreenOn(true);
      pageListener.setPaused(false);
      playerMode = FAST_MODE;
      updateFloaterStopButton(playerMode);
      delayMillis = ONE_FRAME;
      elapsedSeconds = 0;
      pageListener.scheduleNextPhoto();
    }
  }

  /**
   * Pauses the player, optionally switching to pause mode
   */
  public void pausePlayer2(My_ToolBar.TOOLBAR_STATE type, boolean pause) {
    My_Utils.log(My_Photo_Player.class, "pausePlayer() show tool bar %s is stopped %s pause %s", type,
                 playerMode == STOP_MODE, pause);
    // pause true forces PAUSE_MODE, so the stopped check below skips the work only when pause is
    // false and the player is already stopped; unlike stopPlayer, this keeps the screen on.
    if (pause) playerMode = PAUSE_MODE;
    showToolBarAndNavigationBars(type);
    if (playerMode != STOP_MODE && show != null) {
      updateFloaterStopButton(PAUSE_MODE);
      if (viewPager != null) {
        // Removing both runnables cancels the next step; a readiness poll already posted still
        // runs but does nothing, because paused is set below.
        viewPager.removeCallbacks(showRunnable);
        viewPager.removeCallbacks(skipRunnable);
        viewPager.setScrollDurationFactor(SLOW_DURATION_FACTOR);
        viewPager.setKeepScreenOn(true);
      }
      if (pageListener != null) pageListener.setPaused(true);
      // Random play goes back to the transformer from preferences while the pager is not moving.
      if (preferences.isRandomPlay()) setAnimation(false);
    }
  }

  public void stopPlayer() {
    My_Utils.log(My_Photo_Player.class, "stopPlayer()");
    // Unlike pausePlayer2, this always shows the toolbar, clears keep-screen-on and sets STOP_MODE
    // even when no show is set.
    showToolBarAndNavigationBars(My_ToolBar.TOOLBAR_STATE.SHOW);
    if (viewPager != null) {
      viewPager.removeCallbacks(showRunnable);
      viewPager.removeCallbacks(skipRunnable);
      viewPager.setScrollDurationFactor(SLOW_DURATION_FACTOR);
      viewPager.setKeepScreenOn(false);
    }
    if (pageListener != null) pageListener.setPaused(true);
    playerMode = STOP_MODE;
    if (preferences.isRandomPlay()) setAnimation(false);
    updateFloaterStopButton(playerMode);
  }

  public void skipToStart2() {
    if (viewPager != null && pageListener != null && show != null) {
      My_Utils.log(My_Photo_Player.class, "skipToStart()");
      // Points the show at its first record and targets the first page of the middle copy; for
      // example, 7 photos give page 35. SkipRunnable moves there after 750 ms and then resumes the
      // mode through continuePlayer.
      int counter = show.getCursorCount();
      if (counter > 0) {
        Photo_Record record = show.getPhotoRecord(0, true);
        show.setCurrentPhotoSet2(record.getPhotoSet());
        targetPage = counter * COUNTER_FACTOR / 2;
        updateFloaterStopButton(playerMode);
        viewPager.removeCallbacks(showRunnable);
        viewPager.removeCallbacks(skipRunnable);
        viewPager.postDelayed(skipRunnable, 750);
      }
    }
  }

  public void skipToEnd2() {
    if (viewPager != null && pageListener != null && show != null) {
      My_Utils.log(My_Photo_Player.class, "skipToEnd()");
      int counter = show.getCursorCount();
      if (counter > 0) {
        // Targets the page just before the middle copy, which holds the last photo: 7 photos give
        // page 34, and 34 modulo 7 is 6.
        targetPage = counter * COUNTER_FACTOR / 2 - 1;
        Photo_Record record = show.getPhotoRecord(counter - 1, true);
        show.setCurrentPhotoSet2(record.getPhotoSet());
        updateFloaterStopButton(playerMode);
        viewPager.removeCallbacks(showRunnable);
        viewPager.removeCallbacks(skipRunnable);
        viewPager.postDelayed(skipRunnable, 750);
      }
    }
  }

  public void closePlayer2() {
    My_Utils.log(My_Photo_Player.class, "closePlayer()");
    // Unregisters from EventBus, closes the show's cursor and loader, and detaches the pending
    // show and skip runnables and the page listeners, then notifies both adapters; the views stay
    // referenced until clearReferences.
    if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    if (show != null) {
      show.closeCursor();
      show.releaseLoader();
    }
    if (viewPager != null) {
      viewPager.removeCallbacks(showRunnable);
      viewPager.removeCallbacks(skipRunnable);
      viewPager.clearOnPageChangeListeners();
    }
    if (photoAdapter != null) photoAdapter.notifyDataSetChanged();
    if (fragmentAdapter != null) fragmentAdapter.notifyDataSetChanged();
  }

  /**
   * Notifies both adapters, on the UI thread when requested
   */
  public void notifyAdapters(boolean reload) {
    // With reload the notification is posted to the UI thread so other threads can request it;
    // without reload it runs inline, so the caller must already be on the UI thread.
    if (reload) {
      Threads.postOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (fragmentAdapter != null) fragmentAdapter.notifyDataSetChanged();
          if (photoAdapter != null) photoAdapter.notifyDataSetChanged();
        }
      });
    } else {
      if (fragmentAdapter != null) fragmentAdapter.notifyDataSetChanged();
      if (photoAdapter != null) photoAdapter.notifyDataSetChanged();
    }
  }

  public void setPlayer2() {
    // Builds a temporary show from the current-show state, falling back to an empty restored state
    // when that is invalid, only to compare it with the player's show. A different show is adopted
    // and handed to the adapter; a non-slideshow is loaded with this player as listener so that
    // onLoadComplete scrolls once the data arrives, while a slideshow scrolls at once. The same
    // show only has its cursor refreshed.
    if (viewPager != null) {
      viewPager.removeCallbacks(showRunnable);
      // Resets the transformer; it is random when random play is on and the player is playing.
      setAnimation(true);
      My_Show show = new My_Show(-1);
      boolean valid = show.setToCurrentShow();
      if (!valid) {
        show.restoreState(0, -1, "");
      }
      boolean sameShow = My_Utils.isSameShow(show, this.show);
      My_Utils.log(My_Photo_Player.class, "setPlayer() mode %s show type %s name %s same show %s valid %s",
                   playerMode, show.getShowType(), show.getName(), sameShow, valid);
      // A player closed on stop has released its loader: isSameShow has it load the show again as if new.
      if (!sameShow) {
        this.show.setToCurrentShow();
        if (viewType == ALBUMS_PAGER) {
          photoAdapter.setShow(this.show);
          photoAdapter.resetLoadedFlags();
        } else fragmentAdapter.setShow(this.show);
        if (!this.show.getShowIsSlideshow()) {
          this.show.loadCursor(My_Application_Base.current, this, this.show.getShowType(),
                          this.show.getUnderlyingPosition(), this.show.getAllPhotosSourceName(),
                          My_Preferences.instance.getPhotosSortOrder(),
                          12, -1);
        } else {
          scrollToTargetPage();
        }
        notifyAdapters(false);
      } else {
        if (!this.show.getShowIsSlideshow()) {
          this.show.refreshCursor2(My_Application_Base.current, 12);
        } else {
          scrollToTargetPage();
        }
      }
      this.show.refreshShow();
    }
  }

  @Override
  public void onLoadComplete(Loader<Cursor> loader, Cursor cursor, My_Show show, int loaderID, int notificationType) {
    // The fragment player scrolls only while visible, the albums player always does; the cursor
    // count is only logged, since scrollToTargetPage reads the count from the show.
    if (viewType == ALBUMS_PAGER || My_VisibilityManager.visible) {
      int total = cursor.getCount();
      My_Utils.log(My_Photo_Player.class, "onLoadComplete() count %s", total);
      scrollToTargetPage();
    }
  }

  /**
   * Moves the pager to the current photo set in the middle copy of the show
   */
  public void scrollToTargetPage() {
    if (viewPager != null) {
      // The target is the first page of the middle copy plus the current photo set position,
      // clamped at 0; for example, 12 photos with position 3 give page 63.
      int moveToPosition = this.show.getCursorCount() > 0 ? Math.max(0, this.show.getCurrentPhotoSetPosition()) : -1;
      targetPage = this.show.getCursorCount() * COUNTER_FACTOR / 2 + moveToPosition;
      int currentPage = viewPager.getCurrentItem();
      // When the pager is elsewhere, this notifies the adapters, scrolls smoothly, records the
      // page on the listener, reattaches the listener and replaces any pending
      // UpdatePlayerRunnable with a new post.
      if (targetPage != currentPage && pageListener != null) {
        notifyAdapters(false);
        viewPager.setCurrentItem(targetPage, true);
        pageListener.setCurrentPage(targetPage);
        setPageListener();
        viewPager.removeCallbacks(updatePlayerRunnable);
        viewPager.post(updatePlayerRunnable);
      } else if (this.show.getCursorCount() == 0 && toolBar != null) {
        toolBar.showToolBar(My_ToolBar.TOOLBAR_STATE.SHOW, true, false);
      }
    }
  }

  /**
   * Resumes the current play mode when no drawer or popup is in the way
   */
  public int continuePlayer() {
    // Restarts the saved playing mode only when the drawer is hidden and the popup is closed or
    // closing and not inhibited, and returns that mode. Otherwise it returns -1 if the pager took
    // focus, STOP_MODE when stopped, and PAUSE_MODE for any other mode.
    boolean foundFocus = false;
    if (drawer == null || !drawer.isVisible()) {
      if (viewPager != null && popupControls != null && (!popupControls.isShowing() || popupControls.isDismissScheduled()) && !this.popupControls
          .isInhibited()) {
        foundFocus = viewPager.requestFocus();
        My_Utils.log(My_Photo_Player.class, "continuePlayer() player mode %s found focus %s", playerMode, foundFocus);
        switch (playerMode) {
          case SLOW_MODE:
            playPlayer2();
            return playerMode;
          case FAST_MODE:
            fastForward2();
            return playerMode;
          case REVERSE_MODE:
            rewind2();
            return playerMode;
          case PAUSE_MODE:
          case STOP_MODE:
          default:
            break;
        }
      }
    }
    return foundFocus ? -1 : playerMode == STOP_MODE ? STOP_MODE : PAUSE_MODE;
  }

  /**
   * Private methods
   */
  private void setAnimation(boolean animate) {
    int animation;
    // Draws 0 to 7 and shifts the result past 4 and 8: 4 becomes 5, and 7 becomes 8 and then 9.
    // The eight draws therefore reach transformers 0 to 3, 5 to 7 and 9.
    if (preferences.isRandomPlay() && animate && isPlaying()) {
      Random random = new Random();
      // Random choice skips the rotate (4) and fade (8) transformers
      animation = random.nextInt(8);
      if (animation >= 7) {
        ++animation;
      }
      if (animation >= 4) {
        ++animation;
      }
    } else {
      animation = preferences.getAnimation();
    }
    if (viewPager != null) {
      ABaseTransformer transformer;
      switch (animation) {
        case 0:
          transformer = new DefaultTransformer();
          break;
        case 1:
          transformer = new ZoomOutSlideTransformer();
          break;
        case 2:
          transformer = new StackTransformer();
          break;
        case 3:
          transformer = new DepthPageTransformer();
          break;
        case 4:
          // Cases 4 and 8 set a transformer with reverse drawing order false and return early. The
          // ABaseTransformer cases below use true.
          viewPager.setPageTransformer(false, new PlayerRotateTransformer());
          return;
        case 5:
          transformer = new FlipHorizontalTransformer();
          break;
        case 6:
          transformer = new CubeOutTransformer();
          break;
        case 7:
          transformer = new ZoomInTransformer();
          break;
        case 8:
          viewPager.setPageTransformer(false, new PlayerFadeTransformer());
          return;
        case 9:
          transformer = new AccordionTransformer();
          break;
        // An unknown preference value leaves the current transformer in place.
        default:
          return;
      }
      viewPager.setPageTransformer(true, transformer);
    }
  }

  /**
   * LEAVE keeps the toolbar as it is, any state but SHOW closes the drawer, and only HIDE
   * dismisses the popup, after 500 ms.
   */
  private void showToolBarAndNavigationBars(My_ToolBar.TOOLBAR_STATE type) {
    My_Utils.log(My_Photo_Player.class, "showToolBarAndNavigationBars() type %s", type);
    if (!type.equals(My_ToolBar.TOOLBAR_STATE.LEAVE) && toolBar != null) toolBar.showToolBar(type, false, false);
    if (!type.equals(My_ToolBar.TOOLBAR_STATE.SHOW) && drawer != null) drawer.closeDrawer();
    if (type.equals(My_ToolBar.TOOLBAR_STATE.HIDE) && popupControls != null) popupControls.dismissPopupDelayed(500);
  }

  /**
   * Only the albums pager posts; shouldSort is true only when the show is not a slideshow and the
   * given mode is STOP_MODE, so pause and play post false.
   */
  private void updateFloaterStopButton(int newMode) {
    if (viewType == ALBUMS_PAGER) {
      boolean isSlideshow = show != null && show.getShowIsSlideshow();
      EventBus.getDefault().post(new PostUpdateFloaterShowSortFromPlayer(!isSlideshow && newMode == STOP_MODE));
    }
  }

  /**
   * Inner classes
   */
  private class ViewerPageListener implements ViewPager.OnPageChangeListener {

    /**
     * Blocks scheduleNextPhoto while set; startPlayer2, pausing and stopping set it, and the play
     * methods clear it.
     */
    public boolean paused;
    /**
     * The last state reported by the pager; scheduling proceeds only at SCROLL_STATE_IDLE.
     */
    public int scrollState;
    /**
     * A pager page, not a show position; -1 until the first selection or scrollToTargetPage.
     */
    public int currentPage = -1;

    /**
     * Returns the show position after the given pager page in the playing direction; for example,
     * page 52 with 10 photos gives 3 forward and 1 in reverse. Returns -1 for the pause and stop
     * modes or an empty show.
     */
    private int getNextPhotoPosition(int currentPosition, int counter) {
      int position = -1;
      catchIt:
      if (counter > 0) {
        if (currentPosition % counter != counter || wrapAround) {
          switch (playerMode) {
            case SLOW_MODE:
              position = (currentPosition + 1) % counter;
              break catchIt;
            case FAST_MODE:
              position = (currentPosition + 1) % counter;
              break catchIt;
            case REVERSE_MODE:
              position = (currentPosition - 1) % counter;
              break catchIt;
            default:
              break catchIt;
          }
        }
      } else {
        My_Utils.logW(ViewerPageListener.class, "getNextPhotoPosition() counter 0");
      }
      return position;
    }

    /**
     * Every state change restarts the readiness wait, but only the change to idle gets past the
     * check in scheduleNextPhoto, so each step is timed from the end of a scroll.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
      scrollState = state;
      elapsedSeconds = 0;
      scheduleNextPhoto();
    }

    /**
     * Schedules the next photo, waiting up to STUCK while the current and next photos are not ready
     */
    public void scheduleNextPhoto() {
      // Schedules nothing while scrolling, paused, detached or with the screen locked.
      if (show != null && scrollState == ViewPager.SCROLL_STATE_IDLE && !paused && viewPager != null && !My_Utils.isScreenLocked()) {
        int counter = show.getCursorCount();
        if (counter > 0) {
          // Polls again after ONE_FRAME while the current photo lacks its full-size image or the
          // next photo is not ready. elapsedSeconds 0 to 6 pass the STUCK check, so at most seven
          // polls run before ShowRunnable is posted regardless.
          if (delayMillis <= STUCK && elapsedSeconds * 1000 <= STUCK
              && (!fullSizeReady.get(currentPage % counter)
                  || !readyPhotos.get(getNextPhotoPosition(currentPage, counter)))) {
            ++elapsedSeconds;
            viewPager.postDelayed(new Runnable() {
              @Override
              public void run() {
                scheduleNextPhoto();
              }
            }, ONE_FRAME);
          } else {
            // Playback hides the toolbar and replaces any pending show or skip runnable, so only
            // one step is queued.
            showToolBarAndNavigationBars(My_ToolBar.TOOLBAR_STATE.HIDE);
            viewPager.removeCallbacks(showRunnable);
            viewPager.removeCallbacks(skipRunnable);
            viewPager.postDelayed(showRunnable, delayMillis);
          }
        } else {
          My_Utils.logW(ViewerPageListener.class, "setNextPlay() counter 0");
        }
      }
    }

    @Override
    public void onPageScrolled(int position, float offset, int pixels) {
    }

    @Override
    public void onPageSelected(int position) {
      // Ignores the page already recorded and shows without an open cursor.
      if (position != currentPage && show != null && show.hasOpenCursorOrIsSlideshow()) {
        int counter = show.getCursorCount();
        if (counter > 0) {
          int localPosition = position % counter;
          // Keeps the show's current photo set in step with the page modulo the count, so a later
          // recentre in ShowRunnable or UpdatePlayerRunnable lands on the same photo.
          if (localPosition != show.getCurrentPhotoSetPosition()) {
            Photo_Record record = show.getPhotoRecord(localPosition, true);
            if (record != null) show.setCurrentPhotoSet2(record.getPhotoSet());
            else My_Utils.logW(ViewerPageListener.class.getEnclosingClass(), "onPageSelected() photo record not found position %s page %s",
                               localPosition, position);
          }
          setCurrentPage(position);
          popupControls.dismissPopup2();
        }
      }
    }

    public int getCurrentPage() {
      return currentPage;
    }

    /**
     * Besides recording the page, this re-enables the popup's vertical and horizontal controls and
     * hides the navigation bar unless the info margin preference is on.
     */
    public void setCurrentPage(int page) {
      currentPage = page;
      if (popupControls != null) {
        popupControls.setVerticalVisible(true, false);
        popupControls.setHorizontalMovable(true, false);
      }
      if (!My_Preferences.instance.isViewerInfoMargin() && toolBar != null) {
        toolBar.showNavigationBar(false);
      }
    }

    public void setPaused(boolean pause) {
      paused = pause;
    }
  }

  private class ShowRunnable implements Runnable {
    @Override
    public void run() {
      if (show == null || viewPager == null || pageListener == null) {
        return;
      }
      targetPage = pageListener.getCurrentPage();
      int counter = show.getCursorCount();
      // With 10 photos, resetValue is 50 and the threshold 48, so page 99 or page 1 jumps to 50
      // plus the photo position while pages 2 to 98 stay; the jump is made without smooth
      // scrolling.
      int resetValue = RESET_VALUE_FACTOR * counter;
      boolean page = false;
      // Jump back to the middle copy of the show when close to the edges of the pager
      if (Math.abs(targetPage - resetValue) > RESET_VALUE_FACTOR * counter - 2) {
        targetPage = show.getCurrentPhotoSetPosition() + resetValue;
        page = true;
      }
      // A show with one photo or none only shows a toast, and nothing further is scheduled.
      if (counter > 1) {
        boolean scheduleNext = true;
        catchIt:
        switch (playerMode) {
          case SLOW_MODE: {
            viewPager.setScrollDurationFactor(FAST_DURATION_FACTOR);
            // Stops at the last photo of a copy unless wrapping: with 10 photos, page 59 gives 9
            // and pauses, while page 58 moves on to 59.
            if (targetPage % counter != counter - 1 || wrapAround) {
              targetPage++;
              break catchIt;
            }
            pausePlayer2(My_ToolBar.TOOLBAR_STATE.LEAVE, true);
            scheduleNext = false;
            break catchIt;
          }
          case FAST_MODE: {
            viewPager.setScrollDurationFactor(REWIND_DURATION_FACTOR);
            if (targetPage % counter != counter - 1 || wrapAround) {
              targetPage++;
              break catchIt;
            }
            pausePlayer2(My_ToolBar.TOOLBAR_STATE.LEAVE, true);
            scheduleNext = false;
            break catchIt;
          }
          case REVERSE_MODE: {
            viewPager.setScrollDurationFactor(REWIND_DURATION_FACTOR);
            // Reverse play stops at the first photo of a copy, where the page modulo the count is
            // 0, for example page 50 with 10 photos.
            if (targetPage % counter != 0 || wrapAround) {
              --targetPage;
              break catchIt;
            }
            pausePlayer2(My_ToolBar.TOOLBAR_STATE.LEAVE, true);
            scheduleNext = false;
            break catchIt;
          }
          default:
            break;
        }
        // Runs even after a pause so a recentred page still applies; on the pause branches
        // targetPage is otherwise left unchanged.
        viewPager.setCurrentItem(targetPage, !page);
        // Continuing picks a random transformer when random play is on, resets the poll count and
        // schedules again; the pause branch restores the slow duration and removes any queued
        // step.
        if (scheduleNext) {
          if (preferences.isRandomPlay()) setAnimation(true);
          elapsedSeconds = 0;
          pageListener.scheduleNextPhoto();
        } else {
          viewPager.setScrollDurationFactor(SLOW_DURATION_FACTOR);
          viewPager.removeCallbacks(showRunnable);
        }
      } else {
        My_Utils.setToast(3, false, Get.GetString(R.string.showcontainsonephoto));
      }
    }
  }

  private class UpdatePlayerRunnable implements Runnable {
    @Override
    public void run() {
      // When the current photo set is empty or no longer in the show, this selects record 0 and
      // refreshes the show. It then moves the pager to the middle copy at that position, unless
      // the pager already sits on the listener's page or on targetPage.
      if (show != null && viewPager != null && pageListener != null) {
        int counter = show.getCursorCount();
        My_Utils.log(UpdatePlayerRunnable.class.getEnclosingClass(),
                     "UpdatePlayerRunnable() mode %s show size %s name %s current photo set %s",
                     playerMode, counter, show.getName(), show.getCurrentPhotoSet().toString());
        boolean updated = false;
        if (counter == 0) {
          if (toolBar != null) {
            toolBar.showToolBar(My_ToolBar.TOOLBAR_STATE.SHOW, true, false);
          }
        } else if (show.getCurrentPhotoSet().photo.equals("") || !show.containsPhotoSet(show.getCurrentPhotoSet())) {
          Photo_Record record = show.getPhotoRecord(0, true);
          if (record != null) {
            show.setCurrentPhotoSet2(record.getPhotoSet());
            updated = true;
          }
        }
        if (updated) show.refreshShow();
        if (counter > 0) {
          int position = show.getCurrentPhotoSetPosition();
          if (position != -1) {
            if (pageListener.getCurrentPage() != -1 &&
                viewPager.getCurrentItem() == pageListener.getCurrentPage() &&
                viewPager.getCurrentItem() != -1) {
              My_Utils.log(UpdatePlayerRunnable.class.getEnclosingClass(),
                           "... UpdatePlayerRunnable() position %s not reset",
                           position);
            } else if (viewPager.getCurrentItem() == targetPage) {
              My_Utils.log(UpdatePlayerRunnable.class.getEnclosingClass(),
                           "... UpdatePlayerRunnable() position %s not reset page %s",
                           position, targetPage);
            } else {
              targetPage = counter * RESET_VALUE_FACTOR + position;
              My_Utils.log(UpdatePlayerRunnable.class.getEnclosingClass(),
                           "... UpdatePlayerRunnable() position %s page %s reset from %s",
                           position, targetPage, viewPager.getCurrentItem());
              viewPager.setCurrentItem(targetPage, true);
            }
          } else {
            My_Utils.logW(UpdatePlayerRunnable.class.getEnclosingClass(),
                          "... UpdatePlayerRunnable() Position not yet set, counter %s current photo %s",
                          counter, show.getCurrentPhotoSet().toString());
          }
        }
      }
    }
  }


  private class SkipRunnable implements Runnable {

    @Override
    public void run() {
      if (show == null || viewPager == null || pageListener == null) {
        return;
      }
      // Moves only when the listener has a page that differs from targetPage, then calls
      // continuePlayer, which restarts the mode that was playing before the skip.
      int currentPage = pageListener.getCurrentPage();
      if (currentPage != -1 && targetPage != currentPage) {
        viewPager.setCurrentItem(targetPage, true);
      }
      continuePlayer();
    }
  }

  /**
   * Events and event handler
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessage(PostPhotoReady post) {
    // Thumbnail events mark a position as showable for the next-photo check; full-size events also
    // satisfy the current-photo check in scheduleNextPhoto.
    boolean thumbnail = post.getThumbnail();
    int position = post.getPosition();
    readyPhotos.put(position, true);
    if (!thumbnail) fullSizeReady.put(position, true);
  }

  /**
   * Posted by updateFloaterStopButton; shouldSort is true only when the albums player stops a show
   * that is not a slideshow.
   */
  class PostUpdateFloaterShowSortFromPlayer {
    public boolean shouldSort;

    public PostUpdateFloaterShowSortFromPlayer(boolean shouldSort) {
      this.shouldSort = shouldSort;
    }

    public boolean getShouldSort() {
      return shouldSort;
    }
  }

}
