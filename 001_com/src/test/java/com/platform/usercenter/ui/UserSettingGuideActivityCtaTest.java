/*
 * Checks the settings guide when the app's CTA step is set up through AccountInitApi. After
 * signing in, the test expects a CTA implementation to be present, the CTA background to be
 * hidden, and the settings home to show the signed-in account's name.
 */
package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.platform.usercenter.account.init.AccountInitApi;
import com.platform.usercenter.account.userinfo.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/**
 * The class has one OlderSignedIn, created before the test and stopped after it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserSettingGuideActivityCtaTest {
    private static OlderSignedIn signedIn;

    @BeforeClass
    public static void startServer() throws Exception {
        signedIn = new OlderSignedIn();
    }

    @AfterClass
    public static void stopServer() {
        signedIn.stop();
    }

    @Test
    public void theCtaStepPassesOnToTheSettingsPageUnderTheAppsApplication() throws Exception {
        signedIn.signIn();
        // The app's Application routes the init module to the newer SDK; the CTA comes from the common CTA provider.
        assertNotNull(AccountInitApi.getCtaImpl());
        try (ActivityController<UserSettingGuideActivity> controller = Robolectric.buildActivity(UserSettingGuideActivity.class).setup()) {
            // The check runs right after setup, so the CTA background must already be GONE when
            // the activity first resumes.
            assertEquals(View.GONE, controller.get().findViewById(R.id.cta_bg).getVisibility());
            // the settings home's body shows the signed-in account from the stand-in
            View window = controller.get().getWindow().getDecorView();
            // The account text is waited for because it appears only after the page loads the
            // signed-in account.
            assertTrue(OlderSignedIn.await(() -> OlderSignedIn.findText(window, "Account: someone") != null));
        }
    }
}
