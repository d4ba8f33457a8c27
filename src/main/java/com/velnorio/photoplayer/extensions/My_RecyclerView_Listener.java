/*
 * Scroll listener that forwards each onScrolled call to its owner, along with the offsetY and
 * displayMode fixed at construction. The third argument it passes on is that call's vertical delta
 * dy, not a running total, and getPosition simply returns displayMode.
 */
package com.velnorio.photoplayer.extensions;

import android.support.v7.widget.RecyclerView;

public class My_RecyclerView_Listener extends RecyclerView.OnScrollListener{
	public OnMyScrollListener listener;
	public int offsetY=0;
	public int displayMode=0;
	
	public My_RecyclerView_Listener(OnMyScrollListener listener, int offsetY, int displayMode){
		this.listener=listener;
		this.offsetY=offsetY;
		this.displayMode=displayMode;
	}
	
	public int getPosition(){
		return displayMode;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		listener.onMyScrolled(offsetY, displayMode, dy);
	}
	
	public static interface OnMyScrollListener {
		public void onMyScrolled(int offsetY, int displayMode, int totalScrollY);
	}	
}
