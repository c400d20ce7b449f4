package com.platform.usercenter.account.presentation.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.platform.account.sign.login.NewerStandin;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.tools.algorithm.HmacHelper;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.ui.modifypwd.ModifyPwdActivity;
import com.platform.usercenter.ultro.UltroConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sign-out sheet (/account/logout) on a device whose find-phone app is on (it answers no question in time, so the
 * sheet asks for the password): its "Forgot password" without a screen lock opens the password reset page (op
 * 3000034, findPassword); with one, the system's check passed opens the password page with the check's tokens.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LogoutDialogForgotPasswordTest {
    @Test
    public void forgotPasswordOpensTheResetPageOrAfterTheScreenLockThePasswordPage() throws Exception {
        String olderServer = System.getProperty("uc.server.url");
        NewerStandin newer = NewerStandin.signedInBesideEmptyOlderTables();
        try {
            newer.server.putOwnBusinessPage("findPassword");
            Application app = ApplicationProvider.getApplicationContext();
            shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS);
            host.FindPhoneApp.install(app);
            Intent intent = new Intent(app, LogoutDialogActivity.class)
                    .putExtra("activity_extra_key_username", NewDBHandlerHelper.getDefaultAccount().accountName)
                    .putExtra("packageTag", HmacHelper.hmacSign("", UltroConstants.ULTRO));
            try (ActivityController<LogoutDialogActivity> page = Robolectric.buildActivity(LogoutDialogActivity.class, intent).setup()) {
                Activity sheet = page.get();
                View[] forgot = new View[1];
                assertTrue(OlderSignedIn.await(() -> ShadowDialog.getLatestDialog() != null && (forgot[0] = OlderSignedIn.findText(
                        ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Forgot password")) != null));
                forgot[0].performClick();
                assertTrue(OlderSignedIn.await(() -> shadowOf(sheet).peekNextStartedActivity() != null));
                Intent reset = shadowOf(sheet).getNextStartedActivity();
                assertEquals(UcLoadingWebActivity.class.getName(), reset.getComponent().getClassName());
                assertTrue(reset.getStringExtra("extra_url").startsWith(newer.server.baseUrl() + "page/findPassword"));

                // with a screen lock (bound to the account), its check passed opens the password page
                newer.server.account(NewerStandin.PHONE).screenPassBound = true;
                shadowOf(sheet.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
                forgot[0].performClick();
                assertTrue(OlderSignedIn.await(() -> shadowOf(sheet).peekNextStartedActivity() != null));
                Intent check = shadowOf(sheet).getNextStartedActivity();
                assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, check.getAction());
                shadowOf(sheet).receiveResult(check, Activity.RESULT_OK, null);
                Intent password = shadowOf(sheet).getNextStartedActivity();
                assertEquals(ModifyPwdActivity.class.getName(), password.getComponent().getClassName());
                assertFalse(password.getStringExtra("processToken").isEmpty());
            }
        } finally {
            newer.stop();
            System.setProperty("uc.server.url", olderServer);
        }
    }
}
