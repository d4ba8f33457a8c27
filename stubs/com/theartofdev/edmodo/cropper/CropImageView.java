// Stands in for Android-Image-Cropper's CropImageView (not served by any registry): shows an image with a movable crop rectangle and crops it.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView
{
	/** The smallest crop, in image pixels. */
	private static final int MIN_CROP = 40;

	private Bitmap bitmap;
	private Rect cropRect;
	private OnCropImageCompleteListener completeListener;
	private OnSetCropOverlayReleasedListener releasedListener;
	private final Paint borderPaint = new Paint();
	private final Paint shadePaint = new Paint();
	private final Matrix inverse = new Matrix();
	private boolean dragging;
	private float lastX, lastY;

	public interface OnCropImageCompleteListener
	{
		void onCropImageComplete(CropImageView view, CropResult result);
	}

	public interface OnSetCropOverlayReleasedListener
	{
		void onCropOverlayReleased(Rect rect);
	}

	public CropImageView(Context context)
	{
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		shadePaint.setColor(0xB0000000);
	}

	public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener)
	{
		completeListener = listener;
	}

	public void setOnSetCropOverlayReleasedListener(OnSetCropOverlayReleasedListener listener)
	{
		releasedListener = listener;
	}

	/** The crop runs at once, with no progress to show. */
	public void setShowProgressBar(boolean showProgressBar)
	{
	}

	/** The whole image stays in view, so there is no zoom to follow the crop. */
	public void setAutoZoomEnabled(boolean autoZoomEnabled)
	{
	}

	/** A new image starts with a crop rectangle 10% in from each edge. */
	@Override
	public void setImageBitmap(Bitmap bm)
	{
		bitmap = bm;
		cropRect = bm == null ? null : new Rect(bm.getWidth() / 10, bm.getHeight() / 10, bm.getWidth() * 9 / 10, bm.getHeight() * 9 / 10);
		super.setImageBitmap(bm);
	}

	/** The crop rectangle in image pixels, or null with no image. */
	public Rect getCropRect()
	{
		return cropRect == null ? null : new Rect(cropRect);
	}

	/** Takes the rectangle (image pixels) kept inside the image and at least MIN_CROP wide and high. */
	public void setCropRect(Rect rect)
	{
		if (bitmap == null || rect == null)
			return;
		int bw = bitmap.getWidth();
		int bh = bitmap.getHeight();
		int w = Math.max(Math.min(rect.width(), bw), Math.min(MIN_CROP, bw));
		int h = Math.max(Math.min(rect.height(), bh), Math.min(MIN_CROP, bh));
		int left = Math.max(0, Math.min(rect.centerX() - w / 2, bw - w));
		int top = Math.max(0, Math.min(rect.centerY() - h / 2, bh - h));
		cropRect = new Rect(left, top, left + w, top + h);
		invalidate();
	}

	/** Crops the image and hands the result to the listener on the main thread. */
	public void getCroppedImageAsync()
	{
		if (bitmap == null)
			return;
		Rect rect = getCropRect();
		Bitmap cropped = null;
		Exception error = null;
		try
		{
			// Crops on the calling thread, whereas the library crops in a background task.
			cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
		}
		catch (RuntimeException e)
		{
			error = e;
		}
		final CropResult result = new CropResult(bitmap, cropped, error, rect);
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (completeListener != null)
					completeListener.onCropImageComplete(CropImageView.this, result);
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (cropRect == null)
			return;
		RectF r = new RectF(cropRect);
		getImageMatrix().mapRect(r);
		r.offset(getPaddingLeft(), getPaddingTop());
		canvas.drawRect(0, 0, getWidth(), r.top, shadePaint);
		canvas.drawRect(0, r.bottom, getWidth(), getHeight(), shadePaint);
		canvas.drawRect(0, r.top, r.left, r.bottom, shadePaint);
		canvas.drawRect(r.right, r.top, getWidth(), r.bottom, shadePaint);
		canvas.drawRect(r, borderPaint);
	}

	/** A drag that starts inside the crop rectangle moves it; letting go reports the new rectangle. */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (cropRect == null)
			return super.onTouchEvent(event);
		float[] p = { event.getX() - getPaddingLeft(), event.getY() - getPaddingTop() };
		getImageMatrix().invert(inverse);
		inverse.mapPoints(p);
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				dragging = cropRect.contains((int) p[0], (int) p[1]);
				break;
			// Only moves the rectangle, whereas the library also resizes it from its edges and
			// corners.
			case MotionEvent.ACTION_MOVE:
				if (dragging)
				{
					Rect moved = getCropRect();
					moved.offset(Math.round(p[0] - lastX), Math.round(p[1] - lastY));
					setCropRect(moved);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging && releasedListener != null)
					releasedListener.onCropOverlayReleased(getCropRect());
				dragging = false;
				break;
		}
		lastX = p[0];
		lastY = p[1];
		return dragging;
	}

	/** The outcome of a crop: the source image, the cropped one (null on failure), the error if any, and the rectangle. */
	public static class CropResult
	{
		private final Bitmap originalBitmap;
		private final Bitmap bitmap;
		private final Exception error;
		private final Rect cropRect;

		CropResult(Bitmap originalBitmap, Bitmap bitmap, Exception error, Rect cropRect)
		{
			this.originalBitmap = originalBitmap;
			this.bitmap = bitmap;
			this.error = error;
			this.cropRect = cropRect;
		}

		public Bitmap getOriginalBitmap()
		{
			return originalBitmap;
		}

		public Bitmap getBitmap()
		{
			return bitmap;
		}

		public Exception getError()
		{
			return error;
		}

		public Rect getCropRect()
		{
			return cropRect;
		}
	}
}
