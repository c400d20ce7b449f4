/*
 * Points uc.server.url at a local AccountServer that holds an upgrade, calls checkUpgrade, and
 * checks that it schedules job 10101 for AcUpgradeMonitorService. The test then waits for the
 * job's log of the server's answer and expects no notification for version code 30000. Finally it
 * points the URL at a second server holding 40000, repeats the call and waits for exactly one
 * notification.
 */
package com.platform.account.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import host.WorkingJobScheduler;
import standin.AccountServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WorkingJobScheduler.class)
public class AcUpgradeManagerTest {
    private final AccountServer server = new AccountServer();

    @After
    public void tearDown() {
        // Cleared after each test so that later tests do not reach a stopped server.
        server.stop();
        System.clearProperty("uc.server.url");
    }

    @Test
    public void checkUpgradeQueuesTheMonitorJobThatPostsANoticeOnlyForANewerVersion() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The server offers version code 30000, named 3.0.0, with a one-byte package.
        server.start(0).holdUpgrade(30000, "3.0.0", new byte[]{1});
        // Set only after start, so baseUrl includes the port the server is listening on.
        System.setProperty("uc.server.url", server.baseUrl());
        AcUpgradeManager manager = AcUpgradeManager.getInstance();

        manager.checkUpgrade(context, 2, "open-1");

        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        // 10101 is the id under which checkUpgrade queues the monitor job.
        JobInfo job = scheduler.getPendingJob(10101);
        assertNotNull(job);
        assertEquals("com.platform.account.upgrade.ui.AcUpgradeMonitorService", job.getService().getClassName());
        // the job asks the server (its answer logged) and posts no update notice for the app's older version
        assertTrue(OlderSignedIn.await(() -> ShadowLog.getLogsForTag("UpgradeMonitorService").stream().anyMatch(l -> l.msg.contains("versionCode=30000"))));
        assertEquals(0, shadowOf(context.getSystemService(NotificationManager.class)).size());
        // a newer version on the server posts the notice
        AccountServer newer = new AccountServer().start(0);
        try {
            newer.holdUpgrade(40000, "4.0.0", new byte[]{1});
            System.setProperty("uc.server.url", newer.baseUrl());
            // The same call again with the URL now on the second server; this time the job posts
            // one notice.
            manager.checkUpgrade(context, 2, "open-1");
            assertTrue(OlderSignedIn.await(() -> shadowOf(context.getSystemService(NotificationManager.class)).size() == 1));
        } finally {
            newer.stop();
        }
    }
}
