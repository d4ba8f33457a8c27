/*
 * Shows one photo record as a page in a view pager, or shows only an empty-state text when there
 * is no record. onCreate reads the arguments packed by newInstance and any saved state, and
 * onCreateView then uses them to fill the info views and start two Glide requests, a thumbnail and
 * a full-size bitmap, into the scalable image view. The full bitmap sets fullImageReady, which
 * keeps a late thumbnail from replacing it. onSaveInstanceState and onCreate carry that flag and
 * the view's zoom state across recreation. Touches pause the player and schedule a continuation,
 * while taps and key presses post click events on the EventBus.
 */
package com.velnorio.photoplayer;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.signature.StringSignature;
import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.davemorrissey.labs.subscaleview.ImageSource;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.cloudrail.si.exceptions.NotFoundException;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.velnorio.photoplayer.extensions.My_SubsamplingScaleImageView;
import com.velnorio.photoplayer.extensions.My_TextView;
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.utilities.ContinuePlayerRunnable;
import com.velnorio.photoplayer.utilities.My_Glide_Builders;
import com.velnorio.photoplayer.utilities.Photo_Loader_Model;
import com.velnorio.photoplayer.utilities.PostClickOnViewPager;
import com.velnorio.photoplayer.utilities.PostPhotoReady;

import java.io.FileNotFoundException;

/**Fragment holding a photo in ViewPager
 * In case of there is no photo fill an empty text
 */
public class Fragment_Photo_ViewPager extends Fragment {

    /**
     * Bundle keys for the arguments written in newInstance and read back in onCreate, so a renamed
     * key has to change in both places.
     */
    private static final String pPhotoRecord = "pPhotoRecord";
    private static final String pEmptyShowTextId = "pEmptyShowTextId";
    private static final String pShowMode = "pShowMode";
    private static final String pPosition = "pPosition";

    /** Below members are states of instance when instance leaves memory */
    private static final String pFullImageReady = "pFullImageReady";
    /**
     * The image state key is written only when the view reports a non-null state, so after a
     * restore it can be absent and imageViewState then stays null.
     */
    private static final String pImageViewState = "pImageViewState";

    /** View of title */
    public TextView titleView;

    /** Empty text when there is no photo to be displayed */
    public My_TextView emptyTextView;

    /** Scalable image view of the photo */
    public My_SubsamplingScaleImageView imageView;

    /** View of date */
    public TextView dateView;

    /** View of top info */
    public LinearLayout topInfoLayout;

    /** View of bottom info */
    public LinearLayout bottomInfoLayout;

    /** Detector for single tap gestures */
    public GestureDetector gestureDetector;

    /** Is a full size image ready or only thumbnail */
    public boolean fullImageReady;

    /** State of SubsamplingImageView */
    public ImageViewState imageViewState;

    /** Accessor to preferenced of the application */
    public My_Preferences preferences;

    /** Photo record to be shown, null when the Fragment is empty */
    public Photo_Record photoRecord;

    /** Text id to be shown in case of no photo record at all */
    public int emptyShowTextId;

    /** Display mode of view pager */
    public int showMode;

    /* Current position in view pager
     * Passed to PostPhotoReady
     */
    public int position;

    /** State of info margins, -1 when not set yet */
    public int infoMarginState;

    /**
     * Posted on imageView 500 ms after a touch ends, and removed on the next touch-down or
     * confirmed single tap, so only the most recent release leaves a pending run.
     */
    public Runnable continueRunnable;

