/*
 * Signs in on the half-screen page with numbers added to the fixture's server through addAccount
 * with two null arguments. It reuses the SIM test's codeSignInOnHalfPage and the find and waitFor
 * helpers of the main half-page test. After the code sign-in, each test waits for the password
 * field of the next step. One test sets a password and waits until the server's account holds it.
 * The other presses back and counts the sign-in broadcasts sent by that press.
 */
package com.platform.usercenter.ui.onkey;

import static com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivityTest.find;
import static com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.account.R;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.utils.NotificationConstants;
import com.platform.usercenter.widget.AccountPassWordEditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

import standin.AccountServer;

/**
 * The half-screen sign-in page with a SIM whose account has no password: its code sign-in is answered 1112006, and
 * the half page's set-password step gives the account its password.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserCenterMulChooseLoginActivityNoPasswordTest {
    /**
     * One fixture for both tests, so each test adds its own number rather than reusing the other's
     * account.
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
    public void aPasswordFreeAccountSetsItsPasswordOnTheHalfPage() throws Exception {
        // The returned account record is kept so that its password can be read once the step has
        // been submitted.
        AccountServer.Account account = device.standin.server.addAccount("13900139000", "13900139000", null, null);
        // The page that codeSignInOnHalfPage leaves open is closed by this try block.
        try (ActivityController<UserCenterMulChooseLoginActivity> controller =
                     UserCenterMulChooseLoginActivitySimTest.codeSignInOnHalfPage(device, "13900139000")) {
            FragmentManager fm = controller.get().getSupportFragmentManager();
            assertTrue(waitFor(() -> find(fm, R.id.input_password_layout_1) != null));
            ((AccountPassWordEditText) find(fm, R.id.input_password_layout_1)).getPasswordEdit().setText("Abcd1234");
            // the next button drops a click in the first 500 ms of the clock (NoDoubleClickListener), which starts at 0 here
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            find(fm, R.id.fragment_register_nextstep_btn).performClick();
            // Passes only when the server's record for this number holds exactly the typed
            // password.
            assertTrue(waitFor(() -> "Abcd1234".equals(account.password)));
        }
    }

    @Test
    public void oneBackOnTheSetPasswordStepCancelsTheSignInOnce() throws Exception {
        // A different number from the first test, since both add accounts to the same server.
        device.standin.server.addAccount("13700137000", "13700137000", null, null);
        Application app = ApplicationProvider.getApplicationContext();
        try (ActivityController<UserCenterMulChooseLoginActivity> controller =
                     UserCenterMulChooseLoginActivitySimTest.codeSignInOnHalfPage(device, "13700137000")) {
            FragmentManager fm = controller.get().getSupportFragmentManager();
            assertTrue(waitFor(() -> find(fm, R.id.input_password_layout_1) != null));
            // Broadcasts already recorded stay in the application's list, so only the increase
            // after the back press counts.
            long before = signInResults(app);
            // The root view of the window that holds the password field, so the back key goes
            // through that window.
            View sheet = find(fm, R.id.input_password_layout_1).getRootView();
            // A down and then an up event make one full back press.
            sheet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            sheet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            // Lets the main thread handle the key press before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(controller.get().isFinishing());
            // Exactly one broadcast: both none and a duplicate fail.
            assertEquals(1, signInResults(app) - before);
        }
    }

    /**
     * Counts every recorded broadcast whose action is the account sign-in action.
     */
    private static long signInResults(Application app) {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(sent -> NotificationConstants.BROADCAST_USERCENTER_ACCOUNT_LOGIN.equals(sent.getAction())).count();
    }
}
