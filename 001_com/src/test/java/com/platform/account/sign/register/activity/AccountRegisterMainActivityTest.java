/*
 * Drives AccountRegisterMainActivity as the sign-in provider's startLoginFlow opens it, for an
 * address that NewerStandin's server has no account for. The test confirms the dialog, enters the
 * address, and requests a code. It waits until the server holds that code, types it in, and
 * submits. It then answers up to three dialogs until the screen finishes. The server should end up
 * with the account, the activity with RESULT_OK, and the database with a primary token. waitFor
 * and agree advance the main looper between steps, so each step sees the work that the previous
 * one posted.
 */
package com.platform.account.sign.register.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.ixlalor.account.R;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.widget.NoMarginCOUICardSingleInputView;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.token.manager.AcTokenManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import router.core.Router;

/**
 * The newer version's registration screen against the stand-in: a mail address the store doesn't know gets its code,
 * is told it isn't registered, and is registered (stored) and signed in on the device.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountRegisterMainActivityTest {
    /**
     * setUp adds no account for this address, and the assertNull before submitting depends on
     * that.
     */
    private static final String NEW_MAIL = "newcomer@example.com";
    private NewerStandin standin;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
        // an earlier test's sign-in leaves the token manager's signed-in flag set: read it again from this test's database
        AcTokenManager.getInstance().hasPrimaryToken();
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    /**
     * Each pass moves the looper clock 50 ms and also sleeps 50 ms of real time, so both posted
     * tasks and work on other threads can progress. After at most 200 passes (about 10 seconds),
     * the final idle runs whatever is still queued.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the positive button of the dialog on screen, if one shows. */
    private static void agree() {
        // No dialog showing is not a failure here, so the loop below may call this even after the
        // screen has closed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aNewMailAddressWithItsCodeIsRegisteredAndSignedIn() throws Exception {
        // as the app opens it: the sign-in provider's registration flow
        Application app = ApplicationProvider.getApplicationContext();
        ((IAcSignInProvider) Router.getInstance().buildPostcard("/sign_in/provider").navigation())
                .startLoginFlow(app, new AcLoginExtra(new AcLoginExtra.SourceExtra(app.getPackageName(), "1", "", "", "")));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // This fails early if startLoginFlow opened a screen other than registration.
        assertEquals(AccountRegisterMainActivity.class.getName(), intent.getComponent().getClassName());
        try (ActivityController<AccountRegisterMainActivity> controller = Robolectric.buildActivity(AccountRegisterMainActivity.class, intent).setup()) {
            AccountRegisterMainActivity activity = controller.get();
            agree(); // the app's CTA dialog
            // The code field only exists once the page has loaded, so the test waits for it before
            // looking up the inputs.
            waitFor(() -> activity.findViewById(R.id.input_verification_code) != null);
            NoMarginCOUICardSingleInputView account = activity.findViewById(R.id.input_account);
            NoMarginCOUICardSingleInputView code = activity.findViewById(R.id.input_verification_code);
            account.getEditText().setText(NEW_MAIL);
            // The looper clock moves a full second before each click, so every click comes well
            // after the previous one on that clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            activity.findViewById(R.id.tv_request).performClick();
            // The server records a code only after the request reaches it, so the test waits for
            // that code and then types exactly that value.
            waitFor(() -> standin.server.lastCode(NEW_MAIL) != null);
            code.getEditText().setText(standin.server.lastCode(NEW_MAIL));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The account must be missing before the submit, so that the assertNotNull later shows
            // the submit created it.
            assertNull(standin.server.account(NEW_MAIL));
            activity.findViewById(R.id.btn_login).performClick();
            // the agreement dialog, then the one telling the address isn't registered yet ("register now")
            for (int i = 0; i < 3 && !activity.isFinishing(); i++) {
                waitFor(() -> activity.isFinishing() || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
                agree();
            }
            waitFor(activity::isFinishing);
            // The server now holds the address, and the lines below check the result code and the
            // stored token.
            assertNotNull(standin.server.account(NEW_MAIL));
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertTrue(AcTokenDbManager.hasPrimaryToken() > 0);
        }
    }
}
