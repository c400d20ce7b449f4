/*
 * Adds two setting entries to the server before the activity exists, then opens
 * AccountAppSettingActivity without signing in. It waits until both titles appear in the window.
 */
package com.platform.account.settings.ui;

import static org.junit.Assert.assertTrue;

import com.platform.account.sign.login.NewerStandin;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/** The app settings page lists the server's setting entries (api/policy/config) below its own, one row each. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountAppSettingEntriesTest {
    private NewerStandin standin;
    private ActivityController<AccountAppSettingActivity> controller;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
        // The entries are added before the page is built; the first two numbers of each are passed
        // as they stand.
        standin.server.addSettingEntry(0, 2, "Privacy policy", "https://example.com/privacy");
        standin.server.addSettingEntry(1, 3, "User agreement", "https://example.com/agreement");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // controller stays null if the test failed before building the activity.
            controller.pause().stop().destroy();
        }
        standin.stop();
    }

    @Test
    public void theServersEntriesAreShown() throws Exception {
        controller = Robolectric.buildActivity(AccountAppSettingActivity.class).setup();
        android.view.View window = controller.get().getWindow().getDecorView();
        // Only "User agreement" is awaited; "Privacy policy" is checked right after, so both must
        // be showing by then.
        assertTrue(OlderSignedIn.await(() -> OlderSignedIn.findText(window, "User agreement") != null));
        assertTrue(OlderSignedIn.findText(window, "Privacy policy") != null);
    }
}
