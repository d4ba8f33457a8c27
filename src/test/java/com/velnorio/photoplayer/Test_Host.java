package com.velnorio.photoplayer;

import android.os.Environment;

import host.media.MediaIndexProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The host's part of a run: photos on external storage and the media index over them.
 */
public final class Test_Host {

    private Test_Host() {
    }

    /**
     * The app's sources as a process started with external storage mounted builds them: Robolectric
     * reports it unmounted while the Application starts, so the internal storage source is missing.
     */
    public static void mountedStorage() {
        // Set before initInstance, which builds the sources from this state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        My_Sources.initInstance();
    }

    /** Registers the media index stand-in under MediaStore's authority. */
    public static void mediaIndex() {
        Robolectric.setupContentProvider(MediaIndexProvider.class, "media");
    }

    /** Writes a real JPEG of one colour at external storage/folder/name. */
    public static File photo(String folder, String name, int width, int height, Color color) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        // Returns false when the folder already exists, which is not an error here.
        dir.mkdirs();
        // No alpha channel: the JDK's JPEG writer does not take one.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        // A file of the same name is overwritten, so tests may reuse a.jpg.
        File file = new File(dir, name);
        ImageIO.write(image, "jpg", file);
        return file;
    }
}
