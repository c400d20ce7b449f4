package com.platform.usercenter.account.init;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Tells whether a scanned code is a web sign-in code of the account, and opens its page. */
public interface IAccountScanLoginProvider extends IProvider {

    boolean isAccountScan(String qrCodeStr);

    int jumpWebLoginPage(Context context, String qrCodeText);
}
