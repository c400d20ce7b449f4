/*
 * Checks that the manifest routes Firebase's messaging event to FCMMessageService. It then checks
 * that a new token handled while the device is offline leaves a pending job for
 * FCMJobSchedulerService under job id 1001.
 */
package com.ixlalor.account.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FCMMessageServiceTest {

    /** Firebase hands a new token to the service that takes its messaging event; offline, the token job is scheduled. */
    @Test
    public void aNewTokenWhileOfflineSchedulesTheTokenJob() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // resolveService reads the app's manifest, so this fails if the messaging-event action no
        // longer resolves to this service.
        assertEquals(FCMMessageService.class.getName(), app.getPackageManager().resolveService(event, 0).serviceInfo.name);
        // A null active network makes the device look offline, which is the case in which the test
        // expects a scheduled job.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        FCMMessageService service = Robolectric.buildService(FCMMessageService.class, event).create().get();
        // The NEW_TOKEN action with a "token" extra is handed straight to handleIntent, as
        // Firebase would deliver it.
        service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1"));

        // the token job's id (FcmManager's FCM_TOKEN_JOB_ID)
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(1001);
        // If no job was scheduled, getPendingJob returns null and this line fails with a
        // NullPointerException rather than an assertion message.
        assertEquals(FCMJobSchedulerService.class.getName(), job.getService().getClassName());
    }
}
