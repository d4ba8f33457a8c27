/*
 * Shows one photo as a small floating dialog window that can be moved, hidden, faded and finally
 * animated away, keeping its position and visibility across recreation. The photo's on-screen
 * centre is the key value: targetPhotoPoint is where the window should sit, getPhotoPoint measures
 * where the view really is, and resetLayoutParams turns a centre into window coordinates. onCreate
 * restores or builds state, onCreateView binds the layout, and onViewCreated places the window and
 * clamps the position after a rotation. dismiss sets the dismissing flag and runs move, shrink and
 * event posting in that order, with the final removal done by parentDismiss.
 */
package com.velnorio.photoplayer;

import android.animation.Animator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;


import com.velnorio.photoplayer.databinding.FragmentDraggingPhotoBinding;
import com.velnorio.photoplayer.extensions.My_FrameLayout;
import com.velnorio.photoplayer.transformations.AnimateMoveDraggingPhoto;
import com.velnorio.photoplayer.utilities.PostDraggingPhotoShown;
import com.velnorio.photoplayer.utilities.PostOpenPhotoViewerFromGrid;
import com.velnorio.photoplayer.utilities.Threads;

import org.greenrobot.eventbus.EventBus;

public class Fragment_Dragging_Photo extends DialogFragment
{
	public int draggingSource;

	public boolean dismissing;

	public Point photoSize;

	public boolean photoVisible;

	public int previousOrientation;

	public boolean showAll;
	public Point targetPhotoPoint = new Point();
	public Fragment_Dragging_Photo_View_Model viewModel;
	public int orientation;
	public Photo_Record photoRecord;

	public Point screenWindowSize;

	public My_FrameLayout layoutView;

	/**
	 * Measures the view's current centre in window coordinates: screen location minus window
	 * offset plus half the photo size, less the status bar. For example, location (300, 500),
	 * offset (0, 0), size 200x150 and status bar 24 give (400, 551). Returns null before the view
	 * exists.
	 */
	private Point getPhotoPoint()
	{
		if ( layoutView != null )
		{
			Point pPoint = new Point();
			int[] anPoint = new int[2];
			layoutView.getLocationOnScreen( anPoint );
			Point nPoint2 = My_Utils.getWindowOffset( getActivity() );
			pPoint.x = anPoint[0] - nPoint2.x + photoSize.x / 2;
			pPoint.y = anPoint[1] - nPoint2.y + photoSize.y / 2 - My_Device.statusBarHeight;
			return pPoint;
		}
		return  null;
	}

	/**
	 * Shifts the point 20dp up and 20dp sideways, to the right unless the photo's right edge would
	 * pass the grid width. If dpToPx(20) gave 60, x 900 with width 300 in a 1080 window tests
	 * 900+150+60=1110 > 1080, so x becomes 840.
	 */
	private Point setOffsetForPhoto( final Point nDirtyPoint )
	{
		Point nPoint = new Point( nDirtyPoint );

		int nOffset = My_Utils.dpToPx( 20 );
		nPoint.y += My_Utils.dpToPx( -20 );
		nPoint.x += nPoint.x + photoSize.x / 2 + nOffset > My_Preferences.instance.getWindowWidthForGrid() ? -nOffset : nOffset;

		return nPoint;
	}

	/**
	 * Returns a size whose longer side is twice minPhotoSide, scaling the other side by the aspect
	 * ratio and truncating. With minPhotoSide 150, a 4000x3000 photo gives 300x225; a square photo
	 * takes the else branch.
	 */
	private Point setPhotoSize()
	{
		Point nPoint = new Point();
		Point pDimensions = photoRecord.getOrientedDimensions();

		if ( pDimensions.x > pDimensions.y )
		{
			nPoint.x = 2 * My_Device.minPhotoSide;
			nPoint.y = (int) (nPoint.x * (double) pDimensions.y / (double) pDimensions.x);
		}
		else
		{
			nPoint.y = 2 * My_Device.minPhotoSide;
			nPoint.x = (int) (nPoint.y * (double) pDimensions.x / (double) pDimensions.y);
		}

		My_Utils.log( Fragment_Dragging_Photo.class, "setPhotoSize() dimensions used %s photo %s", nPoint.toString(),
						pDimensions.toString() );
		return nPoint;
	}


