/*
 * Registers calling codes on the NewerStandin server, asks AcGetCountryCallingCodeDelegate for the
 * country of one region, and waits for its callback. The delegate answers asynchronously, so the
 * test sleeps and drains the main looper between checks.
 */
package com.platform.account.country;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.platform.account.country.bean.Country;
import com.platform.account.sign.login.NewerStandin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The country of the phone's region, with its calling code, from the account server's country list. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcGetCountryCallingCodeDelegateTest {
    private NewerStandin standin;

    @Before
    public void setUp() throws Exception {
        standin = new NewerStandin();
        // Two regions are listed, so the lookup has to pick the one matching the requested region
        // rather than a lone entry.
        standin.server.addMobileCode("CN", "+86", "^1\\d{10}$");
        standin.server.addMobileCode("FR", "+33", "^\\d{9}$");
    }

    @After
    public void tearDown() {
        standin.stop();
    }

    @Test
    public void theRegionsCountryComesWithItsCallingCode() throws Exception {
        Country[] got = new Country[1];
        AcGetCountryCallingCodeDelegate.getCountryByArea("FR", false, country -> got[0] = country, standin.source);
        // Waits at most 200 rounds of 25 ms, about 5 seconds; if the callback never fires, got[0]
        // stays null and reading its name throws.
        for (int i = 0; i < 200 && got[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("France", got[0].name);
        assertEquals("+33", got[0].mobilePrefix);
    }
}
