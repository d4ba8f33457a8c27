/*
 * Turns taps, long presses and touches on the popup control icons into EventBus posts, timeout
 * callbacks and help requests. The bound views pass an ICON value as the click tag, and
 * getOnMyClickListener maps it to one of three event types: PostUpdateFromPopupControls for
 * playback, PostMoveDragBar for direction and PostModifyGridFromPopup for grid edits. Along the
 * way it reads isDragBarLocked, isRemovable, isViewModeActive, popupMode and photoSet. Clicks and
 * touches also report delays to onCompletedListener. Long presses choose a help mode and topic
 * from the icon, the popup mode and the app code before calling My_Utils.showHelp.
 */
package com.velnorio.photoplayer;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.velnorio.photoplayer.databinding.PopupControlsBinding;
import com.velnorio.photoplayer.extensions.My_ImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * View model behind the popup playback and grid controls: clicks become event objects posted
 * through EventBus, and the observable flags are read by the bound layout and by the listeners
 * below.
 */
public class My_Popup_Controls_View_Model {

    public final ObservableBoolean isPlaying = new ObservableBoolean();
    public final ObservableBoolean isPaused = new ObservableBoolean();
    public final ObservableBoolean isStopped = new ObservableBoolean();
    public final ObservableBoolean isFullscreen = new ObservableBoolean();
    public final ObservableBoolean isMuted = new ObservableBoolean();
    public final ObservableBoolean isLooping = new ObservableBoolean();
    public final ObservableBoolean isShuffling = new ObservableBoolean();
    public final ObservableBoolean isControlsVisible = new ObservableBoolean();
    /**
     * When true, direction, PLUS/MINUS and touch-down handling skip the onCompletedListener call;
     * the events themselves are still posted.
     */
    public final ObservableBoolean isDragBarLocked = new ObservableBoolean();
    public final ObservableBoolean isHelpShown = new ObservableBoolean();
    public final ObservableBoolean isTouchEnabled = new ObservableBoolean();
    public final ObservableBoolean isZoomed = new ObservableBoolean();
    public final ObservableBoolean isSelected = new ObservableBoolean();
    public final ObservableBoolean isDirty = new ObservableBoolean();
    public final ObservableBoolean isHidden = new ObservableBoolean();
    public final ObservableBoolean isDisabled = new ObservableBoolean();
    public final ObservableBoolean isLocked = new ObservableBoolean();
    public final ObservableField<Rect> cropRect = new ObservableField<Rect>();
    public final ObservableField<Rect> boundsRect = new ObservableField<Rect>();
    /**
     * Chooses between the REMOVE and DELETE modes when DELETE is clicked, and picks the help topic
     * on a long press.
     */
    public final ObservableBoolean isRemovable = new ObservableBoolean();
    /**
     * Read only for TOGGLEMODES, and only when popupMode is not 11; it chooses REQUESTVIEWMODE
     * over REQUESTEDITMODE.
     */
    public final ObservableBoolean isViewModeActive = new ObservableBoolean();

    /**
     * Compared against 11 and 12 in the listeners; any other value leaves the PLUS/MINUS and
     * SETTINGS help topics unset, so no help shows for them.
     */
    public int popupMode;

    /**
     * Called without a null check by direction, PLUS/MINUS, CLOSEWINDOW and touch handling, so it
     * must be non-null before those listeners fire.
     */
    public My_Popup_Controls.OnCompleted onCompletedListener;

    /**
     * Multiplied by 500 to get the value passed to onCompleted; the default 8 gives 4000.
     */
    public int delayFactor = 8;

    public PopupControlsBinding binding;

    /**
     * Null until setPhotoSet runs; it is attached as-is, possibly null, to PLUS/MINUS and DELETE
     * events.
     */
    public Photo_Set photoSet = null;

    public void setPhotoSet(Photo_Set photoSet) {
        this.photoSet = photoSet;
    }

    /**
     * The click listener posts nothing when it receives REMOVE, CLOSETOEDITMODE, REQUESTVIEWMODE,
     * REQUESTEDITMODE or REQUESTFOCUS as a tag. These values only appear as modes the listener
     * substitutes into events.
     */
    public enum ICON {
        PLAY,
        PAUSE,
        STOP,
        FASTFORWARD,
        REWIND,
        SKIPTOSTART,
        END,
        LEFT,
        RIGHT,
        UP,
        DOWN,
        PLUS,
        MINUS,
        TOGGLEMODES,
        SETTINGS,
        CLOSEWINDOW,
        EDIT,
        DELETE,
        REMOVE,
        CLOSETOEDITMODE,
        REQUESTVIEWMODE,
        REQUESTEDITMODE,
        REQUESTFOCUS
    }

