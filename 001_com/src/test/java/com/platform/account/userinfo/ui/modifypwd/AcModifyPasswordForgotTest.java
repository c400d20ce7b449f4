/*
 * Signs in with the phone account, then registers the RESET-PD verification business so the
 * verification screen has one to request. Clicking "forgot password" must start
 * VerifySystemBasicMainActivity. That screen is built from the captured intent and must open
 * AccountWebViewActivity at the server's verify page. The page's web view is passed via
 * PassedVerifyPage, and the test checks that the three stacked screens all finish. Each controller
 * is nested inside the one that started it, so they close innermost first.
 */
package com.platform.account.userinfo.ui.modifypwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixlalor.account.R;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.verify.verifysystembasic.ui.VerifySystemBasicMainActivity;
import com.platform.account.webview.fragment.BaseWebViewFragment;
import com.platform.usercenter.sdk.verifysystembasic.observer.PassedVerifyPage;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/**
 * "Forgot password" on the change-password page starts the verification system's password reset (RESET-PD); its page,
 * passed, hands the ticket back and the change-password page ends.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcModifyPasswordForgotTest {
    private NewerStandin standin;

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void forgotPasswordsResetVerificationPassesThroughItsPage() throws Exception {
        standin = new NewerStandin();
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
        // The trailing arguments are the app id, the business id and "true", in the order
        // addValidateSystem takes.
        standin.server.addValidateSystem("RESET-PD", "app-3", "biz-3", "true");
        try (ActivityController<AcModifyPasswordActivity> page = Robolectric.buildActivity(AcModifyPasswordActivity.class).setup()) {
            page.get().findViewById(R.id.forget_password).performClick();
            Intent[] started = new Intent[1];
            assertTrue(OlderSignedIn.await(() -> {
                // Drains every started intent, because the click may start other activities first.
                // Only the verification one is kept, and getNextStartedActivity removes each
                // intent it returns.
                for (Intent next; (next = shadowOf(page.get()).getNextStartedActivity()) != null; ) {
                    if (VerifySystemBasicMainActivity.class.getName().equals(next.getComponent().getClassName())) {
                        started[0] = next;
                    }
                }
                return started[0] != null;
            }));
            // the verification screen asks the server for the reset's verification and opens its page in the web view
            try (ActivityController<VerifySystemBasicMainActivity> verification = Robolectric.buildActivity(VerifySystemBasicMainActivity.class, started[0]).setup()) {
                Intent[] web = new Intent[1];
                assertTrue(OlderSignedIn.await(() -> (web[0] = shadowOf(verification.get()).getNextStartedActivity()) != null));
                assertEquals(AccountWebViewActivity.class.getName(), web[0].getComponent().getClassName());
                // The URL is passed as the failure message so that a mismatch shows it. Only the
                // prefix up to "id=" is compared; the id itself is not.
                assertTrue(web[0].getStringExtra("url"), web[0].getStringExtra("url").startsWith(standin.server.baseUrl() + "verify/page.html?id="));
                // the page passed hands its ticket back: the verification ends and the change-password page with it
                try (ActivityController<AccountWebViewActivity> webPage = Robolectric.buildActivity(AccountWebViewActivity.class, web[0]).setup()) {
                    // The web view comes from the first fragment of the web page's fragment
                    // manager, which is expected to be a BaseWebViewFragment.
                    PassedVerifyPage.pass(standin.server, NewerStandin.PHONE,
                            ((BaseWebViewFragment) webPage.get().getSupportFragmentManager().getFragments().get(0)).getWebView(WebView.class));
                    // Awaits the outermost page only. The web page and verification screen are
                    // asserted afterwards without waiting, as they are expected to have finished
                    // by then.
                    assertTrue(OlderSignedIn.await(() -> page.get().isFinishing()));
                    assertTrue(webPage.get().isFinishing());
                    assertTrue(verification.get().isFinishing());
                }
            }
        }
    }
}
