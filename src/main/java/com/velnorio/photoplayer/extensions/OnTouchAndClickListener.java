/*
 * Touch listener meant to be subclassed. A gesture detector calls onClick after a confirmed single
 * tap and onLongPress after a held press, and both are empty here. onTouch also calls performClick
 * on each up, so the view's own click handling still runs.
 */
package com.velnorio.photoplayer.extensions;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnTouchAndClickListener implements View.OnTouchListener{
		
	public GestureDetector gestureDetector;
	
	public OnTouchAndClickListener(Context context) {
		if (context == null) gestureDetector = null;
		else gestureDetector = new GestureDetector(context, new GestureListener());
	}
	
	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Claiming the down lets tap and long-press detection see the rest of the gesture.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			onClick();
			return super.onSingleTapConfirmed(e);
		}
		
		@Override
		public void onLongPress(MotionEvent e) {
			OnTouchAndClickListener.this.onLongPress();
			super.onLongPress(e);
		}
	}
	
	public void onClick() {}
	
	public void onLongPress() {}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP)
			v.performClick();
		return gestureDetector.onTouchEvent(event);
	}
}
