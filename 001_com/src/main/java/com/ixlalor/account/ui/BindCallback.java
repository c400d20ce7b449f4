package com.ixlalor.account.ui;

/**
 * The binding that BindHelper.bindByCountry allows goes on: the verification code is sent for the
 * account that the caller asks for (OnePlusSDKBindActivity.startVerify).
 */
public class BindCallback {
    private final OnePlusSDKBindActivity activity;

    public BindCallback(OnePlusSDKBindActivity activity) {
        this.activity = activity;
    }

    public void onBind() {
        activity.startVerify();
    }
}
