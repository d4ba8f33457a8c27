// Stands in for ViewPagerIndicator's CirclePageIndicator (published only as sources): one circle per page, the current one filled; attributes, defaults and saved state come through indicator.res.
package com.viewpagerindicator;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import indicator.res.IndicatorDefaultDimens;
import indicator.res.IndicatorDefaultIds;
import indicator.res.IndicatorDefaultIntegers;
import indicator.res.IndicatorPageListener;
import indicator.res.IndicatorStyleables;
import indicator.res.SavedStateCreator;

/**
 * Unlike the library's indicator, this stub has no touch handling, so taps or drags on it never
 * change the ViewPager's page. It also passes page events on to no other listener.
 */
public class CirclePageIndicator extends View implements IndicatorPageListener
{
	// the library's default colours: no page fill, a white current page, a light grey ring
	private static final int DEFAULT_PAGE_COLOR = 0x00000000;
	private static final int DEFAULT_FILL_COLOR = 0xFFFFFFFF;
	private static final int DEFAULT_STROKE_COLOR = 0xFFDDDDDD;

	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private final int orientation;
	private final boolean centered;
	private final boolean snap;
	private ViewPager viewPager;
	private int currentPage;
	private int snapPage;
	private float pageOffset;
	private int scrollState;

	public CirclePageIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs, IndicatorStyleables.ViewPagerIndicator[IndicatorStyleables.ViewPagerIndicator_vpiCirclePageIndicatorStyle]);
		Resources res = getResources();
		TypedArray a = context.obtainStyledAttributes(attrs, IndicatorStyleables.CirclePageIndicator,
				IndicatorStyleables.ViewPagerIndicator[IndicatorStyleables.ViewPagerIndicator_vpiCirclePageIndicatorStyle], 0);
		centered = a.getBoolean(IndicatorStyleables.CirclePageIndicator_centered, res.getBoolean(IndicatorDefaultIds.default_circle_indicator_centered));
		orientation = a.getInt(IndicatorStyleables.CirclePageIndicator_android_orientation, res.getInteger(IndicatorDefaultIntegers.default_circle_indicator_orientation));
		pagePaint.setStyle(Paint.Style.FILL);
		pagePaint.setColor(a.getColor(IndicatorStyleables.CirclePageIndicator_pageColor, DEFAULT_PAGE_COLOR));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(a.getColor(IndicatorStyleables.CirclePageIndicator_strokeColor, DEFAULT_STROKE_COLOR));
		strokePaint.setStrokeWidth(a.getDimension(IndicatorStyleables.CirclePageIndicator_strokeWidth, res.getDimension(IndicatorDefaultDimens.default_circle_indicator_stroke_width)));
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(a.getColor(IndicatorStyleables.CirclePageIndicator_fillColor, DEFAULT_FILL_COLOR));
		radius = a.getDimension(IndicatorStyleables.CirclePageIndicator_radius, res.getDimension(IndicatorDefaultDimens.default_circle_indicator_radius));
		snap = a.getBoolean(IndicatorStyleables.CirclePageIndicator_snap, res.getBoolean(IndicatorDefaultIds.default_circle_indicator_snap));
		a.recycle();
	}

	public void setViewPager(ViewPager view)
	{
		if (viewPager == view)
			return;
		if (viewPager != null)
			viewPager.removeOnPageChangeListener(this);
		if (view.getAdapter() == null)
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		viewPager = view;
		viewPager.addOnPageChangeListener(this);
		currentPage = snapPage = view.getCurrentItem();
		requestLayout();
		invalidate();
	}

	private int pageCount()
	{
		return viewPager == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		int count = pageCount();
		if (count == 0)
			return;
		boolean horizontal = orientation == LinearLayout.HORIZONTAL;
		int longSize = horizontal ? getWidth() : getHeight();
		int longPaddingBefore = horizontal ? getPaddingLeft() : getPaddingTop();
		int longPaddingAfter = horizontal ? getPaddingRight() : getPaddingBottom();
		float shortOffset = (horizontal ? getPaddingTop() : getPaddingLeft()) + radius;
		float step = radius * 3;
		float longOffset = longPaddingBefore + radius;
		if (centered)
			longOffset += (longSize - longPaddingBefore - longPaddingAfter) / 2f - count * step / 2f;
		float pageRadius = strokePaint.getStrokeWidth() > 0 ? radius - strokePaint.getStrokeWidth() / 2f : radius;
		for (int i = 0; i < count; i++)
		{
			float along = longOffset + i * step;
			float x = horizontal ? along : shortOffset;
			float y = horizontal ? shortOffset : along;
			if (pagePaint.getAlpha() > 0)
				canvas.drawCircle(x, y, pageRadius, pagePaint);
			if (pageRadius != radius)
				canvas.drawCircle(x, y, radius, strokePaint);
		}
		// A current page at or past the page count is drawn beyond the last circle here. In the
		// same case the library's indicator moves the pager to the last page and skips drawing
		// that frame.
		float current = longOffset + (snap ? snapPage : currentPage + pageOffset) * step;
		canvas.drawCircle(horizontal ? current : shortOffset, horizontal ? shortOffset : current, radius, fillPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// With no ViewPager the count is 0, so the long side comes to the padding plus one pixel.
		// In that case the library's indicator takes the size from the measure spec instead.
		int count = pageCount();
		int along = (int) (count * 2 * radius + Math.max(count - 1, 0) * radius + 1);
		int across = (int) (2 * radius + 1);
		boolean horizontal = orientation == LinearLayout.HORIZONTAL;
		setMeasuredDimension(
				resolveSize((horizontal ? along : across) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize((horizontal ? across : along) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position)
	{
		if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE)
		{
			currentPage = position;
			snapPage = position;
			invalidate();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		scrollState = state;
	}

	@Override
	protected Parcelable onSaveInstanceState()
	{
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.currentPage = currentPage;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state)
	{
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		currentPage = snapPage = saved.currentPage;
		requestLayout();
	}

	/** The page shown, kept across a recreation; SavedStateCreator rebuilds it from a Parcel. */
	public static class SavedState extends AbsSavedState
	{
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
		int currentPage;

		SavedState(Parcelable superState)
		{
			super(superState);
		}

		public SavedState(Parcel in, ClassLoader loader)
		{
			super(in, loader);
			currentPage = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			super.writeToParcel(dest, flags);
			dest.writeInt(currentPage);
		}
	}
}
