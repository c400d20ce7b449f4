package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The settings home signed in with the cloud app (CloudPackages.cloudPackage) installed: its Devices row counts the
 * devices the account is signed in on (uc/v1/online-device/list), and its Cloud row opens the cloud app. CloudPackages
 * reads once a process whether the cloud app is installed: the test runs in its own sandbox (its own instrumentation
 * configuration), where the app's classes load after the test installs it.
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
    public void theDevicesRowCountsTheAccountsDevicesAndTheCloudRowOpensTheCloudApp() throws Exception {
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
            assertNotNull(OlderSignedIn.findText(row, "2")); // this device and the tablet
            assertTrue(OlderSignedIn.await(() -> OlderSignedIn.findText(window, "Cloud") != null));
            View cloudRow = OlderSignedIn.findText(window, "Cloud");
            for (; !cloudRow.isClickable(); cloudRow = (View) cloudRow.getParent()) { }
            // a tap later than the row's double-tap guard (half a second after the last)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            cloudRow.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("com.heytap.cloud", shadowOf(controller.get()).getNextStartedActivity().getPackage());
        }
    }
}
