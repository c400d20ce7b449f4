package com.ixlalor.account.ui;

import android.app.Activity;

/**
 * The accounts that an SDK caller asks the signed-in user to bind (a phone number, a mail address).
 */
public class BindHelper {
    private final String[] bindInfo;

    public BindHelper(Activity activity, String[] bindInfo) {
        this.bindInfo = bindInfo;
    }

    public String[] getBindInfo() {
        return bindInfo;
    }
}
