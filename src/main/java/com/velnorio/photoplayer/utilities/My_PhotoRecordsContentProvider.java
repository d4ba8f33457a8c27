/*
 * ContentProvider for the photo records table. Its URIs match either the whole table (code 10) or
 * one numeric row (code 20). The database comes lazily from the shared My_Database_Helper and is
 * kept in a static field that each operation reopens if closed. Queries and single inserts take
 * the table URI, while delete and update take only the row URI. bulkInsert writes many rows in one
 * transaction with the helper's INSERT OR REPLACE statement. Every write sends a change
 * notification through the application's ContentResolver, and paging uses the offset and limit
 * parameters built by getPhotoRecordsUri.
 */
package com.velnorio.photoplayer.utilities;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import com.velnorio.photoplayer.My_Application_Base;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.utilities.My_Database_Helper.Photo_Db_Record;

public class My_PhotoRecordsContentProvider extends ContentProvider {
    /**
     * Static, so all provider instances share one connection; set only by setDatabase.
     */
    public static SQLiteDatabase database;
    /**
     * Read from a string resource when the class loads; the matcher entries and contentUri below
     * are all built from it.
     */
    public static final String authority = Get.GetString(R.string.photorecords_authority);
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public static final Uri contentUri = Uri.parse(ContentResolver.SCHEME_CONTENT +
            "://" + authority + "/" + Photo_Db_Record.TABLE_NAME);

    static {
        // 10 matches the table path itself; 20 matches the table path followed by a numeric
        // segment such as /42.
        uriMatcher.addURI(authority, Photo_Db_Record.TABLE_NAME, 10);
        uriMatcher.addURI(authority, Photo_Db_Record.TABLE_NAME + "/#", 20);
    }

    /**
     * Uses the application's resolver rather than one from the provider's own context.
     */
    private ContentResolver getContentResolver() {
        return My_Application_Base.current.getContentResolver();
    }

    public static Uri getPhotoRecordsUri(String offset, String pageSize) {
        // With offset "40" and page size "20" the URI ends in ?offset=40&limit=20. A null page
        // size gives the bare table URI even when an offset is passed.
        return pageSize == null ? contentUri :
                contentUri.buildUpon().appendQueryParameter("offset", offset).appendQueryParameter("limit", pageSize).build();
    }

    private void setDatabase() {
        // Reopens through the helper if the field was never set or the connection has been closed.
        if (database == null || !database.isOpen()) {
            database = My_Database_Helper.getInstance(getContext()).getDatabase(); // will get a new one if need be
        }
    }

