/*
 * Loads a red 64x48 JPEG through the app's Glide builder and model loader into an ImageView on a
 * host activity, then reads pixels to confirm the oval cut. The corner must be transparent and the
 * centre opaque red. Native graphics mode makes bitmap drawing and pixel reads use real pixel
 * data, which the oval check depends on.
 */
package com.velnorio.photoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velnorio.photoplayer.utilities.My_Glide_Builders;
import com.velnorio.photoplayer.utilities.Photo_Loader_Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideTest {

    /** Display style 2 (FitCenter + FitOval) on a local photo, through the app's model loader and Glide's decode threads. */
    @Test
    public void localPhotoLoadsIntoAnImageViewAsAnOval() throws Exception {
        File jpeg = Test_Host.photo("DCIM/Trip", "a.jpg", 64, 48, java.awt.Color.RED);
        Activity_Help host = Robolectric.buildActivity(Activity_Help.class).setup().get();
        ImageView view = new ImageView(host);
        // The view is laid out at the photo's own size, matching the override below.
        host.setContentView(view, new FrameLayout.LayoutParams(64, 48));
        My_Sources.getInstance(); // registers the photo loaders with Glide
        new My_Glide_Builders().getBitmapBuilder(host, Glide.with(host), 2, new Point(64, 48), 2001, false)
                .load(new Photo_Loader_Model(new Photo_Record(jpeg.getPath()), false)).override(64, 48).into(view);
        // Glide decodes off the main thread and posts its result, so the loop sleeps and drains
        // the main looper until a drawable appears, for up to 1000 rounds of 10 ms (about 10 s).
        for (int i = 0; i < 1000 && view.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull(view.getDrawable());
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(64, bitmap.getWidth());
        // The corner (0, 0) lies outside the oval; (32, 24) is the centre of 64x48. JPEG
        // compression shifts colours slightly, hence the bounds of above 240 red and below 16
        // green.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0))); // outside the oval
        int centre = bitmap.getPixel(32, 24);
        assertTrue(Color.alpha(centre) == 255 && Color.red(centre) > 240 && Color.green(centre) < 16);
    }
}
