package com.ixlalor.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixlalor.account.Contants;
import com.ixlalor.account.R;
import com.ixlalor.account.verifycode.VerifyCodeActivity;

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
public class ForgetPasswordActivityTest {
    private AccountServer server;
    private ActivityController<ForgetPasswordActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new AccountServer().start(0);
        // This static URL is reassigned for every test run and is not restored in tearDown.
        Contants.SEND_PHONE_CODE_URL = server.baseUrl() + "passport/codes/phone/send";
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ForgetPasswordActivity.class)
                .putExtra("account_type", 4000).putExtra("account", "138****5678").putExtra("extra_clear_cloud_data", true);
        controller = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        controller.close();
        server.stop();
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about 5 s, idling the main looper each round so
     * posted callbacks run. It returns quietly on timeout and leaves the failure to the assertion
     * that follows.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theHiddenDigitsCompleteTheMaskedNumberThatGetsTheCode() throws Exception {
        ForgetPasswordActivity activity = controller.get();
        assertEquals("138", ((TextView) activity.findViewById(R.id.account_forget_password_name_first)).getText().toString());
        assertEquals("5678", ((TextView) activity.findViewById(R.id.account_forget_password_name_last)).getText().toString());
        ((TextView) activity.findViewById(R.id.account_forget_password_name)).setText("0013");
        activity.findViewById(R.id.account_next_step_bt).performClick();
        // The next screen only starts after the code request to the server returns, so the test
        // waits for it; peek leaves the intent in place for the get call below.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerifyCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800135678", next.getStringExtra("account"));
        assertEquals(11, next.getIntExtra("action_type", 0));
        assertTrue(next.getBooleanExtra("extra_clear_cloud_data", false));
        // A recorded code for the completed number shows the request reached the server with the
        // digits filled in, not the masked text.
        assertNotNull(server.lastCode("13800135678"));
    }
}
