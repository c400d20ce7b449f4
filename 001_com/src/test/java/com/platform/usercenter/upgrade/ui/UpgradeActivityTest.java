/*
 * Tests UpgradeActivity under a plain Application with the WorkingJobScheduler shadow. The first
 * test sets up an AccountServer holding an upgrade and passes its base URL through the
 * uc.server.url property. It then runs a manual check through to Cancel, and opens the offer
 * dialog through to an APK install intent. The other tests cover a manual check with no folder
 * extra, and the download-failure dialog under the ManagedDialogs shadow. Where dialogs are
 * needed, the first test builds them by calling onCreateDialog itself and shows them.
 */
package com.platform.usercenter.upgrade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.appcompat.app.AlertDialog;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.upgrade.ui.util.UIPrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.ManagedDialogs;
import host.WorkingJobScheduler;
import standin.AccountServer;

/**
 * application = Application.class runs the tests under the base Application class, so each test
 * calls AppContextHolder.init itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = WorkingJobScheduler.class)
public class UpgradeActivityTest {
    /**
     * Set only by the test that starts a server; the null check in tearDown skips the other tests.
     */
    private AccountServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
            // Cleared so later tests in the same JVM do not read the URL of a stopped server.
            System.clearProperty("uc.server.url");
        }
    }

    /**
     * The manual check finds the version the server holds, and its service's relaunch with the offer reaches the open
     * check (single-top), whose Cancel closes it; the offer's upgrade button downloads it and opens the installer.
     */
    @Test
    public void manualCheckFindsTheServersVersionAndItsDownloadGoesToTheInstaller() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AppContextHolder.init(app);
        server = new AccountServer().start(0);
        // The held upgrade has version code 99999, version name "99.9" and a three-byte file. The
        // same 99999 is what the wait below expects to find saved.
        server.holdUpgrade(99999, "99.9", new byte[]{1, 2, 3});
        // Set before the activity is built, so the check started during setup already sees it.
        System.setProperty("uc.server.url", server.baseUrl());
        try (ActivityController<UpgradeActivity> check = Robolectric.buildActivity(UpgradeActivity.class, new Intent(app, UpgradeActivity.class)
                .putExtra(UpgradeActivity.EXTRA_CMD, UpgradeActivity.CMD_DO_MANUAL_CHECK)
                .putExtra(UpgradeActivity.EXTRA_FILE, app.getFilesDir().getPath())).setup()) {
            assertTrue(OlderSignedIn.await(() -> UIPrefUtil.getLastUpgradeVersion(app) == 99999));
            // The check stays open while the offer is pending.
            assertFalse(check.get().isFinishing());
            Intent[] relaunch = new Intent[1];
            // The relaunch is started from the application context, so it is recorded on the
            // application's shadow, not the activity's.
            assertTrue(OlderSignedIn.await(() -> (relaunch[0] = shadowOf(app).getNextStartedActivity()) != null));
            // The manifest declares UpgradeActivity single-top, so the relaunch is delivered to
            // the open check through newIntent, which the test then does by hand.
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, app.getPackageManager().resolveActivity(relaunch[0], 0).activityInfo.launchMode);
            check.newIntent(relaunch[0]);
            AlertDialog offer = (AlertDialog) check.get().onCreateDialog(UpgradeActivity.DIALOG_UPGRADE, null);
            offer.show();
            // The negative button is the offer's Cancel.
            offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            assertTrue(OlderSignedIn.await(() -> check.get().isFinishing()));
        }
        // the offer (as the check's service or the notification opens it), its upgrade button
        try (ActivityController<UpgradeActivity> offer = Robolectric.buildActivity(UpgradeActivity.class, new Intent(app, UpgradeActivity.class)
                .putExtra(UpgradeActivity.EXTRA_CMD, UpgradeActivity.CMD_SHOW_DIALOG)
                .putExtra(UpgradeActivity.EXTRA_DIALOG, UpgradeActivity.DIALOG_UPGRADE)).setup()) {
            // the host's showDialog(id) asks only onCreateDialog(id), which this activity leaves to onCreateDialog(id, args)
            AlertDialog dialog = (AlertDialog) offer.get().onCreateDialog(UpgradeActivity.DIALOG_UPGRADE, null);
            dialog.show();
            // The positive button is the upgrade, which starts the download.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Each poll drains the started activities until one carries the APK MIME type. Any
            // intents started before it are taken off the queue and ignored, and await retries
            // until one appears or it times out.
            assertTrue(OlderSignedIn.await(() -> {
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                    if ("application/vnd.android.package-archive".equals(next.getType())) {
                        return true;
                    }
                }
                return false;
            }));
        }
    }

    @Test
    public void manualCheckWithoutFolderClosesWithoutChecking() {
        Application app = ApplicationProvider.getApplicationContext();
        AppContextHolder.init(app);
        try (ActivityController<UpgradeActivity> controller = Robolectric.buildActivity(UpgradeActivity.class, new Intent(app, UpgradeActivity.class)
                .putExtra(UpgradeActivity.EXTRA_CMD, UpgradeActivity.CMD_DO_MANUAL_CHECK)).setup()) {
            // Checked right after setup, so the finish happens during create, start or resume,
            // before any check runs.
            assertTrue(controller.get().isFinishing());
        }
        // Closing without a folder shows no toast, not even an error.
        assertNull(ShadowToast.getLatestToast());
    }

    /** A download failure's notification, with no upgrade info held or saved, shows the error dialog, whose Cancel closes the screen. */
    @Test
    @Config(shadows = ManagedDialogs.class)
    public void downloadFailureWithoutUpgradeInfoClosesOnCancel() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AppContextHolder.init(app);
        try (ActivityController<UpgradeActivity> controller = Robolectric.buildActivity(UpgradeActivity.class, new Intent(app, UpgradeActivity.class)
                .putExtra(UpgradeActivity.EXTRA_CMD, UpgradeActivity.CMD_SHOW_DIALOG)
                .putExtra(UpgradeActivity.EXTRA_DIALOG, UpgradeActivity.DIALOG_DOWNLOAD_FAIL)).setup()) {
            // Here the dialog is read from ShadowDialog instead of being built by calling
            // onCreateDialog.
            AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
            error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Waited for rather than asserted at once, because the finish may come from a posted
            // task.
            assertTrue(OlderSignedIn.await(() -> controller.get().isFinishing()));
        }
    }
}
