package okhttp3.httpdns;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IpInfoTest {

    private IpInfo ip(int failCount, long failedAgoMillis) {
        IpInfo info = new IpInfo();
        info.setFailCount(failCount);
        info.setFailTime(System.currentTimeMillis() - failedAgoMillis);
        return info;
    }

    @Test
    public void failureCountsAsRecentOnlyWithinTheInterval() {
        assertTrue(ip(1, 60_000L).isFailedRecently(1_800_000L));
        assertFalse(ip(1, 3_600_000L).isFailedRecently(1_800_000L));
    }

    @Test
    public void addressThatNeverFailedIsHealthy() {
        assertFalse(ip(0, 0L).isFailedRecently(1_800_000L));
    }
}