    /**
     * A non-static inner class, so each event needs a view model instance to be created and keeps
     * a reference to it.
     */
    public class PostModifyGridFromPopup {

        public ICON mode;
        public boolean viewHasFocus;

        public Photo_Set photoSet;

        public PostModifyGridFromPopup(ICON mode, boolean viewHasFocus, Photo_Set photoSet) {
            this.mode = mode;
            this.viewHasFocus = viewHasFocus;
            this.photoSet = photoSet;
        }

        public ICON getMode() {
            return mode;
        }

        public Photo_Set getPhotoSet() {
            return photoSet;
        }

        public boolean getViewHasFocus() {
            return viewHasFocus;
        }
    }

    /**
     * Package-private, so only subscribers in this package can name it in a subscribe method.
     */
    class PostUpdateFromPopupControls {

        public ICON mode;
        public boolean viewHasFocus;

        public PostUpdateFromPopupControls(ICON mode, boolean viewHasFocus) {
            this.mode = mode;
            this.viewHasFocus = viewHasFocus;
        }

        public ICON getMode() {
            return mode;
        }

        public boolean getViewHasFocus() {
            return viewHasFocus;
        }
    }

    /**
     * Carries only the direction icon; no focus flag or photo set.
     */
    public class PostMoveDragBar {
        public ICON mode;

        public PostMoveDragBar(ICON mode) {
            this.mode = mode;
        }

        public ICON getMode() {
            return mode;
        }
    }

    /**
     * Constructor.
     */
    public My_Popup_Controls_View_Model(PopupControlsBinding binding, int popupMode, My_Popup_Controls.OnCompleted onCompletedListener) {

        // Only stores the arguments; listeners are built later, and a fresh instance is created on
        // each getter call.
        this.binding = binding;
        this.popupMode = popupMode;
        this.onCompletedListener = onCompletedListener;
    }

    /**
     * Listener for onClick.
     */
    public My_ImageView.onClickListenerWithResponse getOnMyClickListener() {

        return new My_ImageView.onClickListenerWithResponse() {
            @Override
            public void onMyClick(View view, boolean autoRepeating, Object o) {

                // The tag must be an ICON. Another type throws ClassCastException, and a null tag
                // throws NullPointerException at the switch.
                ICON icon = (ICON) o;

                switch (icon) {
                    case PLAY:
                    case PAUSE:
                    case STOP:
                    case FASTFORWARD:
                    case REWIND:
                    case SKIPTOSTART:
                    case END:

                        EventBus.getDefault().post(new PostUpdateFromPopupControls(icon, view.hasFocus()));
                        break;

                    case LEFT:
                    case RIGHT:
                    case UP:
                    case DOWN:

                        // When unlocked, the listener is told 4000 (8 × 500) before the event is
                        // posted. A locked bar still gets the move event but no callback.
                        if (!isDragBarLocked.get()) {
                            onCompletedListener.onCompleted(delayFactor * 500);
                        }
                        EventBus.getDefault().post(new PostMoveDragBar(icon));
                        break;

                    case PLUS:
                    case MINUS:

                        if (!isDragBarLocked.get()) {
                            onCompletedListener.onCompleted(delayFactor * 500);
                        }
                        EventBus.getDefault().post(new PostModifyGridFromPopup(icon, view.hasFocus(), photoSet));
                        break;

                    // Always reports 500. A focus request with a null photo set is posted only in
                    // floater mode.
                    case CLOSEWINDOW:

                        onCompletedListener.onCompleted(500);

                        if (My_Preferences.instance.getIsFloater()) {
                            EventBus.getDefault().post(new PostModifyGridFromPopup(ICON.REQUESTFOCUS, view.hasFocus(), null));
                        }
                        break;

                    case TOGGLEMODES:

                        // Popup mode 11 always closes to edit mode. Otherwise the posted request
                        // depends on isViewModeActive.
                        if (popupMode == 11) {
                            EventBus.getDefault().post(new PostUpdateFromPopupControls(ICON.CLOSETOEDITMODE, view.hasFocus()));
                        } else if (isViewModeActive.get()) {
                            EventBus.getDefault().post(new PostModifyGridFromPopup(ICON.REQUESTVIEWMODE, view.hasFocus(), null));
                        } else {
                            EventBus.getDefault().post(new PostModifyGridFromPopup(ICON.REQUESTEDITMODE, view.hasFocus(), null));
                        }
                        break;

                    case EDIT:
                    case SETTINGS:

                        EventBus.getDefault().post(new PostModifyGridFromPopup(icon, view.hasFocus(), null));
                        break;

                    case DELETE:

                        // The same button posts REMOVE for a removable item and DELETE otherwise,
                        // both carrying photoSet.
                        if (isRemovable.get()) {
                            EventBus.getDefault().post(new PostModifyGridFromPopup(ICON.REMOVE, view.hasFocus(), photoSet));
                        } else {
                            EventBus.getDefault().post(new PostModifyGridFromPopup(icon, view.hasFocus(), photoSet));
                        }
                        break;
                }
            }
        };
    }

