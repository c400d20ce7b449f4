package com.platform.account.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AcUpgradeManagerTest {

    @Test
    public void checkUpgradeKeepsTheOpenIdAndQueuesTheMonitorJob() {
        Context context = ApplicationProvider.getApplicationContext();
        AcUpgradeManager manager = AcUpgradeManager.getInstance();

        manager.checkUpgrade(context, 2, "open-1");

        assertEquals("open-1", manager.getOpenId());
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        JobInfo job = scheduler.getPendingJob(10101);
        assertNotNull(job);
        assertEquals("com.platform.account.upgrade.ui.AcUpgradeMonitorService", job.getService().getClassName());
    }
}
