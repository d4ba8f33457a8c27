/*
 * Shows a non-focusable-at-first popup of crop buttons above an anchor view, then turns focus on
 * once it is shown. Each button reports clicks through onMyClick, which posts a
 * PostUpdateCropFromControls on EventBus.getDefault() with a fixed action code. Holding a button
 * repeats clicks: onMyTouch schedules repeatRunnable on press and cancels it on release. The flags
 * isTouching and shouldRepeat are shared between the touch handler, the runnables and the posted
 * events.
 */
package com.velnorio.photoplayer;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.crashlytics.android.Crashlytics;

import com.velnorio.photoplayer.extensions.My_ImageView;
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.utilities.Threads;

import org.greenrobot.eventbus.EventBus;

/**
 * Popup window of crop buttons; each click or held press posts a PostUpdateCropFromControls with
 * an action code from 0 (close) to 8 through EventBus.getDefault().
 */
public class My_Popup_Crop_Controls implements My_View_Listeners.onTouchListener, My_View_Listeners.onClickListener {

    /**
     * The action code is 0 for close and 1–8 for the move and size buttons, in the order listed in
     * onMyClick.
     */
    class PostUpdateCropFromControls  {

        public int cropAction;
        public boolean repeating;

        public PostUpdateCropFromControls(int cropAction, boolean repeating) {
            this.cropAction = cropAction;
            this.repeating = repeating;
        }

        public int getCropAction() {
            return cropAction;
        }

        public boolean isRepeating() {
            return repeating;
        }
    }

    public LinearLayout cropLayout;
    /**
     * Set on each touch-down and used by repeatRunnable both to click and to reschedule, so it
     * must be set before repeatRunnable runs.
     */
    public My_ImageView touchedView;

    public Runnable repeatRunnable;
    public Runnable resetTouchRunnable;

    /**
     * True for about 50 ms after a release; repeatRunnable skips clicking while it is set.
     */
    public boolean isTouching = false;
    /**
     * False from touch-down until release, so events posted while a press is held carry
     * repeating=false. It is true before the first touch and after release.
     */
    public boolean shouldRepeat;

    public PopupWindow popupWindow;

    /**
     * Constructor.
     */
    public My_Popup_Crop_Controls(final View anchor) {

        My_Utils.log(My_Popup_Crop_Controls.class, "My_PopupCrop()");

        My_Application_Base application = My_Application_Base.current;

        LayoutInflater layoutInflater = LayoutInflater.from(application);
        // Inflating with a throwaway parent but attachToRoot false lets the root's layout params
        // resolve without attaching it anywhere.
        final LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.popup_crop, new LinearLayout(application), false);

        cropLayout = linearLayout.findViewById(R.id.popup_crop);

        My_ImageView close = linearLayout.findViewById(R.id.popup_crop_close_window);
        close.setMyClickAndTouchListeners(this, this, -1);

        final My_ImageView mup = linearLayout.findViewById(R.id.popup_crop_move_up);
        My_ImageView mdn = linearLayout.findViewById(R.id.popup_crop_move_down);
        My_ImageView mle = linearLayout.findViewById(R.id.popup_crop_move_left);
        My_ImageView mri = linearLayout.findViewById(R.id.popup_crop_move_right);
        My_ImageView sup = linearLayout.findViewById(R.id.popup_crop_size_up);
        My_ImageView sdn = linearLayout.findViewById(R.id.popup_crop_size_down);
        My_ImageView sle  = linearLayout.findViewById(R.id.popup_crop_size_left);
        My_ImageView sri  = linearLayout.findViewById(R.id.popup_crop_size_right);

        mup.setMyClickAndTouchListeners(this, this, 19);
        mdn.setMyClickAndTouchListeners(this, this, 20);
        mle.setMyClickAndTouchListeners(this, this, 21);
        mri.setMyClickAndTouchListeners(this, this, -1);
        sup.setMyClickAndTouchListeners(this, this, 19);
        sdn.setMyClickAndTouchListeners(this, this, 20);
        sle.setMyClickAndTouchListeners(this, this, -1);
        sri.setMyClickAndTouchListeners(this, this, 22);

        // Created non-focusable; focus and outside touch are switched on only after a successful
        // show.
        popupWindow = new PopupWindow(
                linearLayout,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                false);

        popupWindow.setBackgroundDrawable(null);
        popupWindow.setAnimationStyle(R.style.PopupAnimationFade);


