/*
 * Keeps the photo sources (internal storage, memory card, USB and cloud accounts) in the
 * source_records SQLite table and mirrors them in sourceRecords, with a parallel credentials list
 * whose index matches each record's position. On construction the table is either seeded with
 * local entries or loaded in display order, and one CloudRail credential is built per record.
 * Database writes happen only in addRecord, replaceRecord and removeRecord, and each also updates
 * the cached lists through updateSourcesCache so the two lists stay aligned. Cloud services are
 * looked up by row id, their serialised login state is copied into the record's accountId, and the
 * included cloud services are registered with Glide as a model loader factory.
 */
package com.velnorio.photoplayer;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;

import com.cloudrail.si.CloudRail;
import com.cloudrail.si.interfaces.CloudStorage;
import com.cloudrail.si.services.Box;
import com.cloudrail.si.services.Dropbox;
import com.cloudrail.si.services.GoogleDrive;
import com.cloudrail.si.services.OneDrive;
import com.velnorio.photoplayer.jobs.Job_CleanPhotoRecordTable;
import com.velnorio.photoplayer.jobs.Job_RemoveAlbums;
import com.velnorio.photoplayer.utilities.Get;
import com.velnorio.photoplayer.utilities.My_Database_Helper;
import com.velnorio.photoplayer.utilities.My_Model_Loader;
import com.velnorio.photoplayer.utilities.Photo_Loader_Model;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class My_Sources
{
	/**
	 * Shared by every instance; opened lazily by setDatabase, which each database method calls
	 * before use.
	 */
	public static SQLiteDatabase        database;
	/**
	 * Singleton set by initInstance and read by getInstance.
	 */
	public static My_Sources            instance;
	/**
	 * Empty string means no current source; setSourceLoggedIn clears it when the current source
	 * logs out.
	 */
	public        String                currentSourceName = "";
	/**
	 * Refreshed by each getService call and passed back to My_Utils.isDeviceOnline as the previous
	 * state.
	 */
	public        boolean               deviceOnline      = true;
	/**
	 * Ordered by display_order and then rowid when loaded from the table; the list position is
	 * also the index into credentials.
	 */
	public        ArrayList<Source_Record>               sourceRecords               = new ArrayList<>();
	/**
	 * One entry per record at the same index; non-cloud records hold a reference whose value is
	 * null.
	 */
	public        ArrayList<AtomicReference<CloudStorage>> credentials         = new ArrayList<AtomicReference<CloudStorage>>();

	/**
	 * An empty table is seeded through addRecord, which fills both cached lists; otherwise rows
	 * are loaded, credentials built to match, and the filter preferences migrated into the
	 * records.
	 */
	public My_Sources()
	{
		if (getCountInDatabase() == 0)
		{
			buildInitialTable();
		}
		else
		{
			sourceRecords = getAllSourceRecordsInDatabase();
			credentials   = initialiseCredentials(sourceRecords);
			upgradeLocalSourcesForFilterOption();
		}
	}

	/**
	 * Reopens through the helper whenever the static handle is null or has been closed, so callers
	 * need not track its state.
	 */
	private void setDatabase()
	{
		if (database == null || !database.isOpen())
		{
			database = My_Database_Helper.getInstance(My_Application_Base.current).getDatabase();
		}
	}

	/**
	 * Constructor arguments follow getRecord's order: rowid -1 (replaced by the insert id), type,
	 * names, folder, account, accountId "0", enabled, selected, hidden, locked, filter, query,
	 * offset, lastModified, display order, interval. The internal entry starts with enabled false
	 * and display order 1; the memory card entry has enabled true and display order 2.
	 */
	private void buildInitialTable()
	{
		My_Utils.log(My_Sources.class, "buildInitialTable()");

		// The internal entry is added only when external storage reports mounted.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) )
		{
			addRecord(new Source_Record(-1, 1, Get.GetString(R.string.internal), Get.GetString(R.string.internal_short), "", "", "0",
					false, true, true, true, "", "", 0, 0L, 1, 10));
		}
		if (My_Utils.hasMemoryCard())
		{
			addRecord(new Source_Record(-1, 2, Get.GetString(R.string.external), Get.GetString(R.string.external_short), "", "", "0",
					true, true, true, true, "", "", 0, 0L, 2, 10));
		}
	}

	/**
	 * Synchronized with replaceRecord so inserts and updates of the shared table and lists do not
	 * interleave.
	 */
	public synchronized void addRecord(Source_Record source)
	{
		setDatabase();
		ContentValues cv    = setContentValues(source);
		// insert returns the new rowid, or -1 when the row could not be written.
		long          nid = database.insert("source_records", null, cv);

		if (nid == -1)
		{
			My_Utils.log(getClass(), "addPopupHelpDbRecord() error for %s", source.name);
		}

		// The rowid becomes sourceId, the key used by the cache, the credential lookup and the
		// rowid filters in later updates and deletes.
		source.sourceId = (int) nid;
		updateSourcesCache(source, true);
	}

	/**
	 * Finds the record's position by sourceId; with add it appends a new record together with a
	 * fresh credential or replaces the existing record in place, keeping its credential; without
	 * add it removes the record and the credential at the same index. Example: cached ids [3, 5,
	 * 8] and removing 5 drops index 1 from both lists.
	 */
	private void updateSourcesCache(Source_Record source, boolean add)
	{
		ArrayList<Integer> sourceIds        = getAllSourceRowIds(sourceRecords);
		int                sourceIndexToBe  = sourceIds.indexOf(source.sourceId);

		if (sourceIndexToBe == -1)
		{
			if (add)
			{
				sourceRecords.add(source);
				credentials.add(getNewStorageCredential(source));
			}
			else
			{
				My_Utils.logW(My_Sources.class, "updateSourcesCache() remove record not found %s", source.name);
			}
		}
		else
		{
			if (add)
			{
				sourceRecords.set(sourceIndexToBe, source);
			}
			else
			{
				sourceRecords.remove(sourceIndexToBe);
				credentials.remove(sourceIndexToBe);
			}
		}
	}

	/**
	 * Appends each logged-in name with the R.string.on prefix, in sourceRecords order, and returns
	 * the same list it was given.
	 */
	public ArrayList<String> appendLoggedInSourceNames(ArrayList<String> viewNames)
	{
		for (String name : getAllLoggedInSourceNames())
		{
			viewNames.add(Get.GetString(R.string.on) + name);
		}
		My_Utils.log(My_Sources.class, "addSourcesForSpinner() size %s", viewNames.size());

		return viewNames;
	}

	/**
	 * Selected records in the cloud storage category only, in list order.
	 */
	public ArrayList<String> getCloudSourceNames()
	{
		ArrayList<String> names = new ArrayList<>();

		for (Source_Record record : sourceRecords)
		{
			if (record.selected && record.isCategoryCloudStorage())
			{
				names.add(record.name);
			}
		}

		return names;
	}

	public String getCurrentSourceName()
	{
		return currentSourceName;
	}

	/**
	 * Builds a CloudRail service from app resources according to the record type: types 3 and 4
	 * both get Google Drive, 5 OneDrive, 6 Dropbox, 7 Box. Drive and Dropbox are switched to
	 * advanced authentication right after creation.
	 */
	private AtomicReference<CloudStorage> getNewStorageCredential(Source_Record source)
	{
		AtomicReference<CloudStorage> credential = new AtomicReference<>();

		// source types without a cloud service keep an empty credential
		switch (source.type)
		{
			case 3:
			case 4:
				credential.set(new GoogleDrive(My_Application_Base.current, Get.GetString(R.string.google_release_id), "", Get.GetString(R.string.google_redirect_uri), Get.GetString(R.string.google_authentication_state)));
				((GoogleDrive) credential.get()).useAdvancedAuthentication();
				break;
			case 5:
				credential.set(new OneDrive(My_Application_Base.current, Get.GetString(R.string.one_drive_id), Get.GetString(R.string.one_drive_secret)));
				break;
			case 6:
				credential.set(new Dropbox(My_Application_Base.current, Get.GetString(R.string.dropbox_id), Get.GetString(R.string.dropbox_secret), Get.GetString(R.string.dropbox_redirect_uri), Get.GetString(R.string.dropbox_authentication_state)));
				((Dropbox) credential.get()).useAdvancedAuthentication();
				break;
			case 7:
				credential.set(new Box(My_Application_Base.current, Get.GetString(R.string.box_id), Get.GetString(R.string.box_secret)));
				break;
		}

		return credential;
	}

	/**
	 * A source counts as logged in when it is both selected and hidden; setCurrentSourceByIndex
	 * indexes into this same list, so spinner positions line up with it.
	 */
	public ArrayList<String> getAllLoggedInSourceNames()
	{
		ArrayList<String> loggedInSourceNames = new ArrayList<>();

		for (Source_Record record : sourceRecords)
		{
			if (record.selected && record.hidden)
			{
				loggedInSourceNames.add(record.name);
			}
		}

		return loggedInSourceNames;
	}

	public ArrayList<Integer> getAllLoggedInSourceRowids()
	{
		ArrayList<Integer> loggedInSourceRowIds = new ArrayList<>();

		for (Source_Record record : sourceRecords)
		{
			if (record.selected && record.hidden)
			{
				loggedInSourceRowIds.add(record.sourceId);
			}
		}

		return loggedInSourceRowIds;
	}

	/**
	 * Exact complement of getAllLoggedInSourceRowids, so the two lists together cover every cached
	 * record.
	 */
	public ArrayList<Integer> getAllExcludedSourceRowids()
	{
		ArrayList<Integer> sourceRowIds = new ArrayList<>();

		for (Source_Record record : sourceRecords)
		{
			if (!(record.selected && record.hidden))
			{
				sourceRowIds.add(record.sourceId);
			}
		}

		return sourceRowIds;
	}

	public ArrayList<Source_Record> getAllLoggedInSourceRecords()
	{
		ArrayList<Source_Record> loggedInSourceRecords = new ArrayList<>();

		for (Source_Record record : sourceRecords)
		{
			if (record.selected && record.hidden)
			{
				loggedInSourceRecords.add(record);
			}
		}

		return loggedInSourceRecords;
	}
	/**
	 * Unlike the other logged-in queries, selected is not checked here; only the USB type and
	 * hidden matter.
	 */
	public ArrayList<Source_Record> getAllLoggedInUsbSourceRecords()
	{
		ArrayList<Source_Record> loggedInSourceRecords = new ArrayList<>();

		for (Source_Record record : sourceRecords)
		{
			if (record.isTypeUsb() && record.hidden)
			{
				loggedInSourceRecords.add(record);
			}
		}

		return loggedInSourceRecords;
	}

	/**
	 * Reads every row fresh from the table; the cursor is closed in the finally block even when
	 * getRecord throws.
	 */
	public ArrayList<Source_Record> getAllSourceRecordsInDatabase()
	{
		ArrayList<Source_Record> foundSources = new ArrayList<>();
		Cursor                   cursor       = null;
		String[] columns      = getAllColumns();
		String    orderBy      = "display_order ASC , rowid ASC";

		setDatabase();

		try
		{
			cursor = database.query("source_records", columns, null, null, null, null, orderBy);

			if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					foundSources.add(getRecord(cursor));
				}
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return foundSources;
	}
	/**
	 * getRecord looks columns up by name, so this order only decides which columns the query
	 * returns.
	 */
	private String[] getAllColumns()
	{
		return new String[]{"type", "rowid", "full_name", "short_name", "new_album_root_location", "account_name", "credentials", "filter", "included", "logged_in", "refresh", "current_photo", "current_gp_source_id", "google_photos_link", "last_refresh", "display_order", "usb_account_name_type"};
	}

	/**
	 * Builds one credential per source in the same order, giving the index pairing that
	 * geCloudStorageCredential relies on.
	 */
	private ArrayList<AtomicReference<CloudStorage>> initialiseCredentials(ArrayList<Source_Record> sources)
	{
		ArrayList<AtomicReference<CloudStorage>> credentials = new ArrayList<AtomicReference<CloudStorage>>();

		for (Source_Record source : sources)
		{
			credentials.add(getNewStorageCredential(source));
		}

		return credentials;
	}

	/**
	 * Hands the authentication redirect intent to CloudRail so it can finish a pending login.
	 */
	public void handleAuthenticationResponse(Intent intent)
	{
		CloudRail.setAuthenticationResponse(intent);
	}

	/**
	 * The photo set's photo is stored in filter and its sourceId in query; the row is written only
	 * when either value differs.
	 */
	public void setSourceCurrentPhotoSet2(String sourceName, Photo_Set photoSet)
	{
		Source_Record source = getSourceRecord(sourceName);

		if (source != null && (! source.filter.equals(photoSet.photo) || ! source.query.equals(photoSet.sourceId)) )
		{
			source.filter = photoSet.photo;
			source.query  = photoSet.sourceId;
			replaceRecord(source);
		}
		else if (source == null)
		{
			My_Utils.logW(My_Sources.class, "setSourceCurrentPhotoSet() source not found %s photo %s", sourceName, photoSet);
		}
	}

	public void setCurrentSourceByIndex(int index)
	{
		ArrayList<String> sourceNames = getAllLoggedInSourceNames();

		// Out-of-range indexes give no current source; with logged-in names [A, B], index 2 or -1
		// yields "".
		currentSourceName = index >= 0 && index < sourceNames.size() ? sourceNames.get(index) : "";
	}

	/**
	 * Booleans are stored as 1/0, and offset is written as a string that getRecord parses back
	 * with Integer.valueOf.
	 */
	private ContentValues setContentValues(Source_Record source)
	{
		ContentValues cv = new ContentValues();

		cv.put("type", source.type);
		cv.put("full_name", source.name);
		cv.put("short_name", source.location);
		cv.put("new_album_root_location", source.folder);
		cv.put("account_name", source.account);
		cv.put("credentials", source.accountId);
		cv.put("filter", source.enabled ? 1 : 0);
		cv.put("included", source.selected ? 1 : 0);
		cv.put("logged_in", source.hidden ? 1 : 0);
		cv.put("refresh", source.locked ? 1 : 0);
		cv.put("current_photo", source.filter);
		cv.put("current_gp_source_id", source.query);
		cv.put("google_photos_link", String.valueOf(source.offset));
		cv.put("last_refresh", source.lastModified);
		cv.put("display_order", source.count);
		cv.put("usb_account_name_type", source.interval);

		return cv;
	}

	private int getCountInDatabase()
	{
		Cursor cursor = null;
		int    count  = 0;

		setDatabase();

		try
		{
			// count(*) yields exactly one row, so moveToFirst always has a row to read.
			cursor = database.query("source_records", new String[]{"count(*) AS count"}, null, null, null, null, null);

			if (cursor != null && !cursor.isClosed() && cursor.getCount() >= 0)
			{
				cursor.moveToFirst();
				count = cursor.getInt(0);
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return count;
	}

	/**
	 * Moves the old preference flags into the enabled field of the first internal and the first
	 * memory card record, then resets each preference to 0. A ClassCastException from a preference
	 * read skips that step and leaves the records unchanged; the memory card step runs only when a
	 * card is present.
	 */
	private void upgradeLocalSourcesForFilterOption()
	{
		try
		{
			boolean internalState = My_Preferences.instance.getFilterInternalPhotos();
			My_Preferences.instance.setFilterInternalPhotos(0);

			for (Source_Record record : sourceRecords)
			{
				if (record.isTypeInternal())
				{
					record.enabled = internalState;
					replaceRecord(record);
					break;
				}
			}
		}
		catch (ClassCastException ignored) { }

		if (My_Utils.hasMemoryCard())
		{
			try
			{
				boolean externalState = My_Preferences.instance.getFilterMemoryCardPhotos();
				My_Preferences.instance.setFilterMemoryCardPhotos(0);

				for (Source_Record record : sourceRecords)
				{
					if (record.isTypeMemoryCard())
					{
						record.enabled = externalState;
						replaceRecord(record);
						break;
					}
				}
			}
			catch (ClassCastException ignored) { }
		}
	}

	/**
	 * Restores the saved login only when the stored string exceeds 10 characters and a credential
	 * exists for the row id; Glide loaders are re-registered in every case, including a null
	 * source.
	 */
	public void loadCredentials(Source_Record source) throws Exception
	{
		if (source != null)
		{
			int                           storedCredentialsLength = source.accountId.length();
			AtomicReference<CloudStorage> credential              = geCloudStorageCredential(source.sourceId);

			if (storedCredentialsLength > 10 && credential != null)
			{
				credential.get().loadAsString(source.accountId);
			}
		}

		registerGlideLoaders();
	}

	/**
	 * Returns null when the device is offline, when a prior modal response is required but the
	 * source is not hidden, or when no credential or service exists. A service whose serialised
	 * state is under 10 characters is restored from accountId if that exceeds 10; otherwise its
	 * current state is saved into the cached record found by name.
	 */
	public CloudStorage getService(Source_Record source, boolean requiresPriorModalResponse) throws Exception
	{
		deviceOnline = My_Utils.isDeviceOnline(deviceOnline);

		if (deviceOnline)
		{
			if (!requiresPriorModalResponse || source.hidden)
			{
				AtomicReference<CloudStorage> credential = geCloudStorageCredential(source.sourceId);

				if (credential != null)
				{
					CloudStorage service = credential.get();

					if (service != null)
					{
						// Example: a fresh service that has not logged in serialises to a short
						// string, so the saved state is loaded instead of overwriting accountId
						// with it.
						if (service.saveAsString().length() < 10)
						{
							String abc = source.accountId;

							if (abc.length() > 10)
							{
								service.loadAsString(abc);
							}
						}
						else
						{
							Source_Record existingSource = getSourceRecord(source.name);

							if (existingSource != null)
							{
								existingSource.accountId = service.saveAsString();
								replaceRecord(existingSource);
							}
						}

						return service;
					}
				}
			}
		}
		else
		{
			My_Utils.logW(My_Sources.class, "getService() prior response required and logged in %s", source.hidden);
		}

		return null;
	}

	/**
	 * Linear search by row id that relies on the index pairing; it returns null when the lists are
	 * empty or their sizes differ, rather than returning a mismatched credential.
	 */
	private AtomicReference<CloudStorage> geCloudStorageCredential(int sourceId)
	{
		int sourceCount = sourceRecords.size();

		if (sourceCount > 0 && sourceCount == credentials.size())
		{
			for (int index = 0; index < sourceCount; index++)
			{
				if (sourceId == sourceRecords.get(index).sourceId)
				{
					return credentials.get(index);
				}
			}

		}
		My_Utils.logW(My_Sources.class, "geCloudStorageCredential() not found for row id %s sources %s credentials %s", sourceId, sourceRecords.size(), credentials.size());

		return null;
	}

	/**
	 * services and sourceNames are built as parallel lists over the included cloud sources and
	 * passed together to My_Model_Loader.Factory for Photo_Loader_Model to InputStream loading. An
	 * exception from getService or Glide is logged and reported to Crashlytics instead of being
	 * thrown.
	 */
	private void registerGlideLoaders()
	{
		ArrayList<Source_Record> cloudSources = getAllIncludedCloudSourceRecords();
		ArrayList<CloudStorage> services    = new ArrayList<>();
		ArrayList<String>       sourceNames = new ArrayList<>();

		try
		{
			for (Source_Record source : cloudSources)
			{
				services.add(getService(source,false));
				sourceNames.add(source.name);
			}

			Glide glide = Glide.get(My_Application_Base.current);
			My_Model_Loader.Factory factory = new My_Model_Loader.Factory(services, sourceNames);
			glide.register(Photo_Loader_Model.class, InputStream.class, factory);
		}
		catch (Exception e)
		{
			My_Utils.logW(My_Sources.class, "registerGlideLoaders() source names %s exception %s", cloudSources.toString(),e.toString());
			Crashlytics.logException(e);
		}
	}

	/**
	 * Starts from every cached id and removes those present in updatedSources; the Integer cast
	 * selects remove(Object) rather than remove(int index). Example: cached [3, 5, 8] and updated
	 * [5] gives [3, 8].
	 */
	public ArrayList<Integer> getSourceRecordsToBeDeleted(ArrayList<Source_Record> updatedSources)
	{
		ArrayList<Integer> sourceIdsToBeRemoved = getAllSourceRowIds(sourceRecords);

		for (Source_Record record : updatedSources)
		{
			sourceIdsToBeRemoved.remove((Integer) record.sourceId);
		}

		return sourceIdsToBeRemoved;
	}

	/**
	 * First record whose name matches; name must be non-null because equals is called on it.
	 */
	public Source_Record getSourceRecord(String name)
	{
		for (Source_Record workSource : sourceRecords)
		{
			if (name.equals(workSource.name))
			{
				return workSource;
			}
		}
		My_Utils.logW(My_Sources.class, "getSourceRecord() not found for source name %s", name);

		return null;
	}

	/**
	 * Matches only USB records, comparing the given name with the record's account.
	 */
	public Source_Record getSourceRecordForUSBAccountName(String inferredName)
	{
		for (Source_Record workSource : sourceRecords)
		{
			if (workSource.isTypeUsb() && inferredName.equals(workSource.account))
			{
				return workSource;
			}
		}
		My_Utils.logW(My_Sources.class, "getSourceRecordForUSBAccountName() not found for account name %s", inferredName);

		return null;
	}

	private ArrayList<Integer> getAllSourceRowIds(ArrayList<Source_Record> sources)
	{
		ArrayList<Integer> rowIds = new ArrayList<Integer>();

		for (Source_Record source : sources)
		{
			rowIds.add(source.sourceId);
		}

		return rowIds;
	}

	/**
	 * Writes only when hidden actually changes, and clears currentSourceName when the current
	 * source logs out. Glide loaders are re-registered even when nothing changed or the source was
	 * not found.
	 */
	public void setSourceLoggedIn(String sourceName, boolean isLoggedIn)
	{
		Source_Record source = getSourceRecord(sourceName);

		if (source != null && source.hidden != isLoggedIn)
		{
			source.hidden = isLoggedIn;

			if (!isLoggedIn && sourceName.equals(currentSourceName) )
			{
				currentSourceName   = "";
			}
			replaceRecord(source);
		}
		else if (source == null)
		{
			My_Utils.logW(My_Sources.class, "setSourceLoggedIn() source not found %s logged in %s", sourceName, isLoggedIn);
		}
		registerGlideLoaders();
	}

	/**
	 * Sets locked on each included cloud record, writing only records whose value differs.
	 */
	public void setAllCloudSourcesRefresh(boolean loading)
	{
		for (Source_Record record : getAllIncludedSourceRecords())
		{
			if (record.isCategoryCloudStorage() && record.locked != loading)
			{
				record.locked = loading;
				replaceRecord(record);
			}
		}
	}

	/**
	 * Included (selected) records filtered to the cloud storage category, in list order.
	 */
	private ArrayList<Source_Record> getAllIncludedCloudSourceRecords()
	{
		ArrayList<Source_Record> sourceRecords = getAllIncludedSourceRecords();
		ArrayList<Source_Record> results       = new ArrayList<>();

		for (Source_Record source : sourceRecords)
		{
			if (source.isCategoryCloudStorage() )
			{
				results.add(source);
			}
		}

		return results;
	}

	/**
	 * Records whose offset equals the given id, which is how replaceSourceRecord finds the records
	 * linked to a Drive source.
	 */
	public ArrayList<Source_Record> getLinkedSourceRecords(int gpSourceId)
	{
		ArrayList<Source_Record> linkedSources = new ArrayList<>();

		for (Source_Record source : sourceRecords)
		{
			if (source.offset == gpSourceId)
			{
				linkedSources.add(source);
			}
		}

		return linkedSources;
	}

	private ArrayList<Source_Record> getAllIncludedSourceRecords()
	{
		ArrayList<Source_Record> allIncludedSources = new ArrayList<>();

		for (Source_Record source : sourceRecords)
		{
			if (source.selected)
			{
				allIncludedSources.add(source);
			}
		}

		return allIncludedSources;
	}

	/**
	 * True only for a cloud source that is not hidden when some other selected record of the same
	 * type exists; any other source returns false without scanning.
	 */
	public boolean isAnotherCloudAccountIncludedForThisSource(Source_Record testSource)
	{
		if (testSource.isCategoryCloudStorage() && !testSource.hidden)
		{
			for (Source_Record source : sourceRecords)
			{
				if ((testSource.sourceId != source.sourceId) && testSource.type == source.type && source.selected)
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * The cache is updated first, so a record not yet cached is appended with a new credential
	 * before the row is written. The update matches rowid against sourceId and logs when it
	 * affects anything other than one row.
	 */
	public synchronized void replaceRecord(Source_Record source)
	{
		updateSourcesCache(source, true);

		setDatabase();

		ContentValues         cv       = setContentValues(source);
		String[] whereArgs = new String[]{String.valueOf(source.sourceId)};
		String   strFilter = "rowid LIKE ?";
		long     rows      = database.update("source_records", cv, strFilter, whereArgs);

		if (rows != 1)
		{
			My_Utils.log(getClass(), "replaceRecord() error for %s rows %s", source.name, rows);
		}
	}

	/**
	 * After saving the record, account, hidden and accountId are copied in one of two directions:
	 * from a Google Drive record to every record linked to it through offset, or from a Google
	 * Photos record to the single record whose id is in offset, where 0 means no link.
	 */
	public void replaceSourceRecord(Source_Record source)
	{
		replaceRecord(source);

		if (source.isTypeGoogleDrive())
		{
			for (Source_Record record : getLinkedSourceRecords(source.sourceId))
			{
				record.account   = source.account;
				record.hidden    = source.hidden;
				record.accountId = source.accountId;
				replaceRecord(record);
			}
		}
		else if (source.isTypeGooglePhotos())
		{
			int  linkedId = source.offset;

			if(linkedId != 0)
			{
				Source_Record record = getSourceRecord(linkedId);

				if(record != null)
				{
					record.account   = source.account;
					record.hidden    = source.hidden;
					record.accountId = source.accountId;
					replaceRecord(record);
				}
			}
		}
	}

	/**
	 * Booleans are true only when the stored value is exactly 1; google_photos_link is stored as
	 * text and parsed into an int.
	 */
	private Source_Record getRecord(Cursor cursor)
	{
		return new Source_Record(
				(int) cursor.getLong(cursor.getColumnIndexOrThrow("rowid")),
				(int) cursor.getLong(cursor.getColumnIndexOrThrow("type")),
				cursor.getString(cursor.getColumnIndexOrThrow("full_name")),
				cursor.getString(cursor.getColumnIndexOrThrow("short_name")),
				cursor.getString(cursor.getColumnIndexOrThrow("new_album_root_location")),
				cursor.getString(cursor.getColumnIndexOrThrow("account_name")),
				cursor.getString(cursor.getColumnIndexOrThrow("credentials")),
				(int) cursor.getLong(cursor.getColumnIndexOrThrow("filter")) == 1,
				(int) cursor.getLong(cursor.getColumnIndexOrThrow("included")) == 1,
				(int) cursor.getLong(cursor.getColumnIndexOrThrow("logged_in")) == 1,
				(int) cursor.getLong(cursor.getColumnIndexOrThrow("refresh")) == 1,
				cursor.getString(cursor.getColumnIndexOrThrow("current_photo")),
				cursor.getString(cursor.getColumnIndexOrThrow("current_gp_source_id")),
				Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("google_photos_link"))),
				cursor.getLong(cursor.getColumnIndexOrThrow("last_refresh")),
				(int) cursor.getLong(cursor.getColumnIndexOrThrow("display_order")),
				(int) cursor.getLong(cursor.getColumnIndexOrThrow("usb_account_name_type")));
	}

	public ArrayList<Source_Record> getAllUsbSourceRecords()
	{
		ArrayList<Source_Record> usbSources = new ArrayList<>();

		for (Source_Record source : sourceRecords)
		{
			if (source.isTypeUsb())
			{
				usbSources.add(source);
			}
		}

		return usbSources;
	}

	/**
	 * First record in display order that is both local and selected, or null when none qualifies.
	 */
	public Source_Record getFirstLocalIncludedSourceRecord()
	{
		Source_Record firstLocalSource = null;

		for (Source_Record source : sourceRecords)
		{
			if (source.isCategoryLocal() && source.selected)
			{
				firstLocalSource = source;
				break;
			}
		}

		return firstLocalSource;
	}

	/**
	 * Renumbers display order from 1 in the given list's order, updates known rows, inserts new
	 * ones, and treats every cached id left over as deleted. Example: cached [3, 5, 8] and new
	 * list [8, 3, x] give 8 order 1, 3 order 2, x inserted with order 3, and leave [5] for
	 * removal.
	 */
	public void updateAllSourceRecords(ArrayList<Source_Record> sources)
	{
		ArrayList<Integer> rowIds = getAllSourceRowIds(sourceRecords);
		int sequence = 0;
		for (Source_Record source : sources)
		{
			// Set before the write so the stored display_order matches the new position.
			source.count = ++sequence;
			if (rowIds.contains(source.sourceId))
			{
				replaceRecord(source);
				rowIds.remove((Integer)source.sourceId);
			}
			else
			{
				addRecord(source);
			}
		}
		// Album removal is queued for all leftover ids before the loop removes their records.
		My_Application_Base.current.getJobManager().addJobInBackground(new Job_RemoveAlbums(rowIds, null, true));

		for (Integer record : rowIds)
		{
			// Looked up before removeRecord, while the record is still cached, so its name and
			// account can go into the notification.
			Source_Record source = getSourceRecord(record.intValue());
			String[]      abc   = new String[]{Get.GetString(R.string.deletedsource) + source.name, source.account};
			My_Utils.setNotification(source.name, abc);

			removeRecord(record);
			My_Application_Base.current.getJobManager().addJobInBackground( new Job_CleanPhotoRecordTable(record.intValue(), new Photo_Set_Array()));
		}
		// Reloads both lists from the table so their order follows the new display_order values
		// and every credential matches its record again.
		sourceRecords = getAllSourceRecordsInDatabase();
		credentials = initialiseCredentials(sourceRecords);
	}

	/**
	 * Removes the cached record and its credential before deleting the row that matches the id.
	 */
	private void removeRecord(Integer sourceId)
	{
		Source_Record source = getSourceRecord(sourceId.intValue());
		updateSourcesCache(source, false);

		setDatabase();

		String[] whereArgs = new String[]{String.valueOf(sourceId)};
		String   strFilter = "rowid LIKE ?";

		if (database.delete("source_records", strFilter, whereArgs) == 0)
		{
			My_Utils.logW(My_Sources.class, "removeRecord() error for %s", sourceId);
		}
	}

	/**
	 * Creates the singleton on first use; later calls return the same object.
	 */
	public static My_Sources getInstance()
	{
		if (instance == null)
		{
			instance = initInstance();
		}

		return instance;
	}
	/**
	 * instance is assigned before the photo record upgrade and the Glide registration run, so code
	 * reached from those calls can use getInstance.
	 */
	public static My_Sources initInstance()
	{
		instance = new My_Sources();
		My_Photo_Records.getInstance().upgradePhotoSourceIdsToRowids2();
		instance.registerGlideLoaders();
		return instance;
	}
	/**
	 * Returns the first matching row id, or 0 when no record has that name.
	 */
	public int getSourceRowId(String sourceName)
	{
		int sourceRowId = 0;

		for (Source_Record workSource : sourceRecords)
		{
			if (sourceName.equals(workSource.name))
			{
				sourceRowId = workSource.sourceId;
				break;
			}
		}

		return sourceRowId;
	}
	/**
	 * Largest display order in the cache, or 0 when it is empty.
	 */
	public int getMaxDisplayOrderValue()
	{
		int maxValue = 0;

		for (Source_Record workSource : sourceRecords)
		{
			maxValue = Math.max(maxValue, workSource.count);
		}

		return maxValue;
	}

	/**
	 * Same lookup as the name version, keyed on row id; logs and returns null when nothing
	 * matches.
	 */
	public Source_Record getSourceRecord(int sourceId)
	{
		for (Source_Record workSource : sourceRecords)
		{
			if (sourceId == workSource.sourceId)
			{
				return workSource;
			}
		}
		My_Utils.logW(My_Sources.class, "getSourceRecord() not found for row id %s", sourceId);

		return null;
	}

	/**
	 * Clears hidden on every USB record that has it set, looping over a copy so cache changes made
	 * by replaceRecord cannot disturb the iteration.
	 */
	public void initialiseUSBSources()
	{
		ArrayList<Source_Record> sourceRecords = new ArrayList<Source_Record>(this.sourceRecords);

		for (Source_Record record : sourceRecords)
		{
			if (record.isTypeUsb() && record.hidden)
			{
				record.hidden = false;
				replaceRecord(record);
			}
		}
	}

}
