/*
 * Turns touch gestures and D-pad or Enter key events on one view into click, long-press,
 * key-click, D-pad and raw touch callbacks. Each setter stores its callback and installs this
 * object as the view's touch, key and focus listener, or removes it once no callback needing that
 * hook remains. Key handling is a small state machine across down and up events. actionPending
 * marks a press that may lead to an action, a delayed runnable sets longPressed once the press
 * outlasts the long-press timeout, and suppressed blocks an up that follows the previous one too
 * closely.
 */
package com.velnorio.photoplayer.extensions;

import android.content.Context;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class My_View_Listeners implements View.OnTouchListener, View.OnKeyListener, View.OnFocusChangeListener{
	
	/**
	 * Set at the end of every key up and cleared 50 ms later by releaseRunnable; while it is true,
	 * ups trigger no callback.
	 */
	public boolean suppressed = false;
	public boolean longPressed = false;
	/**
	 * -1 tracks no particular key, so every arrow goes to keyUpDownListener; any other value makes
	 * only that key register as dPadPressed and be consumed on down.
	 */
	public int dPadKeyCode = -1;
	public boolean dPadPressed = false;
	public boolean actionPending = false;
	public GestureDetector gestureDetector;
	public Runnable longPressRunnable;
	public Runnable releaseRunnable;
	public onClickListener clickListener;
	public onKeyClickListener keyClickListener;
	public onKeyUpDownListener keyUpDownListener;
	public onLongPressListener longPressListener;
	public onTouchListener touchListener;
	public View view;
	
	public My_View_Listeners(Context context, View v) {
		if (context == null) gestureDetector = null;
		else gestureDetector = new GestureDetector(context, new My_GestureDetector());
		if (v!=null)
			view=v;
	}
	
	private class My_GestureDetector extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Claiming the down keeps the gesture's later events flowing, which both tap and
		 * long-press detection need.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (My_View_Listeners.this.clickListener!=null)
				My_View_Listeners.this.clickListener.onMyClick(view,false);
			return super.onSingleTapConfirmed(e);
		}
		@Override
		public void onLongPress(MotionEvent e) {
			if (My_View_Listeners.this.longPressListener!=null)
				My_View_Listeners.this.longPressListener.onMyLongPress(view);
		}
	}		

	@Override
	public boolean onKey(final View v, int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the first down of a press counts; auto-repeat downs, with a repeat count above 0,
		// are ignored.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount()==0) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN: {
				// Cancelling a pending reset keeps suppressed set. For example, with an up at 0
				// ms, a down at 20 ms and an up at 100 ms, no callback fires, and the flags reset
				// at 150 ms.
				view.removeCallbacks(releaseRunnable);
				if (!longPressed)
					view.postDelayed(longPressRunnable = new Runnable() {
					@Override
					public void run() {
						My_View_Listeners.this.longPressed = true;
					}
					}, ViewConfiguration.getLongPressTimeout());
				// The tracked key is consumed on down, and its action waits for the up.
				if (dPadKeyCode==keyCode) {
					dPadPressed=true;
					return true;
				}
				else if (keyUpDownListener!=null) {
						// With no tracked key the down is reported at once, yet the event still
						// returns false, so normal focus movement goes ahead.
						if (dPadKeyCode==-1) {
							actionPending = true;
							keyUpDownListener.onMyDPadKey(v, keyCode, event.getAction());
						}						
				}
				break;
			}//end case arrow keys
			case KeyEvent.KEYCODE_ENTER: {
				// Enter only arms a press when some callback could use it; otherwise actionPending
				// stays false and the up does nothing.
				if (clickListener!=null||keyClickListener!=null||longPressListener!=null){
					actionPending = true;
					view.removeCallbacks(releaseRunnable);
					if (!longPressed)
						view.postDelayed(longPressRunnable = new Runnable() {
						@Override
						public void run() {
							My_View_Listeners.this.longPressed = true;
							// The long press fires from the timer while the key is still held, so
							// the up that follows sees longPressed and skips the click.
							if (My_View_Listeners.this.longPressListener!=null && actionPending) {
								My_View_Listeners.this.longPressListener.onMyLongPress(v);
							}
						}
						}, ViewConfiguration.getLongPressTimeout());
				}
				else actionPending = false;
				break;
			}//end case enter key
			}//end switch keycode
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN: {
				// Releasing before the timeout cancels the timer, so longPressed stays false.
				view.removeCallbacks(longPressRunnable);
				view.postDelayed(releaseRunnable = new Runnable() {
				@Override
				public void run() {
					My_View_Listeners.this.suppressed = false;
					My_View_Listeners.this.longPressed = false;
				}
				},50);//reset the flags after a small delay (50ms)
				if (!suppressed && !longPressed) {
					// dPadPressed is true only when the tracked key went down while this view held
					// focus.
					if (dPadPressed) {
						if (keyUpDownListener!=null) {
							keyUpDownListener.onMyDPadKey(view, keyCode, event.getAction());
							handled=true;
						}
						else if (clickListener!=null && keyCode==dPadKeyCode) {
							clickListener.onMyClick(view,true);
							handled=true;
						}
					}
					else if (keyUpDownListener!=null){
						if (dPadKeyCode==-1 && actionPending) {
							keyUpDownListener.onMyDPadKey(v, keyCode, event.getAction());
							handled=true;
						}
					}
				}
				break;
			}//end case arrow keys
			case KeyEvent.KEYCODE_ENTER: {
				view.removeCallbacks(longPressRunnable);
				view.postDelayed(releaseRunnable = new Runnable() {
				@Override
				public void run() {
					My_View_Listeners.this.suppressed = false;
					My_View_Listeners.this.longPressed = false;
				}
				},50);//reset the flags after a small delay (50ms)
				// One Enter release may fire both the click and the key-click callback.
				if (!suppressed && !longPressed && actionPending) {
					if (clickListener!=null){
						clickListener.onMyClick(v,true);
						handled=true;
					}
					if (keyClickListener!=null){
						keyClickListener.onMyKeyClick(v);
						handled=true;
					}
				}
				break;
			}//end case enter key
			}//end switch keycode	
			// These run for every key up, including keys outside the switch, so each up ends the
			// current press.
			suppressed=true;
			dPadPressed=false;
			actionPending = false;
		}
		return handled;
	}
	
	private void setKeyListeners(boolean mode) {
		if (mode) {
			view.setOnKeyListener(this);
			view.setOnFocusChangeListener(this);
		} else {
			// Detaches only when none of the four key-driven callbacks remain, so clearing one
			// leaves the others working.
			if (keyUpDownListener == null && clickListener == null && longPressListener == null && keyClickListener == null) {
				view.setOnKeyListener(null);
				view.setOnFocusChangeListener(null);
			}
		}
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus){
			// Dropping dPadPressed on focus loss keeps a stale press from turning a later up into
			// a click.
			dPadPressed=false;
		}
	}
	
	public void setDPadKeyCode(int keyCode) {
		if (dPadKeyCode!=keyCode)
			dPadKeyCode=keyCode;
	}
	
	public void setClickListener(onClickListener l) {
		clickListener=l;
		setTouchListener(clickListener!=null);
		setKeyListeners(clickListener!=null);
	}

	public void setKeyClickListener(onKeyClickListener l) {
		keyClickListener=l;
		setKeyListeners(keyClickListener!=null);
	}

	public void setKeyUpDownListener(onKeyUpDownListener l,int KeyCode) {
		keyUpDownListener=l;
		// Also sets the tracked key; pass -1 to receive every arrow key.
		dPadKeyCode=KeyCode;
		setKeyListeners(keyUpDownListener!=null);
	}
	
	public void setLongPressListener(onLongPressListener l) {
		longPressListener=l;
		setTouchListener(longPressListener!=null);
		setKeyListeners(longPressListener!=null);
	}
	
	public void setUserTouchListener(onTouchListener l) {
		touchListener=l;
		if (touchListener==null){
			// Clears the pressed look in case a touch was in progress when the callback was
			// removed.
			view.setPressed(false);
	    }
		setTouchListener(touchListener!=null);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Shows the pressed state while a finger is down and clears it on up, on cancel, or when a
		// secondary pointer lifts.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setPressed(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_POINTER_UP:
			// performClick runs the view's standard click handling in addition to the callbacks
			// here.
			v.performClick();
			v.setPressed(false);
			break;
		}
		if (touchListener!=null)
			touchListener.onMyTouch(v, event);
		// Since onDown returns true, the down is always claimed, which keeps the gesture's later
		// events coming.
		return gestureDetector.onTouchEvent(event);
	}
	
	private void setTouchListener(boolean mode) {
		if (mode) {
			view.setOnTouchListener(this);
		} else {
			// A touchListener alone keeps the touch hook in place even with no click or long-press
			// callback.
			if (touchListener == null && clickListener == null && longPressListener == null) {
				view.setOnTouchListener(null);
			}
		}
	}
	
	public static interface onKeyUpDownListener {
		public void onMyDPadKey(View v, int KeyCode, int Action);
	}
	
	public static interface onKeyClickListener {
		public void onMyKeyClick(View v);
	}
	
	public static interface onClickListener {
		public void onMyClick(View v, boolean keyClick);
	}
	
	public static interface onLongPressListener {
		public void onMyLongPress(View v);
	}
	
	public static interface onTouchListener {
		public void onMyTouch(View v, MotionEvent event);
	}
}
