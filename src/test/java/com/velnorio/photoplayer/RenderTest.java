/*
 * Draws the main screen with Robolectric's native graphics at a 360x640 dp xhdpi size and writes
 * the decor view's bitmap to a PNG file. It then checks one pixel: the centre of the toolbar's
 * more-options icon must be white.
 */
package com.velnorio.photoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** The main screen drawn as the device would, into target/main_screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RenderTest {

    @Test
    public void theMainScreenDraws() throws Exception {
        Activity_Main_Base main = SettingsTest.main();
        // Two seconds of main-looper time let posted layout and loading work run before the draw.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        View decor = main.getWindow().getDecorView();
        // The bitmap has the decor view's laid-out size, so coordinates from getLocationInWindow
        // index it directly.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/main_screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // compress() returns false when the PNG cannot be written, which fails the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        // the more-options icon shows on the toolbar, drawn over the grids
        View other = main.findViewById(R.id.toolbar_other);
        int[] at = new int[2];
        other.getLocationInWindow(at);
        assertEquals(Color.WHITE, bitmap.getPixel(at[0] + other.getWidth() / 2, at[1] + other.getHeight() / 2));
    }
}
