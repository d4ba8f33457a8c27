/*
 * Stores and reads photo records through the app's content provider. Each row holds one photo's
 * path, source-side id, dates, size, dimensions, folder id, album location, and the owning
 * source's row id kept as text in the source_name column. Writes go in through setContentValues.
 * Reads come back as Photo_Record objects through getRecord(Cursor), as raw cursors, or as cursor
 * loaders whose column set and sort order come from getColumns and getOrderBy. Adding, replacing
 * or removing rows also keeps shared state in step: album counts in My_Albums, the current photo
 * of the shows, slideshow contents and Photo_Records_Cache, with slower album work queued as
 * background jobs on the application's job manager.
 */
package com.velnorio.photoplayer;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.crashlytics.android.Crashlytics;

import com.velnorio.photoplayer.jobs.Job_Refresh_Album_Counts;
import com.velnorio.photoplayer.jobs.Job_RemoveAlbums;
import com.velnorio.photoplayer.utilities.Get;
import com.velnorio.photoplayer.utilities.My_CursorLoader;
import com.velnorio.photoplayer.utilities.My_PhotoRecordsContentProvider;
import com.velnorio.photoplayer.utilities.Photo_Records_Cache;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds no state besides the static instance, so every call goes straight to the content resolver
 * of the running application.
 */
public class My_Photo_Records {

	/**
	 * Filled lazily by getInstance and stays null until that first call.
	 */
	public static My_Photo_Records instance = null;
	
	// ********************************************************************************************

	public My_Photo_Records() {
	
	}
	
	// ********************************************************************************************

	private ContentResolver getContentResolver() {
		
		// Resolved through the application object on each call, so the class needs no Context of
		// its own but does need My_Application_Base.current to be set before any query.
		return My_Application_Base.current.getContentResolver();
	}
	
	// ********************************************************************************************

	public void addRecords(ArrayList<Photo_Record> records, ArrayList<String> albums) {
		
		// Returns before building anything, so an empty batch neither touches the provider nor
		// queues an album count job.
		if (records == null || records.isEmpty()) {
			My_Utils.logW(My_Photo_Records.class, "addRecords() records null %s empty %s", records == null, (records != null && records.isEmpty()));
			return;
		}
		// Builds one ContentValues per record, in list order, so the whole batch reaches the
		// provider in a single bulkInsert call.
		int size = records.size();
		ContentValues[] values_array = new ContentValues[size];
		for (int i = 0; i < size; i++) {
			values_array[i] = setContentValues(records.get(i));
		}
		try {
			getContentResolver().bulkInsert(My_PhotoRecordsContentProvider.contentUri, values_array);
			// The count refresh is queued only after bulkInsert returns without throwing; albums
			// lists the locations whose counts are recomputed in the background.
			if (albums.size() != 0) {
				My_Application_Base.current.getJobManager().addJobInBackground(new Job_Refresh_Album_Counts(albums));
			}
		}
		catch (Exception e) {
			// Any failure from the insert or the job queueing is logged and reported to
			// Crashlytics rather than thrown, so callers get no signal that the batch was not
			// stored.
			My_Utils.logW(My_Photo_Records.class,  "addRecords() exception %s", e.toString());
			Crashlytics.logException(e);
		}
	}

	// ********************************************************************************************
	
	public void buildAlbumsForLoggedInSources() {
		
		My_Albums albums = My_Albums.getInstance();
		ArrayList<String> album_locations = new ArrayList<String>();

		// Column set 2 gives albumlocation, source_name and folderid, which is all that album
		// creation needs.
		String[] columns = getColumns(2);
		// Restricts the scan to rows whose source_name is one of the logged-in sources' row ids,
		// for example source_name in ("3","7").
		String where = getSelectAllLoggedInNames();
		// The distinct query parameter asks the provider for one row per distinct combination of
		// the three columns. One location can still come back more than once with differing folder
		// ids or sources, which the contains check below catches.
		Uri uri = My_PhotoRecordsContentProvider.contentUri.buildUpon().appendQueryParameter("distinct", "true").build();
		Cursor cursor = null;
		
		try {
			cursor = getContentResolver().query(uri, columns, where, null, null);
			// All guards must pass before iterating; a null, closed or empty cursor leaves
			// album_locations empty, so no job is queued.
			if (cursor != null && ! cursor.isClosed() && cursor.getCount() > 0) {
				if (cursor.moveToFirst() && cursor.getColumnCount() > 0) {
					do {
						String location = getAlbumLocation(cursor);
						String folder_id = getFolderId(cursor);
						int rowid = getSourceRowid(cursor);
						// album_locations records which locations were already handled in this
						// pass, so createNewAlbumIfRequired runs at most once per location.
						if ( ! album_locations.contains(location)) {
							// A row id of 0 is what getSourceRowid returns when source_name is
							// null, so such rows are only logged and create no album.
							if (rowid != 0) {
								album_locations.add(location);
								albums.createNewAlbumIfRequired(location, folder_id, rowid, false);
							}
							else {
								My_Utils.logW(getClass(), "buildAlbumsForLoggedInSources() location %s folder id %s source id %s", location, folder_id, rowid);
							}
						}
						else {
							My_Utils.logW(getClass(), "buildAlbumsForLoggedInSources() query not distinct location %s locations %s source name %s folder id %s", location, album_locations.toString(), rowid, folder_id);
						}
					} while (cursor.moveToNext());
				}
				else {
					My_Utils.logW(getClass(), "buildAlbumsForLoggedInSources() cursor empty %s", cursor.toString());
				}
			}
			// One background job recomputes counts for all locations seen, after the loop, rather
			// than one job per album.
			if (album_locations.size() > 0) {
				My_Application_Base.current.getJobManager().addJobInBackground(new Job_Refresh_Album_Counts(album_locations));
			}
		}
		catch (Exception e) {
			My_Utils.logW(getClass(), "buildAlbumsForLoggedInSources() exception %s", e.toString());
		}
		finally {
			// The log sits in finally so it reports how many albums were found even when the loop
			// ended through an exception.
			if (cursor != null) {
				My_Utils.log(My_Photo_Records.class, "buildAlbumsForLoggedInSources() existing albums %s", album_locations.size());
				cursor.close();
			}
		}
	}

	// ********************************************************************************************
	
