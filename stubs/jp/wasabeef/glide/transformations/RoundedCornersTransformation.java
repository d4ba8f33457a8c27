// Stands in for glide-transformations' RoundedCornersTransformation of the Glide 3 line (not served by any registry): rounds a bitmap's corners.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class RoundedCornersTransformation implements Transformation<Bitmap>
{
	/**
	 * Only ALL and TOP exist here, while the library's CornerType also has single corners, the
	 * other edges and diagonals.
	 */
	public enum CornerType
	{
		ALL, TOP
	}

	private final BitmapPool bitmapPool;
	private final int radius;
	private final int margin;
	private final CornerType cornerType;

	public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType)
	{
		this.bitmapPool = Glide.get(context).getBitmapPool();
		this.radius = radius;
		this.margin = margin;
		this.cornerType = cornerType;
	}

	@Override
	public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight)
	{
		Bitmap source = resource.get();
		int width = source.getWidth();
		int height = source.getHeight();
		Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
		if (result == null)
			result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		float right = width - margin;
		float bottom = height - margin;
		if (cornerType == CornerType.TOP)
		{
			// rounded at the top only: a rounded band over the top corners and a square-cornered rest
			canvas.drawRoundRect(new RectF(margin, margin, right, Math.min(margin + 2 * radius, bottom)), radius, radius, paint);
			canvas.drawRect(new RectF(margin, margin + radius, right, bottom), paint);
		}
		else
		{
			canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
		}
		return BitmapResource.obtain(result, bitmapPool);
	}

	@Override
	public String getId()
	{
		return "RoundedTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType.name() + ")";
	}
}
