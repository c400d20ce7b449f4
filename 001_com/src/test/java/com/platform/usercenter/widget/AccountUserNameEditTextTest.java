/*
 * Checks, under Robolectric with a bare Application, that an AccountUserNameEditText built on a
 * themed context that is not an activity starts with the mobile prefix of the default country as
 * its region.
 */
package com.platform.usercenter.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ContextThemeWrapper;

import androidx.test.core.app.ApplicationProvider;

import com.platform.account.country.AcGetCountryCallingCodeDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountUserNameEditTextTest {

    @Test
    public void aThemedNonActivityContextGetsTheDefaultCountry() {
        // The ContextThemeWrapper lays an AppCompat theme over the application context, so the
        // view gets themed attributes while no activity exists.
        ContextThemeWrapper context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
                androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AccountUserNameEditText view = new AccountUserNameEditText(context);
        assertEquals(AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY.mobilePrefix, view.getRegion());
    }
}
