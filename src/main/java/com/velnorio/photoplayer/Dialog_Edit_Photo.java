/*
 * Presents a dialog for editing one photo's description, dates, file name and orientation, with an
 * optional crop, and hands any change to a background job on save or copy. The photo set from the
 * arguments is the unchanged reference. A separate working record, loaded from the photo records
 * store, holds the edits, and comparing the two drives the Save, Rename and Copy buttons. Clicks
 * from plain and custom listeners all go into one dispatcher. A keyboard mode field decides which
 * inline editor is open and whether it must be reopened after the dialog is shown, resumed or
 * restored. Date and crop results arrive as EventBus messages while the dialog is resumed, and a
 * retained child fragment keeps the cropped bitmap across recreation.
 */
package com.velnorio.photoplayer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.method.TextKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.birbit.android.jobqueue.JobManager;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.bumptech.glide.Glide;

import com.bumptech.glide.Priority;
import com.velnorio.photoplayer.extensions.EditTextWithListener;
import com.velnorio.photoplayer.extensions.My_ImageView;
import com.velnorio.photoplayer.extensions.My_TextView;
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.jobs.Job_UpdatePhoto;
import com.velnorio.photoplayer.utilities.My_Glide_Builders;
import com.velnorio.photoplayer.utilities.Photo_Loader_Model;
import com.velnorio.photoplayer.utilities.PostUpdatedPhotoSet;
import com.velnorio.photoplayer.utilities.Threads;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Standard clicks and the custom click listener both route to click(). The editor-action,
 * key-finished and focus callbacks exist only to commit and close an open editor.
 */