    /**
     * Passes all inputs through the arguments Bundle rather than through fields, so the framework
     * can hand them back when it recreates the fragment. A null record gives an empty page, and a
     * resource id of 0 means no empty text.
     */
    public static Fragment_Photo_ViewPager newInstance(Photo_Record pPhotoRecord, int pEmptyShowResourceId, int pPosition, int pShowMode) {
        Fragment_Photo_ViewPager lFragmentViewPager = new Fragment_Photo_ViewPager();
        Bundle lArgs = new Bundle();
        lArgs.putParcelable(Fragment_Photo_ViewPager.pPhotoRecord, pPhotoRecord);
        lArgs.putInt(Fragment_Photo_ViewPager.pEmptyShowTextId, pEmptyShowResourceId);
        lArgs.putInt(Fragment_Photo_ViewPager.pPosition, pPosition);
        lArgs.putInt(Fragment_Photo_ViewPager.pShowMode, pShowMode);
        lFragmentViewPager.setArguments(lArgs);
        return lFragmentViewPager;
    }
    /**
     * On view clicked
     * @param pFocus gained focus by clicked view
     */
    private void onClicked(boolean pFocus){
        // pFocus is false for a touch tap and true for the key press; the empty text listener
        // passes on whatever its click reports.
        My_Utils.log(Fragment_Photo_ViewPager.class, "onClicked() with focus %s", pFocus);
        org.greenrobot.eventbus.EventBus.getDefault().post(new PostClickOnViewPager(pFocus));
    }

    /**
     * Detaches touch handling, releases the view's bitmap and swaps in a detector with a
     * do-nothing listener, so a late touch reaching the old detector has no effect. It
     * dereferences imageView, so onCreateView must have run first.
     */
    public void clearObjects(){
        imageView.setOnTouchListener(null);
        imageView.recycle();
        gestureDetector = new GestureDetector(null, new GestureDetector.SimpleOnGestureListener());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached to the container by the
        // fragment machinery, not by this inflate call.
        View lView = inflater.inflate(R.layout.photo_viewpager_item, container, false);
        imageView = (My_SubsamplingScaleImageView)lView.findViewById(R.id.photo_viewpager_image);
        View lProgressBar = lView.findViewById(R.id.photo_viewpager_progressbar);
        View lProgressCloud = lView.findViewById(R.id.photo_viewpager_progress_cloud);

        // Raw library constants for orientation and double-tap zoom style are passed as they
        // stand; changing them changes how the image is rotated and how double tap zooms.
        imageView.setOrientation(-1);
        imageView.setDoubleTapZoomStyle(2);
        // Sets where D-pad focus goes when moving up from the image: the close button in show mode
        // 1, the toolbar in every other mode.
        if (showMode == 1)
            imageView.setNextFocusUpId(R.id.photo_viewer_close_window);
        else
            imageView.setNextFocusUpId(R.id.toolbar_other);
        emptyTextView = (My_TextView) lView.findViewById(R.id.photo_viewer_empty_text);
        titleView = (TextView) lView.findViewById(R.id.photo_viewer_title);
        dateView = (TextView) lView.findViewById(R.id.photo_viewer_date);
        topInfoLayout = (LinearLayout) lView.findViewById(R.id.photo_viewer_top_info);
        bottomInfoLayout = (LinearLayout) lView.findViewById(R.id.photo_viewer_bottom_info);

        // The preferences singleton has to exist before any page's view is created, because both
        // branches below read it.
        preferences = My_Preferences.instance;
        /** Photo to be shown is either in record or empty */
        if (photoRecord != null && photoRecord.getSourceRecord() != null) {
            // The empty text stays hidden on this path unless a load fails, in which case the
            // failure handlers make it visible again with a failure message.
            emptyTextView.setVisibility(View.GONE);
            /** Scalling of displayed texts  */
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, My_Utils.scaleForFloater(titleView.getTextSize()));
            // Sizes are read in pixels and set back in pixels after scaling. Each new view starts
            // from the layout's size, so the scaling does not build up across recreations.
            dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, My_Utils.scaleForFloater(dateView.getTextSize()));

