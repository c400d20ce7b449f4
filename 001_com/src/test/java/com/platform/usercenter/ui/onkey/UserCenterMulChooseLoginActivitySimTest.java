/*
 * Gives the device a SIM that reports its number, and drives the half-screen sign-in page through
 * a code sign-in. putSim grants phone-state permission, installs one subscription with MCC 460 and
 * the number, and gives the server a calling code for that MCC. codeSignInOnHalfPage opens the
 * page through its ARouter route, ticks privacy and requests a code. It then types the code the
 * server recorded for the number, taps sign in and returns the still-open page, which the caller
 * must close. The test checks that the page has no action bar and that the signed-in account was
 * stored. The no-password test reuses both helpers.
 */
package com.platform.usercenter.ui.onkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivityTest.find;
import static com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.storage.dao.AccountDao;
import com.platform.usercenter.account.storage.db.UserCenterDataBase;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.widget.VerificationCodeInputView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import standin.AccountServer;


/**
 * The half-screen sign-in page with a SIM that gives its number: the page offers that number (the stand-in's number
 * page), and a code sent to it signs its account in, all on the half page.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserCenterMulChooseLoginActivitySimTest {
    /**
     * Created before the class's test and stopped after it.
     */
    private static OlderSignedIn device;

    @BeforeClass
    public static void startServer() throws Exception {
        device = new OlderSignedIn();
    }

    @AfterClass
    public static void stopServer() {
        device.stop();
    }

    @Test
    public void aSimsNumberSignsInByACodeOnTheHalfPage() throws Exception {
        try (ActivityController<UserCenterMulChooseLoginActivity> controller = codeSignInOnHalfPage(device, "13800138000")) {
            assertNull("the half page has no action bar", controller.get().getSupportActionBar());
            // Reads the app's account database directly to see what the sign-in stored.
            AccountDao accounts = UserCenterDataBase.Companion.getDataBase(ApplicationProvider.getApplicationContext()).accountDao();
            // Waits until a row exists, then compares the first row's ssoid with the fixture
            // account's openId.
            assertTrue(waitFor(() -> !accounts.syncQueryAll().isEmpty()));
            assertEquals(device.standin.account.openId, accounts.syncQueryAll().get(0).getSsoid());
        }
    }

    /** A SIM (MCC 460, whose calling code the stand-in knows) with the number, phone state allowed; also the start's -Dstart.sim. */
    public static void putSim(Application app, AccountServer server, String number) {
        // Granting the permission lets the app read the SIM's number and subscriber id.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A single active subscription, id 1 in slot 0, carrying the given number.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder()
                .setId(1).setSimSlotIndex(0).setMcc("460").setNumber(number).buildSubscriptionInfo());
        // The subscriber id starts with the same MCC as the subscription.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
        // Without an entry for MCC 460, the server would know no calling code for the number.
        server.mccCallingCodes.put("460", "+86");
    }

    /** Opens the half page on a phone whose SIM has the number, and sends the code the stand-in sent it; the caller closes the page. */
    static ActivityController<UserCenterMulChooseLoginActivity> codeSignInOnHalfPage(OlderSignedIn device, String number) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The SIM is set up before the page opens, so the page already finds it when it starts.
        putSim(app, device.standin.server, number);
        // Navigating on the application records the started intent on its shadow, which the next
        // line takes.
        ARouter.getInstance().build("/account/login/half_login").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<UserCenterMulChooseLoginActivity> controller =
                Robolectric.buildActivity(UserCenterMulChooseLoginActivity.class, intent).setup();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        // Both the offered number and the privacy box must be on screen before either is used.
        assertTrue(waitFor(() -> find(fm, R.id.tvPhoneNumber) != null && find(fm, R.id.cb_account_privacy) != null));
        // Privacy is ticked before the one-click button is tapped.
        find(fm, R.id.cb_account_privacy).performClick();
        find(fm, R.id.btnOneClickLogin).performClick();
        // Waits for both the code view and a code that the server recorded for this number.
        assertTrue(waitFor(() -> find(fm, R.id.waitTimeView) != null && device.standin.server.lastCode(number) != null));
        ((VerificationCodeInputView) find(fm, R.id.waitTimeView)).getEditText().setText(device.standin.server.lastCode(number));
        // A height above zero shows that both views have been laid out before the tap.
        assertTrue("the number and Sign in are laid out", find(fm, R.id.tvPhoneNumber).getHeight() > 0 && find(fm, R.id.tvOnekeyLogin).getHeight() > 0);
        find(fm, R.id.tvOnekeyLogin).performClick();
        // The page is still open here; callers close it with try-with-resources.
        return controller;
    }
}
