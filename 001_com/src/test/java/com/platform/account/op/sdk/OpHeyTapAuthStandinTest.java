/*
 * Signs in by password against the NewerStandin server, opens OpHeyTapAuthActivity for a client
 * package and clicks authorise. The test polls until the activity finishes, then checks that the
 * value stored under oplustoken is a token the server knows as signed in.
 */
package com.platform.account.op.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixlalor.account.R;
import com.ixlalor.account.util.AccountUtils;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;


/**
 * The OnePlus authorisation screen (as the account authenticator opens it for a OnePlus app): with the account signed
 * in, authorising gets the app a token of the account from the stand-in, kept for it, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OpHeyTapAuthStandinTest {
    private NewerStandin standin;
    /**
     * Kept as a field so tearDown can destroy the activity even when an assertion fails first; it
     * stays null if the test fails before building it.
     */
    private ActivityController<OpHeyTapAuthActivity> controller;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        standin.stop();
    }

    @Test
    public void authorisingGivesTheAppATokenOfTheAccount() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpHeyTapAuthActivity.class);
        intent.putExtra("extra_package_name", "com.oneplus.account.client");
        controller = Robolectric.buildActivity(OpHeyTapAuthActivity.class, intent).setup();
        controller.get().findViewById(R.id.auth_btn).performClick();
        // Up to 200 rounds of 25 ms sleep plus main-looper idling, about 5 seconds, let the token
        // request complete and its reply finish the activity.
        for (int i = 0; i < 200 && !controller.get().isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(controller.get().isFinishing());
        // The token is read only after the finish, so it must have been stored before the activity
        // closed.
        assertTrue(standin.server.signedIn(AccountUtils.getStoredValue(controller.get(), "oplustoken")));
    }
}
