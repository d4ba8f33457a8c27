package com.velnorio.photoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.signature.StringSignature;
import com.bumptech.glide.RequestManager;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import com.bumptech.glide.Priority;
import com.cloudrail.si.exceptions.NotFoundException;
import com.velnorio.photoplayer.extensions.My_SubsamplingScaleImageView;
import com.velnorio.photoplayer.extensions.My_TextView;
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.utilities.ContinuePlayerRunnable;
import com.velnorio.photoplayer.utilities.Get;
import com.velnorio.photoplayer.utilities.My_Glide_Builders;
import com.velnorio.photoplayer.utilities.Photo_Loader_Model;
import com.velnorio.photoplayer.utilities.PostClickOnViewPager;
import com.velnorio.photoplayer.utilities.PostPhotoReady;

import java.io.FileNotFoundException;

/**
 * Implements the PagerAdapter (swipe screen effect) for Photo Player
 */
public class Adapter_Photo_Player extends PagerAdapter
{
	public My_Show show;
	public My_Preferences preferences;
	public LayoutInflater inflater;
	public Animation rotateAnimation;
	public SparseBooleanArray loadedFlags;
	public SparseArray<SubsamplingScaleImageView> imageViews;
	public boolean longPressActive;
	public RequestManager requestManager;


	public Runnable continueRunnable;

	public My_TextView emptyText;



	public Adapter_Photo_Player( RequestManager thisRequestManager )
	{
		Context context = My_Application_Base.current;
		requestManager = thisRequestManager;
		preferences = My_Preferences.instance;
		inflater = LayoutInflater.from( context );
		longPressActive = false;
		show = new My_Show( -1 );
		loadedFlags = new SparseBooleanArray();
		imageViews = new SparseArray<>();
		rotateAnimation = AnimationUtils.loadAnimation( context, R.anim.rotate );
		continueRunnable = new ContinuePlayerRunnable();
	}



