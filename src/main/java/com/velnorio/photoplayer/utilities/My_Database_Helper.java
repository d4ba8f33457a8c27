/*
 * Creates, opens and upgrades the app's SQLite database of photo, source and popup-help records,
 * and holds the table and column names that other classes use to query it. One helper is shared
 * through getInstance, and getDatabase hands out its writable database. The photo content provider
 * also takes its bulk insert SQL from here. onCreate builds all three tables from the nested name
 * classes. onUpgrade either adds the columns each version from 54 onward is missing, or drops
 * every table and calls onCreate again. Each table settles a duplicate key by replacing the old
 * row.
 */
package com.velnorio.photoplayer.utilities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.velnorio.photoplayer.My_Utils;

public class My_Database_Helper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open. A matching case
     * must be added there that ends by setting oldVersion to this value, or existing data is
     * dropped.
     */
    public static final int DATABASE_VERSION = 58;
    public static final String DATABASE_NAME = "DriveData.db";
    /**
     * Public and static, so any code in the process can read the shared helper; it is set on the
     * first getInstance call and never cleared.
     */
    public static My_Database_Helper instance;

    public My_Database_Helper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that two threads calling at once on first use cannot build two helpers. The
     * context passed on later calls is not used.
     */
    public static synchronized My_Database_Helper getInstance(Context context) {
        // this makes the My_Database_Helper a "singleton" -- so we only have one of them hanging around.
        if (instance == null) {
            instance = new My_Database_Helper(context);
        }
        return instance;
    }

    // This is used by the My_PhotoRecordsContentProvider
    public String getPhotoInsertStatement() {
        // Column order here fixes the 1-based bind positions used by
        // My_PhotoRecordsContentProvider.bulkInsert, so a column added or moved must be changed in
        // both places, with the placeholder count kept equal to the column count. OR REPLACE, with
        // the table's unique key, makes a repeat of the same photo and source id overwrite the row
        // rather than fail.
        return "INSERT OR REPLACE INTO " + Photo_Db_Record.TABLE_NAME +
                " (" + Photo_Db_Record.COLUMN_NAME_PHOTO + "," +
                Photo_Db_Record.COLUMN_NAME_DESCRIPTION + "," +
                Photo_Db_Record.COLUMN_NAME_ORIENTATION + "," +
                Photo_Db_Record.COLUMN_NAME_DATETAKEN + "," +
                Photo_Db_Record.COLUMN_NAME_SOURCEID + "," +
                Photo_Db_Record.COLUMN_NAME_LASTMODIFIEDTIME + "," +
                Photo_Db_Record.COLUMN_NAME_SIZE + "," +
                Photo_Db_Record.COLUMN_NAME_WIDTH + "," +
                Photo_Db_Record.COLUMN_NAME_HEIGHT + "," +
                Photo_Db_Record.COLUMN_NAME_SOURCE_NAME + "," +
                Photo_Db_Record.COLUMN_NAME_FOLDERID + "," +
                Photo_Db_Record.COLUMN_NAME_ALBUMLOCATION + "," +
                Photo_Db_Record.COLUMN_NAME_SOURCE_TYPE +
                ") VALUES ( ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? )";
    }

    public SQLiteDatabase getDatabase() {
        // Opens through the static instance rather than this object, so getInstance must have run
        // before any call.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The unique pair is photo plus sourceid. Inserting photo "a" with source "s1" twice
        // leaves one row, the second one, with a fresh _id, because REPLACE deletes the old row
        // and then inserts. Photo "a" under source "s2" is a separate row.
        db.execSQL("CREATE TABLE " + Photo_Db_Record.TABLE_NAME + " (" +
                Photo_Db_Record._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                Photo_Db_Record.COLUMN_NAME_PHOTO + " TEXT," +
                Photo_Db_Record.COLUMN_NAME_DESCRIPTION + " TEXT," +
                Photo_Db_Record.COLUMN_NAME_ORIENTATION + " INTEGER," +
                Photo_Db_Record.COLUMN_NAME_DATETAKEN + " INTEGER," +
                Photo_Db_Record.COLUMN_NAME_SOURCEID + " TEXT," +
                Photo_Db_Record.COLUMN_NAME_LASTMODIFIEDTIME + " INTEGER," +
                Photo_Db_Record.COLUMN_NAME_SIZE + " INTEGER," +
                Photo_Db_Record.COLUMN_NAME_WIDTH + " INTEGER," +
                Photo_Db_Record.COLUMN_NAME_HEIGHT + " INTEGER," +
                Photo_Db_Record. COLUMN_NAME_SOURCE_NAME +" TEXT," +
                Photo_Db_Record. COLUMN_NAME_FOLDERID +" TEXT," +
                Photo_Db_Record. COLUMN_NAME_ALBUMLOCATION +" TEXT," +
                Photo_Db_Record. COLUMN_NAME_SOURCE_TYPE +" INTEGER," +
                " UNIQUE (" + Photo_Db_Record.COLUMN_NAME_PHOTO + "," + Photo_Db_Record.COLUMN_NAME_SOURCEID +
                ") ON CONFLICT REPLACE )");

        // This table has no _id column; full_name is its only unique key, and writing a source
        // with an existing full_name replaces that whole row.
        db.execSQL("CREATE TABLE " + Source_Db_Record.TABLE_NAME + " (" +
                Source_Db_Record.COLUMN_NAME_FULL_NAME + " TEXT UNIQUE ON CONFLICT REPLACE," +
                Source_Db_Record.COLUMN_NAME_TYPE + " INTEGER," +
                Source_Db_Record.COLUMN_NAME_SHORT_NAME + " TEXT," +
                Source_Db_Record.COLUMN_NAME_NEW_ALBUM_ROOT_LOCATION + " TEXT," +
                Source_Db_Record.COLUMN_NAME_ACCOUNT_NAME + " TEXT," +
                Source_Db_Record.COLUMN_NAME_CREDENTIALS + " TEXT," +
                Source_Db_Record.COLUMN_NAME_FILTER + " INTEGER," +
                Source_Db_Record.COLUMN_NAME_INCLUDED + " INTEGER," +
                Source_Db_Record.COLUMN_NAME_LOGGED_IN + " INTEGER," +
                Source_Db_Record.COLUMN_NAME_REFRESH + " INTEGER," +
                Source_Db_Record.COLUMN_NAME_CURRENT_PHOTO + " TEXT," +
                Source_Db_Record.COLUMN_NAME_CURRENT_GP_SOURCE_ID + " TEXT," +
                Source_Db_Record.COLUMN_NAME_GOOGLE_PHOTOS_LINK + " TEXT," +
                Source_Db_Record.COLUMN_NAME_LAST_REFRESH + " INTEGER," +
                Source_Db_Record.COLUMN_NAME_DISPLAY_ORDER + " INTEGER," +
                Source_Db_Record.COLUMN_NAME_USB_ACCOUNT_NAME_TYPE + " INTEGER" +
                " )");

        // One row per position; writing the same position again replaces its counter and hide
        // values.
        db.execSQL("CREATE TABLE " + Popup_Help_Db_Record.TABLE_NAME + " (" +
                Popup_Help_Db_Record.COLUMN_NAME_POSITION + " INTEGER UNIQUE ON CONFLICT REPLACE," +
                Popup_Help_Db_Record.COLUMN_NAME_COUNTER + " INTEGER," +
                Popup_Help_Db_Record.COLUMN_NAME_HIDE + " TEXT" +
                " )");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // Called by SQLiteOpenHelper each time the database is opened, and turns on write-ahead
        // logging through the helper.
        setWriteAheadLoggingEnabled(true);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        My_Utils.log(My_Database_Helper.class, "onUpgrade() from %s to %s", oldVersion, newVersion);
        // NOTE, falling thru on case below means all upgrades from this version onwards will apply.
        // But only if the upgrade follows in code below the version you start from
        switch (oldVersion) {
            // Worked example: a database at version 55 enters at case 55 and adds last_refresh,
            // display_order and usb_account_name_type. oldVersion is then set to 58 and the rows
            // are kept. A database at 53 or below hits default, keeps its old number, and is
            // rebuilt empty below.
            case 54:
                // Existing source rows get the text '0' in this column; the ALTERs that follow
                // give them 0, 0 and 10.
                db.execSQL("ALTER TABLE " + Source_Db_Record.TABLE_NAME + " ADD COLUMN " + Source_Db_Record.COLUMN_NAME_GOOGLE_PHOTOS_LINK + " TEXT DEFAULT '0'");
            case 55:
                db.execSQL("ALTER TABLE " + Source_Db_Record.TABLE_NAME + " ADD COLUMN " + Source_Db_Record.COLUMN_NAME_LAST_REFRESH + " INTEGER DEFAULT 0");
            case 56:
                db.execSQL("ALTER TABLE " + Source_Db_Record.TABLE_NAME + " ADD COLUMN " + Source_Db_Record.COLUMN_NAME_DISPLAY_ORDER + " INTEGER DEFAULT 0");
            case 57:
                db.execSQL("ALTER TABLE " + Source_Db_Record.TABLE_NAME + " ADD COLUMN " + Source_Db_Record.COLUMN_NAME_USB_ACCOUNT_NAME_TYPE + " INTEGER DEFAULT 10");
                // Matches DATABASE_VERSION so the drop-and-recreate check below is skipped; a new
                // case added after this one must move this line and the break to its own end.
                oldVersion = 58;   // means that we don't destroy the database in the next if code below...
                break;
            default:
                break;
        }
        // NOTE: the check below relies on each case above 'falling thru' onto the next until oldVersion is set to DATABASE_VERSION
        if (oldVersion != DATABASE_VERSION) {
            // no upgrade path from this version, so drop the old tables and recreate them
            My_Utils.log(My_Database_Helper.class, "onUpgrade() destroying old data during upgrade");
            // drive_folders is dropped if it exists, although onCreate never creates it.
            db.execSQL("DROP TABLE IF EXISTS " + Drive_Folders.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + Photo_Db_Record.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + Source_Db_Record.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + Popup_Help_Db_Record.TABLE_NAME);
            // Rebuilds all three tables at the current schema; every earlier photo, source and
            // popup-help row is lost.
            onCreate(db);
        }
    }

    /**
     * Holds only a table name, which onUpgrade uses to drop that table.
     */
    abstract static class Drive_Folders implements BaseColumns {
        public static final String TABLE_NAME = "drive_folders";

        public Drive_Folders() {}
    }

    /**
     * Column names for the photo table; _ID comes from BaseColumns and is the autoincrement key
     * made in onCreate.
     */
    public static abstract class Photo_Db_Record implements BaseColumns {
        public static final String TABLE_NAME = "drive_photo_records";
        public static final String COLUMN_NAME_PHOTO = "photo";
        public static final String COLUMN_NAME_ORIENTATION = "orientation";
        public static final String COLUMN_NAME_DESCRIPTION = "description";
        public static final String COLUMN_NAME_DATETAKEN = "datetaken";
        public static final String COLUMN_NAME_LASTMODIFIEDTIME = "lastmodifiedtime";
        public static final String COLUMN_NAME_SIZE = "size";
        public static final String COLUMN_NAME_WIDTH = "width";
        public static final String COLUMN_NAME_HEIGHT = "height";
        public static final String COLUMN_NAME_FOLDERID = "folderid";
        public static final String COLUMN_NAME_SOURCEID = "sourceid";
        public static final String COLUMN_NAME_ALBUMLOCATION = "albumlocation";
        public static final String COLUMN_NAME_SOURCE_NAME = "source_name";
        public static final String COLUMN_NAME_SOURCE_TYPE = "source_type";
    }

    /**
     * Column names for the source table; _ID is inherited from BaseColumns, but onCreate makes no
     * such column here.
     */
    public static abstract class Source_Db_Record implements BaseColumns {
        public static final String TABLE_NAME = "source_records";
        public static final String COLUMN_NAME_FULL_NAME = "full_name";   // unique name of the source
        public static final String COLUMN_NAME_SHORT_NAME = "short_name";
        public static final String COLUMN_NAME_ACCOUNT_NAME = "account_name";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_CURRENT_PHOTO = "current_photo";
        public static final String COLUMN_NAME_CURRENT_GP_SOURCE_ID = "current_gp_source_id";
        public static final String COLUMN_NAME_FILTER = "filter";
        public static final String COLUMN_NAME_INCLUDED = "included";
        public static final String COLUMN_NAME_LOGGED_IN = "logged_in";
        public static final String COLUMN_NAME_REFRESH = "refresh";
        public static final String COLUMN_NAME_CREDENTIALS = "credentials";
        public static final String COLUMN_NAME_GOOGLE_PHOTOS_LINK = "google_photos_link";
        public static final String COLUMN_NAME_NEW_ALBUM_ROOT_LOCATION = "new_album_root_location";
        public static final String COLUMN_NAME_LAST_REFRESH = "last_refresh";
        public static final String COLUMN_NAME_DISPLAY_ORDER = "display_order";
        public static final String COLUMN_NAME_USB_ACCOUNT_NAME_TYPE = "usb_account_name_type";
    }

    /**
     * Column names for the popup-help table, whose rows are keyed by position.
     */
    public static abstract class Popup_Help_Db_Record implements BaseColumns {
        public static final String TABLE_NAME = "popup_help_records";
        public static final String COLUMN_NAME_POSITION = "position";
        public static final String COLUMN_NAME_COUNTER = "counter";
        public static final String COLUMN_NAME_HIDE = "hide";
    }
}
