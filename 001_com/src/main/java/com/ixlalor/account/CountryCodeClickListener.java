package com.ixlalor.account;

import android.app.Activity;
import android.view.View;

import com.ixlalor.account.ui.AccountCountryList;
import com.ixlalor.account.view.AreaCodeEditText;

/**
 * A tap on the calling code of the phone binding or password recovery screen opens the list of countries with phone numbers.
 */
class CountryCodeClickListener implements AreaCodeEditText.OnCodeClickListener {

    final Activity activity;

    CountryCodeClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountCountryList.launch(activity, activity instanceof AccountBindingPage ? ((AccountBindingPage) activity).country : null, true);
    }
}
