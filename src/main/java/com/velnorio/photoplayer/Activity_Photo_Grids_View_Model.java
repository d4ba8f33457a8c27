/*
 * Holds the observable layout sizes and button state for a photo grids screen, and turns drags on
 * two bars into a new slideshow view height or a new number of album columns. setGrids copies the
 * sizes from a Grid_Parameters object into the observable fields, rebuilds the four buttons
 * through setButtons and, when asked, attaches the bar touch listeners. A bar drag goes through
 * moveHorizontalBar or moveVerticalBar, which wait 250 ms and then clamp the value, store it in
 * My_Preferences and call setGrids again if it changed. The dragging setters rerun setButtons, and
 * the click and key listeners report to the OnResponseListener given to the constructor.
 */
package com.velnorio.photoplayer;

import android.annotation.SuppressLint;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.velnorio.photoplayer.databinding.ActivityPhotoGridsBinding;
import com.velnorio.photoplayer.extensions.My_TextView;
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.utilities.Get;
import com.velnorio.photoplayer.utilities.Grid_Parameters;

public class Activity_Photo_Grids_View_Model
{
    /**
     * Events sent to OnResponseListener: the four BUTTON values come from the click listeners,
     * DPAD_UP from the key listener, and the two bar values from a final delayed bar move.
     */
    public enum RESPONSE
    {
        BUTTON_1,
        BUTTON_2,
        BUTTON_3,
        BUTTON_4,
        DPAD_UP,
        VERTICAL_BAR_MOVED,
        HORIZONTAL_BAR_MOVED
    }
    /**
     * The role setButtons last gave the first button; it is passed along with BUTTON_1 and picks
     * the help page on a long press, while every other response carries NA.
     */
    public enum FIRST_BUTTON
    {
        COPY_MOVE,
        ADD_ALBUM,
        ADD_PHOTOS,
        SHOW_SLIDESHOW,
        UNDO,
        ADD_SLIDESHOW,
        NA
    }
    /**
     * Parts reported to OnAnimationEndListener: setGrids sends ALL_ALBUMS, PHOTO_ALBUM and
     * SLIDESHOW at once for grids whose mode is not NA, and the wrapper from
     * getOnAnimationEndListener sends GRIDS_POSITION and the NA-mode parts when a container
     * animation ends.
     */
    public enum UPDATE
    {
        ALL_ALBUMS,
        PHOTO_ALBUM,
        SLIDESHOW,
        GRIDS_POSITION,
        NA
    }
    /**
     * Directions reported through AllowDragListener after a final bar move; UP and DOWN come from
     * the slideshow height limits, LEFT and RIGHT from the album column limits.
     */
    public enum ALLOW_DRAG
    {
        UP,
        DOWN,
        LEFT,
        RIGHT
    }
    public interface OnResponseListener
    {
        void onResponse(RESPONSE response, FIRST_BUTTON firstButton);
    }
    public interface AllowDragListener
    {
        void onDrag(ALLOW_DRAG allowDrag, boolean allow);
    }
    public interface OnAnimationEndListener
    {
        void onAnimationEnd(View view, UPDATE update);
    }

