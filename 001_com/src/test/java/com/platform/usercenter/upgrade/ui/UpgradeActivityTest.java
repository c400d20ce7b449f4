package com.platform.usercenter.upgrade.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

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
import org.robolectric.shadows.ShadowToast;

import standin.AccountServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeActivityTest {
    private AccountServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
            System.clearProperty("uc.server.url");
        }
    }

    /** The manual check finds the version the server holds; its offer's upgrade button downloads it and opens the installer. */
    @Test
    public void manualCheckFindsTheServersVersionAndItsDownloadGoesToTheInstaller() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AppContextHolder.init(app);
        server = new AccountServer().start(0);
        server.holdUpgrade(99999, "99.9", new byte[]{1, 2, 3});
        System.setProperty("uc.server.url", server.baseUrl());
        try (ActivityController<UpgradeActivity> check = Robolectric.buildActivity(UpgradeActivity.class, new Intent(app, UpgradeActivity.class)
                .putExtra(UpgradeActivity.EXTRA_CMD, UpgradeActivity.CMD_DO_MANUAL_CHECK)
                .putExtra(UpgradeActivity.EXTRA_FILE, app.getFilesDir().getPath())).setup()) {
            assertTrue(OlderSignedIn.await(() -> UIPrefUtil.getLastUpgradeVersion(app) == 99999));
            assertFalse(check.get().isFinishing());
        }
        // the offer (as the check's service or the notification opens it), its upgrade button
        try (ActivityController<UpgradeActivity> offer = Robolectric.buildActivity(UpgradeActivity.class, new Intent(app, UpgradeActivity.class)
                .putExtra(UpgradeActivity.EXTRA_CMD, UpgradeActivity.CMD_SHOW_DIALOG)
                .putExtra(UpgradeActivity.EXTRA_DIALOG, UpgradeActivity.DIALOG_UPGRADE)).setup()) {
            // the host's showDialog(id) asks only onCreateDialog(id), which this activity leaves to onCreateDialog(id, args)
            AlertDialog dialog = (AlertDialog) offer.get().onCreateDialog(UpgradeActivity.DIALOG_UPGRADE, null);
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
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
            assertTrue(controller.get().isFinishing());
        }
        assertNull(ShadowToast.getLatestToast());
    }
}
