/*
 * Covers the login entrance against a local AccountServer with two accounts, one with a password
 * and one without. Some tests check which third-party icons exist and how Google and Facebook
 * sign-ins are launched, cancelled or failed. Others type an account, press the button and follow
 * the route: a password-less account goes to the code screen, a password account to the password
 * page, and an unknown one gets an input error. next types and presses, then waits on the
 * condition the test gives it.
 */
package com.ixlalor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.ixlalor.account.ui.EnterPasswordActivity;
import com.ixlalor.account.verifycode.VerifyCodeActivity;
import com.platform.usercenter.ui.OlderSignedIn;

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
public class AccountLoginEntranceTest {
    private ActivityController<AccountLoginEntrance> controller;
    private AccountServer server;
    private AccountLoginEntrance activity;

    @Before
    public void setUp() throws Exception {
        server = new AccountServer().start(0);
        // "someone" has password secret1 and "coder" has none; that difference decides which
        // screen the entrance opens.
        server.addAccount("someone", null, "someone@example.com", "secret1");
        server.addAccount("coder", null, "coder@example.com", null);
        Contants.BASE_URL = server.baseUrl();
        // Only the verify URL is set here; the login URL is set in the one test that reaches the
        // password page.
        Contants.VEREFY_ACCOUNT_URL = server.baseUrl() + "passport/account/verify";
        controller = Robolectric.buildActivity(AccountLoginEntrance.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
        // Guarded so a failed setUp does not add a second error here.
        if (controller != null) {
            controller.close();
        }
    }

    @Test
    public void theOverseasScreenOffersNoIconItHasNoSignInFor() {
        // login_vv's sign-in (type 1) is none of the overseas third parties (ThirdPartFactory: 3, 4)
        assertNull(activity.findViewById(R.id.login_vv));
    }

    @Test
    public void theGoogleAndFacebookIconsOpenTheirSignIn() {
        // Google's sign-in asks an ID token for the manifest's google_app_key; Facebook's reads its application id there
        activity.findViewById(R.id.login_gq).performClick();
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.login_fw).performClick();
        assertEquals(com.facebook.FacebookActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCancelledFacebookSignInSaysNothingWhereAFailedGoogleOneSaysSo() {
        // Facebook's login screen, started with no calling package, ends at once without an answer: a cancel
        activity.findViewById(R.id.login_fw).performClick();
        // Taken as a for-result start so the login screen's outcome can be routed back.
        Intent facebook = shadowOf(activity).getNextStartedActivityForResult().intent;
        try (ActivityController<com.facebook.FacebookActivity> login = Robolectric.buildActivity(com.facebook.FacebookActivity.class, facebook).setup()) {
            // The login screen's code and intent are handed back as they are, giving the cancel
            // case.
            shadowOf(activity).receiveResult(facebook, shadowOf(login.get()).getResultCode(), shadowOf(login.get()).getResultIntent());
        }
        // A cancel must show no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Google's sign-in hub, without Play services, is left by back: a failure
        activity.findViewById(R.id.login_gq).performClick();
        Intent google = shadowOf(activity).getNextStartedActivityForResult().intent;
        try (ActivityController<com.google.android.gms.auth.api.signin.internal.SignInHubActivity> hub =
                     Robolectric.buildActivity(com.google.android.gms.auth.api.signin.internal.SignInHubActivity.class, google).setup()) {
            // Back leaves the hub without a sign-in, the failure case.
            hub.get().onBackPressed();
            shadowOf(activity).receiveResult(google, shadowOf(hub.get()).getResultCode(), shadowOf(hub.get()).getResultIntent());
        }
        // A failure shows the login failure hint, unlike the silent Facebook cancel.
        assertEquals(activity.getString(R.string.account_login_failure_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGoogleSignInWhoseTokenCannotBeFetchedSaysSo() throws Exception {
        // the hub answers with the signed-in Google account; its access token, without Play services here, is not had
        activity.findViewById(R.id.login_gq).performClick();
        Intent google = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The answer carries a signed-in Google account under "googleSignInAccount", as the hub
        // would return it.
        Intent answer = new Intent().putExtra("googleSignInAccount",
                com.google.android.gms.auth.api.signin.GoogleSignInAccount.fromAccount(new Account("someone@gmail.com", "com.google")));
        shadowOf(activity).receiveResult(google, Activity.RESULT_OK, answer);
        // The token attempt ends some time after the result arrives, so wait until a toast
        // appears.
        assertTrue(OlderSignedIn.await(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(activity.getString(R.string.account_login_failure_hint), ShadowToast.getTextOfLatestToast());
    }

    private void next(String account, BooleanSupplier done) throws InterruptedException {
        ((TextView) activity.findViewById(R.id.account_name_edit)).setText(account);
        activity.findViewById(R.id.account_login_button).performClick();
        assertTrue(OlderSignedIn.await(done));
    }

    @Test
    public void aRegisteredAddressWithoutPasswordGoesOnToItsVerificationCode() throws Exception {
        // peek leaves the start recorded for the read on the next line.
        next("coder@example.com", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerifyCodeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("coder@example.com", started.getStringExtra("account"));
        // Besides the account, the code screen gets 4001 in its extra.
        assertEquals(4001, started.getIntExtra("com.ixlalor.account", 0));
    }

    @Test
    public void anAccountWithAPasswordSignsInOnThePasswordPageThatLinksToItsReset() throws Exception {
        next("someone@example.com", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnterPasswordActivity.class.getName(), started.getComponent().getClassName());
        // Set only now, before the password page is built, so its sign-in reaches the local
        // server.
        Contants.LOGIN_URL = server.baseUrl() + "passport/login";
        try (ActivityController<EnterPasswordActivity> page = Robolectric.buildActivity(EnterPasswordActivity.class, started).setup()) {
            EnterPasswordActivity password = page.get();
            password.findViewById(R.id.account_enter_password_forget).performClick();
            // The forgot link opens the reset screen with the same account.
            Intent forgot = shadowOf(password).getNextStartedActivity();
            assertEquals(AccountForgetPassword.class.getName(), forgot.getComponent().getClassName());
            assertEquals("someone@example.com", forgot.getStringExtra("account"));
            ((TextView) password.findViewById(R.id.account_enter_password_edit)).setText("secret1");
            password.findViewById(R.id.account_next_step_bt).performClick();
            assertTrue(OlderSignedIn.await(password::isFinishing));
            // A successful sign-in leaves exactly one system account of this type.
            assertEquals(1, AccountManager.get(password).getAccountsByType("com.ixlalor.account").length);
        }
    }

    @Test
    public void anUnknownAccountIsShownAsNotRegistered() throws Exception {
        TextInputLayout input = activity.findViewById(R.id.account_name_input);
        // An unknown account ends with an error on the input, so wait for that instead of a
        // started screen.
        next("nobody@example.com", () -> input.getError() != null);
        assertEquals(activity.getString(R.string.account_input_error_not_registered), String.valueOf(input.getError()));
        // Nothing is started for an unregistered account.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
