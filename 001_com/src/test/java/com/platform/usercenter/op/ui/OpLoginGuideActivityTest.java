/*
 * Opens the OP login guide for an OP-type account that has no token and presses the dialog's
 * neutral button. The test expects the activity to start OPContainerActivity, carrying the asking
 * app's package name, and to finish.
 */
package com.platform.usercenter.op.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.platform.account.op.sdk.OPContainerActivity;
import com.platform.account.op.utils.OPConstants;
import com.platform.usercenter.common.lib.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** An OP account from before the upgrade (no HeyTap token) is asked to sign in again, through the OP container. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpLoginGuideActivityTest {

    @Test
    public void reloginStartsTheContainerForTheAskingApp() {
        Application app = ApplicationProvider.getApplicationContext();
        // The static BaseApp.mContext is set by hand because the test application is a plain
        // Application.
        BaseApp.mContext = app;
        // The account is added with no password or user data, and no token is set.
        AccountManager.get(app).addAccountExplicitly(new Account("someone", OPConstants.ACCOUNT_TYPE), null, null);
        // The package name the container is expected to receive unchanged.
        Intent intent = new Intent(app, OpLoginGuideActivity.class).putExtra("extra_package_name", "com.example.app");
        try (ActivityController<OpLoginGuideActivity> controller = Robolectric.buildActivity(OpLoginGuideActivity.class, intent)) {
            // setup shows the guide dialog, and the neutral button of the latest dialog is
            // pressed; idling then runs the work that the click posted.
            OpLoginGuideActivity activity = controller.setup().get();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // The next started intent must target OPContainerActivity, keep the package extra, and
            // leave the guide finishing.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(OPContainerActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("com.example.app", next.getStringExtra("extra_package_name"));
            assertTrue(activity.isFinishing());
        }
    }
}
