package com.platform.usercenter.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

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

/**
 * The settings home signed in with the cloud app (CloudPackages.cloudPackage) installed: its Devices row counts the
 * devices the account is signed in on (uc/v1/online-device/list). CloudPackages reads once a process whether the cloud
 * app is installed: the test runs in its own sandbox (its own instrumentation configuration), where the app's classes
 * load after the test installs it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(instrumentedPackages = "app.install")
public class UserSettingGuideOnlineDevicesTest {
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
    public void theDevicesRowCountsTheAccountsDevices() throws Exception {
        PackageInfo cloud = new PackageInfo();
        cloud.packageName = "com.heytap.cloud";
        cloud.setLongVersionCode(210);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(cloud);
        signedIn.signIn();
        signedIn.standin.server.signInElsewhere(signedIn.standin.account, "Tablet");
        try (ActivityController<UserSettingGuideActivity> controller = Robolectric.buildActivity(UserSettingGuideActivity.class).setup()) {
            View window = controller.get().getWindow().getDecorView();
            assertTrue(OlderSignedIn.await(() -> OlderSignedIn.findText(window, "Devices") != null));
            View row = OlderSignedIn.findText(window, "Devices");
            while (!(row.getParent() instanceof RecyclerView)) { // the list's row that holds the title
                row = (View) row.getParent();
            }
            assertNotNull(OlderSignedIn.findText(row, "1"));
        }
    }
}