	public void buildAlbumsForSource(Source_Record sr) {
		
		My_Albums albums = My_Albums.getInstance();
		ArrayList<String> album_locations = new ArrayList<String>();

		String[] columns = getColumns(2);
		String where = "source_name LIKE ?";			// finds all albums from this source
		// The source's sourceId is matched against source_name because that column holds the
		// source row id as text, as setContentValues writes it.
		String[] args = {String.valueOf(sr.sourceId)};
		Uri uri = My_PhotoRecordsContentProvider.contentUri.buildUpon().appendQueryParameter("distinct", "true").build();
		Cursor cursor = null;
		
		try {
			cursor = getContentResolver().query(uri, columns, where, args, null);
			if (cursor != null && ! cursor.isClosed() && cursor.getCount() > 0) {
				if (cursor.moveToFirst() && cursor.getColumnCount() > 0) {
					do {
						String location = getAlbumLocation(cursor);
						// Unlike buildAlbumsForLoggedInSources, rows are not filtered on a zero
						// row id here; every returned row already matched this source's id.
						if ( ! album_locations.contains(location)) {
							album_locations.add(location);
							albums.createNewAlbumIfRequired(location, getFolderId(cursor), getSourceRowid(cursor), false);
						}
						else {
							My_Utils.logW(getClass(), "buildAlbumsForSource() query not distinct source %s location %s locations %s source name %s folder id %s", sr.name, location, album_locations.toString(), getSourceRowid(cursor), getFolderId(cursor));
						}
					} while (cursor.moveToNext());
				}
				else {
					My_Utils.logW(getClass(), "buildAlbumsForSource() cursor empty %s", cursor.toString());
				}
			}
			// Queued only when at least one location was found, so a source with no rows triggers
			// no job.
			if (album_locations.size() != 0) {
				My_Application_Base.current.getJobManager().addJobInBackground(new Job_Refresh_Album_Counts(album_locations));
			}
		}
		catch (Exception e) {
			My_Utils.logW(getClass(), "buildAlbumsForSource() exception %s", e.toString());
		}
		finally {
			if (cursor != null) {
				My_Utils.log(My_Photo_Records.class, "buildAlbumsForSource() source %s albums %s", sr.name, album_locations.size());
				cursor.close();
			}
		}
	}

	// ********************************************************************************************
	
	public boolean removeRecord(Photo_Record pr) {
		
		// Moves the current photo off this set before the row goes away: first for show type 1,
		// whose position is taken from the photo's album, then for show type 0.
		moveCurrentPhotoIfBeingDeleted(1, pr.getPhotoSet());
		moveCurrentPhotoIfBeingDeleted(0, pr.getPhotoSet());
		// The null check shows that My_Slideshows.getInstance may be null here, and in that case
		// slideshows are skipped.
		if (My_Slideshows.getInstance() != null) {
			My_Slideshows.getInstance().removePhotoSetFromSlideshows(pr.getPhotoSet());
		}
		// The row is addressed by its database id in the URI and also filtered by photo and source
		// id in the where clause.
		Uri uri = Uri.parse(My_PhotoRecordsContentProvider.contentUri + "/" + pr.getDatabaseId());
		String where = "photo LIKE ? AND sourceid LIKE ?";
		String[] args = {pr.getPhoto(), pr.getPhotoSourceId()};
		int rows = getContentResolver().delete(uri, where, args);
		// Any count other than one, including 0 when the row was already gone, leaves the cache
		// and album counts untouched and returns false.
		if (rows == 1) {															// number of rows altered
			Photo_Records_Cache.removePhotoRecord(pr.getPhotoSet());
			String location = My_Utils.getAlbumLocation(pr.getPhoto());
			// Recounts the rows left in the photo's album location after the delete; the location
			// comes from My_Utils.getAlbumLocation applied to the photo string.
			int albums_count = getCountForAlbumLocation(location);
			if (albums_count > 0) {
				My_Albums.getInstance().updateAlbumCount(location, albums_count);
			}
			else {
				// An album left with no rows is removed by a background Job_RemoveAlbums given
				// only this location and an empty first list.
				ArrayList<String> album_locations = new ArrayList<String>();
				album_locations.add(location);
				My_Application_Base.current.getJobManager().addJobInBackground(new Job_RemoveAlbums(new ArrayList<>(), album_locations, false));
			}
			return true;
		}
		else {
			My_Utils.logW(My_Photo_Records.class, "removeRecord() records found %s photo %s", rows, pr.getPhotoSet().toString());
			return false;
		}
	}
	
	// ********************************************************************************************

	private boolean removeRecord(Photo_Set ps) {
		
		// Looks up the full record again by photo and source id, logging on a miss, and returns
		// false without deleting when no row matches.
		Photo_Record pr = getRecord(ps, true);
		return pr != null && removeRecord(pr);
	}
	
	// ********************************************************************************************

	private String getAlbumLocation(Cursor cursor) {
		
		// An empty string stands for a null album location; callers receive it like any other
		// value.
		String location = "";
		if ( ! cursor.isNull(cursor.getColumnIndex("albumlocation"))) {
			location = cursor.getString(cursor.getColumnIndexOrThrow("albumlocation"));
		}
		else {
			My_Utils.logW(My_Photo_Records.class, "getAlbumLocation() cursor does not include album location");
		}
		return location;
	}

	// ********************************************************************************************

	private String[] getAllColumns() {
		
		// getRecord(Cursor) reads each of these columns by name and fails if one is missing.
		// albumlocation is not among them and is not read there.
		return new String[] { 
				"_id", 
				"photo",
				"description",
				"orientation",
				"datetaken", 
				"sourceid", 
				"lastmodifiedtime", 
				"size", 
				"width", 
				"height",
				"source_name",
				"folderid",
				"source_type", 
		};
	}
	
	// ********************************************************************************************

	private String[] getColumns(int type) {
		
		// Starts as just "_id", which is what any type other than 0, 1, 2, 5 or 6 returns, for
		// example the -1 used by the existence and id lookups.
		String[] columns = { "_id" };
		switch (type) {
		
		case 0 :
			columns = getAllColumns();
			break;
		case 1 :
			columns = new String[] { "photo", "sourceid", "_id" };
			break;
		case 2 :
			columns = new String[] { "albumlocation", "source_name", "folderid", };
			break;
		case 5 :
			columns = new String[] { "lastmodifiedtime" };
			break;
		case 6 :
			columns = new String[] { "photo", "sourceid", "source_name", "_id" };
			break;
		}
		return columns;
	}
	
	// ********************************************************************************************

	private String getFolderId(Cursor cursor) {
		
		// Returns "" for a null folderid, so album creation still receives a non-null folder id.
		String folder_id = "";
		if ( ! cursor.isNull(cursor.getColumnIndex("folderid"))) {
			folder_id = cursor.getString(cursor.getColumnIndexOrThrow("folderid"));
		}
		else {
			My_Utils.logW(My_Photo_Records.class, "getFolderId() cursor does not include folder id");
		}
		return folder_id;
	}

