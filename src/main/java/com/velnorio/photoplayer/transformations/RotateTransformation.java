package com.velnorio.photoplayer.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import b.c.b.a.a_2;
import b.e.a.d.b.a.c_2;
import b.e.a.d.d.a.d_2;

public class RotateTransformation extends d_2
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
    public Bitmap a(c_2 pool, Bitmap toTransform, int outWidth, int outHeight)
    {
        Matrix matrix = new Matrix();

        matrix.postRotate(rotationDegrees);

        // The filtered rotation yields a new bitmap whose bounds grow for angles that are not
        // multiples of 90 degrees; outWidth and outHeight are ignored.
        return Bitmap.createBitmap(toTransform,0,0,toTransform.getWidth(),toTransform.getHeight(),matrix,true);
    }
    //*********************************************************************
    @Override
    public String getId()
    {
        // The angle is part of the id, so cache entries for different rotations are kept apart.
        return a_2.a("rotate").append(rotationDegrees).toString();
    }
}
