/*
 * Keeps help-popup state in the SQLite table popup_help_records, with one row per position holding
 * a display counter and a hide flag. Public methods pack a (vertical, horizontal) pair into one
 * integer position, look the row up with getPopupHelpDbRecord, and write a new row with
 * addPopupHelpDbRecord. setDatabase fetches the shared handle before every query. Building the
 * singleton writes counter 2 for every stored position, and resetPopupHelp also deletes rows whose
 * help tag is empty.
 */
package com.velnorio.photoplayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velnorio.photoplayer.utilities.My_Database_Helper;

public class My_Popup_Help
{
public SQLiteDatabase			database;

/**
 * Packs the pair as vertical * 100 + horizontal, so (5, 11) gives 511, and callers split it back
 * with / 100 and % 100. The split returns the same pair only when horizontal is between 0 and 99.
 */
private int getHelpCounterPosition(int vertical, int horizontal)
	{
	return vertical * 100 + horizontal;
	}

public static My_Popup_Help		instance;

/**
 * The first call runs the constructor, which queries and writes the table, so
 * My_Application_Base.current must already be set. There is no locking here.
 */
public static My_Popup_Help getInstance()
	{
	if(instance == null) instance = new My_Popup_Help();
	return instance;
	}

private String[] getAllColumns()
	{
	return new String[]{"position", "counter", "hide"};
	}

private void setDatabase()
	{
	if(database == null || !database.isOpen()) database = My_Database_Helper.getInstance(My_Application_Base.current).getDatabase();
	}

/**
 * Requires My_Preferences.initInstance to have run, because getInstance returns null until then.
 */
public void resetPopupHelp(Context context)
	{
	My_Preferences.getInstance().setResetPopupHelp(true);
	Cursor cursor = null;
	setDatabase();
	String[] allColumns = getAllColumns();
	try
		{
		cursor = database.query("popup_help_records", allColumns, null, null, null, null, null);
		if(cursor != null && !cursor.isClosed() && cursor.getCount() > 0)
			{
			while(cursor.moveToNext())
				{
				Popup_Help_Record record = getRecord(cursor);
				// An empty tag deletes the row. Any other tag writes hide false and counter 2 at
				// the same position, which is decoded, for example, from 511 into (5, 11).
				String tag = My_Utils.getHelpTag2(context, record.position / 100, record.position % 100);
				if(tag.equals(""))
					removePopupHelpDbRecord(record.position);
				else
					saveRecord(record.position / 100, record.position % 100, false, 2);

				}
			}
		}
	finally
		{
		if(cursor != null) cursor.close();
		}
	// With app_code 0 this writes counter 10 at position 511, otherwise at 110. setCounter keeps
	// that row's hide flag.
	setCounter(My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 5 : 1, My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 11 : 10, 10);
	}

public int getCounter(int vertical, int horizontal)
	{
	int position = getHelpCounterPosition(vertical, horizontal);
	Popup_Help_Record record = getPopupHelpDbRecord(position);
	// A missing row or a counter below 1 leads to a new row with counter 2 and hide false, so the
	// result is 2 even if the insert fails.
	if(record == null || record.counter < 1)
		{
		record = new Popup_Help_Record(position, 2, false);
		addPopupHelpDbRecord(record);
		}
	return record.counter;
	}

public void setCounter(int vertical, int horizontal, int counter)
	{
	int position = getHelpCounterPosition(vertical, horizontal);
	Popup_Help_Record record = getPopupHelpDbRecord(position);
	// An existing row's hide flag carries over; with no row it starts false.
	boolean hide = record != null && record.hide;
	record = new Popup_Help_Record(position, counter, hide);
	addPopupHelpDbRecord(record);
	}

public void saveRecord(int vertical, int horizontal, boolean hide, int counter)
	{
	Popup_Help_Record record = new Popup_Help_Record(getHelpCounterPosition(vertical, horizontal), counter, hide);
	addPopupHelpDbRecord(record);
	}

public boolean isHidden(int vertical, int horizontal)
	{
	int position = getHelpCounterPosition(vertical, horizontal);
	Popup_Help_Record record = getPopupHelpDbRecord(position);
	if(record == null)
		{
		record = new Popup_Help_Record(position, 2, false);
		addPopupHelpDbRecord(record);
		}
	return record.hide;
	}

/**
 * Writes counter 2 for every stored position, keeping each hide flag. It then writes counter 10 at
 * the same app_code-dependent position that resetPopupHelp uses.
 */
private void initializeCounters()
	{
	setDatabase();
	String[] allColumns = getAllColumns();
	Cursor cursor = null;
	try
		{
		cursor = database.query("popup_help_records", allColumns, null, null, null, null, null);
		if(cursor != null && !cursor.isClosed() && cursor.getCount() > 0)
			{
			while(cursor.moveToNext())
				{
				Popup_Help_Record record = getRecord(cursor);
				setCounter(record.position / 100, record.position % 100, 2);
				}
			}
		}
	finally
		{
		if(cursor != null) cursor.close();
		}
	setCounter(My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 5 : 1, My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 11 : 10, 10);
	}

public My_Popup_Help()
	{
	initializeCounters();
	}

/**
 * Matches the position text with LIKE and reads only the first row, returning null when nothing
 * matches. The finally block closes the cursor after the record has been built.
 */
private Popup_Help_Record getPopupHelpDbRecord(int position)
	{
	setDatabase();
	String[] allColumns = getAllColumns();
	String[] selectionArgs = new String[]{String.valueOf(position)};
	Cursor cursor = null;
	try
		{
		cursor = database.query("popup_help_records", allColumns, "position LIKE ?", selectionArgs, null, null, null);
		if(cursor != null && !cursor.isClosed() && cursor.getCount() > 0)
			{
			cursor.moveToFirst();
			Popup_Help_Record record = getRecord(cursor);
			return record;
			}
		}
	finally
		{
		if(cursor != null) cursor.close();
		}
	return null;
	}

private void removePopupHelpDbRecord(int position)
	{
	setDatabase();
	String[] selectionArgs = new String[]{String.valueOf(position)};
	int effected = database.delete("popup_help_records", "position LIKE ?", selectionArgs);
	if(effected == 0)
		{
		My_Utils.logW(My_Popup_Help.class, "removeRecord() error for position %s", position);
		return;
		}
	}

private void addPopupHelpDbRecord(Popup_Help_Record record)
	{
	setDatabase();
	ContentValues values = setContentValues(record);
	long insertedId = database.insert("popup_help_records", null, values);
	// An insert that fails returns -1, which is only logged here.
	if(insertedId == -1)
		{
		My_Utils.log(My_Popup_Help.class, "addPopupHelpDbRecord() error for position %s", record.position);
		return;
		}
	}

private ContentValues setContentValues(Popup_Help_Record record)
	{
	ContentValues values = new ContentValues();
	values.put("position", record.position);
	values.put("counter", record.counter);
	values.put("hide", record.hide ? 1 : 0);
	return values;
	}

/**
 * hide is true only when the stored column equals 1.
 */
private Popup_Help_Record getRecord(Cursor cursor)
	{
	Popup_Help_Record record = new Popup_Help_Record(
			(int) cursor.getLong(cursor.getColumnIndexOrThrow("position")),
			(int) cursor.getLong(cursor.getColumnIndexOrThrow("counter")),
			(int) cursor.getLong(cursor.getColumnIndexOrThrow("hide")) == 1);
	return record;
	}

private class Popup_Help_Record
	{
	public final int position;
	public final int counter;
	public final boolean hide;

	public Popup_Help_Record(int position, int counter, boolean hide)
		{
		super();
		this.position = position;
		this.counter = counter;
		this.hide = hide;
		}
	}

}
