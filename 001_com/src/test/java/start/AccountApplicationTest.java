/*
 * Checks that the running application is the manifest's AccountApplication, that it keeps itself
 * as the app context, and that the daily account job is pending exactly once.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;

import com.ixlalor.account.AccountApplication;
import com.ixlalor.account.job.AccountJobService;
import com.ixlalor.account.job.JobInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountApplicationTest {

    @Test
    public void startKeepsTheContextAndSchedulesTheDailyAccountJobOnce() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AccountApplication);
        assertSame(app, AccountApplication.getAppContext());

        // The application's start has run already. Calling init again and still finding a single
        // pending job shows that repeating it adds no duplicate.
        JobInitializer.init(app);
        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(AccountJobService.class.getName(), jobs.get(0).getService().getClassName());
        // Periodic, matching the daily job in the test name, and bound to AccountJobService by
        // class name.
        assertTrue(jobs.get(0).isPeriodic());
    }
}
