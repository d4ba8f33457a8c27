/*
 * Job that passes a source's row id and the photo sets found for it to
 * My_Photo_Records.cleanTable, unless it was cancelled first. It runs at priority 1 under the
 * shared "load_sources" tag. After an exception it is not retried; the exception is only logged.
 */
package com.velnorio.photoplayer.jobs;

import com.crashlytics.android.Crashlytics;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.velnorio.photoplayer.My_Photo_Records;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.Photo_Set_Array;

public class Job_CleanPhotoRecordTable extends Job {
	public int sourceRowId;
	public Photo_Set_Array photoSets;


	private static com.birbit.android.jobqueue.Params createParams() {

		Params params = new Params(1);
		params.addTags("load_sources");

		return params;
	}


	@Override
	public void onAdded() {
	}


	public Job_CleanPhotoRecordTable(int rowid, Photo_Set_Array recordSets) {
		super(createParams());

		sourceRowId = rowid;
		photoSets = recordSets;
	}

	@Override
	public void onRun() throws Throwable {

		if (!isCancelled() ) {
			// photoSets must be non-null, because its size is read for this log before cleanTable
			// runs.
			My_Utils.log(Job_CleanPhotoRecordTable.class, "onRun() source row id %s photo sets found %s", sourceRowId, photoSets.size() );

			My_Photo_Records.getInstance().cleanTable(sourceRowId, photoSets);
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
		My_Utils.log(Job_CleanPhotoRecordTable.class, throwable, "onCancel() %s", cancelReason);
	}
}
