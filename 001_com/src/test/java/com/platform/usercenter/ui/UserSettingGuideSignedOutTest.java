package com.platform.usercenter.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.platform.usercenter.repository.remote.OlderStandin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/** The settings home (UserSettingGuideActivity) with no account signed in: its body asks for the sign-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserSettingGuideSignedOutTest {
    private static OlderSignedIn standin;

    @BeforeClass
    public static void startServer() throws Exception {
        standin = new OlderSignedIn();
    }

    @AfterClass
    public static void stopServer() {
        standin.stop();
    }

    @Test
    public void signedOutTheSettingsHomeAsksForTheSignIn() throws Exception {
        OlderStandin.initApp();
        try (ActivityController<UserSettingGuideActivity> controller = Robolectric.buildActivity(UserSettingGuideActivity.class).setup()) {
            View window = controller.get().getWindow().getDecorView();
            assertTrue(OlderSignedIn.await(() -> OlderSignedIn.findText(window, "Sign in to your account") != null));
        }
    }
}
