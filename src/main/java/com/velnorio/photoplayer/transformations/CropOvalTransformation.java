package com.velnorio.photoplayer.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import b.e.a.d.b.a.c_2;
import b.e.a.d.b.j_2;
import b.e.a.d.f_2;
import b.e.a.l;

import com.velnorio.photoplayer.My_Utils;

/**
 * Draws the largest centred oval with the aspect ratio of the current window that fits the source
 * bitmap; pixels outside the oval are transparent.
 */
public class CropOvalTransformation implements f_2<Bitmap>
{
    public c_2 bitmapPool;
    public double aspectRatio;
    //*********************************************************************
    public CropOvalTransformation(Context context)
    {
        this(l.a(context).d);
        // Only the Context constructor sets aspectRatio; the pool-only constructor leaves it 0.0.
        aspectRatio = My_Utils.getCurrentWindowSize().x / (double) My_Utils.getCurrentWindowSize().y;
    }
    //*********************************************************************
    public CropOvalTransformation(c_2 pool)
    {
        this.bitmapPool = pool;
    }
    //*********************************************************************
    @Override
    public j_2<Bitmap> transform
    (
        j_2<Bitmap> resource, int outWidth, int outHeight
    ) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = bitmapPool.a(width, height, Bitmap.Config.ARGB_8888);
        if (result == null)
        {
            result =
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader
        (
            new BitmapShader
            (
                source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP
            )
        );
        paint.setAntiAlias(true);
        RectF rectf = new RectF();
        // The source is narrower than the window ratio, so the full width is used and the height
        // is trimmed. Example: 1000x1000 at ratio 2.0 gives h=500 and the oval spans y 250..750.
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
        return b.e.a.d.d.a.c_2.a(result, bitmapPool);
    }
    //*********************************************************************
    @Override
    public String getId()
    {
        // The id is fixed, so cached results ignore aspectRatio.
        return "CropOvalTransformation()";
    }
}
