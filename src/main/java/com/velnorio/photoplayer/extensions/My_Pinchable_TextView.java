/*
 * Text view whose text size the user can change. A pinch scales the current size continuously,
 * clamped between the size it was created with and 1.3225 times that size. A confirmed single tap
 * or a released Enter key steps scaleFactor through the cycle 1, 1.15, 1.3225 and back to 1, then
 * sets the size to the base times that step. Both gesture detectors get every touch event through
 * onTouch, and the static helpers let the inner listener classes reach the private scaling
 * methods. Pinching never updates scaleFactor, so the next tap or Enter continues the cycle from
 * the last stepped value, not from the pinched size.
 */
package com.velnorio.photoplayer.extensions;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class My_Pinchable_TextView extends AppCompatTextView implements View.OnTouchListener, View.OnKeyListener
{
	public static float getScaleFactor(My_Pinchable_TextView View) { return View.scaleFactor; }
	public static float setScaleFactor(My_Pinchable_TextView View, float scaleFactor) { return View.scaleFactor=scaleFactor; }

    public static void scaleTextView(My_Pinchable_TextView View, float scaleFactor) { View.onTextViewScale(scaleFactor); }
    public static float computeNewScaleFactor(My_Pinchable_TextView View, float scaleFactor) { return View.getNewScaleFactor(scaleFactor); }
    public static void tapTextView(My_Pinchable_TextView View, float scaleFactor) { View.onTextViewTap(scaleFactor); }

	/**
	 * Last stepped factor; it starts at 1, so the first tap or Enter moves to 1.15.
	 */
	public float scaleFactor=1f;
	public ScaleGestureDetector scaleDetector;
	public GestureDetector tapDetector;
	/**
	 * Text size in pixels, read once after super has applied any XML size; every step and the
	 * pinch clamp are relative to it, and later setTextSize calls leave it unchanged.
	 */
	public float baseTextSize;

	public My_Pinchable_TextView(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.textViewStyle);
		tapDetector = new GestureDetector(context, new TapListener());
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		baseTextSize = getTextSize();
		setOnTouchListener(this);	//all touch events will returned to method onTouch, as If they were done on My_Pinchable_TextView
		setOnKeyListener(this);	//all key events will returned to method onKey, as If they were done on My_Pinchable_TextView
	}

	public My_Pinchable_TextView(Context context) {
		super(context, null, android.R.attr.textViewStyle);
		tapDetector = new GestureDetector(context, new TapListener());
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		baseTextSize = getTextSize();
		setOnTouchListener(this); //all touch events will returned to method onTouch, as If they were done on My_Pinchable_TextView
		setOnKeyListener(this); //all key events will returned to method onKey, as If they were done on My_Pinchable_TextView
	}

	/**
	 * Advances the cycle: 1 becomes 1.15, 1.15 becomes 1.3225 (1.15 squared), and 1.3225 or
	 * anything larger wraps to 1, while a value below 1 goes to 1. The top step uses the same
	 * float cast as the comparison, so a stored 1.3225 fails the third test and wraps.
	 */
	private float getNewScaleFactor(float sF) {
		if (sF<1f)
			sF=1f;
		else if (sF<1.15f)
			sF=1.15f;
		else if (sF<(float)Math.pow(1.15f, 2d))
			sF=(float)Math.pow(1.15f, 2d);
		else
			sF=1f;
		return sF;
	}

	/**
	 * Multiplies the current pixel size by the pinch delta, then clamps it. With a base of 40 px
	 * and a current size of 50 px, a delta of 1.1 gives 55, capped to 52.9, and a delta of 0.5
	 * gives 25, raised to 40.
	 */
	private void onTextViewScale(float sF) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX,Math.min(Math.max(getTextSize()*sF,baseTextSize),baseTextSize*(float)Math.pow(1.15f, 2d)));
	}

	private void onTextViewTap(float sF) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX,baseTextSize*sF);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the release of Enter steps the size, and returning true consumes it; the press and
		// all other keys return false.
		if (event.getAction()==KeyEvent.ACTION_UP){
		   switch (keyCode){
				case KeyEvent.KEYCODE_ENTER:
                    scaleFactor=getNewScaleFactor(scaleFactor);
                    onTextViewTap(scaleFactor);
					return true;
		  }
	  }
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The scale detector sees every event but its result is ignored; the tap detector's result
		// decides whether the event is consumed.
		scaleDetector.onTouchEvent(event);
		return tapDetector.onTouchEvent(event);
	}

	private class TapListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Claiming the down event keeps the rest of the gesture coming here, without which no tap
		 * could be confirmed.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

        /**
         * Fires only after the double-tap timeout passes with no second tap.
         */
        @Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			setScaleFactor(My_Pinchable_TextView.this, computeNewScaleFactor(My_Pinchable_TextView.this,getScaleFactor(My_Pinchable_TextView.this)));
			tapTextView(My_Pinchable_TextView.this,getScaleFactor(My_Pinchable_TextView.this));
			return true;
		}
	}
	
	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			scaleTextView(My_Pinchable_TextView.this, detector.getScaleFactor());
			return true;
		}
	}
}
