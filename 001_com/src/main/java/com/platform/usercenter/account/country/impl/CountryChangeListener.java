package com.platform.usercenter.account.country.impl;

import com.platform.usercenter.support.country.CountryHelper;
import com.platform.usercenter.support.country.SupportCountriesProtocol;

/**
 * The app's answer to a changed country: it becomes the default country that the pages fall back
 * to.
 */
public class CountryChangeListener implements CountryHelper.CountryListener {

    @Override
    public void onLoadComplete(SupportCountriesProtocol.Country country) {
        CountryHelper.defaultCountry = country;
    }
}
