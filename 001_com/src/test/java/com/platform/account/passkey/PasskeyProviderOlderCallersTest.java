package com.platform.account.passkey;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.platform.usercenter.utils.ThirdPartyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * /passkey/passkey registers com.platform.account.passkey.IPasskeyProviderImpl; the older callers
 * cast it to com.platform.usercenter.api.IPasskeyProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class PasskeyProviderOlderCallersTest {

    @Test
    public void theSignInOptionsShowPasskeyOnlyOnADomesticDeviceWithFido2() {
        Application app = RuntimeEnvironment.getApplication();
        // The vendor OS version property (its name blanked in this build) answers: a domestic device.
        ShadowSystemProperties.override("", "V13");
        assertFalse(ThirdPartyUtils.INSTANCE.isPkCanShow());

        shadowOf(app.getPackageManager()).setSystemFeature("com.oplus.hardware.secure_element.fido2", true);
        assertTrue(ThirdPartyUtils.INSTANCE.isPkCanShow());
    }
}
