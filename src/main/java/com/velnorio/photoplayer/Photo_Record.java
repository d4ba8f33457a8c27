/*
 * Models one photo: its path, the source it came from, its size, dimensions and dates, and the
 * description and orientation read lazily from EXIF metadata. The pending flags make the first
 * getDescription(true) or getOrientation(true) call read the file's IFD0 directory once. When the
 * read value differs, the record is written back to My_Photo_Records under its Photo_Set key.
 * Source lookups go through sourceRowid to My_Sources, and cloud-stored photos are not read from a
 * local file but can have a thumbnail download job queued. Instances move between components as
 * Parcelable or Serializable.
 */
package com.velnorio.photoplayer;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.crashlytics.android.Crashlytics;
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Directory;
import com.drew.metadata.exif.ExifIFD0Directory;

import com.velnorio.photoplayer.jobs.Job_DownloadThumbnail;
import com.velnorio.photoplayer.utilities.Get;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Photo_Record implements Serializable, Parcelable
{
	public interface OnPhotoLoadListener
	{
		void onPhotoLoad( LOAD type, Photo_Record photoRecord );
	}

	public enum LOAD { SET_RESOURCE, LOAD_FAILED }

	public final static Parcelable.Creator< Photo_Record > CREATOR =
			new Parcelable.Creator< Photo_Record >()
			{
				@Override
				public Photo_Record createFromParcel( Parcel source )
				{
					return new Photo_Record( source );
				}

				@Override
				public Photo_Record[] newArray( int size )
				{
					return new Photo_Record[ size ];
				}
			};
	/*************************************************
	 * Declarations
	 *************************************************/
	public int databaseId = 0;
	/**
	 * True until the description has been read from EXIF or set explicitly; getDescription checks
	 * it so the file is read at most once.
	 */
	public boolean descriptionPending = true;
	public String folderId = "";
	public int height = 0;
	/**
	 * Boxed, so it may be null. getOrientation resets null to 0, and writeToParcel unboxes it, so
	 * it must be non-null when the record is parcelled.
	 */
	public Integer orientation = 0;
	public boolean orientationPending = true;
	public long date = 0;
	public String description = "";
	public String photo;
	/**
	 * Together with photo, this forms the Photo_Set key used for lookups and for replacing the
	 * record.
	 */
	public String photoSourceId = "";
	public long lastModifiedTime = 0;
	public long size = 0;
	/**
	 * Zero means no source is set; getSourceRecord then returns null.
	 */
	public int sourceRowid = 0;
	public int type;
	public int width = 0;

	/*************************************************
	 * Constructor
	 *************************************************/
	public Photo_Record( int databaseId, String photo,
	              String description,
	              long date,
	              int orientation,
	              String photoSourceId,
	              int width,
	              int height,
	              long size,
	              long lastModifiedTime,
	              int sourceRowid,
	              boolean descriptionPending,
	              boolean orientationPending,
	              String folderId,
	              int type )
	{
		this.databaseId = databaseId;
		this.photo = photo;
		this.description = description;
		this.date = date;
		this.orientation = orientation;
		this.photoSourceId = photoSourceId;
		this.width = width;
		this.height = height;
		this.size = size;
		this.lastModifiedTime = lastModifiedTime;
		this.sourceRowid = sourceRowid;
		this.descriptionPending = descriptionPending;
		this.orientationPending = orientationPending;
		this.folderId = folderId;
		this.type = type;
	}

	/*************************************************
	 * Constructor
	 *************************************************/
	// Called by PARCELABLE generator
	public Photo_Record( Parcel source )
	{
		// Fields are read in exactly the order writeToParcel writes them, so adding or moving a
		// field needs the same change in both places.
		databaseId = source.readInt();
		photo = source.readString();
		description = source.readString();
		orientation = source.readInt();
		photoSourceId = source.readString();
		date = source.readLong();
		orientationPending = source.readByte() != 0;
		descriptionPending = source.readByte() != 0;
		size = source.readLong();
		width = source.readInt();
		height = source.readInt();
		lastModifiedTime = source.readLong();
		sourceRowid = source.readInt();
		folderId = source.readString();
		type = source.readInt();
	}

	/*************************************************
	 * Constructor
	 *************************************************/
	public Photo_Record( String photo )
	{
		// Only the path is set. sourceRowid stays 0, so getSourceRecord returns null, and a later
		// EXIF read logs the resulting exception and keeps the default values.
		this.photo = photo;
	}

	/*************************************************
	 * Constructor
	 *************************************************/
	public Photo_Record( Photo_Record photoRecord )
	{
		// Copies every field, including both pending flags, so the copy does not re-read metadata
		// that the original already read.
		databaseId = photoRecord.databaseId;
		photo = photoRecord.photo;
		description = photoRecord.description;
		date = photoRecord.date;
		orientation = photoRecord.orientation;
		photoSourceId = photoRecord.photoSourceId;
		width = photoRecord.width;
		height = photoRecord.height;
		size = photoRecord.size;
		lastModifiedTime = photoRecord.lastModifiedTime;
		sourceRowid = photoRecord.sourceRowid;
		descriptionPending = photoRecord.descriptionPending;
		orientationPending = photoRecord.orientationPending;
		folderId = photoRecord.folderId;
		type = photoRecord.getType();
	}

	/*************************************************
	 * Public methods
	 *************************************************/
	public String getAlbumLocation()
	{
		return My_Utils.getAlbumLocation( photo );
	}

	/**
	 * getAlbumName()
	 * <p>
	 * Get the album name from the album location
	 */
	public String getAlbumName()
	{
		return My_Utils.getAlbumNameFromLocation( getAlbumLocation() );
	}

	/**
	 * getAlbumPosition
	 * <p>
	 * Get the album position for a particular photo
	 */
	public int getAlbumPosition()
	{
		// Returns -1 when My_Albums has no instance; otherwise it returns whatever the album list
		// reports for this path.
		int pos = -1;
		if( My_Albums.getInstance() != null )
		{
			pos = My_Albums.getInstance().getAlbumPositionForPhoto( photo );
		}
		return pos;
	}

	/**
	 * getOrientation
	 *
	 * @param isManuallyTagging
	 */
	public Integer getOrientation( boolean isManuallyTagging )
	{
		// Setting null to 0 first lets the later int comparisons and isQuarterTurn unbox without
		// throwing.
		if( orientation == null ) orientation = 0;

		// The file is read only when tagging is requested and the value is still pending;
		// otherwise the stored orientation is returned unchanged.
		if( isManuallyTagging && orientationPending )
		{
			Directory directory = null;
			try
			{
				// Only non-cloud sources are read from the local path in photo. A null source
				// record throws here and is caught below, leaving directory null.
				if( !getSourceRecord().isCategoryCloudStorage() )
				{
					directory = ImageMetadataReader.readMetadata( new File( photo ) ).getDirectory( ExifIFD0Directory.class );
				}
			}
			catch( Exception e )
			{
				My_Utils.logW( Photo_Record.class,
						"getOrientation() directory exception %s", e.toString() );
				Crashlytics.logException( e );
			}

			try
			{
				if( directory != null )
				{
					// Exif orientation tag
					if( directory.containsTag( 274 ) )
					{
						// My_Utils converts the raw tag value into the degree value stored here.
						// For example, if it yields 90 where 0 was stored, the changed record
						// replaces the one held by My_Photo_Records.
						int orientationWas = orientation;
						orientation = My_Utils.getOrientationFromExifTag(
								directory.getInt( 274 ) );
						if( orientationWas != orientation )
						{
							My_Utils.logW( getClass(),
									"getOrientation() orientation changed %s was %s",
									orientation, orientationWas );
							My_Photo_Records.getInstance().replaceRecord( getPhotoSet(), this );
						}
					}
				}
			}
			catch( Exception e )
			{
				Crashlytics.logException( e );
				My_Utils.logW( Photo_Record.class,
						"getOrientation() tag exception %s", e.toString() );
			}
			// Cleared even when reading failed, so a failing file is not read again on every call.
			orientationPending = false;
		}
		return orientation;
	}

	public int getType()
	{
		return type;
	}

	public Long getDate()
	{
		return date;
	}

	public void setDate( long date )
	{
		this.date = date;
	}

	public Date getDateValue()
	{
		return new Date( date );
	}

	public String getDateText()
	{
		String dateResult = "";
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		calendar.setTimeInMillis( date );
		// Dates in or before 1972 count as unset; for example, date 0 (the epoch) shows the na
		// string.
		if( calendar.get( java.util.Calendar.YEAR ) <= 1972 )
		{
			dateResult = Get.GetString( R.string.na );
		}
		else
		{
			dateResult = My_Utils.formatTime( date ) + ", " + My_Utils.formatDate( date );
		}
		return dateResult;
	}
	/**
	 * getPhotoName()
	 * <p>
	 * Get the filename part of the photo
	 */
	public String getPhotoName()
	{
		return My_Utils.getName( photo );
	}

	public Point getDimensions()
	{
		return new Point( width, height );
	}

	public void setDimensions( Point dimensions )
	{
		width = dimensions.x;
		height = dimensions.y;
	}

	public Integer getWidth()
	{
		return width;
	}

	public Integer getHeight()
	{
		return height;
	}

	public Long getSize()
	{
		return size;
	}

	public void setSize( long size )
	{
		this.size = size;
	}

	public Long getLastModifiedTime()
	{
		return lastModifiedTime;
	}

	public void setLastModifiedTime( Long lastModifiedTime )
	{
		this.lastModifiedTime = lastModifiedTime;
	}

	public void setPhotoSourceId( String value )
	{
		photoSourceId = value;
	}

	public String getPhotoSourceId()
	{
		return photoSourceId;
	}

	public Photo_Set getPhotoSet()
	{
		return new Photo_Set( photo, photoSourceId );
	}

	public String getPhoto()
	{
		return photo;
	}

	public void setPhoto( String photo )
	{
		this.photo = photo;
	}

	public void setSourceRowidAndType( int rowId,
	                              int type )
	{
		sourceRowid = rowId;
		this.type = type;
	}

	public String getFolderId()
	{
		return folderId;
	}

	public int getSourceRowid()
	{
		return sourceRowid;
	}

	/**
	 * getDescription
	 * <p>
	 * Get the description from exif tag 270 if there
	 *
	 * @param isManuallyTagging
	 */
	public String getDescription( boolean isManuallyTagging )
	{
		// Uses the same one-time EXIF read as getOrientation, but with tag 270. A changed value is
		// written back to My_Photo_Records under this record's Photo_Set.
		if( isManuallyTagging && descriptionPending )
		{
			Directory directory = null;
			try
			{
				if( !getSourceRecord().isCategoryCloudStorage() )
				{
					directory = ImageMetadataReader.readMetadata( new File( photo ) ).getDirectory( ExifIFD0Directory.class );
				}
			}
			catch( Exception e )
			{
				My_Utils.logW( Photo_Record.class,
						"getDescription() directory exception %s", e.toString() );
				Crashlytics.logException( e );
			}

			try
			{
				if( directory != null )
				{
					if( directory.containsTag( 270 ) )
					{
						String descriptionWas = description;
						description = directory.getString( 270 );
						if( !descriptionWas.equals( description ) )
						{
							My_Utils.logW( getClass(),
									"getDescription() description changed %s was %s",
									description, descriptionWas );
							My_Photo_Records.getInstance().replaceRecord( getPhotoSet(), this );
						}
					}
				}
			}
			catch( Exception e )
			{
				Crashlytics.logException( e );
				My_Utils.logW( Photo_Record.class,
						"getDescription() tag exception %s", e.toString() );
			}

			descriptionPending = false;
		}
		// A null value from EXIF or from a setter becomes an empty string here, so this method
		// never returns null.
		if( description == null )
			description = "";

		return description;
	}

	public String getDescriptionOrEmpty()
	{
		// Loads a pending description from the file only when descriptions are shown; otherwise it
		// returns "" without touching the file.
		return ( My_Preferences.instance.isPhotoDescriptionShown() )
				? getDescription( true )
				: "";
	}

	public String getDateOrNa()
	{
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		// Returns "" when the date preference is off. Otherwise it applies the same 1972 cut-off
		// as getDateText, but uses the dateandtimena string instead of na.
		calendar.setTimeInMillis( getDate() );
		int year = calendar.get( java.util.Calendar.YEAR );
		if( My_Preferences.instance.isPhotoDateShown() )
			return ( year > 1972 )
					? getDateText()
					: Get.GetString( R.string.dateandtimena );
		else return "";
	}

	public Point getOrientedDimensions()
	{
		// Swaps width and height for 90 and 270 degree orientations; for example, a 4000x3000
		// photo at 90 gives (3000, 4000).
		Point dim = new Point();
		if( isQuarterTurn() )
		{
			dim.x = height;
			dim.y = width;
		}
		else
		{
			dim.x = width;
			dim.y = height;
		}
		return dim;
	}

	public boolean isQuarterTurn()
	{
		return orientation == 90 || orientation == 270;
	}

	public int getDatabaseId()
	{
		return databaseId;
	}

	public String getLastModifiedDateAsString()
	{
		// A zero timestamp is treated as unknown and gives the na string.
		String lastModifiedAsString = Get.GetString( R.string.na );
		if( lastModifiedTime != 0 )
			lastModifiedAsString = My_Utils.formatTime( lastModifiedTime ) + ", " +
					My_Utils.formatDate( lastModifiedTime );
		return lastModifiedAsString;
	}

	public Source_Record getSourceRecord()
	{
		Source_Record sourceRecord = null;
		// Zero means the row id was never set, so no lookup is made and null is returned after a
		// warning.
		if( sourceRowid != 0 )
			sourceRecord = My_Sources.getInstance().getSourceRecord( sourceRowid );
		else
			My_Utils.logW( Photo_Record.class,
					"getSourceRecord() source row id not set" );
		return sourceRecord;
	}

	public int getSourceCategory()
	{
		return My_Utils.getSourceCategory( type );
	}

	public boolean getIsCategoryCloudStorage()
	{
		// Uses the category derived from type rather than the source record, so it works even when
		// sourceRowid is 0.
		return getSourceCategory() == 2002;
	}

	public boolean isUpsideDown()
	{
		return orientation == 180;
	}

	public void setDescription( String description )
	{
		this.description = description;
		descriptionPending = false;
	}

	public void setOrientation( int orientation )
	{
		// Setting a value clears the pending flag, so a later getOrientation(true) keeps this
		// value instead of reading EXIF; setDescription does the same for the description.
		this.orientation = orientation;
		orientationPending = false;
	}

	public void setFolderInfo( String folderId, String photoSourceId, long lastModifiedTime, boolean downloadCloud )
	{
		// The folder fields are stored first, so the record handed to the thumbnail job already
		// carries them. The job is queued only when downloadCloud is true and a source record
		// exists and is cloud storage.
		this.folderId = folderId;
		this.photoSourceId = photoSourceId;
		this.lastModifiedTime = lastModifiedTime;

		// Download the thumbnail for photos on cloud storage if required
		if( downloadCloud && getSourceRecord() != null )
			if( getSourceRecord().isCategoryCloudStorage() )
				My_Application_Base.current.getJobManager().addJobInBackground(
						new Job_DownloadThumbnail( this ) );
	}

	public void setMetaData( ArrayList< Object > metaData )
	{
		// Expects exactly three items in the order date (Long), description (String), orientation
		// (Integer). Any other size is ignored, and a wrong element type throws
		// ClassCastException.
		if( metaData.size() == 3 )
		{
			date = (long) metaData.get( 0 );
			description = (String) metaData.get( 1 );
			orientation = (int) metaData.get( 2 );
			descriptionPending = false;
			orientationPending = false;
		}
	}

	/*************************************************
	 * Start of code required for Parcelable class
	 *************************************************/
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		// The write order must match the Parcel constructor field by field.
		dest.writeInt( databaseId );
		dest.writeString( photo );
		dest.writeString( description );
		dest.writeInt( orientation );
		dest.writeString( photoSourceId );
		dest.writeLong( date );
		dest.writeByte( (byte) ( orientationPending ? 1 : 0 ) );
		dest.writeByte( (byte) ( descriptionPending ? 1 : 0 ) );
		dest.writeLong( size );
		dest.writeInt( width );
		dest.writeInt( height );
		dest.writeLong( lastModifiedTime );
		dest.writeInt( sourceRowid );
		dest.writeString( folderId );
		dest.writeInt( type );
	}
	/*************************************************
	 * End of code required for Parcelable class
	 *************************************************/
}
