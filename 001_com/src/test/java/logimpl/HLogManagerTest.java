/*
 * Feeds JSON trace tasks to HLogManager.applyMultiConfig and checks where each one ends up. A task
 * of the app's own business (matched here regardless of case) that has already ended is stored in
 * TraceConfigManager and queued in LogUploader. A task of another business is dropped. A task
 * whose time window contains the present becomes the trace controller's current trace, with no
 * upload queued.
 */
package logimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import logutil.InternalLogger;
import trace.upload.TraceConfigManager;
import upload.LogUploader;

@RunWith(RobolectricTestRunner.class)
public class HLogManagerTest {

    /**
     * Wires a manager by hand with fresh collaborators. The salt is passed to TraceConfigManager,
     * and each test uses its own salt, so tasks one test stores are not found by another.
     */
    private HLogManager manager(String salt) {
        HLogManager manager = new HLogManager();
        manager.appInfo = new LogConfig();
        manager.appInfo.business = "account";
        manager.logWriter = new InternalLogger();
        manager.uploader = new LogUploader();
        manager.multiConfig = new TraceConfigManager(manager, salt);
        return manager;
    }

    @Test
    public void endedTaskOfOwnBusinessIsStoredAndUploaded() {
        HLogManager manager = manager("own");
        // beginTime 1 and endTime 2 are milliseconds long past, so the task has already ended.
        // "ACCOUNT" still matches the business "account".
        manager.applyMultiConfig("{\"business\":\"ACCOUNT\",\"traceId\":42,\"beginTime\":1,\"endTime\":2,\"force\":0}");

        assertNotNull(manager.multiConfig.findByTraceId(42));
        assertEquals(1, manager.uploader.queue.size());
        LogUploader.UploadRequest request = manager.uploader.queue.get(0);
        // The upload request is labelled with the trace id as text.
        assertEquals("42", request.jobLabel);
        assertTrue(request.force);
        // a stored task survives into a new manager under the same salt
        assertNotNull(manager("own").multiConfig.findByTraceId(42));
    }

    @Test
    public void taskOfOtherBusinessIsNeitherStoredNorUploaded() {
        HLogManager manager = manager("other");
        manager.applyMultiConfig("{\"business\":\"music\",\"traceId\":7,\"beginTime\":1,\"endTime\":2}");

        assertNull(manager.multiConfig.findByTraceId(7));
        assertEquals(0, manager.uploader.queue.size());
    }

    @Test
    public void runningTaskBecomesTheActiveTrace() {
        HLogManager manager = manager("running");
        long now = System.currentTimeMillis();
        // The window runs from one second ago to one hour ahead, so it contains the current time.
        manager.applyMultiConfig("{\"business\":\"account\",\"traceId\":9,\"beginTime\":" + (now - 1000)
                + ",\"endTime\":" + (now + 3600000) + "}");

        assertEquals(9, manager.traceController.current.getTraceId());
        assertEquals(0, manager.uploader.queue.size());
    }
}
