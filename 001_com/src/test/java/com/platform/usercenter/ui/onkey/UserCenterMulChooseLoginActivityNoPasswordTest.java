package com.platform.usercenter.ui.onkey;

import static com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivityTest.find;
import static com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivityTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.R;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.widget.AccountPassWordEditText;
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

import java.time.Duration;

import standin.AccountServer;

/**
 * The half-screen sign-in page with a SIM whose account has no password: its code sign-in is answered 1112006, and
 * the half page's set-password step gives the account its password.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserCenterMulChooseLoginActivityNoPasswordTest {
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
    public void aPasswordFreeAccountSetsItsPasswordOnTheHalfPage() throws Exception {
        AccountServer.Account account = device.standin.server.addAccount("13900139000", "13900139000", null, null);
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(SubscriptionInfoBuilder.newBuilder()
                .setId(1).setSimSlotIndex(0).setMcc("460").setNumber("13900139000").buildSubscriptionInfo());
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
        device.standin.server.mccCallingCodes.put("460", "+86");
        ARouter.getInstance().build("/account/login/half_login").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        try (ActivityController<UserCenterMulChooseLoginActivity> controller =
                     Robolectric.buildActivity(UserCenterMulChooseLoginActivity.class, intent).setup()) {
            FragmentManager fm = controller.get().getSupportFragmentManager();
            assertTrue(waitFor(() -> find(fm, R.id.tvPhoneNumber) != null && find(fm, R.id.cb_account_privacy) != null));
            find(fm, R.id.cb_account_privacy).performClick();
            find(fm, R.id.btnOneClickLogin).performClick();
            assertTrue(waitFor(() -> find(fm, R.id.waitTimeView) != null && device.standin.server.lastCode("13900139000") != null));
            ((VerificationCodeInputView) find(fm, R.id.waitTimeView)).getEditText().setText(device.standin.server.lastCode("13900139000"));
            find(fm, R.id.tvOnekeyLogin).performClick();
            assertTrue(waitFor(() -> find(fm, R.id.input_password_layout_1) != null));
            ((AccountPassWordEditText) find(fm, R.id.input_password_layout_1)).getPasswordEdit().setText("Abcd1234");
            // the next button drops a click in the first 500 ms of the clock (NoDoubleClickListener), which starts at 0 here
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            find(fm, R.id.fragment_register_nextstep_btn).performClick();
            assertTrue(waitFor(() -> "Abcd1234".equals(account.password)));
        }
    }
}
