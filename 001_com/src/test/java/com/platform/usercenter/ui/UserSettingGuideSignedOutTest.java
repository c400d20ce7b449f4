package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.platform.usercenter.repository.remote.OlderStandin;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The settings home (UserSettingGuideActivity) with no account signed in, opened on Personal info (as the Me tab's
 * "My info" opens it): its body asks for the sign-in, Personal info waiting for it, and the settings home opens its
 * sign-in once (nothing its body asks without an account opens a second one, nor does its Devices row, shown with the
 * cloud app installed, ask the server without a token), and leaves when that sign-in is left without an account. The
 * cloud app is installed in the test's own sandbox, as UserSettingGuideOnlineDevicesTest does.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(instrumentedPackages = "app.install")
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
    public void signedOutTheSettingsHomeAsksForTheSignInOnce() throws Exception {
        PackageInfo cloud = new PackageInfo();
        cloud.packageName = "com.heytap.cloud";
        cloud.setLongVersionCode(210);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(cloud);
        Application app = OlderStandin.initApp();
        try (ActivityController<UserSettingGuideActivity> controller = Robolectric.buildActivity(UserSettingGuideActivity.class,
                new Intent().putExtra("dl_name", "/user_info/user_info")).setup()) {
            View window = controller.get().getWindow().getDecorView();
            assertTrue(OlderSignedIn.await(() -> OlderSignedIn.findText(window, "Sign in to your account") != null));
            List<String> started = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                    started.add(next.getComponent().getClassName());
                }
                Thread.sleep(25);
            }
            assertEquals(List.of(UserCenterMulChooseLoginActivity.class.getName()), started);
            assertTrue(controller.pause().resume().get().isFinishing()); // back from it unsigned: gone with it
        }
    }
}
