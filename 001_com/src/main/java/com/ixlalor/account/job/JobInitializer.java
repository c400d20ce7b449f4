/*
 * Registers AccountJobService with JobScheduler to run once a day under a fixed job id, unless a
 * job with that id is already pending.
 */
package com.ixlalor.account.job;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * Schedules the daily account job once; later starts keep the pending one.
 */
public class JobInitializer {
    static final int ACCOUNT_JOB_ID = 1001;

    public static void init(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Scheduling the same id again would replace the job and restart its period; with no
        // scheduler nothing is done.
        if (scheduler == null || scheduler.getPendingJob(ACCOUNT_JOB_ID) != null) {
            return;
        }
        scheduler.schedule(new JobInfo.Builder(ACCOUNT_JOB_ID, new ComponentName(context, AccountJobService.class))
                .setPeriodic(TimeUnit.DAYS.toMillis(1))
                .build());
    }
}