    /**
     * Used to attach the bar touch listeners to gridFrameA and gridFrameB, to post the delayed bar
     * moves, and to set the text backgrounds.
     */
    public ActivityPhotoGridsBinding binding;
    /**
     * Null until the first setGrids call; only setButtons checks for null, so setGrids must run
     * before any bar, animation or dragging-driven code that reads it.
     */
    public Grid_Parameters gridParameters;
    /**
     * removeButtonText belongs to the third button; no enabled flag of its own is kept for it
     * here.
     */
    public final ObservableField<String> firstButtonText = new ObservableField<>();
    public final ObservableField<String> secondButtonText = new ObservableField<>();
    public final ObservableField<String> removeButtonText = new ObservableField<>();
    public final ObservableField<String> fourthButtonText = new ObservableField<>();
    public final ObservableBoolean firstButtonEnabled = new ObservableBoolean();
    public final ObservableBoolean secondButtonEnabled = new ObservableBoolean();
    public final ObservableBoolean fourthButtonEnabled = new ObservableBoolean();
    public final ObservableBoolean isSlideshowCurrent = new ObservableBoolean();
    /**
     * 2 dp in pixels when app_code is 0, otherwise 0, as worked out by getGridsBorderMargin.
     */
    public final ObservableInt gridsBorderMargin = new ObservableInt(); // margin
    public final ObservableInt gridsTopMargin = new ObservableInt(); // margin
    public final ObservableInt albumsContainerHeight = new ObservableInt();
    public final ObservableInt albumsContainerTopMargin = new ObservableInt(); // margin
    public final ObservableInt slideshowViewHeight = new ObservableInt();
    public final ObservableInt slideshowBottomMargin = new ObservableInt(); // margin
    public final ObservableInt bottomContainerMargin = new ObservableInt(); // margin
    public final ObservableInt verticalContainerLeftMargin = new ObservableInt();
    public final ObservableInt verticalContainerRightMargin = new ObservableInt();
    public final ObservableInt photosViewWidth = new ObservableInt();
    public final ObservableInt albumsViewWidth = new ObservableInt();
    public final ObservableBoolean showEditorBackground = new ObservableBoolean();
    public final ObservableBoolean showingEmptySlideshow = new ObservableBoolean();
    /**
     * Set once in the constructor with only one edge nonzero each; setGrids never changes them.
     */
    public final ObservableField<RectF> horizontalTouchArea = new ObservableField<>();
    public final ObservableField<RectF> verticalTouchArea = new ObservableField<>();
    /**
     * True from ACTION_DOWN until the drag ends; the limit methods and the animation wrapper also
     * set them true and then false right away, which leaves them false.
     */
    public final ObservableBoolean horizontalBarPressed = new ObservableBoolean();
    public final ObservableBoolean verticalBarPressed = new ObservableBoolean();
    /**
     * The animation_scale_duration resource when setGrids is asked to animate, otherwise 0.
     */
    public final ObservableInt animationDuration = new ObservableInt();
    /**
     * The horizontal position is in raw screen Y pixels with slideshow height = gridsHeight -
     * position; the vertical position is the wanted albums view width in pixels.
     */
    public int horizontalBarPosition;
    public int verticalBarPosition;
    /**
     * Offset between the bar position at ACTION_DOWN and the finger, so the bar does not jump to
     * the finger. Example: gridsHeight 1000 and stored height 300 give position 700; a touch at
     * rawY 900 gives offset -200, and moving to 850 gives position 650, a slideshow height of 350.
     */
    public float horizontalDragOffset;
    public float verticalDragOffset;
    /**
     * Shared by both bars: true from a move call until its delayed runnable runs; while true, move
     * events only update the position, but final events are still posted.
     */
    public boolean barMoving;
    public OnResponseListener responseListener;
    public AllowDragListener allowDragListener;
    public OnAnimationEndListener animationEndListener;
    /**
     * Keep the touch listeners from being attached twice and the stored size from being applied
     * again on each setGrids with resetTouchAreas; cleared when the bar stops being movable or
     * visible.
     */
    public boolean horizontalBarListenerSet;
    public boolean verticalBarListenerSet;
    /**
     * Makes the first slideshow button UNDO and enables the save button.
     */
    public boolean slideshowNotSaved;
    /**
     * Stays NA until setButtons runs in activity mode 12.
     */
    public FIRST_BUTTON firstButton;
    /**
     * Selection state given by the caller through the setters below; setButtons reads it to pick
     * the button texts and enabled flags.
     */
    public int draggingCount;
    public boolean draggingSingleInAlbums;
    public boolean draggingInSlideshow;
    /**
     * Starts true, so before any drag a nonzero count shows the add text rather than insert.
     */
    public boolean draggingAtEnd;

    /**
     * Stores the three listeners; the bar, animation and button code calls them without null
     * checks, and only the key listener checks responseListener.
     */
    public Activity_Photo_Grids_View_Model(ActivityPhotoGridsBinding binding, OnResponseListener responseListener, AllowDragListener allowDragListener, OnAnimationEndListener animationEndListener)
    {
        this.binding = binding;
        this.responseListener = responseListener;
        this.allowDragListener = allowDragListener;
        this.animationEndListener = animationEndListener;
        horizontalBarListenerSet = false;
        verticalBarListenerSet = false;
        slideshowNotSaved = false;
        firstButton = FIRST_BUTTON.NA;
        draggingCount = 0;
        draggingSingleInAlbums = false;
        draggingInSlideshow = false;
        draggingAtEnd = true;

        // vertical bar touch area reaches further to the left
        verticalTouchArea.set(new RectF(-My_Utils.dpToPx(20f), 0, 0, 0));

        // horizontal bar touch area reaches further down
        horizontalTouchArea.set(new RectF(0, 0, 0, My_Utils.dpToPx(20f)));
    }

