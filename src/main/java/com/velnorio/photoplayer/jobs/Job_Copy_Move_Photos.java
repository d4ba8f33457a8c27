/*
 * Job that copies or moves a list of photo sets into one destination source, which may be a local
 * folder or cloud storage, and updates the photo database to match. For each set it loads the
 * stored record and its source, then branches on the two source categories: file copy/move,
 * upload, download, or cloud transfer. Progress reaches the toolbar through sticky EventBus posts.
 * Per-source success counts build up for completeJob, which shows one toast per source. A
 * UI-thread timer checks for cancellation every second.
 */
package com.velnorio.photoplayer.jobs;

import com.bumptech.glide.Glide;
import com.google.api.client.http.FileContent;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.velnorio.photoplayer.Dialog_Manage_Photos.CLICK;
import com.velnorio.photoplayer.My_Application_Base;
import com.velnorio.photoplayer.My_Photo_Records;
import com.velnorio.photoplayer.My_Service;
import com.velnorio.photoplayer.My_Sources;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.Photo_Record;
import com.velnorio.photoplayer.Photo_Set;
import com.velnorio.photoplayer.Photo_Set_Array;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.Source_Record;
import com.velnorio.photoplayer.utilities.Get;
import com.velnorio.photoplayer.utilities.Photo_Loader_Model;
import com.velnorio.photoplayer.utilities.PostRefreshingDataToToolBar;
import com.velnorio.photoplayer.utilities.Threads;
import com.velnorio.photoplayer.utilities.UpdateNewPhotoRecords;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class Job_Copy_Move_Photos extends Job {
	public Photo_Set_Array photoSets;
	public CLICK clickAction;
	/**
	 * Local path of the destination; it is also the folder part of each new photo path.
	 */
	public String destinationFolder;
	/**
	 * Destination source name. It is compared with each photo's source name to spot same-source
	 * cloud transfers.
	 */
	public String sourceName;
	/**
	 * Remote folder id for cloud destinations. An empty string makes onRun create the folder from
	 * destinationFolder; the value must not be null.
	 */
	public String remoteFolder;
	public int totalRecords;
	/**
	 * Set once the summary has been shown, so completeJob reports only once.
	 */
	public boolean completed = false;
	/**
	 * recordCounts, usedSources and usedSourceNames are parallel lists: index i in each refers to
	 * the same source, and all three grow together in updateFromSourcesUsed.
	 */
	public ArrayList<Integer> recordCounts;
	public ArrayList<Source_Record> usedSources;
	public ArrayList<String> usedSourceNames;
	/**
	 * Index into those lists for the source that the current record's success is credited to.
	 */
	public int currentSourceIndex;
	public UpdateNewPhotoRecords newPhotoRecords;
	/**
	 * Set by a caught file error or an exception reaching shouldReRunOnThrowable; it switches the
	 * summary to the error wording.
	 */
	public boolean hadErrors;


	private static com.birbit.android.jobqueue.Params createParams() {

		Params params = new Params(2);
		// Grouping by "load_sources" makes this job run one at a time with other jobs in that
		// group.
		params.groupBy("load_sources");
		params.addTags("load_sources");

		return params;
	}


	@Override
	public void onAdded() {
		My_Utils.log(Job_Copy_Move_Photos.class, "onAdded()");
	}


	public Job_Copy_Move_Photos(Photo_Set_Array list, CLICK action, String destinationPath, String sourceId, String remotePath) {
		super(createParams());

		photoSets = list;
		clickAction = action;
		destinationFolder = destinationPath;
		sourceName = sourceId;
		remoteFolder = remotePath;
	}


	@Override
	public void onRun() throws Throwable {

		// If the destination name matches no source, nothing is transferred. completeJob still
		// runs, but newPhotoRecords is null, so it shows no summary.
		Source_Record sourceRecord = My_Sources.getInstance().getSourceRecord(sourceName);

		if (!isCancelled() && sourceRecord != null) {
			totalRecords = photoSets.size();
			My_Utils.log(Job_Copy_Move_Photos.class, "onRun() for records : %s", totalRecords);

			usedSources = new ArrayList<>();
			usedSourceNames = new ArrayList<>();
			recordCounts = new ArrayList<>();
			currentSourceIndex = -1;
			// Created here, so any completeJob call before this point is a no-op.
			newPhotoRecords = new UpdateNewPhotoRecords(true);

			// Starts the one-second cancellation poll, which keeps rescheduling itself until the
			// job completes or is cancelled.
			initialiseCheckIfCancelled();

			// display counters
			String action = clickAction == CLICK.COPY ? Get.GetString(R.string.copying_up) : Get.GetString(R.string.moving_up);
			String counterMessage = sourceName + " " + action;
			EventBus.getDefault().postSticky(new PostRefreshingDataToToolBar(counterMessage, true, sourceRecord.isCategoryCloudStorage(), ""));

			// create the remote destination folder when none is given
			if (sourceRecord.isCategoryCloudStorage() && remoteFolder.equals("") ) {
				My_Service cloudService = new My_Service();

				if (cloudService.setService(sourceRecord, true) ) {
					remoteFolder = cloudService.createAnyNewFoldersRequired(destinationFolder);
				}
			}

			int recordCount = 0;

			for (Photo_Set set : photoSets.sets) {
				if (!isCancelled() ) {
					Photo_Record existingRecord = My_Photo_Records.getInstance().getRecord(set, true);

					if (existingRecord != null) {
						Source_Record existingSourceRecord = existingRecord.getSourceRecord();

						if (existingSourceRecord != null) {
							recordCount++;

							// show which file we are copying/moving
							if (sourceRecord.isCategoryCloudStorage() ) {
								action = clickAction == CLICK.COPY ? Get.GetString(R.string.copying_up) : Get.GetString(R.string.moving_up);
								counterMessage = sourceName + " " + action;
								// For a cloud destination the success is credited to the
								// destination source; otherwise it goes to the photo's original
								// source.
								updateFromSourcesUsed(sourceRecord);
								// The progress text is "done/total", for example "3/10", built
								// with File.separator.
								EventBus.getDefault().postSticky(new PostRefreshingDataToToolBar(counterMessage, true, true, String.valueOf(recordCount) + File.separator + String.valueOf(totalRecords)));
							} else {
								updateFromSourcesUsed(existingSourceRecord);
								// A cloud origin picks the copying_down/moving_down wording; a
								// local origin picks plain copying/moving.
								action = Get.GetString( existingSourceRecord.isCategoryCloudStorage() ? clickAction == CLICK.COPY ? R.string.copying_down : R.string.moving_down : clickAction == CLICK.COPY ? R.string.copying : R.string.moving);
								counterMessage = existingSourceRecord.name + " " + action;
								EventBus.getDefault().postSticky(new PostRefreshingDataToToolBar(counterMessage, true, !existingSourceRecord.isCategoryLocal(), String.valueOf(recordCount) + File.separator + String.valueOf(totalRecords)));
							}

							// Fetched again to get the record that is rewritten for the
							// destination. existingRecord is still used afterwards for the
							// original source id and for removal.
							Photo_Record updatedRecord = My_Photo_Records.getInstance().getRecord(set, true);

							if (updatedRecord != null) {
								updatedRecord.setSourceRowidAndType(sourceRecord.sourceId, sourceRecord.type);
								// The new path is the destination folder plus the original file
								// name, for example "/sdcard/Trips" + "/" + "beach.jpg".
								updatedRecord.setPhoto(destinationFolder + File.separator + My_Utils.getName(set.photo) );

								// look for duplicate
								if (My_Photo_Records.getInstance().photoNotInDatabase(updatedRecord.getPhoto()) ) {
									switch (existingSourceRecord.getSourceCategory() ) {
										case 2001:
											// photo is a local file
											final File fromFile = new File(set.photo);

											// Any destination category other than 2002 is handled
											// as a local file transfer; 2002 goes through the
											// upload branch.
											if (sourceRecord.getSourceCategory() != 2002) {
												final File toFile = new File(destinationFolder, My_Utils.getName(set.photo));

												try {
													if (clickAction == CLICK.COPY) {
														// The final true keeps the source file's
														// last-modified date on the copy.
														FileUtils.copyFile(fromFile, toFile, true);
													} else {
														FileUtils.moveFile(fromFile, toFile);
														// The old record is removed only after moveFile
														// succeeds.
														removePhoto(existingRecord, existingSourceRecord);
													}

													My_Utils.updateMediaStore(updatedRecord.getPhoto());
													updatedRecord.setFolderInfo("", updatedRecord.getPhoto(), toFile.lastModified(), true);
													updateRecord(updatedRecord);
												} catch (Exception e) {
													My_Utils.logW(Job_Copy_Move_Photos.class, "onRun() copy/move file failed source %s destination %s", fromFile.toString(), toFile.toString() );

													// A missing source file drops its stale record.
													// Other errors keep it, and every error sets
													// hadErrors.
													if (e instanceof FileNotFoundException) {
														removePhoto(existingRecord, existingSourceRecord);
													}

													com.crashlytics.android.Crashlytics.logException(e);
													hadErrors = true;
												}
											} else {
												// upload the local file to the cloud destination
												final FileContent part = new FileContent("image/jpeg", fromFile);

												final My_Service cloudService = new My_Service();

												// If the service cannot be set, the set is skipped
												// silently: it is not counted and hadErrors stays
												// false.
												if (cloudService.setService(sourceRecord, true) ) {
													final My_Service.Response writeResponse = cloudService.upload(updatedRecord, remoteFolder, part.getInputStream(), part.getLength() );
													updatedRecord.setFolderInfo(writeResponse.parentId, writeResponse.id, writeResponse.modifiedTime, true);

													// For a move, the local file is deleted only after
													// the upload response has been applied to the
													// record.
													if (clickAction != CLICK.COPY) {
														My_Utils.deleteFile(fromFile);
														removePhoto(existingRecord, existingSourceRecord);
													}

													updateRecord(updatedRecord);
												}
											}
											break;

										case 2002:
											// photo is stored in the cloud
											if (sourceRecord.getSourceCategory() != 2002) {
												// download into the local destination folder
												final File toFile = new File(destinationFolder, My_Utils.getName(set.photo));
												final File parentFolder = toFile.getParentFile();
												// The destination folder is created if missing; if
												// that fails, the set is skipped.
												final boolean folderExists = parentFolder.exists() || parentFolder.mkdirs();

												final My_Service sourceCloudService = new My_Service();

												if (folderExists && sourceCloudService.setService(existingSourceRecord, true) ) {
													final InputStream inputStream = sourceCloudService.download(existingRecord.getPhotoSourceId() );

													// A null download stream skips the set without
													// counting it.
													if (inputStream != null) {
														final BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(toFile));
														final byte[] buffer = new byte[1024];
														int read;

														// The download is copied in 1 KB chunks until read
														// returns -1.
														while ((read = inputStream.read(buffer)) != -1) {
															outputStream.write(buffer, 0, read);
														}

														outputStream.close();

														updatedRecord.setFolderInfo("", updatedRecord.getPhoto(), new File(updatedRecord.getPhoto()).lastModified(), true);
														updateRecord(updatedRecord);
														My_Utils.updateMediaStore(updatedRecord.getPhoto());

														if (clickAction != CLICK.COPY) {
															// For a move, the remote original is deleted only
															// after the local file is written and its record
															// saved.
															sourceCloudService.delete(existingRecord.getPhotoSourceId() );
															removePhoto(existingRecord, existingSourceRecord);
														}
													}
												}
											} else {
												final My_Service cloudService = new My_Service();

												if (cloudService.setService(sourceRecord, true) ) {
													// Matching source names use a server-side copy or
													// move. Different names load the photo through Glide
													// and upload it.
													if (!existingSourceRecord.name.equals(sourceName) ) {
														// different source: load the photo and upload it
														File file = (File) Glide.with(My_Application_Base.current)
																.load(new Photo_Loader_Model(existingRecord, false, "temp") )
																.downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
																.get();

														FileContent part = new FileContent("image/jpeg", file);

														My_Service.Response writeResponse = cloudService.upload(updatedRecord, remoteFolder, part.getInputStream(), part.getLength() );
														updatedRecord.setFolderInfo(writeResponse.parentId, writeResponse.id, writeResponse.modifiedTime, true);
														updateRecord(updatedRecord);

														// cloudService is pointed back at the original
														// source only to delete the old file. This happens
														// after the upload has been recorded.
														if (clickAction != CLICK.COPY && cloudService.setService(existingSourceRecord, true ) ) {
															cloudService.delete(existingRecord.getPhotoSourceId() );
															removePhoto(existingRecord, existingSourceRecord);
														}
													} else {
														// same source: copy or move on the server
														My_Service.Response writeResponse;

														if (clickAction == CLICK.COPY) {
															writeResponse = cloudService.copy(existingRecord.getPhotoSourceId(), remoteFolder, updatedRecord);
														} else {
															writeResponse = cloudService.move(existingRecord.getPhotoSourceId(), remoteFolder, updatedRecord);
															// For a move, the old record is removed once the
															// server-side move returns.
															removePhoto(existingRecord, existingSourceRecord);
														}

														updatedRecord.setFolderInfo(writeResponse.parentId, writeResponse.id, writeResponse.modifiedTime, true);
														updateRecord(updatedRecord);
													}
												}
											}
											break;
									}
								}
							}

						} else {
							My_Utils.logW(Job_Copy_Move_Photos.class, "onRun() existing source record not found for %s", set.toString() );
						}

					} else {
						My_Utils.logW(Job_Copy_Move_Photos.class, "onRun() existing photo record not found for %s", set.toString() );
					}
				}
			}
		}

		// Runs on every path, including a missing destination source.
		completeJob();
	}


	/**
	 * Static entry point used by the delayed runnable to repeat the cancellation check.
	 */
	public static void runCancelCheck(Job_Copy_Move_Photos mJob) {
		mJob.initialiseCheckIfCancelled();
	}


	/**
	 * Synchronized because it is called at the end of onRun and also from onCancel, which the
	 * cancellation poll can trigger from the UI thread.
	 */
	private synchronized void completeJob() {
		// Flushed on every call, so a record saved after a cancel already showed the summary is
		// still written when onRun ends.
		if (newPhotoRecords != null)
			newPhotoRecords.finalise();

		if (!completed && newPhotoRecords != null) {
			int count = -1;
			// count walks from 0 to usedSources.size() - 1, one summary per source used.
			while (count < usedSources.size() - 1) {
				count++;

				// Sources with no successes get no toast unless there were errors.
				if (recordCounts.get(count) > 0 || hadErrors) {
					// Example body: the copied string, then ": 4/10" when 4 of 10 sets succeeded
					// for this source.
					String body = (clickAction == CLICK.COPY ? Get.GetString(R.string.photoscopied) : Get.GetString(R.string.photosmoved) ) + ": " + recordCounts.get(count) + "/" + String.valueOf(totalRecords);
					// The style stays 2 for errors or cancellation and becomes 1 only for a clean
					// run.
					int style = 2;

					if (hadErrors) {
						body += Get.GetString(R.string.errors);
					} else if (isCancelled() ) {
						body += Get.GetString(R.string.cancelled);
					} else {
						style = 1;
					}

					My_Utils.setToast(style, false, body);

					// A notification is added only for cloud-storage sources.
					if (usedSources.get(count).isCategoryCloudStorage() ) {
						My_Utils.setNotification(usedSources.get(count).name, body);
					}

					My_Utils.log(Job_Copy_Move_Photos.class, "completeJob() cancelled %s source %s %s", isCancelled(), usedSources.get(count).name, body);
				}
			}

			// clear the progress shown in the toolbar
			EventBus.getDefault().postSticky(new PostRefreshingDataToToolBar("", false, false, ""));

			completed = true;
		}
	}


	private void initialiseCheckIfCancelled() {
		// re-checks every second until the job completes or is cancelled
		if (!isCancelled() ) {
			if (!completed) {
				Runnable r = new Runnable() {
					@Override
					public void run() {
						runCancelCheck(Job_Copy_Move_Photos.this);
					}
				};

				Threads.postDelayedOnUiThread(r, 1000);
			}
		} else {
			// Once cancellation is seen, onCancel runs completeJob, which shows the summary with
			// the cancelled wording.
			onCancel(3, null);
		}
	}

	private void removePhoto(Photo_Record photoRecordToRemove, Source_Record existingSourceRecord) {
		// The media store is refreshed only when the record was actually removed and the original
		// source is local.
		if (My_Photo_Records.getInstance().removeRecord(photoRecordToRemove) ) {
			if (existingSourceRecord.isCategoryLocal()) {
				My_Utils.updateMediaStore(photoRecordToRemove.getPhoto());
			}
		}
	}


	private synchronized void updateFromSourcesUsed(Source_Record sourceRecord) {
		if (!usedSourceNames.contains(sourceRecord.name) ) {
			usedSourceNames.add(sourceRecord.name);
			usedSources.add(sourceRecord);
			recordCounts.add(0);
		}

		// indexOf gives the position for a name whether it was just added or already present.
		currentSourceIndex = usedSourceNames.indexOf(sourceRecord.name);
	}


	private synchronized void updateRecord(Photo_Record photoToBeSaved) {
		newPhotoRecords.update(photoToBeSaved);
		// Relies on updateFromSourcesUsed having set currentSourceIndex for this set earlier in
		// the loop.
		recordCounts.set(currentSourceIndex, recordCounts.get(currentSourceIndex) + 1);
	}


	@Override
	public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
		// An error occurred in onRun.
		com.crashlytics.android.Crashlytics.logException(throwable);
		// Setting hadErrors makes the summary shown from onCancel, which follows a CANCEL
		// decision, carry the error wording.
		hadErrors = true;
		return RetryConstraint.CANCEL;
	}


	@Override
	public void onCancel(int cancelReason, Throwable throwable) {
		My_Utils.log(Job_Copy_Move_Photos.class, throwable, "onCancel() %s", cancelReason);
		completeJob();
	}
}
