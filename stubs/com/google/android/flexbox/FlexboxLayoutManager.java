// Stands in for the support-library flexbox's FlexboxLayoutManager (not served by any registry): lays items out in rows that wrap, scrolling vertically.
package com.google.android.flexbox;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Items run left to right in rows (FlexDirection.ROW only). justifyContent spreads a row's free width
 * (0 start, 1 end, 2 centre, 3 between, 4 around); alignItems places items in the row's height (0 top,
 * 1 bottom, 2 centre, 4 stretched to the row; baseline 3 is taken as top).
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider
{
	private int flexDirection;
	private int flexWrap;
	private int justifyContent;
	/**
	 * Starts at 0 (top), unlike the library, whose manager stretches items to the row by default.
	 */
	private int alignItems;
	/** Frames of the items laid out so far, margins and decorations included, in content coordinates. */
	private final List<Rect> frames = new ArrayList<>();
	/** Rows laid out so far: {first item, top, bottom}. */
	private final List<int[]> rows = new ArrayList<>();
	/** Views fetched to be measured, kept to be shown without binding them again. */
	private final SparseArray<View> measured = new SparseArray<>();
	private final Rect insets = new Rect();
	private int scrollY;
	private int rowsWidth;
	private int pendingPosition = RecyclerView.NO_POSITION;
	/** The first item laid out at a width other than its own, or NO_POSITION. */
	private int resized = RecyclerView.NO_POSITION;

	public FlexboxLayoutManager(Context context, int flexDirection, int flexWrap)
	{
		this.flexDirection = flexDirection;
		this.flexWrap = flexWrap;
		// rows are measured from the items' own sizes, not from the sizes they were last laid out at
		setMeasurementCacheEnabled(false);
	}

	public void setFlexDirection(int flexDirection)
	{
		this.flexDirection = flexDirection;
		relayout();
	}

	public void setFlexWrap(int flexWrap)
	{
		this.flexWrap = flexWrap;
		relayout();
	}

	public void setJustifyContent(int justifyContent)
	{
		this.justifyContent = justifyContent;
		relayout();
	}

	public void setAlignItems(int alignItems)
	{
		this.alignItems = alignItems;
		relayout();
	}

	private void relayout()
	{
		invalidateFrom(0);
		requestLayout();
	}

	/** Drops the rows from the one holding position on, so they are measured again. */
	private void invalidateFrom(int position)
	{
		int r = rows.size();
		while (r > 0 && rows.get(r - 1)[0] > position)
			r--;
		int keep = Math.max(r - 1, 0);
		int keepFrames = keep < rows.size() ? rows.get(keep)[0] : frames.size();
		rows.subList(keep, rows.size()).clear();
		frames.subList(keepFrames, frames.size()).clear();
	}

	/** Lays out more rows until they reach bottom (content coordinates) and hold position. */
	private void computeRows(RecyclerView.Recycler recycler, int bottom, int position)
	{
		int itemCount = getItemCount();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		while (frames.size() < itemCount && (rows.isEmpty() || rows.get(rows.size() - 1)[2] < bottom || frames.size() <= position))
		{
			int first = frames.size();
			int top = rows.isEmpty() ? getPaddingTop() : rows.get(rows.size() - 1)[2];
			List<int[]> sizes = new ArrayList<>();
			int used = 0;
			int rowHeight = 0;
			for (int i = first; i < itemCount; i++)
			{
				View view = measured.get(i);
				if (view == null)
				{
					view = recycler.getViewForPosition(i);
					measured.put(i, view);
				}
				measureChildWithMargins(view, 0, 0);
				RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
				int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
				int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
				// With NOWRAP every item joins one row that may run past the width, whereas the
				// library shrinks items to fit.
				if (i > first && flexWrap != FlexWrap.NOWRAP && used + w > width)
					break;
				sizes.add(new int[] { w, h });
				used += w;
				rowHeight = Math.max(rowHeight, h);
			}
			int n = sizes.size();
			float free = Math.max(width - used, 0);
			float x = getPaddingLeft() + (justifyContent == 1 ? free : justifyContent == 2 ? free / 2 : justifyContent == 4 ? free / n / 2 : 0);
			float gap = justifyContent == 3 && n > 1 ? free / (n - 1) : justifyContent == 4 ? free / n : 0;
			for (int[] size : sizes)
			{
				int h = alignItems == 4 ? rowHeight : size[1];
				int y = top + (alignItems == 1 ? rowHeight - h : alignItems == 2 ? (rowHeight - h) / 2 : 0);
				frames.add(new Rect(Math.round(x), y, Math.round(x) + size[0], y + h));
				x += size[0] + gap;
			}
			rows.add(new int[] { first, top, top + rowHeight });
		}
	}

	private int maxScroll()
	{
		return rows.isEmpty() ? 0 : Math.max(0, rows.get(rows.size() - 1)[2] + getPaddingBottom() - getHeight());
	}

	/** Shows the items of the rows in view; with recycleScrap the views no longer shown are recycled. */
	private void fill(RecyclerView.Recycler recycler, boolean recycleScrap)
	{
		detachAndScrapAttachedViews(recycler);
		computeRows(recycler, scrollY + getHeight(), RecyclerView.NO_POSITION);
		for (int r = 0; r < rows.size(); r++)
		{
			int[] row = rows.get(r);
			if (row[2] <= scrollY || row[1] >= scrollY + getHeight())
				continue;
			int end = r + 1 < rows.size() ? rows.get(r + 1)[0] : frames.size();
			for (int i = row[0]; i < end; i++)
			{
				View view = measured.get(i);
				measured.remove(i);
				if (view == null)
					view = recycler.getViewForPosition(i);
				addView(view);
				Rect f = frames.get(i);
				RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
				// an item bound as it is attached may set its own width or height: its row is laid out again
				measureChildWithMargins(view, 0, 0);
				int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
				if ((getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin != f.width() || (alignItems == 4 ? h > f.height() : h != f.height())) && resized == RecyclerView.NO_POSITION)
				{
					resized = i;
					postOnAnimation(new Runnable()
					{
						@Override
						public void run()
						{
							requestLayout();
						}
					});
				}
				calculateItemDecorationsForChild(view, insets);
				view.measure(
						View.MeasureSpec.makeMeasureSpec(f.width() - lp.leftMargin - lp.rightMargin - insets.left - insets.right, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(f.height() - lp.topMargin - lp.bottomMargin - insets.top - insets.bottom, View.MeasureSpec.EXACTLY));
				layoutDecoratedWithMargins(view, f.left, f.top - scrollY, f.right, f.bottom - scrollY);
			}
		}
		for (int k = 0; k < measured.size(); k++)
			recycler.recycleView(measured.valueAt(k));
		measured.clear();
		if (recycleScrap)
		{
			for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList()))
				recycler.recycleView(holder.itemView);
		}
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
	{
		if (state.getItemCount() == 0)
		{
			removeAndRecycleAllViews(recycler);
			invalidateFrom(0);
			scrollY = 0;
			return;
		}
		if (getWidth() != rowsWidth || frames.size() > state.getItemCount())
		{
			invalidateFrom(0);
			rowsWidth = getWidth();
		}
		if (resized != RecyclerView.NO_POSITION)
		{
			// rows from an item that changed its own width are measured again, from the scrapped views
			detachAndScrapAttachedViews(recycler);
			invalidateFrom(resized);
			resized = RecyclerView.NO_POSITION;
		}
		if (pendingPosition != RecyclerView.NO_POSITION)
		{
			computeRows(recycler, 0, Math.min(pendingPosition, state.getItemCount() - 1));
			Rect target = frames.get(Math.min(pendingPosition, frames.size() - 1));
			scrollY = target.top - getPaddingTop();
			pendingPosition = RecyclerView.NO_POSITION;
		}
		computeRows(recycler, scrollY + getHeight(), RecyclerView.NO_POSITION);
		scrollY = Math.max(0, Math.min(scrollY, maxScroll()));
		fill(recycler, false);
	}

	@Override
	public boolean isAutoMeasureEnabled()
	{
		return true;
	}

	@Override
	public boolean canScrollVertically()
	{
		return true;
	}

	@Override
	public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state)
	{
		if (getChildCount() == 0 || dy == 0)
			return 0;
		computeRows(recycler, scrollY + dy + getHeight(), RecyclerView.NO_POSITION);
		int target = Math.max(0, Math.min(scrollY + dy, maxScroll()));
		int consumed = target - scrollY;
		scrollY = target;
		fill(recycler, true);
		return consumed;
	}

	@Override
	public void scrollToPosition(int position)
	{
		pendingPosition = position;
		requestLayout();
	}

	@Override
	public PointF computeScrollVectorForPosition(int targetPosition)
	{
		if (getChildCount() == 0)
			return null;
		return new PointF(0, targetPosition < getPosition(getChildAt(0)) ? -1 : 1);
	}

	@Override
	public int computeVerticalScrollOffset(RecyclerView.State state)
	{
		return scrollY;
	}

	@Override
	public int computeVerticalScrollExtent(RecyclerView.State state)
	{
		return getHeight();
	}

	/** Known rows give the height; while not all are laid out it is estimated from them. */
	@Override
	public int computeVerticalScrollRange(RecyclerView.State state)
	{
		if (frames.isEmpty())
			return 0;
		int bottom = rows.get(rows.size() - 1)[2] + getPaddingBottom();
		return frames.size() < state.getItemCount() ? (int) ((long) bottom * state.getItemCount() / frames.size()) : bottom;
	}

	@Override
	public void onItemsChanged(RecyclerView recyclerView)
	{
		invalidateFrom(0);
	}

	@Override
	public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount)
	{
		invalidateFrom(positionStart);
	}

	@Override
	public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount)
	{
		invalidateFrom(positionStart);
	}

	@Override
	public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount)
	{
		invalidateFrom(positionStart);
	}

	@Override
	public void onItemsMoved(RecyclerView recyclerView, int from, int to, int itemCount)
	{
		invalidateFrom(Math.min(from, to));
	}

	public int findFirstVisibleItemPosition()
	{
		return findVisible(true, false);
	}

	public int findFirstCompletelyVisibleItemPosition()
	{
		return findVisible(true, true);
	}

	public int findLastVisibleItemPosition()
	{
		return findVisible(false, false);
	}

	private int findVisible(boolean first, boolean completely)
	{
		int top = getPaddingTop();
		int bottom = getHeight() - getPaddingBottom();
		int count = getChildCount();
		for (int k = 0; k < count; k++)
		{
			View child = getChildAt(first ? k : count - 1 - k);
			int childTop = getDecoratedTop(child);
			int childBottom = getDecoratedBottom(child);
			if (completely ? childTop >= top && childBottom <= bottom : childBottom > top && childTop < bottom)
				return getPosition(child);
		}
		return RecyclerView.NO_POSITION;
	}

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams()
	{
		return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs)
	{
		return new LayoutParams(c, attrs);
	}

	@Override
	public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp)
	{
		return lp instanceof ViewGroup.MarginLayoutParams ? new LayoutParams((ViewGroup.MarginLayoutParams) lp) : new LayoutParams(lp);
	}

	@Override
	public boolean checkLayoutParams(RecyclerView.LayoutParams lp)
	{
		return lp instanceof LayoutParams;
	}

	/**
	 * Plain RecyclerView params with no flexGrow, flexShrink or alignSelf, unlike the library's.
	 */
	public static class LayoutParams extends RecyclerView.LayoutParams
	{
		public LayoutParams(Context c, AttributeSet attrs)
		{
			super(c, attrs);
		}

		public LayoutParams(int width, int height)
		{
			super(width, height);
		}

		public LayoutParams(ViewGroup.MarginLayoutParams source)
		{
			super(source);
		}

		public LayoutParams(ViewGroup.LayoutParams source)
		{
			super(source);
		}
	}
}
