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
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;


import com.velnorio.photoplayer.databinding.FragmentDraggingAlbumBinding;
import com.velnorio.photoplayer.extensions.My_LinearLayout;
import com.velnorio.photoplayer.transformations.AnimateMoveDraggingPhoto;
import com.velnorio.photoplayer.utilities.PostDraggingAlbumShown;
import com.velnorio.photoplayer.utilities.Threads;

import org.greenrobot.eventbus.EventBus;

// Dragging versions of the photo and album that keeps the same size as the underlying views (images / thumbs).
public class Fragment_Dragging_Album extends DialogFragment
{
  public int              albumPosition;
  public Point            albumSize;
  public boolean          dismissing;
  public int              initialOrientation, orientation;
  public Fragment_Dragging_Album_View_Model viewModel;
  public Point                              screenWindowSize;
  public Point                              targetAlbumPoint = new Point();
  public My_Show                            albumShow;
  public My_LinearLayout                    albumLayout;// View

// -----------------------------------------
  private Point getAlbumPoint()
  {
    // Stays null when the layout is not yet created, and every caller has to check for that; the
    // result is the centre of the album in window coordinates.
    Point startPoint = null;
    if (albumLayout != null)
    {
      startPoint = new Point();
      int[] thumbLocationArray = new int[2];

      albumLayout.getLocationOnScreen(thumbLocationArray);

      // If full screen then there is no offset resulting in zero for offset point.offset x y are always zero if full screen.
      Point windowOffsetPoint = My_Utils.getWindowOffset(getActivity());

      // Position of the thumb to screen topleft
      int startPointX = thumbLocationArray[0] - windowOffsetPoint.x;
      // Width from centre to edge
      int addWidthX = albumSize.x / 2;
      // Example: a thumb at screen x 300 with a window offset of 0 and a width of 200 gives a
      // centre x of 300 + 100 = 400.
      startPoint.x = startPointX + addWidthX;

      int startPointY = thumbLocationArray[1] - windowOffsetPoint.y;
      int addHeightY = albumSize.y / 2;
      // View y is offset by status bar size.
      startPoint.y = startPointY + addHeightY - My_Device.statusBarHeight;
    }
    return startPoint;
  }

  @Override
  public void onDestroy() {
    // This runs before super.onDestroy() and dereferences albumLayout without a check, so it
    // relies on onCreateView having run.
    albumLayout.clearAnimation( );
    albumLayout.setOnClickListener(null);
    albumLayout.setOnTouchListener(null);
    super.onDestroy();
    if (getActivity() != null)
      My_Application_Base.getRefWatcher(getActivity()).watch(this);
  }

  @Override
  public void onPause()
  {
    My_Utils.log( Fragment_Dragging_Album.class, "onPause()" );
    // Saves the live centre so that onSaveInstanceState stores where the album actually is, not
    // only the last target.
    targetAlbumPoint = getAlbumPoint( );
    super.onPause();
  }

// -----------------------------------------
  @Override
  public void onCreate( Bundle bundle )
  {
    super.onCreate( bundle );

    // A non-null bundle means a recreation, so the saved state is used and the arguments are
    // ignored.
    if (bundle != null)
    {
      My_Utils.log( Fragment_Dragging_Album.class, "onCreate()       ... restore instance" );

      // Restore these and use them at the end of onViewCreated to resize the Photo window.
      targetAlbumPoint = bundle.getParcelable( "pTargetAlbumViewPoint" );
      albumSize = bundle.getParcelable( "pAlbumSize" );
      albumPosition = bundle.getInt( "pAlbumPosition" );
      initialOrientation = bundle.getInt( "pOrientation" );
      screenWindowSize = bundle.getParcelable( "pScreenWindowSize" );
    }
    else
    {
      // A missing arguments bundle gives an empty Point, so the width and height are zero and the
      // album is sized to nothing.
      albumSize = getArguments() != null ? (Point) getArguments().getParcelable( "view_size" ) : new Point( );

      Point albumViewPoint = getArguments() != null ? (Point) getArguments().getParcelable( "pTargetAlbumViewPoint" ) : new Point( );

      // A zero on either axis counts as unset; a real point lying exactly on an edge is treated
      // the same way.
      if (targetAlbumPoint.x == 0 || targetAlbumPoint.y == 0)
      {
        if (albumViewPoint != null)
        {
          // Push the album to the right
          targetAlbumPoint = new Point( albumViewPoint );

          // The album is offset by 20 dp so that it does not fully cover the thumb it was picked
          // from.
          int step = My_Utils.dpToPx( 20 );
          targetAlbumPoint.y += My_Utils.dpToPx( -20 );

          // Be sure that part of the album is still onscreen to the right.
          if (targetAlbumPoint.x + ( albumSize.x / 2 ) + step > My_Preferences.instance.getWindowWidthForGrid( ))
            targetAlbumPoint.x -= ( ( albumSize.x / 2 ) + step );
          else
            targetAlbumPoint.x += step;
        }
      }

      // This call has no null check on getArguments, unlike the two reads above.
      albumPosition = getArguments( ).getInt( "pAlbumPosition" );

      // A value of -1 tells onViewCreated that this is a first start and that no rotation clamp is
      // needed.
      initialOrientation = -1;
      screenWindowSize = new Point( );
    }

    dismissing = false;

    My_Utils.log( Fragment_Dragging_Album.class, "onCreate() Start point %s", targetAlbumPoint.toString( ) );
  }

