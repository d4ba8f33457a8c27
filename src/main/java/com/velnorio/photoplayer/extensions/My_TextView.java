/*
 * Text view with three custom drawable states (green, red, button) for its background selector. It
 * reads a text shadow from its styled attributes and records its on-screen rectangle, below the
 * status bar, after each layout. Click, key and long-press callbacks go to a My_View_Listeners
 * helper built in both constructors, which hooks itself onto this view only while a callback is
 * set.
 */
package com.velnorio.photoplayer.extensions;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.velnorio.photoplayer.My_Device;
import com.velnorio.photoplayer.R;

public class My_TextView extends AppCompatTextView implements View.OnLayoutChangeListener{
	public static enum BACKGROUND {
		BUTTON, GREEN, RED, GRAY
	}

	public static final int[] stateGreen = { R.attr.state_green };
	public static final int[] stateRed = { R.attr.state_red };
	public static final int[] stateButton = { R.attr.state_button };
	
	public boolean green = false;
	public boolean red = false;
	public boolean button = false;
	public My_View_Listeners listeners;
	
	public Rect viewRect=new Rect();
	
	public My_TextView(Context context) {
		super(context, null, android.R.attr.textViewStyle);
		if (listeners==null)
			listeners = new My_View_Listeners(context,this);
		addOnLayoutChangeListener(this);
	}

	public My_TextView(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.textViewStyle);

		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.My_TextView);
		// Attributes are read by position in R.styleable.My_TextView: 0 is colour, 1 dx, 2 dy and
		// 3 radius. The radius is capped at 25, so 40 becomes 25.
		float shadowRadius=Math.min(styledAttrs.getDimension(3, 0), 25);
		float shadowDx=styledAttrs.getDimension(1, 0);
		float shadowDy=styledAttrs.getDimension(2, 0);
		int shadowColor=styledAttrs.getColor(0, 0);
		// A colour of 0, the default when the attribute is unset, clears any shadow instead of
		// drawing one.
		if (shadowColor!=0)
			setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
		else getPaint().clearShadowLayer();
		// Recycling returns the TypedArray to its pool, so it must come after the last read.
		styledAttrs.recycle();

		if (listeners==null)
			listeners = new My_View_Listeners(context,this);
		addOnLayoutChangeListener(this);
	}

	public Point getViewCentrePoint(){
		// Returns a new Point on each call, built from the rectangle of the last layout; before
		// the first layout this is (0, 0).
		return new Point(viewRect.centerX(),viewRect.centerY());
	}
	
	public Rect getViewRect(){
		return viewRect;
	}
	
	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// Reserves three extra slots so each custom state can be merged into the array.
		final int[] drawableState=super.onCreateDrawableState(extraSpace+3);
		if (green) {
			mergeDrawableStates(drawableState, stateGreen);
		}
		if (red) {
			mergeDrawableStates(drawableState, stateRed);
		}
		if (button) {
			mergeDrawableStates(drawableState, stateButton);
		}
		return drawableState;
	}
	
	@Override
	public boolean performClick() {
		return super.performClick();
	}
	
	/**
	 * Sets at most one of the three flags, with GRAY clearing all of them. refreshDrawableState
	 * then rebuilds the state through onCreateDrawableState, so the background drawable updates.
	 */
	public void setBackground(BACKGROUND background) {
		switch (background) {
		case GREEN: {
			button = false;
			green = true;
			red = false;
		}
			break;
		case RED: {
			button = false;
			green = false;
			red = true;
		}
			break;
		case BUTTON: {
			button = true;
			green = false;
			red = false;
		}
			break;
		case GRAY: {
			button = false;
			green = false;
			red = false;
		}
			break;
		default:
			break;
		}
		refreshDrawableState();
	}
	
	public void setMyClickListener(My_View_Listeners.onClickListener listener) {
		if (listeners!=null)
			listeners.setClickListener(listener);
	}
	
	public void setMyKeyUpDownListener(My_View_Listeners.onKeyUpDownListener listener, int KeyCode) {
		if (listeners!=null)
			listeners.setKeyUpDownListener(listener,KeyCode);
	}
	
	public void setMyLongPressListener(My_View_Listeners.onLongPressListener listener) {
		if (listeners!=null)
			listeners.setLongPressListener(listener);
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// v is this view; the rect gets the same status-bar shift that My_RecyclerView applies.
		v.getGlobalVisibleRect(viewRect);
		viewRect.offset(0, -My_Device.statusBarHeight);
	}

}
