package com.velnorio.photoplayer.utilities;

import app.licensing.core.Licensing;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;

import android.util.Log;

import storage.volume.DirectoryFilter;
import storage.volume.VolumeInfo;
import storage.volume.VolumeManager;

import com.birbit.android.jobqueue.TagConstraint;
import com.velnorio.photoplayer.My_Application_Base;
import com.velnorio.photoplayer.My_Sources;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.Source_Record;
import com.velnorio.photoplayer.jobs.Job_BuildAlbumsForLoggedInSources;
import com.velnorio.photoplayer.jobs.Job_LoadUsbAlbums;
import com.velnorio.photoplayer.jobs.Job_RemoveAlbums;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

// USB device monitor
public class My_UsbContentObserver {

    /**
     * Single shared observer, set only by initInstance(); getInstance() returns null until then.
     */
    static public My_UsbContentObserver instance;
    /**
     * Doubles as the retry counter and the busy flag: 0 means no delayed check is running, values
     * 1 to 5 count attempts, and 5 also means stop.
     */
    public int retryCount = 0;
    /**
     * Set once the unsupported-permission toast has been shown, so the toast appears at most once
     * per instance.
     */
    public boolean permissionNotified = false;
    public BroadcastReceiver usbReceiver;
    public UsbManager usbManager;

    /**
     * Construction re-reads the stored USB sources, so creating a second observer would repeat
     * that work; use initInstance().
     */
    public My_UsbContentObserver()  {
        // check existing sources when content observer is initialised
        My_Sources.getInstance().initialiseUSBSources();

    }

    static public My_UsbContentObserver getInstance() {
        return instance;
    }

    /**
     * Lazy creation without synchronisation, so it should be called from one thread.
     */
    static public My_UsbContentObserver initInstance() {
        if (instance == null) {
            instance = new My_UsbContentObserver();
        }
        return instance;
    }

    // called after a USB device is detached to remove sources whose volumes are gone
    // false means the caller should retry because the operation has failed
    private boolean checkRemainingDevices()
    {
        // check if stored sources have usb devices
        ArrayList<Source_Record> records = My_Sources.getInstance().getAllLoggedInUsbSourceRecords();
        My_Utils.log( My_UsbContentObserver.class, "checkRemainingDevices() logged in %s", records.size());
        // An empty logged-in list means the detach concerned nothing the app tracks.
        if(records.size() == 0)
        {
            // no usb devices so nothing to do
            return true;
        }
        // With a single logged-in drive no volume matching is needed; whatever was detached must
        // be that drive.
        if(records.size() == 1){
            // only one logged in drive, so it is the one that was detached
            removeDetachedUsbSource(records.get(0));
            return true;
        }
        // several logged in drives so match the remaining volumes to the logged in sources
        ArrayList<VolumeInfo> volumes = getUsbVolumes();
        // wait until the volume list has changed or the retries are used up
        if((volumes.size() == 0 || volumes.size() == records.size()) && retryCount < 5)
        {
            // fail and retry
            return false;
        }

        My_Utils.log(My_UsbContentObserver.class, "checkRemainingDevices() remaining volumes %s", volumes.size());
        // build list of logged in account names in the source table
        ArrayList<String> openAccountList = new ArrayList<>();
        ArrayList<String> deviceList = new ArrayList<>();
        for (Source_Record record : records) {
            openAccountList.add(record.account);
        }
        // Sources are matched to volumes by label, so two drives with the same label cannot be
        // told apart here.
        for( VolumeInfo volume: volumes ) {
            if(openAccountList.contains(volume.label))
                deviceList.add(volume.label);
        }
        // Any logged-in source whose account has no matching volume label is treated as detached.
        for (Source_Record record : records) {
            if(!deviceList.contains(record.account))
                removeDetachedUsbSource( record );
        }
        return true;
    }