	// ********************************************************************************************

	public static My_Photo_Records getInstance() {
		
		// Created on first use and reused afterwards; the constructor does no work.
		if (instance == null) {
			instance = new My_Photo_Records();
		}
		return instance;
	}

	// ********************************************************************************************

	private String getOrderBy(int sort_type) {
	
		// Maps a sort type to an ORDER BY clause. Even numbers 0 to 6 sort ascending and odd
		// numbers 1 to 7 sort descending, on date taken, photo, size and last modified time in
		// turn, so 5 gives "size DESC". Any other value falls back to ascending _id.
		String order;
		switch (sort_type)
		{
		case 0 :
			order = "datetaken ASC";
			break;
		case 1 :
			order = "datetaken DESC";
			break;
		case 2 :
			order = "photo ASC";
			break;
		case 3 :
			order = "photo DESC";
			break;
		case 4 :
			order = "size ASC";
			break;
		case 5 :
			order = "size DESC";
			break;
		case 6 :
			order = "lastmodifiedtime ASC";
			break;
		case 7 :
			order = "lastmodifiedtime DESC";
			break;
			default :
				order = "_id ASC";
		}
		return order;
	}

	// ********************************************************************************************
	
	private String getPhotoSourceId(Cursor cursor) {
		
		// Returns "" for a null sourceid, so addSourceIds and the position lookups can compare the
		// result with equals without a null check.
		String sourceid = "";
		if ( ! cursor.isNull(cursor.getColumnIndex("sourceid"))) {
			sourceid = cursor.getString(cursor.getColumnIndexOrThrow("sourceid"));
		}
		else {
			My_Utils.logW(My_Photo_Records.class, "getPhotoSourceId() cursor does not include source id");
		}
		return sourceid;
	}
	
	// ********************************************************************************************

	private String getSelectAllLoggedInNames() {
		
		// Builds a quoted IN list by hand because source_name stores text. With row ids 3 and 7
		// the result is source_name in ("3","7"); with no logged-in sources the loop adds nothing
		// and the clause is source_name in ("").
		ArrayList<Integer> sources = My_Sources.getInstance().getAllLoggedInSourceRowids();
		StringBuilder sb = new StringBuilder();
		int size = sources.size();
		sb.append("(\"");
		for (int i = 0; i < size; i++) {
			sb.append(String.valueOf(sources.get(i)));
			if (i < size - 1) {
				sb.append("\",\"");
			}
		}
		sb.append("\")");
		String selected = sb.toString();
		// Locale.US keeps the formatting independent of the device locale.
		return String.format(Locale.US, "%s in %s", "source_name", selected);
	}

	// ********************************************************************************************
	
