/*
 * Exercises the passkey code through the interfaces older callers use. ThirdPartyUtils decides
 * whether passkey appears among the sign-in options. IPasskeyProvider is fetched by its ARouter
 * path and cast to the usercenter interface. The OS version property and system features are set
 * through Robolectric shadows. The second test gives the provider a context whose package manager
 * throws, then puts the application back in a finally block.
 */
package com.platform.account.passkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.api.IPasskeyProvider;
import com.platform.usercenter.api.PasskeyCallback;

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
        // With the version set but no FIDO2 system feature declared, passkey is not offered.
        assertFalse(ThirdPartyUtils.INSTANCE.isPkCanShow());

        // Declaring the FIDO2 feature, with the same version property, turns the answer from false
        // to true.
        shadowOf(app.getPackageManager()).setSystemFeature("com.oplus.hardware.secure_element.fido2", true);
        assertTrue(ThirdPartyUtils.INSTANCE.isPkCanShow());
    }

    @Test
    public void aRegistrationWhoseFido2CheckThrowsTellsTheOlderCallerItFailed() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSystemProperties.override("", "V13");
        // as BootAccountLoginActivity gets it; the FIDO2 SDK's feature check then throws on the package manager
        IPasskeyProvider provider = (IPasskeyProvider) ARouter.getInstance().build("/passkey/passkey").navigation(app);
        // The wrapper throws from getPackageManager, so any feature check the provider makes
        // through this context fails.
        provider.init(new ContextWrapper(app) {
            @Override
            public PackageManager getPackageManager() {
                throw new IllegalStateException("no package manager");
            }
        });
        // The failure message is held in a one-element array because the anonymous callback can
        // only capture effectively final locals.
        String[] failure = new String[1];
        try {
            provider.passkeyRegistration(new PasskeyCallback<String>() {
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onFailure(String msg) {
                    failure[0] = msg;
                }
            });
        } finally {
            // Runs whether or not registration throws, so the throwing wrapper does not stay
            // installed in the provider.
            provider.init(app);
        }
        // The exception is reported through onFailure as "passkeyRegistration failed:" plus its
        // message, not thrown; the check relies on the callback running before passkeyRegistration
        // returns.
        assertEquals("passkeyRegistration failed:no package manager", failure[0]);
    }
}
