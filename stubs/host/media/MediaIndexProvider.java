// Stands in for Android's media index (MediaStore, authority "media"), which Robolectric lacks: it indexes
// the image files under external storage and answers queries with their real columns.
package host.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;

import java.io.File;

public class MediaIndexProvider extends ContentProvider
{
	private SQLiteDatabase db;

	@Override
	public boolean onCreate()
	{
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, mime_type TEXT, date_added INTEGER,"
			+ " date_modified INTEGER, datetaken INTEGER, orientation INTEGER, description TEXT, width INTEGER,"
			+ " height INTEGER, _size INTEGER)");
		return true;
	}

	/** Brings the index up to the files now under external storage: new files are added, gone ones removed. */
	private void scan()
	{
		Cursor known = db.query("images", new String[] { Media.DATA }, null, null, null, null, null);
		while (known.moveToNext())
		{
			if (!new File(known.getString(0)).exists())
				db.delete("images", Media.DATA + "=?", new String[] { known.getString(0) });
		}
		known.close();
		scan(Environment.getExternalStorageDirectory());
	}

	private void scan(File dir)
	{
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File file : files)
		{
			String name = file.getName().toLowerCase();
			if (file.isDirectory())
				scan(file);
			else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))
				index(file, name.endsWith(".png") ? "image/png" : "image/jpeg");
		}
	}

	private void index(File file, String mimeType)
	{
		long modified = file.lastModified() / 1000;
		Cursor row = db.query("images", new String[] { Media.DATE_MODIFIED }, Media.DATA + "=?",
			new String[] { file.getAbsolutePath() }, null, null, null);
		boolean current = row.moveToFirst() && row.getLong(0) == modified;
		row.close();
		if (current)
			return;
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
		ContentValues values = new ContentValues();
		values.put(Media.DATA, file.getAbsolutePath());
		values.put(Media.MIME_TYPE, mimeType);
		values.put(Media.DATE_ADDED, modified);
		values.put(Media.DATE_MODIFIED, modified);
		values.put(Media.DATE_TAKEN, file.lastModified());
		// Orientation is always 0 here, whereas Android's media scanner reads it from the image's
		// EXIF data.
		values.put(Media.ORIENTATION, 0);
		values.put(Media.WIDTH, bounds.outWidth);
		values.put(Media.HEIGHT, bounds.outHeight);
		values.put(Media.SIZE, file.length());
		db.insertWithOnConflict("images", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		scan();
		return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		String path = values.getAsString(Media.DATA);
		if (path != null && new File(path).isFile())
			index(new File(path), values.containsKey(Media.MIME_TYPE) ? values.getAsString(Media.MIME_TYPE) : "image/jpeg");
		// Returns the URI it was given, whereas Android's media provider returns the new row's URI
		// with its id appended.
		return uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return db.delete("images", selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return db.update("images", values, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri)
	{
		// No MIME type is reported, unlike Android's media provider, which gives one for image
		// URIs.
		return null;
	}
}
