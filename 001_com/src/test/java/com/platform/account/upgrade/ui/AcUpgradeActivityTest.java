/*
 * Opens AcUpgradeActivity with command 2 and dialog id 1001 against a local AccountServer offering
 * version 99.9, waits for the activity to load upgradeInfo, then builds and shows the dialog
 * itself and checks the app name and version text.
 */
package com.platform.account.upgrade.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixlalor.account.R;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.AccountServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AcUpgradeActivityTest {
    /**
     * Null until the test starts it, so tearDown stops it and clears the property only when it was
     * set.
     */
    private AccountServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
            System.clearProperty("uc.server.url");
        }
    }

    /** The offer of the server's newer version, as the monitor service's command 10 opens it, shows the app's name beside the version. */
    @Test
    public void theOfferShowsTheAppAndTheServersVersion() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The holder is given the application before the activity is built.
        AppContextHolder.init(app);
        server = new AccountServer().start(0);
        // Version code 99999, named 99.9, with a three-byte package.
        server.holdUpgrade(99999, "99.9", new byte[]{1, 2, 3});
        System.setProperty("uc.server.url", server.baseUrl());
        // try-with-resources closes the controller at the end, even when an assertion fails.
        try (ActivityController<AcUpgradeActivity> offer = Robolectric.buildActivity(AcUpgradeActivity.class, new Intent(app, AcUpgradeActivity.class)
                .putExtra("extra.is.cmd", 2).putExtra("extra.dialog.id", 1001)).setup()) {
            // upgradeInfo is filled from the server's answer after setup returns, so the test
            // waits for it.
            assertTrue(OlderSignedIn.await(() -> offer.get().upgradeInfo != null));
            // the host's showDialog(id) asks only onCreateDialog(id), which this activity leaves to onCreateDialog(id, args)
            Dialog dialog = offer.get().onCreateDialog(1001, null);
            // Showing the dialog inflates its content, so findViewById can reach its views.
            dialog.show();
            assertEquals(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString(),
                    ((TextView) dialog.findViewById(R.id.tv_app_name)).getText().toString());
            // The check is only that 99.9 appears, because the same text also holds the size.
            assertTrue(((TextView) dialog.findViewById(R.id.tv_version_and_size)).getText().toString().contains("99.9"));
        }
    }
}