        if (popupWindow != null && anchor != null) {

            // After 100 ms the move-up button takes focus, so keys start there once the popup is
            // laid out.
            Threads.postDelayedOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (anchor != null) {
                        mup.requestFocus();
                    }
                }
            }, 100);

            // showAtLocation needs an attached anchor; without a window token the popup is only
            // logged as not shown.
            if (anchor.getWindowToken() != null) {

                // Measuring with UNSPECIFIED gives the content's natural height without any parent
                // limit.
                linearLayout.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                );

                int height = linearLayout.getMeasuredHeight();
                // With BOTTOM gravity, the y offset of its own measured height lifts the popup
                // that far above the bottom edge.
                popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);

                setFocusable(true);

            } else {
                My_Utils.logW(My_Popup_Crop_Controls.class, "showPopup() window token null");
            }
        } else {
            My_Utils.logW(My_Popup_Crop_Controls.class, "showPopup() popup window null %s anchor null %s", popupWindow == null, anchor == null);
        }

        // Each run clicks the held view and reschedules itself every 125 ms until onMyTouch
        // removes it on release.
        repeatRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isTouching) {
                    onMyClick(touchedView, false);
                    touchedView.postDelayed(repeatRunnable, 125L);
                }
            }
        };

        shouldRepeat = true;
    }

    /**
     * update() is needed for the changed flags to apply to an already-showing popup.
     */
    private void setFocusable(boolean focus) {

        popupWindow.setOutsideTouchable(focus);
        popupWindow.setFocusable(focus);
        popupWindow.update();
    }

    public void dismissPopup3() {

        My_Utils.log(My_Popup_Crop_Controls.class, "dismissPopup()");

        if (popupWindow != null) {
            try {
                // Focus and outside touch are turned off before dismissing; errors are logged and
                // passed to Crashlytics.logException instead of propagating.
                setFocusable(false);
                popupWindow.dismiss();
            } catch (Exception ex) {
                My_Utils.logW(My_Popup_Crop_Controls.class, "dismissPopup() exception %s", ex.toString());
                Crashlytics.logException(ex);
            }
        }
    }

    /**
     * GONE only hides the button layout; the popup window stays showing, and isPopupShowing still
     * reports true.
     */
    public void setHidden(boolean shouldHide) {

        if (cropLayout != null) {
            cropLayout.setVisibility(shouldHide ? View.GONE : View.VISIBLE);
        }
    }

    public boolean isPopupShowing() {

        return popupWindow != null && popupWindow.isShowing();
    }

    @Override
    public void onMyClick(View view, boolean autoRepeating) {

        // Views other than the nine crop buttons post nothing.
        switch (view.getId()) {
            case R.id.popup_crop_close_window:
                EventBus.getDefault().post(new PostUpdateCropFromControls(0, false));
                break;
            case R.id.popup_crop_move_up: EventBus.getDefault().post(new PostUpdateCropFromControls(1, shouldRepeat)); break;
            case R.id.popup_crop_move_down: EventBus.getDefault().post(new PostUpdateCropFromControls(2, shouldRepeat)); break;
            case R.id.popup_crop_move_left: EventBus.getDefault().post(new PostUpdateCropFromControls(3, shouldRepeat)); break;
            case R.id.popup_crop_move_right: EventBus.getDefault().post(new PostUpdateCropFromControls(4, shouldRepeat)); break;
            case R.id.popup_crop_size_up: EventBus.getDefault().post(new PostUpdateCropFromControls(5, shouldRepeat)); break;
            case R.id.popup_crop_size_down: EventBus.getDefault().post(new PostUpdateCropFromControls(6, shouldRepeat)); break;
            case R.id.popup_crop_size_left: EventBus.getDefault().post(new PostUpdateCropFromControls(7, shouldRepeat)); break;
            case R.id.popup_crop_size_right: EventBus.getDefault().post(new PostUpdateCropFromControls(8, shouldRepeat)); break;
        }
    }

    @Override
    public void onMyTouch(View view, MotionEvent event) {

        int action = event.getAction();

        // The first repeat fires 125 ms after the press; a release before then cancels it, leaving
        // a single click.
        if (action == MotionEvent.ACTION_DOWN) {
            touchedView = (My_ImageView) view;
            shouldRepeat = false;

            // Drops a pending reset from an earlier release so it can't clear isTouching during
            // the new press.
            view.removeCallbacks(resetTouchRunnable);
            touchedView.postDelayed(repeatRunnable, 125L);
        }

        // Pointer-up and cancel end the hold the same way a normal release does.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_POINTER_UP) {

            resetTouchRunnable = new Runnable() {
                @Override
                public void run() {
                    isTouching = false;
                }
            };

            // isTouching is set true right away and cleared 50 ms later by this runnable, which
            // blocks a repeat already queued from clicking during that window.
            view.postDelayed(resetTouchRunnable, 50);
            touchedView.removeCallbacks(repeatRunnable);
            shouldRepeat = true;
            isTouching = true;
        }
    }
}
