/*
 * Tests that PushServiceAfterQ.processMessage hands each message to the executor registered for
 * its pushType. RecordingExecutor keeps the last PushEntity it received in a static field, which
 * the test reads and resets between calls. Messages of an unregistered type, or whose content is
 * not JSON, are expected to leave that field null.
 */
package com.platform.usercenter.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.heytap.msp.push.mode.DataMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushServiceAfterQTest {

    public static class RecordingExecutor implements IPushExecutor {
        /**
         * The field is static because the executor is registered by class, so the test never holds
         * the instance that receives the message.
         */
        static PushEntity last;

        @Override
        public void execute(PushEntity pushEntity) {
            last = pushEntity;
        }
    }

    private static DataMessage message(String content) {
        return new DataMessage() {
            @Override
            public String getContent() {
                return content;
            }
        };
    }

    @Test
    public void routesEachMessageToTheExecutorOfItsType() {
        Application app = ApplicationProvider.getApplicationContext();
        PushApiRegister.registerApiExecutor("TEST_TYPE", RecordingExecutor.class);
        PushServiceAfterQ service = Robolectric.buildService(PushServiceAfterQ.class).create().get();

        // Here pushContent is itself a JSON string nested inside the message; the executor sees it
        // already parsed, so reading field k gives "v".
        service.processMessage(app, message("{\"pushType\":\"TEST_TYPE\",\"pushContent\":\"{\\\"k\\\":\\\"v\\\"}\"}"));
        assertEquals("v", RecordingExecutor.last.mCustomMsg.pushContent.optString("k"));

        // Resetting the field means the next two calls pass only if neither of them reaches any
        // executor.
        RecordingExecutor.last = null;
        service.processMessage(app, message("{\"pushType\":\"UNREGISTERED\",\"pushContent\":\"x\"}"));
        service.processMessage(app, message("not json"));
        assertNull(RecordingExecutor.last);
    }
}
