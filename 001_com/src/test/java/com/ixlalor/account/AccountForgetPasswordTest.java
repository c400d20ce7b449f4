/*
 * Drives the forgot-password screen against a local AccountServer on a free port. setUp points the
 * static Contants URLs at that server before the activity is built, so the screen's requests reach
 * it. Each test types an account, presses next and then checks the started screen, the server's
 * recorded codes or the input's error.
 */
package com.ixlalor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlalor.account.verifycode.VerifyCodeActivity;
import com.ixlalor.account.view.AreaCodeEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.util.function.BooleanSupplier;

import standin.AccountServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountForgetPasswordTest {
    private static final String PHONE = "13800138000";
    private AccountServer server;
    private ActivityController<AccountForgetPassword> controller;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; baseUrl() then carries that port into every
        // URL below.
        server = new AccountServer().start(0);
        Contants.BASE_URL = server.baseUrl();
        Contants.SEND_PHONE_CODE_URL = server.baseUrl() + "passport/codes/phone/send";
        controller = Robolectric.buildActivity(AccountForgetPassword.class).setup();
    }

    @After
    public void tearDown() {
        controller.close();
        server.stop();
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about 5 seconds, idling the main looper each round
     * so posted callbacks can run; on timeout it returns quietly and the assertion after it fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void submit(String account) {
        AccountForgetPassword activity = controller.get();
        ((AreaCodeEditText) activity.findViewById(R.id.account_forget_password_name)).setText(account);
        activity.findViewById(R.id.account_next_step_bt).performClick();
    }

    @Test
    public void aPhoneNumberGetsACodeAndOpensTheCodeScreen() throws Exception {
        submit(PHONE);
        // peek leaves the recorded start in place, so getNextStartedActivity below still returns
        // it.
        await(() -> shadowOf(controller.get()).peekNextStartedActivityForResult() != null);
        // The server must have issued a code for this number before the code screen opened.
        assertNotNull(server.lastCode(PHONE));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(VerifyCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4000, next.getIntExtra("com.ixlalor.account", 0));
        assertEquals(5, next.getIntExtra("action_type", 0));
    }

    @Test
    public void textThatIsNeitherPhoneNorMailIsRefusedWithoutARequest() throws Exception {
        submit("not an account");
        TextInputLayout layout = controller.get().findViewById(R.id.account_forge_input);
        // Text that is neither a phone number nor a mail address is refused locally, with the
        // email error shown on the input layout.
        assertEquals(controller.get().getString(R.string.account_input_error_email), layout.getError().toString());
        // No code is recorded for it, so no send request reached the server.
        assertNull(server.lastCode("not an account"));
    }
}
