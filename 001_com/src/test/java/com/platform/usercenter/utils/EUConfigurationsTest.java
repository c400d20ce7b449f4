/*
 * Checks EUConfigurations against a stored register config that lists DE for instructions and
 * gives DE a minor age of 16, with the default locale set to Germany. With the export flag
 * UCRuntimeEnvironment.sIsExp on, both isEU and isMinorRestriction hold. With the flag off,
 * neither holds. A US locale, or an empty stored config, makes isEU false. tearDown restores the
 * locale and the flag, because both are JVM-wide state that outlive a test.
 */
package com.platform.usercenter.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class EUConfigurationsTest {

    /**
     * Captured when the test instance is created, before setUp changes the default, so tearDown
     * can put it back.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        BaseApp.mContext = ApplicationProvider.getApplicationContext();
        UCSPHelper.saveRegisterConfig(BaseApp.mContext,
                "{\"instructionsCountryList\":[\"DE\"],\"minorRestrictionMap\":{\"DE\":16}}");
        // Germany's locale has country DE, the one region the stored config lists.
        Locale.setDefault(Locale.GERMANY);
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        // Reset after every test, because tests that turn the flag on would otherwise leave it on
        // for later tests.
        UCRuntimeEnvironment.sIsExp = false;
    }

    @Test
    public void exportBuildInListedRegionShowsInstructionsAndAgeRule() {
        UCRuntimeEnvironment.sIsExp = true;
        assertTrue(EUConfigurations.isEU());
        assertTrue(EUConfigurations.isMinorRestriction());
    }

    @Test
    public void domesticBuildIgnoresTheRegisterConfig() {
        // The flag is still false here, so the stored DE entry must not count.
        assertFalse(EUConfigurations.isEU());
        assertFalse(EUConfigurations.isMinorRestriction());
    }

    @Test
    public void regionOutsideTheListNeedsNoInstructions() {
        UCRuntimeEnvironment.sIsExp = true;
        // The US is not in instructionsCountryList, so the locale alone decides this result.
        Locale.setDefault(Locale.US);
        assertFalse(EUConfigurations.isEU());
    }

    @Test
    public void withoutStoredConfigOrBundledAssetNothingApplies() {
        UCRuntimeEnvironment.sIsExp = true;
        // The empty string replaces the config stored in setUp.
        UCSPHelper.saveRegisterConfig(BaseApp.mContext, "");
        assertFalse(EUConfigurations.isEU());
    }
}