  // -----------------------------------------
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    My_Utils.log( Fragment_Dragging_Album.class, "onViewCreated()" );

    // Needed otherwise windows will be closed by any ouside touch event.
    Dialog dialog = getDialog();
    if (dialog != null)
    {
      getDialog().setCanceledOnTouchOutside( false );

      getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialogInterface)
        {
          // The count comes from countText, which onCreateView fills; Integer.valueOf throws if
          // that text is not numeric.
          EventBus.getDefault().post( new PostDraggingAlbumShown( albumPosition, 403, Integer.valueOf( viewModel.countText.get() ) ) );
        }
      });
    }

    // If this is returning then the orientation may have changed.
    orientation = getActivity() != null ? My_Device.screenOrientation : -1;

    // Check if we are returning to a portrait form landscape or vice versa.
    // If come to here when first starting then there is an initial rotation value, but other things need to be
    // set up first which happens at the bottom of this method.  We shall set an inial rotation value to -1 as not
    // to bother about it.
    if (initialOrientation != -1 && initialOrientation != orientation)
    {
      // The saved point was measured in the old orientation, so it is rotated and clamped from the
      // old window size into the new one.
      int rotation = My_Utils.getAngleDifference( initialOrientation, orientation );

      // Change screen size to that defined by the clrrebt preferences.
      Point temp = new Point( screenWindowSize );
      screenWindowSize = new Point( My_Preferences.instance.getWindowWidthForGrid( ), My_Preferences.instance.getWindowHeightForGrid( ) );

      // Do we need to make sure that it is not too far offscreen when starting.
      targetAlbumPoint = My_Utils.getClampedPosition( getActivity(), targetAlbumPoint, albumSize, temp, screenWindowSize, rotation );
    }
    else
    {
      screenWindowSize = new Point( My_Preferences.instance.getWindowWidthForGrid( ), My_Preferences.instance.getWindowHeightForGrid( ) );
    }

    // This must run after screenWindowSize is refreshed and before the bindings below, because it
    // sets margins from the view model's width and height.
    resetLayoutParams( targetAlbumPoint, albumSize );

    // Posting waits for the first layout pass, so the zoom pivot at the centre of albumSize lines
    // up with the measured view.
    albumLayout.post(new Runnable() {
                     @Override
                     public void run() {
                       int midx = albumSize.x / 2;
                       int midy = albumSize.y / 2;

                       android.view.animation.AnimationSet animSet = new android.view.animation.AnimationSet(false);

                       ScaleAnimation zoom = new ScaleAnimation(0, 1, 0, 1, midx, midy);

                       AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 0.9f);

                       // Both parts share the 500 ms duration because it is set on the set;
                       // fill-after keeps the final 0.9 alpha instead of snapping back to full
                       // opacity.
                       animSet.setDuration( 500 );
                       zoom.setInterpolator(new DecelerateInterpolator( ) );

                       animSet.addAnimation( zoom );
                       animSet.addAnimation( fadeIn );
                       animSet.setFillAfter( true );
                       animSet.setFillEnabled( true );
                       albumLayout.startAnimation( animSet );
                     }
                   });

    viewModel.pageSize.set(My_Device.albumHeaderPhotoSide );

    // Restore the bindings from the cursor in the left pagers.
    viewModel.firstPhoto.set(albumShow.getPhotoRecord(0, true ) );
    viewModel.secondPhoto.set(albumShow.getPhotoRecord(1, false ) );

    // The cursor is closed right after the first two records are read, so later reads of albumShow
    // must not expect an open cursor.
    albumShow.closeCursor();
  }
