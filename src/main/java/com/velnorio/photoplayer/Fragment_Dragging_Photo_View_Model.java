/*
 * Holds the observable values the dragging-photo layout binds to: record, size, margins and zoom
 * button visibility. The fragment pushes size and record through the setters, and a click on the
 * zoom button goes to the listener passed with the record.
 */
package com.velnorio.photoplayer;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.graphics.Point;
import android.view.View;

import com.velnorio.photoplayer.databinding.FragmentDraggingPhotoBinding;

public class Fragment_Dragging_Photo_View_Model
{
	public final ObservableField<Photo_Record> photoRecord = new ObservableField<>();
	public final ObservableField< Point > photoSize = new ObservableField<>( new Point() );
	public final ObservableInt photoWidth = new ObservableInt();
	public final ObservableInt photoHeight = new ObservableInt();

	public final ObservableInt marginTop = new ObservableInt();
	public final ObservableInt marginLeft = new ObservableInt();

	public final ObservableBoolean zoomInButtonVisible = new ObservableBoolean();

	public FragmentDraggingPhotoBinding binding;

	public Fragment_Dragging_Photo_View_Model( FragmentDraggingPhotoBinding fragmentDraggingPhotoBinding )
	{
		binding = fragmentDraggingPhotoBinding;

		zoomInButtonVisible.set( false );
	}

	/**
	 * The listener is the one given to setPhotoRecord.
	 */
	public void onClickZoomIn( final View view )
	{
		listener.onZoomIn();
	}

	/**
	 * Each margin is the centre minus half the size, capped at 0. For example, centre x 60 and
	 * width 200 give a left margin of -40; a centre far enough from the edge gives 0.
	 */
	public void setMargins( Point point )
	{
		marginLeft.set( Math.min( 0, point.x - photoWidth.get() / 2 ) );
		marginTop.set( Math.min( 0, point.y - photoHeight.get() / 2 ) );
	}

	public interface  OnZoomInListener
	{
		void onZoomIn();
	}

	public OnZoomInListener listener;

	public void setPhotoRecord( Photo_Record pPhotoRecord, OnZoomInListener listener )
	{
		this.listener = listener;

		photoRecord.set( pPhotoRecord );

		// The frame view carries the photo set as its tag.
		binding.draggingPhotoFrame.setTag( pPhotoRecord.getPhotoSet() );
	}

	/**
	 * The width and height are copied out of the point so the layout and setMargins can read them
	 * as plain ints.
	 */
	public void setPhotoSize( Point nPhotoSize )
	{
		photoSize.set( nPhotoSize );
		photoWidth.set( nPhotoSize.x );
		photoHeight.set( nPhotoSize.y );
	}
}
