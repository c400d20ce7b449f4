/*
 * Checks that RefreshTicket.Request signs only its token and timestamp: the sign is the MD5 hex of
 * the "primaryToken=…&timestamp=…" string, and the first constructor argument plays no part.
 */
package com.platform.usercenter.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.platform.usercenter.tools.algorithm.MD5Util;

import org.junit.Test;

public class RefreshTicketSignTest {

    @Test
    public void signCoversTokenAndTimeButNotTheExcludedSsoid() {
        RefreshTicket.Request request = new RefreshTicket.Request("1001", "token-a");

        // Reading request.timestamp back keeps the expected digest independent of the clock.
        assertEquals(MD5Util.md5Hex("primaryToken=token-a&timestamp=" + request.timestamp), request.sign);
        RefreshTicket.Request otherToken = new RefreshTicket.Request("1001", "token-b");
        assertNotEquals(request.sign, otherToken.sign);
    }
}
