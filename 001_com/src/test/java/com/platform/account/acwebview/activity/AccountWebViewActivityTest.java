/*
 * Tests the web page screen for the web-loading action, taking its intent from the entry screen
 * instead of building one. The first test checks that the screen holds one web fragment on screen
 * and closes on Back. The second puts one page behind another and calls close-all from the top
 * page through the bridge. It then checks that the top finishes at once, the page behind finishes
 * when it resumes, and a page opened after the call stays open.
 */
package com.platform.account.acwebview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.platform.account.webview.fragment.BaseWebViewFragment;
import com.platform.usercenter.sdk.verifysystembasic.observer.PassedVerifyPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountWebViewActivityTest {

    /** The web-loading action's full-screen page holds only its web page, shown in the window; Back closes it. */
    @Test
    public void thePageIsTheScreensOnlyOneAndBackClosesIt() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent link = new Intent("com.platform.usercenter.intent.action.acount_web_loading")
                .putExtra("extra_key_param", "https://example.test/terms");
        Intent page;
        // The entry screen is needed only to produce the page intent, so it is closed before the
        // page is built.
        try (ActivityController<AccountLinkInfoActivity> entry = Robolectric.buildActivity(AccountLinkInfoActivity.class, link).setup()) {
            page = shadowOf(app).getNextStartedActivity();
        }
        try (ActivityController<AccountWebViewActivity> controller = Robolectric.buildActivity(AccountWebViewActivity.class, page).setup()) {
            // Fragment work is posted to the looper, so the looper is drained before the fragment
            // list is read.
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> fragments = controller.get().getSupportFragmentManager().getFragments();
            assertEquals(1, fragments.size());
            assertTrue(fragments.get(0) instanceof BaseWebViewFragment);
            // Being attached to the window shows the fragment's view is really on screen, not just
            // added to the manager.
            assertTrue(fragments.get(0).getView().isAttachedToWindow());
            controller.get().getOnBackPressedDispatcher().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(controller.get().isFinishing());
        }
    }

    /** A page's close-all closes it and the page below it when that one comes back; a page opened after it stays. */
    @Test
    public void aCloseAllClosesThePagesOpenThenAndNoLaterOne() throws Exception {
        Intent link = new Intent("com.platform.usercenter.intent.action.acount_web_loading")
                .putExtra("extra_key_param", "https://example.test/terms");
        Intent page;
        try (ActivityController<AccountLinkInfoActivity> entry = Robolectric.buildActivity(AccountLinkInfoActivity.class, link).setup()) {
            page = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        }
        // top is only built, not set up, so below can be paused and stopped first, like a page
        // covered by a newer one.
        try (ActivityController<AccountWebViewActivity> below = Robolectric.buildActivity(AccountWebViewActivity.class, page).setup();
             ActivityController<AccountWebViewActivity> top = Robolectric.buildActivity(AccountWebViewActivity.class, page)) {
            below.pause().stop();
            top.setup();
            shadowOf(Looper.getMainLooper()).idle();
            // The bridge call needs the top page's own WebView, taken from its single web
            // fragment.
            WebView web = ((BaseWebViewFragment) top.get().getSupportFragmentManager().getFragments().get(0)).getWebView(WebView.class);
            // Calls account.onFinishAllWebView with empty arguments, as the page's script would.
            PassedVerifyPage.bridge(web, "account.onFinishAllWebView", "{}", "finishAll");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(top.get().isFinishing());
            // The page behind finishes only once it comes back to the front, which is why it is
            // started and resumed before the check.
            below.start().resume();
            assertTrue(below.get().isFinishing());
        }
        // A page built after the call shows that close-all reaches only the pages open when it was
        // made.
        try (ActivityController<AccountWebViewActivity> later = Robolectric.buildActivity(AccountWebViewActivity.class, page).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(later.get().isFinishing());
        }
    }
}
