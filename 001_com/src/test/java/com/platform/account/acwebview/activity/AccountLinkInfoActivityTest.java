/*
 * Tests the entry screen for the web-loading intent action. The action resolves to
 * AccountLinkInfoActivity, which starts AccountWebViewActivity with the link's page address and
 * panel flag. The second test pairs each entry screen with the page it started and checks that
 * Back on a page finishes only the entry screen that opened it. Robolectric records started
 * intents instead of launching them, so each page is built by hand from the recorded intent.
 */
package com.platform.account.acwebview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AccountLinkInfoActivityTest {

    /** The web-loading action, as the sign-in's traffic terms link sends it, opens its page in the account web screen, as a panel. */
    @Test
    public void theWebLoadingActionOpensItsPage() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent link = new Intent("com.platform.usercenter.intent.action.acount_web_loading")
                .putExtra("extra_key_param", "https://example.test/terms").putExtra("is_panel", true);
        // Confirms that the manifest routes the action to this class, so the test takes the same
        // path an outside link would.
        assertEquals(AccountLinkInfoActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        try (ActivityController<AccountLinkInfoActivity> entry = Robolectric.buildActivity(AccountLinkInfoActivity.class, link).setup()) {
            Intent page = shadowOf(app).getNextStartedActivity();
            assertEquals(AccountWebViewActivity.class.getName(), page.getComponent().getClassName());
            // extra_key_param arrives at the page as url, and is_panel is passed along unchanged.
            assertEquals("https://example.test/terms", page.getStringExtra("url"));
            assertTrue(page.getBooleanExtra("is_panel", false));
        }
    }

    /** With two link screens open, Back on the first one's page closes that link screen, not the one opened after it. */
    @Test
    public void aPagesEndClosesItsOwnLinkScreen() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent link = new Intent("com.platform.usercenter.intent.action.acount_web_loading")
                .putExtra("extra_key_param", "https://example.test/terms");
        try (ActivityController<AccountLinkInfoActivity> first = Robolectric.buildActivity(AccountLinkInfoActivity.class, link).setup()) {
            // The page is built from the first screen's intent, so it belongs to first even though
            // second comes from an identical link.
            Intent page = shadowOf(app).getNextStartedActivity();
            try (ActivityController<AccountLinkInfoActivity> second = Robolectric.buildActivity(AccountLinkInfoActivity.class, link).setup();
                 ActivityController<AccountWebViewActivity> web = Robolectric.buildActivity(AccountWebViewActivity.class, page).setup()) {
                // Draining the looper before and after Back lets queued setup and close work run
                // before the checks.
                shadowOf(Looper.getMainLooper()).idle();
                web.get().getOnBackPressedDispatcher().onBackPressed();
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(first.get().isFinishing());
                assertFalse(second.get().isFinishing());
            }
        }
    }
}
