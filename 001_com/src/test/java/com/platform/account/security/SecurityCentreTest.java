/*
 * Signs the NewerStandin account in before each test, then drives three parts of the security
 * centre against its server. The fingerprint switch is read by running BiometricAuthTask.compute
 * directly and changed by running BiometricUpdateTask.compute on the same view model. The
 * lock-screen page is started with Robolectric after the keyguard and fingerprint shadows report a
 * secure device with hardware. The service list is fetched through AccountServiceImpl's singleton
 * after two services are added to the server.
 */
package com.platform.account.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.security.api.bean.AcServiceListResponse;
import com.platform.account.security.bean.BiometricBean;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.sign.login.NewerStandin;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.util.Base64;

import app.account.service2.AccountServiceImpl;
import security.BiometricAuthTask;
import security.BiometricUpdateTask;
import security.BiometricViewModel;

/**
 * The newer version's security centre against the stand-in, for a signed-in account: the fingerprint and lock-screen
 * page showing the account's fingerprint switch (switch-state-list), the switch as the page turns it
 * (BiometricUpdateTask, then BiometricAuthTask's switch states), and the centre's service list
 * (AccountServiceImpl.getServiceList, uc/v1/service/list).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SecurityCentreTest {
    /**
     * Created and signed in before each test, stopped after it.
     */
    private NewerStandin standin;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
        // the plain client's network check reads the router's context, which an earlier test's Application may hold
        app.component.ProviderRouter.InstanceHolder.instance.context = org.robolectric.RuntimeEnvironment.getApplication();
        // Every test below relies on this signed-in account, including the page that reads its
        // fingerprint switch.
        String process = standin.check();
        standin.finish(process, standin.validate(process, "password", new LoginValidatePwdContent("secret1")).getData().ticket);
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @SuppressWarnings("unchecked")
    private static AcApiResponse<BiometricBean.Response> switchStates(BiometricViewModel viewModel) {
        AcApiResponse<BiometricBean.Response> states = (AcApiResponse<BiometricBean.Response>) new BiometricAuthTask(viewModel, false, false, "com.example").compute();
        assertTrue(states.code + " " + states.message, states.success);
        return states;
    }

    @Test
    public void theFingerprintSwitchIsOnOnlyWhileOpened() {
        BiometricViewModel viewModel = new BiometricViewModel();
        // The switch must start off before any update is sent.
        assertFalse(switchStates(viewModel).data.isBiometricEnable());

        // as requestBiometricSwitch sends it: the switch type, OPEN or CLOSE, the device key's public half in Base64
        String publicKey = Base64.getEncoder().encodeToString(new byte[]{1, 2, 3, 4});
        // Opening sends the BIOMETRIC type with OPEN and the four encoded bytes as the key; the
        // remaining three strings are sent empty.
        AcApiResponse<?> opened = (AcApiResponse<?>) new BiometricUpdateTask(viewModel, "BIOMETRIC", "OPEN", publicKey, "", "", "", "com.example").compute();
        assertTrue(opened.message, opened.success);
        assertTrue(switchStates(viewModel).data.isBiometricEnable());
        // Turning on BIOMETRIC must leave the lock-screen switch off, so the two states are kept
        // apart.
        assertFalse(switchStates(viewModel).data.isLockScreenEnable());

        // Closing sends an empty key; its own result is not checked, only the state read
        // afterwards.
        new BiometricUpdateTask(viewModel, "BIOMETRIC", "CLOSE", "", "", "", "", "com.example").compute();
        assertFalse(switchStates(viewModel).data.isBiometricEnable());
    }

    @Test
    public void theFingerprintPageShowsTheAccountsSwitch() throws Exception {
        // Gives the account a BIOMETRIC key on the server directly, so the page must read the
        // switch as on without the test turning it.
        standin.server.account(NewerStandin.PHONE).biometricSwitches.put("BIOMETRIC", Base64.getEncoder().encodeToString(new byte[]{1, 2, 3, 4}));
        Application app = RuntimeEnvironment.getApplication();
        // Both device states are set before the activity is built, so they already hold when the
        // page first runs.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        ((org.robolectric.shadows.ShadowFingerprintManager) org.robolectric.shadow.api.Shadow.extract(
                app.getSystemService(FingerprintManager.class))).setIsHardwareDetected(true);
        ActivityController<AcFingerprintLockscreenActivity> controller = Robolectric.buildActivity(AcFingerprintLockscreenActivity.class).setup();
        try {
            AcFingerprintLockscreenActivity.FingerprintLockscreenFragment page = null;
            // Every fragment is checked and the last match is kept.
            for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof AcFingerprintLockscreenActivity.FingerprintLockscreenFragment) {
                    page = (AcFingerprintLockscreenActivity.FingerprintLockscreenFragment) f;
                }
            }
            assertNotNull(page);
            // Polls up to 100 times, 20 ms apart (about two seconds). Each round sleeps so
            // background work can finish, then idles the main looper so posted results reach the
            // page.
            for (int i = 0; i < 100 && page.fingerprintSwitch == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(page.fingerprintSwitch);
            assertTrue(page.fingerprintSwitch.isChecked());
        } finally {
            // Pauses, stops and destroys the activity even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theServiceListShowsTheCentresGroups() {
        // Two services in two groups. The "first" group is expected back as getFirstServiceGroup,
        // while "Account safety" becomes the first entry of getServiceGroups.
        standin.server.addSecurityService("first", "loginRecords", "Login records", "Where you signed in");
        standin.server.addSecurityService("Account safety", "trustedDevices", "Trusted devices", "Devices that need no code");
        // The holder's INSTANCE is cast to the implementation to reach getServiceList, which
        // answers synchronously here.
        AcNetResponse<AcServiceListResponse, Object> list = ((AccountServiceImpl) AccountServiceImpl.ServiceHolder.INSTANCE)
                .getServiceList("USER_CENTER", AcSourceInfo.getUnknownSource());
        // When success is false, the failure message shows the response's error.
        assertTrue(String.valueOf(list.getError()), list.isSuccess());
        assertEquals("Login records", list.getData().getFirstServiceGroup().getServiceList().get(0).getServiceName());
        AcServiceListResponse.ServiceGroup group = list.getData().getServiceGroups().get(0);
        assertEquals("Account safety", group.getGroupName());
        assertEquals("trustedDevices", group.getServiceList().get(0).getServiceMark());
    }
}