            Source_Record lSourceRecord = photoRecord.getSourceRecord();
            /** If a description or date has importance in preferences */
            if (showMode == 1 || !preferences.isPhotoInformationShown()) {
                // Detailed branch: the top and bottom info layouts replace the single title and
                // date lines.
                topInfoLayout.setVisibility(View.VISIBLE);
                bottomInfoLayout.setVisibility(View.VISIBLE);
                TextView photoAlbum = (TextView) lView.findViewById(R.id.photo_viewer_photo_album);
                TextView photoName = (TextView) lView.findViewById(R.id.photo_viewer_photo_name);
                titleView.setVisibility(View.GONE);
                dateView.setVisibility(View.GONE);
                // The album line has the form "(source name) album name".
                photoAlbum.setText("(" + lSourceRecord.name + ") " + photoRecord.getAlbumName());
                photoName.setText(My_Utils.getName(photoRecord.getPhoto()));
                TextView photoTitle = (TextView) lView.findViewById(R.id.photo_viewer_photo_title);
                TextView photoExifDate = (TextView) lView.findViewById(R.id.photo_viewer_photo_exifdate);
                TextView photoLastModifiedDate = (TextView) lView.findViewById(R.id.photo_viewer_photo_lastmodifieddate);
                TextView photoSize = (TextView) lView.findViewById(R.id.photo_viewer_photo_size);
                TextView photoSource = (TextView) lView.findViewById(R.id.photo_viewer_photo_source);
                TextView photoPath = (TextView) lView.findViewById(R.id.photo_viewer_photo_path);
                String lDescription = getString(R.string.description) + " " + photoRecord.getDescription(true);
                photoTitle.setText(lDescription);
                // When the fragment is detached, the description text is shown in place of the
                // date-taken line.
                if (getActivity() != null)
                    photoExifDate.setText(getActivity().getString(R.string.datetaken) + ": " +
                            photoRecord.getDateText());
                else
                    photoExifDate.setText(lDescription);
                photoLastModifiedDate.setText(getActivity().getString(R.string.lastmodified) + ": " +
                        photoRecord.getLastModifiedDateAsString());
                // Size is shown in whole kilobytes using integer division, so 204800 bytes of a
                // 4000x3000 photo gives "200 Kb {4000,3000}px", and 2047 bytes gives 1 Kb.
                String lSize = getString(R.string.size) + ": " + (photoRecord.getSize() / 1024) + " Kb {" + photoRecord.getDimensions().x +",";
                lSize = lSize + photoRecord.getDimensions().y + "}px";
                // A quarter turn takes precedence: at most one orientation suffix is appended.
                if (photoRecord.isQuarterTurn())
                    lSize = lSize + getString(R.string.onside);
                else if (photoRecord.isUpsideDown())
                    lSize = lSize + getString(R.string.upsidedown);
                photoSize.setText(lSize);
                photoSource.setText(getString(R.string.source) + lSourceRecord.name);
                photoPath.setText(getString(R.string.path) + ": " + My_Utils.getDisplayName(photoRecord.getPhoto(), true));
            } else {
                // Compact branch: only the title and the date overlay are shown, filled with
                // description-or-empty and date-or-n/a texts.
                topInfoLayout.setVisibility(View.GONE);
                bottomInfoLayout.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                dateView.setVisibility(View.VISIBLE);
                String lDescription = photoRecord.getDescriptionOrEmpty();
                titleView.setText(lDescription);
                String lDate = photoRecord.getDateOrNa();
                dateView.setText(lDate);
                // The title's layout gravity is changed only while the date is shown; otherwise
                // the gravity from the layout stays.
                if (preferences.isPhotoDateShown()) {
                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) titleView.getLayoutParams();
                    // bottom | end
                    lParams.gravity = 8388693;
                    titleView.setLayoutParams(lParams);
                }
            }

            /** Set symmetrical info layouts margins */
            if (showMode == 2)
                setInfoMargins(My_Preferences.instance.isViewerInfoMargin());

            /** Getting a different resolution */
            int lDisplayStyle = 0;
            // The display style stays 0 outside show mode 2, and the Glide builders receive that
            // value.
            if(showMode == 2)
                lDisplayStyle = preferences.getDisplayStyle();

            DecodeFormat lDecodeFormat;
            // The chosen decode format is applied only to the full-image request; the thumbnail
            // request keeps whatever its builder sets.
            if (preferences.isResolutionShown())
                lDecodeFormat = DecodeFormat.PREFER_ARGB_8888;
            else
                lDecodeFormat = DecodeFormat.DEFAULT;

            int lDpi;
            /** Image sized by the photo dimensions or by the window */
            Point lPointWindowSize;
            // In show mode 2 with resolution shown, the target size comes from the photo's own
            // dimensions. For display style 1 or 3 it is first filled to the window, then scaled
            // to the window, and double tap uses 160 dpi. In all other cases the window size and
            // 120 dpi are used.
            if (showMode == 2 && preferences.isResolutionShown()){
                Point lPoint = photoRecord.getDimensions();
                if (lDisplayStyle == 3 || lDisplayStyle == 1)
                    lPoint = My_Utils.fillPointToWindow(lPoint);
                lPointWindowSize = My_Utils.scalePointToWindow(lPoint);
                imageView.setMinimumDpi(80);
                lDpi = 160;
            } else {
                lPointWindowSize = My_Utils.getCurrentWindowSize();
                imageView.setMinimumDpi(80);
                lDpi = 120;
            }
            // The minimum width and height are the window size, so the view fills the page before
            // any bitmap arrives.
            imageView.setDoubleTapZoomDpi(lDpi);
            imageView.setMinimumWidth(My_Utils.getCurrentWindowSize().x);
            imageView.setMinimumHeight(My_Utils.getCurrentWindowSize().y);
            imageView.setMinimumScaleType(1);

            // Picks the loading indicator by source category: 2000 hides both indicators and shows
            // a fixed cloud image at header height, 2001 shows the progress bar, 2002 shows the
            // rotating cloud, and any other value leaves the layout's defaults.
            switch(lSourceRecord.getSourceCategory()) {
                case 2000:
                    lProgressBar.setVisibility(View.GONE);
                    lProgressCloud.setVisibility(View.GONE);
                    lProgressCloud.clearAnimation();
                    FrameLayout.LayoutParams lFrameParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    // For this category the image view's height is fixed to the album header photo
                    // side rather than the layout height.
                    lFrameParams.height = My_Device.albumHeaderPhotoSide;
                    imageView.setLayoutParams(lFrameParams);
                    imageView.setImage(ImageSource.resource(R.drawable.padded_large_cloud));
                    break;
                case 2001:
                    lProgressBar.setVisibility(View.VISIBLE);
                    lProgressCloud.setVisibility(View.GONE);
                    lProgressCloud.clearAnimation();
                    break;
                case 2002:
                    lProgressBar.setVisibility(View.GONE);
                    lProgressCloud.setVisibility(View.VISIBLE);
                    // The rotation keeps running until a failure handler, onReady or
                    // onImageLoadError clears it.
                    lProgressCloud.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.rotate));
                    break;
                default:
                    break;
            }

            // Any exception thrown while building or starting either request lands in the catch
            // below, which shows the failure text in place of the image.
            try {
                /** Thumbnail image loader */
                BitmapRequestBuilder lRequestThumbnail = new My_Glide_Builders().getBitmapBuilder(
                        getActivity(), Glide.with(this), lDisplayStyle,
                        My_Utils.getCurrentWindowSize(),
                        lSourceRecord.getSourceCategory(), true);
                // The thumbnail model is flagged true, is sized by the window rather than the
                // target point, and gets a higher priority than the full request.
                lRequestThumbnail.load(new Photo_Loader_Model(photoRecord, true));
                lRequestThumbnail.priority(Priority.HIGH);
                lRequestThumbnail.override(lPointWindowSize.x, lPointWindowSize.y);

                // Keying the cache by last-modified time means an edited file is loaded again
                // instead of being served from a stale cache entry; both requests use the same
                // key.
                lRequestThumbnail.signature(new StringSignature(String.valueOf(photoRecord.getLastModifiedTime())));

                /**
                 * Loading thumbnail
                 */
                lRequestThumbnail.into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                    @Override
                    public void onResourceReady(final Bitmap pResource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> pGlideAnimation) {
                        // The thumbnail is applied only while no full bitmap has arrived, and it
                        // reuses any restored imageViewState so a recreated page reopens at the
                        // saved zoom and center.
                        if (pResource != null && !fullImageReady) {
                            imageView.setImage(ImageSource.cachedBitmap(pResource), imageViewState);
                            emptyTextView.setText("");
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // Only the two not-found exceptions remove the record from the shared
                        // list, and the media store is updated only when the removal succeeded.
                        // Other errors, including a null exception, are only logged.
                        if (e instanceof FileNotFoundException || e instanceof NotFoundException) {
                            boolean lRemoved = My_Photo_Records.getInstance().removeRecord(Fragment_Photo_ViewPager.this.photoRecord);
                            My_Utils.log(Fragment_Photo_ViewPager.class, "onLoadFailed() thumbnail photo removed %s exception %s", lRemoved, e.toString());
                            if (lRemoved)
                                My_Utils.updateMediaStore(photoRecord.getPhoto());
                        } else {
                            My_Utils.logW(Fragment_Photo_ViewPager.class, "onLoadFailed() thumbnail exception %s", e == null ? null:e.toString());
                        }
                    }
                });

                /** Full image loader */
                BitmapRequestBuilder lRequestMain = new My_Glide_Builders().getBitmapBuilder(
                        getActivity(), Glide.with(this), lDisplayStyle, lPointWindowSize,
                        lSourceRecord.getSourceCategory(), false);
                // The full model is flagged false, uses normal priority, the chosen decode format
                // and the computed target size.
                lRequestMain.load(new Photo_Loader_Model(photoRecord, false));
                lRequestMain.priority(Priority.NORMAL);
                lRequestMain.format(lDecodeFormat);
                lRequestMain.override(lPointWindowSize.x, lPointWindowSize.y);

                lRequestMain.signature(new StringSignature(String.valueOf(photoRecord.getLastModifiedTime())));
                // onException only hides the indicators and may toast. The toast needs an attached
                // activity, a selected source, a record that is not in cloud storage, and
                // resolution shown. Returning false lets Glide go on to the target's onLoadFailed
                // below.
                lRequestMain.listener(new RequestListener<Photo_Loader_Model, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, Photo_Loader_Model model, Target<Bitmap> target, boolean isFirstResource) {
                        if (getActivity() != null && lSourceRecord.selected && !model.getPhotoRecord().getIsCategoryCloudStorage() && Fragment_Photo_ViewPager.this.preferences.isResolutionShown())
                            My_Utils.setToast(2, false, getActivity().getString(R.string.photo_load_failed));
                        lProgressBar.setVisibility(View.GONE);
                        lProgressCloud.clearAnimation();
                        lProgressCloud.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Photo_Loader_Model model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets the bitmap reach the target's onResourceReady
                        // below.
                        return false;
                    }
                });

                lRequestMain.into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {

                    @Override
                    public void onResourceReady(Bitmap pResource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> pGlideAnimation) {
                        if (pResource != null) {
                            // The flag is set first, so a thumbnail arriving later is ignored and
                            // onReady reports the full image. The current view state is captured
                            // so zoom and pan made on the thumbnail carry over to the full bitmap.
                            fullImageReady = true;
                            if (imageView.getState() != null)
                                imageViewState = imageView.getState();
                            imageView.setImage(ImageSource.cachedBitmap(pResource), imageViewState);
                            emptyTextView.setText("");
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        lProgressBar.setVisibility(View.GONE);
                        lProgressCloud.clearAnimation();
                        lProgressCloud.setVisibility(View.GONE);

                        // The empty text becomes visible again, this time with the record's
                        // failure text.
                        emptyTextView.setVisibility(View.VISIBLE);
                        emptyTextView.setText(My_Utils.getPhotoFailedText(photoRecord));
                        // When the toast condition holds, the record is not removed even for a
                        // not-found error; removal happens only on the else-if branch.
                        if (getActivity() != null && lSourceRecord.selected && preferences.isFloatingResolution()) {
                            My_Utils.setToast(2, false, getActivity().getString(R.string.photo_load_failed));
                            My_Utils.logW(Fragment_Photo_ViewPager.class, "onLoadFailed() exception %s", e == null ? null:e.toString());
                        } else if (e instanceof FileNotFoundException || e instanceof NotFoundException) {
                            boolean lRemoved = My_Photo_Records.getInstance().removeRecord(Fragment_Photo_ViewPager.this.photoRecord);
                            My_Utils.log(Fragment_Photo_ViewPager.class, "onLoadFailed() photo removed %s exception %s", lRemoved, e.toString());
                            if (lRemoved)
                                My_Utils.updateMediaStore(photoRecord.getPhoto());
                        } else {
                            My_Utils.logW(Fragment_Photo_ViewPager.class, "onLoadFailed() exception %s", e == null ? null:e.toString());
                        }
                    }
                });
            } catch (Exception e) {
                // Same recovery as the failure callbacks: hide the indicators and show the failure
                // text, so a failed request setup never leaves a spinner running.
                lProgressBar.setVisibility(View.GONE);
                lProgressCloud.clearAnimation();
                lProgressCloud.setVisibility(View.GONE);

                emptyTextView.setVisibility(View.VISIBLE);
                emptyTextView.setText(My_Utils.getPhotoFailedText(photoRecord));
                if (getActivity() != null && lSourceRecord.selected && preferences.isFloatingResolution())
                    My_Utils.setToast(2, false, getActivity().getString(R.string.photo_load_failed));
                // fillInStackTrace returns the same exception, so the logged value is the caught
                // exception itself.
                My_Utils.logW(Fragment_Photo_ViewPager.class, "onCreateView() catch max resolution %s photo %s exception %s",
                        preferences.isResolutionShown(), photoRecord.getPhoto(), e.fillInStackTrace());
            }

            // onReady hides the indicators and posts PostPhotoReady with true while only the
            // thumbnail is set, and with false once the full bitmap is set. position tells
            // listeners which page became ready.
            imageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                @Override
                public void onReady() {
                    lProgressBar.setVisibility(View.GONE);
                    lProgressCloud.clearAnimation();
                    lProgressCloud.setVisibility(View.GONE);
                    if (fullImageReady)
                        org.greenrobot.eventbus.EventBus.getDefault().post(new PostPhotoReady(false, position));
                    else
                        org.greenrobot.eventbus.EventBus.getDefault().post(new PostPhotoReady(true, position));
                }

                @Override
                public void onImageLoaded() {

                }

                @Override
                public void onPreviewLoadError(Exception e) {

                }

                @Override
                public void onImageLoadError(Exception pE) {
                    // Even on error it posts PostPhotoReady for this position, so listeners
                    // waiting on the page are not left waiting.
                    My_Utils.logW(Fragment_Photo_ViewPager.class, "onImageLoadError() max resolution %s photo %s exception %s",
                            preferences.isResolutionShown(), photoRecord.getPhoto(), pE == null ? null:pE.fillInStackTrace());
                    lProgressBar.setVisibility(View.GONE);
                    lProgressCloud.clearAnimation();
                    lProgressCloud.setVisibility(View.GONE);
                    if (fullImageReady)
                        org.greenrobot.eventbus.EventBus.getDefault().post(new PostPhotoReady(false, position));
                    else
                        org.greenrobot.eventbus.EventBus.getDefault().post(new PostPhotoReady(true, position));
                    if (preferences.isResolutionShown() && getActivity() != null && lSourceRecord.selected)
                        My_Utils.setToast(2, false, getActivity().getString(R.string.photo_load_failed));
                }

                @Override
                public void onTileLoadError(Exception e) {

                }

                @Override
                public void onPreviewReleased() {

                }
            });

            /** GestureDetector for determining single tap */
            gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // onSingleTapConfirmed fires only after the double-tap timeout, so a
                    // double-tap zoom is not taken as a click. Removing the pending continuation
                    // keeps a tap from also resuming the player.
                    imageView.removeCallbacks(continueRunnable);
                    onClicked(false);
                    return true;
                }
            });

            /** Touch pauses the player, releasing the touch continues it after a delay */
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View pView, MotionEvent pEvent) {
                    // Touch-up, cancel and pointer-up schedule the continuation, and touch-down
                    // pauses the player; removing callbacks first keeps at most one pending
                    // continuation.
                    int lAction = pEvent.getAction();
                    if (lAction == MotionEvent.ACTION_CANCEL || lAction == MotionEvent.ACTION_UP || lAction == MotionEvent.ACTION_POINTER_UP){
                        imageView.removeCallbacks(continueRunnable);
                        // performClick is called so accessibility services see a click for this
                        // touch handling.
                        imageView.postDelayed(continueRunnable, 500);
                        pView.performClick();
                    }
                    if (lAction == MotionEvent.ACTION_DOWN){
                        imageView.removeCallbacks(continueRunnable);
                        // The player singleton may be null, in which case only the pending
                        // continuation is cancelled.
                        My_Photo_Player lPhotoPlayer = My_Photo_Player.instance;
                        if (lPhotoPlayer != null)
                            lPhotoPlayer.pausePlayer2(My_ToolBar.TOOLBAR_STATE.LEAVE, false);
                    }
                    // When this returns false, the view's own touch handling, such as pinch zoom
                    // and panning, still runs; with no detector it returns false.
                    return (gestureDetector != null && gestureDetector.onTouchEvent(pEvent));
                }
            });

            /** Click event for remote control devices */
            imageView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only key-up with key code 66 counts as a click and is consumed; every other
                    // key returns false so default focus navigation goes on.
                    if(event.getAction() == KeyEvent.ACTION_UP){
                        if (keyCode == 66) {
                            onClicked(true);
                            return true;
                        }
                    }
                    return false;
                }
            });

        /** No photo record to display */
        } else {
            // Empty page: only the empty text stays visible, and no touch, key or gesture
            // listeners are set on the image, so gestureDetector stays null here.
            emptyTextView.setVisibility(View.VISIBLE);
            // A text id of 0 means no message, so an empty string is shown.
            if (emptyShowTextId != 0) {
                String lEmptyText = this.getString(emptyShowTextId);
                emptyTextView.setText(lEmptyText);
            } else
                emptyTextView.setText("");
            emptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, My_Utils.getFloaterFontSize());
            lProgressBar.setVisibility(View.GONE);
            lProgressCloud.setVisibility(View.GONE);
            lProgressCloud.clearAnimation();
            imageView.setVisibility(View.GONE);
            topInfoLayout.setVisibility(View.GONE);
            bottomInfoLayout.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            dateView.setVisibility(View.GONE);

            // Here clicks come from the empty text, and its focus flag is passed through
            // unchanged.
            emptyTextView.setMyClickListener(new My_View_Listeners.onClickListener() {

                @Override
                public void onMyClick(View v, boolean pFocus) {
                    onClicked(pFocus);
                }
            });
        }
        return lView;
    }

    /**
     * Returns early when detached or when the requested state equals infoMarginState. Since that
     * field starts at -1 and pState maps to 0 or 1, the first call after onCreate always runs.
     */
    public void setInfoMargins(final boolean pState){
        if (getActivity() == null || (pState?1:0) == infoMarginState)
            return;
        infoMarginState = pState ? 1:0;

        ObjectAnimator lObjectAnimator;
        if (pState) {
            int lTopMargin;
            int lBottomMargin;
            // With no window offset, the status bar height is added to the header height and the
            // bottom margin is the navigation bar height. For example, a 24 px status bar and a 56
            // px header move the top info down 80 px. With an offset, only the header height is
            // used and the bottom views stay in place.
            if (My_Utils.getWindowOffset(getActivity()).y == 0) {
                lTopMargin = My_Device.statusBarHeight + My_Utils.getHeaderHeightPx();
                lBottomMargin = My_Device.navigationOrSystemBarHeight;
            } else {
                lTopMargin = My_Utils.getHeaderHeightPx();
                lBottomMargin = 0;
            }
            // Positive translation moves the top layout down, and negative values move the bottom
            // views up by the same margin.
            lObjectAnimator = ObjectAnimator.ofFloat(topInfoLayout, "translationY", lTopMargin);
            lObjectAnimator.start();
            lObjectAnimator = ObjectAnimator.ofFloat(dateView, "translationY", -lBottomMargin);
            lObjectAnimator.start();
            lObjectAnimator = ObjectAnimator.ofFloat(titleView, "translationY", -lBottomMargin);
            lObjectAnimator.start();
            lObjectAnimator = ObjectAnimator.ofFloat(bottomInfoLayout, "translationY", -lBottomMargin);
        } else {
            // Views return to their untranslated positions after a 1000 ms delay instead of at
            // once.
            lObjectAnimator = ObjectAnimator.ofFloat(topInfoLayout, "translationY", 0);
            lObjectAnimator.setStartDelay(1000L);
            lObjectAnimator.start();
            lObjectAnimator = ObjectAnimator.ofFloat(dateView, "translationY", 0);
            lObjectAnimator.setStartDelay(1000L);
            lObjectAnimator.start();
            lObjectAnimator = ObjectAnimator.ofFloat(titleView, "translationY", 0);
            lObjectAnimator.setStartDelay(1000L);
            lObjectAnimator.start();
            lObjectAnimator = ObjectAnimator.ofFloat(bottomInfoLayout, "translationY", 0);
            lObjectAnimator.setStartDelay(1000L);
        }
        // Starts the last animator of whichever branch ran, the bottom info layout's, which is not
        // started inside the branches.
        lObjectAnimator.start();
    }

    /**
     * Photo record in fragment
     * @return photo record, null when empty
     */
    public Photo_Record getPhotoRecord() {
        return photoRecord;
    }

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);

        // Without arguments, the fields keep their defaults: a null record, no empty text id, mode
        // 0 and position 0.
        if (getArguments() != null) {
            photoRecord = getArguments().getParcelable(pPhotoRecord);
            emptyShowTextId = getArguments().getInt(pEmptyShowTextId);
            showMode = getArguments().getInt(pShowMode);
            position = getArguments().getInt(pPosition);
        }

        /** Getting states */
        if (pSavedInstanceState != null) {
            // Restores the full-image flag and zoom state written by onSaveInstanceState; the
            // thumbnail then respects that flag.
            fullImageReady = pSavedInstanceState.getBoolean(pFullImageReady);
            imageViewState = (ImageViewState) pSavedInstanceState.getSerializable(pImageViewState);
        } else {
            fullImageReady = false;
        }
        continueRunnable = new ContinuePlayerRunnable();
        // -1 means not set, so the first setInfoMargins call always animates.
        infoMarginState = -1;
    }

    @Override
    public void onDestroy() {
        // Listeners are dropped and the bitmap is released before the superclass runs. When
        // attached, the fragment is then registered with a reference watcher so it can be reported
        // if it stays reachable after destruction.
        clearObjects();
        super.onDestroy();
        if (getActivity() != null)
            My_Application_Base.getRefWatcher(getActivity()).watch(this);
    }

    /**
     * Save states
     * @param pBundle
     */
    @Override
    public void onSaveInstanceState(Bundle pBundle) {
        pBundle.putBoolean(pFullImageReady, fullImageReady);
        // The view's current state is stored in the field too, and written to the Bundle only when
        // it is non-null.
        imageViewState = imageView.getState();
        if (imageViewState != null)
            pBundle.putSerializable(pImageViewState, imageViewState);
    }

    /**
     * Scales by 1.5 to zoom in or 0.67 to zoom out: scale 2.0 becomes 3.0 or 1.34, and one step in
     * then out gives 1.005, not quite the start. Returns 1 when the target reaches the max scale,
     * -1 when it reaches the min, and 0 otherwise or when no animation builder is returned.
     */
    public int zoomIn(final boolean pZoomIn) {
        int lIndaction = 0;
        if (imageView != null) {
            float lScale = imageView.getScale();
            float lNewScale;
            if (pZoomIn)
                lNewScale = lScale * 1.5f;
            else
                lNewScale = lScale * 0.67f;
            SubsamplingScaleImageView.AnimationBuilder lAnimationBuilder = imageView.animateScale(lNewScale);
            if (lAnimationBuilder != null) {
                lAnimationBuilder.start();
                if (lNewScale >= imageView.getMaxScale())
                    lIndaction = 1;
                if (lNewScale <= imageView.getMinScale())
                    lIndaction = -1;
            }
        }

        My_Utils.log(Fragment_Photo_ViewPager.class, "zoomIn() zoom in %s indicator %s", pZoomIn, lIndaction);
        return lIndaction;
    }
}
