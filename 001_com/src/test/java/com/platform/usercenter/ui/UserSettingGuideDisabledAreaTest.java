package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.ui.disable.AccountDisableContainerActivity;
import com.platform.usercenter.utils.AccountUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The settings home (UserSettingGuideActivity) of the export build in an area that the cloud configuration (C2000,
 * disableArea) disables: the account-disabled notice opens in its place.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserSettingGuideDisabledAreaTest {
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
    public void inADisabledAreaTheSettingsHomeOpensTheDisabledNotice() throws Exception {
        // the server's answers to the sign-in tell the configuration's version, so the app fetches it
        standin.standin.server.putCloudConfig("C2000", "disableArea", "[\"EUEX\"]");
        standin.signIn();
        // (the router starts the notice from its context, one a process: this test's Application)
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
        // the export build on a device of that area
        UCRuntimeEnvironment.sIsExp = true;
        UCRuntimeEnvironment.regionMark = "EUEX";
        try {
            assertTrue(OlderSignedIn.await(AccountUtil::isDisableArea));
            try (ActivityController<UserSettingGuideActivity> controller = Robolectric.buildActivity(UserSettingGuideActivity.class).setup()) {
                UserSettingGuideActivity page = controller.get();
                assertTrue(OlderSignedIn.await(() -> shadowOf(page).peekNextStartedActivity() != null));
                Intent notice = shadowOf(page).getNextStartedActivity();
                assertEquals(AccountDisableContainerActivity.class.getName(), notice.getComponent().getClassName());
                assertTrue(page.isFinishing());
            }
        } finally {
            UCRuntimeEnvironment.sIsExp = false;
            UCRuntimeEnvironment.regionMark = "";
        }
    }
}
