/*
 * Checks how the user centre of a signed-in account handles the consent dialog and the agreement
 * tips, under Robolectric. Each test signs in through `NewerStandin` in `setUp`, then opens
 * `/user_info/home` through the `Router`. It builds the activity from the intent that the router
 * started on the application, then answers the dialog it shows. Agreeing lets the user centre
 * fragment load, and a pause and resume makes its view model fetch the latest agreement record as
 * tips. Refusing leaves the consent view in place, with no fragment under `nav_main`.
 */
package com.platform.account.userinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.ixlalor.account.R;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import router.core.Router;

/** The user centre of a signed-in account takes the latest agreement update as its tips (uc/v1/agreement/last-record). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcUserCenterAgreementTipsTest {
    /**
     * Signed-in session and server for one test, made fresh in each `setUp` and stopped in each
     * `tearDown`.
     */
    private NewerStandin standin;

    @Before
    public void setUp() throws Exception {
        // Sign-in runs in a fixed order: `check` gives the process id, `validate` with the
        // password gives a ticket, and `finish` completes the sign-in with both.
        standin = new NewerStandin();
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void theLatestAgreementUpdateBecomesTheTips() throws Exception {
        // The page address is built from the test server's base, so the tips URL can be compared
        // exactly at the end.
        String page = standin.server.baseUrl() + "agreement/privacy";
        standin.server.putAgreement("privacyPolicy", "Privacy policy updated", page);
        Application app = ApplicationProvider.getApplicationContext();
        Router.getInstance().buildPostcard("/user_info/home").navigation(app);
        ActivityController<AcUserCenterActivity> controller =
                Robolectric.buildActivity(AcUserCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        try {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AcUserCenterFragment[] userCenter = new AcUserCenterFragment[1];
            // Waits until the fragment, its view model and the loaded user info all exist; the
            // tips are asked for only on a later resume.
            assertTrue(OlderSignedIn.await(() -> (userCenter[0] = (AcUserCenterFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_main)) != null && userCenter[0].userInfoViewModel != null
                    && userCenter[0].userInfoViewModel.userInfo != null));
            // the page asks for the tips when the user comes back to it
            controller.pause().resume();
            assertTrue(OlderSignedIn.await(() -> userCenter[0].userInfoViewModel.userCenterMapper.tips != null));
            // Both title and URL must match what `putAgreement` stored.
            assertEquals("Privacy policy updated", userCenter[0].userInfoViewModel.userCenterMapper.tips.getTitle());
            assertEquals(page, userCenter[0].userInfoViewModel.userCenterMapper.tips.getUrl());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void refusingTheConsentLeavesThePageAskingForIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Router.getInstance().buildPostcard("/user_info/home").navigation(app);
        ActivityController<AcUserCenterActivity> controller =
                Robolectric.buildActivity(AcUserCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        try {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // the page does not load as if agreed: its consent view stays, with no user centre under it
            assertFalse(OlderSignedIn.await(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_main) != null));
            // `assertFalse` on the `await` result above means the fragment never appeared;
            // `ctaView` is still shown.
            assertEquals(View.VISIBLE, controller.get().ctaView.getVisibility());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
