/*
 * Checks that the X-Client-GUID header from getOpenIdHeader follows AccountStdIdUtil.guid. Asked
 * while the static GUID is empty it gives "", and asked again after the GUID is set it gives the
 * new value, not one kept from the first call. The static header map and GUID are reset before and
 * after, so state from other tests does not leak in.
 */
package app.common.io;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountStdIdUtilTest {

    /**
     * Runs the call on a fresh single-thread executor and blocks for its result; get rethrows any
     * failure wrapped in an ExecutionException.
     */
    private static Map<String, String> onWorker(Callable<Map<String, String>> call) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(call).get();
        } finally {
            // shutdown lets the single submitted task finish and then frees the thread.
            worker.shutdown();
        }
    }

    @Test
    public void headersAskedBeforeTheIdsAreReadAreFilledOnceTheyAre() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        AccountStdIdUtil.openIdHeaders.clear();
        AccountStdIdUtil.guid = "";
        // Before consent every ID is empty.
        assertEquals("", onWorker(() -> AccountStdIdUtil.getOpenIdHeader(context)).get("X-Client-GUID"));
        // After consent the ID service has given a GUID.
        AccountStdIdUtil.guid = "guid-1";
        try {
            assertEquals("guid-1", onWorker(() -> AccountStdIdUtil.getOpenIdHeader(context)).get("X-Client-GUID"));
        } finally {
            AccountStdIdUtil.openIdHeaders.clear();
            AccountStdIdUtil.guid = "";
        }
    }
}
