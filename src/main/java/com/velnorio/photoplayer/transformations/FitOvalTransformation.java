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

/**
 * Draws an oval inscribed in the full source bounds; corners become transparent.
 */
public class FitOvalTransformation implements f_2<Bitmap>
{
    public c_2 bitmapPool;
    //*********************************************************************
    public FitOvalTransformation(Context context)
    {
        this(l.a(context).d);
    }
    //*********************************************************************
    public FitOvalTransformation(c_2 pool)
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
        // A pooled bitmap of the same size is reused when one is available; otherwise a new one is
        // allocated.
        Bitmap result =
            bitmapPool.a(width, height, Bitmap.Config.ARGB_8888);
        if (result == null)
        {
            result =
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader
        (
            new BitmapShader  (
                source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP
            )
        );
        paint.setAntiAlias(true);
        final RectF rect = new RectF(0f, 0f, width, height);
        canvas.drawOval(rect, paint);
        return b.e.a.d.d.a.c_2.a(result, bitmapPool);
    }
    //*********************************************************************
    @Override
    public String getId()
    {
        return "FitOvalTransformation()";
    }
}
