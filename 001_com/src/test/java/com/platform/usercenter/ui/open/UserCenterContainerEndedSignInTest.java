package com.platform.usercenter.ui.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.account.constant.CommonConstants;
import com.platform.usercenter.account.push.AccountInfoHelper;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.webview.ui.AccountWebExtActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older sign-in's session signed out from another device: the sign-in container that an older screen opens for its
 * expired token (request 48059, as HeytapProvider starts it) finds the refresh refused and asks the user to sign in
 * again, with the cause the server gives; its password sheet's "Forgot password" opens the reset page.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserCenterContainerEndedSignInTest {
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
    public void aSignInEndedElsewhereIsAskedToSignInAgain() throws Exception {
        signedIn.signIn();
        assertTrue(OlderSignedIn.await(() -> AccountInfoHelper.getAccountInfo() != null));
        signedIn.standin.server.signOutDevice(AccountInfoHelper.getAccountInfo().getAccountInfo().getPrimaryToken());
        Intent request = new Intent(ApplicationProvider.getApplicationContext(), UserCenterContainerActivity.class)
                .putExtra("extra_action_appinfo_key", JsonUtils.toJson(CommonConstants.USER_CENTER_APPINFO))
                .putExtra(UserCenterContainerActivity.EXTRA_REQUEST_TYPE_KEY, 48059)
                .putExtra("is_show_login_page", true);
        // the code sign-in sheet over the container, titled with the cause
        try (ActivityController<UserCenterContainerActivity> controller = Robolectric.buildActivity(UserCenterContainerActivity.class, request).setup()) {
            assertTrue(OlderSignedIn.await(() -> ShadowDialog.getLatestDialog() != null && OlderSignedIn.findText(
                    ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    "You were signed out of this device from another device. Sign in again.") != null));
            // the password sheet's "Forgot password" opens the server's reset page for the signed-out
            signedIn.standin.server.putOwnBusinessPage("unLoginFindPassword");
            OlderSignedIn.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Sign in with password").performClick();
            assertTrue(OlderSignedIn.await(() -> OlderSignedIn.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Forgot password") != null));
            OlderSignedIn.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Forgot password").performClick();
            Intent[] web = new Intent[1];
            assertTrue(OlderSignedIn.await(() -> (web[0] = shadowOf(controller.get()).getNextStartedActivity()) != null
                    && AccountWebExtActivity.class.getName().equals(web[0].getComponent().getClassName())));
            assertEquals(signedIn.standin.server.baseUrl() + "page/unLoginFindPassword", web[0].getStringExtra("url"));
        }
    }
}
