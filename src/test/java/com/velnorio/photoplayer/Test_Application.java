package com.velnorio.photoplayer;

import com.velnorio.photoplayer.utilities.My_Database_Helper;
import com.velnorio.photoplayer.utilities.My_PhotoRecordsContentProvider;
import com.velnorio.photoplayer.utilities.My_UsbContentObserver;
import com.velnorio.photoplayer.utilities.Photo_Records_Cache;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The app's own Application for tests. Robolectric keeps static fields from one test to the next
 * in a JVM, where a device starts a new process: the default bus, Glide and the singletons are cleared
 * first, with their open databases and the photo records cache, so every test starts the program as a fresh process would.
 */
public class Test_Application extends My_Application {

    public Test_Application() {
        // The bus and Glide keep their single instances in these static fields; nulling them drops
        // registrations and caches left by an earlier test.
        clear(EventBus.class, "defaultInstance");
        clear(Glide.class, "glide");
        for (Class<?> c : new Class<?>[] { My_Preferences.class, My_Sources.class, My_Albums.class,
                My_Photo_Records.class, My_Photo_Player.class, My_Slideshows.class,
                My_Popup_Help.class, My_Database_Helper.class, My_UsbContentObserver.class }) {
            // Only static fields typed as the class itself are nulled, and other statics stay. A
            // final one would make clear throw.
            for (Field f : c.getDeclaredFields())
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) clear(c, f.getName());
        }
    }

    @Override
    public void onCreate() {
        // The provider's class reads its authority from the resources, so it is touched only now.
        clear(My_Sources.class, "database");
        clear(My_PhotoRecordsContentProvider.class, "database");
        for (String list : new String[] { "records", "sourceIds", "databaseIds" })
            clear(Photo_Records_Cache.class, list);
        // Last, so the base startup finds every field already null and builds it anew.
        super.onCreate();
    }

    private static void clear(Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
