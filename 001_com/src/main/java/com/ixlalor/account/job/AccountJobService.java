/*
 * Scheduled job that reports whether the user is logged in as a "1" or "0" statistics event, then
 * marks itself finished at once without asking for a reschedule.
 */
package com.ixlalor.account.job;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.ixlalor.account.util.AccountStatistics;
import com.ixlalor.account.util.AccountUtils;

public class AccountJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        //statistics
        AccountStatistics.reportEvent("login_status", AccountUtils.isLoggedIn(getApplicationContext()) ? "1" : "0");
        // The work runs synchronously, so the job is finished here even though the method returns
        // true. onStopJob returning true asks the platform to reschedule if the job is stopped.
        jobFinished(params, false);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
