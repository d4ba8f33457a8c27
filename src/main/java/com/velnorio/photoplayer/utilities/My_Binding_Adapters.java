/*
 * Static Android data binding adapters that the generated binding code calls when a layout
 * attribute's bound value changes; the class holds no fields and keeps no state of its own. One
 * path loads a photo record through Glide into an ImageView, reports set or failed loads to a
 * listener, and on a not-found failure removes the record from the My_Photo_Records singleton and
 * updates the media store. Most other adapters write a size, margin, weight or padding into the
 * view's layout params and then call setLayoutParams so the view is laid out again. Several
 * adapters take an old and a new value and act only when they differ, and some move between the
 * two with a custom Animation. The rest attach listeners to the project's custom view classes by
 * testing the view's type, widen touch areas through a parent TouchDelegate, or set visibility,
 * colour, focus and text.
 */
package com.velnorio.photoplayer.utilities;

import android.databinding.BindingAdapter;
import android.databinding.InverseBindingAdapter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.signature.StringSignature;
import com.bumptech.glide.Glide;

import com.bumptech.glide.Priority;
import com.cloudrail.si.exceptions.NotFoundException;
import com.velnorio.photoplayer.Activity_Photo_Grids_View_Model;
import com.velnorio.photoplayer.Adapter_Simple_Spinner;
import com.velnorio.photoplayer.Adapter_Spinner;
import com.velnorio.photoplayer.My_Photo_Records;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.Photo_Record;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.extensions.EditTextWithListener;
import com.velnorio.photoplayer.extensions.LinearLayoutDisableTouch;
import com.velnorio.photoplayer.extensions.My_Callback_Spinner;
import com.velnorio.photoplayer.extensions.My_FrameLayout;
import com.velnorio.photoplayer.extensions.My_ImageView;
import com.velnorio.photoplayer.extensions.My_LinearLayout;
import com.velnorio.photoplayer.extensions.My_TextView;
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.io.FileNotFoundException;

public class My_Binding_Adapters {

