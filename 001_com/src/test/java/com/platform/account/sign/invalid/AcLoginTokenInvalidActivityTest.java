/*
 * Robolectric test that a token signed out on the server sends a signed-in page to
 * AcLoginTokenInvalidActivity, whose dialog then names the account and the reason. setUp signs the
 * account in through NewerStandin's check, validate and finish steps, and keeps the access token.
 * The test signs that token's device out on the server, opens AcUserSettingSafeInsideActivity and
 * waits for the activity it starts. That intent is resolved to check its target, then given an
 * explicit class so Robolectric can build the activity from it.
 */
package com.platform.account.sign.invalid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.userinfo.ui.AcUserSettingSafeInsideActivity;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.redpoint.RedPointManager;

/**
 * A signed-in page whose device another device has signed out: its call fails, the token refresh fails, and the
 * token-expired broadcast opens the token-invalid screen by its action, which asks for the token's status and shows
 * why it ended (signed out by another device, the account's name in the server's title).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcLoginTokenInvalidActivityTest {
    private NewerStandin standin;
    private String accessToken;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
        String process = standin.check();
        // The password step's ticket is completed and exchanged for tokens, which signs the
        // account in on the device. Only the access token is kept.
        accessToken = standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket)
                .getData().accountToken.getAccessToken();
        // Gives the RedPointManager singleton a new cache in place of whatever an earlier test in
        // the process left there.
        ReflectionHelpers.setField(RedPointManager.InstanceHolder.INSTANCE, "redPointCache", new cache.RedPointCache());
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void aDeviceSignedOutElsewhereIsAskedToSignInAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        standin.server.signOutDevice(accessToken);
        // A one-element array, so the lambda below can store the intent it finds.
        Intent[] started = new Intent[1];
        try (ActivityController<AcUserSettingSafeInsideActivity> page = Robolectric.buildActivity(AcUserSettingSafeInsideActivity.class).setup()) {
            // Polls until the page starts an activity; the assignment inside the condition stores
            // that intent.
            assertTrue(OlderSignedIn.await(() -> (started[0] = shadowOf(page.get()).getNextStartedActivity()) != null));
        }
        // The intent is resolved through the package manager because it need not name a class;
        // setClassName below then makes it explicit.
        assertEquals(AcLoginTokenInvalidActivity.class.getName(), started[0].resolveActivity(app.getPackageManager()).getClassName());
        try (ActivityController<AcLoginTokenInvalidActivity> invalid = Robolectric.buildActivity(AcLoginTokenInvalidActivity.class,
                started[0].setClassName(app, AcLoginTokenInvalidActivity.class.getName())).setup()) {
            assertTrue(OlderSignedIn.await(() -> {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The dialog must be showing and must hold this exact sentence with the account's
                // phone number.
                return dialog != null && dialog.isShowing()
                        && OlderSignedIn.findText(dialog.getWindow().getDecorView(),
                        NewerStandin.PHONE + " was signed out of this device from another device.") != null;
            }));
        }
    }
}
