/*
 * Holds observable state for a toolbar layout bound through Android data binding, and hands out
 * listener objects for that layout's views. Each listener factory returns a new callback. The
 * click and D-pad callbacks report to the single responseListener, passing a RESPONSE value, the
 * view's id and an extra int. The long-press callbacks show help directly through My_Utils. Other
 * state is set through the public observable fields, which notify the bound layout when they
 * change.
 */
package com.velnorio.photoplayer;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.utilities.Get;

public class My_Toolbar_View_Model
{
	/**
	 * Receives the toolbar events reported by the listeners below. For clicks, value is -1; for
	 * DPAD_UP_DOWN, value carries the viewId supplied by the D-pad callback.
	 */
	public interface OnResponseListener
	{
		void onResponse( RESPONSE response, int id, int value );
	}
	
    public enum RESPONSE
	{
		CANCEL_LOADING,
		DPAD_UP_DOWN,
		CLICK,
	}
	
	/*************************************************
	 * Declarations
	 *************************************************/
	public final ObservableField<String> albumDraggingCount = new ObservableField<>();
	public final ObservableField<String> albumName = new ObservableField<>();
	public final ObservableBoolean albumDraggingVisible = new ObservableBoolean();
	public final ObservableInt nextFocusPlayer = new ObservableInt();
	public final ObservableField<Bitmap> albumThumbnail = new ObservableField<>();
	public ViewDataBinding binding;
	public final ObservableBoolean dragging = new ObservableBoolean();
	public final ObservableBoolean enableFloater = new ObservableBoolean();
	public final ObservableBoolean floaterVisible = new ObservableBoolean();
	public final ObservableBoolean floaterHeaderVisible = new ObservableBoolean();
	public final ObservableBoolean isPhotos = new ObservableBoolean();
	public final ObservableBoolean loadingVisible = new ObservableBoolean();
	public final ObservableField<String> refreshingText = new ObservableField<>();
	/**
	 * Starts as an empty Rect, so a binding that reads it before any set gets zero margins rather
	 * than null.
	 */
	public final ObservableField<Rect> viewerMargins = new ObservableField<>( new Rect() );
	public final ObservableField<String> subtitle = new ObservableField<>();
	public final ObservableInt floaterHeaderHeight = new ObservableInt();
	public final ObservableField<Bitmap> thumbnail = new ObservableField<>();
	public final ObservableField<String> title = new ObservableField<>();
	/**
	 * Set to true by the name click listener; this class never sets it back to false.
	 */
	public final ObservableBoolean nameClicked = new ObservableBoolean();
	public final ObservableBoolean isPhotoGrid = new ObservableBoolean();
	public final ObservableInt otherVisibilityState = new ObservableInt();
	public final ObservableInt position = new ObservableInt();
	/**
	 * Only one listener is kept, so a later setResponseListener call replaces the earlier one.
	 */
	public OnResponseListener responseListener;

	public My_Toolbar_View_Model( ViewDataBinding binding )
	{
		this.binding = binding;
	}

	/**
	 * Forwards a D-pad event only when a response listener is set and keyType is 1. It reports the
	 * view's own id as id and the listener-supplied viewId as value.
	 */
	public My_View_Listeners.onKeyUpDownListener getOnMyKeyUpDownListener()
	{
		return new My_View_Listeners.onKeyUpDownListener()
		{
			@Override
			public void onMyDPadKey( View view, int viewId, int keyType )
			{
				if( responseListener != null )
				{
					if( keyType == 1 )
						responseListener.onResponse( RESPONSE.DPAD_UP_DOWN, view.getId(), viewId );
				}
			}
		};
	}

	public My_View_Listeners.onLongPressListener getOnMyLongClickFloaterIconListener()
	{
		return new My_View_Listeners.onLongPressListener()
		{
			@Override
			public void onMyLongPress( View view )
			{
				// The help arguments depend on R.integer.app_code: with 0 they are 5 and 6,
				// otherwise 1 and 99. The second argument is true here, while the other long-press
				// listeners pass false.
				My_Utils.showHelp( view.getContext(),
						true,
						My_Application_Base.current.getResources().getInteger( R.integer.app_code ) == 0 ? 5 : 1,
						My_Application_Base.current.getResources().getInteger( R.integer.app_code ) == 0 ? 6 : 99,
						2 );
			}
		};
	}

	public My_View_Listeners.onLongPressListener getOnMyLongClickMainIconListener()
	{
		return new My_View_Listeners.onLongPressListener()
		{
			@Override
			public void onMyLongPress( View view )
			{
				// Help is shown for the main icon only when app_code is 0; for any other value a
				// long press does nothing.
				if( Get.GetInteger( R.integer.app_code ) == 0 )
				{
					My_Utils.showHelp( view.getContext(),
							false,
							My_Application_Base.current.getResources().getInteger( R.integer.app_code ) == 0 ? 5 : 1,
							My_Application_Base.current.getResources().getInteger( R.integer.app_code ) == 0 ? 6 : 99,
							2 );
				}
			}
		};
	}

	public My_View_Listeners.onLongPressListener getOnMyLongClickOpenFloaterListener()
	{
		return new My_View_Listeners.onLongPressListener()
		{
			@Override
			public void onMyLongPress( View view )
			{
				Context context = view.getContext();
				My_Application_Base.current.getResources().getInteger( R.integer.app_code );
				// The third argument is always 0 here, and the fourth is 3 when app_code is 0 and
				// 99 otherwise.
				My_Utils.showHelp( context,
						false,
						0,
						My_Application_Base.current.getResources().getInteger( R.integer.app_code ) == 0 ? 3 : 99,
						2 );
			}
		};
	}

	public My_View_Listeners.onClickListener getOnMyShortClickDefaultListener()
	{
		return new My_View_Listeners.onClickListener()
		{
			@Override
			public void onMyClick( View view, boolean isLongPress )
			{
				responseListener.onResponse( RESPONSE.CLICK, view.getId(), -1 );
			}
		};
	}
		
	public My_View_Listeners.onClickListener getOnMyShortClickLoadingListener()
	{
		return new My_View_Listeners.onClickListener()
		{
			@Override
			public void onMyClick( View view, boolean isLongPress )
			{
				// The refreshing text switches to the cancelling string before CANCEL_LOADING is
				// reported, so the bound text has already changed when the listener runs.
				refreshingText.set( Get.GetString( R.string.cancelling ) );
				responseListener.onResponse( RESPONSE.CANCEL_LOADING, view.getId(), -1 );
			}
		};
	}

	public My_View_Listeners.onClickListener getOnMyShortClickNameListener()
	{
		return new My_View_Listeners.onClickListener()
		{
			@Override
			public void onMyClick( View view, boolean isLongPress )
			{
				nameClicked.set( true );
			}
		};
	}

	public void setAlbumDraggingCount( String message )
	{
		albumDraggingCount.set( message );
		// The dragging badge is visible only for a non-empty message; for example "3" shows it and
		// "" hides it. A null message throws at equals.
		albumDraggingVisible.set( !message.equals( "" ) );
	}
	
	public void setResponseListener( OnResponseListener listener )
	{
		this.responseListener = listener;
	}


}
