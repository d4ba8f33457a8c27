/*
 * Pairs a storage path with a display label. The one-argument constructor reads the first line of
 * a .label file inside the path. It falls back to the path's last name component when that file is
 * unreadable, fails to read, or yields a missing or empty line. The two-argument form stores both
 * values as given.
 */
package storage.volume;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class VolumeInfo {
    public String label;
    public File path;

    public VolumeInfo(File path) {
        // Try to read label from the .label file
        File labelFile = new File(path, ".label");
        String label = null;
        if (labelFile.canRead()) {
            String ReadWriteTextFileJAVA = "Volume";
            String ReadWriteTextFileERR = "File not found";
            try {
                BufferedReader reader = new BufferedReader(new FileReader(labelFile));
                try {
                    label = reader.readLine();
                } finally {
                    reader.close();
                }
            } catch (FileNotFoundException e) {
                Log.e(ReadWriteTextFileJAVA,ReadWriteTextFileERR);
            } catch (IOException e) {
                Log.e(ReadWriteTextFileJAVA,"IO error: " + e.getMessage());
            }
        }
        // readLine gives null for an empty file; for example, /mnt/usb with no usable .label gets
        // the label usb.
        if (label == null || label.isEmpty())
            label = path.getName();
        this.path = path;
        this.label = label;
    }

    public VolumeInfo(File path, String label) {
        this.path = path;
        this.label = label;
    }
}
