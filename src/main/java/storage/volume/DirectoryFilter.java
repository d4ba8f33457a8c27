/*
 * Acts as a FileFilter that accepts a path only when it names an existing directory.
 */
package storage.volume;

import java.io.File;
import java.io.FileFilter;

public class DirectoryFilter implements FileFilter {
    public DirectoryFilter(VolumeManager volumeManager) {
    }

    @Override
    public boolean accept(File dir) {
        return dir.isDirectory();
    }
}