// ----------------------
  private void closeAlbumAnimation( )
  {
    My_Utils.log(Fragment_Dragging_Album.class, "closeAlbumAnimation()");

    // The position is cleared first, so the dismiss event posted in parentDismiss carries -1.
    albumPosition = -1;
    albumLayout.animate( )
        .alpha( 0f )
        .setDuration( 500 )
        .scaleX( 0 )
        .scaleY( 0 )
        .setListener( new Animator.AnimatorListener()
        {
          @Override
          public void onAnimationStart( Animator animation )
          {
          }

          @Override
          public void onAnimationEnd( Animator animation )
          {
            // Both end and cancel dismiss the dialog, so an interrupted fade still closes it.
            parentDismiss( );
          }

          @Override
          public void onAnimationCancel( Animator animation )
          {
            parentDismiss( );
          }

          @Override
          public void onAnimationRepeat( Animator animation )
          {
          }
        } )
        .start( );
  }

  // -----------------------------------------
  public static void closeAlbum( Fragment_Dragging_Album pAlbum )
  {
    pAlbum.closeAlbumAnimation( );
  }

  // ------------------------
  public static void dismissParent( Fragment_Dragging_Album pAlbum )
  {
    pAlbum.parentDismiss( );
  }

// -----------------------------------------
  private void doDismiss( )
  {
    My_Utils.log( Fragment_Dragging_Album.class, "doDismiss()" );
    albumLayout.clearAnimation( );

    Animation thisAnimation = null;

    // Without a window there is no move animation, and the code falls back to the fade and shrink.
    if ( getDialog( ) != null && getDialog( ).getWindow( ) != null )
    {
      // There is a targetLocation that is different when the parent application window is offset such as when the title bar show.
      AnimateMoveDraggingPhoto animateThumb = new AnimateMoveDraggingPhoto( );

      thisAnimation = animateThumb.animate( getDialog( ).getWindow( ), getAlbumPoint( ), targetAlbumPoint, albumLayout, albumSize );
    }

    // A zero-length move skips straight to the fade; otherwise the fade starts only after the move
    // ends.
    if ( thisAnimation != null && thisAnimation.getDuration( ) > 0 )
    {
      thisAnimation.setAnimationListener(new Animation.AnimationListener( ) {
        public void onAnimationStart(Animation animation) { }
        public void onAnimationRepeat(Animation animation) { }
        public void onAnimationEnd( Animation thisAnimation)
        {
          closeAlbum( Fragment_Dragging_Album.this );
        }
      } );

      albumLayout.startAnimation( thisAnimation );
    }
    else
    {
      closeAlbumAnimation( );
    }
  }

  // ------------------------
  /**
   * Clamps an input Point to the screenWindowSize, with zero as the minimum, and returns the clamped Point.
   *
   * @param pPoint Input point
   */
  private Point limitLocation( Point pPoint )
  {
    // Example: with a window of 1080x1920, the point (-50, 2000) becomes (0, 1920); only the
    // centre is clamped, so half the album can still go offscreen.
    Point limited = new Point( );

    // Limit the drop of the view on top of the other grid photos.
    limited.x = Math.round( Math.max( Math.min( pPoint.x, screenWindowSize.x ), 0 ) );

    // Accomodate y offset ...
    limited.y = Math.round( Math.max( Math.min( pPoint.y, screenWindowSize.y ), 0 ) );

    return limited;
  }

// -----------------------------------------
  public static Fragment_Dragging_Album newInstance( Point pAlbumViewPoint, int pAlbumPosition, Point pPhotoViewSize, boolean pPressed )
  {
    // The new photo can cover the entire normal screen area.
    Fragment_Dragging_Album myFrag = new Fragment_Dragging_Album( );

    Bundle args = new Bundle( );

    args.putParcelable( "pTargetAlbumViewPoint", pAlbumViewPoint );
    args.putInt( "pAlbumPosition", pAlbumPosition );
    args.putParcelable( "view_size", pPhotoViewSize );
    args.putBoolean( "pPressed", pPressed );

    myFrag.setArguments(args);
    // Being frameless lets the dialog window be sized to exactly the album, as resetLayoutParams
    // does.
    myFrag.setStyle( DialogFragment.STYLE_NO_FRAME, R.style.dragging_photo );

    return myFrag;
  }

