/*
 * Runs as a scheduled job that reads FcmManager's status and asks FcmManager to generate a token.
 * It passes an FcmJobTask carrying this service, the job parameters and that status.
 */
package com.ixlalor.account.push;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

/**
 * jobSchedulerService for FCM push msg
 */
public class FCMJobSchedulerService extends JobService {

    // log tag of FcmJobSchedulerService
    private static String logTag = FCMJobSchedulerService.class.getSimpleName();

    /**
     * Returning true tells the scheduler that the work goes on after this method returns, so the
     * job stays active until jobFinished is called for these parameters.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        Log.i(logTag, "fcm onStartJob");
        int statusCode = FcmManager.getInstance(getApplicationContext()).getStatus();
        FcmManager.getInstance(getApplicationContext()).generateToken(new FcmJobTask(this, params, statusCode),
                1);

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i(logTag, "fcm onStopJob");
        // Returning false asks the scheduler not to reschedule a job that was stopped.
        return false;
    }

    static String getLogTag() {
        return logTag;
    }

}
