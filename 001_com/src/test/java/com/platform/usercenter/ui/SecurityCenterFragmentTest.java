/*
 * Checks the security centre reached through the settings guide with a dl_name deep-link extra. It
 * waits for the account's entrance rows to render, then clicks each row and reads the activity it
 * started from the Robolectric shadow. The password row must start ModifyPwdActivity, and the
 * records row must start LoginSecurityActivity with its own dl_name. The password intent is
 * consumed before the records row is clicked, so the two start checks stay in order.
 */
package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.dormefen.usercenter.account.userinfo.login.security.ui.LoginSecurityActivity;
import com.platform.usercenter.ui.modifypwd.ModifyPwdActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The security centre of a signed-in account, opened as AccountDeepLinkActivity opens it (route /user_info/home with
 * dl_name /user_info/login_security): it lists the entrances the account server gives for the account, and their rows
 * open the password page (after the screen-lock check; no screen lock here) and the login records.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SecurityCenterFragmentTest {
    /**
     * Created once for the class. This test signs in at its own start, since the class has no
     * per-test setup.
     */
    private static OlderSignedIn signedIn;
    private ActivityController<UserSettingGuideActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        signedIn = new OlderSignedIn();
    }

    @AfterClass
    public static void stopServer() {
        signedIn.stop();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theAccountsSecurityEntrancesAreShown() throws Exception {
        signedIn.signIn();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), UserSettingGuideActivity.class)
                .putExtra("dl_name", "/user_info/login_security");
        // setup() drives the activity through create, start and resume, so the dl_name extra is
        // read during the normal launch path.
        controller = Robolectric.buildActivity(UserSettingGuideActivity.class, intent).setup();
        // Text is looked up from the decor view, so rows in any fragment inside the window can be
        // found.
        View window = controller.get().getWindow().getDecorView();
        // the stand-in's entrances for an account with a password
        assertTrue(OlderSignedIn.await(() -> OlderSignedIn.findText(window, "Change password") != null));
        // This is checked without waiting, so both rows must render together with the password
        // row.
        assertNotNull(OlderSignedIn.findText(window, "Login records"));
        ShadowActivity shadow = shadowOf(controller.get());
        ((View) OlderSignedIn.findText(window, "Change password").getParent()).performClick();
        // peekNextStartedActivity only looks at the queued intent. The getNextStartedActivity call
        // on the next line removes it, so the records check later sees the following intent.
        assertTrue(OlderSignedIn.await(() -> shadow.peekNextStartedActivity() != null));
        assertEquals(ModifyPwdActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        ((View) OlderSignedIn.findText(window, "Login records").getParent()).performClick();
        // There is no wait here, so the records row must start its activity before performClick
        // returns.
        Intent records = shadow.getNextStartedActivity();
        assertEquals(LoginSecurityActivity.class.getName(), records.getComponent().getClassName());
        // The records page is reached through the same deep-link extra, with a different route.
        assertEquals("/user_info/login_record", records.getStringExtra("dl_name"));
    }
}
