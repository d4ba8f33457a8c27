/*
 * Job that rebuilds album data for one source or, when constructed with null, for all logged-in
 * sources. After the build, and also on cancel, completeJob queues a Job_SaveAlbumPositions and
 * posts PostAlbumsDataUpdated(false). Both of these happen only while the job is not marked
 * cancelled. Exceptions are sent to Crashlytics and the job is not retried.
 */
package com.velnorio.photoplayer.jobs;

import com.crashlytics.android.Crashlytics;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.velnorio.photoplayer.My_Application_Base;
import com.velnorio.photoplayer.My_Photo_Records;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.Source_Record;
import com.velnorio.photoplayer.utilities.PostAlbumsDataUpdated;

import org.greenrobot.eventbus.EventBus;

public class Job_BuildAlbumsForLoggedInSources extends Job {
	public Source_Record sourceRecord;


	private static com.birbit.android.jobqueue.Params createParams() {

		// Priority 3. It shares the "load_sources" tag with the other source-loading jobs, so they
		// can be cancelled together.
		Params params = new Params(3);
		params.addTags("load_sources");

		return params;
	}


	@Override
	public void onAdded() {
	}


	public Job_BuildAlbumsForLoggedInSources(Source_Record record) {
		super(createParams());
		sourceRecord = record;
	}

	@Override
	public void onRun() throws Throwable {

		if (!isCancelled() ) {
			My_Utils.log(Job_BuildAlbumsForLoggedInSources.class, "onRun() source name %s", sourceRecord != null ? sourceRecord.name : null);

			// A null record means rebuild every logged-in source.
			if (sourceRecord == null) {
				My_Photo_Records.getInstance().buildAlbumsForLoggedInSources();
			} else {
				My_Photo_Records.getInstance().buildAlbumsForSource(sourceRecord);
			}

			completeJob();
		}
	}


	@Override
	public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
		// An error occurred in onRun.
		Crashlytics.logException(throwable);
		return RetryConstraint.CANCEL;
	}


	@Override
	public void onCancel(int cancelReason, Throwable throwable) {
		My_Utils.log(Job_BuildAlbumsForLoggedInSources.class, throwable, "onCancel() %s", cancelReason);
		completeJob();
	}


	private void completeJob() {
		My_Utils.log(Job_BuildAlbumsForLoggedInSources.class, "completeJob() cancelled %s", isCancelled());

		// Because of this check, a cancelled job neither saves album positions nor notifies
		// subscribers.
		if (!isCancelled() ) {
			My_Application_Base.current.getJobManager().addJobInBackground(new Job_SaveAlbumPositions() );

			EventBus.getDefault().post(new PostAlbumsDataUpdated(false));
		}
	}
}
