/*
 * Serves the items of the photo widget's list. onDataSetChanged reads a serialized Widget_Record
 * from widgetdata.bin, sets counter from its photo count, and sets or cancels an alarm that starts
 * Widget_Timer_Service after the chosen interval. getCount returns counter, and getViewAt builds
 * each item: it loads the photo through Glide, blocking, at a size taken from the widget's current
 * bounds, and styles it by the display-style preference. If a photo fails to load, it is dropped
 * from the record, the record is saved by a background job, and a placeholder is shown.
 * widgetRecord and counter carry state from onDataSetChanged to the view calls.
 */
package com.velnorio.photoplayer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velnorio.photoplayer.jobs.Job_SaveWidgetData;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Calendar;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

@SuppressWarnings( "deprecation" )
public class RemoteViewsFactory implements android.widget.RemoteViewsService.RemoteViewsFactory {
	/**
	 * Stays null until the constructor sets it; every view and alarm call depends on it.
	 */
	public Context context = null;
	/**
	 * Is INVALID_APPWIDGET_ID when the intent carries no id, and it is only used to read the
	 * widget's size options.
	 */
	public int appWidgetId;
	/**
	 * Is replaced by onDataSetChanged on every valid reload and by getViewAt after a load failure,
	 * so it may not match the file on disk.
	 */
	public Widget_Record widgetRecord;
	/**
	 * Item count reported to the host: 0 right after a reset, otherwise at least 1.
	 */
	public int counter;

	public RemoteViewsFactory( Context context, Intent intent ) {
		appWidgetId = intent.getIntExtra( AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID );
		this.context = context;
	}

	/**
	 * Returns the count that onDataSetChanged or the failure path last stored, with no further
	 * work.
	 */
	@Override
	public int getCount() {
		return counter;
	}

