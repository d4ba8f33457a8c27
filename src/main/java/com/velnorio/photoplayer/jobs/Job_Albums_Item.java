/*
 * Background job that fills one album row's view model. It opens the album's photo cursor, builds
 * a counter string from its row count, and hands the first two photo records to the model as
 * thumbnails. When the current show is a slideshow, the counter also gives how many album photos
 * the slideshow contains. If the slideshow's current photo set is in the album, the counter adds
 * its 1-based position and the row is marked expanded. The cursor is closed and the model
 * reference dropped however onRun ends.
 */
package com.velnorio.photoplayer.jobs;

import android.database.Cursor;

import com.crashlytics.android.Crashlytics;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.velnorio.photoplayer.Adapter_All_Albums_Item_View_Model;
import com.velnorio.photoplayer.My_Photo_Records;
import com.velnorio.photoplayer.My_Show;
import com.velnorio.photoplayer.Photo_Record;

import java.util.ArrayList;

public class Job_Albums_Item extends Job {

	public Adapter_All_Albums_Item_View_Model albumsViewModel;

	public Job_Albums_Item(Adapter_All_Albums_Item_View_Model model) {
		super(createParams(model.getAlbumLocation()));
		albumsViewModel = model;
	}


	private static com.birbit.android.jobqueue.Params createParams(String location) {

		// Priority 2. The tags are "albums_item" plus the album location, so jobs for one album
		// can be found or cancelled by tag.
		Params params = new Params(2);
		params.addTags("albums_item", location);

		return params;
	}


	@Override
	public void onAdded() {
	}


	@Override
	public void onRun() throws Throwable {

		// The job does nothing if the row was unbound before it ran.
		if (isCancelled() || !albumsViewModel.getIsBound() ) {
			return;
		}

		My_Show albumShow = new My_Show(1);

		try {

			albumShow.setUnderlyingPosition(albumsViewModel.getAlbumPosition());
			albumShow.setCursor(1, 0, -1);

			String counter = String.valueOf(albumShow.getCursorCount());

			My_Show currentRecordShow = new My_Show(-1);
			currentRecordShow.setToCurrentShow();

			if (currentRecordShow.getShowIsSlideshow() ) {
				// Example: 3 of the album's 10 photos are in the slideshow, which gives "3/10".
				counter = String.valueOf(countAlbumPhotosInSlideshow(albumShow, currentRecordShow) ) + "/" + counter;

				if (!isCancelled()) {
					int position = albumShow.getPhotoSetPosition( currentRecordShow.getCurrentPhotoSet() );

					if (position != -1) {
						// Continuing the example, a current set at album position 4 gives
						// "#5/3/10".
						counter = "#" + String.valueOf(position + 1) + "/" + counter;
						albumsViewModel.expanded.set(true);
					} else {
						albumsViewModel.expanded.set(false);
					}
				}

				// The counters are only set for a slideshow, so other shows leave the row's
				// counters unchanged.
				albumsViewModel.setCounters(counter);
			}

			if (!isCancelled()) {
				Photo_Record photoOne = albumShow.getPhotoRecord(0, false);
				Photo_Record photoTwo = null;

				if (photoOne != null && !isCancelled()) {
					// The second record is only fetched when a first one exists.
					photoTwo = albumShow.getPhotoRecord(1, false);
				}

				albumsViewModel.setPhotoRecords(photoOne, photoTwo);
			}

		} finally {
			albumShow.closeCursor();
			// The model is dropped so that a finished job keeps no reference to the row.
			albumsViewModel = null;
		}
	}


	private int countAlbumPhotosInSlideshow(My_Show albumShow, My_Show record) {

		int count = 0;

		// Returns 0 when the job is cancelled or the current show's cursor is empty.
		if (!isCancelled() && record.getCursorCount() > 0) {
			ArrayList<Integer> slideshowIds = record.getShowRecord().getSlideshowPhotoDatabaseIds();
			Cursor albumCursor = albumShow.getCursor();

			if (albumCursor != null && !albumCursor.isClosed() && albumCursor.getCount() > 0) {
				// Rewinding to before the first row makes the moveToNext loop visit every row,
				// whatever position the cursor was left at.
				albumCursor.moveToPosition(-1);

				while (albumCursor.moveToNext() ) {
					if (slideshowIds.contains(My_Photo_Records.getInstance().getDatabaseId(albumCursor)) ) {
						count++;
					}
				}
			}
		}

		return count;
	}


	@Override
	public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
		// An error occurred in onRun.
		Crashlytics.logException(throwable);
		// Failures are reported but never retried.
		return RetryConstraint.CANCEL;
	}


	@Override
	public void onCancel(int cancelReason, Throwable throwable) {
		albumsViewModel = null;
	}
}
