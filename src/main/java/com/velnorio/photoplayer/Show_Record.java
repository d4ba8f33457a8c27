/*
 * Holds one slideshow: its ordered photo sets, the current photo set, its source row id, album
 * location, name and a count. It can be carried by Java serialization or as a Parcelable. Photo
 * records are looked up in Photo_Records_Cache first and in My_Photo_Records second, and a hit
 * from the second is stored in the cache. Changes to the current photo or the list post a
 * PostCurrentShowUpdated event through EventBus from the UI thread.
 */
package com.velnorio.photoplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnorio.photoplayer.jobs.Job_SaveSlideshows;
import com.velnorio.photoplayer.utilities.Photo_Records_Cache;
import com.velnorio.photoplayer.utilities.PostCurrentShowUpdated;
import com.velnorio.photoplayer.utilities.Threads;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

@SuppressWarnings( "CanBeFinal" )
public class Show_Record implements Serializable, Parcelable {
	public Photo_Set_Array slideshowPhotoSets;
	public String folderId;
	public int count;
	public Photo_Set currentPhotoSet;
	public int sourceRowid;
	public String albumLocation;
	public String slideshowName;

	/**
	 * A new record has empty strings, an empty list and current set, source row id 0 (no source)
	 * and a count of -1.
	 */
	public Show_Record() {
		this.slideshowPhotoSets = new Photo_Set_Array();
		this.albumLocation = "";
		this.slideshowName = "";
		this.currentPhotoSet = new Photo_Set();
		this.sourceRowid = 0;
		this.folderId = "";
		this.count = -1;
	}

	/**
	 * Reads the fields in the exact order writeToParcel writes them, so a change to one side must
	 * be made on the other too.
	 */
	public Show_Record( Parcel parcel ) {
		this.slideshowPhotoSets = parcel.readParcelable( Photo_Set_Array.class.getClassLoader() );
		this.slideshowName = parcel.readString();
		this.albumLocation = parcel.readString();
		this.currentPhotoSet = parcel.readParcelable( Photo_Set.class.getClassLoader() );
		this.sourceRowid = parcel.readInt();
		this.folderId = parcel.readString();
		this.count = parcel.readInt();
	}

