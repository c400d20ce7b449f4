package com.ixlalor.account;

import android.view.View;

import com.ixlalor.account.view.AreaCodeEditText;

/**
 * A tap on the account field's area code opens the country list, as the country field does.
 */
class AreaCodeClickListener implements AreaCodeEditText.OnCodeClickListener {

    final AccountLoginEntrance activity;

    AreaCodeClickListener(AccountLoginEntrance activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(activity.countryEdit);
    }
}
