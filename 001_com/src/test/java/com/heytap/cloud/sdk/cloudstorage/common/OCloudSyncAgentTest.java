package com.heytap.cloud.sdk.cloudstorage.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import standin.AccountServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OCloudSyncAgentTest {

    /** The log upload goes through the SDK: it first asks the storage server for an access token, and a refusal fails the upload (the account server stand-in serves no storage). */
    @Test
    public void anUploadAsksTheStorageServerForAnAccessTokenAndFailsWhenRefused() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The server is stopped in the finally block so that a failed assert or a timeout does not
        // leave it running.
        AccountServer server = new AccountServer().start(0);
        try {
            File log = new File(app.getFilesDir(), "account.xlog");
            Files.write(log.toPath(), "log line".getBytes(StandardCharsets.UTF_8));
            OCloudSyncAgent.init(app, new OCloudSdkOptions().setDNSHost(server.baseUrl()));

            CountDownLatch done = new CountDownLatch(1);
            AtomicInteger result = new AtomicInteger();
            // The callback records the status code and then releases the latch. It may run off the
            // test thread, hence the atomic holder and the latch.
            OCloudSyncAgent.addUploadFile(Collections.singletonList(new OCUploadOption(1, log.getAbsolutePath(), null,
                    (option, statusCode, error, info) -> {
                        result.set(statusCode);
                        done.countDown();
                    }, () -> true)));

            // Waits at most 20 seconds; false here means the callback never ran.
            assertTrue(done.await(20, TimeUnit.SECONDS));
            // The upload must end through the callback with status 2, the code reported once the
            // token request is refused.
            assertEquals(2, result.get());
        } finally {
            server.stop();
        }
    }
}