	private int getSourceRowid(Cursor cursor) {
		
		// Converts the text in source_name back to the integer row id. 0 means the value was null,
		// and text that is not a number throws NumberFormatException to the caller, whose catch
		// block logs it.
		int rowid = 0;
		if ( ! cursor.isNull(cursor.getColumnIndex("source_name"))) {
			rowid = Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("source_name")));
		}
		else {
			My_Utils.logW(My_Photo_Records.class, "getSourceRowid() cursor does not include source name");
		}
		return rowid;
	}
	
	// ********************************************************************************************

	private void moveCurrentPhotoIfBeingDeleted(int type, Photo_Set ps) {
	
		// Builds a fresh My_Show of the given type only to read its current photo set; for type 1
		// it first needs the album position of the photo being deleted.
		My_Show show = new My_Show(type);
		if (type == 1) {
			show.setUnderlyingPosition(My_Albums.getInstance().getAlbumPositionForPhoto(ps.photo));
		}
		Photo_Set current = show.getCurrentPhotoSet();
		// moveCurrentPhoto2 is called only when the photo being deleted is the one the show
		// currently points at.
		if (ps.equals(current)) {
			show.moveCurrentPhoto2();
		}
	}
	
	// ********************************************************************************************

	private void resetCurrentPhotoSourceIdIfUpdated(int type, Photo_Set old, Photo_Set ps) {

		// Mirrors moveCurrentPhotoIfBeingDeleted, with the album position looked up from the old
		// photo set.
		My_Show show = new My_Show(type);
		if (type == 1) {
			show.setUnderlyingPosition(My_Albums.getInstance().getAlbumPositionForPhoto(old.photo));
		}
		Photo_Set current = show.getCurrentPhotoSet();
		// When the show's current photo is the old set, it is pointed at the new set so the show
		// keeps its place after the row changes.
		if (old.equals(current)) {
			show.setCurrentPhotoSet2(ps);
		}
	}

	// ********************************************************************************************

	private ContentValues setContentValues(Photo_Record pr) {
		
		// Builds the full row for both insert and update; _id is not included, so an update keeps
		// the row's existing id.
		ContentValues values = new ContentValues();
		values.put("photo", pr.getPhoto());
		values.put("description", pr.getDescription(false));
		values.put("orientation", pr.getOrientation(false));
		values.put("datetaken", pr.getDate());
		values.put("sourceid", pr.getPhotoSourceId());
		values.put("lastmodifiedtime", pr.getLastModifiedTime());
		values.put("size", pr.getSize());
		values.put("width", pr.getWidth());
		values.put("height", pr.getHeight());
		// The source row id is stored as text, which is why readers parse source_name with
		// Integer.valueOf and queries compare it as a string.
		values.put("source_name", String.valueOf(pr.getSourceRowid()));
		values.put("folderid", pr.getFolderId());
		values.put("albumlocation", pr.getAlbumLocation());
		values.put("source_type", pr.getType());
		return values;
	}
	
	// ********************************************************************************************

	public int getDatabaseIdForPosition(Cursor cursor, int position) {
		
		// Position must be within 0 to getCount()-1; on a 10-row cursor, position 10 skips
		// straight to returning -1.
		if (cursor != null && ! cursor.isClosed() && (position >= 0 && position < cursor.getCount())) {
			try {
				if (cursor.moveToPosition(position)) {
					if ( ! cursor.isClosed() && cursor.getColumnCount() > 0) {
						return getDatabaseId(cursor);
					}
				}
			}
			catch (Exception e) {
				My_Utils.logW(My_Photo_Records.class, "getDatabaseIdForPosition() exception %s", e.toString());
			}
			// Reached only when the move failed, the cursor closed, it had no columns, or an
			// exception was caught; a successful read has already returned.
			My_Utils.logW(My_Photo_Records.class, "getDatabaseIdForPosition() position %s cursor closed %s", position, cursor.isClosed());
		}
		
		// -1 means no id could be read, the same value getDatabaseId uses for a null _id.
		return -1;
	}

	// ********************************************************************************************

	public int getPositionForSourceId(Cursor cursor, String sourceid) {
		
		// Scans linearly from the first row. The outer while runs at most once because its body
		// always ends in break; it only lets a failed moveToFirst skip the scan.
		int position = -1;
		if (cursor != null && ! cursor.isClosed() && cursor.getCount() > 0) {
			try {
				while (cursor.moveToFirst()) {
					do {
						if (cursor.getColumnCount() > 0) {
							if ( ! cursor.isClosed()) {
								String id = getPhotoSourceId(cursor);
								if (id.equals(sourceid)) {
									// This break leaves the do-while on the first match and the
									// following break leaves the outer while, so the first
									// matching row wins and the cursor stays on it.
									position = cursor.getPosition();
									break;
								}
							}
						}
					}
					while (cursor.moveToNext() && ! cursor.isClosed());
					break;
				}
			}
			catch (Exception e) {
				My_Utils.logW(My_Photo_Records.class, "getPositionForSourceId() source id %s exception %s", sourceid, e.toString());
			}
		}
		
		return position;
	}

	// ********************************************************************************************

	public Cursor getPhotoCursor(int rowid, int sort_order, int limit, String offset_str, String limit_str) {
	
		// The limit argument picks the column set through getColumns, not a row count; the row
		// window comes from offset_str and limit_str in the URI.
		String[] columns = getColumns(limit);
		String selectionClause = "source_name LIKE ?";
		String[] selectionArgs = { String.valueOf(rowid) };
		String order = getOrderBy(sort_order);
		// Row id 0 selects all logged-in sources through the inline IN clause, which has no
		// placeholders, so selection args must be null.
		if (rowid == 0) {
			selectionClause = getSelectAllLoggedInNames();
			selectionArgs = null;
		}
		Uri uri = My_PhotoRecordsContentProvider.getPhotoRecordsUri(offset_str, limit_str);
		Cursor cursor = getContentResolver().query(uri, columns, selectionClause, selectionArgs, order);
		if (cursor != null) {
			// Registers the cursor for change notifications on the same URI, so observers of this
			// cursor hear about inserts, updates or deletes that notify that URI.
			cursor.setNotificationUri(getContentResolver(), uri);
		}
		return cursor;
	}
	
	// ********************************************************************************************

	public Cursor getAlbumCursor2(String location, int sort_order, int limit, String offset_str, String limit_str) {

		Cursor cursor = null;
		// An empty location returns null without querying, so callers must handle a null cursor.
		if (location.equals("")) {
			My_Utils.logW(My_Photo_Records.class, "getAlbumCursor() album location not set");
		}
		else {
			// Same as getPhotoCursor but filtered by album location instead of by source.
			String[] columns = getColumns(limit);
			String selectionClause = "albumlocation LIKE ?";
			String[] selectionArgs = { location };
			String order = getOrderBy(sort_order);
			Uri uri = My_PhotoRecordsContentProvider.getPhotoRecordsUri(offset_str, limit_str);
			cursor = getContentResolver().query(uri, columns, selectionClause, selectionArgs, order);
			if (cursor != null) {
				cursor.setNotificationUri(getContentResolver(), uri);
			}
		}
		return cursor;
	}
	
	// ********************************************************************************************

	public Photo_Record getRecordFromDatabaseId2(int database_id, boolean new_record_debug) {
		
		// Queries by _id with all record columns and returns the first row as a Photo_Record, or
		// null when nothing matches or reading fails.
		Photo_Record pr = null;
		String[] columns = getAllColumns();
		String where = "_id LIKE ?";
		String[] args = { String.valueOf(database_id) };
		Cursor cursor = null;

		try {
			cursor = getContentResolver().query(My_PhotoRecordsContentProvider.contentUri, columns, where, args, null);
			// The conditions run left to right, so moveToFirst is tried only on an open, non-empty
			// cursor.
			if (cursor != null && ! cursor.isClosed() && cursor.getCount() > 0 && cursor.moveToFirst() && cursor.getColumnCount() > 0) {
				pr = getRecord(cursor);
			}
			else {
				// The flag only controls whether a miss is logged; the method returns null on a
				// miss either way.
				if (new_record_debug) {
					My_Utils.logW(getClass(), "getRecordFromDatabaseId() cursor null %s database id %s", cursor == null, database_id);
				}
			}
		}
		catch (Exception e) {
			My_Utils.logW(getClass(), "getRecordFromDatabaseId() exception %s", e.toString());
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return pr;
	}
	
	// ********************************************************************************************

	public Photo_Set_Array getPhotoSetsWithSameName(String photo) {

		// Compares by the name My_Utils.getName extracts, so photos with the same name under other
		// paths or sources are collected, while the exact same photo string is excluded.
		String target_name = My_Utils.getName(photo);
		Photo_Set_Array sets = new Photo_Set_Array();
		String[] columns = getAllColumns();
		String selectionClause = getSelectAllLoggedInNames();
		Cursor cursor = null;
		// There is no catch here, so a provider failure reaches the caller after finally has
		// closed the cursor.
		try {
			cursor = getContentResolver().query(My_PhotoRecordsContentProvider.contentUri, columns, selectionClause, null, "photo ASC");
			if (cursor != null && ! cursor.isClosed() && cursor.getCount() > 0) {
				// A fresh cursor sits before the first row, so moveToNext visits every row,
				// starting with the first.
				while (cursor.moveToNext()) {
					String dup = getPhoto2(cursor);
					if (My_Utils.getName(dup).equals(target_name) && ! photo.equals(dup)) {
						Photo_Set ps = new Photo_Set(dup, getPhotoSourceId(cursor));
						sets.add(ps);
					}
				}
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sets;
	}
	
	// ********************************************************************************************

	public My_CursorLoader getPhotoRecordsCursorLoader(Context context, int rowid, int sort_order, int limit, String offset_str, String limit_str) {
		
		// Loader counterpart of getPhotoCursor with the same column, selection and order rules;
		// the query itself runs inside the loader.
		String[] columns = getColumns(limit);
		String selectionClause = "source_name LIKE ?";
		String[] selectionArgs = { String.valueOf(rowid) };
		String order = getOrderBy(sort_order);
		if (rowid == 0) {
			selectionClause = getSelectAllLoggedInNames();
			selectionArgs = null;
		}
		Uri uri = My_PhotoRecordsContentProvider.getPhotoRecordsUri(offset_str, limit_str);
		return new My_CursorLoader(context, uri, columns, selectionClause, selectionArgs, order);
	}

	// ********************************************************************************************

	public My_CursorLoader getAlbumCursorLoader(Context context, String album_location, int sort_order, int limit, String offset_str, String limit_str) {
		
		My_CursorLoader cursorloader = null;
		// Returns null for an empty location, like getAlbumCursor2.
		if (album_location.equals("")) {
			My_Utils.logW(My_Photo_Records.class, "getAlbumCursor() album location not set");
		}
		else {
			String[] columns = getColumns(limit);
			String selectionClause = "albumlocation LIKE ?";
			String[] selectionArgs = { album_location };
			String order = getOrderBy(sort_order);
			Uri uri = My_PhotoRecordsContentProvider.getPhotoRecordsUri(offset_str, limit_str);
			cursorloader = new My_CursorLoader(context, uri, columns, selectionClause, selectionArgs, order);
		}
		return cursorloader;
	}

	// ********************************************************************************************

	public String getPhoto2(Cursor cursor) {

		// Returns "" for a null photo column.
		String photo = "";
		if ( ! cursor.isNull(cursor.getColumnIndex("photo"))) {
			photo = cursor.getString(cursor.getColumnIndexOrThrow("photo"));
		}
		else {
			My_Utils.logW(My_Photo_Records.class, "getPhoto() cursor does not include photo");
		}
		return photo;
	}
	
	// ********************************************************************************************

	public ArrayList<Photo_Record> getPhotoRecordsForAlbum2(boolean is_album, String album, int sort_order, int photo_insert_limit, boolean show_limit_toast, boolean is_iap, boolean local_albums_only) {
		
		// Collects up to photo_insert_limit records for an album (is_album true) or for a source
		// name (false), and notes when more qualifying rows exist than fit.
		ArrayList<Photo_Record> photo_records = new ArrayList<Photo_Record>();

		Cursor cursor = null;
		boolean toast = false;
		try {
			// Both branches ask for column set 0 and the window starting at offset 0 with
			// photo_insert_limit rows.
			if (is_album) {
				cursor = getAlbumCursor2(album, sort_order, 0, String.valueOf(0), String.valueOf(photo_insert_limit));
			}
			else {
				// A non-album argument is a source name turned into its row id; if that lookup
				// yields 0, getPhotoCursor selects all logged-in sources.
				int rowid = My_Sources.getInstance().getSourceRowId(album);
				cursor = getPhotoCursor(rowid, sort_order, 0, String.valueOf(0), String.valueOf(photo_insert_limit));
			}
			if (cursor != null && ! cursor.isClosed() && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					int counter = 0;
					do {
						if (cursor.getColumnCount() > 0) {
							Photo_Record record = getRecord(cursor);
							boolean add_record = true;
							// With local_albums_only set, a row is kept only when its record was
							// built and its source record is in the local category; without the
							// flag every row is kept.
							if (local_albums_only) {
								add_record = record != null &&  record.getSourceRecord() != null && record.getSourceRecord().isCategoryLocal();
							}
							if (add_record) {
								// Once counter reaches the limit, further qualifying rows only set
								// toast. With a limit of 2 and three qualifying rows, two are
								// added and the third sets toast.
								if (counter < photo_insert_limit) {
									photo_records.add(record);
									counter++;
								}
								else {
									toast = true;
								}
							}
						}
					}
					while (counter <= photo_insert_limit && cursor.moveToNext());
				}
			}
			else {
				My_Utils.logW(getClass(), "getPhotoRecordsForAlbum() cursor null %s", cursor == null);
			}
		}
		catch (Exception e) {
			My_Utils.logW(getClass(), "getPhotoRecordsForAlbum() exception %s", e.toString());
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Shown after the cursor is closed, and only when the caller asked for it.
		if (toast && show_limit_toast) {
			My_Utils.showPhotoLimitToast(is_iap, photo_insert_limit);
		}
		return photo_records;
	}
	
	// ********************************************************************************************

	public void upgradePhotoSourceIdsToRowids2() {							// stops at the first row whose source name is already a row id

		// Column set 6 gives photo, sourceid, source_name and _id, enough to find each row and
		// rewrite its source_name.
		String[] columns = getColumns(6);
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(My_PhotoRecordsContentProvider.contentUri, columns, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String source_name = cursor.getString(cursor.getColumnIndexOrThrow("source_name"));
					try {
						// Parsing is the test: a numeric source_name means the row is already
						// upgraded and the loop stops, while any other text lands in the catch and
						// gets converted.
						Integer.valueOf(source_name);
						break;
					}
					catch (Exception e) {
						// isFirst holds only on the first row, so the toast appears only when the
						// very first row needs converting.
						if (cursor.isFirst()) {		// only display toast once
							My_Utils.setToast(3, true, Get.GetString(R.string.upgrading));
						}
						int database_id = (int) cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
						String photo = cursor.getString(cursor.getColumnIndexOrThrow("photo"));
						// Looks up the source by its old name; rows whose name finds no source are
						// left unchanged and the loop moves on.
						Source_Record sr = My_Sources.getInstance().getSourceRecord(source_name);
						if (sr != null) {
							ContentValues values = new ContentValues();
							values.put("source_name", String.valueOf(sr.sourceId));
							Uri uri = Uri.parse(My_PhotoRecordsContentProvider.contentUri + "/" + database_id);
							String where = "photo LIKE ? AND sourceid LIKE ?";
							String[] args = { photo, getPhotoSourceId(cursor) };
							// Updates by database id in the URI plus photo and source id in the
							// where clause, writing only source_name.
							int rows = getContentResolver().update(uri, values, where, args);
							// Any result other than one row stops the upgrade at this row, leaving
							// later rows unconverted.
							if (rows != 1) {
								My_Utils.log(getClass(), "upgradePhotoSourceIdsToRowids() error database id %s rows %s source name %s row id %s photo %s", database_id, rows, source_name, sr.sourceId, photo);
								break;
							}
						}
					}
				}
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	// ********************************************************************************************

	public void addRecord(Photo_Record pr) {

		try {
			// Single-row insert; a null URI from the provider means nothing was stored, and album
			// counts are left alone.
			Uri uri = getContentResolver().insert(My_PhotoRecordsContentProvider.contentUri, setContentValues(pr));
			if (uri == null) {
				My_Utils.log(getClass(), "addRecord() error for %s", pr.getPhoto());
			}
			else {
				String location = pr.getAlbumLocation();
				// Recomputes the album's count from the table after the insert rather than
				// incrementing it, so the count matches the stored rows.
				My_Albums.getInstance().updateAlbumCount(location, getCountForAlbumLocation(location));
			}
		}
		catch(Exception e) {
			Crashlytics.logException(e);
			My_Utils.logW(My_Photo_Records.class, "addRecord() exception %s", e.toString());
		}
	}

	// ********************************************************************************************
	
	public Photo_Set_Array addSourceIds(ArrayList<String> photos) {
		
		// Adds one Photo_Set per non-empty photo, in input order, pairing it with a source id when
		// exactly one row has that photo. If an exception ends the loop early, the sets built so
		// far are returned.
		Photo_Set_Array sets = new Photo_Set_Array();
		String[] columns = getColumns(1);
		Cursor cursor = null;
		try {
			for (String photo : photos) {
				if (photo.equals("")) {
					continue;
				}
				String where = "photo LIKE ?";
				String[] selectionArgs = { photo };
				// One cursor variable is reused across iterations, so the previous photo's cursor
				// is closed before the next query; the last one is closed in finally.
				if (cursor != null) {
					cursor.close();
				}
				cursor = getContentResolver().query(My_PhotoRecordsContentProvider.contentUri, columns, where, selectionArgs, null);
				String sourceid = "";
				// Zero or several matching rows both leave sourceid as "" and are logged below.
				if (cursor != null && ! cursor.isClosed() && cursor.getCount() == 1) {
					if (cursor.moveToFirst()) {
						sourceid = getPhotoSourceId(cursor);
					}
				}
				Photo_Set ps = new Photo_Set(photo, sourceid);
				sets.add(ps);
				if (sourceid.equals("")) {
					My_Utils.logW(getClass(), "addSourceIds cursor null %s photo %s source id %s", cursor == null, photo, sourceid);
				}
			}
		}
		catch (Exception e) {
			My_Utils.logW(getClass(), "addSourceIds() exception %s", e.toString());
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sets;
	}
	
	// ********************************************************************************************

	public Photo_Record getPhotoRecordForPosition2(Cursor cursor, int position) {

		// Same bounds and state checks as getDatabaseIdForPosition, but returns the full record,
		// or null.
		if (cursor != null && ! cursor.isClosed() && (position >= 0 && position < cursor.getCount())) {
			try {
				if (cursor.moveToPosition(position)) {
					if ( ! cursor.isClosed() && cursor.getColumnCount() > 0) {
						return getRecord(cursor);
					}
				}
			}
			catch (Exception e) {
				My_Utils.logW(My_Photo_Records.class, "getPhotoRecordForPosition() exception %s", e.toString());
			}
			// Reached only after a failed read; a successful one has already returned.
			My_Utils.logW(My_Photo_Records.class, "getPhotoRecordForPosition() position %s cursor closed %s columns %s", position, cursor.isClosed(), cursor.getColumnCount());
		}
		
		return null;
	}
	
	// ********************************************************************************************

	public Photo_Set getPhotoSetForPosition2(Cursor cursor, int position) {

		Photo_Set set = null;
		// Reads only the photo and source id from the row, without building a full record.
		if (cursor != null && ! cursor.isClosed() && (position >= 0 && position < cursor.getCount())) {
			try {
				if (cursor.moveToPosition(position)) {
					if ( ! cursor.isClosed() && cursor.getColumnCount() > 0) {
						set = new Photo_Set(getPhoto2(cursor), getPhotoSourceId(cursor));
					}
				}
			}
			catch (Exception e) {
				My_Utils.logW(My_Photo_Records.class, "getPhotoSetForPosition() exception %s", e.toString());
			}
			if (set == null) {
				My_Utils.logW(My_Photo_Records.class, "getPhotoSetForPosition() position %s cursor closed %s exception %s", position, cursor.isClosed());
			}
		}
		return set;
	}
	
	// ********************************************************************************************

	public void cleanTable(int rowid, Photo_Set_Array photo_sets) {

		// Column set 1 gives photo, sourceid and _id for every row of this source.
		String[] columns = getColumns(1);
		String where = "source_name LIKE ?";
		String[] selectionArgs = { String.valueOf(rowid) };
		Cursor cursor = null;
		int removed = 0;
		int not_found = 0;
		try {
			cursor = getContentResolver().query(My_PhotoRecordsContentProvider.contentUri, columns, where, selectionArgs, null);
			if (cursor != null && ! cursor.isClosed() && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					String photo = getPhoto2(cursor);
					String sourceid = getPhotoSourceId(cursor);
					Photo_Set ps = new Photo_Set(photo, sourceid);
					// Each row whose photo and source id pair is not in photo_sets is deleted
					// through removeRecord, which also updates shows, slideshows, cache and album
					// counts.
					int position = photo_sets.indexOf(ps);
					if (position == -1) {
						// removeRecord(Photo_Set) fetches the row again and returns false when it
						// is not found or the delete does not hit exactly one row; both cases are
						// counted as not found.
						if (removeRecord(ps)) {
							removed++;
						}
						else {
							not_found++;
						}
					}
				}
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		My_Utils.log(My_Photo_Records.class, "cleanTable() for source row id %s, removed %s not found %s", rowid, removed, not_found);
		// Album order cleanup for this source runs only if at least one row was actually deleted.
		if (removed > 0) {
			My_Albums.getInstance().removeEmptyAlbumLocationsFromOrder2(rowid);
		}
	}
	
	// ********************************************************************************************
	
	public int getPositionForDatabaseId(Cursor cursor, int db_id) {
		
		// Same single-pass scan as getPositionForSourceId, matching on _id instead; returns -1
		// when no row matches.
		int position = -1;
		if (cursor != null && ! cursor.isClosed() && cursor.getCount() > 0) {
			try {
				while (cursor.moveToFirst()) {
					do {
						if (cursor.getColumnCount() > 0) {
							if ( ! cursor.isClosed()) {
								int id = getDatabaseId(cursor);
								if (id == db_id) {
									position = cursor.getPosition();
									break;
								}
							}
						}
					}
					while (cursor.moveToNext() && ! cursor.isClosed());
					break;
				}
			}
			catch (Exception e) {
				My_Utils.logW(My_Photo_Records.class, "getPositionForDatabaseId() database id %s exception %s", db_id, e.toString());
			}
		}
		
		return position;
	}
	
	// ********************************************************************************************

	public CursorLoader getAllCursorLoader(Context context, int sort_order, int limit) {
		
		// Loader over all logged-in sources on the base content URI, with no offset or row window.
		String[] columns = getColumns(limit);
		String selectionClause = getSelectAllLoggedInNames();
		String order = getOrderBy(sort_order);
		return new CursorLoader(context, My_PhotoRecordsContentProvider.contentUri, columns, selectionClause, null, order);
	}
	
	// ********************************************************************************************

	public synchronized int getCountForAlbumLocation(String album_location) {
		
		// The method is synchronized on the instance, so recounts from different threads run one
		// at a time.
		int counter = 0;
		// An empty location returns 0 without querying.
		if ( ! album_location.equals("")) {
			// The provider returns a single row holding count(*), read below by column index 0.
			String[] columns = { "count(*) AS count" };
			String where = "albumlocation LIKE ?";
			String[] args = { album_location };
			Cursor cursor = null;
			try {
				cursor = getContentResolver().query(My_PhotoRecordsContentProvider.contentUri, columns, where, args, null);
				if (cursor != null && ! cursor.isClosed() && cursor.getCount() > 0) {
					if (cursor.moveToFirst() && cursor.getColumnCount() > 0) {
						counter = cursor.getInt(0);
					}
					else {
						My_Utils.logW(getClass(), "getCountForAlbumLocation() cursor empty %s", cursor.toString());
					}
				}
			}
			catch (Exception e) {
				My_Utils.logW(getClass(), "getCountForAlbumLocation() exception %s", e.toString());
			}
			finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		else {
			My_Utils.logW(getClass(), "getCountForAlbumLocation() album location not set");
		}
		return counter;
	}
	
	// ********************************************************************************************

	public int getCountForSource(int rowid) {
		
		// Counts rows whose source_name text equals the given row id; returns 0 on any failure.
		int counter = 0;
		String[] columns = { "count(*) AS count" };
		String where = "source_name LIKE ?";
		String[] args = { String.valueOf(rowid) };
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(My_PhotoRecordsContentProvider.contentUri, columns, where, args, null);
			if (cursor != null && ! cursor.isClosed() && cursor.getCount() > 0) {
				if (cursor.moveToFirst() && cursor.getColumnCount() > 0) {
					counter = cursor.getInt(0);
				}
				else {
					My_Utils.logW(getClass(), "getCountForSource() cursor empty %s", cursor.toString());
				}
			}
		}
		catch (Exception e) {
			My_Utils.logW(getClass(), "getCountForSource() exception %s", e.toString());
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		My_Utils.log(My_Photo_Records.class, "getCountForSource() source %s counter %s", rowid, counter);
		return counter;
	}
	
	// ********************************************************************************************

	public int getDatabaseId(Cursor cursor) {

		// -1 marks a null _id; the stored long is narrowed to int.
		int database_id = -1;
		if ( ! cursor.isNull(cursor.getColumnIndex("_id"))) {
			database_id = (int) cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
		}
		else {
			My_Utils.logW(My_Photo_Records.class, "getDatabaseId() cursor does not include database id");
		}
		return database_id;
	}

	// ********************************************************************************************

	public int getDatabaseIdForPhotoSet(Photo_Set ps) {
		
		// Returns 0 when the set is null, has an empty photo or is not found, unlike the -1
		// getDatabaseId gives for a null _id.
		int id = 0;
		Cursor cursor = null;
		if (ps != null && ! ps.photo.equals("")) {
			// -1 is not a listed column type, so only _id is fetched.
			String[] columns = getColumns(-1);
			String where = "photo LIKE ? AND sourceid LIKE ?";
			String[] args = { ps.photo, ps.sourceId };
			try {
				cursor = getContentResolver().query(My_PhotoRecordsContentProvider.contentUri, columns, where, args, null);
				if (cursor != null && cursor.getCount() > 0) {
					if (cursor.moveToFirst() && cursor.getColumnCount() > 0) {
						id = getDatabaseId(cursor);
					}
					else {
						My_Utils.logW(getClass(), "getDatabaseIdForPhotoSet() cursor empty %s", cursor.toString());
					}
				}
			}
			catch (Exception e) {
				My_Utils.logW(getClass(), "getDatabaseIdForPhotoSet() exception %s", e.toString());
			}
			finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		else {
			My_Utils.logW(My_Photo_Records.class, "getDatabaseIdForPhotoSet() photo %s", (ps != null ? ps.toString() : null));
		}
		return id;
	}
	
	// ********************************************************************************************
	
	public long getLastModifiedTime(Cursor cursor) {
		
		// -1 marks a null column value.
		long last_modified_time = -1;
		if (! cursor.isNull(cursor.getColumnIndex("lastmodifiedtime"))) {
			last_modified_time = cursor.getLong(cursor.getColumnIndexOrThrow("lastmodifiedtime"));
		}
		else {
			My_Utils.logW(My_Photo_Records.class, "getLastModifiedTime() cursor does not include last modified time");
		}
		
		return last_modified_time;
	}
	
	// ********************************************************************************************
	
	public long getLastModifiedTimeForPhotoSet(Photo_Set ps) {
		
		// Returns 0 when nothing is found, unlike the -1 getLastModifiedTime returns for a null
		// column.
		long last_modified_time  = 0;
		Cursor cursor = null;
		if (ps != null && ! ps.photo.equals("")) {
			String[] columns = getColumns(5);
			String where = "photo LIKE ? AND sourceid LIKE ?";
			String[] args = { ps.photo, ps.sourceId };
			try {
				cursor = getContentResolver().query(My_PhotoRecordsContentProvider.contentUri, columns, where, args, null);
				if (cursor != null && cursor.getCount() > 0) {
					if (cursor.moveToFirst() && cursor.getColumnCount() > 0) {
						// Several rows for one photo and source id are logged, and the first row's
						// time is used.
						if (cursor.getCount() > 1) {
							My_Utils.logW(getClass(), "getLastModifiedTimeForPhotoSet() count %s duplicates for %s", cursor.getCount(), ps.toString());
						}
						last_modified_time = getLastModifiedTime(cursor);
					}
					else {
						My_Utils.logW(getClass(), "getLastModifiedTimeForPhotoSet() cursor empty %s", cursor.toString());
					}
				}
			}
			catch (Exception e) {
				My_Utils.logW(getClass(), "getLastModifiedTimeForPhotoSet() exception %s", e.toString());
			}
			finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		else {
			My_Utils.logW(My_Photo_Records.class, "getLastModifiedTimeForPhotoSet() photo %s", (ps != null ? ps.toString() : null));
		}
		return last_modified_time;
	}
	
	// ********************************************************************************************

	public CursorLoader getPhotoCursorLoader(Context context, Photo_Set photo_set) {
		
		// Loader for one photo set's full row, or null when the set is null or its photo is empty.
		CursorLoader cursorloader = null;
		if (photo_set != null && ! photo_set.photo.equals("")) {
			String[] columns = getColumns(0);
			String where = "photo LIKE ? AND sourceid LIKE ?";
			String[] selectionArgs = { photo_set.photo, photo_set.sourceId };
			cursorloader = new CursorLoader(context, My_PhotoRecordsContentProvider.contentUri, columns, where, selectionArgs, null);
		}
		else {
			My_Utils.logW(My_Photo_Records.class, "getPhotoCursorLoader() photo %s", photo_set);
		}
		return cursorloader;			// may be null
	}

	// ********************************************************************************************
	
	public Photo_Record getRecord(Cursor cursor) {
		
		// Reads every column by name. A missing column, or a null or non-numeric source_name,
		// throws, and the method returns null instead.
		Photo_Record pr;
		try {
			// Integer columns are read as long and narrowed to int.
			pr = new Photo_Record(
					(int) cursor.getLong(cursor.getColumnIndexOrThrow("_id")), 
					cursor.getString(cursor.getColumnIndexOrThrow("photo")), 
					cursor.getString(cursor.getColumnIndexOrThrow("description")), 
					cursor.getLong(cursor.getColumnIndexOrThrow("datetaken")), 
					(int) cursor.getLong(cursor.getColumnIndexOrThrow("orientation")),
					cursor.getString(cursor.getColumnIndexOrThrow("sourceid")), 
					(int) cursor.getLong(cursor.getColumnIndexOrThrow("width")), 
					(int) cursor.getLong(cursor.getColumnIndexOrThrow("height")), 
					cursor.getLong(cursor.getColumnIndexOrThrow("size")), 
					cursor.getLong(cursor.getColumnIndexOrThrow("lastmodifiedtime")), 
					Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("source_name"))),
					false,
					false,
					cursor.getString(cursor.getColumnIndexOrThrow("folderid")), 
					(int) cursor.getLong(cursor.getColumnIndexOrThrow("source_type"))
			);
			}
		catch (Exception e) {
			My_Utils.logW(My_Photo_Records.class, "getRecord() exception %s", e.toString());
			pr = null;
		}
		
		return pr;
	}
	
	// ********************************************************************************************

	public Photo_Record getRecord(Photo_Set ps, boolean dump) {

		// An empty photo returns null without a query.
		if ( ps.photo.equals("")) {
			return null;
		}
		// With an empty source id only the photo is matched, so the first returned row with that
		// photo is used whatever its source; otherwise both must match.
		int size = ps.sourceId.equals("") ? 1 : 2;
		String[] args = new String[size];
		args[0] = ps.photo;
		String where = "photo LIKE ?";
		if ( ! ps.sourceId.equals("")) {
			args[1] = ps.sourceId;
			where += " AND sourceid LIKE ?";
		}
		Photo_Record record = null;
		String[] columns = getAllColumns();
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(My_PhotoRecordsContentProvider.contentUri, columns, where, args, null);
			if (cursor != null && ! cursor.isClosed() && cursor.getCount() > 0 && cursor.moveToFirst() && cursor.getColumnCount() > 0) {
				record = getRecord(cursor);
			}
			else {
				if (dump) {
					My_Utils.logW(getClass(), "getRecord() cursor null %s photo set %s cursor %s", cursor == null, ps.toString(), (cursor != null ? cursor.toString() : ""));
				}
			}
		}
		catch (Exception e) {
			My_Utils.logW(getClass(), "getRecord() exception %s", e.toString());
		}
		finally {
			if (cursor != null) {
				cursor.close();
		}
		}
		return record;
	}
	
	// ********************************************************************************************
	
	public boolean photoNotInDatabase(String photo) {
		
		// Fetches only _id, since only whether any row exists matters.
		String[] columns = getColumns(-1);
		String where = "photo LIKE ?";
		String[] selectionArgs = { photo };
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(My_PhotoRecordsContentProvider.contentUri, columns, where, selectionArgs, null);
			// There is no catch, so a query exception reaches the caller after finally has closed
			// the cursor.
			if (cursor != null && ! cursor.isClosed() && (cursor.getCount() > 0)) {
				return false;
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return true;
	}
	
	// ********************************************************************************************
	
	public void replaceRecord(Photo_Set old_set, Photo_Record new_record) {
		
		// Looks up the stored row for old_set first; without it nothing changes, not even show
		// state.
		Photo_Record old_record = getRecord(old_set, true);
		if (old_record == null) {
			My_Utils.logW(My_Photo_Records.class, "replaceRecord() record not found %s", old_set.toString());
			return;
		}
		// Show positions and slideshows are repointed to the new photo set before the row is
		// rewritten, for show type 1 and then type 0.
		resetCurrentPhotoSourceIdIfUpdated(1, old_record.getPhotoSet(), new_record.getPhotoSet());
		resetCurrentPhotoSourceIdIfUpdated(0, old_record.getPhotoSet(), new_record.getPhotoSet());
		if (My_Slideshows.getInstance() != null) {
			My_Slideshows.getInstance().replacePhotoSetInSlideshows(old_record.getPhotoSet(), new_record.getPhotoSet());
		}
		ContentValues values = setContentValues(new_record);
		// Rewrites the old row in place, keeping its database id, with every column taken from
		// new_record.
		Uri uri = Uri.parse(My_PhotoRecordsContentProvider.contentUri + "/" + old_record.getDatabaseId());
		String where = "photo LIKE ? AND sourceid LIKE ?";
		String[] args = {old_record.getPhoto(), old_record.getPhotoSourceId()};
		int rows = getContentResolver().update(uri, values, where, args);
		if (rows == 1) {															// rows or records updated 
			// The cache changes only after the row did: the old set is dropped and the new record
			// stored.
			Photo_Records_Cache.removePhotoRecord(old_set);
			Photo_Records_Cache.setPhotoRecord(new_record);
			if (My_Slideshows.getInstance() != null) {
				// Only slideshow 0 is refreshed after a successful update.
				My_Slideshows.getInstance().getSlideShow(0).refresh();
			}
		}
		else {
			My_Utils.log(My_Photo_Records.class, "replaceRecord() error for %s rows %s", old_record.getPhoto(), rows);
		}
	}
}