// ------------------------
  private void parentDismiss( )
  {
    My_Utils.log( Fragment_Dragging_Album.class, "parentDismiss()" );
    albumShow.closeCursor();
    // The dismiss event goes through a different bus method than the show event (c instead of b)
    // and always carries a count of -1.
    EventBus.getDefault().postSticky( new PostDraggingAlbumShown( albumPosition, 405, -1 ) );

    // State loss is allowed because dismissing can come from an animation callback after the state
    // has been saved.
    dismissAllowingStateLoss( );
  }

  private void resetLayoutParams( Point pViewPoint, Point pViewSize )
  {
    Dialog dialog = getDialog();
    if (dialog != null)
    {
      Window window = dialog.getWindow();
      if (window != null)
      {
        WindowManager.LayoutParams attributes = window.getAttributes();

        // FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL let touches outside the album reach the
        // window underneath. Only those two are in the mask, so the other bits of the value have
        // no effect.
        window.setFlags(
            My_Utils.getOverlayWindowType() |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                ~WindowManager.LayoutParams.FLAG_DIM_BEHIND,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        );


        // Seems to make the window modaless ... perhaps with the OnOutsideTouchEvent
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // With top and start gravity, x and y become the top-left offset, which is why half the
        // size is subtracted from the centre.
        attributes.gravity = ( Gravity.START | Gravity.CLIP_HORIZONTAL | Gravity.TOP | Gravity.CLIP_VERTICAL );

        attributes.x = pViewPoint.x - pViewSize.x / 2;
        attributes.y = pViewPoint.y - pViewSize.y / 2;

        attributes.width = pViewSize.x;
        attributes.height = pViewSize.y;

        // Negative margins shift the content when the centre is closer to the top or left edge
        // than half the size.
        viewModel.setMargins(pViewPoint);

        // Modify the layout.
        window.setAttributes(attributes);
      }
    }
  }

// -----------------------------------------
  public void bringToFront( )
  {
    if (albumLayout != null)
      albumLayout.bringToFront( );
  }

  public boolean getIsDismissing( )
  {
    return dismissing;
  }

  public My_LinearLayout getLayoutView( )
  {
    return albumLayout;
  }

// ------------------------
  /**
   * Trigger the animation lining up the photo
   *
   * @param pAnimateStepSide Base point (the side of the triangle you want the start point to be mid of.
   */
  public void lineUpAlbumPoint( int pAnimateStepSide )
  {
    // Current centre of the album.
    Point startPoint = getAlbumPoint( );
    if ( startPoint != null)
    {
      // This is equal to the rotated horizontal screen half width.
      targetAlbumPoint.x = screenWindowSize.x / 2;

      // Distance from the centre of the album to the start position.
      targetAlbumPoint.y = pAnimateStepSide - albumSize.y / 2;

      My_Utils.log( Fragment_Dragging_Album.class, "lineUpAlbumPoint() Base %s end point %s pAlbum height %s initial position %s", pAnimateStepSide, targetAlbumPoint.toString(), albumSize.y, startPoint.toString() );

      // There is a targetLocation that is different when the parent application window is offset such as when the title bar show.
      final AnimateMoveDraggingPhoto animateLine = new AnimateMoveDraggingPhoto();
      // getDialog() is not null-checked here, unlike in doDismiss.
      final Animation                lineAnimation = animateLine.animate( getDialog( ).getWindow( ), startPoint, targetAlbumPoint, albumLayout, albumSize );

      if ( lineAnimation.getDuration( ) > 0 )
      {
        // The animation is built on the caller's thread, but it is started on the UI thread.
        Threads.runOnUiThread( new Runnable( )
        {
          @Override
          public void run( )
          {
            albumLayout.clearAnimation( );
            albumLayout.startAnimation( lineAnimation );
          }
        } );
      }
    }
  }

