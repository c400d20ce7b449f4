package com.ixlalor.account;

import android.view.View;

import com.ixlalor.account.ui.AccountCountryList;
import com.ixlalor.account.view.AreaCodeEditText;

/**
 * A tap on the calling code of the phone binding screen opens the list of countries with phone numbers.
 */
class CountryCodeClickListener implements AreaCodeEditText.OnCodeClickListener {

    final AccountBindingPage activity;

    CountryCodeClickListener(AccountBindingPage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountCountryList.launch(activity, activity.country, true);
    }
}
