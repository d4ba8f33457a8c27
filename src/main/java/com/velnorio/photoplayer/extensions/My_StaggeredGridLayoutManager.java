/*
 * Staggered grid layout manager whose smooth scrolls run at an adjustable speed, held in
 * scrollSpeed as milliseconds per inch.
 */
package com.velnorio.photoplayer.extensions;

import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;

public class My_StaggeredGridLayoutManager extends StaggeredGridLayoutManager {

	public float scrollSpeed = 25f;

	public void setScrollSpeed(float scrollSpeed) {
		this.scrollSpeed = scrollSpeed;
	}

	public My_StaggeredGridLayoutManager(int spanCount, int orientation) {
		super(spanCount, orientation);
	}

	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView,RecyclerView.State state, final int position) {
		RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
			@Override
			public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
				// Milliseconds per pixel. At 25 and 420 dpi each pixel takes about 0.06 ms, so an
				// inch always takes 25 ms whatever the density; raising scrollSpeed slows the
				// scroll.
				return scrollSpeed / (float) displayMetrics.densityDpi;
			}

			@Override
			public PointF computeScrollVectorForPosition(int i) {
				// Delegates to the layout manager so the scroller knows which way to move toward a
				// target that is not yet laid out.
				return My_StaggeredGridLayoutManager.this.computeScrollVectorForPosition(i);
			}
		};
		smoothScroller.setTargetPosition(position);
		startSmoothScroll(smoothScroller);
	}

}
