package com.ixlalor.account.push;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * The token job's end: reports the generated token (when Play services were usable as the job
 * started) and tells JobScheduler the job is done; a failed generation asks for a retry.
 */
public class FcmJobTask implements OnCompleteListener<String> {
    private final JobService service;
    private final JobParameters params;
    private final int statusCode;

    public FcmJobTask(JobService service, JobParameters params, int statusCode) {
        this.service = service;
        this.params = params;
        this.statusCode = statusCode;
    }

    @Override
    public void onComplete(@NonNull Task<String> task) {
        if (!task.isSuccessful()) {
            Log.i(FCMJobSchedulerService.getLogTag(), "fcm token failed");
            service.jobFinished(params, true);
            return;
        }
        if (statusCode == ConnectionResult.SUCCESS) {
            FcmManager.getInstance(service.getApplicationContext()).reportToken(task.getResult(), null, 1);
        }
        service.jobFinished(params, false);
    }
}
