/*
 * Checks BootNotifyResult's skip and fail factories. Each sets its result code, and toString
 * yields JSON holding the result message; a failure's JSON has no data key at all.
 */
package com.platform.usercenter.boot.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BootNotifyResultTest {

    @Test
    public void skippedSetupSignInIsReportedAsSkip() {
        BootNotifyResult result = BootNotifyResult.skip();
        assertEquals(BootNotifyResult.RESULT_SKIP, result.getResult());
        // Passing the JSON as the assertion message shows it when the check fails.
        assertTrue(result.toString(), result.toString().contains("\"resultMsg\":\"skip\""));
    }

    @Test
    public void failureCarriesItsMessageAndNoData() {
        BootNotifyResult result = BootNotifyResult.fail("network error");
        assertEquals(BootNotifyResult.RESULT_FAILURE, result.getResult());
        String json = result.toString();
        assertTrue(json, json.contains("network error"));
        // The key must be absent, not merely null: a null value written as "data":null would still
        // contain the quoted name.
        assertTrue(json, !json.contains("\"data\""));
    }
}