    /**
     * Listener for onLongPress.
     */
    public My_ImageView.onLongPressListenerWithResponse getOnMyLongClickListener() {

        return new My_ImageView.onLongPressListenerWithResponse() {
            @Override
            public void onMyLongPress(View view, Object icon) {

                // help set and topic depend on whether app_code is 0
                boolean isBaseApp = My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0;
                // -1 marks "no topic"; icons the switch doesn't list, such as REMOVE, keep it and
                // show no help.
                int helpResId = -1;
                // Default help mode for the cases below that don't override it.
                int helpMode = isBaseApp ? 8 : 4;

                switch ((ICON) icon) {

                    case PLAY:
                    case PAUSE:
                    case STOP:
                    case FASTFORWARD:
                    case REWIND:
                    case SKIPTOSTART:
                    case END:

                        helpResId = 0;
                        break;

                    case LEFT:
                    case RIGHT:
                    case UP:
                    case DOWN:

                        helpResId = 1;
                        break;

                    case PLUS:
                    case MINUS:

                        // Only modes 11 and 12 assign a topic here; other modes leave -1.
                        switch (popupMode) {
                            case 11:
                                helpResId = 4;
                                break;
                            case 12:
                                helpResId = 5;
                                break;
                        }
                        break;

                    case TOGGLEMODES:

                        // For example, when app_code is 0 this gives helpMode 6 and helpResId 0;
                        // otherwise it gives 2 and 99.
                        helpMode = isBaseApp ? 6 : 2;
                        helpResId = isBaseApp ? 0 : 99;
                        break;

                    case SETTINGS:

                        switch (popupMode) {
                            case 11:
                                // In floater mode both the topic and the mode are replaced, giving
                                // 9 and 99.
                                if (My_Preferences.instance.getIsFloater()) {
                                    helpResId = 9;
                                    helpMode = 99;
                                } else {
                                    helpResId = 2;
                                }
                                break;
                            case 12:
                                helpResId = 3;
                                break;
                        }
                        break;

                    case CLOSEWINDOW:

                        helpResId = 6;
                        break;

                    case EDIT:

                        helpMode = isBaseApp ? 6 : 2;
                        helpResId = isBaseApp ? 4 : 3;
                        break;

                    case DELETE:

                        helpMode = isBaseApp ? 6 : 2;

                        // Trace: with app_code 0 and a removable item, mode 6 and topic 8; with a
                        // non-removable item, mode 6 and topic 6.
                        if (isRemovable.get()) {
                            helpResId = isBaseApp ? 8 : 99;
                        } else {
                            helpResId = isBaseApp ? 6 : 5;
                        }
                        break;
                }

                // The floater flag is passed along with the chosen mode and topic.
                if (helpResId != -1) {
                    My_Utils.showHelp(My_Application_Base.current, My_Preferences.instance.getIsFloater(), helpMode, helpResId, 2);
                }
            }
        };
    }

    /**
     * Listener for onTouch.
     */
    public View.OnTouchListener getOnTouchListener() {

        return new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();

                // Touch-down on the popup_controls container itself, with the bar unlocked,
                // reports 0 and consumes the event. Child views and a locked bar fall through.
                if (action == MotionEvent.ACTION_DOWN && !isDragBarLocked.get() && v.getId() == R.id.popup_controls) {
                    onCompletedListener.onCompleted(0);
                    return true;
                }

                // Other non-up actions are left unconsumed so normal handling continues.
                if (action != MotionEvent.ACTION_UP) {
                    return false;
                }

                // Release calls performClick, but false is still returned so the event keeps
                // propagating.
                v.performClick();
                return false;
            }
        };
    }
}