	public static final Creator<Show_Record> CREATOR = new Creator<Show_Record>() {
		@Override
		public Show_Record createFromParcel( Parcel in ) {
			return new Show_Record( in );
		}

		@Override
		public Show_Record[] newArray( int size ) {
			return new Show_Record[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel( Parcel parcel, int flags ) {
		parcel.writeParcelable( this.slideshowPhotoSets, 0 );
		parcel.writeString( this.slideshowName );
		parcel.writeString( this.albumLocation );
		parcel.writeParcelable( this.currentPhotoSet, 0 );
		parcel.writeInt( this.sourceRowid );
		parcel.writeString( this.folderId );
		parcel.writeInt( this.count );
	}

	/**
	 * Returns null when neither store knows the set's source id. A null result is not cached, so
	 * it is looked up again next time.
	 */
	private Photo_Record getPhotoRecord( Photo_Set photoSet ) {
		Photo_Record photoRecord = Photo_Records_Cache.getPhotoRecord( photoSet.sourceId );

		if ( photoRecord == null ) {
			photoRecord = My_Photo_Records.getInstance().getRecord( photoSet, true );
			if ( photoRecord != null ) Photo_Records_Cache.setPhotoRecord( photoRecord );
		}

		return photoRecord;
	}

	private void postCurrentShowUpdated( boolean setNullPhotoSet ) {
		// Posts from the UI thread, so subscribers that use EventBus's default posting mode run
		// there as well.
		Threads.postOnUiThread( new Runnable() {
			@Override
			public void run() {
				EventBus.getDefault().post( new PostCurrentShowUpdated( setNullPhotoSet ) );
			}
		} );
	}

	public int indexOfPhotoSet( Photo_Set photoSet ) {
		return slideshowPhotoSets.indexOf( photoSet );
	}

	/**
	 * Returns null for an index out of range. A photo set with no record is removed from every
	 * slideshow through My_Slideshows, which can shrink this list and shift later positions.
	 */
	public Photo_Record getPhotoRecordAt( int position ) {
		Photo_Record photoRecord = null;

		if ( position >= 0 && position < slideshowPhotoSets.size() ) {
			photoRecord = getPhotoRecord( slideshowPhotoSets.get( position ) );

			if ( photoRecord == null )
				My_Slideshows.getInstance().removePhotoSetFromSlideshows( slideshowPhotoSets.get( position ) );
		}

		return photoRecord;
	}

	public String getAlbumDisplayName() {
		if ( albumLocation.equals( "" ) )
			return "";
		else
			return My_Utils.getAlbumNameFromLocation( albumLocation );
	}

	/**
	 * Counts only photos whose source is local; any other found record is skipped and not counted.
	 * Once the count reaches photoLimit, one more photo is looked up to show the limit toast, and
	 * after that nothing is looked up. Example: limit 2 and four local photos: the first two are
	 * added, the third triggers the toast when photoLimitReached is true, and the fourth is
	 * skipped.
	 */
	public ArrayList<Photo_Record> getSlideshowPhotoRecords2( int photoLimit, boolean photoLimitReached, boolean showPhotoLimitToast ) {
		int i = 0;
		ArrayList<Photo_Record> photoRecords = new ArrayList<>();

		for ( Photo_Set photoSet : slideshowPhotoSets.sets ) {

			if ( i <= photoLimit ) {
				Photo_Record photoRecord = getPhotoRecord( photoSet );

				if ( photoRecord != null ) {

					if ( photoRecord.getSourceRecord().isCategoryLocal() ) {

						if ( i < photoLimit ) {
							photoRecords.add( photoRecord );
						} else if ( photoLimitReached ) {
							My_Utils.showPhotoLimitToast( showPhotoLimitToast, photoLimit );
						}

						i++;
					}

				} else {
					My_Utils.logW( Show_Record.class, "getSlideshowPhotoRecords() record not found for %s", photoSet.toString() );
				}
			}

		}

		return photoRecords;
	}

	/**
	 * Stores the given array itself, not a copy. The current set is cleared if the new list lacks
	 * it.
	 */
	public void setSlideshowPhotoSets2( Photo_Set_Array photoRecords ) {
		My_Utils.log( Show_Record.class, "setSlideshowPhotoSets() for %s size %s was %s", slideshowName, photoRecords.size(), slideshowPhotoSets.size() );
		this.slideshowPhotoSets = photoRecords;

		if ( slideshowPhotoSets.indexOf( currentPhotoSet ) == -1 )
			currentPhotoSet = new Photo_Set();

		postCurrentShowUpdated( true );
	}

	/**
	 * Returns true only when oldPhotoSet equals the current set, which is then replaced and an
	 * update posted.
	 */
	public boolean replaceCurrentPhotoSet( Photo_Set oldPhotoSet, Photo_Set newPhotoSet ) {
		if ( oldPhotoSet.equals( currentPhotoSet ) ) {
			setCurrentPhotoSet( newPhotoSet, true );
			return true;
		} else {
			return false;
		}
	}

	public Photo_Set getPhotoSetAt( int position ) {
		Photo_Set photoSet = null;

		if ( position >= 0 && position < slideshowPhotoSets.size() )
			photoSet = slideshowPhotoSets.get( position );

		return photoSet;
	}

	/**
	 * Returns each album position once, sorted in ascending order. Photos with no album (-1) are
	 * left out.
	 */
	public ArrayList<Integer> getAlbumPositions() {
		ArrayList<Integer> albumPositions = new ArrayList<>();

		for ( Photo_Set photoSet : slideshowPhotoSets.sets ) {
			int position = My_Albums.getInstance().getAlbumPositionForPhoto( photoSet.photo );

			if ( position != -1 ) {
				if ( albumPositions.indexOf( position ) == -1 )
					albumPositions.add( position );
			}
		}

		Collections.sort( albumPositions );
		return albumPositions;
	}

	/**
	 * The current set is swapped first and the list entry second. A set that is not in the list
	 * changes only the current set.
	 */
	public void replacePhotoSetInSlideshow2( Photo_Set oldPhotoSet, Photo_Set newPhotoSet ) {
		if ( oldPhotoSet.equals( currentPhotoSet ) )
			setCurrentPhotoSet( newPhotoSet, true );

		int index = slideshowPhotoSets.indexOf( oldPhotoSet );
		if ( index != -1 ) {
			slideshowPhotoSets.set( index, newPhotoSet );
			My_Utils.log( Show_Record.class, "replacePhotoSetInSlideshow() Photo renamed from %s to %s", oldPhotoSet.toString(), newPhotoSet.toString() );
		}
	}

	/**
	 * If the removed set is the current one, the next set becomes current. If it is the last set
	 * or not in the list, an empty set becomes current. Example: for [A,B,C] with current B,
	 * removing B makes C current. No update is posted.
	 */
	public boolean removePhotoSetFromSlideshow2( Photo_Set photoSet ) {
		int i = indexOfPhotoSet( photoSet );

		if ( photoSet.equals( currentPhotoSet ) ) {
			boolean nextExists = ( i != -1 && i != slideshowPhotoSets.size() - 1 );
			currentPhotoSet = nextExists ? slideshowPhotoSets.get( i + 1 ) : new Photo_Set();
		}

		if ( i != -1 ) {
			slideshowPhotoSets.remove( photoSet );
			My_Utils.log( Show_Record.class, "removePhotoSetFromSlideshow() photo set removed %s", photoSet.toString() );
		}

		return i != -1;
	}

	public String getAlbumLocation() {
		if ( !albumLocation.equals( "" ) ) {
			return albumLocation;
		} else {
			My_Utils.logW( Show_Record.class, "getAlbumLocation() not set for folder id %s count %s", folderId, count );
			return "";
		}
	}

	public int getCount() {
		return count;
	}

	/**
	 * Returns a new Photo_Set built from the current one, not the field itself.
	 */
	public Photo_Set getCurrentPhotoSet() {
		return new Photo_Set( currentPhotoSet );
	}

	public String getDisplayLocation( boolean removeStartLocation ) {
		if ( !albumLocation.equals( "" ) ) {
			return My_Utils.getDisplayName( albumLocation, removeStartLocation );
		} else {
			My_Utils.logW( Show_Record.class, "getDisplayName() album location not set for folder id %s count %s", folderId, count );
			return "";
		}
	}

	public String getFolderId() {
		return folderId;
	}

	public String getSlideshowName() {
		return slideshowName;
	}

	/**
	 * Skips sets with no record, so the result can be shorter than the list and its indexes may
	 * not match the list's positions.
	 */
	public ArrayList<Integer> getSlideshowPhotoDatabaseIds() {
		ArrayList<Integer> photoDatabaseIds = new ArrayList<>();
		int count = slideshowPhotoSets.size();

		for ( int i = 0; i < count; i++ ) {
			Photo_Set photoSet = slideshowPhotoSets.get( i );
			Photo_Record photoRecord = getPhotoRecord( photoSet );

			if ( photoRecord != null )
				photoDatabaseIds.add( photoRecord.getDatabaseId() );
			else
				My_Utils.logW( Show_Record.class, "getSlideshowPhotoDatabaseIds() record not found for %s", photoSet );
		}

		return photoDatabaseIds;
	}

	public Photo_Set_Array getSlideshowPhotoSets() {
		return slideshowPhotoSets;
	}

	public String getSourceName() {
		Source_Record sourceRecord = getSourceRecord();

		if ( sourceRecord != null )
			return sourceRecord.name;
		else
			return "";
	}

	/**
	 * Row id 0 means no source, and then no lookup is made.
	 */
	public Source_Record getSourceRecord() {
		Source_Record sourceRecord = null;

		if ( sourceRowid != 0 )
			sourceRecord = My_Sources.getInstance().getSourceRecord( sourceRowid );

		return sourceRecord;
	}

	public int getSourceRowid() {
		return sourceRowid;
	}

	public void refresh() {
		postCurrentShowUpdated( true );
	}

	/**
	 * Queues a save of the slideshows in the background and posts without clearing the shown
	 * photo.
	 */
	public void saveSlideshowName( String slideshowName ) {
		this.slideshowName = slideshowName;
		My_Application_Base.current.getJobManager().addJobInBackground( new Job_SaveSlideshows( slideshowName ) );
		postCurrentShowUpdated( false );
	}

	public void setAlbumLocation( String albumLocation ) {
		this.albumLocation = albumLocation;
	}

	public void setCount( int count ) {
		this.count = count;
	}

	/**
	 * Stores a new Photo_Set built from the argument. post decides whether subscribers hear of the
	 * change.
	 */
	public void setCurrentPhotoSet( Photo_Set photoSet, boolean post ) {
		currentPhotoSet = new Photo_Set( photoSet );
		if ( post ) postCurrentShowUpdated( false );
	}

	public void setFolderId( String folderId ) {
		this.folderId = folderId;
	}

	/**
	 * Sets the list and name without checking the current set and without posting.
	 */
	public void setSlideshow( Photo_Set_Array photoRecords, String slideshowName ) {
		this.slideshowPhotoSets = photoRecords;
		this.slideshowName = slideshowName;
	}

	public void setSourceRowid( int sourceRowid ) {
		this.sourceRowid = sourceRowid;
	}
}
