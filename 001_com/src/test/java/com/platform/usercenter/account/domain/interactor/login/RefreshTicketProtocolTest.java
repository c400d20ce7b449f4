/*
 * Feeds a failure answer to RefreshTicketProtocol's parseData, then reads Robolectric's captured
 * log to check that the StatHelper stat event was written and that none of its messages contains
 * the request's primary token.
 */
package com.platform.usercenter.account.domain.interactor.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RefreshTicketProtocolTest {

    @Test
    public void theStatEventOfAnAnswerLeavesOutThePrimaryToken() {
        // The anonymous subclass's initializer sets the protected mParam, so parseData sees a
        // request parameter without any request being sent.
        RefreshTicketProtocol protocol = new RefreshTicketProtocol() {
            {
                mParam = new RefreshTicketProtocolParam("primary-token-1", "1001");
            }
        };
        protocol.parseData("{\"success\":false,\"error\":{\"code\":3005}}");

        boolean recorded = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatHelper")) {
            recorded |= item.msg.contains("10607100001");
            assertFalse(item.msg, item.msg.contains("primary-token-1"));
        }
        assertTrue("the refresh's stat event is recorded", recorded);
    }
}