    /**
     * Applies a new set of sizes. Grids whose mode is not NA are reported at once, since they do
     * not wait for an animation. isSlideshowCurrent is set before setButtons, which reads it. The
     * limit methods call back in here with animate and resetTouchAreas false, which gives no
     * animation and keeps the touch listener setup from running again.
     */
    public void setGrids(Grid_Parameters parameters, boolean isSlideshowCurrent, boolean animate, boolean resetTouchAreas)
    {
        gridParameters = parameters;

        // The wrapper from getOnAnimationEndListener handles the NA-mode cases after the container
        // animation ends, so each part is reported once per layout pass.
        if(!gridParameters.getAllAlbumsGridMode().equals(My_Constants.GRID_MODE.NA))
        {
            animationEndListener.onAnimationEnd(null, UPDATE.ALL_ALBUMS);
        }
        if(!gridParameters.getAlbumGridMode().equals(My_Constants.GRID_MODE.NA))
        {
            animationEndListener.onAnimationEnd(null, UPDATE.PHOTO_ALBUM);
        }
        if(!gridParameters.getSlideshowGridMode().equals(My_Constants.GRID_MODE.NA))
        {
            animationEndListener.onAnimationEnd(null, UPDATE.SLIDESHOW);
        }

        // Duration 0 makes changes to bound sizes take effect without an animation, as during a
        // bar drag.
        animationDuration.set(animate ? Get.GetInteger(R.integer.animation_scale_duration) : 0);
        this.isSlideshowCurrent.set(isSlideshowCurrent);
        // The editor background is shown only in activity mode 12 with app_code 0.
        showEditorBackground.set(gridParameters.getActivityMode() == 12 && gridParameters.getContext().getResources().getInteger(R.integer.app_code) == 0);
        showingEmptySlideshow.set(gridParameters.getShowingEmptySlideshow());

        My_Utils.log(Activity_Photo_Grids_View_Model.class, "setGrids() current show is slideshow %s set editor background %s set showing empty slideshow %s with animation %s", this.isSlideshowCurrent.get(), showEditorBackground.get(), showingEmptySlideshow.get(), animate);

        // These two margins depend on app_code through the helpers below; the other sizes are
        // copied unchanged from the parameters.
        gridsBorderMargin.set(getGridsBorderMargin());
        gridsTopMargin.set(gridParameters.getGridsTopMargin());
        bottomContainerMargin.set(getBottomContainerMargin());

        My_Utils.log(Activity_Photo_Grids_View_Model.class, "setGrids() grids side margin %s grids top margin %s bottom container bottom margin %s", gridsBorderMargin.get(), gridsTopMargin.get(), bottomContainerMargin.get());

        slideshowViewHeight.set(gridParameters.getSlideshowViewHeight());
        slideshowBottomMargin.set(gridParameters.getSlideshowBottomMargin());
        albumsContainerHeight.set(gridParameters.getAlbumsContainerViewHeight());
        albumsContainerTopMargin.set(gridParameters.getAlbumsContainerTopMargin());

        My_Utils.log(Activity_Photo_Grids_View_Model.class, "setGrids() slideshow height %s bottom margin %s albums container height %s top margin %s", slideshowViewHeight.get(), slideshowBottomMargin.get(), albumsContainerHeight.get(), albumsContainerTopMargin.get());

        verticalContainerLeftMargin.set(gridParameters.getVerticalContainerLeftMargin());
        verticalContainerRightMargin.set(gridParameters.getVerticalContainerRightMargin());
        photosViewWidth.set(gridParameters.getPhotosViewWidth());
        albumsViewWidth.set(gridParameters.getAlbumsViewWidth());

        My_Utils.log(Activity_Photo_Grids_View_Model.class, "setGrids() albums width %s photos width %s container left margin %s right margin %s reset touch areas %s", albumsViewWidth.get(), photosViewWidth.get(), verticalContainerLeftMargin.get(), verticalContainerRightMargin.get(), resetTouchAreas);

        // Runs after every size update so the button texts always match the current mode and
        // dragging state.
        setButtons();
        // Attaching may call limitSlideshowViewHeight or limitAlbumsViewWidth, which call setGrids
        // with resetTouchAreas false, so there is no loop.
        if(resetTouchAreas)
        {
            setVerticalBarTouchListener();
            setHorizontalBarTouchListener();
        }
    }
    /**
     * The bottom margin from the parameters when app_code is 0, otherwise 0.
     */
    private int getBottomContainerMargin()
    {
        return gridParameters.getContext().getResources().getInteger(R.integer.app_code) == 0 ? gridParameters.getBottomContainerBottomMargin() : 0;
    }
    private int getGridsBorderMargin()
    {
        return gridParameters.getContext().getResources().getInteger(R.integer.app_code) == 0 ? My_Utils.dpToPx(2f) : 0;
    }

