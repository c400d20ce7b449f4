package com.platform.usercenter.tokenToSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.LruCache;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.platform.usercenter.account.storage.db.CoreDataBase;
import com.platform.usercenter.account.storage.table.AccountToken;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.newcommon.okhttp.Repositories;
import com.platform.usercenter.repository.remote.OlderStandin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * A web page opened through the token-to-session client: the signed-in account's token becomes a web session
 * (tokentosession at the stand-in), its cookie is set on the trusted domains, and the page asked for is loaded.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SyncCookieWebViewClientTest {
    private OlderStandin standin;
    private Application app;

    @Before
    public void setUp() throws Exception {
        standin = new OlderStandin();
        app = OlderStandin.initApp();
        // the older client's Retrofit is a process singleton, built for the server address of its time
        ReflectionHelpers.setStaticField(Repositories.class, "initialize", false);
        ReflectionHelpers.<LruCache<?, ?>>getField(Repositories.getInstance(), "serviceCache").evictAll();
        CoreDataBase.Companion.getDataBase(app).clearAllTables();
    }

    @After
    public void tearDown() {
        CoreDataBase.Companion.getDataBase(app).clearAllTables();
        standin.stop();
    }

    @Test
    public void theSignedInTokenBecomesASessionCookieAndThePageLoads() throws Exception {
        standin.server.addTrustedDomain("pages.example");
        UserInfo info = OlderStandin.signIn(OlderStandin.MAIL, OlderStandin.PASSWORD).data;
        // what the sign-in stores: the account's tokens
        CoreDataBase.Companion.getDataBase(app).accountTokenDao()
                .insert(new AccountToken(info.ssoid, "", info.primaryToken, info.refreshTicket));
        WebView webView = new WebView(app);
        SyncCookieWebViewClient client = new SyncCookieWebViewClient(webView) {
            @Override
            protected boolean shouldOverrideUrlCustomLoading(WebView view, String url) {
                return true;
            }
        };
        webView.setWebViewClient(client);
        // the blank page's bridge hands back the address it was asked to go to
        new Token2SessionJsInterface(client).loadRedirectUrl("https://pages.example/benefits");
        for (int i = 0; i < 200 && !"https://pages.example/benefits".equals(shadowOf(webView).getLastLoadedUrl()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("https://pages.example/benefits", shadowOf(webView).getLastLoadedUrl());
        assertTrue(CookiesManager.cookieValid());
        String cookie = CookieManager.getInstance().getCookie("pages.example");
        assertTrue(cookie, cookie.contains("NEWSID=" + CookiesManager.getSessionKey()));
    }
}
