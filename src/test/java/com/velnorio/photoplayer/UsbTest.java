/*
 * Attaches a USB device to Robolectric's UsbManager before the main screen starts, so the main
 * screen's resume finds it attached. The test then polls posted notifications until one carries
 * the no-drives text and checks that no source row of that type was stored.
 */
package com.velnorio.photoplayer;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class UsbTest {

    /** The licence stand-in refuses (no key exists): the volumes are never listed, so no drive is added. */
    @Test
    public void attachedDriveMeetsTheLicenceRefusalAndNoDrivesAreFound() throws Exception {
        Context app = My_Application_Base.current;
        // newInstanceOf creates the device without running its constructor, so its name and serial
        // reader are set by reflection.
        UsbDevice stick = Shadow.newInstanceOf(UsbDevice.class);
        org.robolectric.util.ReflectionHelpers.setField(stick, "mName", "/dev/bus/usb/001/002");
        // A serial reader is supplied so code asking the device for its serial number receives a
        // value.
        org.robolectric.util.ReflectionHelpers.setField(stick, "mSerialNumberReader", new android.hardware.usb.IUsbSerialReader.Stub() {
            @Override public String getSerial(String packageName) { return "0001"; }
        });
        // The second argument grants the app permission on the device, so the flow goes past the
        // permission step.
        Shadows.shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(stick, true);
        Activity_Main_Base main = ShareTest.main(0); // its resume hands the attached devices to the observer
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String found = null;
        // Up to 100 rounds, each advancing the looper 500 ms (50 s of looper time) so the
        // observer's delayed retries can run.
        for (int i = 0; i < 100 && found == null; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS); // the observer's retries
            Thread.sleep(50);
            for (Notification n : Shadows.shadowOf(nm).getAllNotifications())
                if (main.getString(R.string.nodrivesfound).equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))))
                    found = n.extras.getString(Notification.EXTRA_TITLE);
        }
        assertEquals(main.getString(R.string.app_name), found);
        assertEquals(0, ConnectionsTest.rows("SELECT * FROM source_records WHERE type = 8"));
    }
}
