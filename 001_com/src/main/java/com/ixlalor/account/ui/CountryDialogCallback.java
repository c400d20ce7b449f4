package com.ixlalor.account.ui;

import android.content.DialogInterface;

import com.ixlalor.account.util.AccountUtils;

/**
 * The answer to the agreement dialog of OnePlusSDKBindActivity: Agree binds in the account's
 * country, Cancel ends the binding as cancelled ("3014").
 */
public class CountryDialogCallback implements DialogInterface.OnClickListener {
    private final OnePlusSDKBindActivity activity;

    public CountryDialogCallback(OnePlusSDKBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.bindHelper.bindByCountry(activity,
                    AccountUtils.getStoredValue(activity.getApplicationContext(), "country"), new BindCallback(activity));
        } else {
            activity.bindHelper.finishWithResult("3014", false);
        }
    }
}
