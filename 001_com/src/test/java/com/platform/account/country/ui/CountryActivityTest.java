/*
 * Starts CountryActivity without extras and checks that it stays open. Then, with the NewerStandin
 * server listing one calling code, it waits until a shown dialog displays that code, found by
 * walking each shown dialog's view tree for the text.
 */
package com.platform.account.country.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.platform.account.sign.login.NewerStandin;
import com.platform.usercenter.ui.OlderSignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CountryActivityTest {

    @Test
    public void opensTheCountryPanel() {
        // As CountryCodeResultContract starts it: no extras.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CountryActivity.class);
        // setup() drives the activity to resumed; try-with-resources closes the controller at the
        // end of the block.
        try (ActivityController<CountryActivity> controller = Robolectric.buildActivity(CountryActivity.class, intent).setup()) {
            assertFalse(controller.get().isFinishing());
        }
    }

    @Test
    public void showsTheFetchedCountries() throws Exception {
        // The server is stopped in finally, so a failed wait does not leave it running for later
        // tests.
        NewerStandin standin = new NewerStandin();
        standin.server.addMobileCode("FR", "+33", "^\\d{9}$");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CountryActivity.class);
        try (ActivityController<CountryActivity> controller = Robolectric.buildActivity(CountryActivity.class, intent).setup()) {
            // the panel fetches the list 500 ms after it shows, and lists the fetched countries by their calling codes
            assertTrue(OlderSignedIn.await(() -> shown("+33")));
        } finally {
            standin.stop();
        }
    }

    /**
     * Only dialogs still showing and with a window count, so a dismissed dialog that held the text
     * does not satisfy the wait.
     */
    private static boolean shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && OlderSignedIn.findText(d.getWindow().getDecorView(), text) != null) {
                return true;
            }
        }
        return false;
    }
}