	/**
	 * Runs on the widget service's binder thread, so the blocking Glide get() calls here are
	 * allowed. Every path, including the empty-record one, ends by attaching a fill-in intent with
	 * the photo's path and source id.
	 */
	@Override
	public RemoteViews getViewAt( int position ) {
		RemoteViews remoteViews = new RemoteViews( context.getPackageName(), R.layout.widget_item );
		My_Preferences myPreferences = My_Preferences.initInstance( context );
		Photo_Set photoSet = new Photo_Set();

		// With no photos, the item shows the launcher icon and app name with the counter hidden,
		// and its click extras hold an empty Photo_Set.
		if ( widgetRecord == null || widgetRecord.getAllWidgetPhotoSets() == null || widgetRecord.getAllWidgetPhotoSets().isEmpty() ) {
			remoteViews.setImageViewResource( R.id.widget_item_image, R.mipmap.ic_launcher );
			remoteViews.setTextViewText( R.id.widget_item_title, context.getString( R.string.app_name ) );
			remoteViews.setViewVisibility( R.id.widget_item_counter, View.GONE );
		} else {
			// Indexes the sets by the raw position, so position must be below the list size.
			photoSet = new Photo_Set( widgetRecord.getAllWidgetPhotoSets().sets.get( position ).photo, widgetRecord.getAllWidgetPhotoSets().sets.get( position ).sourceId );
			Uri uri = Uri.parse( "file:///" + photoSet.photo );
			// The shown number starts from the record's initial position and wraps once. Example:
			// initial position 3, position 4 and count 5 give 7, which wraps to 2 and shows "3/5".
			int currentPosition = widgetRecord.getInitialPosition() + position;
			int count = widgetRecord.getAllWidgetPhotoSets().size();
			if ( currentPosition >= count )
				currentPosition -= count;
			// The widget options give sizes in dp. In portrait the minimum width and maximum
			// height apply, in landscape the maximum width and minimum height.
			Bundle options = AppWidgetManager.getInstance( context ).getAppWidgetOptions( appWidgetId );
			int width = My_Utils.dpToPx( options.getInt( My_Utils.isPortraitLayout( My_Application_Base.current ) ? AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH : AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH ) );
			// Keeps 90% of each bound as a margin. Example: if dpToPx makes a 200 dp width into
			// 400 px, the width becomes 360 px.
			width = (int) ( width * 0.9f );
			int height = My_Utils.dpToPx( options.getInt( My_Utils.isPortraitLayout( My_Application_Base.current ) ? AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT : AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT ) );
			height = (int) ( height * 0.9f );
			RoundedCornersTransformation.CornerType cornerType = RoundedCornersTransformation.CornerType.TOP;

			// The title bar is shown only when the preference asks for it and both bounds exceed
			// 100 dp. Its 25 dp come out of the image height, and only the top corners are rounded
			// because the bar sits below the image.
			if ( myPreferences.isWidgetShowPhotoInfo() && width > My_Utils.dpToPx( 100 ) && height > My_Utils.dpToPx( 100 ) ) {
				remoteViews.setTextViewText( R.id.widget_item_title, widgetRecord.getSource() + widgetRecord.getName() );
				remoteViews.setTextViewText( R.id.widget_item_counter, String.valueOf( currentPosition + 1 ) + "/" + String.valueOf( count ) );
				height -= My_Utils.dpToPx( 25 );
			} else {
				// Without the bar, the image fills the item, so all four corners are rounded.
				remoteViews.setViewVisibility( R.id.widget_item_bar, View.GONE );
				cornerType = RoundedCornersTransformation.CornerType.ALL;
			}

			// Glide reads Integer.MIN_VALUE as its original-size marker, so a zero or negative
			// bound loads the photo at full size instead of an invalid target size.
			if ( width <= 0 ) width = Integer.MIN_VALUE;
			if ( height <= 0 ) height = Integer.MIN_VALUE;

			try {
				Bitmap sourceBitmap, cropBitmap;
				BitmapShader shader;
				Paint paint;
				Canvas canvas;
				RectF rectF;
				// Styles: 0 rounded, 1 CenterCrop plus rounded, 2 oval-masked, 3
				// oval-masked after fitCenter(). Any other value leaves the image unset.
				int displayStyle = My_Preferences.initInstance( context ).getWidgetDisplayStyle();

				switch ( displayStyle ) {
					case 0:
						// Each style turns off the disk cache and signs the request with the
						// file's last-modified time, so a photo edited in place is decoded again
						// rather than served stale.
						BitmapTypeRequest<Uri> glideRequest = Glide.with( context ).load( uri ).asBitmap();
						glideRequest.diskCacheStrategy( DiskCacheStrategy.NONE );
						glideRequest.signature( new com.bumptech.glide.signature.StringSignature( String.valueOf( new File( photoSet.photo ).lastModified() ) ) );
						// Corners have a 7 dp radius and no margin, on the sides picked by
						// cornerType.
						glideRequest.transform( new RoundedCornersTransformation( context, My_Utils.dpToPx( 7 ), 0, cornerType ) );
						// get() blocks until Glide finishes decoding and throws on failure, which
						// sends control to the removal path below.
						sourceBitmap = (Bitmap) glideRequest.into( width, height ).get();
						remoteViews.setImageViewBitmap( R.id.widget_item_image, sourceBitmap );
						break;
					case 1:
						glideRequest = Glide.with( context ).load( uri ).asBitmap();
						glideRequest.diskCacheStrategy( DiskCacheStrategy.NONE );
						glideRequest.signature( new com.bumptech.glide.signature.StringSignature( String.valueOf( new File( photoSet.photo ).lastModified() ) ) );
						// Center-cropping first fills the whole width by height box, and the
						// rounding is then applied to the cropped edges.
						glideRequest.transform( new CenterCrop( context ), new RoundedCornersTransformation( context, My_Utils.dpToPx( 7 ), 0, cornerType ) );
						sourceBitmap = (Bitmap) glideRequest.into( width, height ).get();
						remoteViews.setImageViewBitmap( R.id.widget_item_image, sourceBitmap );
						break;
					case 2:
						glideRequest = Glide.with( context ).load( uri ).asBitmap();
						glideRequest.diskCacheStrategy( DiskCacheStrategy.NONE );
						glideRequest.signature( new com.bumptech.glide.signature.StringSignature( String.valueOf( new File( photoSet.photo ).lastModified() ) ) );
						sourceBitmap = (Bitmap) glideRequest.into( width, height ).get();
						// Draws an anti-aliased oval filled from a shader over the source into a
						// new ARGB_8888 bitmap of the same size, so pixels outside the oval stay
						// transparent.
						cropBitmap = Bitmap.createBitmap( sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888 );
						shader = new BitmapShader( sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP );
						paint = new Paint();
						paint.setShader( shader );
						paint.setAntiAlias( true );
						canvas = new Canvas( cropBitmap );
						rectF = new RectF( 0.0f, 0.0f, sourceBitmap.getWidth(), sourceBitmap.getHeight() );
						canvas.drawOval( rectF, paint );
						remoteViews.setImageViewBitmap( R.id.widget_item_image, cropBitmap );
						break;
					case 3:
						glideRequest = Glide.with( context ).load( uri ).asBitmap();
						glideRequest.diskCacheStrategy( DiskCacheStrategy.NONE );
						glideRequest.signature( new com.bumptech.glide.signature.StringSignature( String.valueOf( new File( photoSet.photo ).lastModified() ) ) );
						// fitCenter keeps the photo's aspect ratio, so the oval follows the fitted
						// bitmap's own shape.
						glideRequest.fitCenter();
						sourceBitmap = (Bitmap) glideRequest.into( width, height ).get();
						cropBitmap = Bitmap.createBitmap( sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888 );
						shader = new BitmapShader( sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP );
						paint = new Paint();
						paint.setShader( shader );
						paint.setAntiAlias( true );
						canvas = new Canvas( cropBitmap );
						rectF = new RectF( 0.0f, 0.0f, sourceBitmap.getWidth(), sourceBitmap.getHeight() );
						canvas.drawOval( rectF, paint );
						remoteViews.setImageViewBitmap( R.id.widget_item_image, cropBitmap );
						break;
				}
			} catch ( Exception e ) {
				// Any load failure, including a missing file, removes this photo from the record
				// and queues a save of the shortened record.
				My_Utils.log( RemoteViewsFactory.class, "getViewAt() exception %s", e.toString() );
				com.crashlytics.android.Crashlytics.logException( e );
				widgetRecord.removePhotoSet( photoSet );
				My_Application_Base.current.getJobManager().addJobInBackground( new Job_SaveWidgetData( widgetRecord ) );
				// The job writes the record it was handed, so the shown one is replaced, not emptied.
				widgetRecord = new Widget_Record();
				// Reports one item, so the host asks only for position 0 and does not index past
				// the emptied record.
				counter = 1;

				try {
					// Loads the placeholder drawable at the same bounds. If that also fails, the
					// error is only logged and the image is left unset.
					RequestManager requestManager = Glide.with( context );
					Integer resourceId = R.drawable.not_applicable;
					DrawableTypeRequest resourceRequest = requestManager.fromResource();
					// point the request at the placeholder drawable
					resourceRequest.load(resourceId);
					BitmapTypeRequest fallbackRequest = resourceRequest.asBitmap();
					fallbackRequest.fitCenter();
					remoteViews.setImageViewBitmap( R.id.widget_item_image, (Bitmap) fallbackRequest.into( width, height ).get() );
				} catch ( Exception e2 ) {
					com.crashlytics.android.Crashlytics.logException( e2 );
					My_Utils.log( RemoteViewsFactory.class, "getViewAt() second exception %s", e2.toString() );
				}
			}
		}

		Bundle extras = new Bundle();
		// Keys are prefixed with the package name. The host merges these extras into the widget's
		// click template intent.
		extras.putString( context.getPackageName() + "WIDGET_PHOTO", photoSet.photo );
		extras.putString( context.getPackageName() + "WIDGET_SOURCE_ID", photoSet.sourceId );
		Intent fillIntent = new Intent();
		fillIntent.putExtras( extras );
		remoteViews.setOnClickFillInIntent( R.id.widget_item, fillIntent );

		return ( remoteViews );
	}