    /**
     * In slideshow mode the title and subtitle always get BUTTON, and an enabled header gets RED
     * instead of GREEN; the count background depends only on buttonCount.
     */
    public void setButtonBackgrounds(boolean group, boolean buttonCount, boolean header, boolean view)
    {
        binding.titleText.setBackground(isSlideshowCurrent.get() ? My_TextView.BACKGROUND.BUTTON : group ? My_TextView.BACKGROUND.GREEN : My_TextView.BACKGROUND.GRAY);
        binding.countText.setBackground(buttonCount ? My_TextView.BACKGROUND.GREEN : My_TextView.BACKGROUND.GRAY);
        binding.labelText.setBackground(header ? (isSlideshowCurrent.get() ? My_TextView.BACKGROUND.RED : My_TextView.BACKGROUND.GREEN) : My_TextView.BACKGROUND.GRAY);
        binding.subtitleText.setBackground(isSlideshowCurrent.get() ? My_TextView.BACKGROUND.BUTTON : view ? My_TextView.BACKGROUND.RED : My_TextView.BACKGROUND.GRAY);
    }

    /**
     * Returns early, keeping the previous texts, unless parameters exist and the activity mode is
     * 12; the null check lets the dragging setters run before setGrids.
     */
    private void setButtons()
    {
        if(gridParameters == null || gridParameters.getActivityMode() != 12)
        {
            return;
        }

        if(isSlideshowCurrent.get())
        {
            if(gridParameters.getSlideshowIsVisibleInEditor())
            {
                // Chooses between UNDO or add photos and add slideshow by the boolean result of
                // setToCurrentShow.
                if(new My_Show(-1).setToCurrentShow())
                {
                    // undo once the slideshow has unsaved changes or the bar is visible
                    firstButton = (!slideshowNotSaved && !gridParameters.getHorizontalBarVisible()) ? FIRST_BUTTON.ADD_PHOTOS : FIRST_BUTTON.UNDO;
                    firstButtonText.set(firstButton == FIRST_BUTTON.UNDO ? gridParameters.getContext().getString(R.string.undo) : gridParameters.getContext().getString(R.string.addphotos));
                    // Cases: saved with the bar hidden gives ADD_PHOTOS, enabled; unsaved gives
                    // UNDO, enabled; saved with the bar visible gives UNDO, disabled.
                    firstButtonEnabled.set(slideshowNotSaved || !gridParameters.getHorizontalBarVisible());
                }
                else
                {
                    firstButton = FIRST_BUTTON.ADD_SLIDESHOW;
                    firstButtonText.set(gridParameters.getContext().getString(R.string.addslideshow));
                    firstButtonEnabled.set(true);
                }
            }
            else
            {
                firstButton = FIRST_BUTTON.SHOW_SLIDESHOW;
                firstButtonText.set(gridParameters.getContext().getString(R.string.viewslideshow));
                firstButtonEnabled.set(true);
            }
            // Cases: dragging in the slideshow at the end gives move to end, elsewhere move;
            // outside the slideshow, at the end with a count above 0 gives add, otherwise insert,
            // e.g. a count of 0 gives insert.
            secondButtonText.set(draggingInSlideshow ?
                    (draggingAtEnd ? gridParameters.getContext().getString(R.string.movetoend) : gridParameters.getContext().getString(R.string.move)) :
                    (draggingAtEnd && draggingCount > 0 ? gridParameters.getContext().getString(R.string.add) : gridParameters.getContext().getString(R.string.insert)));
            removeButtonText.set(gridParameters.getContext().getString(R.string.remove));
            secondButtonEnabled.set(draggingCount > 0);
            fourthButtonText.set(gridParameters.getContext().getString(R.string.save));
            fourthButtonEnabled.set(slideshowNotSaved);
        }
        else
        {
            // Outside the slideshow the first button copies or moves photos when the top container
            // shows only photos, otherwise it adds an album.
            firstButton = (gridParameters.getShowPhotosOnlyInTopContainer() ? FIRST_BUTTON.COPY_MOVE : FIRST_BUTTON.ADD_ALBUM);
            firstButtonText.set(firstButton == FIRST_BUTTON.ADD_ALBUM ? gridParameters.getContext().getString(R.string.addalbum) : gridParameters.getContext().getString(R.string.copymovephotos));
            firstButtonEnabled.set(draggingCount > 0);
            secondButtonText.set(gridParameters.getContext().getString(R.string.editphoto));
            removeButtonText.set(gridParameters.getContext().getString(R.string.manageduplicates));
            // Editing is enabled only for a single dragged item in the albums with a count above
            // 0.
            secondButtonEnabled.set(draggingSingleInAlbums && draggingCount > 0);
            fourthButtonText.set(gridParameters.getContext().getString(R.string.deletephotos));
            fourthButtonEnabled.set(draggingCount > 0);
        }
    }
    /**
     * Attaching first applies the stored slideshow height, so the bar starts where the preference
     * puts it.
     */
    @SuppressLint("all")
    private void setHorizontalBarTouchListener()
    {
        // attach the drag listener once while the bar is movable, remove it otherwise

        if(gridParameters.getHorizontalBarMovable())
        {
            if(!horizontalBarListenerSet)
            {
                horizontalBarListenerSet = true;

                // Read once when the listener is attached; a later grids height is only picked up
                // after the listener is removed and attached again.
                final int gridsHeight = gridParameters.getGridsAreaHeight();

                // apply the stored slideshow view height and the allowed drag directions
                limitSlideshowViewHeight(My_Preferences.instance.getSlideshowViewBaseHeight(gridParameters.getContext()), gridsHeight, true);

                binding.gridFrameA.setOnTouchListener(new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View view, MotionEvent event)
                    {
                        int action = event.getAction();
                        boolean isTouchFinished = false;

                        // Any of these three actions ends the drag and makes the next move final.
                        if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_POINTER_UP)
                        {
                            // the drag has ended
                            isTouchFinished = true;
                            horizontalBarPressed.set(false);
                            // onTouch returns true and consumes the event, so the click is
                            // reported here.
                            view.performClick();
                        }
                        else
                        {
                            if(action == MotionEvent.ACTION_DOWN)
                            {
                                // start from the bar position given by the stored slideshow view height
                                horizontalBarPosition = gridsHeight - My_Preferences.instance.getSlideshowViewBaseHeight(gridParameters.getContext());
                                horizontalDragOffset = horizontalBarPosition - event.getRawY();
                                horizontalBarPressed.set(true);
                                barMoving = false;
                            }
                            // Updated on every event except the end actions, including
                            // ACTION_DOWN, so the latest finger position is always ready.
                            horizontalBarPosition = (int) (event.getRawY() + horizontalDragOffset);
                        }
                        // ACTION_DOWN never moves the bar; end events always move it with isFinal
                        // true, because pressed is false by then; other events move it only while
                        // no delayed move is pending.
                        if(action != MotionEvent.ACTION_DOWN && (isTouchFinished || !barMoving))
                        {
                            moveHorizontalBar(horizontalBarPosition, !horizontalBarPressed.get(), gridsHeight);
                        }
                        return true;
                    }
                });
            }
        } else {
            // Clearing the flag lets the listener and stored height be applied again once the bar
            // becomes movable.
            horizontalBarListenerSet = false;
            binding.gridFrameA.setOnTouchListener(null);
        }
    }

    @SuppressLint("all")
    private void setVerticalBarTouchListener()
    {
        // attach the drag listener once while the bar is visible, remove it otherwise

        if(gridParameters.getVerticalBarVisible())
        {
            if(!verticalBarListenerSet)
            {
                verticalBarListenerSet = true;

                // apply the stored albums columns and the allowed drag directions
                limitAlbumsViewWidth(My_Preferences.instance.getAlbumsColumns() * My_Device.albumHeadersItemWidth, true);

                binding.gridFrameB.setOnTouchListener(new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View view, MotionEvent event)
                    {
                        int action = event.getAction();
                        boolean isTouchFinished = false;

                        if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_POINTER_UP)
                        {
                            // the drag has ended
                            isTouchFinished = true;
                            verticalBarPressed.set(false);
                            view.performClick();
                        }
                        else
                        {
                            if(action == MotionEvent.ACTION_DOWN)
                            {
                                // start from the width of the stored albums columns
                                verticalBarPosition = My_Preferences.instance.getAlbumsColumns() * My_Device.albumHeadersItemWidth;
                                verticalDragOffset = verticalBarPosition - event.getRawX();
                                verticalBarPressed.set(true);
                                barMoving = false;
                            }
                            verticalBarPosition = (int) (event.getRawX() + verticalDragOffset);
                        }
                        if(action != MotionEvent.ACTION_DOWN && (isTouchFinished || !barMoving))
                        {
                            moveVerticalBar(verticalBarPosition, !verticalBarPressed.get());
                        }
                        return true;
                    }
                });
            }
        } else {
            verticalBarListenerSet = false;
            binding.gridFrameB.setOnTouchListener(null);
        }
    }
    /**
     * Public, so it can also be called directly; the position is captured at call time and applied
     * 250 ms later, and only a final move reports HORIZONTAL_BAR_MOVED.
     */
    public void moveHorizontalBar(final int position, final boolean isFinal, final int gridsHeight)
    {
        // moves are applied with a delay; further moves are skipped until then
        barMoving = true;

        binding.gridFrameA.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // the bar position is measured from the top, the slideshow view height from the bottom
                int slideshowHeight = limitSlideshowViewHeight(gridsHeight - position, gridsHeight, isFinal);
                barMoving = false;

                if(isFinal)
                {
                    My_Utils.log(getClass().getEnclosingClass(), "moveHorizontalBar() slideshow view height %s full height %s finished %s", slideshowHeight, gridsHeight, true);

                    responseListener.onResponse(RESPONSE.HORIZONTAL_BAR_MOVED, FIRST_BUTTON.NA);
                }
            }
        }, 250);
    }
    /**
     * Same delayed pattern as the horizontal bar; the position is used directly as the albums view
     * width.
     */
    public void moveVerticalBar(final int position, final boolean isFinal)
    {
        // moves are applied with a delay; further moves are skipped until then
        barMoving = true;

        binding.gridFrameB.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                limitAlbumsViewWidth(position, isFinal);
                barMoving = false;

                if(isFinal)
                {
                    My_Utils.log(getClass().getEnclosingClass(), "moveVerticalBar()");

                    responseListener.onResponse(RESPONSE.VERTICAL_BAR_MOVED, FIRST_BUTTON.NA);
                }
            }
        }, 250);
    }
    /**
     * Returns the clamped height, or the input unchanged without saving anything outside activity
     * mode 12 or when the slideshow is not current. The minimum is applied first and the
     * half-height cap last, so the cap wins if the minimum is larger. Example: gridsHeight 1000
     * and height 700 give 500, and UP is then disallowed because 500 is not below 500.
     */
    private int limitSlideshowViewHeight(int height, int gridsHeight, boolean isFinal)
    {
        // keep the slideshow view height between its minimum and half the grids height

        if(gridParameters.getActivityMode() == 12 && isSlideshowCurrent.get())
        {
            height = Math.max(height, My_Utils.getSlideshowViewMinHeight());
            height = Math.min(height, (int) (0.5 * gridsHeight));
            My_Utils.log(Activity_Photo_Grids_View_Model.class, "limitSlideshowViewHeight() slideshow height %s", height);

            if(isFinal)
            {
                allowDragListener.onDrag(ALLOW_DRAG.UP, height < (int)(0.5 * gridsHeight));
                allowDragListener.onDrag(ALLOW_DRAG.DOWN, height > My_Utils.getSlideshowViewMinHeight());
                // The same true-then-false toggle as for the vertical bar, ending false.
                horizontalBarPressed.set(true);
                horizontalBarPressed.set(false);
            }

            // Storing and laying out again only when the height changed avoids redundant setGrids
            // calls during a drag.
            if(My_Preferences.instance.getSlideshowViewBaseHeight(gridParameters.getContext()) != height)
            {
                My_Preferences.instance.setSlideshowViewBaseHeight(gridParameters.getContext(), height);
                setGrids(gridParameters, isSlideshowCurrent.get(), false, false);
            }
        }
        return height;
    }
    /**
     * Nothing happens outside activity mode 12 or while the top container shows only albums.
     */
    private void limitAlbumsViewWidth(int width, boolean isFinal)
    {
        // convert the width into a whole number of albums columns within the grids area
        if(gridParameters.getActivityMode() == 12 && !gridParameters.getShowAlbumsOnlyInTopContainer())
        {
            int oldAlbumsColumns, newAlbumsColumns, maxWidth;
            // Keeps room for two photo grids of minimum side next to the albums.
            maxWidth = gridParameters.getGridsAreaWidth() - 2 * My_Device.minPhotoGridSide;
            // Integer division gives whole columns. Example: area width 1080, minimum side 200 and
            // item width 150 give maxWidth 680; a width of 500 gives 3 columns, while 50 is raised
            // to 150 and gives 1. If maxWidth is below one item width, the result is still 1.
            newAlbumsColumns = (int) Math.floor(Math.max(Math.min(width, maxWidth), My_Device.albumHeadersItemWidth) / My_Device.albumHeadersItemWidth);

            if(isFinal)
            {
                // With 3 columns and the numbers above, LEFT is allowed, and RIGHT too because 4 ×
                // 150 = 600 fits in 680.
                allowDragListener.onDrag(ALLOW_DRAG.LEFT, newAlbumsColumns > 1);
                allowDragListener.onDrag(ALLOW_DRAG.RIGHT, (newAlbumsColumns + 1) * My_Device.albumHeadersItemWidth <= maxWidth);

                // toggle the pressed state so that observers are notified
                verticalBarPressed.set(true);
                verticalBarPressed.set(false);
            }
            // Read before saving so the log and the change check compare old and new.
            oldAlbumsColumns = My_Preferences.instance.getAlbumsColumns();

            My_Utils.log(Activity_Photo_Grids_View_Model.class, "limitAlbumsViewWidth() columns %s was %s each item %s max view width %s finished %s", newAlbumsColumns, oldAlbumsColumns, My_Device.albumHeadersItemWidth, maxWidth, isFinal);

            if(oldAlbumsColumns != newAlbumsColumns)
            {
                // only save the preference if the value changes
                My_Preferences.instance.setAlbumsColumns(newAlbumsColumns);
                setGrids(gridParameters, isSlideshowCurrent.get(), false, false);
            }
        }
    }
    /**
     * Each dragging setter rebuilds the buttons at once, so their texts follow the drag.
     */
    public void setDraggingCount(int draggingCount, boolean draggingAtEnd)
    {
        this.draggingCount = draggingCount;
        this.draggingAtEnd = draggingAtEnd;
        setButtons();
    }
    public void setDraggingSingleInAlbums(boolean draggingSingleInAlbums)
    {
        this.draggingSingleInAlbums = draggingSingleInAlbums;
        setButtons();
    }
    public void setDraggingInSlideshow(boolean draggingInSlideshow, boolean draggingAtEnd)
    {
        this.draggingInSlideshow = draggingInSlideshow;
        this.draggingAtEnd = draggingAtEnd;
        setButtons();
    }
    public void setSlideshowNotSaved(boolean slideshowNotSaved)
    {
        this.slideshowNotSaved = slideshowNotSaved;
        setButtons();
    }
    /**
     * Meant for the top and slideshow containers: the view must not be null, because its id picks
     * the case, and other ids are ignored. The top container case toggles verticalBarPressed so
     * observers are notified, then reports GRIDS_POSITION before the album updates.
     */
    public OnAnimationEndListener getOnAnimationEndListener()
    {
        return new OnAnimationEndListener()
        {
            @Override
            public void onAnimationEnd(View view, UPDATE update)
            {
                // updates not already sent by setGrids are sent once the animation has ended
                switch(view.getId())
                {
                    case R.id.top_container:

                        verticalBarPressed.set(true);
                        verticalBarPressed.set(false);
                        animationEndListener.onAnimationEnd(view, UPDATE.GRIDS_POSITION);

                        if(gridParameters.getAllAlbumsGridMode().equals(My_Constants.GRID_MODE.NA))
                        {
                            animationEndListener.onAnimationEnd(view, UPDATE.ALL_ALBUMS);
                        }

                        if(gridParameters.getAlbumGridMode().equals(My_Constants.GRID_MODE.NA))
                        {
                            animationEndListener.onAnimationEnd(view, UPDATE.PHOTO_ALBUM);
                        }
                        break;

                    case R.id.slideshows_container:

                        if(gridParameters.getSlideshowGridMode().equals(My_Constants.GRID_MODE.NA))
                        {
                            animationEndListener.onAnimationEnd(view, UPDATE.SLIDESHOW);
                        }
                        break;
                }
            }
        };
    }
    /**
     * The listener reads firstButtonEnabled and firstButton when it is clicked, so it follows
     * later setButtons changes without being recreated.
     */
    public My_View_Listeners.onClickListener getOnMyShortClickButton1Listener()
    {
        return new My_View_Listeners.onClickListener()
        {
            @Override
            public void onMyClick(View view, boolean isDoubleTouch)
            {
                if(firstButtonEnabled.get())
                {
                    responseListener.onResponse(RESPONSE.BUTTON_1, firstButton);
                }
            }
        };
    }
    /**
     * The help section and page depend on the current first button role and, for some roles, on
     * app_code; NA goes to default and shows no help.
     */
    public My_View_Listeners.onLongPressListener getOnMyLongClickButton1Listener()
    {
        return new My_View_Listeners.onLongPressListener()
        {
            @Override
            public void onMyLongPress(View view)
            {
                int helpSection;
                int helpPage;
                switch(firstButton)
                {
                    case COPY_MOVE:
                        helpSection = My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 6 : 2;
                        helpPage = My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 3 : 2;
                        break;
                    case ADD_ALBUM:
                        helpSection = 99;
                        helpPage = 11;
                        break;
                    case SHOW_SLIDESHOW:
                        helpSection = 99;
                        helpPage = 12;
                        break;
                    case ADD_SLIDESHOW:
                        helpSection = 0;
                        helpPage = My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 2 : 99;
                        break;
                    case ADD_PHOTOS:
                        helpSection = 99;
                        helpPage = 13;
                        break;
                    case UNDO:
                        helpSection = 0;
                        helpPage = My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 2 : 99;
                        break;
                    default:
                        // just abort without calling the help page
                        helpSection = -1;
                        helpPage = -1;
                }

                // Only the default case gives -1; every named role shows a help page.
                if(helpPage > -1)
                {
                    My_Utils.showHelp(view.getContext(), false, helpSection, helpPage, 2);
                }
            }
        };
    }
    /**
     * Reports BUTTON_2 only while secondButtonEnabled is set, and always with NA as the role.
     */
    public My_View_Listeners.onClickListener getOnMyShortClickButton2Listener()
    {
        return new My_View_Listeners.onClickListener()
        {
            @Override
            public void onMyClick(View view, boolean isDoubleTouch)
            {
                if(secondButtonEnabled.get())
                {
                    responseListener.onResponse(RESPONSE.BUTTON_2, FIRST_BUTTON.NA);
                }
            }
        };
    }
    /**
     * The help section and page depend only on whether the slideshow is current and on app_code.
     */
    public My_View_Listeners.onLongPressListener getOnMyLongClickButton2Listener()
    {
        return new My_View_Listeners.onLongPressListener()
        {
            @Override
            public void onMyLongPress(View view)
            {
                int helpSection;
                int helpPage;

                if(isSlideshowCurrent.get())
                {
                    helpSection = My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 6 : 2;
                    helpPage = My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 7 : 99;
                }
                else
                {
                    helpSection = My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 6 : 2;
                    helpPage = My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 4 : 3;
                }

                if(helpPage > -1)
                {
                    My_Utils.showHelp(view.getContext(), false, helpSection, helpPage, 2);
                }
            }
        };
    }
    /**
     * Gated on secondButtonEnabled and reports BUTTON_3 with NA.
     */
    public My_View_Listeners.onClickListener getOnMyShortClickButton3Listener()
    {
        return new My_View_Listeners.onClickListener()
        {
            @Override
            public void onMyClick(View view, boolean isDoubleTouch)
            {
                if(secondButtonEnabled.get())
                {
                    responseListener.onResponse(RESPONSE.BUTTON_3, FIRST_BUTTON.NA);
                }
            }
        };
    }
    /**
     * Same section choice as the second button, with different pages for each mode.
     */
    public My_View_Listeners.onLongPressListener getOnMyLongClickButton3Listener()
    {
        return new My_View_Listeners.onLongPressListener()
        {
            @Override
            public void onMyLongPress(View view)
            {
                int helpSection;
                int helpPage;

                if(isSlideshowCurrent.get())
                {
                    helpSection = My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 6 : 2;
                    helpPage = My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 8 : 99;
                }
                else
                {
                    helpSection = My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 6 : 2;
                    helpPage = My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 5 : 4;
                }

                if(helpPage > -1)
                {
                    My_Utils.showHelp(view.getContext(), false, helpSection, helpPage, 2);
                }
            }
        };
    }
    /**
     * Gated on fourthButtonEnabled, which follows slideshowNotSaved in slideshow mode and a
     * nonzero count otherwise.
     */
    public My_View_Listeners.onClickListener getOnMyShortClickButton4Listener()
    {
        return new My_View_Listeners.onClickListener()
        {
            @Override
            public void onMyClick(View view, boolean isDoubleTouch)
            {
                if(fourthButtonEnabled.get())
                {
                    responseListener.onResponse(RESPONSE.BUTTON_4, FIRST_BUTTON.NA);
                }
            }
        };
    }
    /**
     * In slideshow mode it uses section 0, like the UNDO and ADD_SLIDESHOW help on the first
     * button.
     */
    public My_View_Listeners.onLongPressListener getOnMyLongClickButton4Listener()
    {
        return new My_View_Listeners.onLongPressListener()
        {
            @Override
            public void onMyLongPress(View view)
            {
                int helpSection;
                int helpPage;

                if(isSlideshowCurrent.get())
                {
                    helpSection = 0;
                    helpPage = My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 2 : 99;
                }
                else
                {
                    helpSection = My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 6 : 2;
                    helpPage = My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 6 : 5;
                }

                if(helpPage > -1)
                {
                    My_Utils.showHelp(view.getContext(), false, helpSection, helpPage, 2);
                }
            }
        };
    }
    /**
     * Only the release of DPAD_UP is reported; all other keys and key-down events are ignored.
     */
    public My_View_Listeners.onKeyUpDownListener getOnMyKeyUpDownListener()
    {
        return new My_View_Listeners.onKeyUpDownListener()
        {
            @Override
            public void onMyDPadKey(View v, int keyCode, int event)
            {
                if(responseListener != null)
                {
                    if(event == KeyEvent.ACTION_UP)
                    {
                        switch(keyCode)
                        {
                            case KeyEvent.KEYCODE_DPAD_UP:
                                responseListener.onResponse(RESPONSE.DPAD_UP, FIRST_BUTTON.NA);
                                break;
                        }
                    }
                }
            }
        };
    }
}
