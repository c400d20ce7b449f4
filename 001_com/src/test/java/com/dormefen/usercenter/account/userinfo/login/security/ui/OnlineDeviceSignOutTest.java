package com.dormefen.usercenter.account.userinfo.login.security.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModel;

import com.platform.account.support.eventbus.LogoutEventBus;
import com.platform.usercenter.provider.LiveEventBus;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import standin.AccountServer;

/**
 * The older online-devices page ("/user_info/device_online") of "someone", also signed in on a pad: the device page's
 * sign-out (the JS call logoutDevice, which posts its token as "device_js_event") ends the pad's session through
 * uc/v1/online-device/check-online and the list drops it; another account's device is refused.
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
        String stranger = server.signInElsewhere(server.addAccount("other", "13900139000", null, "secret2"), "Phone of other");
        signedIn.standin.account.passkeys.put("pad-credential", "pad-key");

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LoginSecurityActivity.class)
                .putExtra("dl_name", "/user_info/device_online");
        ActivityController<LoginSecurityActivity> controller = Robolectric.buildActivity(LoginSecurityActivity.class, intent).setup();
        try {
            View window = controller.get().getWindow().getDecorView();
            assertTrue(OlderSignedIn.await(() -> OlderSignedIn.findText(window, "Pad of someone") != null));
            // the rows show the model (no "Unknown device") and a labelled passkey badge
            assertNull(OlderSignedIn.findText(window, "Unknown device"));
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

            logoutDevice(pad);
            assertTrue(OlderSignedIn.await(() -> !server.signedIn(pad)));
            assertTrue(OlderSignedIn.await(() -> OlderSignedIn.findText(window, "Pad of someone") == null));
            assertFalse(server.signedIn(pad));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