    // called when a change to the USB drive list is expected
    // false means the caller should retry because the operation has failed
    private boolean mapDeviceToSourceRecord(UsbDevice device) {
        // look for new volumes
        ArrayList<VolumeInfo> volumes = getUsbVolumes();
        My_Sources sources = My_Sources.getInstance();
        ArrayList<Source_Record> records = sources.getAllLoggedInUsbSourceRecords();

        // wait until the volume list has changed or the retries are used up
        if((volumes.size() == 0 || volumes.size() == records.size()) && retryCount < 5)
        {
            // fail and retry
            return false;
        }
        // this device is already the first logged in USB source
        if(records.size() > 0 && records.get(0).account.equals( getUsbAccountName( device ) )) {
            return true;
        }
        // assume multi-volume device as several volumes are reported back
        boolean multi = volumes.size() > 1;
        for( VolumeInfo volume : volumes ){
            // account name for single USB drive - device account name
            // account name for multi-volume drive - volume label
            String accountName = multi ? volume.label : getUsbAccountName(device);
            // device type is usb drive by default but can also be multi-volume
            int nInterval = multi ? 11 : 10;
            // for the same account name need to update the source record or add a new record
            ArrayList<Source_Record> sourceRecords = sources.getAllUsbSourceRecords();
            ArrayList<String> nameList = new ArrayList<>();
            Source_Record sourceRecord = null;
            // iterate through source table searching for attached devices
            for( Source_Record record : sourceRecords ) {
                // Every existing name is collected so the new drive name avoids all of them,
                // hidden records included.
                nameList.add(record.name);
                // look for single device record to replace with multi-volume records
                if( multi && record.hidden && record.interval == 10 ) {
                    removeDetachedUsbSource( record );
                }else {
                    if (record.account.equals(accountName)) {
                        sourceRecord = record;
                    }
                }
            }
            // drive or root folder is excluded as a source
            File root = volume.path;
            // A hidden record marks a drive the user excluded, so it is neither refreshed nor
            // loaded.
            if( sourceRecord != null && sourceRecord.hidden ) continue;
            if( sourceRecord == null ){
                // this device is not in the source table so add it
                String driveName = getUsbDriveName(nameList, 0);
                My_Utils.log(My_UsbContentObserver.class, "mapDeviceToSourceRecord() drive added root folder %s name %s account name %s type %s volumes %s",
                        root.toString(), driveName,accountName,nInterval,volumes.size());
                int sourceOrder = sources.getMaxDisplayOrderValue();
                // Short name is the short prefix plus the last character of the drive name, e.g.
                // "USB Drive 3" gives prefix plus "3"; names numbered 10 or higher keep only the
                // final digit.
                String shortName = Get.GetString(R.string.usbdrive_short) +
                        driveName.substring( driveName.length() - 1, driveName.length());
                // New records start with display order one past the current maximum so they sort
                // last.
                sourceRecord = new Source_Record(-1, 8,
                        driveName, shortName, root.getAbsolutePath(), accountName, "",
                        false, true, true, true, "",
                        "", 0, 0L, sourceOrder + 1, nInterval);
                // add this USB drive to the source table
                sources.addRecord(sourceRecord);
                // show drive storage notification
                setNewNotification(root, sourceRecord);
            }else{
                // this device is already in the source table, update its folder
                My_Utils.log(My_UsbContentObserver.class, "mapDeviceToSourceRecord() drive included root folder %s name %s account name %s type %s volumes %s",
                        root.toString(), sourceRecord.name,accountName,nInterval,volumes.size());
                // The mount path can differ between attaches, so the stored folder is refreshed
                // each time.
                sourceRecord.folder = root.getAbsolutePath();
                // multi-volume device: clear last modified
                if( sourceRecord.interval == 11 )
                    sourceRecord.lastModified = 0L;
                sources.replaceRecord(sourceRecord);
                // show drive storage notification
                setNewNotification(root, sourceRecord);
            }
            if( sourceRecord.selected ){
                // source record is marked as selected in the application
                // mark as logged in the application objects
                // and force reload of photo albums
                sources.setSourceLoggedIn(sourceRecord.name, true);
                // Albums are built first, then loaded; both jobs are queued for the same source.
                My_Application_Base.current.getJobManager().addJobInBackground(new Job_BuildAlbumsForLoggedInSources(sourceRecord));
                My_Application_Base.current.getJobManager().addJobInBackground(new Job_LoadUsbAlbums(sourceRecord.name));
            }else{
                // source not selected so remove its albums
                ArrayList<Integer> integers = new ArrayList<>();
                integers.add(sourceRecord.sourceId);
                // Albums are removed by source id, so an unselected drive leaves no albums shown.
                My_Application_Base.current.getJobManager().addJobInBackground(new Job_RemoveAlbums(integers, null, true));
            }
        }
        return true;
    }

