package com.platform.account.sign.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.facebook.FacebookActivity;
import com.ixlalor.account.R;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.account.intercept.HeaderInterceptor;
import router.core.Router;

/** The newer version's password sign-in, from its screen as the app opens it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountLoginMainActivityTest {
    private static final String EMAIL = "someone@example.com";
    private NewerStandin standin;

    @Before
    public void setUp() throws Exception {
        // the app's init chain sets the newer client's signing headers (null would stop every request)
        assertNotNull(HeaderInterceptor.appKey);
        assertNotNull(HeaderInterceptor.signSecret);
        standin = new NewerStandin();
        // an earlier test's sign-in leaves the token manager's signed-in flag set: read it again from this test's database
        AcTokenManager.getInstance().hasPrimaryToken();
        // the screen's password sign-in takes an e-mail address (its main type, email)
        standin.server.addAccount(EMAIL, null, EMAIL, "secret1");
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // the screen's clicks let one through per 500 ms of the clock, so the wait moves it on
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the positive button of the dialog on screen. */
    private static void agree() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen as the user centre opens it (UserCenterViewModel.jumpLogin), past the app's CTA dialog, on its password page. */
    private static ActivityController<AccountLoginMainActivity> passwordPage() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        ((IAcSignInProvider) Router.getInstance().buildPostcard("/sign_in/provider").navigation())
                .startLoginForResult(app, new AcLoginExtra(new AcLoginExtra.SourceExtra(app.getPackageName(), "1", "", "", "")), 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountLoginMainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AccountLoginMainActivity> controller = Robolectric.buildActivity(AccountLoginMainActivity.class, intent).setup();
        agree(); // the app's CTA dialog
        waitFor(() -> controller.get().findViewById(R.id.input_password) != null);
        return controller;
    }

    @Test
    public void typingTheAccountAndPasswordSignsIn() throws Exception {
        try (ActivityController<AccountLoginMainActivity> controller = passwordPage()) {
            AccountLoginMainActivity activity = controller.get();
            NoMarginCOUICardSingleInputView account = activity.findViewById(R.id.input_account);
            NoMarginCOUICardSingleInputView password = activity.findViewById(R.id.input_password);
            account.getEditText().setText(EMAIL);
            // a wrong password: the screen stays open with the server's message
            password.getEditText().setText("wrong99");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            activity.findViewById(R.id.btn_login).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            agree(); // the sign-in agreement dialog
            waitFor(() -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            password.getEditText().setText("secret1");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            activity.findViewById(R.id.btn_login).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                agree(); // the agreement dialog again, if asked
            }
            // the chain ends: the screen closes signed in, the account's token stored
            waitFor(activity::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertTrue(AcTokenDbManager.hasPrimaryToken() > 0);
        }
    }

    @Test
    public void anUnknownAddressGivenItsCodeRegistersAndSignsIn() throws Exception {
        try (ActivityController<AccountLoginMainActivity> controller = passwordPage()) {
            AccountLoginMainActivity activity = controller.get();
            // the password page's switch to the code page (a click counts 500 ms after the last)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            activity.findViewById(R.id.tv_switch_valid_type).performClick();
            waitFor(() -> activity.findViewById(R.id.input_verification_code) != null);
            ((NoMarginCOUICardSingleInputView) activity.findViewById(R.id.input_account)).getEditText().setText("newcomer@example.com");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            activity.findViewById(R.id.tv_request).performClick();
            waitFor(() -> standin.server.lastCode("newcomer@example.com") != null);
            ((NoMarginCOUICardSingleInputView) activity.findViewById(R.id.input_verification_code)).getEditText()
                    .setText(standin.server.lastCode("newcomer@example.com"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            activity.findViewById(R.id.btn_login).performClick();
            // the agreement dialog, then the one offering to register the address ("Register now")
            for (int i = 0; i < 3 && !activity.isFinishing(); i++) {
                waitFor(() -> activity.isFinishing() || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
                if (!activity.isFinishing()) {
                    agree();
                }
            }
            waitFor(activity::isFinishing);
            assertNotNull(standin.server.account("newcomer@example.com"));
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertTrue(AcTokenDbManager.hasPrimaryToken() > 0);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h1280dp") // a tall window, as the start's, so the other ways' list lays its rows out
    public void aCancelledFacebookSignInEndsTheAttempt() throws Exception {
        try (ActivityController<AccountLoginMainActivity> controller = passwordPage()) {
            AccountLoginMainActivity activity = controller.get();
            // the Facebook row of the other ways, then the sign-in agreement dialog
            RecyclerView ways = activity.findViewById(R.id.rv_component_list);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (int i = 0; i < ways.getChildCount(); i++) {
                if (activity.getString(R.string.ac_string_ui_facebook).contentEquals(((TextView) ways.getChildAt(i).findViewById(R.id.tv_component_title)).getText())) {
                    ways.getChildAt(i).performClick();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            agree();
            // Facebook's login screen, started with no calling package, ends at once without an answer: a cancel
            Intent facebook = shadowOf(activity).getNextStartedActivityForResult().intent;
            try (ActivityController<FacebookActivity> login = Robolectric.buildActivity(FacebookActivity.class, facebook).setup()) {
                shadowOf(activity).receiveResult(facebook, shadowOf(login.get()).getResultCode(), shadowOf(login.get()).getResultIntent());
            }
            // the cancel ends the chain, and the screen with the cancel's result
            waitFor(activity::isFinishing);
            assertEquals(-10000, shadowOf(activity).getResultCode());
        }
    }

    @Test
    public void theForgotPasswordLinkOpensTheResetPage() throws Exception {
        standin.server.putOwnBusinessPage("unLoginFindPassword");
        try (ActivityController<AccountLoginMainActivity> controller = passwordPage()) {
            AccountLoginMainActivity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            activity.findViewById(R.id.tv_right_operate).performClick();
            Intent[] web = new Intent[1];
            waitFor(() -> (web[0] = shadowOf(activity).getNextStartedActivity()) != null
                    && AccountWebViewActivity.class.getName().equals(web[0].getComponent().getClassName()));
            // the reset is the server's page
            assertEquals(standin.server.baseUrl() + "page/unLoginFindPassword", web[0].getStringExtra("url"));
        }
    }
}
