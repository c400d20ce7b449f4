/*
 * Exercises phone registration through OneplusAccountManager and AccountRegisterPassword against
 * an AccountServer, with every Contants URL the flow uses pointed at that server before the
 * manager is obtained. Manager calls report only an int through the shared ResultCallback, which
 * appends it to codes. next() waits for a new entry and returns the latest, so each call must be
 * followed by its own next() before the next call is made. A completed registration leaves the
 * number as the device account under AccountUtils.ACCOUNT_TYPE, and the server's verify call
 * answers differently afterwards.
 */
package com.ixlalor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixlalor.account.util.AccountUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AccountServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountRegisterPasswordTest {
    private static final String PHONE = "13800138000";
    private AccountServer server;
    private OneplusAccountManager manager;
    /**
     * Response codes and error codes go into one list, so the tests compare values only and cannot
     * tell which callback fired.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onResponse(int response) {
            codes.add(response);
        }

        @Override
        public void onError(int error) {
            codes.add(error);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new AccountServer().start(0);
        // These are static fields, so the addresses stay set for later tests in the same process.
        // Each setUp rewrites them with the base URL of its own server.
        Contants.BASE_URL = server.baseUrl();
        Contants.VEREFY_ACCOUNT_URL = server.baseUrl() + "passport/account/verify";
        Contants.SEND_PHONE_CODE_URL = server.baseUrl() + "passport/codes/phone/send";
        Contants.AUTHENTICATION_PHONE = server.baseUrl() + "passport/codes/phone/auth";
        Contants.REGISTER_URL = server.baseUrl() + "passport/register";
        Contants.LOGIN_URL = server.baseUrl() + "passport/login";
        manager = OneplusAccountManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 100 times with a 50 ms sleep between checks, about five seconds in all. It idles
     * the main looper each round so posted callbacks and UI work run. On timeout it returns
     * without a signal, leaving the caller's assertion to fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The list size is recorded before waiting, so only a code that arrives after the call counts;
     * e.g. with two codes stored it waits for a third and returns it. If nothing arrives, it
     * returns the old last code, which fails the assertion, or it throws when the list is empty.
     */
    private int next() throws InterruptedException {
        int before = codes.size();
        await(() -> codes.size() > before);
        return codes.get(codes.size() - 1);
    }

    @Test
    public void aCheckedPhoneNumberIsRegisteredAndSignedIn() throws Exception {
        // Verify, send code and check code run in this order, expecting 30, 6 and 26.
        // server.lastCode(PHONE) supplies the code the server issued for the number, so the check
        // uses the real value.
        manager.verifyAccount(PHONE, callback);
        assertEquals(30, next());
        manager.sendPhoneVerifyCode(PHONE, callback);
        assertEquals(6, next());
        manager.checkPhoneVerifyCode(PHONE, server.lastCode(PHONE), callback);
        assertEquals(26, next());

        // The controller is closed in finally, so the activity is torn down even when an assertion
        // fails.
        ActivityController<AccountRegisterPassword> controller = Robolectric.buildActivity(AccountRegisterPassword.class,
                new Intent().putExtra("account", PHONE)).setup();
        try {
            AccountRegisterPassword activity = controller.get();
            ((TextView) activity.findViewById(R.id.account_password_edit)).setText("secret12");
            activity.findViewById(R.id.account_register_button).performClick();
            AccountManager accounts = AccountManager.get(activity);
            // Registration completes asynchronously, and the activity finishing is the signal.
            // After it, the first account of the type must carry the number as its name.
            await(activity::isFinishing);
            assertTrue(activity.isFinishing());
            assertEquals(PHONE, accounts.getAccountsByType(AccountUtils.ACCOUNT_TYPE)[0].name);
        } finally {
            controller.close();
        }
        // The same verify call now answers 29 where it answered 30 before the registration.
        manager.verifyAccount(PHONE, callback);
        assertEquals(29, next());
    }

    /** The number just registered shows on the launcher's Account info page, which offers to change it rather than bind one. */
    @Test
    public void theRegisteredNumberShowsInAccountInfo() throws Exception {
        // This test skips the code steps and goes straight to the password screen with the number.
        try (ActivityController<AccountRegisterPassword> controller = Robolectric.buildActivity(AccountRegisterPassword.class,
                new Intent().putExtra("account", PHONE)).setup()) {
            ((TextView) controller.get().findViewById(R.id.account_password_edit)).setText("secret12");
            controller.get().findViewById(R.id.account_register_button).performClick();
            await(controller.get()::isFinishing);
        }
        // AccountInfoPage is built with no intent extras, so the number can only come from what
        // the registration left behind.
        try (ActivityController<AccountInfoPage> info = Robolectric.buildActivity(AccountInfoPage.class).setup()) {
            String phone = ((TextView) info.get().findViewById(R.id.account_info_phone)).getText().toString();
            // The check uses contains, so text around the number does not fail it. On failure the
            // message is the shown text.
            assertTrue(phone, phone.contains(PHONE));
        }
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        manager.sendPhoneVerifyCode(PHONE, callback);
        assertEquals(6, next());
        // "wrong" is not the issued code, so the check answers 27 instead of the 26 seen in the
        // first test.
        manager.checkPhoneVerifyCode(PHONE, "wrong", callback);
        assertEquals(27, next());
    }
}