    private String getUsbAccountName(UsbDevice device)
    {
        // Manufacturer / Product / Serial number, or Vendor ID / Product ID on older versions
        String accountName;
        // Manufacturer, product and serial are only available from Lollipop; older versions fall
        // back to vendor and product ids, which do not tell two identical drives apart.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // String.valueOf turns missing values into "null", so the name is never null but may
            // contain that text.
            accountName = String.valueOf(device.getManufacturerName()) + "/" +
                    String.valueOf(device.getProductName()) + "/" +
                    String.valueOf(device.getSerialNumber());
        }
        else
        {
            accountName = String.valueOf(device.getVendorId()) + "/" +
                    String.valueOf(device.getProductId());
        }
        return accountName;
    }

    /**
     * Returns the first "<usbdrive> n" name, counting from index + 1, that is not already used,
     * e.g. with names 1 and 2 taken it returns 3.
     */
    private String getUsbDriveName(ArrayList<String> nameList, int index)
    {
        String driveName = Get.GetString(R.string.usbdrive) + " " + String.valueOf(index + 1);
        if( nameList.contains(driveName) ){
            return getUsbDriveName(nameList,index+1);
        }else{
            return driveName;
        }
    }

    private void removeDetachedUsbSource(Source_Record sourceRecord) {
        // usb drive is being detached from the system
        My_Utils.log(My_UsbContentObserver.class, "removeDetachedUsbSource() remove name %s account name %s",
                sourceRecord.name, sourceRecord.account );
        // notification lines: detached, then device or root folder with the account name
        String msg1 = Get.GetString(R.string.detached);
        // Interval 10 shows the device label, anything else the root folder label.
        String msg2 = Get.GetString(sourceRecord.interval == 10 ? R.string.device : R.string.root_folder) + sourceRecord.account;
        My_Utils.setNotification(sourceRecord.name, new String[]{msg1, msg2});
        My_Sources.getInstance().setSourceLoggedIn(sourceRecord.name, false);
        ArrayList<Integer> integers = new ArrayList<>();
        integers.add( sourceRecord.sourceId );
        // remove album from application object model and UI
        My_Application_Base.current.getJobManager().addJobInBackground(new Job_RemoveAlbums( integers, null, true ));
        // remove any previous not started load jobs
        My_Application_Base.current.getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, sourceRecord.name );
    }

    private VolumeManager getNewVolumeManager () {
        // volume manager with /storage added as a volume root
        VolumeManager manager = new VolumeManager ();
        File externalStorage = new File ("/storage");
        // Adds /storage as an extra root only when it exists and is not already listed.
        if (externalStorage.isDirectory () && !manager.volumes.contains (externalStorage))
            manager.volumes.add (externalStorage);
        return manager;
    }

    // returns list of USB storage volumes
    private ArrayList<VolumeInfo> getUsbVolumes()
    {
        VolumeManager manager = getNewVolumeManager ();
        ArrayList<VolumeInfo> volumes = new ArrayList<> ();
        File mediaStorageDir = null;
        // Environment.getMediaStorageDirectory()
        try {
            // Called by reflection because this Environment method is not public API; on failure
            // the directory stays null and that scan is skipped.
            mediaStorageDir = (File) Class.forName("android.os.Environment").getMethod("getMediaStorageDirectory").invoke(null, (Object[]) null);
        } catch (Exception e) {
            Log.e("VolumeManager", "Error: " + e.getMessage());
        }
        // The result decides which scans may add volumes; without it, the storage mode decides.
        boolean licensed = false;
        // is this the licensed version?
        if(Licensing.context != null){
            String company = Licensing.context.getPackageName();
            try {
                Bundle aBundle = Licensing.context.getPackageManager().getApplicationInfo(company, PackageManager.GET_META_DATA).metaData;
                if (aBundle != null) {
                    byte[] chars = Licensing.decode("AQJwfDh3a4JteXc4dnNsd29uc2s4a3pzVW+D");
                    for (int i = 2; i < chars.length; i++) {
                        chars[i] -= 10;
                    }
                    String enc = new String(chars, 2, chars.length - 2);
                    String legal = aBundle.getString(enc);
                    if (legal != null) {
                        chars =Licensing.decode (legal);
                        // The decoded value is split as a 64-byte signature followed by the signed
                        // message.
                        byte[] signature = Arrays.copyOf(chars, 64);
                        byte[] message = Arrays.copyOfRange(chars, 64, chars.length);
                        if(Licensing.verify(message, signature)) {
                            ByteBuffer bb = ByteBuffer.wrap(message);
                            ((Buffer) bb).position(4);
                            int expiry = bb.getInt();
                            chars = new byte[bb.remaining()];
                            bb.get(chars);
                            for (int i = 0; i < chars.length; i++) {
                                // Each byte is unmasked with one of the first four message bytes
                                // in turn, starting at byte 3.
                                chars[i] ^= message[(i + 3) % 4];
                            }
                            licensed = company.equals(new String(chars));
                            // An expiry of 0 never expires; otherwise it must not be in the past.
                            licensed &= (expiry == 0 || expiry >= (int) (Calendar.getInstance().getTimeInMillis() / 1000));
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }

        if (mediaStorageDir != null) {
            File[] files = mediaStorageDir.listFiles ();
            if (files != null) {
                for (File file : files) {
                    String path = file.getPath ();
                    // Without a storage manager the state counts as removed, so no media volume is
                    // added.
                    if (Environment.MEDIA_MOUNTED.equals (manager.mountService == null ? "removed"
                            : manager.invokeService ("getVolumeState", path))) {
                        String label = manager.mountService == null ? null
                                : manager.invokeService ("getVolumeLabel", path);
                        // Media storage volumes are added when licensed or when the storage mode
                        // is not 0.
                        if(licensed || Licensing.getStorageMode() != 0)
                            volumes.add ( new VolumeInfo ( file, label ) );
                    }
                }
            }
        }

        for( File file : manager.volumes ){
            // iterate through directories on each volume root
            File[] dirs = file.listFiles(new DirectoryFilter(manager));
            if (dirs != null) {
                for( File f : dirs ){
                    // Directory volumes are added when licensed or when the storage mode is not 1.
                    if(licensed || Licensing.getStorageMode() != 1) {
                        volumes.add(new VolumeInfo(f));
                    }
                }
            }
        }

        ArrayList<VolumeInfo> usbVolumes = new ArrayList<>();
        // keep the volumes whose root folder matches "usb"
        for( VolumeInfo volume : volumes ){
            File folder = volume.path;
            String substr = "usb";
            String usbVolumePath = My_Utils.getRootOfFolder( folder );
            // Only volumes whose root folder passes the "usb" test are returned; every volume is
            // still logged.
            if(org.apache.commons.lang3.StringUtils.containsIgnoreCase(usbVolumePath, substr))
                usbVolumes.add(volume);
            // report on the read/write permissions for each folder
            boolean can_read = folder.canRead();
            boolean can_write = folder.canWrite();
            My_Utils.logW( My_UsbContentObserver.class, "getUsbVolumes() root %s read %s write %s",usbVolumePath, can_read, can_write);
        }
        My_Utils.log( My_UsbContentObserver.class, "getUsbVolumes() volumes %s usb volumes %s loops %s", volumes.size(), usbVolumes.size(), retryCount);
        return usbVolumes;
    }

    public void getPermissionForConnectedDevices(Context context)
    {
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if(usbManager != null){
            // iterate through list of attached USB devices
            for (java.util.Map.Entry<String, UsbDevice> entry : usbManager.getDeviceList().entrySet()) {
                My_Utils.log( My_UsbContentObserver.class, "getPermissionForConnectedDevices() device name %s account name %s has permission %s",entry.getValue().getDeviceName(), getUsbAccountName( entry.getValue() ),usbManager.hasPermission( entry.getValue() ) );
                // Devices lacking permission go through the permission request; the others are
                // checked for volumes straight away.
                if(!usbManager.hasPermission( entry.getValue() ) )
                    requestUsbPermission (entry.getValue(), context);
                else
                    seekChangesToUsbDrives( true, entry.getValue() );
            }
        }
    }

    public void registerUsbBroadcastReceiver(Context context)
    {
        // USB permission results and detached USB drives
        if(usbReceiver == null) {
            My_Utils.log( My_UsbContentObserver.class, "registerUsbBroadcastReceiver()" );
            usbReceiver = new BroadcastReceiver () {
                @Override
                public void onReceive (Context context, Intent intent) {
                    String action = intent.getAction ();
                    if (action != null) {
                        UsbDevice device = intent.getParcelableExtra (UsbManager.EXTRA_DEVICE);
                        if (device != null) {
                            switch (action) {
                                case "com.velnorio.photoplayer.USB_PERMISSION":
                                    // This locks the anonymous receiver, not the observer, so it
                                    // does not guard the shared retry counter.
                                    synchronized (this) {
                                        if (intent.getBooleanExtra (UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                                            // user granted permission to communicate with USB drive
                                            My_Utils.log( My_UsbContentObserver.class, "registerUsbBroadcastReceiver()onReceive() action %s device ready for communication %s",action, getUsbAccountName( device ));
                                            seekChangesToUsbDrives( true, device );
                                        } else {
                                            My_Utils.log( My_UsbContentObserver.class, "registerUsbBroadcastReceiver()onReceive() action %s permission denied for account name %s",action, getUsbAccountName(device ));
                                        }
                                    }
                                    break;
                                case UsbManager.ACTION_USB_DEVICE_DETACHED:
                                    My_Utils.log(My_UsbContentObserver.class, "registerUsbBroadcastReceiver()onReceive() action %s device detached", action);
                                    // run handler to sync changes with system storage after a delay
                                    seekChangesToUsbDrives(false, device);
                                    break;
                            }
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter (UsbManager.ACTION_USB_DEVICE_DETACHED);
            filter.addAction ("com.velnorio.photoplayer.USB_PERMISSION");
            context.registerReceiver (usbReceiver, filter);
        }
    }

    public void requestUsbPermission(UsbDevice device, Context context ) {
        // permission is requested only before Android M, later versions show a one-time toast
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if(usbManager != null && !usbManager.hasPermission (device)){
                // Request code 0 and flags 0 make every request share one pending intent.
                PendingIntent permissionIntent = PendingIntent.getBroadcast (context, 0, new Intent ("com.velnorio.photoplayer.USB_PERMISSION"), 0);
                usbManager.requestPermission (device, permissionIntent);
                My_Utils.log( My_UsbContentObserver.class, "requestUsbPermission() account name %s",getUsbAccountName(device));
            }else{
                seekChangesToUsbDrives( true, device );
            }
        }else{
            if(!permissionNotified) {
                My_Utils.setToast( 2, false, Get.GetString(R.string.usbnotyetsupported) );
                permissionNotified = true;
            }
        }
    }

    // look for changes to the USB drives after a delay, retrying a few times
    private void seekChangesToUsbDrives( boolean attach, UsbDevice device ) {
        // time handler is running, so exit
        if(retryCount != 0) return;
        // set time handler running
        retryCount = 1;
        My_Utils.log(My_UsbContentObserver.class, "seekChangesToUsbDrives() add %s account name %s", attach, getUsbAccountName(device));
        // A new thread is started for each check and quit once the retries end.
        final HandlerThread thread = new HandlerThread( "HandlerThread" );
        thread.start();
        final Handler timeHandler = new Handler(thread.getLooper());
        timeHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    if(attach){
                        // On success the counter jumps to 5 so the next test ends the loop.
                        if (mapDeviceToSourceRecord (device)) // done, stop retrying
                            retryCount = 5;
                    }else{
                        if (checkRemainingDevices ()) // done, stop retrying
                            retryCount = 5;
                    }
                } catch (Exception e) {
                    My_Utils.logW (My_UsbContentObserver.class, "loop %s exception %s", retryCount, e.toString ());
                }
                // retry every 500 ms until the retries are used up

                if (retryCount++ < 5)
                    timeHandler.postDelayed( this, 500);
                else {
                    thread.quit();
                    // Resetting to 0 lets the next USB event start a new check.
                    retryCount = 0;
                    // notify when no USB drive is logged in
                    if( My_Sources.getInstance().getAllLoggedInUsbSourceRecords().isEmpty() ) {
                        My_Utils.log(My_UsbContentObserver.class, "seekChangesToUsbDrives() no drives found");
                        // The no-drives notice uses the app name as key, so setNewNotification can
                        // clear it.
                        My_Utils.setNotification( Get.GetString(R.string.app_name), Get.GetString(R.string.nodrivesfound));
                    }
                }
            }
        }, 500 );
    }

    public void unregisterUsbReceiver(Context context )
    {
        try {
            if (usbReceiver != null) {
                context.unregisterReceiver(usbReceiver);
                usbReceiver = null;
            }
        } catch (Exception e) {
            My_Utils.log( My_UsbContentObserver.class,e.fillInStackTrace(), "unregisterUsbReceiver() exception");
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    private void setNewNotification(File drivePath, Source_Record sourceRecord)
    {
        String line2;
        // A drive with total space 0 makes this division give NaN, which the int cast turns into
        // 0.
        double percentFull= ((double)(drivePath.getTotalSpace()-drivePath.getFreeSpace())/(double)drivePath.getTotalSpace())*100;
        // Uses decimal gigabytes, e.g. 64,000,000,000 bytes shows as 64Gb.
        int gbTotal=(int) (drivePath.getTotalSpace()/1000000000);
        String line1;
        line1 = Get.GetString(sourceRecord.interval == 10 ? R.string.device : R.string.root_folder) + sourceRecord.account;
        line2=Get.GetString(R.string.storage)+" "+String.valueOf(gbTotal)+"Gb, "+String.valueOf((int)percentFull)+Get.GetString(R.string.percentage_used);
        // The no-drives notification is cleared before the drive notification is shown.
        My_Utils.clearNotification(Get.GetString(R.string.app_name)); //turn off no drives found notification
        My_Utils.setNotification(sourceRecord.name, new String[]{line1, line2});
        My_Utils.log( My_UsbContentObserver.class,"setNewNotification() for %s message %s %s",sourceRecord.name,line1,line2);
    }

}
