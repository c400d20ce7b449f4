/*
 * Feeds raw JSON replies to SafeGetVerificationStatusProtocol.parseData and reads what
 * getParserResult builds from them.
 */
package com.platform.usercenter.safe.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.platform.usercenter.ac.support.net.CommonResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Robolectric runs these tests under a plain Application instead of the manifest's application
 * class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SafeGetVerificationStatusProtocolTest {

    @Test
    public void successfulReplyListsTheVerificationStepsInServerOrder() {
        SafeGetVerificationStatusProtocol protocol = new SafeGetVerificationStatusProtocol();
        // authList arrives with serialNo 3, 1, 2.
        protocol.parseData("{\"success\":true,\"data\":{\"processToken\":\"pt\",\"authList\":["
                + "{\"serialNo\":3,\"authListUrl\":\"c\"},{\"serialNo\":1,\"authListUrl\":\"a\"},"
                + "{\"serialNo\":2,\"authListUrl\":\"b\"}]}}");
        CommonResponse<SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult> result =
                protocol.getParserResult();
        assertTrue(result.isSuccess());
        assertEquals("pt", result.data.processToken);
        // After parsing, the list is in serialNo order: index 0 holds serialNo 1 (a) and index 2
        // holds serialNo 3 (c).
        assertEquals("a", result.data.authList.get(0).authListUrl);
        assertEquals("c", result.data.authList.get(2).authListUrl);
        // With no checkType in the reply, the result has CHECK_TYPE_NOT_LOGOUT.
        assertEquals(SafeGetVerificationStatusProtocol.CHECK_TYPE_NOT_LOGOUT, result.data.checkType);
    }

    @Test
    public void emptyReplyGivesNoResult() {
        SafeGetVerificationStatusProtocol protocol = new SafeGetVerificationStatusProtocol();
        protocol.parseData("");
        // An empty reply gives null rather than a failed response.
        assertNull(protocol.getParserResult());
    }
}