	@Override
	public void onPause()
	{
		My_Utils.log( Fragment_Dragging_Photo.class, "onPause()" );
		// Captures the live position so onSaveInstanceState stores where the photo actually is.
		targetPhotoPoint = getPhotoPoint();
		super.onPause();
	}

	@Override
	public void onResume()
	{
		My_Utils.log( Fragment_Dragging_Photo.class, "onResume() is visible %s screen size %s", photoVisible,
						screenWindowSize );
		super.onResume();
	}

	@Override
	public void onViewCreated( View view, Bundle savedInstanceState )
	{
		// An orientation of -1 when detached matches the "no previous orientation" marker set in
		// onCreate.
		orientation = getActivity() != null ? My_Device.screenOrientation : -1;
		// Only a restored fragment whose orientation changed has its saved point remapped from the
		// old window size to the new one.
		if ( previousOrientation != -1 && previousOrientation != orientation )
		{
			int nAngle = My_Utils.getAngleDifference( previousOrientation, orientation );
			Point nPoint2 = new Point( screenWindowSize );
			screenWindowSize = new Point( My_Preferences.instance.getWindowWidthForGrid(),
											My_Preferences.instance.getWindowHeightForGrid() );
			targetPhotoPoint = My_Utils.getClampedPosition( getActivity(), targetPhotoPoint, photoSize, nPoint2,
							screenWindowSize, nAngle );
			My_Utils.log( Fragment_Dragging_Photo.class, "onViewCreated() orientation %s was %s photo point %s size %s",
							orientation, previousOrientation, targetPhotoPoint.toString(), photoSize.toString() );
		}
		else
		{
			screenWindowSize = new Point( My_Preferences.instance.getWindowWidthForGrid(),
											My_Preferences.instance.getWindowHeightForGrid() );
		}

		setImage();

		// A restored hidden photo gets no pop-in; the show listener then hides the dialog.
		if ( photoVisible )
		{
			// Posted so the animation starts after the view is laid out; it grows from the photo's
			// centre and fades to 0.9, and fill-after keeps that final state.
			layoutView.post( () ->
			{
				int nHalfX = photoSize.x / 2;
				int nHalfY = photoSize.y / 2;

				final AnimationSet nSet = new AnimationSet( false );
				ScaleAnimation nTransform = new ScaleAnimation( 0, 1, 0, 1, nHalfX, nHalfY );
				AlphaAnimation nAlpha = new AlphaAnimation( 0, 0.9f );

				nSet.setDuration( 500 );
				nTransform.setInterpolator( new DecelerateInterpolator() );
				nSet.addAnimation( nTransform );
				nSet.addAnimation( nAlpha );
				nSet.setFillAfter( true );
				nSet.setFillEnabled( true );

				layoutView.startAnimation( nSet );
			} );
		}
	}

	public void setZoomInButton( boolean nVisible )
	{
		viewModel.zoomInButtonVisible.set( nVisible );
	}

	/**
	 * Parent dismissal runs on both end and cancel, so the fragment is always removed once this
	 * animation stops.
	 */
	private void closePhotoAnimation()
	{
		layoutView.animate().alpha( 0.0f ).setDuration( 500 ).scaleX( 0.0f ).scaleY( 0.0f ).setListener( new Animator
						.AnimatorListener()
		{
			@Override
			public void onAnimationStart( Animator animation )
			{
			}

			@Override
			public void onAnimationEnd( Animator animation )
			{
				parentDismiss();
			}

			@Override
			public void onAnimationCancel( Animator animation )
			{
				parentDismiss();
			}

			@Override
			public void onAnimationRepeat( Animator animation )
			{
			}
		} ).start();
	}

