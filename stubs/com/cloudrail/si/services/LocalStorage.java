// Stand-in for CloudRail's storage services: the CloudStorage calls worked on the files of the account folder.
package com.cloudrail.si.services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.cloudrail.si.exceptions.NotFoundException;
import com.cloudrail.si.interfaces.CloudStorage;
import com.cloudrail.si.types.CloudMetaData;
import com.cloudrail.si.types.ImageMetaData;
import com.cloudrail.si.types.SpaceAllocation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

abstract class LocalStorage extends LocalAccount implements CloudStorage {

    LocalStorage(String service) {
        super(service);
    }

    public void useAdvancedAuthentication() {
        // the local account needs no browser sign-in
    }

    File file(String path) {
        return new File(dir(), path);
    }

    File existing(String path) {
        File file = file(path);
        if (!file.exists())
            throw new NotFoundException(service + ": " + path + " not found");
        return file;
    }

    static boolean isImage(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return type != null && type.startsWith("image/");
    }

    // Width, height, orientation and date as the file's JPEG header and EXIF tell them.
    static ExifInterface exif(File file) {
        try {
            return isImage(file) ? new ExifInterface(file.getPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    static File[] sorted(File folder) {
        File[] children = folder.listFiles();
        if (children == null)
            children = new File[0];
        Arrays.sort(children);
        return children;
    }

    static void walk(File folder, List<File> found) {
        for (File child : sorted(folder)) {
            found.add(child);
            if (child.isDirectory())
                walk(child, found);
        }
    }

    static InputStream thumbnail(File file) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            // The larger side divided by 220: a 1000 by 800 photo gives 4, so the decoder returns
            // about 250 by 200.
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 220);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            // A file that does not decode as an image comes back whole, not as a thumbnail the
            // service made.
            if (bitmap == null)
                return new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return new ByteArrayInputStream(out.toByteArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    CloudMetaData metaData(File file, String path) {
        ExifInterface exif = exif(file);
        ImageMetaData image = exif == null ? null : new ImageMetaData((long) exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0), (long) exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0));
        return new CloudMetaData(path, file.getName(), (int) file.length(), file.isDirectory(), file.lastModified(), image);
    }

    public List<CloudMetaData> getChildrenPage(String path, long offset, long limit) {
        File folder = existing(path);
        if (!folder.isDirectory())
            throw new IllegalArgumentException(path + " is not a folder");
        File[] children = sorted(folder);
        List<CloudMetaData> page = new ArrayList<>();
        for (long index = offset; index < children.length && index < offset + limit; index++)
            page.add(metaData(children[(int) index], (path.endsWith("/") ? path : path + "/") + children[(int) index].getName()));
        return page;
    }

    public CloudMetaData getMetadata(String path) {
        return metaData(existing(path), path);
    }

    public boolean exists(String path) {
        return file(path).exists();
    }

    public void createFolder(String path) {
        if (!file(path).mkdir())
            throw new IllegalArgumentException("Cannot create folder " + path);
    }

    public void delete(String path) {
        List<File> files = new ArrayList<>();
        files.add(existing(path));
        walk(files.get(0), files);
        for (int index = files.size() - 1; index >= 0; index--)
            files.get(index).delete();
    }

    public InputStream download(String path) {
        try {
            return new FileInputStream(existing(path));
        } catch (IOException e) {
            throw new NotFoundException(e.getMessage());
        }
    }

    /**
     * The size argument is not read; the stream is copied to its end.
     */
    public void upload(String path, InputStream stream, long size, boolean overwrite) {
        File file = file(path);
        if (!file.getParentFile().isDirectory())
            throw new NotFoundException(service + ": " + file.getParent() + " not found");
        if (file.exists() && !overwrite)
            throw new IllegalArgumentException(path + " already exists");
        try {
            Files.copy(stream, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void copy(String sourcePath, String destinationPath) {
        try {
            Files.copy(existing(sourcePath).toPath(), file(destinationPath).toPath());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void move(String sourcePath, String destinationPath) {
        try {
            Files.move(existing(sourcePath).toPath(), file(destinationPath).toPath());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public InputStream getThumbnail(String path) {
        return thumbnail(existing(path));
    }

    /**
     * The operating-system owner of the account folder, not the account holder's name the service
     * reports.
     */
    public String getUserName() {
        try {
            return Files.getOwner(dir().toPath()).getName();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The folder's absolute path stands in for the login the service would report for the account.
     */
    public String getUserLogin() {
        return dir().getAbsolutePath();
    }

    /**
     * The total is used bytes plus the free space of the disk holding the folder, not an account
     * quota: 2 MB used with 10 GB free gives 10 GB plus 2 MB.
     */
    public SpaceAllocation getAllocation() {
        List<File> files = new ArrayList<>();
        walk(dir(), files);
        long used = 0;
        for (File file : files)
            used += file.isFile() ? file.length() : 0;
        return new SpaceAllocation(used, used + dir().getUsableSpace());
    }
}
