/*
 * Logs into the cloud storage service behind a source record. It reads the user's name, login and
 * space allocation, then stores the account text and the service's saved state on the record,
 * followed by a notification and an optional toast. While onRun works, a UI-thread check repeats
 * every second until login completes and calls onCancel if the job gets cancelled. The shared
 * loginCompleted flag is checked by onRun, the check loop, onCancel and the retry decision. An
 * exception retries the job while the run count is below 2 and login is unfinished; onCancel
 * reports failure and posts PostCompletedCloudRailLogin with true if login had not completed.
 */
package com.velnorio.photoplayer.jobs;

import com.crashlytics.android.Crashlytics;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.cloudrail.si.interfaces.CloudStorage;
import com.cloudrail.si.types.SpaceAllocation;
import com.velnorio.photoplayer.My_Sources;
import com.velnorio.photoplayer.My_Utils;
import com.velnorio.photoplayer.R;
import com.velnorio.photoplayer.Source_Record;
import com.velnorio.photoplayer.utilities.Get;
import com.velnorio.photoplayer.utilities.PostCompletedCloudRailLogin;
import com.velnorio.photoplayer.utilities.Threads;

import org.greenrobot.eventbus.EventBus;

public class Job_LoginToCloudRail extends Job {

    public Source_Record sourceRecord;
    public boolean loginCompleted = false;
    public String sourceId;

    public Job_LoginToCloudRail(String source_id) {

        super(createParams(source_id));
        sourceId = source_id;
    }

    private static Params createParams(String source_id) {
        Params params = new Params(4);
        params.addTags("response",source_id);
        return params;
    }

    /**
     * Reschedules itself every 1000 ms until loginCompleted is set. It reads sourceRecord.name, so
     * it must start only after onRun has assigned sourceRecord.
     */
    private void initialiseCheckIfCancelled() {

        if (!Job_LoginToCloudRail.this.isCancelled()) {

            if (!loginCompleted) {
                Threads.postDelayedOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Job_LoginToCloudRail.this.initialiseCheckIfCancelled();
                    }
                },1000);
            }

        } else {
            My_Utils.log(Job_LoginToCloudRail.class, "initialiseCheckIfCancelled() " +
                            "cancel login source %s", sourceRecord.name);
            // onCancel is called directly here, and it only reports failure if loginCompleted is
            // still false.
            onCancel(3, null);
        }
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {

        My_Utils.log(Job_LoginToCloudRail.class, throwable, "shouldReRunOnThrowable() " +
                "run count %s source_record %s is cancelled %s", runCount,
                sourceRecord != null ? sourceRecord.name : sourceId, isCancelled());

        Crashlytics.logException(throwable);

        // Retries only while the job is live and login is unfinished. For example, runCount 1
        // gives RETRY and runCount 2 gives CANCEL.
        return !isCancelled() && runCount < 2 && !loginCompleted? RetryConstraint.RETRY :
                RetryConstraint.CANCEL;

    }

    @Override
    public void onAdded() {
        My_Utils.log(Job_LoginToCloudRail.class, "onAdded() source name %s", sourceId);
    }

    @Override
    public void onRun() throws Throwable {

        My_Sources mySources = My_Sources.getInstance();
        if (mySources != null) {

            String message, line1, line2, line3;

            sourceRecord = mySources.getSourceRecord(sourceId);
            // An unknown source ends the job with a completion event flagged true, and setting
            // loginCompleted stops onCancel from posting a second one.
            if (sourceRecord == null) {
                loginCompleted = true;
                EventBus.getDefault().post(new PostCompletedCloudRailLogin(sourceId, true));
                return;
            }

            My_Utils.log(Job_LoginToCloudRail.class, "onRun() source name %s is logged in %s " +
                            "screen locked %s",
                    sourceRecord.name, sourceRecord.hidden, My_Utils.isScreenLocked());

            // When the screen is locked or the job is cancelled, login is skipped but the
            // completion event below is still posted.
            if (!isCancelled() && !My_Utils.isScreenLocked()) {

                initialiseCheckIfCancelled();

                CloudStorage storage = mySources.getService(sourceRecord,false);

                if (storage != null) {
                    mySources.loadCredentials(sourceRecord);

                    if (!isCancelled()) {
                        // hidden is set true after a successful login, so only the first login of
                        // a source shows toasts.
                        boolean displayToast = !sourceRecord.hidden;

                        if (displayToast)
                            My_Utils.setToast(3, true,
                                    Get.GetString(R.string.logging_in_to) + sourceRecord.name);

                        String userFullName = storage.getUserName();
                        String userName = storage.getUserLogin();
                        SpaceAllocation allocation = storage.getAllocation();
                        double used = allocation.getUsed();
                        double total = allocation.getTotal();
                        // For example, 25e9 used of 100e9 gives 25 percent, and storageSize 100e9
                        // / 1e9 gives 100. The double division does not throw on a total of 0.
                        int percentageStorageUsed = (int) (used / total * 100);
                        int storageSize = (int) (allocation.getTotal() / 1000000000);

                        if (!isCancelled()) {
                            // Set before the record is saved, so a cancellation seen after this
                            // point no longer reports a failed login.
                            loginCompleted = true;

                            // Equal strings give just the name; otherwise the form is "Full Name
                            // (login)".
                            if (userFullName.equals(userName))
                                sourceRecord.account = userFullName;
                            else sourceRecord.account = userFullName + " (" + userName + ")";

                            sourceRecord.hidden = true;

                            // The storage service's serialised state is kept on the record and
                            // persisted by replaceSourceRecord.
                            sourceRecord.accountId = storage.saveAsString();
                            mySources.replaceSourceRecord(sourceRecord);

                            line1 = Get.GetString(R.string.completed_login_to) + sourceRecord.name;
                            line2 = sourceRecord.account;
                            line3 = Get.GetString(R.string.storage) + " " + String.valueOf(storageSize) +
                                    "Gb, " + String.valueOf(percentageStorageUsed) +
                                    Get.GetString(R.string.percentage_used);
                            message = line1 + "/n" + line2 + "/n" + line3;

                            My_Utils.setNotification(sourceRecord.name,line1, line2, line3);
                            if (displayToast)
                                My_Utils.setToast(1, false, My_Utils.insertLineBreaks(message));
                        }
                    }
                    // No service available: only logged when the source was already logged in
                } else if (sourceRecord.hidden){
                    My_Utils.log(Job_LoginToCloudRail.class, "onRun() device offline for %s logged in %s",
                            sourceRecord.name, sourceRecord.hidden);
                }
            }

            loginCompleted = true;
            // Reached on every path past the unknown-source check. This path posts the source name
            // with false, while the failure paths post the source id with true.
            EventBus.getDefault().post(new PostCompletedCloudRailLogin(sourceRecord.name, false));
        }
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        My_Utils.log(Job_LoginToCloudRail.class, throwable, "onCancel() %s source %s completed %s",
                cancelReason, sourceId, loginCompleted);

        // Acts only when login had not completed. Reason 1 skips the failure toast and
        // notification but still posts the completion event.
        if (!loginCompleted) {

            if (cancelReason != 1 && sourceRecord != null) {
                String string =sourceRecord.name + " - " + Get.GetString(R.string.login_failed);
                My_Utils.setToast(2, false, string);
                My_Utils.setNotification(sourceRecord.name,string);
            }

            loginCompleted = true;
            EventBus.getDefault().post(new PostCompletedCloudRailLogin(sourceId, true));
        }
    }
}