public class Dialog_Edit_Photo extends DialogFragment implements View.OnClickListener,
        My_View_Listeners.onClickListener, EditTextWithListener.KeyFinished,
        TextView.OnEditorActionListener, View.OnFocusChangeListener {

    //Keyboard modes
    private static final int KEYBOARD_CLOSED = 10;
    /**
     * KEYBOARD_CLOSED means no editor is shown; this mode opens the description editor and the
     * next one opens the file-name editor.
     */
    private static final int KEYBOARD_OPEN_TITLE = 11;
    private static final int KEYBOARD_OPEN_PATH = 12;

    /**
     * Read from the arguments on every create and never edited here. It is the reference that
     * rename detection and the save condition compare the working record against.
     */
    public Photo_Set existingPhotoSet;
    /**
     * Working record that receives every edit. After recreation it is restored from saved state;
     * otherwise it is fetched from the photo records store for the existing set.
     */
    public Photo_Record photoRecord;
    public ImageView imageView;
    public My_ImageView rotateButton;
    public My_ImageView cropButton;
    public LinearLayout infoLayout;
    public TextView saveButton;
    public TextView copyButton;
    public My_TextView exifDateView;
    public My_TextView lastModifiedView;
    public TextView sizeView;
    public EditTextWithListener titleEdit;
    public TextView albumView;
    public EditTextWithListener pathEdit;
    public My_TextView titleView;
    public My_TextView pathView;
    /**
     * Square preview size set in onViewCreated. It also sets the Glide load size and feeds the
     * dialog height estimate.
     */
    public Point imageSize;
    /**
     * Holds one of the three KEYBOARD_ constants. It survives onPause and state saving so the
     * editor that was open can be reopened.
     */
    public int keyboardMode;
    /**
     * Set by description, date, rotation and crop changes; cleared only on a fresh create.
     */
    public boolean metaDataChanged;
    /**
     * True once a crop produced a bitmap of a different size; switches the size label and lets a
     * later crop start from the previous rectangle.
     */
    public boolean bitmapChanged;
    /**
     * Quarter turns made since the record was loaded or last set through updateImageInfo. It is
     * replayed on the image view after recreation and turned into an orientation after a crop.
     */
    public int rotateCount;
    /**
     * Child fragment found or added under the tag "RetainedBitmap". Null when no crop has been
     * applied, or when one was rebuilt without its result.
     */
    public Fragment_Retained_Crop_Result cropResultFragment;

    /**
     * Switches on the view id. The title and path rows toggle their editor: with none open, a tap
     * opens that row's editor; otherwise any tap on either row commits and closes the current one.
     */
    private void click(View view) {
        switch (view.getId()) {
            case R.id.dialog_edit_photo_title:
                if (keyboardMode == KEYBOARD_CLOSED) {
                    openKeyboard(KEYBOARD_OPEN_TITLE);
                } else {
                    closeKeyboard(keyboardMode, true);
                }
                break;
            case R.id.dialog_edit_photo_path:
                if (keyboardMode == KEYBOARD_CLOSED) {
                    openKeyboard(KEYBOARD_OPEN_PATH);
                } else {
                    closeKeyboard(keyboardMode, true);
                }
                break;
            case R.id.dialog_edit_photo_rotate:
                rotatePhoto();
                break;
            case R.id.dialog_edit_photo_crop:
                // A previous crop rectangle is passed to the cropper only after a crop has changed
                // the bitmap, so a second crop can start from the first; otherwise the cropper
                // gets null.
                Rect cropRect = null;
                if (bitmapChanged && cropResultFragment != null) {
                    cropRect = cropResultFragment.getCropResult().getCropRect();
                }
                Dialog_Image_Cropper.newInstance(existingPhotoSet, cropRect).show(getChildFragmentManager(), "image_cropper");
                break;
            case R.id.dialog_edit_photo_exifdate:
            case R.id.dialog_edit_photo_lastmodifieddate:
                // Both date rows open the picker in EXIF mode. The result message may then chain a
                // second, non-EXIF picker; see the PostDateTimeSet handler.
                showDatePickerDialog(true);
                break;
            case R.id.dialog_edit_photo_help:
                FragmentActivity activity = getActivity();
                // The help page depends only on the app_code integer resource: 0 selects page 7,
                // any other value page 3.
                int helpPage = My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 7 : 3;
                My_Application_Base.current.getResources().getInteger(R.integer.app_code);
                My_Utils.showHelp(activity, false, helpPage, 0, 2);
                break;
            case R.id.dialog_edit_photo_path_cancel:
                // Cancel drops the edits. The crop bitmaps are recycled and the retained fragment
                // removed before dismissing, and no job is queued.
                closeFragmentCropResult();
                dismiss();
                break;
            case R.id.dialog_edit_photo_path_save:
            case R.id.dialog_edit_photo_path_copy:
                // A job runs only when the metadata or the bitmap changed, or when the working
                // record's photo set no longer equals the original, which is the rename case.
                // Otherwise both buttons just close the dialog.
                if (metaDataChanged || bitmapChanged || !existingPhotoSet.equals(photoRecord.getPhotoSet())) {
                    Bitmap copyBitmap = null;
                    if (bitmapChanged && cropResultFragment != null) {
                        //Pass the job a copy of the cropped bitmap
                        Bitmap bitmap = cropResultFragment.getCropResult().getBitmap();
                        if (bitmap!=null && !bitmap.isRecycled()) {
                            // The bitmap is copied because closeFragmentCropResult recycles the
                            // cropped and original bitmaps a few lines below, before the
                            // background job would read them. The job keeps the only live copy.
                            copyBitmap = bitmap.copy(bitmap.getConfig(), true);
                        }
                    }
                    //Run the save if required
                    JobManager jobManager = My_Application_Base.current.getJobManager();
                    // One job type serves both buttons; the copy flag is true only when the Copy
                    // button was the one tapped.
                    Job_UpdatePhoto job = new Job_UpdatePhoto(photoRecord, existingPhotoSet, metaDataChanged, view.getId() == R.id.dialog_edit_photo_path_copy, copyBitmap);
                    jobManager.addJobInBackground(job);
                }
                closeFragmentCropResult();
                dismiss();
                break;
        }
    }

    /**
     * Recycles both bitmaps held by the crop result and removes the retained fragment. With no
     * fragment, or a fragment without a result, it does nothing, so it may be called whether or
     * not a crop happened.
     */
    private void closeFragmentCropResult() {
        if (cropResultFragment != null && cropResultFragment.getCropResult()!=null) {
            if (cropResultFragment.getCropResult().getBitmap()!=null) {
                cropResultFragment.getCropResult().getBitmap().recycle();
            }
            if (cropResultFragment.getCropResult().getOriginalBitmap()!=null) {
                cropResultFragment.getCropResult().getOriginalBitmap().recycle();
            }
            getChildFragmentManager().beginTransaction().remove(cropResultFragment).commit();
        }
    }

    /**
     * Stores the mode first, so a call with KEYBOARD_CLOSED only records the closed state. For an
     * open mode it fills the matching editor from the record, hides the rotate and crop buttons,
     * and swaps listeners so taps elsewhere do nothing while editing.
     */
    private void openKeyboard(int mode) {
        keyboardMode = mode;
        if (keyboardMode != KEYBOARD_CLOSED) {
            My_Utils.log(Dialog_Edit_Photo.class, "openKeyboard() mode %s", keyboardMode);
            if (keyboardMode == KEYBOARD_OPEN_TITLE) {
                titleEdit.setFocusable(true);
                titleEdit.setVisibility(View.VISIBLE);
                // Uses the same getDescription(true) form that setPhotoInfoIntoViews later
                // compares the edited text against, so an untouched editor counts as unchanged.
                String description = photoRecord.getDescription(true);
                titleEdit.setText(description);
                //Ensure caret is set at the end
                titleEdit.setSelection(titleEdit.getText().length());
            } else {
                pathEdit.setFocusable(true);
                pathEdit.setVisibility(View.VISIBLE);
                String path = My_Utils.getName(photoRecord.getPhoto());
                pathEdit.setText(path);
                //Set caret before the extension, or at the end if there is none
                int dot = path.lastIndexOf(".");
                pathEdit.setSelection(dot != -1 ? dot : path.length());
            }
            rotateButton.setVisibility(View.INVISIBLE);
            cropButton.setVisibility(View.INVISIBLE);
            setEditKeyListeners(true);
            // With a hardware keyboard, focus alone is enough and the window dims behind the
            // dialog. With a virtual keyboard, the soft input is requested in a posted runnable
            // that runs after the editor has been made visible and focusable.
            if (My_Device.hardwareKeyboardAvailable) {
                //Hardware keyboard
                if (keyboardMode == KEYBOARD_OPEN_TITLE) {
                    titleEdit.requestFocus();
                } else {
                    pathEdit.requestFocus();
                }
                if (getDialog().getWindow() != null) {
                    getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            } else {
                //Virtual keyboard
                Threads.postOnUiThread(new Runnable() {
                    public void run() {
                        // The runnable runs later, so the activity is checked again; a missing or
                        // finishing activity skips the request.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imgr != null) {
                                if (mode == KEYBOARD_OPEN_TITLE) {
                                    titleEdit.requestFocus();
                                    imgr.showSoftInput(titleEdit, 0);
                                } else {
                                    pathEdit.requestFocus();
                                    imgr.showSoftInput(pathEdit, 0);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * A missing record or source dismisses the dialog. Otherwise it shows the cropped bitmap from
     * the retained fragment when there is one, or else loads the photo with Glide at imageSize. A
     * missing or recycled bitmap leaves the view as it was.
     */
    private void setImage() {
        if (photoRecord == null || photoRecord.getSourceRecord() == null) {
            dismiss();
        } else {
            if (cropResultFragment != null) {
                Bitmap bitmap = cropResultFragment.getCropResult().getBitmap();
                if (bitmap!=null && !bitmap.isRecycled()) {
                    imageView.setImageBitmap(bitmap);
                }
            } else {
                BitmapRequestBuilder builder = new My_Glide_Builders().getBitmapBuilder(getContext(), Glide.with(this), 0, imageSize, photoRecord.getSourceRecord().getSourceCategory(), true);
                builder.load(new Photo_Loader_Model(photoRecord, true));
                builder.override(imageSize.x, imageSize.y);
                builder.priority(Priority.HIGH);
                // Keying the Glide cache on the last-modified time makes a rewritten file load
                // fresh instead of reusing a cached bitmap of its old contents.
                builder.signature(new StringSignature(String.valueOf(photoRecord.getLastModifiedTime())));
                builder.into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                    @Override
                    public void onResourceReady(final Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimator) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }
    }

    /**
     * Commits the editor text for the given mode before hiding anything, so the typed value
     * reaches the record. With close false the mode field stays set, which lets onShow and
     * onResume reopen the same editor; with true the dialog returns to its closed state.
     */
    private void closeKeyboard(int mode, boolean close) {
        My_Utils.log(Dialog_Edit_Photo.class, "closeKeyboard() mode %s force %s", mode, close);
        if (close) {
            keyboardMode = KEYBOARD_CLOSED;
        }
        setPhotoInfoIntoViews(mode);
        InputMethodManager imgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //noinspection ConstantConditions
        if (imgr != null) {
            // Soft input is hidden for both editors and for whatever view holds focus, since focus
            // may have moved away from the editor that opened it.
            imgr.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
            imgr.hideSoftInputFromWindow(pathEdit.getWindowToken(), 0);
            View view = getActivity().getCurrentFocus();
            if (view!=null) {
                imgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        titleEdit.setVisibility(View.GONE);
        pathEdit.setVisibility(View.GONE);
        rotateButton.setVisibility(View.VISIBLE);
        cropButton.setVisibility(View.VISIBLE);
        // Restores the normal click listeners and refreshes the buttons, since the commit above
        // may have changed the description or path.
        setEditKeyListeners(false);
        enableSaveAndCopyButtons();
    }

    /**
     * Commits the editor text for the given mode into the record, then rewrites every info row
     * from the record. Passing KEYBOARD_CLOSED only refreshes the rows.
     */
    private void setPhotoInfoIntoViews(int mode) {
        if (mode == KEYBOARD_OPEN_TITLE) {
            // A changed description marks the metadata dirty and is stored. An unchanged one that
            // still has text in the editor has that text cleared.
            if (!titleEdit.getText().toString().equals(photoRecord.getDescription(true))) {
                metaDataChanged = true;
                enableSaveAndCopyButtons();
                photoRecord.setDescription(titleEdit.getText().toString());
            } else if (titleEdit.length() > 0) {
                //Clear old text from edit
                TextKeyListener.clear(titleEdit.getText());
            }
        }
        String description = photoRecord.getDescription(true);
        // A description of a single space is stored as empty on the record; the title below still
        // uses the value read before this step.
        if (description.equals(" ")) {
            photoRecord.setDescription("");
        }
        String title = getString(R.string.description) + description;
        titleView.setText(title);
        String date = getString(R.string.datetaken) + ": " + photoRecord.getDateText();
        exifDateView.setText(date);
        String lastModified = getString(R.string.lastmodified) + ": " + photoRecord.getLastModifiedDateAsString();
        lastModifiedView.setText(lastModified);
        int stringRef;
        if (bitmapChanged) {
            stringRef = R.string.cropped_size;
        } else {
            stringRef = R.string.size;
        }
        // Size is shown in whole kilobytes by integer division, plus pixel dimensions. For
        // example, 2,500,000 bytes at 4000x3000 gives "2441 Kb {4000,3000}px". A quarter turn or
        // upside-down orientation appends its note.
        String size = getString(stringRef) + ": " + photoRecord.getSize() / 1024 + " Kb {" + photoRecord.getDimensions().x + "," + photoRecord.getDimensions().y + "}px";
        if (photoRecord.isQuarterTurn()) {
            size += getString(R.string.onside);
        } else if (photoRecord.isUpsideDown()) {
            size += getString(R.string.upsidedown);
        }
        sizeView.setText(size);
        String albumSource = photoRecord.getSourceRecord() != null ? photoRecord.getSourceRecord().name : "";
        String album = getString(R.string.album) + ": (" + albumSource + ") " + photoRecord.getAlbumName();
        albumView.setText(album);
        // Only the base name can change, and the original path's extension is kept. For an
        // original ending in "IMG.jpg", typing "holiday.png" or "holiday" both give "holiday.jpg"
        // in the same album location. An original with no extension drops any typed one. A blank
        // entry leaves the path alone.
        if (mode == KEYBOARD_OPEN_PATH) {
            String newName = pathEdit.getText().toString();
            if (!newName.trim().isEmpty()) {
                String oldPath = existingPhotoSet.photo;
                String currentExtension = "";
                int dot = oldPath.lastIndexOf(".");
                if (dot != -1) {
                    currentExtension = oldPath.substring(dot);
                }
                dot = newName.lastIndexOf(".");
                if (dot == -1) {
                    newName = newName + currentExtension;
                } else {
                    newName = newName.substring(0, dot) + currentExtension;
                }
                String newPath = My_Utils.getAlbumLocation(existingPhotoSet.photo) + File.separator + newName;
                // A new path is taken only if no database record already uses it; otherwise a
                // toast is shown and the record keeps its previous path. For a local source
                // category the source id follows the path. Typing back the original name restores
                // the original path.
                if (!newPath.equals(existingPhotoSet.photo)) {
                    //Check this path does not exist in the database
                    if (My_Photo_Records.getInstance().photoNotInDatabase(newPath)) {
                        photoRecord.setPhoto(newPath);
                        if (photoRecord.getSourceRecord().isCategoryLocal()) {
                            photoRecord.setPhotoSourceId(newPath);
                        }
                    } else {
                        My_Utils.setToast(2, false, getString(R.string.photoexists));
                    }
                } else {
                    photoRecord.setPhoto(newPath);
                }
            } else if (pathEdit.length() > 0) {
                //Clear old text from edit
                TextKeyListener.clear(pathEdit.getText());
            }
        }
        // The path row always reflects the record, so a rejected rename shows the previous path.
        String path = getString(R.string.path) + ": " + My_Utils.getDisplayName(photoRecord.getPhoto(), true);
        pathView.setText(path);
        My_Utils.log(Dialog_Edit_Photo.class, "setPhotoInfoIntoViews() Description %s date taken %s updated path %s", description, photoRecord.getDateText(), photoRecord.getPhoto());
    }

    /**
     * true attaches the editor callbacks that close on Done, Next, back or focus loss, and removes
     * click listeners from the rotate, crop, title, date and path views. false reverses both.
     */
    private void setEditKeyListeners(boolean allowEditor) {
        My_Utils.log(Dialog_Edit_Photo.class, "setEditKeyListeners() set %s", allowEditor);
        if (allowEditor) {
            titleEdit.setKeyImeChangeListener(this);
            pathEdit.setKeyImeChangeListener(this);
            titleEdit.setOnEditorActionListener(this);
            pathEdit.setOnEditorActionListener(this);
            titleEdit.setOnFocusChangeListener(this);
            pathEdit.setOnFocusChangeListener(this);
            rotateButton.setMyClickListener(null);
            cropButton.setMyClickListener(null);
            titleView.setMyClickListener(null);
            exifDateView.setMyClickListener(null);
            lastModifiedView.setMyClickListener(null);
            pathView.setMyClickListener(null);
        } else {
            titleEdit.setKeyImeChangeListener(null);
            pathEdit.setKeyImeChangeListener(null);
            titleEdit.setOnEditorActionListener(null);
            pathEdit.setOnEditorActionListener(null);
            titleEdit.setOnFocusChangeListener(null);
            pathEdit.setOnFocusChangeListener(null);
            rotateButton.setMyClickListener(this);
            cropButton.setMyClickListener(this);
            exifDateView.setMyClickListener(this);
            lastModifiedView.setMyClickListener(this);
            // The path row becomes clickable only when the source record exists and its type is
            // not 4. Otherwise it gets no listener and a dark grey background.
            if (photoRecord.getSourceRecord()!=null && photoRecord.getSourceRecord().type != 4) {
                pathView.setMyClickListener(this);
            } else {
                pathView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
            }
            titleView.setMyClickListener(this);
        }
    }

    /**
     * Opens the picker with the record's current date. isExif is passed through to the picker and
     * comes back in its result message.
     */
    private void showDatePickerDialog(boolean isExif) {
        Dialog_Date_Picker.newInstance(photoRecord.getDate(), isExif).show(getChildFragmentManager(), "datepicker");
    }

    /**
     * Preview height, plus the visible height of the info layout, plus a 15dp margin. With a 900px
     * preview, a 500px info area and 15dp at 3x density, that is 900 + 500 + 45 = 1445. It reads a
     * visible rect, so it only means something after layout, as in onShow.
     */
    public int getCalcDialogHeight() {
        Rect heightRect = new Rect();
        infoLayout.getLocalVisibleRect(heightRect);
        int imageHeight = imageSize.y;
        return imageHeight + heightRect.height() + My_Utils.dpToPx(15f);
    }

    /**
     * Copy is white and clickable only when renamed; otherwise it is grey and its listener
     * removed.
     */
    private void enableCopyButton(boolean rename) {
        if (rename) {
            copyButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            copyButton.setOnClickListener(this);
        } else {
            copyButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
            copyButton.setOnClickListener(null);
        }
    }

    /**
     * A rename is detected when the record's photo set differs from the original. Save is active
     * on any change and reads Rename when the path changed; Copy is active only on a path change.
     */
    private void enableSaveAndCopyButtons() {
        boolean rename = !photoRecord.getPhotoSet().equals(existingPhotoSet);
        enableSaveButton(metaDataChanged || bitmapChanged || rename, rename);
        enableCopyButton(rename);
    }

    /**
     * Colour and listener follow allowSave, while the label follows allowRename independently.
     */
    private void enableSaveButton(boolean allowSave, boolean allowRename) {
        if (allowSave) {
            saveButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            saveButton.setOnClickListener(this);
        } else {
            saveButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray));
            saveButton.setOnClickListener(null);
        }
        if (allowRename) {
            saveButton.setText(R.string.rename);
        } else {
            saveButton.setText(R.string.save);
        }
    }

    /**
     * Advances an orientation a quarter turn clockwise through 0, 90, 180 and 270. Both 270 and
     * any value outside those four wrap to 0.
     */
    private int incrementOrientation(int orientation) {
        switch (orientation) {
            case 0:
                return 90;
            case 90:
                return 180;
            case 180:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Updates the record's orientation, animates the preview a further 90 degrees, and counts the
     * turn so that recreation and cropping can reproduce it.
     */
    private void rotatePhoto() {
        photoRecord.setOrientation(incrementOrientation(photoRecord.getOrientation(true)));
        imageView.animate().rotationBy(90).start();
        metaDataChanged = true;
        rotateCount++;
        enableSaveAndCopyButtons();
    }

    /**
     * The Fragment's entry method
     *
     * @param photo        the Photo to associate with the panel
     * @param keyboardMode The original mode
     * @return The panel
     */
    public static Dialog_Edit_Photo newInstance(Photo_Set photo, int keyboardMode) {
        // The photo set and starting keyboard mode travel as arguments, which onCreate reads back
        // on every creation.
        Dialog_Edit_Photo ret = new Dialog_Edit_Photo();
        Bundle args = new Bundle();
        args.putParcelable("pExistingPhotoSet", photo);
        args.putInt("pKeyboardMode", keyboardMode);
        ret.setArguments(args);
        ret.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog);
        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        My_Utils.log(Dialog_Edit_Photo.class, "onCreate()");
        // The original set always comes from the arguments; saved state restores only the working
        // record and the edit flags.
        existingPhotoSet = getArguments().getParcelable("pExistingPhotoSet");
        if (savedInstanceState != null) {
            //Reloaded after being killed
            My_Utils.log(Dialog_Edit_Photo.class, "       ... restore instance");
            // After recreation the working record comes from saved state, so edits made before
            // then are kept instead of being refetched from the store.
            photoRecord = savedInstanceState.getParcelable("pPhotoRecord");
            keyboardMode = savedInstanceState.getInt("pKeyboardMode");
            metaDataChanged = savedInstanceState.getBoolean("pMetaDataChanged");
            bitmapChanged = savedInstanceState.getBoolean("pBitmapChanged");
            rotateCount = savedInstanceState.getInt("pRotateCount");
        } else {
            keyboardMode = getArguments().getInt("pKeyboardMode");
            photoRecord = My_Photo_Records.getInstance().getRecord(existingPhotoSet, true);
            metaDataChanged = false;
            bitmapChanged = false;
            rotateCount = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        My_Utils.log(Dialog_Edit_Photo.class, "onCreateView() photo %s orientation %s", existingPhotoSet, photoRecord == null ? "photo record null" : photoRecord.getOrientation(true));
        View view = inflater.inflate(R.layout.dialog_edit_photo, container, false);
        RelativeLayout layout = view.findViewById(R.id.dialog_edit_photo);
        imageView = view.findViewById(R.id.dialog_edit_photo_image);
        rotateButton = view.findViewById(R.id.dialog_edit_photo_rotate);
        cropButton = view.findViewById(R.id.dialog_edit_photo_crop);
        infoLayout = view.findViewById(R.id.dialog_edit_photo_info);
        saveButton = view.findViewById(R.id.dialog_edit_photo_path_save);
        copyButton = view.findViewById(R.id.dialog_edit_photo_path_copy);
        TextView cancelButton = view.findViewById(R.id.dialog_edit_photo_path_cancel);
        cancelButton.setOnClickListener(this);
        My_ImageView helpButton = view.findViewById(R.id.dialog_edit_photo_help);
        helpButton.setMyClickListener(this);
        // A touch outside the dialog cancels it without the Cancel button's cleanup.
        getDialog().setCanceledOnTouchOutside(true);
        //Position panel once it is shown
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                View view = getView();
                int dialogHeight = getCalcDialogHeight();
                int screenHeight = My_Preferences.instance.getWindowHeightForGrid();
                if (view != null) {
                    // The top is a sixth of the window height, raised when the dialog would run
                    // past the bottom. With a 1200px window and a 1100px dialog, min(200, 100)
                    // gives 100. A dialog taller than the window gives a negative top.
                    int top = Math.min(screenHeight / 6, screenHeight - dialogHeight);
                    My_Utils.log(this.getClass().getEnclosingClass(), "onCreateView()onShow() screen height %s dialog height %s top %s keyboard mode %s", screenHeight, dialogHeight, top, keyboardMode);
                    setDialogPosition(top);
                    //Close and reopen the keyboard
                    if (keyboardMode != KEYBOARD_CLOSED) {
                        // Closing with close false keeps the mode and fills the info rows via
                        // setPhotoInfoIntoViews; openKeyboard then reshows the same editor.
                        closeKeyboard(keyboardMode, false);
                        openKeyboard(keyboardMode);
                    } else {
                        // Even with no editor open this call is needed, since it fills the info
                        // rows and attaches the row click listeners.
                        closeKeyboard(keyboardMode, false);
                    }
                }
            }
        });
        //Bring these views to the front
        rotateButton.bringToFront();
        cropButton.bringToFront();
        helpButton.bringToFront();
        //Force a relayout before KitKat
        if (Build.VERSION.SDK_INT < 19) {
            layout.requestLayout();
            layout.invalidate();
        }
        //Tint the rotate and crop buttons
        rotateButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.off_white), PorterDuff.Mode.MULTIPLY);
        cropButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.off_white), PorterDuff.Mode.MULTIPLY);
        titleView = view.findViewById(R.id.dialog_edit_photo_title);
        exifDateView = view.findViewById(R.id.dialog_edit_photo_exifdate);
        lastModifiedView = view.findViewById(R.id.dialog_edit_photo_lastmodifieddate);
        titleEdit = view.findViewById(R.id.dialog_edit_photo_title_edit);
        sizeView = view.findViewById(R.id.dialog_edit_photo_size);
        albumView = view.findViewById(R.id.dialog_edit_photo_album);
        pathView = view.findViewById(R.id.dialog_edit_photo_path);
        pathEdit = view.findViewById(R.id.dialog_edit_photo_path_edit);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        My_Utils.log(Dialog_Edit_Photo.class, "onViewCreated() keyboard mode %s", keyboardMode);
        // The preview is a square three times the device's minimum photo side; for example, 300
        // gives 900x900.
        int imageCentreSize = My_Device.minPhotoSide * 3;
        imageSize = new Point(imageCentreSize, imageCentreSize);
        //Scale image view
        RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        relParams.width = imageCentreSize;
        relParams.height = imageCentreSize;
        imageView.setLayoutParams(relParams);
        // The crop fragment is found by tag, so a crop made before recreation is shown again
        // instead of the original photo.
        cropResultFragment = (Fragment_Retained_Crop_Result) getChildFragmentManager().findFragmentByTag("RetainedBitmap");
        // After the process was killed the fragment is rebuilt without its crop result.
        if (cropResultFragment != null && cropResultFragment.getCropResult() == null) {
            cropResultFragment = null;
        }
        // Now set image
        setImage();
        // The recreated view starts unrotated. Each restored turn is replayed on the image view
        // only, since the restored record already holds the orientation.
        for (int i = rotateCount; i > 0; i--) {
            imageView.setRotation(imageView.getRotation() + 90);
        }
        //Set focus on Description
        imageView.postDelayed(new Runnable() {
            public void run() {
                titleView.requestFocus();
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration pairs with the unregister in onPause, so date and crop results are
        // delivered only while the dialog is resumed. An editor that was open before the pause is
        // reopened.
        EventBus.getDefault().register(this);
        if (keyboardMode != KEYBOARD_CLOSED) {
            setEditKeyListeners(true);
            openKeyboard(keyboardMode);
        }
    }

    @Override
    public void onPause() {
        My_Utils.log(Dialog_Edit_Photo.class, "onPause()");
        EventBus.getDefault().unregister(this);
        // The mode is kept, so onResume can reopen the same editor. The row click listeners are
        // then removed, including the ones closeKeyboard has just reattached.
        closeKeyboard(keyboardMode, false);
        rotateButton.setMyClickListener(null);
        cropButton.setMyClickListener(null);
        titleView.setMyClickListener(null);
        exifDateView.setMyClickListener(null);
        lastModifiedView.setMyClickListener(null);
        pathView.setMyClickListener(null);
        super.onPause();
    }

    /**
     * @param photoDateTime Last modified time stamp to show in the panel
     */
    public void updateDateModified(long photoDateTime) {
        // Sets the record's time and rewrites only the last-modified row.
        photoRecord.setLastModifiedTime(photoDateTime);
        String lastModifiedStr = getActivity().getString(R.string.lastmodified) + ": " + photoRecord.getLastModifiedDateAsString();
        lastModifiedView.setText(lastModifiedStr);
    }

    /**
     * Applies the orientation, path, source id and modified time given by the caller, then reloads
     * the preview. Any throwable from setFolderInfo is logged and reported to Crashlytics, and the
     * remaining steps still run. rotateCount returns to 0, so counting of turns restarts.
     */
    public void updateImageInfo(int orientation, String newPhotoPath, String newPhotoSourceId, long dateModified) {
        photoRecord.setOrientation(orientation);
        try {
            photoRecord.setFolderInfo(newPhotoPath, newPhotoSourceId, dateModified, true);
        } catch (Throwable e) {
            My_Utils.log(Dialog_Edit_Photo.class, e, "updateImageInfo()");
            com.crashlytics.android.Crashlytics.logException(e);
        }
        updateDateModified(dateModified);
        setImage();
        rotateCount = 0;
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
        My_Utils.log(Dialog_Edit_Photo.class, "onSaveInstanceState()");
        // These keys match those read in onCreate. The cropped bitmap is not put in the bundle; it
        // survives only through the retained fragment.
        saveInstanceState.putInt("pKeyboardMode", keyboardMode);
        saveInstanceState.putParcelable("pPhotoRecord", photoRecord);
        saveInstanceState.putBoolean("pMetaDataChanged", metaDataChanged);
        saveInstanceState.putBoolean("pBitmapChanged", bitmapChanged);
        saveInstanceState.putInt("pRotateCount", rotateCount);
        super.onSaveInstanceState(saveInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Plain view clicks, as on Cancel, Save and Copy.
        click(v);
    }

    @Override
    public void onMyClick(View view, boolean longClick) {
        // Custom listener clicks; the long-click flag is ignored, so a long press acts like a tap.
        click(view);
    }

    /**
     * A top of 0 centres the window and keeps the 15dp image margin. Any other value pins the
     * window top at that many pixels. A negative top shrinks the image's top margin by the same
     * amount: a top of -20 with a 45px margin gives 25px.
     */
    public void setDialogPosition(int top) {
        My_Utils.log(Dialog_Edit_Photo.class, "setDialogPosition() Top %s", top);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                if (top == 0) {
                    params.gravity = Gravity.CENTER;
                    params.y = 0;
                    relParams.topMargin = My_Utils.dpToPx(15);
                    relParams.width = imageSize.x;
                } else {
                    params.gravity = Gravity.TOP;
                    params.y = top;
                    int margin = My_Utils.dpToPx(15);
                    relParams.topMargin = margin + Math.min(0, top);
                    relParams.height = imageSize.y;
                }
                window.setAttributes(params);
                imageView.setLayoutParams(relParams);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionID, KeyEvent event) {
        //Close keyboard when enter pressed
        if (keyboardMode != KEYBOARD_CLOSED) {
            // Masking strips the flag bits so only the action code is compared, and Done and Next
            // both commit and close. The method returns true for every action, consuming it.
            actionID = actionID & EditorInfo.IME_MASK_ACTION;
            if (actionID == EditorInfo.IME_ACTION_DONE || actionID == EditorInfo.IME_ACTION_NEXT) {
                My_Utils.log(Dialog_Edit_Photo.class, "onEditorAction() result %s keyboard mode %s", actionID, keyboardMode);
                closeKeyboard(keyboardMode, true);
            }
        }
        return true;
    }

    @Override
    public void onKeyFinished(TextView editText) {
        //Close keyboard when back button pressed
        if (keyboardMode != KEYBOARD_CLOSED) {
            closeKeyboard(keyboardMode, true);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        //Close keyboard when lose focus
        if (!hasFocus && keyboardMode != KEYBOARD_CLOSED) {
            My_Utils.log(Dialog_Edit_Photo.class, "onFocusChange() has focus %s keyboard mode %s", hasFocus, keyboardMode);
            closeKeyboard(keyboardMode, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(Dialog_Date_Picker.PostDateTimeSet message) {
        My_Utils.log(Dialog_Edit_Photo.class, "DialogDatePicker.PostDateTimeSet() cancelled %s pick date %s", message.getIsCancelled(), message.getPickDate());
        if (!message.getIsCancelled()) {
            photoRecord.setDate(message.getDate());
            metaDataChanged = true;
            enableSaveAndCopyButtons();
            if (message.getPickDate()) {
                showDatePickerDialog(false);
            } else {
                setPhotoInfoIntoViews(keyboardMode);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(final Dialog_Image_Cropper.PostCropResult message) {
        if (!message.getIsCancelled()) {
            My_Utils.log(Dialog_Edit_Photo.class, "onMessage(Dialog_Image_Cropper.PostCropResult() bitmap size {%s,%s} was {%s,%s} crop rect %s rotation %s", message.getResult().getBitmap().getWidth(), message.getResult().getBitmap().getHeight(),
                    message.getResult().getOriginalBitmap().getWidth(), message.getResult().getOriginalBitmap().getHeight(), message.getResult().getCropRect().toString(), rotateCount);
            //Only change the image view if the size of the source has changed
            if (message.getResult().getBitmap().getWidth() != message.getResult().getOriginalBitmap().getWidth() || message.getResult().getBitmap().getHeight() != message.getResult().getOriginalBitmap().getHeight()) {
                bitmapChanged = true;
                imageView.setImageBitmap(message.getResult().getBitmap());
                // The size shown is the byte length of the cropped bitmap compressed in memory as
                // JPEG at quality 100, not the size of any file.
                org.apache.commons.io.output.ByteArrayOutputStream stream = new org.apache.commons.io.output.ByteArrayOutputStream(1024);
                message.getResult().getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, stream);
                photoRecord.setSize(stream.toByteArray().length);
                photoRecord.setDimensions(new Point(message.getResult().getBitmap().getWidth(), message.getResult().getBitmap().getHeight()));
                // The orientation is rebuilt from rotateCount starting at 0. For example, 5 turns
                // step through 90, 180, 270, 0 and 90, giving 90.
                photoRecord.setOrientation(getOrientationFromRotation());
                metaDataChanged = true;
                enableSaveAndCopyButtons();
                setPhotoInfoIntoViews(keyboardMode);
                FragmentManager fm =getChildFragmentManager();
                // The retained fragment is reused by tag or added, then given the new result, so
                // the cropped bitmap outlives recreation of this dialog.
                cropResultFragment = (Fragment_Retained_Crop_Result)fm.findFragmentByTag("RetainedBitmap");
                // If the Fragment is non-null, then it is currently being
                // retained across a configuration change.
                if (cropResultFragment == null) {
                    cropResultFragment = new Fragment_Retained_Crop_Result();
                    getChildFragmentManager().beginTransaction().add(cropResultFragment, "RetainedBitmap").commit();
                }
                cropResultFragment.setCropResult(message.getResult());
            }
        }
    }

    /**
     * Applies incrementOrientation once per counted turn, starting from 0 rather than from the
     * record's stored orientation.
     */
    private int getOrientationFromRotation() {
        int rotations=rotateCount;
        int ret = 0;
        while (rotations>0) {
            ret = incrementOrientation(ret);
            rotations--;
        }
        return ret;
    }

    @Override
    public void onStop() {
        // On every stop with a record, a copy of the working record is posted in a
        // PostUpdatedPhotoSet with code 6, whether or not anything was saved.
        if (photoRecord!=null) {
            My_Utils.log(Dialog_Edit_Photo.class, "onStop() Keyboard mode %s metadata changed %s bitmap changed %s renamed %s new orientation %s", keyboardMode, metaDataChanged, bitmapChanged, !existingPhotoSet.equals(photoRecord.getPhotoSet()), photoRecord.getOrientation(true));
            EventBus.getDefault().post(new PostUpdatedPhotoSet(6, new Photo_Record(photoRecord), null));
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destruction the fragment is handed to the application's ref watcher.
        My_Application_Base.getRefWatcher(getActivity()).watch(this);
    }

    /**
     * Returns the live working record itself.
     */
    public Photo_Record getPhotoRecord() {
        return photoRecord;
    }

}
