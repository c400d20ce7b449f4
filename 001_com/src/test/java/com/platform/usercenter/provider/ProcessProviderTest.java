/*
 * Tests that ProcessProvider's business data follows the trace-id state kept by ProcessManager's
 * shared instance. Each test first generates a trace id under its own key and then records a
 * business type through the provider. The first test reads the JSON back and expects the group,
 * the fromType and the trace id in it. The second clears its key before reading and expects an
 * empty string.
 */
package com.platform.usercenter.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.utils.ProcessManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProcessProviderTest {

    @Test
    public void answersTheBusinessDataOfTheCurrentKeyWithItsTraceId() {
        // A trace id must exist before generateBusinessType runs, because the JSON read back is
        // expected to contain it.
        ProcessManager.Companion.get().generateUserTraceId("process_provider_test");
        String traceId = ProcessManager.Companion.get().provideUserTraceId();
        ProcessProvider provider = new ProcessProvider();

        provider.generateBusinessType(new BusinessTypeData.Builder().group("login").fromType("third"));
        String json = provider.getBusinessData();

        assertTrue(json, json.contains("\"group\":\"login\""));
        assertTrue(json, json.contains("\"fromType\":\"third\""));
        assertTrue(json, json.contains(traceId));
    }

    @Test
    public void answersEmptyDataOnceTheKeyIsCleared() {
        ProcessManager.Companion.get().generateUserTraceId("process_provider_cleared");
        ProcessProvider provider = new ProcessProvider();
        provider.generateBusinessType(new BusinessTypeData.Builder().group("login"));

        // Clearing with the same key that was generated drops both the trace id and the recorded
        // data, so the provider answers "" instead of stale JSON.
        ProcessManager.Companion.get().provideClearUserTraceIdAndBusinessData("process_provider_cleared");

        assertEquals("", provider.getBusinessData());
    }
}
