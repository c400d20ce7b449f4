/*
 * Checks CookiesManager.syncCookies under Robolectric by handing it a TokenSessionRes and reading
 * the result back through the platform CookieManager. The first test also counts onSuccess calls
 * in a one-element array and turns any onFail into a test failure. The second test passes a null
 * callback, so the sync must run without one.
 */
package com.platform.usercenter.tokenToSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.webkit.CookieManager;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.tokenToSession.protocol.TokenSessionRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Token to session: the session the server gave for the account's token becomes a cookie of every whitelisted web domain. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CookiesManagerTest {

    @Test
    public void theSessionIsSetAsACookieOfEachWhitelistedHostAndTheCallerIsTold() {
        TokenSessionRes session = new TokenSessionRes();
        session.sessionId = "sid-42";
        // The expiry is sixty seconds after now, so it is still in the future when the sync runs.
        session.expireTime = System.currentTimeMillis() + 60_000;
        // Two entries have a host and one has none; the asserts below expect only the two hosts to
        // get the cookie, and the entry without a host must not lead to onFail.
        session.domainWhiteList = Arrays.asList("https://shop.example/list", "no host here", "https://pay.example");
        // This is a one-element array because the anonymous callback may only capture effectively
        // final locals, though it can still change an element.
        int[] told = new int[1];

        CookiesManager.syncCookies(ApplicationProvider.getApplicationContext(), session, new CookiesManager.SyncCookiesInterface() {
            @Override
            public void onSuccess() {
                told[0]++;
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // Throwing here makes any failure report end the test with the callback's message.
                throw new AssertionError(msg);
            }
        });

        // The test expects exactly one success call for the whole list, not one for each host.
        assertEquals(1, told[0]);
        assertEquals("NEWSID=sid-42", CookieManager.getInstance().getCookie("https://shop.example/list"));
        // The whitelist gave this host without a path, so the cookie is read at its root.
        assertEquals("NEWSID=sid-42", CookieManager.getInstance().getCookie("https://pay.example/"));
        // A host that is not on the list gets no cookie, so getCookie returns null.
        assertNull(CookieManager.getInstance().getCookie("https://other.example/"));
    }

    @Test
    public void aWhitelistedHostWithWwwInsideItsNameGetsTheSessionCookie() {
        TokenSessionRes session = new TokenSessionRes();
        session.sessionId = "sid-43";
        session.expireTime = System.currentTimeMillis() + 60_000;
        session.domainWhiteList = Arrays.asList("https://shop.wwwfoods.example/list");

        // A null callback is passed, so the sync must finish without calling back.
        CookiesManager.syncCookies(ApplicationProvider.getApplicationContext(), session, null);

        assertEquals("NEWSID=sid-43", CookieManager.getInstance().getCookie("https://shop.wwwfoods.example/list"));
    }
}
