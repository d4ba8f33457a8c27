/*
 * Shows a photo in a crop overlay inside a dialog and lets the user set the crop rectangle in
 * three ways: by dragging it, by typing its four edge coordinates, or by nudging it from a popup
 * of crop controls. The photo comes from two Glide loads started in onCreateView. The first load
 * only fills the view until the second sets fullImageReady; after that, the second load's
 * size-limited bitmap and the crop rectangle drive the coordinate texts. cropRect is the shared
 * state: overlay releases, typed values and EventBus control messages all update it and push it
 * back into CropImageView. Accept runs an asynchronous crop and posts a PostCropResult on
 * EventBus, while cancel and crop errors post a cancelled one, and every one of these paths
 * dismisses the dialog.
 */
package com.velnorio.photoplayer;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;

import com.bumptech.glide.Priority;
import com.velnorio.photoplayer.extensions.EditTextWithListener;
import com.velnorio.photoplayer.extensions.My_ImageView;
import com.velnorio.photoplayer.extensions.My_TextView;
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.utilities.My_Glide_Builders;
import com.velnorio.photoplayer.utilities.Photo_Loader_Model;
import com.velnorio.photoplayer.utilities.Threads;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own listener for crop completion, overlay release, clicks, editor actions,
 * focus and IME key events, so all of those callbacks land in the methods below.
 */
