/*
 * Recycler view that keeps its global visible rectangle and global offset, both shifted up by
 * My_Device.statusBarHeight and refreshed on every layout change. It also relays scroll events to
 * a single outside listener: setMyScrollListener installs a My_RecyclerView_Listener that calls
 * back into onMyScrolled here, which forwards to scrollListener. The internal listener's
 * displayMode doubles as the value getPosition reports.
 */
package com.velnorio.photoplayer.extensions;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.velnorio.photoplayer.My_Device;

public class My_RecyclerView extends RecyclerView implements View.OnLayoutChangeListener, My_RecyclerView_Listener.OnMyScrollListener{
	public My_RecyclerView_Listener internalScrollListener;
	public OnMyScrollListener scrollListener;
	public Rect visibleRect=new Rect();
	public Point viewGlobalOffset = new Point();
	
	/**
	 * Fills both fields from getGlobalVisibleRect, then moves them into coordinates below the
	 * status bar; a top of 100 with a 24 px status bar becomes 76.
	 */
	public void setOffsets(){
		getGlobalVisibleRect(visibleRect,viewGlobalOffset);
		visibleRect.offset(0, -My_Device.statusBarHeight);
		viewGlobalOffset.offset(0, -My_Device.statusBarHeight);
	}

	public My_RecyclerView(Context context, AttributeSet attrs){
		super(context, attrs,0);
		addOnLayoutChangeListener(this);
	}
	
	public My_RecyclerView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		addOnLayoutChangeListener(this);
	}
	
	/**
	 * Returns -1 until setMyScrollListener has been called.
	 */
	public int getPosition(){
		if (internalScrollListener!=null)
			return internalScrollListener.getPosition();
		else return -1;
	}
	
	public int getViewGlobalOffsetX(){
		return viewGlobalOffset.x;
	}
	
	public int getViewGlobalOffsetY() {
		return viewGlobalOffset.y;
	}

	public Rect getViewRect() {
		return visibleRect;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Dropping the adapter on detach means a view attached again shows nothing until an
		// adapter is set again.
		setAdapter(null);
	}
	
	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {
		setOffsets();
	}

	@Override
	public void onMyScrolled(int offsetY, int displayMode, int totalScrollY) {
		// With no outside listener set, scroll events are dropped here.
		if (scrollListener!=null)
			scrollListener.onMyScrolled(offsetY, displayMode, totalScrollY);
	}
	
	@Override
	public boolean performClick() {
		return super.performClick();
	}

	public void setMyScrollListener(OnMyScrollListener listener, int offsetY, int displayMode){
		scrollListener=listener;
		// Removing the earlier internal listener keeps each scroll from being reported once for
		// every previous call.
		if (internalScrollListener!=null)
			this.removeOnScrollListener(internalScrollListener);
		internalScrollListener=new My_RecyclerView_Listener(this,offsetY,displayMode);
		this.addOnScrollListener(internalScrollListener);
	}
	
	/**
	 * Distinct type from My_RecyclerView_Listener.OnMyScrollListener despite the matching method;
	 * outside listeners implement this one.
	 */
	public static interface OnMyScrollListener {
		public void onMyScrolled(int offsetY, int displayMode, int totalScrollY);
	}
}
