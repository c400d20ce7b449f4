/*
 * Fills the held input view's calling code with a fetched country code, but only while that view
 * has none, so a code already set is kept.
 */
package com.platform.account.base.widget;

import android.text.TextUtils;

public class CountryCodeChangeListener implements AccountCardSingleInputView.CountryCodeCallback {
    public final AccountCardSingleInputView view;

    public CountryCodeChangeListener(AccountCardSingleInputView view) {
        this.view = view;
    }

    @Override
    public void onCountryCodeFetched(String countryCode) {
        if (TextUtils.isEmpty(view.countryCallingCode)) {
            view.setCountryCallingCode(countryCode);
        }
    }
}
