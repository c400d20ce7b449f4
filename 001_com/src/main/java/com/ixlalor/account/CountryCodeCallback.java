package com.ixlalor.account;

import com.ixlalor.account.data.entity.GetCountryResult;
import com.ixlalor.account.util.AccountTracker;
import com.ixlalor.account.util.CountryCodeHelper;

/**
 * The country of the phone binding screen was found (on the loading thread): its calling code goes in
 * front of the number; a country that was detected, not stored, is tracked.
 */
class CountryCodeCallback implements CountryCodeHelper.Callback {

    final AccountBindingPage activity;
    final boolean autodetect;

    CountryCodeCallback(AccountBindingPage activity, boolean autodetect) {
        this.activity = activity;
        this.autodetect = autodetect;
    }

    @Override
    public void onCountryLoaded(final GetCountryResult.Data country) {
        if (country == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) {
                return;
            }
            activity.country = country.countryCode;
            activity.phoneInput.refreshMobileCode(country.getMobileCode());
            if (autodetect) {
                AccountTracker.trackCountry(country.countryCode);
            }
        });
    }
}
