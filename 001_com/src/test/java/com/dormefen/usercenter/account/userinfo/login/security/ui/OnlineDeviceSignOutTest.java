package com.dormefen.usercenter.account.userinfo.login.security.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModel;

import com.heytap.webview.extension.fragment.WebExtFragment;
import com.platform.account.support.eventbus.LogoutEventBus;
import com.platform.usercenter.provider.LiveEventBus;
import com.platform.usercenter.sdk.verifysystembasic.observer.PassedVerifyPage;
import com.platform.usercenter.ui.OlderSignedIn;
import com.platform.usercenter.ui.modifypwd.ModifyPwdActivity;
import com.platform.usercenter.webview.ui.AccountWebExtActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

import standin.AccountServer;

/**
 * The older online-devices page ("/user_info/device_online") of "someone", also signed in on a pad and a watch: the pad's
 * row opens its page, whose sign-out (the JS call account.logoutDevice with the token of the page's address, which posts
 * it as "device_js_event") ends the pad's session through uc/v1/online-device/check-online and the list drops it,
 * keeping the watch; another account's device is refused; the list opened again acts on no earlier sign-out. The page's
 * password change (account.modifyPassword) has the list check the screen lock before it opens the password page, the
 * older one (ModifyPwdActivity) that this sign-in uses.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OnlineDeviceSignOutTest {
    private static OlderSignedIn signedIn;

    @BeforeClass
    public static void startServer() throws Exception {
        signedIn = new OlderSignedIn();
    }

    @AfterClass
    public static void stopServer() {
        signedIn.stop();
    }

    private static void logoutDevice(String encryptToken) {
        // what LogoutDeviceExecutor posts for the page's logoutDevice call
        LiveEventBus.get().with("device_js_event", LogoutEventBus.class).postValue(new LogoutEventBus("", "APK", encryptToken));
    }

    @Test
    public void thePadIsSignedOutAndLeavesTheList() throws Exception {
        signedIn.signIn();
        AccountServer server = signedIn.standin.server;
        String pad = server.signInElsewhere(signedIn.standin.account, "Pad of someone");
        server.signInElsewhere(signedIn.standin.account, "Watch of someone");
        String stranger = server.signInElsewhere(server.addAccount("other", "13900139000", null, "secret2"), "Phone of other");
        signedIn.standin.account.passkeys.put("pad-credential", "pad-key");

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LoginSecurityActivity.class)
                .putExtra("dl_name", "/user_info/device_online");
        ActivityController<LoginSecurityActivity> controller = Robolectric.buildActivity(LoginSecurityActivity.class, intent).setup();
        try {
            View window = controller.get().getWindow().getDecorView();
            assertTrue(OlderSignedIn.await(() -> OlderSignedIn.findText(window, "Pad of someone") != null));
            // the pad's row shows its model (no "Unknown device", as this device's older sign-in, which names none, shows)
            // and a labelled passkey badge
            assertNull(OlderSignedIn.findText((View) OlderSignedIn.findText(window, "Pad of someone").getParent(), "Unknown device"));
            assertNotNull(OlderSignedIn.findText(window, "Passkey"));

            // the page's sign-out of the stranger's phone is refused: its progress ends with the phone still signed in
            LoginSecurityViewModel page = new ViewModelProvider(controller.get()).get(LoginSecurityViewModel.class);
            java.util.List<Boolean> shown = new java.util.ArrayList<>();
            page.progress.observe(controller.get(), bean -> shown.add(bean.isShow()));
            shown.clear();
            logoutDevice(stranger);
            assertTrue(OlderSignedIn.await(() -> shown.contains(true) && !shown.get(shown.size() - 1)));
            assertTrue(server.signedIn(stranger));
            assertTrue(OlderSignedIn.findText(window, "Pad of someone") != null);

            // the pad's row opens its page in the app's web screen; the page's script signs it out through the bridge
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the row's double-tap guard
            View row = OlderSignedIn.findText(window, "Pad of someone");
            for (; !row.isClickable(); row = (View) row.getParent()) { }
            row.performClick();
            Intent opened = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(AccountWebExtActivity.class.getName(), opened.getComponent().getClassName());
            ActivityController<AccountWebExtActivity> web = Robolectric.buildActivity(AccountWebExtActivity.class, opened).setup();
            WebView view = ((WebExtFragment) web.get().getSupportFragmentManager().findFragmentById(
                    com.platform.usercenter.account.base.R.id.fragment_container_view)).getWebView(WebView.class);
            // the page's password change: the list asks whether the screen lock is bound (check-bind-screenpass) and, as it
            // is, has it checked before the password page
            signedIn.standin.account.screenPassBound = true;
            shadowOf(controller.get().getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
            PassedVerifyPage.bridge(view, "account.modifyPassword", "{}", "password");
            assertTrue(OlderSignedIn.await(() -> shadowOf(controller.get()).peekNextStartedActivity() != null));
            assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, shadowOf(controller.get()).getNextStartedActivity().getAction());
            // on a device without a screen lock it opens the password page at once: the older one, which this sign-in uses
            shadowOf(controller.get().getSystemService(KeyguardManager.class)).setIsDeviceSecure(false);
            PassedVerifyPage.bridge(view, "account.modifyPassword", "{}", "password");
            assertTrue(OlderSignedIn.await(() -> shadowOf(controller.get()).peekNextStartedActivity() != null));
            assertEquals(ModifyPwdActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
            PassedVerifyPage.bridge(view, "account.logoutDevice",
                    "{\"encryptToken\":\"" + Uri.parse(shadowOf(view).getLastLoadedUrl()).getQueryParameter("encryptToken") + "\"}", "logout");
            assertTrue(OlderSignedIn.await(() -> !server.signedIn(pad)));
            // the list asked again: the watch without the pad
            assertTrue(OlderSignedIn.await(() -> OlderSignedIn.findText(window, "Pad of someone") == null
                    && OlderSignedIn.findText(window, "Watch of someone") != null));
            assertFalse(server.signedIn(pad));
            web.close();

            // the list opened again does not act on that earlier sign-out: it starts no sign-out (no progress shows)
            ActivityController<LoginSecurityActivity> again = Robolectric.buildActivity(LoginSecurityActivity.class, intent).create();
            java.util.List<Boolean> shownAgain = new java.util.ArrayList<>();
            new ViewModelProvider(again.get()).get(LoginSecurityViewModel.class).progress.observe(again.get(), bean -> shownAgain.add(bean.isShow()));
            again.start().resume().visible();
            View listAgain = again.get().getWindow().getDecorView();
            assertTrue(OlderSignedIn.await(() -> OlderSignedIn.findText(listAgain, "Watch of someone") != null));
            assertFalse(shownAgain.contains(true));
            again.pause().stop().destroy();
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