	/**
	 * Instantiates one photo view item and displays selected photo.
	 *
	 * @param container handle to the container (photo viewpager)
	 * @param position position of the photo viewpager item
	 * @return view representing the object in the given position
	 */
	@Override
	public View instantiateItem( ViewGroup container, final int position )
	{
		if( show != null )
		{
			// Positions beyond the cursor wrap with position % cursorCount, so every photo appears
			// once per loop of the pager.
			final int cursorCount = show.getCursorCount();
			// Inflate layout for the photo viewpager item
			View photoView = inflater.inflate( R.layout.photo_viewpager_item, container, false );

			Context context = My_Application_Base.current;

			// Retrieve photo view element.
			final My_SubsamplingScaleImageView image = ( My_SubsamplingScaleImageView )photoView.findViewById( R.id.photo_viewpager_image );
			final ProgressBar progressBar= ( ProgressBar )photoView.findViewById( R.id.photo_viewpager_progressbar );
			final ImageView cloudCopy = ( ImageView )photoView.findViewById( R.id.photo_viewpager_progress_cloud );

			// Orientation -1, double tap style 2 and minimum scale type 1 are passed through
			// unchanged to the image view.
			image.setOrientation( -1 );
			image.setDoubleTapZoomStyle( 2 );
			image.setNextFocusUpId( R.id.floater_drawer_icon );

			// While the player is playing, no load indicator is shown for the new page.
			if( My_Photo_Player.instance.isPlaying() )
			{
				progressBar.setVisibility( View.GONE );
				cloudCopy.setVisibility( View.GONE );
				cloudCopy.clearAnimation();
			}

			// Add empty text (if album is empty)
			emptyText = ( My_TextView )photoView.findViewById( R.id.photo_viewer_empty_text );
			final My_TextView pageEmptyText = emptyText;

			// Retrieve other views
			final TextView description = ( TextView )photoView.findViewById( R.id.photo_viewer_title );
			final TextView photoDate = ( TextView )photoView.findViewById( R.id.photo_viewer_date );

			// If album cursor is empty, then show default text
			if( cursorCount == 0 )
			{
				emptyText.setText( show.getEmptyMessageId( My_Constants.GRID_MODE.CURRENT_SHOW ) );
				emptyText.setTextSize( TypedValue.COMPLEX_UNIT_PX, My_Utils.getFloaterFontSize() );
	
				emptyText.setMyClickListener( new My_View_Listeners.onClickListener()
				{
					@Override
					public void onMyClick( View view, boolean hasFocus )
					{
						propagateClick( Adapter_Photo_Player.this, hasFocus );
					}
				} );
	
				progressBar.setVisibility( View.GONE );
				cloudCopy.setVisibility( View.GONE );
				cloudCopy.clearAnimation();
				image.setVisibility( View.GONE );
				description.setVisibility( View.GONE );
				photoDate.setVisibility( View.GONE );
			}
			else
			{
				// Retrieve photo record for the position within the cursor
				int recordPosition = position % cursorCount;
				final Photo_Record photoRecord = show.getPhotoRecord( recordPosition, true );

				// A missing record or source only hides the indicators and logs; the page is still
				// added empty, so the pager count stays right.
				if( ( photoRecord != null ) && ( photoRecord.getSourceRecord() != null ) )
				{
					final Source_Record sourceRecord = photoRecord.getSourceRecord();
					final String photoSourceId = photoRecord.getPhotoSourceId();

					emptyText.setVisibility( View.GONE );

					// Display optional photo description
					description.setText( photoRecord.getDescriptionOrEmpty() );
					description.setTextSize( TypedValue.COMPLEX_UNIT_PX, My_Utils.scaleForFloater( description.getTextSize() ) );

					// Display optional photo date
					photoDate.setText( photoRecord.getDateOrNa() );
					photoDate.setTextSize( TypedValue.COMPLEX_UNIT_PX, My_Utils.scaleForFloater( photoDate.getTextSize() ) );

					// Move the description view to the bottom end corner
					if( preferences.isPhotoDateShown() )
					{
						FrameLayout.LayoutParams dateLayoutParams = ( FrameLayout.LayoutParams )description.getLayoutParams();
						dateLayoutParams.gravity = Gravity.BOTTOM | Gravity.END;
						description.setLayoutParams( dateLayoutParams );
					}

					// If resolution checkbox is ticked, set photo resolution to maximum
					int displayStyle = preferences.getDisplayStyle();
					Point photoDimension;

					// Floating resolution sizes the bitmap from the photo's own dimensions scaled
					// to the window, first filling the window for display styles 1 and 3.
					if( preferences.isFloatingResolution() )
					{
						if( ( displayStyle == 3 ) || ( displayStyle == 1 ) )
							photoDimension = My_Utils.scalePointToWindow( My_Utils.fillPointToWindow( photoRecord.getDimensions() ) );
						else
							photoDimension = My_Utils.scalePointToWindow( photoRecord.getDimensions() );

						image.setMinimumDpi( 80 );
						image.setDoubleTapZoomDpi( 160 );
					}
					else
					{
						// Otherwise the bitmap is decoded at twice the window size in each
						// direction, e.g. a 1280x720 window gives 2560x1440, so zooming in stays
						// sharp.
						photoDimension = My_Utils.getCurrentWindowSize();
						photoDimension.x = photoDimension.x * 2;
						photoDimension.y = photoDimension.y * 2;

						image.setMinimumDpi( 80 );
						image.setDoubleTapZoomDpi( 160 );
					}

					image.setMinimumWidth( My_Utils.getCurrentWindowSize().x );
					image.setMinimumHeight( My_Utils.getCurrentWindowSize().y );
					image.setMinimumScaleType( 1 );

					// Load photo into the photo view element
					switch( sourceRecord.getSourceCategory() )
					{
						case 2001:
						{
							progressBar.setVisibility( View.VISIBLE );
							cloudCopy.setVisibility( View.GONE );
							cloudCopy.clearAnimation();

							break;
						}
						case 2002:
						{
							progressBar.setVisibility( View.GONE );
							cloudCopy.setVisibility( View.VISIBLE );
							cloudCopy.startAnimation( rotateAnimation );

							break;
						}
						case 2000:
						{
							progressBar.setVisibility( View.GONE );
							cloudCopy.setVisibility( View.GONE );
							cloudCopy.clearAnimation();

							FrameLayout.LayoutParams newLayoutParams = ( FrameLayout.LayoutParams )image.getLayoutParams();
							newLayoutParams.height = My_Device.albumHeaderPhotoSide;
							image.setLayoutParams( newLayoutParams );

							image.setImage( ImageSource.resource( R.drawable.padded_large_cloud ) );

							break;
						}
					}

					// Two requests are made: a window-sized thumbnail at high priority and the
					// full bitmap at normal priority. The signature is the last modified time, so
					// a changed file is not served from the cache.
					try
					{
						My_Glide_Builders glideBuilders;
						BitmapRequestBuilder requestBuilder;

						// Load thumbnail resolution source bitmap with high priority
						glideBuilders = new My_Glide_Builders();
						requestBuilder = glideBuilders.getBitmapBuilder( context, requestManager, displayStyle,
								My_Utils.getCurrentWindowSize(), sourceRecord.getSourceCategory(), true );

						requestBuilder.load(new Photo_Loader_Model( photoRecord, true ));
						requestBuilder.priority(Priority.HIGH );
						requestBuilder.override( photoDimension.x, photoDimension.y );
						requestBuilder.signature(new StringSignature( String.valueOf( photoRecord.getLastModifiedTime() ) ) );
						requestBuilder.into( new SimpleTarget<Bitmap>( Integer.MIN_VALUE, Integer.MIN_VALUE )
								{
									@Override
									public void onResourceReady( Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation )
									{
										// Set thumbnail source bitmap only if the full resolution bitmap isn't loaded yet
										if( ( cursorCount > 0 ) && ( bitmap != null ) && !loadedFlags.get( position % cursorCount ) )
											image.setImage( ImageSource.bitmap( bitmap ) );
									}

									@Override
									public void onLoadFailed( Exception exception, Drawable errorDrawable )
									{
										// A missing file or missing cloud item removes the record,
										// and the media store is updated only if the removal
										// succeeded. Other failures are only logged.
										if( ( exception instanceof FileNotFoundException )
												|| ( exception instanceof NotFoundException ) )
										{
											// Remove photo record from the list and update media store
											boolean recordRemoved = My_Photo_Records.getInstance().removeRecord( photoRecord );

											My_Utils.log( Adapter_Photo_Player.class, "onLoadFailed() thumbnail photo removed %s exception %s", recordRemoved, exception.toString() );

											if( recordRemoved )
												My_Utils.updateMediaStore( photoRecord.getPhoto() );
										}
										else
										{
											String what;

											if( exception != null )
												what = exception.toString();
											else
												what = null;

											My_Utils.logW( Adapter_Photo_Player.class, "onLoadFailed() thumbnail exception %s", what );
										}
									}
								} );

						// Load full resolution source bitmap with normal priority
						glideBuilders = new My_Glide_Builders();
						requestBuilder = glideBuilders.getBitmapBuilder( context, requestManager, displayStyle,
								photoDimension, sourceRecord.getSourceCategory(), false );

						requestBuilder.load(new Photo_Loader_Model( photoRecord, false ));
						requestBuilder.priority(Priority.NORMAL );
						requestBuilder.override( photoDimension.x, photoDimension.y );
						requestBuilder.signature(new StringSignature( String.valueOf( photoRecord.getLastModifiedTime() ) ) );
						// This listener returns false in both callbacks, so the target below still
						// gets onResourceReady and onLoadFailed.
						requestBuilder.listener(new RequestListener<Photo_Loader_Model, Bitmap>()
								{
									@Override
									public boolean onResourceReady( Bitmap bitmap, Photo_Loader_Model model, Target<Bitmap> target,
											boolean isFromMemoryCache, boolean isFirstResource )
									{
										return false;
									}

									@Override
									public boolean onException( Exception exception, Photo_Loader_Model model,
											Target<Bitmap> target, boolean isFirstResource )
									{
										// Show toast error message only if source is selected and resolution is shown
										if( sourceRecord.selected && preferences.isResolutionShown() )
											My_Utils.setToast( 2, false, Get.GetString( R.string.photo_load_failed ) );

										progressBar.setVisibility( View.GONE );
										cloudCopy.clearAnimation();
										cloudCopy.setVisibility( View.GONE );

										return false;
									}
								});
						requestBuilder.into( new SimpleTarget<Bitmap>( Integer.MIN_VALUE, Integer.MIN_VALUE )
								{
									@Override
									public void onResourceReady( Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation )
									{
										// Set returned source bitmap for the photo view
										if( ( cursorCount > 0 ) && ( bitmap != null ) )
										{
											// The flag is keyed by record index, not pager
											// position, so every loop of the same photo sees it.
											// It must be set before setImage so the ready event
											// can read it.
											loadedFlags.put( position % cursorCount, true );

											// Setting the image with the current state keeps zoom
											// and pan when the thumbnail is swapped for the full
											// bitmap.
											if( image.getState() != null )
												image.setImage( ImageSource.bitmap( bitmap ), image.getState() );
											else
												image.setImage( ImageSource.bitmap( bitmap ) );
										}
									}

									@Override
									public void onLoadFailed( Exception exception, Drawable errorDrawable )
									{
										progressBar.setVisibility( View.GONE );
										cloudCopy.clearAnimation();
										cloudCopy.setVisibility( View.GONE );

										// Show failed text in the empty view
										pageEmptyText.setVisibility( View.VISIBLE );
										pageEmptyText.setText( My_Utils.getPhotoFailedText( photoRecord ) );

										// Show toast error message only if source is selected and floating resolution checkbox ticked
										if( sourceRecord.selected && preferences.isFloatingResolution() )
											My_Utils.setToast( 2, false, Get.GetString( R.string.photo_load_failed ) );

										if( ( exception instanceof FileNotFoundException )
												|| ( exception instanceof NotFoundException ) )
										{
											// Remove photo record from the list and update media store
											boolean recordRemoved = My_Photo_Records.getInstance().removeRecord( photoRecord );

											My_Utils.log( Adapter_Photo_Player.class, "onLoadFailed() photo removed %s exception %s", recordRemoved, exception.toString() );

											if( recordRemoved )
												My_Utils.updateMediaStore( photoRecord.getPhoto() );
										}
										else
										{
											String what;

											if( exception != null )
												what = exception.toString();
											else
												what = null;

											My_Utils.logW( Adapter_Photo_Player.class, "onLoadFailed() exception %s", what );
										}
									}
								} );
					}
					catch( Exception exception )
					{
						progressBar.setVisibility( View.GONE );
						cloudCopy.clearAnimation();
						cloudCopy.setVisibility( View.GONE );

						// Show failed text in the empty view
						emptyText.setVisibility( View.VISIBLE );
						emptyText.setText( My_Utils.getPhotoFailedText( photoRecord ) );

						// Show toast error message only if source is selected and floating resolution checkbox ticked
						if( sourceRecord.selected && preferences.isFloatingResolution() )
							My_Utils.setToast( 2, false, Get.GetString( R.string.photo_load_failed ) );

						My_Utils.logW( Adapter_Photo_Player.class, "instantiateItem() catch max resolution %s source source_id %s exception %s",
								preferences.isFloatingResolution(), photoSourceId, exception.fillInStackTrace() );
					}

					image.setOnImageEventListener( new SubsamplingScaleImageView.OnImageEventListener()
					{
						@Override
						public void onReady()
						{
							progressBar.setVisibility( View.GONE );
							cloudCopy.clearAnimation();
							cloudCopy.setVisibility( View.GONE );

							org.greenrobot.eventbus.EventBus eventBus;
							PostPhotoReady ready;

							// Report whether the full resolution bitmap is still to come
							if( loadedFlags.get( position % cursorCount ) )
							{
								eventBus = org.greenrobot.eventbus.EventBus.getDefault();
								ready = new PostPhotoReady( false, position % cursorCount );
							}
							else
							{
								eventBus = org.greenrobot.eventbus.EventBus.getDefault();
								ready = new PostPhotoReady( true, position % cursorCount );
							}

							eventBus.post( ready );
						}

						@Override
						public void onImageLoaded()
						{
						}

						@Override
						public void onImageLoadError( Exception exception )
						{
							Throwable what;

							if( exception != null )
								what = exception.fillInStackTrace();
							else
								what = null;

							My_Utils.logW( Adapter_Photo_Player.class, "onImageLoadError() max resolution %s source source_id %s exception %s",
									preferences.isFloatingResolution(), photoSourceId, what );

							// Hide progress views
							progressBar.setVisibility( View.GONE );
							cloudCopy.clearAnimation();
							cloudCopy.setVisibility( View.GONE );

							org.greenrobot.eventbus.EventBus eventBus;
							PostPhotoReady ready;

							// Report whether the full resolution bitmap is still to come
							if( loadedFlags.get( position % cursorCount ) )
							{
								eventBus = org.greenrobot.eventbus.EventBus.getDefault();
								ready = new PostPhotoReady( false, position % cursorCount );
							}
							else
							{
								eventBus = org.greenrobot.eventbus.EventBus.getDefault();
								ready = new PostPhotoReady( true, position % cursorCount );
							}

							eventBus.post( ready );

							// Show toast error message only if source is selected and floating resolution checkbox ticked
							if( sourceRecord.selected && preferences.isFloatingResolution() )
								My_Utils.setToast( 2, false, Get.GetString( R.string.photo_load_failed ) );
						}

						@Override
						public void onPreviewLoadError( Exception exception )
						{
						}

						@Override
						public void onTileLoadError( Exception exception )
						{
						}

						@Override
						public void onPreviewReleased()
						{
						}
					} );

					GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener()
					{
						@Override
						public void onLongPress( MotionEvent event )
						{
							// A long press only takes effect in floater mode. It stops the delayed
							// resume and makes the toolbar stay shown. Later touches skip the
							// resume logic until longPressActive is cleared.
							if( preferences.getIsFloater() )
							{
								longPressActive = true;
								org.greenrobot.eventbus.EventBus.getDefault().post( new PostFloaterLongClick( 1, 4 ) );
								image.removeCallbacks( continueRunnable );
								My_Photo_Player.instance.pausePlayer2( My_ToolBar.TOOLBAR_STATE.SHOW, true );
							}
						}

						@Override
						public boolean onSingleTapConfirmed( MotionEvent event )
						{
							image.removeCallbacks( continueRunnable );
							propagateClick( Adapter_Photo_Player.this, false );

							return true;
						}
					};

					final GestureDetector gestureDetector = new GestureDetector( context, gestureListener );

					image.setOnTouchListener( new View.OnTouchListener()
					{
						@Override
						public boolean onTouch( View view, MotionEvent event )
						{
							// ACTION_DOWN clears longPressActive only when it is already false, so
							// nothing in this listener resets a long press once it has started.
							if( !longPressActive )
							{
								int action = event.getAction();

								// Resume the player shortly after the touch ends
								if( ( action == MotionEvent.ACTION_CANCEL ) || ( action == MotionEvent.ACTION_UP )
										|| ( action == MotionEvent.ACTION_POINTER_UP ) )
								{
									image.removeCallbacks( continueRunnable );
									image.postDelayed( continueRunnable, 500L );
									view.performClick();
								}

								if( action == MotionEvent.ACTION_DOWN )
								{
									image.removeCallbacks( continueRunnable );
									longPressActive = false;
									My_Photo_Player.instance.pausePlayer2( My_ToolBar.TOOLBAR_STATE.LEAVE, false );
								}
							}

							// The gesture detector sees every event, even during a long press, so
							// taps and long presses are still detected.
							return gestureDetector.onTouchEvent( event );
						}
					} );

					image.setOnKeyListener( new View.OnKeyListener()
					{
						@Override
						public boolean onKey( View view, int keyCode, KeyEvent event )
						{
							// Only key release is handled, so holding Enter sends a single click.
							if( event.getAction() == KeyEvent.ACTION_UP )
							{
								switch( keyCode )
								{
									case KeyEvent.KEYCODE_ENTER:
									{
										propagateClick( Adapter_Photo_Player.this, true );

										return true;
									}
									default:
									{
										return false;
									}
								}
							}
							else
								return false;
						}
					} );
				}
				else
				{
					progressBar.setVisibility( View.GONE );
					cloudCopy.setVisibility( View.GONE );

					My_Utils.logW( Adapter_Photo_Player.class, "instantiateItem() photo record not found for position %s", recordPosition );
				}
			}

			// Views are keyed by pager position, not record index, matching what destroyItem
			// removes and what zoomPhotoAt looks up.
			imageViews.put( position, image );

			// Add photo view item to the viewpager
			container.addView( photoView );

			return( photoView );
		}
		else
		{
			// Without a show, a bare view is returned and never added to the container.
			return new View( My_Application_Base.current );
		}
	}



