/*
 * Configures Glide request builders for Photo_Loader_Model images, choosing disk caching, an error
 * drawable and a scaling-and-shape transformation from integer codes. getBitmapBuilder makes a
 * bitmap request from the given RequestManager and passes it through three private setters in
 * turn: cache strategy first, then the error image only for non-cloud photos, then the display
 * style. getDrawableBuilder does the same for drawable requests, using only the cloud flag. Each
 * setter changes the builder in place and returns it, and the class keeps no state.
 */
package com.velnorio.photoplayer.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.RequestManager;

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
     * Codes 0 and 2 pair FitCenter with a rounded or oval shape, codes 1 and 3 pair CenterCrop with
     * one; any other code leaves the builder with no transformation.
     */
    private BitmapRequestBuilder<Photo_Loader_Model, Bitmap> setBitmapDisplayStyle(Context context, BitmapRequestBuilder<Photo_Loader_Model, Bitmap> bitmapBuilder,
                                                       int displayStyleCode, Point initialImageSize) {
        // In each pair the scaling runs first, so the rounded corners or the oval are cut from the
        // already fitted or cropped bitmap.
        switch (displayStyleCode) {
            case 0:
                // The corner radius comes from My_Utils.getPhotoCornerRadiusPx for the initial
                // image size; the 0 is the transformation's margin.
                bitmapBuilder.transform(new Transformation[]{new FitCenter(context),
                        new RoundedCornersTransformation(context, My_Utils.getPhotoCornerRadiusPx(initialImageSize), 0, RoundedCornersTransformation.CornerType.ALL)});
                break;
            case 1:
                bitmapBuilder.transform(new Transformation[]{new CenterCrop(context),
                        new RoundedCornersTransformation(context, My_Utils.getPhotoCornerRadiusPx(initialImageSize), 0, RoundedCornersTransformation.CornerType.ALL)});
                break;
            case 2:
                bitmapBuilder.transform(new Transformation[]{new FitCenter(context),
                        new FitOvalTransformation(context)});
                break;
            case 3:
                bitmapBuilder.transform(new Transformation[]{new CenterCrop(context),
                        new CropOvalTransformation(context)});
                break;
            default:
                //do nothing
        }
        return bitmapBuilder;
    }

    public BitmapRequestBuilder<Photo_Loader_Model, Bitmap> getBitmapBuilder(Context context, RequestManager requestManager, int displayStyleCode,
                                                                   Point initialImageSize, int photoCategory, boolean isCloudPhoto) {
        // Uses whatever model loader Glide has registered for Photo_Loader_Model to supply the
        // stream.
        BitmapTypeRequest bitmapBuilder =
                requestManager.from(Photo_Loader_Model.class).asBitmap();
        // The setters' return values are not needed, because each changes bitmapBuilder itself.
        setBitmapCacheSourceCategory(bitmapBuilder, photoCategory, isCloudPhoto);
        // Cloud photos get no error drawable from this builder.
        if (!isCloudPhoto) {
            setBitmapErrorSourceCategory(bitmapBuilder, photoCategory);
        }
        setBitmapDisplayStyle(context, bitmapBuilder, displayStyleCode, initialImageSize);
        return bitmapBuilder;
    }

    public com.bumptech.glide.DrawableRequestBuilder<Photo_Loader_Model> getDrawableBuilder(RequestManager requestManager, boolean isCloudPhoto) {
        DrawableTypeRequest drawableBuilder = requestManager.from(Photo_Loader_Model.class);
        setDrawableSourceCategories(drawableBuilder, isCloudPhoto);
        return drawableBuilder;
    }

    /**
     * Returns a new object on every call; since the class has no fields, every instance behaves
     * the same.
     */
    public static My_Glide_Builders getInstance() {
        return new My_Glide_Builders();
    }

    private BitmapRequestBuilder<Photo_Loader_Model, Bitmap> setBitmapCacheSourceCategory(BitmapRequestBuilder<Photo_Loader_Model, Bitmap> bitmapBuilder,
                                                                              int sourceCategory, boolean isCloudPhoto) {
        // Codes other than 2001 and 2002 leave Glide's default disk caching in place.
        switch (sourceCategory) {
            case 2001:
                // For 2001, a cloud photo caches the transformed result on disk, while a non-cloud
                // one skips the disk cache. For 2002, the original source data is cached.
                bitmapBuilder.diskCacheStrategy(isCloudPhoto ? DiskCacheStrategy.RESULT : DiskCacheStrategy.NONE);
                break;
            case 2002:
                bitmapBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                break;
            default:
                //do nothing
        }
        return bitmapBuilder;
    }

    private BitmapRequestBuilder<Photo_Loader_Model, Bitmap> setBitmapErrorSourceCategory(BitmapRequestBuilder<Photo_Loader_Model, Bitmap> bitmapBuilder,
                                                                              int sourceCategory) {
        // Only 2001 and 2002 get an error image; any other code shows none on failure.
        switch (sourceCategory) {
            case 2001:
                bitmapBuilder.error(R.drawable.not_applicable);
                break;
            case 2002:
                bitmapBuilder.error(R.drawable.padded_large_cloud);
                break;
            default:
                //do nothing
        }
        return bitmapBuilder;
    }

    private com.bumptech.glide.DrawableRequestBuilder<Photo_Loader_Model> setDrawableSourceCategories(com.bumptech.glide.DrawableRequestBuilder<Photo_Loader_Model> drawableBuilder, boolean isCloudPhoto) {
        // Cloud drawables cache the source data and fall back to padded_cloud. All others cache
        // the transformed result and fall back to not_applicable.
        if (isCloudPhoto) {
            drawableBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            drawableBuilder.error(R.drawable.padded_cloud);
        } else {
            drawableBuilder.diskCacheStrategy(DiskCacheStrategy.RESULT);
            drawableBuilder.error(R.drawable.not_applicable);
        }
        return drawableBuilder;
    }
}
