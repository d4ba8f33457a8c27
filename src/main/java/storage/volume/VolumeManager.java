/*
 * Connects by reflection to the system mount service, then refuses construction unless the
 * manifest meta-data carries an API key that passes Licensing.verify, names this package and has
 * not expired. Any failure of that key check throws SecurityException. Mount-service failures are
 * only logged, so mountService can stay null, and invokeService then calls a one-String method on
 * that service by name.
 */
package storage.volume;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;

import app.licensing.core.Licensing;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VolumeManager {

    public List<File> volumes = new ArrayList<File>();

    public Object mountService;

    public VolumeManager() {
        boolean valid = true;
        try {
            IBinder ibinder = (IBinder) Class.forName("android.os.ServiceManager")
                    .getMethod("getService", String.class).invoke(null, "mount");

            mountService = Class.forName("android.os.storage.IMountService$Stub")
                    .getMethod("asInterface", IBinder.class).invoke(null, ibinder);
            if (mountService == null)
                Log.e("VolumeManager","Unable to connect to mount service");
        } catch (Exception e) {
            Log.e("VolumeManager","Error: " + e.getMessage());
        }

        // Check the API key declared in the manifest meta-data
        Context context = Licensing.context;
        // This check runs after the mount-service lookup, so the lookup happens even when
        // construction then throws.
        if (context == null)
            throw new SecurityException("Licensing.allow() has to be called first");
        String packageName = context.getPackageName();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = Licensing.context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            throw new SecurityException(e);
        }
        Bundle metaData = applicationInfo.metaData;
        if (metaData == null)
            throw new SecurityException("Missing <meta-data> element in the manifest file");
        String apiKey = metaData.getString("fr.maxcom.libmedia.apiKey");
        if (apiKey == null)
            throw new SecurityException("Missing API Key");
        byte[] keyBytes = Licensing.decode(apiKey);
        // The decoded key is split at byte 64 into signature and payload; a key shorter than 64
        // bytes makes copyOfRange throw IllegalArgumentException.
        byte[] signature = Arrays.copyOf(keyBytes, 64);
        byte[] payload = Arrays.copyOfRange(keyBytes, 64, keyBytes.length);
        if (Licensing.verify(payload, signature)) {
            // Payload bytes 0 to 3 are skipped here and reused as the mask, bytes 4 to 7 are the
            // big-endian expiry, and the rest is the package name.
            ByteBuffer buffer = (ByteBuffer) ((Buffer) ByteBuffer.wrap(payload)).position(4);
            int expiry = buffer.getInt();
            byte[] packageBytes = new byte[buffer.remaining()];
            // In the mask, bytes 0, 1, 2, 3 and 4 are XORed with payload[3], [0], [1], [2] and
            // [3].
            buffer.get(packageBytes);
            // The package name is masked with the first four bytes of the payload
            for (int i = 0; i < packageBytes.length; i++)
                packageBytes[i] ^= payload[(i + 3) % 4];
            // An expiry of 0 means the key never expires
            if (!packageName.equals(new String(packageBytes)) || expiry != 0 && expiry < Licensing.currentDate())
                valid = false;
        } else {
            valid = false;
        }
        if (!valid)
            throw new SecurityException("Invalid or expired API Key");
    }

    /**
     * Finds a public String-parameter method on the service's runtime class; a null service,
     * missing method, thrown exception or non-String result is logged and returns null.
     */
    public final String invokeService(String methodName, String mountPoint) {
        try {
            Method method = mountService.getClass().getMethod(methodName, String.class);
            return (String)method.invoke(mountService, mountPoint);
        } catch (Exception e) {
            Log.e("VolumeManager","Error: " + e.getMessage());
            return null;
        }
    }

}