	/**
	 * Remove the page from the ViewPager and also the image view that we added in instantiateItem.
	 * @param container ViewPager container to remove views from
	 * @param position viewpager position to the view pager page
	 * @param resultObject the result object that was previously returned from instantiateItem( ViewGroup, int )
	 */
	@Override
	public void destroyItem( ViewGroup container, int position, Object resultObject )
	{
		// Forget the image view of this position
		imageViews.remove( position );

		container.removeView( ( View )resultObject );
	}



	/**
	 * Retrieves the number of views available, that is number of show photos mapped to 10 loops.
	 * @return item count
	 */
	@Override
	public int getCount()
	{
		int cursorCount;

		// Without an open cursor or slideshow the count is 1, so one page is still built to show
		// the empty text.
		if( ( show != null ) && show.hasOpenCursorOrIsSlideshow() )
			cursorCount = show.getCursorCount();
		else
			cursorCount = 1;

		// With more than one photo the pager covers ten loops, e.g. 7 photos give 70 pages, so
		// swiping wraps around. A single photo gives one page.
		if( cursorCount > 1 )
			return( cursorCount * 10 );
		else
			return 1;
	}



	/**
	 * Checks the viewpager view from the object.
	 * @param view page view
	 * @param object object returned by instantiateItem
	 * @return true if pager view matches parameter otherwise false
	 */
	@Override
	public boolean isViewFromObject( View view, Object object )
	{
		return view == object;
	}



