package com.ixlalor.account;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

/**
 * "Allow" of the network access dialog: stores the consent and loads the country list.
 */
class PermissionAcceptListener implements DialogInterface.OnClickListener {

    final AccountLoginEntrance activity;

    PermissionAcceptListener(AccountLoginEntrance activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceManager.getDefaultSharedPreferences(AccountApplication.getAppContext())
                .edit().putBoolean("account_agreement_accepted", true).apply();
        dialog.dismiss();
        activity.new CountryLoadTask().execute(new Void[0]);
    }
}
