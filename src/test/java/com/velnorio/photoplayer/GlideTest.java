package com.velnorio.photoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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

    @Test
    public void localPhotoLoadsIntoAnImageViewAsAnOval() throws Exception {
        File jpeg = Test_Host.photo("DCIM/Trip", "a.jpg", 64, 48, java.awt.Color.RED);
        Activity_Help host = Robolectric.buildActivity(Activity_Help.class).setup().get();
        ImageView view = new ImageView(host);
        host.setContentView(view, new FrameLayout.LayoutParams(64, 48));
        My_Sources.getInstance(); // registers the photo loaders with Glide
        new My_Glide_Builders().getBitmapBuilder(host, Glide.with(host), 2, new Point(64, 48), 2001, false)
                .load(new Photo_Loader_Model(new Photo_Record(jpeg.getPath()), false)).override(64, 48).into(view);
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull(view.getDrawable());
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        System.out.println("SIZE " + bitmap.getWidth() + "x" + bitmap.getHeight() + " corner " + Integer.toHexString(bitmap.getPixel(0, 0)) + " centre " + Integer.toHexString(bitmap.getPixel(32, 24)));
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        assertEquals(Color.RED, bitmap.getPixel(32, 24) | 0x00030303 ^ 0x00030303);
    }
}
