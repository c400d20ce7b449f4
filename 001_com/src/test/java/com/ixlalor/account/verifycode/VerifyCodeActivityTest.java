/*
 * Drives the verification-code sign-in screen from start to finish under Robolectric, against a
 * local account server started for each test. setUp points the app's static send-code and login
 * URL fields at that server, registers one account and opens the screen for its email. Each test
 * then asks for a code, types one, ticks the agreement and taps next, and checks the system
 * accounts afterwards. Replies come back off the main thread, so await polls while draining the
 * main looper.
 */
package com.ixlalor.account.verifycode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixlalor.account.Contants;
import com.ixlalor.account.R;
import com.ixlalor.account.util.AccountUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.AccountServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VerifyCodeActivityTest {
    private AccountServer server;
    private ActivityController<VerifyCodeActivity> controller;
    private VerifyCodeActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new AccountServer().start(0);
        server.addAccount("someone", null, "someone@example.com", "secret1");
        // These URL fields are static and are set before the activity is built, so the screen's
        // requests reach this server.
        Contants.SEND_PHONE_CODE_URL = server.baseUrl() + "passport/codes/phone/send";
        Contants.LOGIN_URL = server.baseUrl() + "passport/login";
        // The account extra is the email registered above, so enter later looks up the server's
        // code under that same key.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VerifyCodeActivity.class)
                .putExtra("account", "someone@example.com").putExtra("action_type", 4).putExtra("com.ixlalor.account", 4001);
        controller = Robolectric.buildActivity(VerifyCodeActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.close(); // its keyboard watcher must not run after the test
        server.stop();
    }

    /**
     * Polls at most 100 times with a 50 ms sleep each time, about five seconds in all, idling the
     * main looper after each sleep so posted callbacks run. It returns quietly on timeout and
     * leaves the caller's assertions to fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A null code types whatever the server last issued for the email. Any other string, such as
     * "000000", is typed as given.
     */
    private void enter(String code) throws InterruptedException {
        activity.findViewById(R.id.account_send_verify_code).performClick();
        // Waits until the send request has reached the server. Without this wait, lastCode could
        // still be null when the field is filled.
        await(() -> server.lastCode("someone@example.com") != null);
        ((TextView) activity.findViewById(R.id.account_verify_code)).setText(code == null ? server.lastCode("someone@example.com") : code);
        activity.findViewById(R.id.agree_service_agreement).performClick();
        activity.findViewById(R.id.account_next_step_bt).performClick();
    }

    private Account[] accounts() {
        return AccountManager.get(activity).getAccountsByType(AccountUtils.ACCOUNT_TYPE);
    }

    @Test
    public void theSentCodeSignsTheAccountIn() throws Exception {
        enter(null);
        // Success shows as the screen finishing, and only then are the account manager's contents
        // checked.
        await(activity::isFinishing);
        assertEquals(1, accounts().length);
        assertEquals("someone", accounts()[0].name);
        assertNotNull(AccountManager.get(activity).peekAuthToken(accounts()[0], AccountUtils.ACCOUNT_TYPE));
        // the name that the account provider's get_user_name answers
        assertEquals("someone", AccountManager.get(activity).getUserData(accounts()[0], "username"));
    }

    @Test
    public void aWrongCodeSignsNobodyIn() throws Exception {
        enter("000000");
        // A rejected code is answered with a toast. Waiting for it keeps the account check from
        // running before the login reply arrives.
        await(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(0, accounts().length);
        assertFalse(activity.isFinishing());
    }
}
