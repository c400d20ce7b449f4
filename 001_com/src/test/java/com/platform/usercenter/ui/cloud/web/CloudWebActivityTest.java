/*
 * Before each test a fresh OlderStandin is built and the app initialised; after each test it is
 * stopped. The test registers a region entry for the device's region mark that points at the
 * server's cloud/agreement path. It then opens CloudWebActivity for the user agreement and polls
 * until the page's web view has loaded that address with "?type=1" appended.
 */
package com.platform.usercenter.ui.cloud.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.repository.remote.OlderStandin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/** The cloud service's agreement page (as the cloud switch guide opens it): its web address comes from the region DNS lookup. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudWebActivityTest {
    /**
     * One server per test, replaced in setUp and stopped in tearDown.
     */
    private OlderStandin standin;

    @Before
    public void setUp() throws Exception {
        standin = new OlderStandin();
        OlderStandin.initApp();
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    /**
     * Depth-first search that returns the first WebView in the tree, or null if none is found.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theUserAgreementOpensAtTheRegionsWebAddress() throws Exception {
        String mark = UCDeviceInfoUtil.getRegionMark();
        // A null region mark is passed as an empty string, so addRegion always receives a non-null
        // key.
        standin.server.addRegion(mark == null ? "" : mark, standin.server.baseUrl() + "cloud/agreement", "");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CloudWebActivity.class)
                .putExtra("url_operation", UrlBuilder.OPERATION_USER_AGREEMENT);
        ActivityController<CloudWebActivity> controller = Robolectric.buildActivity(CloudWebActivity.class, intent);
        // Set before create, because AppCompat screens refuse to build their content without an
        // AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        try {
            // before resume: the page's resume hook loads a script of its own once the page is shown
            controller.create().start().postCreate(null);
            String expected = standin.server.baseUrl() + "cloud/agreement?type=1";
            WebView web = null;
            // Polls up to 200 times, each with a 25 ms real sleep and a main-looper idle, so about
            // five seconds of wall time. The web view is looked up again each round because it may
            // be added later, and the loop stops early once the expected address is loaded.
            for (int i = 0; i < 200 && (web == null || !expected.equals(shadowOf(web).getLastLoadedUrl())); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                web = webView(controller.get().getWindow().getDecorView());
            }
            // Repeats the loop's condition, so a timeout is reported with the last address
            // actually loaded.
            assertEquals(expected, shadowOf(web).getLastLoadedUrl());
        } finally {
            // Runs even when the assert fails, so the next test does not start while this activity
            // is still alive.
            controller.pause().stop().destroy();
        }
    }
}
