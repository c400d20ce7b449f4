package com.platform.account.country.ui;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CountryActivityTest {

    @Test
    public void opensTheCountryPanel() {
        // As CountryCodeResultContract starts it: no extras.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CountryActivity.class);
        try (ActivityController<CountryActivity> controller = Robolectric.buildActivity(CountryActivity.class, intent).setup()) {
            assertFalse(controller.get().isFinishing());
        }
    }
}
