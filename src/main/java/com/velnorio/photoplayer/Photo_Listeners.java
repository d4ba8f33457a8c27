/*
 * Keeps one Photo_Records_Listener and one touch FrameLayout per Photo_Set in two parallel lists,
 * where index i in both lists belongs to the same set. addPhotoListener2 registers a set once and
 * routes its load-complete callbacks to the shared loadCompleteListener. removePhotoListener
 * closes one entry and reports whether any remain, and release closes every entry.
 */
package com.velnorio.photoplayer;

import android.database.Cursor;
import android.support.v4.content.Loader;
import android.widget.FrameLayout;

import com.velnorio.photoplayer.utilities.Photo_Records_Listener;

import java.util.ArrayList;

public class Photo_Listeners
{
	interface OnLoadCompleteListener
	{
		void onLoadComplete( Loader< Cursor > loader, Cursor cursor, Photo_Set set );
	}

	/*************************************************
	 * Declarations
	 *************************************************/
	public OnLoadCompleteListener loadCompleteListener;
	/**
	 * Parallel to touchLayouts: addPhotoListener2 and removePhotoListener change both lists
	 * together at the same index.
	 */
	public ArrayList< Photo_Records_Listener > recordListeners =
			new ArrayList< Photo_Records_Listener >();
	public ArrayList< FrameLayout > touchLayouts = new ArrayList< FrameLayout >();

	/*************************************************
	 * Private methods
	 *************************************************/
	/**
	 * getPhotoListenersArrayPosition
	 * <p>
	 * Get internal array position that holds a photo in the set
	 *
	 * @param photoSet
	 */
	private int getPhotoListenersArrayPosition( Photo_Set photoSet )
	{
		// Linear search using Photo_Set.equals on both path and source id. It returns the first
		// matching index or -1; for example, the second registered set gives 1.
		int i = -1;
		for( Photo_Records_Listener recordListener : recordListeners )
		{
			i++;
			Photo_Set listenerPhotoSet = recordListener.getPhotoSet();
			if( photoSet.equals( listenerPhotoSet ) ) return i;
		}
		return -1;
	}

	/*************************************************
	 * Constructor
	 *************************************************/
	/**
	 * CONSTRUCTOR
	 */
	public Photo_Listeners()
	{
	}

	/*************************************************
	 * Public methods
	 *************************************************/
	/**
	 * release
	 * <p>
	 * call this method to clean up all listeners
	 */
	public void release()
	{
		for( Photo_Records_Listener recordListener : recordListeners )
		{
			recordListener.closeCursorListener();
		}

		for( FrameLayout layout : touchLayouts )
		{
			if( layout != null )
			{
				layout.setOnTouchListener( null );
			}
		}
	}

	/**
	 * addPhotoListener2
	 * <p>
	 * Add a photo cursor listener to listen when the load is complete
	 *
	 * @param listener
	 * @param photoSet
	 * @param layout
	 */
	public void addPhotoListener2( OnLoadCompleteListener listener,
	                               Photo_Set photoSet,
	                               FrameLayout layout )
	{
		// Replaced on every call, even for a set that is already registered, and read only when a
		// load completes. As a result, every record listener forwards to the most recently passed
		// listener.
		loadCompleteListener = listener;
		int photoListenersArrayPosition = getPhotoListenersArrayPosition( photoSet );
		// A set already present is not added again, so the layout passed along with a duplicate
		// set is not stored.
		if( photoListenersArrayPosition == -1 )
		{
			recordListeners.add( new Photo_Records_Listener( null, new Photo_Records_Listener.OnLoadCompleteListener()
			{
				@Override
				public void onLoadComplete(
						Loader< Cursor > loader, Cursor cursor, Photo_Set photo )
				{
					if( loadCompleteListener != null )
					{
						My_Utils.log( getClass().getEnclosingClass(),
								"addPhotoListener().onLoadComplete() counter %s", cursor.getCount() );
						loadCompleteListener.onLoadComplete( loader, cursor, photo );
					}
				}
			}, photoSet ) );
			touchLayouts.add( layout );
		}
	}

	/**
	 * removePhotoListener
	 * <p>
	 * Remove a photo listener
	 *
	 * @param photoSet
	 */
	public boolean removePhotoListener( Photo_Set photoSet )
	{
		int photoListenersArrayPosition = getPhotoListenersArrayPosition( photoSet );
		if( photoListenersArrayPosition != -1 )
		{
			// Close the cursor listener
			recordListeners.get( photoListenersArrayPosition ).closeCursorListener();
			// The entry's cursor listener is closed before it is removed. The same index is then
			// removed from touchLayouts so the two lists stay aligned.
			recordListeners.remove( photoListenersArrayPosition );

			// Stop layout from accepting touches
			FrameLayout layout = touchLayouts.get( photoListenersArrayPosition );
			if( layout != null ) layout.setOnTouchListener( null );
			touchLayouts.remove( photoListenersArrayPosition );
		}
		else
			My_Utils.logW( Photo_Listeners.class,
					"removePhotoListeners() listener does not exist for photo %s", photoSet );

		// Returns whether no listeners remain, whether or not this call removed one.
		return recordListeners.isEmpty();
	}
}
