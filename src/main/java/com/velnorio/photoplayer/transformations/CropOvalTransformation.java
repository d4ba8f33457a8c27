/*
 * Glide transformation that keeps the source bitmap's size and paints only the largest oval of the
 * window's aspect ratio centred in it, leaving everything outside the oval transparent.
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

import com.velnorio.photoplayer.My_Utils;

public class CropOvalTransformation implements Transformation<Bitmap>
{
    public BitmapPool bitmapPool;
    /**
     * Window width divided by height. Only the Context constructor sets it, and it also becomes
     * part of the cache id.
     */
    public double aspectRatio;
    //*********************************************************************
    public CropOvalTransformation(Context context)
    {
        this(Glide.get(context).getBitmapPool());
        aspectRatio = My_Utils.getCurrentWindowSize().x / (double) My_Utils.getCurrentWindowSize().y;
    }
    //*********************************************************************
    public CropOvalTransformation(BitmapPool pool)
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
        // Reuses a pooled ARGB_8888 bitmap of the source size when one is free and allocates one
        // otherwise; outWidth and outHeight are not used.
        Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null)
        {
            result =
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // A CLAMP shader paints source pixels at their own positions, so the oval acts as a mask
        // over the unscaled image.
        paint.setShader
        (
            new BitmapShader
            (
                source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP
            )
        );
        paint.setAntiAlias(true);
        RectF rectf = new RectF();
        // Picks the tighter side. With a 1080x1920 window (ratio 0.5625), a 400x1000 source has
        // 400 < 562.5, so the oval spans the full width and h is 711, giving top 144 and bottom
        // 855. A 1000x1000 source instead spans the full height with w 562, giving left 219 and
        // right 781.
        if (width < height * aspectRatio) {
            rectf.right = width;
            int h = (int) (width / aspectRatio);
            rectf.top = (height - h) / 2;
            rectf.bottom = (height + h) / 2;
        } else {
            rectf.bottom = height;
            int w = (int) (height * aspectRatio);
            rectf.left = (width - w) / 2;
            rectf.right = (width + w) / 2;
        }
        canvas.drawOval(rectf, paint);
        // Wrapping with the pool returns the bitmap to it once Glide releases the resource.
        return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(result, bitmapPool);
    }
    //*********************************************************************
    @Override
    public String getId()
    {
        // The id includes aspectRatio, so cached results are kept per ratio.
        return "CropOvalTransformation(aspectRatio=" + aspectRatio + ")";
    }
}
