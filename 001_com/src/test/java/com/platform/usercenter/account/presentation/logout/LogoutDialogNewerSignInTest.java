/*
 * Signs in through NewerStandin's check, validate and finish steps, opens LogoutDialogActivity for
 * that account and confirms its dialog, then waits until NewDBHandlerHelper has no default
 * account. The uc.server.url system property is saved first and restored in finally, together with
 * stopping the server, so later tests start from the same setting.
 */
package com.platform.usercenter.account.presentation.logout;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.tools.algorithm.HmacHelper;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.ultro.UltroConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The member area's sign-out (its Me tab's route /account/logout, op 3000029) after the newer sign-in: that sign-in
 * ends, so the member home, the Me tab and the user centre (NewDBHandlerHelper's account) read no account.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LogoutDialogNewerSignInTest {
    @Test
    public void loggingOutEndsTheNewerSignIn() throws Exception {
        String olderServer = System.getProperty("uc.server.url");
        NewerStandin newer = new NewerStandin();
        try {
            // check starts a sign-in process, validate with the password content returns a ticket
            // for that process, and finish completes the sign-in with the ticket.
            String process = newer.check();
            newer.finish(process, newer.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
            // The username extra is the signed-in default account's name; packageTag is an
            // HmacHelper signature computed from an empty string and UltroConstants.ULTRO.
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LogoutDialogActivity.class)
                    .putExtra("activity_extra_key_username", NewDBHandlerHelper.getDefaultAccount().accountName)
                    .putExtra("packageTag", HmacHelper.hmacSign("", UltroConstants.ULTRO));
            // setup drives the activity through to resumed, which shows the dialog, and its
            // positive button confirms the sign-out.
            try (ActivityController<LogoutDialogActivity> page = Robolectric.buildActivity(LogoutDialogActivity.class, intent).setup()) {
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                // The result of OlderSignedIn.await is asserted, so a sign-out that never clears
                // the default account fails the test instead of passing silently.
                assertTrue(OlderSignedIn.await(() -> NewDBHandlerHelper.getDefaultAccount() == null));
            }
        } finally {
            newer.stop();
            System.setProperty("uc.server.url", olderServer);
        }
    }
}
