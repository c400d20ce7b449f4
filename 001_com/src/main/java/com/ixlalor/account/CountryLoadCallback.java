package com.ixlalor.account;

import com.ixlalor.account.data.entity.GetCountryResult;
import com.ixlalor.account.util.CountryCodeHelper;

/**
 * The country of the password recovery screen was found (on the loading thread): its calling code goes in
 * front of the number and its name is kept.
 */
class CountryLoadCallback implements CountryCodeHelper.Callback {

    final AccountForgetPassword activity;

    CountryLoadCallback(AccountForgetPassword activity) {
        this.activity = activity;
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
            activity.selectedCountryName = country.getCountryName();
            activity.phoneInput.refreshMobileCode(country.getMobileCode());
        });
    }
}
