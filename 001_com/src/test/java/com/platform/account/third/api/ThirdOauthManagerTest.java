/*
 * Drives the biometric API created by ThirdOauthManager with a shadowed BiometricManager and
 * checks the status codes checkBiometricChange returns: -1006 when the device cannot authenticate,
 * and -1007 when it can but the named key still cannot be read.
 */
package com.platform.account.third.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.hardware.biometrics.BiometricManager;

import com.platform.account.third.api.interfaces.IBiometricApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdOauthManagerTest {

    /**
     * The strong-biometric authenticator flag, given both to the shadow and to each check.
     */
    private static final int STRONG = BiometricManager.Authenticators.BIOMETRIC_STRONG;

    @Test
    public void withoutUsableBiometricsTheKeyCheckAnswersUnsupported() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBiometricManager shadow = Shadow.extract(app.getSystemService(BiometricManager.class));
        // Makes the shadow report that authentication is impossible, which is the only setup this
        // case needs.
        shadow.setCanAuthenticate(false);
        IBiometricApi api = new ThirdOauthManager(app).createBiometricApi();

        assertEquals(-1006, api.checkBiometricChange("ac_biometric_key", STRONG));
    }

    @Test
    public void aKeyThatCannotBeReadForOtherReasonsCountsAsUnchanged() {
        Application app = RuntimeEnvironment.getApplication();
        BiometricManager biometricManager = app.getSystemService(BiometricManager.class);
        ShadowBiometricManager shadow = Shadow.extract(biometricManager);
        // Biometrics are reported usable with the strong type, which rules out the unsupported
        // answer, so the -1007 result comes from the key read itself.
        shadow.setCanAuthenticate(true);
        shadow.setAuthenticatorType(STRONG);
        IBiometricApi api = new ThirdOauthManager(app).createBiometricApi();

        assertEquals(-1007, api.checkBiometricChange("ac_biometric_key", STRONG));
    }
}
