package com.platform.usercenter.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.upgrade.ui.UpgradeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import host.WorkingJobScheduler;

/**
 * The signed-in settings home with the cloud configuration's automatic upgrade (C2000, app_upgrade_v2) checks for an
 * update on the server, through the upgrade service's job, and offers the newer version the server holds.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = WorkingJobScheduler.class)
public class UserSettingGuideUpgradeCheckTest {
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
    public void theSettingsHomeOffersTheServersNewerVersion() throws Exception {
        standin.standin.server.putCloudConfig("C2000", "app_upgrade_v2", "sau");
        standin.standin.server.holdUpgrade(99999, "99.9", new byte[]{1, 2, 3});
        standin.signIn();
        assertTrue(OlderSignedIn.await(() -> "sau".equals(UcConfigManager.getInstance().getValue("app_upgrade_v2", "", String.class))));
        // the app's account store has read the sign-in, as it has when the user goes on to the settings
        assertTrue(OlderSignedIn.await(() -> ARouter.getInstance().navigation(IAccountCoreProvider.class).checkHasAccount()));
        try (ActivityController<UserSettingGuideActivity> controller = Robolectric.buildActivity(UserSettingGuideActivity.class).setup()) {
            // the upgrade service opens the offer (command 2, its dialog 1001)
            assertTrue(OlderSignedIn.await(() -> {
                for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    if (next.getComponent() != null && UpgradeActivity.class.getName().equals(next.getComponent().getClassName())) {
                        return next.getIntExtra("extra.dialog.id", 0) == 1001;
                    }
                }
                return false;
            }));
        }
    }
}
