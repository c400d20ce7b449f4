package com.platform.account.userinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceScreen;

import com.ixlalor.account.R;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.userinfo.widget.AcMivaRiaBindButtonPreference;
import com.platform.account.webview.fragment.BaseWebViewFragment;
import com.platform.usercenter.sdk.verifysystembasic.observer.PassedVerifyPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.userinfo.callback.ThirdOauthLoginCallback;
import bind.BindAuthDataManager;
import standin.AccountServer;

/**
 * The third-party bind screen against the stand-in, signed in by the newer client: a Google account bound as
 * Google's sign-in answers with its tokens, and listed; a bound one unbound once its verification page hands back the ticket; the
 * link going on to Google's sign-in once its page hands back the ticket (after an unlink too); one bound to another account is not bound to this one.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcMivaRiaBindActivityTest {
    private NewerStandin standin;
    private AccountServer.Account account;
    private ActivityController<AcMivaRiaBindActivity> controller;

    @Before
    public void setUp() throws Exception {
        // the bind data (the Google sign-in's app id from the manifest's meta-data) and providers are read once
        Field instance = BindAuthDataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ThirdOauthManager.instance = null;
        standin = new NewerStandin();
        account = standin.server.account(NewerStandin.PHONE);
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
        // the address the server gives the screen for its verifications: a page of the signed-in account on the stand-in
        standin.server.putVerificationPage("third-party");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        standin.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the screen as UserInfoProvider.openUserInfoPage does and waits for its list. */
    private AcMivaRiaBindActivity.AuthBindFragment open() throws InterruptedException {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcMivaRiaBindActivity.class);
        intent.putExtra("key_source", "com.ixlalor.account");
        controller = Robolectric.buildActivity(AcMivaRiaBindActivity.class, intent).setup();
        AcMivaRiaBindActivity.AuthBindFragment fragment = (AcMivaRiaBindActivity.AuthBindFragment)
                controller.get().getSupportFragmentManager().getFragments().get(0);
        await(() -> fragment.getPreferenceScreen().getPreferenceCount() > 0);
        return fragment;
    }

    private static AcMivaRiaBindButtonPreference google(AcMivaRiaBindActivity.AuthBindFragment fragment) {
        PreferenceScreen screen = fragment.getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            AcMivaRiaBindButtonPreference row = (AcMivaRiaBindButtonPreference) screen.getPreference(i);
            if ("google".equals(row.bindResponse.type)) {
                return row;
            }
        }
        return null;
    }

    /**
     * The verification page that the screen started, over the screen (stopped, as on a device), passed: its script
     * hands the page's ticket to the bridge (at the top, with the process token, as the bind pages do); the page closes
     * and the screen resumes.
     */
    private void passVerificationPage() throws Exception {
        controller.pause().stop();
        try (ActivityController<AccountWebViewActivity> page = Robolectric.buildActivity(AccountWebViewActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup()) {
            WebView web = ((BaseWebViewFragment) page.get().getSupportFragmentManager().getFragments().get(0)).getWebView(WebView.class);
            String ticket = PassedVerifyPage.ticket(standin.server, NewerStandin.PHONE, web);
            PassedVerifyPage.bridge(web, "vip.onFinish", "{\"ticket\":\"" + ticket + "\",\"processToken\":\"process-1\"}", "finish");
            await(() -> page.get().isFinishing());
            assertTrue(page.get().isFinishing());
        }
        controller.restart().resume();
    }

    /**
     * The bind as the screen runs it once its verification page has passed (ticket, process token) and Google's
     * sign-in answers with the user's tokens (there are no Play services here to run the sign-in itself).
     */
    private void bindGoogle(AcMivaRiaBindActivity.AuthBindFragment fragment, String accessToken) {
        AuthorizedBean signedIn = new AuthorizedBean();
        signedIn.setCode("google-code");
        signedIn.setAccessToken(accessToken);
        new ThirdOauthLoginCallback(fragment, "google", BindAuthDataManager.getInstance(fragment.requireContext()).getBindAuthData("google"),
                "ticket-1", "process-1", google(fragment)).onResponse(ThirdOauthResponse.success(signedIn));
    }

    @Test
    public void aGoogleAccountBindsAndIsListed() throws Exception {
        AcMivaRiaBindActivity.AuthBindFragment fragment = open();
        assertFalse(google(fragment).bound);
        // Facebook, which has no bind scenes, is not offered: Google's is the one row
        assertEquals(1, fragment.getPreferenceScreen().getPreferenceCount());
        bindGoogle(fragment, "google-user-1");
        await(() -> google(fragment).bound);
        assertTrue(google(fragment).bound);
        assertTrue(google(open()).bound);
        assertEquals("google-user-1", account.thirdParty.get("google"));
    }

    @Test
    public void aBoundAccountUnbindsOnceItsVerificationPageHandsBackTheTicket() throws Exception {
        account.thirdParty.put("google", "google-user-1");
        AcMivaRiaBindActivity.AuthBindFragment fragment = open();
        assertTrue(google(fragment).bound);
        google(fragment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        passVerificationPage();
        await(() -> !google(fragment).bound);
        assertFalse(google(fragment).bound);
        assertEquals("Account unlinked", ShadowToast.getTextOfLatestToast());
        assertFalse(google(open()).bound);
        assertNull(account.thirdParty.get("google"));
        // then Link: the same address serves this verification too, a live page of the signed-in account
        google(open()).performClick();
        await(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        passVerificationPage();
    }

    @Test
    public void linkingGoesOnToGooglesSignInOnceItsVerificationPageHandsBackTheTicket() throws Exception {
        AcMivaRiaBindActivity.AuthBindFragment fragment = open();
        google(fragment).performClick();
        await(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        // the page's ticket comes back while the screen is still stopped
        passVerificationPage();
        // Google's sign-in starts as the screen resumes; without Play services here it fails, and the screen says so
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(controller.get().getString(R.string.ac_string_ui_login_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGoogleAccountOfAnotherAccountIsNotBound() throws Exception {
        standin.server.addAccount("other", null, "other@example.com", "secret2").thirdParty.put("google", "google-user-1");
        AcMivaRiaBindActivity.AuthBindFragment fragment = open();
        bindGoogle(fragment, "google-user-1");
        await(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        // the screen offers to move it: the change screen shows the account it is bound to
        Intent change = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(AcThirdAccountChangeActivity.class.getName(), change.getComponent().getClassName());
        assertFalse(google(fragment).bound);
        assertNull(account.thirdParty.get("google"));
    }
}