	/**
	 * A visible photo first moves back to targetPhotoPoint and then shrinks; without a window or
	 * with a zero-length move it shrinks in place. A hidden photo is removed at once.
	 */
	private void doDismiss()
	{
		My_Utils.log( Fragment_Dragging_Photo.class, "doDismiss() is visible %s", photoVisible );

		layoutView.clearAnimation();
		if ( photoVisible )
		{
			Animation nAN = getDialog() != null && getDialog().getWindow() != null ? new AnimateMoveDraggingPhoto()
							.animate( getDialog().getWindow(), getPhotoPoint(), targetPhotoPoint, layoutView,
											photoSize ) : null;
			if ( nAN != null && nAN.getDuration() > 0 )
			{
				nAN.setAnimationListener( new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart( Animation animation )
					{
					}

					@Override
					public void onAnimationEnd( Animation animation )
					{
						closePhotoAnimation();
					}

					@Override
					public void onAnimationRepeat( Animation animation )
					{
					}
				} );

				layoutView.startAnimation( nAN );
			}
			else
			{
				closePhotoAnimation();
			}
		}
		else
		{
			parentDismiss();
		}
	}

	/**
	 * photoVisible becomes true when showing starts but false only when hiding finishes, and a
	 * cancelled hide counts as finished, so the dialog is hidden either way.
	 */
	private void hidePhotoAnimation( boolean nHide )
	{
		layoutView.animate().alpha( nHide ? 0.0f : 0.9f ).setDuration( 500 ).scaleX( nHide ? 0.0f : 1.0f )
						.scaleY( nHide ? 0.0f : 1.0f ).setListener( new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationStart( Animator animation )
			{
				if ( !nHide )
				{
					photoVisible = true;
				}
			}

			@Override
			public void onAnimationEnd( Animator animation )
			{
				if ( nHide && getDialog() != null )
				{
					photoVisible = false;
					getDialog().hide();
				}
			}

			@Override
			public void onAnimationCancel( Animator animation )
			{
				if ( nHide && getDialog() != null )
				{
					photoVisible = false;
					getDialog().hide();
				}
			}

			@Override
			public void onAnimationRepeat( Animator animation )
			{
			}
		} ).start();
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// The record always comes from the arguments, also on restore, since it is not written to
		// saved state.
		photoRecord = getArguments() != null ? getArguments().getParcelable( "pPhotoRecord" ) : null;
		if ( savedInstanceState != null )
		{
			My_Utils.log( Fragment_Dragging_Photo.class, "onCreate()       ... restore instance" );
			photoSize = savedInstanceState.getParcelable( "pPhotoSize" );
			targetPhotoPoint = savedInstanceState.getParcelable( "pTargetPhotoViewPoint" );
			previousOrientation = savedInstanceState.getInt( "pOrientation" );
			screenWindowSize = savedInstanceState.getParcelable( "pScreenWindowSize" );
			showAll = savedInstanceState.getBoolean( "pShowAll" );
			photoVisible = savedInstanceState.getBoolean( "pIsVisible" );
			draggingSource = savedInstanceState.getInt( "pDraggingSource" );

		}
		else
		{
			// On first creation targetPhotoPoint is still (0, 0), so the thumbnail point from the
			// arguments is used, moved by setOffsetForPhoto.
			photoSize = setPhotoSize();
			Point nNewPoint = getArguments() != null ? getArguments().getParcelable( "pTargetPhotoViewPoint" ) :
							new Point();
			if ( ( targetPhotoPoint.x == 0 || targetPhotoPoint.y == 0 ) && nNewPoint != null )
			{
				targetPhotoPoint = setOffsetForPhoto( nNewPoint );
			}
			showAll = getArguments().getBoolean( "pShowAll" );
			photoVisible = true;
			draggingSource = getArguments().getInt( "pDraggingSource" );
			// -1 tells onViewCreated there is no earlier orientation to compare with.
			previousOrientation = -1;
			screenWindowSize = new Point();
		}

		dismissing = false;
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		FragmentDraggingPhotoBinding binding = FragmentDraggingPhotoBinding
						.inflate( inflater, container, false );
		layoutView = binding.draggingPhotoFrame;

		getDialog().setCanceledOnTouchOutside( false );
		// Runs each time the dialog is shown, so a restored hidden photo is hidden again straight
		// after showing.
		getDialog().setOnShowListener( (DialogInterface dialog) ->
		{
			if ( !photoVisible && getDialog() != null )
			{
				getDialog().hide();
			}

			My_Utils.log( Fragment_Dragging_Photo.class, "setOnShowListener() dialog shown visible %s", photoVisible );

			// 401 when restored from saved state, 400 when shown for the first time
			EventBus.getDefault().post( new PostDraggingPhotoShown( photoRecord, savedInstanceState != null ? 401 : 400,
							draggingSource, photoVisible, showAll ) );
		} );
		// The view model must exist before onViewCreated, because setImage writes to it.
		viewModel = new Fragment_Dragging_Photo_View_Model( binding );
		binding.setViewmodel( viewModel );
		binding.executePendingBindings();

		return binding.getRoot();
	}

	@Override
	public void onDestroy()
	{
		// Detaches listeners and animations from the view before the fragment is torn down.
		layoutView.clearAnimation();
		layoutView.setOnClickListener( null );
		layoutView.setOnTouchListener( null );

		super.onDestroy();
		if ( getActivity() != null )
		{
			My_Application_Base.getRefWatcher(getActivity()).watch(this);
		}
	}

	@Override
	public void onSaveInstanceState( Bundle outState )
	{
		My_Utils.log( Fragment_Dragging_Photo.class, "onSaveInstanceState()" );
		outState.putParcelable( "pTargetPhotoViewPoint", targetPhotoPoint );
		outState.putParcelable( "pPhotoSize", photoSize );
		// The current orientation is saved here and read back in onCreate as previousOrientation,
		// which is how a rotation is detected.
		outState.putInt( "pOrientation", orientation );
		outState.putParcelable( "pScreenWindowSize", screenWindowSize );
		outState.putBoolean( "pShowAll", showAll );
		outState.putBoolean( "pIsVisible", photoVisible );
		outState.putInt( "pDraggingSource", draggingSource );
		super.onSaveInstanceState( outState );
	}


	/**
	 * The sticky post lets subscribers that register later still get the dismissal;
	 * dismissAllowingStateLoss also works after state has been saved.
	 */
	private void parentDismiss()
	{
		My_Utils.log( Fragment_Dragging_Photo.class, "parentDismiss()" );
		// 402 signals the dragging photo was dismissed
		EventBus.getDefault().postSticky( new PostDraggingPhotoShown( photoRecord, 402, draggingSource,
						photoVisible, showAll ) );
		dismissAllowingStateLoss();
	}

	/**
	 * With top-left gravity the window x and y are its top-left corner, so half the size is taken
	 * off the centre. Centre (400, 551) and size 200x150 give x 300, y 476 and a 200x150 window.
	 */
	private void resetLayoutParams( Point nPoint, Point nPhotoSize )
	{
		Dialog dialog = getDialog();
		if ( dialog != null )
		{
			Window w = dialog.getWindow();
			if ( w != null )
			{
				WindowManager.LayoutParams nAttributes = w.getAttributes();

				// Only FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL are in the mask, so only those bits
				// are set from the value; the other bits in the value have no effect.
				w.setFlags( My_Utils.getOverlayWindowType() | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
												| ~WindowManager.LayoutParams.FLAG_DIM_BEHIND,
								WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
												| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL );
				w.clearFlags( WindowManager.LayoutParams.FLAG_DIM_BEHIND );
				nAttributes.gravity = Gravity.START | Gravity.TOP | Gravity.CLIP_HORIZONTAL | Gravity.CLIP_VERTICAL;
				nAttributes.x = nPoint.x - nPhotoSize.x / 2;
				nAttributes.y = nPoint.y - nPhotoSize.y / 2;
				nAttributes.width = nPhotoSize.x;
				nAttributes.height = nPhotoSize.y;

				w.setAttributes( nAttributes );
			}

			viewModel.setMargins( nPoint );
		}
	}


	/**
	 * Keeps the centre within 0 to the window size on each axis, so (-10, 2000) in a 1080x1920
	 * window becomes (0, 1920); up to half the photo can still lie outside.
	 */
	private Point limitLocation( Point pLocation )
	{
		Point nPoint = new Point();
		nPoint.x = Math.round( Math.max( Math.min( pLocation.x, screenWindowSize.x ), 0 ) );
		nPoint.y = Math.round( Math.max( Math.min( pLocation.y, screenWindowSize.y ), 0 ) );
		return nPoint;
	}

	/**
	 * Packs the thumbnail point, record, flags and source into the arguments that onCreate reads,
	 * and sets the frameless dragging style.
	 */
	public static Fragment_Dragging_Photo newInstance( Point pThumbPoint, Photo_Record pPhotoRecord,
					int nDraggingSource, boolean nShowAll, boolean pPressed )
	{
		Fragment_Dragging_Photo fragment_dragging_photo = new Fragment_Dragging_Photo();
		Bundle ArgumentBundle = new Bundle();
		ArgumentBundle.putParcelable( "pTargetPhotoViewPoint", pThumbPoint );
		ArgumentBundle.putParcelable( "pPhotoRecord", pPhotoRecord );
		ArgumentBundle.putBoolean( "pShowAll", nShowAll );
		ArgumentBundle.putBoolean( "pPressed", pPressed );
		ArgumentBundle.putInt( "pDraggingSource", nDraggingSource );
		fragment_dragging_photo.setArguments( ArgumentBundle );
		fragment_dragging_photo.setStyle( DialogFragment.STYLE_NO_FRAME, R.style.dragging_photo );
		return fragment_dragging_photo;
	}

	/**
	 * Positions the window, then gives the view model size and record; the zoom listener posts an
	 * event that opens the viewer on the record's photo set.
	 */
	private void setImage()
	{
		My_Utils.log( Fragment_Dragging_Photo.class,
						"setImage() target point %s size %s visible %s last modified %s",
						targetPhotoPoint.toString(), photoSize.toString(), photoVisible,
						photoRecord.getLastModifiedDateAsString() );

		resetLayoutParams( targetPhotoPoint, photoSize );
		viewModel.setPhotoSize( photoSize );
		viewModel.setPhotoRecord( photoRecord, () ->
		{
			final Photo_Set_Array nPreviewArray = new Photo_Set_Array( photoRecord.getPhotoSet() );
			EventBus.getDefault().post( new PostOpenPhotoViewerFromGrid( nPreviewArray ) );
		} );
	}

	public void bringToFront()
	{
		if ( layoutView != null )
		{
			layoutView.bringToFront();
		}
	}

	/**
	 * Stops a running move and pins the window where the view is now, ignored while dismissing.
	 */
	public void cancelAnimation()
	{
		if ( layoutView != null && !dismissing )
		{
			layoutView.clearAnimation();
			targetPhotoPoint = getPhotoPoint();
			resetLayoutParams( targetPhotoPoint, photoSize );
		}
	}

	/**
	 * A zero coordinate in the requested point makes the photo close where it is. dismiss is
	 * posted to the view's queue, and nothing happens before the view exists.
	 */
	public void closePhotoPoint( Point nPoint, boolean nHide, boolean nShowAll )
	{
		Point nPhotoPoint = getPhotoPoint();
		if ( nPhotoPoint != null )
		{
			targetPhotoPoint = new Point( nPoint );

			if ( targetPhotoPoint.x == 0 || targetPhotoPoint.y == 0 )
			{
				targetPhotoPoint = new Point( nPhotoPoint );
			}
			if ( nHide )
			{
				photoVisible = false;
			}
			if ( nShowAll )
			{
				showAll = true;
			}

			My_Utils.log( Fragment_Dragging_Photo.class,
							"closePhotoPoint() target point %s end point %s immediate close %s photo %s",
							nPoint.toString(), targetPhotoPoint.toString(), nHide, photoRecord.getPhoto() );

			layoutView.post( () -> dismiss() );
		}
	}

	/**
	 * Setting the flag first makes movePhoto and cancelAnimation ignore calls during the closing
	 * animations.
	 */
	@Override
	public void dismiss()
	{
		dismissing = true;
		doDismiss();
	}

	public void fadePhoto( boolean nSet )
	{
		if ( photoVisible )
		{
			layoutView.animate().alpha( nSet ? 0.33f : 0.9f ).setDuration( 500 ).start();
		}
	}

	/**
	 * Also updates targetPhotoPoint to the measured centre; returns an empty Rect when there is no
	 * view.
	 */
	public Rect getAndSetTargetPhotoRect()
	{
		targetPhotoPoint = getPhotoPoint();
		if ( targetPhotoPoint != null )
		{
			return new Rect( targetPhotoPoint.x - photoSize.x / 2, targetPhotoPoint.y - photoSize.y / 2, targetPhotoPoint
							.x + photoSize.x / 2, targetPhotoPoint.y + photoSize.y / 2 );
		}
		return  new Rect();
	}

	public int getDraggingSource()
	{
		return draggingSource;
	}

	public boolean getIsDismissing()
	{
		return dismissing;
	}

	public My_FrameLayout getLayoutView()
	{
		return layoutView;
	}

	public boolean getPhotoIsVisible()
	{
		return photoVisible;
	}

	public Photo_Record getPhotoRecord()
	{
		return photoRecord;
	}

	public Point getPhotoSize()
	{
		return photoSize;
	}

	/**
	 * Acts only when the request changes the state: hide while visible, or show while hidden. When
	 * showing, the dialog is shown before the grow animation.
	 */
	public void hideDraggingPhoto( final boolean hide )
	{
		My_Utils.log( Fragment_Dragging_Photo.class, "hideDraggingPhoto() hide %s for %s is currently visible %s",
						hide, photoRecord.getPhoto(), photoVisible );

		Threads.runOnUiThread( () ->
		{
			if ( hide == photoVisible )
			{
				if ( !hide )
				{
					getDialog().show();
				}
				hidePhotoAnimation( hide );
			}
		} );
	}

	/**
	 * With an offset the point is shifted like a new drag; without one it is used as given and
	 * showAll is set. A visible photo animates from its measured centre, skipping zero-length
	 * moves; a hidden one is placed first and then shown.
	 */
	public void moveAndShowPhotoPoint( Point nPoint, boolean nUseOffset )
	{

		Point nPhotoPoint = getPhotoPoint();

		if ( nPhotoPoint != null )
		{
			if ( nUseOffset )
			{
				targetPhotoPoint = setOffsetForPhoto( nPoint );
			}
			else
			{
				targetPhotoPoint = nPoint;
				showAll = true;
			}

			My_Utils.log( Fragment_Dragging_Photo.class, "moveAndShowPhotoPoint() target %s is visible %s",
							targetPhotoPoint.toString(), photoVisible );

			if ( photoVisible )
			{
				final Animation animation = new AnimateMoveDraggingPhoto()
								.animate( getDialog().getWindow(), nPhotoPoint, targetPhotoPoint, layoutView, photoSize );
				if ( animation.getDuration() > 0 )
				{
					Threads.runOnUiThread( () ->
					{
						layoutView.clearAnimation();
						layoutView.startAnimation( animation );
					} );
				}
			}
			else
			{
				Threads.runOnUiThread( () -> resetLayoutParams( targetPhotoPoint, photoSize ) );
				hideDraggingPhoto( false );
			}
		}
	}

	/**
	 * The raw point is stored even when the call returns null for a missing activity or a
	 * dismissal. A static call returns the bounds around the clamped request, otherwise around the
	 * measured centre.
	 */
	public Rect movePhoto( Point pPoint, boolean nStatic )
	{
		this.targetPhotoPoint = new Point( pPoint );

		if ( getActivity() == null || dismissing ) { return null; }

		layoutView.clearAnimation();
		targetPhotoPoint = limitLocation( targetPhotoPoint );
		resetLayoutParams( targetPhotoPoint, photoSize );
		Point nPoint = nStatic ? targetPhotoPoint : getPhotoPoint();

		if ( nPoint != null )
		{
			return new Rect( nPoint.x - photoSize.x / 2, nPoint.y - photoSize.y / 2, nPoint.x + photoSize.x / 2,
							nPoint.y + photoSize.y / 2 );
		}
		return  new Rect();
	}

	/**
	 * The size is recomputed for the new record before setImage repositions the window.
	 */
	public void setPhotoRecord( Photo_Record pPhotoRecord )
	{
		this.photoRecord = pPhotoRecord;
		My_Utils.log( Fragment_Dragging_Photo.class, "setPhotoRecords() size {%s,%s}", photoRecord
						.getWidth(), photoRecord.getHeight() );
		photoSize = setPhotoSize();
		setImage();
	}
}
