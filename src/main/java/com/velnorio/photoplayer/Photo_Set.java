/*
 * Identifies a photo by its path and source id, the pair used as a key when records and listeners
 * are looked up, and carries it between components as a Parcelable or Serializable. The
 * no-argument constructor uses empty strings, so equals and toString work on a fresh instance.
 */
package com.velnorio.photoplayer;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Photo_Set implements Parcelable, Serializable
{
	public final static Parcelable.Creator< Photo_Set > CREATOR =
			new Parcelable.Creator< Photo_Set >()
			{
				@Override
				public Photo_Set createFromParcel( Parcel in )
				{
					return new Photo_Set( in );
				}

				@Override
				public Photo_Set[] newArray( int size )
				{
					return new Photo_Set[ size ];
				}
			};
	/*************************************************
	 * Declarations
	 *************************************************/
	public String photo;
	public String sourceId;

	/*************************************************
	 * Constructor
	 *************************************************/
	public Photo_Set()
	{
		photo = "";
		sourceId = "";
	}

	/*************************************************
	 * Constructor
	 *************************************************/
	public Photo_Set( String photo, String sourceId )
	{
		this.photo = photo;
		this.sourceId = sourceId;
	}

	/*************************************************
	 * Constructor
	 *************************************************/
	public Photo_Set( Photo_Set photoSet )
	{
		photo = photoSet.photo;
		sourceId = photoSet.sourceId;
	}

	/*************************************************
	 * Constructor
	 *************************************************/
	// called by Creator CREATOR
	public Photo_Set( Parcel source )
	{
		// Reads photo and then sourceId, the same order writeToParcel writes them.
		photo = source.readString();
		sourceId = source.readString();
	}

	/*************************************************
	 * Public methods
	 *************************************************/
	/*************************************************
	 * Start of code required for Parcelable class
	 *************************************************/
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public String toString()
	{
		// Joins the path and the source id with one space, which is how a set appears in format
		// strings such as the removePhotoListener warning.
		return photo + " " + sourceId;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeString( photo );
		dest.writeString( sourceId );
	}

	/**
	 * Both fields must match by String.equals; a null field on this side or a null argument
	 * throws. It overloads rather than overrides equals(Object), so it is picked where the
	 * argument's static type is Photo_Set.
	 */
	public boolean equals( Photo_Set photoSet )
	{
		return ( photo.equals( photoSet.photo ) && sourceId.equals( photoSet.sourceId ) );
	}

	/*************************************************
	 * End of code required for Parcelable class
	 *************************************************/
}
