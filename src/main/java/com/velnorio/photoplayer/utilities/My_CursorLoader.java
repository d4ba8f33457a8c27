/*
 * Cursor loader that skips the content provider and queries the drive_photo_records table of the
 * app database directly. It uses the stored projection, selection and sort order. Uri query
 * parameters turn on distinct rows and paging.
 */
package com.velnorio.photoplayer.utilities;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

public class My_CursorLoader extends CursorLoader {

   public Uri uri;
   public String[] projection;
   public String selection;
   public String[] selectionArgs;
   public String sortOrder;

   public My_CursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      super(context, uri, projection, selection, selectionArgs, sortOrder);

      // Kept so loadInBackground can read them.
      this.uri = uri;
      this.projection = projection;
      this.selection = selection;
      this.selectionArgs = selectionArgs;
      this.sortOrder = sortOrder;

   }

   @Override
   public Cursor loadInBackground() {

      SQLiteDatabase db = My_Database_Helper.getInstance(getContext()).getDatabase();

      SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

      queryBuilder.setTables("drive_photo_records");

      String groupBy = null;

      if (uri != null) {
         // Any value, even an empty one, turns on distinct; the grouping column is albumlocation.
         String parameterValue = uri.getQueryParameter("distinct");

         if (parameterValue != null) {
            queryBuilder.setDistinct(true);
            groupBy = "albumlocation";
         }
      }

      String limit = null;
      if (uri != null) {
         // E.g. offset=20 and limit=10 give "20,10", which SQLite reads as skip 20 rows and return
         // 10.
         limit = uri.getQueryParameter("offset");

         if (limit != null) {
            limit = new StringBuilder(limit).append(",").append(uri.getQueryParameter("limit")).toString();
         }
      }

      final Cursor result;

      // The paged query passes groupBy; the other query passes no grouping and no limit.
      if (limit != null) {
         result = queryBuilder.query(db, projection, selection, selectionArgs, groupBy, null, sortOrder, limit);
      } else {
         result = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
      }

      return result;
   }

}
