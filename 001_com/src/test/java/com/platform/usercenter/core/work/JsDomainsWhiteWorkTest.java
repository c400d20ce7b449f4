package com.platform.usercenter.core.work;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.support.webview.JsDomainsWhitelistConfigProtocol;
import com.platform.usercenter.support.webview.QrCodeHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The JS whitelist fetch that the account provider runs after the privacy consent (op 3000060 at the stand-in): the web
 * pages' bridge, scan and deep-link lists are taken up and kept for the next start.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class JsDomainsWhiteWorkTest {
    private OlderStandin standin;

    @Before
    public void setUp() throws Exception {
        standin = new OlderStandin();
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void theServersDomainsAreTakenUpAndKept() throws Exception {
        Application app = OlderStandin.initApp();
        standin.server.addTrustedDomain("pages.example");
        standin.server.addScanDomain("scan.example");
        QrCodeHandler handler = QrCodeHandler.getInstance();
        new JsDomainsWhiteWork(app, null).requestDomainsWhite();
        for (int i = 0; i < 200 && !handler.isTrustedUrl("https://scan.example/code"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(handler.isTrustedUrl("https://scan.example/code"));
        assertTrue(handler.isSupportedUrl("https://m.pages.example/benefits"));
        assertFalse(handler.isSupportedUrl("https://elsewhere.example/"));
        assertTrue(JsDomainsWhitelistConfigProtocol.getDomainWhitelist().contains("pages.example"));
    }
}
