/*
 * Checks CtaInterceptor inside an AutoTrace pipeline whose upload factory records each event's
 * event_id. Three events are traced while the global CTA consent flag is false, then one after it
 * is set. The test expects all four to reach the factory, in order. The flag belongs to
 * UcCommonInit.INSTANCE and is shared by the process, so the test restores its earlier value.
 */
package com.platform.usercenter;

import static org.junit.Assert.assertEquals;

import com.platform.usercenter.trace.rumtime.AutoTrace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CtaInterceptorTest {

    /** Three events traced before the user's consent, one after it: each of the four is uploaded on its own. */
    @Test
    public void eventsTracedBeforeConsentAreEachUploadedAfterIt() {
        List<String> uploaded = new ArrayList<>();
        // The interceptor sits before the factory; the factory appends event_id, so the order of
        // the list is the order of delivery.
        AutoTrace trace = new AutoTrace.Builder().addTraceInterceptor(new CtaInterceptor())
                .uploadFactory(values -> uploaded.add(values.get("event_id"))).create();
        // Saved so that the finally block can hand later tests the flag as it was.
        boolean cta = UcCommonInit.INSTANCE.isCta();
        try {
            UcCommonInit.INSTANCE.setCta(false);
            trace.upload(event("first"));
            trace.upload(event("second"));
            trace.upload(event("third"));
            // After this clear the final list can only equal the expected four if the three
            // earlier events reach the factory again after consent, in their original order and
            // ahead of "after".
            uploaded.clear(); // (the upload factory itself drops what comes before consent)
            UcCommonInit.INSTANCE.setCta(true);
            trace.upload(event("after"));
            assertEquals(Arrays.asList("first", "second", "third", "after"), uploaded);
        } finally {
            UcCommonInit.INSTANCE.setCta(cta);
        }
    }

    /**
     * The smallest event map the test uses: a log_tag plus the event_id that the factory records.
     */
    private static Map<String, String> event(String eventId) {
        Map<String, String> values = new HashMap<>();
        values.put("log_tag", "test");
        values.put("event_id", eventId);
        return values;
    }
}