public class Dialog_Image_Cropper extends DialogFragment implements CropImageView.OnCropImageCompleteListener,
        View.OnFocusChangeListener, My_View_Listeners.onClickListener, TextView.OnEditorActionListener,
        EditTextWithListener.KeyFinished, CropImageView.OnSetCropOverlayReleasedListener {

    /**
     * Photo to crop, read from the arguments in onCreate and used to look up its Photo_Record.
     */
    public Photo_Set photoSet;

    public CropImageView cropImageView;
    /**
     * Crop rectangle shared by the overlay, the four coordinate texts and the control messages. It
     * may start null, in which case the second image load takes it from the overlay's default.
     */
    public Rect cropRect;
    public LinearLayout coordinatesLayout;
    public My_TextView coordinateXx, coordinateXy, coordinateYx, coordinateYy;
    /**
     * Which of the four coordinate views is being edited. It is set before openKeyboard and read
     * by closeKeyboard, setEditTextIntoView and onSaveInstanceState.
     */
    public My_TextView activeCoordinateView;
    public EditTextWithListener coordinateEdit;
    /**
     * True while the edit field replaces the coordinate row. openKeyboard and closeKeyboard each
     * act only when it has the opposite value, so repeated calls do nothing.
     */
    public boolean keyboardOpen;
    /**
     * Popup of nudge and resize buttons, null when hidden. Its buttons reach this dialog as
     * PostUpdateCropFromControls messages.
     */
    public My_Popup_Crop_Controls cropControls;
    /**
     * Set once the second image load has shown its bitmap. Until then the first load may still
     * replace the image, and overlay releases are ignored.
     */
    public boolean fullImageReady;

    @NonNull
    public static Dialog_Image_Cropper newInstance(@NonNull Photo_Set pPhotoSet, @NonNull Rect pCropRect) {
        Dialog_Image_Cropper dialog = new Dialog_Image_Cropper();
        Bundle args = new Bundle();
        args.putParcelable("pPhotoSet", pPhotoSet);
        args.putParcelable("pCropRect", pCropRect);
        dialog.setArguments(args);
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_max_width);
        return dialog;
    }

    /**
     * Ends coordinate editing. It copies the edited text into the active coordinate view and hides
     * the soft keyboard for both the edit field and whatever view has focus. Then it brings back
     * the coordinate row, its click listeners and the crop controls popup.
     */
    private void closeKeyboard() {
        if (keyboardOpen) {
            My_Utils.log(Dialog_Image_Cropper.class, "closeKeyboard() ");
            keyboardOpen = false;
            activeCoordinateView.setText(coordinateEdit.getText().toString());
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(coordinateEdit.getWindowToken(), 0);
                View currentFocusedView = getActivity().getCurrentFocus();
                if (currentFocusedView != null) {
                    imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
                }
            }
            coordinateEdit.clearFocus();
            coordinateEdit.setVisibility(View.GONE);
            setEditKeyListeners(false);
            coordinatesLayout.setVisibility(View.VISIBLE);
            activeCoordinateView.requestFocus();
            if (cropControls != null)
                cropControls.setHidden(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoSet = getArguments().getParcelable("pPhotoSet");
        cropRect = getArguments().getParcelable("pCropRect");
        keyboardOpen = false;
        fullImageReady = false;
        if (savedInstanceState != null) {
            // Only these two flags survive recreation, with the coordinate being edited, which
            // onCreateView reads. Both are reset to false first so a fresh start never inherits
            // them.
            fullImageReady = savedInstanceState.getBoolean("pFullImageReady");
            keyboardOpen = savedInstanceState.getBoolean("pKeyboardOpen");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        My_Utils.log(Dialog_Image_Cropper.class, "onCreateView()");
        View view = inflater.inflate(R.layout.dialog_image_cropper, container, false);

        cropImageView = (CropImageView) view.findViewById(R.id.cropper_image_view);
        cropImageView.setOnCropImageCompleteListener(this);
        cropImageView.setShowProgressBar(true);
        cropImageView.setAutoZoomEnabled(true);
        cropImageView.setOnSetCropOverlayReleasedListener(this);
        ((My_ImageView) view.findViewById(R.id.cropper_toggle_show_controls)).setMyClickListener(this);
        ((My_ImageView) view.findViewById(R.id.cropper_help)).setMyClickListener(this);
        ((My_TextView) view.findViewById(R.id.cropper_accept)).setMyClickListener(this);
        ((My_TextView) view.findViewById(R.id.cropper_cancel)).setMyClickListener(this);
        // The record is looked up once and used both for the size label and for the two image
        // loads below.
        Photo_Record record = My_Photo_Records.getInstance().getRecord(photoSet, true);
        ((TextView) view.findViewById(R.id.cropper_photo_size)).setText(getString(R.string.open_bracket)
                + record.getOrientedDimensions().x
                + getString(R.string.comma)
                + record.getOrientedDimensions().y
                + getString(R.string.close_bracket));

        coordinatesLayout = (LinearLayout) view.findViewById(R.id.cropper_coordinates);
        coordinateXx = (My_TextView) view.findViewById(R.id.cropper_coordinate_xx);
        coordinateXy = (My_TextView) view.findViewById(R.id.cropper_coordinate_xy);
        coordinateYx = (My_TextView) view.findViewById(R.id.cropper_coordinate_yx);
        coordinateYy = (My_TextView) view.findViewById(R.id.cropper_coordinate_yy);
        coordinateEdit = (EditTextWithListener) view.findViewById(R.id.cropper_coordinate_edit);
        // Removes any text transformation so the typed digits are shown as entered.
        coordinateEdit.setTransformationMethod(null);

        if (record.getSourceRecord() != null) {
            // Glide treats Integer.MIN_VALUE as original size, so the bitmap is delivered without
            // resizing to the target.
            final SimpleTarget<Bitmap> graphicsTarget = new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onResourceReady(@android.support.annotation.NonNull final Bitmap pBitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> pTransition) {
                    // The first load's bitmap is used only while fullImageReady is false. If it
                    // arrives after the second load, it cannot overwrite the size-limited image.
                    if (pBitmap != null && !fullImageReady) {
                        cropImageView.setImageBitmap(pBitmap);
                        if (cropRect != null)
                            cropImageView.setCropRect(cropRect);
                    }
                }
            };
            BitmapRequestBuilder bitmapBuilder = new My_Glide_Builders().getBitmapBuilder(getContext(),
                    Glide.with(this),
                    10,
                    null,
                    record.getSourceRecord().getSourceCategory(),
                    true);
            bitmapBuilder.load(new Photo_Loader_Model(record, true));
            bitmapBuilder.priority(Priority.HIGH);
            // Keys the cache on the record's last modified time, so a changed file is loaded again
            // rather than served from the cache.
            bitmapBuilder.signature(new StringSignature(String.valueOf(record.getLastModifiedTime())));
            bitmapBuilder.into(graphicsTarget);
        }
        if (record.getSourceRecord() != null) {
            final SimpleTarget<Bitmap> graphicsTarget = new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onResourceReady(@android.support.annotation.NonNull Bitmap pBitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> pTransition) {
                    if (pBitmap != null) {
                        // Capped at My_Device.maxTextureSize on its longer side before it is
                        // handed to the view.
                        pBitmap = limitBitmapSizeIfNeeded(pBitmap, My_Device.maxTextureSize);
                        cropImageView.setImageBitmap(pBitmap);
                        // With no starting rectangle, the overlay's own default becomes cropRect.
                        // Otherwise the given rectangle is applied to the new bitmap.
                        if (cropRect == null) {
                            cropRect = cropImageView.getCropRect();
                        } else {
                            cropImageView.setCropRect(cropRect);
                        }
                        setCropRectIntoView();
                        fullImageReady = true;
                    }
                }
            };
            BitmapRequestBuilder bitmapBuilder = new My_Glide_Builders().getBitmapBuilder(getContext(),
                    Glide.with(this),
                    10,
                    null,
                    record.getSourceRecord().getSourceCategory(),
                    false);
            bitmapBuilder.load(new Photo_Loader_Model(record, false));
            bitmapBuilder.priority(Priority.HIGH);
            bitmapBuilder.signature(new StringSignature(String.valueOf(record.getLastModifiedTime())));
            bitmapBuilder.into(graphicsTarget);
        }

        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (getDialog() != null) {
                    Window window = getDialog().getWindow();
                    if (window != null) {
                        // Example: a decor width of 1000 px gives 950, which is then capped at
                        // however many pixels 800 dp is on this device.
                        int dialogWidth = Math.min((int) (window.getDecorView().getWidth() * 0.95),
                                My_Utils.dpToPx(800));
                        WindowManager.LayoutParams layoutParams = window.getAttributes();
                        layoutParams.width = dialogWidth;
                        window.setAttributes(layoutParams);
                        My_Utils.log(this.getClass(), "onCreateView() width %s", dialogWidth);
                    }
                    // Cleared so the width is set only on the first show.
                    getDialog().setOnShowListener(null);
                }
            }
        });

        // A coordinate that was being edited before recreation is opened again in the new
        // editor, which restores its own typed text.
        if (savedInstanceState != null && keyboardOpen) {
            keyboardOpen = false;
            activeCoordinateView = (My_TextView) view.findViewById(savedInstanceState.getInt("pActiveCoordinate"));
            openKeyboard();
        }

        return view;
    }

    // scales the bitmap down so that neither side exceeds the maximum size
    private static Bitmap limitBitmapSizeIfNeeded(Bitmap pBitmap, int pMaxSize) {
        int width = pBitmap.getWidth();
        int height = pBitmap.getHeight();
        if (width > pMaxSize || height > pMaxSize) {
            Matrix matrix = new Matrix();
            // Example: a 4000 by 3000 bitmap with a maximum of 2048 gives a scale of 0.512 and a
            // 2048 by 1536 result. The aspect ratio is kept because both axes use the same scale.
            float scale = Integer.valueOf(pMaxSize).floatValue() / Math.max(width, height);
            matrix.postScale(scale, scale);
            pBitmap = Bitmap.createBitmap(pBitmap, 0, 0, width, height, matrix, true);
            My_Utils.logW(null, "limitBitmapSizeIfNeeded() size {%s,%s} was {%s,%s} max size %s",
                    pBitmap.getWidth(), pBitmap.getHeight(), width, height, pMaxSize);
        }
        return pBitmap;
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // When the crop failed with an error, a cancelled result with no crop is posted and a toast
        // is shown. Otherwise the crop result is posted. The dialog is dismissed either way.
        if (result.getError() != null) {
            My_Utils.logW(Dialog_Image_Cropper.class, "handleCropResult failed", result.getError());
            EventBus.getDefault().post(new PostCropResult(true, null));
            My_Utils.setToast(2, false, "Image crop failed: " + result.getError().getMessage());
        } else {
            EventBus.getDefault().post(new PostCropResult(false, result));
        }
        dismiss();
    }

    @Override
    public void onMyClick(View pView, boolean pIsLongClick) {
        My_Utils.log(Dialog_Image_Cropper.class, "onMyClick() with focus %s view %s", pIsLongClick, pView);
        switch (pView.getId()) {
            case R.id.cropper_accept:
                // The crop runs asynchronously. Its result comes back through onCropImageComplete,
                // which posts the result and dismisses.
                cropImageView.getCroppedImageAsync();
                break;
            case R.id.cropper_cancel:
                // Cancel posts a cancelled result with no crop before dismissing, the same message
                // a failed crop sends.
                EventBus.getDefault().post(new PostCropResult(true, null));
                dismiss();
                break;
            case R.id.cropper_coordinate_xx:
                // Each coordinate tap records which view is edited, for openKeyboard to read.
                // These cases fire only while not editing, since setEditKeyListeners removes the
                // coordinate click listeners during editing.
                activeCoordinateView = coordinateXx;
                openKeyboard();
                break;
            case R.id.cropper_coordinate_xy:
                activeCoordinateView = coordinateXy;
                openKeyboard();
                break;
            case R.id.cropper_coordinate_yx:
                activeCoordinateView = coordinateYx;
                openKeyboard();
                break;
            case R.id.cropper_coordinate_yy:
                activeCoordinateView = coordinateYy;
                openKeyboard();
                break;
            case R.id.cropper_help:
                boolean isTrialApp = My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0;
                // Chooses between two help ids depending on whether app_code is zero.
                int help_id = isTrialApp ? 7 : 3;
                My_Application_Base.current.getResources().getInteger(R.integer.app_code);
                My_Utils.showHelp(getActivity(), false, help_id, 1, 2);
                break;
            case R.id.cropper_toggle_show_controls:
                // Shows the controls unless a popup exists and is showing, in which case the popup
                // is dismissed.
                boolean show = !(cropControls != null && cropControls.isPopupShowing());
                showCropControls(show);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
        // Keeps the low byte, the action part of the editor action value; 6 and 5 are the IME done
        // and next actions.
        int action = keyCode & 255;
        My_Utils.log(Dialog_Image_Cropper.class, "onEditorAction() action %s view %s", action, activeCoordinateView);
        if (action == 6 || action == 5) {   // done or next
            setEditTextIntoView();
        }
        return true;    // this will already keep keyboard from closing
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only the edit field gaining focus matters here. Controls hidden at this point reappear
        // in closeKeyboard.
        if (view.getId() == R.id.cropper_coordinate_edit) {
            if (hasFocus) {
                My_Utils.log(Dialog_Image_Cropper.class, "onFocusChange() has focus %s view %s", true, view);
                if (cropControls != null)
                    cropControls.setHidden(true);
            }
        }
    }

    @Override
    public void onCropOverlayReleased(final Rect pRect) {
        // Releases before fullImageReady are ignored, so the coordinates only ever show rectangles
        // on the full bitmap.
        if (cropImageView != null && fullImageReady) {
            cropRect = pRect;
            setCropRectIntoView();
        }
    }

    @Override
    public void onKeyFinished(TextView editView) {
        // Called by EditTextWithListener when it reports a key as finished; it commits the typed
        // value the same way done or next does.
        setEditTextIntoView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(final My_Popup_Crop_Controls.PostUpdateCropFromControls pMessage) {
        // Cases 1 to 4 move the rectangle, 5 to 8 resize it, and 0 leaves the controls.
        int direction = pMessage.getCropAction();
        // Repeating presses step 10 dp instead of 5.
        int moveValue = My_Utils.dpToPx(pMessage.isRepeating() ? 10 : 5);
        int moveHalf = moveValue / 2; // used for zoom changes, doubled to change in both dimensions
        // Reread from the overlay so each step starts from what the user sees, including any drag
        // made since the last update.
        cropRect = cropImageView.getCropRect();
        if (cropRect != null) {
            switch (direction) {
                case 1:
                    // Negates and falls through to case 2, so 1 moves up and 2 moves down by the
                    // same step. Cases 3 and 4 do the same horizontally.
                    moveValue *= -1;
                case 2:
                    cropRect.offset(0, moveValue);
                    break;

                case 3:
                    moveValue *= -1;
                case 4:
                    cropRect.offset(moveValue, 0);
                    break;

                case 6:
                    // Example: if the step is 10 px, moveHalf is 5, and a rectangle from top 100
                    // to bottom 300 becomes 105 to 295. Case 5 grows it to 95 to 305 instead.
                    cropRect.inset(0, moveHalf);
                    break;
                case 5:
                    cropRect.inset(0, -moveHalf);
                    break;

                // Horizontal pair: 8 widens the rectangle by moveHalf on each side, and 7 narrows
                // it.
                case 8:
                    cropRect.inset(-moveHalf, 0);
                    break;
                case 7:
                    cropRect.inset(moveHalf, 0);
                    break;

                case 0:
                    // Moves focus to the first coordinate and hides the controls. The unchanged
                    // rectangle is still set back below.
                    coordinateXx.requestFocus();
                    showCropControls(false);
                    break;
            }
            cropImageView.setCropRect(cropRect);
        }
    }

    @Override
    public void onPause() {
        // Pairs with the register in onResume, so control messages only arrive while the dialog is
        // resumed. Edit listeners are dropped too, and onResume reapplies them according to
        // keyboardOpen.
        EventBus.getDefault().unregister(this);
        setEditKeyListeners(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        setEditKeyListeners(keyboardOpen);
        // Recreates the popup if one was showing; otherwise dismisses and clears any leftover
        // controls reference.
        showCropControls(cropControls != null && cropControls.isPopupShowing());
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        My_Utils.log(Dialog_Image_Cropper.class, "onSaveInstanceState()");
        bundle.putBoolean("pFullImageReady", fullImageReady);
        bundle.putBoolean("pKeyboardOpen", keyboardOpen);
        // The coordinate is saved by view id only while editing, and onCreateView reads it back
        // only in that case.
        if (keyboardOpen)
            bundle.putInt("pActiveCoordinate", activeCoordinateView.getId());
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onStop() {
        if (cropControls != null) {
            // Closes the popup window but keeps the reference, so onResume can still ask
            // isPopupShowing.
            cropControls.dismissPopup3();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the destroyed fragment to the reference watcher from My_Application_Base.
        My_Application_Base.getRefWatcher(getActivity()).watch(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (cropImageView != null) {
            // Stops a crop that is still running from calling back into a detached fragment.
            cropImageView.setOnCropImageCompleteListener(null);
        }
    }

    private void openKeyboard() {
        if (!keyboardOpen) {
            My_Utils.log(Dialog_Image_Cropper.class, "openKeyboard() text view %s", activeCoordinateView);
            keyboardOpen = true;
            // The edit field is prefilled with the active coordinate's text, and the cursor is
            // placed at its end.
            coordinateEdit.setFocusable(true);
            coordinateEdit.setVisibility(View.VISIBLE);
            coordinateEdit.setText(activeCoordinateView.getText().toString());
            coordinateEdit.setSelection(activeCoordinateView.getText().length());
            setEditKeyListeners(true);
            coordinatesLayout.setVisibility(View.GONE);
            // With a hardware keyboard, the field only takes focus and the background is dimmed.
            // Otherwise the soft keyboard is requested in a posted runnable after the field is
            // made visible, and only if the activity is still alive.
            if (My_Device.hardwareKeyboardAvailable) {
                coordinateEdit.requestFocus();
                if (getDialog().getWindow() != null) {
                    getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            } else {
                Threads.postOnUiThread(new Runnable() {
                    public void run() {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            InputMethodManager imm = (InputMethodManager)
                                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                coordinateEdit.requestFocus();
                                imm.showSoftInput(coordinateEdit, 0);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Writes cropRect's left, top, right and bottom into the xx, xy, yx and yy views in that
     * order.
     */
    private void setCropRectIntoView() {
        My_Utils.log(Dialog_Image_Cropper.class, "setCropRectIntoView() crop rect %s", cropRect.toString());
        if (cropRect != null) {
            // An open editor stays until closeKeyboard, which shows the coordinates again.
            if (!keyboardOpen) {
                coordinatesLayout.setVisibility(View.VISIBLE);
                coordinateEdit.setVisibility(View.GONE);
            }
            coordinateXx.setText(String.valueOf(cropRect.left));
            coordinateXy.setText(String.valueOf(cropRect.top));
            coordinateYx.setText(String.valueOf(cropRect.right));
            coordinateYy.setText(String.valueOf(cropRect.bottom));
        }
    }

    /**
     * Switches which side reacts to input. True wires the edit field and unhooks the coordinate
     * clicks, and false does the reverse, so taps cannot switch the coordinate mid-edit.
     */
    private void setEditKeyListeners(boolean pSet) {
        My_Utils.log(Dialog_Image_Cropper.class, "setEditKeyListeners() set %s", pSet);
        if (pSet) {
            coordinateEdit.setKeyImeChangeListener(this);
            coordinateEdit.setOnEditorActionListener(this);
            coordinateEdit.setOnFocusChangeListener(this);
            coordinateXx.setMyClickListener(null);
            coordinateXy.setMyClickListener(null);
            coordinateYx.setMyClickListener(null);
            coordinateYy.setMyClickListener(null);
        } else {
            coordinateEdit.setKeyImeChangeListener(null);
            coordinateEdit.setOnEditorActionListener(null);
            coordinateEdit.setOnFocusChangeListener(null);
            coordinateXx.setMyClickListener(this);
            coordinateXy.setMyClickListener(this);
            coordinateYx.setMyClickListener(this);
            coordinateYy.setMyClickListener(this);
        }
    }

    /**
     * Parses the typed text into the cropRect edge chosen by the active view, then closes the
     * editor and applies the rectangle to the overlay.
     */
    private void setEditTextIntoView() {
        int id = activeCoordinateView.getId();
        try {
            switch (id) {
                case R.id.cropper_coordinate_xx:
                    // Integer.valueOf throws on empty, non-numeric or out-of-range text. The catch
                    // then skips closeKeyboard, so the editor stays open with the text still in
                    // it.
                    cropRect.left = Integer.valueOf(coordinateEdit.getText().toString());
                    break;
                case R.id.cropper_coordinate_xy:
                    cropRect.top = Integer.valueOf(coordinateEdit.getText().toString());
                    break;
                case R.id.cropper_coordinate_yx:
                    cropRect.right = Integer.valueOf(coordinateEdit.getText().toString());
                    break;
                case R.id.cropper_coordinate_yy:
                    cropRect.bottom = Integer.valueOf(coordinateEdit.getText().toString());
                    break;
            }
            closeKeyboard();
            cropImageView.setCropRect(cropRect);
        } catch (Exception e) {
            My_Utils.logW(Dialog_Image_Cropper.class, "setEditTextIntoView() exception %s", e.toString());
            Crashlytics.logException(e);
        }
    }

    /**
     * Creating the popup is posted to the UI thread and skipped if the activity is finishing.
     * Hiding happens at once and drops the reference.
     */
    private void showCropControls(boolean pShow) {
        if (pShow) {
            Threads.postOnUiThread(new Runnable() {
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        cropControls = new My_Popup_Crop_Controls(cropImageView);
                    }
                }
            });
        } else {
            if (cropControls != null) {
                cropControls.dismissPopup3();
                cropControls = null;
            }
        }
    }

    /**
     * Message posted on EventBus when the dialog ends. It carries cancelled true with a null
     * result for cancel or a failed crop, and false with the library's result after a successful
     * crop. As a non-static inner class, each instance holds a reference to this dialog.
     */
    class PostCropResult {
        public final boolean cancelled;
        public final CropImageView.CropResult result;

        public PostCropResult(boolean pIsCancelled, CropImageView.CropResult pResult) {
            cancelled = pIsCancelled;
            result = pResult;
        }

        public boolean getIsCancelled() {
            return cancelled;
        }

        public CropImageView.CropResult getResult() {
            return result;
        }
    }
}