    @Override public int bulkInsert(Uri uri, ContentValues[] valuesArray) {
        setDatabase();
        // An empty array opens no transaction and returns 0.
        if (valuesArray.length > 0) {
            database.beginTransaction();
            try {
                //use compiled statement to speed up the insert ...
                SQLiteStatement statement = database.compileStatement(
                        My_Database_Helper.getInstance(getContext()).getPhotoInsertStatement());
                // Each ContentValues must hold every listed key with the exact boxed type cast
                // here. Photo, description, source id, source name, folder id and album location
                // are Strings. Orientation, width, height and source type are Integers, and date
                // taken, last modified time and size are Longs. A missing value or a different
                // type throws, and endTransaction then rolls back every row of the batch.
                for (ContentValues contentValues: valuesArray) {
                    // order must match getPhotoInsertStatement()
                    statement.bindString(1, (String) contentValues.get(Photo_Db_Record.COLUMN_NAME_PHOTO));
                    statement.bindString(2, (String) contentValues.get(Photo_Db_Record.COLUMN_NAME_DESCRIPTION));
                    statement.bindLong(3, (Integer) contentValues.get(Photo_Db_Record.COLUMN_NAME_ORIENTATION));
                    statement.bindLong(4, (Long) contentValues.get(Photo_Db_Record.COLUMN_NAME_DATETAKEN));
                    statement.bindString(5, (String) contentValues.get(Photo_Db_Record.COLUMN_NAME_SOURCEID));
                    statement.bindLong(6, (Long) contentValues.get(Photo_Db_Record.COLUMN_NAME_LASTMODIFIEDTIME));
                    statement.bindLong(7, (Long) contentValues.get(Photo_Db_Record.COLUMN_NAME_SIZE));
                    statement.bindLong(8, (Integer) contentValues.get(Photo_Db_Record.COLUMN_NAME_WIDTH));
                    statement.bindLong(9, (Integer) contentValues.get(Photo_Db_Record.COLUMN_NAME_HEIGHT));
                    statement.bindString(10, (String) contentValues.get(Photo_Db_Record.COLUMN_NAME_SOURCE_NAME));
                    statement.bindString(11, (String) contentValues.get(Photo_Db_Record.COLUMN_NAME_FOLDERID));
                    statement.bindString(12, (String) contentValues.get(Photo_Db_Record.COLUMN_NAME_ALBUMLOCATION));
                    statement.bindLong(13, (Integer) contentValues.get(Photo_Db_Record.COLUMN_NAME_SOURCE_TYPE));
                    statement.executeInsert();
                    // Cleared so that no value from this row carries over to the next.
                    statement.clearBindings();
                }
                getContentResolver().notifyChange(contentUri, null);
                // Without this mark, endTransaction rolls back all the inserts.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        // Returns the number of rows bound, not a count of rows the database reports as changed.
        return valuesArray.length;
    }

    @Override public int delete(Uri uri, String whereClause, String[] whereArgs) {
        setDatabase();
        // Only row URIs are accepted; the rows removed are chosen by whereClause and whereArgs
        // alone.
        if(uriMatcher.match(uri) != 20) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        int count = database.delete(Photo_Db_Record.TABLE_NAME, whereClause, whereArgs);
        if (uri != null) {
            getContentResolver().notifyChange(uri, null);
        } else {
            My_Utils.logW(My_PhotoRecordsContentProvider.class, "delete() uri null");
        }
        return count;
    }

    @Override public String getType(Uri uri) {
        // Not implemented
        return null;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        setDatabase();
        if(uriMatcher.match(uri) != 10) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // A row with the same photo and sourceid as an existing one replaces it.
        database.insertWithOnConflict(Photo_Db_Record.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        getContentResolver().notifyChange(contentUri, null);
        // Returns the table URI, not a URI for the inserted row.
        return contentUri;
    }

    @Override public boolean onCreate() {

        My_Utils.log(My_PhotoRecordsContentProvider.class, "onCreate()");
        // Does not open the database; the first query or write does so through setDatabase.
        return true;
    }

    @Override public Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs,
                                  String sortOrder) {
        setDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(Photo_Db_Record.TABLE_NAME);
        Cursor cursor;

        if (uriMatcher.match(uri) == 10) {
            String groupBy = null;
            // Check to see if the caller wants distinct values ...
            if (uri != null) {
                // Any value of the distinct parameter turns this on, including an empty one.
                if (uri.getQueryParameter("distinct") != null) {
                    queryBuilder.setDistinct(true);
                    // The group-by reaches only the paged query below; an unpaged distinct query
                    // relies on DISTINCT alone.
                    groupBy = Photo_Db_Record.COLUMN_NAME_ALBUMLOCATION;
                }
            }
            String limit = uri == null ? null : uri.getQueryParameter("offset");
            if (limit != null) {
                // Offset "40" and limit "20" give "40,20", which is SQLite's LIMIT offset,count
                // form: it skips 40 rows and returns the next 20.
                limit = new StringBuilder().append(limit)
                                           .append(",")
                                           .append(uri.getQueryParameter("limit"))
                                           .toString();
            }
            if (limit != null) {
                cursor = queryBuilder.query(database, columns, selection, selectionArgs, groupBy, null,
                        sortOrder, limit);
            } else {
                cursor = queryBuilder.query(database, columns, selection, selectionArgs, null, null, sortOrder);
            }
        } else {
            throw new IllegalArgumentException("query() unknown URI: " + uri);
        }
        return cursor;
    }

    @Override public int update(Uri uri, ContentValues values, String whereClause, String[] whereArgs) {
        setDatabase();
        if(uriMatcher.match(uri) != 20) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        int count = database.update(Photo_Db_Record.TABLE_NAME, values, whereClause, whereArgs);
        // Observers of the whole table and observers of this row URI are both notified.
        getContentResolver().notifyChange(contentUri, null);
        if (uri != null) {
            getContentResolver().notifyChange(uri, null);
        } else {
            My_Utils.logW(My_PhotoRecordsContentProvider.class, "update uri null");
        }
        return count;
    }
}