	/**
	 * Animates zooming of the photo at the given position.
	 * @return 1 if maximum scale is reached, -1 if minimum scale is reached, otherwise 0
	 */
	public int zoomPhotoAt( boolean zoomIn, int position )
	{
		SubsamplingScaleImageView imageView = imageViews.get( position );

		int result = 0;

		if( imageView != null )
		{
			// Each step scales by 1.5 in or 0.67 out, so one step in followed by one out returns
			// to about the same scale (1.5 * 0.67 = 1.005).
			float scale = imageView.getScale() * ( zoomIn ? 1.5f : 0.67f );
			SubsamplingScaleImageView.AnimationBuilder animator = imageView.animateScale( scale );

			if( animator != null )
			{
				animator.start();

				// The limits are checked against the requested scale, not the scale after
				// clamping. Reaching the minimum wins if both limits match.
				if( scale >= imageView.getMaxScale() )
					result = 1;

				if( scale <= imageView.getMinScale() )
					result = -1;
			}
		}

		return result;
	}



	/**
	 * Resets the flags of positions whose full resolution bitmap is loaded.
	 */
	public void resetLoadedFlags()
	{
		// A new array is assigned rather than cleared, so flags from old loads never carry over.
		loadedFlags = new SparseBooleanArray();
	}



	/**
	 * Sets the show displayed by the adapter.
	 */
	public void setShow( My_Show show )
	{
		this.show = show;
	}



	/**
	 * Static entry point for listeners that hold only the adapter.
	 */
	public static void propagateClick( Adapter_Photo_Player adapter, boolean hasFocus )
	{
		adapter.onClicked( hasFocus );
	}



	/**
	 * Posts a view pager click event with the focus state.
	 */
	private void onClicked( boolean hasFocus )
	{
		My_Utils.log( Adapter_Photo_Player.class, "onClicked() with focus %s", hasFocus );
		org.greenrobot.eventbus.EventBus.getDefault().post( new PostClickOnViewPager( hasFocus ) );
	}



	@Override
	public int getItemPosition( Object object )
	{
		// POSITION_NONE makes notifyDataSetChanged rebuild every page, so a new show or cursor is
		// always reloaded.
		return( POSITION_NONE );
	}



	/**
	 * Event posted on the bus on a floater long press, holding a view code and an action code.
	 */
	class PostFloaterLongClick
	{
		public int view;
		public int action;



		public PostFloaterLongClick( int view, int action )
		{
			this.view = view;
			this.action = action;
		}



		public int getView()
		{
			return view;
		}



		public int getAction()
		{
			return action;
		}
	}
}