// -------------------------------------------- OVERRIDES
// ------------------------
  public void dismiss( )
  {
    // The flag is set before the animations, so moveAlbum stops repositioning while the dialog is
    // closing.
    dismissing = true;
    doDismiss( );
  }

  // -----------------------
  public void fadeAlbum( boolean fade )
  {
    albumLayout.animate( ).alpha( fade ? .33f : .9f ).setDuration( 500 ).start( );
  }

  public int getAlbumPosition( )
  {
    return albumPosition;
  }

  // -----------------------
  public Rect getAndSetInitAlbumRect( )
  {
    targetAlbumPoint = getAlbumPoint( );

    if ( targetAlbumPoint != null )
    {
      return new Rect( targetAlbumPoint.x - albumSize.x / 2, targetAlbumPoint.y - albumSize.y / 2, targetAlbumPoint.x + albumSize.x / 2, targetAlbumPoint.y + albumSize.y / 2 );
    }

    return new Rect( );
  }

  // -----------------------------------------
  public Rect moveAlbum( Point pPoint, boolean setPoint )
  {
    Rect photoRect = null;

    // The target is stored even when the move is skipped, and in that case null is returned
    // instead of a Rect.
    targetAlbumPoint = new Point( pPoint );   // Both the end point and the param if this del is called by the touch listener

    if ( getActivity() != null && ! dismissing)
    {
      albumLayout.clearAnimation( );

      targetAlbumPoint = limitLocation( targetAlbumPoint );

      // Foem the rect to be used latter when animating the introduction of the thumb back to the grid.  Screen pixels
      resetLayoutParams( targetAlbumPoint, albumSize );

      // When setPoint is false, the Rect comes from the measured on-screen position, not the
      // requested one.
      Point demoResult = setPoint ? targetAlbumPoint : getAlbumPoint();    // normally passed a setpoint on button up if touched and not dragged.
      if ( demoResult != null )
      {
        photoRect = new Rect( demoResult.x - albumSize.x / 2, demoResult.y - albumSize.y / 2, demoResult.x + albumSize.x / 2, demoResult.y + albumSize.y / 2 );
      }
      else
      {
        photoRect = new Rect( );
      }
    }

    return photoRect;
  }

  // -----------------------------------------
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    FragmentDraggingAlbumBinding binding = FragmentDraggingAlbumBinding.inflate(inflater, container, false);
    albumLayout = binding.container;

    albumShow = new My_Show( 1 );
    albumShow.setUnderlyingPosition( albumPosition );
    // Default is to set over all position, don't do that fooul that is -1
    albumShow.setCursor(-1, 0, 2);
    Source_Record record = albumShow.getSourceRecord2( );
    viewModel = new Fragment_Dragging_Album_View_Model();
    binding.setViewmodel(viewModel);
    binding.executePendingBindings();

    viewModel.width.set(albumSize.x);
    viewModel.height.set(albumSize.y);

    // Restore the name and size to the album.
    viewModel.albumName.set(albumShow.getName());
    My_Show countShow = new My_Show( 1 );
    countShow.setUnderlyingPosition( albumPosition );
    // This separate cursor, with -1 as its third argument, is only used to count the photos for
    // countText and is closed right away.
    countShow.setCursor(-1, 0, -1 );
    viewModel.countText.set(String.valueOf( countShow.getCursorCount()));
    countShow.closeCursor();

    String source = record != null ? record.name : "???????" ;
    viewModel.recordText.set(source);

    return binding.getRoot();
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    outState.putParcelable("pTargetAlbumViewPoint", targetAlbumPoint );
    outState.putParcelable("pAlbumSize", albumSize );
    outState.putInt("pAlbumPosition", albumPosition );
    // This saves the current orientation, which becomes initialOrientation on recreate, so the
    // next onViewCreated can detect a rotation.
    outState.putInt("pOrientation", orientation );
    outState.putParcelable("pScreenWindowSize", screenWindowSize );

    super.onSaveInstanceState(outState);
  }

  // -----------------------------------------
  public void setCloseAlbumPoint(Point pThumbLocationArray)
  {
    // The return is in ABSOLUTE screen coords including the System barwhien in place.
    Point startPoint = getAlbumPoint();
    if ( startPoint != null )
    {
      targetAlbumPoint = new Point( pThumbLocationArray );

      // A zero on either axis counts as no target, so the album closes back onto its current
      // centre.
      if( targetAlbumPoint.x == 0 || targetAlbumPoint.y == 0 )
      {
        targetAlbumPoint = new Point( startPoint );
      }

      My_Utils.log( Fragment_Dragging_Album.class, "setCloseAlbumPoint() Target rect %s end rect %s", pThumbLocationArray.toString(), targetAlbumPoint.toString() );
    }
  }
}