	/**
	 * Returning null makes the host use its default loading view.
	 */
	@Override
	public RemoteViews getLoadingView() {
		return ( null );
	}

	/**
	 * All items use the single widget_item layout.
	 */
	@Override
	public int getViewTypeCount() {
		return ( 1 );
	}

	/**
	 * With unstable ids, the constant 0 is not used to match items across refreshes.
	 */
	@Override
	public long getItemId( int position ) {
		return ( 0 );
	}

	@Override
	public boolean hasStableIds() {
		return ( false );
	}

	/**
	 * Runs in two phases. With the reset flag clear, it empties the list, sets the flag, cancels
	 * the timer and asks for another data refresh. With the flag set, it loads the record and sets
	 * up the timer.
	 */
	@Override
	public void onDataSetChanged() {
		My_Preferences myPreferences = My_Preferences.initInstance( context );

		if ( !myPreferences.isWidgetDataReset() ) {
			counter = 0;
			myPreferences.setWidgetDataReset( true );
			Intent serviceIntent = new Intent( context, Widget_Timer_Service.class );
			// Builds the same component intent with request code 0 as the scheduling path. Extras
			// don't change PendingIntent identity, so this cancels any timer set earlier.
			PendingIntent.getService( context, 0, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT ).cancel();
			My_Utils.log( RemoteViewsFactory.class, "onDataSetChanged() counter set to 0" );
			My_Utils.notifyWidgetDataChanged( true );
		} else {
			ContextWrapper cw = My_Application_Base.current;

			try {
				// Reads the file by Java serialization. Any error, whether a missing file, a class
				// change or a bad cast, falls back to an empty Widget_Record.
				File f = new File( cw.getFilesDir(), "widgetdata.bin" );
				FileInputStream fileInputStream = new FileInputStream( f );
				ObjectInputStream objectInputStream = new ObjectInputStream( fileInputStream );
				widgetRecord = (Widget_Record) objectInputStream.readObject();
				objectInputStream.close();
			} catch ( Exception e ) {
				widgetRecord = new Widget_Record();
			}

			// duration is the preference index, durationMillis the alarm delay it maps to
			int duration = myPreferences.getWidgetDuration();
			int durationMillis = 60000;

			// Only a record with photos and a version number of at least 1 is used. Anything else
			// shows one default item and sets no timer.
			if ( widgetRecord != null && widgetRecord.getAllWidgetPhotoSets() != null && !widgetRecord.getAllWidgetPhotoSets().isEmpty() && widgetRecord.getVersionNo() >= 1 ) {
				My_Utils.log( RemoteViewsFactory.class, "onDataSetChanged() duration %s size %s name %s", duration, widgetRecord.getAllWidgetPhotoSets().size(), widgetRecord.getName() );
				switch ( duration ) {
					case 0:
						durationMillis = 21900 * 60000;
						break;
					case 1:
						durationMillis = 5000;
						break;
					case 2:
						durationMillis = 15000;
						break;
					case 3:
						durationMillis = 30000;
						break;
					case 4:
						durationMillis = 60000;
						break;
					case 5:
						durationMillis = 300000;
						break;
					case 6:
						durationMillis = 900000;
						break;
					case 7:
						durationMillis = 3600000;
						break;
				}
				// The photo list is non-empty here, so the max only keeps the count from being
				// zero.
				counter = Math.max( 1, widgetRecord.getAllWidgetPhotoSets().size() );
			} else {
				My_Utils.log( RemoteViewsFactory.class, "onDataSetChanged() widget record null %s or empty", widgetRecord.getAllWidgetPhotoSets() == null );
				counter = 1;
			}

			// A single photo has nothing to rotate to, so no alarm is set and none is cancelled.
			if ( counter > 1 ) {
				Intent serviceIntent = new Intent( context, Widget_Timer_Service.class );
				AlarmManager alarmManager = (AlarmManager) context.getSystemService( Context.ALARM_SERVICE );

				// Preference index 0 cancels the timer instead of scheduling it, and so does a
				// device with no AlarmManager.
				if ( duration == 0 || alarmManager == null ) {
					PendingIntent.getService( context, 0, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT ).cancel();
				} else {
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis( System.currentTimeMillis() );
					// The interval travels with the intent, so the service can read it when it
					// starts.
					serviceIntent.putExtra( context.getPackageName() + "WIDGET_DURATION", durationMillis );
					calendar.add( Calendar.MILLISECOND, durationMillis );
					// FLAG_UPDATE_CURRENT reuses the same PendingIntent and replaces its extras,
					// so re-setting the alarm replaces the previous one instead of adding a
					// second.
					PendingIntent pendingIntent = PendingIntent.getService( context, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT );
					// RTC fires at wall-clock time and does not wake a sleeping device, so the
					// change can wait until the device wakes.
					alarmManager.set( AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent );
				}

				My_Utils.log( RemoteViewsFactory.class, "... source_id %s %s counter, duration %s secs, initial position %s current show %s",
						appWidgetId, counter, durationMillis, widgetRecord.getInitialPosition(), myPreferences.getWidgetUseCurrentShow() );
			}
		}
	}

	/**
	 * Both lifecycle hooks only log and send an Answers analytics event.
	 */
	@Override
	public void onCreate() {
		My_Utils.log( RemoteViewsFactory.class, "onCreate()" );
		Answers analytics = Answers.getInstance();
		ContentViewEvent event = new ContentViewEvent();
		event.putContentName( "Widget" );
		event.putContentId( "Create remote views" );
		analytics.logContentView( event );
	}

	@Override
	public void onDestroy() {
		My_Utils.log( RemoteViewsFactory.class, "onDestroy()" );
		Answers analytics = Answers.getInstance();
		ContentViewEvent event = new ContentViewEvent();
		event.putContentName( "Widget" );
		event.putContentId( "Destroy remote views" );
		analytics.logContentView( event );
	}
}
