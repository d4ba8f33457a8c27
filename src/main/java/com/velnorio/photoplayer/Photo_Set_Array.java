/*
 * Holds an ordered list of Photo_Set keys, with helpers to insert, find, compare, remove and
 * reverse them, and parcels the list through Photo_Set.CREATOR. The copying constructors and both
 * addAll methods create a new Photo_Set for each entry. add(Photo_Set) and set store the reference
 * they are given, so later changes to that object show in this list.
 */
package com.velnorio.photoplayer;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class Photo_Set_Array implements Parcelable,
                                        Serializable
{
	public final static Parcelable.Creator< Photo_Set_Array > CREATOR =
			new Parcelable.Creator< Photo_Set_Array >()
			{
				@Override
				public Photo_Set_Array createFromParcel( Parcel in )
				{
					return new Photo_Set_Array( in );
				}

				@Override
				public Photo_Set_Array[] newArray( int size )
				{
					return new Photo_Set_Array[ size ];
				}
			};
	/*************************************************
	 * Declarations
	 *************************************************/
	public ArrayList< Photo_Set > sets;

	/*************************************************
	 * Constructor
	 *************************************************/
	public Photo_Set_Array()
	{
		sets = new ArrayList<>();
	}

	/*************************************************
	 * Constructor
	 *************************************************/
	public Photo_Set_Array( Photo_Set photoSet )
	{
		sets = new ArrayList< Photo_Set >();
		sets.add( new Photo_Set( photoSet.photo, photoSet.sourceId ) );
	}

	/*************************************************
	 * Constructor
	 *************************************************/
	public Photo_Set_Array( Photo_Set_Array photoSetArray )
	{
		sets = new ArrayList< Photo_Set >();
		for( Photo_Set set : photoSetArray.sets )
			sets.add( new Photo_Set( set.photo, set.sourceId ) );
	}

	/*************************************************
	 * Constructor
	 *************************************************/
	public Photo_Set_Array( Parcel in )
	{
		// createTypedArrayList rebuilds each entry with Photo_Set.CREATOR, matching writeTypedList
		// in writeToParcel.
		sets = in.createTypedArrayList( Photo_Set.CREATOR );
	}

	/*************************************************
	 * Public methods
	 *************************************************/
	public void add( int position, Photo_Set set )
	{
		// Inserting shifts later entries right; position must be between 0 and size(), or
		// ArrayList throws.
		sets.add( position, set );
	}

	public void add( int position, String photo, String sourceId )
	{
		sets.add( position, new Photo_Set( photo, sourceId ) );
	}

	public void add( Photo_Set set )
	{
		sets.add( set );
	}

	public void add( String photo, String sourceId )
	{
		sets.add( new Photo_Set( photo, sourceId ) );
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public void addAll( int position, Photo_Set_Array photoSetArray )
	{
		// Items are inserted at consecutive positions, so the inserted block keeps its order;
		// for example, adding [A,B] at 0 to [X] gives [A,B,X].
		for( Photo_Set set : photoSetArray.sets ) sets.add( position++, new Photo_Set( set.photo, set.sourceId ) );
	}

	public void addAll( ArrayList< Photo_Set > photoSets )
	{
		for( Photo_Set set : photoSets ) sets.add( new Photo_Set( set.photo, set.sourceId ) );
	}

	public Photo_Set get( int position )
	{
		// Out-of-range positions, including negative ones, give null instead of throwing.
		if( position >= 0 && position < size() ) return sets.get( position );
		return null;
	}

	public int indexOf( Photo_Set photoSet )
	{
		// Linear scan returning the first entry whose path and source id both match, or -1, so a
		// list with duplicates reports the earliest one.
		int size = sets.size();
		if( size > 0 )
			for( int i = 0; i < size; i++ )
				if( ( sets.get( i ).photo.equals( photoSet.photo ) ) && ( sets.get( i ).sourceId.equals( photoSet.sourceId ) ) )
					return i;
		return -1;
	}

	public int indexOf( String photo, String sourceId )
	{
		return indexOf( new Photo_Set( photo, sourceId ) );
	}

	public boolean isEmpty()
	{
		return sets.isEmpty();
	}

	public boolean matches( Photo_Set_Array photoSetArray )
	{
		// Arrays of different length never match; otherwise every entry is compared in order.
		int size = photoSetArray.size();
		if( size != sets.size() ) return false;
		if( size > 0 )
			for( int i = 0; i < size; i++ )
				if( !sets.get( i ).equals( photoSetArray.get( i ) ) )
					return false;
		return true;
	}

	public boolean remove( Photo_Set photoSet )
	{
		// Removes only the first matching entry and reports whether one was found.
		int index = indexOf( photoSet );
		if( index != -1 )
		{
			sets.remove( index );
			return true;
		}
		return false;
	}

	public void reverse()
	{
		// Builds a new list from last to first and then swaps it in, keeping the same entry
		// objects; for example, [A,B,C] becomes [C,B,A]. Code still holding the old sets list sees
		// the old order.
		Photo_Set_Array MTOsets = new Photo_Set_Array();
		for( int i = sets.size() - 1; i >= 0; i-- ) MTOsets.add( sets.get( i ) );
		sets = MTOsets.sets;
	}

	public void set( int index, Photo_Set set )
	{
		// Unlike get, an out-of-range index here throws from ArrayList.
		sets.set( index, set );
	}

	public int size()
	{
		return sets.size();
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeTypedList( sets );
	}
}
