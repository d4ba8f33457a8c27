/*
 * Glide transformation that paints the source bitmap clipped to an oval filling its whole bounds,
 * at the same size, with the corners left transparent.
 */
package com.velnorio.photoplayer.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Glide;

public class FitOvalTransformation implements Transformation<Bitmap>
{
    public BitmapPool bitmapPool;
    //*********************************************************************
    public FitOvalTransformation(Context context)
    {
        this(Glide.get(context).getBitmapPool());
    }
    //*********************************************************************
    public FitOvalTransformation(BitmapPool pool)
    {
        this.bitmapPool = pool;
    }
    //*********************************************************************
    @Override
    public Resource<Bitmap> transform
    (
        Resource<Bitmap> resource, int outWidth, int outHeight
    ) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        // Reuses a pooled ARGB_8888 bitmap of the source size, or allocates one; ARGB_8888 keeps
        // the alpha channel the transparent corners need.
        Bitmap result =
            bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null)
        {
            result =
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // A CLAMP shader paints source pixels at their own positions, so the oval masks the image
        // without scaling it.
        paint.setShader
        (
            new BitmapShader  (
                source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP
            )
        );
        paint.setAntiAlias(true);
        // The oval touches all four edges, e.g. an 800x600 source gives an ellipse 800 wide and
        // 600 tall.
        final RectF rect = new RectF(0f, 0f, width, height);
        canvas.drawOval(rect, paint);
        // Wrapping with the pool returns the bitmap to it once Glide releases the resource.
        return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(result, bitmapPool);
    }
    //*********************************************************************
    @Override
    public String getId()
    {
        // Constant id, since the result depends on nothing but the source, so one cached result
        // serves every instance.
        return "FitOvalTransformation()";
    }
}
