package com.ixlalor.account;

import com.ixlalor.account.data.entity.GetCountryResult;
import com.ixlalor.account.util.CountryCodeHelper;

/**
 * The country list was loaded (on the loading thread): shows the country found for the saved or the
 * device's country, then restores the saved account.
 */
class CountryListCallback implements CountryCodeHelper.Callback {

    final AccountLoginEntrance activity;

    CountryListCallback(AccountLoginEntrance activity) {
        this.activity = activity;
    }

    @Override
    public void onCountryLoaded(final GetCountryResult.Data country) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                if (country != null) {
                    activity.selectedCountry = country;
                    activity.selectedCountryName = country.getCountryName();
                    activity.countryEdit.setText(activity.selectedCountryName);
                    activity.accountInput.refreshMobileCode(country.getMobileCode());
                }
                activity.restoreSavedAccount();
            }
        });
    }
}