    /**
     * The five attributes map in order onto the five value parameters, so the isLandscape
     * attribute supplies the Point size. With requireAll left at its default of true, the binding
     * calls this adapter only when all five attributes are set on the view.
     */
    @BindingAdapter({"loadPhoto","photoLoadListener","isOrientationNotRequired","loadPhotoPriority","isLandscape"})
    public static void loadThumbnailPhoto(ImageView imageView,Photo_Record photoRecord, Photo_Record.OnPhotoLoadListener loadListener, boolean isOrientationNotRequired, Priority priority, Point size){
        // A null record means nothing is requested, and the view keeps whatever it already showed.
        if (photoRecord == null) {
            return;
        }
        // A view that is not VISIBLE gets no request here, so it is only loaded on a later binding
        // pass after it becomes visible.
        if ( imageView.getVisibility() != View.VISIBLE) {
            return;
        }
        // Glide.with needs a context, so the request is abandoned when there is none.
        if (imageView.getContext() == null) {
            return;
        }
        // The builder type depends on whether the record is in cloud storage. It is then given the
        // record as its model, the caller's priority, and a cache signature built from the
        // last-modified time. For example, if the time changes from 1000 to 2000 the signature
        // changes, so Glide does not reuse the cached entry and loads the photo again. A non-null
        // size overrides the target dimensions and fits the photo inside them.
        DrawableRequestBuilder builder =new My_Glide_Builders().getDrawableBuilder(Glide.with(imageView.getContext()),photoRecord.getIsCategoryCloudStorage());
        // set the glide builder model
        builder.load(new Photo_Loader_Model(photoRecord, true));
        // override glide build priority that effects the model loading priority

        builder.priority(priority);
        // override glide cache key with the last modified time
        builder.signature(new StringSignature(String.valueOf(photoRecord.getLastModifiedTime())));
        // override the default thumbnail size with the current value
        if (size != null){
            // override the size based on the view size setting
            builder.override(size.x,size.y);
            // fit the photo into the view size
            builder.fitCenter();
        }
        // The GlideDrawableImageViewTarget subclass routes both outcomes through the record's
        // listener. Inside it, view is the target's own reference to the imageView passed in.
        builder.into( new GlideDrawableImageViewTarget(imageView) {
            @Override
            protected void setResource(GlideDrawable resource) {
                // The SET_RESOURCE callback fires only when isOrientationNotRequired is true, and
                // it runs before the drawable reaches the view. When the flag is false, the image
                // is set without telling the listener.
                if(isOrientationNotRequired){
                    if (loadListener != null) {
                        loadListener.onPhotoLoad(Photo_Record.LOAD.SET_RESOURCE, photoRecord);
                    }
                }
                // The drawable is set directly on the view. This replaces the target's default
                // setResource, so nothing else happens between the callback and display.
                view.setImageDrawable(resource);
            }
            // This override does not call super, so Glide's errorDrawable is not applied to the
            // view by this code.
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // The same flag controls both the cloud placeholder and the LOAD_FAILED callback.
                // With the flag false, a failure only reaches the removal and logging steps below.
                if(isOrientationNotRequired){
                    // cloud photos show the cloud icon
                    if(photoRecord.getIsCategoryCloudStorage()){
                        // Only cloud records get the padded cloud icon. A failed local photo keeps
                        // whatever the view last displayed.
                        view.setImageResource(R.drawable.padded_cloud);
                    }
                    if (loadListener != null) {
                        loadListener.onPhotoLoad(Photo_Record.LOAD.LOAD_FAILED, photoRecord);
                    }
                 }
                // a missing photo is removed from the records
                if ((e instanceof FileNotFoundException)|| (e instanceof NotFoundException )){
                    // The record is dropped only for the two not-found exception types.
                    // removeRecord reports whether the record was actually present in the
                    // collection.
                    boolean wasRemoved=My_Photo_Records.getInstance().removeRecord(photoRecord);
                    // The source name is logged as null when the record has no source record,
                    // which avoids dereferencing a missing source.
                    My_Utils.log(My_Binding_Adapters.class, "onLoadFailed() source %s photo removed %s exception %s", photoRecord.getSourceRecord()==null?null:photoRecord.getSourceRecord().name, wasRemoved,e.toString());
                    // The media store is updated only when this call removed the record. If a
                    // second failure for the same record finds it already gone, wasRemoved is
                    // false and no update is repeated.
                    if( wasRemoved){
                        // update the photo deletion so not present in the system
                        My_Utils.updateMediaStore(photoRecord.getPhoto());
                    }
                }else{
                    // A null exception fails both instanceof tests and lands here, so it is logged
                    // as null rather than being dereferenced.
                    My_Utils.logW(My_Binding_Adapters.class, "onLoadFailed() source %s exception %s", photoRecord.getSourceRecord()==null?null:photoRecord.getSourceRecord().name,e!=null?e.toString():null);
                }

            }
        });

    }
    /**
     * The data binding framework passes the previous bound value first and the new value second.
     * The float is truncated when cast to int, so 120.7 becomes 120 pixels.
     */
    @BindingAdapter("layout_height")
    public static void setLayoutHeight(View view, float oldHeight, float height) {
        // An unchanged value skips the setLayoutParams call, and with it a needless layout
        // request.
        if (oldHeight != height) {
            ViewGroup.LayoutParams layoutParams;
            // FlexboxLayoutManager items get their height set through the Flexbox params type.
            // Every other view has height set on its generic params.
            if (view.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams) {
                layoutParams = (FlexboxLayoutManager.LayoutParams) view.getLayoutParams();
                ((FlexboxLayoutManager.LayoutParams) layoutParams).height = (int) height;
            } else {
                layoutParams = view.getLayoutParams();
                layoutParams.height = (int) height;
            }
            // Assigning the field alone does not re-measure the view. setLayoutParams requests a
            // new layout so the new size takes effect.
            view.setLayoutParams(layoutParams);
        }
    }
    /**
     * This is the integer counterpart of setLayoutHeight. It uses the same old-versus-new check
     * and the same Flexbox branch, and the width needs no truncation.
     */
    @BindingAdapter("layout_width")
    public static void setLayoutWidth(View view, int oldWidth, int width) {
        if (oldWidth != width) {
            ViewGroup.LayoutParams layoutParams;
            if (view.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams) {
                layoutParams = (FlexboxLayoutManager.LayoutParams) view.getLayoutParams();
                ((FlexboxLayoutManager.LayoutParams) layoutParams).width = width;
            } else {
                 layoutParams = view.getLayoutParams();
                layoutParams.width = width;
            }
            view.setLayoutParams(layoutParams);
        }
    }
    /**
     * This is the getter side of two-way binding for updateText. The binding calls it when the
     * dataChanged event fires and stores the returned string back into the bound property.
     */
    @InverseBindingAdapter(attribute = "updateText", event = "dataChanged")
    public static String getText(EditText editText){
        String newText=editText.getText().toString();
        // As a side effect, reading the value moves the cursor after the last character. For
        // example, the text "abc" puts the selection at index 3.
        editText.setSelection(newText.length());   // keeps the carat to the end of new text
        return newText;
    }

    /**
     * A null extension leaves the view's touch area as it is. The area is widened only when the
     * parent is a LinearLayout, since the delegate is installed on that parent.
     */
    @BindingAdapter("touchAreaIncrease")
    public static void increaseTouchArea(ImageView view, RectF touchAreaExtension){
        if (touchAreaExtension == null) {
            return;
        }
        if (view.getParent() instanceof LinearLayout) {
            LinearLayout parentLayout = (LinearLayout) view.getParent();
            // The work is posted so getHitRect runs after the view has been laid out. Before
            // layout, the hit rect would be empty.
            view.post(new Runnable() {
                @Override
                public void run() {
                    // view must be visible otherwise zero area
                    if (view.getVisibility() == View.VISIBLE) {
                        // Each side of the extension is added to the hit rect, so growing the rect
                        // needs negative top and left values. For example, a hit rect
                        // (10,20,50,60) with extension (-5,-5,5,5) becomes (5,15,55,65). The float
                        // extension values are truncated by the compound int assignments.
                        Rect rect = new Rect();
                        view.getHitRect(rect);
                        rect.top += touchAreaExtension.top;
                        rect.right += touchAreaExtension.right;
                        rect.bottom += touchAreaExtension.bottom;
                        rect.left += touchAreaExtension.left;
                        TouchDelegate delegate = new TouchDelegate(rect, view);
                        // A parent holds a single TouchDelegate, so each call replaces any
                        // delegate set earlier for a sibling.
                        parentLayout.setTouchDelegate(delegate);
                    }
                }
            });
        }
    }
    /**
     * All three attributes must be bound. The activated and empty states are pushed to the view
     * before the decision below, but only when the parent is a LinearLayoutDisableTouch.
     */
    @BindingAdapter(value={"touchAreaIncrease","isActivated","isEmptyView"},requireAll = true)
    public static void increaseTouchArea(My_FrameLayout view, RectF touchAreaExtension,boolean isActivated, boolean isEmptyView){
        if (view.getParent() instanceof LinearLayoutDisableTouch) {
            // ensure view state activation is set after touch event
            view.setEmpty(isEmptyView);
            view.setActivated(isActivated);
            LinearLayoutDisableTouch parentLayout = (LinearLayoutDisableTouch) view.getParent();
            // An activated or empty cell installs no delegate, and whatever delegate the parent
            // already has is left in place.
            if (isActivated || isEmptyView){
                // no dragging required
            }else{
                // The hit rect is measured after layout, as in the ImageView overload. The widened
                // rect is used both as the touch delegate area and as the parent's drag rectangle.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        Rect rect = new Rect();
                        view.getHitRect(rect);
                        rect.top += touchAreaExtension.top;
                        rect.right += touchAreaExtension.right;
                        rect.bottom += touchAreaExtension.bottom;
                        rect.left += touchAreaExtension.left;
                        TouchDelegate delegate = new TouchDelegate(rect, view);
                        // The same widened rect is also handed to setDragTouchRect. The parent
                        // compares that rect against its children's rects to decide which child is
                        // activated.
                        parentLayout.setTouchDelegate(delegate);
                        // the child view activate is determined by comparing the drag rectangle to those of the children
                        parentLayout.setDragTouchRect(rect);
                    }
                });
            }

        }else{
            // With any other parent, neither the empty and activated states nor a delegate are
            // applied; the method only logs a warning.
            My_Utils.logW(My_Binding_Adapters.class, "increaseClickingArea() cast missing view %s",   My_Utils.getViewId(view));
        }
     }

    /**
     * This works only when the LinearLayout sits in a FrameLayout, because only
     * FrameLayout.LayoutParams is handled. animationLength is a duration in milliseconds.
     */
    @BindingAdapter({"topRelativeToScreenMarginAnimation","animationLength"})
    public static void onAnimateTopMargin(LinearLayout view,int topMargin,int animationLength){
        if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            // cancel any outstanding animation
            view.clearAnimation();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)  view.getLayoutParams();
            My_Utils.log(My_Binding_Adapters.class, "onAnimateTopMargin() top margin %s height %s duration %s view %s",topMargin, layoutParams.height,animationLength,My_Utils.getViewId(view));
            // The start margin is read from the current params after the earlier animation has
            // been cleared. A new animation therefore starts from wherever the previous one left
            // the margin.
            final int startTopMargin=layoutParams.topMargin;
            // if not immediate then start animation
            if(animationLength>0){
                // The anonymous Animation changes layout params on every frame instead of applying
                // a transform matrix, so the view is laid out again at each step.
                Animation animation = new Animation() {
                    // moves the top margin from its start value towards the requested one
                    @Override
                    public void applyTransformation(float interpolatedTime, Transformation t) {
                        // The margin is interpolated linearly between the start and target values.
                        // For example, going from 0 to 200 at interpolatedTime 0.25 gives a top
                        // margin of 50.
                        layoutParams.topMargin = startTopMargin + (int)((topMargin - startTopMargin) * interpolatedTime);
                        view.setLayoutParams(layoutParams);
                        // if final step then remove animation from view
                        if (interpolatedTime == 1f) {
                            // At the final frame the animation is removed. With fillAfter set, it
                            // would otherwise stay attached to the view.
                            view.clearAnimation();
                        }
                    }

                    // Returning true tells the framework that the view's bounds change during the
                    // animation.
                    @Override public boolean willChangeBounds() {
                        return true;
                    }
                };
                animation.setDuration(animationLength);
                animation.setFillAfter(true);
                view.startAnimation(animation);
            }else{
                // immediate shift to required margins
                layoutParams.topMargin=topMargin;
                // A length of zero or less, including a negative length, applies the target margin
                // at once without animating.
                view.setLayoutParams(layoutParams);
            }

        }else{
            // A view whose params are not FrameLayout params gets no change, only a warning.
            My_Utils.logW(My_Binding_Adapters.class, "incorrect cast view %s",  My_Utils.getViewId(view));
        }
    }

    @BindingAdapter(value = {"onEditorActionListener"})
    public static void onEditorAction(TextView textView, TextView.OnEditorActionListener listener) {
        // The listener is forwarded unchanged, so binding null removes any earlier editor action
        // listener.
        textView.setOnEditorActionListener(listener);
     }

    @BindingAdapter(value = {"onFocusChange"})
    public static void onFocusChange(TextView textView, View.OnFocusChangeListener listener) {
        // The same pass-through pattern applies to focus change, and a null value clears the
        // listener.
        textView.setOnFocusChangeListener(listener);
    }
    @BindingAdapter(value = {"onClickListener","onLongPressListener","responseFromView"})
    public static void onMyClicksWithResponse(My_ImageView imageView,
                                              My_ImageView.onClickListenerWithResponse onClickListener,
                                              My_ImageView.onLongPressListenerWithResponse onLongPressListener,
                                              Object view) {

        // The same responseFromView object is handed to both the click setter and the long-press
        // setter of My_ImageView.
        imageView.setMyClickListenerWithResponse(onClickListener,view);
        imageView.setMyLongPressListenerWithResponse(onLongPressListener,view);
    }

    // defines the key click listener to reference the protected class predefined key handler
    @BindingAdapter(value = {"onKeyClick"})
    public static void onMyKeyClick(View view, My_View_Listeners.onKeyClickListener onKeyClickListener) {
        // Only these three custom view types accept a key click listener. Any other view type gets
        // no listener and only logs a warning.
        if (view instanceof My_FrameLayout) {
            ((My_FrameLayout) view).setMyKeyClickListener(onKeyClickListener);
        }else if(view instanceof My_LinearLayout){
            ((My_LinearLayout) view).setMyKeyClickListener(onKeyClickListener);
        }else if(view instanceof My_ImageView){
            ((My_ImageView) view).setMyKeyClickListener(onKeyClickListener);
        }else{
            My_Utils.logW(My_Binding_Adapters.class, "onMyKeyClick() cast missing",  My_Utils.getViewId(view));
        }
    }

    /**
     * key_press is passed along with the listener to each supported type, and My_TextView is also
     * accepted here.
     */
    @BindingAdapter(value = {"onKeyUpDown","key_press"})
    public static void onMyKeyUpDown(View view, My_View_Listeners.onKeyUpDownListener onKeyUpDownListener,int key_press) {
        if (view instanceof My_FrameLayout) {
            ((My_FrameLayout) view).setMyKeyUpDownListener(onKeyUpDownListener,key_press);
        }else if(view instanceof My_LinearLayout){
            ((My_LinearLayout) view).setMyKeyUpDownListener(onKeyUpDownListener,key_press);
        }else if(view instanceof My_TextView){
            ((My_TextView) view).setMyKeyUpDownListener(onKeyUpDownListener,key_press);
        }else if(view instanceof My_ImageView){
            ((My_ImageView) view).setMyKeyUpDownListener(onKeyUpDownListener,key_press);
        }else{
            My_Utils.logW(My_Binding_Adapters.class, "onMyLongClick() cast missing view %s",  My_Utils.getViewId(view));
        }
    }
    /**
     * The long-press listener is accepted by five custom types, including My_Callback_Spinner. Any
     * other view only logs a warning.
     */
    @BindingAdapter(value = {"onLongClick"})
    public static void onMyLongClick(View view, My_View_Listeners.onLongPressListener onLongPressListener) {
        if (view instanceof My_TextView) {
            ((My_TextView) view).setMyLongPressListener(onLongPressListener);
        }else if(view instanceof My_LinearLayout){
            ((My_LinearLayout) view).setMyLongPressListener(onLongPressListener);
        }else if(view instanceof My_FrameLayout){
            ((My_FrameLayout) view).setMyLongPressListener(onLongPressListener);
        }else if(view instanceof My_ImageView){
            ((My_ImageView) view).setMyLongPressListener(onLongPressListener);
        }else if(view instanceof My_Callback_Spinner){
            ((My_Callback_Spinner) view).setMyLongPressListener(onLongPressListener);
        }else{
            My_Utils.logW(My_Binding_Adapters.class, "onMyLongClick() cast missing view %s",  My_Utils.getViewId(view));
        }
     }
    /**
     * Short clicks are supported on My_TextView, My_LinearLayout, My_FrameLayout and My_ImageView
     * only.
     */
    @BindingAdapter(value = {"onClick"})
    public static void onMyShortClick(View view, My_View_Listeners.onClickListener onClickListener) {
        if (view instanceof My_TextView) {
            ((My_TextView) view).setMyClickListener(onClickListener);
        }else if(view instanceof My_LinearLayout){
            ((My_LinearLayout) view).setMyClickListener(onClickListener);
        }else if(view instanceof My_FrameLayout){
            ((My_FrameLayout) view).setMyClickListener(onClickListener);
        }else if(view instanceof My_ImageView){
            ((My_ImageView) view).setMyClickListener(onClickListener);
        }else{
            My_Utils.logW(My_Binding_Adapters.class, "onMyShortClick() cast missing view %s",  My_Utils.getViewId(view));
        }
    }
    /**
     * The attributes map in order, so onSelectedItem supplies the int position and selectedValue
     * supplies the listener object. That object is cast to the listener type that matches the
     * spinner's adapter class. An object of the other type would throw a ClassCastException.
     */
    @BindingAdapter(value = {"onSelectedItem", "selectedValue"})
    public static void onSelectedItem(Spinner spinnerView,   int position, Object listenerObject) {
        // A new selection listener replaces the previous one on each binding pass. The inner
        // position parameter is the position just selected, not the bound one.
        spinnerView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // An Adapter_Spinner selection reports three extra positions taken from the
                // adapter. An Adapter_Simple_Spinner reports only the text and the position, and
                // any other adapter is ignored.
                if ( spinnerView.getAdapter() instanceof Adapter_Spinner){
                     Adapter_Spinner adapter = (Adapter_Spinner)  spinnerView.getAdapter();
                    ((Adapter_Spinner.OnSelectedItemChangedListener)listenerObject).onChange(spinnerView,
                            (String)  spinnerView.getSelectedItem(), position,
                            adapter.getAllPhotosPosition(),adapter.getInSlideshowPosition(),adapter.getSourcesFirstPosition());
                } else if( spinnerView.getAdapter() instanceof Adapter_Simple_Spinner){
                    ((Adapter_Simple_Spinner.OnSelectedItemChangedListener)listenerObject).onChange( spinnerView,
                            (String) spinnerView.getSelectedItem(), position);
                }
            }
            // When the selection is cleared, nothing is reported.
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // this Item is called after the view is created so must be repeated here
        // whenever the underlying adapter and attached data changes
        spinnerView.setSelection(position);
    }


    @BindingAdapter("focusRequest")
    public static void requestFocus(View view, boolean requestFocus) {
        // A false value does nothing at all: focus is not cleared and focusability is left as it
        // was.
        if (requestFocus) {
            view.setFocusable(true);
            view.requestFocus();
        }
    }



    /**
     * The four attributes are all required. The old and new margins arrive as Rect pairs, and a
     * null new Rect applies nothing.
     */
    @BindingAdapter(value = {"layout_leftMargin", "layout_topMargin", "layout_rightMargin", "layout_bottomMargin"}, requireAll = true)
    public static void setAllMargins(View view, Rect oldMargins, Rect margins){
        // nothing to apply without new margins
        if (margins == null) {
            return;
        }
        // allow when old null or changed margins
        if(oldMargins == null || margins.left != oldMargins.left || margins.top != oldMargins.top || margins.right != oldMargins.right || margins.bottom != oldMargins.bottom ){
            // Margins are written only when the parent is a FrameLayout. For example, an old Rect
            // (0,0,0,0) and a new Rect (0,8,0,0) differ in top, so all four margins are written.
            if (view.getParent() instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams.leftMargin = margins.left;
                layoutParams.topMargin = margins.top;
                layoutParams.rightMargin = margins.right;
                layoutParams.bottomMargin = margins.bottom;
                view.setLayoutParams(layoutParams);
            } else {
                My_Utils.logW(My_Binding_Adapters.class, "setAllMargins() cast missing view %s", My_Utils.getViewId(view));
            }
        }
    }

    @BindingAdapter({"fadeToScaleAndColorWithReference","isChecked","selectStartDuration","unselectFinalDuration"})
    public static void setBackgroundTransition(View view, boolean wasChecked, int oldUnselectFinalDuration, boolean isChecked,  int selectStartDuration) {
        // A repeated checked state returns at once, so an unchanged binding does not restart the
        // transition.
        if (wasChecked == isChecked) {
            return;      // there has been no change to handle
        }
        // preload the drawable state into a TransitionDrawable object
        if (view.getBackground() instanceof TransitionDrawable) {
            TransitionDrawable drawable = (TransitionDrawable) view.getBackground();
            // Checking runs the transition forward to the second layer. Unchecking with duration 0
            // snaps back to the first layer, and any other duration runs in reverse. For example,
            // a duration of 300 reverses over 300 ms.
            if (isChecked) {
                drawable.startTransition(selectStartDuration);
            } else if( selectStartDuration == 0) {
                drawable.resetTransition();
            }else {
                drawable.reverseTransition(selectStartDuration);
            }
        }  else{
            My_Utils.logW(My_Binding_Adapters.class, "setBackgroundTransition() background not a transition drawable view %s",  My_Utils.getViewId(view));
        }

    }
    /**
     * Unlike the old-and-new setters, there is no change check here, so every binding pass calls
     * setLayoutParams.
     */
    @BindingAdapter("layout_bottomMargin")
    public static void setBottomMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams layoutParams;
        if (view.getParent() instanceof LinearLayout) {
            layoutParams= (LinearLayout.LayoutParams) view.getLayoutParams();
            ((LinearLayout.LayoutParams) layoutParams).bottomMargin = margin;
        } else if (view.getParent() instanceof DrawerLayout) {
            layoutParams= (DrawerLayout.LayoutParams) view.getLayoutParams();
            ((DrawerLayout.LayoutParams) layoutParams).bottomMargin = margin;
        } else {
            My_Utils.logW(My_Binding_Adapters.class, "setBottomMargin() cast missing view %s", My_Utils.getViewId(view));
            // The early return keeps layoutParams from being used unassigned when the parent is
            // neither a LinearLayout nor a DrawerLayout.
            return;
        }
        view.setLayoutParams(layoutParams);
     }
    @BindingAdapter("buttonEnabled")
    public static void setButtonEnabled(CompoundButton button, boolean enabled) {
        button.setEnabled(enabled);
    }

    @BindingAdapter({"tint"})
    public static void setColor(ImageView view, int color) {
       // color is a colour resource id, resolved through ContextCompat and applied as a MULTIPLY
       // tint over the image.
       view.setColorFilter(ContextCompat.getColor(view.getContext(), color), android.graphics.PorterDuff.Mode.MULTIPLY);
    }
    @BindingAdapter({"setColorFilter"})
    public static void setColourFilter(ImageView imageView,boolean isSelected){
        if (isSelected){
            // The single-argument setColorFilter uses SRC_ATOP, so a selected image is overlaid
            // with the semi-transparent colour. An unselected image has the filter removed
            // entirely.
            imageView.setColorFilter(Get.GetColor(R.color.off_black_semi_transparent));
        }else{
            imageView.setColorFilter(null);
         }
    }

    @BindingAdapter({"ellipsize"})
    public static void setEllipsizeWithMarquee(TextView view, TextUtils.TruncateAt ellipsize) {
        // A marquee scrolls only while the TextView is selected, so the view is selected as soon
        // as the marquee is set.
        view.setEllipsize( ellipsize);
        // use marquee slide text
        if( ellipsize.equals(TextUtils.TruncateAt.MARQUEE)){
            view.setSelected(true);
            // After 10 * 1000 ms the marquee is stopped: the view is deselected and switched to
            // END truncation, so the text ends in an ellipsis.
            view.postDelayed(new Runnable(){
                                 @Override
                                 public void run(){
                                     view.setSelected(false);
                                     view.setEllipsize(TextUtils.TruncateAt.END);
                                 }
                             },10 * 1000);
        }else{
            // Other truncation modes also leave the view selected.
            view.setSelected(true);
        }

    }
    @BindingAdapter("focusable")
    public static void setFocusable(View view,boolean focusable){
        view.setFocusable(focusable);
    }

    @BindingAdapter({"disallow"})
    public static void setImageDisallowed(My_ImageView view, boolean disallow){
        view.setDisallowed(disallow);
    }
    @BindingAdapter({"image"})
    public static void setImageResource(ImageView view, int resource){
        view.setImageResource(resource);
    }

    @BindingAdapter("onImeChanged")
    public static void setKeyImeListener(EditTextWithListener view, EditTextWithListener.KeyFinished keyIMEChangeListener) {
        view.setKeyImeChangeListener(keyIMEChangeListener);
    }

    @BindingAdapter("layout_weight")
    public static void setLayoutWeight(View view, float oldWeight, float weight){
        // The weight is written only when it changed, and only for a LinearLayout parent. With any
        // other parent it only logs a warning.
        if(oldWeight != weight) {
            if (view.getParent() instanceof LinearLayout) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.weight =weight;
                view.setLayoutParams(layoutParams);
            }else{
                My_Utils.logW(My_Binding_Adapters.class, "setLayoutWeight() parent cast missing view %s", My_Utils.getViewId(view));
            }
        }
    }

    /**
     * Only a width change does anything. newDurationFromWidth is in milliseconds, and a value of
     * zero or less applies the width at once.
     */
    @BindingAdapter({"animateWidth","animationDurationFromWidth","previousAnimationDuration","animationListener"})
    public static void setLayoutWidthWithAnimation(View view, int oldWidth,int oldDurationFromWidth, int newWidth, int newDurationFromWidth) {
        if (oldWidth != newWidth) {
            // An animation still attached from an earlier change is cancelled before the new one
            // starts.
            if (view.getAnimation() != null) {      // flushes the existing queue
                view.getAnimation().cancel();
            }
            if(newDurationFromWidth >0) {
                // The runnable is queued on the view's thread, so the layout params are read and
                // the animation is started when it runs, not during this call.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        My_Utils.log(My_Binding_Adapters.class, "setLayoutWidthWithAnimation() width %s was %s duration %s was %s view %s", newWidth,oldWidth,newDurationFromWidth,oldDurationFromWidth,My_Utils.getViewId(view));
                        Animation animation = new Animation() {
                            // moves the width from the old value towards the new one
                            @Override
                            public void applyTransformation(float interpolatedTime, Transformation t) {
                                // The animation starts from the previously bound width, not from
                                // the params' current width. For example, old 100 and new 300 at
                                // interpolatedTime 0.5 give 200.
                                layoutParams.width = oldWidth + (int)((newWidth - oldWidth) * interpolatedTime);

                                view.setLayoutParams(layoutParams);
                                // On the final frame the animation is detached, leaving the width
                                // at the new value.
                                if (interpolatedTime == 1f) {
                                    view.clearAnimation();
                                }
                            }
                            @Override public boolean willChangeBounds() {
                                return true;
                            }
                        };
                        animation.setDuration(newDurationFromWidth);
                        animation.setFillAfter(true);
                        view.startAnimation(animation);
                    }
                });
            }else {
                // immediate shift to required scale
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // The width is set at once, without posting and without animation.
                layoutParams.width = newWidth;
                view.setLayoutParams(layoutParams);
                My_Utils.log(My_Binding_Adapters.class, "setLayoutWidthWithAnimation() immediate width %s was %s duration %s was %s view %s", newWidth,oldWidth,newDurationFromWidth,oldDurationFromWidth,My_Utils.getViewId(view));
            }
        }

    }
    @BindingAdapter(value = {"layout_start","layout_left"})
    public static void setLeftMargin(View view, int start,  int left) {
       // Both attributes must carry the same value. For example, start 16 and left 16 set a left
       // margin of 16, while 16 and 8 only log a warning.
       if(left==start){
           ViewGroup.MarginLayoutParams layoutParams;
           if (view.getParent() instanceof LinearLayout) {
               layoutParams= (LinearLayout.LayoutParams) view.getLayoutParams();
               ((LinearLayout.LayoutParams) layoutParams).leftMargin = start;
           }else if (view.getParent() instanceof FrameLayout) {
               layoutParams= (FrameLayout.LayoutParams) view.getLayoutParams();
               ((FrameLayout.LayoutParams) layoutParams).leftMargin = start;
           } else {
               My_Utils.logW(My_Binding_Adapters.class, "setLeftMargin() cast missing view %s",  My_Utils.getViewId(view));
               // A parent that is neither a LinearLayout nor a FrameLayout gets no change; this
               // return also keeps layoutParams from being used unassigned.
               return;
           }
           view.setLayoutParams(layoutParams);
       }else{
           My_Utils.logW(My_Binding_Adapters.class, "setLeftMargin() inconsistency between left and start values %s and %s view %s",  start, left, My_Utils.getViewId(view));
       }
    }

    /**
     * All fourteen attributes are required. The old margins, height and duration arrive as
     * explicit attributes rather than as binding old values.
     */
    @BindingAdapter(value = {"oldLeftMargin", "oldTopMargin", "oldRightMargin", "oldBottomMargin","oldMyHeight","oldAnimationDurationFromMargins","animationListener",
            "layout_leftMargin", "layout_topMargin", "layout_rightMargin", "layout_bottomMargin","height","newDurationFromMargins","animationListenerToMargin"}, requireAll = true)
    public static void setMarginsWithAnimation(LinearLayout view,
                                              int oldLeftMargin,
                                              int oldTopMargin,
                                              int oldRightMargin,
                                              int oldBottomMargin,
                                              float oldHeight,
                                              int oldDurationFromMargins,
                                              Activity_Photo_Grids_View_Model.OnAnimationEndListener animFromMargin,
                                              int newLeftMargin,
                                              int newTopMargin,
                                              int newRightMargin,
                                              int newBottomMargin,
                                              float newHeight,
                                              int newDurationFromMargins,
                                              Activity_Photo_Grids_View_Model.OnAnimationEndListener animToMargin) {

        // Only a LinearLayout inside a LinearLayout is handled. A change to any margin or to the
        // height triggers an update.
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            // if a change has not been asked for then ignore
            if(oldLeftMargin != newLeftMargin || oldTopMargin != newTopMargin || oldRightMargin != newRightMargin || oldBottomMargin != newBottomMargin || oldHeight != newHeight) {
                // remove any pending animation for this view
                if (view.getAnimation() != null) {
                    // A pending animation is cancelled before the new one is scheduled.
                    view.getAnimation().cancel();
                }
                // animate unless immediate with no listener
                if ((newDurationFromMargins > 0) || (animToMargin != null)) {
                    // An animation runs even with a duration of 0 when an end listener is
                    // supplied, so that listener still receives its end callback.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                           // The params are read inside the posted runnable, so any change made
                           // before it runs is picked up.
                           LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                            My_Utils.log(My_Binding_Adapters.class, "setMarginsWithAnimation() margins {%s,%s} x {%s,%s}  was {%s,%s} x {%s,%s} height %s was %s duration %s was %s view %s",  newLeftMargin, newTopMargin, newRightMargin, newBottomMargin, oldLeftMargin, oldTopMargin, oldRightMargin, oldBottomMargin, newHeight,oldHeight,newDurationFromMargins, oldDurationFromMargins,My_Utils.getViewId(view));
                            Animation animation = new Animation() {
                                // moves the margins and height from the old values towards the new ones
                                @Override
                                public void applyTransformation(float interpolatedTime, Transformation t) {
                                    // Each margin and the height move linearly from the old value
                                    // to the new one. For example, top 0 to 40 and height 100 to
                                    // 200 at interpolatedTime 0.5 give top 20 and height 150.
                                    layoutParams.leftMargin = oldLeftMargin + (int) ((newLeftMargin - oldLeftMargin) * interpolatedTime);
                                    layoutParams.topMargin = oldTopMargin + (int) ((newTopMargin - oldTopMargin) * interpolatedTime);
                                    layoutParams.rightMargin = oldRightMargin + (int) ((newRightMargin - oldRightMargin) * interpolatedTime);
                                    layoutParams.bottomMargin = oldBottomMargin + (int) ((newBottomMargin - oldBottomMargin) * interpolatedTime);
                                    // The old height is truncated before the delta is added, so an
                                    // old height of 100.9 starts the animation from 100.
                                    layoutParams.height = (int)oldHeight + (int) ((newHeight - oldHeight) * interpolatedTime);

                                    view.setLayoutParams(layoutParams);
                                     // Detaching on the final frame removes the animation once the
                                     // end values are in place.
                                     if (interpolatedTime == 1f) {
                                        view.clearAnimation();
                                    }
                                }

                                @Override
                                public boolean willChangeBounds() {
                                    return true;
                                }
                            };
                            animation.setDuration(newDurationFromMargins);
                            animation.setFillAfter(true);
                            // The end listener is attached only when one was supplied. It receives
                            // the view and UPDATE.NA.
                            if( animToMargin !=null){
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                  }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    animToMargin.onAnimationEnd(view, Activity_Photo_Grids_View_Model.UPDATE.NA);
                               }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            }
                            view.startAnimation(animation);
                        }
                    });
                } else {
                        // immediate shift to required position
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                        // With no duration and no listener, the margins and height jump straight
                        // to the new values.
                        layoutParams.leftMargin = newLeftMargin;
                        layoutParams.topMargin = newTopMargin;
                        layoutParams.rightMargin = newRightMargin;
                        layoutParams.bottomMargin = newBottomMargin;
                        layoutParams.height = (int) newHeight;
                        view.setLayoutParams(layoutParams);

                        My_Utils.log(My_Binding_Adapters.class, "setMarginsWithAnimation() immediate margins {%s,%s} x {%s,%s}  was {%s,%s} x {%s,%s} height %s was %s duration %s was %s size {%s,%s} view %s",  newLeftMargin, newTopMargin, newRightMargin, newBottomMargin, oldLeftMargin, oldTopMargin, oldRightMargin, oldBottomMargin,newHeight,oldHeight,newDurationFromMargins, oldDurationFromMargins,layoutParams.width,layoutParams.height,My_Utils.getViewId(view));
                    }
                }
        } else {
            // A view whose params are not LinearLayout params only logs a warning.
            My_Utils.logW(My_Binding_Adapters.class, "incorrect cast view %s", My_Utils.getViewId(view));
        }
    }

    @BindingAdapter("minimumWidth")
    public static void setMinimumWidth(TextView textView, float minimum) {
        // TextView.setWidth fixes the width exactly, setting both the minimum and the maximum. The
        // float is truncated to int.
        textView.setWidth((int) minimum);
    }
    @BindingAdapter({
             "nextFocusUpDown"})
    public static void setNextFocusUpDown(View view, int nextFocusUpDown){
        // The same view id becomes the focus target for both the up and the down direction.
        view.setNextFocusUpId(nextFocusUpDown);
        view.setNextFocusDownId(nextFocusUpDown);
    }
    @BindingAdapter(value={"previousOnLayoutChangedListener", "onLayoutChangeListener"})
    public static void setOnLayoutChangeListener(View view,
                                                   View.OnLayoutChangeListener previousOnLayoutChangedListener,  View.OnLayoutChangeListener onLayoutChangeListener) {
        // The previous listener is removed before the new one is added. Otherwise listeners would
        // pile up over repeated binding passes.
        if (previousOnLayoutChangedListener != null) {
             view.removeOnLayoutChangeListener(previousOnLayoutChangedListener);
        }
        if (onLayoutChangeListener != null) {
            view.addOnLayoutChangeListener(onLayoutChangeListener);
        }
    }

    @BindingAdapter("orientation")
    public static void setOrientation(LinearLayout layout, boolean isVertical) {
        // true gives a vertical layout and false a horizontal one.
        layout.setOrientation(isVertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }
    @BindingAdapter({"padding"})
    public static void setPadding(View view, Rect padding){
        // Null padding leaves the view's current padding unchanged.
        if(padding!=null) {
            view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
        }


    @BindingAdapter("rotateAnimation")
    public static void setRotateAnimation(ImageView view, boolean isActivated) {
        // Activating shows the view and starts the rotate animation resource. Deactivating hides
        // the view with GONE and stops the animation.
        if (isActivated) {
            view.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.rotate);
            view.startAnimation(anim);
        } else {
            view.setVisibility(View.GONE);
            view.clearAnimation();
        }
    }
    @BindingAdapter("myScaleType")
    public static void  setScaleType(ImageView view,ImageView.ScaleType scaleType) {
        // null does not allow the default to be set
        view.setScaleType(scaleType==null?ImageView.ScaleType.FIT_CENTER:scaleType);
    }
    @BindingAdapter(value = {"slideOffset","resouceBitmapMenu","resouceBitmapArrow"})
    public static void setShowDrawerIndicator(ImageView view, float slideOffset, Bitmap resourceBitmap1, Bitmap resourceBitmap2) {
        // The slide offset is mapped onto a turn of 0 to 180 degrees. For example, an offset of
        // 0.25 gives 45.
        int turningValue=Math.round(180 * slideOffset);
        // The first bitmap must be present. The second is needed only past 90 degrees; otherwise
        // nothing is changed.
        if(  resourceBitmap1 != null && (resourceBitmap2!=null || turningValue<90)){
            // fade the icon out towards the middle of the turn
            int alpha = (int)  (255 * 2 * Math.abs(slideOffset-0.5));
            Bitmap bitmap;
            int w,h;
            Matrix matrix = new Matrix();
            // Below 90 degrees the first bitmap is rotated forward. Otherwise the second is
            // rotated by turningValue - 180, so offset 0.75 gives 135 and then -45.
            if( turningValue < 90) {
                matrix.postRotate(turningValue);
                w = resourceBitmap1.getWidth();
                h = resourceBitmap1.getHeight();
                bitmap=resourceBitmap1;
            }else{
                matrix.postRotate(turningValue-180);
                w = resourceBitmap2.getWidth();
                h = resourceBitmap2.getHeight();
                bitmap=resourceBitmap2;
            }
            // A new rotated bitmap is created with filtering. For angles that are not multiples of
            // 90 its size grows to enclose the turned image.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
            view.setImageBitmap(bitmap);
            // Any earlier filter is cleared before the alpha is set, then an off-white MULTIPLY
            // tint is applied.
            view.setColorFilter(null);
            view.setImageAlpha(alpha);
            view.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.off_white),  android.graphics.PorterDuff.Mode.MULTIPLY);
         }
    }

    @BindingAdapter("textColor")
    public static void setTextColor(TextView view, int color) {
        view.setTextColor(color);
    }
    @BindingAdapter("textSizePx")
    public static void setTextSizePx(TextView view, float pixels) {
        // The size is in raw pixels rather than scaled units, so 24f means 24 screen pixels.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,pixels);
    }
    @BindingAdapter({"textWithNoEmptyVisibility"})
    public static void setTextWithVisibility(TextView view, CharSequence text){
        // CharSequence can be string or spannable string
        boolean makeInvisible=false;
        // A null text leaves the view's previous text in place but hides the view. A text equal to
        // the String "" is set and then hidden.
        if (text != null) {
            view.setText(text);
            if (text.equals("")) {
                makeInvisible = true;
            }
        } else {
            makeInvisible = true;
        }
        // A hidden view uses GONE, so it takes no layout space.
        view.setVisibility(makeInvisible ? View.GONE : View.VISIBLE);
    }

    @BindingAdapter("layout_topMargin")
    public static void setTopMargin(View view, int topMargin) {
        ViewGroup.MarginLayoutParams layoutParams;
        // There is no change check here. LinearLayout, FrameLayout and DrawerLayout parents are
        // handled, and any other parent only logs a warning.
        if (view.getParent() instanceof LinearLayout) {
            layoutParams= (LinearLayout.LayoutParams) view.getLayoutParams();
            ((LinearLayout.LayoutParams) layoutParams).topMargin = topMargin;
        } else if (view.getParent() instanceof FrameLayout) {
            layoutParams= (FrameLayout.LayoutParams) view.getLayoutParams();
            ((FrameLayout.LayoutParams) layoutParams).topMargin = topMargin;
        }else if (view.getParent() instanceof DrawerLayout) {
            layoutParams= (DrawerLayout.LayoutParams) view.getLayoutParams();
            ((DrawerLayout.LayoutParams) layoutParams).topMargin = topMargin;
        }else {
            My_Utils.logW(My_Binding_Adapters.class, "setTopMargin() cast missing view %s", My_Utils.getViewId(view));
            return;
        }
        view.setLayoutParams(layoutParams);
    }

    @BindingAdapter(value = {"onTouchListener"})
    public static void setTouchListener(View view,View.OnTouchListener listener) {
         // The listener is passed straight through, so binding null removes the touch listener.
         view.setOnTouchListener(listener);
    }

    @BindingAdapter("setVisibility")
    public static void setVisibility(View view,boolean isVisible){
        // false maps to GONE rather than INVISIBLE, so the view also gives up its layout space.
        view.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }
     @BindingAdapter("visibilityFlag")
    public static void setVisibilityFlag(View view, int isVisible){
        // Only the three visibility constants are applied. Any other int, such as 5, leaves the
        // visibility unchanged.
        if(isVisible==View.VISIBLE||isVisible== View.INVISIBLE||isVisible==View.GONE){
            view.setVisibility(isVisible);
        }
    }
 }
