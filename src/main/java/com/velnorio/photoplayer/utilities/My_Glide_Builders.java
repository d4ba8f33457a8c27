package com.velnorio.photoplayer.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import b.e.a.b_2;
import b.e.a.c_2;
import b.e.a.d.d.a.e_2;
import b.e.a.d.d.a.l;
import b.e.a.d.f_2;
import b.e.a.g_2;
import b.e.a.o;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.transformations.CropOvalTransformation;
import com.velnorio.photoplayer.transformations.FitOvalTransformation;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 *
 *         Helper class used for building Glide Bitmapbuilder Objects
 */

public class My_Glide_Builders {
    /**
     * Codes 0 and 2 pair l with a rounded or oval shape, codes 1 and 3 pair e_2 with one; any
     * other code leaves the builder with no transformation.
     */
    private b_2<Photo_Loader_Model, Bitmap> setBitmapDisplayStyle(Context context, b_2<Photo_Loader_Model, Bitmap> bitmapBuilder,
                                                       int displayStyleCode, Point initialImageSize) {
        switch (displayStyleCode) {
            case 0:
                bitmapBuilder.a_9(new f_2[]{new l(context),
                        new RoundedCornersTransformation(context, My_Utils.getPhotoCornerRadiusPx(initialImageSize), 0, RoundedCornersTransformation.CornerType.ALL)});
                break;
            case 1:
                bitmapBuilder.a_9(new f_2[]{new e_2(context),
                        new RoundedCornersTransformation(context, My_Utils.getPhotoCornerRadiusPx(initialImageSize), 0, RoundedCornersTransformation.CornerType.ALL)});
                break;
            case 2:
                bitmapBuilder.a_9(new f_2[]{new l(context),
                        new FitOvalTransformation(context)});
                break;
            case 3:
                bitmapBuilder.a_9(new f_2[]{new e_2(context),
                        new CropOvalTransformation(context)});
                break;
            default:
                //do nothing
        }
        return bitmapBuilder;
    }

    /**
     * Order matters: the cache strategy is set first, the error image only for local photos, then
     * the display shape.
     */
    public b_2<Photo_Loader_Model, Bitmap> getBitmapBuilder(Context context, o requestManager, int displayStyleCode,
                                                                   Point initialImageSize, int photoCategory, boolean isCloudPhoto) {
        c_2 bitmapBuilder =
                requestManager.a(Photo_Loader_Model.class).f();
        setBitmapCacheSourceCategory(bitmapBuilder, photoCategory, isCloudPhoto);
        if (!isCloudPhoto) {
            setBitmapErrorSourceCategory(bitmapBuilder, photoCategory);
        }
        setBitmapDisplayStyle(context, bitmapBuilder, displayStyleCode, initialImageSize);
        return bitmapBuilder;
    }

    public b.e.a.f_2<Photo_Loader_Model> getDrawableBuilder(o requestManager, boolean isCloudPhoto) {
        g_2 drawableBuilder = requestManager.a(Photo_Loader_Model.class);
        setDrawableSourceCategories(drawableBuilder, isCloudPhoto);
        return drawableBuilder;
    }

    /**
     * Returns a fresh object each call; nothing is shared between callers.
     */
    public static My_Glide_Builders getInstance() {
        return new My_Glide_Builders();
    }

    private b_2<Photo_Loader_Model, Bitmap> setBitmapCacheSourceCategory(b_2<Photo_Loader_Model, Bitmap> bitmapBuilder,
                                                                              int sourceCategory, boolean isCloudPhoto) {
        switch (sourceCategory) {
            // 2001 photos are cached on disk only when they come from the cloud; local 2001 photos
            // skip the disk cache.
            case 2001:
                bitmapBuilder.a_6(isCloudPhoto ? DiskCacheStrategy.RESULT : DiskCacheStrategy.NONE);
                break;
            case 2002:
                bitmapBuilder.a_6(DiskCacheStrategy.SOURCE);
                break;
            default:
                //do nothing
        }
        return bitmapBuilder;
    }

    private b_2<Photo_Loader_Model, Bitmap> setBitmapErrorSourceCategory(b_2<Photo_Loader_Model, Bitmap> bitmapBuilder,
                                                                              int sourceCategory) {
        // Categories other than 2001 and 2002 get no error image.
        switch (sourceCategory) {
            case 2001:
                bitmapBuilder.a(R.drawable.not_applicable);
                break;
            case 2002:
                bitmapBuilder.a(R.drawable.padded_large_cloud);
                break;
            default:
                //do nothing
        }
        return bitmapBuilder;
    }

    private b.e.a.f_2<Photo_Loader_Model> setDrawableSourceCategories(b.e.a.f_2<Photo_Loader_Model> drawableBuilder, boolean isCloudPhoto) {
        // Cloud photos keep the downloaded source on disk; local ones keep only the resized
        // result.
        if (isCloudPhoto) {
            drawableBuilder.a_6(DiskCacheStrategy.SOURCE);
            drawableBuilder.a(R.drawable.padded_cloud);
        } else {
            drawableBuilder.a_6(DiskCacheStrategy.RESULT);
            drawableBuilder.a(R.drawable.not_applicable);
        }
        return drawableBuilder;
    }
}
