/*
 * Glide bitmap transformation that rotates the loaded image by a fixed number of degrees.
 */
package com.velnorio.photoplayer.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RotateTransformation extends BitmapTransformation
{
    public float rotationDegrees=0.f;
    //*********************************************************************
    public RotateTransformation(Context context, float rotationDegrees)
    {
        super(context);
        this.rotationDegrees = rotationDegrees;
    }
    //*********************************************************************
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight)
    {
        Matrix matrix = new Matrix();

        matrix.postRotate(rotationDegrees);

        // Creates a new bitmap sized to the rotated bounds, so 90 degrees turns 400x300 into
        // 300x400. The true flag filters the rotation, and the pool is not used.
        return Bitmap.createBitmap(toTransform,0,0,toTransform.getWidth(),toTransform.getHeight(),matrix,true);
    }
    //*********************************************************************
    @Override
    public String getId()
    {
        // Includes the angle, e.g. "rotate90.0", so Glide caches each rotation separately.
        return new StringBuilder().append("rotate").append(rotationDegrees).toString();
    }
}
